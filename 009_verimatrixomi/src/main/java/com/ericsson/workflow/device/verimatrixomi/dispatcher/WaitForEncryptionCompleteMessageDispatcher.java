/*
 * Polls a remote content-management web service until encryption of one piece of network content
 * finishes, fails or is cancelled, and turns the result into a workflow reply. performOperation
 * reads the request fields, builds a service stub and repeatedly calls
 * getEncryptionStatusWithTaskUpdateCommand. That method builds the query through
 * generateGetEncryptionStatusRequest and maps the answer to an ack carrying a task-update percent,
 * or to a nack carrying an error message. Between polls each ack goes to the registered command
 * executor and the thread sleeps for the delay from getDelayValue. When the reported completion
 * reaches the finished value, populateReponse adds the newest output file and its key block to the
 * reply.
 */
package com.ericsson.workflow.device.verimatrixomi.dispatcher;

import com.ericsson.workflow.device.verimatrix.omi.ContentMgmtServiceStub;
import com.ericsson.workflow.device.verimatrix.omi.ContentMgmtServiceStub.ContentType;
import com.ericsson.workflow.device.verimatrix.omi.ContentMgmtServiceStub.GetNetworkContentEncryptionStatus;
import com.ericsson.workflow.device.verimatrix.omi.ContentMgmtServiceStub.GetNetworkContentEncryptionStatusResponse;
import com.ericsson.workflow.device.verimatrix.omi.ContentMgmtServiceStub.NetworkContentEncryptionQuery;
import com.ericsson.workflow.device.verimatrix.omi.ContentMgmtServiceStub.SessionHandle;
import com.ericsson.workflow.device.verimatrixomi.exception.VerimatrixOMIAdaptorException;
import com.ericsson.workflow.device.verimatrixomi.util.VerimatrixOMIAdaptorConstants;
import com.ericsson.workflow.device.verimatrixomi.util.VerimatrixOMIStatus;
import com.ericsson.workflow.device.verimatrixomi.util.VerimatrixOMIUtils;
import com.sysavio.watchpoint.communication.Util;
import com.sysavio.workflow.adaptor.conf.IDispatcherConfiguration;
import com.sysavio.workflow.comm.IDestination;
import com.sysavio.workflow.core.service.ServiceRegistry;
import com.sysavio.workflow.message.WPCLCommand;
import com.sysavio.workflow.message.WorkflowMessage;
import com.sysavio.workflow.message.WorkflowMessage.MessageType;
import com.sysavio.workflow.message.WorkflowMessageFactory;
import com.sysavio.workflow.message.command.ICommandExecutor;

import java.io.File;
import java.rmi.RemoteException;

import org.apache.axis2.AxisFault;
import org.apache.log4j.Logger;

/**
 * Dispatcher for a wait-for-encryption step; it holds no per-request state, so everything a poll
 * needs is passed through method arguments.
 */
public class WaitForEncryptionCompleteMessageDispatcher extends VerimatrixAbstractDispatcher {
    private static final Logger logger = Logger.getLogger(WaitForEncryptionCompleteMessageDispatcher.class);

    public WaitForEncryptionCompleteMessageDispatcher() {

    }

    /**
     * Configuration and destination are handed to the parent dispatcher; getDelayValue reads its
     * "delay" parameter from that configuration later.
     */
    public WaitForEncryptionCompleteMessageDispatcher(IDispatcherConfiguration conf,
	    IDestination destination) {
	super(conf, destination);
    }

