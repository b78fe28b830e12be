package PriroVan.bpm.baas;

import PriroVan.Authentication.CCredential;
import PriroVan.Cache.PriroVanCache;
import PriroVan.Defs.CachePrefix;
import PriroVan.Defs.ICUser;
import PriroVan.Organization.CUserManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.entities.OrgFacade;
import PriroVan.bpm.baas.entities.AuthOptionFacade;
import PriroVan.bpm.entitymanager.deploy.DeploymentFacade;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;

import Vision.Settings.CSettingsFactory;

import javax.annotation.Resource;
import javax.annotation.security.DeclareRoles;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.sql.DataSource;

@Stateless(name = "UserLoaderBean")
@DeclareRoles({ "user", "MBRole"})
@EJBs({
	@EJB(name = "ejb/OrgFacade", beanInterface = OrgFacade.class),
	@EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
	@EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class),
	@EJB(name = "ejb/AuthOptionFacade", beanInterface = AuthOptionFacade.class),
	@EJB(name = "ejb/DeploymentFacade", beanInterface = DeploymentFacade.class)})
@Resource(name = "PriroVanJava", type = DataSource.class, authenticationType = Resource.AuthenticationType.CONTAINER, shareable = true, mappedName = "PriroVanJava")

public class UserLoaderBean implements UserLoader {

	// NOT_SUPPORTED makes the container run this without a transaction, suspending any transaction
	// the caller has.
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public ICUser getCUser() {
		log.logParameters("getCUser");

		String callerName = null;
		ICUser iUser = null;
		
		// A non-empty delegateUser entry in the operational cache takes priority over the
		// container principal.
		callerName = (String) PriroVanCache.getInstance().getOperationalCacheData(CachePrefix.AUTHENTICATION, "delegateUser");
		
		if (callerName == null || callerName.isEmpty()) {
			callerName = context.getCallerPrincipal().getName();		
			
			if ( callerName == null || callerName.isEmpty() || callerName.equals("UNAUTHENTICATED"))
			{ 
				// With no name, user and domain stay empty, so getUser returns null unless
				// REMOTE_USER is set.
				callerName = null; 
			}
			else if ( callerName.equalsIgnoreCase("anonymous"))
			{
				// If anonymous we get the user from the cache
				callerName = (String)PriroVanCache.getInstance().getOperationalCacheData(CachePrefix.AUTHENTICATION, "Principal");
			}
		}
		String user = "";
		String domain = "";
		
		if ((callerName != null) && (callerName.length() > 0))
		{
			// Splits at the first backslash: "CORP\jdoe" gives domain "CORP" and user "jdoe",
			// while "A\B\c" gives domain "A" and user "B\c".
			if (callerName.indexOf("\\") > -1)
			{
				domain = callerName.substring(0,callerName.indexOf("\\"));
				user = callerName.substring(callerName.indexOf("\\")+1);
			}
			else
			{
				user = callerName;
			}
			if(domain.isEmpty())
			{
				// A name with no domain part, such as "jdoe", is loaded under the domain "domain".
				domain = "domain";
			}
		}
		
		// Called even with empty parts, so that REMOTE_USER can still supply a user.
		iUser = getUser(user, domain);
		
		log.logReturnValue("getCUser", iUser);
		return iUser;
	}
	
	// Returns the loaded object whenever LoadUser does not throw; the caller receives whatever
	// state LoadUser leaves it in.
	private ICUser getCUser(String userName, String domain) {
		log.logParameters("getUsers", userName, domain);
		
		ICUser oUser = null;
		oUser = CUserFactory.getCUser();
		oUser.LoadUser( domain, userName); // Loads the user by domain and user name
	
		log.logReturnValue("getUsers", oUser.get_Username());
		return oUser;
	}
	
	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public ICUser getUser(String userName, String domain) {
		log.logParameters("getDefaultUser", userName, domain);
		ICUser user = null;
		
		// A non-null REMOTE_USER setting replaces both arguments, so the names passed in are
		// ignored.
		String remoteUser = CSettingsFactory.getSettings().get_Item_CAppSettings("REMOTE_USER");
		if (remoteUser!=null){
			userName = CUserManager.getUserName(remoteUser);
			domain = CUserManager.getDomain(remoteUser);
		}
		// If either part is null or empty, no load is attempted and null is returned.
		if (userName != null && domain != null && !userName.isEmpty() && !domain.isEmpty()) {
			user = getCUser(userName, domain);
		}
		
		log.logReturnValue("getUser", user);
		return user;
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	public Object getUserProperty(Object propertyName) {
		log.logParameters("getUserProperty", propertyName);

		Object property;
		// Resolves the caller again on every call; with no resolvable caller, the result is null.
		ICUser user = getCUser();
		if (user == null) {
			return null;
		}
		
		// The cast requires the credential to be a CCredential; any other type throws
		// ClassCastException.
		property = ((CCredential) user.get_Credential()).get_UserProperties().get_Item(propertyName);
		
		// The upper-case retry applies only to String keys that miss: for example, "email" is
		// tried again as "EMAIL".
		if (property == null && propertyName instanceof String) {
			property = ((CCredential) user.get_Credential()).get_UserProperties().get_Item(((String) propertyName).toUpperCase());
		}

		log.logReturnValue("getUserProperty", property);
		
		return property;
	}

	// The logger is registered under the UserLoader interface class, so entries appear under that
	// name.
	private static final Logger log = LoggerFactory.getLogger(UserLoader.class);
	// Injected by the container; getCUser reads the caller principal from it.
	@Resource
	private SessionContext context;

}
