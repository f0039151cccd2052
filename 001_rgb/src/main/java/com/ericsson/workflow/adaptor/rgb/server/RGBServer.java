/*
 * Receives status notifications from the RGB transcoder over HTTP and forwards each one as a
 * workflow message to the routing service. RGBHandler.handle parses a form-encoded body, answers
 * with status 200, then picks a builder by the state value: started or inprogress give a
 * task-update notification, complete with code "0" a task-complete ack, and aborted, failed or
 * complete with any other code a task-complete nack. An exception on that path becomes a nack
 * carrying the error text. Every builder uses the adaptor's rules device as source and converts
 * through WPCLConverter.
 */
package com.ericsson.workflow.adaptor.rgb.server;

import com.ericsson.workflow.adaptor.rgb.RGBAdaptor;
import com.ericsson.workflow.adaptor.rgb.WPCLConverter;
import com.ericsson.workflow.adaptor.rgb.common.RGBConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sysavio.workflow.adaptor.AdaptorException;
import com.sysavio.workflow.adaptor.conf.IAdaptorConfiguration;
import com.sysavio.workflow.comm.IDevice;
import com.sysavio.workflow.comm.ISource;
import com.sysavio.workflow.comm.routing.RoutingServiceFactory;
import com.sysavio.workflow.message.IMessage;
import com.sysavio.workflow.message.WPCLCommand;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessageFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/*
 * This class implements notification scenario. It is used as a listener for rgb notifications
 * 
 */
public class RGBServer {
	
	private IAdaptorConfiguration conf = null;
	private RGBAdaptor adaptor = null;
	private static final Logger logger = Logger.getLogger(RGBServer.class);
	/**
	 * Parsed once when the class loads; a value of rgb.sleep.time that is not an integer makes
	 * class initialization fail.
	 */
	private static final int rgbSleepTime = Integer.parseInt(System.getProperty("rgb.sleep.time", "11000"));
	
	public RGBServer(IAdaptorConfiguration config, RGBAdaptor rgbAdaptor) {
		logger.debug("inside the constructor("+config+","+adaptor+")");
		conf =config;
		adaptor = rgbAdaptor;
    }
    
    /**
     * An inner class, so handle can reach the enclosing server's adaptor; it must be created from
     * an RGBServer instance.
     */
    public class RGBHandler implements HttpHandler {		
		
