/*
 * Groups one package's settings in a plain mutable bean: credentials, input and segment settings,
 * three numbered output slots, key and content metadata, and a timeout. Getters and setters
 * neither check nor convert anything. Null, empty and out-of-range values therefore pass through
 * unchanged, and any checks belong to the code that fills or reads the bean. There is no
 * synchronization, so an instance should be filled and read on one thread or handed between
 * threads by some other means.
 */
package com.ericsson.workflow.device.rgb.util;

public class AddPackageCommandVO {

	/**
	 * Plain text fields; RGBConstants holds the matching keys RGB_USERNAME and RGB_PASSWORD.
	 */
	private String userName;
	private String passWord;
	private String name;
	/**
	 * Numeric settings are boxed Integers, so null can mark a value that was never set, as
	 * distinct from 0. Unboxing a null one into an int throws NullPointerException.
	 */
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
	/**
	 * Three numbered output slots follow, each a triple of content, type and ID, and slot n is
	 * read through the accessors ending in n. There is no array, so a fourth slot would need new
	 * fields and accessors.
	 */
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
	private String contentID;
	private Integer contentIDType;
	private String policyID;
	private Integer keyRotation;
	private Integer keyResourceId;
	private Integer keyDeletePolicy;
	private String contentName;
	private String contentDescription;
	private String subContentType;
	private Integer policyGroupId;
	/**
	 * Kept as text, so any code that needs a number must parse it. Integer.parseInt throws
	 * NumberFormatException on null or non-digit text, as StartPackageCommand does with its own
	 * timeout.
	 */
	private String timeOut;

	/**
	 * Each accessor stores or returns the field reference directly. String and Integer are
	 * immutable, so a caller can change a stored value only through a setter.
	 */
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassWord() {
		return passWord;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Integer getPackageType() {
		return packageType;
	}
	public void setPackageType(Integer packageType) {
		this.packageType = packageType;
	}
	public Integer getPackageMode() {
		return packageMode;
	}
	public void setPackageMode(Integer packageMode) {
		this.packageMode = packageMode;
	}
	public Integer getDuration() {
		return duration;
	}
	public void setDuration(Integer duration) {
		this.duration = duration;
	}
	public Integer getSegmentMode() {
		return segmentMode;
	}
	public void setSegmentMode(Integer segmentMode) {
		this.segmentMode = segmentMode;
	}
	public Integer getSegmentDuration() {
		return segmentDuration;
	}
	public void setSegmentDuration(Integer segmentDuration) {
		this.segmentDuration = segmentDuration;
	}
	public Integer getSegmentLifeSpan() {
		return segmentLifeSpan;
	}
	public void setSegmentLifeSpan(Integer segmentLifeSpan) {
		this.segmentLifeSpan = segmentLifeSpan;
	}
	public Integer getInputType() {
		return inputType;
	}
	public void setInputType(Integer inputType) {
		this.inputType = inputType;
	}
	public Integer getInputId() {
		return inputId;
	}
	public void setInputId(Integer inputId) {
		this.inputId = inputId;
	}
	public String getInfileName() {
		return infileName;
	}
	public void setInfileName(String infileName) {
		this.infileName = infileName;
	}
	public String getAudioMap() {
		return audioMap;
	}
	public void setAudioMap(String audioMap) {
		this.audioMap = audioMap;
	}
	public Integer getOutContent1() {
		return outContent1;
	}
	public void setOutContent1(Integer outContent1) {
		this.outContent1 = outContent1;
	}
	public Integer getOutputType1() {
		return outputType1;
	}
	public void setOutputType1(Integer outputType1) {
		this.outputType1 = outputType1;
	}
	public Integer getOutputID1() {
		return outputID1;
	}
	public void setOutputID1(Integer outputID1) {
		this.outputID1 = outputID1;
	}
	public Integer getOutContent2() {
		return outContent2;
	}
	public void setOutContent2(Integer outContent2) {
		this.outContent2 = outContent2;
	}
	public Integer getOutputType2() {
		return outputType2;
	}
	public void setOutputType2(Integer outputType2) {
		this.outputType2 = outputType2;
	}
	public Integer getOutputID2() {
		return outputID2;
	}
	public void setOutputID2(Integer outputID2) {
		this.outputID2 = outputID2;
	}
	public Integer getOutContent3() {
		return outContent3;
	}
	public void setOutContent3(Integer outContent3) {
		this.outContent3 = outContent3;
	}
	public Integer getOutputType3() {
		return outputType3;
	}
	public void setOutputType3(Integer outputType3) {
		this.outputType3 = outputType3;
	}
	public Integer getOutputID3() {
		return outputID3;
	}
	public void setOutputID3(Integer outputID3) {
		this.outputID3 = outputID3;
	}
	public Integer getSyncErrorRestart() {
		return syncErrorRestart;
	}
	public void setSyncErrorRestart(Integer syncErrorRestart) {
		this.syncErrorRestart = syncErrorRestart;
	}
	public Integer getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(Integer thumbnail) {
		this.thumbnail = thumbnail;
	}
	public Integer getKeyServerVendor() {
		return keyServerVendor;
	}
	public void setKeyServerVendor(Integer keyServerVendor) {
		this.keyServerVendor = keyServerVendor;
	}
	public String getContentID() {
		return contentID;
	}
	public void setContentID(String contentID) {
		this.contentID = contentID;
	}
	public Integer getContentIDType() {
		return contentIDType;
	}
	public void setContentIDType(Integer contentIDType) {
		this.contentIDType = contentIDType;
	}
	public String getPolicyID() {
		return policyID;
	}
	public void setPolicyID(String policyID) {
		this.policyID = policyID;
	}
	public Integer getKeyRotation() {
		return keyRotation;
	}
	public void setKeyRotation(Integer keyRotation) {
		this.keyRotation = keyRotation;
	}
	public Integer getKeyResourceId() {
		return keyResourceId;
	}
	public void setKeyResourceId(Integer keyResourceId) {
		this.keyResourceId = keyResourceId;
	}
	public Integer getKeyDeletePolicy() {
		return keyDeletePolicy;
	}
	public void setKeyDeletePolicy(Integer keyDeletePolicy) {
		this.keyDeletePolicy = keyDeletePolicy;
	}
	public String getContentName() {
		return contentName;
	}
	public void setContentName(String contentName) {
		this.contentName = contentName;
	}
	public String getContentDescription() {
		return contentDescription;
	}
	public void setContentDescription(String contentDescription) {
		this.contentDescription = contentDescription;
	}
	public String getSubContentType() {
		return subContentType;
	}
	public void setSubContentType(String subContentType) {
		this.subContentType = subContentType;
	}
	public Integer getPolicyGroupId() {
		return policyGroupId;
	}
	public void setPolicyGroupId(Integer policyGroupId) {
		this.policyGroupId = policyGroupId;
	}
	public String getTimeOut() {
		return timeOut;
	}
	/**
	 * The setter is spelled setTimeout, while the getter is getTimeOut. Under JavaBeans naming
	 * they belong to two properties, timeout and timeOut, so copying values by property name does
	 * not pair them.
	 */
	public void setTimeout(String timeOut) {
		this.timeOut = timeOut;
	}

}
