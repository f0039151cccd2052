package com.ericsson.workflow.device.verimatrix.omi;

/**
 *  DomainMgmtServiceCallbackHandler Callback class, Users can extend this class and implement
 *  their own receiveResult and receiveError methods.
 */
public abstract class DomainMgmtServiceCallbackHandler
{
	
	/**
	 * field to store client data
	 */
	protected Object clientData;
	
	/**
	 * Constructor that takes in a single object
	 * 
	 * @param clientData
	 *            Object mechanism by which the user can pass in user data that
	 *            will be avilable at the time this callback is called.
	 */
	public DomainMgmtServiceCallbackHandler(final Object clientData)
	{
		// The reference is kept as passed, so null is accepted and a mutable object stays shared
		// with the caller. The protected, non-final field can be replaced by subclasses.
		this.clientData = clientData;
	}
	
	/**
	 * Default Constructor.
	 */
	public DomainMgmtServiceCallbackHandler()
	{
		// Unlike the sibling handlers, this assignment has no this. prefix. With no parameter to
		// shadow it, the effect is the same: the field holds null, its default.
		clientData = null;
	}
	
	/**
	 * Get the client data.
	 * 
	 * @return the client data
	 */
	public Object getClientData()
	{
		// This returns the stored reference unchanged. Every callback body below is empty, so an
		// operation such as removeDomains gets no handling of its result or its exception unless a
		// subclass overrides both methods.
		return clientData;
	}
	
	/**
	 * @param result
	 *            This result will be of the native type of the reposnse
	 */
	public void receiveResultgetDeviceDomainList(final DomainMgmtServiceStub.GetDeviceDomainListResponse result)
	{
	}
	
	/**
	 * @param e
	 *            the occurred Exception
	 */
	public void receiveErrorgetDeviceDomainList(final Exception e)
	{
	}
	
	/**
	 * @param result
	 *            This result will be of the native type of the reposnse
	 */
	public void receiveResultaddDomains(final DomainMgmtServiceStub.AddDomainsResponse result)
	{
	}
	
	/**
	 * @param e
	 *            the occurred Exception
	 */
	public void receiveErroraddDomains(final Exception e)
	{
	}
	
	/**
	 * @param result
	 *            This result will be of the native type of the reposnse
	 */
	public void receiveResultremoveDomainDevices(final DomainMgmtServiceStub.RemoveDomainDevicesResponse result)
	{
	}
	
	/**
	 * @param e
	 *            the occurred Exception
	 */
	public void receiveErrorremoveDomainDevices(final Exception e)
	{
	}
	
	/**
	 * @param result
	 *            This result will be of the native type of the reposnse
	 */
	public void receiveResultgetDomainDeviceList(final DomainMgmtServiceStub.GetDomainDeviceListResponse result)
	{
	}
	
	/**
	 * @param e
	 *            the occurred Exception
	 */
	public void receiveErrorgetDomainDeviceList(final Exception e)
	{
	}
	
	/**
	 * @param result
	 *            This result will be of the native type of the reposnse
	 */
	public void receiveResultmodifyDomainDevices(final DomainMgmtServiceStub.ModifyDomainDevicesResponse result)
	{
	}
	
	/**
	 * @param e
	 *            the occurred Exception
	 */
	public void receiveErrormodifyDomainDevices(final Exception e)
	{
	}
	
	/**
	 * @param result
	 *            This result will be of the native type of the reposnse
	 */
	public void receiveResultaddDomainDevices(final DomainMgmtServiceStub.AddDomainDevicesResponse result)
	{
	}
	
	/**
	 * @param e
	 *            the occurred Exception
	 */
	public void receiveErroraddDomainDevices(final Exception e)
	{
	}
	
	/**
	 * @param result
	 *            This result will be of the native type of the reposnse
	 */
	public void receiveResultgetDomainList(final DomainMgmtServiceStub.GetDomainListResponse result)
	{
	}
	
	/**
	 * @param e
	 *            the occurred Exception
	 */
	public void receiveErrorgetDomainList(final Exception e)
	{
	}
	
	/**
	 * @param result
	 *            This result will be of the native type of the reposnse
	 */
	public void receiveResultremoveDomains(final DomainMgmtServiceStub.RemoveDomainsResponse result)
	{
	}
	
	/**
	 * @param e
	 *            the occurred Exception
	 */
	public void receiveErrorremoveDomains(final Exception e)
	{
	}
	
	/**
	 * @param result
	 *            This result will be of the native type of the reposnse
	 */
	public void receiveResultmodifyDomains(final DomainMgmtServiceStub.ModifyDomainsResponse result)
	{
	}
	
	/**
	 * @param e
	 *            the occurred Exception
	 */
	public void receiveErrormodifyDomains(final Exception e)
	{
	}
}
