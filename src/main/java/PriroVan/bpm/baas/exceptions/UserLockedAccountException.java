package PriroVan.bpm.baas.exceptions;

/**
 * Locked account user exception class
 */
public class UserLockedAccountException extends AuthenticationException 
{
	/** Attribute to detect if this account is locked by this event */
	private boolean byThisEvent = false;
	
	/**
	 * byThisEvent tells whether this login attempt is what locked the account, or whether it was
	 * already locked.
	 */
	public UserLockedAccountException (String domain, String userName, boolean byThisEvent)
	{
		super (domain, userName);
		this.byThisEvent = byThisEvent;
	}

	public boolean isByThisEvent() 
	{
		return byThisEvent;
	}

	public void setByThisEvent(boolean byThisEvent) 
	{
		this.byThisEvent = byThisEvent;
	}
}
