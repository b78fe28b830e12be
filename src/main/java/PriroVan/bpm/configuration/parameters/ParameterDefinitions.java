package PriroVan.bpm.configuration.parameters;

/**
 * Class definitions for parameter configuration
 *
 */
public class ParameterDefinitions {
    /**
     * Global culture
     */
    public static final String GLOBALCULTURE = "GlobalCulture";

    /**
     * Short date format
     */
    public static final String GLOBALCULTURE_SHORTDATEPATTERN = "GlobalCulture_ShortDatePattern";

    /**
     * Short time format
     */
    public static final String GLOBALCULTURE_SHORTTIMEPATTERN = "GlobalCulture_ShortTimePattern";

    /**
     * Long date format
     */
    public static final String GLOBALCULTURE_LONGDATEPATTERN = "GlobalCulture_LongDatePattern";

    /**
     * Number of decimal digits
     */
    public static final String CURRENCYCULTURE_CURRENCYDECIMALDIGITS = "CurrencyCulture_CurrencyDecimalDigits";

    /**
     * Decimal separator
     */
    public static final String CURRENCYCULTURE_CURRENCYDECIMALSEPARATOR = "CurrencyCulture_CurrencyDecimalSeparator";

    /**
     * Group separator
     */
    public static final String CURRENCYCULTURE_CURRENCYGROUPSEPARATOR = "CurrencyCulture_CurrencyGroupSeparator";

    /**
     * Currency simbol
     */
    public static final String CURRENCYCULTURE_CURRENCYSYMBOL = "CurrencyCulture_CurrencySymbol";
}
