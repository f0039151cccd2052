// Stand-in for the workflow engine's adaptor error.
package com.sysavio.workflow.adaptor;

public class AdaptorException extends Exception {

    private static final long serialVersionUID = 1L;

    public AdaptorException(String message) {
        super(message);
    }

    public AdaptorException(Throwable cause) {
        super(cause);
    }

    public AdaptorException(String message, Throwable cause) {
        super(message, cause);
    }
}
