package PriroVan.PAL.Util.Format;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.configuration.parameters.LocalizationParameters;
import PriroVan.bpm.configuration.parameters.ParameterManager;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.resources.LocaleCache;

import Vision.Settings.CSettingsFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Singleton holder for the number formatting rules; every formatter it hands out is built fresh
 * per call from the user's UI locale and the localization parameters.
 */
public class NumericFormat {
    private static final Logger log = LoggerFactory.getLogger(NumericFormat.class);

    private static NumericFormat instance = null;
    private static final String INT_TAG = "int:";
    private static final String DEC_TAG = ",dec:";

    /**
     * Private constructor for singleton class
     */
    private NumericFormat() {
    }

    /**
     * Get singleton instance, creating it on first use.
     * @return The shared instance.
     */
    public static NumericFormat getInstance() {
        // Lazy creation is not synchronized, so two threads may each build an instance; the class
        // holds no state, so either one works the same.
        if (instance == null) {
            instance = new NumericFormat();
        }

        return instance;
    }

    /**
     * Deserialize a string representation of the datatype into a decimal value
     * that can be formatted. Old serialized values are int:0,dec:0 and are
     * converted to "integer.decimals"; any other value is returned unchanged.
     *
     * @param value The serialized value.
     * @return The decimal value to be formatted.
     */
    public String deserializeDecimalValue(final String value) {

    	log.logParameters("deserializeDecimalValue", value);
        // The decimal separator of the result is always '.'
        final String decimalSeparator = ".";
        // Stays null for null or empty input, so callers must handle a null result.
        String deserializedValue = null;

        // Check the value and assign the transformed value
        if (value == null || value.length() == 0) {
            deserializedValue = null;
        } else {

            // Convert the value if the serialized value is in
            // the old format
        	if (value.contains(INT_TAG) && value.contains(DEC_TAG)) {

                // Take the integer part and append the decimal part when it is not zero.
                int index = value.indexOf(DEC_TAG);
                // Example: "int:12,dec:5" gives "12.5", and "int:7,dec:0" gives "7". The integer
                // part is taken from just after "int:" to the ",dec:" marker, so the value is
                // expected to start with "int:".
                StringBuilder formattedValue = new StringBuilder();
                formattedValue.append(value.substring(INT_TAG.length(), index));
                String decimalValue = value.substring(index + DEC_TAG.length());
                // A decimal part that is empty or exactly "0" is dropped, so no trailing ".0" is
                // appended.
                if (decimalValue.length() > 0 && !decimalValue.equals("0")) {
                    formattedValue.append(decimalSeparator);
                    formattedValue.append(decimalValue);
                }
                deserializedValue = formattedValue.toString();
            } else {
            	deserializedValue = value;
            }
        }

        log.logReturnValue("deserializeDecimalValue", deserializedValue);

        return deserializedValue;
    }

    /**
     * Update Formatter's Format Symbols from Localization parameters
     *
     * @param formatter
     * @return
     */
    public DecimalFormat updateFormatSymbols(DecimalFormat formatter) {

        // The symbols start from the user's UI locale, and each non-empty localization parameter
        // overrides one of them.
        log.logParameters("updateDecimalFormatter", formatter);

        ParameterManager manager = ParameterManager.getInstance();
        LocalizationParameters parameters = manager.getLocalizationParameters();

        Locale decimalCulture = LocaleCache.getUserUILocale();
        DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance(decimalCulture);

        if (!manager.isParameterEmpty(parameters.getDecimalSeparator())) {
            // Only the first character of the configured separator is used.
            char decimalSeparator = parameters.getDecimalSeparator().charAt(0);
            decimalFormatSymbols.setDecimalSeparator(decimalSeparator);
        }

        if (!manager.isParameterEmpty(parameters.getGroupSeparator())) {
            char thausandsSeparator = parameters.getGroupSeparator().charAt(0);
            decimalFormatSymbols.setGroupingSeparator(thausandsSeparator);
        }

        String currencySimbol = null;

        if (!manager.isParameterEmpty(parameters.getCurrencySimbol())) {
            currencySimbol = parameters.getCurrencySimbol();
        } else {

        	// With no configured currency symbol, the symbol of the GlobalCulture setting's locale
        	// is used. If that setting is also absent, the UI locale's symbol is kept.
        	String globalLanguage = CSettingsFactory.getSettings().get_Item_CAppSettings("GlobalCulture");
            if (globalLanguage != null && !globalLanguage.isEmpty()) {
            	Locale global = FormatUtil.getInstance().getLocaleFromString(globalLanguage);
                DecimalFormatSymbols globalFormatSybols = DecimalFormatSymbols.getInstance(global);
                currencySimbol = globalFormatSybols.getCurrencySymbol();
            }
        }

        if (currencySimbol != null) {
            decimalFormatSymbols.setCurrencySymbol(currencySimbol);
        }

        //if decimal separator is the same as the grouping one throws an exception
        if (decimalFormatSymbols.getDecimalSeparator() == decimalFormatSymbols.getGroupingSeparator()) {
            throw new RuntimeException("'Currency Group Separator' must be different from 'Currency Decimal Separator'");
        }

        formatter.setDecimalFormatSymbols(decimalFormatSymbols);

        log.logReturnValue("updateFormatSymbols", formatter);

        return formatter;
    }

