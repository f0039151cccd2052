/*
 * Crops and/or resizes one image by building a convert command from the request values and running
 * it through the inherited run method. Both paths are validated before any crop or resize value is
 * read. Crop is added only when all four crop values are non-empty, and resize only when both
 * dimensions are. With neither, the command simply converts the input to the output.
 */
package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowPayload;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This message handlers will process an image, i.e. crop and resize the image.
 *
 */
public class ProcessMessageHandler extends ImageMagickMessageHandler {

	private static final Logger logger = Logger
			.getLogger(ProcessMessageHandler.class);

	@Override
	protected void performOperation(WorkflowMessage message,
			WorkflowMessage response) throws Exception {
		WorkflowPayload payload = message.getPayload();

		String inputImageFilePath = payload
				.getValue(MessageParameters.INPUT_IMAGE_FILE_PATH);
		String outputImageFilePath = payload
				.getValue(MessageParameters.OUTPUT_IMAGE_FILE_PATH);

		validate(inputImageFilePath, outputImageFilePath);

		String cropX = payload.getValue(MessageParameters.CROP_X);
		String cropY = payload.getValue(MessageParameters.CROP_Y);
		String cropHeight = payload.getValue(MessageParameters.CROP_HEIGHT);
		String cropWidth = payload.getValue(MessageParameters.CROP_WIDTH);

		String resizeHeight = payload.getValue(MessageParameters.RESIZE_HEIGHT);
		String resizeWidth = payload.getValue(MessageParameters.RESIZE_WIDTH);
		String forceResize = payload.getValue(MessageParameters.FORCE_RESIZE);

		logger.info(
				"Croping " + inputImageFilePath + " to " + outputImageFilePath);
		List<String> command = new ArrayList<String>();
		String binary = ApplicationProperties.getInstance()
				.getProperty("imagemagick.instalation.path")
				+ "convert";

		// Both geometry strings are built unconditionally. If a value is missing they contain
		// "null", but the guards below keep them out of the command.
		String resizeParameters = resizeWidth + "x" + resizeHeight;
		// Geometry WxH+X+Y: an offset without a sign gets "+", e.g. 20, 15, 10 and 5 give 20x15+10+5.
		String cropParameters = cropWidth + "x" + cropHeight + geometryOffset(cropX) + geometryOffset(cropY);
		// Any case of "true" appends "!". For example, width 100, height 50 and "TRUE" give
		// "100x50!", which tells ImageMagick to ignore the aspect ratio.
		if (forceResize != null && !forceResize.isEmpty()
				&& "true".equalsIgnoreCase(forceResize)) {
			resizeParameters += "!";
		}

		command.add(binary);
		command.add(inputImageFilePath);

		// -crop is added before -resize, so convert resizes the cropped region rather than the
		// whole input image.
		if (cropHeight != null && !cropHeight.isEmpty() && cropWidth != null
				&& !cropWidth.isEmpty() && cropX != null && !cropX.isEmpty()
				&& cropY != null && !cropY.isEmpty()) {
			command.add("-crop");
			command.add(cropParameters);
		}

		if (resizeHeight != null && !resizeHeight.isEmpty()
				&& resizeWidth != null && !resizeWidth.isEmpty()) {
			command.add("-resize");
			command.add(resizeParameters);
		}

		command.add(outputImageFilePath);

		for (String s : command) {
			logger.debug(s);
		}

		run(command);

	}
}
