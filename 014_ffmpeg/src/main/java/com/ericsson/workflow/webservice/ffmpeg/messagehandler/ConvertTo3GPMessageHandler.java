/*
 * Handles the 3GP conversion message by handing the request and response messages unchanged to the
 * converter that VideoConverterFactory.getVideoConverter returns.
 */
package com.ericsson.workflow.webservice.ffmpeg.messagehandler;

import com.ericsson.workflow.webservice.ffmpeg.converter.IVideoConverter;
import com.ericsson.workflow.webservice.ffmpeg.converter.VideoConverterFactory;
import com.sysavio.workflow.message.WorkflowMessage;

public class ConvertTo3GPMessageHandler extends FfmpegMessageHandler {
	@Override
	protected void performOperation(WorkflowMessage message,
			WorkflowMessage response) throws Exception {
	    IVideoConverter converter = VideoConverterFactory.getVideoConverter();
	    converter.convert(message, response);
	}

}
