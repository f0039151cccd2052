/*
 * Interrupts one thread when run, by default the thread that built it, and logs any exception
 * thrown by the interrupt instead of passing it on.
 */
package com.ericsson.workflow.webservice.ffmpeg.process;

import org.apache.log4j.Logger;

/**
 * Invokes thread interruption on the thread provided.
 */
class InterruptCommand implements Runnable {
    private static final Logger logger = Logger.getLogger(InterruptCommand.class);
    private Thread thread = null;

    public InterruptCommand() {
        // Binds the constructing thread, so a scheduler thread that runs this interrupts the
        // creator.
        this(Thread.currentThread());
    }

    public InterruptCommand(Thread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        try {
            thread.interrupt();
        } catch (Exception ex) {
            // A null thread makes interrupt throw NullPointerException, which lands here, hence
            // the "null" fallback.
            String desc = (thread != null) ? thread.getName() + "[" + thread.getId() + "]" : "null";
            String message = "Failed to interrupt thread: " + desc;
            logger.error(message, ex);
        }
    }
}
