// Stand-in for the generated Axis2 client of the Verimatrix OMI entitlement service, which cannot be
// had: none of its operations is called here. It keeps the endpoint that it is made for, and its
// response types, only named by 008's callback handler, stay empty.
package com.ericsson.workflow.device.verimatrix.omi;

import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;

public class EntitlementMgmtServiceStub extends Stub {

    public EntitlementMgmtServiceStub(String targetEndpoint) throws AxisFault {
        _serviceClient = new ServiceClient();
        _serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
    }

    public static class AddEntitlementsResponse {
    }

    public static class AddEventsToPackageResponse {
    }

    public static class AddPackagesResponse {
    }

    public static class AddPolicyResponse {
    }

    public static class GetDeviceEntitlementsResponse {
    }

    public static class GetDomainEntitlementsResponse {
    }

    public static class GetEntitlementListResponse {
    }

    public static class GetEventPackagesResponse {
    }

    public static class GetPackageEventsResponse {
    }

    public static class GetPackageListResponse {
    }

    public static class GetPolicyListResponse {
    }

    public static class GetPolicyResponse {
    }

    public static class GetRetailerEntitlementsResponse {
    }

    public static class ModifyEntitlementsResponse {
    }

    public static class ModifyPackagesResponse {
    }

    public static class ModifyPolicyResponse {
    }

    public static class RemoveAllEntitlementsResponse {
    }

    public static class RemoveEntitlementsResponse {
    }

    public static class RemoveEventsFromPackageResponse {
    }

    public static class RemovePackagesResponse {
    }

    public static class RemovePolicyResponse {
    }

    public static class StopPreEntitlementsResponse {
    }
}
