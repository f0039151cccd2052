/*
 * Adds a package on a remote server over XML-RPC and reports the outcome in workflow ack and nack
 * messages. The constructor takes the server URL and a value object holding every argument.
 * execute builds a client, sends the 42 arguments in a fixed order as configuration.package.add,
 * and stores the returned package ID. An error saying the name is already in use counts as
 * success, with packageExist set and the ID left at -1. Any other error fills errorMessage and
 * raises PSAdaptorException, and the fill methods copy this state into the response.
 */
package com.ericsson.workflow.device.rgb.command;

import com.ericsson.ps.workflow.adaptor.command.AbstractAdaptorCommand;
import com.ericsson.ps.workflow.adaptor.command.PSAdaptorException;
import com.ericsson.workflow.device.rgb.util.AddPackageCommandVO;
import com.ericsson.workflow.device.rgb.util.MapUtils;
import com.sysavio.workflow.message.WorkflowMessage;

import java.net.URL;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

public class AddPackageCommand extends AbstractAdaptorCommand {
	private static Logger logger = Logger.getLogger(AddPackageCommand.class);
	/**
	 * ID kept when none comes back: before execute, in the already-in-use case, or when the reply
	 * is not a map.
	 */
	private static final Integer PACKAGE_ID_INVALIDA = -1;
	private AddPackageCommandVO addPackageCommandVO;
	
	private String url;
	private Vector<Object> params = new Vector<Object>();

	private Integer packageId;
	private String errorMessage;
	/**
	 * Set true only by the already-in-use branch of execute. It is sent in the ack as the string
	 * true or false.
	 */
	private Boolean packageExist;

	public AddPackageCommand(String url, AddPackageCommandVO addPackageCommandVO) {
		super(url);
		logger.debug("Inside ::"+AddPackageCommand.class.getName());
		this.url = url;
		this.addPackageCommandVO = addPackageCommandVO;
		this.packageId = PACKAGE_ID_INVALIDA;
		this.packageExist = Boolean.FALSE;

	}

	public void execute() throws PSAdaptorException {
		try {
			packageId = initiateAddPackaging();
		} catch (Exception exception) {
			// Check if it was XmlRpcException, if yes, check what message we got
			if( (exception instanceof XmlRpcException)&&
				(exception.getMessage().contains("already in use")) ) {

				// A name clash means the package already exists on the server. The command still
				// succeeds, and the ack reports packageExist=true with the ID at -1.
				logger.debug("XmlRpcException :: "+exception.getMessage());
				packageId=PACKAGE_ID_INVALIDA;
				packageExist = Boolean.TRUE;
			}
			else {
				// Something else happened, error
				errorMessage = "Error while Adding Package task to RGB Adapter "+exception.getMessage();
				// Every other failure ends here, including a bad timeout or URL in buildRPCClient.
				// The text is kept for the nack message.
				logger.fatal(errorMessage, exception);
				throw new PSAdaptorException(errorMessage, exception);
			}
		}
	}

	private XmlRpcClient buildRPCClient() throws Exception {
		logger.debug("Method ::BuildRPCClient ");
		XmlRpcClient client = new XmlRpcClient();
		XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
		// The timeout arrives as a string. A non-numeric value throws NumberFormatException before
		// any connection, and execute reports it as a general failure.
		config.setConnectionTimeout(Integer.parseInt(addPackageCommandVO.getTimeOut()));
		config.setServerURL(new URL(url));
		client.setConfig(config);

		logger.debug("buildRPCClient for the url [" + url + "]:" + client);
		return client;
	}

