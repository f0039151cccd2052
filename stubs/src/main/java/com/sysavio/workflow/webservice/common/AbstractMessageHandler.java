// Stand-in for the web service framework's base message handler: handleMessage answers with the
// request's UID and key, an ack when performOperation succeeds, else a nack with error-message and
// error-stack.
package com.sysavio.workflow.webservice.common;

import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowPayload;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Logger;

public abstract class AbstractMessageHandler {

    private static final Logger logger = Logger.getLogger(AbstractMessageHandler.class);

    public WorkflowMessage handleMessage(WorkflowMessage message) {
        WorkflowMessage response = createEmptyResponseMessage(message);
        try {
            performOperation(message, response);
            response.setType(WorkflowMessage.MessageType.ack);
        } catch (Exception ex) {
            response.setType(WorkflowMessage.MessageType.nack);
            handleOperationException(ex, response);
        }
        return response;
    }

    protected abstract void performOperation(WorkflowMessage message, WorkflowMessage response) throws Exception;

    protected void handleOperationException(Throwable ex, WorkflowMessage response) {
        WorkflowPayload payload = response.getPayload();
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        payload.putValue("error-message", ex.getMessage());
        payload.putValue("error-stack", writer.toString());
        logger.error("Failed to perform operation: " + ex.getMessage(), ex);
    }

    protected WorkflowMessage createEmptyResponseMessage(WorkflowMessage message) {
        return new WorkflowMessage(message.getMessageUID(), message.getKey());
    }
}
