/*
 * Polls the Digital Rapids transcode manager for one job's status and reports it back on the
 * workflow message. execute fetches the task by id over a fresh web-service stub, turns progress
 * into a percentage, and raises a PSAdaptorException for an empty, cancelled or failed state. On
 * completion it records the first output file. fillParametersInAckMessage then writes state,
 * percent and detail, and for a completed job replaces the output file with the one FindFile.find
 * locates from the destination path, file name and the two mount directories. execute must run
 * first, because the ack step dereferences state.
 */
package com.ericsson.workflow.device.digitalrapids.command;

import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub;

import com.ericsson.ps.workflow.adaptor.command.IAdaptorTaskUpdateCommand;
import com.ericsson.ps.workflow.adaptor.command.PSAdaptorException;
import com.ericsson.workflow.device.digitalrapids.util.FindFile;
import com.sysavio.workflow.message.WorkflowMessage;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * This command sends a request to the Digital Rapids transcode manager to retrieve
 * transcoding job status.
 */
public class GetTranscodeStatusCommand extends AbstractDigitalRapidsCommand implements IAdaptorTaskUpdateCommand {

    public static final Logger logger = Logger.getLogger(GetTranscodeStatusCommand.class);

    /**
     * id, destfilepath, fileName and the mount directories are fixed at construction; state,
     * statusDetail, percentComplete and outputFile stay unset until execute runs.
     */
    private String id;

    private String state;

    private String statusDetail;

    private int percentComplete;
    
    private String outputFile;
    
    private String drMountDir;
    
    private String cmsMountDir;
    
    private String fileName;
    
    private String destfilepath;

    @Override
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
    
    public String getCMSMountDir() {
    	return cmsMountDir;
    }
    
    public String getDRMountDir() {
    	return drMountDir;
    }
    
    public String getouputFile() {
    	return outputFile;
    }

    public GetTranscodeStatusCommand(String url, String id, String destfilepath,
    		String fileName, String cmsMountDir, String drMountDir) {
        super(url);
        this.id = id;
        this.destfilepath = destfilepath;
        this.fileName = fileName;
        this.cmsMountDir = cmsMountDir;
        this.drMountDir = drMountDir;
    }

    @Override
    public void execute() throws PSAdaptorException {
        try {
            TranscodeMgrWSServiceStub.TranscodeTask task = getTranscodeTask();
            if (task != null)
            {
                // Progress is scaled by 100 and rounded; for example 0.996 gives 100 and 0.42
                // gives 42.
                percentComplete = Math.round((float) task.getProgress() * 100.0f);
                state = task.getState().getValue();
                statusDetail = task.getStatusDetail();
                // A rounded 100 is held at 99 unless the state is COMPLETE, so 100 is reported
                // only for a completed job, and COMPLETE forces 100 even when progress is lower.
                if (percentComplete == 100 &&  !state.isEmpty() && !state.equals("COMPLETE")) {
                	percentComplete = 99;
                }
                
                if (state.equals("COMPLETE"))
                	percentComplete = 100;
                else if (state.isEmpty() == true) {
                	// This exception and the other state exceptions are caught below and rethrown
                	// as PSAdaptorException carrying the job id; any other non-empty state is
                	// logged and accepted.
                	throw new DigitalRapidsAdaptorException("Transcode job state is returned as empty (INVALID)");
                }
                else if (state.equals("CANCELLED"))
                	throw new DigitalRapidsAdaptorException("Trancode job state is returned as Cancelled");
                else if (state.equals("FAILED"))
                	throw new DigitalRapidsAdaptorException("Trancode job state is returned as Failed");
                else
                	logger.info("Digittal Rapids returns state. state = " + state.toString());
                if (state.equals("COMPLETE")) {
                	// Only the first output file is kept; with no output files, outputFile stays
                	// null.
                	TranscodeMgrWSServiceStub.MediaFile[] mfs = task.getOutputFiles() == null ? null : task.getOutputFiles().getOutputFiles();
                	if (mfs != null && mfs.length > 0) {
                		outputFile = mfs[0].getFile();
                	}
                	logger.debug("\n Output File on NAS: "+ outputFile);
                }
            } else {
                throw new DigitalRapidsAdaptorException("Transcode job state is returned as empty (INVALID)");
            }
        } catch (Exception e) {
            // Every failure, whether a null task, a null state or a network error, leaves as
            // PSAdaptorException whose message names the job id.
            String errorMessage = "Error while getting transcoder status for id: " + id + ". " + e.getMessage();
            logger.fatal(errorMessage, e);

            throw new PSAdaptorException(errorMessage, e);
        }
    }

