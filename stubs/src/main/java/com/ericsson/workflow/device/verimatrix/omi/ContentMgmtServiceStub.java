// Stand-in for the generated Axis2 client of the Verimatrix OMI content service, which cannot be
// had. getNetworkContentEncryptionStatus sends a real SOAP request through the ServiceClient to the
// endpoint (here stubs.VerimatrixOMIServer) and reads its answer. The other response types are only
// named by 008's callback handler and stay empty.
package com.ericsson.workflow.device.verimatrix.omi;

import static com.ericsson.workflow.device.verimatrix.omi.AdminMgmtServiceStub.NS;
import static com.ericsson.workflow.device.verimatrix.omi.AdminMgmtServiceStub.element;
import static com.ericsson.workflow.device.verimatrix.omi.AdminMgmtServiceStub.text;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;

public class ContentMgmtServiceStub extends Stub {

    /**
     * Builds its ServiceClient with no service description, whereas a generated Axis2 stub first
     * builds an AxisService listing its operations and hands that to the ServiceClient.
     */
    public ContentMgmtServiceStub(String targetEndpoint) throws AxisFault {
        _serviceClient = new ServiceClient();
        _serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
    }

    public GetNetworkContentEncryptionStatusResponse getNetworkContentEncryptionStatus(
            GetNetworkContentEncryptionStatus request) throws RemoteException {
        OMElement operation = element(null, "getNetworkContentEncryptionStatus", null);
        element(element(operation, "sessionHandle", null), "handle", request.sessionHandle.handle);
        NetworkContentEncryptionQuery query = request.networkContentEncryptionQuery;
        OMElement queryElement = element(operation, "networkContentEncryptionQuery", null);
        element(queryElement, "smsContentId", query.smsContentId);
        element(queryElement, "smsNetworkId", query.smsNetworkId);
        element(queryElement, "networkContentId", query.networkContentId);
        element(queryElement, "networkContentType", query.networkContentType.getValue());

        // Sent through the ServiceClient's anonymous out-in operation with no SOAP action set,
        // whereas a generated Axis2 stub runs the named operation with its SOAP action in the
        // options.
        OMElement answer = _serviceClient.sendReceive(operation)
                .getFirstChildWithName(new QName(NS, "queryResult"));
        QueryResult queryResult = new QueryResult();
        OMElement result = answer.getFirstChildWithName(new QName(NS, "result"));
        queryResult.result = new Result();
        queryResult.result.resultId = Long.parseLong(text(result, "resultId"));
        queryResult.result.resultCode = Integer.parseInt(text(result, "resultCode"));
        queryResult.result.resultText = text(result, "resultText");
        OMElement status = answer.getFirstChildWithName(new QName(NS, "encryptionStatus"));
        if (status != null) {
            queryResult.encryptionStatus = new EncryptionStatus();
            queryResult.encryptionStatus.state = text(status, "state");
            queryResult.encryptionStatus.progress = Integer.parseInt(text(status, "progress"));
        }
        GetNetworkContentEncryptionStatusResponse response = new GetNetworkContentEncryptionStatusResponse();
        response.queryResult = queryResult;
        return response;
    }

    /** The kind of a network content, sent as its value. */
    public static class ContentType {
        public static final ContentType VOD = new ContentType("VOD");
        public static final ContentType DTV = new ContentType("DTV");

        private final String value;

        private ContentType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class SessionHandle {
        private String handle;

        public void setHandle(String handle) {
            this.handle = handle;
        }
    }

    public static class NetworkContentEncryptionQuery {
        private String smsContentId;
        private String smsNetworkId;
        private String networkContentId;
        private ContentType networkContentType;

        public void setSmsContentId(String smsContentId) {
            this.smsContentId = smsContentId;
        }

        public void setSmsNetworkId(String smsNetworkId) {
            this.smsNetworkId = smsNetworkId;
        }

        public void setNetworkContentId(String networkContentId) {
            this.networkContentId = networkContentId;
        }

        public void setNetworkContentType(ContentType networkContentType) {
            this.networkContentType = networkContentType;
        }
    }

    public static class GetNetworkContentEncryptionStatus {
        private SessionHandle sessionHandle;
        private NetworkContentEncryptionQuery networkContentEncryptionQuery;

        public void setSessionHandle(SessionHandle sessionHandle) {
            this.sessionHandle = sessionHandle;
        }

        public void setNetworkContentEncryptionQuery(NetworkContentEncryptionQuery networkContentEncryptionQuery) {
            this.networkContentEncryptionQuery = networkContentEncryptionQuery;
        }
    }

    /** The outcome of an operation: 0 is success. */
    public static class Result {
        private long resultId;
        private int resultCode;
        private String resultText;

        public long getResultId() {
            return resultId;
        }

        public int getResultCode() {
            return resultCode;
        }

        public String getResultText() {
            return resultText;
        }
    }

    /** The state (ENCRYPTING, COPYING, FINISHED, ERROR, ...) and progress in percent of an encryption. */
    public static class EncryptionStatus {
        private String state;
        private int progress;

        public String getState() {
            return state;
        }

        public int getProgress() {
            return progress;
        }
    }

    public static class QueryResult {
        private Result result;
        private EncryptionStatus encryptionStatus;

        public Result getResult() {
            return result;
        }

        /** Null when the result code is not 0. */
        public EncryptionStatus getEncryptionStatus() {
            return encryptionStatus;
        }
    }

    public static class GetNetworkContentEncryptionStatusResponse {
        private QueryResult queryResult;

        public QueryResult getQueryResult() {
            return queryResult;
        }
    }

    public static class AddContentResponse {
    }

    public static class AddContentToNetworkResponse {
    }

    public static class AddEventsResponse {
    }

    public static class GetContentEventsResponse {
    }

    public static class GetContentListResponse {
    }

    public static class GetContentOnNetworkResponse {
    }

    public static class GetNetworkContentIdListResponse {
    }

    public static class GetNetworkContentTypeEncryptionStatusResponse {
    }

    public static class ModifyContentOnNetworkResponse {
    }

    public static class RemoveContentFromNetworkResponse {
    }

    public static class RemoveContentResponse {
    }

    public static class RemoveEventsResponse {
    }
}
