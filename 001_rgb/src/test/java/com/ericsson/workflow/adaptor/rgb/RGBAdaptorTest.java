/*
 * Drives the RGB transcode adaptor end to end through the test WorkflowEngine. One local device
 * server and one properties file are shared by the whole class, while each test loads a fresh
 * adaptor and destroys it afterwards. Transcode requests go out as 01RT01 messages to the device's
 * RPC2 URL. The device's callbacks, and form bodies POSTed straight to the adaptor's listener on
 * LISTENER_PORT, come back as ROUTED lines that the engine prints and the helpers filter per work
 * order. Heartbeats go through RGBAdaptorHBS, and the last test shows destroy closing the listener
 * port.
 */
package com.ericsson.workflow.adaptor.rgb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ericsson.workflow.adaptor.rgb.heartbeat.RGBAdaptorHBS;
import com.sysavio.workflow.adaptor.IAdaptorRequest;
import com.sysavio.workflow.comm.IDestination;
import com.sysavio.workflow.message.IMessage;
import com.sysavio.workflow.message.MessageImpl;
import com.sysavio.workflow.message.StringPayload;
import com.sysavio.workflow.message.WorkflowMessage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.RGBTranscoderServer;
import stubs.WorkflowEngine;

/** RGBAdaptor as the engine drives it, against the RGB transcoder stand-in on 127.0.0.1. */
public class RGBAdaptorTest {

    static {
        // Set in a static initializer so the property is present before the class rule,
        // @BeforeClass or any adaptor code in this JVM runs; the test only passes the value on as
        // a string.
        System.setProperty("rgb.sleep.time", "10");
    }

    /**
     * This port is fixed, not picked by the system. The config writes it as rgb.http.port, so the
     * adaptor's listener binds here, and post() and destroyStopsTheListener connect to the same
     * number. Another process holding this port would break the listener tests.
     */
    private static final int LISTENER_PORT = 18211;

    /**
     * A class rule, so the properties file outlives every test and is removed only after the last
     * one.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static RGBTranscoderServer device;
    private static String deviceUrl;
    private static String config;

    private WorkflowEngine engine;
    private RGBAdaptor adaptor;

    @BeforeClass
    public static void startDevice() throws Exception {
        // Port 0 lets the system pick a free port; deviceUrl is built from getPort afterwards, so
        // no test depends on a fixed device port.
        device = new RGBTranscoderServer(0, "rgb.transcode", 20);
        deviceUrl = "http://127.0.0.1:" + device.getPort() + "/RPC2";
        File file = folder.newFile("rgb.properties");
        try (FileWriter out = new FileWriter(file)) {
            // Both the listener port and the callback URL carry LISTENER_PORT, and the heartbeat
            // uses its own method name, separate from the transcode method.
            out.write("rgb.rpc.client.uname=workflow\nrgb.rpc.client.password=secret\n"
                    + "rgb.transcode.methodname=rgb.transcode\nrgb.heartbeat.methodname=system.methodHelp\n"
                    + "rgb.conn.timeout=2000\ningest.type=1\nvideoBRAdjust=1.0\naudioBRAdjust=1.0\n"
                    + "rgb.http.port=" + LISTENER_PORT + "\n"
                    + "callback.transcode.status.url=http://watchpoint-app:" + LISTENER_PORT + "/RGBListener\n");
        }
        config = file.getPath();
    }

    @AfterClass
    public static void stopDevice() {
        device.stop();
    }

    @Before
    public void loadAdaptor() throws Exception {
        engine = new WorkflowEngine();
        // A fresh engine and adaptor per test, so printed lines and work orders do not carry over
        // between tests; the adaptor gets only the path of the shared properties file.
        adaptor = (RGBAdaptor) engine.loadAdaptor(RGBAdaptor.class.getName(),
                Collections.singletonMap(RGBAdaptor.CONFIGFILEPATH, config));
    }

    @After
    public void destroyAdaptor() {
        // The field is null when the test already destroyed the adaptor itself, which keeps
        // destroy from running twice.
        if (adaptor != null) {
            adaptor.destroy();
        }
    }

    private WorkflowMessage transcode(String fileName) throws Exception {
        // Insertion order is kept so the request fields reach the adaptor in a stable order;
        // fileName is the only field the tests vary.
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        values.put("fileName", fileName);
        values.put("workflowName", "hd");
        values.put("contentID", "c42");
        values.put("outputFileLabel", "movie_hd");
        values.put("inID", "1");
        values.put("outID", "2");
        return engine.send(adaptor, deviceUrl, "01RT01", values);
    }

    /** The messages routed back for the work order, once its last callback has come. */
    private List<String> routed(String workOrderID, String last) throws Exception {
        // The trailing comma and space stop a prefix match: the tag for work order 9 is
        // "{workOrderID=9, ", so it does not match lines for order 97.
        String tag = "{workOrderID=" + workOrderID + ", ";
        // Blocks until the final callback's line is printed, bounded by 5000, so everything routed
        // for this order is already printed when the scan below runs.
        assertTrue(engine.await(tag + last, 5000));
        List<String> routed = new ArrayList<String>();
        for (String line : engine.getPrinted()) {
            // Lines are kept in printed order, so callers can check the sequence of callbacks.
            if (line.startsWith("ROUTED") && line.contains(tag)) {
                routed.add(line);
            }
        }
        return routed;
    }

