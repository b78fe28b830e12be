/*
 * Authentication failure for a wrong password, passing only domain and user name upward.
 */
package PriroVan.bpm.baas.exceptions;

/**
 * Invalid Password Exception class
 */
public class InvalidPasswordException extends AuthenticationException 
{
	public InvalidPasswordException (String domain, String userName)
	{
		super (domain, userName);
	}
}
