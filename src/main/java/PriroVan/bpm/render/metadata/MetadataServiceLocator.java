/*
 * Gives one shared instance that looks up three beans by name in the naming context taken from
 * PriroVanContext. Each public getter passes a private int id to lookup(int), which maps it
 * through a switch to a java:comp/env name and returns the object found; the getter then casts it
 * to the bean interface. A lookup runs on every getter call, so no bean reference is kept between
 * calls.
 */
package PriroVan.bpm.render.metadata;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.bpm.render.entities.ModelFormCreatorDA;
import PriroVan.bpm.render.model.queries.QueryAdminFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Class to provide a central point to access the bean instances of the metadata service.
 */
public class MetadataServiceLocator {
    /**
     * The name context of the current application.
     */
    private InitialContext ic;

    private MetadataServiceLocator() throws NamingException {
    	this.ic = PriroVanContext.getContext();
    }

    private static MetadataServiceLocator me;

    static {
        try {
            me = new MetadataServiceLocator();
        } catch (NamingException se) {
            throw new RuntimeException(se);
        }
    }

    public static MetadataServiceLocator getInstance() {
        return me;
    }

    private Object lookup(String jndiName) throws NamingException {
        return ic.lookup(jndiName);
    }

    private Object lookup(int resource) {
        try {
            switch (resource) {
            case MetadataServiceLocator.MODELFORMCREATORDA:
                return lookup(MetadataServiceLocator.MODELFORMCREATORDA_JNDI);
            case MetadataServiceLocator.METADATASERVICE:
                return lookup(MetadataServiceLocator.METADATASERVICE_JNDI);
            case MetadataServiceLocator.QUERYADMINFACADE:
                return lookup(MetadataServiceLocator.QUERYADMINFACADE_JNDI);
            // From the getters only the three ids declared below reach this switch; any other
            // value throws.
            default:
                throw new RuntimeException("The resource " + resource + " does not exists");
            }
        } catch (NamingException e) {
            // Naming failures from any getter surface as an unchecked RuntimeException that
            // carries the NamingException message.
            throw new RuntimeException(e.getMessage());
        }
    }

    /*
     * Identifiers for local beans.
     */
    private static final int MODELFORMCREATORDA = 1;
    private static final String MODELFORMCREATORDA_JNDI = "java:comp/env/ejb/ModelFormCreatorDA";

    private static final int METADATASERVICE = 2;
    private static final String METADATASERVICE_JNDI = "java:comp/env/ejb/MetadataService";

    private static final int QUERYADMINFACADE = 3;
    private static final String QUERYADMINFACADE_JNDI = "java:comp/env/ejb/QueryAdminFacade";

    public ModelFormCreatorDA getModelFormCreatorDA() {
        return (ModelFormCreatorDA) lookup(MetadataServiceLocator.MODELFORMCREATORDA);
    }

    public MetadataService getMetadataService() {
        return (MetadataService) lookup(MetadataServiceLocator.METADATASERVICE);
    }
    
    public QueryAdminFacade getQueryAdminFacade() {
        return (QueryAdminFacade) lookup(MetadataServiceLocator.QUERYADMINFACADE);
    }

}
