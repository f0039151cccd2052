package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowPayload;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 
 * This class is Used to convert the image from one image format to another
 *
 */

public class ConvertMessageHandler extends ImageMagickMessageHandler {

    private static final Logger logger = Logger.getLogger(ConvertMessageHandler.class);

    /*
     * (non-Javadoc)
     * 
     * @see com.ericsson.workflow.webservice.imagemagick.messagehandlers.ImageMagickMessageHandler#
     * performOperation(com.sysavio.workflow.message.WorkflowMessage,
     * com.sysavio.workflow.message.WorkflowMessage)
     */

    /** {@inheritDoc} */
    @Override
    protected void performOperation(WorkflowMessage message, WorkflowMessage response) throws Exception {

        // Step 1. Read the image file paths from the request payload

        WorkflowPayload payload = message.getPayload();
        String inputImageFilePath = payload.getValue("inputImageFilePath");
        String outputImageFilePath = payload.getValue("outputImageFilePath");

        // Step 2. Validate Required parameters
        validate(inputImageFilePath, outputImageFilePath);

        logger.info("Converting " + inputImageFilePath + " to " + outputImageFilePath);
        List<String> command = new ArrayList<String>();
        String binary = ApplicationProperties.getInstance().getProperty("imagemagick.instalation.path") + "convert";
        command.add(binary);
        command.add(inputImageFilePath);
        command.add(outputImageFilePath);

        for (String s : command) {
            logger.debug(s);
        }

        run(command);
    }

}
