package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

import com.ericsson.workflow.webservice.imagemagick.OperationRunTimeException;
import com.ericsson.workflow.webservice.imagemagick.messagehandlers.util.AlphanumComparator;
import com.ericsson.workflow.webservice.imagemagick.messagehandlers.util.Util;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowPayload;
import com.sysavio.workflow.webservice.common.RetryConfiguration;
import com.sysavio.workflow.webservice.common.util.FileExistenceHelper;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * The Operation CombineMultipleImages class is used for combining all the images inside the folder
 * into one composite image of a certain gridSize and geometry.
 * 
 */

public class CombineMultipleImagesMessageHandler extends ImageMagickMessageHandler {

    private static final Logger logger = Logger.getLogger(CombineMultipleImagesMessageHandler.class);

    /**
     * Input image folder path.
     */
    private static final String INPUT_IMAGE_FOLDER_PATH = "inputImageFolderPath";

    /**
     * File filter which will be used for filter the images to be combined.
     */
    private static final String FILE_FILTER = "fileFilter";

    /**
     * gridSize parameter. For example, 16x16.
     */
    private static final String GRID_SIZE = "gridSize";

    /**
     * geometry parameter. For example, +2+2
     */
    private static final String GEOMETRY = "geometry";

    /**
     * qualityLevel for generated composite images.
     */
    private static final String QUALITY_LEVEL = "qualityLevel";

    /**
     * Absolute file paths for the output images which are generated.
     */
    private static final String OUTPUT_IMAGE_FILE_LIST = "outputImageFileList";

    /**
     * The text file name which contains total number of the images(including non-filtered invalid
     * images) in the input image folder.
     */
    private static final String TOTAL_NUMBER_OF_IMAGES_FILE = "totalNumberOfImages.txt";

    /**
     * At most 256(16x16 gridSize) images are combined in a single command.
     */
    private static final int MAXIMUM_NUMBER_OF_IMAGES_PER_COMBINATION = 256;

    /**
     * The variable to compute the total number of input images for one combine command.
     */
    private int gridSizeCount = 0;

    /**
     * Dimension of gridSize. The valid format for gridSize should be, for example 16x16, which has
     * two dimension, i.e. width and height.
     */
    private static final int DIMENSION_OF_GRIDSIZE = 2;

    /*
     * (non-Javadoc)
     * 
     * @see com.ericsson.workflow.webservice.imagemagick.messagehandlers.ImageMagickMessageHandler#
     * performOperation(com.sysavio.workflow.message.WorkflowMessage,
     * com.sysavio.workflow.message.WorkflowMessage)
     */
    @Override
    protected void performOperation(WorkflowMessage message, WorkflowMessage response) throws Exception {
        // Step 1. Get parameters from request.
        String inputImageFolderPath = Util.getStringValueTrimmed(message, INPUT_IMAGE_FOLDER_PATH);
        String fileFilter = Util.getStringValueTrimmed(message, FILE_FILTER);
        String gridSize = Util.getStringValueTrimmed(message, GRID_SIZE);
        String geometry = Util.getStringValueTrimmed(message, GEOMETRY);
        String qualityLevel = Util.getStringValueTrimmed(message, QUALITY_LEVEL);

        String outputImageFilePath = Util.getStringValueTrimmed(message, "outputImageFilePath");

        // Step 2. Validate Required parameters and the qualityLevel & gridSize format.
        Util.validateRequired(message, INPUT_IMAGE_FOLDER_PATH, FILE_FILTER, GRID_SIZE, GEOMETRY, "outputImageFilePath");

        int qualityValue = validateAndConvertQualityLevelToValue(qualityLevel);

        validateGridSize(gridSize);

        // Step 3. Wait for the images to be copied to the input image folder completely if the
        // totalNumberOfImages.txt file exists
        // Append the file separator to the input image folder path
        if (!inputImageFolderPath.endsWith(File.separator)) {
            inputImageFolderPath += File.separator;
        }
        String totalNumberOfImagesFilePath = inputImageFolderPath + TOTAL_NUMBER_OF_IMAGES_FILE;

        File totalNumberOfImagesFile = new File(totalNumberOfImagesFilePath);
        if (!totalNumberOfImagesFile.exists()) {
            FileExistenceHelper.getInstance().checkFileExistenceWithRetry(totalNumberOfImagesFilePath);
        }

        FileFilter filter = new WildcardFileFilter(fileFilter);
        File inputImageFolder = new File(inputImageFolderPath);

        determineWaitImagesReady(totalNumberOfImagesFile, inputImageFolder, filter);

        // Step 4. Get the sorted list of the absolute file path of the images that can be combined
        // based on the fileFilter and sorted based on alphanumeric order.
        getService().createParentDirectory(outputImageFilePath);
        List<String> sortedImgAbsFilePaths = getSortedImgAbsFilePaths(inputImageFolder, filter);

        // Step 5. Call ImageMagick within the service to combine the images.
        logger.debug(String.format(
                "Combining filtered images under folder path %s into %s | fileFilter=%s | gridSize=%s | geometry=%s | qualityLevel=%s",
                inputImageFolderPath, outputImageFilePath, fileFilter, gridSize, geometry, qualityLevel));

        if (sortedImgAbsFilePaths.size() > MAXIMUM_NUMBER_OF_IMAGES_PER_COMBINATION) {
            batchCombineImages(sortedImgAbsFilePaths, gridSize, geometry, qualityValue, outputImageFilePath);
        } else {
            String outputImageFolderPath = FilenameUtils.getFullPath(outputImageFilePath);
            String outputImgName = FilenameUtils.getBaseName(outputImageFilePath) + "%d."
                    + FilenameUtils.getExtension(outputImageFilePath);
            combineImages(sortedImgAbsFilePaths, gridSize, geometry, qualityValue, outputImageFolderPath + outputImgName);
        }

        // Step 6. Put the output image filenames into the response message
        String outputImgWildcard = FilenameUtils.getBaseName(outputImageFilePath) + "*"
                + FilenameUtils.getExtension(outputImageFilePath);
        WorkflowPayload responsePayload = response.getPayload();

        responsePayload.putValue(OUTPUT_IMAGE_FILE_LIST, getSortedImgAbsFilePaths(new File(outputImageFilePath)
                .getParentFile(), new WildcardFileFilter(outputImgWildcard)));
    }

