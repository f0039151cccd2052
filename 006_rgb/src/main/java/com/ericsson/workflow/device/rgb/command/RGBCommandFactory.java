/*
 * Turns an incoming workflow message into one of five XML-RPC command objects for the RGB device.
 * getCommand picks a builder by the message identifier. Each builder merges values from the
 * message with trimmed adapter properties into a value object, then wraps that object with the
 * target URL in a command. In every builder the credentials and the timeout come from adapter
 * properties, while package names and ids come from the message. All builders write into the same
 * instance fields, and each builder assigns every field it uses before reading it. Numeric values
 * go through Integer.parseInt, so a missing or non-numeric value throws NumberFormatException out
 * of getCommand.
 */
package com.ericsson.workflow.device.rgb.command;

import com.ericsson.ps.workflow.adaptor.AbstractPSAdaptor;
import com.ericsson.ps.workflow.adaptor.command.AbstractAdaptorCommandFactory;
import com.ericsson.ps.workflow.adaptor.command.IAdaptorCommand;
import com.ericsson.workflow.device.rgb.util.AddPackageCommandVO;
import com.ericsson.workflow.device.rgb.util.GetPackageIDVO;
import com.ericsson.workflow.device.rgb.util.RemovePackageVO;
import com.ericsson.workflow.device.rgb.util.ShowPackageVO;
import com.ericsson.workflow.device.rgb.util.StartPackageVO;
import com.sysavio.workflow.adaptor.AdaptorException;
import com.sysavio.workflow.adaptor.conf.IAdaptorConfiguration;
import com.sysavio.workflow.message.WorkflowMessage;

import org.apache.log4j.Logger;

public class RGBCommandFactory extends AbstractAdaptorCommandFactory {

	public final static Logger logger = Logger.getLogger(RGBCommandFactory.class);

	private IAdaptorConfiguration config;
	private String userName;
	private String password;

	private String packageName;
	private Integer packageType;
	private Integer packageMode;
	private Integer duration;

	private Integer segmentMode;
	private Integer segmentDuration;
	private Integer segmentLifeSpan;
	private Integer inputType;
	private Integer inputId;
	private String infileName;
	private String audioMap;

	private Integer outContent1;
	private Integer outputType1;
	private Integer outputID1;

	private Integer outContent2;
	private Integer outputType2;
	private Integer outputID2;

	private Integer outContent3;
	private Integer outputType3;
	private Integer outputID3;

	private Integer syncErrorRestart;
	private Integer thumbnail;
	private Integer keyServerVendor;
	private String contentId;
	private Integer contentIdType;
	private String policyID;
	private Integer keyRotation;
	private Integer keyResourceId;
	private Integer keyDeletePolicy;
	private String contentName;
	private String contentDescription;
	private String subContentType;
	private Integer policyGroupId;
	private String rgbDelay;
	private String rgbLoopDelay;
	private Integer packageId;
	private Integer display;

	public RGBCommandFactory(AbstractPSAdaptor adaptor) {
		super(adaptor);
		logger.debug("Inside ::" + RGBCommandFactory.class.getName());
		this.config = adaptor.getConfiguration();
	}

	/**
	 * Trims surrounding whitespace from every property so that a value such as " 30 " parses as 30
	 * in the builders. A missing property stays null, which Integer.parseInt then rejects with
	 * NumberFormatException.
	 */
	@Override
	public String getAdaptorProperty(final String key) {

		String value = super.getAdaptorProperty(key);
		if (value != null) {
			value = value.trim();
		}
		return value;
	}