    /**
     * Update formatter's decimal formats from Localization Parameters
     *
     * @param formatter
     * @return
     */
    public DecimalFormat updateDecimalFormat(DecimalFormat formatter) {

        log.logParameters("updateDecimalFormat", formatter);

        ParameterManager manager = ParameterManager.getInstance();
        LocalizationParameters parameters = manager.getLocalizationParameters();

        // Update decimal digits
        if (!manager.isParameterEmpty(parameters.getDecimalDigits())) {
            // A configured digit count fixes both the minimum and the maximum, so a value of "2"
            // prints 3 as "3.00". A non-numeric value throws NumberFormatException.
            int decimalDigits = Integer.valueOf(parameters.getDecimalDigits());
            formatter.setMaximumFractionDigits(decimalDigits);
            formatter.setMinimumFractionDigits(decimalDigits);
        }

        log.logReturnValue("updateDecimalFormat", formatter);

        return formatter;
    }

    /**
     * Get Currency formatter from user configuration
     *
     * @return
     */
    public NumberFormat getCurrencyNumberFormat() {

        Locale locale = LocaleCache.getUserUILocale();

        DecimalFormat currencyInstance = (DecimalFormat) NumberFormat.getCurrencyInstance(locale);

        currencyInstance = updateFormatSymbols(currencyInstance);
        currencyInstance = updateDecimalFormat(currencyInstance);

        log.logReturnValue("getCurrencyNumberFormat", currencyInstance);

        return currencyInstance;
    }

    /**
     * Get a Decimal Formatter depending on the type numeric or double
     *
     * @param dataType
     * @param useGrouping
     * @return
     */
    public DecimalFormat getNumericFormatter(final DataType dataType, final boolean useGrouping) {

        log.logParameters("getNumericFormatter", dataType);

        // This first formatter is replaced in every case of the switch, and the default case
        // throws.
        DecimalFormat formatter = getDecimalNumberFormat();
        ParameterManager manager = ParameterManager.getInstance();
        LocalizationParameters parameters = manager.getLocalizationParameters();

        switch (dataType) {
            case BIGINT:
            case INT:
            case TINYINT:
            case SMALLINT:
                formatter = getDecimalNumberFormat();
                // Integer types never show fractions or grouping separators, whatever useGrouping
                // says.
                formatter.setMaximumFractionDigits(0);
                formatter.setMinimumFractionDigits(0);
                formatter.setGroupingUsed(false);
                break;
            case DECIMAL:
            case FLOAT:
            case NUMERIC:
            case REAL:
                formatter = getDecimalNumberFormat();
                // The 16-digit maximum applies only when no digit count is configured; otherwise
                // the value set by updateDecimalFormat stays in effect.
                if (manager.isParameterEmpty(parameters.getDecimalDigits())) {
                    formatter.setMaximumFractionDigits(16);
                }
                formatter.setGroupingUsed(useGrouping);
                break;
            case MONEY:
                formatter = getDecimalNumberFormat();
                // MONEY keeps the locale's default grouping, and useGrouping is ignored.
                if (manager.isParameterEmpty(parameters.getDecimalDigits())) {
                    formatter.setMaximumFractionDigits(2);
                }
                break;
            default:
                throw new RuntimeException("Invalid numeric type");
        }

        log.logReturnValue("getNumericFormatter", formatter);

        return formatter;
    }

