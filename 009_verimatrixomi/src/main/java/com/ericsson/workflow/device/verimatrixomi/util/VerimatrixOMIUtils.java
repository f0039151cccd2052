package com.ericsson.workflow.device.verimatrixomi.util;

import com.ericsson.workflow.device.verimatrix.omi.AdminMgmtServiceStub;
import com.ericsson.workflow.device.verimatrix.omi.AdminMgmtServiceStub.SessionHandle;
import com.ericsson.workflow.device.verimatrix.omi.AdminMgmtServiceStub.SignOff;
import com.ericsson.workflow.device.verimatrix.omi.AdminMgmtServiceStub.SignOffResponse;
import com.ericsson.workflow.device.verimatrix.omi.AdminMgmtServiceStub.SignOn;
import com.ericsson.workflow.device.verimatrix.omi.AdminMgmtServiceStub.SignOnResponse;
import com.ericsson.workflow.device.verimatrix.omi.AdminMgmtServiceStub.UserLoginAttributes;
import com.ericsson.workflow.device.verimatrix.omi.ConfigurationMgmtServiceStub;
import com.ericsson.workflow.device.verimatrix.omi.ContentMgmtServiceStub;
import com.ericsson.workflow.device.verimatrix.omi.DeviceMgmtServiceStub;
import com.ericsson.workflow.device.verimatrix.omi.DomainMgmtServiceStub;
import com.ericsson.workflow.device.verimatrix.omi.EntitlementMgmtServiceStub;
import com.ericsson.workflow.device.verimatrixomi.exception.VerimatrixOMIAdaptorException;
import com.sysavio.watchpoint.communication.Util;
import com.sysavio.workflow.message.WorkflowMessage;

import java.net.URL;

import org.apache.axis2.AxisFault;
import org.apache.log4j.Logger;

public class VerimatrixOMIUtils {

	private static final Logger logger = Logger.getLogger(VerimatrixOMIUtils.class);
	
	private static String getURLWithoutUsernameAndPassword(String url) throws VerimatrixOMIAdaptorException{
		
		int indexOfDoubleSlash = url.indexOf("//");
		int indexOfAtSign = url.indexOf("@");
		
		String modifiedURL = url;
		// A URL with no "@" keeps its text unchanged apart from the trim and the slash.
		if(indexOfAtSign >= 0){
			modifiedURL = url.substring(0,indexOfDoubleSlash) + 
						  "//" +
						  url.substring(indexOfAtSign+1);
		}
		
		modifiedURL = modifiedURL.trim();
		
		// The stub getters append the service name directly, so without this slash "…/omi" would
		// become "…/omiAdminMgmtService".
		if(!modifiedURL.endsWith("/")){
			modifiedURL = modifiedURL.concat("/");
		}
		
		return modifiedURL;
	}
	
	/**
	 * Maps a state name (matched case-insensitively) and a raw percentage into the band that state
	 * owns, so progress reported across successive states stays in order.
	 */
	public static int getPercentComplete(int statusPercentCompletion, String state) {
		int percentComplete = 0;
		// Encrypting values are clamped into [PROCESSING_STATUS_MAX_COMPLETION,
		// ENCRYPTING_STATUS_MAX_COMPLETION]. A raw value below the lower bound reports the lower
		// bound, and one above the upper bound reports the upper bound.
		if(VerimatrixOMIStatus.encrypting.getStatus().equalsIgnoreCase(state)){
			if(statusPercentCompletion >= VerimatrixOMIAdaptorConstants.PROCESSING_STATUS_MAX_COMPLETION){
				if(statusPercentCompletion <= VerimatrixOMIAdaptorConstants.ENCRYPTING_STATUS_MAX_COMPLETION){
					percentComplete = statusPercentCompletion;
				}else {
					percentComplete = VerimatrixOMIAdaptorConstants.ENCRYPTING_STATUS_MAX_COMPLETION;
				}
			}else{
				percentComplete = VerimatrixOMIAdaptorConstants.PROCESSING_STATUS_MAX_COMPLETION; 
			} 
		} else if (VerimatrixOMIStatus.copying.getStatus().equalsIgnoreCase(state)) {
			//copying progress is kept within the 90-95 range
			if(statusPercentCompletion <= VerimatrixOMIAdaptorConstants.ENCRYPTING_STATUS_MAX_COMPLETION){
				percentComplete = VerimatrixOMIAdaptorConstants.ENCRYPTING_STATUS_MAX_COMPLETION;
			}else if(statusPercentCompletion >= VerimatrixOMIAdaptorConstants.COPYING_STATUS_MAX_COMPLETION){
				percentComplete = VerimatrixOMIAdaptorConstants.COPYING_STATUS_MAX_COMPLETION;
			}else{
				percentComplete = statusPercentCompletion;
			}
		}else  {
			if(percentComplete > 0){
				percentComplete--;
			}else if(VerimatrixOMIStatus.finished.getStatus().equalsIgnoreCase(state)){
				percentComplete = VerimatrixOMIAdaptorConstants.FINISHED_STATUS_MAX_COMPLETION;
			}
		}
		return percentComplete;
	}
	
