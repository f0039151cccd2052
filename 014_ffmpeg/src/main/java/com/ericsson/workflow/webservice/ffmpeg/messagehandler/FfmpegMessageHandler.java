/*
 * Base for ffmpeg-backed handlers, giving subclasses runProcess to launch an external command
 * through ProcessExecutor and get the finished process back only when it exits with status zero.
 * The timeout comes from the timeout application property, and a non-zero exit becomes a
 * RuntimeException carrying the tail of the process's error output, read by readError.
 */
package com.ericsson.workflow.webservice.ffmpeg.messagehandler;

import com.ericsson.workflow.webservice.ffmpeg.process.ProcessExecutionException;
import com.ericsson.workflow.webservice.ffmpeg.process.ProcessExecutor;
import com.sysavio.workflow.webservice.common.AbstractMessageHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Message handler for the ffmpeg http request.
 *
 */
public abstract class FfmpegMessageHandler extends AbstractMessageHandler {
    private static final Logger logger = Logger
            .getLogger(AbstractMessageHandler.class);


    /**
     * Execute the given command.
     *
     * @param command   command
     * @param redirectErrorStream RedirectErrorStream
     * @return Process instance
     */
    protected Process runProcess(List<String> command, boolean redirectErrorStream) {
        // Any failure to obtain or parse the property, including a missing value, leaves the
        // default of 60 and only logs a warning.
        long timeout = 60; // default timeout
        try {
            String timeoutStr = ApplicationProperties.getInstance().getProperty(
                    "timeout");
            timeout = Long.parseLong(timeoutStr);
        } catch (Exception ex) {
            logger.warn("Unable to read timeout value", ex);
        }

        try {
            ProcessExecutor processExecutor = new ProcessExecutor();
            logger.debug("Executing command : " + command);
            Process proc = processExecutor
                    .execute(command, timeout, redirectErrorStream);
            // On success the caller gets the process back to read its output.
            int ret = proc.exitValue();
            if (ret != 0) {
                throw new RuntimeException(readError(proc));
            }
            return proc;
        } catch (ProcessExecutionException exception) {
            throw new RuntimeException("Problem launching process, error: " + exception.getMessage(), exception);
        } catch (IOException exception) {
            throw new RuntimeException("Problem reading output, error: " + exception.getMessage(), exception);
        }
    }

    /**
     * Incase of a problem we read the error stream and add it to the output
     * message.
     *
     * @param proc Process
     * @return Return the error
     * @throws IOException if failed to read process error
     */
    private String readError(Process proc) throws IOException {
        StringWriter writer = new StringWriter();
        String error = null;

        InputStream errorStream = proc.getErrorStream();
        int c = -1;
        try {
            // Reads byte by byte; an IOException part-way stops reading but keeps what was already
            // read.
            while ((c = errorStream.read()) != -1) {
                writer.write(c);
            }
        } catch (IOException e) {
            logger.warn("Failed to read the error stream", e);
        }

        StringBuffer sb = writer.getBuffer();
        String msg = sb.toString();
        logger.error("Error executing process : " + msg);

        // Longer text keeps only its end so the message stays at 1000 characters: with 1500
        // characters, substring(503) yields the last 997, and the three dots make 1000. The full
        // text is still logged above.
        if (sb.length() > 1000) {
            error = "..." + sb.substring(sb.length() - 1000 + 3);
        } else {
            error = sb.toString();
        }

        return error;
    }

}