	/**
	 * Dispatches on the exact message identifier string. An identifier that matches none of the
	 * five known values yields null rather than an exception, and a null identifier throws
	 * NullPointerException from equals.
	 */
	public IAdaptorCommand getCommand(String url, String messageUID, WorkflowMessage message) throws AdaptorException {
		if (messageUID.equals("01RP01")) {
			logger.debug("Inside :: ADD " + messageUID);
			return createAddPackageCommand(url, message);
		} else if (messageUID.equals("01RP02")) {
			return createStartPackageCommand(url, message);
		} else if (messageUID.equals("01RP03")) {
			return createShowPackageCommand(url, message);
		} else if (messageUID.equals("01RP04")) {
			return createRemovePackageCommand(url, message);
		} else if (messageUID.equals("01RP05")) {
			logger.debug("Inside :: get package ID " + messageUID);
			return createGetPackageIDCommand(url, message);
		}
		return null;
	}

	/**
	 * Builds the lookup-by-name command. The package name is taken from the message as is, with no
	 * trimming or null check, alongside the credentials and the timeout string from properties.
	 */
	private IAdaptorCommand createGetPackageIDCommand(String url, WorkflowMessage message) {
		logger.debug("Method :: createGetPackageIDCommand");
		userName = getAdaptorProperty("RGB.userName");
		password = getAdaptorProperty("RGB.password");

		packageName = message.getValue("packageName");
		logger.debug("Method :: createGetPackageIDCommand::packageName" + packageName);

		GetPackageIDVO getPackageIDVO = new GetPackageIDVO();
		getPackageIDVO.setUserName(userName);
		getPackageIDVO.setPassWord(password);
		getPackageIDVO.setPackageName(packageName);
		getPackageIDVO.setTimeout(getAdaptorProperty("RGB.timeout"));

		return new GetPackageIDCommand(url, getPackageIDVO);
	}

