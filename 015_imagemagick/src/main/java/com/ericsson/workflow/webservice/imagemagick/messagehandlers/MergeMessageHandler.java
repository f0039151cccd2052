/*
 * Overlays one image onto another by running ImageMagick's composite with a gravity and geometry
 * taken from the request. The input, output and merging paths are all validated before the command
 * is built. The merging image goes through the same read and extension checks as the input.
 */
package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowPayload;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This message handler will merge a image over another image.
 *
 */
public class MergeMessageHandler extends ImageMagickMessageHandler {

	private static final Logger logger = Logger
			.getLogger(MergeMessageHandler.class);

	@Override
	protected void performOperation(WorkflowMessage message,
			WorkflowMessage response) throws Exception {
		WorkflowPayload payload = message.getPayload();

		String inputImageFilePath = payload
				.getValue(MessageParameters.INPUT_IMAGE_FILE_PATH);
		String outputImageFilePath = payload
				.getValue(MessageParameters.OUTPUT_IMAGE_FILE_PATH);
		String mergingImageFilePath = payload
				.getValue(MessageParameters.MERGE_IMAGE_FILE_PATH);

		validate(inputImageFilePath, outputImageFilePath);
		validateInputImageFilePath(mergingImageFilePath);

		String mergeGravity = payload.getValue(MessageParameters.MERGE_GRAVITY);

		String mergeOffSet = payload.getValue(MessageParameters.MERGE_OFFSET);

		logger.info(
				"Merging " + inputImageFilePath + " to " + outputImageFilePath);
		List<String> command = new ArrayList<String>();
		// The configured path is joined to "composite" with no separator added, so the property
		// value has to end with one.
		String binary = ApplicationProperties.getInstance()
				.getProperty("imagemagick.instalation.path")
				+ "composite";

		command.add(binary);
		command.add("-gravity");
		command.add(mergeGravity);
		command.add("-geometry");
		command.add(mergeOffSet);
		// composite takes the overlay image first and the base image second, so the merging image
		// comes before the input here. Gravity and offset are passed exactly as received.
		command.add(mergingImageFilePath);
		command.add(inputImageFilePath);
		command.add(outputImageFilePath);

		for (String s : command) {
			logger.debug(s);
		}

		run(command);

	}
}
