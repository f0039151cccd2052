package com.ericsson.workflow.webservice.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ericsson.workflow.webservice.ffmpeg.messagehandler.ApplicationProperties;
import com.ericsson.workflow.webservice.ffmpeg.messagehandler.util.Util;
import com.ericsson.workflow.webservice.ffmpeg.process.ProcessExecutor;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.util.Marshaller;
import com.sysavio.workflow.message.util.Unmarshaller;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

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

/**
 * Runs the webapp (web.xml, server-config.wsdd) in Jetty and posts SOAP requests to the Axis service,
 * with real ffmpeg on a 1 s test clip. Settings come from examples/settings (see the pom).
 */
public class FfmpegWebserviceTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static final List<String> logged = new ArrayList<String>();
    private static final AppenderSkeleton appender = new AppenderSkeleton() {
        protected void append(LoggingEvent event) {
            logged.add(event.getRenderedMessage());
        }
        public void close() {
        }
        public boolean requiresLayout() {
            return false;
        }
    };
    private static Server server;
    private static URL endpoint;
    private static String clip;

    @BeforeClass
    public static void start() throws Exception {
        clip = new File(tmp.getRoot(), "clip.mp4").getPath();
        Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=160x120:rate=10", "-f", "lavfi", "-i", "sine=duration=1",
                "-c:v", "libx264", "-c:a", "aac", clip).inheritIO().start();
        assertEquals(0, p.waitFor());

        Logger.getLogger(LifeCycleListener.class).addAppender(appender);
        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        connector.setPort(0);
        server.addConnector(connector);
        WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
        webapp.setParentLoaderPriority(true);
        server.setHandler(webapp);
        server.start();
        endpoint = new URL("http://127.0.0.1:" + connector.getLocalPort() + "/services/FfmpegWebservice");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
        Logger.getLogger(LifeCycleListener.class).removeAppender(appender);
    }

    @Test
    public void listenerLogsTheProductLine() {
        assertTrue(logged.toString(), logged.contains("[software version] Ffmpeg Web Service "));
    }

    @Test
    public void getsMediaInfo() throws Exception {
        WorkflowMessage reply = send(request("01ff01", "input", clip));
        assertEquals(reply.toString(), WorkflowMessage.MessageType.ack, reply.getType());
        assertEquals("job", reply.getKey());
        assertTrue(reply.getValue("containerformat").contains("mp4"));
        assertEquals("00:00:01.00", reply.getValue("duration"));
        assertTrue(reply.getValue("bitrate").endsWith(" kb/s"));
        assertEquals("aac", reply.getValue("audioformat"));
        assertEquals("44100 Hz", reply.getValue("audiohertz"));
        assertEquals("h264", reply.getValue("videoformat"));
        assertEquals("160x120", reply.getValue("videoresolution"));
        assertEquals("10", reply.getValue("videofps"));

        reply = send(request("01ff01", "input", clip + ".missing"));
        assertEquals(WorkflowMessage.MessageType.nack, reply.getType());
        assertTrue(reply.getValue("error-message").contains("does not exist"));
        assertTrue(reply.getValue("error-stack").contains("RuntimeException"));
    }

    @Test
    public void getsMediaInfoOfAClipWithoutAudio() throws Exception {
        String silent = new File(tmp.getRoot(), "silent.mp4").getPath();
        Process p = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=duration=1:size=160x120:rate=10", "-c:v", "libx264", silent).inheritIO().start();
        assertEquals(0, p.waitFor());
        WorkflowMessage reply = send(request("01ff01", "input", silent));
        assertEquals(reply.toString(), WorkflowMessage.MessageType.ack, reply.getType());
        assertEquals("160x120", reply.getValue("videoresolution"));
        assertNull(reply.getValue("audioformat"));
        assertNull(reply.getValue("audiohertz"));
    }

    @Test
    public void convertsToEachFormat() throws Exception {
        String out = tmp.newFolder("converted").getPath();
        String[][] jobs = {{"01ff05", "mp4"}, {"01ff06", "3gp"}, {"01ff07", "flv"}, {"01ff08", "ytvw"}, {"01ff17", "avi"}};
        for (String[] job : jobs) {
            WorkflowMessage reply = send(request(job[0], "input", clip, "outputdir", out, "aspect", "16:9", "hdContent", "true"));
            assertEquals(reply.toString(), WorkflowMessage.MessageType.ack, reply.getType());
            File output = new File(out, "clip." + job[1]);
            assertEquals(output.getPath(), reply.getValue("output"));
            assertTrue(output + " written", output.length() > 0);
        }
        // iPhone 16:9: the s169 size and the ipod640 preset (examples/presets) apply
        WorkflowMessage info = send(request("01ff01", "input", out + "/clip.mp4"));
        assertEquals("852x480", info.getValue("videoresolution"));
        assertEquals("16:9", info.getValue("videodisplayaspectratio"));
    }

    @Test
    public void extractsKeyframes() throws Exception {
        File dir = tmp.newFolder("frames");
        WorkflowMessage reply = send(request("01ff11", "assetFilePath", clip, "framesPerSecond", "1",
                "destinationFolder", dir.getPath(), "keyFrameSize", "80x60"));
        assertEquals(reply.toString(), WorkflowMessage.MessageType.ack, reply.getType());
        assertTrue(new File(dir, "clip-1.jpg").isFile());
        assertEquals("FRAMES_PER_SECONDS=1" + System.lineSeparator(), read(new File(dir, "keyframes.properties")));
        assertEquals("1", read(new File(dir, "totalNumberOfImages.txt")));
    }

    @Test
    public void executesProfiles() throws Exception {
        File png = new File(tmp.getRoot(), "snapshot.png");
        WorkflowMessage reply = send(request("01ff12", "profile", "snapshot",
                "arguments", Arrays.asList(clip, "80:-1", png.getPath())));
        assertEquals(reply.toString(), WorkflowMessage.MessageType.ack, reply.getType());
        assertTrue(png.length() > 0);

        File txt = new File(tmp.getRoot(), "duration.txt");
        reply = send(request("01ff12", "profile", "duration", "arguments", Arrays.asList(clip),
                "outputStreamFile", txt.getPath()));
        assertEquals(reply.toString(), WorkflowMessage.MessageType.ack, reply.getType());
        assertEquals("duration=1.000000\n", read(txt));
    }

    @Test
    public void refusesProfilesOutsideTheFolderAndUnknownPrograms() throws Exception {
        ApplicationProperties properties = ApplicationProperties.getInstance();
        String profileDir = properties.getProperty("profile.dir");
        File dir = tmp.newFolder("profiles");
        File victim = tmp.newFile("victim.txt");
        Files.write(new File(tmp.getRoot(), "outside.properties").toPath(), "command=ffprobe -version".getBytes());
        Files.write(new File(dir, "remove.properties").toPath(), "command=rm $1".getBytes());
        properties.setProperty("profile.dir", dir.getPath());
        try {
            WorkflowMessage reply = send(request("01ff12", "profile", "../outside"));
            assertEquals(WorkflowMessage.MessageType.nack, reply.getType());
            assertTrue(reply.getValue("error-stack"), reply.getValue("error-stack").contains("outside the profile directory"));

            reply = send(request("01ff12", "profile", "remove", "arguments", Arrays.asList(victim.getPath())));
            assertEquals(WorkflowMessage.MessageType.nack, reply.getType());
            assertTrue(reply.getValue("error-message"), reply.getValue("error-message").startsWith("Operation:rm is not supported"));
            assertTrue(victim.exists());
        } finally {
            properties.setProperty("profile.dir", profileDir);
        }
    }

    @Test
    public void keepsOutputLargerThanThePipe() throws Exception {
        Process p = new ProcessExecutor().execute(Arrays.asList("sh", "-c",
                "head -c 200000 /dev/zero; head -c 100000 /dev/zero >&2"), 10, false);
        assertEquals(0, p.exitValue());
        assertEquals(200000, p.getInputStream().readAllBytes().length);
        assertEquals(100000, p.getErrorStream().readAllBytes().length);
    }

    @Test
    public void readsAMissingBooleanAsFalse() {
        assertFalse(Util.getBooleanValue(request("01ff08"), "hdContent"));
        assertTrue(Util.getBooleanValue(request("01ff08", "hdContent", " true "), "hdContent"));
    }

    @Test
    public void answersAnUnknownUidWithANack() throws Exception {
        WorkflowMessage reply = send(request("01ff99", "input", clip));
        assertEquals(WorkflowMessage.MessageType.nack, reply.getType());
        assertEquals("01ff99", reply.getMessageUID().getUID());
        assertTrue(reply.getValue("error-message").contains("01ff99"));
    }

    private static WorkflowMessage request(String uid, Object... values) {
        WorkflowMessage message = new WorkflowMessage(uid, "job");
        for (int i = 0; i < values.length; i += 2) {
            message.putValue((String) values[i], values[i + 1]);
        }
        return message;
    }

    /** Posts the message in a SOAP envelope and unmarshals the WFSMessage of the reply's body. */
    private static WorkflowMessage send(WorkflowMessage message) throws Exception {
        StringWriter xml = new StringWriter();
        javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        transformer.transform(new DOMSource(Marshaller.newMarshaller().marshal(message)), new StreamResult(xml));
        String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                + xml + "</soapenv:Body></soapenv:Envelope>";
        HttpURLConnection connection = (HttpURLConnection) endpoint.openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(envelope.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        byte[] body;
        try (InputStream in = connection.getInputStream()) {
            body = in.readAllBytes();
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element reply = (Element) factory.newDocumentBuilder().parse(new ByteArrayInputStream(body))
                .getElementsByTagName("WFSMessage").item(0);
        return Unmarshaller.unmarshal(reply);
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
