/*
 * Holds response codes, completion thresholds and string message keys as static constants, in a
 * class that cannot be instantiated because its only constructor is private. The response codes
 * are zero for success and 201 to 209 otherwise. The four completion thresholds rise 10, 90, 95,
 * 100, which leaves bands of 10, 80, 5 and 5 points. The message keys are grouped under
 * identifiers 01VO01 to 01VO16, with no 01VO15 group, and each key name carries an OUT or IN
 * marker. Many groups share literals such as handle, contentId and response, so a key's value
 * alone does not show which message it belongs to.
 */
package com.ericsson.workflow.device.verimatrixomi.util;

/**
 * This class will hold all the constants used
 * by Verimatrix OMi Adaptor
 *
 */
public class VerimatrixOMIAdaptorConstants {

    /**
     * Prevents instantiation.
     */
    private VerimatrixOMIAdaptorConstants() {

    }
    
    /* Error Handler Code Start*/

    /** The Constant SUCCESS_RESPONSE_CODE. */
    public static final int SUCCESS_RESPONSE_CODE = 0;

    /** The Constant SUCCESS_RESPONSE_TEXT. */
    public static final String SUCCESS_RESPONSE_TEXT = "Success";

    /** The Constant DUPLICATE_PACKAGE_RESPONSE_CODE. */
    public static final int DUPLICATE_PACKAGE_RESPONSE_CODE = 201;

    /** The Constant MISSING_PACKAGE_RESPONSE_CODE. */
    public static final int MISSING_PACKAGE_RESPONSE_CODE = 202;

    /** The Constant DUPLICATE_CONTENT_RESPONSE_CODE. */
    public static final int DUPLICATE_CONTENT_RESPONSE_CODE = 203;

    /** The Constant MISSING_CONTENT_RESPONSE_CODE. */
    public static final int MISSING_CONTENT_RESPONSE_CODE = 204;

    /** The Constant DUPLICATE_DEVICE_RESPONSE_CODE. */
    public static final int DUPLICATE_DEVICE_RESPONSE_CODE = 205;

    /** The Constant MISSING_DEVICE_RESPONSE_CODE. */
    public static final int MISSING_DEVICE_RESPONSE_CODE = 206;
    
    /** The Constant DUPLICATE_DOMAIN_RESPONSE_CODE. */
    public static final int DUPLICATE_DOMAIN_RESPONSE_CODE = 208;

    /** The Constant MISSING_DOMAIN_RESPONSE_CODE. */
    public static final int MISSING_DOMAIN_RESPONSE_CODE = 209;

    /* Error Handler Code End*/

    /**
     * The constant values are used for encryption status
     */
    public static final int PROCESSING_STATUS_MAX_COMPLETION = 10;

    /** The Constant ENCRYPTING_STATUS_MAX_COMPLETION. */
    public static final int ENCRYPTING_STATUS_MAX_COMPLETION = 90;

    /** The Constant COPYING_STATUS_MAX_COMPLETION. */
    public static final int COPYING_STATUS_MAX_COMPLETION = 95;

    /** The Constant FINISHED_STATUS_MAX_COMPLETION. */
    public static final int FINISHED_STATUS_MAX_COMPLETION = 100;
    
    
    /** MSG_01VO01 message keys. */
    public static final String MSG_01VO01_IN_HANDLE = "handle";
    
    /** MSG_01VO02 message keys. */
    public static final String MSG_01VO02_OUT_HANDLE = "handle";
    /**
     * In 01VO02 the OUT and IN names hold different literals, handle and response, so both can sit
     * in one string-keyed map without overwriting each other. The same pair recurs in most later
     * groups; 01VO01 and 01VO06 are the exceptions, with no response key.
     */
    public static final String MSG_01VO02_IN_RESPONSE = "response";
    
    /** MSG_01VO03 message keys. */
    public static final String MSG_01VO03_OUT_HANDLE = "handle";
    /**
     * contentId is the content key in every group from 01VO03 to 01VO11 except 01VO10, which uses
     * packageId instead; 01VO16 uses smsContentId.
     */
    public static final String MSG_01VO03_OUT_CONTENT_ID = "contentId";
    /**
     * 01VO03 is the only group with description and tag keys, giving it four OUT keys and one IN
     * key.
     */
    public static final String MSG_01VO03_OUT_CONTENT_DESC = "contentDescription";
    public static final String MSG_01VO03_OUT_CONTENT_TAG = "contentTag";
    public static final String MSG_01VO03_IN_RESPONSE = "response";
    
