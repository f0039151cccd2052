/*
 * Checks whether the RGB transcoder behind a resource answers a remote call, and reports the
 * result as a heartbeat event. The base strategy gets its command from getHeartBeatCommand, which
 * returns this object, so each check is one run: it reads the resource's heartbeat connection
 * string and a method name from RGBProperties, which must already be initialized, calls that
 * method through RGBClient, and fires a failure event if the call throws or returns null,
 * otherwise a success event.
 */
package com.ericsson.workflow.adaptor.rgb.heartbeat;

import com.ericsson.workflow.adaptor.rgb.client.RGBClient;
import com.ericsson.workflow.adaptor.rgb.common.RGBProperties;
import com.sysavio.workflow.resourcemanager.entities.Resource;
import com.sysavio.workflow.resourcemanager.mgmt.heartbeat.AbstractHeartBeatStrategy;
import com.sysavio.workflow.resourcemanager.mgmt.heartbeat.ResourceHeartBeatEvent;

import org.apache.log4j.Logger;

/**
 * This is a heart beat strategy. It invokes the configured heartbeat method on the RGB transcoder
 * with the parameter "system.listMethods".
 */

public class RGBAdaptorHBS extends AbstractHeartBeatStrategy implements Runnable {
	private static Logger logger = Logger.getLogger(RGBAdaptorHBS.class);
	@Override
	protected Runnable getHeartBeatCommand(){
		return this;
	}
	
	@Override
	public void run() {

		Resource resource = getResource();
		String connectionString = resource.getHeartbeatConnectionString(); 				
		String name = "" + resource.getId() + " " + resource.getName();
		String HBS_METHOD_NAME = RGBProperties.getProperty("rgb.heartbeat.methodname");
		String errorMessage = " RGB transcoder not available ";
		// Stays null when the call returns null, so that failure event carries a message but no
		// cause.
		Throwable error = null;
		boolean isFailed = false;

		try {
			try {
								
				Object result = getContent(connectionString,HBS_METHOD_NAME);
				if (null==result) {
					isFailed=true;
					errorMessage = errorMessage + "Heart Beat error for " + name + " " + "RGB returned null result";
				}
			}
			catch (Exception ex) {
				isFailed=true;
				errorMessage = errorMessage + "Heart Beat error for " + name + " " + ex.getMessage();
				error = ex;
			}
			if (isFailed) { 
				fireHeartBeatFailureEvent(createEvent(errorMessage, error));
			}
			else {
				fireHeartBeatSuccessEvent(createEvent(null, null));
				logger.debug("Heart Beat "+" for " + name + " " + "is success");
			}
		}
		catch(Exception e){
			logger.error("failure in HB moniter thread for " + name + " this should never happen " + e);
		}
	}

	private ResourceHeartBeatEvent createEvent(final String msg, final Throwable error) {
		return new ResourceHeartBeatEvent(this, getResource(), msg, error);
	}
	
	private Object getContent(String url, String methodname) throws Exception{
	    RGBClient rgbClient = new RGBClient();
	    logger.debug("inside getContent(String "+url+ "),[Method Name-"+methodname+"]");
		// The method name comes from configuration; the only argument sent is the string
		// "system.listMethods".
		Object[] params = new Object[] {"system.listMethods"};
		Object result = rgbClient.buildRPCClient(url).execute(methodname, params);
	    logger.debug("Result-"+result);
	    return result;
		
	}
	


}