			@Override
			public void handle(HttpExchange t) throws IOException {
							
							// Declared before the try so the catch can still put workOrderID into
							// a nack and the finally can close os.
							String responseStatus = null;
				    	    IMessage wfsMessage = null;
				    	    String response=null;
				    	    OutputStream os=null;
				    	  	String workOrderID=null;
				    	  	String responseCode=null;
				    	  	Map<String,String> nameValue = null;
							logger.debug("Inside handle,current thread-" + Thread.currentThread().getName());
						    
							try {
								BufferedReader in = new BufferedReader(new InputStreamReader(t.getRequestBody()));
								// Only the first line of the body is read; anything after it is
								// ignored.
								String body = in.readLine();
								logger.debug(" RequestBody["+body+"]");
								
								if ( null!=body && !body.isEmpty()) {
									nameValue = getNameValuePairs(body);
									responseStatus=nameValue.get(RGBConstants.RGB_STATE);
										if(null!=responseStatus){
											// Strips quotes and surrounding spaces, so a state of
											// "complete" with quotes and a trailing space becomes
											// complete.
											responseStatus=responseStatus.replaceAll("\"", "").trim();
										}
									workOrderID=nameValue.get(RGBConstants.RGB_WORKORDER_ID );
									responseCode=nameValue.get(RGBConstants.RGB_CODE);
								}
								logger.debug(String.format("[responseStatus-%s],[workOrderID-%s]",responseStatus,workOrderID));
								
								// sending 200 response to rgb
								if (workOrderID!=null && responseStatus!=null && responseCode!=null) { 
									response=RGBConstants.SUCCESS_RESPONSE;
									logger.debug("response-2-"+response);
								}
								else{
									response=RGBConstants.FAILURE_RESPONSE+"expected parameter is null";
									logger.debug("response-1-"+response);
								}
								os = t.getResponseBody();
								// The length is counted in characters, which matches the written
								// bytes because both reply texts are plain ASCII.
								t.sendResponseHeaders(200, response.length());
								os.write(response.getBytes(),0,response.length());
								// Closing here sends the reply to RGB before the message is built
								// and routed.
								os.close();						
																
								// equalsIgnoreCase returns false for a null state, so a body
								// without state reaches the final else and nothing is forwarded.
								if (RGBConstants.RGB_STATUS_START.equalsIgnoreCase(responseStatus) || RGBConstants.RGB_STATUS_PROGRESS.equalsIgnoreCase(responseStatus)) { 
									logger.debug("process started || inprogress");								
									wfsMessage=prepareTaskUpdateMessage(workOrderID,responseStatus,nameValue);
								}
								else if (RGBConstants.RGB_STATUS_COMPLETE.equalsIgnoreCase(responseStatus) && "0".equalsIgnoreCase(responseCode)) {
									logger.debug("process completed");
									wfsMessage=prepareTaskCompleteMessage(workOrderID,responseStatus,nameValue);								
								}			
								else if (RGBConstants.RGB_STATUS_ABORT.equalsIgnoreCase(responseStatus) || RGBConstants.RGB_STATUS_FAILED.equalsIgnoreCase(responseStatus)
										|| RGBConstants.RGB_STATUS_COMPLETE.equalsIgnoreCase(responseStatus)) {
									logger.debug("process failed || aborted || completed with code " + responseCode);
									// No error text is passed, so this nack carries only the work
									// order, status and parsed body.
									wfsMessage=prepareNackMessage(workOrderID,responseStatus,null,nameValue);
								}
								else{
									// Returning inside the try still runs the finally block, but
									// skips the routing call below.
									logger.debug("Ignore,you should hve not been here");
									// nothing to forward to watchpoint
									return;
						    	}			
							}
							catch(Exception e){
								logger.error("Insdie exception -"+ e.getMessage());
								e.printStackTrace();
								// create nack message
								try {
									// Uses "Error" as the status and no parsed body; workOrderID
									// is still null if the failure came before parsing.
									wfsMessage=prepareNackMessage(workOrderID,RGBConstants.ERROR_VALUE,e.getMessage(),null);
								} catch (AdaptorException e1) {
									logger.error("error creating nack -"+ e1.getMessage());
								}
							}							
							
							finally{						
								logger.debug("inside finally block");
								if (null!=os) os.close();	
							}
							IMessage responseMessage = null;
							try {
							  logger.debug("Create and about to send request to watchpoint-");
							  // A routing service is created for each notification; any send
							  // failure is only logged.
							  responseMessage = RoutingServiceFactory.newInstance().createRoutingService().send(wfsMessage);
							  logger.debug("Response receieved from watchpoint: " + responseMessage.getPayload().getContent());
							} catch(Exception e) {
								logger.error("Error sending message - " + e.getMessage(), e);
							}
						}
	}
    
        
    /**
     * Splits the body on & and then on =, keeping only the text between the first and second = as
     * the value, so a=b=c maps a to b. A pair without = maps its name to null, a repeated name
     * keeps its last value, and + becomes a space while percent escapes are left as they are; for
     * example state=in+progress&wo_id=42 gives state "in progress" and wo_id "42".
     */
    private Map<String, String> getNameValuePairs(String body) throws Exception {
		 Map<String, String> nameValue = new HashMap<String, String>();
		 String[] arrKeyValue = null;
		 arrKeyValue = body.split("&");
		 for(String valuepair : arrKeyValue) {	
			 String[] nameAndValue = valuepair.split("=");
			 String value=null;
			 if (nameAndValue.length > 1){
				 value=nameAndValue[1].replace("+", " ");
			 }
			 nameValue.put(nameAndValue[0],value);
		 }
		 logger.debug("requestbody name value pairs "+nameValue);
		 return nameValue;
	 }

	
	/**
	 * Builds an ack carrying the work order, status and the parsed body as the map's text form,
	 * with the task-complete command; converter errors are wrapped in AdaptorException.
	 */
	private IMessage prepareTaskCompleteMessage(String id ,String status,Map<String, String> nameValue) throws AdaptorException {
		logger.debug("Preparing notification for task complete");
		WorkflowMessage response = WorkflowMessageFactory.createControlMessage(RGBConstants.GET_STATUS_MESSAGE);
		response.setType(WorkflowMessage.MessageType.ack);
		response.putValue(RGBConstants.WORKORDER_ID,id);
		response.putValue(RGBConstants.TRANSCODE_STATUS,status);
		if (nameValue!=null && nameValue.size()>0) {
		  response.putValue(RGBConstants.REQUEST_BODY,nameValue.toString());
		}
		IDevice rulesDevice = adaptor.getRulesDevice();
		if(rulesDevice == null) logger.warn("Cannot get rules source URL");
		// A missing rules device is only logged; the source is then set to null.
		response.setSource((ISource) rulesDevice);
		response.setCommand(new WPCLCommand(RGBConstants.COMPLETE_WPCL_COMMAND));
		logger.debug("workflowmsg task complete-"+response);
		try {
			return (new WPCLConverter()).convert(response);
		}
		catch (Exception ex) {
			throw new AdaptorException(ex);
		}
	}
	
