/*
 * Reads application settings and turns the localization ones into a LocalizationParameters object.
 * Callers obtain the single instance through getInstance. getLocalizationParameters first looks
 * for a cached object. On a miss it reads eight keys from ParameterDefinitions through
 * getParameterValue, which fetches each one from the settings provider and logs it.
 * isParameterEmpty is a separate helper for checking values that come back.
 */
package PriroVan.bpm.configuration.parameters;

import PriroVan.Cache.PriroVanCache;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import Vision.Settings.CSettingsFactory;

/**
 * Class manager for work with application parameters
 *
 */
public class ParameterManager {
    /**
     * PriroVan Logger
     */
    private static final Logger log = LoggerFactory.getLogger(ParameterManager.class);
    /**
     * This is created on the first call to getInstance, and every later call returns the same
     * object.
     */
    private static ParameterManager instance = null;

    public static ParameterManager getInstance() {
        if (instance == null) {
            instance = new ParameterManager();
        }
        return instance;
    }

    /**
     * Because the constructor is private, getInstance is the only way to obtain a manager.
     */
    private ParameterManager() {
    }

    /**
     * Get all parameters of localization
     */
    public LocalizationParameters getLocalizationParameters() {
        // The cache is looked up under group "I18N" and key "LocalizationParameters", and the
        // stored value must be a LocalizationParameters or the cast fails.
        LocalizationParameters parameters = (LocalizationParameters) PriroVanCache.getInstance().getGlobalData("I18N",
                "LocalizationParameters");
        // The object built on a miss is returned but never put into the cache here, so each call
        // that misses reads all eight settings again.
        if (parameters == null) {
            parameters = new LocalizationParameters();
            String globalCulture = getParameterValue(ParameterDefinitions.GLOBALCULTURE);
            String globalCulture_ShortDatePattern = getParameterValue(ParameterDefinitions.GLOBALCULTURE_SHORTDATEPATTERN);
            String globalCulture_ShortTimePattern = getParameterValue(ParameterDefinitions.GLOBALCULTURE_SHORTTIMEPATTERN);
            String globalCulture_LongDatePattern = getParameterValue(ParameterDefinitions.GLOBALCULTURE_LONGDATEPATTERN);
            String currencyCulture_CurrencyDecimalDigits = getParameterValue(ParameterDefinitions.CURRENCYCULTURE_CURRENCYDECIMALDIGITS);
            String currencyCulture_CurrencyDecimalSeparator = getParameterValue(ParameterDefinitions.CURRENCYCULTURE_CURRENCYDECIMALSEPARATOR);
            String currencyCulture_CurrencyGroupSeparator = getParameterValue(ParameterDefinitions.CURRENCYCULTURE_CURRENCYGROUPSEPARATOR);
            String currencyCulture_CurrencySymbol = getParameterValue(ParameterDefinitions.CURRENCYCULTURE_CURRENCYSYMBOL);

            parameters.setGlobalCulture(globalCulture);
            parameters.setShortDateFormat(globalCulture_ShortDatePattern);
            parameters.setShortTimeFormat(globalCulture_ShortTimePattern);
            parameters.setLongDateFormat(globalCulture_LongDatePattern);
            parameters.setDecimalDigits(currencyCulture_CurrencyDecimalDigits);
            parameters.setDecimalSeparator(currencyCulture_CurrencyDecimalSeparator);
            parameters.setGroupeparator(currencyCulture_CurrencyGroupSeparator);
            parameters.setCurrencySimbol(currencyCulture_CurrencySymbol);
        }
        // The result is logged whether it came from the cache or was freshly built.
        log.logReturnValue("LocalizationParameters", parameters);
        return parameters;
    }

    /**
     * Get application parameter setting
     *
     * @param parameterName
     */
    public String getParameterValue(String parameterName) {
        log.logParameters("getParameterValue", parameterName);
        // The value from the settings provider is returned unchanged, with no trimming and no
        // default.
        String parameterValue = CSettingsFactory.getSettings().get_Item_CAppSettings(parameterName);
        log.logReturnValue("getParameterValue", parameterValue);
        return parameterValue;
    }

    /**
     * Verify if parameter is empty
     *
     * @param parameterValue
     */
    public boolean isParameterEmpty(String parameterValue) {
        log.logParameters("isParameterEmpty", parameterValue);
        // Only null and "" count as empty, so " " has length 1 and returns false.
        boolean isEmpty = parameterValue == null || parameterValue.length() == 0;
        log.logReturnValue("isParameterEmpty", isEmpty);
        return isEmpty;
    }
}