    /**
     * Returns the poll interval in milliseconds; the configured "delay" is in seconds and is the
     * fallback for a missing, blank, non-numeric or non-positive message value.
     */
    private long getDelayValue(WorkflowMessage message) {
	//in milliseconds
	long delayValue = Integer.parseInt(this.getConfiguration().getParameterValue("delay")) * 1000;
	// A message value overrides the configuration, e.g. "5" gives 5 * 1000 = 5000 ms, while "0",
	// "-3" or "abc" keep the configured value.
	String delay = message.getValue("delay");
	if ( delay != null && ! delay.trim().isEmpty()) {
	    try {
		int intDelay = Integer.valueOf(delay);
		if ( intDelay > 0) {
		    delayValue = intDelay * 1000;
		} else {
		    logger.info("Status verification delay value is provided as zero. Using default delay value:" + delayValue);		    
		}
	    } catch (Exception e) {
		logger.error("Unable to parse delay value. Using default delay value:" + delayValue, e);
	    }
	} else {
	    logger.info("Status verification delay value is not provided as part of the command. Using default delay value:" + delayValue);
	}
	return delayValue;
    }
    
    /**
     * Performs one status query and builds the reply from it; url and the first parameters only
     * feed the request, and workflowMessage is the request the ack or nack answers.
     */
    private WorkflowMessage getEncryptionStatusWithTaskUpdateCommand(ContentMgmtServiceStub contentMgmtStub, String url, String handle, String contentId,
	    String networkId, String networkContentId, String networkContentType, String outputLocation, WorkflowMessage workflowMessage)
		    throws VerimatrixOMIAdaptorException, RemoteException {
	
	
	logger.debug("Finding encryption status for movie id:" + contentId);
	GetNetworkContentEncryptionStatus stautsRequest = generateGetEncryptionStatusRequest(handle, contentId, networkId, networkContentId,
		networkContentType);
	GetNetworkContentEncryptionStatusResponse response = contentMgmtStub
		.getNetworkContentEncryptionStatus(stautsRequest);
	// Releases the transport of this call, since the same stub is queried again on every poll.
	contentMgmtStub._getServiceClient().cleanupTransport();
	
	if (logger.isDebugEnabled()) {
	    logger.debug("Get Encrypt Status response getResultId : "
		    + response.getQueryResult().getResult().getResultId());
	    logger.debug("Get Encrypt Status response getResultCode : "
		    + response.getQueryResult().getResult().getResultCode());
	    logger.debug("Get Encrypt Status response getResultText : "
		    + response.getQueryResult().getResult().getResultText());
	}
	
	WorkflowMessage responseMessage = WorkflowMessageFactory.createAckMessage(workflowMessage);
	
	// Only a success result code is read for state and progress; any other code becomes a nack
	// whose error message is the service's result text.
	if (response.getQueryResult().getResult().getResultCode() == VerimatrixOMIAdaptorConstants.SUCCESS_RESPONSE_CODE) {
	    String status = response.getQueryResult().getEncryptionStatus().getState();
	    int progress = response.getQueryResult().getEncryptionStatus().getProgress();
	    int percentComplete = VerimatrixOMIUtils.getPercentComplete(progress, status);
	    logger.info("Encryption status for " + contentId + " is " + status + "(" + status + ") " + percentComplete + "%");
	    // Cancelled and error states, compared ignoring case, end the wait with a nack; every
	    // other state produces an ack with a task-update command.
	    if ( !VerimatrixOMIStatus.cancelled.getStatus().equalsIgnoreCase(status) && !VerimatrixOMIStatus.error.getStatus().equalsIgnoreCase(status)) {
		// Output details are attached only at the finished completion value, and populateReponse
		// throws if the output directory is empty, which turns the whole operation into a nack.
		if ( percentComplete == VerimatrixOMIAdaptorConstants.FINISHED_STATUS_MAX_COMPLETION) {
		    populateReponse(outputLocation, percentComplete, status, responseMessage);
		}
		logger.debug("Attaching task update command for percentage of completion, percent=" + percentComplete);
		WPCLCommand wpclCommand = new WPCLCommand("task-update");
		wpclCommand.addParameter("percent", Integer.toString(percentComplete));
		responseMessage.setCommand(wpclCommand);
	    } else {
		logger.error("Verimatrix Encryption Error, Wait For Encryption To Complete, contentId : "
			+ contentId + ", status : " + status);
		responseMessage.setType(MessageType.nack);
		responseMessage.putValue("error-message", status);
	    }
	} else {
	    logger.error("Verimatrix Encryption Error, Wait For Encryption To Complete, contentId : "
		    + contentId + ", result returned : "
		    + response.getQueryResult().getResult().getResultText());
	    responseMessage.setType(MessageType.nack);
	    responseMessage.putValue("error-message", response.getQueryResult().getResult().getResultText());
	}
	
	responseMessage.setSource(null);
	return responseMessage;
    }
    
