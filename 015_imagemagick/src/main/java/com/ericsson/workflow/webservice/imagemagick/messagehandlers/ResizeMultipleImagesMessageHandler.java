/*
 * Resizes a batch of images described by an XML list of maps and returns each entry's output
 * modification time under "imagesLastModifyTime". performOperation decodes the list with the
 * restricted XStream instance, resizeImages does the work through the shared service, and the same
 * XStream encodes the result. Entries whose output file already exists are not resized again;
 * their existing timestamp is reported instead. A failure while resizing one entry is recorded in
 * that entry's map, and the batch continues.
 */
package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

import com.ericsson.workflow.webservice.imagemagick.ImageMagickService;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowPayload;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This message handler will resize a list of image.
 * 
 */

public class ResizeMultipleImagesMessageHandler extends
		ImageMagickMessageHandler {
	private static final Logger logger = Logger
			.getLogger(ResizeMultipleImagesMessageHandler.class);

	private static final String IMAGES_TO_RESIZE = "imagesToResize";
	private static final String IMAGES_LAST_MODIFY_TIME = "imagesLastModifyTime";

	XStream xStream = createXStream();

	/**
	 * NoTypePermission.NONE clears every permission. Only nulls, primitives, List and Map types
	 * and String are then allowed, so XML naming any other class is rejected.
	 */
	private static XStream createXStream() {
		XStream xs = new XStream();
		xs.addPermission(NoTypePermission.NONE);
		xs.addPermission(NullPermission.NULL);
		xs.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xs.allowTypeHierarchy(List.class);
		xs.allowTypeHierarchy(Map.class);
		xs.allowTypes(new Class[] { String.class });
		return xs;
	}
	/**
	 * getService creates the service lazily in the superclass, so this field and any later
	 * getService calls share one instance.
	 */
	ImageMagickService service = getService();

	@SuppressWarnings("unchecked")
	@Override
	protected void performOperation(WorkflowMessage message,
			WorkflowMessage response) {
		WorkflowPayload payload = message.getPayload();

		String xml = payload.getValue(IMAGES_TO_RESIZE);
		List<Map<String, String>> imagesMapList = (List<Map<String, String>>) xStream
				.fromXML(xml);

		List<Map<String, String>> imagesTimeList = resizeImages(imagesMapList);

		response.getPayload().putValue(IMAGES_LAST_MODIFY_TIME,
				xStream.toXML(imagesTimeList));
	}

	/** This method will resize all images in a image list. 
	 * 
	 * @param imagesMapList is the list with images to resize.
	 * @return a list with the latest modified time of the resized images.
	 */
	public List<Map<String, String>> resizeImages(
			List<Map<String, String>> imagesMapList) {
		List<Map<String, String>> imagesTimeList = new ArrayList<Map<String, String>>();

		for (Map<String, String> map : imagesMapList) {
			String inputImageFilePath = map
					.get(MessageParameters.INPUT_IMAGE_FILE_PATH);
			String outputImageFilePath = map
					.get(MessageParameters.OUTPUT_IMAGE_FILE_PATH);

			// Both paths are stored first, so every result, whether resized, skipped or failed,
			// identifies its input and output.
			Map<String, String> imageTimeMap = new HashMap<String, String>(2);
			imageTimeMap.put(MessageParameters.OUTPUT_IMAGE_FILE_PATH,
					outputImageFilePath);
			imageTimeMap.put(MessageParameters.INPUT_IMAGE_FILE_PATH,
					inputImageFilePath);

			// This check and the skip branch sit outside the try. Each map must therefore carry an
			// output path, and an exception here ends the whole call instead of being recorded.
			if ((new File(outputImageFilePath)).exists()) {
				imageTimeMap.put(MessageParameters.IMAGE_LAST_MODIFY_TIME,
						service.getFileLastModifyTime(outputImageFilePath));
				imagesTimeList.add(imageTimeMap);
			} else {
				try {
					// The steps run in order: validate the input, create the output directory,
					// resize, then read the time. A failure at any step leaves an error-message
					// and no timestamp.
					validateInputImageFilePath(inputImageFilePath);
					service.createParentDirectory(outputImageFilePath);

					String resizeHeight = map
							.get(MessageParameters.RESIZE_HEIGHT);
					String resizeWidth = map.get(MessageParameters.RESIZE_WIDTH);
					String forceResize = map.get(MessageParameters.FORCE_RESIZE);

					logger.debug("Resizing " + inputImageFilePath + " to "
							+ resizeWidth + " x " + resizeHeight + " "
							+ outputImageFilePath);

					service.doResize(inputImageFilePath, outputImageFilePath,
							resizeWidth, resizeHeight, forceResize);

					imageTimeMap
							.put(MessageParameters.IMAGE_LAST_MODIFY_TIME,
									service.getFileLastModifyTime(outputImageFilePath));

				} catch (Exception e) {
					logger.warn(e);
					imageTimeMap.put(MessageParameters.ERROR_MESSAGE,
							e.getMessage());
				} finally {
					// Adding in finally keeps one result per entry, in request order, whether or
					// not the resize succeeded.
					imagesTimeList.add(imageTimeMap);
				}
			}
		}

		return imagesTimeList;
	}
}