    /** MSG_01VO04 message keys. */
    public static final String MSG_01VO04_OUT_HANDLE = "handle";
    public static final String MSG_01VO04_OUT_CONTENT_ID = "contentId";
    public static final String MSG_01VO04_OUT_NETWORK_ID = "networkId";
    /**
     * networkContentIdOtt appears only here. The plain networkContentId literal is an IN key in
     * this group but an OUT key in 01VO05, 01VO06 and 01VO16, so the same literal travels in
     * opposite directions depending on the message.
     */
    public static final String MSG_01VO04_OUT_NETWORK_CONTENT_ID_OTT = "networkContentIdOtt";
    public static final String MSG_01VO04_OUT_CONTENT_TYPE = "contentType";
    public static final String MSG_01VO04_OUT_RATING_LEVEL = "ratingLevel";
    public static final String MSG_01VO04_OUT_ENCRYPTION_DESCRIPTION 
    = "encryptionDescription";
    public static final String MSG_01VO04_OUT_ENCRYPTION_MODE = "encryptionMode";
    public static final String MSG_01VO04_OUT_PCR_CORRECTION = "pcrCorrection";
    public static final String MSG_01VO04_OUT_KEY_MUTATION_INTERVAL 
    = "keyMutationInterval";
    public static final String MSG_01VO04_OUT_KEY_INSERTION_INTERVAL 
    = "keyInsertionInterval";
    public static final String MSG_01VO04_OUT_VIDEO_MARK = "videoMark";
    public static final String MSG_01VO04_OUT_ECM_CONTROL_WORD = "ecmControlWord";
    public static final String MSG_01VO04_OUT_AUDIO_ENCRYPTION_LEVEL 
    = "audioEncryptionLevel";
    public static final String MSG_01VO04_OUT_VIDEO_ENCRYPTION_LEVEL 
    = "videoEncryptionLevel";
    /**
     * These copy-control literals keep mixed case and an underscore, as in ccCGMS_A. String keys
     * compare case-sensitively, so a lookup must use these exact spellings.
     */
    public static final String MSG_01VO04_OUT_CC_CGMS_A = "ccCGMS_A";
    public static final String MSG_01VO04_OUT_CC_ACP = "ccACP";
    public static final String MSG_01VO04_OUT_CC_DWIGHT_CAVENDISH 
    = "ccDwightCavendish";
    public static final String MSG_01VO04_OUT_CC_HDCP = "ccHDCP";
    public static final String MSG_01VO04_OUT_MOVIE_NAME = "movieName";
    /**
     * The tags are three separate fixed keys, tag1 to tag3, unlike the list-named key, value and
     * value-type entries further down.
     */
    public static final String MSG_01VO04_OUT_TAG1 = "tag1";
    public static final String MSG_01VO04_OUT_TAG2 = "tag2";
    public static final String MSG_01VO04_OUT_TAG3 = "tag3";
    public static final String MSG_01VO04_OUT_FILE_SIZE = "fileSize";
    public static final String MSG_01VO04_OUT_FILE_TYPE = "fileType";
    public static final String MSG_01VO04_OUT_INPUT_FILE_PATH = "inputFilePath";
    public static final String MSG_01VO04_OUT_OUTPUT_LOCATION = "outputLocation";
    /**
     * 01VO04 defines two IN keys, response and networkContentId, after its long run of OUT keys.
     */
    public static final String MSG_01VO04_IN_RESPONSE = "response";
    public static final String MSG_01VO04_IN_NETWORK_CONTENT_ID 
    = "networkContentId";
    /**
     * keyList, valueList and valueTypeList are declared here and again with identical literals in
     * 01VO16; no other group has them.
     */
    public static final String MSG_01VO04_OUT_KEY = "keyList";
    public static final String MSG_01VO04_OUT_VALUE = "valueList";
    public static final String MSG_01VO04_OUT_VALUETYPE = "valueTypeList";
    
    /** MSG_01VO05 message keys. */
    public static final String MSG_01VO05_OUT_HANDLE = "handle";
    public static final String MSG_01VO05_OUT_CONTENT_ID = "contentId";
    public static final String MSG_01VO05_OUT_NETWORK_ID = "networkId";
    public static final String MSG_01VO05_OUT_NETWORK_CONTENT_ID 
    = "networkContentId";
    public static final String MSG_01VO05_OUT_NETWORK_CONTENT_TYPE 
    = "networkContentType";
    /**
     * 01VO05 and 01VO06 are the only groups with percentComplete and status keys, and in both
     * these are IN keys.
     */
    public static final String MSG_01VO05_IN_PERCENT_COMPLETE = "percentComplete";
    public static final String MSG_01VO05_IN_STATUS = "status";   	
    public static final String MSG_01VO05_IN_RESPONSE = "response";
    
