/*
 * Authenticates through standard JAAS. login builds a LoginContext for the "PriroVanRealm" entry
 * and gives it the domain-qualified user and the password through LoginCallbackHandler. On success
 * it records that qualified name as "Principal" in the operational cache under the AUTHENTICATION
 * prefix. logout ends the context kept from the last login and does nothing if login never created
 * one.
 */
package PriroVan.bpm.baas.authentication;

import PriroVan.Cache.PriroVanCache;
import PriroVan.Defs.CachePrefix;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.baas.exceptions.AuthenticationException;

import javax.security.auth.login.LoginContext;

/**
 * Implements <code>Authenticator</code> for OC4J.
 * 
 *
 */
public class AuthenticatorOC4J implements Authenticator {

    /**
     * Written by login and read by logout. It is assigned before login() runs, so it holds the
     * context of the latest attempt even when that attempt failed.
     */
    LoginContext loginContext;
    
	public AuthenticatorOC4J() {
		super();
	}

    public void login(String domain, String userName, String password) throws AuthenticationException {
        try {
            String user= domain + "\\" + userName;
        	LoginCallbackHandler callbacker = new LoginCallbackHandler(user, password);
            // The JAAS configuration entry name "PriroVanRealm" must exist in the server's login
            // configuration, or the LoginContext constructor throws.
            loginContext = new LoginContext("PriroVanRealm", callbacker);
            loginContext.login();
            // Reached only after login() returns without throwing, so a failed attempt never
            // writes the cache.
            PriroVanCache.getInstance().setOperationalCacheData(CachePrefix.AUTHENTICATION, "Principal", user);
        } catch(Exception ex) {
            throw new AuthenticationException(domain, userName, ex.getMessage());
        }
    }

    public void logout() {
        try {
            if(loginContext != null)
                loginContext.logout();
        } catch(Exception ex) {
            throw new PriroVanRuntimeException(ex);
        }
    }
}
