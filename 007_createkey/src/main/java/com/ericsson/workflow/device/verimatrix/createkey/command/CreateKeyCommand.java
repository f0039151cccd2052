/*
 * Asks a remote server to create a key with one HTTP POST and reports an id back in the
 * acknowledgement. execute() picks a random id, appends it to the configured URL with a fixed type
 * and count, sends an empty POST and fails unless the status is 200. fillParametersInAckMessage()
 * then writes that same id into the response, so it must run after execute() on the same instance.
 */
package com.ericsson.workflow.device.verimatrix.createkey.command;

import com.ericsson.ps.workflow.adaptor.command.AbstractAdaptorCommand;
import com.ericsson.ps.workflow.adaptor.command.PSAdaptorException;
import com.ericsson.workflow.device.verimatrix.createkey.util.VerimatrixCreateKeyConstants;
import com.sysavio.workflow.message.WorkflowMessage;

import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.apache.log4j.Logger;

public class CreateKeyCommand extends AbstractAdaptorCommand {

	public static final Logger logger = Logger.getLogger(CreateKeyCommand.class);
    
	private static final int COUNT_VALUE = 100;
	private static final String TYPE_VALUE = "VOD";
	/**
	 * Set by execute() and read by fillParametersInAckMessage(); it stays 0 if the ack is filled
	 * before any execute().
	 */
	private int RESOURCE_ID;
	
	protected CreateKeyCommand(String url) {
		super(url);
	}

	@Override
	public void execute() throws PSAdaptorException {	
		logger.info("Trying to create a scramble key!");
		
		Random r = new Random( System.currentTimeMillis() );
		// nextInt(Integer.MAX_VALUE) gives 0 to 2147483646, never negative.
		RESOURCE_ID = r.nextInt(Integer.MAX_VALUE);

		try {
			URL url = new URL(this.url);
			String u = url.toString();
			u += "?t=" + TYPE_VALUE;
			u += "&r=" + RESOURCE_ID;
			u += "&c=" + COUNT_VALUE;
			
			url = new URL(u);
			
			logger.info("Create Key call made to: " + url.toString());
			
			HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
			httpCon.setDoOutput(true);
			httpCon.setRequestMethod("POST");

			OutputStreamWriter out = new OutputStreamWriter(httpCon.getOutputStream());
			// Nothing is written to the body; the POST is sent and its status read. Any status other
			// than 200 ends up as a PSAdaptorException.
			out.close();
			if(httpCon.getResponseCode() != 200){
				String errorMsg = "Error sending message to Verimatrix. "
						+ "Respsonse Code: " + httpCon.getResponseCode() 
						+ "  Respsonse Message: " + httpCon.getResponseMessage();
				throw new Exception(new Exception(errorMsg));
			}

		} catch (Exception e){
			throw new PSAdaptorException(e);
		}
	}
	
	@Override
	public void fillParametersInAckMessage(WorkflowMessage responseMessage) {
		super.fillParametersInAckMessage(responseMessage);
		responseMessage.putValue(VerimatrixCreateKeyConstants.RESOURCEID, String.valueOf(RESOURCE_ID));
	}

}
