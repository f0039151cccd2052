package com.ericsson.workflow.device.verimatrix.omi;

/**
 *  ConfigurationMgmtServiceCallbackHandler Callback class, Users can extend this class and implement
 *  their own receiveResult and receiveError methods.
 */
public abstract class ConfigurationMgmtServiceCallbackHandler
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
	public ConfigurationMgmtServiceCallbackHandler(Object clientData)
	{
		// The reference is kept as passed, with no copy and no null check, so null is accepted.
		// Because the field is protected and not final, a subclass can still reassign it later.
		// Then getClientData returns the new value, not the one given here.
		this.clientData = clientData;
	}
	
	/**
	* Default Constructor.
	 */
	public ConfigurationMgmtServiceCallbackHandler()
	{
		// Setting null here only restates the field's default. Code that reads getClientData on a
		// handler built this way must expect null.
		this.clientData = null;
	}

	/**
	* Get the client data.
	 * 
	* @return the client data
	 */
	public Object getClientData()
	{
		// This returns the stored reference unchanged, and no method in this class depends on it.
		// Each operation has its own pair of methods, named receiveResult or receiveError followed
		// by the operation name with its lowercase first letter kept, such as receiveResultgetSite
		// and receiveErrorgetSite. Both default to doing nothing. A subclass that overrides only
		// the result side never learns of failures. None of these methods carry @Override. A
		// misspelled override, such as receiveResultGetSite with a capital G, still compiles as a
		// separate new method, and the empty default stays in force. Adding @Override in
		// subclasses turns that mistake into a compile error. The result parameter types are
		// nested classes of ConfigurationMgmtServiceStub, so each override must name the matching
		// nested response type exactly. A method that takes a different type is an overload, not
		// an override.
		return clientData;
	}
	
    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetSite(ConfigurationMgmtServiceStub.GetSiteResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetSite(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetHostAttributes(ConfigurationMgmtServiceStub.GetHostAttributesResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetHostAttributes(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultmodifyHostAttributes(ConfigurationMgmtServiceStub.ModifyHostAttributesResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrormodifyHostAttributes(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetSystemAttributes(ConfigurationMgmtServiceStub.GetSystemAttributesResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetSystemAttributes(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultremoveSite(ConfigurationMgmtServiceStub.RemoveSiteResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorremoveSite(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetNetworkList(ConfigurationMgmtServiceStub.GetNetworkListResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetNetworkList(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetHostList(ConfigurationMgmtServiceStub.GetHostListResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetHostList(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultaddNetwork(ConfigurationMgmtServiceStub.AddNetworkResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErroraddNetwork(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultmodifySite(ConfigurationMgmtServiceStub.ModifySiteResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrormodifySite(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetGroupLicenseData(ConfigurationMgmtServiceStub.GetGroupLicenseDataResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetGroupLicenseData(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetNetworkDeviceList(ConfigurationMgmtServiceStub.GetNetworkDeviceListResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetNetworkDeviceList(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetDeviceTypeLicenseData(ConfigurationMgmtServiceStub.GetDeviceTypeLicenseDataResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetDeviceTypeLicenseData(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetSiteList(ConfigurationMgmtServiceStub.GetSiteListResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetSiteList(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultremoveNetwork(ConfigurationMgmtServiceStub.RemoveNetworkResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorremoveNetwork(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetLicenseGroups(ConfigurationMgmtServiceStub.GetLicenseGroupsResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetLicenseGroups(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetNetworkAttributes(ConfigurationMgmtServiceStub.GetNetworkAttributesResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetNetworkAttributes(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultmodifyNetwork(ConfigurationMgmtServiceStub.ModifyNetworkResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrormodifyNetwork(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultaddSite(ConfigurationMgmtServiceStub.AddSiteResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErroraddSite(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetNetworkContentList(ConfigurationMgmtServiceStub.GetNetworkContentListResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetNetworkContentList(Exception e)
    {
    }
}
