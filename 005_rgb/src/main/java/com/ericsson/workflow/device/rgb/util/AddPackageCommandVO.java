/*
 * Holds every value for one package-add request as a plain mutable bean: credentials, package name
 * and type, timing, segmenting, redundancy, one input, three numbered output slots, and key-server
 * and content fields. Nothing is set at construction, so each field is null until its setter runs.
 * No getter fills in a default or checks a value. Callers fill the fields through the setters in
 * any order and read them back through the getters, and the object keeps no other state. Many
 * field names match the last part of the RGB.add.* keys in RGBConstants.
 */
package com.ericsson.workflow.device.rgb.util;

/**
 * Has only the implicit no-argument constructor, so a new instance carries no values. The class
 * holds no lock, so an instance filled on one thread and read on another needs ordering from
 * outside.
 */
public class AddPackageCommandVO {

    /** Field for userName. */
    private String userName;

    /** Field for passWord. */
    private String passWord;

    /**
     * Setters for String fields store the reference as passed, so null or an empty string goes in
     * and comes back out unchanged.
     */
    private String name;

    /**
     * Every numeric field uses the Integer wrapper, so null can stand for a value that was never
     * set; unboxing such a getter's result into an int throws NullPointerException.
     */
    private Integer packageType;

    private Integer packageMode;

    /**
     * Duration is numeric, while startTime and endTime below are strings, so no time format is
     * parsed or checked in this class.
     */
    private Integer duration;

    private String startTime;

    private String endTime;

    private Integer segmentMode;

    private Integer segmentDuration;

    private Integer segmentLifeSpan;

    /**
     * Numeric mode, with the peer held separately as text in redundancyPeer; the two are set
     * independently and neither setter looks at the other.
     */
    private Integer redundancyMode;

    private String redundancyPeer;

    /**
     * The single input is described by type and id, with infileName and audioMap kept as text
     * beside them.
     */
    private Integer inputType;

    private Integer inputId;

    private String infileName;

    private String audioMap;

    private String subDirectory;

    /**
     * First of three output slots. Each slot n has outContentn, outputTypen and outputIDn, and
     * nothing here requires a slot to be filled completely or at all.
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

    /**
     * Held as an Integer rather than a Boolean, so any number can be stored; the class does not
     * limit it to two values.
     */
    private Integer enableLinearTTML;

    /**
     * From here on the fields carry key-server and content details, either as Integer codes or as
     * free text.
     */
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
     * Stored as a String, not as bytes; no length or encoding is checked here.
     */
    private String encryptionIV;

    /**
     * Kept as text rather than a number, unlike duration, so it is stored exactly as given.
     */
    private String timeOut;

    public String getUserName() {
        return userName;
    }

    public void setUserName( String userName ) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    /**
     * Stores the password text as given; getPassWord returns that same reference, with no
     * transformation.
     */
    public void setPassWord( String passWord ) {
        this.passWord = passWord;
    }

