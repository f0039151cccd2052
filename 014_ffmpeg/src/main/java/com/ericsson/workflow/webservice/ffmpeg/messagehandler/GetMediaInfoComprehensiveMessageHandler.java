/*
 * Answers a media information request by running ffprobe on the file named by the input value and
 * copying the parsed details into the response. performOperation checks that the file exists and
 * is readable, builds the command with buildCommand, and runs it with run, which collects
 * ffprobe's JSON output and turns it into a MediaInfo through Ffprobe. The container, audio and
 * video fields are then flattened into lowercase response keys, and the response is marked as an
 * ack. Any failure is logged and rethrown to the caller.
 */
package com.ericsson.workflow.webservice.ffmpeg.messagehandler;

import com.ericsson.workflow.webservice.ffmpeg.parser.Ffprobe;
import com.ericsson.workflow.webservice.ffmpeg.parser.MediaInfo;
import com.sysavio.workflow.message.WorkflowMessage;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.codehaus.jettison.json.JSONException;

/**
 * Message handler for the getmediainfocomprehensive http request.
 *
 */
public class GetMediaInfoComprehensiveMessageHandler extends FfmpegMessageHandler {
    private static final Logger logger = Logger.getLogger(GetMediaInfoComprehensiveMessageHandler.class);

    @Override
    protected void performOperation(WorkflowMessage message, WorkflowMessage response) throws Exception {
        try {
            String input = message.getValue("input");

            logger.debug("Getting media info for " + input);

            File file = new File(input);
            // A null input value makes new File throw a NullPointerException, which the catch
            // below logs and rethrows.
            if (!file.exists() || !file.canRead()) {
                throw new RuntimeException("File does not exist or is not readable : " + input);
            }

            List<String> command = buildCommand(input);

            for (String s : command) {
                logger.debug(s);
            }

            MediaInfo mediaInfo = run(command);

            logger.debug("Got mediaInfo : " + mediaInfo);

            // The input key is removed from the response payload before the results are added.
            response.getPayload().remove("input");

            response.putValue("containerformat", mediaInfo.getContainerInfo().getContainerFormat());
            response.putValue("filepath", mediaInfo.getContainerInfo().getFilePath());
            response.putValue("duration", mediaInfo.getContainerInfo().getDuration());
            response.putValue("start", mediaInfo.getContainerInfo().getStart());
            response.putValue("bitrate", mediaInfo.getContainerInfo().getBitRate());

            response.putValue("audioformat", mediaInfo.getAudioInfo().getFormat());
            response.putValue("audiohertz", mediaInfo.getAudioInfo().getHertz());
            response.putValue("audiotype", mediaInfo.getAudioInfo().getType());
            response.putValue("audiosamplingformat", mediaInfo.getAudioInfo().getSamplingFormat());
            response.putValue("audiobitrate", mediaInfo.getAudioInfo().getBitrate());

            response.putValue("videoformat", mediaInfo.getVideoInfo().getFormat());
            response.putValue("videocolorformat", mediaInfo.getVideoInfo().getColorFormat());
            response.putValue("videoresolution", mediaInfo.getVideoInfo().getResolution());
            // The two resolution numbers are converted to strings with String.valueOf; the other
            // getters' values are passed as they are.
            response.putValue("videohorizontalresolution",
                    String.valueOf(mediaInfo.getVideoInfo().getHorizontalResolution()));
            response.putValue("videoverticalresolution",
                    String.valueOf(mediaInfo.getVideoInfo().getVerticalResolution()));
            response.putValue("videodisplayaspectratio", mediaInfo.getVideoInfo().getDisplayAspectRatio());
            response.putValue("videopixelaspectratio", mediaInfo.getVideoInfo().getPixelAspectRatio());
            response.putValue("videoaspect", mediaInfo.getVideoInfo().getAspectRatio());
            response.putValue("videobitrate", mediaInfo.getVideoInfo().getBitrate());
            response.putValue("videofps", mediaInfo.getVideoInfo().getFps());
            response.putValue("videotbr", mediaInfo.getVideoInfo().getTbr());
            response.putValue("videotbn", mediaInfo.getVideoInfo().getTbn());
            response.putValue("videotbc", mediaInfo.getVideoInfo().getTbc());
            response.setType(WorkflowMessage.MessageType.ack);
        } catch (Throwable e) {
            logger.error("Failed to get media info", e);
            throw e;
        }
    }

    /**
     * Perform actual getmediainfo operation.
     *
     * @param command Command
     * @return Return media information from a give media file
     */
    protected MediaInfo run(List<String> command) {
        MediaInfo mediaInfo = new MediaInfo();
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(command);
            // Merging standard error into standard output lets one reader drain both streams; with
            // -v quiet ffprobe prints no log text, so the output is the JSON document.
            processBuilder.redirectErrorStream(true);
            Process process = processBuilder.start();

            String currentLine = null;
            StringBuilder out = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                while ((currentLine = in.readLine()) != null) {
                    logger.debug(currentLine);
                    // Lines are joined without separators, which JSON parsing accepts because line
                    // breaks there are only whitespace.
                    out.append(currentLine);
                }
            }
            Ffprobe parser = new Ffprobe();
            mediaInfo = parser.parse(out.toString());
            // Waiting comes after the output has been read to its end; the exit status is only
            // logged and does not affect the returned result.
            int processResult = process.waitFor();
            logger.debug("Process completed execution with return status: " + processResult);
        } catch (IOException exception) {
            throw new RuntimeException("Problem reading output", exception);
        } catch (InterruptedException exception) {
            // The interrupt becomes a RuntimeException without the original cause attached.
            throw new RuntimeException("Process interrupted");
        } catch (JSONException exception) {
            throw new RuntimeException("Problem parsing output", exception);
        }

        return mediaInfo;
    }

    /**
     * Build getmediainfo command.
     */
    protected List<String> buildCommand(String input) {
        List<String> command = new ArrayList<>();

        // Specify format
        command.add("ffprobe");
        command.add("-v");
        command.add("quiet");
        command.add("-print_format");
        command.add("json");
        // -show_format gives container details and -show_streams gives per-stream details, both
        // printed in the JSON format chosen above.
        command.add("-show_format");
        command.add("-show_streams");

        // Input file
        command.add(input);

        return command;
    }

}
