package com.ericsson.workflow.webservice.ffmpeg.converter;

import com.sysavio.workflow.message.WorkflowMessage;

/**
 * Runs one conversion for a request message and writes the result into the response.
 */
public interface IVideoConverter {

    void convert(WorkflowMessage message, WorkflowMessage response);

}
