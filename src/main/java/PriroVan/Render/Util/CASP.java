/*
 * Helps page code read typed request values and cookies, write cookies, format dates as periods,
 * and build or trim query strings. ReadQF is the core reader: it looks up a key (with an optional
 * fallback key), converts the text by a type code, and returns the given default when the value is
 * empty or conversion throws. The ReadQF... wrappers pick a type code and cast the result. Every
 * request, response and URL-encoding call goes through m_PageContext, so those methods need an
 * instance built with the ISite constructor.
 */
package PriroVan.Render.Util;

import PriroVan.BL.Item.CItemWFBiz;
import PriroVan.Defs.ISite;
import PriroVan.bpm.policies.mappers.UtilMapper;

import prirovan.utils.SysInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import system.Collections.IDictionaryEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.DOuble;
import system.DateTime;
import system.Int32;
import system.Objectpeer;
import system.array;
import system.exception;
import system.string;

public class CASP extends Objectpeer {
	public static final String AN_iNET = "prirovan.render";
	/**
	 * Type codes passed to ReadQF as iType; only the integer, long, single, double, date, guid,
	 * array and string array codes have their own case, and all others return the value as a
	 * string.
	 */
	private static final int vbEmpty = 0;
	private static final int vbNull = 1;
	private static final int vbInteger = 2;
	private static final int vbLong = 3;
	private static final int vbSingle = 4;
	private static final int vbDouble = 5;
	private static final int vbCurrency = 6;
	private static final int vbDate = 7;
	private static final int vbString = 8;
	private static final int vbObject = 9;
	private static final int vbError = 10;
	private static final int vbBoolean = 11;
	private static final int vbVariant = 12;
	private static final int vbDataObject = 13;
	private static final int vbDecimal = 14;
	private static final int vbByte = 17;
	private static final int vbArray = 8192;
	private static final int vbStringArray = 9999;
	private static final int vbGuid = 18;

	public ISite m_PageContext;

	protected CItemWFBiz item = new CItemWFBiz();	
	protected HashMap<String, Integer> returnIds = new HashMap<String, Integer>();
	
	public CASP() {

	}
	
	public CASP(ISite pageContext) {
		m_PageContext = pageContext;
	}

	public Object ReadQF(String sKey, int iType, Object vDefault) {
		return ReadQF(sKey, iType, vDefault, "");
	}

	/**
	 * The whole conversion runs inside one try, so a value like "abc" read as an integer yields
	 * vDefault and not an exception.
	 */
	public Object ReadQF(String sKey, int iType, Object vDefault, String sAltKey) {
		Object vTemp = null;
		Object value = null;
		String[] sTemp = (String[]) null;
		String[] arrValues = (String[]) null;
		int type = 0;
		char[] commaDelim = (char[]) null;
		char[] commaDelimArr = (char[]) null;
		try {
			// If the key exists as a query string or as a form variable then
			// return it as the correct type. If not then return the default
			
			vTemp = m_PageContext.get_Request_ISite().get_Item_IHttpRequest(sKey);
			// Check to see if there is an alternative key
			if ((string.get_Length(Convert.ToString(vTemp)) == 0)
					&& (string.get_Length(sAltKey) > 0)) {
				// The alternative key is tried only when the main key gives an empty string and an
				// alternative key was passed.
				vTemp = m_PageContext.get_Request_ISite().get_Item_IHttpRequest(sAltKey);				
			}
			if (string.get_Length(Convert.ToString(vTemp)) > 0) {
				type = iType;
				switch (type) {
				case vbInteger:
				case vbLong:

					// The value may be a comma separated list; only the first item is used
					commaDelim = new char[1];
					commaDelim[0] = ',';

					sTemp = string.Split(Objectpeer.ToString(vTemp), commaDelim);
					// Only the first comma separated item is converted: "12,34" gives 12.
					value = new Int32(Convert.ToInt32(sTemp[0]));
					
					break;
				case vbSingle:
				case vbDouble:
					value = new DOuble(Convert.ToDouble(vTemp));
					break;
				case vbDate:
					value = Convert.ToDateTime(vTemp);
					break;
				case vbGuid:
					// Like the integer case, only the first comma separated item is parsed as a
					// UUID.
					String[] gTemp = vTemp.toString().split(",");
					value = UUID.fromString(gTemp[0]);
					break;
				case vbArray:

					// The value is a comma separated list
					commaDelimArr = new char[1];
					commaDelimArr[0] = ',';

					arrValues = string.Split(Objectpeer.ToString(vTemp),
							commaDelimArr);
					// The items stay strings; they are wrapped but not converted.
					value = new array(arrValues);
					break;
				case vbStringArray:
					commaDelimArr = new char[1];
					commaDelimArr[0] = ',';
					// This case returns the raw String[] at once, not wrapped in an array object.
					return string.Split(Objectpeer.ToString(vTemp), commaDelimArr);
					
				default:
					value = Objectpeer.ToString(vTemp);
					return value;
				}
			} else {
				value = vDefault;
			}
		} catch (Exception e) {
			exception.GetException(e);
			value = vDefault;
		}
		return value;
	}

