package com.ericsson.workflow.webservice.imagemagick;

/**
 * Checked exception of an ImageMagick operation that failed.
 * 
 */
public class OperationException extends Exception {

    private static final long serialVersionUID = -4373853522945093316L;

    /**
     * @param msg exception message
     */
    public OperationException(String msg) {
        super(msg);
    }

    /**
     * @param msg exception message
     * @param cause the cause of the failure
     */
    public OperationException(String msg, Throwable cause) {
        super(msg, cause);
    }

}
