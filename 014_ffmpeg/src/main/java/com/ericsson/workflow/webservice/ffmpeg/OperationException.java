package com.ericsson.workflow.webservice.ffmpeg;

/**
 * Thrown when a web service request cannot be processed.
 */
public class OperationException extends Exception {

    private static final long serialVersionUID = 1L;

    public OperationException(String message) {
        super(message);
    }

    public OperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
