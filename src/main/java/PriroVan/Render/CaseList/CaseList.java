/*
 * Renders a paged grid of query results as HTML for the current request. drawGrid builds a
 * locale-aware request, has the query processor facade configure and run a query of the chosen
 * type, then builds grid columns from each data column's extended properties and draws the rows
 * through a grid that is created on first use and sends field rendering to a case render helper.
 * It also caches, per user, the query key behind the navigation bar and writes script that feeds
 * that bar the listed case ids. Known query failures are shown as localized messages instead of
 * the grid, and the query is disposed in a finally block once it has been created.
 */
package PriroVan.Render.CaseList;

import PriroVan.BL.User.CUser;
import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CFieldRenderHookArgs;
import PriroVan.Defs.CGridColumn;
import PriroVan.Defs.EAuthorizationPages;
import PriroVan.Defs.ISite;
import PriroVan.Render.Util.CASP;
import PriroVan.Render.Util.CCaseRenderHelper;
import PriroVan.Render.Util.CFormatUtil;
import PriroVan.Render.Util.CGrid;
import PriroVan.Render.Util.CHTML;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.Query.CBaseQuery;
import PriroVan.WFES.Query.CNoApplicationException;
import PriroVan.WFES.Query.CQueryResultsCountTooBigException;
import PriroVan.WFES.Query.CQueryUserWithoutOrganizationException;
import PriroVan.WFES.Query.CWIQueryTooComplexException;
import PriroVan.WFES.Query.CWorkItemQuery;
import PriroVan.WFES.Query.Processor.I18NQueryProcessorRequest;
import PriroVan.WFES.Query.Processor.QueryProcessorFacade;
import PriroVan.WFES.Query.Processor.QueryType;
import PriroVan.WFES.Query.QueryConsts;
import PriroVan.WFES.Query.QueryServiceLocator;
import PriroVan.bpm.baas.AuthorizationFacade;
import PriroVan.bpm.baas.BaasServiceLocator;
import PriroVan.bpm.resources.LocaleCache;

import Vision.Defs.EDataType;
import Vision.Settings.CSettingsFactory;

import prirovan.utils.SysInfo;

import system.ApplicationException;
import system.BOolean;
import system.BYte;
import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.SortedList;
import system.Collections.Specialized.NameValueCollection;
import system.Configuration.ConfigurationSettings;
import system.Convert;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.exception;
import system.string;

/// <summary>
/// Class to render case list.
/// </summary>
public class CaseList implements ICaseList
{
    /// <summary>
    /// HTML Render object
    /// </summary>
    public CHTML H;
    /**
     * Reads query-string and form values such as x2xl, h_idQueryForm and h_Location for drawGrid.
     */
    public CASP A;

    /**
     * Page site that gives the request, the current user object and the authorization service;
     * every helper built here receives it.
     */
    public ISite pageContext;

    /**
     * Current user, taken from the site in the constructor; its id keys the per-user navigation
     * bar cache entry.
     */
    public CUser m_oUser;

    ///<summary>
    ///Properties to Display Check in the List.
    ///</summary>
    protected boolean m_bCheckBoxWorkItem = false;

    /**
     * When set, addGridColumns puts a checkbox column with order -20 ahead of the data columns.
     */
    protected boolean m_bCheckBoxItem = false;

    /**
     * Passed to the query only when it is a CWorkItemQuery; other query types ignore it.
     */
    protected boolean showEventsAsTask = false;

    /**
     * Created together with the grid in getGDI, since the grid's field render hook calls its
     * FieldRenderCase method.
     */
    public CCaseRenderHelper caseRenderHelper;
    /**
     * Built only by getGDI; read it through getGDI so the grid and its hook exist.
     */
    public CGrid m_GDI;

    /**
     * Comma-separated idCase values for the navigation bar. It stays null unless this run rebuilt
     * the list, and in that case no SetNavigationBarData script is written.
     */
    public StringBuilder m_sNavigationBarCases;
    /**
     * @return the queryType
     */
    public QueryType getQueryType ()
    {
        return queryType;
    }

    /**
     * @param queryType the queryType to set
     */
    public void setQueryType (QueryType queryType)
    {
        this.queryType = queryType;
    }

    /**
     * Chooses which query the facade configures and runs; the constructor sets it to CASES.
     */
    private QueryType queryType;

