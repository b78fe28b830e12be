/*
 * Authentication failure for a rejected user, passing domain, user and a cause text upward.
 */
package PriroVan.bpm.baas.exceptions;

/**
 * Invalid User Exception class
 */
public class InvalidPriroVanUserException extends AuthenticationException 
{
	public InvalidPriroVanUserException (String domain, String user, String cause)
	{
		super (domain, user, cause);
	}
}
