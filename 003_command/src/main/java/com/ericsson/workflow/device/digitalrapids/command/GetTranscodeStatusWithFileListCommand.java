package com.ericsson.workflow.device.digitalrapids.command;

import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.GetTranscodeTask;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.GetTranscodeTaskE;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.GetTranscodeTaskResponse;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.GetTranscodeTaskResponseE;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.MediaFile;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.TranscodeTask;

import com.ericsson.ps.workflow.adaptor.command.IAdaptorTaskUpdateCommand;
import com.ericsson.ps.workflow.adaptor.command.PSAdaptorException;
import com.sysavio.workflow.message.WorkflowMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This command handles the job status check, and return the transcoded output
 * file list. It does not take the output file path from the message but instead
 * go directly back to the DR server via its provided API to get the file list.
 * With the file list, it does not need to look for output file.
 *
 */
public class GetTranscodeStatusWithFileListCommand extends AbstractDigitalRapidsCommand
        implements IAdaptorTaskUpdateCommand {
    public static final Logger logger = Logger.getLogger(GetTranscodeStatusWithFileListCommand.class);

    /**
     * Holds the poll result for one task id. The output file list is read straight from the
     * completed task, not searched on disk.
     */
    private String id;
    private String state;
    private String statusDetail;
    private int percentComplete;
    private String fileName;
    private String destfilepath;
    private List<String> fileList;

    /**
     * Returns 2, the same value GetTranscodeStatusCommand returns.
     */
    public int getCommandType() {
        return 2;
    }

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getStatusDetail() {
        return statusDetail;
    }

    public int getPercentComplete() {
        return percentComplete;
    }

    public String getDestfilepath() {
        return destfilepath;
    }

    public String getFileName() {
        return fileName;
    }

    public List<String> getFileList() {
        return fileList;
    }

    /**
     * Replaces the list that execute built. Callers see exactly what is set here.
     */
    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }

    public GetTranscodeStatusWithFileListCommand(String url, String id, String destfilepath, String fileName) {
        super(url);

        this.id = id;
        this.destfilepath = destfilepath;
        this.fileName = fileName;
        // Nothing is known until execute runs. A nack built before that reports null state and
        // detail.
        this.state = null;
        this.statusDetail = null;
        this.percentComplete = 0;
        this.fileList = null;
    }

    public void execute() throws PSAdaptorException {
        try {
            TranscodeTask task = getTranscodeTask();
            if (task == null) {
                throw new DigitalRapidsAdaptorException("Transcode job state is returned as empty (INVALID)");
            }
            // Same rounding as GetTranscodeStatusCommand: 0.996 reports 100 unless clamped below.
            percentComplete = Math.round((float) task.getProgress() * 100.0F);
            state = task.getState().getValue();
            statusDetail = task.getStatusDetail();

            // Progress may reach 100% before the job is complete;
            // report 99% until the state is COMPLETE
            if (percentComplete == 100 && !state.isEmpty() && !state.equals("COMPLETE")) {
                percentComplete = 99;
            }

            if (state.equals("COMPLETE")) {
                percentComplete = 100;
            } else {
                // Non-terminal states pass silently. Empty, CANCELLED and FAILED are thrown and
                // then wrapped as PSAdaptorException below.
                if (state.isEmpty()) {
                    throw new DigitalRapidsAdaptorException("Transcode job state is returned as empty (INVALID)");
                } else if (state.equals("CANCELLED")) {
                    throw new DigitalRapidsAdaptorException("Trancode job state is returned as Cancelled");
                } else if (state.equals("FAILED")) {
                    throw new DigitalRapidsAdaptorException("Trancode job state is returned as Failed");
                }
            }

            // Get the file list
            if (state.equals("COMPLETE")) {
                // The list is built only for COMPLETE, so fileList stays null in every other
                // state. A task with no output file container or files gives an empty list.
                MediaFile[] mfs = task.getOutputFiles() == null ? null : task.getOutputFiles().getOutputFiles();
                this.fileList = new ArrayList<String>();
                for (MediaFile mf : mfs == null ? new MediaFile[0] : mfs) {
                    // Keeps the server's file order. An empty output array gives an empty,
                    // non-null list.
                    this.fileList.add(mf.getFile());
                }
            }
        } catch (Exception e) {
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
     * fill in the target command message after job status related
     * information is determined
     * 
     * @param responseMessage
     */
    @Override
    public void fillParametersInAckMessage(WorkflowMessage responseMessage) {
        // This does not call the parent's ack filling; it clears the source
        // instead. outputFileList is null unless the task completed.
        responseMessage.setSource(null);
        responseMessage.putValue("state", getState());
        responseMessage.putValue("percentComplete", Integer.toString(getPercentComplete()));
        responseMessage.putValue("statusDetail", getStatusDetail());
        responseMessage.putValue("outputFileList", this.fileList);
    }

    /**
     * fill response message for transcode jobs in failed, cancelled, and invalid
     * state.
     * 
     * @param responseMessage
     */
    public void fillParametersInNackMessage(WorkflowMessage responseMessage) {
        // Failure replies use the parent's nack filling, then add state and detail without
        // percentComplete or the file list.
        super.fillParametersInNackMessage(responseMessage);
        responseMessage.putValue("state", state);
        responseMessage.putValue("statusDetail", statusDetail);
    }

}
