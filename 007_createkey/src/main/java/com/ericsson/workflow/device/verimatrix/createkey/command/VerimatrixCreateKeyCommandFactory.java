/*
 * Maps an incoming message UID to the command that serves it. "01VK01" yields a new key-creation
 * command for the given URL, and any other UID yields null, so callers must handle a null command.
 */
package com.ericsson.workflow.device.verimatrix.createkey.command;

import com.ericsson.ps.workflow.adaptor.AbstractPSAdaptor;
import com.ericsson.ps.workflow.adaptor.command.AbstractAdaptorCommandFactory;
import com.ericsson.ps.workflow.adaptor.command.IAdaptorCommand;
import com.sysavio.workflow.adaptor.AdaptorException;
import com.sysavio.workflow.message.WorkflowMessage;

public class VerimatrixCreateKeyCommandFactory extends AbstractAdaptorCommandFactory {

	public VerimatrixCreateKeyCommandFactory(AbstractPSAdaptor adaptor) {
		super(adaptor);
	}

	@Override
	public IAdaptorCommand getCommand(String url, String messageUID, WorkflowMessage message) throws AdaptorException {
		if(messageUID.equals("01VK01")){
			return createCreateKeyCommand(url, message);
		}else{
			return null;
		}

	}

	/**
	 * The message is accepted but not used; the command needs only the URL.
	 */
	private IAdaptorCommand createCreateKeyCommand(String url, WorkflowMessage message){
		return new CreateKeyCommand(url);
	}

}
