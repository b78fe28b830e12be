package PriroVan.bpm.soa.util;

import PriroVan.Cache.PriroVanCache;
import PriroVan.Defs.ENumberError;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.baas.AuthenticationManager;
import PriroVan.bpm.render.localization.DA.LGLanguage;
import PriroVan.bpm.render.localization.LocalizationManager;
import PriroVan.bpm.soa.SOAException;

import java.util.ArrayList;
import java.util.Locale;

public class SOAUserUtil {
	
	private AuthenticationManager authenticationManager;
	private static final Logger log = LoggerFactory.getLogger(SOAUserUtil.class);
	
	public SOAUserUtil(){
		authenticationManager = new AuthenticationManager();
	}

	/**
	 * Opens user session for a delegates user based on the information needed
	 * to creates the CUser
	 * @param domain Domain where the user is from
	 * @param userName Username that represents the delegate user
	 * @throws SOAException if a user name is given without a domain
	 */
	public void login(String domain, String userName) throws SOAException
	{
		log.logParameters("login");
		
		// With no user name, a fixed delegate account is logged in and the domain argument is
		// ignored. A user name without a domain is rejected before any login is tried.
		if (userName == null || userName.isEmpty())
		{
			authenticationManager.loginDelegateUser("domain", "admon");
		}
		else if (domain == null || domain.isEmpty())
		{
			throw new SOAException(ENumberError.e1107, 
					CResourceManager.get_RM().GetString("SOA_WFE_DomainRequired"), false);
		}
		else
		{
			authenticationManager.loginDelegateUser(domain, userName);
		}
		
		// getCUser is called only to prove the delegate login produced a usable user; any failure
		// here is reported as invalid credentials.
		try {
			authenticationManager.getCUser();
		} catch (Exception ex) {
			throw new PriroVanRuntimeException(
					CResourceManager.get_RM().GetString("SOA_WFE_InvalidUserCredentials"), ex);
		}
	}
	
	/**
	 * Closes user session for a delegate user
	 */
	public void logout()
	{
		log.logParameters("logout");
		
		authenticationManager.logoutDelegateUser();
	}

	
	/**
	 * Validates if the informed locale is valid based on the supported languages in localized entity
	 * 
	 * @param userCulture
	 *            : Locale string
	 * @return	The matching supported <code>Locale</code>, or null if none is supported
	 */
	@SuppressWarnings("unchecked")
	public static Locale getValidatedLocale(String userCulture) {
		
		log.logParameters("getValidatedLocale", userCulture);
		
		Locale loc = null;
		// userCulture must not be null. Only the first two parts after splitting on "-" are used,
		// e.g. "es-CO" gives language "es" and country "CO".
		String[] culture = userCulture.split("-");
		ArrayList<String> supportedLanguages;

		/* Get supported languages from cache */
		supportedLanguages = (ArrayList<String>) PriroVanCache.getInstance()
				.getGlobalData("I18N", "SupportedLanguages");

		// An empty cached list is treated like a missing one, so the languages are reloaded and
		// the cache rewritten on every call until at least one is found.
		if (supportedLanguages == null || supportedLanguages.isEmpty()) {
			supportedLanguages = new ArrayList<String>();

			LocalizationManager localizator = new LocalizationManager();

			/* Add each supported language to the array */
			for (LGLanguage language : localizator.getSupportedLanguages()) {
				supportedLanguages.add(language.getCultureName());
			}

			/* Store supported languages in cache */
			PriroVanCache.getInstance().setGlobalData("I18N",
					"SupportedLanguages", supportedLanguages);
		}
		// An exact match on the full culture wins, otherwise the bare language is tried. With "es"
		// supported but not "es-CO", "es-CO" yields Locale("es"); with neither, the result is
		// null.
		if (supportedLanguages.contains(userCulture)) {
			if (culture.length > 1) {
				loc = new Locale(culture[0], culture[1]);
			} else {
				loc = new Locale(culture[0]);
			}
		} else if (supportedLanguages.contains(culture[0])) {
			loc = new Locale(culture[0]);
		}
		
		log.logReturnValue("getValidatedLocale", loc);
		return loc;
	}

	/**
	 * Get the locale from a string in java.util.Locale format
	 * @throws SOAException 
	 */
	public Locale getI18nLocaleFromString(String localeName) throws SOAException
	{
		log.logParameters("getLocaleFromString", localeName);
		
		Locale locale = Locale.ROOT;
		// The result is null when the name is not supported.
		locale = SOAUserUtil.getValidatedLocale(localeName);
		
		log.logReturnValue("getI18nLocaleFromString", locale);
		return locale;
	}
}
