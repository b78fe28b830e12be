/*
 * A web page for searching authentication log entries by domain, user name, event type, event
 * subtype and a date range, with matches shown in a paged grid. Page_Load localizes the labels and
 * grid headers and wires paging on every request, but fills the three drop-downs only on the first
 * request. The search button runs QueryAuthLog, which calls GetAuthQueryResult to read the filters
 * and ask the authentication business layer for a DataTable. Paging runs that same query again
 * with the new page index instead of keeping the earlier result. DrawCalendars and WriteValidation
 * write the date pickers and a client script that blocks a search with no filter set.
 */
package PriroVan.UI.WFBiz;

import PriroVan.Defs.EAuthenticationEventLogSubType;
import PriroVan.Defs.EAuthenticationEventLogType;
import PriroVan.Render.Util.CCalendar;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import prirovan.utils.SysInfo;

import system.Collections.arrayList;
import system.Convert;
import system.Data.DataTable;
import system.DateTime;
import system.EventArgs;
import system.Globalization.DateTimeStyles;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.Web.UI.WebControls.Button;
import system.Web.UI.WebControls.DataGrid;
import system.Web.UI.WebControls.DataGridPageChangedEventArgs;
import system.Web.UI.WebControls.DataGridPageChangedEventHandler;
import system.Web.UI.WebControls.DropDownList;
import system.Web.UI.WebControls.Label;
import system.Web.UI.WebControls.ListItem;
import system.Web.UI.WebControls.TextBox;
import system.array;
import system.eventHandler;
import system.string;

public class CAuthLogQuery extends CSite
{
	public static final String AN_iNET = "prirovan.ui"; 
	
	/**
	 * Resets the grid to page 0 before binding, so a new search never opens on a page index left
	 * over from the previous result. That old index could be past the end of a shorter result.
	 * With zero rows the grid is hidden and only the not-found label shows.
	 */
	public void QueryAuthLog()
	{
		DataTable dtResult	;
		dtResult = null;
	
		dtResult = GetAuthQueryResult();
	
		if (dtResult.get_Rows().get_Count() > 0)
		{
			dgAuthLogQueryResult.set_CurrentPageIndex(0);
			dgAuthLogQueryResult.set_DataSource(dtResult);
			dgAuthLogQueryResult.DataBind();
	
			dgAuthLogQueryResult.set_Visible(true);
			lblNotFound.set_Visible(false);
		}
		else
		{
			dgAuthLogQueryResult.set_Visible(false);
			lblNotFound.set_Visible(true);
		}
	}
	
