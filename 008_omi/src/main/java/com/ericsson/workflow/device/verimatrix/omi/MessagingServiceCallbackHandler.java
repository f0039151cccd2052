package com.ericsson.workflow.device.verimatrix.omi;

/**
 *  MessagingServiceCallbackHandler Callback class, Users can extend this class and implement
 *  their own receiveResult and receiveError methods.
 */
public abstract class MessagingServiceCallbackHandler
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
	public MessagingServiceCallbackHandler(final Object clientData)
	{
		// The reference is stored as given, with no copy and no null check. A caller can pass
		// null, and the protected, non-final field may be reassigned by subclasses later.
		this.clientData = clientData;
	}
	
	/**
	* Default Constructor.
	 */
	public MessagingServiceCallbackHandler()
	{
		// This only makes the default null explicit. Code reading getClientData on such a handler
		// must allow for null.
		this.clientData = null;
	}

	/**
	* Get the client data.
	 * 
	* @return the client data
	 */
	public Object getClientData()
	{
		// This returns the stored reference unchanged. The empty callback bodies mean an operation
		// such as generateOSM or deleteOSM ignores both its result and its exception unless a
		// subclass overrides that method. Without @Override, a misspelled override compiles as a
		// new method and the empty default remains.
		return clientData;
	}
	
    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultdiagnoseOSM(final MessagingServiceStub.DiagnoseOSMResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrordiagnoseOSM(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultpreloadMessage(final MessagingServiceStub.PreloadMessageResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorpreloadMessage(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgenerateOSM(final MessagingServiceStub.GenerateOSMResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgenerateOSM(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgenerateDeviceCommand(final MessagingServiceStub.GenerateDeviceCommandResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgenerateDeviceCommand(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultremovePreloadedMessage(final MessagingServiceStub.RemovePreloadedMessageResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorremovePreloadedMessage(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgeneratePreloadedPackageOSM(final MessagingServiceStub.GeneratePreloadedPackageOSMResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgeneratePreloadedPackageOSM(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgeneratePreloadedOSM(final MessagingServiceStub.GeneratePreloadedOSMResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgeneratePreloadedOSM(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgeneratePackageOSM(final MessagingServiceStub.GeneratePackageOSMResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgeneratePackageOSM(final Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultdeleteOSM(final MessagingServiceStub.DeleteOSMResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrordeleteOSM(final Exception e)
    {
    }
}
