/*
 * Plugs the Digital Rapids transcoder into the PS adaptor framework. It names the configuration
 * key that holds its properties, reports which message UIDs it accepts, and hands out a command
 * factory that turns those messages into web-service commands.
 */
package com.ericsson.workflow.device.digitalrapids;

import com.ericsson.ps.workflow.adaptor.AbstractPSAdaptor;
import com.ericsson.ps.workflow.adaptor.command.AbstractAdaptorCommandFactory;
import com.ericsson.workflow.device.digitalrapids.command.DigitalRapidsCommandFactory;
import com.ericsson.workflow.device.digitalrapids.util.DigitalRapidsConstants;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * This is digital rapids transcoder adapter.
 */
public class DigitalRapidsAdaptor extends AbstractPSAdaptor {

    public static final Logger logger = Logger.getLogger(DigitalRapidsAdaptor.class);

    /**
     * A new factory is built on each call, so the properties under the configuration key are read
     * again every time.
     */
    public AbstractAdaptorCommandFactory getCommandFactory() {
        return new DigitalRapidsCommandFactory(this);
    }

    @Override
    public String getPropertyFileConfigName() {
        return "digitalRapidsAdaptorProperties";
    }

    @Override
    public List<String> getSupportedMessageUIDList() {
        return DigitalRapidsConstants.MESSAGE_LIST;
    }

}
