package com.ericsson.workflow.device.verimatrixomi.exception;

/**
 * A failure of a Verimatrix OMI operation: bad input, or an answer that the adaptor cannot use.
 */
public class VerimatrixOMIAdaptorException extends Exception {

	private static final long serialVersionUID = 1L;

	public VerimatrixOMIAdaptorException(String message) {
		super(message);
	}
}
