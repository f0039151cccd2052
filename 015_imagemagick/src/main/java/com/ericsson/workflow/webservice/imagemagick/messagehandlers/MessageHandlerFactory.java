package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

import java.util.Map;

/**
 * Factory that can create Message Handlers based on Message UID.
 */
public class MessageHandlerFactory
{
    /** The singleton instance of this factory. */
    private static MessageHandlerFactory instance = null;
    
    /** The map of Message Handler configurations keyed by Message UID. */
    private Map<String, MessageConfiguration> configurationMap = null;
    
    /**
     * Retrieves the singleton instance of this factory.
     * @return The singleton instance of this factory.
     * @throws MessageHandlerConfigurationException Thrown if the Message Handler
     *  configurations could not be read, therefore this factory is unusable.
     */
    public static synchronized MessageHandlerFactory getInstance()
            throws MessageHandlerConfigurationException
    {
        if (instance == null)
        {
            instance = new MessageHandlerFactory();
        }
        return instance;
    }
    
    /**
     * Constructs a new MessageHandlerFactory.
     * Reads the message configurations and adds them to the configuration map.
     * @throws MessageHandlerConfigurationException Thrown if the Message Handler
     *  configurations could not be read, therefore this factory is unusable.
     */
    private MessageHandlerFactory() throws MessageHandlerConfigurationException
    {
        configurationMap = MessageHandlerConfigReader.readConfiguration();
    }
    
    /**
     * Retrieves the Message Handler for the specified Message UID.
     * @param messageUID The Message UID of the message to be handled.
     * @return An instance of the class that can handle the message with the specified Message UID.
     * @throws MessageHandlerConfigurationException Thrown if no Message Handler configuration
     *  can be found that handles the specified Message UID or if the configuration is for a class
     *  that could not be found or that does not extend MessageHandler.
     */
    public MessageHandler getMessageHandler(String messageUID)
            throws MessageHandlerConfigurationException
    {
        if (messageUID != null)
        {
            messageUID = messageUID.trim();
        }
        MessageConfiguration config = configurationMap.get(messageUID);
        String className = (config != null ? config.getHandlerClassName() : null);
        
        if (className == null)
        {
            String msg = "The Message UID: " + messageUID + " does not have a "
                + "Message Handler configured for it.";
            throw new MessageHandlerConfigurationException(msg);
        }
        
        return loadMessageHandler(className);
    }
    
    /**
     * Retrieves if the message with a specific message uid is to be treated as asynchronous
     * @param messageUID the message uid to check if is asynchronous
     * @return true if asynchronous, otherwise false
     * @throws MessageHandlerConfigurationException if the specified Message UID is not configured.
     */
    public boolean isMessageAsynchronous(String messageUID) throws MessageHandlerConfigurationException
    {
    	if (messageUID != null)
        {
            messageUID = messageUID.trim();
        }
        MessageConfiguration config = configurationMap.get(messageUID);

        if (config == null)
        {
        	String msg = "The Message UID: " + messageUID + " is not configured and cannot be handled.";
            throw new MessageHandlerConfigurationException(msg);
        }
        
        return !config.isSynchronous();
    }
    
    /**
     * Retrieves the response uid for a message that needs to be sent as response to a specific
     * asynchronous message uid if required is to be treated as asynchronous
     * @param messageUID the message uid to get the response uid to if is to be treated as asynchronous
     * @return the response uid of null if the message is not to be treated as asynchronous
     * @throws MessageHandlerConfigurationException if the specified Message UID is not configured.
     */
    public String getResponseUID(String messageUID) throws MessageHandlerConfigurationException
    {
    	if (messageUID != null)
        {
            messageUID = messageUID.trim();
        }
        MessageConfiguration config = configurationMap.get(messageUID);

        if (config == null)
        {
        	String msg = "The Message UID: " + messageUID + " is not configured and cannot be handled.";
            throw new MessageHandlerConfigurationException(msg);
        }
        
        return config.getResponseUID();
    }
       
    /**
     * Attempts to instantiate the Message Handler class with the specified name.
     * Throws a MessageHandlerConfigurationException if the name does not represent
     * a valid Message Handler class.
     * @param className The Message Handler class name.
     * @return An instance of the specified Message Handler class.
     * @throws MessageHandlerConfigurationException Thrown if the class could not be
     *  found or if it does not extend MessageHandler.
     */
    private MessageHandler loadMessageHandler(String className)
            throws MessageHandlerConfigurationException
    {
        Object handler = null;
        
        try
        {            
            Class<?> refClass = Class.forName(className);
            handler = refClass.newInstance();
        }
        catch (Exception ex)
        {
            String msg = "Failed to create instance of Message Handler class: " + className;
            throw new MessageHandlerConfigurationException(msg, ex);
        }
        
        if (!(handler instanceof MessageHandler))
        {
            String msg = "The configured Message Handler class: " + className
                + " does not implement: " + MessageHandler.class.getName();
            throw new MessageHandlerConfigurationException(msg);
        }
        
        return (MessageHandler) handler;
    }
}
