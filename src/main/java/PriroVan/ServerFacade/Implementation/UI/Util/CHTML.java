package PriroVan.ServerFacade.Implementation.UI.Util;

import PriroVan.Defs.ISite;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CSite;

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

/**
* This class includes several common functions used to manage and create HTML
* pages. The HTML code is written to the response of the <code>ISite</code>
* given to the constructor.
**/
public class CHTML extends Objectpeer {
	/**
	 * Every write goes through this context, so it must be set before any output method is called.
	 */
	public ISite m_PageContext; 
	public static final String AN_iNET = "prirovan.serverfacade";
	public static String SELECTED;
	public static String CHECKED;
	/**
	 * Only the ISite constructor fills these arrays and the page context; after the no-argument
	 * constructor they stay null and any method that uses them throws.
	 */
	public String MONTHS[] = null;
	public String DAYS[] = null;

	public CHTML(){
	}

	/**
	* Constructor. The constructor needs a site context. This
	* context is used as destination of the HTML writings.
	*
	* @param inPageContext Site context.
	**/
	public CHTML(ISite inPageContext){
		String tmpMONTHS[] = null;
		String tmpDAYS[] = null;

		// Initiliaze the months array.
		tmpMONTHS = new String[13];
		tmpMONTHS[0]="---Mes----";	
		tmpMONTHS[1]="Enero";
		tmpMONTHS[2]="Febrero";
 		tmpMONTHS[3]="Marzo";
		tmpMONTHS[4]="Abril";
		tmpMONTHS[5]="Mayo";
		tmpMONTHS[6]="Junio";
		tmpMONTHS[7]="Julio";
		tmpMONTHS[8]="Agosto";
		tmpMONTHS[9]="Septiembre";
		tmpMONTHS[10]="Octubre";
		tmpMONTHS[11]="Noviembre";
		tmpMONTHS[12]="Diciembre";
		this.MONTHS = tmpMONTHS;
		// Initialize the days array.
		tmpDAYS = new String[8];
		tmpDAYS[0] = "---Semana----";
		tmpDAYS[1] = "Domingo";
		tmpDAYS[2] = "Lunes";
		tmpDAYS[3] = "Martes";
		tmpDAYS[4] = "Miércoles";
		tmpDAYS[5] = "Jueves";
		tmpDAYS[6] = "Viernes";
		tmpDAYS[7] = "Sábado";
		this.DAYS = tmpDAYS;

		this.m_PageContext = inPageContext;
	}

	/**
	* Returns if a variant variable contains a NULL value.
	*
	* @param oVal Any variant or object.
	*
	* @return Return true if the variant contains a null value.
	**/
	public static boolean IsDBNull(Object oVal) {
		// Compares by reference with the DBNull singleton, so a Java null returns false.
		return oVal == DBNull.Value;
	}
	
	/**
	* Writes a string in the Response object.
	*
	* @param sString String to write.
	**/ 
	public void W(String sString){
		m_PageContext.RespWrite_ISite(sString);
	}

	public void W(Object oVal){
		// Null values write nothing
		if(CSite.IsNull(oVal))
			return;
		this.W(Objectpeer.ToString(oVal));
	}

	/**
	* Like W but performs and HTML Encoding to the
	* string.
	*
	* @param sString String to write.
	**/	
	public void WEnc(String sString){
		m_PageContext.RespWrite_ISite(m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(sString));
	}
	
	/**
	* Writes a string in the Response object followed by the HTML
	* <BR> tag.
	*
	* @param sString String to write.
	**/ 
	public void WL(String sString){
		m_PageContext.RespWrite_ISite(string.Concat(sString,"<BR>"));
	}

	/**
	* Writes a carriage return.
	**/
	public void CEnter(){
		// Writes only a carriage return, which adds no visible break in the page.
		W("\r");
	}

	
	/**
	* Displays a little modal javascript windows with
	* the sText text.
	*
	* @param sText Text to display.
	**/
	public void Msgbox(String sText){
		// sText is placed inside a single-quoted JavaScript string as given.
		W(string.Concat("<script language=\"javascript\">alert('",sText,"');</script>"));
	}

	/**
	* Writes a long date from a string by obtaining the correspondant
	* DateTime.
	*
	* @param sDate Date to parse.
	**/
	public void LongDate(String sDate){
		String sNewDate;
		sNewDate = "";

		// An empty string writes nothing instead of failing to parse.
		if (string.get_Length(sDate) <= 0)
			return;

		// Turns "a.m."/"p.m." into "am"/"pm" before parsing, for example "10:30 p.m." into "10:30
		// pm".
		sNewDate = string.Replace(sDate, ".m.","m");
		LongDate(Convert.ToDateTime(sNewDate));
	}

	/**
	* Writes a long date from a DateTime.
	*
	* @param tDate Date to parse.
	**/
	public void LongDate(DateTime tDate){
		W(CDateFormatter.ToLongDateString((DateTime) tDate.MemberwiseClone()));
	}

	/**
	* Writes a short date from a string by obtaining the correspondant
	* DateTime.
	*
	* @param sDate Date to parse.
	**/
	public void ShortDate(String sDate){
		String sNewDate;
		sNewDate = "";

		if (string.get_Length(sDate) <= 0)
			return;

		sNewDate = sDate;
		ShortDate(Convert.ToDateTime(sNewDate));			
	}

	/**
	* Writes a short date from a DateTime.
	*
	* @param tDate Date to parse.
	**/
	public void ShortDate(DateTime tDate){
		W(CDateFormatter.ToShortDateString((DateTime) tDate.MemberwiseClone()));
	}

	/**
	* Writes a short date from an Object that contains
	* the date.
	*
	* @param oDate Date to parse.
	**/
	public void ShortDate(Object oDate){
		// Unlike the string overload there is no empty check, so the conversion must succeed for
		// oDate.
		ShortDate(Convert.ToDateTime(oDate));
	}

	/**
	* Obtains the last day of a month.
	*
	* @param iMonthNum Month number from 1 to 12.
	* @param iYearNum Year number.
	*
	* @return DateTime that represents the last day of the month.
	**/
	public DateTime GetLastDay(int iMonthNum, int iYearNum){
		DateTime dtNextStart = new DateTime();
		int iNextMonth;
		iNextMonth = 0;
		
		if (iMonthNum != 12)
			{
			iNextMonth = iMonthNum + 1;
			// The text is month-first (M/1/yyyy), so it parses as intended only where the current
			// culture reads month before day.
			dtNextStart = (DateTime) Convert.ToDateTime(string.Concat(Int32.ToString(iNextMonth), "/1/", Int32.ToString(iYearNum))).MemberwiseClone();
			}
		else
			{
			// December rolls over to 1 January of the next year.
			dtNextStart = (DateTime) Convert.ToDateTime(string.Concat("1/1/", Int32.ToString(iYearNum + 1))).MemberwiseClone();
			}
		
		// One day back from the first of the next month gives the last day, so leap years come
		// from the calendar. For example month 2 gives the day before 1 March of that year.
		return (DateTime) dtNextStart.AddDays(-1.0).MemberwiseClone();
	}

