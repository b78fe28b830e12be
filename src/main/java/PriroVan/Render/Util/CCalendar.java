/*
 * Writes an HTML table row for a date field: an encoded label cell, then a masked text input and a
 * link with a calendar icon that opens a date picker for that input. The static dCal does all the
 * writing through the ISite it is given, so no instance state is needed; the constructor only
 * stores a page context in m_PageContext.
 */
package PriroVan.Render.Util;

import PriroVan.Defs.ISite;

import system.Convert;
import system.Objectpeer;
import system.Web.HttpUtility;
import system.string;

public class CCalendar extends Objectpeer
{

	public static final String AN_iNET = "prirovan.render";
	public ISite m_PageContext;
	public String sFrmName;
	public String sInputName;
	public boolean bHeader;
	
	public CCalendar()
	{
	}

	public CCalendar(ISite PageContext)
	{
		m_PageContext = PageContext;
	}

	
	/**
	 * Output goes out in order through PageContext, so the row opened at the start is closed only
	 * by the final write.
	 */
	public static void dCal(String sDisplay, String sName, String sValue, boolean bHour, ISite PageContext)
	{
		String sPreset = null;
		String inputParts[] = (String[])null;
		String linkParts[] = (String[])null;
		PageContext.RespWrite_ISite(string.Concat("<tr><td width=40%><b>", HttpUtility.HtmlEncode(sDisplay), ":</b></td>"));
		PageContext.RespWrite_ISite("<td width='60%'>");
		inputParts = new String[7];
		inputParts[0] = "<INPUT name='";
		inputParts[1] = HttpUtility.HtmlAttributeEncode(sName);
		inputParts[2] = "' CLASS='mask' preset='";
		// The mask preset follows bHour: false gives shortdate, true gives shortdatetime.
		if(!bHour)
			sPreset = "shortdate";
		else
			sPreset = "shortdatetime";
		inputParts[3] = sPreset;
		inputParts[4] = "' value='";
		inputParts[5] = HttpUtility.HtmlAttributeEncode(sValue);
		inputParts[6] = "'>";
		PageContext.RespWrite_ISite(string.Concat(inputParts));
		linkParts = new String[5];
		linkParts[0] = "<A class='so-BtnLink' onclick=\"showCalendar('frm','";
		// The name sits inside a single-quoted JavaScript string within a double-quoted attribute,
		// so it is JavaScript-encoded here rather than attribute-encoded as in the input.
		linkParts[1] = PriroVan.ServerFacade.Implementation.UI.Util.CCalendar.jsEncode(sName);
		linkParts[2] = "','BTN_date',";
		// Lower-cased so the fourth showCalendar argument reads as a JavaScript boolean literal,
		// true or false.
		linkParts[3] = string.ToLower(Convert.ToString(bHour));
		linkParts[4] = ", event);return false;\" href=\"javascript:void(0);\">";
		PageContext.RespWrite_ISite(string.Concat(linkParts));
		// The image name BTN_date matches the third showCalendar argument written above.
		PageContext.RespWrite_ISite("<IMG height='16' src='../../img/tools/cal.gif' width='16' align='absMiddle' border='0' name='BTN_date'>");
		PageContext.RespWrite_ISite("</a></td></tr>");
	}
}
