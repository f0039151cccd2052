package com.ericsson.workflow.webservice.ffmpeg.process;

/**
 * Thrown when a command line process cannot be launched or does not complete within its timeout.
 */
public class ProcessExecutionException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProcessExecutionException(String message) {
        super(message);
    }

    public ProcessExecutionException(String message, Throwable cause) {
        super(message, cause);
    }
}
