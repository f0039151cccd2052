/*
 * Holds the fixed values the adaptor shares: numeric response codes, progress ceilings, field
 * names for each numbered message exchange, key names for IPTV and OTT encryption parameters, and
 * a task-update tag. Every member is a static final primitive or String initialised with a
 * literal, so it is a compile-time constant and javac copies its value into each class that reads
 * it; after changing a value, recompile those readers too or they keep the old one. Message field
 * names follow MSG_<message>_<OUT|IN>_<field>, and many different names carry the same text.
 */
package com.ericsson.workflow.device.verimatrixomi.util;

public class VerimatrixOMIAdaptorConstants {

	/**
	 * The private constructor means no other class can create an instance; the class only holds
	 * static values.
	 */
	private VerimatrixOMIAdaptorConstants() {

	}

	/**
	 * Success is the value 0, kept apart from the failure codes 201 to 209 below;
	 * SUCCESS_RESPONSE_TEXT is the matching text form.
	 */
	public static final int SUCCESS_RESPONSE_CODE = 0;

	public static final String SUCCESS_RESPONSE_TEXT = "Success";

	/**
	 * Duplicate and missing codes come in pairs per entity, with the duplicate code one below the
	 * missing one: package 201/202, content 203/204, device 205/206, domain 208/209.
	 */
	public static final int DUPLICATE_PACKAGE_RESPONSE_CODE = 201;

	public static final int MISSING_PACKAGE_RESPONSE_CODE = 202;

	public static final int DUPLICATE_CONTENT_RESPONSE_CODE = 203;
	public static final int MISSING_CONTENT_RESPONSE_CODE = 204;
	public static final int DUPLICATE_DEVICE_RESPONSE_CODE = 205;
	public static final int MISSING_DEVICE_RESPONSE_CODE = 206;
	public static final int DUPLICATE_DOMAIN_RESPONSE_CODE = 208;
	public static final int MISSING_DOMAIN_RESPONSE_CODE = 209;

	/**
	 * The ceilings rise strictly, 10, 90, 95, 100, in the stage order processing, encrypting,
	 * copying, finished, and finished sits at 100; keep that order when editing so no later stage
	 * gets a lower ceiling than an earlier one.
	 */
	public static final int PROCESSING_STATUS_MAX_COMPLETION = 10;
	public static final int ENCRYPTING_STATUS_MAX_COMPLETION = 90;
	public static final int COPYING_STATUS_MAX_COMPLETION = 95;
	public static final int FINISHED_STATUS_MAX_COMPLETION = 100;

	/**
	 * VO01 has a single name, an IN handle, and no OUT fields.
	 */
	public static final String MSG_01VO01_IN_HANDLE = "handle";

	/**
	 * The texts "handle" and "response" repeat across messages, but each message has its own
	 * constant, so editing one message's key leaves the others unchanged.
	 */
	public static final String MSG_01VO02_OUT_HANDLE = "handle";
	public static final String MSG_01VO02_IN_RESPONSE = "response";

	public static final String MSG_01VO03_OUT_HANDLE = "handle";
	public static final String MSG_01VO03_OUT_CONTENT_ID = "contentId";
	public static final String MSG_01VO03_OUT_CONTENT_DESC = "contentDescription";
	public static final String MSG_01VO03_OUT_CONTENT_TAG = "contentTag";
	public static final String MSG_01VO03_IN_RESPONSE = "response";

	/**
	 * VO04 carries the widest set of OUT fields here, from content identity and rating through
	 * file size, type, input path and output location, plus three list keys.
	 */
	public static final String MSG_01VO04_OUT_HANDLE = "handle";
	public static final String MSG_01VO04_OUT_CONTENT_ID = "contentId";
	public static final String MSG_01VO04_OUT_NETWORK_ID = "networkId";
	public static final String MSG_01VO04_OUT_CONTENT_TYPE = "contentType";
	public static final String MSG_01VO04_OUT_RATING_LEVEL = "ratingLevel";
	public static final String MSG_01VO04_OUT_ENCRYPTION_DESCRIPTION = "encryptionDescription";
	public static final String MSG_01VO04_OUT_MOVIE_NAME = "movieName";
	public static final String MSG_01VO04_OUT_FILE_SIZE = "fileSize";
	public static final String MSG_01VO04_OUT_FILE_TYPE = "fileType";
	public static final String MSG_01VO04_OUT_INPUT_FILE_PATH = "inputFilePath";
	public static final String MSG_01VO04_OUT_OUTPUT_LOCATION = "outputLocation";
	/**
	 * keyList, valueList and valueTypeList are three distinct keys; VO16 declares the same three
	 * texts under its own names.
	 */
	public static final String MSG_01VO04_OUT_KEY = "keyList";
	public static final String MSG_01VO04_OUT_VALUE = "valueList";
	public static final String MSG_01VO04_OUT_VALUETYPE = "valueTypeList";
	public static final String MSG_01VO04_IN_RESPONSE = "response";
	/**
	 * networkContentId is an IN field for VO04 but an OUT field in VO05, VO06 and VO16, with the
	 * same text in every case.
	 */
	public static final String MSG_01VO04_IN_NETWORK_CONTENT_ID = "networkContentId";

