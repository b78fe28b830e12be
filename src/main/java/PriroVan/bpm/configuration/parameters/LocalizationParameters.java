/*
 * Holds eight localization settings as plain strings: the culture name, short and long date
 * patterns, the short time pattern, and the currency decimal digits, symbol, decimal separator and
 * group separator. It is a mutable bean with no validation or parsing. ParameterManager either
 * reads a ready instance from a global cache or builds one by reading each setting and passing it
 * to the matching setter, so a getter returns exactly the string that setter received, null
 * included.
 */
package PriroVan.bpm.configuration.parameters;

/**
 * Class with localization parameters
 *
 */
public class LocalizationParameters {

    /**
     * Global culture
     */
    private String globalCulture;

    /**
     * Short date format
     */
    private String shortDateFormat;

    /**
     * Short time format
     */
    private String shortTimeFormat;

    /**
     * Long date format
     */
    private String longDateFormat;

    /**
     * Number of decimal digits
     */
    private String decimalDigits;

    /**
     * Currency simbol
     */
    private String currencySimbol;

    /**
     * Decimal separator
     */
    private String decimalSeparator;

    /**
     * Group separator
     */
    private String groupSeparator;

    public String getGlobalCulture() {
        return globalCulture;
    }

    public void setGlobalCulture(String globalCulture) {
        this.globalCulture = globalCulture;
    }

    public String getShortDateFormat() {
        return shortDateFormat;
    }

    public void setShortDateFormat(String shortDateFormat) {
        this.shortDateFormat = shortDateFormat;
    }

    public String getShortTimeFormat() {
        return shortTimeFormat;
    }

    public void setShortTimeFormat(String shortTimeFormat) {
        this.shortTimeFormat = shortTimeFormat;
    }

    public String getLongDateFormat() {
        return longDateFormat;
    }

    public void setLongDateFormat(String longDateFormat) {
        this.longDateFormat = longDateFormat;
    }

    /**
     * The digit count stays text, for example "2", so callers must parse it before doing any
     * arithmetic with it.
     */
    public String getDecimalDigits() {
        return decimalDigits;
    }

    /**
     * Any string, or null, is stored as given, since nothing here checks that it is numeric.
     */
    public void setDecimalDigits(String decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public String getCurrencySimbol() {
        return currencySimbol;
    }

    public void setCurrencySimbol(String currencySimbol) {
        this.currencySimbol = currencySimbol;
    }

    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    public void setDecimalSeparator(String decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
    }

    public String getGroupSeparator() {
        return groupSeparator;
    }

    /**
     * This is the only method in the class that assigns groupSeparator, and ParameterManager calls
     * it under this exact name.
     */
    public void setGroupeparator(String groupSeparator) {
        this.groupSeparator = groupSeparator;
    }
}