    /**
     * Combine the images in batches of gridSize images each, one output image per batch.
     * 
     * @param sortedImgAbsFilePaths
     *            The sorted list of absolute file paths of the image files, which will be combined
     *            in ascending order.
     * @param gridSize
     *            gridSize(width x height) parameter.
     * @param geometry
     *            geometry parameter.
     * @param qualityValue
     *            qualityValue parameter.
     * @param outputImageFilePath
     *            The absolute file path of the output image.
     */
    private void batchCombineImages(List<String> sortedImgAbsFilePaths, String gridSize, String geometry, int qualityValue,
            String outputImageFilePath) {

        int totalImages = sortedImgAbsFilePaths.size();

        int batchNum = (int) Math.ceil(totalImages * 1.0 / gridSizeCount);
        logger.debug(String.format("totalImages: %d, batchNum: %d", totalImages, batchNum));

        String outputImageFolderPath = FilenameUtils.getFullPath(outputImageFilePath);
        String outputImageFileBaseName = FilenameUtils.getBaseName(outputImageFilePath);
        String outputImageFileExtension = FilenameUtils.getExtension(outputImageFilePath);

        for (int i = 0, fromIndex = 0; i < batchNum; i++) {
            int toIndex = Math.min(fromIndex + gridSizeCount, totalImages);
            List<String> subImgAbsFilePaths = sortedImgAbsFilePaths.subList(fromIndex, toIndex);
            String outputImgName = outputImageFileBaseName + i + "." + outputImageFileExtension;
            combineImages(subImgAbsFilePaths, gridSize, geometry, qualityValue, outputImageFolderPath + outputImgName);
            fromIndex += gridSizeCount;
        }
    }

    /**
     * Use the montage command(ImageMagick) to combine the images.
     * 
     * @param sortedImgAbsFilePaths
     *            The sorted list of absolute file paths of the image files, which will be combined
     *            into one image in ascending order.
     * @param gridSize
     *            gridSize(width x height) parameter.
     * @param geometry
     *            geometry parameter.
     * @param qualityValue
     *            qualityValue parameter.
     * @param outputImageFilePath
     *            The absolute file path of the output image.
     */
    private void combineImages(List<String> sortedImgAbsFilePaths, String gridSize, String geometry, int qualityValue,
            String outputImageFilePath) {
        List<String> command = new ArrayList<String>();
        try {
            // Construct the command to be run
            String binary = ApplicationProperties.getInstance().getProperty("imagemagick.instalation.path") + "montage";
            command.add(binary);
            command.addAll(sortedImgAbsFilePaths);
            command.add("-tile");
            command.add(gridSize);
            command.add("-geometry");
            command.add(geometry);
            command.add("-quality");
            command.add(String.valueOf(qualityValue));
            command.add(outputImageFilePath);
            logger.debug(command);
            // Run the command
            run(command);
        } catch (Exception e) {
            throw new OperationRunTimeException("Failed to combine images to " + outputImageFilePath + " error:" + e.getMessage(), e);
        }
    }

