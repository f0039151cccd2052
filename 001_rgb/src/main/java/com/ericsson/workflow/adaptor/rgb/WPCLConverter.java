/*
 * Converts workflow messages to and from their XML text form. convert(IMessage) parses the payload
 * string into a namespace-aware DOM and unmarshals it into a WorkflowMessage.
 * convert(WorkflowMessage) and transform both marshal a WorkflowMessage to a DOM and write its
 * root element out as text with an identity Transformer. The first returns a plain IMessage, and
 * the second wraps the message in an adaptor response and reports failures as AdaptorException.
 */
package com.ericsson.workflow.adaptor.rgb;

import com.sysavio.workflow.adaptor.AdaptorException;
import com.sysavio.workflow.adaptor.AdaptorResponseImpl;
import com.sysavio.workflow.adaptor.IAdaptorResponse;
import com.sysavio.workflow.message.IMessage;
import com.sysavio.workflow.message.MessageImpl;
import com.sysavio.workflow.message.StringPayload;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.util.MarshalException;
import com.sysavio.workflow.message.util.Marshaller;
import com.sysavio.workflow.message.util.Unmarshaller;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class WPCLConverter {

	private static final Logger logger = Logger
			.getLogger(WPCLConverter.class);

	
	public WorkflowMessage convert(IMessage message) throws Exception {
		// Parse and unmarshal failures propagate unchanged; both callers in the adaptor catch
		// them.
		return Unmarshaller.unmarshal(getDocument(message.getPayload().getContent()));
	}

	public IMessage convert(WorkflowMessage workflowMessage) throws Exception {
		
		Document result = Marshaller.newMarshaller().marshal( workflowMessage );
		Transformer tf = TransformerFactory.newInstance().newTransformer();
	    StringWriter sw = new StringWriter();
	    // A Transformer created without a stylesheet copies the DOM unchanged, so this writes the
	    // element out as XML text.
	    tf.transform(new DOMSource(result.getDocumentElement()), new StreamResult(sw));
		return new MessageImpl(new StringPayload(sw.getBuffer().toString()));
	}

	
	/**
	 * Parses the given XML string into a namespace-aware DOM document.
	 */
	private Document getDocument(String payload) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		// External general and parameter entities and external DTD loading are turned off, and
		// entity references are left unexpanded, so parsing reads only the given string; if the
		// parser does not support one of these features, setFeature throws and the conversion
		// fails.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		InputSource is = new org.xml.sax.InputSource(new StringReader(payload));
		return builder.parse(is);
	}
	
	public IAdaptorResponse transform(WorkflowMessage message) throws AdaptorException
	{
		logger.debug("Inside transform()");
		Marshaller m = Marshaller.newMarshaller();
		Document responseDoc;
		StringWriter sw = new StringWriter();

		try {
			responseDoc = m.marshal(message);
			Transformer t = TransformerFactory
					.newInstance().newTransformer();
			t.transform(new DOMSource(responseDoc.getDocumentElement()),
					new StreamResult(sw));
		} catch (MarshalException e1) {
			// Marshalling, serializing and factory-configuration failures are logged and rethrown
			// as AdaptorException; the factory failure is an Error rather than an Exception, so it
			// needs its own catch.
			logger.error(e1);
			throw new AdaptorException(e1);
		} catch (TransformerException e2) {
			logger.error(e2);
			throw new AdaptorException(e2);
		} catch (TransformerFactoryConfigurationError e3) {
			logger.error(e3);
			throw new AdaptorException(e3);
		}
		
		// The same buffer is read twice, once for the log line and once for the returned payload.
		logger.debug("response[" + new StringPayload(sw.getBuffer().toString()) + "]");
		return new AdaptorResponseImpl(new MessageImpl(new StringPayload(sw.getBuffer().toString())));
	}
}
