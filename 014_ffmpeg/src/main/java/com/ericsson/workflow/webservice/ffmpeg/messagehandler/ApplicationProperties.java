package com.ericsson.workflow.webservice.ffmpeg.messagehandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Properties classes used to define application properties.
 */
public class ApplicationProperties extends Properties {
   private static final long serialVersionUID = -2440412148987996833L;
   /** logging */
   private static final Logger logger = Logger.getLogger(ApplicationProperties.class);
   private static final String PROPERTIES_FILE_PATH = "/ffmpeg.properties";
   public static final String TIMEOUT = "timeout";
   public static final String PROFILE_DIR = "profile.dir";
   private static ApplicationProperties m_Instance = null;
   
   /**
    * Default constructor.
    * 
    * @throws IOException
    */
   private ApplicationProperties() throws IOException {
      loadProperties();
   }
   /**
    * Gets an instance of {@link ApplicationProperties}.
    * 
    * @return the shared instance
    * @throws IOException
    */
   public static synchronized ApplicationProperties getInstance() throws IOException {
      if (m_Instance == null) {
         m_Instance = new ApplicationProperties();
      }
      
      return m_Instance;
   }
   
   /**
    * Loads properties from the classpath resource.
    * 
    * @throws IOException
    */
   private void loadProperties() throws IOException {
      logger.info("Loading application properties from " + PROPERTIES_FILE_PATH);
      try (InputStream inStream =
            getClass().getResourceAsStream(PROPERTIES_FILE_PATH)) {
         load(inStream);
      }
      logger.debug("Loaded properties: " + this);
      
   }
}
