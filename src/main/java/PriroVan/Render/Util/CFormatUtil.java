package PriroVan.Render.Util;

import PriroVan.Defs.CUtil;
import PriroVan.Util.CHelper;

import Vision.Defs.EDataType;

import system.BOolean;
import system.Convert;
import system.DBNull;
import system.DOuble;
import system.DateTime;
import system.Decimal;
import system.Globalization.CultureInfo;
import system.Globalization.DateTimeStyles;
import system.Int16;
import system.Int32;
import system.Int64;
import system.Objectpeer;
import system.Web.HttpUtility;
import system.exception;
import system.string;

public class CFormatUtil extends Objectpeer
{

	// Namespace Information
	public static final String AN_iNET = "prirovan.render";


	// Cultura para formato de moneda
	public CultureInfo CurrencyCulture;
	public CultureInfo CurrentUICulture;


	public CFormatUtil()
	{
	}

	public CFormatUtil(CultureInfo CurrencyCulture, CultureInfo CurrentUICulture)
	{
		this.CurrencyCulture = CurrencyCulture;
		this.CurrentUICulture = CurrentUICulture;

	}

	public CultureInfo getCurrentUICulture()
	{
		return CurrentUICulture;

	}


	/**
	 * Converts submitted text to a typed value for the given data type. Empty input becomes
	 * DBNull.Value, except for the floating types, which become 0.
	 */
	public Object FormatValue(String sValue, EDataType eDataType)
	{
		double doubleValue = 0.0;

		boolean boolValue = false;

		int boolIndex = 0;

		Object oVal = null;
		EDataType dataType = new EDataType();

		oVal = null;
		// A data type without value is handled as Int
		if (eDataType.value__ == 0L)
		{

			// A data type whose value is 0 is treated as Int.
			eDataType = (EDataType) EDataType.Int.MemberwiseClone();
		}
		dataType = (EDataType) eDataType.MemberwiseClone();


		switch((int)dataType.value__)
		{
			case 1:


				if (!IsEmpty(sValue))
				{

					// If the plain conversion fails, convert through a decimal using the currency culture
					try
					{

						// A value such as "1.5" or one with group separators fails plain Int64
						// parsing, so it is parsed as a currency-culture decimal and then
						// converted to Int64.
						oVal = new Int64(Convert.ToInt64(sValue));
					}
					catch (Exception conversionError)
					{

						exception.GetException(conversionError);
						oVal = Convert.ToDecimal(sValue, CurrencyCulture);
						oVal = new Int64(Convert.ToInt64(oVal));
					}
				}
				else
				{

					oVal = DBNull.Value;
				}
				break;
			case 2:


				if (!IsEmpty(sValue))
				{

					// No fallback here: text that does not parse throws to the caller.
					oVal = new Int32(Convert.ToInt32(sValue));
				}
				else
				{

					oVal = DBNull.Value;
				}
				break;
			case 3:


				if (!IsEmpty(sValue))
				{

					oVal = new Int16(Convert.ToInt16(sValue));
				}
				else
				{

					oVal = DBNull.Value;
				}
				break;
			case 4:


				if (!IsEmpty(sValue))
				{

					oVal = new Int16(Convert.ToInt16(sValue));
				}
				else
				{

					oVal = DBNull.Value;
				}
				break;
			case 5:


				// "TRUE" and "ON" become "1" and "FALSE" becomes "0", case-insensitively. After
				// that only "1" is true, so "yes" or "2" gives false.
				if (string.op_Equality_Boolean(string.ToUpper(sValue), "TRUE"))
				{

					sValue = "1";
				}
				if (string.op_Equality_Boolean(string.ToUpper(sValue), "FALSE"))
				{

					sValue = "0";
				}
				if (string.op_Equality_Boolean(string.ToUpper(sValue), "ON"))
				{

					sValue = "1";
				}
				if (!IsEmpty(sValue))
				{

					boolIndex = (string.Equals(sValue, "1")) ? 1 : 0;
					boolValue = boolIndex != 0;
					oVal = new BOolean(boolValue);
				}
				else
				{

					oVal = DBNull.Value;
				}
				break;
			// Cases 6, 7 and 8 fall through and share the currency-culture decimal parse.
			case 6:


			case 7:


			case 8:


				if (!IsEmpty(sValue))
				{

					oVal = Convert.ToDecimal(sValue, CurrencyCulture);
				}
				else
				{

					oVal = DBNull.Value;
				}
				break;
			case 10:


			case 11:


				// Empty input gives 0.0 rather than DBNull, unlike the other types.
				if (CUtil.isEmpty(sValue))
				{

					doubleValue = 0;
				}
				else
				{

					doubleValue = Convert.ToDouble(sValue, CurrencyCulture);
				}
				oVal = new DOuble(doubleValue);
				break;
			case 12:


				if (!IsEmpty(sValue))
				{

					// NoCurrentDateDefault leaves the date as 1/1/0001 when the text holds only a
					// time, instead of using today's date.
					oVal = DateTime.Parse(sValue, CurrentUICulture, DateTimeStyles.NoCurrentDateDefault);
				}
				else
				{

					oVal = DBNull.Value;
				}
				break;
			default:


				// If its an empty string insert as DbNull.Value.
				if (!IsEmpty(sValue))
				{

					oVal = sValue;
				}
				else
				{

					oVal = DBNull.Value;
				}
				break;
		}



		return oVal;
	}

	/// <summary>
	/// Determines if the input is empty (null or zero length).
	/// </summary>
	/// <param name="sValue">e. g. the value of an edit box</param>
	/// <returns>
	/// True if s is null or an empty string, False otherwise.
	/// </returns>
	public static boolean IsEmpty(Object sValue)
	{
		// Chequear Nulidad

		if (IsNull(sValue))
		{

			return true;
		}
		else
		{

			// Chequear Long. Cero

			if (string.op_Equality_Boolean(Objectpeer.ToString(sValue), ""))
			{

				return true;
			}
			else
			{

				return false;
			}
		}
	}

