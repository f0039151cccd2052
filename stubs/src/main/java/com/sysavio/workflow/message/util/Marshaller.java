// Stand-in for the workflow engine's marshaller: writes a WorkflowMessage as a WFSMessage document.
//   <WFSMessage uid=".." key=".." type="ack">
//     <command name="task-update"><parameter name="percent">10</parameter></command>
//     <payload><value name="a">x</value><value name="b" nil="true"/><list name="c"><item>y</item></list></payload>
//   </WFSMessage>
package com.sysavio.workflow.message.util;

import com.sysavio.workflow.message.WorkflowMessage;

import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Marshaller {

    public static Marshaller newMarshaller() {
        return new Marshaller();
    }

    public Document marshal(WorkflowMessage message) throws MarshalException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            doc = factory.newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new MarshalException("No XML parser", e);
        }
        if (message.getMessageUID() == null) {
            throw new MarshalException("The message has no UID");
        }
        Element root = doc.createElement("WFSMessage");
        doc.appendChild(root);
        root.setAttribute("uid", message.getMessageUID().getUID());
        if (message.getKey() != null) {
            root.setAttribute("key", message.getKey());
        }
        root.setAttribute("type", message.getType().name());
        if (message.getCommand() != null) {
            Element command = (Element) root.appendChild(doc.createElement("command"));
            command.setAttribute("name", message.getCommand().getName());
            for (Map.Entry<String, String> p : message.getCommand().getParameters().entrySet()) {
                named(command, "parameter", p.getKey(), p.getValue());
            }
        }
        Element payload = (Element) root.appendChild(doc.createElement("payload"));
        for (Map.Entry<String, Object> v : message.getPayload().getValues().entrySet()) {
            if (v.getValue() instanceof List) {
                Element list = named(payload, "list", v.getKey(), "");
                for (Object item : (List<?>) v.getValue()) {
                    Element e = (Element) list.appendChild(doc.createElement("item"));
                    e.setTextContent(String.valueOf(item));
                }
            } else {
                named(payload, "value", v.getKey(), v.getValue() == null ? null : v.getValue().toString());
            }
        }
        return doc;
    }

    private static Element named(Element parent, String tag, String name, String text) {
        Element e = (Element) parent.appendChild(parent.getOwnerDocument().createElement(tag));
        e.setAttribute("name", name);
        if (text == null) {
            e.setAttribute("nil", "true");
        } else {
            e.setTextContent(text);
        }
        return e;
    }
}