    /**
     * Builds the status request from the session handle and content identifiers; the content type
     * defaults to VOD when null or empty.
     */
    private GetNetworkContentEncryptionStatus generateGetEncryptionStatusRequest(String handle, String contentId, String networkId, String networkContentId, String networkContentType) throws VerimatrixOMIAdaptorException {
	GetNetworkContentEncryptionStatus networkContentEncryptionStatus = new GetNetworkContentEncryptionStatus();
	SessionHandle sessionHandle = new SessionHandle();
	
	sessionHandle.setHandle(handle);
	networkContentEncryptionStatus.setSessionHandle(sessionHandle);
	NetworkContentEncryptionQuery nceq = new NetworkContentEncryptionQuery();
	nceq.setSmsContentId(contentId);
	nceq.setSmsNetworkId(networkId);
	nceq.setNetworkContentId(networkContentId);
	// Matching ignores case, so "vod" gives VOD and "dtv" gives DTV; any other value, such as
	// "HD", throws before the service is called.
	if ( networkContentType == null || networkContentType.isEmpty() ||
		networkContentType.equalsIgnoreCase(ContentType.VOD.getValue())) {
	    nceq.setNetworkContentType(ContentType.VOD);
	} else if ( networkContentType.equalsIgnoreCase(ContentType.DTV.getValue())){
	    nceq.setNetworkContentType(ContentType.DTV);
	}else {
	    throw new VerimatrixOMIAdaptorException("bad ContentType "+networkContentType);
	}
	
	networkContentEncryptionStatus.setNetworkContentEncryptionQuery(nceq);

	return networkContentEncryptionStatus;
	
    }
    
    /**
     * Adds the result path, key block, percent and status to the reply, taking the most recently
     * modified entry in the output directory as the encrypted file.
     */
    private void populateReponse(String outputDirectory, int percentComplete, String status, WorkflowMessage responseMessage) throws VerimatrixOMIAdaptorException {
	//Find the file
	File dir = new File(outputDirectory);
	File[] files = dir.listFiles();
	// listFiles returns null when the path is not a readable directory, so a missing directory is
	// reported the same way as an empty one.
	if ( files != null && files.length != 0) {
	    File lastModifiedFile = files[0];
	    // Loop through all the files and find the file which is recently updated
	    for (int i = 1; i < files.length; i++) {
		// Strict less-than means that on equal modification times the entry listed first is kept.
		if (lastModifiedFile.lastModified() < files[i].lastModified()) {
		    lastModifiedFile = files[i];
		}
	    }
	    responseMessage.putValue("encryptedFilePath", lastModifiedFile.getAbsolutePath());
	    logger.info("Setting encrypted file path to:" + lastModifiedFile.getAbsolutePath());
	    String encryptedFileName = lastModifiedFile.getName();
	    // The key block is the file name up to its first dot, e.g. "abc123.ts.enc" gives "abc123";
	    // a name with no dot is used whole.
	    String keyBlock = encryptedFileName.split("\\.")[0];
	    
	    logger.info("Setting encryption key block:" + keyBlock);
	    responseMessage.putValue("encryptionKeyBlock", keyBlock);
	    responseMessage.putValue("percentComplete", Integer.toString(percentComplete));
	    responseMessage.putValue("status", status);
	} else {
	    throw new VerimatrixOMIAdaptorException("Output Directory " + outputDirectory + " is Empty after Encryption completion");
	}
    }

