/*
 * Renders a DataView as a paged HTML table through the H writer, with optional group heading rows,
 * an aggregate summary row, page navigation links and, on query-form pages, export and save-query
 * links. Draw is the central path: it resolves the sort column and page number from the request,
 * lets QSFilter and ModifyPaginationQuery listeners adjust the shared query-string map, and writes
 * the header through RenderHeader. It then applies RenderFilter as a row filter and writes each
 * row of the current page cell by cell through RenderField, which gives FieldRenderHook listeners
 * the first chance to fill each cell. Columns come from m_GridColumns when any were added, and
 * otherwise from the data table's columns minus those whose name starts with sHiddenToken.
 * Configuration lives in public fields set before Draw, and Draw writes iActualPag, iTotalPages,
 * sOrden, m_iGroupingFields and the current row class back into the instance.
 */
package PriroVan.Render.Util;

import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.CGridColumn;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EGridColumnAlign;
import PriroVan.Defs.EGridColumnVAlign;
import PriroVan.Defs.ETotalizeOperations;
import PriroVan.Defs.IGrid;
import PriroVan.Defs.ISite;
import PriroVan.Defs.MagicFormDefs;
import PriroVan.EntityManager.CAttribute;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Render.CMagicForm;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.WFES.Query.CWorkItemQuery;
import PriroVan.WFES.Query.QueryConsts;

import Vision.DA.IDataProvider;
import Vision.Defs.EDataType;
import Vision.Settings.CSettingsFactory;

import prirovan.utils.SysInfo;

import java.util.Date;

import system.AsyncCallback;
import system.Collections.IEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRowView;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.DataView;
import system.DateTime;
import system.Decimal;
import system.Delegate;
import system.DelegateHelper;
import system.IAsyncResult;
import system.IDisposable;
import system.Int32;
import system.MulticastDelegate;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.TypeCode;
import system.exception;
import system.string;

public class CGrid extends Objectpeer implements IGrid
{

	public static final String AN_iNET = "prirovan.render";

	/**
	 * Delegate type for cell-render listeners. Invoke packs sender and arguments into an array for
	 * DynamicInvoke, so every listener combined into it receives the same CFieldRenderHookArgs
	 * instance and can mark the cell as rendered.
	 */
	public static class FieldRenderHook extends MulticastDelegate
	{
		public static final String AN_iNET = "prirovan.render";

		public FieldRenderHook()
		{
		}

		public FieldRenderHook(Object object, int function)
		{
		}

		/**
		 * Binds the delegate to a target object and method through the MulticastDelegate base.
		 */
		public FieldRenderHook(Object target, MethodInfo function)
		{
			super(target, function);
		}

		public void Invoke(Object sender, CFieldRenderHookArgs e)
		{
			Object [] params = new Object[2];
			params[0] = sender;
			params[1] = e;
			DynamicInvoke(params);
		}

		/**
		 * Asynchronous form: the four arguments are handed to DelegateHelper together with the
		 * method name "Invoke", and the result must be passed back to EndInvoke.
		 */
		public IAsyncResult BeginInvoke(Object sender, CFieldRenderHookArgs e, AsyncCallback callback, Object object)
		{
			Object [] params = new Object[4];
			params[0] = sender;
			params[1] = e;
			params[2] = callback;
			params[3] = object;
			return DelegateHelper.BeginInvoke(this, "Invoke", params);
		}

		public void EndInvoke(IAsyncResult result)
		{
			DelegateHelper.EndInvoke(this, result);
		}

	}

	/**
	 * Null while no listener is registered; RenderField checks for null before invoking it.
	 */
	public FieldRenderHook EFieldRenderHook;

	/**
	 * Delegate type for listeners that edit the query-string hashtable in place before Draw builds
	 * the header, paging and option links from it.
	 */
	public static class ModifyPaginationQuery extends MulticastDelegate
	{
		public static final String AN_iNET = "prirovan.render";

		public ModifyPaginationQuery()
		{
		}

		public ModifyPaginationQuery(Object object, int function)
		{
		}

		public ModifyPaginationQuery(Object target, MethodInfo function)
		{
			super(target, function);
		}

		public void Invoke(Object sender, hashtable htQS)
		{
			Object [] params = new Object[2];
			params[0] = sender;
			params[1] = htQS;
			DynamicInvoke(params);
		}

		public IAsyncResult BeginInvoke(Object sender, hashtable htQS, AsyncCallback callback, Object object)
		{
			Object [] params = new Object[4];
			params[0] = sender;
			params[1] = htQS;
			params[2] = callback;
			params[3] = object;
			return DelegateHelper.BeginInvoke(this, "Invoke", params);
		}

		public void EndInvoke(IAsyncResult result)
		{
			DelegateHelper.EndInvoke(this, result);
		}

	}

	/**
	 * Null while no listener is registered; get_HasModifyPaginationQueryEvent reports whether one
	 * is set.
	 */
	public ModifyPaginationQuery EModifyPaginationQuery;

	/**
	 * Supplies the request, the page URL, the currency culture, the time-zone manager and date
	 * formatting used while rendering.
	 */
	public ISite m_PageContext;

	/**
	 * Ordinal of the data column rendered as an edit link to sPagEdit; the constructor sets -1, so
	 * no column matches until a caller sets it.
	 */
	public int iLink;
	/**
	 * Rows per page; it divides the row count when pages are computed, so it must stay positive.
	 */
	public int iSize;
	public int iWidth;
	public int iCellSpacing;
	public int iCellPadding;
	public String HeaderClassName;
	public String CellClassName;
	public String sHeaderVAlign;
	/**
	 * Current page, 1-based. The value -1 tells Draw to read the "pag" request value; Draw then
	 * resets any out-of-range value to 1.
	 */
	public int iActualPag;
	/**
	 * Derived by Draw from the filtered row count and iSize; not meant to be set by callers.
	 */
	public int iTotalPages;
	/**
	 * Target page of every sort, paging and export link.
	 */
	public String sPagSource;
	/**
	 * Target page of the edit link written for the iLink column.
	 */
	public String sPagEdit;
	public String sTitle;
	/**
	 * Sort column name. When empty, Draw reads it from the "orden" request value, and clears it
	 * again if the table has no column of that name.
	 */
	public String sOrden;
	/**
	 * Comma-separated triples of attribute id, label and operation code consumed by
	 * RenderGridSummary; empty disables the summary row.
	 */
	public String sSummaryDescription;
	/**
	 * Prefix that hides a table column when columns are generated from the table; only the first
	 * two characters of each column name are compared with it.
	 */
	public String sHiddenToken;
	public boolean m_bShowFooter;
	public boolean m_bDisplayHourInDateTime;
	public boolean m_bSaveForm;
	/**
	 * When positive, ModifyLinkToSave adds or replaces a Focus parameter with this value.
	 */
	public int m_idRenderFocus;
	public boolean m_bFillSchema;

	/**
	 * CGridColumn entries in display order. Their index is what m_iGroupingFields refers to; when
	 * the list is empty Draw falls back to the table's own columns.
	 */
	public arrayList m_GridColumns;
	public Object m_oUserParam;

	public CHTML H;
	public CASP A;
	public IDataProvider m_oDB;
	/**
	 * Index of the grouping column, -1 for none. It indexes m_GridColumns when that list has
	 * entries, otherwise the table's column ordinals, and the grouping column is left out of
	 * ordinary cells and header.
	 */
	public int m_iGroupingFields;
	public CExcelExport excelExport;
	/**
	 * Class of the row being written ("gridline1" or "gridline2"), passed to render hooks so
	 * custom cells can match the row.
	 */
	public String m_sGridRowClassName;

	/**
	 * Leaves every field at its Java default, so H, A, m_GridColumns and excelExport stay null.
	 */
	public CGrid()
	{
	}

	/**
	 * Sets the display defaults: 10 rows per page, 90 percent width, footer shown, no grouping
	 * column, no link column and "h_" as the hidden-column prefix.
	 */
	public CGrid(ISite PageContext, IDataProvider oDB)
	{
		iWidth = 90;
		iCellSpacing = 0;
		iCellPadding = 0;
		HeaderClassName = "ListHeaderLinks";
		CellClassName = "BorderCell BAMainFontColor";
		sHeaderVAlign = "top";
		sPagSource = "";
		sTitle = "";
		sSummaryDescription = "";
		m_bShowFooter = true;
		m_bDisplayHourInDateTime = false;
		m_bSaveForm = false;
		m_idRenderFocus = 0;
		m_GridColumns = new arrayList();
		m_oUserParam = null;
		m_iGroupingFields = -1;
		m_sGridRowClassName = "";

		iActualPag =  -1;
		m_PageContext = PageContext;
		m_oDB = oDB;

		H = new CHTML(m_PageContext);
		A = new CASP(m_PageContext);

		iLink =  -1;
		sHiddenToken = "h_";
		m_bFillSchema = true;
		iSize = 10;

		excelExport = new CExcelExport(m_PageContext);
	}

