package com.ericsson.workflow.device.verimatrixomi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.ericsson.workflow.device.verimatrixomi.exception.VerimatrixOMIAdaptorException;

import org.apache.axis2.client.Stub;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.VerimatrixOMIServer;

public class VerimatrixOMIUtilsTest {

    private VerimatrixOMIServer server;
    private String url;

    @Before
    public void startDevice() throws Exception {
        server = new VerimatrixOMIServer(0, "omi", "secret");
        url = "http://omi:secret@127.0.0.1:" + server.getPort() + "/omi";
    }

    @After
    public void stopDevice() {
        server.stop();
    }

    @Test
    public void loginGivesAHandleThatSignOffEnds() throws Exception {
        String handle = VerimatrixOMIUtils.login(url);
        assertNotNull(handle);
        assertNotEquals(handle, VerimatrixOMIUtils.login(url));
        assertEquals(0, VerimatrixOMIUtils.signOff(url, handle).getResult().getResultCode());
        assertEquals(101, VerimatrixOMIUtils.signOff(url, handle).getResult().getResultCode());
    }

    @Test
    public void loginRefusesAUrlWithoutUserAndPassword() throws Exception {
        for (String bad : new String[] { "http://127.0.0.1:" + server.getPort() + "/omi",
                "http://omi:@127.0.0.1:" + server.getPort() + "/omi" }) {
            try {
                VerimatrixOMIUtils.login(bad);
                fail(bad);
            } catch (VerimatrixOMIAdaptorException e) {
                assertEquals("User info missing on the URL", e.getMessage());
            }
        }
    }

    @Test
    public void serviceClientsGoToTheNamedServiceWithoutCredentials() throws Exception {
        String base = "http://127.0.0.1:" + server.getPort() + "/omi/";
        Stub[] stubs = { VerimatrixOMIUtils.getAdminMgmtService(url), VerimatrixOMIUtils.getConfigurationMgmtService(url),
                VerimatrixOMIUtils.getContentMgmtService(url + "/"), VerimatrixOMIUtils.getDomainMgmtService(url),
                VerimatrixOMIUtils.getEntitlementMgmtService(url), VerimatrixOMIUtils.getDeviceMgmtService(url) };
        String[] names = { "Admin", "Configuration", "Content", "Domain", "Entitlement", "Device" };
        for (int i = 0; i < stubs.length; i++) {
            assertEquals(base + names[i] + "MgmtService", stubs[i]._getServiceClient().getOptions().getTo().getAddress());
            stubs[i].cleanup();
        }
    }

    @Test
    public void percentCompleteKeepsEachStateInItsRange() {
        assertEquals(10, VerimatrixOMIUtils.getPercentComplete(5, "ENCRYPTING"));
        assertEquals(50, VerimatrixOMIUtils.getPercentComplete(50, "encrypting"));
        assertEquals(90, VerimatrixOMIUtils.getPercentComplete(97, "ENCRYPTING"));
        assertEquals(90, VerimatrixOMIUtils.getPercentComplete(40, "COPYING"));
        assertEquals(93, VerimatrixOMIUtils.getPercentComplete(93, "COPYING"));
        assertEquals(95, VerimatrixOMIUtils.getPercentComplete(99, "COPYING"));
        assertEquals(100, VerimatrixOMIUtils.getPercentComplete(0, "FINISHED"));
        assertEquals(0, VerimatrixOMIUtils.getPercentComplete(70, "WAITING"));
        assertEquals(0, VerimatrixOMIUtils.getPercentComplete(70, null));
    }
}
