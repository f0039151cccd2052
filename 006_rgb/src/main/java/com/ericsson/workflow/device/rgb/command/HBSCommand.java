/*
 * Heartbeat probe for the RGB server. execute() sends one XML-RPC call, system.methodHelp, to the
 * command's URL and counts any reply as alive. Any exception while building the client or making
 * the call is logged and rethrown as PSAdaptorException, which is how the framework learns the
 * server is unreachable.
 */
package com.ericsson.workflow.device.rgb.command;

import com.ericsson.ps.workflow.adaptor.command.AbstractAdaptorCommand;
import com.ericsson.ps.workflow.adaptor.command.PSAdaptorException;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

public class HBSCommand extends AbstractAdaptorCommand {

	private static Logger logger = Logger.getLogger(HBSCommand.class);

	public HBSCommand(String url) {
		super(url);
		logger.debug("Inside :: " + HBSCommand.class.getName());
	}

	public void execute() throws PSAdaptorException {
		try {
			String response = getHBSResponse();
			logger.debug("RGB Adapter HeartBeat Response is:" + response);
		} catch (Exception e) {
			String errorMessage = "Error while getting RGB Adapter HeartBeat Response";
			logger.fatal(errorMessage, e);
			throw new PSAdaptorException(errorMessage, e);
		}

	}

	/**
	 * Sends a heartbeat request to the RGB server.
	 * 
	 * @return returns response String "success"
	 * @throws Exception
	 */

	public String getHBSResponse() throws Exception {

		// The reply is discarded, so "success" is returned whenever the call completes without
		// throwing.
		String response = "success";
		logger.debug("Method :: getHBSResponse(" + this.url + ")");

		// Sent as the single argument of system.methodHelp, naming the method whose help text is
		// requested.
		final Object[] param = new Object[] { "system.listMethods" };
		setHostNameVerifier();
		final XmlRpcClient rpcClient = buildRPCClient();
		rpcClient.execute("system.methodHelp", param);
		return response;
	}

	private XmlRpcClient buildRPCClient() throws Exception {

		logger.debug("Method :: buildRPCClient...");
		final XmlRpcClient rpcClient = new XmlRpcClient();
		final XmlRpcClientConfigImpl clientConfig = new XmlRpcClientConfigImpl();
		// No connection timeout is configured here, unlike the package commands, so the client
		// library's default applies.
		clientConfig.setServerURL(new URL(this.url));
		rpcClient.setConfig(clientConfig);
		logger.debug("HBSResponse for the url [" + this.url + "]:" + rpcClient);
		return rpcClient;

	}

	/**
	 * Only logs the JVM-wide default HTTPS host name verifier and leaves it unchanged.
	 */
	private static void setHostNameVerifier() {

		logger.debug("Method :: setHostNameVerifier...");
		logger.debug("Using host name verifier: "
				+ HttpsURLConnection.getDefaultHostnameVerifier());
	}

}