    /** MSG_01VO06 message keys. */
    public static final String MSG_01VO06_OUT_HANDLE = "handle";
    public static final String MSG_01VO06_OUT_CONTENT_ID = "contentId";
    public static final String MSG_01VO06_OUT_NETWORK_ID = "networkId";
    public static final String MSG_01VO06_OUT_NETWORK_CONTENT_ID 
    = "networkContentId";
    public static final String MSG_01VO06_OUT_NETWORK_CONTENT_TYPE 
    = "networkContentType";
    /**
     * delay is defined only in 01VO06 and 01VO07.
     */
    public static final String MSG_01VO06_OUT_DELAY = "delay";
    public static final String MSG_01VO06_OUT_OUTPUT_LOCATION = "outputLocation";
    public static final String MSG_01VO06_IN_PERCENT_COMPLETE = "percentComplete";
    public static final String MSG_01VO06_IN_STATUS = "status";
    /**
     * 01VO06 has no response key. Its four IN keys are percentComplete, status, encryptedFilePath
     * and encryptionKeyBlock.
     */
    public static final String MSG_01VO06_IN_ENCRYPTED_FILE_PATH 
    = "encryptedFilePath";
    public static final String MSG_01VO06_IN_ENCRYPTION_KEY_BLOCK 
    = "encryptionKeyBlock";
    
    /** MSG_01VO07 message keys. */
    public static final String MSG_01VO07_OUT_HANDLE = "handle";
    public static final String MSG_01VO07_OUT_CONTENT_ID = "contentId";
    public static final String MSG_01VO07_OUT_NETWORK_ID = "networkId";
    public static final String MSG_01VO07_OUT_DELAY = "delay";
    public static final String MSG_01VO07_IN_RESPONSE = "response";
    /**
     * networkContentIds is the plural literal, distinct from networkContentId, so a lookup with
     * the singular form does not find it.
     */
    public static final String MSG_01VO07_IN_NETWORK_CONTENT_IDS 
    = "networkContentIds";
    
    /** MSG_01VO08 message keys. */
    public static final String MSG_01VO08_OUT_HANDLE = "handle";
    public static final String MSG_01VO08_OUT_CONTENT_ID = "contentId";
    public static final String MSG_01VO08_OUT_NETWORK_ID = "networkId";
    public static final String MSG_01VO08_OUT_NETWORK_CONTENT_TYPE 
    = "networkContentType";
    public static final String MSG_01VO08_IN_RESPONSE = "response";
    /**
     * result is an IN key only in 01VO08 and 01VO16, and in each it sits alongside response.
     */
    public static final String MSG_01VO08_IN_RESULT = "result";
    
    /** MSG_01VO09 message keys. */
    public static final String MSG_01VO09_OUT_HANDLE = "handle";
    public static final String MSG_01VO09_OUT_CONTENT_ID = "contentId";
    public static final String MSG_01VO09_OUT_NETWORK_ID = "networkId";
    public static final String MSG_01VO09_OUT_EXCLUSIVE = "exclusive";
    public static final String MSG_01VO09_OUT_PRE_START_DURATION 
    = "preStartDuration";
    public static final String MSG_01VO09_OUT_EVENT_ID = "eventId";
    public static final String MSG_01VO09_OUT_RATING_LEVEL = "ratingLevel";
    public static final String MSG_01VO09_OUT_START_TIME = "startTime";
    public static final String MSG_01VO09_OUT_END_TIME = "endTime";
    public static final String MSG_01VO09_IN_RESPONSE = "response";
    
    /** MSG_01VO10 message keys. */
    public static final String MSG_01VO10_OUT_HANDLE = "handle";
    public static final String MSG_01VO10_OUT_PACKAGE_ID = "packageId";
    public static final String MSG_01VO10_OUT_OPERATOR_ID = "operatorId";
    public static final String MSG_01VO10_OUT_EXTENDED_ACCESS_CLASS_ID 
    = "extendedAccessClassId";
    public static final String MSG_01VO10_IN_RESPONSE = "response";
    
