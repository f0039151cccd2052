// Stand-in for the generated Axis2 client of the Verimatrix OMI messaging service, which cannot be
// had: none of its operations is called here. It keeps the endpoint that it is made for, and its
// response types, only named by 008's callback handler, stay empty.
package com.ericsson.workflow.device.verimatrix.omi;

import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;

public class MessagingServiceStub extends Stub {

    public MessagingServiceStub(String targetEndpoint) throws AxisFault {
        _serviceClient = new ServiceClient();
        _serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
    }

    public static class DeleteOSMResponse {
    }

    public static class DiagnoseOSMResponse {
    }

    public static class GenerateDeviceCommandResponse {
    }

    public static class GenerateOSMResponse {
    }

    public static class GeneratePackageOSMResponse {
    }

    public static class GeneratePreloadedOSMResponse {
    }

    public static class GeneratePreloadedPackageOSMResponse {
    }

    public static class PreloadMessageResponse {
    }

    public static class RemovePreloadedMessageResponse {
    }
}
