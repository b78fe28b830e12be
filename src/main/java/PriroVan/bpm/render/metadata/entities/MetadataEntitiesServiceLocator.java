/*
 * Hands out local EJB facades by resolving fixed java:comp/env names through one shared
 * InitialContext. A static initializer builds the only instance and getInstance returns it. Each
 * typed getter maps an int code to a JNDI name and casts the object it looks up. Nothing is
 * cached, so each getter call performs a new JNDI lookup.
 */
package PriroVan.bpm.render.metadata.entities;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.WFES.DA.entities.ApplicationFacade;
import PriroVan.WFES.DA.entities.BADefinitionFacade;
import PriroVan.bpm.rules.entities.BizRuleFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class MetadataEntitiesServiceLocator {

	/**
	 * The context comes from PriroVanContext when the single instance is built in the static block.
	 */
	private InitialContext ic = PriroVanContext.getContext();
	/**
	 * Assigned once in the static block before any caller can reach getInstance, so it is set
	 * whenever the class has loaded successfully.
	 */
	private static MetadataEntitiesServiceLocator me;

	static {
		try {
			me = new MetadataEntitiesServiceLocator();
		} catch (NamingException se) {
			// An exception here aborts class initialization, so the first use of the class fails
			// with ExceptionInInitializerError and later uses fail with NoClassDefFoundError.
			throw new RuntimeException(se);
		}
		// EJB homes and Beans are looked up on demand.
	}

	/**
	 * Field initializers such as ic run as part of this constructor, so a failure while obtaining
	 * the context surfaces from here.
	 */
	private MetadataEntitiesServiceLocator() throws NamingException {
	}

	public static MetadataEntitiesServiceLocator getInstance() {
		return me;
	}

	private Object lookup(String jndiName) throws NamingException {
		// Names under java:comp/env resolve in the environment of the calling component, so each
		// facade name must be declared as an EJB reference there.
		return ic.lookup(jndiName);
	}
	
	/**
	 * Each int code pairs with the JNDI name declared beside it. Adding a facade needs a new pair,
	 * a case in lookup(int) and a typed getter.
	 */
	private final static int DBCOLUMNMETADATAFACADE = 1;
	private final static String DBCOLUMNMETADATAFACADE_JNDI = "java:comp/env/ejb/DBColumnMetadataFacade";
	private final static int ENTITYFACADE = 2;
	private final static String ENTITYFACADE_JNDI = "java:comp/env/ejb/EntityFacade";
	private final static int FORMFACADE = 3;
	private final static String FORMFACADE_JNDI = "java:comp/env/ejb/FormFacade";
	private final static int RENDERFACADE = 4;
	private final static String RENDERFACADE_JNDI = "java:comp/env/ejb/RenderFacade";
	private final static int USERCACHE = 5;
	private final static String USERCACHE_JNDI = "java:comp/env/ejb/UserCacheFacade";
	private final static int QUERYFORMFACADE = 6;
	private final static String QUERYFORMFACADE_JNDI = "java:comp/env/ejb/QueryFormFacade";
	private final static int SOAMETADATAFACADE = 7;
	private final static String SOAMETADATAFACADE_JNDI = "java:comp/env/ejb/SOAMetadataFacade";
	private final static int ATTRIBFACADE = 8;
	private final static String ATTRIBFACADE_JNDI = "java:comp/env/ejb/AttribFacade";
	private final static int APPLICATION_FACADE = 9;
	private final static String APPLICATION_FACADE_JNDI = "java:comp/env/ejb/ApplicationFacade";
	private final static int BIZRULE_FACADE = 10;
	private final static String BIZRULE_FACADE_JNDI = "java:comp/env/ejb/BizRuleFacade";
	private final static int FACT_FACADE = 11;
	private final static String FACT_FACADE_JNDI = "java:comp/env/ejb/FactFacade";
	private final static int BADEFINITION_FACADE = 12;
	private final static String BADEFINITION_JNDI = "java:comp/env/ejb/BADefinitionFacade";

	/**
	 * For example, code 3 selects java:comp/env/ejb/FormFacade, and a code without a case raises a
	 * RuntimeException that names the code.
	 */
	private Object lookup(int resource) {
		try {
			switch (resource) {
			case DBCOLUMNMETADATAFACADE:
				return lookup(DBCOLUMNMETADATAFACADE_JNDI);
			case ENTITYFACADE:
				return lookup(ENTITYFACADE_JNDI);
			case FORMFACADE:
				return lookup(FORMFACADE_JNDI);
			case RENDERFACADE:
				return lookup(RENDERFACADE_JNDI);
			case USERCACHE:
				return lookup(USERCACHE_JNDI);
			case QUERYFORMFACADE:
				return lookup(QUERYFORMFACADE_JNDI);
			case SOAMETADATAFACADE:
				return lookup(SOAMETADATAFACADE_JNDI);
			case ATTRIBFACADE:
				return lookup(ATTRIBFACADE_JNDI);
			case APPLICATION_FACADE:
				return lookup(APPLICATION_FACADE_JNDI);
			case BIZRULE_FACADE:
				return lookup(BIZRULE_FACADE_JNDI);
			case FACT_FACADE:
				return lookup(FACT_FACADE_JNDI);
			case BADEFINITION_FACADE:
				return lookup(BADEFINITION_JNDI);				
			default:
				throw new RuntimeException("The resource " + resource + " does not exists");
			}
		} catch (NamingException e) {
			// The new RuntimeException carries only the message text of the NamingException, not
			// the exception itself as its cause.
			throw new RuntimeException(e.getMessage());
		}

	}

	public FormFacade getFormFacade() {
		// The cast throws ClassCastException if the object bound under that name does not
		// implement FormFacade, and every other getter follows the same pattern.
		return (FormFacade) lookup(FORMFACADE);
	}
	
	public DBColumnMetadataFacade getDBColumnMetadataFacade() {
		return (DBColumnMetadataFacade) lookup(DBCOLUMNMETADATAFACADE);
	}
	
	public UserCacheFacade getUserCacheFacade() {
		return (UserCacheFacade) lookup(USERCACHE);
	}
	
	public RenderFacade getRenderFacade() {
		return (RenderFacade) lookup(RENDERFACADE);
	}

	public EntityFacade getEntityFacade() {
		return (EntityFacade) lookup(ENTITYFACADE);
	}

	public QueryFormFacade getQueryFormFacade() {
		return (QueryFormFacade) lookup(QUERYFORMFACADE);
	}

	public SOAMetadataFacade getSOAMetadataFacade() {
		return (SOAMetadataFacade) lookup(SOAMETADATAFACADE);
	}

	public AttribFacade getAttribFacade() {
		return (AttribFacade) lookup(ATTRIBFACADE);
	}
	
	public ApplicationFacade getApplicationFacade() {
		return (ApplicationFacade) lookup(APPLICATION_FACADE);
	}
	
	public BADefinitionFacade getBaDefinitionFacade() {
		return (BADefinitionFacade) lookup(BADEFINITION_FACADE);
	}
	
	public BizRuleFacade getBizRuleFacade() {
		return (BizRuleFacade) lookup(BIZRULE_FACADE);
	}
	
	public FactFacade getFactFacade() {
		return (FactFacade) lookup(FACT_FACADE);
	}
}