	/**
	 * Builds the add command from three kinds of input. Some message values are mandatory and must
	 * be numeric: duration, inputID, outputID1 and packageType. Some message values are optional
	 * and fall back to adapter properties. The rest are read only from adapter properties. Output
	 * slot 1 takes its id from the message, while slots 2 and 3 take all their values from
	 * properties.
	 */
	private IAdaptorCommand createAddPackageCommand(String url, WorkflowMessage message) {
		logger.debug("Method :: createAddPackageCommand");

		// WORKFLOW VALUES
		audioMap = message.getValue("audioMap");
		duration = Integer.parseInt(message.getValue("duration"));
		infileName = message.getValue("inFileName");
		inputId = Integer.parseInt(message.getValue("inputID"));
		outputID1 = Integer.parseInt(message.getValue("outputID1"));
		packageName = message.getValue("packageName");
		packageType = Integer.parseInt(message.getValue("packageType"));
		contentId = message.getValue("contentId");
		// A missing contentId becomes the empty string, so the isEmpty check further down and
		// setContentID never see null.
		if(contentId == null){
			contentId = "";
		}
		
		String segMode = message.getValue("segmentMode");
		String segDuration = message.getValue("segmentDuration");
		// Segment mode and duration prefer the message value and fall back to the property when it
		// is null or empty. For example, segmentMode "" with RGB.add.segmentMode " 4 " gives 4
		// after trimming.
		if(segMode!= null && !segMode.isEmpty()){
			segmentMode = Integer.parseInt(segMode);
		}
		else{
			segmentMode = Integer.parseInt(getAdaptorProperty("RGB.add.segmentMode"));
		}
		
		if(segDuration!= null && !segDuration.isEmpty()){
		segmentDuration = Integer.parseInt(segDuration);
		}
		else{
			segmentDuration = Integer.parseInt(getAdaptorProperty("RGB.add.segmentDuration"));
		}
		
		logger.debug("infileName ::" + infileName);

		// RGB CONFIG VALUES
		userName = getAdaptorProperty("RGB.userName");
		password = getAdaptorProperty("RGB.password");
		
		packageMode = Integer.parseInt(getAdaptorProperty("RGB.add.packageMode"));
		
		segmentLifeSpan = Integer.parseInt(getAdaptorProperty("RGB.add.segmentLifeSpan"));
		inputType = Integer.parseInt(getAdaptorProperty("RGB.add.inputType"));

		outContent1 = Integer.parseInt(getAdaptorProperty("RGB.add.outContent1"));
		outputType1 = Integer.parseInt(getAdaptorProperty("RGB.add.outputType1"));

		outContent2 = Integer.parseInt(getAdaptorProperty("RGB.add.outContent2"));
		outputType2 = Integer.parseInt(getAdaptorProperty("RGB.add.outputType2"));
		outputID2 = Integer.parseInt(getAdaptorProperty("RGB.add.outputID2"));

		outContent3 = Integer.parseInt(getAdaptorProperty("RGB.add.outContent3"));
		outputType3 = Integer.parseInt(getAdaptorProperty("RGB.add.outputType3"));
		outputID3 = Integer.parseInt(getAdaptorProperty("RGB.add.outputID3"));

		syncErrorRestart = Integer.parseInt(getAdaptorProperty("RGB.add.syncErrorRestart"));
		thumbnail = Integer.parseInt(getAdaptorProperty("RGB.add.thumbnail"));

		// Without a content id, the key server vendor is forced to 0 and RGB.add.keyServerVendor
		// is not read at all. That property therefore only has to be numeric when the message
		// carries a contentId.
		if (contentId.isEmpty()) {
			keyServerVendor = 0;
		} else {
			keyServerVendor = Integer.parseInt(getAdaptorProperty("RGB.add.keyServerVendor"));
		}

		contentIdType = Integer.parseInt(getAdaptorProperty("RGB.add.contentIdType"));
		policyID = getAdaptorProperty("RGB.add.policyId");

		keyRotation = Integer.parseInt(getAdaptorProperty("RGB.add.keyRotation"));
		keyResourceId = Integer.parseInt(getAdaptorProperty("RGB.add.keyResourceId"));
		keyDeletePolicy = Integer.parseInt(getAdaptorProperty("RGB.add.keyDeletePolicy"));

		contentName = getAdaptorProperty("RGB.add.contentName");
		contentDescription = getAdaptorProperty("RGB.add.contentDescription");
		subContentType = getAdaptorProperty("RGB.add.subContentType");
		
		String pGroupId = getAdaptorProperty("RGB.add.policyGroupId");
		// Unlike most properties here, policyGroupId is optional: null or empty gives 0 instead of
		// a parse failure.
		if(pGroupId!= null && !pGroupId.isEmpty()){
		policyGroupId = Integer.parseInt(pGroupId);
		}
		else{
			policyGroupId = 0;
		}

		// The value object carries every collected value to the add command; the timeout is still
		// passed as a string at this point.
		AddPackageCommandVO addPackageCommandVO = new AddPackageCommandVO();
		addPackageCommandVO.setUserName(userName);
		addPackageCommandVO.setPassWord(password);
		addPackageCommandVO.setName(packageName);
		addPackageCommandVO.setPackageType(packageType);
		addPackageCommandVO.setPackageMode(packageMode);
		addPackageCommandVO.setDuration(duration);
		addPackageCommandVO.setSegmentMode(segmentMode);
		addPackageCommandVO.setSegmentDuration(segmentDuration);
		addPackageCommandVO.setSegmentLifeSpan(segmentLifeSpan);
		addPackageCommandVO.setInputType(inputType);
		addPackageCommandVO.setInputId(inputId);
		addPackageCommandVO.setInfileName(infileName);
		addPackageCommandVO.setAudioMap(audioMap);
		addPackageCommandVO.setOutContent1(outContent1);

		addPackageCommandVO.setOutputType1(outputType1);
		addPackageCommandVO.setOutputID1(outputID1);
		addPackageCommandVO.setOutContent2(outContent2);
		addPackageCommandVO.setOutputType2(outputType2);
		addPackageCommandVO.setOutputID2(outputID2);

		addPackageCommandVO.setOutContent3(outContent3);
		addPackageCommandVO.setOutputType3(outputType3);
		addPackageCommandVO.setOutputID3(outputID3);

		addPackageCommandVO.setSyncErrorRestart(syncErrorRestart);
		addPackageCommandVO.setThumbnail(thumbnail);

		addPackageCommandVO.setKeyServerVendor(keyServerVendor);
		addPackageCommandVO.setContentID(contentId);
		addPackageCommandVO.setContentIDType(contentIdType);
		addPackageCommandVO.setPolicyID(policyID);

		addPackageCommandVO.setKeyRotation(keyRotation);
		addPackageCommandVO.setKeyResourceId(keyResourceId);
		addPackageCommandVO.setKeyDeletePolicy(keyDeletePolicy);

		addPackageCommandVO.setContentName(contentName);
		addPackageCommandVO.setContentDescription(contentDescription);
		addPackageCommandVO.setSubContentType(subContentType);
		addPackageCommandVO.setPolicyGroupId(policyGroupId);

		addPackageCommandVO.setTimeout(getAdaptorProperty("RGB.timeout"));

		return new AddPackageCommand(url, addPackageCommandVO);
	}

