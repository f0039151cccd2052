/*
 * Shared string constants for the adaptor: three message type codes and a list grouping them, keys
 * for values carried in workflow messages and property sources, transcode job state names, and
 * texts for state errors. The class holds no behaviour. Other code compares against these strings
 * or looks values up by them, so changing a value changes what is read or written.
 */
package com.ericsson.workflow.device.digitalrapids.util;

import java.util.Arrays;
import java.util.List;

public class DigitalRapidsConstants {

	public static final String SUBMIT_TRANSCODE_TASK = "01DR03.01";
	public static final String WAIT_FOR_TRANSCODE_COMPLETE = "01DR02";
	public static final String WAIT_FOR_TRANSCODE_COMPLETE_WITH_FILE_LIST = "01DR04";
	/**
	 * Fixed-size list holding the three codes above in that order; Arrays.asList rejects add and
	 * remove.
	 */
	public static final List<String> MESSAGE_LIST = Arrays.asList(SUBMIT_TRANSCODE_TASK, WAIT_FOR_TRANSCODE_COMPLETE, WAIT_FOR_TRANSCODE_COMPLETE_WITH_FILE_LIST);
	public static final String ID = "id";
	public static final String FULL_FILE_PATH = "fullFilePath";
	public static final String PROJECT_NAME = "projectName";
	/**
	 * These keys, and the two mount directory keys below, carry a dotted prefix, unlike the plain
	 * message keys.
	 */
	public static final String PROJECT_FILE_PATH = "DigitalRapids.projectFilePath";
	public static final String PRIORITY = "priority";
	public static final String DEST_FILE_PATH = "destfilepath";
	public static final String STATE = "state";
	public static final String STATUS_DETAIL = "statusDetail";
	public static final String PERCENT_COMPLETE = "percentComplete";
	public static final String ERROR_MESSAGE = "error-message";
	public static final String DR_MOUNT_DIR = "DigitalRapids.drMountDir";
	public static final String CMS_MOUNT_DIR = "DigitalRapids.cmsMountDir";
	
	public static final String OUTPUT_FILE = "outputFile";
	public static final String OUTPUT_FILE_LIST = "outputFileList";
	public static final String RUNTIME_PROP_PATH_LIST = "runtimePropPathList";
	public static final String RUNTIME_PROP_VALUE_LIST = "runtimePropValueList";
	public static final String TRUE = "true";
	public static final String FALSE = "false";

	/**
	 * Job state names; FAILED and CANCELLED each have a matching TRANSCODE_STATE_ message below.
	 */
	public static final String COMPLETE_STATE = "COMPLETE";
	public static final String FAILED = "FAILED";
	public static final String CANCELLED = "CANCELLED";
	public static final String IN_PROGRESS = "IN_PROGRESS";
	
	public static final String DR_PROPERTIES_FILE = "digitalRapidsAdaptorProperties";
	
	public static final String TRANSCODE_STATE_EMPTY = "Transcode job state is returned as empty (INVALID)";
	public static final String TRANSCODE_STATE_FAILED = "Trancode job state is returned as Failed";
	public static final String TRANSCODE_STATE_CANCELLED = "Trancode job state is returned as Cancelled";
	

}
