package PriroVan.bpm.baas.exceptions;

/**
 * Expired account user exception class
 */
public class UserExpiredAccountException extends AuthenticationException
{
	/** Attribute to detect if this account is expired by this event */
	private boolean byThisEvent = false;
	
	/**
	 * byThisEvent tells whether this login attempt is what expired the account, or whether it was
	 * already expired.
	 */
	public UserExpiredAccountException (String domain, String userName, boolean byThisEvent)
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
