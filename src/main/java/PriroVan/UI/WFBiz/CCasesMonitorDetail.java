/*
 * Renders a cases-monitor page for the user given in the request. It loads that user's case rows
 * through IBLCasesMonitorQuery and localizes the application and workflow-class names. For each
 * application it writes a header with colored state counters, followed by a grid with one row per
 * workflow class. DrawDetailedData drives this flow; the header counters and the grid cells both
 * get their numbers by summing the Cases column under DataTable filter strings in GetCaseCounter,
 * and GetSearchLink turns each count into a clickable element that hands a search query to the
 * parent window. The EnableExtendedDuration setting, read again on each check, decides whether
 * 'EXT EXPIRED' cases get their own cell or are added into the expired count. The query object is
 * created lazily on first use and dropped in OnUnload, and OnInit registers Page_Load by
 * reflection before the base initialization runs.
 */
package PriroVan.UI.WFBiz;

import PriroVan.BL.CBLCasesMonitor;
import PriroVan.Defs.BL.IBLCasesMonitorQuery;
import PriroVan.Defs.CGridColumn;
import PriroVan.Defs.CPercentageColumnArgs;
import PriroVan.Defs.EGridColumnType;
import PriroVan.Defs.EMetadataType;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.DataTableLocalizator;

import Vision.Settings.CSettingsFactory;

import prirovan.utils.SysInfo;

import java.util.ArrayList;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.eventHandler;
import system.string;

public class CCasesMonitorDetail extends CSite 
{
	public static final String AN_iNET = "prirovan.ui";

	/// <summary>
	/// Gets the query interface for cases monitor
	/// </summary>
	public IBLCasesMonitorQuery get_oBLCasesMonitorQuery ()
	{
		// Creates a CBLCasesMonitor on first access and keeps it in the public field, so later
		// calls reuse it until OnUnload clears the field; the next call after that builds a new
		// one.
		if (m_oBLCasesMonitorQuery == null)
			m_oBLCasesMonitorQuery = new CBLCasesMonitor();
		return m_oBLCasesMonitorQuery;
	}

	/// <summary>
	/// Cases Monitor Query
	/// </summary>
	public IBLCasesMonitorQuery m_oBLCasesMonitorQuery = null;

  /// <summary>
  /// Gets the Extended Duration setting from the application settings
  /// </summary>
  public boolean get_ExtendedDurationEnabled ()
  {
    // Defaults to false, so a missing EnableExtendedDuration setting turns the extended column and
    // cells off.
    boolean enabledTemp = false;
    
    // The setting is looked up twice, once for the null check and once for the comparison; only
    // the exact text "1" enables the feature, so any other value leaves it off.
    if (CSettingsFactory.getSettings().get_Item_CAppSettings("EnableExtendedDuration") != null)
      enabledTemp = string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("EnableExtendedDuration"), "1");
    else
      enabledTemp = false;