	public static final String MSG_01VO05_OUT_HANDLE = "handle";
	public static final String MSG_01VO05_OUT_CONTENT_ID = "contentId";
	public static final String MSG_01VO05_OUT_NETWORK_ID = "networkId";
	public static final String MSG_01VO05_OUT_NETWORK_CONTENT_ID = "networkContentId";
	public static final String MSG_01VO05_OUT_NETWORK_CONTENT_TYPE = "networkContentType";
	/**
	 * VO05 and VO06 both name percentComplete and status as IN fields, with identical texts.
	 */
	public static final String MSG_01VO05_IN_PERCENT_COMPLETE = "percentComplete";
	public static final String MSG_01VO05_IN_STATUS = "status";
	public static final String MSG_01VO05_IN_RESPONSE = "response";

	public static final String MSG_01VO06_OUT_HANDLE = "handle";
	public static final String MSG_01VO06_OUT_CONTENT_ID = "contentId";
	public static final String MSG_01VO06_OUT_NETWORK_ID = "networkId";
	public static final String MSG_01VO06_OUT_NETWORK_CONTENT_ID = "networkContentId";
	public static final String MSG_01VO06_OUT_NETWORK_CONTENT_TYPE = "networkContentType";
	/**
	 * The delay key appears as an OUT field in both VO06 and VO07.
	 */
	public static final String MSG_01VO06_OUT_DELAY = "delay";
	public static final String MSG_01VO06_OUT_OUTPUT_LOCATION = "outputLocation";
	/**
	 * VO06's IN fields carry no response key; instead it names percentComplete, status,
	 * encryptedFilePath and encryptionKeyBlock.
	 */
	public static final String MSG_01VO06_IN_PERCENT_COMPLETE = "percentComplete";
	public static final String MSG_01VO06_IN_STATUS = "status";
	public static final String MSG_01VO06_IN_ENCRYPTED_FILE_PATH = "encryptedFilePath";
	public static final String MSG_01VO06_IN_ENCRYPTION_KEY_BLOCK = "encryptionKeyBlock";

	public static final String MSG_01VO07_OUT_HANDLE = "handle";
	public static final String MSG_01VO07_OUT_CONTENT_ID = "contentId";
	public static final String MSG_01VO07_OUT_NETWORK_ID = "networkId";
	public static final String MSG_01VO07_OUT_DELAY = "delay";
	public static final String MSG_01VO07_IN_RESPONSE = "response";
	/**
	 * networkContentIds is plural and a separate key from the singular networkContentId used by
	 * other messages.
	 */
	public static final String MSG_01VO07_IN_NETWORK_CONTENT_IDS = "networkContentIds";

	public static final String MSG_01VO08_OUT_HANDLE = "handle";
	public static final String MSG_01VO08_OUT_CONTENT_ID = "contentId";
	public static final String MSG_01VO08_OUT_NETWORK_ID = "networkId";
	public static final String MSG_01VO08_OUT_NETWORK_CONTENT_TYPE = "networkContentType";
	public static final String MSG_01VO08_IN_RESPONSE = "response";
	/**
	 * VO08 names both a response and a result field; VO16 has the same pair.
	 */
	public static final String MSG_01VO08_IN_RESULT = "result";

	public static final String MSG_01VO09_OUT_HANDLE = "handle";
	public static final String MSG_01VO09_OUT_CONTENT_ID = "contentId";
	public static final String MSG_01VO09_OUT_NETWORK_ID = "networkId";
	public static final String MSG_01VO09_OUT_EXCLUSIVE = "exclusive";
	public static final String MSG_01VO09_OUT_PRE_START_DURATION = "preStartDuration";
	public static final String MSG_01VO09_OUT_EVENT_ID = "eventId";
	public static final String MSG_01VO09_OUT_RATING_LEVEL = "ratingLevel";
	public static final String MSG_01VO09_OUT_START_TIME = "startTime";
	public static final String MSG_01VO09_OUT_END_TIME = "endTime";
	public static final String MSG_01VO09_IN_RESPONSE = "response";

