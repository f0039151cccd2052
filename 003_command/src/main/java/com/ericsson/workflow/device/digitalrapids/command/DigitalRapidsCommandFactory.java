package com.ericsson.workflow.device.digitalrapids.command;

import com.ericsson.ps.workflow.adaptor.AbstractPSAdaptor;
import com.ericsson.ps.workflow.adaptor.command.AbstractAdaptorCommandFactory;
import com.ericsson.ps.workflow.adaptor.command.IAdaptorCommand;
import com.sysavio.workflow.adaptor.AdaptorException;
import com.sysavio.workflow.adaptor.conf.IAdaptorConfiguration;
import com.sysavio.workflow.message.WorkflowMessage;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Provide the AdaptorCommandFactory, which contains the three DigitalRapids
 * commands:
 * SubmitTranscodeTaskCommand, GetTranscodeStatusCommand and
 * GetTranscodeStatusWithFileListCommand.
 * 
 */
public class DigitalRapidsCommandFactory extends AbstractAdaptorCommandFactory {
    public static final Logger logger = Logger.getLogger(DigitalRapidsCommandFactory.class);
    private IAdaptorConfiguration config;

    /**
     * Constructor to obtain adaptor configuration.
     * 
     * @param adaptor The Adaptor a particular adaptor to work on it
     */
    public DigitalRapidsCommandFactory(AbstractPSAdaptor adaptor) {
        super(adaptor);
        this.config = adaptor.getConfiguration();
    }

    /**
     * Get the IAdaptorCommand instance based on the Message Matcher matched
     * message
     * UID.
     * 
     * @param url Used to connect DR mediamanager URL
     * @param messageUID Message identifier
     * @param message WorkflowMessage
     * @return IAdaptor Command
     */
    public IAdaptorCommand getCommand(String url, String messageUID, WorkflowMessage message)
            throws AdaptorException {
        // Matches the message UID exactly: "01DR03.01" submits, "01DR02" polls status, "01DR04"
        // polls status with the file list. A null UID throws NullPointerException.
        if (messageUID.equals("01DR03.01")) {
            return createSubmitTranscodeTaskCommand(url, message);
        } else if (messageUID.equals("01DR02")) {
            return createGetTranscodeStatusCommand(url, message);
        } else if (messageUID.equals("01DR04")) {
            return createGetTranscodeStatusWithFileListCommand(url, message);
        }
        // Any other UID gives no command, so callers must handle a null return.
        return null;
    }

    /**
     * Create the GetTranscodeStatusWithFileListCommand command, which does not
     * expect an output file handling.
     * 
     * @param url mediamanager URL
     * @param message WorkflowMessage
     * @return the status command
     */
    private IAdaptorCommand createGetTranscodeStatusWithFileListCommand(String url, WorkflowMessage message) {
        logger.debug("Creating get transcode status command");
        String id = message.getValue("id");
        String destfilepath = message.getValue("destfilepath");
        String convertFile = message.getValue("fullFilePath");
        // Backslashes become '/' so File.getName can split the path on any platform. For example,
        // "C:\in\movie.mpg" becomes "C:/in/movie.mpg", and its name is "movie.mpg". A missing
        // fullFilePath throws NullPointerException here.
        String newConvertFile = convertFile.replace("\\", "/");
        File file = new File(newConvertFile);
        String fileName = file.getName().toString();
        logger.debug("Transcode variables: ");
        logger.debug(id);
        logger.debug(destfilepath);
        logger.debug(convertFile + " and " + newConvertFile);
        logger.debug(fileName);
        return new GetTranscodeStatusWithFileListCommand(url, id, destfilepath, fileName);
    }

    /**
     * Create the SubmitTranscodeTaskCommand command, which handles the transcode
     * task submission.
     * 
     * @param url mediamanager URL
     * @param message WorkflowMessage
     * @return the submit command
     */
    private IAdaptorCommand createSubmitTranscodeTaskCommand(String url, WorkflowMessage message) {
        logger.debug("Creating submit transcode task command");
        String filepath = message.getValue("fullFilePath");
        String projectName = message.getValue("projectName");
        String priority = message.getValue("priority");
        String destfilepath = message.getValue("destfilepath");
        // The project file path comes from the adaptor configuration, not from the message.
        String projectFilePath = getAdaptorProperty("DigitalRapids.projectFilePath");

        SubmitTranscodeTaskCommand command = new SubmitTranscodeTaskCommand(url, filepath, projectName, priority,
                destfilepath, projectFilePath);
        // Both lists are optional. If either one is absent, no runtime properties are added.
        List<String> propPathList = (List<String>) message.getParameterValue("runtimePropPathList");
        List<String> propValueList = (List<String>) message.getParameterValue("runtimePropValueList");

        if (propPathList != null && propValueList != null) {
            // The lists are paired by index, so a size mismatch rejects the whole message with an
            // unchecked exception.
            if (propPathList.size() != propValueList.size()) {
                throw new RuntimeException(new DigitalRapidsAdaptorException(
                        "The size of runtimePropPathList does not equal to the size of runtimePropValueList"));
            }
            int propListSize = propPathList.size();
            for (int i = 0; i < propListSize; i++) {
                String propPath = propPathList.get(i);
                String propValue = propValueList.get(i);
                // A pair is skipped if its path or value is blank. Kept pairs are trimmed, so " a
                // " and " b " are added as "a" and "b".
                if (!StringUtils.isBlank(propPath) && !StringUtils.isBlank(propValue)) {
                    command.addRuntimeProperties(StringUtils.trimToEmpty(propPath), StringUtils.trimToEmpty(propValue));
                    logger.debug("Add a runtime property - " + StringUtils.trimToEmpty(propPath) + ": "
                            + StringUtils.trimToEmpty(propValue));
                }
            }
        }
        return command;
    }

    /**
     * Create the GetTranscodeStatusCommand command, which handles the transcode
     * status retrieve.
     * 
     * @param url mediamanager URL
     * @param message WorkflowMessage
     * @return the status command
     */
    private IAdaptorCommand createGetTranscodeStatusCommand(String url, WorkflowMessage message) {
        logger.debug("Creating get transcode status command");
        logger.debug("Transcode variables: ");
        String id = message.getValue("id");
        logger.debug(id);
        String destfilepath = message.getValue("destfilepath");
        logger.debug(destfilepath);

        String convertFile = message.getValue("fullFilePath");
        String newConverFile = convertFile.replace("\\", "/");
        logger.debug(convertFile + " and " + newConverFile);
        File file = new File(newConverFile);
        String fileName = file.getName().toString();
        logger.debug(fileName);

        // The two mount directories are read from configuration and passed on for output file
        // lookup. Note that the constructor takes cmsMountDir before drMountDir, the reverse of
        // the order they are read here.
        String drMountDir = getAdaptorProperty("DigitalRapids.drMountDir");
        logger.debug(drMountDir);
        String cmsMountDir = getAdaptorProperty("DigitalRapids.cmsMountDir");
        logger.debug(cmsMountDir);

        return new GetTranscodeStatusCommand(url, id, destfilepath, fileName, cmsMountDir, drMountDir);
    }

}