    @Test
    public void deliversTranscodeAndStatusMessagesOnly() throws Exception {
        // An unknown UID gets no reply at all, only null. RT0102 is sent too, and the check below
        // shows it was delivered, because only 01XX01 appears as NOT DELIVERED.
        assertNull(engine.send(adaptor, deviceUrl, "01XX01", new LinkedHashMap<String, Object>()));
        engine.send(adaptor, deviceUrl, "RT0102", new LinkedHashMap<String, Object>());
        assertEquals(Collections.singletonList("NOT DELIVERED 01XX01"), notDelivered());
        // A request whose message is a plain MessageImpl with a string payload, rather than a
        // WorkflowMessage, must be refused; its destinations are null.
        assertFalse(adaptor.canDeliver(new IAdaptorRequest() {
            public IMessage getMessage() {
                return new MessageImpl(new StringPayload("not a message"));
            }

            public List<IDestination> getDestinations() {
                return null;
            }
        }));
    }

    private List<String> notDelivered() {
        List<String> lines = new ArrayList<String>();
        for (String line : engine.getPrinted()) {
            if (line.startsWith("NOT DELIVERED")) {
                lines.add(line);
            }
        }
        return lines;
    }

    @Test
    public void transcodeIsAckedAndCallbacksAreRoutedBack() throws Exception {
        WorkflowMessage first = transcode("movie one.mpg");
        assertEquals(WorkflowMessage.MessageType.ack, first.getType());
        assertEquals("Success", first.getValue("result"));
        // Loading the adaptor must leave the JVM-wide default HTTPS host name verifier in place,
        // so it still refuses a host name that does not match.
        assertFalse("any host name accepted", HttpsURLConnection.getDefaultHostnameVerifier().verify("other.example", null));
        String workOrderID = first.getValue("workOrderID");
        // Three callbacks arrive for the order. Started and inprogress come as task-update
        // notifications, then complete comes as an ack with task-complete, and the wait ends on
        // the complete line.
        List<String> routed = routed(workOrderID, "transcodeStatus=complete");
        assertEquals(3, routed.size());
        assertTrue(routed.get(0), routed.get(0).startsWith("ROUTED notification RT0102 key=null command=task-update{} "
                + "{workOrderID=" + workOrderID + ", transcodeStatus=started"));
        assertTrue(routed.get(1), routed.get(1).contains("command=task-update{} {workOrderID=" + workOrderID
                + ", transcodeStatus=inprogress"));
        assertTrue(routed.get(2), routed.get(2).startsWith("ROUTED ack RT0102 key=null command=task-complete{} "));
        // The trailing comma pins the whole value, so ses_id must equal the sessionID returned in
        // the first ack, not just begin with it; the file name keeps its space.
        assertTrue(routed.get(2), routed.get(2).contains("ses_id=" + first.getValue("sessionID") + ","));
        assertTrue(routed.get(2), routed.get(2).contains("file=movie one.mpg,"));

        WorkflowMessage second = transcode("movie.mpg");
        // Work order IDs count up by one per request, for example 41 then 42, while each request
        // gets a different session ID.
        assertEquals(Long.parseLong(workOrderID) + 1, Long.parseLong(second.getValue("workOrderID")));
        assertFalse(first.getValue("sessionID").equals(second.getValue("sessionID")));
        // Waiting for the second order's complete callback lets it finish before @After destroys
        // the adaptor.
        routed(second.getValue("workOrderID"), "transcodeStatus=complete");
    }