	public int ReadQFInt(String sKey) {
		return ReadQFInt(sKey, 0);
	}
	
	public UUID ReadQFUuid(String sKey) {
		return ReadQFUuid(sKey, UtilMapper.getEmptyUUID());
	}
	
	public UUID ReadQFUuid(String sKey, UUID vDefault) {
		// The result of ReadQF is turned back into a UUID through its string form, so either the
		// parsed value or the default is returned as a UUID.
		return UUID.fromString(ReadQF(sKey, vbGuid, vDefault).toString());
	}
	
	/**
	 * Returns null when the key is empty or absent; otherwise the list holds the split strings,
	 * not converted integers.
	 */
	public arrayList ReadQFIntArr(String sKey) {
		Object oRetVal = null;
		array aColl = null;
		oRetVal = ReadQF(sKey, vbArray, null);
		if (oRetVal == null) {
			return null;
		} 
		aColl = (array) oRetVal;
		return new arrayList(aColl);
	}
	
	public List<Integer> ReadQFIntArrayList(String sKey) {
		Object oRetVal = ReadQF(sKey, vbStringArray, null);
		if (oRetVal == null)
			return null;

		String[] aColl = (String[]) oRetVal;
		List<Integer> alColl = new ArrayList<Integer>();
		for (String str : aColl) {
			// Integer.valueOf runs outside ReadQF's try, so a non-numeric item throws to the
			// caller; "1,2" gives [1, 2].
			Integer id = Integer.valueOf(str);
			alColl.add(id);
		}

		return alColl;

	}
	
	public int ReadQFInt(String sKey, int vDefault) {
		return Convert.ToInt32(ReadQF(sKey, vbInteger, new Int32(vDefault)));
	}
	
	public int ReadQFInt(String sKey, int vDefault, String sAltKey) {
		return Convert.ToInt32(ReadQF(sKey, vbInteger, new Int32(vDefault),
				sAltKey));
	}

	public String ReadQFString(String sKey) {
		return Objectpeer.ToString(ReadQF(sKey, vbString, ""));
	}

	public String ReadQFString(String sKey, String sDefault) {
		return Objectpeer.ToString(ReadQF(sKey, vbString, sDefault));
	}

	public String ReadQFString(String sKey, String vDefault, String sAltKey) {
		return Objectpeer.ToString(ReadQF(sKey, vbString, vDefault, sAltKey));
	}
	
	public DateTime ReadQFDate(String sKey, DateTime dDefault) {
		return (DateTime) ((DateTime) SysInfo.unbox("System.DateTime",
				ReadQF(sKey, vbDate, dDefault))).MemberwiseClone();
	}
	
	/**
	 * The cookie value is trimmed, and a value that trims to empty returns vDefault; the cookie is
	 * read once for the check and again for the result.
	 */
	public Object ReadCookie(String sName1, String sName2, Object vDefault) {
		if (string
				.op_Equality_Boolean(string.Trim(Convert.ToString(m_PageContext
						.get_Request_ISite().get_Cookies_IHttpRequest()
						.get_Item(sName1).get_Item(sName2))), "")) {
			return vDefault;
		} 
		return string
				.Trim(Convert.ToString(m_PageContext.get_Request_ISite()
						.get_Cookies_IHttpRequest().get_Item(sName1).get_Item(
								sName2)));
	}
	
	/**
	 * The value is stored in its ToString form under sName2 inside the response cookie sName1.
	 */
	public void SetCookie(String sName1, String sName2, Object vVal) {
		m_PageContext.get_Response_ISite().get_Cookies_IHttpResponse()
				.get_Item(sName1).set_Item(sName2, Objectpeer.ToString(vVal));
	}
	
	/**
	 * Pads numbers below 10 with a leading zero, so 7 gives "07" and 12 gives "12".
	 */
	public String Digit(int iNum) {
		if (iNum < 10) {
			return string.Concat("0", Int32.ToString(iNum));
		} 
		return Int32.ToString(iNum);
	}

