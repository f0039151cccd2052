// Stand-in for the workflow engine's marshalling error.
package com.sysavio.workflow.message.util;

public class MarshalException extends Exception {

    private static final long serialVersionUID = 1L;

    public MarshalException(String message, Throwable cause) {
        super(message, cause);
    }

    public MarshalException(String message) {
        super(message);
    }
}
