/*
 * Polls the RGB server over XML-RPC until a package reports a stream URL together with a stopped
 * admin state, then reports the stream name and a transcode state. execute calls
 * initiateShowPackaging repeatedly, sleeping rgbLoopDelay seconds between attempts, then sleeps a
 * further rgbDelay seconds before returning. Each poll writes streamUrl and adminState, and
 * fillParametersInAckMessage reads them afterwards. errorMessage is set only when polling fails,
 * and it feeds the negative acknowledgement.
 */
package com.ericsson.workflow.device.rgb.command;

import com.ericsson.ps.workflow.adaptor.command.AbstractAdaptorCommand;
import com.ericsson.ps.workflow.adaptor.command.PSAdaptorException;
import com.ericsson.workflow.device.rgb.util.MapUtils;
import com.ericsson.workflow.device.rgb.util.ShowPackageVO;
import com.sysavio.workflow.message.WorkflowMessage;

import java.net.URL;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

public class ShowPackageCommand extends AbstractAdaptorCommand {

	private static Logger logger = Logger.getLogger(ShowPackageCommand.class);
	private ShowPackageVO showPackageVO;
	private String url;
	private Vector<Object> params = new Vector<Object>();
	private String streamUrl;
	private String errorMessage;
	/**
	 * Starts empty, so an ack built before any poll reports the failed transcode state.
	 */
	private String adminState = new String();
	private String rgbDelay;
	private String rgbLoopDelay;
	/**
	 * Used by delayRGB when a delay string is null or empty: 20000 ms, i.e. 20 seconds.
	 */
	private static final long DEFAULT_DELAY_MILLISS_SEC = 20000;

	public ShowPackageCommand(final String url, final ShowPackageVO showPackageVO) {
		super(url);

		this.url = url;
		this.showPackageVO = showPackageVO;
	}

	public void execute() throws PSAdaptorException {
		logger.debug("Inside :: " + ShowPackageCommand.class.getName());
		rgbLoopDelay = showPackageVO.getRgbLoopDelay();
		try {
			// The loop has no attempt limit: it ends only when a poll returns a non-empty stream
			// URL or when a poll or a delay throws. An interrupted sleep is logged and polling
			// continues.
			while (initiateShowPackaging().isEmpty()) {
				try {
					logger.debug(" Success message NOT received. Adapter is currently delayed for " + rgbLoopDelay
							+ " seconds before re-attempting a status check");
					delayRGB(rgbLoopDelay);

				} catch (InterruptedException e) {
					logger.warn(e.getMessage(), e);

				}

			}
		} catch (Exception e) {

			errorMessage = "Error while Show Package task to RGB Adapter";
			logger.fatal(errorMessage, e);
			throw new PSAdaptorException(errorMessage, e);
		}

		if (streamUrl != "") {
			// After success, waits a further rgbDelay seconds. A non-numeric value here throws
			// NumberFormatException out of execute, since only InterruptedException is caught at
			// this point.
			rgbDelay = showPackageVO.getRgbDelay();
			try {
				logger.debug("\tSuccess message received from RGB. Preparing to remove the package. "
						+ "Adapter is currently delayed for " + rgbDelay + " seconds.");
				delayRGB(rgbDelay);

			} catch (InterruptedException e) {
				logger.warn(e.getMessage(), e);

			}
		}
	}

	private void delayRGB(final String delay) throws InterruptedException {
		logger.debug("RGB Adapter is Currently Delayed for " + delay + " seconds");

		long resultdelay = DEFAULT_DELAY_MILLISS_SEC;

		if (delay != null && !delay.isEmpty()) {
			// The delay is given in seconds, so "15" sleeps 15000 ms. The string is not trimmed
			// here.
			resultdelay = Long.valueOf(delay) * 1000;
		}
		Thread.sleep(resultdelay);
	}

	private XmlRpcClient buildRPCClient() throws Exception {
		logger.debug("Method :: buildRPCClient");
		XmlRpcClient client = new XmlRpcClient();
		XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
		config.setConnectionTimeout(Integer.parseInt(showPackageVO.getTimeOut()));
		config.setServerURL(new URL(url));
		client.setConfig(config);
		logger.debug("buildRPCClient for the url [" + url + "]:" + client);
		return client;
	}

	private Vector<Object> getParams() throws Exception {
		logger.debug("Method :: ShowPackageCommand.getParams");

		// Constructing the parameters
		params.clear();
		params.add(showPackageVO.getUserName());
		params.add(showPackageVO.getPassWord());
		params.add(showPackageVO.getPackageId());
		params.add(showPackageVO.getDisplay());

		return params;
	}

	public String initiateShowPackaging() throws Exception {
		logger.debug("Method :: initiateShowPackaging(" + url + ")");
		Object[] pkgs;
		Object rsp;
		// Construct & instantiate the RPC client.
		XmlRpcClient client = buildRPCClient();

		Vector<Object> params = getParams();
		logger.debug("Input params to RGB configuration.package.show: packageId=" + showPackageVO.getPackageId()
				+ ", display=" + showPackageVO.getDisplay());

		// Reset on every poll, so a URL found by an earlier attempt cannot end the loop.
		streamUrl = "";
		rsp = client.execute("configuration.package.show", params);
		if (rsp != null) {
			// Expects the reply to be an array whose first element is a map. A non-array reply or
			// an empty array throws, which execute wraps in PSAdaptorException.
			pkgs = (Object[]) rsp;
			if (pkgs[0] instanceof Map<?, ?>) {
				@SuppressWarnings("unchecked")
				Map<String, Object> pkgMap = (Map<String, Object>) pkgs[0];
				Object outObj = MapUtils.getValueByPartialKey(pkgMap, "outputStream");
				if (outObj != null && outObj instanceof Object[]) {
					Object[] outputUris = (Object[]) outObj;
					// Only the first output stream entry is used.
					if (outputUris.length > 0 && outputUris[0] != null) {
						streamUrl = outputUris[0].toString();
						logger.info("streamUrl: " + streamUrl);
					}
				}
				adminState = (String) MapUtils.getValueByPartialKey(pkgMap, "adminState");
				 // The URL counts only when adminState contains "stopped". An empty or other state
				 // clears it so the caller polls again, while a null state leaves a found URL in
				 // place.
				 if (adminState != null && (adminState.isEmpty()||!adminState.contains("stopped")))
				 {
					 streamUrl = "";
				 }
			}
		}

		return streamUrl;
	}

	@Override
	public void fillParametersInAckMessage(final WorkflowMessage responseMessage) {
		super.fillParametersInAckMessage(responseMessage);
		if (streamUrl != null) {
			// Keeps only the text after the last slash, so a/b/c.m3u8 gives c.m3u8. With no slash,
			// lastIndexOf gives -1 and begin is 0, so the whole string is kept.
			int begin = streamUrl.lastIndexOf("/") + 1;
			responseMessage.putValue("outputStream", streamUrl.substring(begin));
		}

		String transcodeState = null;
		// The transcode state depends on adminState alone, not on whether a stream URL was found.
		if (adminState != null && adminState.contains("stopped"))
			transcodeState = "Succeded";
		else
			transcodeState = "Failed";

		responseMessage.putValue("transcodeState", transcodeState);
	}

	public void fillParametersInNackMessage(final WorkflowMessage responseMessage) {
		super.fillParametersInNackMessage(responseMessage);
		responseMessage.putValue("error-message", errorMessage);
	}

}
