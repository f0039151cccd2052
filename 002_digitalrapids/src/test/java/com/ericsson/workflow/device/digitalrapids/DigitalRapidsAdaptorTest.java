/*
 * Drives the Digital Rapids adaptor through the test WorkflowEngine against a local transcode
 * manager server, started fresh for each test. setUp writes a properties file that maps the
 * device's UNC-style mount onto a temporary local folder, then loads the adaptor with that file
 * and a pollInterval. A submit goes out as 01DR03.01 and returns the device task id, which the
 * status messages 01DR02 and 01DR04 then use. The server's recorded task lets tests check exactly
 * what was submitted, and heartbeats go through DigitalRapidsAdaptorHBS.
 */
package com.ericsson.workflow.device.digitalrapids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ericsson.workflow.device.digitalrapids.command.DigitalRapidsAdaptorException;
import com.sysavio.workflow.adaptor.IAdaptor;
import com.sysavio.workflow.message.WorkflowMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.DigitalRapidsServer;
import stubs.WorkflowEngine;

/** The adaptor as the engine drives it, against the transcode manager stand-in. */
public class DigitalRapidsAdaptorTest {

    /**
     * As Java literals these hold \\nas\media, \\nas\media\in\movie.mpg and \\nas\media\out\movie.
     * These are the paths as the device sees them, not local paths.
     */
    private static final String DR_MOUNT = "\\\\nas\\media";
    private static final String SOURCE = DR_MOUNT + "\\in\\movie.mpg";
    private static final String DEST = DR_MOUNT + "\\out\\movie";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File cmsMount;
    private DigitalRapidsServer device;
    private WorkflowEngine engine;
    private IAdaptor adaptor;
    private String url;

    @Before
    public void setUp() throws Exception {
        cmsMount = tmp.newFolder("cms");
        File properties = tmp.newFile("dr.properties");
        // Backslashes are doubled because the properties format treats a backslash as an escape.
        // The literal is written to the file as C:\\Profiles\\ and loads back as C:\Profiles\, and
        // the submit test expects it joined with the project name as C:\Profiles\h264.xenio.
        Files.write(properties.toPath(), ("DigitalRapids.projectFilePath=C:\\\\Profiles\\\\\n"
                + "DigitalRapids.drMountDir=" + DR_MOUNT.replace("\\", "\\\\") + "\n"
                + "DigitalRapids.cmsMountDir=" + cmsMount.getPath() + "\n").getBytes("UTF-8"));
        // The device server gets both mounts, because the status test expects the output file for
        // DEST to be found under the local cms folder.
        device = new DigitalRapidsServer(0, DR_MOUNT, cmsMount.getPath(), 3);
        url = "http://127.0.0.1:" + device.getPort() + "/TranscodeMgrWS";
        engine = new WorkflowEngine();
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("digitalRapidsAdaptorProperties", properties.getPath());
        parameters.put("pollInterval", "10");
        adaptor = engine.loadAdaptor(DigitalRapidsAdaptor.class.getName(), parameters);
    }

    @After
    public void tearDown() {
        device.stop();
    }

    private String submit(String source, Map<String, Object> extra) throws Exception {
        // extra is copied first, so the fixed fields below override any of its keys. The submit
        // must be acked, and the returned id is the device task id.
        Map<String, Object> values = new HashMap<String, Object>(extra);
        values.put("fullFilePath", source);
        values.put("projectName", "h264.xenio");
        values.put("priority", "low");
        values.put("destfilepath", DEST);
        WorkflowMessage reply = engine.send(adaptor, url, "01DR03.01", values);
        assertEquals(WorkflowMessage.MessageType.ack, reply.getType());
        return reply.getValue("id");
    }

    private WorkflowMessage status(String uid, String id, String source) throws Exception {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("id", id);
        values.put("fullFilePath", source);
        values.put("destfilepath", DEST);
        return engine.send(adaptor, url, uid, values);
    }

