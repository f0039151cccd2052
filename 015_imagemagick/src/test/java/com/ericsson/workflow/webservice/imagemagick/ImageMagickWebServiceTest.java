/*
 * Runs the image web service inside an embedded Jetty on a free loopback port and drives each
 * operation by posting a SOAP envelope that wraps a serialized WorkflowMessage, then unmarshalling
 * the WFSMessage in the reply. Test images are made and checked with /usr/bin/convert and
 * /usr/bin/identify through im, so ImageMagick must be installed, and the queue tests need a
 * RabbitMQ broker on 127.0.0.1. All files live in one class-wide temporary folder, into which the
 * example profiles are copied before the server starts. Log messages of the thumbnail consumer are
 * captured into consumerLog, which the queue tests poll until the expected line shows up. Most
 * tests read the in.png and logo.png made in start and write output names that no other test uses.
 */
package com.ericsson.workflow.webservice.imagemagick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ericsson.cms.neptune.rabbitmq.service.MessageQueueService;
import com.ericsson.workflow.webservice.imagemagick.message.ThumbnailGeneratorConsumer;
import com.ericsson.workflow.webservice.imagemagick.messagehandlers.ApplicationProperties;
import com.ericsson.workflow.webservice.imagemagick.messagehandlers.util.AlphanumComparator;
import com.ericsson.workflow.webservice.imagemagick.messagehandlers.util.Util;
import com.ericsson.workflow.webservice.imagemagick.process.ProcessExecutor;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.sysavio.workflow.message.WorkflowMessage;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

import stubs.WorkflowEngine;

/**
 * The service as Axis dispatches it in the webapp (embedded Jetty, SOAP over HTTP), with the real
 * ImageMagick and the thumbnail consumer that the webapp starts against the real RabbitMQ.
 */
public class ImageMagickWebServiceTest {

    /**
     * Created before start and deleted after stop, so the server and every test share one root;
     * path resolves names under it.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static Server server;
    private static String url;
    /**
     * The appender may add to this from other threads while tests iterate it; a copy-on-write list
     * lets iteration run over a snapshot without ConcurrentModificationException.
     */
    private static final List<String> consumerLog = new CopyOnWriteArrayList<String>();

    @BeforeClass
    public static void start() throws Exception {
        // Short retry settings, set before the server starts; the failure test at 355 polls for
        // only about 15 seconds (150 × 100 ms).
        System.setProperty("rabbitmq.retry.ttl", "100");
        System.setProperty("retry.wait.seconds", "1");
        System.setProperty("retry.attempts", "3");
        // Clears messages and queues left by an earlier run so queue counts start from empty.
        deleteQueues();
        // The profiles are copied so that tests can add profile files (as at 263) without touching
        // examples/profiles.
        File profiles = tmp.newFolder("profiles");
        FileUtils.copyDirectory(new File("examples/profiles"), profiles);
        ApplicationProperties.getInstance().setProperty("profile.dir", profiles.getPath());
        // Keeps only the rendered message of each event on the consumer's logger; no layout is
        // needed because nothing is formatted.
        Logger.getLogger(ThumbnailGeneratorConsumer.class).addAppender(new AppenderSkeleton() {
            protected void append(LoggingEvent event) {
                consumerLog.add(event.getRenderedMessage());
            }
            public void close() {}
            public boolean requiresLayout() {
                return false;
            }
        });
        // Port 0 lets the system pick a free port; the real one is read back from the first
        // connector to build url.
        server = new Server(new InetSocketAddress("127.0.0.1", 0));
        server.setHandler(new WebAppContext("src/main/webapp", "/"));
        server.start();
        url = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort()
                + "/services/ImageMagickWebService";
        // Shared fixtures: a 64x48 solid red input and a 10x10 solid blue logo.
        im("-size", "64x48", "xc:red", path("in.png"));
        im("-size", "10x10", "xc:blue", path("logo.png"));
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
        // Deleted again so no test message is left on the broker after the run.
        deleteQueues();
    }