    /**
     * Sets up the page-bound helpers and the user. Grid, render helper and navigation list start
     * empty and are filled later by getGDI and drawGrid.
     */
    public CaseList (ISite pageContext)
    {
        m_bCheckBoxItem = false;
        m_bCheckBoxWorkItem = false;

        m_sNavigationBarCases = null;
        caseRenderHelper = null;
        m_GDI = null;
        queryType = QueryType.CASES;

        this.pageContext = pageContext;
        // The site's user object is cast to CUser, so the site must return a CUser here.
        this.m_oUser = (CUser) this.pageContext.GetUserObject_ISite();

        H = new CHTML(pageContext);
        A = new CASP(pageContext);
    }

    protected boolean getCheckBoxItem ()
    {
        return m_bCheckBoxItem;
    }

    protected void setCheckBoxItem (boolean value)
    {
        m_bCheckBoxItem = value;
    }

    protected boolean getCheckBoxWorkItem ()
    {
        return m_bCheckBoxWorkItem;
    }

    protected void setCheckBoxWorkItem (boolean value)
    {
        m_bCheckBoxWorkItem = value;
    }

    protected CUser getUser ()
    {
        return m_oUser;
    }

    protected void setUser (CUser value)
    {
        m_oUser = value;
    }

    private static final Logger log = LoggerFactory
        .getLogger(CaseList.class);

    /**
     * Get the grid, creating it on first use
     */
    protected CGrid getGDI ()
    {
        log.logParameters("getGDI");
        // The first call also creates the render helper and registers its FieldRenderCase(Object,
        // CFieldRenderHookArgs) method as the field render hook. Later calls return the same grid,
        // so settings made by drawGrid and addGridColumns build up on one instance.
        if (this.m_GDI == null)
        {
            this.caseRenderHelper = new CCaseRenderHelper(this.pageContext);
            this.m_GDI = new CGrid(this.pageContext);
            this.m_GDI
                .add_EFieldRenderHook(new CGrid.FieldRenderHook(	 this.caseRenderHelper,
                                                            MethodInfo
                                                                .GetMethodInfo(	    CCaseRenderHelper.class,
                                                                                "FieldRenderCase",
                                                                                new Class[]{
                                                                                    Object.class,
                                                                                    CFieldRenderHookArgs.class })));
        }
        log.logReturnValue("getGDI", this.m_GDI);
        return this.m_GDI;
    }

    /**
     * Stores the three flags on the instance before drawing. They stay set for later calls, and
     * addGridColumns and the event setting read them. Returns the number of rows in the first
     * result table.
     */
    public int drawGrid (	boolean bCheckBoxItem,
                        boolean bCheckBoxWorkItem,
                        boolean bGetEventsAsTasks)
    {
        log.logParameters(	"drawGrid",
                            Boolean.valueOf(bCheckBoxItem),
                            Boolean.valueOf(bCheckBoxWorkItem),
                            Boolean.valueOf(bGetEventsAsTasks));
        this.m_bCheckBoxItem = bCheckBoxItem;
        this.m_bCheckBoxWorkItem = bCheckBoxWorkItem;
        this.showEventsAsTask = bGetEventsAsTasks;
        int records = this.drawGrid();
        log.logReturnValue("drawGrid", records);
        return records;
    }

    /**
     * Check if the user wants export to Excel
     */
    private boolean isExportExcel()
    {
        log.logParameters("isExportExcel");
        // True only when the request value x2xl equals "true"; a missing value reads as "" and
        // gives false.
        boolean exportExcel = !string.op_Inequality_Boolean(this.A.ReadQFString("x2xl", ""), "true");
        log.logReturnValue("isExportExcel", exportExcel);
        return exportExcel;
    }
    
