/*
 * Drives the Verimatrix create-key adaptor through the test WorkflowEngine against a local key
 * server, started before and stopped after each test. Only 01VK01 is delivered. It posts a key
 * request and acks the resource id the server recorded, or nacks with the error text when the
 * server fails. The heartbeat test checks VerimatrixCreateKeyAdaptorHBS against the live URL, a
 * URL without a scheme, and a stopped server.
 */
package com.ericsson.workflow.device.verimatrix.createkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sysavio.workflow.adaptor.IAdaptor;
import com.sysavio.workflow.message.WorkflowMessage;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.VerimatrixKeyServer;
import stubs.WorkflowEngine;

/**
 * The create-key adaptor as the engine drives it, against the key server stand-in on 127.0.0.1.
 */
public class VerimatrixCreateKeyAdapterTest {

    private static final String HBS = VerimatrixCreateKeyAdaptorHBS.class.getName();

    private VerimatrixKeyServer keyServer;
    private WorkflowEngine engine;
    private IAdaptor adaptor;
    private String url;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port for the server, and the URL is built from the
        // port it got.
        keyServer = new VerimatrixKeyServer(0, 12684);
        url = "http://127.0.0.1:" + keyServer.getPort() + "/CAB/keyfile";
        engine = new WorkflowEngine();
        adaptor = engine.loadAdaptor(VerimatrixCreateKeyAdapter.class.getName(), Collections.<String, String>emptyMap());
    }

    @After
    public void stop() throws Exception {
        keyServer.stop();
    }

    @Test
    public void createKeyPostsTheRequestAndAcksTheResourceId() throws Exception {
        // No values are sent, so the type VOD and the 100 recorded by the server come from the
        // adaptor itself. The acked resourceId must equal the server's r field.
        WorkflowMessage reply = engine.send(adaptor, url, "01VK01", Collections.<String, Object>emptyMap());

        assertEquals(WorkflowMessage.MessageType.ack, reply.getType());
        Map<String, String> key = keyServer.getKeys().get(0);
        assertEquals("VOD", key.get("t"));
        assertEquals("100", key.get("c"));
        assertEquals(key.get("r"), reply.getValue("resourceId"));
    }

    @Test
    public void keyServerErrorGivesNackWithTheError() throws Exception {
        keyServer.setFailing(true);

        WorkflowMessage reply = engine.send(adaptor, url, "01VK01", Collections.<String, Object>emptyMap());

        assertEquals(WorkflowMessage.MessageType.nack, reply.getType());
        // The nack carries the HTTP status in its error text, and the failed request leaves no key
        // stored.
        assertTrue(reply.getValue("error-message"), reply.getValue("error-message").contains("Respsonse Code: 500"));
        assertTrue(keyServer.getKeys().isEmpty());
    }

    @Test
    public void otherMessagesAreNotDelivered() throws Exception {
        // Any other UID gets no reply and sends nothing to the server.
        assertNull(engine.send(adaptor, url, "01VK02", Collections.<String, Object>emptyMap()));
        assertTrue(keyServer.getKeys().isEmpty());
    }

    @Test
    public void heartbeatFollowsTheKeyServersPort() throws Exception {
        assertTrue(engine.heartbeat(HBS, url));

        // A URL without a scheme fails the heartbeat even while the server is up.
        assertFalse(engine.heartbeat(HBS, "127.0.0.1:12684"));
        keyServer.stop();
        assertFalse(engine.heartbeat(HBS, url));
        // A new server replaces the stopped one, so @After has one to stop.
        keyServer = new VerimatrixKeyServer(0, 12684);
    }
}
