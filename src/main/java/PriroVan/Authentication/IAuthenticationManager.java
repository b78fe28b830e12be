/*
 * Contract for a manager that produces a CCredential from a user name.
 */
package PriroVan.Authentication;

public interface IAuthenticationManager
{
	String AN_iNET = "prirovan.authentication";

	CCredential authenticate_IAuthenticationManager(String sUserName);
}
