/*
 * Turns incoming workflow messages into RGB package commands. It picks the command by message UID
 * and fills that command's value object from message fields and adaptor properties. Properties are
 * loaded once in the constructor from the rgbPackagerProperties configuration parameter and read
 * through getAdaptorProperty. Each create method takes credentials and the RGB.timeout string from
 * properties and some values from the message. Values pass through instance fields, which each
 * call overwrites, and are then copied into a new value object handed to the command's
 * constructor. Unknown UIDs give null.
 */
package com.ericsson.workflow.device.rgb.command;

import com.ericsson.cms.prepack.common.DetectableProperties;
import com.ericsson.ps.workflow.adaptor.AbstractPSAdaptor;
import com.ericsson.ps.workflow.adaptor.command.AbstractAdaptorCommandFactory;
import com.ericsson.ps.workflow.adaptor.command.IAdaptorCommand;
import com.ericsson.workflow.device.rgb.util.AddPackageCommandVO;
import com.ericsson.workflow.device.rgb.util.GetPackageIDVO;
import com.ericsson.workflow.device.rgb.util.RemovePackageVO;
import com.ericsson.workflow.device.rgb.util.ShowPackageVO;
import com.ericsson.workflow.device.rgb.util.StartPackageVO;
import com.sysavio.workflow.adaptor.AdaptorException;
import com.sysavio.workflow.message.WorkflowMessage;

import org.apache.log4j.Logger;

public class RGBCommandFactory extends AbstractAdaptorCommandFactory {
	public static final Logger logger = Logger.getLogger(RGBCommandFactory.class);
	/**
	 * These fields are scratch storage for the create methods. Each call reassigns the ones it
	 * uses, and nothing resets the others between calls.
	 */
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
	/**
	 * Backs getAdaptorProperty; every RGB.* setting in this class is read from it.
	 */
	private DetectableProperties adapterProperties;