	/**
	 * Builds a grid without a data provider, so Dispose has nothing to release.
	 */
	public CGrid(ISite PageContext)
	{
		this(PageContext, null);
	}

	/**
	 * Disposes the provider only if one is present and clears the reference, so a second call
	 * leaves the provider alone.
	 */
	public void Dispose()
	{
		if (m_oDB != null)
		{
			m_oDB.Dispose_IDisposable();
			m_oDB = null;
		}
		H = null;
	}

	public void Dispose_IDisposable()
	{
		Dispose();
	}

	/**
	 * Delegate.Combine appends the listener to any already registered; starting from null simply
	 * yields the new listener.
	 */
	public void add_EFieldRenderHook(FieldRenderHook value)
	{
		EFieldRenderHook = (FieldRenderHook) Delegate.Combine(EFieldRenderHook, value);
	}

	/**
	 * Removing the last listener leaves the field null, which disables the hook check in
	 * RenderField.
	 */
	public void remove_EFieldRenderHook(FieldRenderHook value)
	{
		EFieldRenderHook = (FieldRenderHook) Delegate.Remove(EFieldRenderHook, value);
	}

	public void add_EModifyPaginationQuery(ModifyPaginationQuery value)
	{
		EModifyPaginationQuery = (ModifyPaginationQuery) Delegate.Combine(EModifyPaginationQuery, value);
	}

	public void remove_EModifyPaginationQuery(ModifyPaginationQuery value)
	{
		EModifyPaginationQuery = (ModifyPaginationQuery) Delegate.Remove(EModifyPaginationQuery, value);
	}

	public ISite get_PageContext_IGrid()
	{
		return get_PageContext();
	}

	public ISite get_PageContext()
	{
		return m_PageContext;
	}

	public boolean get_bFillSchema_IGrid()
	{
		return get_bFillSchema();
	}

	public boolean get_bFillSchema()
	{
		return m_bFillSchema;
	}

	public void set_bFillSchema_IGrid(boolean value)
	{
		set_bFillSchema(value);
	}

	public void set_bFillSchema(boolean value)
	{
		m_bFillSchema = value;
	}

	public boolean get_bShowFooter_IGrid()
	{
		return get_bShowFooter();
	}

	public boolean get_bShowFooter()
	{
		return m_bShowFooter;
	}

	public void set_bShowFooter_IGrid(boolean value)
	{
		set_bShowFooter(value);
	}

	public void set_bShowFooter(boolean value)
	{
		m_bShowFooter = value;
	}

	public boolean get_bDisplayHourInDateTime_IGrid()
	{
		return get_bDisplayHourInDateTime();
	}

	public boolean get_bDisplayHourInDateTime()
	{
		return m_bDisplayHourInDateTime;
	}

	public void set_bDisplayHourInDateTime_IGrid(boolean value)
	{
		set_bDisplayHourInDateTime(value);
	}

	public void set_bDisplayHourInDateTime(boolean value)
	{
		m_bDisplayHourInDateTime = value;
	}

	public int get_GroupColumn_IGrid()
	{
		return get_GroupColumn();
	}

	public int get_GroupColumn()
	{
		return m_iGroupingFields;
	}

	public void set_GroupColumn_IGrid(int value)
	{
		set_GroupColumn(value);
	}

	public void set_GroupColumn(int value)
	{
		m_iGroupingFields = value;
	}

	/**
	 * True when at least one pagination-query listener is registered.
	 */
	public boolean get_HasModifyPaginationQueryEvent()
	{
		return EModifyPaginationQuery != null;
	}

	public Object get_oUserParam_IGrid()
	{
		return get_oUserParam();
	}

	public Object get_oUserParam()
	{
		return m_oUserParam;
	}

	public void set_oUserParam_IGrid(Object value)
	{
		set_oUserParam(value);
	}

	public void set_oUserParam(Object value)
	{
		m_oUserParam = value;
	}

	public void AddColumn_IGrid(CGridColumn GridColumn)
	{
		AddColumn(GridColumn);
	}

	/**
	 * Columns appear in the order added, and that position is what set_GroupColumn refers to.
	 */
	public void AddColumn(CGridColumn GridColumn)
	{
		m_GridColumns.Add(GridColumn);
	}

	public void Draw_IGrid(DataTable dtData)
	{
		Draw(dtData);
	}

	public void Draw(DataTable dtData)
	{
		Draw(null, dtData);
	}

	public void Draw_IGrid(DataSet dsData, DataTable dtData)
	{
		Draw(dsData, dtData);
	}

	/**
	 * Works on the table's DefaultView, so the sort Draw sets stays on that view after the call.
	 */
	public void Draw(DataSet dsData, DataTable dtData)
	{
		Draw(dsData, dtData.get_DefaultView());
	}

	public void Draw_IGrid(DataSet dsData, DataView dvData)
	{
		Draw(dsData, dvData);
	}