    /**
     * Method which waits, if needed, until all the images inside the input Image folder are
     * present before proceeding with the combine operation.
     * 
     * @param totalNumberOfImagesFile
     *            The file containing total number of the images(including the non-filtered invalid
     *            images) in the input image folder.
     * @param inputImageFolder
     *            The folder containing input images before filtering.
     * @param filter
     *            The file filter which will be used to filter the images to be combined.
     */
    private void determineWaitImagesReady(File totalNumberOfImagesFile, File inputImageFolder, FileFilter filter) {
        Integer totalNumber = getTotalNumberFromFile(totalNumberOfImagesFile);
        int filteredImagesCount = getFilteredImagesCount(inputImageFolder, filter);

        if (totalNumber == null) {
            // There are no images file left at the input image folder
            if (filteredImagesCount == 0) {
                throw new OperationRunTimeException(String.format("No filtered images to combine in folder %s.", inputImageFolder));
            }
        } else {
            if (totalNumber < filteredImagesCount) {
                throw new OperationRunTimeException(String.format(
                        "Number %d in the file %s is not valid. It should equal to %d(total number of the filtered images).",
                        totalNumber, totalNumberOfImagesFile.getAbsolutePath(), filteredImagesCount));
            } else if (totalNumber > filteredImagesCount) {
                // Wait for the remaining images to be downloaded;
                waitAllImagesReady(totalNumber, inputImageFolder, filter);
            }
        }
    }

    /**
     * Method which reads the total number of the images from the totalNumberOfImages.txt file.
     * 
     * @param totalNumberOfImagesFile
     *            The file containing total number of the images(including the non-filtered invalid
     *            images) in the input image folder.
     * @return The total number from the totalNumberOfImages.txt file or null if there is no valid
     *         number in the totalNumberOfImages.txt file.
     */
    private Integer getTotalNumberFromFile(File totalNumberOfImagesFile) {
        Integer totalNumber = null;
        List<String> lines;
        try {
            lines = FileUtils.readLines(totalNumberOfImagesFile);
        } catch (IOException e) {
            throw new OperationRunTimeException("Failed to read file " + totalNumberOfImagesFile.getAbsolutePath() + " error:"
                    + e.getMessage(), e);
        }
        for (String line : lines) {
            if (!StringUtils.isNotBlank(line)) {
                continue;
            }
            if (!StringUtils.isNumeric(line)) {
                throw new OperationRunTimeException(String.format(
                        "Number %s in the file %s is not valid. It should be an integer number.", line,
                        totalNumberOfImagesFile.getAbsolutePath()));
            }
            totalNumber = Integer.parseInt(line);
            break;
        }
        return totalNumber;
    }

    /**
     * Method which waits until all the images to be combined are present in the input image folder.
     * 
     * @param totalNumberInFile
     *            Total number of the images(including the non-filtered invalid images) specified in
     *            the "totalNumberOfImages.txt" file.
     * @param inputImageFolder
     *            The folder containing input images before filtering.
     * @param filter
     *            The file filter which will be used to filter the images to be combined.
     */
    private void waitAllImagesReady(int totalNumberInFile, File inputImageFolder, FileFilter filter) {
        RetryConfiguration retryConfigInstance = RetryConfiguration.getInstance();
        int waitTime = retryConfigInstance.getWaitTimeBeforeRetry();
        int maxNumberOfAttempts = retryConfigInstance.getNumberOfRetryAttempts();

        int currentNumberOfAttempts = 0;
        int filteredImagesCount;
        do {
            waitForRetry(waitTime);

            filteredImagesCount = getFilteredImagesCount(inputImageFolder, filter);
            currentNumberOfAttempts++;
            logger.debug(String.format("Current attempt is %d, expected number of images: %d, actual number of images: %d",
                    currentNumberOfAttempts, totalNumberInFile, filteredImagesCount));
        } while (totalNumberInFile != filteredImagesCount && currentNumberOfAttempts < maxNumberOfAttempts);

        // If after numberOfAttempts,the files count is still not equal to the expected
        // numbers, then the combining operation should fail
        if (totalNumberInFile != filteredImagesCount) {
            throw new OperationRunTimeException(String.format(
                    "Cannot get specified number of images after %d times of retry, expected number of images: %d, actual number of images: %d",
                    currentNumberOfAttempts, totalNumberInFile, filteredImagesCount));
        }
    }

