/*
 * Creates a package on the RGB server through the XML-RPC method configuration.package.add.
 * execute() builds a client from the URL and the value object's timeout, sends a fixed-order list
 * of 35 values, and stores the returned package ID. A name clash reported as "already in use" is
 * not treated as a failure: it sets packageExist and leaves the ID at -1. The framework then reads
 * packageId, packageExist and errorMessage through the ack or nack fill methods, so those methods
 * are only meaningful after execute().
 */
package com.ericsson.workflow.device.rgb.command;

import com.ericsson.ps.workflow.adaptor.command.AbstractAdaptorCommand;
import com.ericsson.ps.workflow.adaptor.command.PSAdaptorException;
import com.ericsson.workflow.device.rgb.util.AddPackageCommandVO;
import com.ericsson.workflow.device.rgb.util.MapUtils;
import com.sysavio.workflow.message.WorkflowMessage;

import java.net.URL;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

public class AddPackageCommand extends AbstractAdaptorCommand {

    private static Logger logger = Logger.getLogger(AddPackageCommand.class);
    /**
     * Sentinel ID used until the server returns one, and also when the package already exists.
     */
    private static final Integer PACKAGE_ID_INVALIDA = -1;
    private AddPackageCommandVO addPackageCommandVO;
    private String url;
    /**
     * Reused by every getParams() call, which clears it first, so one instance must not build two
     * calls at the same time.
     */
    private Vector<Object> params = new Vector<Object>();
    private Integer packageId;
    private String errorMessage;
    /**
     * Set to TRUE only on the "already in use" path in execute().
     */
    private Boolean packageExist;

    public AddPackageCommand(String url, AddPackageCommandVO addPackageCommandVO) {
        super(url);
        logger.debug("Inside ::"+AddPackageCommand.class.getName());
        this.url = url;
        this.addPackageCommandVO=addPackageCommandVO;
        this.packageId = AddPackageCommand.PACKAGE_ID_INVALIDA;
        this.packageExist= Boolean.FALSE;

    }

    @Override
    public void execute() throws PSAdaptorException {

        try {
            this.packageId = initiateAddPackaging();

        } catch (final Exception e) {
            // Only an XmlRpcException whose message contains "already in use" is absorbed. Any
            // other exception, including a NumberFormatException from a non-numeric timeout or a
            // MalformedURLException from the URL, is logged and rethrown as PSAdaptorException.
            if(!(e instanceof XmlRpcException) || !e.getMessage().contains("already in use") ){
                this.errorMessage = "Error while Adding Package task to RGB Adapter "+e.getMessage();
                logger.fatal(this.errorMessage, e);
                throw new PSAdaptorException(this.errorMessage, e);

            }
            logger.debug("XmlRpcException :: "+e.getMessage());
            // On this path the ack reports packageID "-1" and packageExist "true".
            this.packageId = AddPackageCommand.PACKAGE_ID_INVALIDA;
            this.packageExist=Boolean.TRUE;

        }

    }

    private XmlRpcClient buildRPCClient() throws Exception{

        logger.debug("Method ::BuildRPCClient ");
        final XmlRpcClient rpcClient = new XmlRpcClient();
        final XmlRpcClientConfigImpl clientConfig = new XmlRpcClientConfigImpl();
        // The timeout string is parsed as an integer, so a value such as "5000" gives 5000, and a
        // non-numeric value throws before any connection is made.
        clientConfig.setConnectionTimeout(Integer.parseInt(addPackageCommandVO.getTimeOut()));
        clientConfig.setServerURL( new URL(this.url));
        rpcClient.setConfig(clientConfig);
        logger.debug("buildRPCClient for the url [" +this.url + "]:" + rpcClient);
        return rpcClient;

    }

