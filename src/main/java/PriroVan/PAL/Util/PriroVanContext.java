/*
 * JNDI InitialContext subclass reachable only through its factories: getContext() creates one
 * shared instance on the first call and returns it afterward, while getContext(environment) builds
 * a fresh, uncached context on every call.
 */
package PriroVan.PAL.Util;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class PriroVanContext extends InitialContext {

    private static PriroVanContext instance;

    public static PriroVanContext getContext() throws NamingException {
        if (instance == null) {
            instance = new PriroVanContext();
        }
        return instance;
    }

    public static PriroVanContext getContext(Hashtable<?, ?> environment) throws NamingException {
        return new PriroVanContext(environment);
    }

    private PriroVanContext(Hashtable<?, ?> environment) throws NamingException {
        super(environment);
    }

    private PriroVanContext() throws NamingException {
        super();
    }
}