    public String getName() {
        return name;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public Integer getPackageType() {
        return packageType;
    }

    public void setPackageType( Integer packageType ) {
        this.packageType = packageType;
    }

    public Integer getPackageMode() {
        return packageMode;
    }

    public void setPackageMode( Integer packageMode ) {
        this.packageMode = packageMode;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration( Integer duration ) {
        this.duration = duration;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime( String startTime ) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime( String endTime ) {
        this.endTime = endTime;
    }

    public Integer getSegmentMode() {
        return segmentMode;
    }

    public void setSegmentMode( Integer segmentMode ) {
        this.segmentMode = segmentMode;
    }

    public Integer getSegmentDuration() {
        return segmentDuration;
    }

    public void setSegmentDuration( Integer segmentDuration ) {
        this.segmentDuration = segmentDuration;
    }

    public Integer getSegmentLifeSpan() {
        return segmentLifeSpan;
    }

    public void setSegmentLifeSpan( Integer segmentLifeSpan ) {
        this.segmentLifeSpan = segmentLifeSpan;
    }

    public Integer getRedundancyMode() {
        return redundancyMode;
    }

    public void setRedundancyMode( Integer redundancyMode ) {
        this.redundancyMode = redundancyMode;
    }

    public String getRedundancyPeer() {
        return redundancyPeer;
    }

    public void setRedundancyPeer( String redundancyPeer ) {
        this.redundancyPeer = redundancyPeer;
    }

    public Integer getInputType() {
        return inputType;
    }

    public void setInputType( Integer inputType ) {
        this.inputType = inputType;
    }

    public Integer getInputId() {
        return inputId;
    }

    public void setInputId( Integer inputId ) {
        this.inputId = inputId;
    }

    public String getInfileName() {
        return infileName;
    }

    public void setInfileName( String infileName ) {
        this.infileName = infileName;
    }

    public String getAudioMap() {
        return audioMap;
    }

    public void setAudioMap( String audioMap ) {
        this.audioMap = audioMap;
    }

    public String getSubDirectory() {
        return subDirectory;
    }

    public void setSubDirectory( String subDirectory ) {
        this.subDirectory = subDirectory;
    }

    public Integer getOutContent1() {
        return outContent1;
    }

    public void setOutContent1( Integer outContent1 ) {
        this.outContent1 = outContent1;
    }

    public Integer getOutputType1() {
        return outputType1;
    }

    public void setOutputType1( Integer outputType1 ) {
        this.outputType1 = outputType1;
    }

    public Integer getOutputID1() {
        return outputID1;
    }

    public void setOutputID1( Integer outputID1 ) {
        this.outputID1 = outputID1;
    }

    public Integer getOutContent2() {
        return outContent2;
    }

    public void setOutContent2( Integer outContent2 ) {
        this.outContent2 = outContent2;
    }

    public Integer getOutputType2() {
        return outputType2;
    }

    public void setOutputType2( Integer outputType2 ) {
        this.outputType2 = outputType2;
    }

    public Integer getOutputID2() {
        return outputID2;
    }

    public void setOutputID2( Integer outputID2 ) {
        this.outputID2 = outputID2;
    }

    public Integer getOutContent3() {
        return outContent3;
    }

    public void setOutContent3( Integer outContent3 ) {
        this.outContent3 = outContent3;
    }

    public Integer getOutputType3() {
        return outputType3;
    }

    public void setOutputType3( Integer outputType3 ) {
        this.outputType3 = outputType3;
    }

    public Integer getOutputID3() {
        return outputID3;
    }

    public void setOutputID3( Integer outputID3 ) {
        this.outputID3 = outputID3;
    }

    public Integer getSyncErrorRestart() {
        return syncErrorRestart;
    }

    public void setSyncErrorRestart( Integer syncErrorRestart ) {
        this.syncErrorRestart = syncErrorRestart;
    }

    public Integer getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail( Integer thumbnail ) {
        this.thumbnail = thumbnail;
    }

    public Integer getEnableLinearTTML() {
        return enableLinearTTML;
    }

    public void setEnableLinearTTML( Integer enableLinearTTML ) {
        this.enableLinearTTML = enableLinearTTML;
    }

    public Integer getKeyServerVendor() {
        return keyServerVendor;
    }

    public void setKeyServerVendor( Integer keyServerVendor ) {
        this.keyServerVendor = keyServerVendor;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID( String contentID ) {
        this.contentID = contentID;
    }

    public Integer getContentIDType() {
        return contentIDType;
    }

    public void setContentIDType( Integer contentIDType ) {
        this.contentIDType = contentIDType;
    }

    public String getPolicyID() {
        return policyID;
    }

    public void setPolicyID( String policyID ) {
        this.policyID = policyID;
    }

    public Integer getKeyRotation() {
        return keyRotation;
    }

    public void setKeyRotation( Integer keyRotation ) {
        this.keyRotation = keyRotation;
    }

    public Integer getKeyResourceId() {
        return keyResourceId;
    }

    public void setKeyResourceId( Integer keyResourceId ) {
        this.keyResourceId = keyResourceId;
    }

    public Integer getKeyDeletePolicy() {
        return keyDeletePolicy;
    }

    public void setKeyDeletePolicy( Integer keyDeletePolicy ) {
        this.keyDeletePolicy = keyDeletePolicy;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName( String contentName ) {
        this.contentName = contentName;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription( String contentDescription ) {
        this.contentDescription = contentDescription;
    }

    public String getSubContentType() {
        return subContentType;
    }

    public void setSubContentType( String subContentType ) {
        this.subContentType = subContentType;
    }

    public Integer getPolicyGroupId() {
        return policyGroupId;
    }

    public void setPolicyGroupId( Integer policyGroupId ) {
        this.policyGroupId = policyGroupId;
    }

    public String getEncryptionIV() {
        return encryptionIV;
    }

    public void setEncryptionIV( String encryptionIV ) {
        this.encryptionIV = encryptionIV;
    }

    public String getTimeOut() {
        return timeOut;
    }

    /**
     * Callers must use the spelling setTimeout here, while the getter is getTimeOut; both touch
     * the same timeOut field.
     */
    public void setTimeout( String timeOut ) {
        this.timeOut = timeOut;
    }

}
