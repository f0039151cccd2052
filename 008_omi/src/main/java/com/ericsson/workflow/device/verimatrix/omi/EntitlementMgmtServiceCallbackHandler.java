package com.ericsson.workflow.device.verimatrix.omi;

/**
 *  EntitlementMgmtServiceCallbackHandler Callback class, Users can extend this class and implement
 *  their own receiveResult and receiveError methods.
 */
public abstract class EntitlementMgmtServiceCallbackHandler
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
	public EntitlementMgmtServiceCallbackHandler(final Object clientData)
	{
		// The argument is stored directly, without a copy or null check. The final parameter does
		// not constrain subclasses, and because the protected field is not final, they may still
		// reassign it.
		this.clientData = clientData;
	}
	
	/**
	* Default Constructor.
	 */
	public EntitlementMgmtServiceCallbackHandler()
	{
		// This repeats the field's default of null. Handlers created this way return null from
		// getClientData unless a subclass assigns the field.
		this.clientData = null;
	}

	/**
	* Get the client data.
	 * 
	* @return the client data
	 */
	public Object getClientData()
	{
		return clientData;
	}
	
    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultremoveEntitlements(final EntitlementMgmtServiceStub.RemoveEntitlementsResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorremoveEntitlements(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetEntitlementList(final EntitlementMgmtServiceStub.GetEntitlementListResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetEntitlementList(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetPolicyList(final EntitlementMgmtServiceStub.GetPolicyListResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetPolicyList(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultremoveAllEntitlements(final EntitlementMgmtServiceStub.RemoveAllEntitlementsResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorremoveAllEntitlements(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultmodifyEntitlements(final EntitlementMgmtServiceStub.ModifyEntitlementsResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrormodifyEntitlements(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetDomainEntitlements(final EntitlementMgmtServiceStub.GetDomainEntitlementsResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetDomainEntitlements(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultaddPolicy(final EntitlementMgmtServiceStub.AddPolicyResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErroraddPolicy(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetRetailerEntitlements(final EntitlementMgmtServiceStub.GetRetailerEntitlementsResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetRetailerEntitlements(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultstopPreEntitlements(final EntitlementMgmtServiceStub.StopPreEntitlementsResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorstopPreEntitlements(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetDeviceEntitlements(final EntitlementMgmtServiceStub.GetDeviceEntitlementsResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetDeviceEntitlements(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultremoveEventsFromPackage(final EntitlementMgmtServiceStub.RemoveEventsFromPackageResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorremoveEventsFromPackage(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultremovePolicy(final EntitlementMgmtServiceStub.RemovePolicyResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorremovePolicy(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetPolicy(final EntitlementMgmtServiceStub.GetPolicyResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetPolicy(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetPackageList(final EntitlementMgmtServiceStub.GetPackageListResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetPackageList(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetEventPackages(final EntitlementMgmtServiceStub.GetEventPackagesResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetEventPackages(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultaddEventsToPackage(final EntitlementMgmtServiceStub.AddEventsToPackageResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErroraddEventsToPackage(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetPackageEvents(final EntitlementMgmtServiceStub.GetPackageEventsResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetPackageEvents(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultmodifyPolicy(final EntitlementMgmtServiceStub.ModifyPolicyResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrormodifyPolicy(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultremovePackages(final EntitlementMgmtServiceStub.RemovePackagesResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorremovePackages(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultaddEntitlements(final EntitlementMgmtServiceStub.AddEntitlementsResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErroraddEntitlements(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultaddPackages(final EntitlementMgmtServiceStub.AddPackagesResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErroraddPackages(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultmodifyPackages(final EntitlementMgmtServiceStub.ModifyPackagesResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrormodifyPackages(final Exception e)
    {
    }
}
