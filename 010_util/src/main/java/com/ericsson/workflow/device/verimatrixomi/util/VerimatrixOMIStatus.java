/*
 * Pairs each processing state with a numeric code and a capitalised display string. getStatusEnum
 * turns an int code back into its constant by comparing it against each state in turn. Codes 0 to
 * 6 are consecutive, and error uses 999.
 */
package com.ericsson.workflow.device.verimatrixomi.util;

/**
 * The Enum VerimatrixOMIStatus.
 */
public enum VerimatrixOMIStatus {
	idle(0, "Idle"), copying(1, "Copying"), processing(2,"Processing"), encrypting(3,"Encrypting"), finished(4,"Finished"), cancelled(5,"Cancelled"), indexing(6,"Indexing"), error(999, "Error");
	
	private int statusCode;
	private String status;
	
	private VerimatrixOMIStatus(int statusCode, String status) {
		this.status = status;
		this.statusCode = statusCode;
	}
	
	public int getStatusCode(){
		return statusCode;
	}
	
	public String getStatus(){
		return status;
	}
	
	/**
	 * Gets the enum for the status code.
	 *
	 * @param statusCode the status code
	 * @return the status enum
	 */
	public static VerimatrixOMIStatus getStatusEnum(int statusCode){
		if(idle.getStatusCode() == (statusCode)){
			return idle;
		}
		if(copying.getStatusCode() == (statusCode)){
			return copying;
		}
		if(processing.getStatusCode() == (statusCode)){
			return processing;
		}
		if(encrypting.getStatusCode() == (statusCode)){
			return encrypting;
		}
		if(finished.getStatusCode() == (statusCode)){
			return finished;
		}
		if(cancelled.getStatusCode() == (statusCode)){
			return cancelled;
		}
		if(indexing.getStatusCode() == (statusCode)){
			return indexing;
		}
		// Any code outside 0 to 6 falls through to error, so 999, 7 and -1 all return error. The
		// order of the checks does not matter because no two constants share a code.
		return error;
	}
}
