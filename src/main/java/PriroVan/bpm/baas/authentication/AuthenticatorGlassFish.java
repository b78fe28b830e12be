/*
 * Authenticates users against the GlassFish realm "PriroVanRealm" through ProgrammaticLogin,
 * passing the user name qualified by domain.
 */
package PriroVan.bpm.baas.authentication;

import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.baas.exceptions.AuthenticationException;

import com.sun.appserv.security.ProgrammaticLogin;

/**
 * Implements <code>Authenticator</code> for Glassfish
 *
 * 
 */
public class AuthenticatorGlassFish implements Authenticator {
    /**
     * Replaced on every login call, so logout acts on the instance from the most recent login.
     */
    ProgrammaticLogin programmaticLogin = new ProgrammaticLogin();

    public void login(String domain, String userName, String password) throws AuthenticationException {
        try {
            programmaticLogin = new ProgrammaticLogin();
            programmaticLogin.login(domain + "\\" + userName, password, "PriroVanRealm", true);
        } catch(Exception ex) {
            throw new AuthenticationException(domain, userName, ex.getMessage());
        }
    }

    public void logout() {
        try {
            programmaticLogin.logout(true);
        } catch(Exception ex) {
            throw new PriroVanRuntimeException(ex);
        }
    }

}
