/*
 * Checks logins against an LDAP directory and copies directory users into Prirovan user records.
 * Both paths first load the configuration into the ldapConfiguration field, which is kept for
 * later calls. They then bind as the admin user into the shared context field, run a paged search
 * and close the context. Login finds the user's DN, binds again with the user's own password, and
 * also requires an enabled Prirovan user with that name. Synchronization reads the mapped
 * attributes of every object-class match and passes them in chunks, through the container proxy,
 * to persistPrirovanUsers, which creates or edits each user by setting properties through
 * reflection.
 */
package PriroVan.bpm.baas.ldap;

import PriroVan.Defs.EAuthenticationType;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.Util.ParseUtils;
import PriroVan.Util.PasswordEncrypter;
import PriroVan.bpm.baas.AuthenticationFacadeLocal;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.baas.entities.LDAPConf;
import PriroVan.bpm.baas.entities.LDAPConfFacade;
import PriroVan.bpm.baas.entities.WFUser;
import PriroVan.bpm.baas.entities.WFUserFacade;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;
import PriroVan.bpm.configuration.DBConfigurable;
import PriroVan.bpm.entitymanager.deploy.DeploymentFacade;
import PriroVan.bpm.entitymanager.deploy.ServerType;
import PriroVan.bpm.license.LicenseManager;
import PriroVan.bpm.license.LicenseUtility;

import java.beans.Introspector;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.PagedResultsControl;
import javax.naming.ldap.PagedResultsResponseControl;

/**
 * Stateless bean whose ldapConfiguration and context fields stay on the instance between calls, so
 * a configuration loaded once is reused by later calls on the same instance.
 */
@Stateless(mappedName="LDAPFacadeBean")
@EJBs({@EJB(name = "ejb/LDAPConfFacade", beanInterface=LDAPConfFacade.class),
    @EJB(name = "ejb/WFUserFacade", beanInterface=WFUserFacade.class),
    @EJB(name = "ejb/LicenseManager", beanInterface=LicenseManager.class),
    @EJB(name = "ejb/AuthenticationFacadeLocal", beanInterface=AuthenticationFacadeLocal.class),
    @EJB(name = "ejb/ConfigurationManager", beanInterface=ConfigurationManager.class),
    @EJB(name = "ejb/DeploymentFacade", beanInterface=DeploymentFacade.class),
    @EJB(name = "ejb/BAGeneratorTableFacade", beanInterface=BAGeneratorTableFacade.class)
})

public class LDAPFacadeBean implements LDAPFacadeLocal, LDAPFacadeRemote {
	
	// Self-reference through the container, so persistPrirovanUsers runs with its REQUIRES_NEW
	// transaction. A direct this-call would skip that transaction.
	@EJB
	private LDAPFacadeLocal ldapfacade;

	// Directory context used by openConnection, searchLdap and closeConnection;
	// authenticationConnection overwrites it with the user-bound context, which it closes itself.
	private LdapContext context;
	
	// Filled on first use by loadLDAPConfiguration and reused afterwards; set back to null when
	// loading throws, so the next call loads again.
	private LDAPConfiguration ldapConfiguration;

	private static final Logger log = LoggerFactory.getLogger(LDAPFacadeBean.class);

