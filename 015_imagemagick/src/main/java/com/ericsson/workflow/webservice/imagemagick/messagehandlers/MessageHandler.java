package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

import com.sysavio.workflow.message.WorkflowMessage;

/**
 * Interface for the Message Handler implementations.
 * 
 */
public interface MessageHandler {

    /**
     * Handle the message request and generate the response Workflow Message.
     * 
     * @param message the message to be handled.
     * @return the response WorkflowMessage
     */
    public WorkflowMessage handleMessage(WorkflowMessage message);
}
