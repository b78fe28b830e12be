package PriroVan.PAL.Util.Format;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.globalization.TimeZoneManager;
import PriroVan.bpm.resources.LocaleCache;

import Vision.Settings.CSettingsFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * This class permits convert the fecha according a specified culture.
 */
public class DateFormat {
    /** The Constant log. */
    private static final Logger log = LoggerFactory.getLogger(DateFormat.class);
    /** The Constant BIZAGISTUDIO_DATETIME_FORMAT. */
    public static final String BIZAGISTUDIO_DATETIME_FORMAT = "yyyy#MM#dd#hh#mm#ss";

    /** The Constant XML_DATETIME_FORMAT. */
    public static final String XML_DATETIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.S";


    /**
	 * Gets the 4 digit format.
	 *
	 * @param simpleDateFormat the simple date format
	 * @return the 4 digit format
	 */
    private static SimpleDateFormat get4DigitFormat(
			SimpleDateFormat simpleDateFormat) {
		// Only patterns without "yyyy" are widened, so a locale pattern such as "M/d/yy" becomes
		// "M/d/yyyy". The same instance is changed in place and returned.
		String pattern = simpleDateFormat.toPattern();
		if (pattern.indexOf("yyyy") == -1 && pattern.indexOf("yy") != -1) {
			pattern = pattern.replace("yy", "yyyy");
			simpleDateFormat.applyPattern(pattern);
		}

		return simpleDateFormat;
	}

	/**
	 * Gets the short date format.
	 *
	 * @param renderLocale the render locale
	 * @return the short date format instance
	 */
	public static SimpleDateFormat getShortDateFormatInstance(
			Locale renderLocale) {
		log.logParameters("getShortDateFormat", renderLocale);
		// Evaluates if the configuration file contains a custom configuration,

		// If exist a prirovan setting returns the pattern on it
		String pattern = evalDateTimeFormatPrirovan("GlobalCulture_ShortDatePattern");

		SimpleDateFormat shortDateFormat = null;
		if (pattern != null) {
			// Create a simple date format using the specific pattern
			shortDateFormat = new SimpleDateFormat(pattern, renderLocale);
		} else {
			// Get the short date local format
			shortDateFormat = (SimpleDateFormat) SimpleDateFormat
					.getDateInstance(SimpleDateFormat.SHORT, renderLocale);
			// Check if format is 4-digit year
			shortDateFormat = get4DigitFormat(shortDateFormat);

		}
		log.logReturnValue("getShortDateFormat", renderLocale);

		return shortDateFormat;

	}

	/**
	 * Gets the long date format instance.
	 *
	 * @return the long date format instance
	 */
	public static SimpleDateFormat getLongDateFormatInstance(Locale renderLocale) {
		log.logParameters("getLongDateFormatInstance", renderLocale);
		String pattern = evalDateTimeFormatPrirovan("GlobalCulture_LongDatePattern");
		SimpleDateFormat longDateFormat = null;
		if (pattern != null) {
			longDateFormat = new SimpleDateFormat(pattern, renderLocale);
		} else {
			// Get the long date local format
			longDateFormat = (SimpleDateFormat) SimpleDateFormat.getDateInstance(SimpleDateFormat.LONG, renderLocale);
			// Uses local dateFormat for four digit year
			longDateFormat = get4DigitFormat(longDateFormat);
		}
		log.logReturnValue("getLongDateFormatInstance", renderLocale);
		return longDateFormat;
	}

	/**
	 * Gets the short date time format instance.
	 *
	 * @return <b>SimpleDateFormat</b>
	 */
	public static SimpleDateFormat getShortDateTimeFormatInstance(
			Locale renderLocale) {
		log.logParameters("getShortDateTimeFormatInstance", renderLocale);

		// Check if exists a custom short time format
		String pattern = evalDateTimeFormatPrirovan("GlobalCulture_ShortTimePattern");

		SimpleDateFormat shortDateTimeFormat = null;

		// The date part always comes from the short date format, so a custom short date setting
		// also shapes the date-time pattern.
		String patternDate = getShortDateFormatInstance(renderLocale)
				.toPattern();
		if (pattern != null) {
			// Create a simple date format using the specific pattern
			shortDateTimeFormat = new SimpleDateFormat(patternDate + " "
					+ pattern);
		} else {
			// If not exists we use a local system pattern
			shortDateTimeFormat = new SimpleDateFormat(patternDate
					+ " "
					+ ((SimpleDateFormat) SimpleDateFormat.getTimeInstance(
							SimpleDateFormat.SHORT, renderLocale))
							.toPattern());
		}

		log.logReturnValue("getShortDateTimeFormatInstance", renderLocale);

		return shortDateTimeFormat;
	}

	/**
	 * Gets the short date.
	 *
	 * @param renderLocale the render locale
	 * @param date the date
	 * @return the short date
	 */
	public static String getShortDate(Locale renderLocale, Date date) {
		log.logParameters("getShortDate", 
					renderLocale, 
					date);
		SimpleDateFormat shortDateFormat = getShortDateFormatInstance(renderLocale);
		String value = shortDateFormat.format(date);
		log.logReturnValue("getShortDate", 
				 value);
		return value;
	}

