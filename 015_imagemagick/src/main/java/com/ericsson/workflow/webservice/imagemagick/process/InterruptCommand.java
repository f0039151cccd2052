package com.ericsson.workflow.webservice.imagemagick.process;

import org.apache.log4j.Logger;

/**
 * Interrupts a thread.
 *
 */
class InterruptCommand implements Runnable {
    private static final Logger logger = Logger.getLogger(InterruptCommand.class);

    private Thread thread = null;

    /**
     * Default contructor, interrupts the current thread.
     */
    public InterruptCommand() {
        // Captures the thread that calls the constructor, not the thread that later runs the
        // command. ProcessExecutor relies on this to wake its own waiting thread.
        this(Thread.currentThread());
    }

    /**
     * Contructor to specify a custom thread to interrupt.
     *
     * @param thread the thread to interrupt
     */
    public InterruptCommand(final Thread thread) {
        this.thread = thread;
    }

    /**
     * Perform a thread interrupt.
     */
    @Override
    public void run() {
        try {
            thread.interrupt();
        }
        catch (Exception e) {
            String threadString = "null";
            if (thread != null) {
                threadString = thread.getName() + "[" + thread.getId() + "]";
            }
            String reason = "Failed to interrupt thread: " + threadString;
            logger.error(reason, e);
        }
    }

}
