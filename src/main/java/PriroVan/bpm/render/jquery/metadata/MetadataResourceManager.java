package PriroVan.bpm.render.jquery.metadata;

import PriroVan.Cache.PriroVanCache;
import PriroVan.Defs.CachePrefix;
import PriroVan.bpm.render.localization.ResourceManager;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;

public class MetadataResourceManager {
    
    ResourceManager resourceManager;
    
    @Inject
    public MetadataResourceManager() {
	
    }

    /**
     * Per-key maps of values by language, kept in the global cache. Returns null when the key has
     * never been added.
     */
    private HashMap<String, String> getLanguageResources(String resourceId) {
	HashMap<String, String> languageResources = (HashMap<String, String>) PriroVanCache.getInstance().getGlobalData(CachePrefix.UIRenderJLanguageResources, resourceId);
	return languageResources;
    }
    
    /**
     * Returns the bundle value for the key when one exists. Otherwise it tries the cached values
     * in this order: the full culture ("en-US"), then the bare language ("en"), then the "" entry.
     * It returns an empty string when none of these match.
     */
    public String getString(String key) {
	resourceManager = new ResourceManager();
	String defaultResourceValue = null;

	// Get default resource value
	try {
	    defaultResourceValue = resourceManager.getMetadataResourceBundle().getString(key);
	} catch (MissingResourceException e) {
	    defaultResourceValue = null;
	}

	// Check if there is not an entry in the default resource bundle
	if (defaultResourceValue == null) {
	    // Get the proper language from current language
	    Locale currentCulture = resourceManager.getUserLocale();
	    // Locale.toString yields "en_US", which is converted to "en-US" to match how keys are
	    // stored by add.
	    String language = currentCulture.toString();
	    if (language.contains("_")) {
		language = language.replace("_", "-");
	    }

	    HashMap<String, String> resLanguages = getLanguageResources(key);

	    if (resLanguages == null) {

		return "";
	    }

	    String value = null;

	    // Check if there is an entry for the complete culture information
	    // (language-region)
	    // language = en-US
	    if (resLanguages.containsKey(language)) {
		value = resLanguages.get(language);
	    }

	    // Check if there is an entry for the language only
	    // language = en
	    if (value == null && language.indexOf("-") > -1) {

		language = currentCulture.getLanguage();
		if (resLanguages.containsKey(language)) {
		    value = resLanguages.get(language);
		}
	    }

	    // Check if there is an entry for the default language
	    if (value == null && resLanguages.containsKey("")) {
		value = resLanguages.get("");
	    }

	    if (value == null) {
		return "";
	    }

	    return value;

	}

	return defaultResourceValue;

    }

    /**
     * Adds a value for a language, unless it already exists and replace is false.
     *
     * @param resourceLanguages Values by language
     * @param language Language
     * @param value Resource value
     * @param replace Whether an existing value is overwritten
     * @return true if the value was stored
     */
    private boolean addLanguage(HashMap<String, String> resourceLanguages, String language, String value, boolean replace) {
	boolean containsKey = resourceLanguages.containsKey(language);
	if (!replace && containsKey) {
	    return false;
	}

	resourceLanguages.put(language, value);
	return true;
    }

    public boolean add(String key, String language, String value) {
	return add(key, language, value, true);
    }

    /**
     * Stores the value under the language, also under its base language ("en-US" also writes "en")
     * and under "". The base language and "" entries never overwrite an existing entry, except
     * that "" is overwritten when language is null or empty and replace is true. Returns true if
     * any entry was written.
     */
    public boolean add(String key, String language, String value, boolean replace) {
	HashMap<String, String> resLanguages = getLanguageResources(key);

	boolean added = false;
	if (resLanguages == null) {
	    resLanguages = new HashMap<String, String>();
	    PriroVanCache.getInstance().setGlobalData(CachePrefix.UIRenderJLanguageResources, key, resLanguages);
	}
	if (language == null) {
	    language = "";
	}
	String langTest = language;
	// The "" entry holds the first value stored for the key, so getString can fall back to it.
	added = added || addLanguage(resLanguages, "", value, replace && "".equals(langTest));
	added = addLanguage(resLanguages, langTest, value, replace) || added;

	if (langTest.indexOf("-") > -1) {
	    langTest = langTest.substring(0, langTest.indexOf("-"));
	    added = addLanguage(resLanguages, langTest, value, false) || added;
	}

	return added;
    }

}