    /** MSG_01VO11 message keys. */
    public static final String MSG_01VO11_OUT_HANDLE = "handle";
    public static final String MSG_01VO11_OUT_CONTENT_ID = "contentId";
    public static final String MSG_01VO11_OUT_NETWORK_ID = "networkId";
    public static final String MSG_01VO11_OUT_EXCLUSIVE = "exclusive";
    public static final String MSG_01VO11_OUT_PRE_START_DURATION 
    = "preStartDuration";
    public static final String MSG_01VO11_OUT_EVENT_ID = "eventId";
    public static final String MSG_01VO11_OUT_RATING_LEVEL = "ratingLevel";
    public static final String MSG_01VO11_OUT_START_TIME = "startTime";
    public static final String MSG_01VO11_OUT_END_TIME = "endTime";
    /**
     * 01VO11 repeats all nine OUT literals of 01VO09. It then adds packageId, operatorId and
     * extendedAccessClassId, which are the three OUT keys of 01VO10 besides handle, for twelve OUT
     * keys in total.
     */
    public static final String MSG_01VO11_OUT_PACKAGE_ID = "packageId";
    public static final String MSG_01VO11_OUT_OPERATOR_ID = "operatorId";
    public static final String MSG_01VO11_OUT_EXTENDED_ACCESS_CLASS_ID 
    = "extendedAccessClassId";
    public static final String MSG_01VO11_IN_RESPONSE = "response";
    
    /** MSG_01VO12 message keys. */
    public static final String MSG_01VO12_OUT_HANDLE = "handle";
    public static final String MSG_01VO12_OUT_PACKAGE_ID = "packageId";
    public static final String MSG_01VO12_OUT_OPERATOR_ID = "operatorId";
    public static final String MSG_01VO12_OUT_EXTENDED_ACCESS_CLASS_ID 
    = "extendedAccessClassId";
    /**
     * 01VO12 reuses the package, operator and access-class keys of 01VO10 and adds entitlementId,
     * a start and end time, and an entityId and entityType pair.
     */
    public static final String MSG_01VO12_OUT_ENTITLEMENT_ID = "entitlementId";
    public static final String MSG_01VO12_OUT_START_TIME = "startTime";
    public static final String MSG_01VO12_OUT_END_TIME = "endTime";
    public static final String MSG_01VO12_OUT_ENTITY_ID = "entityId";
    public static final String MSG_01VO12_OUT_ENTITY_TYPE = "entityType";
    public static final String MSG_01VO12_IN_RESPONSE = "response";
    
    /** MSG_01VO13 message keys. */
    public static final String MSG_01VO13_OUT_HANDLE = "handle";
    public static final String MSG_01VO13_OUT_NETWORK_ID = "networkId";
    /**
     * 01VO13 is the only group with device keys; deviceId and networkDeviceId are separate
     * literals.
     */
    public static final String MSG_01VO13_OUT_DEVICE_ID = "deviceId";
    public static final String MSG_01VO13_OUT_NETWORK_DEVICE_ID 
    = "networkDeviceId";
    public static final String MSG_01VO13_OUT_DEVICE_TYPE = "deviceType";
    public static final String MSG_01VO13_OUT_AUTHENTICATOR = "authenticator";
    public static final String MSG_01VO13_IN_RESPONSE = "response";
    
    /** MSG_01VO14 message keys. */
    public static final String MSG_01VO14_OUT_HANDLE = "handle";
    /**
     * 01VO14 is the only group keyed by domainId, and it has neither contentId nor networkId.
     */
    public static final String MSG_01VO14_OUT_DOMAIN_ID = "domainId";
    public static final String MSG_01VO14_OUT_MAX_DEVICES = "maxDevices";
    public static final String MSG_01VO14_OUT_DOMAIN_ADDRESS = "domainAddress";
    public static final String MSG_01VO14_OUT_START_TIME = "startTime";
    public static final String MSG_01VO14_OUT_END_TIME = "endTime";
    public static final String MSG_01VO14_IN_RESPONSE = "response";
    
    /** MSG_01VO16 message keys. */
    public static final String MSG_01VO16_OUT_HANDLE = "handle";
    /**
     * 01VO16 names its content key smsContentId rather than contentId, so a value stored under
     * contentId for another message is not found under this key.
     */
    public static final String MSG_01VO16_OUT_SMS_CONTENT_ID = "smsContentId";
    public static final String MSG_01VO16_OUT_NETWORK_ID = "networkId";
    public static final String MSG_01VO16_OUT_NETWORK_CONTENT_ID 
    = "networkContentId";
    public static final String MSG_01VO16_OUT_NETWORK_CONTENT_TYPE 
    = "networkContentType";
    public static final String MSG_01VO16_OUT_RATING_LEVEL = "ratingLevel";
    public static final String MSG_01VO16_OUT_KEY = "keyList";
    public static final String MSG_01VO16_OUT_VALUE = "valueList";
    public static final String MSG_01VO16_OUT_VALUETYPE = "valueTypeList";
    public static final String MSG_01VO16_IN_RESPONSE = "response";
    public static final String MSG_01VO16_IN_RESULT = "result";    
    

    /** The Constant TASK_UPDATE. */
    public static final String TASK_UPDATE = "task-update";

}
