// Stand-in for the adaptor framework's command error.
package com.ericsson.ps.workflow.adaptor.command;

public class PSAdaptorException extends Exception {

    private static final long serialVersionUID = 1L;

    public PSAdaptorException(String message) {
        super(message);
    }

    public PSAdaptorException(Throwable cause) {
        super(cause);
    }

    public PSAdaptorException(String message, Throwable cause) {
        super(message, cause);
    }
}
