package PriroVan.WFES.Query.Processor;

import java.util.Locale;

/**
 * This class represent the request to process query result dataSet
 */
public class I18NQueryProcessorRequest {

    /**
     * Holds the locale used to translate data values.
     */
    private Locale i18nLocale;
    /**
     * Holds the locale used for the user interface. Both locales start as null until set.
     */
    private Locale uiLocale;

    /**
     * @return the i18nLocale
     */
    public Locale getI18nLocale() {
        return i18nLocale;
    }

    /**
     * @param i18nLocale the i18nLocale to set
     */
    public void setI18nLocale(Locale i18nLocale) {
        this.i18nLocale = i18nLocale;
    }

    /**
     * @return the uiLocale
     */
    public Locale getUiLocale() {
        return uiLocale;
    }

    /**
     * @param uiLocale the uiLocale to set
     */
    public void setUiLocale(Locale uiLocale) {
        this.uiLocale = uiLocale;
    }

}
