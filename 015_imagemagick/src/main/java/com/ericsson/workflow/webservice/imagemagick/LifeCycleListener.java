/*
 * Starts the service's background work when the web application is deployed. It logs the product
 * name, makes sure the directory named by the "profile.dir" property exists, and starts a consumer
 * that listens for thumbnail generation requests through a message queue service. Nothing is
 * released when the context is destroyed.
 */
package com.ericsson.workflow.webservice.imagemagick;

import com.ericsson.cms.neptune.rabbitmq.service.MessageQueueService;
import com.ericsson.workflow.webservice.imagemagick.message.ThumbnailGeneratorConsumer;
import com.ericsson.workflow.webservice.imagemagick.messagehandlers.ApplicationProperties;

import java.io.File;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

public class LifeCycleListener implements ServletContextListener {
    private static final String PRODUCT_NAME = "ImageMagick Web Service";

    private static Logger logger = Logger.getLogger(LifeCycleListener.class);

    private MessageQueueService messageQueueService;

    @Override
    public void contextDestroyed(ServletContextEvent sce) {}

    @Override
    public void contextInitialized(ServletContextEvent sce) {
        logProductInfo();
        createProfileDirectory();
        // Runs after the directory step, whose failures are only logged, so the consumer starts
        // even when no profile directory could be made.
        ThumbnailGeneratorConsumer consumer = new ThumbnailGeneratorConsumer(getMessageQueueService());
        consumer.receiveThumbnailGeneratorRequest();
    }

    private void logProductInfo() {
        logger.info("[software version] " + PRODUCT_NAME + " ");
    }

    private void createProfileDirectory() {
        try {
            final String profileDir = ApplicationProperties.getInstance().getProperty("profile.dir");
            boolean folderCreated = false;
            // A missing property skips creation. mkdirs also creates missing parents, and a false
            // result is logged rather than thrown.
            if (profileDir != null && !new File(profileDir).exists()) {
                folderCreated = (new File(profileDir)).mkdirs();
                if (!folderCreated) {
                    logger.error("Unable to create folder " + profileDir);
                }
            }
        } catch (Throwable ex) {
            logger.warn("Failed to create profile directory", ex);
        }
    }

    /**
     * Obtained on first use and reused by this listener instance afterwards.
     */
    private MessageQueueService getMessageQueueService() {
        if (messageQueueService == null) {
            messageQueueService = MessageQueueService.getInstance(true);
        }

        return messageQueueService;
    }
}
