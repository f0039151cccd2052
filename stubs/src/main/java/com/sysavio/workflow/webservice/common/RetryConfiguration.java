// Stand-in for the web service framework's retry settings: the wait before a retry (seconds) and the
// number of attempts, from the system properties "retry.wait.seconds" and "retry.attempts"
// (defaults 10 and 30), read on each call.
package com.sysavio.workflow.webservice.common;

public class RetryConfiguration {

    public static final String WAIT_SECONDS_PROPERTY = "retry.wait.seconds";
    public static final String ATTEMPTS_PROPERTY = "retry.attempts";

    private static final RetryConfiguration INSTANCE = new RetryConfiguration();

    public static RetryConfiguration getInstance() {
        return INSTANCE;
    }

    public int getWaitTimeBeforeRetry() {
        return Integer.getInteger(WAIT_SECONDS_PROPERTY, 10);
    }

    public int getNumberOfRetryAttempts() {
        return Integer.getInteger(ATTEMPTS_PROPERTY, 30);
    }
}
