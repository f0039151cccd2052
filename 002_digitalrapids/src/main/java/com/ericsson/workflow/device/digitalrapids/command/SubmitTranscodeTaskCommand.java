/*
 * Builds a transcode request for one source media file, submits it to the transcode manager web
 * service, and keeps the returned task id for the acknowledgement message. Callers construct the
 * command with the service URL and job settings, may add runtime properties, then call execute,
 * which builds the request, sends it and stores the id. fillParametersInAckMessage later copies
 * that id into the response message, so the id is null until execute has succeeded. Any failure
 * while building or sending is logged and rethrown as PSAdaptorException.
 */
package com.ericsson.workflow.device.digitalrapids.command;

import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.AudioSource;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.Clip;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.ClipList;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.FileSnapshot;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.MediaFile;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.PropertiesSet;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.Property;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.SplitProfileOption;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.SubmitTranscodeTask;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.SubmitTranscodeTaskE;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.SubmitTranscodeTaskResponse;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.TagValues_type0;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.TranscodeDestination;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.TranscodeRequest;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.TranscodeSource;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.TranscodeTask;
import ca.digitalrapids.mediamanager.server.ws.TranscodeMgrWSServiceStub.VideoSource;

import com.ericsson.ps.workflow.adaptor.command.PSAdaptorException;
import com.ericsson.workflow.device.digitalrapids.util.DigitalRapidsConstants;
import com.sysavio.workflow.message.WorkflowMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class SubmitTranscodeTaskCommand extends AbstractDigitalRapidsCommand {

	public static final Logger logger = Logger.getLogger(SubmitTranscodeTaskCommand.class);

	private String filepath;
	private String projectName;
	private String priority;
	/**
	 * Task id returned by the server; only a successful execute sets it, and getId and the ack
	 * message read it.
	 */
	private String id;
	private String destfilepath;
	private String projectFilePath;
	/**
	 * Property path to value pairs sent as runtime overrides. addRuntimeProperties creates the map
	 * lazily and setRuntimeProperties replaces it whole. While it is null, no overrides are sent.
	 */
	private Map<String, String> runtimeProperties;

	public SubmitTranscodeTaskCommand(String url, String filepath, String projectName, String priority, String destfilepath, String projectFilePath) {
		super(url);
		this.filepath = filepath;
		this.projectName = projectName;
		this.priority = priority;
		this.destfilepath = destfilepath;
		this.projectFilePath = projectFilePath;
	}

	public String getFilepath() {
		return filepath;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getProjectFilePath() {
		return projectFilePath;
	}

	public String getPriority() {
		return priority;
	}

	public String getId() {
		return id;
	}

	public String getdestfilepath() {
		return destfilepath;
	}

	public Map<String, String> getRuntimeProperties() {
		return runtimeProperties;
	}

	public void setRuntimeProperties(Map<String, String> runtimeProperties) {
		this.runtimeProperties = runtimeProperties;
	}

	/**
	 * Adds or overwrites one property; because the map is keyed by path, a repeated path keeps
	 * only its last value.
	 */
	public void addRuntimeProperties(String propPath, String propValue) {
		if (runtimeProperties == null) {
			runtimeProperties = new HashMap<String, String>();
		}
		runtimeProperties.put(propPath, propValue);
	}

	/**
	 * Every exception, checked or unchecked, reaches callers as PSAdaptorException; on failure id
	 * is not assigned and keeps its previous value.
	 */
	public void execute() throws PSAdaptorException {
		try {
			id = submitTranscodeTask();
		} catch (Exception e) {
			String errorMessage = "Error while sumbitting transcode task to DigitalRapids: " + e.getMessage();
			logger.fatal(errorMessage, e);
			throw new PSAdaptorException(errorMessage, e);
		}
	}

	/**
	 * Assembles the project file, the mapped priority, no profile splitting, the output directory,
	 * one clip whose audio and video both read the same source file, an empty tag set and any
	 * runtime properties.
	 */
	private TranscodeRequest buildTranscodeRequest() throws Exception {
		logger.debug(" DIGITAL RAPIDS Inside buildTranscodeRequest method ");
		
		TranscodeRequest transcodeRequest = new TranscodeRequest();
		
		
		FileSnapshot project = null;
		
		project = new FileSnapshot();
		// Plain concatenation, so projectFilePath must end with its own separator: "C:\profiles\"
		// plus "a.xenio" gives "C:\profiles\a.xenio", but "C:\profiles" would give
		// "C:\profilesa.xenio".
		project.setFullPath(projectFilePath + projectName);
		logger.debug("Project File Path From Adaptor: " + projectFilePath + "    Project Name: " + projectName);
		TranscodeSource ts = new TranscodeSource(); 
		MediaFile mediaFile = new MediaFile();
		mediaFile.setFile(filepath);

		transcodeRequest.setProject(project);

		transcodeRequest.setPriority(getPriority(priority));

		transcodeRequest.setSplitProfileOption(SplitProfileOption.NEVER);

		TranscodeDestination tdest = new TranscodeDestination();
		tdest.setOutputWriteDirectory(destfilepath);
		transcodeRequest.setTranscodeDestination(tdest);
		logger.debug("Split Profile Option: " + transcodeRequest.getSplitProfileOption());
		logger.debug("Piority: " + transcodeRequest.getPriority());
		logger.debug("Transcode destination: " + transcodeRequest.getTranscodeDestination());
		ClipList clipList = new ClipList();
		Clip clip = new Clip();
		AudioSource audioSource = new AudioSource();
		VideoSource videoSource = new VideoSource();
		// The audio and video sources share one MediaFile object, so both tracks come from
		// filepath.
		audioSource.setMediaFile(mediaFile);
		videoSource.setMediaFile(mediaFile);
		clip.setAudioSource(new AudioSource[]{audioSource});
		clip.setVideoSource(videoSource);
		clipList.setClip(new Clip[]{clip});
		ts.setClipList(clipList);
		transcodeRequest.setTranscodeSource(ts);
		

		transcodeRequest.setTagValues(new TagValues_type0()); 

		Map<String, String> props = getRuntimeProperties();
		// An empty map is treated like null, and then no properties set is attached to the
		// request.
		if (props != null && !props.isEmpty()) {
			Set<String> keys = props.keySet();
			PropertiesSet param = new PropertiesSet();
			for (String key : keys) {
				// Null values become empty strings and surrounding whitespace is trimmed, so " 5 "
				// is sent as "5".
				String value = StringUtils.trimToEmpty(props.get(key));
				Property rtProp = new Property();
				rtProp.setPropertyPath(key);
				rtProp.setValue(value);
				param.addProperty(rtProp);
			}
			transcodeRequest.setSetRuntimeProperties(param);
		}

		return transcodeRequest;
	}

	/**
	 * Sends the request and returns the server's task id as a string. The stub's transport is
	 * cleaned up once the call has returned or failed, before the id is read.
	 */
	private String submitTranscodeTask() throws Exception {
		logger.debug("Inside DigitalRapidsWS submitTrancode method ");
		logger.debug("Transcoding " + filepath + " using project " + projectName);

		// Obtained from the base class for this one call and cleaned up in the finally block
		// below.
		TranscodeMgrWSServiceStub service =  getTranscodeMgrStub();
		logger.debug("DIGITAL RAPIDS SERVICE " + service.toString());
		SubmitTranscodeTaskE transcodeTaskE = new SubmitTranscodeTaskE();
		SubmitTranscodeTask transcodeTask = new SubmitTranscodeTask();
		
		TranscodeRequest transcodeRequest = buildTranscodeRequest();
		transcodeTask.setTranscodeRequest(transcodeRequest);

		transcodeTaskE.setSubmitTranscodeTask(transcodeTask);
		logger.debug("Before submitting response ");
		SubmitTranscodeTaskResponse response;
		try {
			response = service.submitTranscodeTask(transcodeTaskE)
					.getSubmitTranscodeTaskResponse();
		} finally {
			service._getServiceClient().cleanupTransport();
			service.cleanup();
		}
		logger.debug("RESPONSE " + response.toString());
		TranscodeTask tt = response.getTranscodeTask();
		logger.debug("Task Id: " + tt.getId());
		return tt.getId().toString();
	}

	@Override
	public void fillParametersInAckMessage(WorkflowMessage responseMessage) {
		super.fillParametersInAckMessage(responseMessage);
		responseMessage.putValue(DigitalRapidsConstants.ID, id);
	}
	
	/**
	 * Matches names case-insensitively: "high" gives 1, "Low" gives -1, and any other text, such
	 * as "NORMAL", gives 0.
	 */
	private double getPriority(String priorityValue){
		if(priorityValue.equalsIgnoreCase("LOW"))
			return -1;
		else if(priorityValue.equalsIgnoreCase("HIGH"))
			return 1;
		else 
			return 0;
	}
	
	/**
	 * Manual entry point that submits one task with fixed sample arguments and an output filename
	 * override, and prints the stack trace if it fails.
	 */
	public static void main(String args[]){
		String url = "http://10.116.49.56:44000/TranscodeMgrWS";
		String filepath = "\\\\10.116.21.71\\ifs\\AdaptationsShare97\\data\\provider.example\\2015-02-05\\1423205454613\\CLAA2212121212121200\\normalTC_Movie200.mpg";
		String projectName = "bk_test.xenio";
		String priority = "HIGH";
		String destFilePath = "\\\\10.116.21.71\\ifs\\AdaptationsShare97\\data\\provider.example\\2015-02-05\\1423205454613\\CLAA2212121212121200\\movie";
		String projectFilePath = "C:\\Users\\Administrator\\Desktop\\Digital Rapid Profiles\\"; //Path where Project Files are located in DigitalRapids server
		
		SubmitTranscodeTaskCommand stc = new SubmitTranscodeTaskCommand(url, filepath, projectName, priority,destFilePath, projectFilePath);
		stc.addRuntimeProperties( "File Output/filename", "\\\\10.116.21.71\\ifs\\AdaptationsShare97\\data\\provider.example\\2015-02-05\\1423205454613\\CLAA2212121212121200\\movie\\changed_name.mp4");
		try {
			stc.execute();
		} catch (PSAdaptorException e) {
			
			e.printStackTrace();
		}
	}

}