	/**
	 * Collects every filter from the controls and from the two date fields that DrawCalendars
	 * names, then passes them unchanged to the business layer. An empty text filter is passed as
	 * an empty string, and an empty date as null.
	 */
	public DataTable GetAuthQueryResult()
	{
		Object dateFromObj = null;
		Object dateToObj = null;
		Object dateFromArg = null;
		Object dateToArg	;
		dateFromArg = null;
		dateToArg = null;
	
		String selectedDomain	;
		selectedDomain = "";
	
		String selectedUsername	;
		selectedUsername = "";
	
		String sDateFrom	;
		sDateFrom = "";
	
	
		String sDateTo	;
		sDateTo = "";
	
		EAuthenticationEventLogType eAuthEventType;
		eAuthEventType = new EAuthenticationEventLogType();
	
		EAuthenticationEventLogSubType eAuthEventSubtype;
		eAuthEventSubtype = new EAuthenticationEventLogSubType();
	
		DateTime dtFrom;
		dtFrom = new DateTime();
	
		DateTime dtTo;
		dtTo = new DateTime();
	
		DataTable dtAuthLog	;
		dtAuthLog = null;
	
	
		selectedDomain = cbDomain.get_SelectedValue();	
		selectedUsername = txtUserName.get_Text();
		sDateFrom = get_A().ReadQFString("authLogFromDate");
		sDateTo = get_A().ReadQFString("authLogToDate");
	
		// The selected value is the numeric code written by FillEventTypesCombo, and Enum.Parse
		// accepts a numeric string. The result is then unboxed into the enum type.
		eAuthEventType = (EAuthenticationEventLogType) ((EAuthenticationEventLogType) SysInfo.unbox("PriroVan.Defs.EAuthenticationEventLogType", system.Enum.Parse(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EAuthenticationEventLogType")), cbAuthEventType.get_SelectedValue()))).MemberwiseClone();
	
		eAuthEventSubtype = (EAuthenticationEventLogSubType) ((EAuthenticationEventLogSubType) SysInfo.unbox("PriroVan.Defs.EAuthenticationEventLogSubType",system.Enum.Parse(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EAuthenticationEventLogSubType")), cbAuthEventSubType.get_SelectedValue()))).MemberwiseClone();
	
	
		// An empty date falls back to now only so that dtFrom holds some value. The argument
		// actually sent is chosen further down, and is null in that case.
		if (string.get_Length(sDateFrom) <= 0)
		{
			dateFromObj = DateTime.get_Now();
		}
		else
		{
			// The date is parsed with the page's UI culture, and a string it cannot read throws.
			// NoCurrentDateDefault makes a time-only string take the minimum date rather than
			// today.
			dateFromObj = DateTime.Parse(sDateFrom, super.get_CurrentUICulture(), DateTimeStyles.NoCurrentDateDefault);
		}
			dtFrom = (DateTime) ((DateTime) dateFromObj).MemberwiseClone();
		if (string.get_Length(sDateTo) <= 0)
		{
			dateToObj = DateTime.get_Now();
		}
		else
		{	
			dateToObj = DateTime.Parse(sDateTo, super.get_CurrentUICulture(), DateTimeStyles.NoCurrentDateDefault);
		}
		dtTo = (DateTime) ((DateTime) dateToObj).MemberwiseClone();
	
		// A null argument means no lower or upper bound. For example, an empty "from" field with a
		// filled "to" field sends only the upper bound.
		if (string.get_Length(sDateFrom) <= 0)
		{
			dateFromArg = null;
		}
		else 
		{
			dateFromArg = dtFrom;
		}
		
		if (string.get_Length(sDateTo) <= 0)
		{
			dateToArg = null;
		}
		else 
		{
			dateToArg = dtTo;
		}
		
		dtAuthLog = get_oBLAuthentication().GetAuthLogQueryResult_IBLAuthentication(selectedDomain, selectedUsername, eAuthEventType, eAuthEventSubtype, dateFromArg, dateToArg);
		return dtAuthLog;
	}

	/**
	 * These field names match the element IDs that the script in WriteValidation looks up, so
	 * renaming a control also means changing that script.
	 */
	public DataGrid dgAuthLogQueryResult;
	public Label lblNotFound;
	public DropDownList cbDomain;
	public TextBox txtUserName;
	public DropDownList cbAuthEventType;
	public DropDownList cbAuthEventSubType;
	public Button btnSearch;
	
	
	/**
	 * Texts and headers are set on every request, postbacks included, because they come before the
	 * postback check. Headers are set by column position 0 to 4, so the grid's column order in the
	 * markup must match.
	 */
	public void Page_Load(Object sender, EventArgs e)
	{
		lblNotFound.set_Text(CResourceManager.get_RM().GetString("CAuthLogQuery_RecordsNotFound"));
	 
		lblNotFound.set_Visible(false);
	 
		if (dgAuthLogQueryResult != null)
		{
	
			dgAuthLogQueryResult.get_Columns().get_Item(0).set_HeaderText(CResourceManager.get_RM().GetString("AuthLogQuery_LogDate"));
			dgAuthLogQueryResult.get_Columns().get_Item(1).set_HeaderText(CResourceManager.get_RM().GetString("AuthLogQuery_Domain"));
			dgAuthLogQueryResult.get_Columns().get_Item(2).set_HeaderText(CResourceManager.get_RM().GetString("AuthLogQuery_Username"));
			dgAuthLogQueryResult.get_Columns().get_Item(3).set_HeaderText(CResourceManager.get_RM().GetString("AuthLogQuery_EventType"));
			dgAuthLogQueryResult.get_Columns().get_Item(4).set_HeaderText(CResourceManager.get_RM().GetString("AuthLogQuery_EventSubType"));
	
			dgAuthLogQueryResult.set_AutoGenerateColumns(false);
			dgAuthLogQueryResult.add_PageIndexChanged(new DataGridPageChangedEventHandler(this, MethodInfo.GetMethodInfo(CAuthLogQuery.class, "dgAuthLogQueryResult_PageIndexChanged", new Class[]{Object.class, DataGridPageChangedEventArgs.class})));
		}
		btnSearch.set_Text(CResourceManager.get_RM().GetString("AuthLogQuery_Search"));
      
		// The drop-downs are filled only on the first request. Filling them again on a postback
		// would add duplicate items and could lose the user's selection.
		if (super.get_IsPostBack())
		{
			return;
		}
      
			FillDomainsCombo();
			FillEventTypesCombo();
			FillEventSubtypesCombo();
	}
	
	/**
	 * Results are not stored between requests, so each page change runs the query again with the
	 * current filter controls.
	 */
	public void dgAuthLogQueryResult_PageIndexChanged(Object source, DataGridPageChangedEventArgs e)
	{
		dgAuthLogQueryResult.set_CurrentPageIndex(e.get_NewPageIndex());
		dgAuthLogQueryResult.set_DataSource(GetAuthQueryResult());
		dgAuthLogQueryResult.DataBind();
	}
	
	public void btnSearch_Click(Object sender, EventArgs e)
	{
		QueryAuthLog();
	}
	
	/**
	 * The first item has an empty value. GetAuthQueryResult passes it as an empty domain, and the
	 * client script treats it as no domain chosen. Each domain's string form is used as both the
	 * item's text and its value.
	 */
	public void FillDomainsCombo()
	{
		arrayList alDomains	;
		alDomains = null;
		
		int iCount	;
		iCount = 0;
		
		int i	;
		i = 0;
	
		alDomains = get_oUserManager().getAvailableDomains_IUserManager();
		cbDomain.get_Items().Add(new ListItem("---------------------", ""));
		iCount = alDomains.get_Count();
		for (i = 0; i < iCount; i++)
		{
			cbDomain.get_Items().Add(new ListItem(Objectpeer.ToString(alDomains.get_Item(i)), Objectpeer.ToString(alDomains.get_Item(i))));
		}
	}
	
	/**
	 * Adds one item per enum name. The text comes from the resource key "AuthEventType_" plus the
	 * name, and the value is the numeric code as a string, which GetAuthQueryResult parses back.
	 * The client script treats the value '0' as no type chosen.
	 */
	public void FillEventTypesCombo()
	{
		array names	;
		names = null;
		
		int iCount	;
		iCount = 0;
		
		int i	;
		i = 0;
		
		int iCode	;
		iCode = 0;
		
		String sName	;
		sName = "";
		
		names = new array(system.Enum.GetNames(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EAuthenticationEventLogType"))));
		iCount = array.get_Length(names);
	 
		for(i = 0; i < iCount; i++)
		{
			iCode = ((Int32) SysInfo.unbox("System.Int32",system.Enum.Parse(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EAuthenticationEventLogType")), Objectpeer.ToString(array.GetValue(names, i))))).value;
			sName = CResourceManager.get_RM().GetString(string.Concat("AuthEventType_", Objectpeer.ToString(array.GetValue(names, i))));
			cbAuthEventType.get_Items().Add(new ListItem(sName, Int32.ToString(iCode)));
		}
		cbAuthEventType.set_SelectedIndex(0);
	}
	
	/**
	 * Same scheme as FillEventTypesCombo, but for subtypes, using the resource prefix
	 * "AuthEventSubtype_".
	 */
	public void FillEventSubtypesCombo()
	{
		array names	;
		names = null;
		
		int iCount	;
		iCount = 0;
		
		int i	;
		i = 0;
		
		int iCode	;
		iCode = 0;
		
		String sName	;
		sName = "";
		
		names = new array(system.Enum.GetNames(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EAuthenticationEventLogSubType"))));
		iCount = array.get_Length(names);
	 
		for(i = 0; i < iCount; i++)
		{
			iCode = ((Int32) SysInfo.unbox("System.Int32",system.Enum.Parse(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EAuthenticationEventLogSubType")), Objectpeer.ToString(array.GetValue(names, i))))).value;
			sName = CResourceManager.get_RM().GetString(string.Concat("AuthEventSubtype_", Objectpeer.ToString(array.GetValue(names, i))));
			cbAuthEventSubType.get_Items().Add(new ListItem(sName, Int32.ToString(iCode)));
		}
		cbAuthEventSubType.set_SelectedIndex(0);
	}
	
	/**
	 * The numeric code is used as a position in the name array, which Enum.GetNames orders by
	 * value. This gives the right name only when codes run 0, 1, 2 and so on without gaps; for
	 * example, code 2 picks the third name. An empty value gives "".
	 */
	public String GetEventTypeName(Object oValue)
	{
		int iValue	;
		iValue = 0;
		
		array names	;
		names = null;
		
		String sResult ;
			sResult = "";
			if (!PriroVan.UI.WFBase.CSite.IsEmpty(oValue))
			{
				iValue = Convert.ToInt32(oValue);
				names = new array(system.Enum.GetNames(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EAuthenticationEventLogType"))));
				sResult = CResourceManager.get_RM().GetString(string.Concat("AuthEventType_", Objectpeer.ToString(array.GetValue(names, iValue))));
				return sResult;
			}
			sResult = "";
			return sResult;
	}
	
	/**
	 * Same lookup as GetEventTypeName, but over the subtype names and the "AuthEventSubtype_"
	 * resource prefix.
	 */
	public String GetEventSubtypeName(Object oValue)
	{
		int iValue	;
		iValue = 0;
		
		array names	;
		names = null;
		
		String sResult ;
			sResult = "";
			if (!PriroVan.UI.WFBase.CSite.IsEmpty(oValue))
			{
				iValue = Convert.ToInt32(oValue);
				names = new array(system.Enum.GetNames(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EAuthenticationEventLogSubType"))));
				sResult = CResourceManager.get_RM().GetString(string.Concat("AuthEventSubtype_", Objectpeer.ToString(array.GetValue(names, iValue))));
				return sResult;
			}
			sResult = "";
			return sResult;
	}
	
	/**
	 * Each calendar's field name matches the key that GetAuthQueryResult reads. Each is prefilled
	 * with the posted value, so a chosen date stays visible after the page reloads.
	 */
	public void DrawCalendars()
	{
		get_H().W("<tr>");
		CCalendar.dCal(CResourceManager.get_RM().GetString("AuthLogQuery_FromDate"),
					   "authLogFromDate",
					   get_A().ReadQFString("authLogFromDate", ""),
					   true,
					   this);
		get_H().W("</tr>");
		get_H().W("<tr>");
		CCalendar.dCal(CResourceManager.get_RM().GetString("AuthLogQuery_ToDate"),
					   "authLogToDate",
					   get_A().ReadQFString("authLogToDate", ""),
					   true,
					   this);
		get_H().W("</tr>");
	}
	
	/**
	 * The script replaces btnSearch's onclick. Returning false stops the postback when no domain,
	 * user name, type, subtype or date is set, and '0' counts as unset for the two event
	 * drop-downs.
	 */
	public void WriteValidation()
	{
		String sCode	;
		sCode = "";
	
			sCode = "\r\n\t\t\t" 
				+ "<script language='javascript'>\r\n\t\t\t\t" 
				+ "function onSearch()\t{\r\n\t\t\t\t\t" 
				+ "var bFilled = false;\r\n\t\t\t\t\t" 
				+ "if (document.all.cbDomain.value != '') {\r\n\t\t\t\t\t\t" 
				+ "bFilled = true;\r\n\t\t\t\t\t" 
				+ "} else \tif (document.all.txtUserName.value != '') {\r\n\t\t\t\t\t\t" 
				+ "bFilled = true;\r\n\t\t\t\t\t" 
				+ "} else if (document.all.cbAuthEventType.value != '0') {\r\n\t\t\t\t\t\t" 
				+ "bFilled = true;\r\n\t\t\t\t\t" 
				+ "} else if (document.all.cbAuthEventSubType.value != '0') {\r\n\t\t\t\t\t\t" 
				+ "bFilled = true;\r\n\t\t\t\t\t" 
				+ "} else if (document.all.authLogFromDate.value != '') {\r\n\t\t\t\t\t\t" 
				+ "bFilled = true;\r\n\t\t\t\t\t" 
				+ "} else if (document.all.authLogToDate.value != '') {\r\n\t\t\t\t\t\t" 
				+ "bFilled = true;\r\n\t\t\t\t\t" 
				+ "}\r\n\r\n\t\t\t\t\t" 
				+ "if (!bFilled) {\r\n\t\t\t\t\t\t" 
				+ "alert('<AuthLogQuery_ValidationMessage>');\r\n\t\t\t\t\t\t" 
				+ "return false;\r\n\t\t\t\t\t" 
				+ "}\r\n\t\t\t\t" 
				+ "}\r\n\t\t\t\t" 
				+ "document.all.btnSearch.onclick=onSearch;\r\n\t\t\t" 
				+ "</script>\r\n\t\t\t" 
			;
	
	
		// The message is written as a placeholder token inside the script text and swapped here
		// for the localized string.
		sCode = string.Replace(sCode, "<AuthLogQuery_ValidationMessage>", CResourceManager.get_RM().GetString("AuthLogQuery_ValidationMessage"));
	
		get_H().W(sCode);
	}

	/**
	 * InitializeComponent attaches the click and load handlers before the base initialization
	 * runs.
	 */
	@Override
	public void OnInit(EventArgs e)
	{
		InitializeComponent();
		super.OnInit(e);
	}
	
	/**
	 * Handlers are found by method name through reflection, so renaming btnSearch_Click or
	 * Page_Load breaks the binding only at run time.
	 */
	public void InitializeComponent()
	{
		btnSearch.add_Click(new eventHandler(this, MethodInfo.GetMethodInfo(CAuthLogQuery.class, "btnSearch_Click", new Class[]{Object.class, EventArgs.class})));
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CAuthLogQuery.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));
	}
}