	public RGBCommandFactory(AbstractPSAdaptor adaptor) {
		super(adaptor);
		logger.debug("Inside ::"+RGBCommandFactory.class.getName());
		// The parameter value is cast to String, so a value of another type fails with
		// ClassCastException at construction.
		adapterProperties = new DetectableProperties(
				(String) adaptor.getConfiguration().getParameterValue("rgbPackagerProperties"));	
	}
	/**
	 * Many results of this lookup go straight into Integer.parseInt. A non-numeric numeric setting
	 * therefore surfaces as a NumberFormatException from getCommand, not as an AdaptorException.
	 */
	public String getAdaptorProperty(final String key) {
		return adapterProperties.getPropertyValue(key);
	}
	@Override
	public IAdaptorCommand getCommand(String url, String messageUID, WorkflowMessage message) throws AdaptorException {
		// This is an exact string match on the UID: 01RP01 add, 01RP02 start, 01RP03 show, 01RP04
		// remove, 01RP05 package-ID lookup. messageUID must not be null, since equals is called on
		// it.
		if (messageUID.equals("01RP01")) {
			logger.debug("Inside :: ADD " + messageUID);
			return (createAddPackageCommand(url, message));
		}
		else if (messageUID.equals("01RP02")) {
			return (createStartPackageCommand(url, message));
		}
		else if (messageUID.equals("01RP03")) {
			return (createShowPackageCommand(url, message));
		}
		else if (messageUID.equals("01RP04")) {
			return (createRemovePackageCommand(url, message));
		}
		else if (messageUID.equals("01RP05")) {
			logger.debug("Inside :: get package ID " + messageUID);
			return (createGetPackageIDCommand(url, message));
		}

		// Any other UID yields null rather than an exception.
		return null;
	}
	private IAdaptorCommand createGetPackageIDCommand(String url, WorkflowMessage message) {
		logger.debug("Method :: createGetPackageIDCommand");

		userName = getAdaptorProperty("RGB.userName");
		password =getAdaptorProperty("RGB.password");

		// The name is passed on as read, with no null or empty check.
		packageName = message.getValue("packageName");
		logger.debug("Method :: createGetPackageIDCommand::packageName"+ packageName );

		GetPackageIDVO getPackageIDVO = new GetPackageIDVO();
		getPackageIDVO.setUserName(userName);
		getPackageIDVO.setPassWord(password);
		getPackageIDVO.setPackageName(packageName);
		getPackageIDVO.setTimeout(getAdaptorProperty("RGB.timeout"));

		return new GetPackageIDCommand(url, getPackageIDVO);

	}
	private IAdaptorCommand createAddPackageCommand(String url, WorkflowMessage message) {
		logger.debug("Method :: createAddPackageCommand");

		// inputID, outputID1 and packageType must be numbers in the message. A null or non-numeric
		// value throws NumberFormatException out of getCommand.
		audioMap = message.getValue("audioMap");
		infileName = message.getValue("inFileName");
		inputId = Integer.parseInt(message.getValue("inputID"));
		outputID1 = Integer.parseInt(message.getValue("outputID1"));
		packageName = message.getValue("packageName");
		packageType = Integer.parseInt(message.getValue("packageType"));
		contentId = message.getValue("contentId");

		// An absent contentId becomes an empty string. That switches keyServerVendor to 0 below,
		// and the empty string is sent to the server.
		if (null==contentId)
			contentId="";

		String segMode = message.getValue("segmentMode");
		String segDuration = message.getValue("segmentDuration");

		// The message value wins when it is present and non-empty, and otherwise the property
		// default is used. For example, segmentMode "" falls back to RGB.add.segmentMode, while
		// "2" gives 2. The same applies to segmentDuration.
		if(null!=segMode && !segMode.isEmpty()){
			segmentMode = Integer.parseInt(segMode);
		}else{
			segmentMode = Integer.parseInt(getAdaptorProperty("RGB.add.segmentMode"));
		}
		if(null!=segDuration && !segDuration.isEmpty()){
			segmentDuration = Integer.parseInt(segDuration);
		}else{
			segmentDuration = Integer.parseInt(getAdaptorProperty("RGB.add.segmentDuration"));
		}

		logger.debug("infileName ::" + infileName);

		userName = getAdaptorProperty("RGB.userName");

		password = getAdaptorProperty("RGB.password");

		// This is a local, as are startTime, endTime, redundancyMode, redundancyPeer,
		// subDirectory, enableLinearTTML and encryptionIV. It shadows the duration field, which
		// this method leaves untouched.
		Integer duration = Integer.parseInt(getAdaptorProperty("RGB.add.duration"));

		String startTime = getAdaptorProperty("RGB.add.startTime");

		String endTime = getAdaptorProperty("RGB.add.endTime");

		packageMode = Integer.parseInt(getAdaptorProperty("RGB.add.packageMode"));

		segmentLifeSpan = Integer.parseInt(getAdaptorProperty("RGB.add.segmentLifeSpan"));

		Integer redundancyMode = Integer.parseInt(getAdaptorProperty("RGB.add.redundancyMode"));

		String redundancyPeer = getAdaptorProperty("RGB.add.redundancyPeer");

		inputType = Integer.parseInt(getAdaptorProperty("RGB.add.inputType"));

		String subDirectory = getAdaptorProperty("RGB.add.subDirectory");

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

		Integer enableLinearTTML = Integer.parseInt(getAdaptorProperty("RGB.add.enableLinearTTML"));

		// If contentId is absent or "", keyServerVendor is 0 and the property is not read at all.
		// For a contentId such as "c1", keyServerVendor is RGB.add.keyServerVendor parsed as an
		// integer.
		if(contentId.isEmpty()){
			keyServerVendor = 0;
		}else{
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

		String encryptionIV = getAdaptorProperty("RGB.add.encryptionIV");

		// A null or empty RGB.add.policyGroupId means 0; any other value must parse as an integer.
		if(null != pGroupId && !pGroupId.isEmpty())
			policyGroupId = Integer.parseInt(pGroupId);
		else 
			policyGroupId = 0;




		// The setters may run in any order. The order of arguments sent to the server is fixed in
		// AddPackageCommand.getParams.
		AddPackageCommandVO addPackageCommandVO = new AddPackageCommandVO();
		addPackageCommandVO.setUserName(userName);
		addPackageCommandVO.setPassWord(password);
		addPackageCommandVO.setName(packageName);
		addPackageCommandVO.setPackageType(packageType);
		addPackageCommandVO.setPackageMode(packageMode);
		addPackageCommandVO.setDuration(duration);
		addPackageCommandVO.setStartTime(startTime);
		addPackageCommandVO.setEndTime(endTime);
		addPackageCommandVO.setSegmentMode(segmentMode);
		addPackageCommandVO.setSegmentDuration(segmentDuration);
		addPackageCommandVO.setSegmentLifeSpan(segmentLifeSpan);
		addPackageCommandVO.setRedundancyMode(redundancyMode);
		addPackageCommandVO.setRedundancyPeer(redundancyPeer);
		addPackageCommandVO.setInputType(inputType);
		addPackageCommandVO.setInputId(inputId);
		addPackageCommandVO.setInfileName(infileName);
		addPackageCommandVO.setAudioMap(audioMap);
		addPackageCommandVO.setSubDirectory(subDirectory);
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
		addPackageCommandVO.setEnableLinearTTML(enableLinearTTML);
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
		addPackageCommandVO.setEncryptionIV(encryptionIV);
		// The timeout stays a string here; AddPackageCommand parses it when it builds its XML-RPC
		// client.
		addPackageCommandVO.setTimeout(getAdaptorProperty("RGB.timeout"));

		return new AddPackageCommand(url, addPackageCommandVO);

	}

	private IAdaptorCommand createStartPackageCommand(String url, WorkflowMessage message){
		logger.debug("Method :: createStartPackageCommand");
		userName = getAdaptorProperty("RGB.userName");
		password = getAdaptorProperty("RGB.password");
		
		// packageID is required in the message; a null or non-numeric value throws
		// NumberFormatException.
		packageId = Integer.parseInt(message.getValue("packageID"));
		logger.debug("createStartPackageCommand, packageId: "+packageId);
		
		StartPackageVO startPackageVO = new StartPackageVO();
		startPackageVO.setUserName(userName);
		startPackageVO.setPassWord(password);
		startPackageVO.setPackageId(packageId);
		startPackageVO.setTimeOut(getAdaptorProperty("RGB.timeout"));
		
		return new StartPackageCommand(url, startPackageVO);
		
	}

	private IAdaptorCommand createShowPackageCommand(String url, WorkflowMessage message){
		logger.debug("Method :: createShowPackageCommand");
		
		userName = getAdaptorProperty("RGB.userName");
		password = getAdaptorProperty("RGB.password");
		packageId = Integer.parseInt(message.getValue("packageID"));
		// display is read from an RGB.add.* property even on the show path. The delay and loop
		// delay values are passed on as unparsed strings.
		display = Integer.parseInt(getAdaptorProperty("RGB.add.display"));

		rgbDelay = getAdaptorProperty("RGB.delay");
		rgbLoopDelay = getAdaptorProperty("RGB.loopDelay");
		
		logger.debug("createShowPackageCommand:"+packageId);
		
		logger.debug("RGB DELAY: "+rgbDelay);
		logger.debug("RGB LOOP DELAY: "+rgbLoopDelay);
		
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


	private IAdaptorCommand createRemovePackageCommand(String url, WorkflowMessage message){
		logger.debug("Method :: createRemovePackageCommand");
		userName = getAdaptorProperty("RGB.userName");
		password = getAdaptorProperty("RGB.password");
		// The same required numeric packageID rule applies as on the start and show paths.
		packageId = Integer.parseInt(message.getValue("packageID"));

		RemovePackageVO removePackageVO = new RemovePackageVO();
		removePackageVO.setUserName(userName);
		removePackageVO.setPassWord(password);
		removePackageVO.setPackageId(packageId);
		removePackageVO.setTimeout(getAdaptorProperty("RGB.timeout"));
		
		return new RemovePackageCommand(url, removePackageVO);


	}

}
