package com.ericsson.workflow.device.verimatrix.omi;

/**
 *  ContentMgmtServiceCallbackHandler Callback class, Users can extend this class and implement
 *  their own receiveResult and receiveError methods.
 */
public abstract class ContentMgmtServiceCallbackHandler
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
	public ContentMgmtServiceCallbackHandler(Object clientData)
	{
		// The argument is stored without copying or checking, so null is allowed. A mutable object
		// passed here can still be changed by the caller before any callback reads it through
		// getClientData.
		this.clientData = clientData;
	}
	
	/**
	* Default Constructor.
	 */
	public ContentMgmtServiceCallbackHandler()
	{
		// This matches the field's default value of null. Subclasses using this constructor get
		// null from getClientData unless they set the protected field themselves.
		this.clientData = null;
	}

	/**
	* Get the client data.
	 * 
	* @return the client data
	 */
	public Object getClientData()
	{
		// This returns the same reference that was stored. The class is abstract although every
		// method has a body, and each callback body is empty. An unoverridden
		// receiveErroraddContent, for instance, discards the exception. Result and error methods
		// are separate, so overriding receiveResultaddContentToNetwork alone leaves failures of
		// that operation unhandled. Without @Override, a misspelled name compiles as a new method
		// that replaces nothing.
		return clientData;
	}
	
    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultremoveContentFromNetwork(ContentMgmtServiceStub.RemoveContentFromNetworkResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorremoveContentFromNetwork(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetNetworkContentTypeEncryptionStatus(ContentMgmtServiceStub.GetNetworkContentTypeEncryptionStatusResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetNetworkContentTypeEncryptionStatus(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetNetworkContentIdList(ContentMgmtServiceStub.GetNetworkContentIdListResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetNetworkContentIdList(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultremoveContent(ContentMgmtServiceStub.RemoveContentResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorremoveContent(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultaddContent(ContentMgmtServiceStub.AddContentResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErroraddContent(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultaddContentToNetwork(ContentMgmtServiceStub.AddContentToNetworkResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErroraddContentToNetwork(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetNetworkContentEncryptionStatus(ContentMgmtServiceStub.GetNetworkContentEncryptionStatusResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetNetworkContentEncryptionStatus(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultmodifyContentOnNetwork(ContentMgmtServiceStub.ModifyContentOnNetworkResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrormodifyContentOnNetwork(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultremoveEvents(ContentMgmtServiceStub.RemoveEventsResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorremoveEvents(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultaddEvents(ContentMgmtServiceStub.AddEventsResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErroraddEvents(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetContentOnNetwork(ContentMgmtServiceStub.GetContentOnNetworkResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetContentOnNetwork(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetContentList(ContentMgmtServiceStub.GetContentListResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetContentList(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetContentEvents(ContentMgmtServiceStub.GetContentEventsResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetContentEvents(Exception e)
    {
    }
}