    @Test
    public void submitAcksTheDeviceTaskIdWithTheRequestItWasGiven() throws Exception {
        Map<String, Object> lists = new HashMap<String, Object>();
        // Entries pair up by index and are trimmed, so " Video/bitrate " with " 2000 " becomes
        // Video/bitrate=2000. The pair with an empty path is dropped, and so is Audio/rate,
        // because its value is blank, which leaves one property.
        lists.put("runtimePropPathList", Arrays.asList(" Video/bitrate ", "", "Audio/rate"));
        lists.put("runtimePropValueList", Arrays.asList(" 2000 ", "skipped", " "));
        String id = submit(SOURCE, lists);

        DigitalRapidsServer.Task task = device.getTask(id);
        assertNotNull(id, task);
        assertEquals("C:\\Profiles\\h264.xenio", task.project);
        // The priority "low" must reach the device as -1.0.
        assertEquals(-1.0, task.priority, 0);
        assertEquals(SOURCE, task.source);
        assertEquals(DEST, task.outputDirectory);
        assertEquals(Collections.singletonMap("Video/bitrate", "2000"), task.runtimeProperties);
    }

    @Test
    public void unequalRuntimePropertyListsAreRefused() throws Exception {
        Map<String, Object> lists = new HashMap<String, Object>();
        lists.put("runtimePropPathList", Arrays.asList("a", "b"));
        lists.put("runtimePropValueList", Arrays.asList("1"));
        try {
            submit(SOURCE, lists);
            fail("submitted");
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof DigitalRapidsAdaptorException);
        }
    }

    @Test
    public void statusPollsUntilCompleteAndFindsTheOutputFileOnTheLocalMount() throws Exception {
        String id = submit(SOURCE, Collections.<String, Object>emptyMap());
        // 01DR02 polls the task until it is complete. The reply's output path is local: DEST's
        // \\nas\media prefix is replaced by the cms folder, giving cms/out/movie/movie.mp4.
        WorkflowMessage reply = status("01DR02", id, SOURCE);

        assertEquals(WorkflowMessage.MessageType.ack, reply.getType());
        assertEquals("COMPLETE", reply.getValue("state"));
        assertEquals("100", reply.getValue("percentComplete"));
        assertEquals(new File(cmsMount, "out/movie/movie.mp4").getPath(), reply.getValue("outputFile"));
        // Progress was reported as task updates while polling, with 67 percent among them, before
        // the final reply.
        assertTrue(engine.await("TASK UPDATE ack 01DR02", 0));
        assertTrue(engine.await("percentComplete=67", 0));
    }

    @Test
    public void statusWithFileListAcksTheDeviceOutputFiles() throws Exception {
        String id = submit(SOURCE, Collections.<String, Object>emptyMap());
        WorkflowMessage reply = status("01DR04", id, SOURCE);

        assertEquals(WorkflowMessage.MessageType.ack, reply.getType());
        assertEquals("COMPLETE", reply.getValue("state"));
        // 01DR04 instead lists the output files in the device's own path form, DEST plus
        // \movie.mp4, with no mapping to the local mount.
        assertEquals(Arrays.asList(DEST + "\\movie.mp4"), reply.getParameterValue("outputFileList"));
    }

    @Test
    public void failedOrUnknownTaskGivesNack() throws Exception {
        // The device fails the task for this source. A task id it never knew gets the same nack,
        // with state FAILED, an error naming the id, and no outputFile.
        String failing = DR_MOUNT + "\\in\\fail_movie.mpg";
        String id = submit(failing, Collections.<String, Object>emptyMap());
        for (String taskId : Arrays.asList(id, "DR-unknown")) {
            WorkflowMessage reply = status("01DR02", taskId, failing);
            assertEquals(WorkflowMessage.MessageType.nack, reply.getType());
            assertEquals("FAILED", reply.getValue("state"));
            assertTrue(reply.getValue("error-message"), reply.getValue("error-message").contains(taskId));
            assertEquals(null, reply.getValue("outputFile"));
        }
    }

    @Test
    public void heartbeatSucceedsWhileTheDeviceRunsAndFailsWhenItIsDown() throws Exception {
        // The same URL's heartbeat must fail once the device server is stopped.
        assertTrue(engine.heartbeat(DigitalRapidsAdaptorHBS.class.getName(), url));
        device.stop();
        assertFalse(engine.heartbeat(DigitalRapidsAdaptorHBS.class.getName(), url));
    }
}
