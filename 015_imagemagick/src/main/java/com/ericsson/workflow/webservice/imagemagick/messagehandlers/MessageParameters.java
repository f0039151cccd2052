package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

/**
 * This class stores parameter names used in the message handlers.
 * 
 */
public final class MessageParameters {
	private MessageParameters() {
	}

	// Input parameters
	public static final String INPUT_IMAGE_FILE_PATH = "inputImageFilePath";
	public static final String OUTPUT_IMAGE_FILE_PATH = "outputImageFilePath";

	public static final String NEW_FORMAT = "newFormat";

	// Parameters if user wants to crop the image
	public static final String CROP_X = "cropX";
	public static final String CROP_Y = "cropY";
	public static final String CROP_WIDTH = "cropWidth";
	public static final String CROP_HEIGHT = "cropHeight";

	// Parameters if user wants to resize the image
	public static final String RESIZE_WIDTH = "resizeWidth";
	public static final String RESIZE_HEIGHT = "resizeHeight";
	public static final String FORCE_RESIZE = "forceResize";

	public static final String MERGE_GRAVITY = "mergeGravity";
	public static final String MERGE_IMAGE_FILE_PATH = "mergeImageFilePath";
	public static final String MERGE_OFFSET = "mergeOffSet";

	// Output parameters
	public static final String ERROR_MESSAGE = "error-message";
	public static final String ERROR_STACK = "error-stack";

	public static final String PROFILE = "profile";
	public static final String IMAGE = "imageFilePath";
	public static final String TEXT="text";
	
	// Image Properties Parameters
	public static final String IMAGE_CHECKSUM = "imageChecksum";
	public static final String IMAGE_WIDTH = "imageWidth";
	public static final String IMAGE_HEIGHT = "imageHeight";
	public static final String IMAGE_SIZE = "imageSize";
	public static final String IMAGE_FILEFORMAT = "imageFileFormat";
	public static final String IMAGE_LAST_MODIFY_TIME = "imageLastModifyTime";
	
}
