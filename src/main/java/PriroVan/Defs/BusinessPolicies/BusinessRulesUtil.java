package PriroVan.Defs.BusinessPolicies;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.Format.DateFormat;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.resources.LocaleCache;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import system.Convert;
import system.DateTime;
import system.Globalization.CultureInfo;
import system.Globalization.NumberFormatInfo;
import system.Threading.thread;

/**
 * Helpers that convert between the UI text form of decimals and dates and their "int:..,dec:.."
 * and yyyy#MM#dd#HH#mm#ss stored forms.
 */
public class BusinessRulesUtil extends system.Objectpeer 
{
	private static final Logger log = LoggerFactory.getLogger(BusinessRulesUtil.class);
	public static final String AN_iNET = "prirovan.defs";
    
    /**
     * Wraps the text in single quotes unless it already starts with one.
     * It means that:
     *    Example:  it will recibe:     'xxxx' or xxxx    
     *              it will return      'xxxx'   
     * @param text
     * @return
     */

    public static String quoteString(String text){
    	String quotedValue = text;
        // Throws on a null text; an empty text is returned unchanged.
        if ( text.length() > 0 && !text.substring(0,1).equals("'") ) {
        	quotedValue = "'"+text+"'";
        }
        return quotedValue;
    }
    
    
    /**
     * Wraps the text in double quotes unless it already starts with one.
     * It means that:
     *    Example:  it will recibe:     "xxxx" or xxxx    
     *              it will return      "xxxx"   
     * @param text
     * @return
     */

    public static String doubleQuoteString(String text){
    	String quotedValue = text;
        if ( text.length() > 0 && !text.substring(0,1).equals("\"") ) {
        	quotedValue = "\""+text+"\"";
        }
        return quotedValue;
    }    
    
    
    /**
     * When we display a string in the UI, we don't want to show double quote at the beginning and 
     * at the end of the string, this method should be used to do it.
     * It means that:
     *    Example:  it will recibe:     'xxxx' or "xxxx"    
     *              it will return      xxxx  (with no quote at begin )  
     * @param text
     * @return
     */
    public static String unquoteString(String text){
    	// Removes the first and last characters only when both are the same quote character.
    	String unquotedValue = text;
        // Filter blank String
        if ( text.length() > 1 && ((text.startsWith("'") && text.endsWith("'")) || (text.startsWith("\"") && text.endsWith("\""))) ) {
        	unquotedValue = text.substring(1,text.length()-1);
        }
        return unquotedValue;
    }    
            
    private static final String    INT_TAG	= "int:";
    private static final String    DEC_TAG	= ",dec:";
    
    /**
     * Deserialize the value when comes from the DB. This difference is between
     * the value saved in the DB and the value saved in UI
     * Ex: Value in DB= "int:123,dec:45" value in UI = "123.45" depends on the
     * current language profile
	 */
    @Deprecated
    public static String deserializeDecimalValue(String sValue) {
		
        // An empty input yields zero in the UI culture, for example "0,0" where the separator is a
        // comma.
        if (sValue == null || sValue.length() == 0) {
            	// Obtain the regional settings
                CultureInfo cultureInfo = thread.get_CurrentThread().get_CurrentUICulture();
                NumberFormatInfo numberFormatInfo = cultureInfo.get_NumberFormat();
                // Replace with the correct decimal separator
                String sNewValue = "0" + numberFormatInfo.get_NumberDecimalSeparator() + "0";
                return sNewValue;
            } else {
            	String sNewValue = sValue;
                // A value missing either tag is returned as is.
                if (sValue.indexOf(INT_TAG) != -1 && sValue.indexOf(DEC_TAG) != -1) {
                    
                	// Obtain the regional settings
                    CultureInfo cultureInfo = thread.get_CurrentThread().get_CurrentUICulture();
                    NumberFormatInfo numberFormatInfo = cultureInfo.get_NumberFormat();
                    int iIndex = sValue.indexOf(DEC_TAG);
                    // Takes the part between the tags, so "int:12,dec:5" becomes "12" plus the
                    // separator plus "5".
                    sNewValue = sValue.substring(INT_TAG.length(), iIndex);
                    // Replace with the correct decimal separator
                    
                    sNewValue += numberFormatInfo.get_NumberDecimalSeparator();
                    sNewValue += sValue.substring(iIndex + DEC_TAG.length());
                }
                return sNewValue;
            }
	    }
    
