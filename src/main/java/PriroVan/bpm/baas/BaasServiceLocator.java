/*
 * Gives callers one shared point for obtaining EJB facades and the database DataSource by name
 * lookup. The single instance is built in the static block and takes its naming context from
 * PriroVanContext once. Every public getter passes an int code to lookup(int), whose switch maps
 * the code to a JNDI name and hands it to lookup(String), which queries that shared context.
 * Nothing is cached, so each getter call performs a new lookup and casts the result to the
 * getter's return type. Naming failures and unknown codes both surface as unchecked
 * RuntimeExceptions.
 */
package PriroVan.bpm.baas;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.baas.entities.AuthOptionFacade;
import PriroVan.bpm.baas.entities.AuthorizationObjectTypeFacade;
import PriroVan.bpm.baas.entities.LDAPConfFacade;
import PriroVan.bpm.baas.entities.UserAuthFacade;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.baas.ldap.LDAPFacadeLocal;
import PriroVan.bpm.configuration.entities.EnvironmentParameterValueFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class BaasServiceLocator {
	/**
	 * Naming context shared by every lookup; it is set once in the constructor and never replaced.
	 */
	private InitialContext ic;
	/**
	 * Resource codes used as case labels in lookup(int); they must stay final, with constant
	 * initializers and distinct values, or the switch no longer compiles.
	 */
	public final int USERLOADER = 1;
	public final int USERAUTH = 2;
	public final int WFUSERFACADE = 3;
	public final int ENVIRONMENTPARAMETERVALUE = 4;
	public final int AUTHOPTION = 5;
	public final int DBCONNECTION = 6;
	public final int AUTHENTICATIONFACADE = 7;

	public final String USERLOADER_JNDI = "java:comp/env/ejb/UserLoader";
	public final String USERAUTH_JNDI = "java:comp/env/ejb/UserAuthFacade";
	public final String WFUSERFACADE_JNDI = "java:comp/env/ejb/WFUserFacade";
	/**
	 * Being private, this code is reachable only through getAuthorizationFacade.
	 */
	private final int AUTHORIZATIONFACADE = 8;
	private final String AUTHORIZATIONFACADE_JNDI = "java:comp/env/ejb/AuthorizationFacade";
	public final String AUTHENTICATIONFACADE_JNDI = "java:comp/env/ejb/AuthenticationFacadeLocal";
	public final String AUTHOPTION_JNDI = "java:comp/env/ejb/AuthOptionFacade";
	public final String ENVIRONMENTPARAMETERVALUE_JNDI = "java:comp/env/ejb/EnvironmentParameterValueFacade";
	/**
	 * Looked up exactly as given, without the java:comp/env prefix the EJB names carry; it is the
	 * same name UserLoaderBean declares for its DataSource resource.
	 */
	public final String DBCONNECTION_JNDI  = "PriroVanJava";
	public final int BAUSERGROUPFACADE = 9;
	public final String BAUSERGROUPFACADE_JNDI = "java:comp/env/ejb/BAUserGroupFacade";
	public final int AUTHORIZATIONOBJECTTYPEFACADE = 10;
	private final String AUTHORIZATIONOBJECTTYPEFACADE_JNDI = "java:comp/env/ejb/AuthorizationObjectTypeFacade";
	public final int BAAUTHCONFGROUPFACADE = 11;
	private final String BAAUTHCONFGROUPFACADE_JNDI = "java:comp/env/ejb/BAAuthConfigurationGroupFacade";
	public final int BAAUTHCONFROLEFACADE = 12;
	private final String BAAUTHCONFROLEFACADE_JNDI = "java:comp/env/ejb/BAAuthConfigurationRoleFacade";
	public final int LDAPCONFFACADE = 13;
	private final String LDAPCONFFACADE_JNDI = "java:comp/env/ejb/LDAPConfFacade";
	public final int LDAPFACADE = 14;
	private final String LDAPFACADE_JNDI = "java:comp/env/ejb/LDAPFacadeLocal";

	static {
		try {
			// If the context cannot be obtained, class initialization fails, so the class cannot
			// be used at all rather than handing out a null instance.
			me = new BaasServiceLocator();
		} catch (NamingException se) {
			throw new RuntimeException(se);
		}
	}

	private BaasServiceLocator() throws NamingException {
		ic = PriroVanContext.getContext();
		
	}

	/**
	 * Returns the instance created at class load; no lazy creation or locking is needed because
	 * class initialization runs only once.
	 */
	public static BaasServiceLocator getInstance() {
		return me;
	}

	/**
	 * Logs the name and the returned object around a plain lookup; a NamingException passes
	 * straight through to lookup(int).
	 */
	private Object lookup(String jndiName) throws NamingException {
		log.logParameters("lookup", new Object[] { jndiName });

		Object ret = ic.lookup(jndiName);

		log.logReturnValue("lookup", ret);
		return ret;
	}

	/**
	 * Translates a resource code into its JNDI name; for example, getLDAPFacade passes 14, which
	 * selects LDAPFACADE_JNDI.
	 */
	private Object lookup(int resource) {
		log.logParameters("lookup", new Object[] { resource });
		Object ret = null;
		try {
			switch (resource) {
			case USERLOADER:
				ret = lookup(USERLOADER_JNDI);
				break;
			case USERAUTH:
				ret = lookup(USERAUTH_JNDI);
				break;
			case WFUSERFACADE:
				ret = lookup(WFUSERFACADE_JNDI);
				break;
			case ENVIRONMENTPARAMETERVALUE:
				ret = lookup(ENVIRONMENTPARAMETERVALUE_JNDI);
				break;
			case AUTHOPTION:
				ret = lookup(AUTHOPTION_JNDI);
				break;
			case DBCONNECTION:
				ret = lookup(DBCONNECTION_JNDI);
				break;
			case AUTHENTICATIONFACADE:
				ret = lookup(AUTHENTICATIONFACADE_JNDI);
				break;	
			case AUTHORIZATIONFACADE:
				ret = lookup(AUTHORIZATIONFACADE_JNDI);
				break;
			case BAUSERGROUPFACADE:
				ret = lookup(BAUSERGROUPFACADE_JNDI);
				break;	
			case AUTHORIZATIONOBJECTTYPEFACADE:
				ret = lookup(AUTHORIZATIONOBJECTTYPEFACADE_JNDI);
				break;
			case BAAUTHCONFGROUPFACADE:
				ret = lookup(BAAUTHCONFGROUPFACADE_JNDI);
				break;
			case BAAUTHCONFROLEFACADE:
				ret = lookup(BAAUTHCONFROLEFACADE_JNDI);
				break;	
			case LDAPCONFFACADE:
				ret = lookup(LDAPCONFFACADE_JNDI);
				break;	
			case LDAPFACADE:
				ret = lookup(LDAPFACADE_JNDI);
				break;	
			default:
				// Any code without a case, such as 0 or 15, ends here.
				throw new RuntimeException("The resource " + resource
						+ " does not exists");
			}
		} catch (NamingException e) {
			// Checked naming errors become unchecked ones built from the message text, so the
			// getters need no throws clause.
			throw new RuntimeException(e.getMessage());
		}
		log.logReturnValue("lookup", ret);
		return ret;
	}

	public UserLoader getUserLoader() {
		log.logParameters("getUserLoader");

		// The cast throws ClassCastException if the bound object does not implement the expected
		// type; the same holds for every getter below.
		UserLoader userLoader = (UserLoader) lookup(USERLOADER);

		log.logReturnValue("getUserLoader", userLoader);
		return userLoader;
	}

	public UserAuthFacade getUserAuthFacade() {
		log.logParameters("getUserAuthFacade");

		UserAuthFacade userAuthFacade = (UserAuthFacade) lookup(USERAUTH);

		log.logReturnValue("getUserAuthFacade", userAuthFacade);
		return userAuthFacade;
	}

	public WFUserFacade getWFUserFacade() {
		log.logParameters("getWFUserFacade");

		WFUserFacade wfUserFacade = (WFUserFacade) lookup(WFUSERFACADE);

		log.logReturnValue("getWFUserFacade", wfUserFacade);
		return wfUserFacade;
	}
	
	public AuthorizationFacade getAuthorizationFacade() {
		log.logParameters("getAuthorizationFacade");

		AuthorizationFacade authFacade = (AuthorizationFacade) lookup(AUTHORIZATIONFACADE);

		log.logReturnValue("getAuthorizationFacade", authFacade);
		return authFacade;
	}
	
	public EnvironmentParameterValueFacade getEnvironmentParameterValueFacade() {
		log.logParameters("getEnvironmentParameterValueFacade");

		EnvironmentParameterValueFacade envParameterValueFacade = (EnvironmentParameterValueFacade) lookup(ENVIRONMENTPARAMETERVALUE);

		log.logReturnValue("getEnvironmentParameterValueFacade", envParameterValueFacade);
		return envParameterValueFacade;
	}

	public AuthOptionFacade getAuthOptionFacade() {
		log.logParameters("getAuthOptionFacade");

		AuthOptionFacade authOptionFacade = (AuthOptionFacade) lookup(AUTHOPTION);

		log.logReturnValue("getAuthOptionFacade", authOptionFacade);
		return authOptionFacade;
	}
	
	/**
	 * This getter and getAuthenticationFacadeLocal log nothing themselves; lookup(int) still logs
	 * the code and the result.
	 */
	public DataSource getDataSource() {
		DataSource prirovanJava = (DataSource) lookup(DBCONNECTION);
		return prirovanJava;
	}

	public AuthenticationFacadeLocal getAuthenticationFacadeLocal() {
		 return (AuthenticationFacadeLocal)this.lookup(AUTHENTICATIONFACADE);
	}
	
	public BAUserGroupFacade getBAUserGroupFacade(){
		log.logParameters("getBAUserGroupFacade");

		BAUserGroupFacade userGroupFacade = (BAUserGroupFacade) lookup(BAUSERGROUPFACADE);

		log.logReturnValue("getBAUserGroupFacade", userGroupFacade);
		return userGroupFacade;
	}

	public AuthorizationObjectTypeFacade getAuthorizationObjectTypeFacade() {
		log.logParameters("getAuthorizationObjectTypeFacade");

		AuthorizationObjectTypeFacade facade = (AuthorizationObjectTypeFacade) lookup(AUTHORIZATIONOBJECTTYPEFACADE);

		log.logReturnValue("getAuthorizationObjectTypeFacade", facade);
		return facade;
	}
	
	public BAAuthConfigurationGroupFacade getBAAuthConfGroupFacade() {
		log.logParameters("getBAAuthConfGroupFacade");

		BAAuthConfigurationGroupFacade authConfGroupFacade = (BAAuthConfigurationGroupFacade) lookup(BAAUTHCONFGROUPFACADE);

		log.logReturnValue("getBAAuthConfGroupFacade", authConfGroupFacade);
		return authConfGroupFacade;
	}

	public BAAuthConfigurationRoleFacade getBAAuthConfRoleFacade() {
		log.logParameters("getBAAuthConfRoleFacade");

		BAAuthConfigurationRoleFacade authConfRoleFacade = (BAAuthConfigurationRoleFacade) lookup(BAAUTHCONFROLEFACADE);

		log.logReturnValue("getBAAuthConfRoleFacade", authConfRoleFacade);
		return authConfRoleFacade;
	}
	
	public LDAPConfFacade getLDAPConfFacade() {
		log.logParameters("getLDAPConfFacade");

		LDAPConfFacade ldapConfFacade = (LDAPConfFacade) lookup(LDAPCONFFACADE);

		log.logReturnValue("getLDAPConfFacade", ldapConfFacade);
		return ldapConfFacade;
	}

	public LDAPFacadeLocal getLDAPFacade() {
		log.logParameters("getLDAPFacade");

		LDAPFacadeLocal ldapFacade = (LDAPFacadeLocal) lookup(LDAPFACADE);

		log.logReturnValue("getLDAPFacade", ldapFacade);
		return ldapFacade;
	}
	
	/**
	 * Instance field, initialized before the constructor body runs, so it is already set when
	 * getInstance first hands out the object.
	 */
	private Logger log = LoggerFactory.getLogger(BaasServiceLocator.class);
	/**
	 * Declared without an initializer, so the assignment in the static block above stays in place;
	 * writing "= null" here would run after that block and clear the instance.
	 */
	private static BaasServiceLocator me;
}
