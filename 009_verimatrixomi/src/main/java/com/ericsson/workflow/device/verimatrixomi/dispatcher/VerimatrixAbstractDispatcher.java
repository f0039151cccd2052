package com.ericsson.workflow.device.verimatrixomi.dispatcher;

import com.sysavio.workflow.adaptor.conf.IDispatcherConfiguration;
import com.sysavio.workflow.comm.IDestination;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessage.MessageType;
import com.sysavio.workflow.message.WorkflowMessageFactory;

import org.apache.log4j.Logger;

/**
 * Base of the Verimatrix OMI dispatchers: keeps the configuration and the destination (the OMI URL
 * with its credentials), and answers each message with the reply of performOperation, or with a
 * NACK when that throws.
 */
public abstract class VerimatrixAbstractDispatcher {
	private static final Logger logger = Logger.getLogger(VerimatrixAbstractDispatcher.class);

	private IDispatcherConfiguration configuration;
	private IDestination destination;

	public VerimatrixAbstractDispatcher() {

	}

	public VerimatrixAbstractDispatcher(IDispatcherConfiguration conf, IDestination destination) {
		this.configuration = conf;
		this.destination = destination;
	}

	public IDispatcherConfiguration getConfiguration() {
		return configuration;
	}

	public String getUrlString() {
		return destination.getConnectionString();
	}

	/**
	 * The entry the engine calls with each message for this dispatcher.
	 */
	public WorkflowMessage dispatch(WorkflowMessage workflowMessage) {
		try {
			return performOperation(workflowMessage);
		} catch (Exception e) {
			logger.error("Verimatrix OMI operation failed for " + workflowMessage.getMessageUID().getUID(), e);
			return generateNACKMessage(workflowMessage, e);
		}
	}

	/**
	 * A NACK to the message, with the exception's message (or the exception itself when it has
	 * none) as "error-message".
	 */
	protected WorkflowMessage generateNACKMessage(WorkflowMessage workflowMessage, Exception e) {
		WorkflowMessage nackMessage = WorkflowMessageFactory.createAckMessage(workflowMessage);
		nackMessage.setType(MessageType.nack);
		nackMessage.putValue("error-message", e.getMessage() != null ? e.getMessage() : e.toString());
		return nackMessage;
	}

	protected abstract WorkflowMessage performOperation(WorkflowMessage workflowMessage);
}
