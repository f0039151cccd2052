package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

import com.ericsson.workflow.webservice.imagemagick.ImageMagickService;
import com.ericsson.workflow.webservice.imagemagick.ImageMagickServiceImpl;
import com.ericsson.workflow.webservice.imagemagick.OperationRunTimeException;
import com.sysavio.workflow.webservice.common.AbstractMessageHandler;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * This is the superclass for all ImageMagick message handlers. It provides some
 * common functionalities needed by the subclasses.
 *
 * Each subclass should only have one operation, i.e. one message uses one method
 * to handle.
 *
 */
public abstract class ImageMagickMessageHandler extends AbstractMessageHandler {
	private ImageMagickService service;

	/**
	 * This method returns the image magick service, creating it on first use.
	 *
	 * @return the image magick service to use.
	 */
	public ImageMagickService getService() {
		if (service == null) {
			service = new ImageMagickServiceImpl();
		}
		return service;
	}

	/**
	 * This method runs the command through the image magick service.
	 *
	 * @param command
	 *            is the command that will be run on the host.
	 */
	protected void run(List<String> command) {
		getService().run(command);
	}

	/**
	 * This method validates the input image file path and output image file
	 * path.
	 *
	 * @param inputImageFilePath
	 *            is the input image file path to be validated
	 * @param outputImageFilePath
	 *            is the output image file path to be validated
	 */

	protected void validate(String inputImageFilePath,
			String outputImageFilePath) {
		validateInputImageFilePath(inputImageFilePath);
		validateOutputImageFilePath(outputImageFilePath);
	}

	/**
	 * Writes a crop offset for a geometry WxH+X+Y: an offset without a sign
	 * gets "+", so 10 gives "+10" and -5 stays "-5".
	 */
	protected String geometryOffset(String offset) {
		return (offset != null && offset.matches("[+-].*") ? "" : "+") + offset;
	}

	/**
	 * This method is for validating the input image file path. If an error
	 * occurs, an exception will be thrown.
	 *
	 * @param path
	 *            is the input image file path to be validated
	 */
	protected void validateInputImageFilePath(String path) {
		String name = MessageParameters.INPUT_IMAGE_FILE_PATH;
		if (path == null || path.trim().isEmpty()) {
			throw new OperationRunTimeException(name + " cannot be blank.");
		} else {
			File file = new File(path);
			if (file.isDirectory()) {
				throw new OperationRunTimeException(
						name + ": " + path + " is a directory path.");
			}
			if (!file.isFile()) {
				throw new OperationRunTimeException(
						name + ": " + path + " does not exist.");
			}
			if (!file.canRead()) {
				throw new OperationRunTimeException(
						name + ": " + path + " cannot be read.");
			}

			String extension = getFileExtension(file);
			if (extension == null) {
				throw new OperationRunTimeException(
						name + ": " + path + " does not have a file extension.");
			}

			try {
				ApplicationProperties properties = ApplicationProperties
						.getInstance();
				if (!properties.verifyReadingFormat(extension)) {
					throw new OperationRunTimeException(
							"The file extension (." + extension + ") for " + name
									+ ": " + path + " is not supported.");
				}
			} catch (IOException e) {
				throw new OperationRunTimeException(
						"Failed to get the supported formats for " + name + ".",
						e);
			}
		}
	}

	/**
	 * This method is for validating the output image file path. If an error
	 * occurs, an exception will be thrown.
	 *
	 * @param path
	 *            is the output image file path to be validated.
	 */
	private void validateOutputImageFilePath(String path) {
		String name = MessageParameters.OUTPUT_IMAGE_FILE_PATH;
		if (path == null || path.trim().isEmpty()) {
			throw new OperationRunTimeException(name + " cannot be blank.");
		} else {
			File file = new File(path);
			if (file.isDirectory()) {
				throw new OperationRunTimeException(
						name + ": " + path + " is a directory path.");
			}

			File parentFile = file.getParentFile();
			if (parentFile == null || !parentFile.isDirectory()) {
				throw new OperationRunTimeException("The parent directory for "
						+ name + ": " + path + " does not exist.");
			} else if (!parentFile.canWrite()) {
				throw new OperationRunTimeException(
						name + ": " + path + " cannot be written.");
			} else {
				String extension = getFileExtension(file);
				if (extension == null) {
					throw new OperationRunTimeException(name + ": " + path
							+ " does not have a file extension.");
				}

				try {
					ApplicationProperties properties = ApplicationProperties
							.getInstance();
					if (!properties.verifyWritingFormat(extension)) {
						throw new OperationRunTimeException(
								"The file extension (." + extension + ") for "
										+ name + ": " + path
										+ " is not supported.");
					}
				} catch (IOException e) {
					throw new OperationRunTimeException(
							"Failed to get the supported formats for " + name
									+ ".",
							e);
				}
			}
		}
	}

	/**
	 * This method will return the file extension for a file.
	 *
	 * @param file
	 *            is the file to get the file extension from.
	 * @return a file extension.
	 */
	private String getFileExtension(File file) {
		String extension = null;

		String name = file.getName();
		if (name != null) {
			int index = name.lastIndexOf('.');
			if (index >= 0) {
				extension = name.substring(index + 1);
			}
		}

		return extension;
	}
}
