/*
 * Lists job states, each tied to the upper-case text that getStatus returns.
 */
package com.ericsson.workflow.device.verimatrixomi.util;

public enum VerimatrixOMIStatus {

	/**
	 * Text differs from name() in case, and cancelled maps to CANCELED, so match getStatus, not
	 * valueOf.
	 */
	unknown("UNKNOWN"), waiting("WAITING"), pending("PENDING"), idle("IDLE"), copying("COPYING"), watermarking("WATERMARKING"), encrypting(
			"ENCRYPTING"), encrypting_setup("ENCRYPTING_SETUP"), finished("FINISHED"), cancelled("CANCELED"), indexing("INDEXING"), error("ERROR");

	private String status;

	private VerimatrixOMIStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return this.status;
	}

}
