package PriroVan.PAL.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
*  Utilization methods for other purpose projects.
*/
public class Util
{
	/// <summary>
	/// Indicates if the strings contain at least one match.
	/// </summary>
	/// <param name="key">The base string.</param>
	/// <param name="pattern">The string to findout if the base file contain this string.</param>
	/// <returns>True if the key contains the pattern, false otherwise.</returns>
	public static boolean containStrings(String key, String pattern)
	{
		String str1 = prepareStringToSearch(key);

		// Indicates if the strings contain or are equals
		return str1.contains(prepareStringToSearch(pattern));
	}

	/// <summary>
	/// Prepare a string to be ready to compare strings purpose.
	/// </summary>
	/// <param name="str">The string to be prepared.</param>
	/// <returns>A new prepared string</returns>
	public static String prepareStringToSearch(String str)
	{
		String newStr = str;

		// Step 1: removing '[' and ']' characters, properly front/back of database reference/field
		newStr = removeCharacterFromString(newStr, "]");
		newStr = removeCharacterFromString(newStr, "[");

		// - Remove quotes from the string
		newStr = removeCharacterFromString(newStr, "\"");
		newStr = removeCharacterFromString(newStr, "'");

		// Step 2: removing accents
		if (newStr.length() == 0)
		{
			// Empty input is returned as it is, skipping accent removal and upper-casing.
			newStr = "";
		}
		else
		{
			newStr = removeAccents(newStr);

			// Step 3: putting capital
			newStr = newStr.toUpperCase();
		}

		return newStr;
	}

	/// <summary>
	/// Compare to boolean values.
	/// </summary>
	/// <param name="value1">The first boolean value.</param>
	/// <param name="value2">The second boolean value.</param>
	/// <returns>True if value2 is true and value1 is too, otherwise whether value1 contains value2.</returns>
	public static boolean compareBooleans(String value1, String value2)
	{
		// Set accepted values
		value2 = ("SI".equals(value2)) ? "true" : value2;
		value2 = ("NO".equals(value2)) ? "false" : value2;

		if (Boolean.parseBoolean(value2))
		{
			// The result is true only when value1 parses as "true".
			return Boolean.parseBoolean(value1);
		}
		else
		{
			// pattern is normalised the same way as the key before matching.
			return containStrings(value1, value2);
		}
	}

	/// <summary>
	/// Removes a character (string) from a string.
	/// </summary>
	/// <param name="str">The string to be evaluated.</param>
	/// <param name="characterToRemove">The character (string) to be removed.</param>
	/// <returns>A new string without the character(string) passed.</returns>
	public static String removeCharacterFromString(String str, String characterToRemove)
	{
		if (str.contains(characterToRemove))
		{
			str = str.replace(characterToRemove, "");
		}

		return str;
	}

	/// <summary>
	/// Removes the spanish accents.
	/// </summary>
	/// <param name="init">The string to be processed.</param>
	/// <returns>A new string without accents.</returns>
	public static String removeAccents(String init)
	{
		// Only lower-case vowels are covered. Upper-case accented letters stay as they are, even
		// after toUpperCase.
		Pattern replace_a_Accents = Pattern.compile("[áàäâ]");
		Pattern replace_e_Accents = Pattern.compile("[éèëê]");
		Pattern replace_i_Accents = Pattern.compile("[íìïî]");
		Pattern replace_o_Accents = Pattern.compile("[óòöô]");
		Pattern replace_u_Accents = Pattern.compile("[úùüû]");
		init = replace_a_Accents.matcher(init).replaceAll("a");
		init = replace_e_Accents.matcher(init).replaceAll("e");
		init = replace_i_Accents.matcher(init).replaceAll("i");
		init = replace_o_Accents.matcher(init).replaceAll("o");
		init = replace_u_Accents.matcher(init).replaceAll("u");
		return init;
	}
	
	/**
	 * Compares if the two dates (parsed from string) are in the same minute,
	 * after rounding the seconds.
	 * @param actualDate - String
	 * @param expectedDate - String
	 * @return boolean
	 */
	public static boolean compareDates(String actualDate, String expectedDate){
		try {
			// getInstance uses the default locale's short format. Text that fails to parse is
			// compared as a substring instead.
			return compareDates(SimpleDateFormat.getInstance().parse(actualDate), 
					SimpleDateFormat.getInstance().parse(expectedDate));
		} catch (ParseException e) {
			//Can't parse values. Go to text mode instead...
			return containStrings(actualDate, expectedDate);
		}
	}
	
	/**
	 * Compares if the two dates are in the same minute, after rounding the seconds.
	 * @param actualDate - Date
	 * @param expectedDate - Date
	 * @return boolean
	 */
	public static boolean compareDates(Date actualDate, Date expectedDate){
		return roundDate(actualDate).compareTo(roundDate(expectedDate)) == 0 ? true : false;
	}
	
	/**
	 * Format the Date filtering the seconds and miliseconds.
	 * It rounds the minute of the date up when the second is 30 or more. 
	 * @param date - {@link Date}
	 * @return the rounded date
	 */
	private static Date roundDate (Date date){
		Calendar calendar =  Calendar.getInstance();
		calendar.setTime(date);

		// Adding 30 s before clearing the seconds rounds to the nearest minute. For example,
		// 10:05:30 becomes 10:06 and 10:05:29 becomes 10:05.
		calendar.add(Calendar.SECOND, 30);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);		
		
		return calendar.getTime();
	}
}
