/*
 * Declares the service's operations: checksum, size and modification time of a file, format and
 * dimensions of an image, resizing an image, running a command list, and creating an output file's
 * parent directory.
 */
package com.ericsson.workflow.webservice.imagemagick;

import java.util.List;
import java.util.Map;

/**
 * 
 * Image magick service operations
 * 
 */
public interface ImageMagickService {

    String computeCRC32Checksum(String filePath);

    Map<String, String> getImageProps(String inputImageFilePath);

    String run(List<String> cmds);

    void doResize(String inputImageFilePath, String outputImageFilePath, String resizeWidth,
            String resizeHeight, String forceResize);

    String getFileSize(String filePath);

    String getFileLastModifyTime(String filePath);

    void createParentDirectory(String outputFilePath) throws OperationException;

}
