/*
 * Single shared locator that looks up persistence beans by JNDI name, using a naming context
 * obtained once at construction. Each getter performs a fresh lookup on every call and casts the
 * result to the expected interface. Any NamingException becomes a RuntimeException.
 */
package PriroVan.bpm.entitymanager.persistence;

import PriroVan.PAL.Util.PriroVanContext;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Persistence access facade. Easy entry point to obtain stateless beans.
 * 
 */
public class PersistenceServiceLocator
{

    private final String PERSISTENCE_MANAGER_JNDI = "java:comp/env/ejb/BaseEntityManager";
    private final String PERSISTENCE_MANAGER_FACADE_JNDI = "java:comp/env/ejb/PersistenceManagerFacade";
    private final String VIRTUALENTITY_FACADE_JNDI = "java:comp/env/ejb/VirtualEntityManagerFacade";
    
    /**
     * Obtained once in the constructor and reused for all lookups.
     */
    private InitialContext ic;
    /**
     * Created eagerly when the class loads, so a failure to obtain the naming context surfaces as
     * an initialization error of this class.
     */
    private static PersistenceServiceLocator me = new PersistenceServiceLocator();

    /**
     * Singleton PersistenceServiceLocator getter.
     * 
     * @return PersistenceServiceLocator
     */
    public static PersistenceServiceLocator getInstance()
    {
        return me;

    }
    /**
     * Constructor 
     */
    public PersistenceServiceLocator()
    {
        try
        {
            ic = PriroVanContext.getContext();
        } 
        catch (NamingException ne)
        {
            throw new RuntimeException(ne);
        }
    }


    /**
     * Lookups are not cached; a missing name throws a RuntimeException wrapping the
     * NamingException, and a bound object of the wrong type fails at the caller's cast.
     */
    private Object lookup(String jndiName)
    {
        try
        {
            return ic.lookup(jndiName);
        } catch (NamingException ne)
        {
            throw new RuntimeException(ne);
        }
    }


    /**
     * Get the PersistenceManager instance to access persistence API.
     * 
     * @return PersistenceManager
     */
    public BaseEntityManager getPersistenceManager()
    {
        return (BaseEntityManager) lookup(PERSISTENCE_MANAGER_JNDI);
    }

    /**
     * Get the Persistence Manager Facade instance to access persistence API.
     * 
     * @return PersistenceManagerFacade
     */
    public PersistenceManagerFacade getPersistenceManagerFacade()
    {
        return (PersistenceManagerFacade) lookup(PERSISTENCE_MANAGER_FACADE_JNDI);
    }
    
    public VirtualEntityManagerFacade getVirtualFacade () {
        return (VirtualEntityManagerFacade) lookup(VIRTUALENTITY_FACADE_JNDI);
    }
}