	private Vector<Object> getParams() throws Exception {
		logger.debug("Method ::AddPackageCommand.getParams");
		// The arguments are positional, so the server reads them by index and this order must not
		// change. The password must stay second, at index 1, because initiateAddPackaging masks
		// that slot when logging.
		params.add(addPackageCommandVO.getUserName());
		params.add(addPackageCommandVO.getPassWord());
		params.add(addPackageCommandVO.getName());
		params.add(addPackageCommandVO.getPackageType());
		params.add(addPackageCommandVO.getPackageMode());
		params.add(addPackageCommandVO.getDuration());
		params.add(addPackageCommandVO.getStartTime());
		params.add(addPackageCommandVO.getEndTime());
		params.add(addPackageCommandVO.getSegmentMode());
		params.add(addPackageCommandVO.getSegmentDuration());
		params.add(addPackageCommandVO.getSegmentLifeSpan());
		params.add(addPackageCommandVO.getRedundancyMode());
		params.add(addPackageCommandVO.getRedundancyPeer());
		params.add(addPackageCommandVO.getInputType());
		params.add(addPackageCommandVO.getInputId());
		params.add(addPackageCommandVO.getInfileName());
		params.add(addPackageCommandVO.getAudioMap());
		params.add(addPackageCommandVO.getSubDirectory());
		params.add(addPackageCommandVO.getOutContent1());
		params.add(addPackageCommandVO.getOutputType1());
		params.add(addPackageCommandVO.getOutputID1());
		params.add(addPackageCommandVO.getOutContent2());
		params.add(addPackageCommandVO.getOutputType2());
		params.add(addPackageCommandVO.getOutputID2());
		params.add(addPackageCommandVO.getOutContent3());
		params.add(addPackageCommandVO.getOutputType3());
		params.add(addPackageCommandVO.getOutputID3());
		params.add(addPackageCommandVO.getSyncErrorRestart());
		params.add(addPackageCommandVO.getThumbnail());
		params.add(addPackageCommandVO.getEnableLinearTTML());
		params.add(addPackageCommandVO.getKeyServerVendor());
		params.add(addPackageCommandVO.getContentID());
		params.add(addPackageCommandVO.getContentIDType());
		params.add(addPackageCommandVO.getPolicyID());
		params.add(addPackageCommandVO.getKeyRotation());
		params.add(addPackageCommandVO.getKeyResourceId());
		params.add(addPackageCommandVO.getKeyDeletePolicy());
		params.add(addPackageCommandVO.getContentName());
		params.add(addPackageCommandVO.getContentDescription());
		params.add(addPackageCommandVO.getSubContentType());
		params.add(addPackageCommandVO.getPolicyGroupId());
		params.add(addPackageCommandVO.getEncryptionIV());
		return params;
	}
	public Integer initiateAddPackaging() throws Exception {
		logger.debug("Method :: initiateTranscoding(" + url + ")");
		XmlRpcClient client = buildRPCClient();
		Vector<Object> params = this.getParams();
		// Mask the password before logging the parameters
		Vector<Object> loggedParams = new Vector<Object>(params);
		// Masking a copy leaves the real password in params, which is what gets sent below.
		loggedParams.set(1, "****");
		logger.debug("RGB Parameters ::"+loggedParams);
		Object output = client.execute("configuration.package.add", params);
		// A reply that is not a map leaves packageId as it was, normally -1 from the constructor.
		// The looked-up value is cast to Integer, so a value of another type throws
		// ClassCastException.
		if(output instanceof Map) {
			Map<String, Object> map = (Map<String, Object>) output;
			packageId = (Integer) MapUtils.getValueByPartialKey(map, "packageID");
		}
		logger.debug("PackageId ::"+packageId);
		return packageId;
	}
	@Override
	public void fillParametersInAckMessage(WorkflowMessage responseMessage) {
		super.fillParametersInAckMessage(responseMessage);
		// The cast lookup result may be null, so the ID is added only when present. The -1 value
		// is still sent.
		if(packageId!=null) {
			responseMessage.putValue("packageID", packageId.toString());
		}
		responseMessage.putValue("packageExist", packageExist.toString());
	}
	public void fillParametersInNackMessage(WorkflowMessage responseMessage) {
		super.fillParametersInNackMessage(responseMessage);
		// errorMessage is set only on the failure path of execute.
		responseMessage.putValue("error-message", errorMessage);
	}
}