	/**
	 * Writes the full grid for one request. The page, sort and option links all come from one
	 * hashtable, and every link step rewrites its "pag" entry just before building the link, so
	 * those steps depend on their order.
	 */
	public void Draw(DataSet dsData, DataView dvData)
	{
		String sSortSuffix = null;
		int iCappedLastPage = 0;
		int iCappedFirstPage = 0;
		DataTable dtData = null;
		String sSort = "";
		String sDisplayName = "";
		String sQS = "";
		String sPageQS = "";
		String sNavQS = "";
		hashtable htQS = null;
		Object oLastGroupContent = null;
		Object oGroupContent = null;
		int i = 0;
		int iNumColumns = 0;
		int iCol = 0;
		int iIndexer = 0;
		int iFirstPage = 0;
		int iLastPage = 0;
		int iTotalRecords = 0;
		DataRowView drData = null;
		DataColumn dcData = null;
		DataColumn dcColumn = null;
		CGridColumn GridCol = null;
		CGridColumn gridColumn = null;
		Object [] aTableOpen = (Object [])null;
		IEnumerator enumColumns = null;
		IDisposable disposableColumns = null;

		// The underlying table supplies the column list when no grid columns were configured.
		dtData = dvData.get_Table();

		m_sGridRowClassName = "";
		// An empty view gets only a title and a no-results message. This check runs before
		// RenderFilter, so a view that the filter later empties still gets the full grid with
		// header and footer.
		if (dvData.get_Count() == 0)
		{
			H.W(string.Concat("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\" width=\"", new Int32(iWidth), "%\">"));
			if ( !sTitle.isEmpty())
			{
				H.W(string.Concat("<tr><td colspan=\"50\" class=\"header\" valign=\"top\">", sTitle, "</td></tr>"));
			}
			H.W(string.Concat("<tr><td>", CResourceManager.get_RM().GetString("SearchReturnedNoResults"), "</td></tr>"));
			H.W("</table>");
			return;
		}

		// A caller-set sort column wins; otherwise the "orden" request value is used.
		if (CUtil.isEmpty(sOrden))
		{
			sOrden = A.ReadQFString("orden", "");
		}

		// An unknown column name is dropped rather than passed to the view's Sort.
		if ((string.get_Length(sOrden) > 0) && ( !dvData.get_Table().get_Columns().Contains(sOrden)))
		{
			sOrden = "";
		}

		// Grouping needs rows with equal group values to be adjacent, because a group heading is
		// written only when the value changes. With group column "Status" and sOrden "Date" the
		// sort becomes "Status,Date".
		if (m_iGroupingFields >= 0)
		{
			if (m_GridColumns.get_Count() > 0)
			{
				if (m_GridColumns.get_Count() > m_iGroupingFields)
				{
					sSort = ((CGridColumn)m_GridColumns.get_Item(m_iGroupingFields)).get_GridDataColumn().get_ColumnName();

					// An empty sOrden adds no suffix, so the view is sorted by the group column
					// alone.
					if ( !string.op_Inequality_Boolean(sOrden, ""))
					{
						sSortSuffix = "";
					}
					else
					{
						sSortSuffix = string.Concat(",", sOrden);
					}
					sSort = string.Concat(sSort, sSortSuffix);
					dvData.set_Sort(sSort);
				}
				else
				{
					// A grouping index beyond the configured columns turns grouping off for this
					// and later draws.
					m_iGroupingFields =  -1;
				}
			}
			else
			{
				// Without configured columns the group column is found by table ordinal, and
				// sOrden is not appended to the sort.
				if (dvData.get_Table().get_Columns().get_Count() > m_iGroupingFields)
				{
					dvData.set_Sort(dvData.get_Table().get_Columns().get_Item(m_iGroupingFields).get_ColumnName());
				}
			}
		}
		else
		{
			if ((string.get_Length(sOrden) > 0) && dvData.get_Table().get_Columns().Contains(sOrden))
			{

				// A sort parameter already present for a work-item query takes precedence over the
				// plain column sort.
				if ( !GridAlreadySorted())
				{
					dvData.set_Sort(sOrden);
				}
			}
		}

		// With x2xl=true the sorted view is exported instead of drawn. This runs before
		// RenderFilter is applied, and nothing else is written.
		String excel = A.ReadQFString("x2xl", "");
		if (string.op_Equality_Boolean(excel, "true"))
		{
			ExportToExcel(dvData);
			return;
		}

		aTableOpen = new Object[7];
		aTableOpen[0] = "<table border=\"0\" cellspacing=\"";
		aTableOpen[1] = new Int32(iCellSpacing);
		aTableOpen[2] = "\" cellpadding=\"";
		aTableOpen[3] = new Int32(iCellPadding);
		aTableOpen[4] = "\" width=\"";
		aTableOpen[5] = new Int32(iWidth);
		aTableOpen[6] = "%\">";
		H.W(string.Concat(aTableOpen));
		if (string.op_Inequality_Boolean(sTitle, ""))
		{
			H.W(string.Concat("<tr><td colspan=\"50\" class=\"header\" valign=\"top\">", sTitle, "</td></tr>"));
		}

		// The request page is read only when the caller has not fixed iActualPag.
		if ( - 1 == iActualPag)
		{
			String page = A.ReadQFString("pag", "");
			if ( !CUtil.isEmpty(page))
			{
				// Convert.ToInt32 throws on a value that is not a number.
				iActualPag = Convert.ToInt32(page);
			}
		}

		// Ceiling division: 25 rows with iSize 10 give (24 / 10) + 1 = 3 pages.
		iTotalPages = ((dvData.get_Count() - 1) / iSize) + 1;
		// A page of zero, a negative page or one past the last page falls back to page 1.
		if ((0 >= iActualPag) || (iTotalPages < iActualPag))
		{
			iActualPag = 1;
		}

		// This map is the base of every link written below; QSFilter may replace it with another
		// map.
		htQS = new hashtable();
		htQS.Add("orden", sOrden);
		htQS.Add("pag", new Int32(iActualPag));
		htQS = QSFilter(htQS);

		// Listeners may add or change keys; the header, page and option links all carry those
		// changes.
		if (EModifyPaginationQuery != null)
		{
			EModifyPaginationQuery.Invoke(this, htQS);
		}

		RenderHeader(dtData, htQS);

		H.W("<tr style=\"height:8px;\">");
		// Spans as many cells as there are configured columns, which is 0 when columns come from
		// the table.
		H.W(string.Format("<td colspan=\'{0}\' class=\"gridline1 TDShadow\"style=\"background-image: url(../../img/WorkPortal/cellshadow.gif);\"></td>", new Int32(m_GridColumns.get_Count())));
		H.W("</tr>");

		try
		{
			// On a failing filter expression the exception goes to Run.run, the filter "-1 = 0"
			// hides every row, and a short message table is written before rendering continues.
			dvData.set_RowFilter(RenderFilter(htQS));
		}
		catch (Exception e)
		{
			Exception systemEx = exception.GetException(e);

			Run.run((exception) systemEx);

			dvData.set_RowFilter("-1 = 0");
			H.W("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\" width=\"90%\">");
			H.W(string.Concat("<tr><td>", CResourceManager.get_RM().GetString("GridFilterError"), "</td></tr>"));
			H.W("</table>");
		}


		// Recomputed because the filter changes the row count. A view of 3 pages that the filter
		// cuts to 8 rows has 1 page, so a requested page 3 resets to 1.
		iTotalPages = ((dvData.get_Count() - 1) / iSize) + 1;
		if ((0 >= iActualPag) || (iTotalPages < iActualPag))
		{
			iActualPag = 1;
		}

		oLastGroupContent = "";
		i = 0;
		while (true)
		{
			// Rows are addressed as i plus iSize times (page - 1). With page 3 and size 10 this
			// covers view indexes 20 to 29, and the loop stops early at the end of the view.
			if ( !((i + (iSize * (iActualPag - 1))) < dvData.get_Count()) || (i > (iSize - 1)))
			{
				break;
			}
	
			drData = dvData.get_Item(i + (iSize * (iActualPag - 1)));
	
			if (m_iGroupingFields >= 0)
			{

				if (m_GridColumns.get_Count() <= 0)
				{
					oGroupContent = drData.get_Item(dvData.get_Table().get_Columns().get_Item(m_iGroupingFields).get_Ordinal());
				}
				else
				{
					oGroupContent = drData.get_Item(((CGridColumn)m_GridColumns.get_Item(m_iGroupingFields)).get_GridDataColumn().get_Ordinal());
				}

				// A heading is written when the group value differs from the previous one, but for
				// DateTime values only when the calendar date differs, so rows that differ only by
				// time share a heading. The previous value starts as an empty string, so the first
				// row opens a group unless its own value is an empty string.
				if ( !Objectpeer.Equals(oLastGroupContent, oGroupContent) && (((oLastGroupContent instanceof DateTime ? (DateTime)oLastGroupContent : null)) == null || DateTime.op_Inequality_Boolean(Convert.ToDateTime(oLastGroupContent).get_Date(), Convert.ToDateTime(oGroupContent).get_Date())))
				{
					GridCol = null;

					if (m_GridColumns.get_Count() > 0)
					{
						GridCol = (CGridColumn)m_GridColumns.get_Item(m_iGroupingFields);
						oLastGroupContent = drData.get_Item(GridCol.get_GridDataColumn().get_Ordinal());
						dcData = GridCol.get_GridDataColumn();
						sDisplayName = GridCol.get_ColumnDisplayName();
						iNumColumns = m_GridColumns.get_Count();
					}
					else
					{
						oLastGroupContent = drData.get_Item(dvData.get_Table().get_Columns().get_Item(m_iGroupingFields).get_Ordinal());
						dcData = dvData.get_Table().get_Columns().get_Item(m_iGroupingFields);
						sDisplayName = dvData.get_Table().get_Columns().get_Item(m_iGroupingFields).get_ColumnName();
						iNumColumns = dvData.get_Table().get_Columns().get_Count();
					}

					// Spans one column fewer than the total, because the grouping column has no
					// cell of its own in the data rows.
					H.W(string.Concat("<tr><td colspan=", new Int32(iNumColumns - 1), "><table width=\"100%\" class=\"gridgroup\"><tr><td>"));

					H.W("<b> \u2022  </b>");
					if (string.get_Length(string.Trim(sDisplayName)) > 0)
					{
						H.W(string.Concat(sDisplayName, ": "));
					}

					// The group value goes through RenderField, so hooks and type formatting apply
					// to it as well; GridCol is null when columns come from the table.
					RenderField(dsData, dcData, drData, GridCol);
					H.W("</tr></table></td></tr>");
				}
			}

			// The index counts within the page, so the first row of every page gets gridline2. The
			// class is stored before the cells so RenderField can hand it to hooks.
			if ((i % 2) == 1)
			{
				H.W("<tr class=\"gridline1\">");
				m_sGridRowClassName = "gridline1";
			}
			else
			{
				H.W("<tr class=\"gridline2\">");
				m_sGridRowClassName = "gridline2";
			}

			if (m_GridColumns.get_Count() > 0)
			{
				for (iCol = 0; iCol < m_GridColumns.get_Count(); iCol++)
				{
					// The grouping column already appears in the heading, so it is skipped here.
					if (iCol != m_iGroupingFields)
					{
						gridColumn = (CGridColumn)m_GridColumns.get_Item(iCol);
						RenderField(dsData, gridColumn.get_GridDataColumn(), drData, gridColumn);
					}
				}
			}
			else
			{
				enumColumns = dtData.get_Columns().GetEnumerator();
				try
				{

					while (enumColumns.MoveNext_IEnumerator())
					{
						dcColumn = (DataColumn) enumColumns.get_Current_IEnumerator();
						if ((dcColumn.get_Ordinal() != m_iGroupingFields))
						{
							// Names shorter than two characters cannot carry the hidden prefix and
							// are always shown.
							if (string.get_Length(dcColumn.get_ColumnName()) < 2)
							{
								RenderField(dsData, dcColumn, drData, null);
							}
							else
							{
								if (string.op_Inequality_Boolean(string.Substring(dcColumn.get_ColumnName(), 0, 2), sHiddenToken))
								{
									RenderField(dsData, dcColumn, drData, null);
								}
							}
						}
					}
				}
				finally
				{
					// The enumerator is disposed in finally, when it supports disposal, even if a
					// cell throws.
					disposableColumns = enumColumns instanceof IDisposable ? (IDisposable)enumColumns : null;
					if (disposableColumns != null)
					{
						disposableColumns.Dispose_IDisposable();
					}
				}
			}
			H.W("</tr>");
			i++;
		}

		// Summary aggregates come from the whole underlying table, not just the current page.
		RenderGridSummary(dsData, m_GridColumns, dvData);

		H.W("<tr>");
		H.W(string.Format("<td colspan=\'{0}\' class=\"gridline1 TDSumary\" style=\"text-align: left;\">", new Int32(m_GridColumns.get_Count())));
		// The number of page links in the window, and also the step of the "<" and ">" jumps.
		iIndexer = 10;
		H.W("<table class=\"SummaryTable\" cellpadding=\"0\" cellspacing=\"0\"><tr>");

		// Page position and record count are shown only when the footer is on and there is more
		// than one page.
		if (m_bShowFooter && (iTotalPages > 1))
		{
			H.W("<td class=\"nbTD\"><img src=\"../../img/lista/mainbullet.gif\" border=\"0\"></td>");
			H.W(string.Concat("<td class=\"nbTD BAHlColor\">", CResourceManager.get_RM().GetString("GridRecordsNavigationPage"), "</td>"));
			H.W(string.Concat("<td class=\"nbTD gridline2\">", string.Format(CResourceManager.get_RM().GetString("GridRecordsNavigation"), new Int32(iActualPag), Int32.ToString(iTotalPages)), "</td>"));
			H.W("<td class=\"nbTD\">&nbsp;</td><td class=\"nbTD\"><img border=\"0\" src=\"../../img/WorkPortal/dividershort.gif\"></td>");
			H.W(string.Concat("<td class=\"nbTD BAHlColor\">", CResourceManager.get_RM().GetString("GridTotalRecords"), "</td>"));
			iTotalRecords = dvData.get_Count();
			H.W(string.Concat("<td class=\"nbTD gridline2\"><b>", Int32.ToString(iTotalRecords), "</b></td>"));
			H.W("<td class=\"nbTD\">&nbsp;</td><td class=\"nbTD\"><img border=\"0\" src=\"../../img/WorkPortal/dividershort.gif\"></td>");
		}

		// Past page 1 the first-page link is active. With more than 10 pages, "<" jumps back 10
		// pages once the current page is past 10: page 14 links to page 4.
		if ((iActualPag - 1) > 0 && iTotalPages > 1)
		{
			//First Page
			htQS.set_Item("pag", new Int32(1));
			sQS = A.BuildQueryString(htQS);
			H.W("<td class=\"nbTD\">");
			H.A(sPagSource, "", "", "nblnk", sQS, "<<", true);
			H.W("</td>");
			H.W("<TD class=\"BAOpColor\">|</TD>");

			if (iTotalPages > iIndexer)
			{
				//Previews page
				if (iActualPag > iIndexer)
				{
					htQS.set_Item("pag", new Int32(iActualPag - iIndexer));
					sQS = A.BuildQueryString(htQS);
					H.W("<td class=\"nbTD\">");
					H.A(sPagSource, "", "", "nblnk BAHlColor", sQS, "<", true);
					H.W("</td>");
					H.W("<TD class=\"BAOpColor\">|</TD>");
				}
				else
				{
					H.W("<td class=\"nbTD BAHlColor\">");
					H.W("<");
					H.W("</td>");
					H.W("<TD class=\"BAOpColor\">|</TD>");
				}
			}

		}
		else
		{
			// On page 1 the same markers are written as plain text, so the bar keeps its layout.
			if (iTotalPages > 1)
			{
				//First Page
				H.W("<td class=\"nbTD\">");
				H.W("<<");
				H.W("</td>");
				H.W("<TD class=\"BAOpColor\">|</TD>");
				if (iTotalPages > iIndexer)
				{
					//Previews page
					H.W("<td class=\"nbTD BAHlColor\">");
					H.W("<");
					H.W("</td>");
					H.W("<TD class=\"BAOpColor\">|</TD>");
				}
			}
		}

		// The window starts as the current page plus or minus 5, clamped to the first and last
		// page; with 30 pages and page 14 it covers pages 9 to 19.
		if ((iActualPag - (iIndexer / 2)) <= 0)
		{
			iFirstPage = 1;
		}
		else
		{
			iFirstPage = iActualPag - (iIndexer / 2);
		}
		if (iActualPag + (iIndexer / 2) >= iTotalPages)
		{
			iLastPage = iTotalPages;
		}
		else
		{
			iLastPage = iActualPag + (iIndexer / 2);
		}

		// A window narrower than 10 is widened on the side away from the nearby edge. With 30
		// pages and page 2, pages 1 to 7 grow to 1 to 11. With page 29, pages 24 to 30 grow to 20
		// to 30.
		if ((iLastPage - iFirstPage) < iIndexer)
		{
			if (iFirstPage < iIndexer / 2)
			{
				iLastPage += iIndexer - (iLastPage - iFirstPage);
				if (iLastPage <= iTotalPages)
				{
					iCappedLastPage = iLastPage;
				}
				else
				{
					iCappedLastPage = iTotalPages;
				}
				iLastPage = iCappedLastPage;
			}
			else
			{
				if ((iLastPage - iFirstPage) < iIndexer)
				{
					iFirstPage -= iIndexer - (iLastPage - iFirstPage);
					if (iFirstPage >= 1)
					{
						iCappedFirstPage = iFirstPage;
					}
					else
					{
						iCappedFirstPage = 1;
					}
					iFirstPage = iCappedFirstPage;
				}
			}
		}

		if (iTotalPages > 1)
		{
			for (i = iFirstPage; i <= iLastPage; i++)
			{
				// The current page is shown in brackets and not as a link.
				if (i == iActualPag)
				{
					H.W("<td class=\"nbTD BAMnColor\">");
					H.W(string.Concat("<b class =\"BAHlColor\">[</b>", new Int32(i), "<b class =\"BAHlColor\">]</b>"));
					H.W("</td>");
					H.W("<TD class=\"BAOpColor\">|</TD>");
				}
				else
				{
					htQS.set_Item("pag", new Int32(i));
					sPageQS = A.BuildQueryString(htQS);
					// When an encoded plus appears right before an encoded slash, every encoded
					// plus in the page link becomes an encoded space. When a literal plus appears
					// before an encoded slash, every plus becomes a space. This applies only to
					// the numbered page links.
					if (sPageQS.contains("%2b%2f"))
					{
						sPageQS = sPageQS.replace("%2b", "%20");
					}
					if (sPageQS.contains("+%2f"))
					{
						sPageQS = sPageQS.replace("+", " ");
					}
					H.W("<td class=\"nbTD\">");
					H.A(sPagSource, "", "", "nblnk BAOpColor", sPageQS, Int32.ToString(i), true);
					H.W("</td>");
					H.W("<TD class=\"BAOpColor\">|</TD>");
				}
			}
		}

		// ">" jumps forward 10 pages while at least 10 remain: with 30 pages, page 14 links to 24
		// and page 21 gets plain text.
		if ((iActualPag != iTotalPages) && iTotalPages > 1)
		{
			if (iTotalPages > iIndexer)
			{
				if (iActualPag <= (iTotalPages - iIndexer))
				{
					htQS.set_Item("pag", new Int32(iActualPag + iIndexer));
					sNavQS = A.BuildQueryString(htQS);
					H.W("<td class=\"nbTD\">");
					H.A(sPagSource, "", "", "nblnk BAHlColor", sNavQS, ">", true);
					H.W("</td>");
					H.W("<TD class=\"BAOpColor\">|</TD>");
				}
				else
				{
					H.W("<td class=\"nbTD BAHlColor\">");
					H.W(">");
					H.W("</td>");
					H.W("<TD class=\"BAOpColor\">|</TD>");
				}
			}
			// The last-page link always points at iTotalPages.
			htQS.set_Item("pag", new Int32(iTotalPages));
			sNavQS = A.BuildQueryString(htQS);
			H.W("<td class=\"nbTD\">");
			H.A(sPagSource, "", "", "nblnk", sNavQS, ">>", true);

			H.W("</td>");
			H.W("<TD class=\"BAOpColor\">|</TD>");
		}
		else
		{
			if (iTotalPages > 1)
			{

				if (iTotalPages > iIndexer)
				{
					H.W("<td class=\"nbTD BAHlColor\">");
					H.W(">");
					H.W("</td>");
					H.W("<TD class=\"BAOpColor\">|</TD>");
				}

				H.W("<td class=\"nbTD\">");
				H.W(">>");
				H.W("</td>");
				H.W("<TD class=\"BAOpColor\">|</TD>");
			}
		}

		H.W("</tr></table>");
		H.W("</td>");
		H.W("</tr>");

		if (m_bShowFooter)
		{
			H.W("<tr>");
			H.W(string.Format("<td colspan=\'{0}\' class=\"TDShadow\"style=\"background-image: url(../../img/WorkPortal/cellshadow.gif);\">&nbsp;</td>", new Int32(m_GridColumns.get_Count())));
			H.W("</tr>");
		}

		// Closes the grid table through H.
		H.FTable();

		// The export and save-query options are shown only on pages that post a positive
		// h_idQueryForm.
		if (A.ReadQFInt("h_idQueryForm", 0) > 0)
		{
			H.W("<br>");
			H.W("<table class=\"BAListaItemsOptions\" cellspacing=\"0px\" cellpadding=\"0\" style=\"background: none;\">");
			H.W("<tr><td colspan=\"2\">&nbsp;</td></tr>");
			// The export link needs both the "ShowExportToExcelLink" setting equal to "1" and the
			// instance flag. It appends x2xl=true, which makes the next Draw export instead of
			// render.
			if (string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("ShowExportToExcelLink"),"1") && getShowExportToExcelLink())
			{
				H.W("<tr><td width=\"10px\">&nbsp;</td><td><img src=\"../../img/graphicanalysis/excel.gif\" border=\"0\" align=\"top\">&nbsp;");
				H.A(sPagSource, "", "", "", string.Concat(A.BuildQueryString(htQS),"&x2xl=true"), CResourceManager.get_RM().GetString("LnkExportToExcel"), true);
				H.W("</td></tr>");
			}

			// A saved or edited query reopens at page 1 instead of the page shown now.
			if (htQS.get_Item("pag") != null)
			{
				htQS.set_Item("pag", new Int32(1));
			}

			H.W("<tr><td width=\"10px\">&nbsp;</td><td><img src=\"../../img/graphicanalysis/save.gif\" border=\"0\" align=\"top\">&nbsp;");
			// An existing stored query gets the edit action; otherwise the save action is used.
			if (A.ReadQFInt("h_idStoredQuery") > 0)
			{
				htQS.set_Item("h_action", "loadeditqueryform");
			}
			else
			{
				htQS.set_Item("h_action", "loadsavequeryform");
			}
			htQS.set_Item("h_context", "queries");
			H.A("../../app/listadetalle/Controller.do", "", "", "", A.BuildQueryString(htQS), CResourceManager.get_RM().GetString("LnkSaveQuery"), true);
			H.W("</td></tr>");
			H.W("</table>");
		}