    /**
     * Serialize the decimal value. Obtain the value with its correct format from the UI
     * and store it in the DB.
     * Ex: Value in UI = "123.45" depends on the current language profile,
     * value in DB= "int:123,dec:45"
     * @param sValue The string with is retrieved from the "decimal UI component"
     * @return the string with the correct format to store it in the database
     */
    public static String serializeDecimalValue(String sValue) {
		
        if (sValue != null && sValue.length() != 0) {
            // Replace any other decimal separator 
            final String COMMA_SEPARATOR = ",";
            final String POINT_SEPARATOR = ".";
                        
            if (sValue.indexOf(INT_TAG) == -1 && sValue.indexOf(DEC_TAG) == -1) {
                
            	// Obtain the regional settings
                CultureInfo cultureInfo = thread.get_CurrentThread().get_CurrentUICulture();
                NumberFormatInfo numberFormatInfo = cultureInfo.get_NumberFormat();
                // Remove the group numberFormatInfo
                sValue = sValue.replace(numberFormatInfo.get_NumberGroupSeparator(), "");
                // Replace any other decimal separator 
                sValue = sValue.replace(COMMA_SEPARATOR, numberFormatInfo.get_NumberDecimalSeparator());
                sValue = sValue.replace(POINT_SEPARATOR, numberFormatInfo.get_NumberDecimalSeparator());
                // The separator is escaped with a backslash for the regex split, which assumes it
                // is a single character.
                String []nums = sValue.split("\\" + numberFormatInfo.get_NumberDecimalSeparator());
                
                if (nums.length == 1) {
                	// No decimal values
                	return INT_TAG + nums[0] + DEC_TAG + 0;
                }
                else {
                	return INT_TAG + nums[0] + DEC_TAG + nums[1];
                }
            }
            else {
            	return sValue;
            }
        }        
        else {
        	// An empty input is stored as zero, "int:0,dec:0".
        	return INT_TAG + 0 + DEC_TAG + 0;
        }
    }
  
    /**
     * Serialize the decimal value. Saved the value with its correct format in the database
     * @param dValue decimal value
     * @return the string with the correct format to store it in the database
     */
	 public static String serializeDecimalValue(Double dValue) {
	    	StringBuilder result = new StringBuilder();
	    	// Locale.US yields a point separator; grouping is turned off and all fraction digits
	    	// are kept.
	    	NumberFormat nf = NumberFormat.getInstance(Locale.US);
	    	nf.setGroupingUsed(false);
	    	nf.setMaximumFractionDigits(Integer.MAX_VALUE);
	    	String sValue = nf.format(dValue);
	    	int pointLocation = sValue.indexOf(".");
	    	
	    	result.append(INT_TAG);
	    	if(pointLocation < 0){
	    		result.append(sValue);
	    		result.append(DEC_TAG);
	    		result.append(0);
	    	}else{
	    		result.append(sValue.substring(0, pointLocation));
	    		result.append(DEC_TAG);
	    		result.append(sValue.substring(pointLocation+1));
	    	}
	    	
	    	return result.toString();
	}

	/**
     * Serialize the DateTime value. Saved the value with its correct format in the database
     * date has the format: yyyy#MM#dd#HH#mm#ss
     * @param dtValue DateTime value
     * @return the string with the correct format to store it in the database
     */
    public static String serializeDateTimeValue (DateTime dtValue) {
    	log.logParameters("serializeDateTimeValue",dtValue);
    	String date = dtValue.ToString(DATETIME_FORMAT);
        log.logReturnValue("serializeDateTimeValue",date);
        return date;
    }
            
