package PriroVan.bpm.contentmanagement;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.bpm.contentmanager.ECMMetadataFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Locate the {@code EJB} components related to the Content Manager.
 * Provides access the content manager facade {@link PriroVan.bpm.contentmanagement.ContentManagerFacade}
 * and the ECM Metadata facade {@link PriroVan.bpm.contentmanager.ECMMetadataFacade}
 * <p>
 * This class is using Singleton pattern, the "getInstance" method always
 * retrieve the same instance.
 */
public class ContentManagerServiceLocator {

    /**
     * JNDI name of Content Manager Facade.
     */
    private static final String CONTENTMANAGER_JNDI = "java:comp/env/ejb/ContentManagerFacade";

    /**
     * JNDI name of ECM Metadata Facade.
     */
    private static final String ECMMETADATAFACADE_JNDI = "java:comp/env/ejb/ECMMetadataFacade";

    /**
     * Prirovan context for initial JNDI.
     */
    private InitialContext ic;

    /**
     * This class singleton, defines unique object as a static attribute.
     */
    private static ContentManagerServiceLocator me = new ContentManagerServiceLocator();

    /**
     * Retrieve the unique ECM Service exposed in this class.
     * 
     * @return Singleton ECM service object.
     */
    public static ContentManagerServiceLocator getInstance() {
        // The instance is created eagerly during class initialisation, so a JNDI failure there
        // surfaces as an initialisation error on first use of the class.
        return me;
    }

    /**
     * Base constructor, creates the JNDI context in order to retrieve the external ECM EJB component.
     */
    private ContentManagerServiceLocator() {
        try {
            // NamingException is wrapped unchecked because the constructor runs from the static
            // initializer.
            ic = PriroVanContext.getContext();
        } catch (NamingException ne) {
            throw new RuntimeException(ne);
        }
    }

    /**
     * Retrieve an EJB object from the initial JNDI context.
     * 
     * @param jndiName EJB Object JNDI name.
     * @return The queried object.
     * @throws RuntimeException If the lookup fails.
     */
    private Object lookup(String jndiName) {
        try {
            // A new lookup is done on every call; results are not cached by this locator.
            return ic.lookup(jndiName);
        } catch (NamingException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns the {@link ContentManagerFacade} {@code EJB} component.
     * 
     * @return Content Manager Facade  
     */
    public ContentManagerFacade getContentManagerFacade() {
        return (ContentManagerFacade) lookup(CONTENTMANAGER_JNDI);
    }

    /**
     * Returns the {@link ECMMetadataFacade} {@code EJB} component.
     * 
     * @return ECM Metadata Facade
     */
    public ECMMetadataFacade getECMMetadataFacade() {
        return (ECMMetadataFacade) lookup(ECMMETADATAFACADE_JNDI);
    }
}
