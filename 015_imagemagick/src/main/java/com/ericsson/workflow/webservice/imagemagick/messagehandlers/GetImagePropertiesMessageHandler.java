package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

import com.ericsson.workflow.webservice.imagemagick.ImageMagickService;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowPayload;

import java.util.Map;

/**
 * The Operation GetImageProperties class is used for getting image properties and image file
 * properties by specifying its inputImageFilePath.
 * 
 *
 */

public class GetImagePropertiesMessageHandler extends ImageMagickMessageHandler {

    /*
     * (non-Javadoc)
     * 
     * @see com.ericsson.workflow.webservice.imagemagick.messagehandlers.ImageMagickMessageHandler
     * #performOperation(com.sysavio.workflow.message.WorkflowMessage,
     * com.sysavio.workflow.message.WorkflowMessage)
     */
    @Override
    protected void performOperation(WorkflowMessage message, WorkflowMessage response) throws Exception {

        // Step 1. Read the input image file path from the request payload
        WorkflowPayload payload = message.getPayload();
        String inputImageFilePath = payload.getValue("inputImageFilePath");

        // Step 2. Validate input image file path
        validateInputImageFilePath(inputImageFilePath);

        // Step 3. Get image properties
        ImageMagickService service = getService();
        Map<String, String> imageProps = service.getImageProps(inputImageFilePath);

        // Step 4. Put image properties, image file properties into response message
        WorkflowPayload responsePayload = response.getPayload();

        // Put image properties into the response payload
        responsePayload.putValue("imageWidth", imageProps.get("imageWidth"));
        responsePayload.putValue("imageHeight", imageProps.get("imageHeight"));
        responsePayload.putValue("imageFileFormat", imageProps.get("imageFileFormat"));

        // Put image file properties into the response payload
        responsePayload.putValue("imageSize", service.getFileSize(inputImageFilePath));
        responsePayload.putValue("imageChecksum", service.computeCRC32Checksum(inputImageFilePath));
        responsePayload.putValue("imageLastModifyTime", service.getFileLastModifyTime(inputImageFilePath));

    }

}
