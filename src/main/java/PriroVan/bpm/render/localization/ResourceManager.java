/*
 * Reads localized strings for a single locale, which is fixed when the object is built: either the
 * user's i18n locale from LocaleCache or one passed in. Each value method builds a key with
 * ResourceManagerUtil and asks ResourceBundleManager for the matching bundle, which is an entity
 * bundle, the metadata bundle or the extended bundle. It then reads the key and returns the
 * caller's default when the key is missing. The bundle getters are public, so callers can also
 * read bundles directly.
 */
package PriroVan.bpm.render.localization;

import PriroVan.Defs.EMetadataType;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.localization.resourceManager.ResourceBundleManager;
import PriroVan.bpm.render.localization.resourceManager.ResourceManagerUtil;
import PriroVan.bpm.resources.LocaleCache;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceManager {
	private Locale i18nLocale;
	private Logger log = LoggerFactory.getLogger(ResourceManager.class);
	ResourceBundleManager resourceBundleManager = new ResourceBundleManager();
	private final int defaultWeightValue = 10;
	
	/**
	 * Requires LocaleCache to already hold the user's i18n locale, as
	 * LocalizationManagerHelper.setApplicationLocales stores it; otherwise construction fails.
	 */
	public ResourceManager() {
		log.logParameters("getUserLocale");
		i18nLocale = LocaleCache.getUserI18NLocale();
		if (i18nLocale == null) {
			throw new RuntimeException("The Locale has not been registered in locale manager");
		}
		log.logReturnValue("getUserLocale", i18nLocale);
	}
	
	public ResourceManager(Locale locale) {
		// The locale is not checked, so a null value reaches ResourceBundleManager on every
		// lookup.
		i18nLocale = locale;
	}
	
	public String getAttributeResourceValue(int idEntity, String attribName,
			int idSurrogateKey, String defaultValue) {

		log.logParameters("getAttributeResourceValue", idEntity, attribName, idSurrogateKey, defaultValue);
		String key = ResourceManagerUtil.getEntityResourceKey(attribName, idSurrogateKey);
		ResourceBundle resourceBundle = getEntityResourceBundle(idEntity);
		String value = null;
		try {
			// Only a missing key falls back to defaultValue. Other failures propagate, such as a
			// value that is not a String (ClassCastException from getString).
			value = resourceBundle.getString(key);
		} catch (MissingResourceException ex) {
			value = defaultValue;
		}
		
		log.logReturnValue("getAttributeResourceValue", value);
		return value;
	}
		
	public String getMetadataResourceValue(EMetadataType metadataType,
			String attribName, int idSurrogateKey, String defaultValue) {			
			
			// The metadata type's id is used as the table id when building the key.
			return getMetadataResourceValue(metadataType.getId(), attribName,
					idSurrogateKey, defaultValue);
		}

	public String getMetadataResourceValue(int idPriroVanTable,
			String attribName, int idSurrogateKey, String defaultValue) {			
		
		log.logParameters("getMetadataResourceValue", idPriroVanTable, attribName, idSurrogateKey, defaultValue);
		String key = ResourceManagerUtil.getMetadataResourceKey(idPriroVanTable,
				attribName, idSurrogateKey);
		ResourceBundle resourceBundle = getMetadataResourceBundle();
		String value = null;
		try {
			value = resourceBundle.getString(key);
		} catch (MissingResourceException ex) {
			value = defaultValue;
		}
		
		log.logReturnValue("getMetadataResourceValue", value);
		return value;
	}
	
	public String getExtendedResourceValue(String resourceName,
			String defaultValue) {

		log.logParameters("getExtendedResourceValue", resourceName, defaultValue);
		String key = ResourceManagerUtil.getExtendedResourceKey(resourceName);
		ResourceBundle resourceBundle = getExtendedResourceBundle();
		String value = null;
		try {
			value = resourceBundle.getString(key);
		} catch (MissingResourceException ex) {
			value = defaultValue;
		}
		
		log.logReturnValue("getExtendedResourceValue", value);		
		return value;
	}
	
	public Locale getUserLocale() {
		return i18nLocale;
	}
	
	public ResourceBundle getExtendedResourceBundle() {
		log.logParameters("getExtendedResourceBundle", null);
		Locale locale = getUserLocale();
		ResourceBundle resourceBundle = resourceBundleManager
				.getExtededResourceBundle(locale);
		log.logReturnValue("getExtendedResourceBundle", resourceBundle);
		return resourceBundle;
	}
	
	public ResourceBundle getEntityResourceBundle(int idEnt) {
		log.logParameters("getEntityResourceBundle", null);
		Locale locale = getUserLocale();
		ResourceBundle resourceBundle = resourceBundleManager
				.getEntityResourceBundle(idEnt, locale);
		log.logReturnValue("getEntityResourceBundle", resourceBundle);
		return resourceBundle;
	}
	
	public ResourceBundle getMetadataResourceBundle() {
		log.logParameters("getMetadataResourceBundle", null);
		Locale locale = getUserLocale();
		ResourceBundle resourceBundle = resourceBundleManager
				.getMetadataResourceBundle(locale);
		log.logReturnValue("getMetadataResourceBundle", resourceBundle);
		return resourceBundle;
	}
	
	/**
	 * Always returns 10, the fixed value of defaultWeightValue; no lookup in this class uses it.
	 */
	public int getDefaultWeight(){
		return defaultWeightValue;
	}
	
	/**
	 * Takes a key that is already built and, unlike the other value methods, returns null rather
	 * than a default when the key is missing, so callers must check for null.
	 */
	public String getMetadataResourceValue(String key){
		String resourceValue;
		try{
			resourceValue = getMetadataResourceBundle().getString(key);
		}catch(MissingResourceException mre){
			resourceValue = null;
		}
		return resourceValue;
	}
}