	/**
	 * Same fields as the completion message, but typed as a notification and sent with the
	 * task-update command.
	 */
	private IMessage prepareTaskUpdateMessage(String id ,String status,Map<String, String> nameValue) throws AdaptorException {
		logger.debug("Preparing notification - task update");
		WorkflowMessage response = WorkflowMessageFactory.createControlMessage(RGBConstants.GET_STATUS_MESSAGE);
		response.setType(WorkflowMessage.MessageType.notification);
		response.putValue(RGBConstants.WORKORDER_ID,id);
		response.putValue(RGBConstants.TRANSCODE_STATUS,status);
		if (nameValue!=null && nameValue.size()>0) {
		  response.putValue(RGBConstants.REQUEST_BODY,nameValue.toString());
		}
		IDevice rulesDevice = adaptor.getRulesDevice();
		if(rulesDevice == null) logger.warn("Cannot get rules source URL");
		response.setSource((ISource) rulesDevice);
		response.setCommand(new WPCLCommand(RGBConstants.UPDATE_WPCL_COMMAND));
		logger.debug("workflowmsg task update-"+response);
		try {
			return (new WPCLConverter()).convert(response);
		}
		catch (Exception ex) {
			throw new AdaptorException(ex);
		}
	}

	/**
	 * Builds a nack with the task-complete command; error-message is added only when errorMessage
	 * is not null, and the body only when the map is not empty.
	 */
	private IMessage prepareNackMessage(String id ,String responseStatus, String errorMessage, Map<String, String> nameValue) throws AdaptorException {
		logger.debug("Preparing nack for task complete");
		WorkflowMessage response = WorkflowMessageFactory.createControlMessage(RGBConstants.GET_STATUS_MESSAGE);
		response.setType(WorkflowMessage.MessageType.nack);
		response.putValue(RGBConstants.WORKORDER_ID,id);		
		if (nameValue!=null && nameValue.size()>0) {
		  response.putValue(RGBConstants.REQUEST_BODY,nameValue.toString());
		}
		if (errorMessage!=null) {
		  response.putValue(RGBConstants.ERROR_MESSAGE,errorMessage);
		}
		response.putValue(RGBConstants.TRANSCODE_STATUS,responseStatus);
		IDevice rulesDevice = adaptor.getRulesDevice();
		if(rulesDevice == null) logger.warn("Cannot get rules source URL");
		response.setSource((ISource) rulesDevice);
		response.setCommand(new WPCLCommand(RGBConstants.COMPLETE_WPCL_COMMAND));
		try {
			IMessage res = (new WPCLConverter()).convert(response);
			logger.debug("Nack message = " + res.getPayload().getContent());
			return res;
		}
		catch (Exception ex) {
			throw new AdaptorException(ex);
		}
	}

   

}
