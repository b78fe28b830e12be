/*
 * Singleton that resolves three facades by JNDI name through the context supplied by
 * PriroVanContext. The context is obtained once when the class loads. Each getter then performs a
 * fresh lookup and casts the result to the facade type.
 */
package PriroVan.Util;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.bpm.entitymanager.deploy.DeploymentFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Looks up utility EJB facades through JNDI.
 */
public class UtilServiceLocator {
    private InitialContext ic;
    
    public final String BAGENERATORTABLEFACADE_JNDI = "java:comp/env/ejb/BAGeneratorTableFacade";
    
    public final String BIZSEQUENCEVALUE_JNDI = "java:comp/env/ejb/BizSequenceValueFacade";
    
    public final String DEPLOYMENTFACADE_JNDI = "java:comp/env/ejb/DeploymentFacade";
    
    /**
     * Created eagerly in the static initializer, so a NamingException from the constructor
     * surfaces as an ExceptionInInitializerError the first time the class is used.
     */
    private static UtilServiceLocator me = new UtilServiceLocator();
    
    /**
     *
     * @return UtilServiceLocator
     */
    public static UtilServiceLocator getInstance() {
        return me;
    }
    
    private UtilServiceLocator() {
        try {
            ic = PriroVanContext.getContext();
        } catch (NamingException ne) {
            throw new RuntimeException(ne);
        }
    }
    
    /**
     *
     * @param jndiName String
     * @return Object
     */
    private Object lookup(String jndiName) {
        // Nothing is cached: every call goes to the naming context, and a NamingException is
        // rethrown unchecked.
        try {
            return ic.lookup(jndiName);
        } catch (NamingException ex) {
            throw new RuntimeException(ex);
        }
    }
    
    /**
     *
     * @return BAGeneratorTableFacade
     */
    public BAGeneratorTableFacade getGeneratorTableFacade() {
        // A bound object of another type fails here with ClassCastException.
        return (BAGeneratorTableFacade)lookup(BAGENERATORTABLEFACADE_JNDI);
    }
    
    /**
     *
     * @return BizSequenceValueFacade
     */
    public BizSequenceValueFacade getSequenceValueFacade() {
        return (BizSequenceValueFacade)lookup(BIZSEQUENCEVALUE_JNDI);
    }
    
    /**
     *
     * @return DeploymentFacade
     */
    public DeploymentFacade getDeploymentFacade() {
        return (DeploymentFacade)lookup(DEPLOYMENTFACADE_JNDI);
    }
}