    /**
     * Methods which gets absolute file path of all the images which are to be combined after
     * successfull filtering.
     * 
     * @param inputImageFolder
     *            The folder containing input images before filtering.
     * @param filter
     *            The file filter which will be used to filter the images to be combined.
     * @return A sorted list of absolute file paths for all the images which are to be combined in
     *         ascending order.
     */
    private List<String> getSortedImgAbsFilePaths(File inputImageFolder, FileFilter filter) {
        List<String> imageFilenameList = new ArrayList<String>();
        File[] imagesFiles = inputImageFolder.listFiles(filter);

        for (File f : imagesFiles) {
            if (f.isFile()) {
                imageFilenameList.add(f.getName());
            }
        }
        return imageFilenameList.stream().sorted(new AlphanumComparator())
                .map(imageFilename -> inputImageFolder.getAbsolutePath() + File.separator + imageFilename)
                .collect(Collectors.toList());
    }

    /**
     * Method which counts the actual number of images which will be combined after successfull
     * filtering.
     * 
     * @param inputImageFolder
     *            The folder containing input images before filtering.
     * @param filter
     *            The file filter which will be used to filter the images to be combined.
     * @return the actual number of images which will be combined after successfull filtering.
     */
    private int getFilteredImagesCount(File inputImageFolder, FileFilter filter) {
        int filteredImagesCount = 0;
        File[] imagesFiles = inputImageFolder.listFiles(filter);

        if (imagesFiles == null) {
            return filteredImagesCount;
        }

        for (File f : imagesFiles) {
            if (f.isFile()) {
                filteredImagesCount++;
            }
        }
        return filteredImagesCount;
    }

    /**
     * Method which sleeps for the given time.
     * 
     * @param waitTimeInSeconds
     *            The time to wait in seconds.
     */
    private void waitForRetry(int waitTimeInSeconds) {
        try {
            TimeUnit.SECONDS.sleep(waitTimeInSeconds);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new OperationRunTimeException("Exception occurs in Thread#sleep, error:" + e.getMessage(), e);
        }
    }

    /**
     * Method which converts quality level to quality value.
     * 
     * @param qualityLevel
     *            The quality level for generated composite image. Three values supported by "LOW",
     *            "MEDIUM" & "HIGH".
     * @return The quality value of the given level, or the HIGH value if no level is given.
     */
    private int validateAndConvertQualityLevelToValue(String qualityLevel) {
        if (StringUtils.isNotEmpty(qualityLevel)) {
            try {
                return QualityLevelType.valueOf(qualityLevel.toUpperCase()).getQualityValue();
            } catch (IllegalArgumentException e) {
                throw new OperationRunTimeException(String.format(
                        "The value %s for parameter %s is not supported. Supported values: %s, %s , %s", qualityLevel, QUALITY_LEVEL,
                        QualityLevelType.LOW, QualityLevelType.MEDIUM, QualityLevelType.HIGH), e);
            }
        } else {
            // The default value is HIGH.
            return QualityLevelType.HIGH.getQualityValue();
        }
    }

    /**
     * Method which validates whether the gridSize parameter is in a valid format. The valid format
     * should be, for example 16x16, which has two dimension, i.e. width and height.
     * 
     * @param gridSize
     *            gridSize parameter.
     */
    private void validateGridSize(String gridSize) {
        String widthAndHeight[] = gridSize.split("x");
        if (widthAndHeight.length != DIMENSION_OF_GRIDSIZE || !StringUtils.isNumeric(widthAndHeight[0])
                || !StringUtils.isNumeric(widthAndHeight[1])) {
            throw new OperationRunTimeException(String.format(
                    "Invalid format(%s) for gridSize. Valid format should be {width}x{height}, like 16x16.", gridSize));
        } else {
            gridSizeCount = Integer.parseInt(widthAndHeight[0]) * Integer.parseInt(widthAndHeight[1]);
            if (gridSizeCount > MAXIMUM_NUMBER_OF_IMAGES_PER_COMBINATION) {
                throw new OperationRunTimeException(String.format(
                        "Unsupported gridSize(%s). Supported maximum product of width and height for gridSize is %d(16x16).",
                        gridSize, MAXIMUM_NUMBER_OF_IMAGES_PER_COMBINATION));
            }

        }

    }

    /**
     * Enum for different quality levels and values. The value will be used for -quality parameter
     * of the montage command.
     *
     */
    public enum QualityLevelType {
        LOW(25), MEDIUM(75), HIGH(100);

        private int qualityValue;

        private QualityLevelType(int qualityValule) {
            this.qualityValue = qualityValule;
        }

        public int getQualityValue() {
            return this.qualityValue;
        }
    }

}
