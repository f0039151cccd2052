/*
 * Extracts key frames from a media file into numbered images by running ffmpeg, then writes two
 * small files describing the run. performOperation reads the request payload and validates the
 * asset path, the destination path and the image extension. It builds an output pattern and hands
 * it to extractKeyFrames, which assembles the ffmpeg argument list and runs it through run. After
 * ffmpeg succeeds, keyframes.properties receives the frame rate and optional seek position, and
 * totalNumberOfImages.txt receives the image count, counted on disk when no count was requested.
 * Any failure reaches the caller as a RuntimeException.
 */
package com.ericsson.workflow.webservice.ffmpeg.messagehandler;

import com.ericsson.workflow.webservice.ffmpeg.process.ProcessExecutionException;
import com.ericsson.workflow.webservice.ffmpeg.process.ProcessExecutor;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowPayload;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Message handler for the extractkeyframes http request.
 *
 */
public class ExtractKeyframesMessageHandler extends FfmpegMessageHandler {
    private static final Logger logger = Logger
            .getLogger(ExtractKeyframesMessageHandler.class);

    /**
     * Properties filename that is the output file for extractkeyframes command.
     */
    private static final String PROPERTY_FILE_NAME = "keyframes.properties";
    
    /**
     * Total number of key frames filename that is the output file for extractkeyframes command.
     */
    private static final String TOTAL_NUMBER_OF_IMAGES_FILE_NAME = "totalNumberOfImages.txt";

    /**
     * Payload key for the image file extension; it has no constant in MessageParameters, and an
     * absent or empty value falls back to the default below.
     */
    private static final String KEY_FRAME_FILENAME_EXTENSION = "keyFrameFilenameExtension";
    private static final String DEFAULT_KEY_FRAME_FILENAME_EXTENSION = "jpg";
    @Override
    protected void performOperation(WorkflowMessage message,
                                    WorkflowMessage response) throws Exception {

        WorkflowPayload payload = message.getPayload();
        String assetFilePath = payload.getValue(MessageParameters.ASSET_FILE_PATH);
        String framesPerSecond = payload
                .getValue(MessageParameters.FRAMES_PER_SECOND);
        String destinationFolder = payload
                .getValue(MessageParameters.DESTINATION_FOLDER);
        // Base name without directory or extension, e.g. /media/clip.mp4 gives clip; it prefixes
        // every image name and the wildcard used for counting.
        String filename = FilenameUtils.getBaseName(assetFilePath);
        String seekToPosition = payload.getValue(MessageParameters.SEEK_TO_POSITION);
        String duration = payload.getValue(MessageParameters.DURATION);
        String numKeyFrames = payload.getValue(MessageParameters.NUM_KEY_FRAMES);
        String keyFrameSize = payload.getValue(MessageParameters.KEY_FRAME_SIZE);
        String keyFrameFilenameExtension = payload.getValue(KEY_FRAME_FILENAME_EXTENSION);

        // 1- check input / output
        if (!verifyInputOutput(assetFilePath)) {
            throw new RuntimeException(
                    "There was a problem accessing input file.");
        }
        if (!verifyInputOutput(destinationFolder)) {
            throw new RuntimeException(
                    "There was a problem writing to the output folder.");
        }

        // The folder is later joined to file names by plain concatenation, so /out becomes /out/
        // to give /out/clip-%d.jpg rather than /outclip-%d.jpg.
        if (!destinationFolder.endsWith(File.separator)) {
            destinationFolder = destinationFolder + File.separator;
        }

        if (StringUtils.isEmpty(keyFrameFilenameExtension)) {
            keyFrameFilenameExtension = DEFAULT_KEY_FRAME_FILENAME_EXTENSION;
        }
        // getName strips any directory part, so a value with a separator such as ../x yields x,
        // differs from itself and is rejected before it reaches the output path.
        if (!keyFrameFilenameExtension.equals(FilenameUtils.getName(keyFrameFilenameExtension))) {
            throw new RuntimeException(
                    "Invalid key frame filename extension: " + keyFrameFilenameExtension);
        }
        
        // 2- generate output pattern
        String output = destinationFolder + filename + "-%d." + keyFrameFilenameExtension;

        logger.info("Converting " + assetFilePath + " to " + output);
        extractKeyFrames(assetFilePath, framesPerSecond, seekToPosition,
                duration, numKeyFrames, keyFrameSize, output);

        // Reached only after ffmpeg exited with status zero, since run throws otherwise.
        generatePropertyFile(destinationFolder, framesPerSecond, seekToPosition);

        // With an explicit count, ffmpeg was limited by -vframes and that requested value is
        // written as given; otherwise the matching images now on disk are counted.
        if (StringUtils.isEmpty(numKeyFrames)) {
            numKeyFrames = String.valueOf(getFilteredKeyFramesTotalNumber(destinationFolder, filename, keyFrameFilenameExtension));
        }
        generateTotalNumberOfImagesFile(destinationFolder, numKeyFrames);
    }