    @Test
    public void convert() throws Exception {
        ack(call("01IM01", "inputImageFilePath", path("in.png"), "outputImageFilePath", path("c.jpg")));
        // %m prints the format, so the expected "JPEG 64x48" shows the output format follows the
        // .jpg name and the size is unchanged.
        assertEquals("JPEG 64x48", identify("c.jpg", "%m %wx%h"));
    }

    @Test
    public void crop() throws Exception {
        ack(call("01IM02", "inputImageFilePath", path("in.png"), "outputImageFilePath", path("crop.png"),
                "cropX", "+10", "cropY", "+5", "cropWidth", "20", "cropHeight", "15"));
        // %X%Y are the page offsets; expecting +10+5 means the cropped file keeps the offset of
        // the crop region.
        assertEquals("20x15+10+5", identify("crop.png", "%wx%h%X%Y"));
    }

    @Test
    public void cropOffsetsWithoutSigns() throws Exception {
        // Offsets without a leading sign must give the same geometry, both for 01IM02 and for
        // 01IM04.
        ack(call("01IM02", "inputImageFilePath", path("in.png"), "outputImageFilePath", path("crop2.png"),
                "cropX", "10", "cropY", "5", "cropWidth", "20", "cropHeight", "15"));
        assertEquals("20x15+10+5", identify("crop2.png", "%wx%h%X%Y"));
        ack(call("01IM04", "inputImageFilePath", path("in.png"), "outputImageFilePath", path("p2.png"),
                "cropX", "10", "cropY", "5", "cropWidth", "20", "cropHeight", "15"));
        assertEquals("20x15+10+5", identify("p2.png", "%wx%h%X%Y"));
    }

    @Test
    public void resizeIntoNewFolderGivesModifyTime() throws Exception {
        // The folder new does not exist yet. Without forced resize the aspect ratio holds: 64x48
        // scaled to fit 32x32 gives 32x24.
        WorkflowMessage reply = ack(call("01IM03", "inputImageFilePath", path("in.png"), "outputImageFilePath",
                path("new/r.png"), "resizeWidth", "32", "resizeHeight", "32", "forceResize", "false"));
        assertEquals("32x24", identify("new/r.png", "%wx%h"));
        // The reported time must equal File.lastModified of the written file, in milliseconds.
        assertEquals(String.valueOf(new File(path("new/r.png")).lastModified()), reply.getValue("imageLastModifyTime"));
    }

    @Test
    public void processCropsThenResizes() throws Exception {
        // Cropping 40x40 at the origin of 64x48 gives 40x40; the forced resize then ignores aspect
        // and gives exactly 20x10.
        ack(call("01IM04", "inputImageFilePath", path("in.png"), "outputImageFilePath", path("p.png"), "cropX", "+0",
                "cropY", "+0", "cropWidth", "40", "cropHeight", "40", "resizeWidth", "20", "resizeHeight", "10",
                "forceResize", "true"));
        assertEquals("20x10", identify("p.png", "%wx%h"));
    }

    @Test
    public void mergeUsesGravityAndOffset() throws Exception {
        // A 10x10 logo at northeast with +2+2 covers x 52..61 and y 2..11 on the 64x48 image, so
        // (57,7) is blue and (50,7), left of it, stays red.
        ack(call("01IM05", "inputImageFilePath", path("in.png"), "outputImageFilePath", path("m.png"),
                "mergeImageFilePath", path("logo.png"), "mergeGravity", "northeast", "mergeOffSet", "+2+2"));
        assertEquals("blue", pixel("m.png", 57, 7));
        assertEquals("red", pixel("m.png", 50, 7));

        // The same bytes under an .xyz name must be refused with a nack rather than merged.
        FileUtils.copyFile(new File(path("logo.png")), new File(path("logo.xyz")));
        assertTrue(nack(call("01IM05", "inputImageFilePath", path("in.png"), "outputImageFilePath", path("m2.png"),
                "mergeImageFilePath", path("logo.xyz"), "mergeGravity", "northeast", "mergeOffSet", "+2+2"))
                .contains("is not supported"));
    }