    @Override
    protected WorkflowMessage performOperation(WorkflowMessage workflowMessage) {
	ContentMgmtServiceStub contentMgmtStub = null;
	try{
	    // networkContentType is not required here, because an absent value falls back to VOD when
	    // the request is built.
	    Util.validateRequired(workflowMessage, new String[]{"handle","contentId","networkId","networkContentId","outputLocation"});
	    // Reading parameters

	    String handle = Util.getStringValueTrimmed(workflowMessage, "handle");
	    String contentId = Util.getStringValueTrimmed(workflowMessage, "contentId");
	    String networkId = Util.getStringValueTrimmed(workflowMessage, "networkId");
	    String networkContentId = Util.getStringValueTrimmed(workflowMessage, "networkContentId");
	    String networkContentType = Util.getStringValueTrimmed(workflowMessage, "networkContentType");
	    String outputLocation = Util.getStringValueTrimmed(workflowMessage, "outputLocation");
	    String url = getUrlString();
	    long delay = getDelayValue(workflowMessage);

	    /* Get Verimatrix OMI Service Stub */
	    contentMgmtStub = VerimatrixOMIUtils.getContentMgmtService(url);
	    WorkflowMessage responseMessage = getEncryptionStatusWithTaskUpdateCommand(contentMgmtStub, url, handle, contentId,
			    networkId, networkContentId, networkContentType, outputLocation, workflowMessage);
	    MessageType messageType = responseMessage.getType();
	    // "0" is the starting value when the first reply carries no command, as a nack does; the
	    // nack type then stops the loop anyway.
	    String percent = "0";
	    if ( responseMessage.getCommand() != null) {
		percent =  responseMessage.getCommand().getParameterValue("percent");
		logger.debug("Percentage completion for encryption:" + percent);
	    }
	    
	    // Polling continues only while replies are acks below "100"; a nack leaves the loop at
	    // once and is returned without going to the executor.
	    while ( !"100".equals(percent) && MessageType.ack.equals(messageType)) {
		ICommandExecutor executor = ServiceRegistry.getDefault().lookup(ICommandExecutor.class);
		// Each intermediate ack, with its task-update percent, is passed to the command executor
		// before sleeping, so progress is reported once per poll.
		executor.execute(responseMessage);
		try {
		    // Exceptions other than an interrupt are ignored here, and polling resumes straight
		    // away.
		    Thread.sleep(delay);
		} catch (Exception e) {
		    if (e instanceof InterruptedException) {
			// a cancelled wait ends with a NACK, and the interrupt stays set for the caller
			Thread.currentThread().interrupt();
			throw e;
		    }
		}
		responseMessage = getEncryptionStatusWithTaskUpdateCommand(contentMgmtStub, url, handle, contentId, networkId,
			networkContentId, networkContentType, outputLocation, workflowMessage);
		messageType = responseMessage.getType();
		if ( responseMessage.getCommand() != null) {
		    percent =  responseMessage.getCommand().getParameterValue("percent");
		    logger.debug("Percentage completion for encryption:" + percent);
		}
	    }
	    
	    // The final ack is executed here because the loop exits before executing the reply that
	    // reached "100".
	    if ( MessageType.ack.equals(messageType)) {
		ICommandExecutor executor = ServiceRegistry.getDefault().lookup(ICommandExecutor.class);
		executor.execute(responseMessage);
	    }
	    
	    return responseMessage;
	    
	} catch (Exception e) {
	    logger.error("Verimatrix Encryption Error, contentId : "+workflowMessage.getValue("contentId"), e);
	    return generateNACKMessage(workflowMessage, e);
	} finally {
	    // The stub is released whether the operation returned an ack, a nack or failed, and a
	    // cleanup fault is only logged so it cannot replace the reply.
	    if(contentMgmtStub != null){
		try {
		    contentMgmtStub.cleanup();
		} catch (AxisFault e) {
		    logger.error(e.getMessage(),e);
		}
	    }
	}

    }
}
