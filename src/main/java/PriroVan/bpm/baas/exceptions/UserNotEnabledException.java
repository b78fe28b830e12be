package PriroVan.bpm.baas.exceptions;

/**
 * Not Enabled User Exception class
 */
public class UserNotEnabledException extends AuthenticationException 
{
	/**
	 * Carries the domain and user name of the disabled account.
	 */
	public UserNotEnabledException (String domain, String userName)
	{
		super (domain, userName);
	}
}