    @Test
    public void watermarkImageWithProfile() throws Exception {
        ack(call("01IM06", "imageFilePath", path("logo.png"), "inputImageFilePath", path("in.png"),
                "outputImageFilePath", path("wi.png"), "profile", "watermark-image"));
        // Which pixels the watermark touches depends on the watermark-image profile copied from
        // examples/profiles.
        assertEquals("red", pixel("wi.png", 40, 24));
        assertNotEquals("red", pixel("wi.png", 48, 32));
        // No open descriptor of this process may still point at the profile file once the call
        // returns.
        assertEquals(0, openFiles("watermark-image.properties"));
    }

    @Test
    public void watermarkTextWithProfile() throws Exception {
        ack(call("01IM07", "text", "Hi", "inputImageFilePath", path("in.png"), "outputImageFilePath", path("wt.png"),
                "profile", "watermark-text"));
        // %k is the count of unique colours; the input is solid red, so more than one colour means
        // the text was drawn.
        assertTrue(Integer.parseInt(identify("wt.png", "%k")) > 1);
        assertEquals(0, openFiles("watermark-text.properties"));
    }

    @Test
    public void executeProfileFillsPlaceholders() throws Exception {
        // The placeholders fill the profile's command with input and output; half of 64x48 is
        // 32x24.
        ack(call("01IM08", "profile", "half-size", "placeholder1", path("in.png"), "placeholder2", path("half.png")));
        assertEquals("32x24", identify("half.png", "%wx%h"));
    }

    @Test
    public void executeProfileRefusesOutsideProfilesAndOtherPrograms() throws Exception {
        // outside.properties sits in the temp root, one level above profiles, so the profile name
        // ../outside reaches it only by leaving the profile folder.
        FileUtils.write(new File(path("outside.properties")), "command=convert $1 $2", "UTF-8");
        FileUtils.write(new File(path("profiles/remove.properties")), "command=rm $1", "UTF-8");
        // Both calls must fail before running anything: in.png still existing shows rm never ran,
        // and no o.png shows the outside profile was not used.
        assertTrue(nack(call("01IM08", "profile", "../outside", "placeholder1", path("in.png"), "placeholder2",
                path("o.png"))).startsWith("Unable to read profile"));
        assertTrue(nack(call("01IM08", "profile", "remove", "placeholder1", path("in.png"))).contains("not supported"));
        assertTrue(new File(path("in.png")).exists());
        assertTrue(!new File(path("o.png")).exists());
    }

    @Test
    public void getImageProperties() throws Exception {
        File in = new File(path("in.png"));
        WorkflowMessage reply = ack(call("01IM09", "inputImageFilePath", in.getPath()));
        CRC32 crc = new CRC32();
        crc.update(Files.readAllBytes(in.toPath()));
        // The expected checksum is CRC32 of the file bytes in lower-case hex without leading
        // zeros, as Long.toHexString writes it; the size is the byte length and the time is in
        // milliseconds.
        assertEquals(Arrays.asList("64", "48", "PNG", String.valueOf(in.length()), Long.toHexString(crc.getValue()),
                String.valueOf(in.lastModified())), Arrays.asList(reply.getValue("imageWidth"),
                reply.getValue("imageHeight"), reply.getValue("imageFileFormat"), reply.getValue("imageSize"),
                reply.getValue("imageChecksum"), reply.getValue("imageLastModifyTime")));

        // Two 8x6 frames in one GIF must still come back as one format, one width and one height.
        im("-size", "8x6", "xc:red", "xc:blue", path("two.gif"));
        reply = ack(call("01IM09", "inputImageFilePath", path("two.gif")));
        assertEquals("GIF 8x6", reply.getValue("imageFileFormat") + " " + reply.getValue("imageWidth") + "x"
                + reply.getValue("imageHeight"));

        FileUtils.copyFile(in, new File(path("in.xyz")));
        assertTrue(nack(call("01IM09", "inputImageFilePath", path("in.xyz"))).contains("is not supported"));
    }