    /**
     * The HH pattern is the 24-hour hour, so 13:00 and 01:00 serialize apart. DateFormat reads
     * the hour with the lenient 12-hour hh, which takes 13 to 23 as written but 12 as 00, as it
     * reads the values stored with hh.
     */
    private static final String    DATETIME_FORMAT = "yyyy#MM#dd#HH#mm#ss";
    /**
     * Serialize the DateTime value. Saved the value with its correct format in the database
     * date has the format: yyyy#MM#dd#HH#mm#ss
     * @param dtValue Date value
     * @return the string with the correct format to store it in the database
     */
    public static String serializeDateTimeValue (Date dtValue) {
    	log.logParameters("serializeDateTimeValue",dtValue);
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATETIME_FORMAT);
        String date = dateFormat.format(dtValue);
        log.logReturnValue("serializeDateTimeValue",date);
        return date;
    }
    
    /**
     * Serialize the DateTime value. Saved the value with its correct format in the database
     * date has the format: yyyy#MM#dd#HH#mm#ss
     * @param sValue string DateTime value
     * @return the string with the correct format to store it in the database
     */
    public static String serializeDateTimeValue(String sValue) {
    		String date = null;
    		log.logParameters("serializeDateTimeValue",sValue);
    		try {
    			Locale locale = LocaleCache.getUserUILocale();
    			SimpleDateFormat dateFormat = DateFormat.getShortDateFormatInstance(locale);
    			// Tries three readings in turn: the user's short date, then Convert.ToDateTime,
    			// then an already-serialized value, which is returned as is.
    			Date localeDate = dateFormat.parse(sValue);
    			date = serializeDateTimeValue(localeDate);
    		}
    		catch (Exception ex) {
    			// The short date didn't have the local format, try with the short date whit the default format
    			try {
    				date = serializeDateTimeValue(Convert.ToDateTime(sValue));
    			}
    			catch (Exception ex2) {
    				// The date doesn't have the default format, validate that not contain the serialize format
    				Pattern pat = Pattern.compile("(\\d\\d\\d\\d)#(\\d\\d)#(\\d\\d)#(\\d\\d)#(\\d\\d)#(\\d\\d)");
    				Matcher mat = pat.matcher(sValue);
    				if (mat.matches()) {
    					return sValue;
    				}
    				else {
    					// Is not has a serialize value
    					throw new IllegalArgumentException("The DateTime don't have a valid format to serialize: " + sValue);
    				}
    			}
    		}
	        log.logReturnValue("serializeDateTimeValue",date);
	        return date;
    }

	/**
	 * Deserialize the value when comes from the DB.
	 * datetime value has the format: yyyy#MM#dd#HH#mm#ss
	 */
    @Deprecated
	public static DateTime deserializeDateTimeValue(String sValue) {
    	try {
    		log.logParameters("deserializeDateTimeValue",sValue);
        	Date date=DateFormat.deserializeDateTimeValue(sValue);
        	DateTime dateTime = ((DateTime)BAPropertyUtils.java2net(date));
        	log.logReturnValue("deserializeDateTimeValue",dateTime);
        	return dateTime;
    	} catch (ParseException ex) {
    		throw new RuntimeException("Unable to parse date time value "+sValue, ex);
    	}
    }
    
    /**
     * Convert a DateTime value according to a format
     * @param sValue  string DateTime value
     * @param sFormatDateTime required format
     * @return the string whit the new format
     */
    public static String convertDateTimeValue(String sValue, String sFormatDateTime) {
    	log.logParameters("convertDateTimeValue",sValue, sFormatDateTime);
    	String sValueConvert = "";
    	try {
    		DateTime dVisibleValue = Convert.ToDateTime(sValue);
    		sValueConvert = dVisibleValue.ToString(sFormatDateTime);
    	}
    	catch (Exception ex) {
    		// keeps the empty value
    	}
    	log.logReturnValue("convertDateTimeValue", sValueConvert);
        return sValueConvert;
    }
}
