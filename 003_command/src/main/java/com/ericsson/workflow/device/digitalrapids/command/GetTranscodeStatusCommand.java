package com.ericsson.workflow.device.digitalrapids.command;

import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.FindTranscodeTasks;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.FindTranscodeTasksE;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.GetTranscodeTask;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.GetTranscodeTaskE;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.GetTranscodeTaskResponse;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.GetTranscodeTaskResponseE;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.TranscodeTask;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.TranscodeTaskSearch;

import com.ericsson.ps.workflow.adaptor.command.IAdaptorTaskUpdateCommand;
import com.ericsson.ps.workflow.adaptor.command.PSAdaptorException;
import com.ericsson.workflow.device.digitalrapids.util.FindFile;
import com.sysavio.workflow.message.WorkflowMessage;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Polls a submitted Digital Rapids transcode task by id. When the task is COMPLETE, the ack
 * message also carries the output file, which FindFile locates under the mounted destination.
 */
public class GetTranscodeStatusCommand extends AbstractDigitalRapidsCommand implements IAdaptorTaskUpdateCommand {
    public static final Logger logger = Logger.getLogger(GetTranscodeStatusCommand.class);

    // Job properties
    private String id;
    /**
     * Stays null until execute has read the task. The ack methods depend on it.
     */
    private String state;
    private String statusDetail;
    private int percentComplete;
    private String outputFile;

    // Properties used for finding the output file
    private String drMountDir;
    private String cmsMountDir;
    private String fileName;
    private String destfilepath;

    public GetTranscodeStatusCommand(String url, String id, String destfilepath, String fileName, String cmsMountDir,
            String drMountDir) {
        super(url);
        this.id = id;
        this.destfilepath = destfilepath;
        this.fileName = fileName;
        this.cmsMountDir = cmsMountDir;
        this.drMountDir = drMountDir;
    }

    public int getCommandType() {
        // Returns 2, the same value GetTranscodeStatusWithFileListCommand returns.
        return 2;
    }

    /**
     * Return the Job Id
     * 
     * @return job Id
     */
    public String getId() {
        return id;
    }

    /**
     * Return the Job State
     * 
     * @return Job State
     */
    public String getState() {
        return state;
    }

    /**
     * Return the Job Status Detail
     * 
     * @return the Job Status Detail
     */
    public String getStatusDetail() {
        return statusDetail;
    }

    /**
     * Return the Job percentage complete
     * 
     * @return percentage complete
     */
    public int getPercentComplete() {
        return percentComplete;
    }

    /**
     * Return the File path where transcoded output file are saved
     * 
     * @return File path
     */
    public String getDestfilepath() {
        return destfilepath;
    }

    /**
     * Return the transcoded output file name
     * 
     * @return File name
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Return the CMS mount directory
     * 
     * @return CMS mount directory
     */
    public String getCMSMountDir() {
        return cmsMountDir;
    }

    /**
     * Return the Digital Rapids mount directory
     * 
     * @return Digital Rapids mount directory
     */
    public String getDRMountDir() {
        return drMountDir;
    }

    /**
     * Return the output file found for a completed job
     * 
     * @return output file
     */
    public String getouputFile() {
        // Set only when fillParametersInAckMessage runs with state COMPLETE and FindFile succeeds.
        // Otherwise it is null.
        return outputFile;
    }

    /**
     * Implementation of the execute method in the IAdaptorCommand interface.
     * 
     * @throws PSAdaptorException
     */
    public void execute() throws PSAdaptorException {
        try {
            TranscodeTask task = getTranscodeTask();
            if (task == null) {
                throw new DigitalRapidsAdaptorException("Transcode job state is returned as empty (INVALID)");
            }
            // Progress is scaled by 100 and rounded. For example, 0.994 gives 99 and 0.996 gives
            // 100.
            percentComplete = Math.round((float) task.getProgress() * 100.0F);
            // A null state from the server throws NullPointerException. The catch below wraps it
            // like any other failure.
            state = task.getState().getValue();
            statusDetail = task.getStatusDetail();

            // Progress may reach 100% before the job is complete;
            // report 99% until the state is COMPLETE
            if (percentComplete == 100 && !state.isEmpty() && !state.equals("COMPLETE")) {
                percentComplete = 99;
            }

            if (state.equals("COMPLETE")) {
                // COMPLETE always reports 100, even if the reported progress is lower.
                percentComplete = 100;
            } else {
                // Any other non-empty state counts as still running and passes without error.
                // State and detail are already set before these throws, so the nack message can
                // report them.
                if (state.isEmpty()) {
                    throw new DigitalRapidsAdaptorException("Transcode job state is returned as empty (INVALID)");
                } else if (state.equals("CANCELLED")) {
                    throw new DigitalRapidsAdaptorException("Trancode job state is returned as Cancelled");
                } else if (state.equals("FAILED")) {
                    throw new DigitalRapidsAdaptorException("Trancode job state is returned as Failed");
                }
            }
        } catch (Exception e) {
            // Every failure, including the state checks above, reaches the caller as
            // PSAdaptorException with the job id in the message.
            String errorMessage = "Error while getting transcoder status for id: " + id + ". " + e.getMessage();
            logger.fatal(errorMessage, e);
            throw new PSAdaptorException(errorMessage, e);
        }
    }

