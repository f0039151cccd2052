package com.ericsson.workflow.webservice.imagemagick;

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

/**
 * Handle the processing of imagemagick WFS request messages.
 */
public final class RequestHandler {

    private static final String WORKFLOW_MESSAGE_ELEMENT = "WFSMessage";

    /**
     * Created on first use by the synchronized getInstance, then shared by every caller.
     */
    private static RequestHandler instance = null;

    private DocumentBuilder docBuilder = null;

    private RequestHandler() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness keeps the namespace URIs of the copied message element for
        // unmarshalling.
        factory.setNamespaceAware(true);
        docBuilder = factory.newDocumentBuilder();
    }

    /**
     * @return the shared request handler
     * @throws ParserConfigurationException if the document builder cannot be created
     */
    public synchronized static RequestHandler getInstance() throws ParserConfigurationException {
        if (instance == null) {
            instance = new RequestHandler();
        }

        return instance;
    }

    /**
     * Retrieve the supplied WFS SOAP Envelope and unmarshals the Workflow Message content.
     * 
     * @param request the SOAP Envelope containing the Workflow Message
     * @return the Workflow form of the WFS Message contained in the SOAP message
     * @throws OperationException if there is a problem parsing the SOAP Envelope or unmarshalling
     *         the Workflow Message it contains
     */
    public WorkflowMessage parseRequest(SOAPEnvelope request) throws OperationException {

        try {
            // The body comes from the current Axis message context, not the envelope argument, so
            // this must be called while a request is being handled.
            SOAPMessage soapMessage = MessageContext.getCurrentContext().getMessage();
            SOAPBody body = soapMessage.getSOAPBody();

            Element workflowMessageElement = null;
            Iterator<?> iterator = body.getChildElements();
            while (iterator.hasNext()) {
                Object node = iterator.next();
                if (!(node instanceof Element)) {
                    continue;
                }
                Element element = (Element) node;

                // getNodeName includes any prefix, so only an unprefixed WFSMessage child matches.
                // The first match wins.
                if (element.getNodeName().equals(WORKFLOW_MESSAGE_ELEMENT)) {
                    workflowMessageElement = element;
                    break;
                }
            }

            if (workflowMessageElement == null) {
                // Failed to find a Workflow Message element in the SOAP Body
                // Unable to process the request
                String error =
                        "Failed to find the Workflow Message in the SOAP request, unable to process request.";
                throw new OperationException(error);
            }

            // Convert the Workflow Message element into an XML document.
            // Copy the Workflow Message element to a new Document so that namespaces associate with
            // ancestors are preserved.
            Document workflowMessageDocument = docBuilder.newDocument();

            // Deep copy; the element stays in the SOAP body, and the new document carries its own
            // namespace declarations.
            Node messageNode = workflowMessageDocument.importNode(workflowMessageElement, true);

            workflowMessageDocument.appendChild(messageNode);

            return Unmarshaller.unmarshal(workflowMessageDocument);
        } catch (SOAPException se) {
            String msg = "Failed to read the SOAP Envelope for the ImageMagick request.";
            throw new OperationException(msg, se);
        } catch (DOMException de) {
            String msg =
                    "Failed to import the Workflow Message element into a new XML Document.";
            throw new OperationException(msg, de);
        } catch (MarshalException me) {
            String msg =
                    "Failed to unmarshal the Workflow Message element in the ImageMagick request.";
            throw new OperationException(msg, me);
        } catch (Exception ex) {
            String msg =
                    "Unexpected error when parsing the SOAP Envelope containing the ImageMagick request.";
            throw new OperationException(msg, ex);
        }
    }

}
