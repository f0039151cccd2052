/*
 * Runs the RGB packager adaptor's five message types through the test WorkflowEngine against a
 * local packager server started for each test. These are 01RP01 add, 01RP02 start, 01RP03 show,
 * 01RP04 remove and 01RP05 lookup by name. setUp copies the example settings with RGB.loopDelay
 * forced to 0 and loads the adaptor with that copy, and tearDown destroys the adaptor before
 * stopping the server. Most tests first add a package, so the server's package map shows the
 * effect of each later message.
 */
package com.ericsson.workflow.device.rgb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sysavio.workflow.adaptor.IAdaptor;
import com.sysavio.workflow.message.WorkflowMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.RGBPackagerServer;
import stubs.WorkflowEngine;

/** The five jobs of the RGB packager adaptor, driven as the engine drives them, against the packager stand-in. */
public class RGBAdaptorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private RGBPackagerServer device;
    private WorkflowEngine engine;
    private IAdaptor adaptor;
    private String url;

    @Before
    public void setUp() throws Exception {
        device = new RGBPackagerServer(0);
        url = "http://127.0.0.1:" + device.getPort() + "/RPC2";
        // the example settings, with no waiting between show polls
        Properties settings = new Properties();
        // The path is read relative to the working directory, so the tests must run from a
        // directory that contains examples/.
        try (InputStream in = new FileInputStream("examples/rgbpackager.properties")) {
            settings.load(in);
        }
        // Setting 0 removes the wait between show polls, so the show test returns without delay.
        settings.setProperty("RGB.loopDelay", "0");
        File file = folder.newFile("rgbpackager.properties");
        try (OutputStream out = new FileOutputStream(file)) {
            settings.store(out, null);
        }
        engine = new WorkflowEngine();
        adaptor = engine.loadAdaptor(RGBAdaptor.class.getName(),
                Collections.singletonMap("rgbPackagerProperties", file.getPath()));
    }

    @After
    public void tearDown() throws Exception {
        adaptor.destroy();
        device.stop();
    }

    /**
     * Turns alternating key and value arguments into the message values, keeping their order; an
     * odd count throws on the missing value.
     */
    private WorkflowMessage send(String uid, String... pairs) throws Exception {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return engine.send(adaptor, url, uid, values);
    }

    private WorkflowMessage add(String name) throws Exception {
        // All values are strings, with duration, inputID, outputID1 and audioMap given as numbers
        // in text form; the input file name is built from the package name.
        return send("01RP01", "packageName", name, "packageType", "1", "duration", "120", "inputID", "1",
                "outputID1", "3", "inFileName", "/media/" + name + ".ts", "audioMap", "1");
    }

    @Test
    public void addReportsTheNewIdAndAnExistingName() throws Exception {
        WorkflowMessage first = add("movie");
        assertEquals(WorkflowMessage.MessageType.ack, first.getType());
        // The server numbers packages from 1. Adding the same name again is still acked, but with
        // packageID -1 and packageExist true, and no second package is stored.
        assertEquals("1", first.getValue("packageID"));
        assertEquals("false", first.getValue("packageExist"));
        // The package's name is stored on the server under this key.
        assertEquals("movie", device.getPackages().get(1).get("002:1:name:Name"));

        WorkflowMessage again = add("movie");
        assertEquals(WorkflowMessage.MessageType.ack, again.getType());
        assertEquals("-1", again.getValue("packageID"));
        assertEquals("true", again.getValue("packageExist"));
        assertEquals(1, device.getPackages().size());
    }

    @Test
    public void addWithoutARequiredValueSendsNothing() throws Exception {
        try {
            // Without duration, the adaptor's number parsing throws NumberFormatException, and the
            // server still holds no package.
            send("01RP01", "packageName", "movie", "packageType", "1", "inputID", "1", "outputID1", "3");
            fail("a package added without a duration");
        } catch (NumberFormatException e) {
            assertTrue(device.getPackages().isEmpty());
        }
    }

    @Test
    public void startRunsThePackage() throws Exception {
        add("movie");
        WorkflowMessage reply = send("01RP02", "packageID", "1");
        assertEquals(WorkflowMessage.MessageType.ack, reply.getType());
        assertEquals("success", reply.getValue("startResponse"));
        // Starting sets the package's admin state to running; an unknown id is nacked with the
        // server's error text.
        assertEquals("running", device.getPackages().get(1).get("003:1:adminState:Admin State"));

        WorkflowMessage unknown = send("01RP02", "packageID", "9");
        assertEquals(WorkflowMessage.MessageType.nack, unknown.getType());
        assertEquals("Package 9 not found", unknown.getValue("error-message"));
    }

    @Test
    public void showWaitsUntilThePackageHasStopped() throws Exception {
        add("movie");
        send("01RP02", "packageID", "1");
        // Show is answered only after the package has stopped, and the reply carries its output
        // stream name and transcode state.
        WorkflowMessage reply = send("01RP03", "packageID", "1");
        assertEquals(WorkflowMessage.MessageType.ack, reply.getType());
        assertEquals("movie.m3u8", reply.getValue("outputStream"));
        assertEquals("Succeded", reply.getValue("transcodeState"));
        assertEquals("stopped", device.getPackages().get(1).get("003:1:adminState:Admin State"));
    }

    @Test
    public void removeDropsThePackage() throws Exception {
        add("movie");
        WorkflowMessage reply = send("01RP04", "packageID", "1");
        assertEquals(WorkflowMessage.MessageType.ack, reply.getType());
        assertEquals("success", reply.getValue("removeResponse"));
        // After removal the server holds no packages.
        assertTrue(device.getPackages().isEmpty());
    }

    @Test
    public void getPackageIdFindsTheNameOrNacks() throws Exception {
        add("first");
        add("second");
        // The lookup ignores case, so SECOND finds the package added as second, id 2; an unknown
        // name is nacked with the adaptor's fixed message.
        WorkflowMessage reply = send("01RP05", "packageName", "SECOND");
        assertEquals(WorkflowMessage.MessageType.ack, reply.getType());
        assertEquals("2", reply.getValue("packageID"));

        WorkflowMessage unknown = send("01RP05", "packageName", "third");
        assertEquals(WorkflowMessage.MessageType.nack, unknown.getType());
        assertEquals("Error while get pacakge id from RGB Adapter, packageId returned as Null",
                unknown.getValue("error-message"));
    }

    @Test
    public void heartbeatFailsOnceTheDeviceIsDown() throws Exception {
        // The same URL's heartbeat must fail once the server is stopped.
        assertTrue(engine.heartbeat(RGBPackagerHBS.class.getName(), url));
        device.stop();
        assertFalse(engine.heartbeat(RGBPackagerHBS.class.getName(), url));
    }
}
