package PriroVan.bpm.baas;

import PriroVan.Cache.PriroVanCache;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.CachePrefix;
import PriroVan.Defs.ICUser;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.baas.authentication.Authenticator;
import PriroVan.bpm.baas.authentication.AuthenticatorFactory;
import PriroVan.bpm.baas.exceptions.AuthenticationException;
import PriroVan.bpm.render.localization.LocalizationManagerHelper;

/**
 * 
 * Implements authentication manager to handle user session
 * 
 */
public class AuthenticationManager 
{
	private static Logger log = LoggerFactory.getLogger(AuthenticationManager.class);
	
	/**
	 * Gets user information from cache source
	 * @return
	 */
	public ICUser getCUser()
	{
		// Gets the user loader to retrieve the required user property
		UserLoader loader = BaasServiceLocator
				.getInstance()
				.getUserLoader();

		// The user always comes from the UserLoader supplied by BaasServiceLocator, and this
		// method adds nothing to it.
		return loader.getCUser();
	}
	
	/**
	 * Gets user information from cache source
	 * @return
	 */
	public User getCurrentUserInfo()
	{
		ICUser currentUser = getCUser();
		User userInfo = null;
		// Returns null when there is no current user. Only the id, domain and user name are
		// copied.
		if (currentUser!=null) {
			userInfo = new User();
			userInfo.setId(currentUser.get_idUser());	
			userInfo.setDomain(currentUser.get_Domain());
			userInfo.setUserName(currentUser.get_Username());
		}
		log.logReturnValue("getUserProperty", userInfo);
		return userInfo;
	}
	
	
	/**
	 * Retrieves the user info to use in the operational cache
	 * @param propertyName
	 * @return
	 */
	public Object getUserProperty(Object propertyName)
	{
		log.logParameters("getUserProperty", propertyName);
		
		// Gets the user loader to retrieve the required user property
		UserLoader loader = BaasServiceLocator
				.getInstance()
				.getUserLoader();
		
		Object property = loader.getUserProperty(propertyName);
		log.logReturnValue("getUserProperty", property);
		
		return property;
	}
	
	/**
	 * Logins for prirovan authentication
	 * @param domain
	 * @param userName
	 * @param password
	 * @throws AuthenticationException 
	 */
	public void login(String domain, String userName, String password) 
			throws AuthenticationException
	{
		// AuthenticatorFactory picks the implementation. Login failures reach the caller as
		// AuthenticationException.
		Authenticator auth = AuthenticatorFactory
				.getAuthenticator();
		auth.login(domain,userName,password);
	}
	
	public void logout(){
		Authenticator auth = AuthenticatorFactory
				.getAuthenticator();
		auth.logout();
	}
	
	/**
	 * Refreshes the operational cache with the current basic administrator information
	 */
	public void loginAdminUser()
	{
		// Loads the basic user information into the cache
		PriroVanCache
				.getInstance()
				.setOperationalCacheData(
						CachePrefix.AUTHENTICATION, 
						"Principal", 
						"domain\\admon");
	}
	
	/**
	 * Stores the delegate user in the operational cache
	 * @param domain
	 * @param userName
	 */
	public void loginDelegateUser(String domain, String userName)
	{
		log.logParameters("loginDelegateUser", domain, userName);
		
		String delegateUser = String.format("%s\\%s",domain,userName);
		// Loads the delegate user into the cache
		PriroVanCache
				.getInstance()
				.setOperationalCacheData(
						CachePrefix.AUTHENTICATION, 
						"delegateUser", 
						delegateUser);
	}
	
	/**
	 * Removes the delegate user from the operational cache
	 */
	public void logoutDelegateUser()
	{
		// Removes the delegate user from the cache
				PriroVanCache
					.getInstance()
					.removeOperationalCacheData(
							CachePrefix.AUTHENTICATION, 
							"delegateUser");
	}
	
	/**
	 * Gets the current user language from User Property "language".
	 * 
	 * @return Returns the user culture for the language property, or null when it is not set
	 */
	public String getUserLanguage()
	{
		// Get the property
		Object objLanguage = getUserProperty("language");
		String requiredLanguage = null;
		// Returns null when the property is unset. A non-numeric value makes parseInt throw
		// NumberFormatException.
		if (!CUtil.isNull(objLanguage))
		{
			// Transform the proberty into an INT
			int idLanguage = Integer.parseInt(objLanguage.toString());
	
			// Translate the ID to a culture
			requiredLanguage = LocalizationManagerHelper
					.getUserCulture(idLanguage);
		}

		return requiredLanguage;
	}
	
}
