/*
 * Turns incoming workflow messages into Digital Rapids commands. The constructor loads a property
 * set from the adaptor configuration entry "digitalRapidsAdaptorProperties". getCommand picks a
 * builder by exact message UID, and each builder copies message values into the constructor of a
 * submit, status or status-with-file-list command. Two of the builders also read properties
 * through getAdaptorProperty. The command is only built here; the caller executes it.
 */
package com.ericsson.workflow.device.digitalrapids.command;

import com.ericsson.cms.prepack.common.DetectableProperties;
import com.ericsson.ps.workflow.adaptor.AbstractPSAdaptor;
import com.ericsson.ps.workflow.adaptor.command.AbstractAdaptorCommandFactory;
import com.ericsson.ps.workflow.adaptor.command.IAdaptorCommand;
import com.sysavio.workflow.adaptor.AdaptorException;
import com.sysavio.workflow.message.WorkflowMessage;

import java.io.File;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Digital Rapids Command Factory
 */
public class DigitalRapidsCommandFactory extends AbstractAdaptorCommandFactory {
    public static final Logger logger = Logger.getLogger(DigitalRapidsCommandFactory.class);

    private DetectableProperties adapterProperties;

    public DigitalRapidsCommandFactory(AbstractPSAdaptor adaptor) {
        super(adaptor);
        // The configuration value is cast to String, so a value of any other type fails here with
        // ClassCastException.
        adapterProperties = new DetectableProperties((String) adaptor.getConfiguration().getParameterValue(
                "digitalRapidsAdaptorProperties"));
    }

    @Override
    public IAdaptorCommand getCommand(String url, String messageUID, WorkflowMessage message)
            throws AdaptorException {
        // UIDs are compared exactly; any other UID yields null, and a null messageUID throws
        // NullPointerException.
        if (messageUID.equals("01DR03.01")) {
            return createSubmitTranscodeTaskCommand(url, message);
        } else if (messageUID.equals("01DR02")) {
            return createGetTranscodeStatusCommand(url, message);
        } else if (messageUID.equals("01DR04")) {
            return createGetTranscodeStatusWithFileListCommand(url, message);
        }

        return null;
    }

    private IAdaptorCommand createGetTranscodeStatusWithFileListCommand(String url, WorkflowMessage message) {
        logger.debug("Creating get transcode status command");
        String id = message.getValue("id");
        String destfilepath = message.getValue("destfilepath");
        String convertFile = message.getValue("fullFilePath");
        // Backslashes become slashes so that File.getName takes the last segment on any platform;
        // for example "\\share\\dir\\movie.mpg" becomes "/share/dir/movie.mpg" and yields
        // "movie.mpg". A missing fullFilePath makes this line throw NullPointerException.
        String newConvertFile = convertFile.replace("\\", "/");
        String fileName = (new File(newConvertFile)).getName().toString();
        logger.debug("Transcode variables: ");
        logger.debug(id);
        logger.debug(destfilepath);
        logger.debug(convertFile + " and " + newConvertFile);
        logger.debug(fileName);

        return new GetTranscodeStatusWithFileListCommand(url, id,
                destfilepath, fileName);
    }

    private IAdaptorCommand createSubmitTranscodeTaskCommand(String url, WorkflowMessage message) {
        logger.debug("Creating submit transcode task command");
        String filepath = message.getValue("fullFilePath");
        String projectName = message.getValue("projectName");
        String priority = message.getValue("priority");
        String destfilepath = message.getValue("destfilepath");
        // projectFilePath comes from the adaptor properties, not from the message.
        String projectFilePath = getAdaptorProperty("DigitalRapids.projectFilePath");
        SubmitTranscodeTaskCommand command = new SubmitTranscodeTaskCommand(url, filepath, projectName, priority,
                destfilepath, projectFilePath);
        List<String> propPathList = (List<String>) message
                .getParameterValue("runtimePropPathList");
        List<String> propValueList = (List<String>) message
                .getParameterValue("runtimePropValueList");
        // Runtime properties are applied only when both lists are present; if either one is
        // missing, both are ignored.
        if ((propPathList != null) && (propValueList != null)) {
            if (propPathList.size() != propValueList.size()) {
                // The checked adaptor exception is wrapped in a RuntimeException because neither
                // this builder nor getCommand declares it.
                throw new RuntimeException(new DigitalRapidsAdaptorException(
                        "The size of runtimePropPathList does not equal to the size of runtimePropValueList"));
            }

            int propListSize = propPathList.size();
            for (int i = 0; i < propListSize; i++) {
                String propPath = propPathList.get(i);
                String propValue = propValueList.get(i);
                // Pairs with a blank path or value are skipped and the rest are trimmed; for
                // example paths [" a ", ""] with values ["1", "2"] add only ("a", "1").
                if (StringUtils.isBlank(propPath) || StringUtils.isBlank(propValue)) {
                    continue;
                }
                command.addRuntimeProperties(StringUtils.trimToEmpty(propPath), StringUtils.trimToEmpty(propValue));
                logger.debug("Add a runtime property - " + StringUtils.trimToEmpty(propPath) + ": "
                        + StringUtils.trimToEmpty(propValue));
            }
        }

        return command;
    }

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
        String fileName = (new File(newConverFile)).getName().toString();
        logger.debug(fileName);

        // This command also needs both mount directories, which GetTranscodeStatusCommand later
        // passes to FindFile.find along with destfilepath and fileName.
        String drMountDir = getAdaptorProperty("DigitalRapids.drMountDir");
        logger.debug(drMountDir);

        String cmsMountDir = getAdaptorProperty("DigitalRapids.cmsMountDir");
        logger.debug(cmsMountDir);

        return new GetTranscodeStatusCommand(url, id, destfilepath, fileName, cmsMountDir,
                drMountDir);
    }

    /**
     * Looks the key up in the property set loaded by the constructor.
     */
    public String getAdaptorProperty(String key) {
        return adapterProperties.getPropertyValue(key);
    }

}
