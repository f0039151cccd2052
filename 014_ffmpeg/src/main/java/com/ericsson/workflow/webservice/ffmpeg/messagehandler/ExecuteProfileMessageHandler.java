/*
 * Runs an ffmpeg-family tool described by a named profile. The message's profile names a
 * <profile>.properties file inside the configured profile directory. That file's command line is
 * split on spaces, its first token is checked against four allowed tool names, and the message's
 * arguments list fills its $n placeholders. The process is started with optional stderr merging;
 * if the message names outputStreamFile, the process's standard output is copied there line by
 * line.
 */
package com.ericsson.workflow.webservice.ffmpeg.messagehandler;

import com.ericsson.workflow.webservice.ffmpeg.messagehandler.util.Util;
import com.sysavio.workflow.message.WorkflowMessage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class ExecuteProfileMessageHandler extends FfmpegMessageHandler {
    private static final String COMMAND = "command";
    private static final String REDIRECT_ERROR_STREAM = "redirectErrorStream";
    private static final String ARGUMENTS = "arguments";
    private static final Logger logger = Logger.getLogger(ExecuteProfileMessageHandler.class);
    /**
     * The first token of a profile command must match one of these names exactly,
     * case-sensitively.
     */
    private List<String> commands = Arrays.asList("ffmpeg", "ffprobe", "ffplay", "ffserver");

    @Override
    protected void performOperation(WorkflowMessage message, WorkflowMessage response) throws Exception {
        Util.validateRequired(message, "profile");
        String profile = (String) message.getParameterValue("profile");
        String profileDir = ApplicationProperties.getInstance().getProperty("profile.dir");
        Properties p = new Properties();
        try {
            // A null or blank profile skips loading and leaves p empty, so there is no command
            // property and replacePlaceHolders returns the empty list.
            if (profile != null && profile.trim().length() > 0) {
                String profileFileName = profile + ".properties";
                // resolveProfileFile rejects names that resolve outside the directory; that
                // IOException, like a missing file, is wrapped below with the profile name.
                try (FileInputStream in = new FileInputStream(resolveProfileFile(profileDir, profileFileName))) {
                    p.load(in);
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException("Unable to read profile: " + profile, ex);
        }
        List<String> command = new ArrayList<String>();
        String redirectErrorStream = p.getProperty(REDIRECT_ERROR_STREAM);
        // Boolean.valueOf yields true only for "true" in any letter case, so any other value keeps
        // stderr separate.
        if(redirectErrorStream == null){
            redirectErrorStream = "false";
        }
        command = replacePlaceHolders(p.getProperty(COMMAND), command, message);
        Process process = runProcess(command, Boolean.valueOf(redirectErrorStream));
        String outputStreamFile = Util.getStringValueTrimmed(message, "outputStreamFile");
        // Each line is written with a "\n" ending whatever the source ending was; any read or
        // write failure is rethrown as a RuntimeException naming the file.
        if(outputStreamFile!= null){
            try(FileWriter fw = new FileWriter(new File(outputStreamFile));
                BufferedWriter bw = new BufferedWriter(fw);
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(process.getInputStream()))){
                String line;
                while ((line = br.readLine()) != null) {
                    bw.write(line+"\n");
                    logger.debug(line);
                }
                bw.flush();
            } catch(IOException e){
                throw new RuntimeException("Unable to write output to file '"+outputStreamFile+"'.", e);
            }
        }
    }
    
    /**
     * Example: the command "ffmpeg -i $1 out$2.mp4" with arguments ["in.mov", "7"] gives [ffmpeg,
     * -i, in.mov, out7.mp4]. Text after the first '$' must parse as a 1-based index, so "$0", an
     * index past the list or a non-numeric suffix throws.
     */
    private List<String> replacePlaceHolders(String parmeters, List<String> command, WorkflowMessage message) {
        if(parmeters == null || parmeters.isEmpty()){ 
            return command ;
        }
        // A missing or unreadable arguments parameter becomes an empty list, so any placeholder
        // then fails on the index lookup.
        List<String> arguments = getListParameter(message, ARGUMENTS);
        // tokenize the profile command line
        StringTokenizer st = new StringTokenizer(parmeters, " ");
        String cmd = st.nextToken();
        if(validate(cmd)){
            command.add(cmd);
        }else{
            throw new RuntimeException("Operation:" + cmd + " is not supported by ffmpeg. Following are the supported commands: "+
        commands.toString());
        }
        while(st.hasMoreElements()){
            String param = st.nextToken();
            logger.debug("processing token - "+param);
            if(param == null || param.isEmpty()){
                continue;
            }
            if(param.contains("$")){
                int delim = param.indexOf("$");
                String index = param.substring(delim+1, param.length());
                logger.debug("index = " + index);
                String val = arguments.get(Integer.parseInt(index)-1);
                logger.debug("param = " + param +" value = "+val);
                if(val == null || val.isEmpty()){
                    throw new RuntimeException("placeholder"+ index +" paramater is not defined in message");
                }
                command.add(param.substring(0, delim)+val);
            }else{
            command.add(param);
            }
        }
        return command;
    }
    
    /**
     * Each element is trimmed, so " in.mov " is substituted as "in.mov"; a null element throws,
     * which sends getListParameter to its empty-list fallback.
     */
    private static ArrayList<String> getList(List<String> list) {
        ArrayList<String> array = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            array.add(list.get(i).trim());
        }
        return array;
    }

    private static List<String> getListParameter(WorkflowMessage message, String name) {
        try {
            return getList((List) message.getParameterValue(name));
        } catch(Exception e){
            return new ArrayList<String>();
        }
    }
    
    private boolean validate(String cmd){
        return commands.contains(cmd);
    }

    private static File resolveProfileFile(String profileDir, String profileFileName) throws IOException {
        // Both paths are made canonical, so ".." segments and symbolic links are resolved before
        // the check. Path.startsWith compares whole name elements, so a sibling such as profiles2
        // does not pass as being inside profiles.
        File base = new File(profileDir, ".").getCanonicalFile();
        File file = new File(profileDir, profileFileName).getCanonicalFile();
        if (!file.toPath().startsWith(base.toPath())) {
            throw new IOException("Profile is outside the profile directory: " + profileFileName);
        }
        return file;
    }
}
