/*
 * Reads an XML list of image file paths from the request, collects properties for each image, and
 * returns them as an XML list of maps under "imagesProperties". performOperation decodes the
 * request with the restricted XStream instance, passes the list to getImagesProperties, and
 * encodes the result with that same instance. Each path goes through the inherited input-path
 * validation before the shared service is asked for its dimensions, format, size, checksum and
 * modification time. A failure on one path is written into that path's map, and the loop moves on.
 */
package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

import com.ericsson.workflow.webservice.imagemagick.ImageMagickService;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowPayload;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This message handler will handles getting properties of images in a list.
 *
 */
public class GetMultipleImagesPropertiesMessageHandler
		extends ImageMagickMessageHandler {

	private static final Logger logger = Logger
			.getLogger(GetMultipleImagesPropertiesMessageHandler.class);

	private static final String INPUT_IMAGE_FILE_PATHS = "inputImageFilePaths";
	private static final String IMAGES_PROPERTIES = "imagesProperties";

	ImageMagickService service = getService();
	XStream xStream = createXStream();

	/**
	 * NoTypePermission.NONE clears every permission first. After that, only nulls, primitives,
	 * List and Map types and String may appear, so XML naming any other class is rejected.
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

	@SuppressWarnings("unchecked")
	@Override
	protected void performOperation(WorkflowMessage message,
			WorkflowMessage response) {
		WorkflowPayload payload = message.getPayload();

		String xml = payload.getValue(INPUT_IMAGE_FILE_PATHS);
		List<String> imageFilePathList = (List<String>) xStream.fromXML(xml);

		List<Map<String, String>> imagesPropsList = getImagesProperties(
				imageFilePathList);

		WorkflowPayload responsePayload = response.getPayload();
		responsePayload.putValue(IMAGES_PROPERTIES,
				xStream.toXML(imagesPropsList));
	}

	/**
	 * This method will get image properties of images in a list.
	 *
	 * @param imageFilePathList
	 *            is the list with image file paths.
	 * @return a list with image properties.
	 */
	public List<Map<String, String>> getImagesProperties(
			List<String> imageFilePathList) {
		List<Map<String, String>> imagesPropsList = new ArrayList<Map<String, String>>();

		for (String filePath : imageFilePathList) {
			Map<String, String> imagePropsMap = new HashMap<String, String>();
			imagePropsMap.put(MessageParameters.INPUT_IMAGE_FILE_PATH, filePath);

			Map<String, String> imageProps = null;
			try {
				validateInputImageFilePath(filePath);

				imageProps = service.getImageProps(filePath);

				// Width, height and format are copied from the service's map under the same keys.
				// Size, checksum and modification time come from separate service calls.
				imagePropsMap.put(MessageParameters.IMAGE_WIDTH,
						imageProps.get(MessageParameters.IMAGE_WIDTH));
				imagePropsMap.put(MessageParameters.IMAGE_HEIGHT,
						imageProps.get(MessageParameters.IMAGE_HEIGHT));
				imagePropsMap.put(MessageParameters.IMAGE_FILEFORMAT,
						imageProps.get(MessageParameters.IMAGE_FILEFORMAT));
				imagePropsMap.put(MessageParameters.IMAGE_SIZE,
						service.getFileSize(filePath));
				imagePropsMap.put(MessageParameters.IMAGE_CHECKSUM,
						service.computeCRC32Checksum(filePath));
				imagePropsMap.put(MessageParameters.IMAGE_LAST_MODIFY_TIME,
						service.getFileLastModifyTime(filePath));
			} catch (Exception e) {
				// When validation fails, imageProps is still null and logs as "{null}". Values put
				// before the exception stay in the map beside the error message.
				logger.warn(String.format("imageProps: {%s}", imageProps), e);
				imagePropsMap.put(MessageParameters.ERROR_MESSAGE,
						e.getMessage());
			} finally {
				// Adding in finally keeps one map per input path, in input order: three paths give
				// three maps whether or not each one succeeded.
				imagesPropsList.add(imagePropsMap);
			}
		}

		return imagesPropsList;
	}
}
