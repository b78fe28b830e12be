package PriroVan.PAL.Util.Format;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import java.util.Locale;

public class FormatUtil {

	/** The Constant log. */
	private static final Logger log = LoggerFactory.getLogger(FormatUtil.class);
	
	/** The instance. */
	private static FormatUtil instance = null;

	/**
	 * Instantiates a new format util.
	 */
	private FormatUtil() {
	}

	/**
	 * Gets the single instance of FormatUtil.
	 * 
	 * @return single instance of FormatUtil
	 */
	public static FormatUtil getInstance() {
		// The single instance is created on the first call and reused afterwards.
		if (instance == null){
			instance = new FormatUtil();
		}

		return instance;
	}
	
	/**
	 * Gets the locale from its string name.
	 * 
	 * @param localeName the locale name, e.g. language-country
	 * @return the locale, or null if the name has more than two parts
	 */
	public Locale getLocaleFromString(String localeName) {
		log.logParameters("getLocaleFromString", 
						localeName);
		
		// "es-CO" gives Locale("es","CO") and "es" gives Locale("es"). Three or more parts give
		// null. Underscores are not split, so "en_US" stays one language part. A null name throws
		// NullPointerException.
		String[] localeDefinition = localeName.split("\\-");
		Locale locale = null;
		if (localeDefinition.length == 1) {
			locale = new Locale(localeDefinition[0]);
		} else if (localeDefinition.length == 2) {
			locale = new Locale(localeDefinition[0], localeDefinition[1]);
		}
		return locale;
	}
	
	/**
	 * Gets the local string.
	 * 
	 * @param locale the locale
	 * @return the local string
	 */
	public String getLocale(Locale locale) {
		log.logParameters("getLocale", 
						locale);
		String strLocale = locale.toString();
		// Locale.toString uses '_', so "en_US" becomes "en-US". This is the form
		// getLocaleFromString reads back for two-part locales.
		strLocale = strLocale.replaceAll("\\_", "-");
		log.logReturnValue("getLocale", 
						locale);
		return strLocale;
	}

}
