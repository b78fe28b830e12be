package PriroVan.bpm.baas.authentication;

/**
 * Obtains authenticators instances
 * 
 */
public class AuthenticatorFactory {
    /**
     * Factory method for getting custom authenticators. No authenticator is
     * configured, so this always returns <code>null</code>.
     * 
     * @return  <code>Authenticator</code>
     */
    public static Authenticator getAuthenticator() {
        // Kept as a local so a concrete authenticator can be assigned here later; callers must
        // handle a null result.
        Authenticator authenticator = null;

        return authenticator;
    }
}