	// Returns true only when the domain matches the configured one, a search finds the user, a
	// bind with that DN and password succeeds, and a Prirovan user with this name exists and is
	// enabled.
	@Override
	public boolean authenticateUser(String userName, String domain, String password) {
		log.debug("ldapAuthentication for userName = " + userName);
        boolean success = true;
        // first we need to load the configuration...
        loadLDAPConfiguration();
        // please, open the connecction using the admin credentials...
        openConnection();
        // ok, we want to search for people WITHOUT CONTEXT here...
        String dn = null;
        List<LDAPEntry> list = null;
        // Any other domain leaves list null, so no search runs and success becomes false; a null
        // configured domain never matches here.
        if (domain.equalsIgnoreCase(ldapConfiguration.getDomain())) {
        	// No attributes are requested, because only the entry's full DN is used.
        	list = searchLdap(buildLDAPFilter(userName), new String[0]);
        }
        if (list != null && !list.isEmpty()) {
            // When several entries match, the first one returned by the search is used.
            dn = list.get(0).getFullName();
        } else {
            success = false;
        }
        // ok, lets close the connection
        closeConnection();
        if (success) {
            // now we want to try to authenticate into ldap path using the user credentials!
            success = authenticationConnection(dn, password);
            // if the user exists and validation is OK we need to check if the user is enabled
            WFUserFacade facade = BaasServiceLocator.getInstance().getWFUserFacade();
            // Looked up by the login name as passed in, not by any value read from the directory
            // entry.
            WFUser prirovanUser = facade.findByUserName(userName);
            if (prirovanUser != null) {
                // An LDAP bind succeeds only if a matching Prirovan user exists and is enabled.
                if (!prirovanUser.getEnabled()) {
                    success = false;
                }
            } else {
                // if the user dont exists, dont authenticate.
                success = false;
            }
        }
        return success;
	}

	// Any exception in the run is caught and only logged, so callers never see a failure. The
	// finally block closes the context even if openConnection was never reached, and its message
	// allows for a null configuration because a failed load resets it.
	@Override
	public void synchronizePrirovanUsers() {
		log.logParameters("synchronizePrirovanUsers");
        try {
        	final Format formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            log.info("[synchronizePrirovanUsers - BEGIN_TIME: "+formatter.format(new Date()));
            loadLDAPConfiguration();

        	CLDAPLogger.setLDAPLogInfo("[synchronizePrirovanUsers - BEGIN_TIME: Starting synchronized with " + ldapConfiguration.getLdapPath());
            // With synchronization disabled no connection is opened, and only the begin and end
            // messages are written.
            if (this.ldapConfiguration.isEnabledSynch()) {
                openConnection();
                ArrayList<String> ldapAttribs = new ArrayList<String>();
                // Only the mapped LDAP attribute names are requested; default-value attributes
                // need nothing from the directory.
                ldapAttribs.addAll(ldapConfiguration.mappingAttribs.values());
                // The user-name attribute must always be fetched, because persistPrirovanUsers keys
                // users by it.
                if (!ldapAttribs.contains(ldapConfiguration.getUserNameProperty()))
                	ldapAttribs.add(ldapConfiguration.getUserNameProperty());
                
                // Every entry that matches the object-class filter is held in memory before any of
                // them is persisted.
                List<LDAPEntry> ldapUsersFull = searchLdap(buildObjectClassFilter(), ldapAttribs.toArray(new String[0]));
                CLDAPLogger.setLDAPLogInfoIdent("Users in LDAP: "+ ldapUsersFull.size(), 1);
                
                //Do pagination for inserting in BD 
                List<LDAPEntry> ldapUsers = new ArrayList<LDAPEntry>();
                int numPages =  1;
                int pageLenght = 1000;
                // Chunks are 1000 entries, except the last one, which takes the remainder. For
                // 2500 entries numPages is 2, giving chunks 0 to 1000 and 1000 to 2500 (1500
                // entries). For 999 entries, or for 0, there is one chunk with the whole list, and
                // an empty list is still passed on.
                if(ldapUsersFull.size() > pageLenght){
                	numPages = ldapUsersFull.size() / pageLenght;
                }
                int fromIndex = 0; 
                int toIndex = 0;
                while (numPages > 0) {
                	fromIndex = toIndex;
                    toIndex = fromIndex+pageLenght;
                    // The final chunk always runs to the end of the full list, so the remainder of
                    // the division is not lost.
                    if(numPages == 1){
                    	toIndex = ldapUsersFull.size();
                    }
                	ldapUsers.addAll(ldapUsersFull.subList(fromIndex, toIndex));
                	// Called through the container proxy so that each chunk commits in its own new
                	// transaction. A failure in a later chunk leaves earlier chunks saved, and the
                	// exception leaves the loop for the catch below.
                	ldapfacade.persistPrirovanUsers(ldapConfiguration, ldapUsers);                	
                	// The same list object is reused as the next chunk, so it is emptied after
                	// each call.
                	ldapUsers.clear();
                	numPages--;
                }
                               
            }
            log.info("[synchronizePrirovanUsers - END_TIME: "+formatter.format(new Date()));
            CLDAPLogger.setLDAPLogInfo("[synchronizePrirovanUsers - END_TIME: "+formatter.format(new Date()));
        } catch (Exception ex) {
            log.error("[synchronizePrirovanUsers - ERROR: "+ex.getMessage());
            CLDAPLogger.setLDAPLogError("Error Message: " + ex.getMessage());
            CLDAPLogger.setLDAPLogError("Error StackTrace: "+Arrays.toString(ex.getStackTrace()));
        }finally {
            closeConnection();
            CLDAPLogger.setLDAPLogInfo("Ending synchronize with " + (ldapConfiguration != null ? ldapConfiguration.getLdapPath() : null));

        }
	}