    /**
     * Perform actual extractkeyframes operation.
     *
     * @param assetFilePath AssetFilePath
     * @param framesPerSecond framesPerSecond
     * @param seekToPosition seekToPosition
     * @param duration duration
     * @param numKeyFrames NumKeyFrames
     * @param keyFrameSize keyFrameSize
     * @param output Output
     */
    private void extractKeyFrames(String assetFilePath, String framesPerSecond,
                                  String seekToPosition, String duration,
                                  String numKeyFrames, String keyFrameSize,
                                  String output) {
        // Options before -i apply to the input and the rest to the output: -skip_frame nokey makes
        // the decoder keep only key frames, -y overwrites existing images, and -r sets the output
        // image rate.
        List<String> command = new ArrayList<>();

        String binary = "/usr/bin/ffmpeg";
        command.add(binary);
        command.add("-skip_frame");
        command.add("nokey");
        command.add("-loglevel");
        command.add("error");
        command.add("-y");
        command.add("-i");
        command.add(assetFilePath);
        command.add("-r");
        command.add(framesPerSecond);
        // Placed after -i, -ss acts as an output option, so ffmpeg decodes and discards frames up
        // to the position. Each optional flag is added only when its value is non-empty.
        if (StringUtils.isNotEmpty(seekToPosition)) {
            command.add("-ss");
            command.add(seekToPosition);
        }
        if (StringUtils.isNotEmpty(duration)) {
            command.add("-t");
            command.add(duration);
        }
        if (StringUtils.isNotEmpty(numKeyFrames)) {
            // -vframes caps the number of images written.
            command.add("-vframes");
            command.add(numKeyFrames);
        }

        if (StringUtils.isNotEmpty(keyFrameSize)) {
            command.add("-s");
            command.add(keyFrameSize);
        }
        command.add(output);
        logger.debug(command);
        run(command);
    }

    /**
     * Helper method to execute the process.
     *
     * @param command Command to execute
     */
    protected void run(List<String> command) {
        // A fixed timeout is passed to ProcessExecutor here, unlike runProcess in the parent,
        // which reads it from configuration; the true argument merges standard error into standard
        // output.
        long timeout = 3600;
        try {
            ProcessExecutor processExecutor = new ProcessExecutor();
            logger.info("Executing command : " + command);
            Process proc = processExecutor
                    .execute(command, timeout, true);
            int ret = proc.exitValue();
            // A non-zero exit turns ffmpeg's output, read by readError, into the exception
            // message.
            if (ret != 0) {
                logger.info("Ret : "+ret);
                throw new RuntimeException(readError(proc));
            }
        } catch (ProcessExecutionException exception) {
            throw new RuntimeException("Problem launching process", exception);
        } catch (IOException exception) {
            throw new RuntimeException("Problem reading output", exception);
        }
    }

