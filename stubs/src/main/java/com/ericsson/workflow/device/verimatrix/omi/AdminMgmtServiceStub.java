// Stand-in for the generated Axis2 client of the Verimatrix OMI admin service, which cannot be had.
// signOn and signOff send real SOAP requests through the ServiceClient to the endpoint (here
// stubs.VerimatrixOMIServer) and read its answer. The other response types are only named by 008's
// callback handler and stay empty.
package com.ericsson.workflow.device.verimatrix.omi;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;

public class AdminMgmtServiceStub extends Stub {

    /** The namespace of the OMI elements that the clients and the server stand-in exchange. */
    static final String NS = "urn:omi";

    public AdminMgmtServiceStub(String targetEndpoint) throws AxisFault {
        // The no-argument ServiceClient uses Axis2's default configuration and anonymous service,
        // so sendReceive below goes through its anonymous out-in operation to the endpoint set
        // here.
        _serviceClient = new ServiceClient();
        _serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
    }

    public SignOnResponse signOn(SignOn signOn) throws RemoteException {
        OMElement request = element(null, "signOn", null);
        OMElement attributes = element(request, "userAttributes", null);
        element(attributes, "userName", signOn.userAttributes.userName);
        element(attributes, "password", signOn.userAttributes.password);
        OMElement answer = _serviceClient.sendReceive(request);
        SignOnResponse response = new SignOnResponse();
        response.result = Result.read(answer);
        // An answer without a sessionHandle element leaves getSessionHandle() null.
        OMElement handle = answer.getFirstChildWithName(new QName(NS, "sessionHandle"));
        if (handle != null) {
            response.sessionHandle = new SessionHandle();
            response.sessionHandle.setHandle(text(handle, "handle"));
        }
        return response;
    }

    public SignOffResponse signOff(SignOff signOff) throws RemoteException {
        OMElement request = element(null, "signOff", null);
        element(element(request, "sessionHandle", null), "handle", signOff.sessionHandle.handle);
        SignOffResponse response = new SignOffResponse();
        response.result = Result.read(_serviceClient.sendReceive(request));
        return response;
    }

    /** A new element in the OMI namespace, under the parent when there is one, with the text when given. */
    static OMElement element(OMElement parent, String name, String text) {
        OMFactory factory = OMAbstractFactory.getOMFactory();
        OMElement element = factory.createOMElement(name, factory.createOMNamespace(NS, "omi"), parent);
        if (text != null) {
            element.setText(text);
        }
        return element;
    }

    /** The text of the named child, or null when there is none. */
    static String text(OMElement parent, String name) {
        OMElement child = parent.getFirstChildWithName(new QName(NS, name));
        return child == null ? null : child.getText();
    }

    public static class SessionHandle {
        private String handle;

        public String getHandle() {
            return handle;
        }

        public void setHandle(String handle) {
            this.handle = handle;
        }
    }

    public static class UserLoginAttributes {
        private String userName;
        private String password;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    public static class SignOn {
        private UserLoginAttributes userAttributes;

        public void setUserAttributes(UserLoginAttributes userAttributes) {
            this.userAttributes = userAttributes;
        }
    }

    public static class SignOff {
        private SessionHandle sessionHandle;

        public void setSessionHandle(SessionHandle sessionHandle) {
            this.sessionHandle = sessionHandle;
        }
    }

    /** The outcome of an operation: 0 is success. */
    public static class Result {
        private long resultId;
        private int resultCode;
        private String resultText;

        static Result read(OMElement answer) {
            OMElement element = answer.getFirstChildWithName(new QName(NS, "result"));
            Result result = new Result();
            // A missing result element throws NullPointerException in text, and a missing resultId
            // or resultCode throws NumberFormatException, so no partial Result is ever returned.
            result.resultId = Long.parseLong(text(element, "resultId"));
            result.resultCode = Integer.parseInt(text(element, "resultCode"));
            result.resultText = text(element, "resultText");
            return result;
        }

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

    public static class SignOnResponse {
        private Result result;
        private SessionHandle sessionHandle;

        public Result getResult() {
            return result;
        }

        public SessionHandle getSessionHandle() {
            return sessionHandle;
        }
    }

    public static class SignOffResponse {
        private Result result;

        public Result getResult() {
            return result;
        }
    }

    public static class AddUserResponse {
    }

    public static class GetUserEventListResponse {
    }

    public static class GetUserListResponse {
    }

    public static class GetUserResponse {
    }

    public static class GetUserSecurityResponse {
    }

    public static class ModifyPasswordResponse {
    }

    public static class ModifyUserPasswordResponse {
    }

    public static class ModifyUserResponse {
    }

    public static class ModifyUserSecurityResponse {
    }

    public static class RemoveUserResponse {
    }
}
