/*
 * Connects the RGB device to the PS adaptor framework by supplying its command factory, the
 * message UIDs it accepts from RGBConstants.MESSAGE_LIST, and the name of the property
 * configuration it reads.
 */
package com.ericsson.workflow.device.rgb;

import com.ericsson.ps.workflow.adaptor.AbstractPSAdaptor;
import com.ericsson.ps.workflow.adaptor.command.AbstractAdaptorCommandFactory;
import com.ericsson.workflow.device.rgb.command.RGBCommandFactory;
import com.ericsson.workflow.device.rgb.util.RGBConstants;

import java.util.List;

import org.apache.log4j.Logger;

public class RGBAdaptor extends AbstractPSAdaptor {

    public static final Logger logger = Logger.getLogger(RGBAdaptor.class);


    @Override
    public AbstractAdaptorCommandFactory getCommandFactory() {
        // Each call builds a new factory that holds this adaptor.
        return new RGBCommandFactory(this);
    }

    @Override
    public List<String> getSupportedMessageUIDList() {
        return RGBConstants.MESSAGE_LIST;
    }

	@Override
	public String getPropertyFileConfigName() {		
		return "rgbPackagerProperties";
	}
}
