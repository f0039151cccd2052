// Stand-in for the generated Axis2 client of the Verimatrix OMI configuration service, which cannot be
// had: none of its operations is called here. It keeps the endpoint that it is made for, and its
// response types, only named by 008's callback handler, stay empty.
package com.ericsson.workflow.device.verimatrix.omi;

import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;

public class ConfigurationMgmtServiceStub extends Stub {

    public ConfigurationMgmtServiceStub(String targetEndpoint) throws AxisFault {
        _serviceClient = new ServiceClient();
        _serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
    }

    public static class AddNetworkResponse {
    }

    public static class AddSiteResponse {
    }

    public static class GetDeviceTypeLicenseDataResponse {
    }

    public static class GetGroupLicenseDataResponse {
    }

    public static class GetHostAttributesResponse {
    }

    public static class GetHostListResponse {
    }

    public static class GetLicenseGroupsResponse {
    }

    public static class GetNetworkAttributesResponse {
    }

    public static class GetNetworkContentListResponse {
    }

    public static class GetNetworkDeviceListResponse {
    }

    public static class GetNetworkListResponse {
    }

    public static class GetSiteListResponse {
    }

    public static class GetSiteResponse {
    }

    public static class GetSystemAttributesResponse {
    }

    public static class ModifyHostAttributesResponse {
    }

    public static class ModifyNetworkResponse {
    }

    public static class ModifySiteResponse {
    }

    public static class RemoveNetworkResponse {
    }

    public static class RemoveSiteResponse {
    }
}
