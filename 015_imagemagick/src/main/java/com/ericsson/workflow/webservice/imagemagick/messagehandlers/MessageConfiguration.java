package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

/**
 * An object representation of the configuration for a Message Handler.
 * 
 * 
 */
public class MessageConfiguration {

    /**
     * The name of the class to be instantiated and used as Message Handler.
     */
    private String handlerClassName;

    /**
     * Whether the operation linked to the message is synchronous or not.
     */
    private boolean isSynchronous = true;

    /**
     * The string containing the message id
     */
    private String uid;

    /**
     * The string containing the expected response UID (ACK_RECEIVED and Callback responses)
     */
    private String responseUID = null;

    public MessageConfiguration() {
    }
    
    /**
     * Creates a configuration for the given message UID.
     */
    public MessageConfiguration(String messageUID) {
        uid = messageUID;
    }

    /**
     * Gets the name of the class to be instantiated and used as Message Handler.
     * 
     * @return the name of the class to be instantiated and used as Message Handler.
     */
    public String getHandlerClassName() {
        return handlerClassName;
    }

    /**
     * Sets the name of the class to be instantiated and used as Message Handler.
     * 
     * @param handlerClassName the name of the class to be instantiated and used as Message Handler.
     */
    public void setHandlerClassName(String handlerClassName) {
        this.handlerClassName = handlerClassName;
    }

    /**
     * Gets whether the operation linked to the message is synchronous or not.
     * 
     * @return whether the operation linked to the message is synchronous or not.
     */
    public boolean isSynchronous() {
        return isSynchronous;
    }

    /**
     * Sets whether the operation linked to the message is synchronous or not.
     * 
     * @param isSynchronous whether the operation linked to the message is synchronous or not.
     */
    public void setSynchronous(boolean isSynchronous) {
        this.isSynchronous = isSynchronous;
    }

    /**
     * Gets the unique identifier of the message.
     * 
     * @return the unique identifier of the message.
     */
    public String getUid() {
        return uid;
    }

    /**
     * Sets the unique identifier of the message.
     * 
     * @param uid the unique identifier of the message.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Gets the expected response UID for callbacks responses.
     * 
     * @return the expected response UID for callbacks responses.
     */
    public String getResponseUID() {
        return responseUID;
    }

    /**
     * Sets the expected response UID for callbacks responses.
     * 
     * @param responseUID the expected response UID for callbacks responses.
     */
    public void setResponseUID(String responseUID) {
        this.responseUID = responseUID;
    }
}
