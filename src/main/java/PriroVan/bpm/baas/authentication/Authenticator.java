package PriroVan.bpm.baas.authentication;

import PriroVan.bpm.baas.exceptions.AuthenticationException;

/**
 * Defines authenticator contract
 *
 *
 */
public interface Authenticator {
    /**
     * Validates user credentials
     * 
     * @param domain User domain
     * @param userName User login
     * @param password  User password
     * @throws AuthenticationException
     */
	void login(String domain, String userName, String password) throws AuthenticationException;

	/**
	 * Closes user's current session logged by this authenticator
	 */
	void logout();
}