    private Vector<Object> getParams() throws Exception{

        logger.debug("Method ::AddPackageCommand.getParams");
        // The server reads these values by position, so adding or reordering entries changes what
        // each slot means. The password must stay at index 1 because initiateAddPackaging() masks
        // that slot.
        params.clear();
        params.add(addPackageCommandVO.getUserName());
        params.add(addPackageCommandVO.getPassWord());
        params.add(addPackageCommandVO.getName());
        params.add(addPackageCommandVO.getPackageType());
        params.add(addPackageCommandVO.getPackageMode());
        params.add(addPackageCommandVO.getDuration());
        params.add(addPackageCommandVO.getSegmentMode());
        params.add(addPackageCommandVO.getSegmentDuration());
        params.add(addPackageCommandVO.getSegmentLifeSpan());
        params.add(addPackageCommandVO.getInputType());
        params.add(addPackageCommandVO.getInputId());
        params.add(addPackageCommandVO.getInfileName());
        params.add(addPackageCommandVO.getAudioMap());
        params.add(addPackageCommandVO.getOutContent1());
        params.add(addPackageCommandVO.getOutputType1());
        params.add(addPackageCommandVO.getOutputID1());
        params.add(addPackageCommandVO.getOutContent2());
        params.add(addPackageCommandVO.getOutputType2());
        params.add(addPackageCommandVO.getOutputID2());
        params.add(addPackageCommandVO.getOutContent3());
        params.add(addPackageCommandVO.getOutputType3());
        params.add(addPackageCommandVO.getOutputID3());
        params.add(addPackageCommandVO.getSyncErrorRestart());
        params.add(addPackageCommandVO.getThumbnail());
        params.add(addPackageCommandVO.getKeyServerVendor());
        params.add(addPackageCommandVO.getContentID());
        params.add(addPackageCommandVO.getContentIDType());
        params.add(addPackageCommandVO.getPolicyID());
        params.add(addPackageCommandVO.getKeyRotation());
        params.add(addPackageCommandVO.getKeyResourceId());
        params.add(addPackageCommandVO.getKeyDeletePolicy());
        params.add(addPackageCommandVO.getContentName());
        params.add(addPackageCommandVO.getContentDescription());
        params.add(addPackageCommandVO.getSubContentType());
        params.add(addPackageCommandVO.getPolicyGroupId());
        return params;

    }

    public Integer initiateAddPackaging() throws Exception {

        logger.debug("Method :: initiateTranscoding(" +this.url + ")");

        final XmlRpcClient rpcClient = buildRPCClient();
        final Vector<Object> params = getParams();
        // mask the password before logging
        final Vector<Object> loggedParams = new Vector<Object>(params);
        // The masking is done on a copy, so the real password still goes to the server in params.
        loggedParams.set(1, "****");
        logger.debug("RGB Parameters ::" + loggedParams);
        final Object output = rpcClient.execute("configuration.package.add", params);
        // If the reply is not a Map, packageId keeps its earlier value, which is -1 on a fresh
        // command.
        if (output instanceof Map) {
            @SuppressWarnings("unchecked")
			final Map<String, Object> map = (Map<String, Object>) output;
            // The lookup is by partial key, so a reply key that only contains "packageID" is also
            // accepted. The value is cast to Integer, and a non-Integer value throws
            // ClassCastException, which execute() wraps.
            packageId= (Integer)MapUtils.getValueByPartialKey(map, "packageID");
        }
        logger.debug("PackageId ::" +packageId);
        return packageId;
    }

    @Override
    public void fillParametersInAckMessage(final WorkflowMessage responseMessage) {
            super.fillParametersInAckMessage(responseMessage);
            // packageID is only added when non-null, but packageExist is always written as "true"
            // or "false".
            if (packageId!= null) {
            	responseMessage.putValue("packageID", packageId.toString());
            }
            responseMessage.putValue("packageExist", packageExist.toString());
       }

    @Override
    public void fillParametersInNackMessage(final WorkflowMessage responseMessage) {
        super.fillParametersInNackMessage(responseMessage);
        // errorMessage is only set on the rethrow path of execute(); otherwise null is put here.
        responseMessage.putValue("error-message", this.errorMessage);


    }


}
