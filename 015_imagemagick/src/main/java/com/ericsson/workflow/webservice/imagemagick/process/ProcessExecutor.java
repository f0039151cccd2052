package com.ericsson.workflow.webservice.imagemagick.process;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * ProcessExecutor executes an external process and returns the Java <code>Process</code>. ProcessExecutor extends the
 * functionality of the Java <code>Process</code> class by providing a timeout capability. The execute method will wait
 * for the specified timeout duration in seconds. If the process does not complete before the timeout it will be
 * forcibly terminated.
 */
public final class ProcessExecutor {
    private static final Logger logger = Logger.getLogger(ProcessExecutor.class);

    /**
     * Executes a process.
     *
     * @param command the command and arguments for the process to execute
     * @param timeout the timout in seconds to use when waiting for the process to complete.
     * @param redirectErrorStream set to true to redirect error stream to standard output stream,  set to false otherwise.
     *
     * @return a reference to the Java Process that was executed
     */
    public Process execute(final List<String> command, final long timeout, final boolean redirectErrorStream) throws ProcessExecutionException {

        // Both checks run before anything is started, so invalid input never spawns a process.
        validateCommand(command);
        validateTimeout(timeout);

        ProcessBuilder processBuilder = new ProcessBuilder(command); // NOSONAR
        processBuilder.redirectErrorStream(redirectErrorStream);
        // validateCommand has already ensured that element 0 exists and is not blank.
        String commandName = command.get(0);

        Process process = null;
        try {
            process = processBuilder.start();
            logger.debug("Executing " + commandName + " with a timeout of " + timeout + " seconds.");
        }
        catch (IOException e) {
            String reason = "Failed to execute " + commandName + ", error: " + e.getMessage();
            throw new ProcessExecutionException(reason, e);
        }

        // The streams are read while the process runs, so a full pipe cannot block it.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ByteArrayOutputStream error = new ByteArrayOutputStream();
        Thread outputReader = startReader(process.getInputStream(), output);
        Thread errorReader = redirectErrorStream ? null : startReader(process.getErrorStream(), error);

        // One scheduler thread per call, used only to deliver the timeout interrupt.
        ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1);
        try { // NOSONAR
            // Built here so that it targets this calling thread, which blocks in waitFor below.
            Runnable timeoutCommand = new InterruptCommand();
            ScheduledFuture<?> cancelHandle = scheduler.schedule(timeoutCommand, timeout, TimeUnit.SECONDS);
            // Blocks until the process exits or until the scheduled interrupt arrives after
            // timeout seconds; the interrupt surfaces as InterruptedException.
            int returnStatus = process.waitFor();
            outputReader.join();
            if (errorReader != null) {
                errorReader.join();
            }
            // The process finished first, so the pending interrupt is withdrawn.
            cancelHandle.cancel(true);
            logger.debug(commandName + " has completed execution with return status: " + returnStatus);
        }
        catch (InterruptedException e) {
            // Process took longer to complete than the specified timeout, force destroy it
            process.destroy();
            String reason = commandName + " has not completed execution before timeout, forcibly terminating.";
            logger.debug(reason);
            throw new ProcessExecutionException("The process: " + commandName + " did not complete within the timeout of " + timeout + " seconds.");
        }
        finally {
            // Runs on every path, so the scheduler is shut down and any pending interrupt is
            // discarded.
            scheduler.shutdownNow();
            boolean terminated = false;
            while (!terminated) {
                try {
                    terminated = scheduler.awaitTermination(1, TimeUnit.SECONDS);
                }
                catch (InterruptedException e) {
                    // the timeout may still interrupt this thread while the scheduler ends
                }
            }
            Thread.interrupted();
        }
        // The returned process has already exited; reading its exit value and streams is left to
        // the caller, and its streams give what the process wrote.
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
                }
                catch (IOException e) {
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

        ExitedProcess(final Process process, final byte[] output, final byte[] error) {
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
     * Checks the command parameters to ensure that there is a command specified to execute.
     *
     * @param command the command and arguments for the process to execute
     *
     * @throws ProcessExecutionException occurs if the specified command is null or empty or contains only whitespace.
     */
    private void validateCommand(final List<String> command) throws ProcessExecutionException {
        String commandName = null;
        // A null or empty list leaves commandName null, which is rejected below along with blank
        // names such as "  ".
        if ((command != null) && !command.isEmpty()) {
            commandName = command.get(0);
        }

        if (commandName == null || commandName.trim().length() == 0) {
            String reason = "No command specified for process execution.";
            throw new ProcessExecutionException(reason);
        }
    }

    /**
     * Checks the timeout value to ensure that it is valid.
     *
     * @param timeout the timeout value
     *
     * @throws ProcessExecutionException occurs if timeout is less than or equal to 0
     */
    private void validateTimeout(final long timeout) throws ProcessExecutionException {
        // Zero is rejected too, since a zero delay would interrupt the wait immediately.
        if (timeout <= 0) {
            String reason = "The process timeout must be greater than 0, invalid timeout specified: " + timeout + ".";
            throw new ProcessExecutionException(reason);
        }
    }

}
