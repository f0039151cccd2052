/*
 * Asks the Digital Rapids transcode manager for its version and logs it; the adaptor's heartbeat
 * uses this request to test whether an endpoint answers. Any failure surfaces as
 * PSAdaptorException.
 */
package com.ericsson.workflow.device.digitalrapids.command;

import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub;

import com.ericsson.ps.workflow.adaptor.command.PSAdaptorException;

import org.apache.log4j.Logger;

/**
 * This command sends a request to the Digital Rapids transcode manager to retrieve
 * the version of transcoder
 */
public class GetVersionCommand extends AbstractDigitalRapidsCommand {

    public static final Logger logger = Logger.getLogger(GetVersionCommand.class);

    public GetVersionCommand(String url) {
        super(url);
    }

    @Override
    public void execute() throws PSAdaptorException {

        try {
            TranscodeMgrWSServiceStub.GetVersionE version = new TranscodeMgrWSServiceStub.GetVersionE();
            TranscodeMgrWSServiceStub.GetVersion parm = new TranscodeMgrWSServiceStub.GetVersion();

            version.setGetVersion(parm);
            TranscodeMgrWSServiceStub stub = getTranscodeMgrStub();
            TranscodeMgrWSServiceStub.GetVersionResponseE response;
            try {
                // If the call throws, the finally block still releases the stub before the
                // exception reaches the outer catch.
                response = stub.getVersion(version);
            } finally {
                // The per-call stub is released as soon as the call has returned or failed.
                stub._getServiceClient().cleanupTransport();
                stub.cleanup();
            }
            // A response without a body throws NullPointerException here, and it is wrapped as
            // PSAdaptorException like any other failure.
            logger.debug("Digital Rapids Version is:" + response.getGetVersionResponse().get_return());
        } catch (Exception e) {
            String errorMessage = "Error while getting DigitalRapids version: " + e.getMessage();
            logger.fatal(errorMessage, e);

            throw new PSAdaptorException(errorMessage, e);
        }
    }

    /**
     * Runs one version request against a fixed endpoint and prints the stack trace of any failure.
     */
    public static void main(String[] args) {
    	String url = "http://10.116.49.56:44000/TranscodeMgrWS";
        GetVersionCommand stc = new GetVersionCommand(url);
        try {
            stc.execute();
        } catch (PSAdaptorException e) {
            e.printStackTrace();
        }
    }
}
