/*
 * Handles the FLV conversion message. It fetches the plain converter from
 * VideoConverterFactory.getVideoConverter and lets it do the whole conversion, reading the request
 * and writing into the response message it is given.
 */
package com.ericsson.workflow.webservice.ffmpeg.messagehandler;

import com.ericsson.workflow.webservice.ffmpeg.converter.IVideoConverter;
import com.ericsson.workflow.webservice.ffmpeg.converter.VideoConverterFactory;
import com.sysavio.workflow.message.WorkflowMessage;

/**
 * Overrides functionality for converting a video file to a specific format.
 */
public class ConvertToFLVFormatMessageHandler extends FfmpegMessageHandler {

    @Override
    protected void performOperation(WorkflowMessage message,
    		WorkflowMessage response) throws Exception {

        IVideoConverter converter = VideoConverterFactory.getVideoConverter();
        converter.convert(message, response);
        
    }
}
