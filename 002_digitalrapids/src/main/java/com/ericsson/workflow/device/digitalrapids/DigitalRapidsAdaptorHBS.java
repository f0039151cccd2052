/*
 * Supplies the heartbeat check for the Digital Rapids adaptor: for a given endpoint URL it returns
 * a version request, whose execute throws PSAdaptorException when the transcode manager cannot be
 * reached or answers badly.
 */
package com.ericsson.workflow.device.digitalrapids;

import com.ericsson.ps.workflow.adaptor.CommandBasedAdaptorHBS;
import com.ericsson.ps.workflow.adaptor.command.IAdaptorCommand;
import com.ericsson.workflow.device.digitalrapids.command.GetVersionCommand;

import org.apache.log4j.Logger;

public class DigitalRapidsAdaptorHBS extends CommandBasedAdaptorHBS {

    private static final Logger logger = Logger.getLogger(DigitalRapidsAdaptorHBS.class);

    public DigitalRapidsAdaptorHBS() {
        super();
    }

    @Override
    public IAdaptorCommand getHeartbeatAdaptorCommand(String url) {
        return new GetVersionCommand(url);
    }
}