	/**
	 * Period 1 gives the year only, 2 gives "MM/year", 3 gives "MM/DD/year", and any other value
	 * gives an empty string; month 3, day 5 with period 3 gives "03/05/" followed by the year.
	 */
	public String ToPeriod(DateTime dDate, int iPeriod) {
		String result = "";
		int period = 0;
		int year = 0;
		String[] parts = (String[]) null;
		period = iPeriod;
		switch (period) {
		case 1:
			year = dDate.get_Year();
			result = Int32.ToString(year);
			break;
		case 2:
			year = dDate.get_Year();
			result = string.Concat(Digit(dDate.get_Month()), "/", Int32
					.ToString(year));
			break;
		case 3:
			parts = new String[5];
			parts[0] = Digit(dDate.get_Month());
			parts[1] = "/";
			parts[2] = Digit(dDate.get_Day());
			parts[3] = "/";
			year = dDate.get_Year();
			parts[4] = Int32.ToString(year);
			result = string.Concat(parts);
			break;
		default:
			result = "";
			break;
		}
		return result;
	}

	/**
	 * False for null, for a value CHTML.IsDBNull reports as DBNull, and for any value whose string
	 * form is empty.
	 */
	public boolean HasValue(Object vCheck) {
		if (vCheck == null) {
			return false;
		} else {
			if (CHTML.IsDBNull(vCheck)
					|| string.get_Length(Objectpeer.ToString(vCheck)) <= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the input string if it has a value, otherwise an empty string
	 * */
	public String CleanString(String sInput) {
		if (HasValue(sInput)) {
			return sInput;
		} 
		return "";
	}

	/**
	 * Rebuilds the current request's parameters as a query string, with htValues replacing or
	 * adding entries. The query string is the source when it has entries, else the form. Keys in
	 * htValues, null or empty values and keys containing VIEWSTATE are dropped from the copy.
	 * Comma separated values become repeated pairs, so ids=1,2 gives ?ids=1&ids=2. The first pair
	 * gets "?" because the builder is still empty, and later pairs get "&".
	 */
	public String BuildQueryString(hashtable htValues) {
		Object source = null;
		String separator = null;
		String appendValue = null;
		NameValueCollection KeyValuesList = null;
		system.Text.StringBuilder sbQS = null;
		int i = 0;
		int j = 0;
		String sValue = "";
		IDictionaryEnumerator oEnum = null;
		String[] values = (String[]) null;
		char[] commaChars = (char[]) null;
		// Check to see if the request is a get or a post
		if (m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest()
				.get_Count() <= 0) {
			source = m_PageContext.get_Request_ISite().get_Form_IHttpRequest();
		} else {
			source = m_PageContext.get_Request_ISite()
					.get_QueryString_IHttpRequest();
		}
		KeyValuesList = (NameValueCollection) source;
		// Create the string
		sbQS = new system.Text.StringBuilder((KeyValuesList.get_Count() + htValues
				.get_Count()) * 10);
		// Scan the request values and add them to the QS, except for the VIEWSTATE
		String columnOrder = null;
		for (i = 0; i < KeyValuesList.get_Count(); i++) {
			// Skip keys that get new values, empty values and VIEWSTATE keys
			if (!htValues.ContainsKey(KeyValuesList.get_Keys().get_Item(i))
					&& (KeyValuesList.get_Item(i) != null)
					&& (string.get_Length(string.ToString(KeyValuesList
							.get_Item(i))) > 0)
					&& (string.IndexOf(string.ToString(KeyValuesList
							.get_Keys().get_Item(i)), "VIEWSTATE") < 0)) 
			{
				if (!KeyValuesList.get_Keys().get_Item(i).equals("h_columnOrder"))
				{
					commaChars = new char[1];
					commaChars[0] = ',';
					values = string.Split(KeyValuesList.get_Item(i), commaChars);
					for (j = 0; j < values.length; j++)
					{
						sValue = values[j];	
						
						if (sbQS.get_Length() != 0) {
							separator = "&";
						} else {
							separator = "?";
						}
						sbQS.Append(separator);
						sbQS.Append(m_PageContext.get_Server_ISite().UrlEncode_IHttpServerUtility(KeyValuesList.get_Keys().get_Item(i)));
						sbQS.Append("=");
						// Every value, the caption included, is URL encoded
						appendValue = m_PageContext.get_Server_ISite().UrlEncode_IHttpServerUtility(sValue);
						sbQS.Append(appendValue);
						
					}
				}else
				{
					// h_columnOrder is held back unsplit and added last; if htValues also has that
					// key, the request's copy is skipped and only the htValues entry is written.
					columnOrder = KeyValuesList.get_Item("h_columnOrder");
				}
			}
		}
		// Add the new values to the query string
		oEnum = htValues.GetEnumerator();
		while (oEnum.MoveNext_IEnumerator()) {
			// Null values are not added
			if (oEnum.get_Value_IDictionaryEnumerator() == null)
				continue;
			if (sbQS.get_Length() != 0) {
				separator = "&";
			} else {
				separator = "?";
			}
			sbQS.Append(separator);
			// Keys from htValues are appended as given, while their values are URL encoded.
			sbQS.Append(oEnum.get_Key_IDictionaryEnumerator());
			sbQS.Append("=");
			sbQS
							.Append(m_PageContext
									.get_Server_ISite()
									.UrlEncode_IHttpServerUtility(
											Objectpeer
													.ToString(oEnum
															.get_Value_IDictionaryEnumerator())));
		}
		
		if(columnOrder != null){
			if (sbQS.get_Length() != 0) {
				sbQS.Append("&");
			} else {
				sbQS.Append("?");
			}
			sbQS.Append("h_columnOrder=");
			sbQS.Append(m_PageContext.get_Server_ISite().UrlEncode_IHttpServerUtility(columnOrder));
		}
		
		return sbQS.ToString();
	}

	/**
	 * Works like BuildQueryString without override values and without special handling of
	 * h_columnOrder, so every value is split on commas.
	 */
	public String BuildQueryStringFromCollection(NameValueCollection KeyValuesList) 
	{
		String separator = null;
		system.Text.StringBuilder sbQS = null;
		int i = 0;
		int j = 0;
		String sValue = "";
		String[] values = (String[]) null;
		char[] commaChars = (char[]) null;
		sbQS = new system.Text.StringBuilder(KeyValuesList.get_Count() * 10);
		for (i = 0; i < KeyValuesList.get_Count(); i++) 
		{
			if ((KeyValuesList.get_Item(i) != null)
					&& (string.get_Length(string.ToString(KeyValuesList
							.get_Item(i))) > 0)
					&& (string.IndexOf(string.ToString(KeyValuesList
							.get_Keys().get_Item(i)), "VIEWSTATE") < 0)) 
			{
				commaChars = new char[1];
				commaChars[0] = ',';
				values = string.Split(KeyValuesList.get_Item(i), commaChars);
				for (j = 0; j < values.length; j++) {
					sValue = values[j];
					if (sbQS.get_Length() != 0) {
						separator = "&";
					} else {
						separator = "?";
					}
					sbQS.Append(separator);
					sbQS.Append(m_PageContext.get_Server_ISite()
									.UrlEncode_IHttpServerUtility(KeyValuesList.get_Keys().get_Item(
									i)));
					sbQS.Append("=");
					sbQS
									.Append(m_PageContext
											.get_Server_ISite()
											.UrlEncode_IHttpServerUtility(
													sValue));
				}
			}
		}
		return sbQS.ToString();
	}

	/**
	 * Drops parameters whose "=" is the last character, so "page?a=1&b=" gives "page?a=1". A
	 * parameter with no "=" is kept, since IndexOf returns -1, but an empty segment from "&&" is
	 * dropped because -1 is not less than -1. If every parameter is dropped the result ends in
	 * "?". A null URL or one without "?" is returned unchanged.
	 */
	public String CleanURLQueryString(String sURL) {
		String sParams = "";
		String sParam = "";
		String[] aParams = (String[]) null;
		String[] paramList = (String[]) null;
		char[] ampersand = (char[]) null;
		int j = 0;
		sParams = "";
		if ((sURL != null) && (string.IndexOf(sURL, '?') >= 0)) {
			ampersand = new char[1];
			ampersand[0] = '&';
			aParams = string.Split(string.Substring(sURL, string.IndexOf(sURL,
					'?') + 1), ampersand);
			paramList = aParams;
			for (j = 0; j < paramList.length; j++) {
				sParam = paramList[j];
				if (string.IndexOf(sParam, "=") < string.get_Length(sParam) - 1) {
					if (string.get_Length(sParams) > 0) {
						sParams = string.Concat(sParams, "&");
					}
					sParams = string.Concat(sParams, sParam);
				}
			}
			return string.Concat(string.Substring(sURL, 0, string.IndexOf(
					sURL, '?') + 1), sParams);
		} 
		return sURL;
	}

}
