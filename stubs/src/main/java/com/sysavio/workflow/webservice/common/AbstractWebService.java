// Stand-in for the web service framework's base Axis 1 service (message style). init reads the
// subclass's classpath file configDir + "messageconfiguration.xml" (namespace configNameSpace):
//   <MessageHandlers xmlns="...">
//     <MessageHandlerConfiguration>
//       <MessageHandler><MessageUID>01ff05</MessageUID><MessageHandlerClassName>a.B</MessageHandlerClassName></MessageHandler>
//     </MessageHandlerConfiguration>
//   </MessageHandlers>
// process takes the WFSMessage from the SOAP body, runs the handler configured for its UID and
// returns the reply WFSMessage; a UID without handler gets a nack with error-message.
package com.sysavio.workflow.webservice.common;

import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.util.Marshaller;
import com.sysavio.workflow.message.util.Unmarshaller;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.server.ServiceLifecycle;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class AbstractWebService implements ServiceLifecycle {

    private static final Logger logger = Logger.getLogger(AbstractWebService.class);

    protected Map<String, String> configNameSpaceMap = new HashMap<String, String>();
    protected String configNameSpace;
    protected String configDir;

    /** Handler class name by message UID. */
    private final Map<String, String> handlers = new HashMap<String, String>();

    protected abstract void setConfigNameSpace();

    protected abstract void setConfigDir();

    public void init(Object context) throws ServiceException {
        configNameSpaceMap.put("FFMPEG_CONFIG_NAME_SPACE_KEY",
                "http://www.ericsson.com/workflow/ffmpeg/messagehandlerconfiguration");
        configNameSpaceMap.put("IMAGEMAGICK_CONFIG_NAME_SPACE_KEY",
                "http://www.ericsson.com/workflow/imagemagick/messagehandlerconfiguration");
        setConfigNameSpace();
        setConfigDir();
        String file = configDir + "messageconfiguration.xml";
        try (InputStream in = getClass().getResourceAsStream(file)) {
            if (in == null) {
                throw new ServiceException("Message handler configuration not found: " + file);
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().parse(in);
            NodeList list = doc.getElementsByTagNameNS(configNameSpace, "MessageHandler");
            for (int i = 0; i < list.getLength(); i++) {
                Element handler = (Element) list.item(i);
                handlers.put(child(handler, "MessageUID"), child(handler, "MessageHandlerClassName"));
            }
            logger.info("Message handlers of " + file + ": " + handlers);
        } catch (ServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new ServiceException("Failed to read the message handler configuration " + file, e);
        }
    }

    public void destroy() {
        handlers.clear();
    }

    /**
     * The service's operation (Axis 1 message style): the SOAP body holds one WFSMessage, the reply
     * WFSMessage is returned in the SOAP body.
     */
    public Element[] process(Element[] bodies) throws Exception {
        Element request = null;
        for (Element body : bodies) {
            String name = body.getLocalName() != null ? body.getLocalName() : body.getNodeName();
            if ("WFSMessage".equals(name)) {
                request = body;
                break;
            }
        }
        if (request == null) {
            throw new Exception("Failed to find the Workflow Message in the SOAP request");
        }
        WorkflowMessage message = Unmarshaller.unmarshal(request);
        logger.debug("Request: " + message);
        WorkflowMessage response = dispatch(message);
        logger.debug("Response: " + response);
        return new Element[] {Marshaller.newMarshaller().marshal(response).getDocumentElement()};
    }

    private WorkflowMessage dispatch(WorkflowMessage message) {
        String uid = message.getMessageUID().getUID();
        String className = handlers.get(uid == null ? null : uid.trim());
        String error;
        if (className == null) {
            error = "The Message UID: " + uid + " does not have a Message Handler configured for it.";
        } else {
            try {
                Class<?> clazz = Class.forName(className, true, getClass().getClassLoader());
                AbstractMessageHandler handler = (AbstractMessageHandler) clazz.getDeclaredConstructor().newInstance();
                return handler.handleMessage(message);
            } catch (Exception e) {
                logger.error("Failed to create the Message Handler " + className, e);
                error = "Failed to create instance of Message Handler class: " + className + ": " + e;
            }
        }
        logger.error(error);
        WorkflowMessage response = new WorkflowMessage(message.getMessageUID(), message.getKey());
        response.setType(WorkflowMessage.MessageType.nack);
        response.putValue("error-message", error);
        return response;
    }

    private static String child(Element parent, String name) {
        NodeList list = parent.getElementsByTagNameNS(parent.getNamespaceURI(), name);
        return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
    }
}