    /**
     * Read the output of the given process.
     *
     * @param process Process
     * @return Content
     * @throws IOException if failed to read the output
     */
    private String readError(Process process) throws IOException {
        String  content = null;
        // Reads standard output rather than the error stream because run asks for the two to be
        // merged, so ffmpeg's error text arrives here; the whole text is returned untruncated.
        try (InputStream is = process.getInputStream()) {
            StringWriter writer = new StringWriter();
            IOUtils.copy(is, writer);
            content = writer.toString();
        }
        return content;
    }

    /**
     * Generate the keyframes.properties file.
     *
     * @param dir Directory
     * @param keyFramesPerSec keyFramesPerSec
     * @param seekToPosition seekToPosition
     * @throws Exception if failed generate properties
     */
    private void generatePropertyFile(String dir, String keyFramesPerSec, String seekToPosition)
            throws Exception {

        File f = new File(dir, PROPERTY_FILE_NAME);

        // FileWriter without append replaces any earlier keyframes.properties; the key is spelled
        // FRAMES_PER_SECONDS, and the seek line is omitted when no position was given.
        try (BufferedWriter output = new BufferedWriter(new FileWriter(f))) {
            output.write("FRAMES_PER_SECONDS=" + keyFramesPerSec);
            output.newLine();
            if (seekToPosition != null && !(seekToPosition.isEmpty())) {
                output.write("SEEK_TO_POSITION=" + seekToPosition);
            }
        }
    }
    
    /**
     * Generate total number of images file.
     *
     * @param dir Directory
     * @param numKeyFrames numKeyFrames
     */
    private void generateTotalNumberOfImagesFile(String dir, String numKeyFrames) {
        File f = new File(dir, TOTAL_NUMBER_OF_IMAGES_FILE_NAME);
        try {
            // Overwrites the file with the count as plain text, with no trailing newline.
            FileUtils.writeStringToFile(f, numKeyFrames);
        } catch (IOException e) {
            throw new RuntimeException("Fail to write the total number of key frames to file " + f.getAbsolutePath() + " error:" + e.getMessage(), e);
        }
    }

    /**
     * Count the key frame files in the destination folder.
     *
     * @param destinationFolderPath Directory path
     * @param fileBaseName fileBaseName
     * @param keyFrameFilenameExtension keyFrameFilenameExtension
     * @return The number of key frame files
     */
    private int getFilteredKeyFramesTotalNumber(String destinationFolderPath, String fileBaseName, String keyFrameFilenameExtension) {
        int filteredKeyFramesCount = 0;

        // Matches the names from the output pattern, e.g. clip-*.jpg matches clip-1.jpg and
        // clip-12.jpg; any file already in the folder with such a name is counted too.
        final String wildcard = fileBaseName + "-*." + keyFrameFilenameExtension;
        FileFilter filter = new WildcardFileFilter(wildcard);
        File[] keyFrameFiles = new File(destinationFolderPath).listFiles(filter);

        // listFiles returns null when the path is not a directory or cannot be read, which gives a
        // count of zero.
        if (keyFrameFiles == null) {
            return filteredKeyFramesCount;
        }

        for(File f : keyFrameFiles) {
            // Directories whose names match the pattern are not counted.
            if (f.isFile()) {
                filteredKeyFramesCount++;
            }
        }

        return filteredKeyFramesCount;
    }

    /**
     * Verify input is a valid directory or a valid file.
     *
     * @param input Directory or file path
     * @return true if valid directory or valid file
     */
    protected boolean verifyInputOutput(String input) {
        if (input == null || input.isEmpty()) {
            return false;
        }

        // Existence is checked through isFile and isDirectory; a path that is neither, such as a
        // missing one, falls to the final branch and fails.
        File file = new File(input);
        if (file.isFile()) {
            if (!file.canRead()) {
                return false;
            }
        } else if (file.isDirectory()) {
            if (!file.canWrite()) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

}
