package PriroVan.bpm.soa;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.SOA.EntityManagerSOAFacade;
import PriroVan.bpm.soa.metadata.entities.BAInterfaceInstanceFacade;
import PriroVan.bpm.soa.wfe.WorkflowDAFacade;
import PriroVan.bpm.soa.wfe.WorkflowManagerFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Singleton that looks up the session beans of the SOA layer in the component environment
 * (java:comp/env/ejb/...), with a new lookup on every call.
 */
public class SOAServiceLocator {

    private static final String ENTITYMANAGERSOAFACADE_JNDI = "java:comp/env/ejb/EntityManagerSOAFacade";
    private static final String BAINTERFACEINSTANCEFACADE_JNDI = "java:comp/env/ejb/BAInterfaceInstanceFacade";
    private static final String WORKFLOWMANAGERFACADE_JNDI = "java:comp/env/ejb/WorkflowManagerFacade";
    private static final String WORKFLOWDAFACADE_JNDI = "java:comp/env/ejb/WorkflowDAFacade";

    private static SOAServiceLocator me;

    /**
     * Shared by every caller through the single instance.
     */
    private final InitialContext ic;

    static {
        try {
            me = new SOAServiceLocator();
        } catch (NamingException ex) {
            throw new RuntimeException(ex);
        }
    }

    private SOAServiceLocator() throws NamingException {
        ic = PriroVanContext.getContext();
    }

    public static SOAServiceLocator getInstance() {
        return me;
    }

    /**
     * A NamingException becomes unchecked, keeping its message and cause, so the getters need not
     * declare it. The cast in each getter fails if the name is bound to another type.
     */
    private Object lookup(String jndiName) {
        try {
            return ic.lookup(jndiName);
        } catch (NamingException ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }

    public EntityManagerSOAFacade getEntityManagerSOAFacade() {
        return (EntityManagerSOAFacade) lookup(ENTITYMANAGERSOAFACADE_JNDI);
    }

    public BAInterfaceInstanceFacade getBAInterfaceInstanceFacade() {
        return (BAInterfaceInstanceFacade) lookup(BAINTERFACEINSTANCEFACADE_JNDI);
    }

    public WorkflowManagerFacade getWorkflowManagerFacade() {
        return (WorkflowManagerFacade) lookup(WORKFLOWMANAGERFACADE_JNDI);
    }

    /** The workflow query bean (WorkflowDAFacade) that the SOA work item operations use. */
    public WorkflowDAFacade getSOAWorkItemFacade() {
        return (WorkflowDAFacade) lookup(WORKFLOWDAFACADE_JNDI);
    }
}