	public static final String MSG_01VO10_OUT_HANDLE = "handle";
	public static final String MSG_01VO10_OUT_PACKAGE_ID = "packageId";
	public static final String MSG_01VO10_OUT_OPERATOR_ID = "operatorId";
	public static final String MSG_01VO10_OUT_EXTENDED_ACCESS_CLASS_ID = "extendedAccessClassId";
	public static final String MSG_01VO10_IN_RESPONSE = "response";

	/**
	 * VO11's fields are the union of VO09's content and event fields and VO10's packageId,
	 * operatorId and extendedAccessClassId, each with the same text as there.
	 */
	public static final String MSG_01VO11_OUT_HANDLE = "handle";
	public static final String MSG_01VO11_OUT_CONTENT_ID = "contentId";
	public static final String MSG_01VO11_OUT_NETWORK_ID = "networkId";
	public static final String MSG_01VO11_OUT_EXCLUSIVE = "exclusive";
	public static final String MSG_01VO11_OUT_PRE_START_DURATION = "preStartDuration";
	public static final String MSG_01VO11_OUT_EVENT_ID = "eventId";
	public static final String MSG_01VO11_OUT_RATING_LEVEL = "ratingLevel";
	public static final String MSG_01VO11_OUT_START_TIME = "startTime";
	public static final String MSG_01VO11_OUT_END_TIME = "endTime";
	public static final String MSG_01VO11_OUT_PACKAGE_ID = "packageId";
	public static final String MSG_01VO11_OUT_OPERATOR_ID = "operatorId";
	public static final String MSG_01VO11_OUT_EXTENDED_ACCESS_CLASS_ID = "extendedAccessClassId";
	public static final String MSG_01VO11_IN_RESPONSE = "response";

	/**
	 * VO12 repeats VO10's package, operator and extended access class fields and adds
	 * entitlementId, startTime, endTime, entityId and entityType.
	 */
	public static final String MSG_01VO12_OUT_HANDLE = "handle";
	public static final String MSG_01VO12_OUT_PACKAGE_ID = "packageId";
	public static final String MSG_01VO12_OUT_OPERATOR_ID = "operatorId";
	public static final String MSG_01VO12_OUT_EXTENDED_ACCESS_CLASS_ID = "extendedAccessClassId";
	public static final String MSG_01VO12_OUT_ENTITLEMENT_ID = "entitlementId";
	public static final String MSG_01VO12_OUT_START_TIME = "startTime";
	public static final String MSG_01VO12_OUT_END_TIME = "endTime";
	public static final String MSG_01VO12_OUT_ENTITY_ID = "entityId";
	public static final String MSG_01VO12_OUT_ENTITY_TYPE = "entityType";
	public static final String MSG_01VO12_IN_RESPONSE = "response";

	/**
	 * VO13 holds a deviceId and a networkDeviceId as two separate keys, alongside deviceType and
	 * authenticator.
	 */
	public static final String MSG_01VO13_OUT_HANDLE = "handle";
	public static final String MSG_01VO13_OUT_NETWORK_ID = "networkId";
	public static final String MSG_01VO13_OUT_DEVICE_ID = "deviceId";
	public static final String MSG_01VO13_OUT_NETWORK_DEVICE_ID = "networkDeviceId";
	public static final String MSG_01VO13_OUT_DEVICE_TYPE = "deviceType";
	public static final String MSG_01VO13_OUT_AUTHENTICATOR = "authenticator";
	public static final String MSG_01VO13_IN_RESPONSE = "response";

	/**
	 * VO14 is the one message here keyed by domainId rather than a content, package or device id.
	 */
	public static final String MSG_01VO14_OUT_HANDLE = "handle";
	public static final String MSG_01VO14_OUT_DOMAIN_ID = "domainId";
	public static final String MSG_01VO14_OUT_MAX_DEVICES = "maxDevices";
	public static final String MSG_01VO14_OUT_DOMAIN_ADDRESS = "domainAddress";
	public static final String MSG_01VO14_OUT_START_TIME = "startTime";
	public static final String MSG_01VO14_OUT_END_TIME = "endTime";
	public static final String MSG_01VO14_IN_RESPONSE = "response";

	public static final String MSG_01VO16_OUT_HANDLE = "handle";
	/**
	 * VO16 names its content key smsContentId where the other content messages use contentId.
	 */
	public static final String MSG_01VO16_OUT_SMS_CONTENT_ID = "smsContentId";
	public static final String MSG_01VO16_OUT_NETWORK_ID = "networkId";
	public static final String MSG_01VO16_OUT_NETWORK_CONTENT_ID = "networkContentId";
	public static final String MSG_01VO16_OUT_NETWORK_CONTENT_TYPE = "networkContentType";
	public static final String MSG_01VO16_OUT_RATING_LEVEL = "ratingLevel";
	public static final String MSG_01VO16_OUT_KEY = "keyList";
	public static final String MSG_01VO16_OUT_VALUE = "valueList";
	public static final String MSG_01VO16_OUT_VALUETYPE = "valueTypeList";
	public static final String MSG_01VO16_IN_RESPONSE = "response";
	public static final String MSG_01VO16_IN_RESULT = "result";

