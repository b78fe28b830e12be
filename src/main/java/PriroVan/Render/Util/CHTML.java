/*
 * Renders HTML and small JavaScript fragments into a page response. Nearly every method assembles
 * markup from literal pieces and caller values, then hands the text to W, which writes it through
 * the ISite page context kept in m_PageContext. Writing methods therefore need an instance made
 * with the ISite constructor, which also fills the Spanish month and weekday tables read by
 * GetMonth, GetDayofWeek and BuildDateListBox. Higher-level builders compose lower ones: list
 * boxes emit options through BuildOptionItem and WSelected. The dependent list boxes and GenArray
 * also fill a JavaScript array named arr plus the list name, holding text, value and relation for
 * each row.
 */
package PriroVan.Render.Util;

import PriroVan.Defs.ISite;
import PriroVan.Util.CHelper;

import system.BOolean;
import system.Collections.IEnumerator;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataRowView;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.DataView;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.string;

import utils.ByrefPtr;

//==============
//CHTML
//==============

public class CHTML extends Objectpeer
{
	/**
	 * Leaves m_PageContext, MONTHS and DAYS unset, so methods that write output or look up month
	 * and day names need an instance built with the ISite constructor instead.
	 */
	public CHTML()
	{
	}

	// Constructor overload
	public CHTML(ISite PageContext)
	{
		String[] months = null;
		String[] days = null;
		// The month table has 13 slots so month numbers 1 to 12 index it directly, with slot 0
		// holding a placeholder label used as a list heading.
		months = new String[13];
		months[0] = "---Mes----";
		months[1] = "Enero";
		months[2] = "Febrero";
		months[3] = "Marzo";
		months[4] = "Abril";
		months[5] = "Mayo";
		months[6] = "Junio";
		months[7] = "Julio";
		months[8] = "Agosto";
		months[9] = "Septiembre";
		months[10] = "Octubre";
		months[11] = "Noviembre";
		months[12] = "Diciembre";
		MONTHS = months;
		// The weekday table also keeps slot 0 as a placeholder, with Sunday through Saturday in
		// slots 1 to 7.
		days = new String[8];
		days[0] = "---Semana----";
		days[1] = "Domingo";
		days[2] = "Lunes";
		days[3] = "Martes";
		days[4] = "Miércoles";
		days[5] = "Jueves";
		days[6] = "Viernes";
		days[7] = "Sábado";
		DAYS = days;

		// Every writer in the class sends its output through this context, so it must be set
		// before W or any builder is called.
		m_PageContext = PageContext;
	}

	public static boolean IsDBNull(Object oVal)
	{
		// Compares by reference against the single DBNull.Value instance, so only that sentinel
		// counts as a database null here.
		return oVal == DBNull.Value;
	}

	public void W(String sString)
	{
		// Lowest-level writer: the text goes to the response unchanged, with no encoding, so
		// callers pass markup they have already built or escaped.
		m_PageContext.RespWrite_ISite(sString);
	}

	public void W(Object oVal)
	{
		// Nothing is written when CHelper.IsNull reports the value as null; otherwise the value's
		// string form is written unencoded.
		if (CHelper.IsNull(oVal))
		{
			return;
		}

		W(Objectpeer.ToString(oVal));
	}

	public void WEnc(String sString)
	{
		// Same as W(String) but passes the text through the server's HtmlEncode first, so
		// characters such as < and & show as text instead of markup.
		m_PageContext.RespWrite_ISite(m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(sString));
	}

	public void WL(String sString)
	{
		m_PageContext.RespWrite_ISite(string.Concat(sString, "<BR>"));
	}

	public void CEnter()
	{
		// Writes only a carriage return, which breaks lines in the page source, not in the
		// rendered page; Enter writes a visible <br> instead.
		W("\r");
	}

	//--------------------------------------------------------------------------------------
	// Name:	        Msgbox
	// Parameters:		sText
	// Description:		Emulates a MessageBox using javascript's alert function
	//--------------------------------------------------------------------------------------
	public void Msgbox(String sText)
	{
		// The text is placed as is inside a single-quoted JavaScript string, so callers pass text
		// that is already valid inside such a string.
		W(string.Concat("<script language=\"javascript\">alert('", sText, "');</script>"));
	}

	//--------------------------------------------------------------------------------------
    // Name:	        LongDate
    // Parameters:		sDate
    // Description:		Write in a long dateformat
    //--------------------------------------------------------------------------------------
	public void LongDate(String sDate)
	{
		String sNewDate = "";

		// An empty string writes nothing instead of reaching the date conversion.
		if (string.get_Length(sDate) <= 0)
		{
			return;
		}

		// Turns forms such as "p.m." into "pm" before parsing, e.g. "10:30 p.m." becomes "10:30
		// pm" and "a.m." becomes "am".
		sNewDate = string.Replace(sDate, ".m.", "m");
		// Parsing uses Convert.ToDateTime, so the rewritten string must be in a format it accepts;
		// the output text itself comes from CDateFormatter.ToLongDateString.
		LongDate(Convert.ToDateTime(sNewDate));
	}

	//--------------------------------------------------------------------------------------
	// Name:	        LongDate
	// Parameters:		Date
	// Description:		Write in a long dateformat
	//--------------------------------------------------------------------------------------
	public void LongDate(DateTime tDate)
	{
		W(CDateFormatter.ToLongDateString((DateTime) tDate.MemberwiseClone()));
	}

	//--------------------------------------------------------------------------------------
	// Name:	        ShortDate
	// Parameters:		sDate
	// Description:		Write in short date format
	//--------------------------------------------------------------------------------------
	public void ShortDate(String sDate)
	{
		String sNewDate = "";
		// An empty string writes nothing; unlike LongDate, the string is parsed exactly as given,
		// with no rewriting of "a.m." or "p.m.".
		if (string.get_Length(sDate) <= 0)
		{
			return;
		}
		sNewDate = sDate;
		ShortDate(Convert.ToDateTime(sNewDate));
	}

	//--------------------------------------------------------------------------------------
	// Name:	        ShortDate
	// Parameters:		Date
	// Description:		Write in short date format
	//--------------------------------------------------------------------------------------
	public void ShortDate(DateTime tDate)
	{
		W(CDateFormatter.ToShortDateString((DateTime) tDate.MemberwiseClone()));
	}

	//--------------------------------------------------------------------------------------
	// Name:	        ShortDate
	// Parameters:		oDate
	// Description:		Write in short date format
	//--------------------------------------------------------------------------------------
	public void ShortDate(Object oDate)
	{
		// Converts any object through Convert.ToDateTime and writes it in the short format; unlike
		// the string overload there is no empty-value guard before converting.
		ShortDate(Convert.ToDateTime(oDate));
	}

	//--------------------------------------------------------------------------------------
	// Name:	        GetLastDay
	// Parameters:		iMonthNum, iYearNum
	// Description:		return last day for the specified month/year
	//--------------------------------------------------------------------------------------
	public DateTime GetLastDay(int iMonthNum, int iYearNum)
	{
		DateTime dtNextStart = new DateTime();
		int nextMonth = 0;
		// Finds the first day of the following month and steps back one day, which handles month
		// lengths and leap years without a table. For iMonthNum 12 the next month is January of
		// iYearNum + 1, giving December 31; for iMonthNum 2 the string "3/1/" plus the year, minus
		// one day, gives February 28 or 29.
		if (iMonthNum == 12)
		{
			dtNextStart = (DateTime) Convert.ToDateTime(string.Concat("1/1/", Int32.ToString(iYearNum + 1))).MemberwiseClone();
		}
		else
		{
			nextMonth = iMonthNum + 1;
			// The text is in month/day/year order, so Convert.ToDateTime must read it that way
			// under the current culture for the result to be the right month.
			dtNextStart = (DateTime) Convert.ToDateTime(string.Concat(Int32.ToString(nextMonth),"/1/",Int32.ToString(iYearNum))).MemberwiseClone();
		}
		return (DateTime) dtNextStart.AddDays(- 1.0).MemberwiseClone();
	}

