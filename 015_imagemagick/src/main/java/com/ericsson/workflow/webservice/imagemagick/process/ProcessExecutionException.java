package com.ericsson.workflow.webservice.imagemagick.process;

/**
 * Checked exception of an external process that could not be run or did not complete.
 * 
 */
public class ProcessExecutionException extends Exception {

    private static final long serialVersionUID = 6014590932442287317L;

    /**
     * @param msg exception message
     */
    public ProcessExecutionException(String msg) {
        super(msg);
    }

    /**
     * @param msg exception message
     * @param cause the cause of the failure
     */
    public ProcessExecutionException(String msg, Throwable cause) {
        super(msg, cause);
    }

}
