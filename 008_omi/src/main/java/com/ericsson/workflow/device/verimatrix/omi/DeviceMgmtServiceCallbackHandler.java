package com.ericsson.workflow.device.verimatrix.omi;

/**
 *  DeviceMgmtServiceCallbackHandler Callback class, Users can extend this class and implement
 *  their own receiveResult and receiveError methods.
 */
public abstract class DeviceMgmtServiceCallbackHandler
{
	
	/**
	 * field to store client data
	 */
	protected Object clientData;
	
	/**
	* Constructor that takes in a single object
	 * 
	* @param clientData Object mechanism by which the user can pass in user data that will be avilable at the
	* time this callback is called.
	 */
	public DeviceMgmtServiceCallbackHandler(final Object clientData)
	{
		// The parameter is final only inside this constructor and has no effect on subclasses. The
		// reference is stored as given, with no copy and no null check. The field itself is
		// protected and not final, so a subclass may reassign it at any time.
		this.clientData = clientData;
	}
	
	/**
	* Default Constructor.
	 */
	public DeviceMgmtServiceCallbackHandler()
	{
		// Null is already the field's default, so this line only makes it explicit. Callers of
		// getClientData on such a handler must handle null.
		this.clientData = null;
	}

	/**
	* Get the client data.
	 * 
	* @return the client data
	 */
	public Object getClientData()
	{
		// This returns the stored reference, not a copy. One handler instance holds one clientData
		// value. If a single handler object is reused for several calls, every callback sees the
		// same object. Per-call data then needs separate handler instances. Every receiveResult
		// and receiveError body in this class is empty, and the class declares no abstract method.
		// The compiler therefore never forces an override, and any operation left alone silently
		// ignores both its response and its exception. Paired operations such as addDevicePair and
		// removeDevicePair, or enableDevices and disableDevices, have fully independent methods.
		// Overriding one gives no handling for the other. The final modifier on the callback
		// parameters is not part of the method signature, so overrides may omit it. The parameter
		// type must still be the exact nested DeviceMgmtServiceStub response class. Any other type
		// creates an overload that the default no-op keeps shadowing.
		return clientData;
	}
	
    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetNetworkDeviceIdList(final DeviceMgmtServiceStub.GetNetworkDeviceIdListResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetNetworkDeviceIdList(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetSmartCardPairing(final DeviceMgmtServiceStub.GetSmartCardPairingResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetSmartCardPairing(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultremoveDevicePair(final DeviceMgmtServiceStub.RemoveDevicePairResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorremoveDevicePair(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultcheckDevicePair(final DeviceMgmtServiceStub.CheckDevicePairResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorcheckDevicePair(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultsetDeviceRegion(final DeviceMgmtServiceStub.SetDeviceRegionResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorsetDeviceRegion(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultaddDevicePair(final DeviceMgmtServiceStub.AddDevicePairResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErroraddDevicePair(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultenableDevices(final DeviceMgmtServiceStub.EnableDevicesResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorenableDevices(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetSTBPairing(final DeviceMgmtServiceStub.GetSTBPairingResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetSTBPairing(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultmodifyDevices(final DeviceMgmtServiceStub.ModifyDevicesResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrormodifyDevices(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultremoveSmartCardDevicePairing(final DeviceMgmtServiceStub.RemoveSmartCardDevicePairingResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorremoveSmartCardDevicePairing(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultclearDevices(final DeviceMgmtServiceStub.ClearDevicesResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorclearDevices(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultjoinDevices(final DeviceMgmtServiceStub.JoinDevicesResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorjoinDevices(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultunjoinDevices(final DeviceMgmtServiceStub.UnjoinDevicesResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorunjoinDevices(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultsetDevicePurse(final DeviceMgmtServiceStub.SetDevicePurseResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorsetDevicePurse(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultverifyDevice(final DeviceMgmtServiceStub.VerifyDeviceResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorverifyDevice(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultdisableDevices(final DeviceMgmtServiceStub.DisableDevicesResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrordisableDevices(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultrefreshDeviceEntitlements(final DeviceMgmtServiceStub.RefreshDeviceEntitlementsResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorrefreshDeviceEntitlements(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultremoveSTBDevicePairing(final DeviceMgmtServiceStub.RemoveSTBDevicePairingResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorremoveSTBDevicePairing(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetDevice(final DeviceMgmtServiceStub.GetDeviceResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetDevice(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultresetDevicePins(final DeviceMgmtServiceStub.ResetDevicePinsResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorresetDevicePins(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultaddDevices(final DeviceMgmtServiceStub.AddDevicesResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErroraddDevices(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultsetDevicePins(final DeviceMgmtServiceStub.SetDevicePinsResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorsetDevicePins(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetDeviceList(final DeviceMgmtServiceStub.GetDeviceListResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetDeviceList(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultremoveDevices(final DeviceMgmtServiceStub.RemoveDevicesResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorremoveDevices(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultrefreshDeviceKeys(final DeviceMgmtServiceStub.RefreshDeviceKeysResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorrefreshDeviceKeys(final Exception e)
    {
    }
}
