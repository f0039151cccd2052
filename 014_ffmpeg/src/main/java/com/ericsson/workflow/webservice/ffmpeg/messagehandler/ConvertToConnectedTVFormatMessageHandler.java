/*
 * Handles the connected-TV conversion message by delegating to the converter from
 * VideoConverterFactory.getCodecVideoConverter rather than the plain one, passing request and
 * response through unchanged.
 */
package com.ericsson.workflow.webservice.ffmpeg.messagehandler;

import com.ericsson.workflow.webservice.ffmpeg.converter.IVideoConverter;
import com.ericsson.workflow.webservice.ffmpeg.converter.VideoConverterFactory;
import com.sysavio.workflow.message.WorkflowMessage;

public class ConvertToConnectedTVFormatMessageHandler extends FfmpegMessageHandler {
    @Override
    protected void performOperation(WorkflowMessage message,
            WorkflowMessage response) throws Exception {
        IVideoConverter converter = VideoConverterFactory.getCodecVideoConverter();
        converter.convert(message, response);
    }

}
