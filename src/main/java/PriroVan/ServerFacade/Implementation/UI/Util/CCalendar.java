/*
 * Writes one HTML table row that holds a labelled date input and a link that calls the client-side
 * showCalendar function. The static dCal method takes the page context as an argument and writes
 * through it, so it does not use the instance fields or constructors. Every caller value is
 * HTML-escaped before it is written into the markup.
 */
package PriroVan.ServerFacade.Implementation.UI.Util;

import PriroVan.Defs.ISite;

import system.Convert;
import system.string;

public class CCalendar extends system.Objectpeer
{
	public static final String AN_iNET = "prirovan.serverfacade";
	public ISite m_PageContext;
	public String sFrmName;
	public String sInputName;
	public boolean bHeader;
	/// <summary>
	/// Local constructor. The class will not have access to
	/// the Request, Response and Session methods and properties.
	/// </summary>
	public CCalendar() 
    {
    }
	/// <summary>
	/// Instance constructor for when the class might
	/// need access to the pagecontext.
	/// </summary>
	/// <param name="PageContext"></param>
	public CCalendar(ISite PageContext) 
	{
		m_PageContext = PageContext;
    }
	/// <summary>
	/// Writes a labelled date input with its calendar button
	/// </summary>
	/// <param name="sDisplay"></param>
	/// <param name="sName"></param>
	/// <param name="sValue"></param>
	/// <param name="bHour"></param>
	/// <param name="PageContext"></param>
	/// <remarks></remarks>
	public static void dCal(String sDisplay, String sName, String sValue, boolean bHour, ISite PageContext) 
	{
		String[] inputParts = (String[])null;
		String[] buttonParts = (String[])null;
		PageContext.RespWrite_ISite(string.Concat("<tr><td width=40%><b>", htmlEncode(sDisplay), ":</b></td>"));
		PageContext.RespWrite_ISite("<td width='60%'>");
		inputParts = new String[5];
		inputParts[0] = "<INPUT name='";
		inputParts[1] = htmlEncode(sName);
		inputParts[2] = "' CLASS='mask' preset='shortdate' value='";
		inputParts[3] = htmlEncode(sValue);
		inputParts[4] = "'>";
		PageContext.RespWrite_ISite(string.Concat(inputParts));
		buttonParts = new String[5];
		// The form name 'frm' is a fixed literal here, not sFrmName.
		buttonParts[0] = "<A class='so-BtnLink' onclick=\"showCalendar('frm','";
		buttonParts[1] = htmlEncode(jsEncode(sName));
		buttonParts[2] = "','BTN_date',";
		// This is lowercased so the text reads as a JavaScript true or false literal.
		buttonParts[3] = string.ToLower(Convert.ToString(bHour));
		buttonParts[4] = ", event);return false;\" href=\"javascript:void(0);\">";
		PageContext.RespWrite_ISite(string.Concat(buttonParts));
		// The image name BTN_date matches the third argument passed to showCalendar above.
		PageContext.RespWrite_ISite("<IMG height='16' src='../../img/tools/cal.gif' width='16' align='absMiddle' border='0' name='BTN_date'>");
		PageContext.RespWrite_ISite("</a></td></tr>");
	}
	/**
	 * A null input is returned as it is. The five markup characters become entities, so "<a&b>"
	 * becomes "&lt;a&amp;b&gt;".
	 */
	private static String htmlEncode(String s) 
	{
		if (s == null)
			return s;
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) 
		{
			char c = s.charAt(i);
			switch (c) 
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	public static String jsEncode(String s) 
	{
		if (s == null)
			return s;
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) 
		{
			char c = s.charAt(i);
			// The test c < 0x20 catches every control character, including tab, carriage return
			// and newline.
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20) 
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.toString();
	}
}
