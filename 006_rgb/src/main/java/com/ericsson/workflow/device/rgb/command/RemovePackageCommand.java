/*
 * Sends a remove request for one package to the RGB server over XML-RPC and keeps the server's
 * string reply for the acknowledgement message. execute calls initiateRemovePackaging, which
 * builds a client from the URL and timeout, assembles positional parameters from the value object
 * and calls configuration.package.remove. Any exception sets errorMessage and is wrapped in
 * PSAdaptorException, and the negative acknowledgement then reports that message.
 */
package com.ericsson.workflow.device.rgb.command;

import com.ericsson.ps.workflow.adaptor.command.AbstractAdaptorCommand;
import com.ericsson.ps.workflow.adaptor.command.PSAdaptorException;
import com.ericsson.workflow.device.rgb.util.RemovePackageVO;
import com.sysavio.workflow.message.WorkflowMessage;

import java.net.URL;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

public class RemovePackageCommand extends AbstractAdaptorCommand {

	private static Logger logger = Logger.getLogger(RemovePackageCommand.class);
	private RemovePackageVO removePackageVO;
	private String url;
	private Vector<Object> params = new Vector<Object>();
	private String packageRemoveResponse;
	private String errorMessage;

	public RemovePackageCommand(final String url, final RemovePackageVO removePackageVO) {
		super(url);

		logger.debug("Inside :: " + RemovePackageCommand.class.getName());
		this.url = url;
		this.removePackageVO = removePackageVO;
	}

	public void execute() throws PSAdaptorException {

		try {
			packageRemoveResponse = initiateRemovePackaging();
		} catch (Exception e) {
			errorMessage = "Error while Remove Package task to RGB Adapter";
			logger.fatal(errorMessage, e);
			throw new PSAdaptorException(errorMessage, e);
		}
	}

	private XmlRpcClient buildRPCClient() throws Exception {
		logger.debug("Method :: buildRPCClient...");
		XmlRpcClient client = new XmlRpcClient();
		XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
		// The timeout string is parsed as an integer connection timeout. Null or non-numeric text
		// throws here, and execute turns that into PSAdaptorException.
		config.setConnectionTimeout(Integer.parseInt(removePackageVO.getTimeOut()));
		config.setServerURL(new URL(url));
		client.setConfig(config);
		logger.debug("buildRPCClient for the url [" + url + "]:" + client);
		return client;
	}

	private Vector<Object> getParams() throws Exception {
		logger.debug("Method :: RemovePackageCommand.getParams");

		// Constructing the parameters
		params.clear();
		params.add(removePackageVO.getUserName());
		params.add(removePackageVO.getPassWord());
		params.add(removePackageVO.getPackageId());

		return params;
	}

	public String initiateRemovePackaging() throws Exception {
		logger.debug("Method - initiateRemovePackaging(" + url + ")");
		Object output = null;

		// Construct & instantiate the RPC client.
		XmlRpcClient client = buildRPCClient();

		Vector<Object> params = getParams();
		logger.debug("Input params to RGB configuration.package.remove: packageId=" + removePackageVO.getPackageId());

		// Initiate RGB Remove task with the server on URL.
		output = client.execute("configuration.package.remove", params);

		// A reply that is null or not a String leaves packageRemoveResponse unchanged, so on a
		// first run the ack then carries null.
		if (output != null && output instanceof String) {

			packageRemoveResponse = output.toString();
		}

		return packageRemoveResponse;
	}

	@Override
	public void fillParametersInAckMessage(final WorkflowMessage responseMessage) {
		super.fillParametersInAckMessage(responseMessage);
		responseMessage.putValue("removeResponse", packageRemoveResponse);
	}

	public void fillParametersInNackMessage(final WorkflowMessage responseMessage) {
		super.fillParametersInNackMessage(responseMessage);
		responseMessage.putValue("error-message", errorMessage);
	}
}
