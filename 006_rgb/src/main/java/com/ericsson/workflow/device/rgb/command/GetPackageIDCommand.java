/*
 * Resolves a package name to its numeric ID on the RGB server. It calls configuration.package.show
 * with ID 0 and summary flag 1, then scans the returned array of maps for a name matching
 * case-insensitively. execute() turns a missing match or any failure into PSAdaptorException and
 * sets packageId to -1, so a successful run always leaves a non-null ID for the ack message.
 */
package com.ericsson.workflow.device.rgb.command;

import com.ericsson.ps.workflow.adaptor.command.AbstractAdaptorCommand;
import com.ericsson.ps.workflow.adaptor.command.PSAdaptorException;
import com.ericsson.workflow.device.rgb.util.GetPackageIDVO;
import com.sysavio.workflow.message.WorkflowMessage;

import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

public class GetPackageIDCommand extends AbstractAdaptorCommand {

    private static Logger logger = Logger.getLogger(GetPackageIDCommand.class);
    private GetPackageIDVO getPackageIDVO;
    private String url;
    private Vector<Object> params = new Vector<Object>();
    private String errorMessage;
    private Integer packageId = null;

    public GetPackageIDCommand(String url, GetPackageIDVO getPackageIDVO) {
        super(url);
        logger.debug("Inside :: " + GetPackageIDCommand.class.getName());
        this.url = url;
        this.getPackageIDVO = getPackageIDVO;
        this.packageId = null;
    }

    @Override
    public void execute() throws PSAdaptorException {

        try {

            packageId = getPackageIDbyName(getPackageIDVO.getPackageName());

        } catch (final Exception e) {

            errorMessage = "Error while get PackageId by name for RGB Adapter";
            logger.fatal(errorMessage, e);
            // This message replaces the more specific text from verifyPackageId(), which is still
            // kept as the cause.
            this.packageId = -1;
            throw new PSAdaptorException(errorMessage, e);
        }

        // A null result means no package carried the requested name.
        if (packageId == null) {

            final String error = "Error while get pacakge id from RGB Adapter, packageId returned as Null";
            logger.fatal(error);
            this.errorMessage = error;
            this.packageId = -1;
            throw new PSAdaptorException(error);
        }
    }

    public Integer getPackageIDbyName(final String packageName) throws Exception {

        final Vector<Object> params = getShowParams();

        final XmlRpcClient rpcClient = buildRPCClient();

        // The reply must be an Object[] of HashMap entries, or the casts throw ClassCastException,
        // which execute() wraps.
        final Object[] packages = (Object[]) rpcClient.execute("configuration.package.show", params);

        for (int i = 0; i < packages.length; i++) {

            final HashMap<String, Object> pkgMap = (HashMap<String, Object>) packages[i];

            // Names match ignoring case, so "Live1" matches "LIVE1". The first match wins, and a
            // null packageName throws NullPointerException.
            if (packageName.equalsIgnoreCase((String) pkgMap.get("002:1:name:Name"))) {
                return verifyPackageId(pkgMap.get("001:1:packageID:Package ID"));
            }

        }

        // Reached when the array is empty or no name matches.
        return null;
    }



    private Integer verifyPackageId(final Object value) throws PSAdaptorException {
        // The value must be an Integer or null. A missing ID key gives null here and throws
        // PSAdaptorException instead of returning.
        final Integer id = (Integer) value;
        if (id == null) {
            final String error = "Error while get pacakge id from RGB Adapter, packageId returned as Null";
            logger.fatal(error);
            throw new PSAdaptorException(error);
        }

        logger.debug("packageId get:" + id.toString());
        return id;

    }

    private XmlRpcClient buildRPCClient() throws Exception {
        logger.debug("Method :: buildRPCClient...");
        final XmlRpcClient rpcClient = new XmlRpcClient();
        final XmlRpcClientConfigImpl clientConfig = new XmlRpcClientConfigImpl();
        clientConfig.setConnectionTimeout(Integer.parseInt(getPackageIDVO.getTimeOut()));
        clientConfig.setServerURL(new URL(this.url));
        rpcClient.setConfig(clientConfig);
        logger.debug("buildRPCClient for the url [" + this.url + "]:" + rpcClient);
        return rpcClient;

    }

    private Vector<Object> getShowParams() throws Exception {

        logger.debug("Method :: Creating getShowParams");
        // ID 0 requests every package and 1 requests summary output, matching the two trailing
        // positions the show call expects after the credentials.
        final Integer pacakgeIdToShowAll = 0;
        final Integer displaySummary = 1;
        params.clear();
        params.add(getPackageIDVO.getUserName());
        params.add(getPackageIDVO.getPassWord());
        params.add(pacakgeIdToShowAll);
        params.add(displaySummary);
        return params;

    }

    @Override
    public void fillParametersInAckMessage(final WorkflowMessage responseMessage) {

        super.fillParametersInAckMessage(responseMessage);
        // Safe to dereference only after a successful execute(), which guarantees a non-null ID.
        responseMessage.putValue("packageID", this.packageId.toString());
    }


    @Override
    public void fillParametersInNackMessage(final WorkflowMessage responseMessage) {
        super.fillParametersInNackMessage(responseMessage);
        // errorMessage is null unless execute() failed.
        responseMessage.putValue("error-message", this.errorMessage);

    }

}
