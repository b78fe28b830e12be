package PriroVan.bpm.render.admin;

import PriroVan.PAL.Util.PriroVanContext;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Singleton for obtain resources for the administration api.
 * 
 */
public class AdminServiceLocator
{
    /**
     * Identifier of the userAdministration resource.
     */
    private static final int USER_ADMINISTRATION = 1;

    /**
     * Locator of the userAdministration resource.
     */
    private static final String USER_ADMINISTRATION_JNDI = "java:comp/env/ejb/UserAdministration";

    /**
     * Unique instance of this class.
     */
    private static AdminServiceLocator me;

    /**
     * Context used by this locator.
     */
    private InitialContext ic = PriroVanContext.getContext();

    /**
     * Constructor.
     * 
     * @throws NamingException
     */
    private AdminServiceLocator() throws NamingException {
    }

    /**
     * Get the unique instace of service locator.
     * 
     * @return Instance of the service locator.
     */
    public static AdminServiceLocator getInstance() {
        // Never null once the class has loaded, because the static block below builds the instance
        // or fails class loading.
        return me;
    }

    /**
     * Looks up a resource by its JNDI name.
     * 
     * @param jndiName
     * @return Resource obtained.
     * @throws NamingException
     */
    private Object lookup(final String jndiName) throws NamingException {
        return ic.lookup(jndiName);
    }

    /**
     * Get one expecifico resource.
     * 
     * @param resource
     * @return Resource obtained.
     */
    private Object lookup(final int resource) {
        // Maps a numeric resource id to its JNDI name; only USER_ADMINISTRATION is known.
        Object o;
        try {
            switch (resource) {
                case USER_ADMINISTRATION:
                    o = lookup(USER_ADMINISTRATION_JNDI);
                    break;
                default:
                    // Unknown ids fail fast rather than returning null to the caller's cast.
                    throw new RuntimeException("The resource " + resource + " does not exists");
            }
            return o;
        } catch (NamingException e) {
            // Only the message is kept, so the cause's stack trace is dropped here.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Get the instance of the EJB: User Administration.
     * 
     * @return Instance of the bean UserAdministration.
     */
    public UserAdministration getUserAdministration() {
        // The cast fails with ClassCastException if the bound object does not implement
        // UserAdministration.
        return (UserAdministration) lookup(USER_ADMINISTRATION);
    }

    static {
        try {
            // Built eagerly so getInstance needs no locking; a failure surfaces as an
            // initialization error of this class.
            me = new AdminServiceLocator();
        } catch (NamingException se) {
            // There is something drastically wrong.
            throw new RuntimeException(se);
        }
    }
}
