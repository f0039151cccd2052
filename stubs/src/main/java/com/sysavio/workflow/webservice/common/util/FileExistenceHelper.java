// Stand-in for the web service framework's file helper: checkFileExistenceWithRetry waits for a file,
// checking it once per RetryConfiguration wait, at most the configured number of attempts.
package com.sysavio.workflow.webservice.common.util;

import com.sysavio.workflow.webservice.common.RetryConfiguration;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class FileExistenceHelper {

    private static final Logger logger = Logger.getLogger(FileExistenceHelper.class);

    private static final FileExistenceHelper INSTANCE = new FileExistenceHelper();

    public static FileExistenceHelper getInstance() {
        return INSTANCE;
    }

    /** True once the file exists, false when it is still missing after the last attempt. */
    public boolean checkFileExistenceWithRetry(String path) {
        RetryConfiguration retry = RetryConfiguration.getInstance();
        File file = new File(path);
        for (int attempt = 1; !file.exists(); attempt++) {
            if (attempt > retry.getNumberOfRetryAttempts()) {
                logger.warn("File " + path + " still missing after " + retry.getNumberOfRetryAttempts() + " attempts");
                return false;
            }
            logger.debug("Waiting for file " + path + ", attempt " + attempt);
            try {
                TimeUnit.SECONDS.sleep(retry.getWaitTimeBeforeRetry());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return file.exists();
            }
        }
        return true;
    }
}
