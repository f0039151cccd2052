/*
 * Shared base for the converters: it looks up per-message configuration values and parameter names
 * in FfmpegConfiguration, keyed by messageUID, and reads a finished process's output. Subclasses
 * must set messageUID before any lookup.
 */
package com.ericsson.workflow.webservice.ffmpeg.converter;

import com.ericsson.workflow.webservice.ffmpeg.message.config.FfmpegConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.List;

import org.apache.commons.io.IOUtils;

public abstract class AbstractVideoConverter implements IVideoConverter {
    /**
     * Set by each convert call, so a converter instance holds the UID of the message it is
     * currently working on.
     */
    protected String messageUID;

    protected String getConfiguration(String propertyName) {
        try {
            return FfmpegConfiguration.getInstance().getProperty(
                    messageUID, propertyName);
        } catch (Exception e) {
            throw new RuntimeException("Problem reading configuration for messageUID :" + messageUID + " propertyName : " + propertyName, e);
        }

    }

    protected List<String> getParameterNames() {
        try {
            return FfmpegConfiguration.getInstance().getParameterNames(messageUID);
        } catch (Exception e) {
            throw new RuntimeException("Problem reading ParameterNames for messageUID :" + messageUID, e);
        }

    }

    /**
     * Returns the process's standard output (getInputStream), decoded with the platform default
     * charset; try-with-resources closes the stream.
     */
    protected String readError(Process process) throws IOException {
        String message = null;
        try (InputStream is = process.getInputStream()) {
            StringWriter w = new StringWriter();
            IOUtils.copy(is, w);
            message = w.toString();
        }
        return message;
    }
}
