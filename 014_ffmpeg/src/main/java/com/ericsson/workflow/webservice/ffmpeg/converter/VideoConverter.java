/*
 * Converts a video by running ffmpeg with options taken entirely from the parameter names
 * configured for the message. convert derives the output path and builds the command, and run
 * executes it under the configured timeout and fails on a non-zero exit. On success the response
 * receives the output path and becomes an ack.
 */
package com.ericsson.workflow.webservice.ffmpeg.converter;

import com.ericsson.workflow.webservice.ffmpeg.process.ProcessExecutionException;
import com.ericsson.workflow.webservice.ffmpeg.process.ProcessExecutor;
import com.sysavio.workflow.message.WorkflowMessage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

@SuppressWarnings("synthetic-access")
public class VideoConverter extends AbstractVideoConverter {
    private static final Logger logger = Logger
            .getLogger(VideoConverter.class);

    @Override
    public void convert(WorkflowMessage message, WorkflowMessage response) {
        try {
            this.messageUID = message.getMessageUID().getUID();
            String input = message.getValue("input");
            String dir = message.getValue("outputdir");
            String filename = FilenameUtils.getBaseName(input);
            // Uses the input's base name with the configured extension, placed inside outputdir.
            String output = dir + File.separator + filename + "."
                    + getConfiguration("extension");

            List<String> command = buildCommand(input, output);
            
            logger.debug("Converting "+input+" to "+output);
            for (String s : command) {
                logger.debug(s);
            }
            
            run(command);

            response.putValue("output", output);
            response.setType(WorkflowMessage.MessageType.ack);            
        } catch (Throwable e) {
            logger.error("Failed to convert video", e);
            throw e;
        }
    }

    protected void run(List<String> command) {
        // A non-numeric timeout propagates as a NumberFormatException, because it is parsed before
        // the try.
        long timeout = Long.parseLong(getConfiguration("timeout"));
        try {
            ProcessExecutor executor = new ProcessExecutor();
            Process process = executor.execute(command, timeout, true);
            int ret = process.exitValue();
            if (ret != 0) {
                throw new RuntimeException(readError(process));
            }
        } catch (ProcessExecutionException e) {
            throw new RuntimeException("Problem launching process", e);
        } catch (IOException e) {
            throw new RuntimeException("Problem reading output", e);
        }
    }

    protected List<String> buildCommand(String input, String output) {
        List<String> command = new ArrayList<String>();

        String binary = getConfiguration("ffmpeg");
        command.add(binary);
        command.add("-y");
        command.add("-i");
        command.add(input);
        // Options appear in the order getParameterNames returns them; names that do not start with
        // "-" are skipped, so other settings can sit in the same configuration.
        for (String name : getParameterNames()) {
            if (name.startsWith("-fpre")) {
                // A "-fpre" value may list several presets: "a.ffpreset,b.ffpreset" yields "-fpre
                // a.ffpreset -fpre b.ffpreset".
                String[] values = getConfiguration(name).split(",");
                for (String value : values) {
                    command.add(name);
                    command.add(value);
                }
            } else if (name.startsWith("-")) {
                command.add(name);
                command.add(getConfiguration(name));
            }
        }
        // The output comes after the options so that ffmpeg applies them to it.
        command.add(output);
        command.add("-loglevel");
        command.add("error");

        return command;
    }

}
