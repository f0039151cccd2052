/*
 * Polls the Digital Rapids transcode manager for one job's status and, once the job is complete,
 * collects every output file path. execute fetches the task by id over a fresh web-service stub
 * and applies the same percentage and state rules as GetTranscodeStatusCommand, building fileList
 * only for a completed job. fillParametersInAckMessage copies state, percent, detail and the list
 * onto the response, without calling the parent and without searching the file system. The ack
 * step reads only fields, so it does not fail when execute has not run.
 */
package com.ericsson.workflow.device.digitalrapids.command;

import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub;

import com.ericsson.ps.workflow.adaptor.command.IAdaptorTaskUpdateCommand;
import com.ericsson.ps.workflow.adaptor.command.PSAdaptorException;
import com.sysavio.workflow.message.WorkflowMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This command sends a request to the Digital Rapids transcode manager to retrieve
 * transcoding job status together with the list of output files.
 */
public class GetTranscodeStatusWithFileListCommand extends AbstractDigitalRapidsCommand implements IAdaptorTaskUpdateCommand{

    public static final Logger logger = Logger.getLogger(GetTranscodeStatusWithFileListCommand.class);

    private String id;

    private String state;

    private String statusDetail;

    private int percentComplete;
    
    private String fileName;
    
    private String destfilepath;
    
    /**
     * fileList stays null unless the job is COMPLETE; a completed job with no output files gives
     * an empty list.
     */
    private List<String> fileList;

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
    
   
    
    public List<String> getFileList() {
        return fileList;
    }
	
	/**
	 * Lets a caller replace the list that fillParametersInAckMessage sends.
	 */
	public void setFileList(List<String> fileList) {
		this.fileList = fileList;
	}


    /**
     * The status fields are reset explicitly, so an unexecuted command reports a null state, null
     * detail, 0 percent and no list.
     */
    public GetTranscodeStatusWithFileListCommand(String url, String id, String destfilepath,
    		String fileName) {
        super(url);
        this.id = id;
        this.destfilepath = destfilepath;
        this.fileName = fileName;
        this.state = null;
        this.statusDetail = null;
        this.percentComplete = 0;
        this.fileList = null;
    }

    @Override
    public void execute() throws PSAdaptorException {
        try {
            TranscodeMgrWSServiceStub.TranscodeTask task = getTranscodeTask();
            if (task != null)
            {
                // For example, progress 0.996 rounds to 100, which the next check holds at 99
                // unless the state is COMPLETE.
                percentComplete = Math.round((float) task.getProgress() * 100.0f);
                state = task.getState().getValue();
                statusDetail = task.getStatusDetail();
                if (percentComplete == 100 &&  !state.isEmpty() && !state.equals("COMPLETE")) {
                	percentComplete = 99;
                }
                
                // Empty, CANCELLED and FAILED states raise exceptions that the catch below turns
                // into PSAdaptorException; other states are logged and kept.
                if (state.equals("COMPLETE"))
                	percentComplete = 100;
                else if (state.isEmpty() == true) {
                	throw new DigitalRapidsAdaptorException("Transcode job state is returned as empty (INVALID)");
                }
                else if (state.equals("CANCELLED"))
                	throw new DigitalRapidsAdaptorException("Trancode job state is returned as Cancelled");
                else if (state.equals("FAILED"))
                	throw new DigitalRapidsAdaptorException("Trancode job state is returned as Failed");
                else
                	logger.info("Digittal Rapids returns state. state = " + state.toString());
                if (state.equals("COMPLETE")) {
                	TranscodeMgrWSServiceStub.MediaFile[] mfs = task.getOutputFiles() == null ? null : task.getOutputFiles().getOutputFiles();
                	fileList = new ArrayList<String>();
                	// A missing output list is treated as an empty array, so the loop runs zero
                	// times instead of failing.
                	for (TranscodeMgrWSServiceStub.MediaFile mf : mfs == null ? new TranscodeMgrWSServiceStub.MediaFile[0] : mfs) {
                		logger.debug("\n Output File: "+ mf.getFile());
                		fileList.add(mf.getFile());
                	}
                }
            } else {
                throw new DigitalRapidsAdaptorException("Transcode job state is returned as empty (INVALID)");
            }
        } catch (Exception e) {
            // Any failure, including a null task, ends as a PSAdaptorException naming the job id.
            String errorMessage = "Error while getting transcoder status for id: " + id + ". " + e.getMessage();
            logger.fatal(errorMessage, e);

            throw new PSAdaptorException(errorMessage, e);
        }
    }

    /**
     * Builds the request around the id, calls the service and unwraps the task; a new stub is
     * created for each call.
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

    @SuppressWarnings("rawtypes")
	@Override
    public void fillParametersInAckMessage(WorkflowMessage responseMessage) {
        // The source is cleared rather than copied from the request message.
        responseMessage.setSource(null);
        responseMessage.putValue("state", getState());
        responseMessage.putValue("percentComplete", Integer.toString(getPercentComplete()));
        responseMessage.putValue("statusDetail", getStatusDetail());
        // The list is stored as an object rather than a string, and it is null for any job that is
        // not complete.
        responseMessage.putValue("outputFileList", fileList);
    }
    
    /**
     * state and statusDetail may be null when execute failed before it read the task.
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
        String id = "DR66836b14-77e7-448b-a8c3-82c2c2472b28";
        String url = "http://10.116.49.56:44000/TranscodeMgrWS";
        String destFilePath = "\\\\10.116.21.71\\ifs\\AdaptationsShare97\\data\\provider.example\\2015-02-05\\1423205454613\\CLAA2212121212121200\\movie";
      	GetTranscodeStatusWithFileListCommand stc = new GetTranscodeStatusWithFileListCommand(url, id, destFilePath, "normalTC_Movie200.mpg");
        try {
            stc.execute();
        } catch (PSAdaptorException e) {
            e.printStackTrace();
        }
    }

}