	/// <summary>
	/// Return a value indicating whether the specified System.Object is null.
	/// </summary>
	/// <param name="oValue">System.Object to check for null</param>
	/// <returns>
	/// True if CHelper considers oValue null, False otherwise.
	/// </returns>
	public static boolean IsNull(Object oValue)
	{
		return CHelper.IsNull(oValue);
	}


	/// <summary>
	/// Encodes a value
	/// </summary>
	/// <param name="oValue"></param>
	/// <returns></returns>
	public static String Encode(Object oValue)
	{
		String sValue = "";

		// Null and DBNull are both encoded as the empty string.
		if (oValue != null && !Objectpeer.op_Equals(oValue, DBNull.Value))
		{

			sValue = Objectpeer.ToString(oValue);
		}
		// commas are encoded as well
		sValue = HttpUtility.HtmlEncode(sValue);
		// Commas are encoded after HtmlEncode so the encoded value can sit inside comma-separated
		// lists; Decode reverses the steps in the opposite order.
		sValue = string.Replace(sValue, ",", "&#44;");

		return sValue;
	}

	/// <summary>
	/// Decodes a value
	/// </summary>
	/// <param name="sValue"></param>
	/// <returns></returns>
	public static String Decode(String sValue)
	{
		sValue = HttpUtility.HtmlDecode(sValue);
		sValue = string.Replace(sValue, "&#44;", ",");

		return sValue;
	}

	/// <summary>
	/// Formatea numeros
	/// </summary>
	/// <param name="oValue"></param>
	/// <returns></returns>
	public String GetFormattedNumericValue(Object oValue)
	{
		Decimal decimalValue = new Decimal();

		if (!CUtil.isEmpty(oValue))
		{

			// Convert.ToDecimal throws on text that is not numeric; this method does not catch it.
			decimalValue = (Decimal)Convert.ToDecimal(oValue).MemberwiseClone();
			return decimalValue.ToString(CurrencyCulture);
		}
		else
		{

			return "";
		}
	}

	/// <summary>
	/// Formatea numeros
	/// </summary>
	/// <param name="oValue"></param>
	/// <param name="bAddCurrencySymbol"></param>
	/// <returns></returns>
	public String GetFormattedCurrencyValue(Object oValue, boolean bAddCurrencySymbol)
	{
		String formatted = null;
		boolean bConvertible = false;
		String sValue = "";

		Decimal decimalValue = new Decimal();

		if (!CUtil.isEmpty(oValue))
		{

			bConvertible = false;
			try
			{

				// A trial conversion: if it fails, the value is returned as its plain string form
				// instead of as currency.
				Convert.ToDecimal(oValue);
				bConvertible = true;
			}
			catch (Exception conversionError)
			{

				exception.GetException(conversionError);
				bConvertible = false;
			}

			if (bConvertible)
			{

				decimalValue = (Decimal)Convert.ToDecimal(oValue).MemberwiseClone();

				sValue = decimalValue.ToString("C", CurrencyCulture);

				if (!bAddCurrencySymbol)
				{

					// Removes the culture's currency symbol and trims the leftover spacing; for
					// example "$ 1,234.50" becomes "1,234.50".
					formatted = string.Trim(string.Replace(sValue, CurrencyCulture.get_NumberFormat().get_CurrencySymbol(), ""));
				}
				else
				{

					formatted = sValue;
				}

				return formatted;
			}
			else
			{

				return Objectpeer.ToString(oValue);
			}
		}
		else
		{

			return "";
		}
	}

	/// <summary>
	/// Function that maps characteres that are called from the submit script to html 
	/// </summary>
	/// <param name="sValue"></param>
	/// <returns></returns>
	public static String ReplaceSpecialCharactersToHTML(String sValue)
	{
		// You have to do it in this order because if, for example, we have to transform 
		// $ to &#36; and then transform the number # with sValue.Replace("#"
		// it would transform the # in &#36; again
		sValue = string.Replace(sValue, "&", "&amp;");// amp 
		// The ampersand is replaced first so that the "&" in the entities added below is not
		// escaped again.
		sValue = string.Replace(sValue, "#", "&#35;");// # 
		sValue = string.Replace(sValue, "$", "&#36;");// $
		sValue = string.Replace(sValue, "<", "&lt;");// <
		sValue = string.Replace(sValue, ">", "&gt;");// >

		return sValue;
	}


	public static String getHTMLEncondedName(String text)
	{
		// A single quote becomes a backslash followed by &#39;, which keeps it escaped inside a
		// quoted script string.
		text = string.Replace(text, "'", "\\&#39;");
		text = string.Replace(text, "\"", "&quot;");


		return text;
	}

	/// <summary>
	/// Returns the date in the long format
	/// </summary>
	/// <param name="oDate"></param>
	/// <param name="bHour"></param>
	/// <returns></returns>
	public String LongDate(Object oDate, boolean bHour)
	{
		String sFormat = "";
		DateTime date = new DateTime();

		// Null input converts to DateTime.MinValue, so the method formats that date rather than
		// failing.
		sFormat = CurrentUICulture.get_DateTimeFormat().get_LongDatePattern();
		if (bHour)
		{

			sFormat = string.Concat(sFormat, " ", CurrentUICulture.get_DateTimeFormat().get_ShortTimePattern());
		}

		date = (DateTime)Convert.ToDateTime(oDate).MemberwiseClone();
		// if date is null  convert.todatetime return dateTime.min
		return date.ToString(sFormat, CurrentUICulture);
	}

}