	public String GetDayofWeek(int iDay)
	{
		// Takes a zero-based weekday and shifts it past the placeholder slot: 0 gives "Domingo"
		// and 6 gives "Sábado", so iDay must be 0 to 6.
		return DAYS[iDay + 1];
	}

	public String GetMonth(int iMonth)
	{
		// Month numbers map straight to the table: 1 gives "Enero", 12 gives "Diciembre", and 0
		// returns the placeholder label.
		return MONTHS[iMonth];
	}

	//--------------------------------------------------------------------------------------
	// Name:	        DoLoop
	// Parameters:		vValue,iBegin,iEnd
	// Description:		Repeat the specified value (vValue) in the range(iBegin,iEnd),
	//--------------------------------------------------------------------------------------
	public void DoLoop(Object vValue, int iBegin, int iEnd)
	{
		int iCont = 0;
		// Bounds are inclusive, so iBegin 1 and iEnd 3 write the value three times, and an iEnd
		// below iBegin writes nothing.
		for (iCont = iBegin; iCont <= iEnd; iCont++)
		{
			W(Objectpeer.ToString(vValue));
		}
	}

	public void A(String sHref, String sEvents, String sTarget, String sClass, String sQS, String sText)
	{
		// Plain-link form of A: the href is written directly rather than wrapped in a postToUrl
		// call.
		A(sHref, sEvents, sTarget, sClass, sQS, sText, false);
	}

	//--------------------------------------------------------------------------------------
	// Name:	        A
	// Description:		Renders an Html Anchor
	//--------------------------------------------------------------------------------------
	public void A(String sHref, String sEvents, String sTarget, String sClass, String sQS, String sText, boolean postForm)
	{
		String targetAttr = null;

		String[] parts = null;
		// The anchor is assembled from twelve fixed slots. With postForm true, href and query
		// string become the single-quoted argument of javascript:postToUrl, e.g. sHref "page.aspx"
		// and sQS "?id=4" give href="javascript:postToUrl('page.aspx?id=4');". sQS is appended
		// straight after sHref, so it must carry its own "?" or "&".
		parts = new String[12];
		parts[0] = "<a ";
		parts[1] = sEvents;
		if(postForm)
			parts[2] = " href=\"javascript:postToUrl('";
		else
			parts[2] = " href=\"";
		parts[3] = sHref;
		parts[4] = sQS;
		
		if(postForm)
			parts[5] = "');\"";
		else
			parts[5] = "\"";
		
		// An empty target yields no target attribute at all rather than an empty one.
		if (string.get_Length(sTarget) <= 0)
		{
			targetAttr = "";
		}
		else
		{
			targetAttr = string.Concat("target=\"", sTarget, "\"");
		}

		parts[6] = targetAttr;
		parts[7] = " class=\"";
		parts[8] = sClass;
		parts[9] = "\" >";
		parts[10] = sText;
		parts[11] = "</a>";
		W(string.Concat(parts));
	}

	public void Form(String sName, String sAction, String sMethod, String sEvents)
	{
		String[] parts = null;
		// Writes only the opening tag followed by a carriage return; FForm writes the matching
		// close.
		parts = new String[9];
		parts[0] = "<form ";
		parts[1] = sEvents;
		parts[2] = " name=\"";
		parts[3] = sName;
		parts[4] = "\" action=\"";
		parts[5] = sAction;
		parts[6] = "\" method=\"";
		parts[7] = sMethod;
		parts[8] = "\">";
		W(string.Concat(parts));
		CEnter();
	}

	//--------------------------------------------------------------------------------------
	// Name:	        HiddenForm
	// Description:		Creates a form declaration with each form variables and querystring
	//				    variables as a hidden.
	//--------------------------------------------------------------------------------------
	public void HiddenForm(boolean bPrintFormTag, String sName, String sAction, String sMethod, String sEvents)
	{
		Object element = null;
		Object x = null;

		String[] formParts = null;
		String[] queryParts = null;
		IEnumerator formEnum = null;
		IEnumerator queryEnum = null;
		Object[] inputParts = null;
		IDisposable disposable1 = null;
		IDisposable disposable2 = null;

		// The form tag is optional so the hidden fields can be added to a form the caller already
		// opened; the closing tag at the end is written only when this call opened the form.
		if (bPrintFormTag)
		{
			formParts = new String[9];
			formParts[0] = "<form ";
			formParts[1] = sEvents;

			formParts[2] = " name=\"";
			formParts[3] = sName;
			formParts[4] = "\" action=\"";
			formParts[5] = sAction;
			formParts[6] = "\" method=\"";
			formParts[7] = sMethod;
			formParts[8] = "\">";
			W(string.Concat(formParts));
		}

		// Each posted form key becomes a hidden input holding its value, with both name and value
		// HTML-encoded so quotes in them stay inside the attribute.
		formEnum = m_PageContext.get_Request_ISite().get_Form_IHttpRequest().GetEnumerator();
		try
		{
			while (formEnum.MoveNext_IEnumerator())
			{
				element = formEnum.get_Current_IEnumerator();
				inputParts = new Object[5];
				inputParts[0] = "<input type=\"hidden\" name=\"";
				inputParts[1] = m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(Objectpeer.ToString(element));
				inputParts[2] = "\" value=\"";
				inputParts[3] = m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Item(Objectpeer.ToString(element)));
				inputParts[4] = "\">";
				W(string.Concat(inputParts));
			}
		}
		finally
		{
			// Disposing the enumerator in finally matches the cleanup a foreach loop performs and
			// runs even if writing throws.
			disposable1 = formEnum instanceof IDisposable ? (IDisposable) formEnum : null;
			if (disposable1 != null)
			{
				disposable1.Dispose_IDisposable();
			}
		}