    /**
     * Runs the query, updates the navigation-bar cache, builds columns and draws the grid. Known
     * query exceptions are turned into message tables, and navigation script is written
     * afterwards. Returns the row count of the first result table, or 0 when a handled exception
     * stops the run before that count is taken.
     */
    private int drawGrid ()
    {
        log.logParameters("drawGrid");
        int caseCounter = 0;
        DataSet dsCase = null;
        CBaseQuery WIQuery = null;
        String sFullKey = "";
        exception ex = null;

        try
        {

            caseCounter = 0;
            // Page size starts at 10. A non-blank NumRowsForSystemQueryGrids setting replaces it
            // for screen output, and an Excel export uses 10000 rows so the export gets far more
            // than one screen page.
            int pageSize = 10;
            WIQuery = null;

            if (!isExportExcel()) {
                String numRows = CSettingsFactory.getSettings().get_Item_CAppSettings("NumRowsForSystemQueryGrids");
                if (numRows != null && numRows.trim().length() > 0) {
                    pageSize = Convert.ToInt32(numRows);
                }
            }else{
            	pageSize =10000;
            }

            final I18NQueryProcessorRequest i18nRequest = 
                new I18NQueryProcessorRequest(); 

            i18nRequest.setI18nLocale(LocaleCache.getUserI18NLocale());
            i18nRequest.setUiLocale(LocaleCache.getUserUILocale());
            
            // Parameters come from the query string when it has entries, otherwise from the posted
            // form (see getKeyValueList).
            NameValueCollection nvKeyValuesList = this.getKeyValueList();
            final QueryProcessorFacade processorFacade = 
                QueryServiceLocator.getInstance().getQueryProcessorFacade();
            WIQuery = processorFacade.configureQuery(
                    getQueryType(), 
                    i18nRequest,
                    nvKeyValuesList);
            WIQuery.set_PageSize(pageSize);

            if (WIQuery instanceof CWorkItemQuery)
            {
                ((CWorkItemQuery) WIQuery).set_GetEventsAsTasks(showEventsAsTask);
            }

            // The query runs with the same type and locale request that were used to configure it.
            // The two numbers are passed to the facade as they are.
            dsCase = processorFacade.executeQuery(
            		getQueryType(),
                    i18nRequest, 
                    WIQuery,
                    60, 
                    300);
            
            // The cache key identifies this query. It is compared with the key last stored for the
            // user, so the id list is only rebuilt when the query changes.
            sFullKey = WIQuery.getQueryCacheKey();
            // The id list needs a non-empty CASETABLE with an idCase column. Otherwise the user's
            // cached key is removed, so a later matching query builds the list again.
            if (dsCase != null &&
                dsCase.get_Tables().get_Item("CASETABLE").get_Rows().get_Count() > 0 && 
                dsCase.get_Tables().get_Item("CASETABLE").get_Columns().Contains("idCase"))
            {
                final Object sCurrentKey = CCacheManager.get_GlobalCache().GetData("NABA",
                        String.valueOf(this.m_oUser.get_idUser()));

                // Example: if the cache holds key K1 and this query gives K2, the ids are gathered
                // and K2 is stored. Repeating the K2 query skips this block, and
                // m_sNavigationBarCases stays null.
                if (sCurrentKey == null || !sFullKey.equals(sCurrentKey))
                {
                    m_sNavigationBarCases = new StringBuilder();

                    for ( final IEnumerator entityDataEnumerator =
                        dsCase.get_Tables().get_Item("CASETABLE").get_Rows().GetEnumerator(); entityDataEnumerator.MoveNext_IEnumerator(); ){
                        // A row whose idCase cannot be read is skipped with a printed stack trace,
                        // so one bad row does not stop the list; a comma goes only between ids
                        // that were appended.
                        try
                        {
                            DataRow drEntityValue = (DataRow) entityDataEnumerator.get_Current_IEnumerator();

                            String idCase = drEntityValue.get_Item("idCase").toString();

                            if(m_sNavigationBarCases.length() > 0)
                                m_sNavigationBarCases.append(",");

                            m_sNavigationBarCases.append(idCase);
                        }
                        catch(Exception ev){
                            ev.printStackTrace();
                        }
                    }

                    CCacheManager.get_GlobalCache().Add("NABA",
                            String.valueOf(this.m_oUser.get_idUser()), 
                            sFullKey);
                }
            }
            else
            {
                CCacheManager.get_GlobalCache().Remove("NABA",
                        String.valueOf(this.m_oUser.get_idUser()));
            }

            // The count comes from the first table of the result set, which may differ from the
            // CASETABLE used above.
            caseCounter = dsCase.get_Tables().get_Item(0).get_Rows().get_Count();

            if (WIQuery instanceof CWorkItemQuery &&
                ((CWorkItemQuery) WIQuery).getShowGraphicQueryColumn())
            {
                // Adds the graphic query link column before post-processing and column building,
                // so its output order 200 puts it in the grid.
                addGraphicQueryLinks(dsCase);
            }
            
            // The subclass hook runs before addGridColumns, so columns it adds are shown when they
            // carry an output order.
            this.PostProcessGridData(dsCase);

            this.addGridColumns(dsCase, WIQuery);

            // The query is handed to the grid as its user parameter before Draw. The finally block
            // disposes it after drawing.
            this.getGDI().set_oUserParam(WIQuery);
            this.getGDI().iWidth = 100;
            this.getGDI().iCellSpacing = 0;
            this.getGDI().iCellPadding = 0;

            this.getGDI().HeaderClassName = "ListHeaderLinks";
            this.getGDI().sHeaderVAlign = "middle";
            this.getGDI().CellClassName += " BAMainFontColor";
            this.getGDI().iSize = pageSize;
            final int idQueryForm = 
                A.ReadQFInt("h_idQueryForm", 0);
            final AuthorizationFacade authFacade = 
                BaasServiceLocator.getInstance().getAuthorizationFacade();
            // The export-to-Excel link appears only for a positive h_idQueryForm whose permissions
            // allow exporting data.
            if (idQueryForm > 0 &&
                authFacade.getQueryFormPermissions(idQueryForm).bCanExportData())
            {
                this.getGDI().setShowExportToExcelLink(true);
            }
            this.getGDI().Draw(dsCase, dsCase.get_Tables().get_Item(QueryConsts.CaseTable));

            // The graphic-analysis block is skipped for exports and empty results. Beyond that it
            // needs page access, a GraphicAnalysis setting other than "0", a non-empty
            // h_idQueryForm and analyze permission on the form, and it writes only a spacer table.
            if (!this.isExportExcel() &&
                dsCase.get_Tables().get_Item(QueryConsts.CaseTable).get_Rows().get_Count() > 0)
            {
                final boolean fraPermitido =
                    pageContext.get_oBLAuthorization_ISite()
                        .HasAccessToPage_IBLAuthorization( this.m_oUser.get_Credential() , EAuthorizationPages.GraphicAnalysis);
                
                if (fraPermitido &&
                    string.op_Inequality_Boolean(ConfigurationSettings
                        .get_AppSettings().get_Item("GraphicAnalysis"), "0") && 
                    string.get_Length(this.A.ReadQFString("h_idQueryForm", "")) > 0 &&
                    authFacade.getQueryFormPermissions(idQueryForm)
                        .bCanAnalizeData())
                {
                	this.H.W("<table class=\"BAListaItemsOptions\" cellspacing=\"0px\" cellpadding=\"0\" style=\"background: none;\">");
                    this.H.W("<tr><td colspan=\"2\">&nbsp;</td></tr>");
                    this.H.W("</table>");
                }
                
            }
        }
        catch (final CQueryUserWithoutOrganizationException ex_catch)
        {
            final CQueryUserWithoutOrganizationException uex =
                ex_catch;
            Run.run(uex);
            this.H.W("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\" width=\"90%\">");
            this.H.W(string.Concat("<tr><td>",
                CResourceManager
                    .get_RM().GetString("UserWithoutOrganization"),
                "</td></tr>"));
            this.H.W("</table>");
        }
        catch (final CQueryResultsCountTooBigException ex_catch)
        {
            final CQueryResultsCountTooBigException cex =
                ex_catch;
            Run.run(cex);
            this.H.W("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\" width=\"90%\">");
            this.H.W(string.Concat("<tr><td>",
                CResourceManager
                    .get_RM().GetString("QueryResultsCountTooBig"), "</td></tr>"));
            this.H.W("</table>");
        }
        catch (final CWIQueryTooComplexException ex_catch)
        {
            final CWIQueryTooComplexException qex = ex_catch;
            Run.run(qex);
            this.H.W("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\" width=\"90%\">");
            this.H.W(string.Concat("<tr><td>",
                CResourceManager
                    .get_RM().GetString("SearchTooComplex"), "</td></tr>"));
            this.H.W("</table>");
        }
        catch (final CNoApplicationException ex_catch)
        {
            final CNoApplicationException aex = ex_catch;
            Run.run(aex);
            this.H.W("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\" width=\"90%\">");
            this.H.W(string.Concat("<tr><td>",
                CResourceManager
                    .get_RM().GetString("ApplicationNotDefined"), "</td></tr>"));
            this.H.W("</table>");
        }
        catch (final Exception ex_catch)
        {
            // The caught exception is unwrapped first. A CNoApplicationException two causes deep
            // is shown with the same message as a direct one; anything else is thrown again as an
            // exception.
            final Exception ex2 = ex_catch;

            final Exception originalEX =
                exception.GetException(ex2);

            // A failure with no cause is thrown again, like any other failure not handled here.
            if (originalEX.getCause() != null)
            {
                if (originalEX.getCause().getCause() instanceof CNoApplicationException)
                {
                    Run.run((CNoApplicationException)originalEX.getCause().getCause());
                    this.H.W("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\" width=\"90%\">");
                    this.H.W(string.Concat("<tr><td>",
                        CResourceManager
                            .get_RM().GetString("ApplicationNotDefined"),
                        "</td></tr>"));
                    this.H.W("</table>");
                }
                else
                {
                    ex = (exception)originalEX;
                    throw ex;
                }
            }
            else
            {
                ex = (exception)originalEX;
                throw ex;
            }
        }
        finally
        {
            // The query is disposed once created, whether drawing succeeded, a message was
            // rendered or an exception is leaving the method.
            if (WIQuery != null)
            {
                WIQuery.Dispose();
                WIQuery = null;
            }
        }

        // A non-empty h_Location is rendered even when the query failed and a message was shown.
        if (string.op_Inequality_Boolean(this.A.ReadQFString("h_Location", ""), ""))
        {
            this.H.RenderLocation(this.A.ReadQFString("h_Location", ""), true);
        }   

        // Screen output only. SetNavigationBarData is written when this run rebuilt the id list,
        // and HideNavigationBarData is always written after it.
        if (!this.isExportExcel())
        {
            if(m_sNavigationBarCases != null){
            	 this.H.W("<script language ='javascript'>");
            	
                // The location is HTML-encoded and then escaped, and so is the key, because both
                // go inside single-quoted script literals. The ids are written as an array
                // literal.
                this.H.W(string.Format("SetNavigationBarData('{0}',[{1}],'{2}');",
                        escapeJavaScriptString(CFormatUtil.getHTMLEncondedName(this.A.ReadQFString("h_Location", ""))),
                        this.m_sNavigationBarCases,
                        escapeJavaScriptString(sFullKey)));

            	 this.H.W("</script>");
            }

            this.H.W("<script language ='javascript'>");
            this.H.W("HideNavigationBarData();");
            this.H.W("</script>");
        }
        
        log.logReturnValue("drawGrid", caseCounter);
        
        return caseCounter;
    }