		// Subclasses write the hidden fields that carry their filter state after the table.
		RenderFilterHiddenFields();

		// The row filter is cleared so the view shows all rows again after drawing; the sort set
		// above stays.
		dvData.set_RowFilter("");
	}


	///#region GridSummary
	/**
	 * Renders the grid summary.
	 * @param dsData Dataset Data
	 * @param m_GridColumns grid columns collection
	 * @param dvData Table Data
	*/
	public void RenderGridSummary(DataSet dsData, arrayList m_GridColumns, DataView dvData)
	{
		// Builds one summary cell per non-grouping configured column, so the cells line up with
		// the header. The parameter m_GridColumns shadows the field of the same name, and Draw
		// passes that field.
		boolean bSummaryConfigured = false;
		boolean bValidOperation = false;
		system.Text.StringBuilder oSummary = null;
		String [] sGridSummary = (String [])null;
		arrayList aAttributesToTotalize = null;
		int i = 0;
		int iCol = 0;
		int idAttribute = 0;
		int iAttributeIndex = 0;
		CGridColumn GridCol = null;
		CMagicForm.JoinGridFieldInfo oFieldInfo = new CMagicForm.JoinGridFieldInfo();
		ETotalizeOperations oOperation = new ETotalizeOperations();
		ETotalizeOperations oOperationCopy = new ETotalizeOperations();
		String sDisplayText = "";
		String sOperation = "";
		Object oComputeValue = null;
		char[] aSeparator = (char [])null;
		Decimal dComputed = new Decimal();

		bSummaryConfigured = false;
		// Without a summary description no row is written.
		if ( !string.op_Inequality_Boolean(sSummaryDescription, ""))
		{
			return;
		}

		oSummary = new system.Text.StringBuilder();
		aSeparator = new char[1];
		aSeparator[0] = ',';

		// Entries come in triples of id, label and operation. The loop keeps every third entry as
		// an id, so "12,Total,1,15,Average,2" yields ids 12 and 15, and id k maps back to label
		// 3k+1 and operation 3k+2.
		sGridSummary = string.Split(sSummaryDescription, aSeparator);
		aAttributesToTotalize = new arrayList();
		for (i = 0; i < sGridSummary.length; i += 3)
		{
			aAttributesToTotalize.Add(new Int32(Convert.ToInt32(sGridSummary[i])));
		}

		dvData.AddNew();
		oSummary.Append("<tr class=\"header\" valign=\"top\" style=\"font-weight:normal;\">");

		for (iCol = 0; iCol < m_GridColumns.get_Count(); iCol++)
		{
			if (iCol != m_iGroupingFields)
			{
				GridCol = (CGridColumn)m_GridColumns.get_Item(iCol);

				oSummary.Append("<td class=\"header\" style=\"font-size:100%\">");

				// Only columns whose UserData is exactly a JoinGridFieldInfo or a CAttribute carry
				// an attribute id; the type comparison is exact, so subclasses do not match.
				if ((GridCol.get_UserData() != null) && (Objectpeer.op_Equals(Objectpeer.GetType(GridCol.get_UserData()), Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Render.CMagicForm$JoinGridFieldInfo"))) || Objectpeer.op_Equals(Objectpeer.GetType(GridCol.get_UserData()), Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.EntityManager.CAttribute")))))
				{
					idAttribute =  -1;
					if (Objectpeer.op_Equals(Objectpeer.GetType(GridCol.get_UserData()), Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Render.CMagicForm$JoinGridFieldInfo"))))
					{
						// A join field takes its id from the sPF member of the unboxed copy, while
						// an attribute gives its own Id.
						oFieldInfo = (CMagicForm.JoinGridFieldInfo) ((CMagicForm.JoinGridFieldInfo)SysInfo.unbox("PriroVan.Render.CMagicForm+JoinGridFieldInfo", GridCol.get_UserData())).MemberwiseClone();
						idAttribute = oFieldInfo.sPF.idAttrib;
					}
					else
					{
						idAttribute = ((CAttribute)GridCol.get_UserData()).get_Id();
					}
					iAttributeIndex = aAttributesToTotalize.IndexOf(new Int32(idAttribute));

					bValidOperation = true;
					if ((GridCol.get_GridDataColumn() != null) && (iAttributeIndex != -1))
					{
						// Reads the operation code from the third entry of the matching triple.
						oOperation = (ETotalizeOperations) new ETotalizeOperations(Convert.ToInt16(sGridSummary[(iAttributeIndex * 3) + 2])).MemberwiseClone();

						if (Objectpeer.op_Equals(GridCol.get_GridDataColumn().get_DataType(), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int32")))|| Objectpeer.op_Equals(GridCol.get_GridDataColumn().get_DataType(), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Int64")))|| Objectpeer.op_Equals(GridCol.get_GridDataColumn().get_DataType(), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Decimal"))))
						{
							bValidOperation = true;
						}
						else
						{
							if (oOperation.value__ == ETotalizeOperations.COUNT.value__)
							{
								bValidOperation = true;
							}
						}

						if (bValidOperation)
						{
							sDisplayText = sGridSummary[(iAttributeIndex * 3) + 1];
							oOperationCopy = (ETotalizeOperations) oOperation.MemberwiseClone();

							// Codes 2 to 5 select AVG, MIN, MAX and COUNT; any other code,
							// including 1, falls back to SUM.
							switch ((int)oOperationCopy.value__)
							{
								case 2:
									sOperation = "AVG";
									break;

								case 3:
									sOperation = "MIN";
									break;

								case 4:
									sOperation = "MAX";
									break;

								case 5:
									sOperation = "COUNT";
									break;

								default:
									sOperation = "SUM";
									break;
							}

							// Builds an expression such as "SUM(Amount)" from the grid column's
							// name and computes it with an empty filter, so it covers every row of
							// the table regardless of page or RowFilter.
							oComputeValue = Objectpeer.ToString(dvData.get_Table().Compute(string.Concat(sOperation, "(", GridCol.get_ColumnName(), ")"), ""));
							// A result that prints as empty shows a non-breaking space and drops
							// the label.
							if (string.op_Equality_Boolean((String)oComputeValue, ""))
							{
								oComputeValue = "&nbsp;";
								sDisplayText = "";
							}
							else
							{
								// Decimal results other than counts get group separators and two
								// decimals: 1234.5 prints as 1,234.50 under a culture with comma
								// grouping and a dot decimal mark.
								if ( ( !(oOperation.value__ == ETotalizeOperations.COUNT.value__)) && Objectpeer.op_Equals(GridCol.get_GridDataColumn().get_DataType(), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.Decimal"))))
								{
									dComputed = (Decimal) Convert.ToDecimal(oComputeValue).MemberwiseClone();
									oComputeValue = dComputed.ToString("#,###.00");
								}

								bSummaryConfigured = true;
								// The label precedes the bold value, as in "Total:
								// <b>1,234.50</b>".
								oSummary.Append(string.Format("{1}: <b>{0}</b>", oComputeValue, sDisplayText));
							}
						}
					}
				}

				oSummary.Append("</td>");
			}
		}

		oSummary.Append("</tr>");
		// The row is written only if at least one cell received a value; otherwise the built
		// markup is discarded.
		if ( !bSummaryConfigured)
		{
			return;
		}

		H.W(oSummary.ToString());
	}
	///#endregion

	///#region Filter
	/**
	 * Overrides this method if you wish to build the filter 
	 * query string from the form or other areas
	 */
	public hashtable QSFilter(hashtable htFilter)
	{
		// Returns the map unchanged; Draw uses whatever map this returns as the base of all its
		// links.
		return htFilter;
	}

	/**
	 * Called by RenderHeader once per header row, next to the first configured column; writes
	 * nothing here.
	 */
	public void DisplayFilterButton()
	{
	}

	/**
	 * Override this method to input a filter expression into 
	 * the dataview.
	 * @param htQS a hashtable with all the query string
	*/
	public String RenderFilter(hashtable htQS)
	{
		// An empty expression leaves every row visible. A thrown exception makes Draw hide all
		// rows and show an error message.
		return "";
	}

	/**
	 * Called at the end of Draw after the table is closed; writes nothing here.
	 */
	public void RenderFilterHiddenFields()
	{
	}

	public void RenderHeader_IGrid(DataTable dtData, hashtable htQS)
	{
		RenderHeader(dtData, htQS);
	}

	public void RenderHeader(DataTable dtData, hashtable htQS)
	{
		String sOrderingSuffix = null;
		String sOrderingStyle = null;
		Object oClonedQS = null;
		boolean bFilterButton = false;
		int i = 0;
		CGridColumn GridCol = null;
		hashtable htQS2 = null;
		hashtable htColumnQS = null;
		DataColumn dcData = null;
		IEnumerator enumColumns = null;
		IDisposable disposableEnum = null;

		H.W("<tr>");
		bFilterButton = false;

		if (m_GridColumns.get_Count() > 0)
		{
			for (i = 0; i < m_GridColumns.get_Count(); i++)
			{
				// The grouping column gets no header cell, matching the data rows.
				if (i != m_iGroupingFields)
				{
					GridCol = (CGridColumn)m_GridColumns.get_Item(i);
					// Only the first column's header drops the background image.
					if (i != 0)
					{
						sOrderingStyle = "";
					}
					else
					{
						sOrderingStyle = "background-image:none;";
					}

					sOrderingSuffix = string.Format(string.Concat("<td class=\"{0}\" valign=\"", sHeaderVAlign, "\" style=\"{1}\">"), HeaderClassName, sOrderingStyle);
					H.W(sOrderingSuffix);
					if (GridCol.get_GridDataColumn() != null)
					{
						// The filter button appears once, before the first data-bound column's
						// title.
						if ( !bFilterButton)
						{
							DisplayFilterButton();
							H.W("&nbsp;&nbsp;&nbsp;");
							bFilterButton = true;
						}

						// Each column works on its own copy of the map, so its "orden" and sort
						// keys never leak into the shared map used for paging.
						oClonedQS = htQS.Clone();
						htQS2 = (oClonedQS instanceof hashtable ? (hashtable)oClonedQS : null);

 						htQS2.set_Item("orden", GridCol.get_GridDataColumn().get_ColumnName());
						// Work-item queries also get their per-column sort direction parameters.
						AddWIQueryOrderParam(htQS2, GridCol.get_GridDataColumn());

						// Columns that disallow ordering show their title as plain text without a
						// sort link.
						if (GridCol.get_AllowOrdering())
						{
							H.A(sPagSource, "", "", "", A.BuildQueryString(htQS2), string.Concat("&nbsp;", GridCol.get_ColumnDisplayName(), "&nbsp;"), true);
						}
						else
						{
							H.W(string.Concat("&nbsp;", GridCol.get_ColumnDisplayName(), "&nbsp;"));
						}
					}
					else
					{
						// A column without a data column shows its title first, and the filter
						// button follows it if none was written yet.
						H.W(string.Concat(GridCol.get_ColumnDisplayName(), "&nbsp;"));

						if ( !bFilterButton)
						{
							DisplayFilterButton();
							bFilterButton = true;
						}
					}

					H.W("</td>");
				}
			}
		}
		else
		{
			enumColumns = dtData.get_Columns().GetEnumerator();
			try
			{
				while (enumColumns.MoveNext_IEnumerator())
				{
					dcData = (DataColumn) enumColumns.get_Current_IEnumerator();
					if ((dcData.get_Ordinal() != m_iGroupingFields))
					{
						// Columns with the hidden prefix get no header; every other generated
						// header is a sort link.
						if ( !(string.get_Length(dcData.get_ColumnName()) < 2))
						{
							if ( !string.op_Inequality_Boolean(string.Substring(dcData.get_ColumnName(), 0, 2), sHiddenToken))
							{
								continue;
							}
						}

						oClonedQS = htQS.Clone();
						htColumnQS = (oClonedQS instanceof hashtable ? (hashtable)oClonedQS : null);

						H.W(string.Format("<td class=\"{0}\" valign=\"top\">", HeaderClassName));

						htColumnQS.set_Item("orden", dcData.get_ColumnName());
						H.A(sPagSource, "", "", HeaderClassName, A.BuildQueryString(htColumnQS), dcData.get_ColumnName(), true);
						H.W("</td>");
					}
				}
			}
			finally
			{
				disposableEnum = enumColumns instanceof IDisposable ? (IDisposable)enumColumns : null;
				if (disposableEnum != null)
				{
					disposableEnum.Dispose_IDisposable();
				}
			}

		}

		H.W("</tr>");
	}

	/**
	 * Processes query respective Query Column Param.
	 * This method fixes the query columns sort to match the passed Column Search Parms
	 * in the query string. It is used by the work item queued to "re-create" 
	 * exact columns filters when the query/report column filters are applied .
	*/
	protected void AddWIQueryOrderParam(hashtable htQS, DataColumn dcGridColumn)
	{
		String sSortKeyPrefix = null;
		String sSortValueCandidate = null;

		String sAttributePath = "";
		String sQSKey = "";
		String sKeyPrefix = "";
		String sQueryColQSParam = "";
		String sColSortKey = "";
		String sColOrder = "";
		String sColSortValue = "";
		arrayList arrsKeyToClear = null;
		Object oKeyToClear = null;
		boolean bInternalColumn = false;
		IEnumerator enumKeys = null;
		IEnumerator enumKeysToClear = null;
		IDisposable disposableKeys = null;
		IDisposable disposableKeysToClear = null;

		Object oUserParamValue = get_oUserParam();
		CWorkItemQuery oQuery = ((oUserParamValue instanceof CWorkItemQuery ? (CWorkItemQuery)oUserParamValue : null));

		// Grids not bound to a CWorkItemQuery keep only the plain "orden" parameter.
		if (oQuery == null)
		{
			///Does nothing if we're not rendering a WI query/report
			return;
		}

		///In case Parm has changed, we need to clear the existing sort params...
		sAttributePath = Objectpeer.ToString(dcGridColumn.get_ExtendedProperties().get_Item(QueryConsts.AttributePathProperty));
		arrsKeyToClear = new arrayList();

		// Keys come from the query string when it has any, otherwise from the posted form, the
		// same source GridAlreadySorted uses.
		if (m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().get_Count() <= 0)
		{
			enumKeys = m_PageContext.get_Request_ISite().get_Form_IHttpRequest().get_Keys().GetEnumerator();
		}
		else
		{
			enumKeys = m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().get_Keys().GetEnumerator();
		}

		try
		{
			do
			{
				if ( !enumKeys.MoveNext_IEnumerator())
				{
					break;
				}
	
				sQSKey = (String)enumKeys.get_Current_IEnumerator();
	
				sKeyPrefix = string.Substring(string.ToString(sQSKey), 0, 2);
				if (string.op_Equality_Boolean(sKeyPrefix, MagicFormDefs.pfxInternalSort) || string.op_Equality_Boolean(sKeyPrefix, MagicFormDefs.pfxSort))
				{
					// Each sort key found in the request is set to an empty value in this column's
					// map, so only the key set at the end carries a direction.
					arrsKeyToClear.Add(sQSKey);
				}
			}
			while (true);
		}
		finally
		{
			disposableKeys = enumKeys instanceof IDisposable ? (IDisposable)enumKeys : null;
			if (disposableKeys != null)
			{
				disposableKeys.Dispose_IDisposable();
			}
		}

		enumKeysToClear = arrsKeyToClear.GetEnumerator();
		try
		{
			while (enumKeysToClear.MoveNext_IEnumerator())
			{
				oKeyToClear = enumKeysToClear.get_Current_IEnumerator();
				htQS.set_Item((String)oKeyToClear, "");
			}
		}
		finally
		{
			disposableKeysToClear = enumKeysToClear instanceof IDisposable ? (IDisposable)enumKeysToClear : null;
			if (disposableKeysToClear != null)
			{
				disposableKeysToClear.Dispose_IDisposable();
			}
		}

		///Calculates new query column search param value...
		bInternalColumn = string.op_Equality_Boolean(string.Substring(sAttributePath, 0, 2), MagicFormDefs.pfxInternal);

		if ( !bInternalColumn)
		{
			// Attribute paths become parameter names by replacing dots: "Case.Amount" becomes
			// "Case__Amount".
			sQueryColQSParam = string.Replace(sAttributePath, ".", "__");
		}
		else
		{
			sQueryColQSParam = GetInternalFieldFromPath(sAttributePath);
		}


		// An internal field with no known mapping stops here, leaving the link with every sort key
		// cleared.
		if (string.get_Length(sQueryColQSParam) <= 0)
		{
			return;
		}

		///Assigns new sort params values
		///In case user params are not set, then we initialize them
		if ( !bInternalColumn)
		{
			sSortKeyPrefix = MagicFormDefs.pfxSort;
		}
		else
		{
			sSortKeyPrefix = MagicFormDefs.pfxInternalSort;
		}

		sColSortKey = string.Concat(sSortKeyPrefix, sQueryColQSParam);
		// The direction toggles on the current request value: none gives ascending, ascending
		// gives descending, and any other value gives ascending.
		sColOrder = A.ReadQFString(sColSortKey, "");

		if (string.get_Length(sColOrder) <= 0)
		{
			sSortValueCandidate = MagicFormDefs.SortAscending;
		}
		else
		{
			///In case sort param is already set to asc, then set to desc
			if (string.op_Equality_Boolean(sColOrder, MagicFormDefs.SortAscending))
			{
				sSortValueCandidate = MagicFormDefs.SortDescending;
			}
			else
			{
				sSortValueCandidate = MagicFormDefs.SortAscending;
			}

		}

		sColSortValue = sSortValueCandidate;
		htQS.set_Item(sColSortKey, sColSortValue);
	}

	/**
	 * Drops the two-character prefix and maps an exact alias expression to a fixed field name. The
	 * comparison is exact, and different aliases of the same source, such as the several
	 * "fullName" entries, map to different names. Any other path returns an empty string.
	 */
	public String GetInternalFieldFromPath(String sAttributePath)
	{
		String sInternalPath = "";
		sInternalPath = string.Substring(sAttributePath, 2);
		if (string.op_Equality_Boolean(sInternalPath, "idCase AS idCase"))
		{
			return "IDCASE";
		}
		if (string.op_Equality_Boolean(sInternalPath, "radNumber AS radNumber"))
		{
			return "RADNUMBER";
		}
		if (string.op_Equality_Boolean(sInternalPath, "casCreationDate AS casCreationDate"))
		{
			return "CREATIONDATE";
		}
		if (string.op_Equality_Boolean(sInternalPath, "wiEstimatedSolutionDate AS wiEstimatedSolutionDate") || string.op_Equality_Boolean(sInternalPath, "wiEstimatedSolutionDate AS TaskState"))
		{
			return "EXPIRYDATE";
		}
		if (string.op_Equality_Boolean(sInternalPath, "wiEntryDate AS wiEntryDate"))
		{
			return "TASKCREATIONDATE";
		}
		if (string.op_Equality_Boolean(sInternalPath, "casSolutionDate AS casSolutionDate"))
		{
			return "SOLUTIONDATE";
		}
		if (string.op_Equality_Boolean(sInternalPath, "appDisplayName AS appDisplayName"))
		{
			return "IDAPPLICATION";
		}
		if (string.op_Equality_Boolean(sInternalPath, "wfClsDisplayName AS wfClsDisplayName"))
		{
			return "IDWFCLASS";
		}
		if (string.op_Equality_Boolean(sInternalPath, "catDisplayName AS catDisplayName"))
		{
			return "IDCATEGORY";
		}
		if (string.op_Equality_Boolean(sInternalPath, "tskDisplayName AS CurrentTask"))
		{
			return "IDTASK";
		}
		if (string.op_Equality_Boolean(sInternalPath, "fullName AS CurrentUser"))
		{
			return "IDUSER";
		}
		if (string.op_Equality_Boolean(sInternalPath, "userName AS CurrentUserName"))
		{
			return "USERLOGINNAME";
		}
		if (string.op_Equality_Boolean(sInternalPath, "fullName AS CurrentFullName"))
		{
			return "USERFULLNAME";
		}
		if (string.op_Equality_Boolean(sInternalPath, "locName AS CurrentLocation"))
		{
			return "USERLOCATION";
		}
		if (string.op_Equality_Boolean(sInternalPath, "posName AS CurrentPosition"))
		{
			return "USERPOSITION";
		}
		if (string.op_Equality_Boolean(sInternalPath, "fullName AS Creator"))
		{
			return "IDCREATOR";
		}
		if (string.op_Equality_Boolean(sInternalPath, "userName AS CreatorUserName"))
		{
			return "CREATORLOGINNAME";
		}
		if (string.op_Equality_Boolean(sInternalPath, "fullName AS CreatorFullName"))
		{
			return "CREATORFULLNAME";
		}
		if (string.op_Equality_Boolean(sInternalPath, "posName AS CreatorPosition"))
		{
			return "CREATORPOSITION";
		}
		return "";
	}

	/**
	 * Returns whether grid is currently sorted based on any external user sort param
	 * @return Returns true if grid is currently sorted. Otherwise returns false.
	*/
	protected boolean GridAlreadySorted()
	{
		String sQSKey = "";
		String sQSKeyPrefix = "";
		boolean bSorted = false;
		IEnumerator enumKeys = null;
		IDisposable disposableKeys = null;

		Object oUserParamValue = get_oUserParam();
		CWorkItemQuery oQuery = ((oUserParamValue instanceof CWorkItemQuery ? (CWorkItemQuery)oUserParamValue : null));

		if (oQuery == null)
		{
			///Does nothing if we're not rendering a WI query/report
			return bSorted;
		}

		NameValueCollection keyValueList = null;
		if (m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest().get_Count() <= 0)
		{
			keyValueList = m_PageContext.get_Request_ISite().get_Form_IHttpRequest();
		}
		else
		{
			keyValueList = m_PageContext.get_Request_ISite().get_QueryString_IHttpRequest();
		}

		enumKeys = keyValueList.get_Keys().GetEnumerator();
		try
		{
			while (enumKeys.MoveNext_IEnumerator())
			{
				sQSKey = (String)enumKeys.get_Current_IEnumerator();
				sQSKeyPrefix = string.Substring(sQSKey, 0, 2);
				if (string.op_Equality_Boolean(sQSKeyPrefix, MagicFormDefs.pfxSort) || string.op_Equality_Boolean(sQSKeyPrefix, MagicFormDefs.pfxInternalSort))
				{
					if (string.get_Length(keyValueList.get_Item(sQSKey)) > 0)
					{
						///Found... break current execution...
						bSorted = true;
						// Returning from inside try still runs the finally block that disposes the
						// enumerator.
						return bSorted;
					}
				}
			}
		}
		finally
		{
			disposableKeys = enumKeys instanceof IDisposable ? (IDisposable)enumKeys : null;
			if (disposableKeys != null)
			{
				disposableKeys.Dispose_IDisposable();
			}
		}

		return bSorted;
	}

	/**
	 * Render data in grid cell.
	 * @param dsData
	 * @param dcData
	 * @param drData
	 * @param GridCol
	*/
	public void RenderField(DataSet dsData, DataColumn dcData, DataRowView drData, CGridColumn GridCol)
	{
		String sBooleanHtml = null;
		String salign = "";
		String svalign = "";
		CFieldRenderHookArgs FRHArgs = null;
		boolean bRendered = false;
		TypeCode tpField = new TypeCode();
		DateTime dateTime = new DateTime();
		EGridColumnAlign colAlign = new EGridColumnAlign();
		EGridColumnVAlign colVAlign = new EGridColumnVAlign();
		Decimal dCurrency = new Decimal();
		Decimal dNumber = new Decimal();

		salign = "";
		svalign = "";

		// Alignment codes 2 to 5 map to HTML values, and any other code leaves the attribute
		// empty. Generated columns have no GridCol and so get no alignment.
		if (GridCol != null)
		{
			colAlign = (EGridColumnAlign) GridCol.get_ColumnAlign().MemberwiseClone();
			switch ((int)colAlign.value__)
			{
				case 3:
					salign = "center";
					break;

				case 4:
					salign = "right";
					break;

				case 5:
					salign = "justify";
					break;

				case 2:
					salign = "left";
					break;
			}

			colVAlign = (EGridColumnVAlign) GridCol.get_ColumnVAlign().MemberwiseClone();
			switch ((int)colVAlign.value__)
			{
				case 3:
					svalign = "middle";
					break;

				case 4:
					svalign = "bottom";
					break;

				case 5:
					svalign = "baseline";
					break;

				case 2:
					svalign = "top";
					break;
			}

		}

		// The cell is opened here and closed at the end even when a hook renders it, so hooks
		// write only the cell's content.
		H.TTD(salign, svalign, CellClassName);

		FRHArgs = new CFieldRenderHookArgs();
		FRHArgs.set_dsData(dsData);
		FRHArgs.set_drData(drData);
		FRHArgs.set_dcData(dcData);
		FRHArgs.set_GridColumn(GridCol);
		FRHArgs.set_bFieldRendered(false);
		FRHArgs.set_oUserParam(get_oUserParam());
		FRHArgs.set_sGridRowClassName(m_sGridRowClassName);

		if (EFieldRenderHook != null)
		{
			EFieldRenderHook.Invoke(this, FRHArgs);
		}

		// Default rendering runs only when no hook set bFieldRendered; a null data column leaves
		// an empty cell.
		if ( !FRHArgs.get_bFieldRendered())
		{
			if (dcData != null)
			{
				bRendered = false;
				if (GridCol != null)
				{
					// The grid column's declared type is used unless the data column carries an
					// AttributeDataTypeProperty extended property.
					EDataType eDataType = (EDataType)GridCol.get_DataType().MemberwiseClone();
					if (GridCol.get_GridDataColumn() != null && GridCol.get_GridDataColumn().get_ExtendedProperties().get_Count() > 0 && GridCol.get_GridDataColumn().get_ExtendedProperties() != null && GridCol.get_GridDataColumn().get_ExtendedProperties().get_Item(QueryConsts.AttributeDataTypeProperty) != null)
					{
						eDataType = (EDataType) GridCol.get_GridDataColumn().get_ExtendedProperties().get_Item(QueryConsts.AttributeDataTypeProperty);
					}
					// Money values use the page's currency culture. A null value writes nothing,
					// but the cell still counts as rendered, so the generic branches are skipped.
					if (eDataType.value__ == EDataType.Money.value__)
					{
						if ( !Objectpeer.op_Equals(drData.get_Item(dcData.get_Ordinal()), DBNull.Value))
						{
							dCurrency = (Decimal) Convert.ToDecimal(drData.get_Item(dcData.get_Ordinal())).MemberwiseClone();
							String data = dCurrency.ToString("C", m_PageContext.get_CurrencyCulture_ISite());
							data = data.replace("\u0080", "&euro;");
							H.W(data);
						}

						bRendered = true;
					}
				}

				if ( !bRendered)
				{
					// The remaining branches go by the runtime type of the value, not by the
					// column's declared type.
					tpField = (TypeCode) Type.GetTypeCode(Objectpeer.GetType(drData.get_Item(dcData.get_Ordinal()))).MemberwiseClone();

					if (tpField.value__ == TypeCode.DateTime.value__)
					{
						// Dates are converted to a Java Date, shifted from server time to the
						// user's time zone, converted back and written in long format, with the
						// hour only when bDisplayHourInDateTime is set.
						Date javaDate = (Date) BAPropertyUtils.net2java(Convert.ToDateTime(drData.get_Item(dcData.get_Ordinal())));
						Date userDate = m_PageContext.getTimeZoneManager().getServerDateToUserDate(javaDate);
						dateTime = (DateTime) BAPropertyUtils.java2net(userDate);
						H.W(m_PageContext.LongDate_ISite(dateTime, get_bDisplayHourInDateTime()));
					}
					else
					{
						if (tpField.value__ == TypeCode.Decimal.value__ || tpField.value__ == TypeCode.Double.value__)
						{
							// Decimal and Double values use the currency culture's number format,
							// without a currency symbol.
							dNumber = (Decimal) Convert.ToDecimal(drData.get_Item(dcData.get_Ordinal())).MemberwiseClone();
							H.W(dNumber.ToString(m_PageContext.get_CurrencyCulture_ISite().get_NumberFormat()));
						}
						else
						{
							if (tpField.value__ == TypeCode.Boolean.value__)
							{
								// True shows a centered X; false leaves the cell empty.
								if ( !Convert.ToBoolean(drData.get_Item(dcData.get_Ordinal())))
								{
									sBooleanHtml = "";
								}
								else
								{
									sBooleanHtml = "<div align=\"center\">X</div>";
								}
								H.W(sBooleanHtml);
							}
							else
							{
								if (dcData.get_Ordinal() == iLink)
								{
									// The link column writes its raw value both as the idCase
									// query value and as the link text.
									H.A(sPagEdit, "", "", "", string.Concat("?idCase=", drData.get_Item(dcData.get_Ordinal())), Objectpeer.ToString(drData.get_Item(dcData.get_Ordinal())));
								}
								else
								{
									// Every other value is written through WEnc instead of W.
									H.WEnc(Objectpeer.ToString(drData.get_Item(dcData.get_Ordinal())));
								}
							}
						}
					}
				}
			}
		}
		H.FTD();
	}
	///#endregion

	/**
	 * Returns a modified link to be used to save the case 
	 * after it has been edited
	 * @param sQS the link to be modified
	 * @return the modified redirection link.
	*/
	public String ModifyLinkToSave(String sQS)
	{
		String sFocusRest = null;

		String sURLPath = "";
		int iFocusIndex = 0;
		int iNextParamIndex = 0;
		Object [] aFocusParts = (Object [])null;
		String [] aScript = (String [])null;

		if (m_bSaveForm)
		{
			if (string.IndexOf(m_PageContext.get_URL_ISite(), '?') != -1)
			{
				sURLPath = string.Substring(m_PageContext.get_URL_ISite(), 0, string.IndexOf(m_PageContext.get_URL_ISite(), '?'));
			}
			else
			{
				sURLPath = m_PageContext.get_URL_ISite();
			}
			sQS = string.Concat(sURLPath, sQS);

			if (m_idRenderFocus > 0)
			{
				// Only a Focus found after position 0 is replaced. With m_idRenderFocus 7,
				// "/p?a=1&Focus=3&b=2" becomes "/p?a=1&Focus=7&b=2".
				iFocusIndex = string.IndexOf(sQS, "&Focus=");
				if (iFocusIndex > 0)
				{
					///In case focus is already set, we need to replace prev value...
					iNextParamIndex = string.IndexOf(sQS, "&", iFocusIndex + 1);
					aFocusParts = new Object[4];
					aFocusParts[0] = string.Substring(sQS, 0, iFocusIndex);
					aFocusParts[1] = "&Focus=";
					aFocusParts[2] = new Int32(m_idRenderFocus);
					if (iNextParamIndex <= 0)
					{
						// With no parameter after Focus, nothing follows the new value.
						sFocusRest = "";
					}
					else
					{
						sFocusRest = string.Substring(sQS, iNextParamIndex);
					}
					aFocusParts[3] = sFocusRest;
					sQS = string.Concat(aFocusParts);
				}
				else
				{
					sQS = string.Concat(sQS, "&Focus=", new Int32(m_idRenderFocus));
				}
			}

			// The script stores the URL and the localized save-button text in the hidden fields
			// named with pfxHidden, then submits the form named frm.
			aScript = new String[9];
			aScript[0] = "javascript:SetValue(\'";
			aScript[1] = MagicFormDefs.pfxHidden;
			aScript[2] = "URL\', \'";
			aScript[3] = sQS;
			aScript[4] = "\');SetValue(\'";
			aScript[5] = MagicFormDefs.pfxHidden;
			aScript[6] = "Button\', \'";
			aScript[7] = CResourceManager.get_RM().GetString("BtnSave");
			aScript[8] = "\');document.frm.submit();";
			sQS = string.Concat(aScript);
		}

		return sQS;
	}

	public void ExportToExcel(DataView dvData)
	{
		// The exporter receives this grid along with the sorted view.
		excelExport.exportToExcel(this, dvData);
	}

	/**
	 * Off by default; the export link also needs the "ShowExportToExcelLink" application setting.
	 */
	private boolean m_bShowExportToExcelLink = false;

	public boolean getShowExportToExcelLink()
	{
		return m_bShowExportToExcelLink;
	}

	public void setShowExportToExcelLink(boolean m_bShowExportToExcelLink)
	{
		this.m_bShowExportToExcelLink = m_bShowExportToExcelLink;
	}

}