    @Test
    public void getMultipleImagesProperties() throws Exception {
        // The paths go in as an XStream list of strings; none.png does not exist.
        String paths = "<list><string>" + path("in.png") + "</string><string>" + path("none.png") + "</string></list>";
        List<Map<String, String>> props = xstream(ack(call("01IM10", "inputImageFilePaths", paths)), "imagesProperties");
        assertEquals("48", props.get(0).get("imageHeight"));
        // The missing file gets an error-message entry in its own map while the whole call is
        // still acked.
        assertTrue(props.get(1).get("error-message").contains("does not exist"));
    }

    @Test
    public void resizeMultipleImagesSkipsExistingOutput() throws Exception {
        File existing = tmp.newFile("existing.png");
        // 1000000 ms is a whole number of seconds, so filesystems that store seconds keep it
        // exactly.
        existing.setLastModified(1000000L);
        String list = "<list>" + entry(path("in.png"), path("multi/a.png")) + entry(path("in.png"), existing.getPath())
                + "</list>";
        List<Map<String, String>> times = xstream(ack(call("01IM11", "imagesToResize", list)), "imagesLastModifyTime");
        // Fitting 64x48 into 16x16 keeps aspect and gives 16x12.
        assertEquals("16x12", identify("multi/a.png", "%wx%h"));
        assertEquals(String.valueOf(new File(path("multi/a.png")).lastModified()), times.get(0).get("imageLastModifyTime"));
        // The already existing output is skipped: its old time is reported and its length stays 0.
        assertEquals("1000000", times.get(1).get("imageLastModifyTime"));
        assertEquals(0, existing.length());
    }

