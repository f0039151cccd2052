package com.ericsson.workflow.device.verimatrix.omi;

/**
 *  AdminMgmtServiceCallbackHandler Callback class, Users can extend this class and implement
 *  their own receiveResult and receiveError methods.
 */
public abstract class AdminMgmtServiceCallbackHandler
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
	public AdminMgmtServiceCallbackHandler(Object clientData)
	{
		// The reference is stored exactly as given, with no copy and no null check. A caller may
		// pass null, and later changes to a mutable object show through getClientData. The field
		// is protected and not final, so a subclass may also replace it after construction.
		this.clientData = clientData;
	}
	
	/**
	* Default Constructor.
	 */
	public AdminMgmtServiceCallbackHandler()
	{
		// This assignment repeats the field's default of null. A handler built this way returns
		// null from getClientData until a subclass assigns the field.
		this.clientData = null;
	}

	/**
	* Get the client data.
	 * 
	* @return the client data
	 */
	public Object getClientData()
	{
		// This returns the stored reference itself, not a copy. None of the receiveResult or
		// receiveError methods in this class read it, so any use belongs to subclasses. The class
		// is abstract but declares no abstract method, and every callback body is empty. A
		// subclass must override each operation whose outcome matters. An unoverridden
		// receiveErrorsignOn, for example, discards its exception silently.
		return clientData;
	}
	
    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetUserEventList(AdminMgmtServiceStub.GetUserEventListResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetUserEventList(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetUserSecurity(AdminMgmtServiceStub.GetUserSecurityResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetUserSecurity(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultmodifyUserPassword(AdminMgmtServiceStub.ModifyUserPasswordResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrormodifyUserPassword(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultremoveUser(AdminMgmtServiceStub.RemoveUserResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorremoveUser(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultmodifyUser(AdminMgmtServiceStub.ModifyUserResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrormodifyUser(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultsignOn(AdminMgmtServiceStub.SignOnResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorsignOn(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetUserList(AdminMgmtServiceStub.GetUserListResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetUserList(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultsignOff(AdminMgmtServiceStub.SignOffResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorsignOff(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultmodifyPassword(AdminMgmtServiceStub.ModifyPasswordResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrormodifyPassword(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultmodifyUserSecurity(AdminMgmtServiceStub.ModifyUserSecurityResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrormodifyUserSecurity(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultgetUser(AdminMgmtServiceStub.GetUserResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErrorgetUser(Exception e)
    {
    }

    /**
     *   @param result This result will be of the native type of the reposnse
     */
    public void receiveResultaddUser(AdminMgmtServiceStub.AddUserResponse result)
    {
    }

    /**
     * @param e the occurred Exception
     */
    public void receiveErroraddUser(Exception e)
    {
    }
}