	/**
	* Returns the name of the day of the week from
	* its index in the week.
	*
	* @param iDay Day of the week.
	*
	* @return name of the day.
	**/
	public String GetDayofWeek(int iDay){
		String sDay;
		sDay = "";
		// Index 0 holds the placeholder, so iDay 0 gives "Domingo" and 6 gives "Sábado"; iDay 7 or
		// more is outside the array and throws.
		sDay = DAYS[iDay + 1];
		return sDay;		
	}

	/**
	* Returns the month name from its index.
	*
	* @param iMonth index of month.
	*
	* @return Month name.
	**/
	public String GetMonth(int iMonth){
		String sMonth;
		sMonth = "";
		// Valid months are 1 to 12; 0 returns the placeholder text.
		sMonth = MONTHS[iMonth];
		return sMonth;
	}
	
	/**
	* Writes several times the string vValue in the page.
	* This number of times is defined by the delta between
	* iBegin and iEnd.
	*
	* @param vValue Object that contains the string to repeat.
	* @param iBegin Initial value of the cycle.
	* @param iEnd Last value of the cycle.
	**/
	public void DoLoop(Object vValue, int iBegin, int iEnd){
		int iCont;
		iCont = 0;
		iCont = iBegin;
		// Writes iEnd - iBegin + 1 copies, for example 2 to 4 writes three; nothing when iEnd is
		// below iBegin.
		for(;iCont <= iEnd; iCont++){
			W(Objectpeer.ToString(vValue));
		}
	}

	/**
	* Creates an <code>A</code> tag. 
	*
	* @param sHref Link of the tag.
	* @param sEvents Events associates to the tag.
	* @param sTarget Target of the hyperlink.
	* @param sClass Class of the text.
	* @param sQS QueryString of the hyperlink.
	* @param sText Text inside the tag.
	*
	**/
	public void A(String sHref, String sEvents, String sTarget, String sClass, String sQS, String sText){
		String[] aLink;
		aLink = null;

		aLink = new String[12];	
		aLink[0]="<a ";
		// sEvents follows "<a " directly and must carry its own attribute syntax, such as
		// onclick="...".
		aLink[1]=sEvents;	
		aLink[2]=" href=\"";
		aLink[3]=sHref;
		// sQS is appended directly to sHref, so it must bring its own "?" or "&".
		aLink[4]=sQS;
		aLink[5]="\" target=\"";
		aLink[6]=sTarget;
		aLink[7]="\" class=\"";
		aLink[8]=sClass;
		aLink[9]="\" >";
		aLink[10]=sText;
		aLink[11]="</a>";
		W(string.Concat(aLink));
	}

	/**
	* Creates a <code>FORM</code> Tag.
	*
	* @param sName Name of the FORM.
	* @param sAction Action URL of the post.
	* @param sMethod Post method (POST/GET).
	* @param sEvents Events associates to the tag.
	* 
	**/
	public void Form(String sName, String sAction, String sMethod, String sEvents){
		String[] aForm;
		aForm = null;

		aForm = new String[9];
		aForm[0] = "<form ";
		aForm[1] = sEvents;
		aForm[2] = " name=\"";
		aForm[3] = sName;
		aForm[4] = "\" action=\"";
		aForm[5] = sAction;
		aForm[6] = "\" method=\"";
		aForm[7] = sMethod;
		aForm[8] = "\">";
		W(string.Concat(aForm));
		CEnter();
	}

	/**
	* Creates the Hidden Form in the page from the
	* Request.Form and the Request.QueryString. It walks over every
	* entry and converts it to a new Hidden INPUT in the new form.
	* If bPrintFormTag is <code>false</code> no <code>FORM</code> tag will be
	* generated. 
	* 
	* @param bPrintFormTag Print the FORM tag or not.
	* @param sName FORM name.
	* @param sAction FORM action.
	* @param sMethod FORM method.
	* @param sEvents Events associates to the form.
	**/
	public void HiddenForm(boolean bPrintFormTag, String sName, String sAction, String sMethod, String sEvents){
		Object vElement;
		Object oQueryKey;
		String[] aFormTag;
		String[] aQueryInput;
		IEnumerator formEnum;
		IEnumerator queryEnum;
		Object[] aFormInput;
		IDisposable formDisposable;
		IDisposable queryDisposable;

		vElement = null;
		oQueryKey = null;
		aFormTag = null;
		aQueryInput = null;
		formEnum = null;
		queryEnum = null;
		aFormInput = null;
		formDisposable = null;
		queryDisposable = null;

		if (bPrintFormTag){
			aFormTag = new String[9];
			aFormTag[0] = "<form ";
			aFormTag[1] = sEvents;
			aFormTag[2] = " name=\"";
			aFormTag[3] = sName;
			aFormTag[4] = "\" action=\"";
			aFormTag[5] = sAction;
			aFormTag[6] = "\" method=\"";
			aFormTag[7] = sMethod;
			aFormTag[8] = "\">";
			W(string.Concat(aFormTag));
		}

		// Form fields come first, then query-string entries. A key present in both produces two
		// hidden inputs with the same name.
		formEnum = m_PageContext.get_Request_ISite().get_Form_IHttpRequest().GetEnumerator();
		try {
		for(;formEnum.MoveNext_IEnumerator();){
			vElement = formEnum.get_Current_IEnumerator();
			aFormInput = new Object[5];
			aFormInput[0] = "<input type=\"hidden\" name=\"";
			// Names and values are HTML-encoded so quotes or angle brackets in posted data cannot
			// end the attribute early.
			aFormInput[1] = m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(Objectpeer.ToString(vElement));
			aFormInput[2] = "\" value=\"";
			aFormInput[3] = m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Item(Objectpeer.ToString(vElement)));
			aFormInput[4] = "\">";
			W(string.Concat(aFormInput));
		}
		} finally {
		// Disposes the enumerator when it supports it, even if writing throws.
		formDisposable = (IDisposable)((formEnum instanceof IDisposable) ? formEnum : null);
		if (formDisposable != null)
			formDisposable.Dispose_IDisposable();
		}

