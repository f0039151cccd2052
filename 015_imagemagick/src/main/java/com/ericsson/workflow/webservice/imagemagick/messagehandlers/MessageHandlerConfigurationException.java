package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

/**
 * Thrown when a Message Handler cannot be found for a message.
 */
public class MessageHandlerConfigurationException extends Exception
{
    /** The serialVersionUID. */
    private static final long serialVersionUID = -2426886815530225477L;

    /**
     * Constructs a new MessageHandlerConfigurationException.
     */
    public MessageHandlerConfigurationException()
    {
        super();
    }

    /**
     * Constructs a new MessageHandlerConfigurationException.
     * @param message The message for the exception.
     */
    public MessageHandlerConfigurationException(String message)
    {
        super(message);
    }

    /**
     * Constructs a new MessageHandlerConfigurationException.
     * @param message The message for the exception.
     * @param cause The cause of the exception.
     */
    public MessageHandlerConfigurationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    /**
     * Constructs a new MessageHandlerConfigurationException.
     * @param cause The cause of the exception.
     */
    public MessageHandlerConfigurationException(Throwable cause)
    {
        super(cause);
    }

}
