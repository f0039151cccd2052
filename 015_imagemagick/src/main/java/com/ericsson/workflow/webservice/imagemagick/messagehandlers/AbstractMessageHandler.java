package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowPayload;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Logger;

/**
 * Abstract class for Message Handlers of the ImageMagick Subsystem.
 * <p>
 * This class provides some common methods and attributes for other Message Handler classes.
 * 
 */
public abstract class AbstractMessageHandler implements MessageHandler {

    private static final Logger logger = Logger.getLogger(AbstractMessageHandler.class);

    /**
     * {@inheritDoc}
     */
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

    /**
     * Perform the operation specified in the given request message.
     * <p>
     * This method is called by the {@link #handleMessage(WorkflowMessage)} method, implementers should get all their
     * operation parameters from the given request message and only write to the response Workflow Message.
     * 
     * @param message the Workflow Message request to process.
     * @param response the response Workflow Message, this should be the only thing implementers change in this method.
     * @throws Exception an error occurred when performing the operation.
     */
    protected abstract void performOperation(WorkflowMessage message, WorkflowMessage response) throws Exception;

    /**
     * Handles an operation exception.
     * <p>
     * This method is called if an error occurs when performing the File Subsystem Operation, the default implementation
     * simply writes the error message to the response Workflow Message. Implementers can override this method in order
     * to create more specific error handling.
     * 
     * @param ex the exception that occurred.
     * @param response the response Workflow Message.
     */
    protected void handleOperationException(Throwable ex, WorkflowMessage response) {
        writeErrorProperties(response, ex);
        logger.error("Failed to perform File Subsystem Operation: " + ex.getMessage(), ex);
    }

    /**
     * Create an empty response Workflow Message for the given request Workflow Message.
     * <p>
     * The response uses the request's message UID and key.
     * 
     * @param message the request Workflow Message that we want to respond to.
     * @return the new empty response Workflow Message.
     */
    protected WorkflowMessage createEmptyResponseMessage(WorkflowMessage message) {
        return new WorkflowMessage(message.getMessageUID(), message.getKey());
    }

    /**
     * Write the error message and stack strace in the given response Workflow Message.
     * 
     * @param response the response Workflow Message that we want to write to.
     * @param ex the exception that occurred when trying to perform an operation.
     */
    protected void writeErrorProperties(WorkflowMessage response, Throwable ex) {
        WorkflowPayload payload = response.getPayload();
        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        payload.putValue("error-message", ex.getMessage());
        payload.putValue("error-stack", writer.toString());
    }

    /**
     * Takes any object and write it as XML to a string.
     * 
     * @param obj The object we want to serialize
     * @return The serialized XML String
     */
    protected String serializeObject(Object obj) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        BufferedOutputStream bufStream = new BufferedOutputStream(outStream);

        XMLEncoder encoder = new XMLEncoder(bufStream);
        encoder.writeObject(obj);
        encoder.close();

        return outStream.toString();
    }
}
