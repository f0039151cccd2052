/*
 * An unchecked exception that the service implementation uses to wrap file and external-command
 * failures, so interface methods need no throws clause; each constructor passes its arguments to
 * RuntimeException.
 */
package com.ericsson.workflow.webservice.imagemagick;

/**
 * RUN TIME Exception
 * 
 */
public class OperationRunTimeException extends RuntimeException {

    private static final long serialVersionUID = 3927791163615393544L;

    public OperationRunTimeException() {
        super();
    }

    /**
     * @param msg exception message
     */
    public OperationRunTimeException(String msg) {
        super(msg);
    }

    public OperationRunTimeException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public OperationRunTimeException(Throwable cause) {
        super(cause);
    }

}
