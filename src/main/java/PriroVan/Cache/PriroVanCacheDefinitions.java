package PriroVan.Cache;

/**
 * This class gathers all constants and definitions 
 * related to cache layer.
 * 
 *
 */
public class PriroVanCacheDefinitions {
	/**
	 * Prefix for I18N cache values
	 */
	public final static String I18NCachePrefix = "I18N";
	
	/**
	 * Localization parameters ID.
	 */
	public final static String CacheKeyLocalizationParameters = "LocalizationParameters";	
}
