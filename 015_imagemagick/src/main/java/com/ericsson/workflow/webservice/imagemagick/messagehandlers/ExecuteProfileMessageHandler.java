/*
 * Runs an ImageMagick command taken from a named profile file. The "profile" message value plus
 * ".properties" is looked up inside the directory from the profile.dir application property, and
 * the profile's "command" entry is split into tokens. The first token must name one of the
 * supported tools. Later tokens containing "$" get message values filled in before the list is
 * passed to the inherited run method.
 */
package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

import com.ericsson.workflow.webservice.imagemagick.messagehandlers.util.Util;
import com.sysavio.workflow.message.WorkflowMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * This class is Used to execute the given Profile.
 *
 */
public class ExecuteProfileMessageHandler extends ImageMagickMessageHandler {

    private static final String COMMAND = "command";
    Logger logger = Logger.getLogger(ExecuteProfileMessageHandler.class);
    private List<String> commands = Arrays.asList(new String[] { "convert", "composite", "compare", "conjure", "mogrify",
            "montage", "stream", "identify" });

    /**
     * Loads the requested profile and runs its command with the placeholders filled in from the
     * message.
     * 
     * @see com.ericsson.workflow.webservice.imagemagick.messagehandlers.ImageMagickMessageHandler#
     *      performOperation(com.sysavio.workflow.message.WorkflowMessage,
     *      com.sysavio.workflow.message.WorkflowMessage)
     */
    @Override
    protected void performOperation(WorkflowMessage message, WorkflowMessage response) throws Exception {

        Util.validateRequired(message, "profile"); // check for profile

        String profile = message.getValue("profile");
        String profileDir = ApplicationProperties.getInstance().getProperty(ApplicationProperties.PROFILE_DIR);

        Properties p = new Properties();
        try {
            // A blank profile loads nothing, so p has no command entry and replacePlaceHolders
            // returns the empty list unchanged.
            if (profile != null && profile.trim().length() > 0) {
                String profileFileName = profile + ".properties";
                File profileFile = new File(profileDir, profileFileName);
                // A null profile.dir is compared as "", which resolves to the working directory.
                // Canonical paths resolve ".." and links, so a profile such as "../x" that leads
                // out of the directory is rejected before any file is opened.
                if (!isInsideDirectory(new File(profileDir == null ? "" : profileDir), profileFile)) {
                    throw new IllegalArgumentException("Profile is not located in the profile directory: " + profile);
                }
                try (FileInputStream in = new FileInputStream(profileFile)) {
                    p.load(in);
                }
            }
        } catch (Exception ex) {
            // Every failure in this block, including the directory check and any read error, is
            // rethrown as a RuntimeException that carries the profile name.
            throw new RuntimeException("Unable to read profile: " + profile, ex);
        }

        List<String> command = new ArrayList<String>();
        command = replacePlaceHolders(p.getProperty(COMMAND), command, message);
        run(command);
    }

    /**
     * Method replacePlaceHolders.
     * 
     * @param parmeters
     *            sting params
     * @param command
     *            List
     * @param message
     *            WorkflowMessage
     * @return List
     */
    private List<String> replacePlaceHolders(String parmeters, List<String> command, WorkflowMessage message) {

        if (parmeters == null || parmeters.isEmpty()) {
            return command;
        }

        // Tokens are split on spaces only, so an argument that contains a space cannot be written
        // in a profile. A command made only of spaces makes nextToken throw
        // NoSuchElementException.
        StringTokenizer st = new StringTokenizer(parmeters, " ");
        String cmd = st.nextToken();
        // The tool name must match an entry in commands exactly: same case and no directory part.
        if (validate(cmd)) {
            command.add(cmd);
            while (st.hasMoreElements()) {
                String param = st.nextToken();

                logger.debug("procesing token - " + param);
                if (param != null && !param.isEmpty()) {
                    if (param.contains("$")) {
                        // The text after the first '$' is the index and the text before it is kept
                        // as a prefix. For example, "-resize$2" with placeholder2 = "50%" becomes
                        // "-resize50%", and "a$1$2" looks up "placeholder1$2".
                        int delim = param.indexOf('$');
                        String index = param.substring(delim + 1, param.length());
                        logger.debug("index = " + index);
                        String val = message.getValue("placeholder" + index);
                        logger.debug("param = " + param + " value = " + val);
                        // A missing or empty placeholder value aborts the whole command instead of
                        // passing a shortened argument.
                        if (val != null && !val.isEmpty()) {
                            command.add(param.substring(0, delim) + val);
                        } else {
                            throw new RuntimeException("placeholder" + index + " paramater is not defined in message");
                        }

                    } else {
                        command.add(param);
                    }

                }
            }
            return command;
        } else {
            throw new RuntimeException("Operation:" + cmd + " is not supported by ImageMagick. Following are "
                    + "the supported commands: " + commands.toString());
        }
    }

    private boolean validate(String cmd) {

        return commands.contains(cmd);

    }

    /**
     * Compares whole path elements of the canonical paths, so /a/profiles2/x is not counted as
     * inside /a/profiles, and the directory itself counts as inside.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        return file.getCanonicalFile().toPath().startsWith(dir.getCanonicalFile().toPath());
    }

}
