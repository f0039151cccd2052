package com.ericsson.workflow.webservice.ffmpeg.process;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * This class provides facility to execute command line processes with timeout
 * support.
 */
public final class ProcessExecutor {
    private static final Logger logger = Logger.getLogger(ProcessExecutor.class);

    /**
     * Executes the provided command and returns the process object once the
     * execution has completed. If the timeout period expires before this
     * command has finished execution, the process is forcibly terminated.
     *
     * @param command
     *            the list containing the command to be executed and command
     *            line options to pass to it.
     * @param timeout
     *            the timeout in seconds to wait for the command execution
     *            process to complete.
     * @param redirectErrorStream
     *            true to redirect the error stream of the command to
     *            the input stream,
     *
     * @return the process that was executed.
     * @throws ProcessExecutionException
     *             if the command failed on execution, did not complete within
     *             the timeout or if an invalid command was specified.
     */
    public Process execute(List<String> command, long timeout, boolean redirectErrorStream)
            throws ProcessExecutionException {

        // Both checks run before anything is launched, so an invalid command or timeout never
        // starts a process.
        validateCommand(command);
        validateTimeout(timeout);

        // Command is executed via a process builder so that the process
        // can be destroyed if not finished before timeout
        ProcessBuilder processBuilder = new ProcessBuilder(command);

        processBuilder.redirectErrorStream(redirectErrorStream);

        // validateCommand guarantees at least one non-blank entry here.
        String name = command.get(0);
        Process process = null;

        try {
            process = processBuilder.start();
            logger.debug("Executing " + name + " with a timeout of " + timeout + " seconds.");
        } catch (IOException e) {
            String message = "Failed to execute " + name + ", error: " + e.getMessage();
            throw new ProcessExecutionException(message, e);
        }

        // The streams are read while the command runs, so a full pipe cannot block it.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ByteArrayOutputStream error = new ByteArrayOutputStream();
        Thread outputReader = startReader(process.getInputStream(), output);
        Thread errorReader = redirectErrorStream ? null : startReader(process.getErrorStream(), error);

        // To interrupt the main thread if timeout expires
        ScheduledExecutorService service = new ScheduledThreadPoolExecutor(1);
        try {
            // Built on the calling thread, so when the timeout fires it interrupts the thread
            // blocked in waitFor below.
            Runnable timeoutCommand = new InterruptCommand();

            // With a timeout of 30, the caller is interrupted about 30 seconds after the process
            // started.
            ScheduledFuture<?> future = service.schedule(
                    timeoutCommand, timeout, TimeUnit.SECONDS);

            // Schedules a no-op task
            service.schedule(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    return null;
                }
            }, 0, TimeUnit.SECONDS);

            // Wait for the command to finish.
            int processResult = process.waitFor();
            outputReader.join();
            if (errorReader != null) {
                errorReader.join();
            }

            // Command completed, cancel the timeout.
            future.cancel(true);

            logger.debug(name + " has completed execution with return status: " + processResult);

        } catch (InterruptedException ex) {
            // Any interrupt of the caller during waitFor is treated as a timeout, and the child is
            // destroyed so it does not keep running.
            process.destroy();
            String message = name + " has not completed execution before timeout, forcibly terminating.";
            logger.debug(message);

            throw new ProcessExecutionException("The process: " + name + " did not complete within the timeout of "
                    + timeout + " seconds.");
        } finally {
            // Runs on every path, so the scheduler thread ends and a pending interrupt is
            // discarded before execute returns.
            service.shutdownNow();
            boolean terminated = false;
            while (!terminated) {
                try {
                    terminated = service.awaitTermination(1, TimeUnit.SECONDS);
                } catch (InterruptedException ex) {
                    // the timeout may still interrupt this thread while the scheduler ends
                }
            }
            Thread.interrupted();
        }

        // The process has exited by this point, so its exit value is available to the caller,
        // and its streams give what the command wrote.
        return new ExitedProcess(process, output.toByteArray(), error.toByteArray());
    }

    /**
     * Starts a thread that copies the stream into the buffer until the end of the stream.
     */
    private static Thread startReader(final InputStream in, final ByteArrayOutputStream buffer) {
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream stream = in) {
                    stream.transferTo(buffer);
                } catch (IOException ex) {
                    // the stream is closed when the process is destroyed on timeout
                }
            }
        });
        reader.start();
        return reader;
    }

    /**
     * An exited process whose output and error streams give the bytes read while it ran.
     */
    private static final class ExitedProcess extends Process {
        private final Process process;
        private final byte[] output;
        private final byte[] error;

        ExitedProcess(Process process, byte[] output, byte[] error) {
            this.process = process;
            this.output = output;
            this.error = error;
        }

        @Override
        public OutputStream getOutputStream() {
            return process.getOutputStream();
        }

        @Override
        public InputStream getInputStream() {
            return new ByteArrayInputStream(output);
        }

        @Override
        public InputStream getErrorStream() {
            return new ByteArrayInputStream(error);
        }

        @Override
        public int waitFor() throws InterruptedException {
            return process.waitFor();
        }

        @Override
        public int exitValue() {
            return process.exitValue();
        }

        @Override
        public void destroy() {
            process.destroy();
        }
    }

    /**
     * Validates the command name that is intended to be executed.
     * 
     * @throws ProcessExecutionException
     *             if no command or if a null command was specified.
     */
    private void validateCommand(List<String> command) throws ProcessExecutionException {

        String commandName = null;
        if (null != command && !command.isEmpty()) {
            commandName = command.get(0);
        }
        // Whitespace-only names such as "  " are rejected as well.
        if (null == commandName || commandName.trim().length() == 0) {
            String message = "No command specified for process execution.";
            throw new ProcessExecutionException(message);
        }
        return;
    }

    /**
     * Validates that the provided timeout value to use for the process
     * execution.
     * 
     * @param timeout
     *            the value to validate, must be greater than zero, specified in
     *            seconds.
     * @throws ProcessExecutionException
     *             if the timeout value was not greater than zero.
     */
    private void validateTimeout(long timeout) throws ProcessExecutionException {

        // Zero is rejected too, since it would interrupt the caller immediately.
        if (timeout <= 0) {
            String message = "The process timeout must be greater than 0, invalid timeout specified: "
                    + timeout + ".";

            throw new ProcessExecutionException(message);
        }
    }
}
