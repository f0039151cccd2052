/*
 * Resizes one image through the service's doResize and returns the output file's modification time
 * under "imageLastModifyTime". The output's parent directory is created first, then the input path
 * is validated, then the resize runs.
 */
package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowPayload;

import org.apache.log4j.Logger;

/**
 * This message handler will do resize of a image.
 */
public class ResizeMessageHandler extends ImageMagickMessageHandler {

    private static final Logger logger = Logger.getLogger(ResizeMessageHandler.class);

    @Override
    protected void performOperation(WorkflowMessage message, WorkflowMessage response) throws Exception {

        WorkflowPayload payload = message.getPayload();

        String inputImageFilePath = payload.getValue(MessageParameters.INPUT_IMAGE_FILE_PATH);
        String outputImageFilePath = payload.getValue(MessageParameters.OUTPUT_IMAGE_FILE_PATH);
        // This runs before input validation, so the directory exists afterwards even when the
        // input is then rejected.
        getService().createParentDirectory(outputImageFilePath);

        validateInputImageFilePath(inputImageFilePath);

        String resizeHeight = payload.getValue(MessageParameters.RESIZE_HEIGHT);
        String resizeWidth = payload.getValue(MessageParameters.RESIZE_WIDTH);
        String forceResize = payload.getValue(MessageParameters.FORCE_RESIZE);

        logger.debug("Resizing " + inputImageFilePath + " to " + resizeWidth + " x " + resizeHeight + " " + outputImageFilePath);

        getService().doResize(inputImageFilePath, outputImageFilePath, resizeWidth, resizeHeight, forceResize);
        
        // The time is read only after doResize returns, so it reflects the newly written output
        // file.
        response.getPayload().putValue(
												MessageParameters.IMAGE_LAST_MODIFY_TIME,
												getService().getFileLastModifyTime(
												outputImageFilePath));
        
    }
}