    /**
     * Get transcode job status for the previously submitted task
     * 
     * @return TranscodeTask
     * @throws Exception
     */
    private TranscodeTask getTranscodeTask() throws Exception {
        TranscodeMgrWSServiceStub service = getTranscodeMgrStub();

        GetTranscodeTask taskParm = new GetTranscodeTask();
        taskParm.setId(id);

        GetTranscodeTaskE taskE = new GetTranscodeTaskE();
        taskE.setGetTranscodeTask(taskParm);

        GetTranscodeTaskResponseE respE = service.getTranscodeTask(taskE);
        GetTranscodeTaskResponse resp = respE.getGetTranscodeTaskResponse();
        return resp.getTranscodeTask();
    }

    /**
     * Get transcode job status via findTranscodeTasks. This is an alternative
     * API that may be used for debugging transcode job issue.
     * 
     * @return TranscodeTask
     * @throws Exception
     */
    public TranscodeTask findTranscodeTasks() throws Exception {
        // Returns the last task in the result, or null if none match. The loop's only other effect
        // is logging.
        TranscodeTask[] taskList = findTranscodeTasksById(this.id);
        TranscodeTask returnTask = null;
        for (TranscodeTask task : taskList) {
            logger.debug("Task Id: " + task.getId());
            logger.debug("State : " + task.getState());
            logger.debug("Status Detail: " + task.getStatusDetail());
            logger.debug("Project Name: " + task.getProjectName());
            logger.debug("Progress: " + task.getProgress());
            logger.debug("Priority: " + task.getPriority());
            logger.debug("Start Time: " + task.getStartedTimestamp());
            returnTask = task;
        }
        return returnTask;
    }

    /**
     * Find the transcode job based on the provided id
     * 
     * @param id the job id
     * @throws Exception
     */
    private TranscodeTask[] findTranscodeTasksById(String id) throws Exception {
        FindTranscodeTasksE getTxTaskE = new FindTranscodeTasksE();
        FindTranscodeTasks getTxTask = new FindTranscodeTasks();
        getTxTaskE.setFindTranscodeTasks(getTxTask);

        TranscodeTaskSearch search = new TranscodeTaskSearch();
        search.setTaskIds(new String[] { id });
        getTxTask.setTranscodeTaskSearch(search);

        TranscodeMgrWSServiceStub service = getTranscodeMgrStub();
        TranscodeTask[] ttArray;
        try {
            ttArray = service.findTranscodeTasks(getTxTaskE)
                    .getFindTranscodeTasksResponse().getTranscodeTasks();
        } finally {
            // The transport is released once the task array has been read, or the call has failed.
            service._getServiceClient().cleanupTransport();
            service.cleanup();
        }
        return ttArray;
    }

    /**
     * add job state, progress and status details to target command
     * 
     * @param responseMessage
     */
    @Override
    public void fillParametersInAckMessage(WorkflowMessage responseMessage) {
        // Requires execute to have succeeded. If it did not, state is null and the equals call
        // below throws.
        super.fillParametersInAckMessage(responseMessage);
        responseMessage.putValue("state", state);
        responseMessage.putValue("percentComplete", Integer.toString(percentComplete));
        responseMessage.putValue("statusDetail", statusDetail);

        if (state.equals("COMPLETE")) {
            try {
                // Lookup failures are only logged. In that case outputFile stays unset and the
                // message still gets an outputFile entry.
                this.outputFile = FindFile.find(destfilepath, fileName, cmsMountDir, drMountDir);
            } catch (IllegalArgumentException e) {
                logger.fatal("Error while finding output file", e);
            } catch (IOException e) {
                logger.fatal("Error while finding output file", e);
            }
            responseMessage.putValue("outputFile", outputFile);
        }
    }

    /**
     * fill response message for transcode jobs in failed, cancelled, and invalid
     * state.
     * 
     * @param responseMessage
     */
    public void fillParametersInNackMessage(WorkflowMessage responseMessage) {
        // This uses the parent's nack filling, then adds state and detail but not percentComplete.
        // State may be null if execute failed before reading it.
        super.fillParametersInNackMessage(responseMessage);
        responseMessage.putValue("state", state);
        responseMessage.putValue("statusDetail", statusDetail);
    }

    /**
     * For test/debug purpose only
     * 
     * @param args
     */
    public static void main(String[] args) {
        // This debug entry point runs only execute. It does not fill a message or search for the
        // output file.
        String id = "DR92f4b5fc-e8e6-4503-92bf-4522dd9f0b1e";
        String url = "http://203.0.113.10:44000/TranscodeMgrWS";
        String destFilePath =
                "\\\\203.0.113.20\\ifs\\AdaptationsShare97\\data\\provider.example\\2015-02-05\\1423205454613\\CLAA2212121212121200\\template_transcode";
        GetTranscodeStatusCommand stc =
                new GetTranscodeStatusCommand(url, id, destFilePath, "normalTC_Movie200.mpg", "/content",
                        "\\\\203.0.113.20\\ifs\\AdaptationsShare97");
        try {
            stc.execute();
        } catch (PSAdaptorException e) {
            e.printStackTrace();
        }

    }
}