	/**
	 * Boolean.valueOf gives true only for "true" in any letter case, so "yes", "1" or an absent
	 * parameter all give false.
	 */
	public static boolean getBooleanValue(WorkflowMessage message, String paramName) {
		String value = Util.getStringValueTrimmed(message, paramName);
		if(value != null){
			return Boolean.valueOf(value);
		}
		return false;
	}
	
	/**
	 * Guarantees a result of at least 1. A parsed value of 0 or any negative number becomes 1, and
	 * 7 stays 7. Integer.parseInt throws NumberFormatException if the text is beyond int range.
	 */
	public static int convertNullToOne(WorkflowMessage message, String paramName) {
		String value = Util.convertNullToZero(Util.getLongValue(message, paramName));
		int int_value = Integer.parseInt(value);
		if(int_value <= 1){
			return 1;
		}
		return int_value;
	}
	
	/**
	 * Returns the trimmed parameter value, or a new empty string in place of null, so callers can
	 * concatenate or compare without null checks.
	 */
	public static String trimAndConvertNullToEmptyString(WorkflowMessage message, String paramName) {
		String value = Util.getStringValueTrimmed(message, paramName);
		if(value == null){ 
			return new String("");
		}
		return value;
	}
	
	/**
	 * Whitespace-only strings count as non-empty here, because only null and zero length return
	 * true.
	 */
	public static boolean isEmpty(String s) {
		if(s == null) return true;
		if(s.length() == 0) return true;
		return false;
	}
	
	/**
	 * Signs on with the credentials embedded in the URL and returns the session handle that later
	 * service calls and signOff use. new URL throws MalformedURLException for an unparsable
	 * string.
	 */
	public static String login(String url) throws Exception {
		//credentials are stripped from the logged URL
		logger.debug("Entering login url : "+(url == null ? null : url.replaceFirst("//[^/@]*@", "//")));
		URL connectionURL = new URL(url);
		String userInfo = connectionURL.getUserInfo();
		if(userInfo == null) {
			throw new VerimatrixOMIAdaptorException("User info missing on the URL");
		}
		// A user info of exactly "name:secret" is required. "name:" splits into one element
		// because split drops trailing empty strings, and "a:b:c" splits into three, so both are
		// rejected, as is a password containing ':'.
		String[] usernamePassword = userInfo.split(":");
		if(usernamePassword.length != 2 || usernamePassword[0] == null || usernamePassword[0].isEmpty() || usernamePassword[1] == null || usernamePassword[1].isEmpty()) {
			throw new VerimatrixOMIAdaptorException("User info missing on the URL");
		}
		UserLoginAttributes login = new UserLoginAttributes();
		login.setUserName(usernamePassword[0]);
		login.setPassword(usernamePassword[1]);
		SignOn signon = new SignOn();
		signon.setUserAttributes(login);
		// The stub is built on the credential-stripped URL, so the credentials travel only inside
		// the SignOn request body.
		AdminMgmtServiceStub adminMgmtStub = getAdminMgmtService(url);
		SignOnResponse response;
		try {
			response = adminMgmtStub.signOn(signon);
		} finally {
			// Releases the HTTP connection once the call is done or has failed. Because the client
			// is reused, a connection that is not released stays held.
			adminMgmtStub._getServiceClient().cleanupTransport();
		}
		logger.debug("Sign on response : "+response.getResult().getResultText());
		// The handle string is all the caller keeps of the session. It must be passed unchanged to
		// signOff.
		return response.getSessionHandle().getHandle();
	}
	
