package com.ericsson.workflow.webservice.ffmpeg;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

public class LifeCycleListener implements ServletContextListener
{
    /** <p>The logger to use for writing output.</p> */
    private static Logger logger = Logger.getLogger(LifeCycleListener.class);
    private static final String PRODUCT_NAME = "Ffmpeg Web Service";

    public void contextDestroyed(ServletContextEvent sce)
    {
        // Do Nothing on removal
    }

    public void contextInitialized(ServletContextEvent sce)
    {
        logProductInfo();
    }

    /**
     * Writes out a line of product information to the log at info level, giving the product name.
     */
    private void logProductInfo()
    {
        logger.info("[software version] "+PRODUCT_NAME+" ");
    }
}
