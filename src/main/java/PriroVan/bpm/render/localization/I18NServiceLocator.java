/*
 * Resolves the localization service objects through JNDI behind a single shared instance that is
 * built when the class loads. The constructor takes its naming context from PriroVanContext, and
 * each public getter passes a numeric resource code to lookup(int). That method maps the code to a
 * JNDI name and delegates to lookup(String), which queries the context. Nothing is cached: every
 * getter call performs a fresh lookup and casts the result to the facade type it returns. Naming
 * failures reach callers as unchecked RuntimeExceptions.
 */
package PriroVan.bpm.render.localization;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.localization.DA.LocalizationManagerDA;
import PriroVan.bpm.render.localization.entities.AttributeLocalizatorFacade;
import PriroVan.bpm.render.localization.extendedResources.ExtendedLocalizatorFacade;
import PriroVan.bpm.render.localization.metadata.LocalizableMetadataFacade;
import PriroVan.bpm.render.localization.metadata.MetadataLocalizatorFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class I18NServiceLocator {	
	
	private static I18NServiceLocator me;
	
	static{
		// If the naming context cannot be obtained, wrapping the checked exception makes class
		// initialization fail. The first use then throws ExceptionInInitializerError, and later
		// uses get NoClassDefFoundError instead of a usable instance.
		try {
			me = new I18NServiceLocator();
		} catch (NamingException se) {
			throw new RuntimeException(se);
		}
	}
	
	public static I18NServiceLocator getInstance(){
		return me;
	}
	
	private InitialContext ic;
	
	/**
	 * These codes are final fields initialized with constants, which is what lets them serve as
	 * case labels in lookup(int). A new resource needs a new code, a JNDI name and a matching
	 * case, or lookup(int) rejects it.
	 */
	public final int EXTENDEDLOCALIZATORFACADE = 1;
	public final int LOCALIZATIONMANAGERDA = 2;
	public final int METADATALOCALIZATORFACADE = 3;
	public final int ENTITYLOCALIZATORFACADE = 4;
	public final int LOCALIZABLEMETADATAFACADE = 5;

	public final String EXTENDEDLOCALIZATORFACADE_JNDI = "java:comp/env/ejb/ExtendedLocalizatorFacade";
	public final String METADATALOCALIZATORFACADE_JNDI = "java:comp/env/ejb/MetadataLocalizatorFacade";
	public final String ENTITYLOCALIZATORFACADE_JNDI = "java:comp/env/ejb/AttributeLocalizatorFacade";
	public final String LOCALIZATIONMANAGERDA_JNDI = "java:comp/env/ejb/LocalizationManagerDA";
	public final String LOCALIZABLEMETADATAFACADE_JNDI = "java:comp/env/ejb/LocalizableMetadataFacade";
	
	private Logger log = LoggerFactory.getLogger(I18NServiceLocator.class);
	
	private I18NServiceLocator() throws NamingException {
		ic = PriroVanContext.getContext();
	} 
	
	/**
	 * Goes to the naming context on every call; the returned object is neither stored nor reused.
	 */
	private Object lookup(String jndiName) throws NamingException{
		log.logParameters("lookup", jndiName);
		Object ret = ic.lookup(jndiName); 
		log.logReturnValue("lookup", ret);
		return ret;
	}
		
	/**
	 * Any code other than the five constants throws a RuntimeException naming the code. A
	 * NamingException is rethrown as a RuntimeException that carries only its message text.
	 */
	private Object lookup(int resource){
		log.logParameters("lookup", resource);
		Object ret  = null;
		try {
			switch (resource) {
				case EXTENDEDLOCALIZATORFACADE:
					ret =  lookup(EXTENDEDLOCALIZATORFACADE_JNDI);
					break;
				case LOCALIZATIONMANAGERDA:
					ret =  lookup(LOCALIZATIONMANAGERDA_JNDI);
					break;
				case METADATALOCALIZATORFACADE:
					ret =  lookup(METADATALOCALIZATORFACADE_JNDI);
					break;
				case ENTITYLOCALIZATORFACADE:
					ret =  lookup(ENTITYLOCALIZATORFACADE_JNDI);
					break;
				case LOCALIZABLEMETADATAFACADE:
					ret =  lookup(LOCALIZABLEMETADATAFACADE_JNDI);
					break;
				default:
					throw new RuntimeException("The resource " + resource + " does not exists");
				}				
			} catch (NamingException e) {
				throw new RuntimeException(e.getMessage());	
			}
		log.logReturnValue("lookup", ret);
		return ret;
		}
	
	
	public AttributeLocalizatorFacade getAttributeLocalizatorFacade(){
		log.logParameters("getAttributeLocalizatorFacade");
		// The ENTITYLOCALIZATORFACADE code resolves to the AttributeLocalizatorFacade JNDI name.
		// The cast throws ClassCastException if the object bound there is of another type.
		AttributeLocalizatorFacade attributeLocalizatorFacade = (AttributeLocalizatorFacade) lookup(ENTITYLOCALIZATORFACADE);
		log.logReturnValue("getAttributeLocalizatorFacade", attributeLocalizatorFacade);
		return attributeLocalizatorFacade;
	}
	
	public LocalizationManagerDA getLocalizationManagerDA(){
		log.logParameters("getLocalizationManagerDA");
		LocalizationManagerDA localizationManagerDA = (LocalizationManagerDA) lookup(LOCALIZATIONMANAGERDA);
		log.logReturnValue("getLocalizationManagerDA", localizationManagerDA);
		return localizationManagerDA;
	}
	
	public ExtendedLocalizatorFacade getExtendedLocalizatorFacade(){
		log.logParameters("getMetadataLocalizatorFacade");
		ExtendedLocalizatorFacade extendedLocalizatorFacade = (ExtendedLocalizatorFacade) lookup(EXTENDEDLOCALIZATORFACADE);
		log.logReturnValue("getMetadataLocalizatorFacade", extendedLocalizatorFacade);		
		return extendedLocalizatorFacade;
	}
	
	public MetadataLocalizatorFacade getMetadataLocalizatorFacade(){
		log.logParameters("getMetadataLocalizatorFacade");		
		MetadataLocalizatorFacade metadataLocalizatorFacade = (MetadataLocalizatorFacade) lookup(METADATALOCALIZATORFACADE);
		log.logReturnValue("getMetadataLocalizatorFacade", metadataLocalizatorFacade);
		return metadataLocalizatorFacade;
	}
		
	public LocalizableMetadataFacade getLocailizableMetadataFacade(){
		log.logParameters("getLocailizableMetadataFacade");
		LocalizableMetadataFacade localizableMetadataFacade = (LocalizableMetadataFacade) lookup(LOCALIZABLEMETADATAFACADE);
		log.logReturnValue("getMetadataLocagetLocailizableMetadataFacadelizatorFacade", localizableMetadataFacade);
		return localizableMetadataFacade;
	}	
}
