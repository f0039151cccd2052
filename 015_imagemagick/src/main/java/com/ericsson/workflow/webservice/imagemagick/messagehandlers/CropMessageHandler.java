/*
 * Crops one image with the ImageMagick convert command. It reads the input and output paths and
 * four crop values from the request payload, checks the two paths, builds a WxH+X+Y crop geometry
 * and hands the argument list to the inherited run method.
 */
package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowPayload;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class  is Used to Crop the given image.
 *
 */

public class CropMessageHandler extends ImageMagickMessageHandler {

    private static final Logger logger = Logger.getLogger(CropMessageHandler.class);

    /*
     * (non-Javadoc)
     * 
     * @see com.ericsson.workflow.webservice.imagemagick.messagehandlers.ImageMagickMessageHandler#
     * performOperation(com.sysavio.workflow.message.WorkflowMessage,
     * com.sysavio.workflow.message.WorkflowMessage)
     */
    @Override
    protected void performOperation(WorkflowMessage message, WorkflowMessage response) throws Exception {

        // Step 1. Read the image file paths from the request payload

        WorkflowPayload payload = message.getPayload();
        String inputImageFilePath = payload.getValue("inputImageFilePath");
        String outputImageFilePath = payload.getValue("outputImageFilePath");

        // Step 2. Validate Required parameters
        validate(inputImageFilePath, outputImageFilePath);

        // The four crop values are read only after the path check and are not checked here, so
        // whatever strings the payload holds go straight into the geometry.
        String cropX = payload.getValue("cropX");
        String cropY = payload.getValue("cropY");

        String cropHeight = payload.getValue("cropHeight");
        String cropWidth = payload.getValue("cropWidth");

        logger.info("Croping " + inputImageFilePath + " to " + outputImageFilePath);
        List<String> command = new ArrayList<String>();
        // The install path property is joined directly to the tool name, so it has to end with a
        // path separator for the binary path to be valid.
        String binary = ApplicationProperties.getInstance().getProperty("imagemagick.instalation.path") + "convert";

        // Geometry WxH+X+Y: an offset without a sign gets "+", e.g. 20, 15, 10 and 5 give 20x15+10+5.
        String cropParameters = cropWidth + "x" + cropHeight + geometryOffset(cropX) + geometryOffset(cropY);
        // The argument order is binary, input, -crop, geometry, output, because convert applies
        // the options to the images read before them and writes to the last argument.
        command.add(binary);
        command.add(inputImageFilePath);
        command.add("-crop");
        command.add(cropParameters);

        command.add(outputImageFilePath);

        for (String s : command) {
            logger.debug(s);
        }

        run(command);
    }

}