	private IAdaptorCommand createStartPackageCommand(String url, WorkflowMessage message) {
		logger.debug("Method :: createStartPackageCommand");

		userName = getAdaptorProperty("RGB.userName");
		password = getAdaptorProperty("RGB.password");
		// packageID must be present and numeric in the message; the show and remove builders
		// follow the same rule.
		packageId = Integer.parseInt(message.getValue("packageID"));
		logger.debug("createStartPackageCommand, packageId: " + packageId);
		StartPackageVO startPackageVO = new StartPackageVO();
		startPackageVO.setUserName(userName);
		startPackageVO.setPassWord(password);
		startPackageVO.setPackageId(packageId);
		startPackageVO.setTimeOut(getAdaptorProperty("RGB.timeout"));

		return new StartPackageCommand(url, startPackageVO);
	}

	private IAdaptorCommand createShowPackageCommand(String url, WorkflowMessage message) {
		logger.debug("Method :: createShowPackageCommand");

		userName = getAdaptorProperty("RGB.userName");
		password = getAdaptorProperty("RGB.password");
		packageId = Integer.parseInt(message.getValue("packageID"));
		// display is read from the add section of the properties. The two delays stay strings
		// here, and ShowPackageCommand turns them into seconds of sleep, with a 20-second default
		// when a delay is empty.
		display = Integer.parseInt(getAdaptorProperty("RGB.add.display"));
		rgbDelay = getAdaptorProperty("RGB.delay");
		rgbLoopDelay = getAdaptorProperty("RGB.loopDelay");

		logger.debug("createShowPackageCommand:" + packageId);
		logger.debug("RGB DELAY: " + rgbDelay);
		logger.debug("RGB LOOP DELAY: " + rgbLoopDelay);

		ShowPackageVO showPackageVO = new ShowPackageVO();
		showPackageVO.setUserName(userName);
		showPackageVO.setPassWord(password);
		showPackageVO.setPackageId(packageId);
		showPackageVO.setDisplay(display);
		showPackageVO.setRgbDelay(rgbDelay);
		showPackageVO.setRgbLoopDelay(rgbLoopDelay);
		showPackageVO.setTimeOut(getAdaptorProperty("RGB.timeout"));

		return new ShowPackageCommand(url, showPackageVO);
	}

	private IAdaptorCommand createRemovePackageCommand(String url, WorkflowMessage message) {
		logger.debug("Method :: createRemovePackageCommand");

		userName = getAdaptorProperty("RGB.userName");
		password = getAdaptorProperty("RGB.password");
		packageId = Integer.parseInt(message.getValue("packageID"));

		RemovePackageVO removePackageVO = new RemovePackageVO();
		removePackageVO.setUserName(userName);
		removePackageVO.setPassWord(password);
		removePackageVO.setPackageId(packageId);
		removePackageVO.setTimeout(getAdaptorProperty("RGB.timeout"));

		return new RemovePackageCommand(url, removePackageVO);
	}

}