    /**
     * Escapes a value for use inside a single-quoted JavaScript string literal
     */
    private static String escapeJavaScriptString(String value)
    {
        if (value == null)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ||
                (c >= '0' && c <= '9') || c == ' ' || c == '.' ||
                c == '_' || c == '-' || c == ',' || c == ';' ||
                c == '#' || c == '&' || c == '=' || c == '?')
            {
                sb.append(c);
            }
            else
            {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    ///<summary>
    /// Method that adds the grid columns, based on the DataSet structure
    ///</summary>
    protected void addGridColumns(DataSet dsData, CBaseQuery baseQuery)
    {
        log.logParameters("addGridColumns", dsData, baseQuery);
        String[] arrsTables = null;
        CGridColumn gcCol;
        CWorkItemQuery WIQuery = null;
        SortedList stCols = null;
        IDictionaryEnumerator enumCols;
        byte iColIdx = 0;

        WIQuery = (CWorkItemQuery) baseQuery;

        if (this.m_bCheckBoxItem)
        {
            this.getGDI().AddColumn(new CGridColumn(-20,
                "ItemCheckBox", "", null));
        }

        stCols = new SortedList();

        if (!dsData.get_Tables().Contains(QueryConsts.TaskTable))
        {
            arrsTables = new String[]{QueryConsts.CaseTable};
        }
        else
        {
            arrsTables = new String[]{
                QueryConsts.CaseTable,
                QueryConsts.TaskTable };
        }

        String sTable = null;
        for (String table : arrsTables)
        {
            sTable = table;
            for (IEnumerator columnsEnumerator =
                dsData.get_Tables().get_Item(sTable).get_Columns().GetEnumerator(); columnsEnumerator
                .MoveNext_IEnumerator();)
            {
                final DataColumn dcCol = (DataColumn) columnsEnumerator
                    .get_Current_IEnumerator();

                // Every data column must carry an output order; a column without one aborts with
                // an ApplicationException that names the column.
                if (!dcCol.get_ExtendedProperties()
                    .ContainsKey(QueryConsts.OutputOrderProperty))
                {
                    throw new ApplicationException(
                        string.Concat("Column without output order: ",
                            dcCol.get_ColumnName()));
                }

                // Columns with this output order are not shown
                final byte fakeOutputOrder = 127;

                // Output orders are stored as signed bytes, so masking with 0xff reads them as 0
                // to 255. For example, 200 is stored as -56 and reads back as 200. Orders 0 and
                // 127 are left out of the grid.
                iColIdx = ((BYte) SysInfo
                    .unbox("System.Byte", dcCol.get_ExtendedProperties().get_Item(
                        QueryConsts.OutputOrderProperty))).value;

                if ((iColIdx & 0xff) > 0 &&
                    (iColIdx & 0xff) != (fakeOutputOrder & 0xff))
                {
                    // Keys are the output orders, so columns from both tables share one ordering
                    // and enumeration follows the key order.
                    stCols.Add(new BYte(iColIdx), dcCol);
                }
            }
        }

        enumCols = stCols.GetEnumerator();
        while (enumCols.MoveNext_IEnumerator())
        {
            iColIdx = ((BYte) SysInfo.unbox("System.Byte",
                enumCols.get_Key_IDictionaryEnumerator())).value;

            final DataColumn headerColumn = (DataColumn) enumCols
                .get_Value_IDictionaryEnumerator();
            String sColumHeader = "";

            // Header precedence: the localized column name overrides the column header property.
            // When both are missing or empty, getColumnCaption supplies the caption.
            if (headerColumn
                .get_ExtendedProperties()
                .ContainsKey(QueryConsts.ColumnHeaderProperty))
            {
                sColumHeader = 
                    Objectpeer.ToString(headerColumn
                        .get_ExtendedProperties()
                        .get_Item(QueryConsts.ColumnHeaderProperty));
            }
            
            if (headerColumn
                .get_ExtendedProperties()
                .ContainsKey("LocalizedColumnName"))
            {
                sColumHeader = 
                    Objectpeer.ToString(headerColumn
                        .get_ExtendedProperties()
                        .get_Item("LocalizedColumnName"));
            }

            if (string.op_Equality_Boolean(sColumHeader, ""))
            {
                sColumHeader = this
                    .getColumnCaption(headerColumn.get_ColumnName());
            }

            // The masked order is passed to the grid column, and the DataColumn goes with it.
            gcCol = new CGridColumn(iColIdx & 0xff,
                headerColumn.get_ColumnName(), sColumHeader, headerColumn);

            // With work-item checkboxes on, the column whose name matches the task's display
            // alias, ignoring case, shows a checkbox.
            if (string.Compare(headerColumn.get_ColumnName(), 
                                    WIQuery.get_idTask().get_DisplayAttribAlias(), 
                                    true) == 0 && 
                                    this.m_bCheckBoxWorkItem)
            {
                gcCol.set_ShowCheckBox(true);
            }

            // A true IgnoreLinkHeader turns off ordering by that column; the graphic query column
            // sets it.
            if (headerColumn.get_ExtendedProperties().ContainsKey(
                    QueryConsts.IgnoreLinkHeader) && 
                headerColumn.get_ExtendedProperties().get_Item(QueryConsts.IgnoreLinkHeader) != null && 
                Convert.ToBoolean(headerColumn.get_ExtendedProperties().get_Item(
                    QueryConsts.IgnoreLinkHeader)))
            {
                gcCol.set_AllowOrdering(false);
            }

            
            if (headerColumn
                .get_ExtendedProperties()
                .ContainsKey(QueryConsts.AttributeDataTypeProperty))
            {
            	// The data type is set only when the property is present and non-null; otherwise
            	// the grid column keeps its default.
            	if ( headerColumn.get_ExtendedProperties().get_Item(
    			QueryConsts.AttributeDataTypeProperty) != null){
            		gcCol.set_DataType((EDataType) SysInfo
                        .unbox(	"Vision.Defs.EDataType",
                                headerColumn
                                    .get_ExtendedProperties()
                                    .get_Item(QueryConsts.AttributeDataTypeProperty)));
            	}
            }

            // Add column to grid
            this.getGDI().AddColumn(gcCol);
        }

    }

    ///<summary>
    ///Adds columns to deploy a graphic query view.
    ///</summary>
    ///<param name="dsCases">Case data set</param>
    protected void addGraphicQueryLinks(DataSet dsCases)
    {
        log.logParameters("addGraphicQueryLinks", dsCases);
        DataColumn graphicQueryColumn = null;
        DataRow drCase = null;

        // Returns early when the column already exists, so repeat calls on the same data set do
        // not add it again.
        if (dsCases.get_Tables().get_Item("CASETABLE").get_Columns().Contains("GraphicQuery"))
        {
            //No need to add the column to an already processed grid
            return;
        }

        graphicQueryColumn = new DataColumn("GraphicQuery", 
            Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
        // Output order 200 makes addGridColumns show this column. The attribute path and
        // IgnoreLinkHeader set below mark it as derived from idCase and keep its header from
        // sorting.
        graphicQueryColumn
            .get_ExtendedProperties().Add(
                QueryConsts.OutputOrderProperty,
                new BYte((byte)200));
        graphicQueryColumn.get_ExtendedProperties().Add(
            QueryConsts.AttributePathProperty,
            "idCase AS idCase");
        
        graphicQueryColumn
            .get_ExtendedProperties().Add(
                QueryConsts.IgnoreLinkHeader,
                new BOolean(true));

        dsCases.get_Tables().get_Item("CASETABLE").get_Columns().Add(graphicQueryColumn);

        for (final IEnumerator rowsEnumerator =
            dsCases.get_Tables().get_Item("CASETABLE").get_Rows().GetEnumerator(); rowsEnumerator
            .MoveNext_IEnumerator();)
        {
            drCase = (DataRow) rowsEnumerator.get_Current_IEnumerator();
            // Each row's idCase fills the CaseId placeholder. For example, case 42 links to
            // GraphicQuery.jsf?CaseId=42.
            drCase.set_Item(
                "GraphicQuery",
                string
                    .Format(
                        "<a href=\"javascript:void(0)\" onClick=\"window.open('../Cockpit/GraphicQuery.jsf?CaseId={0}' , '', 'fullscreen=yes,scrollbars=no,menubar=no,toolbar=no,location=no');\"><img src=\"../../img/tools/graphicquery.gif\" /></a>",
                        drCase.get_Item("idCase")));
        }
    }

    ///<summary>
    ///Apply post processing rules to the data set.
    ///</summary>
    ///<param name="dsData">Grid's DataSet</param>
    protected void PostProcessGridData(DataSet dsData)
    {
    }

    ///<summary>
    ///Get the column title
    ///</summary>
    ///<param name="sColumnName">Name of the column</param>
    ///<returns>The caption translated for this column name</returns>
    protected String getColumnCaption(String sColumnName)
    {
        log.logParameters("getColumnCaption", sColumnName);
        String sCaption = "";

        //Get the column caption from the application settings
        sCaption = 
            CSettingsFactory
                .getSettings().get_Item_CAppSettings(string.Concat("ColHeader_", sColumnName));

        if (sCaption == null)
        {
            //Get the column caption from the resource file.
            sCaption = 
                CResourceManager
                    .get_RM().GetString(string.Concat("ColHeader_",
                        string.ToUpper(sColumnName)));
        }

        if (sCaption == null)
        {
            //Default value
            sCaption = sColumnName;
        }

        log.logReturnValue("getColumnCaption", sCaption);
        return sCaption;
    }

    ///<summary>
    ///Gets the collection of values to generate a query.
    ///Values can come from the QueryString (GET) or the form (POST)
    ///</summary>
    ///<returns>A collection of Key value pairs</returns>
    protected NameValueCollection getKeyValueList ()
    {
        log.logParameters("getKeyValueList");
        NameValueCollection keyValueList = null;

        if (keyValueList == null)
        {
            if (this.pageContext.get_Request_ISite()
                .get_QueryString_IHttpRequest().get_Count() <= 0)
            {
                keyValueList = this.pageContext.get_Request_ISite()
                    .get_Form_IHttpRequest();
            }
            else
            {
                keyValueList = this.pageContext.get_Request_ISite()
                    .get_QueryString_IHttpRequest();
            }
        }
        
        log.logReturnValue("getKeyValueList", keyValueList);
        return keyValueList;
    }
}
