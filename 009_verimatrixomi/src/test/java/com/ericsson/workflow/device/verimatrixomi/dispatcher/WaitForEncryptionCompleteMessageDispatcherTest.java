package com.ericsson.workflow.device.verimatrixomi.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ericsson.workflow.device.verimatrixomi.util.VerimatrixOMIUtils;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessage.MessageType;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.VerimatrixOMIServer;
import stubs.WorkflowEngine;

public class WaitForEncryptionCompleteMessageDispatcherTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private VerimatrixOMIServer server;
    private String url;
    private String handle;
    private File output;
    private final WorkflowEngine engine = new WorkflowEngine();

    @Before
    public void startDevice() throws Exception {
        server = new VerimatrixOMIServer(0, "omi", "secret");
        url = "http://omi:secret@127.0.0.1:" + server.getPort() + "/omi";
        handle = VerimatrixOMIUtils.login(url);
        output = folder.newFolder("encrypted");
        server.addContent("movie-1", output);
    }

    @After
    public void stopDevice() {
        server.stop();
    }

    private WorkflowMessage waitFor(String... pairs) throws Exception {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        values.put("handle", handle);
        values.put("contentId", "c1");
        values.put("networkId", "n1");
        values.put("networkContentId", "movie-1");
        values.put("networkContentType", "VOD");
        values.put("outputLocation", output.getPath());
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        return engine.dispatch(WaitForEncryptionCompleteMessageDispatcher.class.getName(), url,
                Collections.singletonMap("delay", "1"), "01VO06", values);
    }

    @Test
    public void reportsProgressThenAcksWithTheEncryptedFile() throws Exception {
        WorkflowMessage reply = waitFor();

        assertEquals(MessageType.ack, reply.getType());
        assertEquals("100", reply.getValue("percentComplete"));
        assertEquals("FINISHED", reply.getValue("status"));
        File[] written = output.listFiles();
        assertEquals(1, written.length);
        assertEquals(written[0].getAbsolutePath(), reply.getValue("encryptedFilePath"));
        assertEquals(written[0].getName(), reply.getValue("encryptionKeyBlock") + ".ts");
        String updates = engine.getPrinted().toString();
        assertTrue(updates, updates.contains("TASK UPDATE ack 01VO06 key=key-1 command=task-update{percent=60}"));
        assertTrue(updates, updates.contains("command=task-update{percent=92}"));
        assertTrue(updates, updates.contains("TASK UPDATE ack 01VO06 key=key-1 command=task-update{percent=100}"));
    }

    @Test(timeout = 20000)
    public void nacksWhenTheEncryptionOrTheRequestFails() throws Exception {
        assertNack("Parameter handle is not found or does not have value", waitFor("handle", " "));
        assertNack("bad ContentType HD", waitFor("networkContentType", "HD"));
        assertNack("Invalid session handle", waitFor("handle", "no-such-session"));
        File empty = folder.newFolder("empty");
        assertNack("Output Directory " + empty.getPath() + " is Empty after Encryption completion",
                waitFor("outputLocation", empty.getPath()));
        server.addContent("movie-2", output);
        server.failContent("movie-2", "ERROR");
        assertNack("ERROR", waitFor("networkContentId", "movie-2"));
        server.addContent("movie-3", output);
        server.failContent("movie-3", "Error");
        assertNack("Error", waitFor("networkContentId", "movie-3"));
    }

    private static void assertNack(String error, WorkflowMessage reply) {
        assertEquals(MessageType.nack, reply.getType());
        assertEquals(error, reply.getValue("error-message"));
    }
}