    @Test
    public void combineWaitsForImagesAndMontagesInNaturalOrder() throws Exception {
        // other.png does not match img*.png and must not be used.
        File frames = tmp.newFolder("frames");
        im("-size", "4x4", "xc:red", frames + "/img1.png");
        im("-size", "4x4", "xc:lime", frames + "/img2.png");
        im("-size", "4x4", "xc:white", frames + "/other.png");
        // The count file appears after 300 ms and img10.png about 1.5 s after start, so the
        // service must wait for both before it builds the sheet.
        Thread late = new Thread(() -> {
            try {
                Thread.sleep(300);
                FileUtils.write(new File(frames, "totalNumberOfImages.txt"), "3\n", "UTF-8");
                Thread.sleep(1200);
                im("-size", "4x4", "xc:blue", frames + "/img10.png");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        late.start();
        WorkflowMessage reply = ack(call("01IM12", "inputImageFolderPath", frames.getPath(), "fileFilter", "img*.png",
                "gridSize", "3x1", "geometry", "+0+0", "outputImageFilePath", path("sheet/s.png")));
        late.join();
        // One sheet is expected, its name built from s.png with the index 0.
        assertEquals(Arrays.asList(path("sheet/s0.png")), reply.getParameterValue("outputImageFileList"));
        // Each tile is 4x4 with no gap, so x 1, 5 and 9 fall in tiles one to three; natural order
        // is img1, img2, img10, whereas plain string order would put img10 second.
        assertEquals("red lime blue", pixel("sheet/s0.png", 1, 1) + " " + pixel("sheet/s0.png", 5, 1) + " "
                + pixel("sheet/s0.png", 9, 1));
    }

    @Test
    public void unknownUidIsAnsweredWithError() throws Exception {
        // An unknown UID still gives HTTP 200 (checked in call), with a nack naming the UID.
        assertTrue(nack(call("01IM99", "inputImageFilePath", path("in.png"))).contains("01IM99"));
    }

    @Test
    public void thumbnailConsumerScalesToPreferredSize() throws Exception {
        try (Connection c = connect()) {
            // A body that is not JSON is published first; the valid message after it must still be
            // turned into a thumbnail.
            c.createChannel().basicPublish(MessageQueueService.EXCHANGE, MessageQueueService.QUEUE, null,
                    "not json".getBytes(StandardCharsets.UTF_8));
        }
        publish(path("in.png"), path("thumbs/t.png"));
        // Waits up to 10 s; a timeout does not fail here, the size check below does.
        for (int i = 0; i < 100 && !consumerLog.contains("Handle message successful."); i++) {
            Thread.sleep(100);
        }
        // 64x48 fitted into the preferred 32x32 gives 32x24.
        assertEquals("32x24", identify("thumbs/t.png", "%wx%h"));
    }

    @Test
    public void failedThumbnailIsRetriedAndDroppedAfterFiveDeaths() throws Exception {
        // blocker is a plain file, so nothing can be written to blocker/t.png and every attempt
        // fails.
        tmp.newFile("blocker");
        publish(path("in.png"), path("blocker/t.png"));
        for (int i = 0; i < 150 && !String.join("\n", consumerLog).contains("after retry 5 times"); i++) {
            Thread.sleep(100);
        }
        List<String> counts = new ArrayList<String>();
        for (String line : consumerLog) {
            if (line.contains("blocker") && line.contains("retryCount=")) {
                // 11 is the length of "retryCount=", so this takes the text after it.
                counts.add(line.substring(line.indexOf("retryCount=") + 11));
            }
        }
        // The first attempt and five retries must each be logged once, in this order.
        assertEquals(Arrays.asList("0", "1", "2", "3", "4", "5"), counts);
        Thread.sleep(300);
        try (Connection c = connect()) {
            Channel ch = c.createChannel();
            // queueDeclarePassive fails if a queue does not exist, so this also needs both queues
            // to exist; together they must hold no message once the failed one is dropped.
            assertEquals(0, ch.queueDeclarePassive(MessageQueueService.QUEUE).getMessageCount()
                    + ch.queueDeclarePassive(MessageQueueService.RETRY_QUEUE).getMessageCount());
        }
    }

    @Test
    public void processOutputLargerThanThePipeIsRead() throws Exception {
        // 200000 bytes is more than a Linux pipe buffer holds (64 KiB), so the output must be
        // readable in full from the returned process.
        Process p = new ProcessExecutor().execute(Arrays.asList("sh", "-c", "head -c 200000 /dev/zero"), 2, true);
        assertEquals(200000, IOUtils.toByteArray(p.getInputStream()).length);
    }

    @Test
    public void missingBooleanIsFalseAndFormatsCompareLiterally() throws Exception {
        assertFalse(Util.getBooleanValue(new WorkflowMessage("01IM03", "k1"), "forceResize"));
        // "P.G" must not match png, so the format is compared as plain text and not as a pattern.
        assertFalse(ApplicationProperties.getInstance().verifyReadingFormat("P.G"));
        assertTrue(ApplicationProperties.getInstance().verifyReadingFormat("png"));
    }

    @Test
    public void alphanumComparatorSortsNumbersByValue() {
        List<String> names = new ArrayList<String>(Arrays.asList("img10.png", "img010b.png", "img2.png", "img1a.png",
                "img1.png", "img9.png"));
        names.sort(new AlphanumComparator());
        // img1 sorts before img1a because '.' is below 'a'; img010b follows img10 because both
        // numbers are 10 after leading zeros go and then '.' is below 'b'.
        assertEquals(Arrays.asList("img1.png", "img1a.png", "img2.png", "img9.png", "img10.png", "img010b.png"), names);
    }

    private static int openFiles(String name) throws Exception {
        int count = 0;
        // Entries of /proc/self/fd are links to what each descriptor has open, and the canonical
        // path resolves the link, so this counts open descriptors on files whose path ends with
        // name.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            if (fd.getCanonicalPath().endsWith(name)) {
                count++;
            }
        }
        return count;
    }

    private static String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    private static String entry(String in, String out) {
        // One resize job as an XStream map, always with a 16x16 box.
        return "<map><entry><string>inputImageFilePath</string><string>" + in + "</string></entry>"
                + "<entry><string>outputImageFilePath</string><string>" + out + "</string></entry>"
                + "<entry><string>resizeWidth</string><string>16</string></entry>"
                + "<entry><string>resizeHeight</string><string>16</string></entry></map>";
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> xstream(WorkflowMessage reply, String name) {
        XStream xs = new XStream();
        // XStream's security framework rejects types that are not allowed; this allows the java
        // types in the reply, such as lists, maps and strings.
        xs.allowTypesByWildcard(new String[] {"java.**"});
        return (List<Map<String, String>>) xs.fromXML(reply.getValue(name));
    }

    private static WorkflowMessage call(String uid, String... values) throws Exception {
        WorkflowMessage request = new WorkflowMessage(uid, "k1");
        // values are key and value in turn, so an odd count would run past the end of the array.
        for (int i = 0; i < values.length; i += 2) {
            request.putValue(values[i], values[i + 1]);
        }
        // The XML declaration is removed because a declaration may not appear inside the SOAP
        // Body.
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                + WorkflowEngine.toXml(request).replaceFirst("<\\?xml[^>]*>", "") + "</soapenv:Body></soapenv:Envelope>";
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        c.setRequestProperty("SOAPAction", "\"\"");
        try (OutputStream out = c.getOutputStream()) {
            out.write(envelope.getBytes(StandardCharsets.UTF_8));
        }
        // Every reply, nacks included, is expected to come back with HTTP 200.
        assertEquals(200, c.getResponseCode());
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // The message is taken from the first WFSMessage element in the SOAP response.
        Element reply = (Element) factory.newDocumentBuilder().parse(c.getInputStream())
                .getElementsByTagName("WFSMessage").item(0);
        WorkflowMessage response = com.sysavio.workflow.message.util.Unmarshaller.unmarshal(reply);
        // The reply must echo the request's UID and key.
        assertEquals(uid, response.getMessageUID().getUID());
        assertEquals("k1", response.getKey());
        return response;
    }

    private static WorkflowMessage ack(WorkflowMessage reply) {
        // The service's error-message becomes the assertion text, so a failed ack shows why.
        assertEquals(reply.getValue("error-message"), WorkflowMessage.MessageType.ack, reply.getType());
        return reply;
    }

    private static String nack(WorkflowMessage reply) {
        assertEquals(WorkflowMessage.MessageType.nack, reply.getType());
        return reply.getValue("error-message");
    }

    private static String im(String... args) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList(args));
        // A first argument of identify selects /usr/bin/identify and is then dropped; any other
        // list is passed whole to /usr/bin/convert.
        command.add(0, args[0].equals("identify") ? "/usr/bin/identify" : "/usr/bin/convert");
        if (args[0].equals("identify")) {
            command.remove(1);
        }
        // stderr is merged and the output read before waitFor, so a failing command shows
        // ImageMagick's text in the assertion.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = IOUtils.toString(p.getInputStream(), StandardCharsets.UTF_8).trim();
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    private static String identify(String name, String format) throws Exception {
        return im("identify", "-format", format, path(name));
    }

    private static String pixel(String name, int x, int y) throws Exception {
        String rgb = im(path(name), "-format", "%[pixel:p{" + x + "," + y + "}]", "info:");
        // Only these three exact sRGB values become names; any other colour is returned as
        // ImageMagick printed it.
        return rgb.replace("srgb(255,0,0)", "red").replace("srgb(0,255,0)", "lime").replace("srgb(0,0,255)", "blue");
    }

    private static void publish(String image, String thumbnail) throws Exception {
        // imageProps is keyed by the source path, with the thumbnail path inside; the preferred
        // box is 32x32.
        String json = "{\"titleId\":7,\"preferredWidth\":32,\"preferredHeight\":32,\"imageProps\":{\"" + image
                + "\":{\"assertId\":1,\"type\":\"poster\",\"thumbnailPath\":\"" + thumbnail + "\"}}}";
        try (Connection c = connect()) {
            c.createChannel().basicPublish(MessageQueueService.EXCHANGE, MessageQueueService.QUEUE, null,
                    json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Connection connect() throws Exception {
        ConnectionFactory factory = new ConnectionFactory();
        // The other settings keep the factory defaults, such as port 5672 and the guest account.
        factory.setHost("127.0.0.1");
        return factory.newConnection();
    }

    private static void deleteQueues() throws Exception {
        try (Connection c = connect()) {
            Channel ch = c.createChannel();
            ch.queueDelete(MessageQueueService.RETRY_QUEUE);
            ch.queueDelete(MessageQueueService.QUEUE);
        }
    }
}
