package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads and parses the Message Handler configuration file.
 */
public final class MessageHandlerConfigReader
{
    private static final String MH_CONFIG_FILE = "messageconfiguration.xml";
    
    private static final String MH_CONFIG_SCHEMA_FILE = "messagehandlerconfiguration.xsd";
    
    /** The Message Handler XML configuration namespace. */
    private static final String MH_CONFIG_NAMESPACE =
        "http://www.ericsson.com/workflow/imagemagick/messagehandlerconfiguration";

    /** The name of the Message Handler Configuration element, child of the root element. */
    private static final String MESSAGE_HANDLER_CONFIGURATION_ELEMENT = "MessageHandlerConfiguration";
    /** The name of the Message Handler element, child of Message Handler Configuration element. */
    private static final String MESSAGE_HANDLER_ELEMENT = "MessageHandler";
    /** The name of the Message UID element, child of Message Handler element. */
    private static final String MESSAGE_UID_ELEMENT = "MessageUID";

    private static final String MESSAGE_ASYNC_MODE_ELEMENT = "Async";
    
    private static final String MESSAGE_ASYNC_RESPONSE_UID_ATTR = "responseUID";
    
    /** The name of the Class name element, child of Message Handler element. */
    private static final String CLASS_NAME_ELEMENT = "MessageHandlerClassName";

    /** Used to log messages. */
    private static final Logger logger = Logger.getLogger(MessageHandlerConfigReader.class);

    private static final DocumentBuilderFactory DOM_FACTORY = initializeDOMFactory();
    
    /**
     * Disable construction of this class.
     */
    private MessageHandlerConfigReader()
    {
        super();
    }

    /**
     * Reads and parses the Message Handler configuration file.
     * @return A map of Message Handler configurations keyed by Message UID.
     * @throws MessageHandlerConfigurationException Thrown if the Message Handler
     *  configuration file could not be read or parsed.
     */
    static Map<String, MessageConfiguration> readConfiguration()
            throws MessageHandlerConfigurationException
    {
        Map<String, MessageConfiguration> configMap = new HashMap<String, MessageConfiguration>();
        Class<MessageHandlerConfigReader> clazz = MessageHandlerConfigReader.class;

        try (InputStream configStream = clazz.getResourceAsStream(MH_CONFIG_FILE))
        {
            DocumentBuilder domBuilder = DOM_FACTORY.newDocumentBuilder();
            Document configDoc = domBuilder.parse(configStream);

            Element messageConfigList = null;
            NodeList childNodes = configDoc.getElementsByTagNameNS(MH_CONFIG_NAMESPACE,
                    MESSAGE_HANDLER_CONFIGURATION_ELEMENT);
            if (childNodes != null && childNodes.getLength() > 0)
            {
                messageConfigList = (Element) childNodes.item(0);
            }

            childNodes = messageConfigList.getElementsByTagName(MESSAGE_HANDLER_ELEMENT);
            for (int index = 0; index < childNodes.getLength(); index++)
            {
                Element childElement = (Element) childNodes.item(index);
                parseMessageHandler(childElement, configMap);
            }
        }
        catch (ParserConfigurationException ex)
        {
            String msg = "Failed to create the DocumentBuilder to parse the "
                    + "Message Handler Configuration File.";
            throw new MessageHandlerConfigurationException(msg, ex);
        }
        catch (SAXException ex)
        {
            String msg = "Failed to load the Message Handler Configuration File "
                + "or Schema, the XML configuration is not valid.";
            throw new MessageHandlerConfigurationException(msg, ex);
        }
        catch (IOException ex)
        {
            String msg = "Failed to read the Message Handler Configuration File or Schema.";
            throw new MessageHandlerConfigurationException(msg, ex);
        }
        catch (Exception ex)
        {
            String msg = "Failed to parse the Message Handler Configuration File.";
            throw new MessageHandlerConfigurationException(msg, ex);            
        }

        return configMap;
    }

    /**
     * Parses a Message Handler XML configuration element.
     * @param handlerElement The XML Element representing the Message Handler configuration.
     * @param configMap The map of Message Handler configurations to add the new configuration to.
     */
    private static void parseMessageHandler(Element handlerElement,
            Map<String, MessageConfiguration> configMap)
    {
        Element element = getChildElement(handlerElement, MESSAGE_UID_ELEMENT);
        String messageUID = element.getTextContent();
        if (messageUID != null)
        {
            messageUID = messageUID.trim();
        }

        element = getChildElement(handlerElement, CLASS_NAME_ELEMENT);
        String className = element.getTextContent();
        if (className != null)
        {
            className = className.trim();
        }
        MessageConfiguration config = new MessageConfiguration(messageUID);
        config.setHandlerClassName(className);
        
        element = getChildElement(handlerElement, MESSAGE_ASYNC_MODE_ELEMENT);
        if (element != null)
        {
        	String responseUID = element.getAttribute(MESSAGE_ASYNC_RESPONSE_UID_ATTR);
        	config.setResponseUID(responseUID);
        	config.setSynchronous(false);
        }
        
        configMap.put(messageUID, config);
    }

    /**
     * Retrieves a child element from an element.
     * Assumes the child element being searched for is a unique name under the parent element.
     * @param element The XML Element to search within.
     * @param childElementName The name of the child element to search for.
     * @return The Element under <code>element</code> with a name equal to <code>childElementName
     * </code>. Null if no such child element exists.
     */
    private static Element getChildElement(Element element, String childElementName)
    {
        NodeList list = element.getElementsByTagName(childElementName);
        return (Element) list.item(0);
    }

    /**
     * Initializes the DocumentBuilderFactory, sets namespace awareness
     * and the Message Handler Configuration Schema.
     * @return The initialized DocumentBuilderFactory.
     */
    private static DocumentBuilderFactory initializeDOMFactory()
    {
        DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
        domFactory.setNamespaceAware(true);

        try (InputStream schemaStream = MessageHandlerConfigReader.class.getResourceAsStream(MH_CONFIG_SCHEMA_FILE))
        {
            SchemaFactory schemaFactory =
                SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
            Source schemaFile = new StreamSource(schemaStream);
            Schema schema = schemaFactory.newSchema(schemaFile);
            domFactory.setSchema(schema);
        }
        catch (SAXException | IOException ex)
        {
            logger.warn("Failed to load the XML Schema for the Message Handler Configuration, "
                + "will not validate the Message Handler Configuration XML document.", ex);
        }
        
        return domFactory;
    }
}
