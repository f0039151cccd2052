package com.ericsson.workflow.device.digitalrapids.command;

import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub;

import com.ericsson.ps.workflow.adaptor.command.AbstractAdaptorCommand;

/**
 * Base class for all digital rapids command
 */
public abstract class AbstractDigitalRapidsCommand extends AbstractAdaptorCommand {

    protected AbstractDigitalRapidsCommand(String url) {
        super(url);
    }

    /**
     * Each call builds a new stub bound to this command's URL. Both timeouts are in milliseconds,
     * so a request may block for up to 300000 ms before failing.
     */
    protected TranscodeMgrWSServiceStub getTranscodeMgrStub() throws Exception {
        TranscodeMgrWSServiceStub ws;
        ws = new TranscodeMgrWSServiceStub(url);
        // Reuse the HTTP client and set socket and connection timeouts (5 minutes)
        ws._getServiceClient().getOptions().setProperty("REUSE_HTTP_CLIENT", "true");
        ws._getServiceClient().getOptions().setProperty("SO_TIMEOUT", new Integer(300000));
        ws._getServiceClient().getOptions().setProperty("CONNECTION_TIMEOUT", new Integer(300000));
        return ws;
    }
}
