/*
 * Runs the identify and convert command-line tools as external processes and reads plain facts
 * about files. getImageProps and doResize build a command list whose first entry is the configured
 * installation path plus the tool name, and hand it to run. run applies a configured timeout,
 * checks the exit value and returns the process output as text. Checksum, size and modification
 * time are read directly from the file. Failures surface as the unchecked
 * OperationRunTimeException, except in createParentDirectory, which throws the checked
 * OperationException.
 */
package com.ericsson.workflow.webservice.imagemagick;

import com.ericsson.workflow.webservice.imagemagick.messagehandlers.ApplicationProperties;
import com.ericsson.workflow.webservice.imagemagick.process.ProcessExecutionException;
import com.ericsson.workflow.webservice.imagemagick.process.ProcessExecutor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.InvalidPropertiesFormatException;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class ImageMagickServiceImpl implements ImageMagickService {
    /**
     * 8 KiB read buffer used by the checksum loop.
     */
    private final static int DEFAULT_BUFFERSIZE = 1024 * 8;

    private final static Logger logger = Logger.getLogger(ImageMagickServiceImpl.class);

    /**
     * Cached by getInstallationPath after the first non-null lookup; while the property is null,
     * it is looked up again on every call.
     */
    private String installationPath;

    /**
     * The value is joined directly to the tool name, so it must end with a path separator:
     * "/usr/bin/" gives "/usr/bin/identify".
     */
    private String getInstallationPath() throws InvalidPropertiesFormatException, IOException {
        if (installationPath == null) {
            installationPath = ApplicationProperties.getInstance().getProperty(
                    "imagemagick.instalation.path");
        }

        return installationPath;
    }

    @Override
    public String computeCRC32Checksum(final String filePath) {
        File file = new File(filePath);
        Checksum checksum = new CRC32();
        try (BufferedInputStream bufferedInputStream =
                new BufferedInputStream(new FileInputStream(file))) {
            final byte[] buffer = new byte[DEFAULT_BUFFERSIZE];
            int length = 0;
            // read returns -1 only at end of stream, so the loop stops exactly when the whole file
            // has been fed to the checksum.
            while ((length = bufferedInputStream.read(buffer)) > -1) {
                checksum.update(buffer, 0, length);
            }
        } catch (Exception exception) {
            throw new OperationRunTimeException(
                    "Failed to compute CRC32 checksum for file " + filePath + " error: "
                            + exception.getMessage(), exception);
        }
        // Hex without leading zeros: a checksum of 0x00ABCDEF is returned as "abcdef".
        return Long.toHexString(checksum.getValue());
    }

    @Override
    public Map<String, String> getImageProps(String filePath) {
        List<String> command = new ArrayList<>();
        try {
            command.add(getInstallationPath() + "identify");
            command.add(filePath);

            // identify prints the file path first, e.g. "a.png PNG 640x480 ..."; removing the path,
            // and the frame index of an image of several frames ("a.gif[0] GIF 640x480 ..."), leaves
            // the format of the first frame as the first token and WxH as the second. Every
            // occurrence of the path is removed. Output too short to split surfaces as
            // OperationRunTimeException.
            String result = run(command).replace(filePath, "").replaceFirst("^\\[\\d+\\]", "")
                    .trim();
            String[] tokens = result.split(" ");
            // For "PNG 640x480 ...", tokens[1] is "640x480", giving width "640" and height "480";
            // the values stay strings and are not checked to be numeric.
            String[] dimensions = tokens[1].split("x");

            Map<String, String> map = new HashMap<>();
            map.put("imageFileFormat", tokens[0]);
            map.put("imageWidth", dimensions[0]);
            map.put("imageHeight", dimensions[1]);

            return map;
        } catch (Exception exception) {
            throw new OperationRunTimeException(
                    "Failed to get iamge props for file " + filePath + " error: "
                            + exception.getMessage(), exception);
        }
    }

    @Override
    public String run(List<String> command) {
        // Used when the timeout property is missing or not a valid long; the value is passed
        // unchanged to ProcessExecutor.
        long timeout = 60;

        try {
            timeout = Long.parseLong(ApplicationProperties.getInstance().getProperty(
                    "timeout"));
        } catch (Exception ex) {
            logger.warn("Unable to read timeout value", ex);
        }

        try {
            ProcessExecutor executor = new ProcessExecutor();
            long start = System.currentTimeMillis();
            logger.debug("Executing command : " + command);
            Process process = executor.execute(command, timeout, true);
            int ret = process.exitValue();
            logger.debug(String.format("Completed the command execution with exitValue: %d, time-taken %d ms", ret,
                    (System.currentTimeMillis() - start)));
            // A non-zero exit becomes the exception message, using the command's output as
            // shortened by readError.
            if (ret != 0) {
                throw new OperationRunTimeException(readError(process));
            }

            // Output is read only after execute returns, then decoded as UTF-8 in one piece.
            return readResult(process);
        } catch (ProcessExecutionException e) {
            throw new OperationRunTimeException("Problem launching process, error: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new OperationRunTimeException("Problem reading output, error: " + e.getMessage(), e);
        }
    }

    @Override
    public void doResize(String inputImageFilePath, String outputImageFilePath, String resizeWidth, String resizeHeight,
            String forceResize) {
        List<String> command = new ArrayList<>();

        try {
            // Example: 200, 100 and "TRUE" give "200x100!", which makes convert ignore the aspect
            // ratio; without "!", the image is fitted inside 200x100 and keeps its proportions.
            String resizeParameters = resizeWidth + "x" + resizeHeight;
            if ("true".equalsIgnoreCase(forceResize)) {
                resizeParameters += "!";
            }
            command.add(getInstallationPath() + "convert");
            command.add(inputImageFilePath);
            command.add("-resize");
            command.add(resizeParameters);
            command.add(outputImageFilePath);
            logger.debug(command);
            // The command's text output is discarded; only a failure matters here, and the catch
            // below wraps it again.
            run(command);
        } catch (Exception exception) {
            throw new OperationRunTimeException(
                    "Failed to resize image to " + outputImageFilePath + " error: "
                            + exception.getMessage(), exception);
        }
    }

    private String readResult(Process process) throws IOException {
        return IOUtils.toString(process.getInputStream(), "UTF-8");
    }

    /**
     * Reads the same output stream as readResult. Output over 1000 characters keeps its last 1003
     * behind "...": 1500 characters become "..." plus characters 497 to 1499.
     */
    private String readError(Process process) throws IOException {
        String error = readResult(process);
        if (error.length() > 1000) {
            return "..." + error.substring(error.length() - 1000 - 3);
        }

        return error;
    }

    @Override
    public String getFileSize(String filePath) {
        // File.length gives 0 for a missing file, so "0" does not prove that an empty file exists.
        return Long.toString((new File(filePath)).length());
    }

    @Override
    public String getFileLastModifyTime(String filePath) {
        // Milliseconds since the epoch, as a decimal string; a missing file gives "0".
        return Long.toString((new File(filePath)).lastModified());
    }

    @Override
    public void createParentDirectory(String path) throws OperationException {
        File file = new File(path);
        File parentPath = file.getParentFile();
        // An existing directory is left alone. forceMkdir creates every missing ancestor, and its
        // IOException becomes the checked OperationException.
        if (!parentPath.exists()) {
            try {
                FileUtils.forceMkdir(parentPath);
            } catch (IOException e) {
                String msg = "Unable to create directory: " + parentPath;
                throw new OperationException(msg, e);
            }
        }
    }

}
