/*
 * Converts numbers between the strings the client uses and Java objects, choosing the conversion
 * by DataType. format turns a value into text: numeric types use toString and MONEY goes through
 * formatCurrencyToString. valueOf parses user input with the user's locale, always through a
 * double, and then narrows the result to the Java type that matches the DataType.
 */
package PriroVan.bpm.render.jquery.util;

import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.resources.LocaleCache;

import java.text.NumberFormat;
import java.text.ParseException;

public class NumericFormatter {

  /**
   * Format the number for client use it
   * 
   * @param dataType
   * @param value
   * @return
   */
  public static String format(DataType dataType, Object value) {
    String result;
    // A null value gives an empty string for any data type, before the type is checked.
    if( value == null ) {
      result = "";
    } else {
      switch( dataType ) {
        case BIGINT:
        case INT:
        case SMALLINT:
        case TINYINT:
        case DECIMAL:
        case NUMERIC:
        case FLOAT:
        case REAL:
          // Uses plain toString with no locale grouping, so 1234.5 becomes "1234.5".
          result = value.toString();
          break;
        case MONEY:
          result = formatCurrencyToString(value);
          break;
        // Any type that is not numeric or MONEY, such as VARCHAR, is rejected.
        default:
          throw new IllegalArgumentException(new StringBuilder("DataType not supported. DataType: ").append(dataType).toString());
      }
    }
    return result;
  }

  /**
   * Obtains an objet of the class corresponding to the DataType from the string value.
   * 
   * @param dataType
   * @param value
   * @return
   */
  public static Object valueOf(DataType dataType, String value) {
    try {
      // Returns null for null, empty or the literal text "null" before any parsing.
      if( value == null || value.isEmpty() || value.equals("null") ) {
        return null;
      }

      // Uses the user's locale for separators. In a locale with a comma as decimal separator,
      // "1.234,5" parses to 1234.5. NumberFormat.parse reads only the leading number, so "12abc"
      // gives 12.
      NumberFormat format = NumberFormat.getInstance(LocaleCache.getUserI18NLocale());
      Number number = format.parse(value);
      Double data = number.doubleValue();
      // Types not listed in the switch below, such as MONEY, keep this Double.
      Object result = data;

      switch( dataType ) {
        case BIGINT:
          // longValue drops the fraction, so "12.7" becomes 12.
          result = new Long(data.longValue());
          break;
        case INT:
          // intValue drops the fraction and saturates at the int limits.
          result = new Integer(data.intValue());
          break;
        case SMALLINT:
        case TINYINT:
          // shortValue wraps out-of-range values, so 40000 becomes -25536.
          result = new Short(data.shortValue());
          break;
        case DECIMAL:
        case NUMERIC:
        case FLOAT:
        case REAL:
          result = new Double(data.toString());
          break;
      }

      return result;
    } catch( ClassCastException ex ) {
      // Keeps the exception type but adds the data type and the raw value to the message.
      throw new ClassCastException(new StringBuilder(String.valueOf(ex.getMessage())).append(" DataType: ").append(dataType).append(" value: ").append(value).toString());
    } catch( ParseException ex ) {
      // Reports a parse failure, such as "abc", as a ClassCastException, so callers handle only
      // one exception type.
      throw new ClassCastException(new StringBuilder(String.valueOf(ex.getMessage())).append("Value: ").append(value).toString());
    }
  }

  /**
   * A blank string counts as "0" and is parsed to a Double, so "" gives "0.0" and "12" gives
   * "12.0". Values that are not strings use their own toString. A string that is not numeric
   * throws NumberFormatException.
   */
  private static String formatCurrencyToString(Object value) {
    if( value instanceof String ) {
      String valueAsString = (String) value;
      valueAsString = !valueAsString.trim().isEmpty() ? valueAsString : "0";
      value = Double.valueOf(valueAsString);
    }
    return value.toString();
  }

}
