/*
 * Heartbeat hook for the RGB packager: for each connection string the framework passes in, it
 * returns an HBSCommand that probes that URL over XML-RPC.
 */
package com.ericsson.workflow.device.rgb;

import com.ericsson.ps.workflow.adaptor.CommandBasedAdaptorHBS;
import com.ericsson.ps.workflow.adaptor.command.IAdaptorCommand;
import com.ericsson.workflow.device.rgb.command.HBSCommand;

import org.apache.log4j.Logger;

public class RGBPackagerHBS extends CommandBasedAdaptorHBS {

    private static final Logger logger = Logger.getLogger(RGBPackagerHBS.class);

    @Override
    public IAdaptorCommand getHeartbeatAdaptorCommand(final String connectionString) {
        logger.debug("Method :: getHeartbeatAdaptorCommand");
        return new HBSCommand(connectionString);
    }
}
