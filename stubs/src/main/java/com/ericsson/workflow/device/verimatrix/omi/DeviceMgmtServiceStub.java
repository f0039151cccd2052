// Stand-in for the generated Axis2 client of the Verimatrix OMI device service, which cannot be
// had: none of its operations is called here. It keeps the endpoint that it is made for, and its
// response types, only named by 008's callback handler, stay empty.
package com.ericsson.workflow.device.verimatrix.omi;

import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.ServiceClient;
import org.apache.axis2.client.Stub;

public class DeviceMgmtServiceStub extends Stub {

    public DeviceMgmtServiceStub(String targetEndpoint) throws AxisFault {
        _serviceClient = new ServiceClient();
        _serviceClient.getOptions().setTo(new EndpointReference(targetEndpoint));
    }

    public static class AddDevicePairResponse {
    }

    public static class AddDevicesResponse {
    }

    public static class CheckDevicePairResponse {
    }

    public static class ClearDevicesResponse {
    }

    public static class DisableDevicesResponse {
    }

    public static class EnableDevicesResponse {
    }

    public static class GetDeviceListResponse {
    }

    public static class GetDeviceResponse {
    }

    public static class GetNetworkDeviceIdListResponse {
    }

    public static class GetSTBPairingResponse {
    }

    public static class GetSmartCardPairingResponse {
    }

    public static class JoinDevicesResponse {
    }

    public static class ModifyDevicesResponse {
    }

    public static class RefreshDeviceEntitlementsResponse {
    }

    public static class RefreshDeviceKeysResponse {
    }

    public static class RemoveDevicePairResponse {
    }

    public static class RemoveDevicesResponse {
    }

    public static class RemoveSTBDevicePairingResponse {
    }

    public static class RemoveSmartCardDevicePairingResponse {
    }

    public static class ResetDevicePinsResponse {
    }

    public static class SetDevicePinsResponse {
    }

    public static class SetDevicePurseResponse {
    }

    public static class SetDeviceRegionResponse {
    }

    public static class UnjoinDevicesResponse {
    }

    public static class VerifyDeviceResponse {
    }
}
