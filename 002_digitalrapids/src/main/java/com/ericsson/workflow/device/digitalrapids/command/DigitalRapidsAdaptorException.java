package com.ericsson.workflow.device.digitalrapids.command;

/**
 * Digital Rapids Adaptor Exception class.
 */
public class DigitalRapidsAdaptorException extends Exception {
    /** Added serialVersionUid. */
    private static final long serialVersionUID = -6930513870511899671L;

    /**
     * Constructor for Exceptions that do not require additional details.
     * 
     * @param errorMessage - Specifies the error message.
     */
    public DigitalRapidsAdaptorException(final String errorMessage) {
        // Thrown by the status commands for empty, cancelled or failed jobs. Their execute methods
        // catch it and rethrow it as PSAdaptorException.
        super(errorMessage);
    }

    /**
     * Constructor for Exceptions caused by an underlying exception.
     * 
     * @param cause - Specifies the cause of the exception.
     */
    public DigitalRapidsAdaptorException(final Throwable cause) {
        // The message becomes the cause's toString(), as Throwable defines.
        super(cause);
    }

    /**
     * Constructor for Exceptions with an error message and an underlying cause.
     * 
     * @param errorMessage - Specifies the error message.
     * @param cause - Specifies the cause of the exception.
     */
    public DigitalRapidsAdaptorException(final String errorMessage, final Throwable cause) {
        super(errorMessage, cause);
    }
}