    /**
     * Wraps the id in the GetTranscodeTask request element, sends it, and unwraps the task from
     * the response element; a new stub is built on each call.
     */
    private TranscodeMgrWSServiceStub.TranscodeTask getTranscodeTask() throws Exception
    {
        TranscodeMgrWSServiceStub service = getTranscodeMgrStub();

        TranscodeMgrWSServiceStub.GetTranscodeTask taskParm = new TranscodeMgrWSServiceStub.GetTranscodeTask();
        taskParm.setId(id);

        TranscodeMgrWSServiceStub.GetTranscodeTaskE taskE = new TranscodeMgrWSServiceStub.GetTranscodeTaskE();
        taskE.setGetTranscodeTask(taskParm);

        TranscodeMgrWSServiceStub.GetTranscodeTaskResponseE respE = service.getTranscodeTask(taskE);

        TranscodeMgrWSServiceStub.GetTranscodeTaskResponse resp = respE.getGetTranscodeTaskResponse();

        return resp.getTranscodeTask();
    }

    @Override
    public void fillParametersInAckMessage(WorkflowMessage responseMessage) {
        super.fillParametersInAckMessage(responseMessage);
        responseMessage.putValue("state", state);
        responseMessage.putValue("percentComplete", Integer.toString(percentComplete));
        responseMessage.putValue("statusDetail", statusDetail);
        // state is dereferenced here, so a null state from a skipped or failed execute throws
        // NullPointerException.
        if (state.equals("COMPLETE")) {
        	try {
				logger.info("\n outputFile from DigitalRapids: "+ outputFile);
				// The located file replaces the one reported by the transcoder; if FindFile.find
				// throws, the assignment is skipped and the reported value is sent instead.
				outputFile = FindFile.find(destfilepath,  fileName,
						 cmsMountDir, drMountDir);
				logger.info("\n outputFile to regist: "+ outputFile);
			} catch (IllegalArgumentException e) {
				logger.fatal("Error while finding output file", e);
			} catch (IOException e) {
				logger.fatal("Error while finding output file", e);
			}
        	responseMessage.putValue("outputFile", outputFile);
        }
    }
    
    /**
     * After a failed execute, state and statusDetail may still be null, or may hold what was read
     * before the error.
     */
    public void fillParametersInNackMessage(WorkflowMessage responseMessage) {
      super.fillParametersInNackMessage(responseMessage);
      responseMessage.putValue("state", state);
      responseMessage.putValue("statusDetail", statusDetail);
    }
    
    /**
     * Runs execute once against a fixed endpoint and job id, printing the stack trace of any
     * failure.
     */
    public static void main(String[] args) {
        String id = "DR6f06d910-fa89-4ca0-96f0-8057a45cca08";
        String url = "http://10.116.49.56:44000/TranscodeMgrWS";
        String destFilePath = "\\\\10.116.21.71\\ifs\\AdaptationsShare97\\data\\provider.example\\2015-02-05\\1423205454613\\CLAA2212121212121200";
      	GetTranscodeStatusCommand stc = new GetTranscodeStatusCommand(url, id, destFilePath, "normalTC_Movie200.mpg", "/content", "\\\\10.116.21.71\\ifs\\AdaptationsShare97");
        try {
            stc.execute();
        } catch (PSAdaptorException e) {
            e.printStackTrace();
        }
    }

}