		// Query-string pairs follow the form pairs with the same encoding, so a key present in
		// both the form and the query string is emitted twice.
		queryEnum = m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().GetEnumerator();
		try
		{
			while (queryEnum.MoveNext_IEnumerator())
			{
				x = queryEnum.get_Current_IEnumerator();
				queryParts = new String[5];
				queryParts[0] = "<input type=\"hidden\" name=\"";
				queryParts[1] = m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(Objectpeer.ToString(x));
				queryParts[2] = "\" value=\"";
				queryParts[3] = m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().get_Item(Objectpeer.ToString(x)));
				queryParts[4] = "\">";
				W(string.Concat(queryParts));
			}
		}
		finally
		{
			disposable2 = queryEnum instanceof IDisposable ? (IDisposable) queryEnum : null;
			if (disposable2 != null)
			{
				disposable2.Dispose_IDisposable();
			}
		}

		if (!bPrintFormTag)
		{
			return;
		}

		W("</form>");
	}

	//--------------------------------------------------------------------------------------
	// Name:	        TextBox
	// Description:		Creates a textbox
	//--------------------------------------------------------------------------------------
	public void TextBox(String sType, String sName, String sSize, String sMaxLength, String vValue, String sClass, String sEvents)
	{
		String[] parts = null;
		// Every argument is written into the tag unencoded, apart from vValue being trimmed;
		// callers encode values themselves, as Frm2Hidden does. A carriage return follows the tag.
		parts = new String[15];
		parts[0] = "<input ";
		parts[1] = sEvents;
		parts[2] = " type=\"";
		parts[3] = sType;
		parts[4] = "\" name=\"";
		parts[5] = sName;
		parts[6] = "\" size=\"";
		parts[7] = sSize;
		parts[8] = "\" maxlength=\"";
		parts[9] = sMaxLength;
		parts[10] = "\" value=\"";
		parts[11] = string.Trim(vValue);

		parts[12] = "\" class=\"";
		parts[13] = sClass;
		parts[14] = "\">";
		W(string.Concat(parts));
		CEnter();
	}

	public void Button(String sType, String sName, String vValue, String sTitle, String sClass, String sEvents)
	{
		Button(sType, sName, vValue, sTitle, sClass, sEvents, false);
	}

	public void Button(String sType, String sName, String vValue, String sTitle, String sClass, String sEvents, boolean bChecked)
	{
		String checkedAttr = null;
		String[] parts = null;
		// Same shape as TextBox but adds a title and, when bChecked is true, the checked
		// attribute, which matters for checkbox and radio types. The name is written without
		// surrounding quotes, so it must contain no spaces.
		parts = new String[15];
		parts[0] = "<input ";
		parts[1] = sEvents;
		parts[2] = " type=\"";
		parts[3] = sType;
		parts[4] = "\"  name=";
		parts[5] = sName;
		parts[6] = " value=\"";
		parts[7] = string.Trim(vValue);
		parts[8] = "\" title=\"";
		parts[9] = sTitle;
		parts[10] = "\" class=\"";
		parts[11] = sClass;
		parts[12] = "\" ";
		if (!bChecked)
		{
			checkedAttr = "";
		}
		else
		{
			checkedAttr = " checked";
		}

		parts[13] = checkedAttr;
		parts[14] = ">";
		W(string.Concat(parts));
	}

	public void WPButtonCell(String sType, String sName, String vValue, String sTitle, String sClass, String sEvents)
	{
		// Wraps the button in a table cell followed by a 10px spacer cell, so it belongs inside an
		// open table row and repeated calls line buttons up horizontally.
		W("<td>");
		WPButton(sType, sName, vValue, sTitle, sClass, sEvents);
		W("</td>");
		W("<td style=\"width:10px\">");
		W("&nbsp;");
		W("</td>");
	}

	public static String WPButtonBeginCode()
	{
		return WPButtonBeginCode(false);
	}

	public static String WPButtonBeginCode(boolean floatLeft)
	{
		return WPButtonBeginCode(floatLeft, false);
	}

	//--------------------------------------------------------------------------------------
	// Name:	        WPButtonBeginCode
	// Description:		returns a string with starting code for a prirovan workportal
	//				    button.
	//--------------------------------------------------------------------------------------
	public static String WPButtonBeginCode(boolean floatLeft,boolean useHRef)
	{
		// Opens a one-cell table and an anchor with class WPButton but leaves them open; the
		// caller writes the button content next and must close everything with WPButtonEndCode.
		// floatLeft floats the table so buttons can sit side by side, and useHRef gives the anchor
		// a do-nothing javascript:void(0) target.
		system.Text.StringBuilder wpButton = null;
		wpButton = new system.Text.StringBuilder();
		
		wpButton.Append("<table  cellpadding=\"0\" cellspacing=\"0\" border=\"0\" height=\"21px\" ");
		if( floatLeft )
			wpButton.Append(" style=\"float:left;\" ");
		wpButton.Append(">\n");
		wpButton.Append(" <tr>\n");
		wpButton.Append("  <td nowrap>\n");
		wpButton.Append("\t\t<a class=\"WPButton\" ");
		if( useHRef)
			wpButton.Append(" href=\"javascript:void(0)\"");
		wpButton.Append(">");

		return wpButton.ToString();
	}

	//--------------------------------------------------------------------------------------
	// Name:	        WPButtonEndCode
	// Description:		returns a string with the ending code for a prirovan workportal
	//					button.
	//--------------------------------------------------------------------------------------
	public static String WPButtonEndCode()
	{
		// Closes, in reverse order, the anchor, cell, row and table opened by WPButtonBeginCode,
		// so the two must always be used as a pair.
		system.Text.StringBuilder wpButton = null;
		wpButton = new system.Text.StringBuilder();	
		
		
		wpButton.Append("\t\t</a>\n");
		wpButton.Append("  </td>\n");
		wpButton.Append(" </tr>\n");
		wpButton.Append(" </table>\n");

		return wpButton.ToString();
	}

	public static String WPButtonCode(String sType, String sName, String vValue, String sEvents)
	{
		system.Text.StringBuilder wpButton = null;
		String[] parts = null;
		// Double quotes in the caption become &quot; so the value attribute is not cut short;
		// trimming happens after this replacement. This static form writes no title attribute.
		vValue = string.Replace(vValue, "\"", "&quot;");
		wpButton = new system.Text.StringBuilder();
		wpButton.Append(WPButtonBeginCode());
		parts = new String[9];
		parts[0] = "\t\t\t<input ";
		parts[1] = sEvents;
		parts[2] = " type=\"";
		parts[3] = sType;
		parts[4] = "\"  name=";
		parts[5] = sName;
		parts[6] = " value=\"";
		parts[7] = string.Trim(vValue);
		parts[8] = "\" class=\"WPButtonI BAMnColor\">";
		wpButton.Append(string.Concat(parts));
		wpButton.Append(WPButtonEndCode());
		return wpButton.ToString();
	}

	//--------------------------------------------------------------------------------------
	// Name:	        WPButtonCode
	// Description:		Returns a button code for prirovan workPortal
	//--------------------------------------------------------------------------------------
	public  String WPButtonCode(String sType, String sName, String vValue, String sTitle, String sClass, String sEvents)
	{
		system.Text.StringBuilder wpButton = null;
		String[] parts = null;
		// Same escaping and wrapping as the static four-argument version, with a title attribute
		// added to the input.
		vValue = string.Replace(vValue, "\"", "&quot;");
		wpButton = new system.Text.StringBuilder();
		
		wpButton.Append(WPButtonBeginCode());
		parts = new String[11];
		parts[0] = "\t\t\t<input ";
		parts[1] = sEvents;
		parts[2] = " type=\"";
		parts[3] = sType;
		parts[4] = "\"  name=";
		parts[5] = sName;
		parts[6] = " value=\"";
		parts[7] = string.Trim(vValue);
		parts[8] = "\" title=\"";
		parts[9] = sTitle;
		parts[10] = "\" class=\"WPButtonI BAMnColor\">";
		wpButton.Append(string.Concat(parts));
		wpButton.Append(WPButtonEndCode());
		return wpButton.ToString();
	}

	//--------------------------------------------------------------------------------------
	// Name:	        WPButton
	// Description:		
	// Render a button based prirovan WorkPortal
	//--------------------------------------------------------------------------------------
	public void WPButton(String sType, String sName, String vValue, String sTitle, String sClass, String sEvents)
	{
		// Builds the whole wrapped button with WPButtonCode and writes it in a single call.
		W(WPButtonCode(sType, sName, vValue, sTitle, sClass, sEvents));
	}

	//--------------------------------------------------------------------------------------
	// Name:	        Comment
	// Parameters:		sString
	// Description:		Add an html comment
	//--------------------------------------------------------------------------------------
	public void Comment(String sString)
	{
		// The text goes unencoded inside an HTML comment, followed by a carriage return in the
		// page source.
		W(string.Concat("<!--", sString, " -->"));
		CEnter();
	}

	//--------------------------------------------------------------------------------------
	// Name:	        Frm2Hidden
	// Description:		Writes all variables of Form as Hidden fields
	//--------------------------------------------------------------------------------------
	public void Frm2Hidden()
	{
		int iCont = 0;
		// Walks the posted form by index, writing each pair as a hidden input whose name gets an
		// "h_" prefix, e.g. key qty with value 3 becomes name="h_qty" value="3". Key and value are
		// HTML-encoded here because TextBox does not encode; TextBox also trims the value.
		for (iCont = 0; iCont <= m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Count() - 1; iCont++)
		{
			TextBox("Hidden", string.Concat("h_", m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Keys().get_Item(iCont))), "", "", m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Item(iCont)), "", "");
		}
	}

	public String WSelected(Object oFirst, Object oSecond)
	{
		String result = "";
		// Returns the attribute text " selected" when the two values have equal string forms, and
		// an empty string when they differ or either is DBNull. Comparing string forms lets "5"
		// match any object whose string form is "5".
		if (IsDBNull(oFirst) || IsDBNull(oSecond)) 
		{
			result = ""; return result;
		}
		if (string.op_Equality_Boolean(Objectpeer.ToString(oFirst), Objectpeer.ToString(oSecond)))
		{
			result = " selected"; return result;}
			else
			{
		
				result = ""; 
			}
 
		return result;
	}

	public String WChecked(Object oFirst, Object oSecond)
	{
		String result = "";

		// Same comparison and DBNull handling as WSelected but returns " checked", for checkbox
		// and radio inputs.
		if (IsDBNull(oFirst) || IsDBNull(oSecond))
		{
			result = ""; return result;
		}

		if (string.op_Equality_Boolean(Objectpeer.ToString(oFirst), Objectpeer.ToString(oSecond)))
		{
			result = " checked"; return result;
			}else
			{
			
				result = ""; 
			}
 
		return result;
	}

	//--------------------------------------------------------------------------------------
	// Name:	        BuildOptionBox
	// Parameters:		sName,sValue,sSelected
	// Description:		Build an OptionBox
	//--------------------------------------------------------------------------------------
	public void BuildOptionBox(String sName, String sType, String sValue, String sSelected, String sClass, String sEvents)
	{
		String[] parts = null;

		// An empty name or value writes a literal error message into the page instead of an input.
		if (string.get_Length(sName) == 0 || string.get_Length(sValue) == 0)
		{
			W("BuildCheckBox: Invalid parameters");
 		}else
		{
			parts = new String[13];
			parts[0] = "<input ";
			parts[1] = sEvents;
			parts[2] = " type=\"";
			parts[3] = sType;
			parts[4] = "\" name=\"";
			parts[5] = sName;
			parts[6] = "\" class=\"";
			parts[7] = sClass;
			parts[8] = "\"  value=\"";
			parts[9] = sValue;
			parts[10] = "\"";
			// The input is pre-checked when sValue and sSelected have the same string form, via
			// WChecked.
			parts[11] = WChecked(sValue, sSelected);
			parts[12] = ">";
			W(string.Concat(parts));
		}
	}

	//--------------------------------------------------------------------------------------
	// Name:	        BuildMainMenuItem
	// Parameters:		sImagePath,iItemId,sItemName,sDescription
	// Description:		Adds a Item to the Main Menu
	//--------------------------------------------------------------------------------------
	public void BuildMainMenuItem(String sImagePath, int iItemId, String sItemName, String sDescription, String sClickEventFunction, boolean bUseIndependentImage)
	{
		String[] parts = null;

		W("<tr>");
		W("<td width = \"10px\" valign=\"top\">");
		// With bUseIndependentImage, sImagePath is a format pattern filled with the item id, e.g.
		// "menu/item{0}.gif" and id 7 give "menu/item7.gif"; otherwise every item shares one
		// image.
		if (bUseIndependentImage)
		{
			sImagePath = string.Format(sImagePath, new Int32(iItemId));
		}
		parts = new String[7];
		// The image id is imgMenuId followed by the item id, so ids in the page are unique only
		// when item ids are.
		parts[0] = "<img id=imgMenuId";
		parts[1] = Int32.ToString(iItemId);
		parts[2] = " style=\"CURSOR: pointer\" src=\"";
		parts[3] = sImagePath;
		parts[4] = "\" onclick=\"";
		parts[5] = sClickEventFunction;
		parts[6] = "\">";
		W(string.Concat(parts));
		W("</td>");
		W("<td>");
		W("<TABLE border=\"0\">");
		W("<TR>");
		W("<TD colspan=\"2\"><B>");
		W(string.Concat("<a class =\"BAMnColor\" style=\"CURSOR: pointer\" onclick=\"", sClickEventFunction, "\"> "));
		// The item name is shown upper-cased and, like the description, written unencoded.
		W(string.ToUpper(sItemName));
		W("</a>");
		W("</B></TD></TR><TR><TD valign=\"top\">");
		W("<img src=\"../../img/WorkPortal/Menu/redlittlearrow.gif\" align=\"top\"></td>");
		W("<TD>");
		W(sDescription);
		W("</TD></TR></TABLE></TD>");
		W("</tr>");
		W("<tr><TD colspan=\"2\"><HR color=\"#DBE6F0\" size=\"1px\"><br></TD></TR>");
	}

	//--------------------------------------------------------------------------------------
	// Name:	        DSMainMenu
	// Description:	    Creates a table with different Items, each item like a row
	//--------------------------------------------------------------------------------------
	public void DSMainMenu(DataTable dtData, String sImagePath, String sItemIdColumnName, String sItemNameColumnName, String sDescripcionColumName, String sClickEvent, String[] sClickEventColumnArgs, boolean bUseIndependentImage)
	{
		DataRow drData = null;
		String sDescription = "";
		Object[] oEventArgs = null;
		int i = 0;
		IEnumerator rowEnum = null;
		IDisposable disposable = null;

		// An empty table writes nothing, not even the outer table tags.
		if (dtData.get_Rows().get_Count() <= 0)
		{
			return;
		}

		W("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"60%\">");
		rowEnum = dtData.get_Rows().GetEnumerator();
		try
		{
			while (rowEnum.MoveNext_IEnumerator())
			{
				drData = (DataRow) rowEnum.get_Current_IEnumerator();
				sDescription = "";
				// An empty description column name skips the lookup and leaves the description
				// empty for every row.
				if (string.get_Length(sDescripcionColumName) != 0)
				{
					sDescription = Objectpeer.ToString(drData.get_Item(sDescripcionColumName));
				}
				// sClickEvent is a format pattern whose placeholders are filled, in order, with
				// the row's values for the columns in sClickEventColumnArgs; e.g. pattern
				// "openItem({0},'{1}')" with columns Id and Code and a row holding 7 and AB gives
				// "openItem(7,'AB')".
				oEventArgs = new Object[sClickEventColumnArgs.length];
				for (i = 0; i <= oEventArgs.length - 1; i++)
				{
					oEventArgs[i] = drData.get_Item(sClickEventColumnArgs[i]);
				}
				// The id column's value must convert to a 32-bit integer, since BuildMainMenuItem
				// takes an int item id.
				BuildMainMenuItem(sImagePath, Convert.ToInt32(drData.get_Item(sItemIdColumnName)), Objectpeer.ToString(drData.get_Item(sItemNameColumnName)), sDescription, string.Format(sClickEvent, oEventArgs), bUseIndependentImage);
			}
		}
		finally
		{
			disposable = rowEnum instanceof IDisposable ? (IDisposable) rowEnum : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

		W("</table>");
	}

	//--------------------------------------------------------------------------------------
	// Name:	        DSListBox
	// Description:		Creates a ListBox from a table of a DataSet
	//--------------------------------------------------------------------------------------
	public void DSListBox(boolean bPrintSelectTag, String sName, int iSize, String sSelected, DataSet dsData, int iVals, int iTexts, int iCompareBy, boolean bPrintDash, String sDashVal, String sClass, int iTabIndex, String sEvents, String sTableName)
	{
		DataRow drData = null;
		Object[] selectParts = null;
		String[] dashParts = null;
		IEnumerator rowEnum = null;
		IDisposable disposable = null;

		// Select tags are optional so options can be appended into a select the caller already
		// opened; the closing tag follows the same flag.
		if (bPrintSelectTag)
		{
			selectParts = new Object[11];
			selectParts[0] = "<select name=\"";
			selectParts[1] = sName;
			selectParts[2] = "\" size=\"";
			selectParts[3] = new Int32(iSize);
			selectParts[4] = "\"";
			selectParts[5] = sEvents;
			selectParts[6] = " class=\"";
			selectParts[7] = sClass;
			selectParts[8] = "\"";
			selectParts[9] = GetTabIndex(iTabIndex);
			selectParts[10] = ">";
			W(string.Concat(selectParts));
		}

		if (bPrintDash)
		{
			dashParts = new String[5];
			dashParts[0] = "<option value=\"";
			dashParts[1] = sDashVal;
			dashParts[2] = "\"";
			// The dash option is pre-selected when sDashVal matches sSelected.
			dashParts[3] = WSelected(sDashVal, sSelected);
			dashParts[4] = ">----------------------</option>";
			W(string.Concat(dashParts));
		}

		// Rows come from the named table in the DataSet; iVals and iTexts are column indexes for
		// option value and text, and iCompareBy chooses which of the two is matched against
		// sSelected.
		rowEnum = dsData.get_Tables().get_Item(sTableName).get_Rows().GetEnumerator();
		try
		{
			while (rowEnum.MoveNext_IEnumerator())
			{
				drData = (DataRow) rowEnum.get_Current_IEnumerator();
				BuildOptionItem(Objectpeer.ToString(drData.get_Item(iVals)), Objectpeer.ToString(drData.get_Item(iTexts)), sSelected, iCompareBy);
			}
		}
		finally
		{
			disposable = rowEnum instanceof IDisposable ? (IDisposable) rowEnum : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
		if (!bPrintSelectTag)
		{
			return;
		}
		W("</select>");
	}

	//--------------------------------------------------------------------------------------
	// Name:	        DSDepListBox
	// Description:		see DSDepListBox
	//--------------------------------------------------------------------------------------
	public void DSDepListBox(boolean bPrintSelectTag, String sName, int iSize, String sSelected, DataSet dsData, int iVals, int iTexts, int iRels, boolean bPrintContents, int iCompareBy, boolean bPrintDash, String sDashVal, String sClass, int iTabIndex, String sEvents, String sTableName)
	{
		// Uses a line of dashes as the placeholder option text and continues in the full overload.
		DSDepListBox(bPrintSelectTag, sName, iSize, sSelected, dsData, iVals, iTexts, iRels, bPrintContents, iCompareBy, bPrintDash, sDashVal, sClass, iTabIndex, sEvents, sTableName, "----------------------");
	}

	public String GetTabIndex(int iTabIndex)
	{
		// E.g. 3 gives ' tabindex="3"' with its leading space, ready to append inside a tag.
		return string.Concat(" tabindex=\"", new Int32(iTabIndex), "\"");
	}

	//--------------------------------------------------------------------------------------
	// Name:	        DSDepListBox
	// Description:		
	// Creates a ListBox, with one or more child ListBoxes based on Parent ListBox value.
	// Single ListBox. This means that only One ListBox will be rendered by dinamic.
	//--------------------------------------------------------------------------------------
	public void DSDepListBox(boolean bPrintSelectTag, String sName, int iSize, String sSelected, DataSet dsData, int iVals, int iTexts, int iRels, boolean bPrintContents, int iCompareBy, boolean bPrintDash, String sDashVal, String sClass, int iTabIndex, String sEvents, String sTableName, String sDashText)
	{
		String sScript = "";
		int i = 0;
		DataRow drData = null;
		Object[] selectParts = null;
		Object[] declareParts1 = null;
		Object[] textParts1 = null;
		Object[] valParts1 = null;
		Object[] relParts1 = null;
		Object[] declareParts2 = null;
		Object[] textParts2 = null;
		Object[] valParts2 = null;
		Object[] relParts2 = null;
		String[] dashParts = null;
		Object script1 = null;
		Object script2 = null;
		Object script3 = null;
		Object script4 = null;
		Object script5 = null;
		Object script6 = null;
		Object script7 = null;
		Object script8 = null;
		IEnumerator rowEnum = null;
		IDisposable disposable = null;

		// The script text is built up while options are written and emitted only after the select
		// closes, so the array follows the list in the page. The array is named arr plus sName,
		// e.g. arrCity for sName City.
		sScript = "\r<script language=\"JavaScript\">\r";
		sScript = string.Concat(sScript, "var arr", sName, " = new Array();\r"); //Create and initialize array
		i = 0;
		if (bPrintSelectTag)
		{
			selectParts = new Object[11];
			selectParts[0] = "<select name=\"";
			selectParts[1] = sName;
			selectParts[2] = "\" size=\"";
			selectParts[3] = new Int32(iSize);
			selectParts[4] = "\"";
			selectParts[5] = sEvents;
			selectParts[6] = " class=\"";
			selectParts[7] = sClass;
			selectParts[8] = "\"";
			selectParts[9] = GetTabIndex(iTabIndex);
			selectParts[10] = ">";
			W(string.Concat(selectParts));
		}

		if (bPrintDash)
		{
			dashParts = new String[7];
			dashParts[0] = "<option value=\"";
			dashParts[1] = sDashVal;
			dashParts[2] = "\"";
			// The placeholder is pre-selected when sSelected is "0", whatever sDashVal holds.
			dashParts[3] = WSelected("0", sSelected);
			dashParts[4] = ">";
			dashParts[5] = sDashText;
			dashParts[6] = "</option>";
			W(string.Concat(dashParts));
			// The placeholder also takes array slot 0, with text sDashText and empty value and
			// relation, so row entries start at 1 and array indexes line up with option positions
			// when options are printed.
			script1 = sScript;
			declareParts1 = new Object[6];
			declareParts1[0] = script1;
			declareParts1[1] = "arr";
			declareParts1[2] = sName;
			declareParts1[3] = "[";
			declareParts1[4] = new Int32(i);
			declareParts1[5] = "]=new Array(3);\r";
			sScript = string.Concat(declareParts1);
			script2 = sScript;
			textParts1 = new Object[8];
			textParts1[0] = script2;
			textParts1[1] = "arr";
			textParts1[2] = sName;
			textParts1[3] = "[";
			textParts1[4] = new Int32(i);
			textParts1[5] = "][0]=\"";
			textParts1[6] = sDashText;
			textParts1[7] = "\";\r";
			sScript = string.Concat(textParts1);
			script3 = sScript;
			valParts1 = new Object[6];
			valParts1[0] = script3;
			valParts1[1] = "arr";
			valParts1[2] = sName;
			valParts1[3] = "[";
			valParts1[4] = new Int32(i);
			valParts1[5] = "][1]=\"\";\r";
			sScript = string.Concat(valParts1);
			script4 = sScript;
			relParts1 = new Object[6];
			relParts1[0] = script4;
			relParts1[1] = "arr";
			relParts1[2] = sName;
			relParts1[3] = "[";
			relParts1[4] = new Int32(i);
			relParts1[5] = "][2]=\"\";\r";
			sScript = string.Concat(relParts1);
			i++;
		}

		rowEnum = dsData.get_Tables().get_Item(sTableName).get_Rows().GetEnumerator();
		try
		{
			while (rowEnum.MoveNext_IEnumerator())
			{
				drData = (DataRow) rowEnum.get_Current_IEnumerator();
				// With bPrintContents false no options are written, but every row still goes into
				// the array.
				if (bPrintContents)
				{
					BuildOptionItem(Objectpeer.ToString(drData.get_Item(iVals)), Objectpeer.ToString(drData.get_Item(iTexts)), sSelected, iCompareBy);
				}
				//Add value to the array
				script5 = sScript;
				declareParts2 = new Object[6];
				declareParts2[0] = script5;
				declareParts2[1] = "arr";
				declareParts2[2] = sName;
				declareParts2[3] = "[";
				declareParts2[4] = new Int32(i);
				declareParts2[5] = "]=new Array(3);\r";
				sScript = string.Concat(declareParts2);
				script6 = sScript;
				textParts2 = new Object[8];
				textParts2[0] = script6;
				textParts2[1] = "arr";
				textParts2[2] = sName;
				textParts2[3] = "[";
				textParts2[4] = new Int32(i);
				textParts2[5] = "][0]=\"";
				// Each entry is a three-element array of text, value and relation, each escaped by
				// ParseStringJS so quotes and backslashes stay inside the JavaScript string.
				textParts2[6] = ParseStringJS(drData.get_Item(iTexts));
				textParts2[7] = "\";\r";
				sScript = string.Concat(textParts2);
				script7 = sScript;
				valParts2 = new Object[8];
				valParts2[0] = script7;
				valParts2[1] = "arr";
				valParts2[2] = sName;
				valParts2[3] = "[";
				valParts2[4] = new Int32(i);
				valParts2[5] = "][1]=\"";
				valParts2[6] = ParseStringJS(drData.get_Item(iVals));
				valParts2[7] = "\";\r";
				sScript = string.Concat(valParts2);
				script8 = sScript;
				relParts2 = new Object[8];
				relParts2[0] = script8;
				relParts2[1] = "arr";
				relParts2[2] = sName;
				relParts2[3] = "[";
				relParts2[4] = new Int32(i);
				relParts2[5] = "][2]=\"";
				relParts2[6] = ParseStringJS(drData.get_Item(iRels));
				relParts2[7] = "\";\r";
				sScript = string.Concat(relParts2);
				i++;
			}
		}
		finally
		{
			disposable = rowEnum instanceof IDisposable ? (IDisposable) rowEnum : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

		if (bPrintSelectTag)
		{
			W("</select>");
		}
		// The whole script is written as one block after the optional </select>.
		sScript = string.Concat(sScript, "</script>\r");
		W(sScript);
	}

	//--------------------------------------------------------------------------------------
	// Name:	        DVDepListBox
	// Description:		Creates a ListBox, with one or more child ListBoxes based on Parent ListBox
	// value. Using a DataView. 
	//--------------------------------------------------------------------------------------
	public void DVDepListBox(boolean bPrintSelectTag, String sName, int iSize, String sSelected, DataView dsData, int iVals, int iTexts, int iRels, Object oRelValue, boolean bPrintContents, int iCompareBy, boolean bPrintDash, String sDashVal, String sClass, int iTabIndex, String sEvents)
	{
		// Supplies the dashed placeholder text and continues in the overload that wraps the array
		// output in a script block.
		DVDepListBox(bPrintSelectTag, sName, iSize, sSelected, dsData, iVals, iTexts, iRels, oRelValue, bPrintContents, iCompareBy, bPrintDash, sDashVal, sClass, iTabIndex, sEvents, "----------------------");
	}

	public void DVDepListBox(boolean bPrintSelectTag, String sName, int iSize, String sSelected, DataView dvData, int iVals, int iTexts, int iRels, Object oRelValue, boolean bPrintContents, int iCompareBy, boolean bPrintDash, String sDashVal, String sClass, int iTabIndex, String sEvents, String sDashText)
	{
		system.Text.StringBuilder sScript = null;

		// Opens the script block here, lets the worker append the array entries, then closes and
		// writes it; the worker writes options directly while the script waits in the builder, so
		// the script lands after the list.
		sScript = new system.Text.StringBuilder();
		sScript.Append("<script language=\"JavaScript\">");
		// ByrefPtr carries the builder back out of the worker, which stores it in outRef.obj on
		// every return path.
		ByrefPtr scriptRef = new ByrefPtr(sScript);
		DVDepListBox(bPrintSelectTag, sName, iSize, sSelected, dvData, iVals, iTexts, iRels, oRelValue, bPrintContents, iCompareBy, bPrintDash, sDashVal, sClass, iTabIndex, sEvents, sScript, scriptRef, sDashText);
		sScript = (system.Text.StringBuilder)scriptRef.obj;
		sScript.Append("</script>");
		W(sScript.ToString());
	}

	//--------------------------------------------------------------------------------------
	// Name:	        DVDepListBox
	// Description:		Creates a ListBox, with one or more child ListBoxes based on Parent ListBox value.
	// Using a DataView.
	//--------------------------------------------------------------------------------------
	public void DVDepListBox(boolean bPrintSelectTag, String sName, int iSize, String sSelected, DataView dvData, int iVals, int iTexts, int iRels, Object oRelValue, boolean bPrintContents, int iCompareBy, boolean bPrintDash, String sDashVal, String sClass, int iTabIndex, String sEvents, system.Text.StringBuilder sScript, ByrefPtr outRef)
	{
		// Forwards to the worker with the default dash text and hands the worker's builder back
		// through outRef; no script tags are written here, so the caller owns opening, closing and
		// writing the script.
		ByrefPtr innerRef = new ByrefPtr(sScript);
		DVDepListBox(bPrintSelectTag, sName, iSize, sSelected, dvData, iVals, iTexts, iRels, oRelValue, bPrintContents, iCompareBy, bPrintDash, sDashVal, sClass, iTabIndex, sEvents, sScript, innerRef, "----------------------");
		sScript = (system.Text.StringBuilder)innerRef.obj;
		outRef.obj = sScript;
	}

	//--------------------------------------------------------------------------------------
	// Name:	        ParseStringJS
	// Description:		Modifies the following elements:
	//							escape backslashes
	//							trim spaces for the right side of the string
	//							escape double quotes
	//							escape single quotes
	//--------------------------------------------------------------------------------------
	public String ParseStringJS(String sValue)
	{
		char[] trimChars = null;
		// Escaping order matters: backslashes are doubled first so the backslashes added before
		// quotes are not doubled again. E.g. a"b\ becomes a\"b\\. Only trailing spaces are
		// trimmed; leading ones are kept.
		trimChars = new char[1];
		trimChars[0] = ' ';
		return string.Replace(string.Replace(string.TrimEnd(string.Replace(Convert.ToString(sValue), "\\", "\\\\"), trimChars), "\"", "\\\""), "'", "\\'");
	}

	public String ParseStringJS(Object oValue)
	{
		// Converts any cell value to its string form first, so DataRow and DataRowView items can
		// be passed directly.
		return ParseStringJS(Objectpeer.ToString(oValue));
	}

	public void DVDepListBox(boolean bPrintSelectTag, String sName, int iSize, String sSelected, DataView dvData, int iVals, int iTexts, int iRels, Object oRelValue, boolean bPrintContents, int iCompareBy, boolean bPrintDash, String sDashVal, String sClass, int iTabIndex, String sEvents, system.Text.StringBuilder sScript, ByrefPtr outRef, String sDashText)
	{
		int i = 0;
		DataRowView drData = null;
		Object[] selectParts = null;
		Object[] declareArgs = null;
		Object[] textArgs = null;
		Object[] valArgs = null;
		Object[] relArgs = null;
		Object[] declareArgs2 = null;
		Object[] textArgs2 = null;
		Object[] valArgs2 = null;
		Object[] relArgs2 = null;
		String[] dashParts = null;
		IEnumerator rowEnum = null;
		IDisposable disposable = null;

		// A null sScript switches off all array output and leaves only the select markup; the same
		// builder reference is handed back in outRef either way.
		if (sScript != null)
		{
			sScript.Append(string.Concat("var arr", sName, " = new Array();"));
		}
		i = 0;
		if (bPrintSelectTag)
		{
			selectParts = new Object[11];
			selectParts[0] = "<select name=\"";
			selectParts[1] = sName;
			selectParts[2] = "\" size=\"";
			selectParts[3] = new Int32(iSize);
			selectParts[4] = "\"";
			selectParts[5] = sEvents;
			selectParts[6] = " class=\"";
			selectParts[7] = sClass;
			selectParts[8] = "\"";
			selectParts[9] = GetTabIndex(iTabIndex);
			selectParts[10] = ">";
			W(string.Concat(selectParts));
		}

		if (bPrintDash)
		{
			dashParts = new String[7];
			dashParts[0] = "<option value=\"";
			dashParts[1] = sDashVal;
			dashParts[2] = "\"";
			dashParts[3] = WSelected("0", sSelected);
			dashParts[4] = ">";
			dashParts[5] = sDashText;
			dashParts[6] = "</option>";
			W(string.Concat(dashParts));
			if (sScript != null)
			{
				declareArgs = new Object[5];
				declareArgs[0] = "arr";
				declareArgs[1] = sName;
				declareArgs[2] = "[";
				declareArgs[3] = new Int32(i);
				declareArgs[4] = "]=new Array(3);";
				sScript.Append(string.Concat(declareArgs));
				textArgs = new Object[7];
				textArgs[0] = "arr";
				textArgs[1] = sName;
				textArgs[2] = "[";
				textArgs[3] = new Int32(i);
				textArgs[4] = "][0]=\"";
				textArgs[5] = sDashText;
				textArgs[6] = "\";";
				sScript.Append(string.Concat(textArgs));
				valArgs = new Object[5];
				valArgs[0] = "arr";
				valArgs[1] = sName;
				valArgs[2] = "[";
				valArgs[3] = new Int32(i);
				valArgs[4] = "][1]=\"\";";
				sScript.Append(string.Concat(valArgs));
				relArgs = new Object[5];
				relArgs[0] = "arr";
				relArgs[1] = sName;
				relArgs[2] = "[";
				relArgs[3] = new Int32(i);
				relArgs[4] = "][2]=\"\";";
				sScript.Append(string.Concat(relArgs));
			}
			i++;
		}

		// Rows come from the view, so its sort order and row filter decide which rows appear and
		// in what order.
		rowEnum = dvData.GetEnumerator();
		try
		{
			while (rowEnum.MoveNext_IEnumerator())
			{
				drData = (DataRowView) rowEnum.get_Current_IEnumerator();
				// Because && binds tighter than ||, an option is written for every row when
				// bPrintContents is true, and otherwise only for rows whose relation column has
				// the same string form as oRelValue; with a null oRelValue no row options are
				// written. E.g. oRelValue 3 keeps rows whose iRels value reads "3".
				if (bPrintContents || oRelValue != null && string.op_Equality_Boolean(Objectpeer.ToString(oRelValue), Objectpeer.ToString(drData.get_Item(iRels))))
				{
					BuildOptionItem(Objectpeer.ToString(drData.get_Item(iVals)), Objectpeer.ToString(drData.get_Item(iTexts)), sSelected, iCompareBy);
				}
				//Add value to the array
				if (sScript != null)
				{
					// The array receives every row whether or not its option was written, and i
					// counts rows, so array indexes follow the full view rather than the options
					// shown.
					declareArgs2 = new Object[5];
					declareArgs2[0] = "arr";
					declareArgs2[1] = sName;
					declareArgs2[2] = "[";
					declareArgs2[3] = new Int32(i);
					declareArgs2[4] = "]=new Array(3);\r";
					sScript.Append(string.Concat(declareArgs2));
					textArgs2 = new Object[7];
					textArgs2[0] = "arr";
					textArgs2[1] = sName;
					textArgs2[2] = "[";
					textArgs2[3] = new Int32(i);
					textArgs2[4] = "][0]=\"";
					textArgs2[5] = ParseStringJS(drData.get_Item(iTexts));
					textArgs2[6] = "\";";
					sScript.Append(string.Concat(textArgs2));
					valArgs2 = new Object[7];
					valArgs2[0] = "arr";
					valArgs2[1] = sName;
					valArgs2[2] = "[";
					valArgs2[3] = new Int32(i);
					valArgs2[4] = "][1]=\"";
					valArgs2[5] = ParseStringJS(drData.get_Item(iVals));
					valArgs2[6] = "\";";
					sScript.Append(string.Concat(valArgs2));
					relArgs2 = new Object[7];
					relArgs2[0] = "arr";
					relArgs2[1] = sName;
					relArgs2[2] = "[";
					relArgs2[3] = new Int32(i);
					relArgs2[4] = "][2]=\"";
					relArgs2[5] = ParseStringJS(drData.get_Item(iRels));
					relArgs2[6] = "\";";
					sScript.Append(string.Concat(relArgs2));
				}
				i++;
			}
		}
		finally
		{
			disposable = rowEnum instanceof IDisposable ? (IDisposable) rowEnum : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

		if (!bPrintSelectTag)
		{
			// outRef is set on both paths so the caller always gets the builder back, with or
			// without the closing select tag.
			outRef.obj = sScript;
			return;
		}
		W("</select>");

		outRef.obj = sScript;
	}

	public void GenArray(String sName, DataSet dsData, int iVals, int iTexts, int iRels, Object By, String sTableName)
	{
		// Uses the named table's default view, so any sort or filter already set on that view
		// shapes the array.
		GenArray(sName, dsData.get_Tables().get_Item(sTableName).get_DefaultView(), iVals, iTexts, iRels, By);
	}

	//--------------------------------------------------------------------------------------
	// Name:	        GenArray
	// Description:		Writes a javascript array with the text, value and relation of each row
	//--------------------------------------------------------------------------------------
	public void GenArray(String sName, DataView dvData, int iVals, int iTexts, int iRels, Object By)
	{
		int i = 0;
		DataRowView drData = null;
		IEnumerator rowEnum = null;
		Object[] declareArgs = null;
		Object[] textArgs = null;
		Object[] valArgs = null;
		Object[] relArgs = null;
		IDisposable disposable = null;

		// Writes the script straight to the response piece by piece instead of collecting it,
		// using the same text, value and relation layout as the dependent list boxes, starting at
		// index 0.
		W("\r<script language=\"JavaScript\">\r");
		W(string.Concat("var arr", sName, " = new Array();\r")); //Create and initialize array
		i = 0;

		rowEnum = dvData.GetEnumerator();
		try
		{
			while (rowEnum.MoveNext_IEnumerator())
			{
				drData = (DataRowView) rowEnum.get_Current_IEnumerator();
				//Add value to the array
				declareArgs = new Object[5];
				declareArgs[0] = "arr";
				declareArgs[1] = sName;
				declareArgs[2] = "[";
				declareArgs[3] = new Int32(i);
				declareArgs[4] = "]=new Array(3);\r";
				W(string.Concat(declareArgs));
				textArgs = new Object[7];
				textArgs[0] = "arr";
				textArgs[1] = sName;
				textArgs[2] = "[";
				textArgs[3] = new Int32(i);
				textArgs[4] = "][0]=\"";
				textArgs[5] = ParseStringJS(drData.get_Item(iTexts));
				textArgs[6] = "\";\r";
				W(string.Concat(textArgs));
				valArgs = new Object[7];
				valArgs[0] = "arr";
				valArgs[1] = sName;
				valArgs[2] = "[";
				valArgs[3] = new Int32(i);
				valArgs[4] = "][1]=\"";
				valArgs[5] = ParseStringJS(drData.get_Item(iVals));
				valArgs[6] = "\";\r";
				W(string.Concat(valArgs));
				relArgs = new Object[7];
				relArgs[0] = "arr";
				relArgs[1] = sName;
				relArgs[2] = "[";
				relArgs[3] = new Int32(i);
				relArgs[4] = "][2]=\"";
				relArgs[5] = ParseStringJS(drData.get_Item(iRels));
				relArgs[6] = "\";\r";
				W(string.Concat(relArgs));
				i++;
			}
		}
		finally
		{
			disposable = rowEnum instanceof IDisposable ? (IDisposable) rowEnum : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}

		// Closes the script even when the view is empty, which leaves just the empty array
		// declaration.
		W("</script>\r");
	}

	//--------------------------------------------------------------------------------------
	// Name:	        BuildOptionItem
	// Description:		Renders a OptionItem for a ListBox
	//--------------------------------------------------------------------------------------
	public void BuildOptionItem(String sValue, String sText, String sSelected, int iCompareBy)
	{
		String vCompared = "";
		String[] parts = null;
		// iCompareBy 1 matches sSelected against the display text; any other value matches against
		// the option value.
		if (iCompareBy == 1)
		{
			vCompared = sText;
		}
		else
		{
			vCompared = sValue;
		}
		parts = new String[7];
		parts[0] = "<option value=\"";
		parts[1] = sValue;
		parts[2] = "\"";
		parts[3] = WSelected(vCompared, sSelected);
		parts[4] = ">";
		parts[5] = sText;
		parts[6] = "</option>";
		// Value and text are written unencoded, so callers pass text already safe for HTML.
		W(string.Concat(parts));
	}

	//--------------------------------------------------------------------------------------
	// Name:	        BuildDateListBox
	// Description:		Builds a ListBox of days (1), months (2) or years (3)
	//--------------------------------------------------------------------------------------
	public void BuildDateListBox(int iListType, String sListName, String sSelected, int iTabIndex)
	{
		int iFirst = 0;
		int iLast = 0;
		int iRow = 0;
		int selector = 0;
		DateTime nowForFirst = new DateTime();
		DateTime nowForLast = new DateTime();
		String[] parts = null;
		iFirst = 0;
		iLast = 0;
		selector = iListType;
		// Type 1 gives days 1 to 31, type 2 months 1 to 12, type 3 the current year minus five
		// through plus five, eleven years in all. Any other type leaves both bounds at 0, so the
		// loop writes a single option 0.
		switch (selector)
		{
			case 1 :
				iFirst = 1;
				iLast = 31;
				break;
			case 2 :
				iFirst = 1;
				iLast = 12;
				break;
			case 3 :
				nowForFirst = (DateTime) DateTime.get_Now().MemberwiseClone();
				iFirst = nowForFirst.get_Year() - 5;
				nowForLast = (DateTime) DateTime.get_Now().MemberwiseClone();
				iLast = nowForLast.get_Year() + 5;
				break;
			default : break;
		}
		parts = new String[5];
		parts[0] = "<SELECT name=\"";
		parts[1] = sListName;
		parts[2] = "\"";
		parts[3] = GetTabIndex(iTabIndex);
		// An empty-valued dashed option comes first, and it stays shown as the choice unless
		// sSelected matches one of the numbers.
		parts[4] = "><option value=\"\">-----</option>";
		W(string.Concat(parts));
		for (iRow = iFirst; iRow <= iLast; iRow++)
		{
			if (iListType == 2)
			{
				// Months show their name but keep the number as value and compare by value, so
				// sSelected must be "3" rather than "Marzo" to pick March.
				BuildOptionItem(Int32.ToString(iRow), MONTHS[iRow], sSelected, 2);
			}
			else
			{
				BuildOptionItem(Int32.ToString(iRow), Int32.ToString(iRow), sSelected, 2);
			}
		}
		W("</SELECT>");
	}

	public void Enter()
	{
		// Unlike CEnter, this writes a visible HTML line break followed by a carriage return in
		// the source.
		W("<br>\r");
	}

	public void Table()
	{
		// Opens a borderless table at 90% width with one-pixel spacing and padding; FTable writes
		// the matching close.
		W("<table border=\"0\" cellspacing=\"1\" cellpadding=\"1\" width=\"90%\">\r");
	}

	public void FTable()
	{
		W("</table>\r");
	}

	public void TTH()
	{
		W("<th>");
	}

	public void TTD()
	{
		W("<td>");
	}

	public void TTD(String salign, String svalign)
	{
		W("<td");
		// Each attribute is written only when its argument is non-empty, so empty arguments
		// produce a bare <td>.
		if (string.get_Length(salign) > 0)
		{
			W(string.Concat(" align=\"", salign, "\""));
		}
		if (string.get_Length(svalign) > 0)
		{
			W(string.Concat(" valign=\"", svalign, "\""));
		}
		W(">");
	}

	public void TTD(String salign, String svalign, String sClassName)
	{
		W("<td");
		if (string.get_Length(salign) > 0)
		{
			W(string.Concat(" align=\"", salign, "\""));
		}
		if (string.get_Length(svalign) > 0)
		{
			W(string.Concat(" valign=\"", svalign, "\""));
		}
		// Same as the two-argument form, with a class attribute added only when sClassName is
		// non-empty.
		if (string.get_Length(sClassName) > 0)
		{
			W(string.Concat(" class=\"", sClassName, "\""));
		}
		W(">");
	}

	public void FTD()
	{
		W("</td>");
	}

	public void TTR()
	{
		W("<tr>\r");
	}

	public void FTR()
	{
		W("</tr>\r");
	}

	public void FForm()
	{
		W("</form>\r");
	}

	//--------------------------------------------------------------------------------------
	// Name:	        	RenderLocation
	// Parameters:		Location
	// Description:		Renders a call to BASetLocationFromMain
	//--------------------------------------------------------------------------------------
	public void RenderLocation(String Location)
	{
		RenderLocation(Location, false);
	}

	public void RenderLocation(String Location, boolean useCurrentCaseList)
	{
		String[] parts = null;
		// Line feeds and both kinds of quote are removed so the text stays inside the
		// double-quoted JavaScript argument, e.g. Cases "Open" becomes Cases Open.
		Location = string.Replace(Location, "\n", "");
		Location = string.Replace(Location, "\"", "");
		Location = string.Replace(Location, "'", "");
		W("<script language=\"javascript\">\n");
		parts = new String[5];
		parts[0] = "\tBASetLocationFromMain(\"";
		parts[1] = Location;
		parts[2] = "\",";
		// The flag is lower-cased to match the JavaScript literals true and false.
		parts[3] = string.ToLower(BOolean.ToString(useCurrentCaseList));
		parts[4] = ");\n";
		W(string.Concat(parts));
		W("</script>\n");
	}

	public static final String AN_iNET = "prirovan.render";
	public static String SELECTED = null;
	public static String CHECKED = null;
	/**
	 * Set only by the ISite constructor within this class and read by every method that writes
	 * output.
	 */
	public ISite m_PageContext;
	/**
	 * Thirteen entries: a placeholder at 0 and month names at 1 to 12, read by GetMonth and
	 * BuildDateListBox.
	 */
	public String[] MONTHS;
	/**
	 * Eight entries: a placeholder at 0 and Sunday through Saturday at 1 to 7, read by
	 * GetDayofWeek.
	 */
	public String[] DAYS;
}
