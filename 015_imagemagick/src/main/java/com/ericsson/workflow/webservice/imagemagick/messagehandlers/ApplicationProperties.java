package com.ericsson.workflow.webservice.imagemagick.messagehandlers;

import java.io.IOException;
import java.io.InputStream;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Application properties class.
 * 
 * 
 */
public class ApplicationProperties extends Properties {
    /** serial id. */
    private static final long serialVersionUID = -2440412148987996833L;

    /** logger. */
    private static final Logger logger = Logger.getLogger(ApplicationProperties.class);

    /** Properties file path. */
    private static final String PROPERTIES_FILE_PATH = "/imagemagick.properties";

    /** Format reading list. */
    private static final String FORMAT_READING_LIST = "imagemagick.formats.read";

    /** Format writing list. */
    private static final String FORMAT_WRITING_LIST = "imagemagick.formats.write";

    /** Formst list. */
    private static final String FORMAT_LIST = "imagemagick.formats.rw";

    /** timeout for ImageMagick commands *. */
    public static final String TIMEOUT = "timeout";

    /** profile location for ImageMagick commands *. */
    public static final String PROFILE_DIR = "profile.dir";

    /** Application properties variable. */
    private static ApplicationProperties m_Instance;

    /**
     * Private constructor. Used to create instance of ApplicationProperties
     * 
     * @throws InvalidPropertiesFormatException
     * @throws IOException
     */
    private ApplicationProperties() throws InvalidPropertiesFormatException, IOException {
        loadProperties();
    }

    /**
     * Synchronized creator of single ApplicationProperties instance.
     * 
     * @return ApplicationProperties instance.
     * @throws InvalidPropertiesFormatException
     * @throws IOException
     */
    public static synchronized ApplicationProperties getInstance() throws InvalidPropertiesFormatException, IOException {
        if (m_Instance == null) {
            m_Instance = new ApplicationProperties();
        }
        return m_Instance;
    }

    /**
     * Method to load application properties instance.
     * 
     * @throws InvalidPropertiesFormatException
     *             If property format is invalid.
     * @throws IOException
     *             exception.
     */
    private void loadProperties() throws InvalidPropertiesFormatException, IOException {
        logger.info("Loading application properties from " + PROPERTIES_FILE_PATH);
        try (InputStream inStream = this.getClass().getResourceAsStream(PROPERTIES_FILE_PATH)) {
            load(inStream);
        }
        logger.debug("Loaded properties: " + this);
    }

    /**
     * Method to verify reading formats.
     * 
     * @param format
     *            formt.
     * @return true if format is aready in groups list else false.
     * @throws InvalidPropertiesFormatException
     *             if property format is invalid.
     * @throws IOException
     *             IO exception.
     */
    public boolean verifyReadingFormat(String format) throws InvalidPropertiesFormatException, IOException {
        return verifyFormat(format, true);
    }

    /**
     * Method to verify writing formats.
     * 
     * @param format
     *            format.
     * @return true if format is already in writing list else false.
     * @throws InvalidPropertiesFormatException
     *             If property format is invalid.
     * @throws IOException
     *             IO exception.
     */
    public boolean verifyWritingFormat(String format) throws InvalidPropertiesFormatException, IOException {
        return verifyFormat(format, false);
    }

    /**
     * Method to verify format against read / write grouping.
     * 
     * @param format
     *            format.
     * @param reading
     *            boolean reading.
     * @return true if format matches the read (or write) group or the read/write group else false.
     * @throws InvalidPropertiesFormatException
     *             Invalid property format exception.
     * @throws IOException
     *             IO exception.
     */
    private boolean verifyFormat(String format, boolean reading) throws InvalidPropertiesFormatException, IOException {
        String[] wrList = getProperty(FORMAT_LIST).split(",");
        if (reading) {
            String[] readingList = getProperty(FORMAT_READING_LIST).split(",");
            for (String rFormat : readingList) {
                if (rFormat.equalsIgnoreCase(format)) {
                    return true;
                }
            }
        } else {
            String[] writeList = getProperty(FORMAT_WRITING_LIST).split(",");
            for (String wFormat : writeList) {
                if (wFormat.equalsIgnoreCase(format)) {
                    return true;
                }
            }
        }

        for (String wrFormat : wrList) {
            if (wrFormat.equalsIgnoreCase(format)) {
                return true;
            }
        }
        return false;
    }
}