	/**
	 * Closes the session opened by login. Callers pass the same base URL and the handle login
	 * returned, and get the raw response so they can inspect its result.
	 */
	public static SignOffResponse signOff(String url, String handle) throws Exception {
		AdminMgmtServiceStub adminMgmtStub = getAdminMgmtService(url);
		SignOff signOff = new SignOff();
		SessionHandle sessionHandle = new SessionHandle();
		sessionHandle.setHandle(handle);
		signOff.setSessionHandle(sessionHandle);
		SignOffResponse response;
		try {
			response = adminMgmtStub.signOff(signOff);
		} finally {
			adminMgmtStub._getServiceClient().cleanupTransport();
		}
		logger.debug("signoff response : "+response.getResult().getResultText());
		return response;
	}
	
	public static AdminMgmtServiceStub getAdminMgmtService(String url) throws VerimatrixOMIAdaptorException{
		String verimatrixURL = getURLWithoutUsernameAndPassword(url);
		verimatrixURL += "AdminMgmtService";
		logger.debug("verimatrixURL used for AdminMgmtService : "+verimatrixURL);
		AdminMgmtServiceStub adminMgmtStub;
		try {
			adminMgmtStub = new AdminMgmtServiceStub(verimatrixURL);
			//Also we are caching the http client 
			adminMgmtStub._getServiceClient().getOptions().setProperty("REUSE_HTTP_CLIENT", "true");
			// Axis2 reads both timeouts in milliseconds, so 300000 allows five minutes for
			// connecting and for each socket read.
			adminMgmtStub._getServiceClient().getOptions().setProperty("SO_TIMEOUT", new Integer(300000));
			adminMgmtStub._getServiceClient().getOptions().setProperty("CONNECTION_TIMEOUT", new Integer(300000));
		} catch (AxisFault e) {
			logger.error(e.getReason());
			throw new VerimatrixOMIAdaptorException(e.getReason());
		}
		return adminMgmtStub;
	}
	
	/**
	 * Same construction as the admin stub, targeting "ConfigurationMgmtService". A fault here is
	 * rethrown without being logged first.
	 */
	public static ConfigurationMgmtServiceStub getConfigurationMgmtService(String url) throws VerimatrixOMIAdaptorException{
		String verimatrixURL = getURLWithoutUsernameAndPassword(url);
		verimatrixURL += "ConfigurationMgmtService";
		logger.debug("verimatrixURL used for ConfigurationMgmtService : "+verimatrixURL);
		ConfigurationMgmtServiceStub confMgmtStub;
		try {
			confMgmtStub = new ConfigurationMgmtServiceStub(verimatrixURL);
			confMgmtStub._getServiceClient().getOptions().setProperty("REUSE_HTTP_CLIENT", "true");
			confMgmtStub._getServiceClient().getOptions().setProperty("SO_TIMEOUT", new Integer(300000));
			confMgmtStub._getServiceClient().getOptions().setProperty("CONNECTION_TIMEOUT", new Integer(300000));
		} catch (AxisFault e) {
			throw new VerimatrixOMIAdaptorException(e.getReason());
		}
		return confMgmtStub;
	}
	
