package PriroVan.ServerFacade.Implementation.UI.Util;

import PriroVan.Defs.ISite;

import prirovan.utils.SysInfo;

import system.Collections.IDictionaryEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.hashtable;
import system.Convert;
import system.DOuble;
import system.DateTime;
import system.Int32;
import system.Objectpeer;
import system.exception;
import system.string;

/**
 * ASP-style helpers for reading query values and cookies and building query strings; methods that
 * touch the request need the ISite passed to the constructor.
 */
public class CASP extends system.Objectpeer
{
	public static final String AN_iNET = "prirovan.serverfacade";
	public static int vbEmpty;
	public static int vbNull;
	public static int vbInteger;
	public static int vbLong;
	public static int vbSingle;
	public static int vbDouble;
	public static int vbCurrency;
	public static int vbDate;
	public static int vbString;
	public static int vbObject;
	public static int vbError;
	public static int vbBoolean;
	public static int vbVariant;
	public static int vbDataObject;
	public static int vbDecimal;
	public static int vbByte;
	public static int vbArray;
	public ISite m_PageContext;
	/// <remarks>this is the default construct</remarks>
	public CASP() 
    {
    }
	/// <summary>
	/// Pass the pagecontext to this constructor to have access to methods
	/// which work with the Request and Response objects
	/// </summary>
	/// <param name="pageContext"></param>
	/// <remarks></remarks>
	public CASP(ISite PageContext) 
	{
		m_PageContext = PageContext;
    }
	/// <summary>
	/// Devuelve un campo de la cadena de query (QueryString)
	/// </summary>
	/// <param name="sKey">Clave del campo en la cadena de query que se desea devolver</param>
	/// <param name="iType">Tipo de dato al que se quiere convertir el campo</param>
	/// <param name="vDefault">Valor por default del tipo dado si el campo no existe en la query string</param>
	/// <returns></returns>
	/// <remarks></remarks>
	public Object ReadQF(String sKey, int iType, Object vDefault) 
	{
		// An empty alternate key means only sKey is consulted.
		return ReadQF(sKey, iType, vDefault, "");
	}
	/// <summary>
	/// Read the querystring value
	/// </summary>
	/// <param name="sKey">The key to read</param>
	/// <param name="iType">The variant type of the value</param>
	/// <param name="vDefault">Default value</param>
	/// <returns></returns>
	/// <remarks></remarks>
	public Object ReadQF(String sKey, int iType, Object vDefault, String sAltKey) 
	{
		Object vTemp = null ;
		String[] sTemp = (String[])null;
		int type = 0;
		char[] separators =  (char[])null ;
		try 
		{
			vTemp = m_PageContext.get_Request_ISite().get_Item_IHttpRequest(sKey);
			if (string.get_Length(Convert.ToString(vTemp)) == 0 && string.get_Length(sAltKey) > 0)
				vTemp = m_PageContext.get_Request_ISite().get_Item_IHttpRequest(sAltKey);
			if (string.get_Length(Convert.ToString(vTemp)) > 0) 
			{
				type = iType;
				// 2, 3: integer and long
				if (type == 2 || type == 3) 
				{
					separators = new char[1];
					separators[0] = ",".charAt(0);
					sTemp = string.Split(Objectpeer.ToString(vTemp), separators);
					return new Int32(Convert.ToInt32(sTemp[0]));
				}
				// 4, 5: single and double
				else if (type == 4 || type == 5)
				{
					return new DOuble(Convert.ToDouble(vTemp));
				}
				// 7: date
				else if (type == 7)
				{
					return Convert.ToDateTime(vTemp);
				}
				else
				{
					return Objectpeer.ToString(vTemp);
				}
			}
		}
		catch (Exception e) 
		{
			exception.GetException(e);
			return vDefault;
		}
		return vDefault;
	}
	/// <summary>
	/// Shorthand function for read querystring
	/// </summary>
	/// <param name="sKey">The key to read</param>
	/// <returns>The querystring value or 0 if not found</returns>
	/// <remarks></remarks>
	public int ReadQFInt(String sKey) 
	{
		return ReadQFInt(sKey, 0);
	}
	/// <summary>
	/// Shorthand function for read querystring
	/// </summary>
	/// <param name="sKey">The key to read</param>
	/// <returns>The querystring value or the default if not found</returns>
	/// <remarks></remarks>
	public int ReadQFInt(String sKey, int vDefault) 
	{
		// Type code 2 makes ReadQF parse an integer; the default is boxed so a missing key returns
		// it unchanged.
		return Convert.ToInt32(ReadQF(sKey, 2, new Int32(vDefault)));
	}
	/// <summary>
	/// Shorthand function for read querystring
	/// </summary>
	/// <param name="sKey">The key to read</param>
	/// <returns>The querystring value or the default if not found</returns>
	/// <remarks></remarks>
	public int ReadQFInt(String sKey, int vDefault, String sAltKey) 
	{
		return Convert.ToInt32(ReadQF(sKey, 2, new Int32(vDefault), sAltKey));
	}
	/// <summary>
	/// Shorthand function for read querystring
	/// </summary>
	/// <param name="sKey">The key to read</param>
	/// <returns>The querystring value or empty string if not found</returns>
	/// <remarks></remarks>
	public String ReadQFString(String sKey) 
	{
		// Type code 8 is not matched by any numeric or date branch, so the raw string is returned.
		return Objectpeer.ToString(ReadQF(sKey, 8, ""));
	}
	/// <summary>
	/// Shorthand function for read querystring
	/// </summary>
	/// <param name="sKey">The key to read</param>
	/// <returns>The querystring value or the default if not found</returns>
	/// <remarks></remarks>
	public String ReadQFString(String sKey, String sDefault) 
	{
		return Objectpeer.ToString(ReadQF(sKey, 8, sDefault));
	}
	/// <summary>
	/// Shorthand function for read querystring
	/// </summary>
	/// <param name="sKey">The key to read</param>
	/// <returns>The querystring value or the default if not found</returns>
	/// <remarks></remarks>
	public String ReadQFString(String sKey, String vDefault, String sAltKey) 
	{
		return Objectpeer.ToString(ReadQF(sKey, 8, vDefault, sAltKey));
	}
	/// <summary>
	/// Shorthand function for read querystring
	/// </summary>
	/// <param name="sKey">The key to read</param>
	/// <returns>The querystring value or the default if not found</returns>
	/// <remarks></remarks>
	public DateTime ReadQFDate(String sKey, DateTime dDefault) 
	{
		// Type code 7 converts to a date; the result is cloned so the caller never shares the
		// instance with dDefault.
		return (DateTime)((DateTime) SysInfo.unbox("System.DateTime", ReadQF(sKey, 7, dDefault))).MemberwiseClone();
	}
	/// <summary>
	/// Read a cookie from the Browser
	/// </summary>
	/// <param name="sName1">The cookie name.</param>
	/// <param name="sName2">The cookie name.</param>
	/// <param name="vDefault">Default value if cookie not found.</param>
	/// <returns>The cookie.</returns>
	/// <remarks></remarks>
	public Object ReadCookie(String sName1, String sName2, Object vDefault) 
	{
		// A cookie that is missing or holds only whitespace yields vDefault; otherwise the trimmed
		// value is returned.
		if (string.op_Equality_Boolean(string.Trim(Convert.ToString(m_PageContext.get_Request_ISite().get_Cookies_IHttpRequest().get_Item(sName1).get_Item(sName2))), "")) 
		{
			return vDefault;
		}
		else 
		{
			return string.Trim(Convert.ToString(m_PageContext.get_Request_ISite().get_Cookies_IHttpRequest().get_Item(sName1).get_Item(sName2)));
		}
	}
	/// <summary>
	/// Set a cookie.
	/// </summary>
	/// <param name="sName1">Name of cookie</param>
	/// <param name="sName2">Name of cookie</param>
	/// <remarks></remarks>
	public void SetCookie(String sName1, String sName2, Object vVal) 
	{
		m_PageContext.get_Response_ISite().get_Cookies_IHttpResponse().get_Item(sName1).set_Item(sName2, Objectpeer.ToString(vVal));
	}
	/// <summary>
	/// Return a two-digit zero-filled number string from a long
	/// E.g. Digit(2) = "02"
	/// </summary>
	/// <param name="iNum">The number.</param>
	/// <returns>Two-digit zero-filled number as a string.</returns>
	/// <remarks></remarks>
	public String Digit(int iNum) 
	{
		if (iNum < 10) 
		{
			return string.Concat("0", Int32.ToString(iNum));
		}
		else 
		{
			return Int32.ToString(iNum);
		}
	}
	/// <summary>
	/// Return a formatted date string based on short ASP date
	/// </summary>
	/// <param name="dDate">The short date or datetime</param>
	/// <param name="iPeriod">The period to return a string for</param>
	/// <returns>Formatted date string</returns>
	/// <remarks>
	/// mm/dd/yyyy if day part is added, mm/yyyy if month part is added and then year,
	/// and yyyy if only the year part is included
	/// </remarks>
	public String ToPeriod(DateTime dDate, int iPeriod) 
	{
		int period = 0;
		int year = 0;
		String[] parts = (String[])null;
		period = iPeriod;
		// 1: year only
		if (period == 1) 
		{
			year = dDate.get_Year();
			return Int32.ToString(year);
		}
		// 2: month and year
		else if (period == 2)
		{
			year = dDate.get_Year();
			return string.Concat(Digit(dDate.get_Month()), "/", Int32.ToString(year));
		}
		// 3: month, day and year
		else if (period == 3)
		{
			parts = new String[5];
			parts[0] = Digit(dDate.get_Month());
			parts[1] = "/";
			parts[2] = Digit(dDate.get_Day());
			parts[3] = "/";
			year = dDate.get_Year();
			parts[4] = Int32.ToString(year);
			return string.Concat(parts);
		}
		else 
		{
			return "";
		}
	}
	/// <summary>
	/// Return whether or not a variant value is containing any value.
	/// </summary>
	/// <param name="vCheck">The value to check.</param>
	/// <returns>True if has a value.</returns>
	/// <remarks></remarks>
	public boolean HasValue(Object vCheck) 
	{
		if (vCheck == null) 
		{
			return false;
		}
		else 
		{
			if (!CHTML.IsDBNull(vCheck) && string.get_Length(Objectpeer.ToString(vCheck)) > 0) 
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
	/// Return the value or "" if null
	/// </summary>
	/// <param name="sInput">The string input</param>
	/// <returns>Clean string output</returns>
	/// <remarks></remarks>
	public String CleanString(String sInput) 
	{
		if (HasValue(sInput)) 
		{
			return sInput;
		}
		else 
		{
			return "";
		}
	}
	/// <summary>
	/// Build a queryString with the current gets and
	/// the given hashtable
	/// The additional values will be added if they
	/// are not in the query string already
	/// </summary>
	/// <param name="htValues">Hashtable of values to add</param>
	/// <returns>the queryString</returns>
	/// <remarks></remarks>
	public String BuildQueryString(hashtable htValues) 
	{
		Object source = null;
		String separator = null;
		NameValueCollection KeyValuesList = null;
		system.Text.StringBuilder sbQS = null;
		int i = 0;
		IDictionaryEnumerator oEnum = null;
		if (m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().get_Count() <= 0) 
		{
			source = m_PageContext.get_Request_ISite().get_Form_IHttpRequest();
			KeyValuesList = (NameValueCollection)source;
		}
		else 
		{
			source = m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest();
			KeyValuesList = (NameValueCollection)source;
		}
		// The capacity is a rough guess of 10 characters per pair; the builder grows if more is
		// needed.
		sbQS = new system.Text.StringBuilder((KeyValuesList.get_Count() + htValues.get_Count()) * 10);
		for (i = 0; i < KeyValuesList.get_Count(); i++) 
		{
			// See if we already have the value in the hashtable
			if (!htValues.ContainsKey(KeyValuesList.get_Keys().get_Item(i)) && KeyValuesList.get_Item(i) != null) 
			{
				// Entries with empty values are left out, so "a=&b=2" contributes only b=2.
				if (string.get_Length(string.ToString(KeyValuesList.get_Item(i))) > 0) 
				{
					if (sbQS.get_Length() != 0) 
					{
						separator = "&";
					}
					else 
					{
						separator = "?";
					}
					// Add the value
					sbQS.Append(separator);
					sbQS.Append(KeyValuesList.get_Keys().get_Item(i));
					sbQS.Append("=");
					sbQS.Append(m_PageContext.get_Server_ISite().UrlEncode_IHttpServerUtility(KeyValuesList.get_Item(i)));
				}
			}
		}
		// Add the values in the hash table
		oEnum = htValues.GetEnumerator();
		while (oEnum.MoveNext_IEnumerator()) 
		{
			// have value
			if (oEnum.get_Value_IDictionaryEnumerator() != null) 
			{
				if (sbQS.get_Length() != 0) 
				{
					separator = "&";
				}
				else 
				{
					separator = "?";
				}
				sbQS.Append(separator);
				sbQS.Append(oEnum.get_Key_IDictionaryEnumerator());
				sbQS.Append("=");
				sbQS.Append(m_PageContext.get_Server_ISite().UrlEncode_IHttpServerUtility(Objectpeer.ToString(oEnum.get_Value_IDictionaryEnumerator())));
			}
		}
		return sbQS.ToString();
	}
	/// <summary>
	/// Clean the query string params of a URL
	/// Params with no values could be recognized
	/// by filling the form with and empty string entry.
	/// </summary>
	/// <param name="sURL">URL to clean.</param>
	/// <returns>The clean URL</returns>
	/// <remarks></remarks>
	public String CleanURLQueryString(String sURL) 
	{
		String sParams = "";
		String sParam = "";
		String[] aParams = (String[])null;
		String[] params = (String[])null;
		char[] separators =  (char[])null ;
		int i = 0;
		sParams = "";
		// Do we have any params?
		if (sURL != null) 
		{
			if (string.IndexOf(sURL,'?') >= 0) 
			{
				// split the query string params
				separators = new char[1];
				separators[0] = "&".charAt(0);
				aParams = string.Split(string.Substring(sURL, string.IndexOf(sURL, '?') + 1), separators);
				// run through each param
				params = aParams;
				for (i = 0; i < params.length; i++) 
				{
					sParam = params[i];
					// Is this param valid?
					if (string.IndexOf(sParam, "=") < string.get_Length(sParam) - 1) 
					{
						if (string.get_Length(sParams) > 0)
							sParams = string.Concat(sParams, "&");
						sParams = string.Concat(sParams, sParam);
					}
				}
				return string.Concat(string.Substring(sURL, 0, string.IndexOf(sURL, '?') + 1), sParams);
			}
			else 
			{
				return sURL;
			}
		}
		else 
		{
			return sURL;
		}
	}
}