    @Test
    public void failedTranscodeIsRoutedBackAsNack() throws Exception {
        WorkflowMessage reply = transcode("fail.mpg");
        assertEquals("Success", reply.getValue("result"));
        // For a failing file the request is still answered with Success. The wait ends on the line
        // carrying requestBody=, and that last routed line is a nack with transcodeStatus=failed.
        List<String> routed = routed(reply.getValue("workOrderID"), "requestBody=");
        String last = routed.get(routed.size() - 1);
        assertTrue(last, last.startsWith("ROUTED nack RT0102 key=null command=task-complete{} "));
        assertTrue(last, last.contains("transcodeStatus=failed"));

        // A POST straight to the listener with state=complete and code=2 still yields a nack, so a
        // nonzero code decides the outcome over the state. The HTTP answer itself reports success.
        assertEquals("Operation Sucessful", post("state=complete&code=2&wo_id=9"));
        last = routed("9", "requestBody=").get(0);
        assertTrue(last, last.startsWith("ROUTED nack RT0102 key=null command=task-complete{} "));
    }

    @Test
    public void deviceRefusalGivesNack() throws Exception {
        // An empty file name is refused by the device at request time, so the reply itself is a
        // nack with result Failure and the device's return code in xmlrpc-response.
        WorkflowMessage reply = transcode("");
        assertEquals(WorkflowMessage.MessageType.nack, reply.getType());
        assertEquals("Failure", reply.getValue("result"));
        assertTrue(reply.getValue("xmlrpc-response").startsWith("Return code: 3"));
    }

    @Test
    public void callbackWithoutItsParametersFails() throws Exception {
        // Without wo_id the listener answers with the failure text; with wo_id present, even an
        // unrecognised state is answered as successful.
        assertEquals("Operation failed - expected parameter is null", post("state=started&code=0"));
        assertEquals("Operation Sucessful", post("state=bogus&code=0&wo_id=7"));
    }

    /**
     * Posts the raw form body to the adaptor's listener and returns the response text.
     * getInputStream throws IOException for an HTTP error status, so such a status fails the
     * calling test.
     */
    private static String post(String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + LISTENER_PORT
                + "/RGBListener").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void heartbeatFollowsTheDevice() throws Exception {
        assertTrue(engine.heartbeat(RGBAdaptorHBS.class.getName(), deviceUrl));
        int closedPort;
        // Binding port 0 and closing the socket yields a port that is free and refuses
        // connections, so the heartbeat against it must fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        assertFalse(engine.heartbeat(RGBAdaptorHBS.class.getName(), "http://127.0.0.1:" + closedPort + "/RPC2"));
    }

    @Test
    public void destroyStopsTheListener() throws Exception {
        // Connecting first proves the listener is up, so the refused connection after destroy
        // shows that destroy closed it.
        new Socket("127.0.0.1", LISTENER_PORT).close();
        adaptor.destroy();
        // Cleared so @After does not destroy the adaptor a second time.
        adaptor = null;
        try {
            new Socket("127.0.0.1", LISTENER_PORT).close();
            fail("listener still up");
        } catch (IOException expected) {
            // refused
        }
    }
}