	// For each entry, finds the Prirovan user by the configured user-name attribute or builds a
	// new one. It fills the user's properties from the mapped LDAP values and then the default
	// values, and then creates or edits it. A null fullName throws, which rolls back this chunk's
	// transaction.
	@Override
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRES_NEW)	
    public void persistPrirovanUsers(LDAPConfiguration config, List<LDAPEntry> ldapUsers) {
		WFUserFacade facade = BaasServiceLocator.getInstance().getWFUserFacade();
    	// Reused across entries without being cleared; each entry puts every mapping and default
    	// key again, so no value carries over from the previous entry.
    	HashMap<String, String>  wfUserAttribs = new HashMap<String, String>();
    	int cont = 1;
        for (LDAPEntry entry : ldapUsers) {
        	boolean isNewUser = false;        	
        	String userName = entry.getAttribute(config.getUserNameProperty());
        	CLDAPLogger.setLDAPLogInfoIdent("User "+userName+" will be created in PriroVan", 1);
        	// An entry without the user-name attribute has a null name and is handled as a new
        	// user.
        	WFUser prirovanUser = userName !=null ? facade.findByUserName(userName):null;
        	if(prirovanUser == null){
        		isNewUser = true;
                prirovanUser = new WFUser();                 
                
                //special consideration for key generator in oracle
                ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
    			DBConfigurable dataBaseProperties = configurationManager
    			.getDataBaseProperties();
    			// On Oracle the id comes from the key generator before create; on other servers it
    			// is not set here.
    			if(dataBaseProperties.getServerType().equals(ServerType.ORACLE)){
    				int idUser = BAKeyGenerator.getKey("WFUSER");
    				prirovanUser.setIdUser(idUser);
    			}
                // A null or empty configured domain falls back to the literal value "domain".
                String domain = config.getDomain()!=null && !config.getDomain().isEmpty() ?config.getDomain():"domain";
                prirovanUser.setDomain(domain);
                prirovanUser.setUserName(userName);
                // The full name starts as the user name; a fullName mapping or default can replace
                // it below.
                prirovanUser.setFullName(userName);
                
                LicenseUtility licUtil = new LicenseUtility();
                // New users are enabled only while the license reports unused users; at zero or
                // below they are created disabled. Existing users keep their current enabled flag.
                int unused = licUtil.getUnusedUsers();
                if(unused<=0){
                	prirovanUser.setEnabled(false);
                	CLDAPLogger.setLDAPLogInfoIdent("set enabled = false for licensing",2);
                }else{
                	prirovanUser.setEnabled(true);
                }
        	}else{
        		CLDAPLogger.setLDAPLogInfoIdent("User "+userName+" will be updated in PriroVan", 1);
        	}
        	CLDAPLogger.setLDAPLogInfoIdent("Property: " + "domain" + " - Value: " + prirovanUser.getDomain(), 2);
            // Mapped values go in first; when the directory entry lacks the attribute, the key
            // gets null.
            for (String prirovanAttrib : config.getMappingAttribs().keySet()) {
                wfUserAttribs.put(prirovanAttrib, entry.getAttribute(config.getMappingAttribs().get(prirovanAttrib)));
                CLDAPLogger.setLDAPLogInfoIdent("Property: " + prirovanAttrib + " - value: " + entry.getAttribute(config.getMappingAttribs().get(prirovanAttrib)), 2);
            }
            // Default values are put after mapped ones, so for a key present in both maps the
            // default wins.
            for (String prirovanAttrib : config.getDefaultValueAttribs().keySet()) {
                wfUserAttribs.put(prirovanAttrib, config.getDefaultValueAttribs().get(prirovanAttrib));
                CLDAPLogger.setLDAPLogInfoIdent("Property: " + prirovanAttrib + " - value: " + config.getDefaultValueAttribs().get(prirovanAttrib), 2);
            }           

        	// Applies each map key that matches a WFUser setter name, parsing the string into the
        	// setter's parameter type.
        	this.synchronizeWFUserAttributes(prirovanUser, wfUserAttribs);
        	// A null fullName can come from a fullName mapping whose LDAP attribute is missing, or
        	// from a null user name on a new user.
        	if(prirovanUser.getFullName() == null){
        		CLDAPLogger.setLDAPLogError("Cannot add user if the fullName property is null or empty, User Name: "+ prirovanUser.getUserName());
        		throw new RuntimeException("Cannot add user if the fullName property is null or empty, User Name: "+ prirovanUser.getUserName());        		
        	}
        	
        	if(isNewUser){
        		// addDefaultOrg is called with the id the user holds after create, so create must
        		// come first.
        		facade.create(prirovanUser);        	
        		//Add default organization 
                facade.addDefaultOrg(prirovanUser.getIdUser());        		
        		CLDAPLogger.setLDAPLogInfoIdent("User "+prirovanUser.getUserName()+" was created in PriroVan", 1);
        	}else{        		
        		facade.edit(prirovanUser);        		
        		CLDAPLogger.setLDAPLogInfoIdent("User "+prirovanUser.getUserName()+" was updated in PriroVan", 1);
        	}
        	cont++;        	
        }
    }
	
    // Checks the credentials by opening a context bound as dn with the password and closing it at
    // once; any naming failure, including a rejected bind, gives false.
    private boolean authenticationConnection(String dn, String pass) {
        // an empty password would make the simple bind anonymous and always succeed
        if (pass == null || pass.isEmpty()) {
            return false;
        }
        Hashtable<String, String> environment = getEnvironmentEntries(dn, pass);
        boolean conex;
		try {
			// Replaces the shared context field; closeConnection on the admin context has already
			// run before this call.
			context = new InitialLdapContext(environment, null);
			conex = true;
			context.close();
		} catch (NamingException e) {
			conex = false;
		}
        return conex;
    }
    
    // Builds a simple-bind environment for the configured ldapPath with the given principal and
    // password.
    private Hashtable<String, String> getEnvironmentEntries(String userDN, String password) {
        log.debug("Creating LDAP environment " + ldapConfiguration.getLdapPath());
        Hashtable<String, String> environment = new Hashtable<String, String>(11);
        environment.put(Context.SECURITY_PRINCIPAL, userDN);
        environment.put(Context.SECURITY_CREDENTIALS, password);
        environment.put(Context.INITIAL_CONTEXT_FACTORY, LDAPConfiguration.initialContextFactory);
        environment.put(Context.PROVIDER_URL, ldapConfiguration.getLdapPath());
        environment.put(Context.SECURITY_AUTHENTICATION, "simple");
        return environment;
    }
    
    // Binds as the configured admin user. A failure is logged and rethrown unchecked: it leaves
    // authenticateUser, and synchronizePrirovanUsers catches it.
    private void openConnection() {
        log.debug("Openning Connection to LDAP Server " + ldapConfiguration.getLdapPath());
        CLDAPLogger.setLDAPLogInfo("Openning Connection to LDAP Server " + ldapConfiguration.getLdapPath());

        Hashtable<String, String> environment = getEnvironmentEntries(this.ldapConfiguration.getAdminUser(), this.ldapConfiguration.getAdminPassword());
		try {
			context = new InitialLdapContext(environment, null);
			log.debug("Connection opened to LDAP Server " + ldapConfiguration.getLdapPath());
			CLDAPLogger.setLDAPLogInfo("Connection opened to LDAP Server " + ldapConfiguration.getLdapPath());
	
		} catch (NamingException e) {
			log.error(e.getMessage(), e);
			CLDAPLogger.setLDAPLogError("Unable to get information from LDAP: " + e.getMessage());
			throw new RuntimeException("Unable to get information from LDAP: " + e.getMessage());
		}
    }
    
    // Close errors are only logged and never thrown, so the finally block in
    // synchronizePrirovanUsers always completes.
    private void closeConnection() {
        try {
        	CLDAPLogger.setLDAPLogInfo("Connection close to LDAP Server ");

            if (context != null)
                context.close();
        } catch (NamingException e) {
            log.error(e.getMessage(), e);
            CLDAPLogger.setLDAPLogError("Unable to get information from LDAP: " + e.getMessage());

        }
    }
    
    /**
     * Search ldap entries.
     *
     * @param filter
     * @param returningAttributes
     * @return the matching ldap entries
     */
    private List<LDAPEntry> searchLdap(String filter, String[] returningAttributes) {
        log.debug("searchLdap with filter=" + filter + ", returningAttributes=" + returningAttributes);
        // A null filter or null attribute array is rejected, but an empty array is accepted and
        // adds no attributes to the entries.
        if (filter == null || returningAttributes == null) {
            throw new SecurityException("Error en los parametros de entrada");
        }
        LinkedList<LDAPEntry> linkedList = new LinkedList<LDAPEntry>();
		try {
			// Activate paged results
			int pageSize =  1000;
			// Requests pages of 1000 entries; after each page the cookie from the server's
			// paged-results response is sent back, and the loop repeats while that cookie is not
			// null.
			byte[] cookie = null;
			context.setRequestControls(new Control[]{
			new PagedResultsControl(pageSize, false) });
			do {
				SearchControls ctls = new SearchControls();
				ctls.setReturningObjFlag(true);
				ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
				ctls.setReturningAttributes(returningAttributes);
				// Searches the whole subtree under the base named in ldapPath, since the name
				// relative to the context is empty.
				NamingEnumeration answer = context.search("", filter, ctls);
				while (answer != null && answer.hasMore()) {
				    SearchResult searchResult = (SearchResult) answer.next();
				    Attributes attributes = searchResult.getAttributes();
				    LDAPEntry entry = new LDAPEntry();
				    entry.setFullName(searchResult.getNameInNamespace());
				    
				    // Each requested attribute gets a key in the entry, holding null when the
				    // result lacks it.
				    for (int i = 0; i < returningAttributes.length; i++) {
				        String param = returningAttributes[i];
				        entry.addAttribute(param, getLDAPAttributeValue(attributes, param));
				    }
				    linkedList.add(entry);
				}
				// Examine the paged results control response
				Control[] controls = context.getResponseControls();
				if (controls != null) {
					for (int i = 0; i < controls.length; i++) {
						if (controls[i] instanceof PagedResultsResponseControl) {
							PagedResultsResponseControl prrc =
							 (PagedResultsResponseControl)controls[i];
					    cookie = prrc.getCookie();
					    } 
					}
				} 
				
				// Re-activate paged results
				context.setRequestControls(new Control[]{
				new PagedResultsControl(pageSize, cookie, true) });
			} while (cookie != null);
		} catch (IOException ioe){
			// Search failures are logged and not thrown; the method returns the entries collected
			// before the failure, possibly none.
			CLDAPLogger.setLDAPLogError("Error get users - Message error: " +ioe.getMessage());
			java.util.logging.Logger.getLogger(LDAPFacadeBean.class.getName()).log(Level.SEVERE, null, ioe);
		} catch (NamingException ne) {
			CLDAPLogger.setLDAPLogError("Error get users - Message error: " +ne.getMessage());
			java.util.logging.Logger.getLogger(LDAPFacadeBean.class.getName()).log(Level.SEVERE, null, ne);
		}
        
        return linkedList;
    }

    // Returns the attribute's first value cast to String, or null when the attribute is absent or
    // reading it raises NamingException; a NullPointerException while reading becomes
    // SecurityException.
    private String getLDAPAttributeValue(Attributes attributes, String parameter) {
        String value = null;
        Attribute attr = attributes.get(parameter);
        if (attr != null) {
            try {
                value = (String) attr.get();
            } catch (NullPointerException npe) {
                throw new SecurityException("The LDAP Attribute '" + attr.toString() + "' has not value.");
            } catch (NamingException e) {
                log.error(e.getMessage(), e);
            }
        }
        return value;
    }
    
    // Loads once per instance. If the AuthenticationType option is Windows or LDAP, it reads every
    // LDAPConf row: type 1 rows become connection settings, type 2 attribute mappings, type 3
    // default values, and other types are ignored. Any other authentication type gives a
    // configuration with enabled false and no connection data.
    private LDAPConfiguration loadLDAPConfiguration() {
    	if (this.ldapConfiguration == null) {
    		this.ldapConfiguration = new LDAPConfiguration();
    		try {
    		AuthenticationFacadeLocal authFacade = BaasServiceLocator.getInstance().getAuthenticationFacadeLocal();
    		int authType = Integer.parseInt(authFacade.getAuthenticationDBOption("AuthenticationType"));
    		if (authType == EAuthenticationType.Windows.value__ || authType == EAuthenticationType.LDAPAuthentication.value__) {
    			ldapConfiguration.setEnabled(true);
    			LDAPConfFacade ldapConfFacade = BaasServiceLocator.getInstance().getLDAPConfFacade();
    			List<LDAPConf> configuration = ldapConfFacade.findAll();
    			HashMap<String, String> conectionData = new HashMap<String, String>();
    			for (LDAPConf entry : configuration) {
    				switch (entry.getLDAPConfType()) {
    				case 1:
    					conectionData.put(entry.getLDAPConfKey(), entry.getLDAPConfValue());
    					break;
    				case 2:
    					ldapConfiguration.addMappingAttrib(entry.getLDAPConfKey(), entry.getLDAPConfValue());
    					break;
    				case 3:
    					ldapConfiguration.addDefaultValueAttrib(entry.getLDAPConfKey(), entry.getLDAPConfValue());
    					break;
    				}
    			}  
    			PasswordEncrypter passwordEncripter = new PasswordEncrypter();
    			// The admin password is stored encrypted in the table and is decrypted here before
    			// use.
    			String password = passwordEncripter.decrypt(conectionData.get("adPwd"));
    			ldapConfiguration.setAdminPassword(password);
    			ldapConfiguration.setAdminUser(conectionData.get("adUser"));
    			ldapConfiguration.setDomain(conectionData.get("domain"));
    			// The enabled and synchHour rows are required: a missing enabled row throws
    			// NullPointerException, and a missing or non-numeric synchHour throws
    			// NumberFormatException.
    			ldapConfiguration.setEnabledSynch(conectionData.get("enabled").equalsIgnoreCase("true"));
    			ldapConfiguration.setLdapPath(conectionData.get("ldapPath"));
    			ldapConfiguration.setUserNameProperty(conectionData.get("userNameProperty"));
    			ldapConfiguration.setUserObjectClass(conectionData.get("userObjectClass"));
    			ldapConfiguration.setSynchronizationHour(Integer.parseInt(conectionData.get("synchHour")));
    		} else {
    			ldapConfiguration.setEnabled(false);
    		}
    		} catch (RuntimeException e) {
    			// A failed load is discarded so that a half-filled configuration is never kept,
    			// and the next call tries again.
    			this.ldapConfiguration = null;
    			throw e;
    		}
    	}
        return this.ldapConfiguration;
    }
    
    // Combines the object-class filter with an equality test on the user-name property. For
    // objectClass=user, property sAMAccountName and name a*b, the result is
    // (&(objectClass=user)(sAMAccountName=a\2ab)). An empty object class gives an empty filter.
    private String buildLDAPFilter(String userName) {
        String objectClass = ldapConfiguration.getUserObjectClass();
        StringBuilder newFilter = new StringBuilder();
        if (objectClass != null && objectClass.length() > 0){
        	
        	// strip the "f:" prefix
        	if (objectClass.toLowerCase().startsWith("f:")) {
        		objectClass = objectClass.substring(2);
        	}
            // a filter containing & is reused without its closing parenthesis
            if (objectClass.indexOf("&") > -1) {
                newFilter.append(objectClass.substring(0, objectClass.length() - 1));
            } else {
                newFilter.append("(&");
                if (!objectClass.startsWith("(")) {
                    newFilter.append("(");
                    newFilter.append(objectClass);
                    newFilter.append(")");
                } else {
                    newFilter.append(objectClass);
                }
            }

            newFilter.append("(");
            newFilter.append(ldapConfiguration.getUserNameProperty());
            newFilter.append("=");
            // The typed name is escaped, so characters such as * or ( match literally instead of
            // widening the search.
            newFilter.append(escapeLDAPFilterValue(userName));
            newFilter.append("))");
        }
        return newFilter.toString();
    }

    // Object-class filter as the login path reads it: "f:" prefix stripped, bare name wrapped.
    private String buildObjectClassFilter() {
        String objectClass = ldapConfiguration.getUserObjectClass();
        if (objectClass != null && objectClass.toLowerCase().startsWith("f:")) {
            objectClass = objectClass.substring(2);
        }
        // objectClass=person becomes (objectClass=person), and an already parenthesized filter is
        // returned unchanged.
        if (objectClass != null && objectClass.length() > 0 && !objectClass.startsWith("(")) {
            objectClass = "(" + objectClass + ")";
        }
        return objectClass;
    }

    // escapes the special characters of an LDAP filter value
    private String escapeLDAPFilterValue(String value) {
        // A null value passes through unchanged.
        if (value == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            // Each special character becomes a backslash and two hex digits, so a(b)* becomes
            // a\28b\29\2a; all other characters are copied as they are.
            case '\\':
                escaped.append("\\5c");
                break;
            case '*':
                escaped.append("\\2a");
                break;
            case '(':
                escaped.append("\\28");
                break;
            case ')':
                escaped.append("\\29");
                break;
            case '\0':
                escaped.append("\\00");
                break;
            default:
                escaped.append(c);
            }
        }
        return escaped.toString();
    }
    
    // Matches each public WFUser setter to a map key by dropping "set" and decapitalizing, so
    // setFullName matches fullName. The first exception is logged and stops the remaining setters,
    // leaving the user partly updated.
    private void synchronizeWFUserAttributes(WFUser user, HashMap<String, String> fields) {
    	Method[] methods = WFUser.class.getMethods();
    	try {
    		for (int i = 0; i < methods.length; i++) {
    			String metName = methods[i].getName();
    			if (metName.startsWith("set")) {
    				String field = Introspector.decapitalize(metName.substring(3));
    				if (fields.containsKey(field)) {            		
    					Object value = ParseUtils.parse(methods[i].getParameterTypes()[0], fields.get(field));
    					methods[i].invoke(user, value);
    				}
    			}
    		}
    	} catch (Exception e) {
    		java.util.logging.Logger.getLogger(LDAPFacadeBean.class.getName()).log(Level.SEVERE, null, e);
    	}
    }
   
	// Returns the cached configuration and loads it on the first call; load errors pass to the
	// caller.
	@Override
	public LDAPConfiguration getLDAPConfiguration() {
		if (this.ldapConfiguration == null) {
			this.ldapConfiguration = loadLDAPConfiguration();
		}
		return this.ldapConfiguration;
	}
    
}