		queryEnum = m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().GetEnumerator();
		try {
		for(;queryEnum.MoveNext_IEnumerator();){
			oQueryKey = queryEnum.get_Current_IEnumerator();
			aQueryInput = new String[5];
			aQueryInput[0] = "<input type=\"hidden\" name=\"";
			aQueryInput[1] = m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(Objectpeer.ToString(oQueryKey));
			aQueryInput[2] = "\" value=\"";
			aQueryInput[3] = m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().get_Item(Objectpeer.ToString(oQueryKey)));
			aQueryInput[4] = "\">";
			W(string.Concat(aQueryInput));
		}
		} finally {
		queryDisposable = (IDisposable)((queryEnum instanceof IDisposable) ? queryEnum : null);
		if (queryDisposable != null)
			queryDisposable.Dispose_IDisposable();
		}

		// The closing tag is written only when the opening one was.
		if (!bPrintFormTag)
			return;
			
		W("</form>");
	}

	/**
	* Creates an INPUT TextBox from several parameters. The textbox
	* can be stated as texbox, password, hidden.
	*
	* @param sType Type of text (text, password, hidden).
	* @param sName Name of the INPUT.
	* @param sSize Size of the INPUT.
	* @param sMaxLength Maximun length of the INPUT (maxlength).
	* @param vValue Value of the INPUT.
	* @param sClass Class of the INPUT.
	* @param sEvents Events associates to the tag.
	**/
	public void TextBox(String sType, String sName, String sSize, String sMaxLength, String vValue, String sClass, String sEvents){
		String[] aInput;
		aInput = null;

		aInput = new String[15];
		aInput[0] = "<input ";
		aInput[1] = sEvents;
		aInput[2] = " type=\"";
		aInput[3] = sType;
		aInput[4] = "\" name=\"";
		aInput[5] = sName;
		aInput[6] = "\" size=\"";
		aInput[7] = sSize;
		aInput[8] = "\" maxlength=\"";
		aInput[9] = sMaxLength;
		aInput[10] = "\" value=\"";
		// The value is trimmed; size and maxlength are written even when empty.
		aInput[11] = string.Trim(vValue);
		aInput[12] = "\" class=\"";
		aInput[13] = sClass;
		aInput[14] = "\">";
		W(string.Concat(aInput));
		CEnter();
	}

	/**
	* Creates a BUTTON of the form type.
	*
	* @param sType Type of input (button,submit).
	* @param sName Value of Input fields name.
	* @param vValue Value of Input fields value.
	* @param sTitle Value of Input fields title.
	* @param sClass Value of Input fields class.
	* @param sEvents Events associates to the tag.
	**/
	public void Button(String sType, String sName, String vValue, String sTitle, String sClass, String sEvents){
		String[] aButton;
		aButton = null;

		aButton = new String[13];
		aButton[0] = "<input ";
		aButton[1] = sEvents;
		aButton[2] = " type=\"";
		aButton[3] = sType;
		aButton[4] = "\"  name=";
		aButton[5] = sName;
		aButton[6] = " value=\"";
		aButton[7] = string.Trim(vValue);
		aButton[8] = "\" title=\"";
		aButton[9] = sTitle;
		aButton[10] = "\" class=\"";
		aButton[11] = sClass;
		aButton[12] = "\">";
		W(string.Concat(aButton));
	}

	/**
	* Creates and htmlcomment.
	*
	* @param sString text of the comment.
	**/
	public void Comment(String sString){
		W(string.Concat("<!--", sString, " -->"));
		CEnter();
	}
	
	/**
	* Writes all the entries in Request.Form to the current
	* HTML Page as Hidden INPUTS with a h_ preffix in their names.
	* 
	**/
	public void Frm2Hidden(){
		int iCont;

		iCont=0;
		for(;iCont<m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Count(); 
			iCont++){
			// Each field becomes a hidden input named "h_" plus its encoded key, for example "id"
			// becomes "h_id". Keys and values are encoded here, since TextBox writes them
			// unchanged apart from trimming the value.
			this.TextBox("Hidden", string.Concat("h_",m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Keys().get_Item(iCont))), "","",m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Item(iCont)),"","");
		}
	}

	/**
	* Compares two strings and returns " selected" if 
	* parameters are equal.
	*
	* @param vFirst first string to compare.
	* @param vSecond second string to compare.
	*
	* @return " selected" if equals.
	**/
	public String WSelected(Object vFirst, Object vSecond){
		String sResult = "";
		// A DBNull on either side never matches.
		if(IsDBNull(vFirst) || IsDBNull(vSecond)){
			sResult = "";
			return sResult;
		}
		// Compares the string forms, so an Int32 5 and the text "5" match. The leading space lets
		// the result follow the previous attribute directly.
		if (string.op_Equality_Boolean(Objectpeer.ToString(vFirst) , Objectpeer.ToString(vSecond)))
			sResult= " selected";
		else 		
			sResult="";
			
		return sResult;
	}

	/**
	* Compares two strings and returns " checked" if 
	* parameters are equal.
	*
	* @param vFirst first string to compare.
	* @param vSecond second string to compare.
	*
	* @return " checked" if equals.
	**/
	public String WChecked(Object vFirst, Object vSecond){
		String sResult = "";
		if(IsDBNull(vFirst) || IsDBNull(vSecond)){
			sResult = "";
			return sResult;
		}
		if(string.op_Equality_Boolean(Objectpeer.ToString(vFirst),Objectpeer.ToString(vSecond)))	
		  sResult = " checked";
		else
		  sResult = ""; 
		return sResult;
	}

	/**
	* Crea un INPUT de tipo RADIO o CHECKBOX.
	*  
	* @param sName	Nombre del RADIO;CHECKBOX
	* @param sType	Tipo del Input: RADIO;CHECKBOX
	* @param sValue	Valor del Input
	* @param sSelected	Valor que, si coincide con sValue, marca el Input.
	* @param sClass		Clase CSS 
	* @param sEvents	Eventos
	* 
	**/
	public void BuildOptionBox(String sName, String sType, String sValue, String sSelected, String sClass, String sEvents){
		String[] aInput;
		aInput = null;
		
		// Empty name or value writes an error text in place of the tag.
		if(string.get_Length(sName) == 0 || string.get_Length(sValue) == 0){
			this.W("BuildCheckBox: Invalid parameters");
			return;
		}
		
		aInput = new String[13];
		aInput[0] = "<input ";
		aInput[1] = sEvents;
		aInput[2] = " type=\"";
		aInput[3] = sType;
		aInput[4] = "\" name=\"";
		aInput[5] = sName;
		aInput[6] = "\" class=\"";
		aInput[7] = sClass;
		aInput[8] = "\"  value=\"";
		aInput[9] = sValue;
		aInput[10] = "\"";
		// The box is checked when sValue equals sSelected as text.
		aInput[11] = WChecked(sValue, sSelected);
		aInput[12] = ">";
		W(string.Concat(aInput));
	}
	
	/**
	 * Writes one table row with the image cell and a nested table for name and description, then a
	 * separator row, so the caller must already have opened a table.
	 */
	public void BuildMainMenuItem(String sImagePath, int iItemId, String sItemName, String sDescription, String sClickEventFunction, boolean bUseIndependentImage){
		String[] aImage;
		aImage = null;
		
		this.W("<tr>");
		this.W("<td width = \"10px\" valign=\"top\">");
		
		// sImagePath is then a format string, for example "m{0}.gif" with item 7 gives "m7.gif".
		if(bUseIndependentImage)
			sImagePath = string.Format(sImagePath, new Int32(iItemId));
		aImage = new String[7];
		aImage[0] = "<img id=imgMenuId";
		aImage[1] = Int32.ToString(iItemId);
		aImage[2] = " style=\"CURSOR: pointer\" src=\"";
		aImage[3] = sImagePath;
		aImage[4] = "\" onclick=\"";
		aImage[5] = sClickEventFunction;
		aImage[6] = "\">";		
		this.W(string.Concat(aImage));
			
		this.W("</td>");
		this.W("<td>");
		
		this.W("<TABLE border=\"0\">");
		this.W("<TR>");
		this.W("<TD colspan=\"2\"><B>");
		this.W(string.Concat("<a class =\"BAMnColor\" style=\"CURSOR: pointer\" onclick=\"", sClickEventFunction, "\"> "));
		this.W(string.ToUpper(sItemName));
		this.W("</a>");
		this.W("</B></TD></TR><TR><TD valign=\"top\">");
		this.W("<img src=\"../../img/WorkPortal/Menu/redlittlearrow.gif\" align=\"top\"></td>");		
		this.W("<TD>");
		this.W(sDescription);
		this.W("</TD></TR></TABLE></TD>");
		this.W("</tr>");
		this.W("<tr><TD colspan=\"2\"><HR color=\"#DBE6F0\" size=\"1px\"><br></TD></TR>");
	}
	
	public void DSMainMenu(DataTable dtData, String sImagePath, String sItemIdColumnName, String sItemNameColumnName, 
							String sDescripcionColumName, String sClickEvent, String [] sClickEventColumnArgs, boolean bUseIndependentImage){
		DataRow drData;
		IEnumerator rowsEnum;
		IDisposable rowsDisposable;
		drData = null;			
		String sDescription;
		sDescription = "";
		Object [] oEventArgs;
		oEventArgs = null;
		int i;
		i=0;
		
		rowsEnum = null;
		rowsDisposable = null;
		
		// An empty table writes nothing, not even the table tags.
		if(dtData.get_Rows().get_Count() <= 0) 
			return;			
							
		this.W("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"60%\">");
		
		rowsEnum = dtData.get_Rows().GetEnumerator();
		try {
		for(;rowsEnum.MoveNext_IEnumerator();){ 
			drData = (DataRow)rowsEnum.get_Current_IEnumerator();
			sDescription = "";
			
			// An empty description column name leaves every description empty.
			if(string.get_Length(sDescripcionColumName) != 0) 
				sDescription = Objectpeer.ToString(drData.get_Item(sDescripcionColumName));
			
			// Parameters creation for the javascript function				
			oEventArgs = new Object[sClickEventColumnArgs.length];
			// sClickEvent is a format string filled from the columns listed in
			// sClickEventColumnArgs, in that order, for example "open({0},'{1}')" with columns Id
			// and Name gives open(3,'Docs') for a row with those values. The array must not be
			// null.
			for(i=0;i<oEventArgs.length;i++)
				oEventArgs[i] = drData.get_Item(sClickEventColumnArgs[i]);
				
			this.BuildMainMenuItem(sImagePath, 
									Convert.ToInt32(drData.get_Item(sItemIdColumnName)),
									Objectpeer.ToString(drData.get_Item(sItemNameColumnName)), 
									sDescription, 
									string.Format(sClickEvent, oEventArgs), 
									bUseIndependentImage);
		}
		} finally {
		rowsDisposable = (IDisposable)((rowsEnum instanceof IDisposable) ? rowsEnum : null);
		if (rowsDisposable != null)
			rowsDisposable.Dispose_IDisposable();
		}
		
		this.W("</table>");
	}
	
	/**
	* Crea una lista desplegable ya sea OPENlIST o CHOICELIST 
	* 
	* @param bPrintSelectTag Si colocar o no el tag SELECT.
	* @param sName	Nombre del SELECT
	* @param iSize	Tamaño del Select
	* @param sSelected	Valor seleccionado			
	* @param dsData	Contenido del Select
	* @param iVals	Columna que contiene los Valores del OPTION
	* @param iTexts	Columna que contiene los Textos del OPTION	
	* @param iCompareBy	Si la comparacion se hara con base en los valores o en los textos
	* @param bPrintDash	Si se debe o no colocar un OPTION Padron vacio con guiones
	* @param sDashVal	Valor del OPTION con guiones
	* @param sClass	CSS class
	* @param iTabIndex	Orden de Tabulación
	* @param sEvents	Eventos
	* @param sTableName Table name
	* 
	**/
	public void DSListBox(boolean bPrintSelectTag, String sName, int iSize, String sSelected, DataSet dsData, int iVals, int iTexts, int iCompareBy, boolean bPrintDash, String sDashVal, String sClass, int iTabIndex, String sEvents, String sTableName){
		DataRow drData;
		Object[] aSelect;
		String[] aDash;
		IEnumerator rowsEnum;
		IDisposable rowsDisposable;

		drData = null;
		aSelect = null;
		aDash = null;
		rowsEnum = null;
		rowsDisposable = null;

		if (bPrintSelectTag){
			aSelect = new Object[11];
			aSelect[0] = "<select name=\"";
			aSelect[1] = sName;
			aSelect[2] = "\" size=\"";
			aSelect[3] = new Int32(iSize);
			aSelect[4] = "\"";
			aSelect[5] = sEvents;
			aSelect[6] = " class=\"";
			aSelect[7] = sClass;
			aSelect[8] = "\" tabindex=\"";
			aSelect[9] = new Int32(iTabIndex);
			aSelect[10] = "\">";
			W(string.Concat(aSelect));
		}
			
		if (bPrintDash){
			aDash = new String[5];
			aDash[0] = "<option value=\"";
			aDash[1] = sDashVal;
			aDash[2] = "\"";
			// The dash option is selected when sDashVal equals sSelected.
			aDash[3] = WSelected(sDashVal, sSelected);
			aDash[4] = ">----------------------</option>";
			W(string.Concat(aDash));
		}

		rowsEnum = dsData.get_Tables().get_Item(sTableName).get_Rows().GetEnumerator();
		try {
		for(;rowsEnum.MoveNext_IEnumerator();){
			drData = (DataRow)rowsEnum.get_Current_IEnumerator();
			// iVals and iTexts are column indexes; iCompareBy 1 matches sSelected against the
			// text, anything else against the value.
			BuildOptionItem(Objectpeer.ToString(drData.get_Item(iVals)), Objectpeer.ToString(drData.get_Item(iTexts)),sSelected, iCompareBy);
		}
		} finally {
		rowsDisposable = (IDisposable)((rowsEnum instanceof IDisposable) ? rowsEnum : null);
		if (rowsDisposable != null)
			rowsDisposable.Dispose_IDisposable();
		}


		if (!bPrintSelectTag)
			return;
				
		W("</select>");
	}

	/**
	* Crea una lista desplegable ya sea OPENlIST o CHOICELIST y crea el array JavaScript
	* basado en un dataset y en el nombre de tabla.
	* 
	* @param bPrintSelectTag Si colocar o no el tag SELECT.
	* @param sName	Nombre del SELECT
	* @param iSize	Tamaño del Select
	* @param sSelected	Valor seleccionado			
	* @param dsData	Contenido del Select
	* @param iVals	Columna que contiene los Valores del OPTION
	* @param iTexts	Columna que contiene los Textos del OPTION
	* @param iRels	Columna que contiene las Relaciones del OPTION
	* @param bPrintContents Imprimir o no, lo que contenga dentro.	
	* @param iCompareBy	Si la comparación se hara con base en los valores o en los textos
	* @param bPrintDash	Si se debe o no colocar un OPTION Padrón vacío con guiones
	* @param sDashVal	Valor del OPTION con guiones
	* @param sClass	CSS class
	* @param iTabIndex	Orden de Tabulación
	* @param sEvents	Eventos
	* @param sTableName Table name
	* 
	**/
	public void DSDepListBox(boolean bPrintSelectTag, String sName, int iSize, String sSelected, DataSet dsData, int iVals, int iTexts, int iRels, boolean bPrintContents, int iCompareBy, boolean bPrintDash, String sDashVal, String sClass, int iTabIndex, String sEvents, String sTableName){
		DSDepListBox(bPrintSelectTag, sName, iSize, sSelected, dsData, iVals, iTexts, iRels, bPrintContents, iCompareBy, bPrintDash, sDashVal, sClass, iTabIndex, sEvents, sTableName, "----------------------");
	}

	/**
	 * Each array entry is arr<sName>[i] = [text, value, rel]. Because sName becomes part of a
	 * JavaScript variable name, it must contain only characters valid in an identifier.
	 */
	public void DSDepListBox(boolean bPrintSelectTag, String sName, int iSize, String sSelected, DataSet dsData, int iVals, int iTexts, int iRels, boolean bPrintContents, int iCompareBy, boolean bPrintDash, String sDashVal, String sClass, int iTabIndex, String sEvents, String sTableName, String sDashText){
		String sScript;
		sScript = "";
		int i;
		i=0;
		
		DataRow drData = null;
		Object[] aSelect = null;
		Object[] aDashHead = null;
		Object[] aRowHead1 = null;
		Object[] aRowHead2 = null;
		Object[] aRowHead3 = null;
		Object[] aRowBody1 = null;
		Object[] aRowBody2 = null;
		Object[] aRowBody3 = null;
		Object[] aRowBody4 = null;
		String[] aDash = null;
		Object oScriptA = null;
		Object oScriptB = null;
		Object oScriptC = null;
		Object oScriptD = null;
		Object oScriptE = null;
		Object oScriptF = null;
		Object oScriptG = null;
		Object oScriptH = null;

		IEnumerator rowsEnum = null;
		IDisposable rowsDisposable = null;

		sScript = "\r<script language=\"JavaScript\">\r";
		sScript = string.Concat(sScript, "var arr",sName," = new Array();\r");
		
		i=0;
			
		if (bPrintSelectTag){
			aSelect = new Object[11];
			aSelect[0] = "<select name=\"";
			aSelect[1] = sName;
			aSelect[2] = "\" size=\"";
			aSelect[3] = new Int32(iSize);
			aSelect[4] = "\"";
			aSelect[5] = sEvents;
			aSelect[6] = " class=\"";
			aSelect[7] = sClass;
			aSelect[8] = "\" tabindex=\"";
			aSelect[9] = new Int32(iTabIndex);
			aSelect[10] = "\">";
			W(string.Concat(aSelect));
		}

		if (bPrintDash){
			aDash = new String[7];
			aDash[0] = "<option value=\"";
			aDash[1] = sDashVal;
			aDash[2] = "\"";
			// The dash option is marked selected when sSelected is "0", not when it equals
			// sDashVal.
			aDash[3] = WSelected("0", sSelected);
			aDash[4] = ">";
			aDash[5] = sDashText;
			aDash[6] = "</option>";
			W(string.Concat(aDash));
			
			oScriptA = sScript;
			aDashHead = new Object[6];
			aDashHead[0] = oScriptA;
			aDashHead[1] = "arr";
			aDashHead[2] = sName;
			aDashHead[3] = "[";
			aDashHead[4] = new Int32(i);
			aDashHead[5] = "]=new Array(3);\r";
			sScript = string.Concat(aDashHead);
			
			oScriptB = sScript;
			aRowHead1 = new Object[8];
			aRowHead1[0] = oScriptB;
			aRowHead1[1] = "arr";
			aRowHead1[2] = sName;
			aRowHead1[3] = "[";
			aRowHead1[4] = new Int32(i);
			aRowHead1[5] = "][0]=\"";
			// The dash text goes into the array as given, while row values pass through
			// ParseStringJS.
			aRowHead1[6] = sDashText;
			aRowHead1[7] = "\";\r";
			sScript = string.Concat(aRowHead1);

			oScriptC = sScript;
			aRowHead2 = new Object[6];
			aRowHead2[0] = oScriptC;
			aRowHead2[1] = "arr";
			aRowHead2[2] = sName;
			aRowHead2[3] = "[";
			aRowHead2[4] = new Int32(i);
			aRowHead2[5] = "][1]=\"\";\r";
			sScript = string.Concat(aRowHead2);
			
			oScriptD = sScript;
			aRowHead3 = new Object[6];
			aRowHead3[0] = oScriptD;
			aRowHead3[1] = "arr";
			aRowHead3[2] = sName;
			aRowHead3[3] = "[";
			aRowHead3[4] = new Int32(i);
			aRowHead3[5] = "][2]=\"\";\r";
			sScript = string.Concat(aRowHead3);

			// When the dash is printed it occupies array index 0, so rows start at index 1;
			// without it rows start at 0.
			i++;
		}

		rowsEnum = dsData.get_Tables().get_Item(sTableName).get_Rows().GetEnumerator();
		try {
		for(;rowsEnum.MoveNext_IEnumerator();){
			drData = (DataRow)rowsEnum.get_Current_IEnumerator();
			
			// With bPrintContents false no options are written, but the array below still gets
			// every row.
			if (bPrintContents)
				BuildOptionItem(Objectpeer.ToString(drData.get_Item(iVals)), Objectpeer.ToString(drData.get_Item(iTexts)), sSelected, iCompareBy);
			
			oScriptE = sScript;
			aRowBody1 = new Object[6];
			aRowBody1[0] = oScriptE;
			aRowBody1[1] = "arr";
			aRowBody1[2] = sName;
			aRowBody1[3] = "[";
			aRowBody1[4] = new Int32(i);
			aRowBody1[5] = "]=new Array(3);\r";
			sScript = string.Concat(aRowBody1);

			oScriptF = sScript;
			aRowBody2 = new Object[8];
			aRowBody2[0] = oScriptF;
			aRowBody2[1] = "arr";
			aRowBody2[2] = sName;
			aRowBody2[3] = "[";
			aRowBody2[4] = new Int32(i);
			aRowBody2[5] = "][0]=\"";
			aRowBody2[6] = this.ParseStringJS(drData.get_Item(iTexts));
			aRowBody2[7] = "\";\r";
			sScript = string.Concat(aRowBody2);

			oScriptG = sScript;
			aRowBody3 = new Object[8];
			aRowBody3[0] = oScriptG;
			aRowBody3[1] = "arr";
			aRowBody3[2] = sName;
			aRowBody3[3] = "[";
			aRowBody3[4] = new Int32(i);
			aRowBody3[5] = "][1]=\"";
			aRowBody3[6] = this.ParseStringJS(drData.get_Item(iVals));
			aRowBody3[7] = "\";\r";
			sScript = string.Concat(aRowBody3);

			oScriptH = sScript;
			aRowBody4 = new Object[8];
			aRowBody4[0] = oScriptH;
			aRowBody4[1] = "arr";
			aRowBody4[2] = sName;
			aRowBody4[3] = "[";
			aRowBody4[4] = new Int32(i);
			aRowBody4[5] = "][2]=\"";
			aRowBody4[6] = this.ParseStringJS(drData.get_Item(iRels));
			aRowBody4[7] = "\";\r";
			sScript = string.Concat(aRowBody4);

			i++;
		}
		} finally {
		rowsDisposable = (IDisposable)((rowsEnum instanceof IDisposable) ? rowsEnum : null);
		if (rowsDisposable != null)
			rowsDisposable.Dispose_IDisposable();
		}

		// The script is written only after the list is closed, as a single block.
		if (bPrintSelectTag){
			W("</select>");
		}
		sScript = string.Concat(sScript, "</script>\r");
		W(sScript);
	}

	/**
	* Crea una lista desplegable ya sea OPENlIST o CHOICELIST y crea el array JavaScript
	* basado en una vista de datos.        
	* 
	* @param bPrintSelectTag Si colocar o no el tag SELECT.
	* @param sName	Nombre del SELECT
	* @param iSize	Tamaño del Select
	* @param sSelected	Valor seleccionado			
	* @param dsData	Contenido del Select
	* @param iVals	Columna que contiene los Valores del OPTION
	* @param iTexts	Columna que contiene los Textos del OPTION
	* @param iRels	Columna que contiene las Relaciones del OPTION
	* @param oRelValue	Valor que debe tener la columna "iRels" para que, en caso de coincidir, sea agregado al select
	* @param bPrintContents Imprimir o no, lo que contenga dentro.	
	* @param iCompareBy	Si la comparacion se hara con base en los valores o en los textos
	* @param bPrintDash	Si se debe o no colocar un OPTION Padron vacio con guiones
	* @param sDashVal	Valor del OPTION con guiones
	* @param sClass	CSS class
	* @param iTabIndex	Orden de Tabulación
	* @param sEvents	Eventos
	* 
	**/
	public void DVDepListBox(boolean bPrintSelectTag, String sName, int iSize, String sSelected, DataView dsData, int iVals, int iTexts, int iRels, Object oRelValue, boolean bPrintContents, int iCompareBy, boolean bPrintDash, String sDashVal, String sClass, int iTabIndex, String sEvents){
		DVDepListBox(bPrintSelectTag, sName, iSize, sSelected, dsData, iVals, iTexts, iRels, oRelValue, bPrintContents, iCompareBy, bPrintDash, sDashVal, sClass, iTabIndex, sEvents, "----------------------");

	}
	/**
	 * Wraps the array code in a script element and writes it in one piece after the list, so the
	 * script follows the closing select tag.
	 */
	public void DVDepListBox(boolean bPrintSelectTag, String sName, int iSize, String sSelected, DataView dvData, int iVals, int iTexts, int iRels, Object oRelValue, boolean bPrintContents, int iCompareBy, boolean bPrintDash, String sDashVal, String sClass, int iTabIndex, String sEvents, String sDashText){
		system.Text.StringBuilder sScript = null;
		sScript = new system.Text.StringBuilder();
		sScript.Append("<script language=\"JavaScript\">");
		ByrefPtr scriptHolder = new ByrefPtr(sScript);
		this.DVDepListBox(bPrintSelectTag, sName, iSize, sSelected, dvData, iVals, iTexts, iRels, oRelValue, bPrintContents, iCompareBy, bPrintDash, sDashVal, sClass, iTabIndex, sEvents, sScript, scriptHolder, sDashText);
		// The holder is read back so the appended builder is the one finished and written.
		sScript = (system.Text.StringBuilder)scriptHolder.obj;
		sScript.Append("</script>");
		W(sScript.ToString());

	}
	/**
	 * Same as the worker overload but with the default dashed text. Script text is appended to
	 * sScript and returned through scriptRef, and nothing is written for the script here.
	 */
	public void DVDepListBox(boolean bPrintSelectTag, String sName, int iSize, String sSelected, DataView dvData, int iVals, int iTexts, int iRels, Object oRelValue, boolean bPrintContents, int iCompareBy, boolean bPrintDash, String sDashVal, String sClass, int iTabIndex, String sEvents, system.Text.StringBuilder sScript, ByrefPtr scriptRef){
		ByrefPtr scriptHolder = new ByrefPtr(sScript);
		this.DVDepListBox(bPrintSelectTag, sName, iSize, sSelected, dvData, iVals, iTexts, iRels, oRelValue, bPrintContents, iCompareBy, bPrintDash, sDashVal, sClass, iTabIndex, sEvents, sScript, scriptHolder, "----------------------");
		sScript = (system.Text.StringBuilder)scriptHolder.obj;
		scriptRef.obj = sScript;
	}

	public String ParseStringJS(String sValue){
		String sResult = "";
		char[] aTrim;
		aTrim = null;
		
		aTrim = new char[1];
		aTrim[0] = ' ';

		// Order matters: backslashes are doubled first so the backslashes added by the later
		// replacements are not doubled again. Trailing spaces are trimmed, leading ones kept. For
		// example a value ending in a backslash followed by a space becomes that text with the
		// backslash doubled and the space gone, and a"b becomes a\"b.
		sResult = string.Replace(string.TrimEnd(string.Replace(Convert.ToString(sValue), "\\", "\\\\"), aTrim), "\"", "\\\"");
		// Writing "<" as \x3C keeps a value such as "</script>" from closing the surrounding
		// script block, while the browser still reads it as the same character.
		sResult = string.Replace(sResult, "<", "\\x3C");
		// Raw line breaks would end the JavaScript string literal, so they are written as the
		// escapes \r and \n.
		sResult = string.Replace(sResult, "\r", "\\r");
		sResult = string.Replace(sResult, "\n", "\\n");
		return sResult;
	}
	
	public String ParseStringJS(Object oValue){
		return this.ParseStringJS(Objectpeer.ToString(oValue));
	}
	
	/**
	 * Core of the DataView lists. When sScript is null only the HTML is written and no array code
	 * is built. The builder is handed back through scriptRef on both return paths.
	 */
	public void DVDepListBox(boolean bPrintSelectTag, String sName, int iSize, String sSelected, DataView dvData, int iVals, int iTexts, int iRels, Object oRelValue, boolean bPrintContents, int iCompareBy, boolean bPrintDash, String sDashVal, String sClass, int iTabIndex, String sEvents, system.Text.StringBuilder sScript, ByrefPtr scriptRef, String sDashText){
		int i;
		i=0;
		
		DataRowView drData;
		Object[] aSelect;
		Object[] aDashScript1;
		Object[] aDashScript2;
		Object[] aDashScript3;
		Object[] aDashScript4;
		Object[] aRowScript1;
		Object[] aRowScript2;
		Object[] aRowScript3;
		Object[] aRowScript4;
		IEnumerator rowsEnum;
		IDisposable rowsDisposable;
		String[] aDash;

		drData = null;
		aSelect = null;
		aDashScript1 = null;
		aDashScript2 = null;
		aDashScript3 = null;
		aDashScript4 = null;
		aRowScript1 = null;
		aRowScript2 = null;
		aRowScript3 = null;
		aRowScript4 = null;
		rowsEnum = null;
		rowsDisposable = null;
		aDash = null;

		if (sScript != null) {
			sScript.Append(string.Concat("var arr", sName, " = new Array();"));
		}
			
		
		i=0;

		if (bPrintSelectTag){
			aSelect = new Object[11];
			aSelect[0] = "<select name=\"";
			aSelect[1] = sName;
			aSelect[2] = "\" size=\"";
			aSelect[3] = new Int32(iSize);
			aSelect[4] = "\"";
			aSelect[5] = sEvents;
			aSelect[6] = " class=\"";
			aSelect[7] = sClass;
			aSelect[8] = "\" tabindex=\"";
			aSelect[9] = new Int32(iTabIndex);
			aSelect[10] = "\">";
			W(string.Concat(aSelect));
		}

		if (bPrintDash){
			aDash = new String[7];
			aDash[0] = "<option value=\"";
			aDash[1] = sDashVal;
			aDash[2] = "\"";
			// The dash option is marked selected when sSelected is "0", whatever sDashVal is.
			aDash[3] = WSelected("0", sSelected);
			aDash[4] = ">";
			aDash[5] = sDashText;
			aDash[6] = "</option>";
			W(string.Concat(aDash));

			if (sScript != null) {
				aDashScript1 = new Object[5];
				aDashScript1[0] = "arr";
				aDashScript1[1] = sName;
				aDashScript1[2] = "[";
				aDashScript1[3] = new Int32(i);
				aDashScript1[4] = "]=new Array(3);";
				sScript.Append(string.Concat(aDashScript1));

				aDashScript2 = new Object[7];
				aDashScript2[0] = "arr";
				aDashScript2[1] = sName;
				aDashScript2[2] = "[";
				aDashScript2[3] = new Int32(i);
				aDashScript2[4] = "][0]=\"";
				aDashScript2[5] = sDashText;
				aDashScript2[6] = "\";";
				sScript.Append(string.Concat(aDashScript2));

				aDashScript3 = new Object[5];
				aDashScript3[0] = "arr";
				aDashScript3[1] = sName;
				aDashScript3[2] = "[";
				aDashScript3[3] = new Int32(i);
				aDashScript3[4] = "][1]=\"\";";
				sScript.Append(string.Concat(aDashScript3));

				aDashScript4 = new Object[5];
				aDashScript4[0] = "arr";
				aDashScript4[1] = sName;
				aDashScript4[2] = "[";
				aDashScript4[3] = new Int32(i);
				aDashScript4[4] = "][2]=\"\";";
				sScript.Append(string.Concat(aDashScript4));				
			}
			// With the dash present it takes array index 0, so the first data row is stored at
			// index 1.
			i++;
		}
		rowsEnum = dvData.GetEnumerator();
		try {
		for(;rowsEnum.MoveNext_IEnumerator();){
			drData = (DataRowView)rowsEnum.get_Current_IEnumerator();
			// An option is written for every row when bPrintContents is true; otherwise only for
			// rows whose iRels column, compared as text, equals oRelValue. A null oRelValue with
			// bPrintContents false writes no row options.
			if (bPrintContents || (oRelValue != null && string.op_Equality_Boolean(Objectpeer.ToString(oRelValue), Objectpeer.ToString(drData.get_Item(iRels)))))
				BuildOptionItem(Objectpeer.ToString(drData.get_Item(iVals)), Objectpeer.ToString(drData.get_Item(iTexts)), sSelected, iCompareBy);

			// The array always receives every row, whatever the option filter above decided, so
			// array indexes follow the view order and not the visible options.
			if (sScript != null) {
				aRowScript1 = new Object[5];
				aRowScript1[0] = "arr";
				aRowScript1[1] = sName;
				aRowScript1[2] = "[";
				aRowScript1[3] = new Int32(i);
				aRowScript1[4] = "]=new Array(3);\r";
				sScript.Append(string.Concat(aRowScript1));

				aRowScript2 = new Object[7];
				aRowScript2[0] = "arr";
				aRowScript2[1] = sName;
				aRowScript2[2] = "[";
				aRowScript2[3] = new Int32(i);
				aRowScript2[4] = "][0]=\"";
				aRowScript2[5] = this.ParseStringJS(drData.get_Item(iTexts));
				aRowScript2[6] = "\";";
				sScript.Append(string.Concat(aRowScript2));				

				aRowScript3 = new Object[7];
				aRowScript3[0] = "arr";
				aRowScript3[1] = sName;
				aRowScript3[2] = "[";
				aRowScript3[3] = new Int32(i);
				aRowScript3[4] = "][1]=\"";
				aRowScript3[5] = this.ParseStringJS(drData.get_Item(iVals));
				aRowScript3[6] = "\";";
				sScript.Append(string.Concat(aRowScript3));

				aRowScript4 = new Object[7];
				aRowScript4[0] = "arr";
				aRowScript4[1] = sName;
				aRowScript4[2] = "[";
				aRowScript4[3] = new Int32(i);
				aRowScript4[4] = "][2]=\"";
				aRowScript4[5] = this.ParseStringJS(drData.get_Item(iRels));
				aRowScript4[6] = "\";";
				sScript.Append(string.Concat(aRowScript4));				
			}
			
			i++;
		}
		} finally {
		rowsDisposable = (IDisposable)((rowsEnum instanceof IDisposable) ? rowsEnum : null);
		if (rowsDisposable != null)
			rowsDisposable.Dispose_IDisposable();
		}
		if (!bPrintSelectTag) {
			scriptRef.obj = sScript;
			return;
		}
		W("</select>");
		scriptRef.obj = sScript;
	}

	/**
	 * Uses the table's DefaultView, so that view's current sort and filter decide the rows and
	 * their order.
	 */
	public void GenArray(String sName, DataSet dsData, int iVals, int iTexts, int iRels, Object By, String sTableName){
		this.GenArray(sName, dsData.get_Tables().get_Item(sTableName).get_DefaultView(), iVals, iTexts, iRels, By);
	}
	/**
	 * Writes only the script array, with entries [text, value, rel] at index 0 upward and no dash
	 * entry.
	 */
	public void GenArray(String sName, DataView dvData, int iVals, int iTexts, int iRels, Object By){
		int i;
		i=0;
		
		DataRowView drData;
		IEnumerator rowsEnum;
		Object[] aRow1;
		Object[] aRow2;
		Object[] aRow3;
		Object[] aRow4;
		IDisposable rowsDisposable;

		drData = null;
		rowsEnum = null;
		aRow1 = null;
		aRow2 = null;
		aRow3 = null;
		aRow4 = null;
		rowsDisposable = null;

		W("\r<script language=\"JavaScript\">\r");
		W(string.Concat("var arr", sName," = new Array();\r"));
		
		i = 0;
		
		rowsEnum = dvData.GetEnumerator();
		try {
		for(;rowsEnum.MoveNext_IEnumerator();){
			drData = (DataRowView)rowsEnum.get_Current_IEnumerator();
			
			aRow1 = new Object[5];
			aRow1[0] = "arr";
			aRow1[1] = sName;
			aRow1[2] = "[";
			aRow1[3] = new Int32(i);
			aRow1[4] = "]=new Array(3);\r";
			W(string.Concat(aRow1));

			aRow2 = new Object[7];
			aRow2[0] = "arr";
			aRow2[1] = sName;
			aRow2[2] = "[";
			aRow2[3] = new Int32(i);
			aRow2[4] = "][0]=\"";
			aRow2[5] = this.ParseStringJS(drData.get_Item(iTexts));
			aRow2[6] = "\";\r";
			W(string.Concat(aRow2));

			aRow3 = new Object[7];
			aRow3[0] = "arr";
			aRow3[1] = sName;
			aRow3[2] = "[";
			aRow3[3] = new Int32(i);
			aRow3[4] = "][1]=\"";
			aRow3[5] = this.ParseStringJS(drData.get_Item(iVals));
			aRow3[6] = "\";\r";
			W(string.Concat(aRow3));
			
			aRow4 = new Object[7];
			aRow4[0] = "arr";
			aRow4[1] = sName;
			aRow4[2] = "[";
			aRow4[3] = new Int32(i);
			aRow4[4] = "][2]=\"";
			aRow4[5] = this.ParseStringJS(drData.get_Item(iRels));
			aRow4[6] = "\";\r";
			W(string.Concat(aRow4));
			
			i++;
		}
		// end for
		} finally {
		rowsDisposable = (IDisposable)((rowsEnum instanceof IDisposable) ? rowsEnum : null);
		if (rowsDisposable != null)
			rowsDisposable.Dispose_IDisposable();
		}
		W("</script>\r");
	}
	

	/**
	* Crea un <OPTION> dado un value y un text.
	*
	* @param sValue Valor del OPTION.
	* @param sText Texto del OPTION.
	* @param sSelected Valor que se desea compara para ver si se 
	* despliega el SELECTED.
	* @param iCompareBy Tipo de comparacion (1: por texto, otro: por valor).
	*
	**/
	public void BuildOptionItem(String sValue, String sText, String sSelected, int iCompareBy){
		String vCompared;	
		vCompared = "";
		String aOption[] = null;
		
		if (iCompareBy == 1)
			vCompared = sText;
		else
			vCompared = sValue;
			
		aOption = new String[7];
		aOption[0] = "<option value=\"";
		// Value and text are HTML-encoded here, but the comparison uses the raw strings.
		aOption[1] = m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(sValue);
		aOption[2] = "\"";
		aOption[3] = WSelected(vCompared, sSelected);
		aOption[4] = ">";
		aOption[5] = m_PageContext.get_Server_ISite().HtmlEncode_IHttpServerUtility(sText);
		aOption[6] = "</option>";
		W(string.Concat(aOption));
	}
	
	/**
	* Crea una lista desplegable de días, meses o años.            
	* 
	* @param iListType	1: días, 2: meses, 3: años
	* @param sListName	Nombre de la Lista a generar
	* @param sSelected		Elemento seleccionado.
	* @param iTabIndex		Orden de tabulación.
	*
	**/
	public void BuildDateListBox(int iListType, String sListName, String sSelected, int iTabIndex){
		int iFirst;
		int iLast;
		int iRow;
		int listType;
		DateTime dtNow;
		DateTime dtNowEnd;
		Object[] aSelect;
		
		iFirst = 0;
		iLast = 0;
		listType = 0;
		dtNow = new DateTime();
		dtNowEnd = new DateTime();
		aSelect = null;
		
		iFirst = 0; 
		iLast = 0;
		
		listType = iListType;	
		// Type 1 lists 1 to 31, type 2 months 1 to 12 by name, and type 3 the current year minus 5
		// to plus 5, eleven entries. Any other type leaves both bounds at 0 and writes a single
		// option "0".
		switch(listType){
			case 1:{
				iFirst = 1; 
				iLast = 31;
				}				
		   	break;
			case 2:{
				iFirst = 1; 
				iLast = 12;
				}
		   	break;
			case 3:{
				dtNow = (DateTime) DateTime.get_Now().MemberwiseClone();
				iFirst = dtNow.get_Year() - 5; 
				dtNowEnd = (DateTime) DateTime.get_Now().MemberwiseClone();
				iLast = dtNowEnd.get_Year() + 5;
				}
		    break;
		}
		aSelect = new Object[5];
		aSelect[0] = "<SELECT name=\"";
		aSelect[1] = sListName;
		aSelect[2] = "\" tabindex=\"";
		aSelect[3] = new Int32(iTabIndex);
		// An empty-valued placeholder option always comes first.
		aSelect[4] = "\"><option value=\"\">-----</option>";
		W(string.Concat(aSelect));

		// The comparison is by value, so sSelected must be the number as text, such as "3" for
		// March.
		for(iRow=iFirst;iRow <= iLast;iRow++){
			if(iListType == 2)
				BuildOptionItem(Int32.ToString(iRow),MONTHS[iRow] , sSelected, 2) ;
			else
				BuildOptionItem(Int32.ToString(iRow),Int32.ToString(iRow), sSelected, 2);
		}		
		W("</SELECT>");
	}

	/**
	* Issue a <code>BR</code> tag.
	**/
	public void Enter(){
		W("<br>\r");
	}

	/**
	* Star a table defintion.
	**/
	public void Table(){
		W("<table border=\"0\" cellspacing=\"1\" cellpadding=\"1\" width=\"90%\">\r");
	}

	/** 
	* Finish a table definition.
	**/
	public void FTable(){
		W("</table>\r");
	}

	/**
	* Start an HTML column header.
	**/
	public void TTH(){
		W("<th>");
	}

	/** 
	* Start an HTML table cell.
	**/
	public void TTD(){
		W("<td>");
	}

	/**
	* Start an HTML table cell. Allow to define the align to the
	* text inside the cell and valign (vertical align). 
	**/
	public void TTD(String  salign,String svalign){
			W("<td");
			if (string.get_Length(salign) > 0)
				W(string.Concat(" align=\"",salign,"\""));
			if (string.get_Length(svalign) > 0)
				W(string.Concat(" valign=\"",svalign,"\""));
			W(">");
	}

	public void TTD(String  salign,String svalign, String sClass){
			W("<td");
			if (string.get_Length(salign) > 0)
				W(string.Concat(" align=\"",salign,"\""));
			if (string.get_Length(svalign) > 0)
				W(string.Concat(" valign=\"",svalign,"\""));
			// The class attribute is always written; a null sClass appears as the text null.
			W(String.format(" class=\"%s\">", sClass));
	}
	/** 
	* Finish an HTML table cell.
	**/
	public void FTD(){
		W("</td>");
	}

	/**
	* Start an HTML table row.
	**/
	public void TTR(){
		W("<tr>\r");
	}

	/**
	* Finish an HTML table row.
	**/
	public void FTR(){
		W("</tr>\r");
	}
	
	/**
	* Finish an HTML form.
	**/
	public void FForm(){
		W("</form>\r");
	}
	
	/**
	* Creates the code of a Work Portal button.
	* @param sType Type of input (button,submit).
	* @param sName Value of Input fields name.
	* @param vValue Value of Input fields value.
	* @param sTitle Value of Input fields title.
	* @param sClass Value of Input fields class.
	* @param sEvents Events associates to the tag.
	**/
    public String WPButtonCode(String sType, String sName, String vValue, String sTitle, String sClass, String sEvents){

		system.Text.StringBuilder wpButton;
		wpButton = null;
		String aButton[] = null;

		// Only the value has its double quotes turned into &quot;, and that happens before
		// trimming. The class is fixed, so sClass has no effect.
		vValue = string.Replace(vValue,"\"","&quot;");

		wpButton = new system.Text.StringBuilder();
		// The input is placed between the begin and end code of the render-side button.
		wpButton.Append(PriroVan.Render.Util.CHTML.WPButtonBeginCode());
		
		aButton = new String[11];
		aButton[0] = "\t\t\t<input ";
		aButton[1] = sEvents;
		aButton[2] = " type=\"";
		aButton[3] = sType;
		aButton[4] = "\"  name=";
		aButton[5] = sName;
		aButton[6] = " value=\"";
		aButton[7] = string.Trim(vValue);
		aButton[8] = "\" title=\"";
		aButton[9] = sTitle;
		aButton[10] = "\" class=\"WPButtonI BAMnColor\">";
		wpButton.Append(string.Concat(aButton));
			
		wpButton.Append(PriroVan.Render.Util.CHTML.WPButtonEndCode());
 		return wpButton.ToString();		
    }

	public void WPButton(String sType, String sName, String vValue, String sTitle, String sClass, String sEvents){
		W(WPButtonCode(sType, sName, vValue, sTitle, sClass, sEvents));
	}
}