	/**
	 * Gets the short date format.
	 *
	 * @return the short date format
	 */
	public static String getShortDateFormat() {
		log.logParameters("getShortDateFormat");
		Locale renderLocale = LocaleCache.getUserUILocale();
		SimpleDateFormat shortDateFormat = getShortDateFormatInstance(renderLocale);
		String value = shortDateFormat.toPattern();
		log.logReturnValue("getShortDateFormat", 
				value);
		return value;
	}

	/**
	 * Gets the short date in server format.
	 *
	 * @param date the date
	 * @return the server short date
	 */
	public static String getServerShortDate(Date date) {
		SimpleDateFormat shortDateFormat = (SimpleDateFormat) SimpleDateFormat
				.getDateInstance();
		// The pattern is fixed, so the output does not depend on the default locale's date style.
		shortDateFormat.applyPattern("yyyy/MM/dd");

		return shortDateFormat.format(date);
	}

	/**
	 * Gets the short date time.
	 *
	 * @param renderLocale the render locale
	 * @param date the date
	 * @return the short date time
	 */
	public static String getShortDateTime(Locale renderLocale, Date date) {
		log.logParameters("getShortDateTime", 
				renderLocale, 
				date);
		SimpleDateFormat shortDateTimeFormat = getShortDateTimeFormatInstance(renderLocale);
		String value = shortDateTimeFormat.format(date);
		log.logReturnValue("getShortDateTime", 
				value);
		return value;
	}

	/**
	 * Gets the short date and time in server format.
	 *
	 * @param date the date
	 * @return the server short date time
	 */
	public static String getServerShortDateTime(Date date) {
		SimpleDateFormat shortDateTimeFormat = (SimpleDateFormat) SimpleDateFormat
				.getDateTimeInstance();
		shortDateTimeFormat.applyPattern("yyyy/MM/dd  HH:mm");
		shortDateTimeFormat = get4DigitFormat(shortDateTimeFormat);

		return shortDateTimeFormat.format(date);
	}


	/**
	 * Parses the value using the given pattern.
	 *
	 * @param value the value to parse
	 * @param pattern the date pattern
	 * @return the parsed date
	 * @throws ParseException if the value does not match the pattern
	 */
	public static Date parse(String value, String pattern)
			throws ParseException {
		SimpleDateFormat shortDateFormat = (SimpleDateFormat) SimpleDateFormat
				.getDateInstance();
		shortDateFormat.applyPattern(pattern);

		return shortDateFormat.parse(value);
	}

	public static Date parseServerString(String value)
			throws ParseException {
		return parse(value, "yyyy/MM/dd");
	}

	public static Date parseServerLongString(String value)
			throws ParseException {
		return parse(value, "yyyy/MM/dd HH:mm:ss");
	}

	public static Date valueOf(Locale renderLocale, String value, boolean useHour)
			throws ParseException {
		log.logParameters("valueOf", 
						renderLocale, 
						value, 
						useHour);
		
		Date dateValue = null;
		// A null or empty value returns null without parsing.
		if (value != null && !value.isEmpty()) {
			
			SimpleDateFormat dateFormat = null;
			if (useHour)
				dateFormat = getShortDateTimeFormatInstance(renderLocale);
			else
				dateFormat = getShortDateFormatInstance(renderLocale);

			
			// The string is read as local time in the user's time zone and converted to a server
			// date by TimeZoneManager.
			TimeZone userTimeZone = LocaleCache.getUserTimeZone();
			TimeZoneManager timeZoneManager = new TimeZoneManager(userTimeZone);
			dateValue = timeZoneManager.getClientDateToServerDate(dateFormat, value);
		}
		
		log.logReturnValue("valueOf", dateValue);
		return dateValue;
	}

	public static Date serverDateToClientDate(Date date) {
		log.logParameters("serverDateToClientDate", date);
		
		Date userDate = null;
		// A null date gives null. Otherwise the date is shifted into the user's time zone.
		if(date != null){
			TimeZone userTimeZone = LocaleCache.getUserTimeZone();
			userDate = new TimeZoneManager(userTimeZone).getServerDateToUserDate(date);
		}
		
		log.logReturnValue("userDate", userDate);
		return userDate;
	}

	/**
	 * Reads the custom date time format from the application settings by its key
	 *
	 * @param attributeName the attribute name
	 * @return the pattern, or null if no custom pattern is set
	 */
	public static String evalDateTimeFormatPrirovan(String attributeName) {
		String pattern = "";
		 
		pattern = CSettingsFactory.getSettings().get_Item_CAppSettings(attributeName);
		// Null or blank settings return null, so callers fall back to the locale defaults.
		if (pattern == null || pattern.trim().isEmpty()) return null;
		// "tt" is rewritten as the SimpleDateFormat AM/PM letter, so "hh:mm tt" becomes "hh:mm a".
		pattern = pattern.replace("tt", "a");
		return pattern;
    }