    /**
     * The Format used for Double
     *
     * @return
     */
    public DecimalFormat getDecimalNumberFormat() {
        Locale locale = LocaleCache.getUserUILocale();

        DecimalFormat currencyInstance = (DecimalFormat) NumberFormat.getNumberInstance(locale);

        // The default of 2 fraction digits is set before updateDecimalFormat, so a configured
        // digit count overrides it.
        currencyInstance.setMaximumFractionDigits(2);

        currencyInstance = updateFormatSymbols(currencyInstance);
        currencyInstance = updateDecimalFormat(currencyInstance);

        log.logReturnValue("getCurrencyNumberFormat", currencyInstance);

        return currencyInstance;
    }
    

    /**
     * Strings are trimmed and parsed with Double.valueOf, so they must use '.' as the decimal mark
     * and not the localized separator. A non-numeric string throws NumberFormatException.
     */
    public String formatCurrencyToString(Object value) {
    	log.logParameters("format", new Object[] {value});

    	NumberFormat numformat = getCurrencyNumberFormat();

    	// Blank strings are formatted as zero
    	if( value instanceof String ) {

    		// A blank string is formatted as a zero amount instead of throwing.
    		value = ((String)value).trim().length() > 0 ? value : "0";
    		value = Double.valueOf(value.toString());
    	}

    	String result = numformat.format(value);

    	log.logReturnValue("format", result);
    	
		return result;
	}

    /**
     * Format value of any numeric type according to the given data type.
     *
     * @param dataType The data type in which value should be treated.
     * @param value The value to convert.
     * @return The string representation of value.
     */
    public String format(final DataType dataType, final Object value) {
		log.logParameters("format", dataType, value);
		
		String stringValue = format(dataType, value, false);
		
		log.logReturnValue("format", stringValue);
		
		return stringValue;
	}
    
    /**
     * Format value of any numeric type according to the given data type.
     *
     * @param dataType The data type in which value should be treated.
     * @param value The value to convert.
     * @param useGrouping Whether grouping separators are used for decimal types.
     * @return The string representation of value.
     */
    public String format(final DataType dataType, final Object value, final boolean useGrouping) {
        log.logParameters("format", dataType, value);

        String result;
        NumberFormat numformat = null;
        // A null value gives an empty string for any data type, even one not supported.
        if (value == null) {
            result = "";
        } else {
            switch (dataType) {
	            case BIGINT:
	            case INT:
	            case TINYINT:
	            case SMALLINT:
	            case DECIMAL:
	            case FLOAT:
	            case NUMERIC:
	            case REAL:
                    numformat = getNumericFormatter(dataType, useGrouping);
                    result = numformat.format(value);
                    break;
                case MONEY:
                    result = formatCurrencyToString(value);
                    break;
                default:
                    throw new IllegalArgumentException("DataType not supported. DataType: " + dataType);
            }
        }

        log.logReturnValue("format", result);

        return result;
    }

    /**
     * Return the numeric value of the given string according to the dataType.
     *
     * @param dataType The numeric datayType in which the value string should be converted.
     * @param value The string representation of the numeric value.
     * @return The numeric value of the given string according to the dataType.
     * The class of the element is one of Short, Integer, Long, and Double.
     */
    public Object valueOf(final DataType dataType, final String value) {
        try {
            log.logParameters("valueOf", dataType, value);

            // The literal string "null" is treated like a missing value.
            if (value == null || value.equals("null") || value.equals("")) {
                return null;
            }

            // Check the data type
            NumberFormat formatter = getNumericFormatter(dataType, false);

            // Parse the string value with the formatter
            ParsePosition position = new ParsePosition(0);
            Number data =  formatter.parse(value, position);
            if (data == null || position.getIndex() != value.length()) {
                throw new ParseException("Unparseable number: \"" + value + "\"", position.getIndex());
            }

            // Create the matching value from the parsed
            // data
            Object result;
            switch (dataType) {
                case BIGINT:
                    // Narrowing conversions drop high-order bits without any error. For example,
                    // 70000 parsed as SMALLINT becomes 4464.
                    result = data.longValue();
                    break;
                case INT:
                    result = data.intValue();
                    break;
                case TINYINT:
                case SMALLINT:
                    result = data.shortValue();
                    break;
	            case DECIMAL:
	            case FLOAT:
	            case NUMERIC:
	            case REAL:
	                result = data.doubleValue();
	                break;
                default:
                    // Any other type is returned as double
                    result = data.doubleValue();
                    break;
            }
            
            log.logReturnValue("valueOf", result);

            return result;
        } catch (ParseException ex) {
            // ParseException is rethrown as an unchecked NumberFormatException that includes the
            // type and the input.
            throw new NumberFormatException(ex.getMessage() + " DataType: " + dataType + " value: " + value);
        }
    }

}
