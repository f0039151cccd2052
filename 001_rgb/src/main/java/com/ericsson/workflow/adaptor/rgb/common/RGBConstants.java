package com.ericsson.workflow.adaptor.rgb.common;

/**
 * 
 * This class holds all the constants which is available inside RGB adaptor Application
 *
 */
public class RGBConstants {
	
	// Watchpoint Acknowledgement message
	public static final String GET_STATUS_MESSAGE = "RT0102";
	
	// Command message from Watchpoint to initiate transcoding 
	public static final String INITIATE_TRANSCODING_MESSAGE = "01RT01";
	
	// Watchpoint Rgb adaptor commands
	public static final String COMPLETE_WPCL_COMMAND = "task-complete";
	public static final String UPDATE_WPCL_COMMAND = "task-update";
	
	// Few watchpoint specific constants
	public static final String WORKORDER_ID = "workOrderID";
	public static final String TRANSCODE_STATUS = "transcodeStatus";
	public static final String REQUEST_BODY = "requestBody";
	public static final String ERROR_MESSAGE = "error-message";
	
	public static final String ERROR_VALUE = "Error";
	public static final String SUCCESS_STATUS = "Success";
	public static final String FAILURE_STATUS = "Failure";
	public static final String SUCCESS_RESPONSE = "Operation Sucessful";
	public static final String FAILURE_RESPONSE = "Operation failed - ";
	
	// RGB request message parameter names
	public static final String RGB_STATE = "state"; 
	public static final String RGB_WORKORDER_ID = "wo_id";
	public static final String RGB_CODE = "code";
	
	// RGB notification statuses
	public static final String RGB_STATUS_START = "started";
	public static final String RGB_STATUS_PROGRESS = "inprogress";
	public static final String RGB_STATUS_COMPLETE = "complete";  
	public static final String RGB_STATUS_ABORT = "aborted"; 
	public static final String RGB_STATUS_FAILED = "failed";
	
	public static final String NEPTUNE_XML = "/opt/sysavio/cms/jboss/server/standard/deploy/neptune-ds.xml";
	public static final String JNDI_NAME = "rgb.db.jndiname";
	


}