	public static Date deserializeDateTimeValue(String value)
			throws ParseException {
		log.logParameters("deserializeDateTimeValue", 
						value);
		Locale userLocale = LocaleCache.getUserUILocale();
		Date date = deserializeDateTimeValue(value, userLocale);
		log.logReturnValue("deserializeDateTimeValue", date);
		return date;
	}

	public static Date deserializeServerDateTimeValue(String value)
			throws ParseException {
		log.logParameters("deserializeDateTimeValue", 
					value);

		Date deserializedDate = null;
		
		// Try #
		if (value.contains("#"))
			deserializedDate = parse(value, BIZAGISTUDIO_DATETIME_FORMAT);
		else 			
			deserializedDate = dateFromXML(value);

		log.logReturnValue("deserializeDateTimeValue", deserializedDate);
		
		return deserializedDate;
	}
	
	public static Date dateFromXML(String xmlDate) throws ParseException{
		log.logParameters("dateToXML", 
				xmlDate);

		Date date = null;
		SimpleDateFormat formatter = null;
		GregorianCalendar gregorianCalendar = new GregorianCalendar();
		
		// Three patterns are tried in order, and the first success wins. Any exception, including
		// a DatatypeFactory configuration failure, moves on to the next pattern. Only the last
		// failure surfaces, as a ParseException at offset 0. DateFormat.parse need not consume the
		// whole string, so "…T10:20:30.5" matches the first pattern and the fraction is dropped.
		try {
			
			/** 
			 * Parse input to calendar
			 */
			formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");		
			gregorianCalendar.setTime(formatter.parse(xmlDate));
			XMLGregorianCalendar newXMLGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
			date = newXMLGregorianCalendar.toGregorianCalendar().getTime();
		}
		catch (Exception ex) {

			/** 
			 * Second try
			 * yyyy-MM-dd
			 */
			try {
				formatter = new SimpleDateFormat("yyyy-MM-dd");		
				gregorianCalendar = new GregorianCalendar();
				gregorianCalendar.setTime(formatter.parse(xmlDate));
				XMLGregorianCalendar newXMLGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
				date = newXMLGregorianCalendar.toGregorianCalendar().getTime();				
			}catch(Exception ex2){
				/** 
				 * Third try
				 * dd/MM/yyyy
				 */
				try {
					formatter = new SimpleDateFormat("dd/MM/yyyy");		
					gregorianCalendar = new GregorianCalendar();
					gregorianCalendar.setTime(formatter.parse(xmlDate));
					XMLGregorianCalendar newXMLGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
					date = newXMLGregorianCalendar.toGregorianCalendar().getTime();					
				}catch(Exception ex3){
					throw new ParseException("Unable to parse date from XML", 0);			
				}				
			}			

		}

		log.logReturnValue("dateToXML", date);
		
		return date;
	}

	/**
	 * Deserializes a date time value trying several known formats.
	 *
	 * @param value the value to deserialize
	 * @param culture the culture used for the localized time format
	 * @return the deserialized date
	 * @throws ParseException if no format matches the value
	 */
	private static Date deserializeDateTimeValue(String value, Locale culture)
			throws ParseException {
		log.logParameters("deserializeDateTimeValue", 
						value, 
						culture);

		Date deserializedDate = null;
		// Try #
		if (value.contains("#"))
			deserializedDate = parse(value, BIZAGISTUDIO_DATETIME_FORMAT);
		else {
			// Try short time
			try {
				// The order matters, because the first parse that succeeds is kept. The steps are:
				// default-locale short time, then culture short time, then "MM/dd/yyyy hh:mm:ss
				// a", then the same without AM/PM. The last try strips dots, so "p.m." becomes
				// "pm". A failure there propagates to the caller.
				deserializedDate = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).parse(value);
			}
			catch (ParseException ex) {
				// Try short time with the culture
				try {
					deserializedDate = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT, culture).parse(value);
				}
				catch (ParseException ex2) {
					try {
						deserializedDate = parse(value, "MM/dd/yyyy hh:mm:ss a");
					} catch (ParseException ex3) {
						try {
							deserializedDate = parse(value, "MM/dd/yyyy HH:mm:ss");
						} catch (ParseException ex4) {
							deserializedDate = parse(value.replace(".",""), "MM/dd/yyyy hh:mm:ss a");	
						}
					}
					
				}
			}
		}
			
		log.logReturnValue("deserializeDateTimeValue", deserializedDate);
		
		return deserializedDate;
	}
	
	public static XMLGregorianCalendar long2Gregorian(long date) {
    	DatatypeFactory dataTypeFactory;
		try {
			dataTypeFactory = DatatypeFactory.newInstance();
		} catch (DatatypeConfigurationException e) {
			// The checked configuration failure is rethrown unchecked, so callers need no throws
			// clause.
			throw new RuntimeException(e);
		}
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(date);
        return dataTypeFactory.newXMLGregorianCalendar(gc);
    }

    public static XMLGregorianCalendar date2Gregorian(Date date) {
        // A null date throws NullPointerException.
        return long2Gregorian(date.getTime());
    }    
    
    public static Date gregorianCalendar2Date(XMLGregorianCalendar gregorianCalendar){
    	return gregorianCalendar.toGregorianCalendar().getTime();
    }
}
