/*
 * Extracts the workflow message from an incoming SOAP request and turns it into a WorkflowMessage
 * object. One shared instance holds a single namespace-aware DocumentBuilder. parseRequest finds
 * the WFSMessage element in the SOAP body of the current Axis message, copies it into a fresh DOM
 * document and passes that to the Unmarshaller. Each failure along the way comes out as an
 * OperationException with a message naming the step that failed.
 */
package com.ericsson.workflow.webservice.ffmpeg;

import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.util.MarshalException;
import com.sysavio.workflow.message.util.Unmarshaller;

import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.apache.axis.MessageContext;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class RequestHandler
{
    private static final String WORKFLOW_MESSAGE_ELEMENT = "WFSMessage";
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static RequestHandler instance = null;
    private DocumentBuilder docBuilder = null;

    private RequestHandler() throws ParserConfigurationException
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        docBuilder = factory.newDocumentBuilder();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; if the constructor
     * throws ParserConfigurationException, instance stays null and a later call tries again.
     */
    public static synchronized RequestHandler getInstance() throws ParserConfigurationException
    {
        if(instance==null)
        {
            instance = new RequestHandler();
        }
        return instance;
    }

    /**
     * Synchronized because the one DocumentBuilder is shared by all callers, and DocumentBuilder
     * instances are not guaranteed to be thread-safe.
     */
    public synchronized WorkflowMessage parseRequest(SOAPEnvelope request) throws OperationException
    {
        try
        {
            // get SOAPbody
            SOAPMessage soapMessage = MessageContext.getCurrentContext().getMessage();
            // The body comes from the current Axis MessageContext, so this must be called while
            // Axis is processing the request.
            SOAPBody body = soapMessage.getSOAPBody();
            // find the WorkflowMessage element in the SOAPBody
            Element workflowMessageElement = null;
            Iterator iterator = body.getChildElements();
            while(iterator.hasNext())
            {
                Object node = iterator.next();
                // Text and whitespace nodes between elements are skipped; only elements are
                // compared.
                if(!(node instanceof Element))
                {
                    continue;
                }
                Element element = (Element) node;
                // The comparison uses the qualified node name, so a prefixed element such as
                // "ns:WFSMessage" would not match; the first matching element wins.
                if(element.getNodeName().equals(WORKFLOW_MESSAGE_ELEMENT))
                {
                    workflowMessageElement = element;
                    break;
                }
            }
            if(workflowMessageElement == null)
            {
                String error = "Failed to find the Workflow Message in the SOAP request, unable to process request.";
                throw new OperationException(error);
            }
            // import WorkflowMessage into document
            Document workflowMessageDocument = docBuilder.newDocument();
            // The element belongs to the SOAP message's document, so a deep copy is imported
            // before it can become the root of the new document.
            Node messageNode = workflowMessageDocument.importNode(workflowMessageElement, true);
            workflowMessageDocument.appendChild(messageNode);
            // unmarshall the object and return
            return Unmarshaller.unmarshal(workflowMessageDocument);
        }
        catch(SOAPException se)
        {
            String msg = "Failed to read the SOAP Envelope for the File Subsystem request.";
            throw new OperationException(msg, se);
        }
        catch(DOMException de)
        {
            String msg = "Failed to import the Workflow Message element into a new XML Document.";
            throw new OperationException(msg, de);
        }
        catch(MarshalException me)
        {
            String msg = "Failed to unmarshal the Workflow Message element in the File Subsystem request.";
            throw new OperationException(msg, me);
        }
        catch(Exception ex)
        {
            String msg = "Unexpected error when parsing the SOAP Envelope containing the File Subsystem request.";
            throw new OperationException(msg, ex);
        }
    }
}
