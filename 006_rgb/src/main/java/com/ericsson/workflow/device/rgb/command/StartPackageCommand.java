/*
 * Starts one package on a remote XML-RPC server and carries the result into workflow reply
 * messages. execute runs initiateStartPackaging, which builds a client from the URL and the
 * StartPackageVO timeout, fills the positional arguments and calls PACKAGE_START_METHOD. A String
 * reply is kept in packageStartResponse for the ack message. Any exception becomes errorMessage,
 * is logged and is rethrown as PSAdaptorException, and the nack message reads that field later.
 * Both fill methods read what execute left behind, so they belong after it.
 */
package com.ericsson.workflow.device.rgb.command;

import com.ericsson.ps.workflow.adaptor.command.AbstractAdaptorCommand;
import com.ericsson.ps.workflow.adaptor.command.PSAdaptorException;
import com.ericsson.workflow.device.rgb.util.RGBConstants;
import com.ericsson.workflow.device.rgb.util.StartPackageVO;
import com.sysavio.workflow.message.WorkflowMessage;

import java.net.URL;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

public class StartPackageCommand extends AbstractAdaptorCommand {

	private static Logger logger = Logger.getLogger( StartPackageCommand.class );

	private StartPackageVO startPackageVO;

	private String url;

	/**
	 * Filled in the order user name, password, package id. XML-RPC arguments are positional, so
	 * that order is the call signature. Each getParams call clears it first.
	 */
	private Vector<Object> params = new Vector<Object>();

	/**
	 * Null until the server returns a String; the ack message copies it as it is, null included.
	 */
	private String packageStartResponse;

	/**
	 * Written only by the catch block in execute.
	 */
	private String errorMessage;

	public StartPackageCommand(String url, StartPackageVO startPackageVO) {
		super(url);
		this.url = url;
		this.startPackageVO = startPackageVO;
	}

	public void execute() throws PSAdaptorException {
		logger.debug("Inside :: " + StartPackageCommand.class.getName());
		try{
			packageStartResponse =  initiateStartPackaging();

		}catch (Exception e) {
			String message = e.getMessage();
			// An exception with a null or empty message still gets a fixed text, so a failed call
			// never leaves errorMessage null.
			if ((message == null) || (message.isEmpty())) {
				errorMessage = "Error while Start Package task to RGB Adapter";
			}else{
				errorMessage = message;
			}

			logger.fatal(errorMessage, e);
			throw new PSAdaptorException(errorMessage, e);
		}

	}



	private XmlRpcClient buildRPCClient() throws Exception{
		logger.debug("Method :: buildRPCClient...");
		XmlRpcClient client = new XmlRpcClient();

		XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
		// Integer.parseInt throws NumberFormatException on a null or non-numeric timeout, and
		// execute catches it like any other failure. Apache XML-RPC reads this value as
		// milliseconds, so "30000" allows 30 seconds to connect.
		config.setConnectionTimeout(Integer.parseInt(startPackageVO.getTimeOut()));
		config.setServerURL(new URL(url));
		client.setConfig(config);
		logger.debug("buildRPCClient for the url [" + url + "]:" + client);
		return client;
	}



	private Vector<Object> getParams() throws Exception {
		logger.debug("Method :: Creating Parameters");
		// The vector is a reused field, so clearing it first keeps a second call from sending six
		// arguments.
		params.clear();
		params.add(startPackageVO.getUserName());
		params.add(startPackageVO.getPassWord());
		params.add(startPackageVO.getPackageId());
		return params;
	}



	public String initiateStartPackaging() throws Exception {
		logger.debug("Method - initiateStartPackaging(" + url + ")");
		Object output = null;
		XmlRpcClient client = buildRPCClient();
		Vector<Object> params = getParams();
		// params carry the password, so only the package id is logged
		logger.debug("Input params to RGB " + RGBConstants.PACKAGE_START_METHOD + ": packageId=" + startPackageVO.getPackageId());
		output = client.execute(RGBConstants.PACKAGE_START_METHOD,params);
		// The instanceof test already excludes null. A reply of any other type, such as a struct,
		// leaves packageStartResponse unchanged.
		if ((output != null) && (output instanceof String)){
			packageStartResponse =  output.toString();
		}

		return packageStartResponse;
	}

	@Override
	public void fillParametersInAckMessage(WorkflowMessage responseMessage) {
		super.fillParametersInAckMessage(responseMessage);
		responseMessage.putValue(RGBConstants.RGB_START_RESPONSE, packageStartResponse);

	}



	public void fillParametersInNackMessage(WorkflowMessage responseMessage ) {
		super.fillParametersInNackMessage(responseMessage);
		responseMessage.putValue("error-message", errorMessage);

	}


}