	/**
	 * Same construction and options, targeting "ContentMgmtService" under the cleaned base URL.
	 */
	public static ContentMgmtServiceStub getContentMgmtService(String url) throws VerimatrixOMIAdaptorException{
		String verimatrixURL = getURLWithoutUsernameAndPassword(url);
		verimatrixURL += "ContentMgmtService";
		logger.debug("verimatrixURL used for ContentMgmtService : "+verimatrixURL);
		ContentMgmtServiceStub contentMgmtStub;
		try {
			contentMgmtStub = new ContentMgmtServiceStub(verimatrixURL);
			contentMgmtStub._getServiceClient().getOptions().setProperty("REUSE_HTTP_CLIENT", "true");
			contentMgmtStub._getServiceClient().getOptions().setProperty("SO_TIMEOUT", new Integer(300000));
			contentMgmtStub._getServiceClient().getOptions().setProperty("CONNECTION_TIMEOUT", new Integer(300000));
		} catch (AxisFault e) {
			throw new VerimatrixOMIAdaptorException(e.getReason());
		}
		return contentMgmtStub;
	}
	
	/**
	 * Same construction and options, targeting "DomainMgmtService" under the cleaned base URL.
	 */
	public static DomainMgmtServiceStub getDomainMgmtService(String url) throws VerimatrixOMIAdaptorException{
		String verimatrixURL = getURLWithoutUsernameAndPassword(url);
		verimatrixURL += "DomainMgmtService";
		logger.debug("verimatrixURL used for DomainMgmtService : "+verimatrixURL);
		DomainMgmtServiceStub domainMgntStub;
		try {
			domainMgntStub = new DomainMgmtServiceStub(verimatrixURL);
			domainMgntStub._getServiceClient().getOptions().setProperty("REUSE_HTTP_CLIENT", "true");
			domainMgntStub._getServiceClient().getOptions().setProperty("SO_TIMEOUT", new Integer(300000));
			domainMgntStub._getServiceClient().getOptions().setProperty("CONNECTION_TIMEOUT", new Integer(300000));
		} catch (AxisFault e) {
			throw new VerimatrixOMIAdaptorException(e.getReason());
		}
		return domainMgntStub;
	}
	
	/**
	 * Same construction and options, targeting "EntitlementMgmtService" under the cleaned base
	 * URL.
	 */
	public static EntitlementMgmtServiceStub getEntitlementMgmtService(String url) throws VerimatrixOMIAdaptorException{
		String verimatrixURL = getURLWithoutUsernameAndPassword(url);
		verimatrixURL += "EntitlementMgmtService";
		logger.debug("verimatrixURL used for EntitlementMgmtService : "+verimatrixURL);
		EntitlementMgmtServiceStub entitleMgntStub;
		try {
			entitleMgntStub = new EntitlementMgmtServiceStub(verimatrixURL);
			entitleMgntStub._getServiceClient().getOptions().setProperty("REUSE_HTTP_CLIENT", "true");
			entitleMgntStub._getServiceClient().getOptions().setProperty("SO_TIMEOUT", new Integer(300000));
			entitleMgntStub._getServiceClient().getOptions().setProperty("CONNECTION_TIMEOUT", new Integer(300000));
		} catch (AxisFault e) {
			throw new VerimatrixOMIAdaptorException(e.getReason());
		}
		return entitleMgntStub;
	}
	
	/**
	 * Same construction and options, targeting "DeviceMgmtService". As with the other non-admin
	 * getters, callers must sign on through login first if the calls need a session handle.
	 */
	public static DeviceMgmtServiceStub getDeviceMgmtService(String url) throws VerimatrixOMIAdaptorException{
		String verimatrixURL = getURLWithoutUsernameAndPassword(url);
		verimatrixURL += "DeviceMgmtService";
		logger.debug("verimatrixURL used for DeviceMgmtService : "+verimatrixURL);
		DeviceMgmtServiceStub deviceMgntStub;
		try {
			deviceMgntStub = new DeviceMgmtServiceStub(verimatrixURL);
			deviceMgntStub._getServiceClient().getOptions().setProperty("REUSE_HTTP_CLIENT", "true");
			deviceMgntStub._getServiceClient().getOptions().setProperty("SO_TIMEOUT", new Integer(300000));
			deviceMgntStub._getServiceClient().getOptions().setProperty("CONNECTION_TIMEOUT", new Integer(300000));
		} catch (AxisFault e) {
			throw new VerimatrixOMIAdaptorException(e.getReason());
		}
		return deviceMgntStub;
	}
	
	
}
