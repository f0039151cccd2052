// Stand-in for the generated Axis2 client of the Verimatrix OMI domain service, which cannot be
// had: none of its operations is called here. It keeps the endpoint that it is made for, and its
// response types, only named by 008's callback handler, stay empty.
package com.ericsson.workflow.device.verimatrix.omi;

import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;

public class DomainMgmtServiceStub extends Stub {

    public DomainMgmtServiceStub(String targetEndpoint) throws AxisFault {
        _serviceClient = new ServiceClient();
        _serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
    }

    public static class AddDomainDevicesResponse {
    }

    public static class AddDomainsResponse {
    }

    public static class GetDeviceDomainListResponse {
    }

    public static class GetDomainDeviceListResponse {
    }

    public static class GetDomainListResponse {
    }

    public static class ModifyDomainDevicesResponse {
    }

    public static class ModifyDomainsResponse {
    }

    public static class RemoveDomainDevicesResponse {
    }

    public static class RemoveDomainsResponse {
    }
}
