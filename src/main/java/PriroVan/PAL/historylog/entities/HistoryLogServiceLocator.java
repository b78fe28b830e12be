package PriroVan.PAL.historylog.entities;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.Util.PriroVanRuntimeException;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class HistoryLogServiceLocator {
    /** Manejador unico del Singleton.*/
    private static HistoryLogServiceLocator instance;

    /** Contexto de Jndi.*/
    private InitialContext ic;
    
    private enum COMPONENT {
        BASCOPELOG_FACADE
    }
    
    private static String BASCOPELOG_FACADE_JNDI = "java:comp/env/ejb/BAScopeLogFacade";
    
    /**
     * getInstance.
     * Metodo para obetener el acceso al Singleton de clase.
     * @return HistoryLogServiceLocator objeto singleton
     */
    public static HistoryLogServiceLocator getInstance() {
        // Lazy initialization with no synchronization, so concurrent first calls can create more
        // than one instance.
        if (instance == null) {
            instance = new HistoryLogServiceLocator();
        }
        return instance;
    }

    /**
     * Constructor privado
     * Obtiene el contexto para hacer la busqueda de los objetos.
     */
    private HistoryLogServiceLocator() {
        try {
            // A naming failure is rethrown unchecked, so getInstance fails without caching an
            // instance and is retried on the next call.
            ic = PriroVanContext.getContext();
        } catch (NamingException ne) {
            throw new RuntimeException(ne);
        }
    }
         
    /**
     * lookup
     * @param jndi
     * @return Object referencia al objeto que se desea encontrar.
     * @throws javax.naming.NamingException
     */
    private Object lookup(String jndi) throws NamingException {
        return ic.lookup(jndi);
    }
    
    /**
     * lookup
     * @param comp
     * @return Object referencia al objeto que se desea encontrar.
     * @throws PriroVanRuntimeException
     */
    private Object lookup(COMPONENT comp) {
        try
        {
            Object o = null;
            // Every component maps to a fixed JNDI name; a new enum value needs its own case, or
            // it falls to the default and fails at runtime.
            switch(comp) {
            case BASCOPELOG_FACADE:
                o = lookup(BASCOPELOG_FACADE_JNDI);
                break;
            default:
                throw new RuntimeException("The resource " + comp + " does not exists");
            }
            return o;
        }
        catch (NamingException ex)
        {
            throw new PriroVanRuntimeException(ex);
        }
    }
    
    public BAScopeLogFacade getBAScopeLogFacade() {
        // A new JNDI lookup happens on every call; the result is not cached.
        return (BAScopeLogFacade) lookup(COMPONENT.BASCOPELOG_FACADE);
    }
}
