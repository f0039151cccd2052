/*
 * Plugs a key-creation adaptor into the framework's adaptor base: it hands back a command factory
 * bound to itself and declares the single message UID it accepts, taken from the shared constants
 * list.
 */
package com.ericsson.workflow.device.verimatrix.createkey;

import com.ericsson.ps.workflow.adaptor.AbstractPSAdaptor;
import com.ericsson.ps.workflow.adaptor.command.AbstractAdaptorCommandFactory;
import com.ericsson.workflow.device.verimatrix.createkey.command.VerimatrixCreateKeyCommandFactory;
import com.ericsson.workflow.device.verimatrix.createkey.util.VerimatrixCreateKeyConstants;

import java.util.List;

import org.apache.log4j.Logger;

public class VerimatrixCreateKeyAdapter extends AbstractPSAdaptor {
	
	public static final Logger logger = Logger.getLogger(VerimatrixCreateKeyAdapter.class);

	@Override
	public AbstractAdaptorCommandFactory getCommandFactory() {
		// A new factory is built on every call, with this adaptor passed in.
		return new VerimatrixCreateKeyCommandFactory(this);
	}

	@Override
	public List<String> getSupportedMessageUIDList(){
		return VerimatrixCreateKeyConstants.MESSAGE_LIST;
	}
}
