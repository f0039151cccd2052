// Stand-in for the workflow engine's unmarshaller: reads the WFSMessage document that Marshaller writes.
package com.sysavio.workflow.message.util;

import com.sysavio.workflow.message.WPCLCommand;
import com.sysavio.workflow.message.WorkflowMessage;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Unmarshaller {

    public static WorkflowMessage unmarshal(Document document) throws MarshalException {
        return unmarshal(document.getDocumentElement());
    }

    public static WorkflowMessage unmarshal(Element root) throws MarshalException {
        if (root == null || !"WFSMessage".equals(name(root)) || root.getAttribute("uid").isEmpty()) {
            throw new MarshalException("Not a WFSMessage with a uid");
        }
        WorkflowMessage message = new WorkflowMessage(root.getAttribute("uid"),
                root.hasAttribute("key") ? root.getAttribute("key") : null);
        try {
            if (root.hasAttribute("type")) {
                message.setType(WorkflowMessage.MessageType.valueOf(root.getAttribute("type")));
            }
        } catch (IllegalArgumentException e) {
            throw new MarshalException("Unknown message type " + root.getAttribute("type"), e);
        }
        for (Element part : children(root)) {
            if ("command".equals(name(part))) {
                WPCLCommand command = new WPCLCommand(part.getAttribute("name"));
                for (Element p : children(part)) {
                    command.addParameter(p.getAttribute("name"), text(p));
                }
                message.setCommand(command);
            } else if ("payload".equals(name(part))) {
                for (Element v : children(part)) {
                    if ("list".equals(name(v))) {
                        List<String> items = new ArrayList<String>();
                        for (Element item : children(v)) {
                            items.add(item.getTextContent());
                        }
                        message.putValue(v.getAttribute("name"), items);
                    } else {
                        message.putValue(v.getAttribute("name"), text(v));
                    }
                }
            }
        }
        return message;
    }

    private static String text(Element e) {
        return "true".equals(e.getAttribute("nil")) ? null : e.getTextContent();
    }

    private static String name(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    private static List<Element> children(Element parent) {
        List<Element> result = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                result.add((Element) n);
            }
        }
        return result;
    }
}
