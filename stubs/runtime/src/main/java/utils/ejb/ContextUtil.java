// Replacement for the converter helper utils.ejb.ContextUtil: the members this application calls.
package utils.ejb;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/** Gives the JNDI initial context of the running container. */
public final class ContextUtil {
    private ContextUtil() {
    }

    public static InitialContext getInstance() {
        try {
            return new InitialContext();
        } catch (NamingException e) {
            throw new IllegalStateException("Cannot create the JNDI initial context: " + e.getMessage(), e);
        }
    }
}