	/**
	 * The OTT suffix exists only in the Java name; the text is the same networkContentId used by
	 * VO04, VO05, VO06 and VO16.
	 */
	public static final String MSG_01VO17_OUT_NETWORK_CONTENT_ID_OTT = "networkContentId";

	// IPTV Encryption parameters that to be included in the key-value
	// parameters in VO04 method and VO16 method
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_DESCRIPTION = "DESCRIPTION";
	/**
	 * Each key's text equals the part of its Java name after the VMX_IPTV_ENCRYPTION_PARAMETER_
	 * prefix, for example FILE_SIZE here; the OTT set below follows the same rule with its own
	 * prefix.
	 */
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_FILE_SIZE = "FILE_SIZE";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_FILE_TYPE = "FILE_TYPE";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_FILE_NAME = "FILE_NAME";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_NAME = "NAME";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_TARGET_PATH = "TARGET_PATH";
	/**
	 * ACP, CGMSA, DOT, DWIGHT_CAVENDISH, ENCRYPTION_ALGORITHM and HDCP have the same text in the
	 * OTT set, so a key alone does not show which set it came from.
	 */
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_ACP = "ACP";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_AUDIO_ENCRYPTION_LEVEL = "AUDIO_ENCRYPTION_LEVEL";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_CGMSA = "CGMSA";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_CWPP = "CWPP";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_DOT = "DOT";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_DWIGHT_CAVENDISH = "DWIGHT_CAVENDISH";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_ENCRYPTION_ALGORITHM = "ENCRYPTION_ALGORITHM";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_HDCP = "HDCP";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_KEY_INSERTION_INTERVAL = "KEY_INSERTION_INTERVAL";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_KEY_MUTATION_INTERVAL = "KEY_MUTATION_INTERVAL";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_PCR_CORRECTION = "PCR_CORRECTION";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_SITE_ID = "SITE_ID";
	/**
	 * TAG1, TAG2 and TAG3 are three separate keys, not one indexed key.
	 */
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_TAG1 = "TAG1";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_TAG2 = "TAG2";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_TAG3 = "TAG3";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_VIDEO_ENCRYPTION_LEVEL = "VIDEO_ENCRYPTION_LEVEL";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_VIDEOMARK_CONFIGURATION = "VIDEOMARK_CONFIGURATION";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_VIDEOMARK_ENABLED = "VIDEOMARK_ENABLED";
	public static final String VMX_IPTV_ENCRYPTION_PARAMETER_VIDEOMARK_STRENGTH = "VIDEOMARK_STRENGTH";

	// OTT Encryption parameters that to be included in the key-value parameters
	// in VO04 method and VO16 method
	public static final String VMX_OTT_ENCRYPTION_PARAMETER_ENCRYPTION_TYPE = "ENCRYPTION_TYPE";
	/**
	 * Same text as the IPTV ENCRYPTION_ALGORITHM key, so both sets write the same entry name.
	 */
	public static final String VMX_OTT_ENCRYPTION_PARAMETER_ENCRYPTION_ALGORITHM = "ENCRYPTION_ALGORITHM";
	public static final String VMX_OTT_ENCRYPTION_PARAMETER_BEST_EFFORT = "BEST_EFFORT";
	public static final String VMX_OTT_ENCRYPTION_PARAMETER_CIT_ANALOG = "CIT_ANALOG";
	public static final String VMX_OTT_ENCRYPTION_PARAMETER_CIT_DIGITAL = "CIT_DIGITAL";
	public static final String VMX_OTT_ENCRYPTION_PARAMETER_DOT = "DOT";
	public static final String VMX_OTT_ENCRYPTION_PARAMETER_ANTI_MIRROR = "ANTI_MIRROR";
	public static final String VMX_OTT_ENCRYPTION_PARAMETER_ACP = "ACP";
	public static final String VMX_OTT_ENCRYPTION_PARAMETER_HDCP = "HDCP";
	public static final String VMX_OTT_ENCRYPTION_PARAMETER_CGMSA = "CGMSA";
	public static final String VMX_OTT_ENCRYPTION_PARAMETER_DWIGHT_CAVENDISH = "DWIGHT_CAVENDISH";
	public static final String VMX_OTT_ENCRYPTION_PARAMETER_OFFLINE_ENABLED = "OFFLINE_ENABLED";

	/**
	 * This text is hyphenated, unlike every other string in the class.
	 */
	public static final String TASK_UPDATE = "task-update";

}