    return enabledTemp;
  }

	/// <summary>
	/// Sums the cases of the rows matching the filter
	/// </summary>
	public int GetCaseCounter (DataTable dtData, String sFilter)
	{
		int iCounter = 0;
		Object oCounter = null;

		iCounter = 0;
		// Compute sums the Cases column over the rows that match the DataTable filter expression
		// in sFilter; when no row matches, the sum comes back as DBNull rather than zero.
		oCounter = dtData.Compute("SUM(Cases)", sFilter);
		// The DBNull check keeps iCounter at 0 for an empty match, because converting DBNull to an
		// int would throw.
		if (!Objectpeer.op_Equals(oCounter, DBNull.Value))
		{
			iCounter = Convert.ToInt32(oCounter);
		}
		return iCounter;
	}

	/// <summary>
	/// Counts the cases per state and writes the case status table
	/// </summary>
	public String WriteCaseStatusTable (int idApplication, int idWfClass, DataTable dtData, String sClassName)
	{
		String separator1 = null;
		String separator3 = null;
		String sWhere = "";
		int iExpired = 0;
		int iExtended = 0;
		int iToday = 0;
		int iWeek = 0;

		sWhere = "";
		// Builds a filter prefix in which -1 for either id means no restriction on that column.
		if (idApplication != -1)
		{
			sWhere = string.Concat(sWhere, " idApplication = ", Int32.ToString(idApplication));
		}
		if (idWfClass != -1)
		{
			// AND is inserted only when the application clause is already present, so the class
			// clause never starts with a dangling AND.
			if (!string.op_Inequality_Boolean(sWhere, ""))
			{
				separator1 = "";
			}
			else
			{
				separator1 = " AND ";
			}
			sWhere = string.Concat(sWhere, separator1);
			sWhere = string.Concat(sWhere, " idWfClass = ", Int32.ToString(idWfClass));
		}
		// A trailing AND is appended only when some clause exists, so the state condition can be
		// concatenated directly. For idApplication 3 and idWfClass -1 the expired filter becomes "
		// idApplication = 3 AND CasesState = 'EXPIRED'"; with both ids -1 it is just "CasesState =
		// 'EXPIRED'".
		if (!string.op_Inequality_Boolean(sWhere, ""))
		{
			separator3 = "";
		}
		else
		{
			separator3 = " AND ";
		}
		sWhere = string.Concat(sWhere, separator3);
		// Makes four separate sums, one per CasesState value. The extended count is passed on even
		// when the feature is off, and the other overload then folds it into the expired count.
		iExpired = this.GetCaseCounter(dtData, string.Concat(sWhere, "CasesState = 'EXPIRED'"));
		iExtended = this.GetCaseCounter(dtData, string.Concat(sWhere, "CasesState = 'EXT EXPIRED'"));
		iToday = this.GetCaseCounter(dtData, string.Concat(sWhere, "CasesState = 'TODAY'"));
		iWeek = this.GetCaseCounter(dtData, string.Concat(sWhere, "CasesState = 'WEEK'"));
		// The overload takes the counts in the order expired, today, week, extended, which is not
		// the order in which they were computed above.
		return this.WriteCaseStatusTable(idApplication, idWfClass, iExpired, iToday, iWeek, iExtended, sClassName);
	}

	/// <summary>
	/// Return a search link based on the type of case monitor results
	/// </summary>
	public String GetSearchLink (int idApplication, int idWfClass, String sProcessState, String sText)
	{
		int idUser = 0;
		system.Text.StringBuilder oSB = null;

		// idUser is read from the request with ReadQFInt, defaulting to -1, and goes into every
		// link this method builds, so the search runs for the same user as the page.
		idUser = this.get_A().ReadQFInt("idUser", -1, "");
		oSB = new system.Text.StringBuilder();
		// The markup is a span whose onclick passes a query string to SetParentWindowValue for
		// 'h_redirect' and then closes the window, so a click hands the search to the opener
		// instead of navigating this window.
		oSB.Append("<span style='cursor:hand' ");
		oSB.Append("onclick=\"");
		oSB.Append("SetParentWindowValue('h_redirect','");
		oSB.Append("I_Users=");
		oSB.Append(idUser);
		// The running process state is always part of the query, while application, class and task
		// state are added only when given. For example, idUser 12, idApplication 3, idWfClass -1
		// and "Expired" yield
		// "I_Users=12&I_processState=Running&I_IDAPPLICATION=3&I_TASKSTATE=Expired".
		oSB.Append("&I_processState=Running");
		if (idApplication != -1)
		{
			oSB.Append("&I_IDAPPLICATION=");
			oSB.Append(idApplication);
		}
		if (idWfClass != -1)
		{
			oSB.Append("&I_IDWFCLASS=");
			oSB.Append(idWfClass);
		}
		// An empty sProcessState leaves the task-state filter out entirely.
		if (string.op_Inequality_Boolean(sProcessState, ""))
		{
			oSB.Append("&I_TASKSTATE=");
			oSB.Append(sProcessState);
		}
		oSB.Append("');window.close();\"><u> ");
		// sText is inserted as-is into the markup; the callers shown pass the count already
		// formatted with Int32.ToString.
		oSB.Append(sText);
		oSB.Append("</u></a>");
		return oSB.ToString();
	}

	/// <summary>
	/// Writes the case status table with a search link per state
	/// </summary>
	public String WriteCaseStatusTable (int idApplication, int idWfClass, int iExpired, int iToday, int iWeek, int iExtended, String sClassName)
	{
		system.Text.StringBuilder sbTable = null;
    String[] expiredExtendedCells = (String[]) null;
    String[] expiredCells = (String[]) null;
    String[] todayCells = (String[]) null;
    String[] weekCells = (String[]) null;

		sbTable = new system.Text.StringBuilder();

		// Builds one table row with one cell per case state, in a fixed order: extended expired
		// (when enabled), expired, today and week.
		sbTable.Append("<table width=\"100%\" border=0 cellpadding=0 cellspacing=0>");
		sbTable.Append("<tr>");

    //Extended Expired data
    if (this.get_ExtendedDurationEnabled() == true)
    {
      // Each cell is an icon image with a localized alt text, followed by a search link whose text
      // is the count. The state name given to GetSearchLink ("ExtendedExpired" here) is the search
      // value, not the CasesState value used when counting.
      expiredExtendedCells = new String[]
        {
    	    "<td valign=\"center\" class=\"",
        sClassName,
        "\"><img src=\"../../img/lista/bombillonegrot.gif\" alt=\"",
    	    CResourceManager.get_RM().GetString("AltExtendedExpired"),
        "\" border=\"0\" align=\"top\"> ",
    	    this.GetSearchLink(idApplication, idWfClass, "ExtendedExpired", Int32.ToString(iExtended)),
    	    "</td>"
};
        sbTable.Append(string.Concat(expiredExtendedCells));
    }

    else
      iExpired += iExtended;


    //Expired data
    expiredCells = new String[]
        {
    	    "<td valign=\"center\" class=\"",
        sClassName,
        "\"><img src=\"../../img/lista/bombillorojot.gif\" alt=\"",
    	    CResourceManager.get_RM().GetString("AltExpired"),
        "\" border=\"0\" align=\"top\"> ",
    	    this.GetSearchLink(idApplication, idWfClass, "Expired", Int32.ToString(iExpired)),
    	    "</td>"
};
		// When extended duration is off, iExpired already includes iExtended at this point. For
		// example, 2 expired and 1 extended cases show a single expired link with the text 3, and
		// no black-icon cell is written.
		sbTable.Append(string.Concat(expiredCells));

    //Today data
    todayCells = new String[]
        {
    	    "<td valign=\"center\" class=\"",
        sClassName,
        "\"><img src=\"../../img/lista/bombilloamarillot.gif\" alt=\"",
    	    CResourceManager.get_RM().GetString("AltExpired"),
        "\" border=\"0\" align=\"top\"> ",
    	    this.GetSearchLink(idApplication, idWfClass, "ExpiresToday", Int32.ToString(iToday)),
    	    "</td>"
};
		sbTable.Append(string.Concat(todayCells));
    
    //Week data
    weekCells = new String[]
        {
    	    "<td valign=\"center\" class=\"",
        sClassName,
        "\"><img src=\"../../img/lista/bombilloverdet.gif\" alt=\"",
    	    CResourceManager.get_RM().GetString("AltExpired"),
        "\" border=\"0\" align=\"top\"> ",
    	    this.GetSearchLink(idApplication, idWfClass, "ExpiresInTheFuture", Int32.ToString(iWeek)),
    	    "</td>"
};
		sbTable.Append(string.Concat(weekCells));

		sbTable.Append("</tr>");
		sbTable.Append("</table>");
		return sbTable.ToString();
	}
	/// <summary>
	/// Draw the detailed data for each application and process
	/// </summary>
	public void DrawDetailedData ()
	{
		int idUser = 0;
		int idApplication = 0;
		int iMaxNumber = 0;
		int applicationId = 0;
		int iApplicationCounter = 0;
		int iCases = 0;
		int iExtended = 0;
		int iExpired = 0;
		int iToday = 0;
		int iWeek = 0;
		int rowIndex = 0;
		DataTable dtDetailedData = null;
		DataTable dtGridData = null;
		arrayList aApplications = null;
		DataRow drDetailedData = null;
		DataRow drLastRow = null;
		DataRow dtrSelectedData = null;
		DataRow drRow = null;
		DataRow[] dtrData = (DataRow[]) null;
		DataRow[] rowsData = (DataRow[]) null;
		String sWfClsDisplayName = "";
		CGridColumn gcCol = null;
		IEnumerator applicationRowsEnumerator = null;
		IEnumerator applicationsEnumerator = null;
		IEnumerator gridRowsEnumerator = null;
		IDisposable rowsDisposable = null;
		IDisposable gridRowsDisposable = null;
		IDisposable applicationsDisposable = null;
    String[] headerParts = (String[]) null;
    String[] extendedParts = (String[]) null;
    String[] expiredParts = (String[]) null;
    String[] todayParts = (String[]) null;
    String[] weekParts = (String[]) null;
    Object[] rowValues = (Object[]) null;

		// Reads the same idUser request value as GetSearchLink and uses it to load only that
		// user's detail rows.
		idUser = this.get_A().ReadQFInt("idUser", -1, "");
		dtDetailedData = this.get_oBLCasesMonitorQuery().GetDetailedData_IBLCasesMonitorQuery(idUser);

        //Localize Application data
        ArrayList<String> alLocalizedColumns = new ArrayList<String>();
        alLocalizedColumns.add("appDisplayName");
        // Replaces appDisplayName with its localized text per idApplication for the user's locale;
        // the returned table replaces dtDetailedData for everything that follows.
        dtDetailedData = DataTableLocalizator.getLocalizedDataTable(this.getUserLocale(), dtDetailedData, EMetadataType.APPLICATION, alLocalizedColumns, "idApplication");

        //Localize WfClass data
        alLocalizedColumns.clear();
        // The list was cleared and reused, so this second pass localizes only wfClsDisplayName,
        // keyed by idWfClass.
        alLocalizedColumns.add("wfClsDisplayName");
        dtDetailedData = DataTableLocalizator.getLocalizedDataTable(this.getUserLocale(), dtDetailedData, EMetadataType.WFCLASS, alLocalizedColumns, "idWfClass");


		// With no rows, the else branch writes a header and a no-data message instead of any grid.
		if (dtDetailedData.get_Rows().get_Count() > 0)
		{
			/**
			*First, build an arraylist containing the different applications present in the datatable
			*/
			aApplications = new arrayList();
			// The first pass collects each distinct idApplication once, in the order it first
			// appears, and that is the order in which the applications are drawn.
			applicationRowsEnumerator = dtDetailedData.get_Rows().GetEnumerator();
			try
			{
				while (applicationRowsEnumerator.MoveNext_IEnumerator())
				{
					drDetailedData = (DataRow) applicationRowsEnumerator.get_Current_IEnumerator();
					idApplication = Convert.ToInt32(drDetailedData.get_Item("idApplication"));
					// Contains compares boxed Int32 values, so a repeated id is skipped and never
					// produces a second section for the same application.
					if (aApplications.Contains(new Int32(idApplication)))
					{
						continue;
					}
					aApplications.Add(new Int32(idApplication));
				}
			}
			finally
			{
				// The enumerator is disposed only if it implements IDisposable, mirroring a
				// foreach; the two later loops close the same way.
				rowsDisposable = (IDisposable) ((applicationRowsEnumerator instanceof IDisposable) ? applicationRowsEnumerator : null);
				if (rowsDisposable != null)
				{
					rowsDisposable.Dispose_IDisposable();
				}
			}

			// The grid display settings are set once, before the loop, because the same get_GDI()
			// object is reused for every application.
			this.get_GDI().set_bShowFooter(false);
			this.get_GDI().iSize = 200;
			this.get_GDI().iWidth = 100;
			/**
			*Run on each application to retrieve its processes and display them.
			*/
			iMaxNumber = Convert.ToInt32(dtDetailedData.Compute("MAX(Cases)", ""));
			// iMaxNumber, computed just above as the largest single-row Cases value across all
			// applications, is later passed with the "Cases" column name to CPercentageColumnArgs,
			// so every application's bar column gets the same maximum.
			applicationsEnumerator = aApplications.GetEnumerator();
			try
			{
				while (applicationsEnumerator.MoveNext_IEnumerator())
				{
					// Unboxes the stored Int32 back to an int id.
					applicationId = ((Int32) SysInfo.unbox("System.Int32", applicationsEnumerator.get_Current_IEnumerator())).value;
					// Selects this application's rows sorted by wfClsDisplayName; because the id
					// was collected from this table, the array has at least one row, so dtrData[0]
					// below always exists.
					dtrData = dtDetailedData.Select(string.Concat("idApplication = ", Int32.ToString(applicationId)), "wfClsDisplayName");
					// Sums all the cases of the application; the total is shown in parentheses
					// after its name, for example "Name(14)".
					iApplicationCounter = Convert.ToInt32(dtDetailedData.Compute("SUM(Cases)", string.Concat("idApplication = ", Int32.ToString(applicationId))));
					/**
					* Writes the application name
					*/
          headerParts = new String[]
        {
          "<tr><td class=\"header\">",
		        Objectpeer.ToString(dtrData[0].get_Item("appDisplayName")),
		        "(",
		        Int32.ToString(iApplicationCounter),
		        ")</td>"
        };
					this.get_H().W(string.Concat(headerParts));
					/**
					* Writes the application counters
					*/
					this.get_H().W("<td width=\"60%\" class=\"header\">");
					// Passing -1 as the class id makes WriteCaseStatusTable count the states
					// across all classes of this application.
					this.get_H().W(this.WriteCaseStatusTable(applicationId, -1, dtDetailedData, "header"));
					this.get_H().W("</td>");
					this.get_H().W("</tr>");

					/**
					* Creates the grid: with its table and grid columns.
					*/
					dtGridData = new DataTable("GRIDDATA");
					// A fresh table is built per application to hold one row per workflow class;
					// these column names must match the ones bound by the grid columns below.
					dtGridData.get_Columns().Add("Proccess", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
					dtGridData.get_Columns().Add("Cases", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
					dtGridData.get_Columns().Add("PercentageColumn", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
					dtGridData.get_Columns().Add("idApplication", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));
					dtGridData.get_Columns().Add("idWfClass", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")));

          //If Extended column is enabled, add it to the grid's data columns
				    if (this.get_ExtendedDurationEnabled() == true) 
					    dtGridData.get_Columns().Add("Extended", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
					
					// The Extended column exists only when the setting is on, and the later
					// set_Item("Extended") call and the grid column are guarded by the same check.
					dtGridData.get_Columns().Add("Expired", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
					dtGridData.get_Columns().Add("Today", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
					dtGridData.get_Columns().Add("Week", Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
					/**
					* Populates the grid rows by run on each process
					*/
					drLastRow = (DataRow) null;
					rowsData = dtrData;
					// Each detail row either adds its Cases to the previous grid row, when
					// application and class match, or starts a new grid row. Only the immediately
					// preceding grid row is compared, so rows of one class merge when the sort
					// places them next to each other; for example, two rows for class 7 with 4 and
					// 5 cases become one row with 9.
					for(rowIndex=0; rowIndex<rowsData.length; rowIndex++)
					{
					    dtrSelectedData=rowsData[rowIndex];

						sWfClsDisplayName = Objectpeer.ToString(dtrSelectedData.get_Item("wfClsDisplayName"));
						iCases = Convert.ToInt32(dtrSelectedData.get_Item("Cases"));
						/**
						* Check if this is a row for the same process
						*/
						if (drLastRow != null && Convert.ToInt32(drLastRow.get_Item("idApplication")) == Convert.ToInt32(dtrSelectedData.get_Item("idApplication")) && Convert.ToInt32(drLastRow.get_Item("idWfClass")) == Convert.ToInt32(dtrSelectedData.get_Item("idWfClass")))
						{
							/**
							* Accumulates the cases of the same process
							*/
							drLastRow.set_Item("Cases", new Int32(Convert.ToInt32(drLastRow.get_Item("Cases")) + iCases));
						}
						else
						{
              // A new grid row carries the display name, the first case count and both ids;
              // PercentageColumn is left DBNull.
              rowValues = new Object[]
            {
		            sWfClsDisplayName,
		            new Int32(iCases),
		            DBNull.Value,
		            dtrSelectedData.get_Item("idApplication"),
		            dtrSelectedData.get_Item("idWfClass")
		        };
							// drLastRow tracks the row just added, so that following rows of the
							// same class accumulate into it.
							drLastRow = dtGridData.get_Rows().Add(rowValues);
						}
					}
					/**
					*Now that the rows have been added, populate the missing 
					* information for each row
					*/
					gridRowsEnumerator = dtGridData.get_Rows().GetEnumerator();
					// The second pass over the grid rows computes each class's per-state counts
					// from the full detail table, not from the merged rows.
					try
					{
						while (gridRowsEnumerator.MoveNext_IEnumerator())
						{
							drRow = (DataRow) gridRowsEnumerator.get_Current_IEnumerator();

              // Builds the filter for one application and class in one state, for example
              // "idApplication=3 AND idWfClass = 7 AND CasesState = 'EXT EXPIRED'".
              extendedParts = new String[]
        {
		            "idApplication=",
		            Objectpeer.ToString(drRow.get_Item("idApplication")),
		            " AND idWfClass = ",
		            Objectpeer.ToString(drRow.get_Item("idWfClass")),
		            " AND CasesState = 'EXT EXPIRED'"
		        };
              
              iExtended = this.GetCaseCounter(dtDetailedData, string.Concat(extendedParts));
							expiredParts = new String[]
        {
		            "idApplication=",
		            Objectpeer.ToString(drRow.get_Item("idApplication")),
		            " AND idWfClass = ",
		            Objectpeer.ToString(drRow.get_Item("idWfClass")),
		            " AND CasesState = 'EXPIRED'"
		        };
							// As in WriteCaseStatusTable, the extended count is either shown in
							// its own cell or added to the expired count before the expired link
							// is built.
							iExpired = this.GetCaseCounter(dtDetailedData, string.Concat(expiredParts));

              //If Extended column is configured, add it to the grid's data. Otherwise add it to the Expired Cells value
					    if (this.get_ExtendedDurationEnabled() == true) 
							    drRow.set_Item("Extended", this.GetSearchLink(applicationId, Convert.ToInt32(drRow.get_Item("idWfClass")), "ExtendedExpired", Int32.ToString(iExtended)));
					    else
						    iExpired += iExtended;
              
              //Add the Expired cells
							drRow.set_Item("Expired", this.GetSearchLink(applicationId, Convert.ToInt32(drRow.get_Item("idWfClass")), "Expired", Int32.ToString(iExpired)));
    						
              //Today cells
              todayParts = new String[]
        {
		            "idApplication=",
		            Objectpeer.ToString(drRow.get_Item("idApplication")),
		            " AND idWfClass = ",
		            Objectpeer.ToString(drRow.get_Item("idWfClass")),
		            " AND CasesState = 'TODAY'"
		        };
							iToday = this.GetCaseCounter(dtDetailedData, string.Concat(todayParts));

              //Add Today cells
							drRow.set_Item("Today", this.GetSearchLink(applicationId, Convert.ToInt32(drRow.get_Item("idWfClass")), "ExpiresToday", Int32.ToString(iToday)));

              //Week cells
              weekParts = new String[]
        {
		            "idApplication=",
		            Objectpeer.ToString(drRow.get_Item("idApplication")),
		            " AND idWfClass = ",
		            Objectpeer.ToString(drRow.get_Item("idWfClass")),
		            " AND CasesState = 'WEEK'"
		        };
							iWeek = this.GetCaseCounter(dtDetailedData, string.Concat(weekParts));

              //Add Week cells
							drRow.set_Item("Week", this.GetSearchLink(applicationId, Convert.ToInt32(drRow.get_Item("idWfClass")), "ExpiresInTheFuture", Int32.ToString(iWeek)));
						}
					}
					finally
					{
						gridRowsDisposable = (IDisposable) ((gridRowsEnumerator instanceof IDisposable) ? gridRowsEnumerator : null);
						if (gridRowsDisposable != null)
						{
							gridRowsDisposable.Dispose_IDisposable();
						}
					}
					/**
					* Draw the grid
					*/
					this.get_H().W("<tr><td align=\"center\" colspan=\"2\">");
					// Clears the columns first because the grid object is shared across
					// applications; without this, each grid would also carry the previous
					// application's columns.
					this.get_GDI().m_GridColumns.Clear();
					gcCol = new CGridColumn(0, "Proccess", CResourceManager.get_RM().GetString("CasesMonitorProcess"), dtGridData.get_Columns().get_Item("Proccess"));
					gcCol.set_AllowOrdering(false);
					this.get_GDI().m_GridColumns.Add(gcCol);
					gcCol = new CGridColumn(0, "Cases", CResourceManager.get_RM().GetString("AssignedCases"), dtGridData.get_Columns().get_Item("Cases"));
					gcCol.set_AllowOrdering(false);
					this.get_GDI().m_GridColumns.Add(gcCol);
					// The bar column has an empty header and gets iMaxNumber and the "Cases"
					// column name through CPercentageColumnArgs instead of values in
					// PercentageColumn.
					gcCol = new CGridColumn(0, "PercentageColumn", "", dtGridData.get_Columns().get_Item("PercentageColumn"), new CPercentageColumnArgs(iMaxNumber, "Cases"));
					gcCol.set_AllowOrdering(false);
					gcCol.set_GridColumnType(EGridColumnType.BARGRAPHICS);
					this.get_GDI().m_GridColumns.Add(gcCol);

           //If Extended column is configured, add it to the grid as column
				    if (this.get_ExtendedDurationEnabled() == true)
            {
					  // The state columns have an icon image as their header instead of text; this
					  // one uses the key "ExtendedExpired" but binds to the "Extended" data
					  // column.
					  gcCol = new CGridColumn(0, "ExtendedExpired", string.Concat("<img src=\"../../img/lista/bombillonegrot.gif\" alt=\"", CResourceManager.get_RM().GetString("AltExtendedExpired"), "\" border=\"0\" align=\"top\"> "), dtGridData.get_Columns().get_Item("Extended"));
					  gcCol.set_AllowOrdering(false);
					  this.get_GDI().m_GridColumns.Add(gcCol);
				    }
				    
          gcCol = new CGridColumn(0, "Expired", string.Concat("<img src=\"../../img/lista/bombillorojot.gif\" alt=\"", CResourceManager.get_RM().GetString("AltExpired"), "\" border=\"0\" align=\"top\"> "), dtGridData.get_Columns().get_Item("Expired"));
					gcCol.set_AllowOrdering(false);
					this.get_GDI().m_GridColumns.Add(gcCol);
					gcCol = new CGridColumn(0, "Today", string.Concat("<img src=\"../../img/lista/bombilloamarillot.gif\" alt=\"", CResourceManager.get_RM().GetString("AltExpired"), "\" border=\"0\" align=\"top\"> "), dtGridData.get_Columns().get_Item("Today"));
					gcCol.set_AllowOrdering(false);
					this.get_GDI().m_GridColumns.Add(gcCol);
					gcCol = new CGridColumn(0, "Week", string.Concat("<img src=\"../../img/lista/bombilloverdet.gif\" alt=\"", CResourceManager.get_RM().GetString("AltExpired"), "\" border=\"0\" align=\"top\"> "), dtGridData.get_Columns().get_Item("Week"));
					gcCol.set_AllowOrdering(false);
					this.get_GDI().m_GridColumns.Add(gcCol);
       
       
					// Renders this application's grid from dtGridData, using the columns just
					// added, before the loop moves on and the columns are cleared again.
					this.get_GDI().Draw(dtGridData);
					this.get_H().W("</td></tr><tr><td><br></td></tr>");
				}
			}
			finally
			{
				applicationsDisposable = (IDisposable) ((applicationsEnumerator instanceof IDisposable) ? applicationsEnumerator : null);
				if (applicationsDisposable != null)
				{
					applicationsDisposable.Dispose_IDisposable();
				}
			}
		}
		else
		{
			// This branch runs only when the user has no detail rows.
			this.get_H().W(string.Concat("<tr><td class=\"header\">", CResourceManager.get_RM().GetString("DetailedData"), "</td></tr>"));
			this.get_H().W(string.Concat("<tr><td>", CResourceManager.get_RM().GetString("NoDetailedData"), "</td></tr>"));
		}
	}
	/// <summary>
	/// Releases the query object and unloads the page
	/// </summary>
	@Override
	public void OnUnload (EventArgs e)
	{
		// Dropping the reference means a later get_oBLCasesMonitorQuery call builds a new
		// CBLCasesMonitor.
		if (this.m_oBLCasesMonitorQuery != null)
		{
			this.m_oBLCasesMonitorQuery = null;
		}
		super.OnUnload(e);
		return;
	}
	/**
	 * This is the registered Load handler, and it does nothing.
	 */
	public void Page_Load (Object sender, EventArgs e)
	{
	}
	@Override
	public void OnInit (EventArgs e)
	{
		// InitializeComponent runs before the base OnInit, so the Load handler is registered
		// before base initialization continues.
		InitializeComponent();
		super.OnInit(e);
	}
	public void InitializeComponent ()
	{
		// Page_Load is found by reflection from its name and its (Object, EventArgs) parameter
		// list, so renaming it or changing its signature breaks this lookup.
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(CCasesMonitorDetail.class, "Page_Load", new Class[]{Object.class, EventArgs.class})));
	}
}
