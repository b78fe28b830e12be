/*
 * Serves a graphical analysis page. It loads a query result table, either from a global cache or
 * by configuring and running a query. The user picks dimension columns, measure columns with
 * aggregate functions, and per-dimension filters, and the table is grouped through
 * CDataAnalyzer.BindData. ExtractAllData must run first: it fills the shared fields m_table,
 * m_SelectedDimensions, m_SelectedMeasures, m_DimensionsFilters, m_AllDimensions, m_AllMeasures
 * and m_LastSelectedDimension from the request, a cache key or a stored cube. AnalyzeData then
 * puts the grouped rows in m_dtGroupedData, which the Render*, GetFilterDialog and GetHiddens
 * methods turn into script and HTML and the JSON methods turn into JSON. Page_Load drives a full
 * page request, including the save redirect and the Excel export.
 */
package PriroVan.UI.Analysis.DataAnalyzer;

import PriroVan.Cache.CCacheManager;
import PriroVan.Cache.CacheItemPriority;
import PriroVan.Render.Util.CExcelExport;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.UI.Util.CUtil;
import PriroVan.UI.WFBiz.CSite;
import PriroVan.WFES.Query.CBaseQuery;
import PriroVan.WFES.Query.CNoApplicationException;
import PriroVan.WFES.Query.CWIQueryTooComplexException;
import PriroVan.WFES.Query.GraphicAnalysis.AggregationFunction;
import PriroVan.WFES.Query.GraphicAnalysis.CCube;
import PriroVan.WFES.Query.GraphicAnalysis.CDimension;
import PriroVan.WFES.Query.GraphicAnalysis.CDimensionFilter;
import PriroVan.WFES.Query.GraphicAnalysis.CGraphicAnalysisManager;
import PriroVan.WFES.Query.GraphicAnalysis.CMeasure;
import PriroVan.WFES.Query.GraphicAnalysis.CMeasureAggregate;
import PriroVan.WFES.Query.Processor.CasesQueryProcessor;
import PriroVan.WFES.Query.Processor.EntityQueryProcessor;
import PriroVan.WFES.Query.Processor.I18NQueryProcessorRequest;
import PriroVan.WFES.Query.Processor.QueryProcessor;
import PriroVan.WFES.Query.Processor.QueryProcessorFacade;
import PriroVan.WFES.Query.Processor.QueryProcessorUtil;
import PriroVan.WFES.Query.Processor.QueryType;
import PriroVan.WFES.Query.QueryServiceLocator;
import PriroVan.bpm.render.model.ModelServiceLocator;
import PriroVan.bpm.render.model.QueriesModelFacade;
import PriroVan.bpm.resources.LocaleCache;

import prirovan.utils.SysInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Configuration.ConfigurationSettings;
import system.Convert;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.DataView;
import system.DateTime;
import system.EventArgs;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Reflection.MethodInfo;
import system.Run;
import system.RuntimeTypeHandle;
import system.Text.StringBuilder;
import system.Threading.thread;
import system.TimeSpan;
import system.Type;
import system.eventHandler;
import system.exception;
import system.string;

public class CDataAnalyzerControl extends CSite {
	/**
	 * Page whose request and user are read through get_PageContext; the no-argument constructor
	 * sets it to this, the other constructor to the caller's page.
	 */
	public PriroVan.UI.WFBase.CSite m_context;
	/**
	 * Chosen lazily by getQueryProcessor and then reused for the life of this instance.
	 */
	public QueryProcessor _listaDetalle;

	
	public arrayList get_AllDimensions()
	{
		return m_AllDimensions;
	}
	/**
	 * Candidate dimension columns found in m_table by CDataAnalyzer.ExtractAllDimensions, rebuilt
	 * on every ExtractAllData call.
	 */
	public arrayList m_AllDimensions;
	
	public arrayList get_AllMeasures()
	{
		return m_AllMeasures;
	}
	/**
	 * Candidate measure columns found in m_table by CDataAnalyzer.ExtractAllMeasures, rebuilt on
	 * every ExtractAllData call.
	 */
	public arrayList m_AllMeasures;
	
	public List<String> get_SelectedDimensions()
	{
				
		return m_SelectedDimensions;
	}
		
	/**
	 * Dimension column names in the order given by h_Dimensions or by the stored cube; the last
	 * entry becomes m_LastSelectedDimension, and the CASEPATH and IDCASESTATE handling in
	 * ExtractAllData checks membership here.
	 */
	public List<String> m_SelectedDimensions;
	
	public String get_LastSelectedDimension()
	{
		return m_LastSelectedDimension;
	}
	
	/**
	 * Last entry of m_SelectedDimensions, or empty when none is selected; it is passed to
	 * AnalyzeData as the grouped table's name and used to find the column that ends the merged
	 * block in GetDataTableAsJSON.
	 */
	public String m_LastSelectedDimension;

	public NameValueCollection get_SelectedMeasures()
	{
		return m_SelectedMeasures;
	}
	/**
	 * Measure column name mapped to its aggregate names; adding the same key again keeps both
	 * values, so GetValues returns every aggregate chosen for one measure.
	 */
	public NameValueCollection m_SelectedMeasures;
	
	public hashtable get_DimensionsFilters()
	{
		return m_DimensionsFilters;
	}

	/**
	 * Dimension name mapped to its raw filter string; only dimensions with a non-empty filter have
	 * an entry.
	 */
	public hashtable m_DimensionsFilters;
	
	/**
	 * Working copy of CASETABLE after the column renames and id-to-name replacements;
	 * ExtractAllData copies it, so the cached DataSet itself is never changed.
	 */
	public DataTable m_table;
	/**
	 * Grouped result read by GetJSONData and GetDataTableAsJSON; it is reset to an empty table or
	 * to null when AnalyzeData hands back m_table unchanged.
	 */
	public DataTable m_dtGroupedData;
	/**
	 * Query cache key with '&' separators; GetDataSet looks the data up by it and GetHiddens
	 * writes it back to the page.
	 */
	public String m_CacheKey;

	/**
	 * Entry point for asynchronous calls. The explicit dimension, measure and filter strings
	 * override what the request holds. Grouping runs only when at least one dimension and one
	 * measure are selected, and the reply is built by GetDataTableAsJSON from m_dtGroupedData.
	 */
	public JSONObject GetGraphicalAnalysisData(String sCacheKey, String sDimensions, String sMeasures, String sDimensionsFilters)
	{
		this.ExtractAllData(sCacheKey, sDimensions, sMeasures, sDimensionsFilters);
		if(!this.m_SelectedDimensions.isEmpty() && this.m_SelectedMeasures.get_Count() > 0)
		{
			this.m_dtGroupedData = this.AnalyzeData(this.m_table, this.m_SelectedDimensions, this.m_SelectedMeasures, this.m_DimensionsFilters, this.m_LastSelectedDimension);
			// AnalyzeData returns its input table when there is nothing to group; an empty table
			// takes its place so the full data set is not sent back as if it were grouped rows.
			if(Objectpeer.Equals(this.m_dtGroupedData, this.m_table))
				this.m_dtGroupedData = new DataTable();
		}
		return this.GetDataTableAsJSON();
	}
	
	@Override
	public void OnInit(EventArgs e){
		this.InitializeComponent();
		super.OnInit(e);
	}
	
	public void InitializeComponent(){    
		CDataAnalyzerControl page = this;
		// Page_Load is bound by name through reflection
		super.add_Load(new eventHandler(page, MethodInfo.GetMethodInfo(page, "Page_Load", new Class[]{Object.class, EventArgs.class})));
	}		

	/**
	 * Falls back to this page when m_context is null, so user and request lookups have a page to
	 * read from.
	 */
	public PriroVan.UI.WFBase.CSite get_PageContext()
	{
		if(m_context == null)
			m_context = this;
		
		return m_context;
	}

	/**
	 * User id that QueryProcessorUtil mixes into cache keys built from request pairs.
	 */
	private int getIdIUser() {
		return get_PageContext().get_oUser().get_idUser();
	}
	
	/**
	 * Picks the processor once per instance from the cache key built from the request and user: a
	 * key containing I_ gets a CasesQueryProcessor and any other key an EntityQueryProcessor.
	 * getQueryType applies the same test when a query is executed.
	 */
	public QueryProcessor getQueryProcessor() {
		if(_listaDetalle == null) {
			NameValueCollection nvKeyValuesList = getKeyValueList();
			
			String skey = QueryProcessorUtil.getCacheQueryStringKey(nvKeyValuesList, getIdIUser());
			
			if(skey.indexOf("I_")<0) {
				_listaDetalle = new EntityQueryProcessor();
			}
			else {
				_listaDetalle = new CasesQueryProcessor();
			}
		}
		
		return _listaDetalle;
	}
	
	/**
	 * Uses the query string when it has at least one entry and the posted form otherwise, so both
	 * a GET with parameters and a POST without them yield the page's key/value pairs.
	 */
	protected NameValueCollection getKeyValueList() {
		NameValueCollection keyValuesList = null;
		
		if (keyValuesList == null)
		{
			Object source = null;
			if (get_PageContext().get_Request_ISite().get_QueryString_IHttpRequest().get_Count() <= 0)
				source = get_PageContext().get_Request_ISite().get_Form_IHttpRequest();
			else
				source = get_PageContext().get_Request_ISite().get_QueryString_IHttpRequest();

			keyValuesList = (NameValueCollection) source;
		}
		
		return keyValuesList;
	}

	public CDataAnalyzerControl(){
		m_context = this;
	}
	
	/**
	 * Used by the static JSON helpers, so a fresh control reads the request and user of the page
	 * that is handling the call.
	 */
	public CDataAnalyzerControl(PriroVan.UI.WFBase.CSite context){ 
		m_context = context;
	}

	/**
	 * Runs on each page load. It reads an optional export cache key and extracts the selection. On
	 * h_Action=save it builds the selection as parameter text and redirects. Otherwise it groups
	 * the data and, when an export was asked for, sends the grouped table to Excel.
	 */
	public void Page_Load(Object sender, EventArgs e)
	{
		boolean bExport2Excel = false;
		String sCacheKey = "";
		String sAction = "";
		String sValues = "";
		String sMeasure = "";
		String sAggregate = "";
		StringBuilder sbParams = null;
		int i = 0;
		int measureIndex = 0;
		int aggregateIndex = 0;
		String[] measureKeys = null;	  
		String[] aggregateParts = null;
		char [] commaSeparator = null;
		
		// x2xls marks an Excel export request; only then is the cache key read here, otherwise
		// ExtractAllData derives the key itself.
		bExport2Excel = Convert.ToBoolean(get_A().ReadQFString("x2xls", "false"));
		
		sCacheKey = "";
		if(bExport2Excel)
		{
			sCacheKey = get_A().ReadQFString("h_CacheKey", "");
			// The hidden field carries the key with commas in place of ampersands (see
			// GetHiddens); this restores the '&' separators that GetNameValueCollectionFromKey
			// splits on.
			sCacheKey = sCacheKey.replace(',', '&');
		}
		this.ExtractAllData(sCacheKey);
		
		sAction = get_A().ReadQFString("h_Action", "");

		// Saving needs at least one dimension and one measure, the same condition grouping uses
		// below.
		if(string.op_Equality_Boolean(sAction, "save") && !m_SelectedDimensions.isEmpty() && m_SelectedMeasures.get_Count() > 0)
		{
			sbParams = new StringBuilder();
			sbParams.Append("&h_Dimensions=");
			i = 0;
			for(String selectedDimension : m_SelectedDimensions)
			{
				// A filtered dimension is written as name__values, with the stored comma list
				// turned into '$'-separated values. For example, Region with filter ,N,S loses the
				// leading comma and becomes Region__N$S. An unfiltered dimension is written as its
				// bare name.
				if(m_DimensionsFilters.get_Item(selectedDimension) != null)
				{
					sValues = Objectpeer.ToString(m_DimensionsFilters.get_Item(selectedDimension));
					if(sValues.startsWith(","))
						sValues = string.Remove(sValues, 0, 1);

					sValues = sValues.replace(",", "$");

					sbParams.AppendFormat("{0}__{1}", selectedDimension, sValues);
				}
				else
					sbParams.Append(selectedDimension);

				// Comma only between items, so none follows the last dimension.
				if( i < (m_SelectedDimensions.size() - 1))
					sbParams.Append(",");
				i++;
			}
			
			sbParams.Append("&h_Measures=");
			measureKeys = m_SelectedMeasures.get_AllKeys();
			for(measureIndex = 0; measureIndex < measureKeys.length; measureIndex++)
			{
				sMeasure = measureKeys[measureIndex];
				commaSeparator =  new char[1];
				commaSeparator[0] = ',';
				// get_Item returns all aggregates stored for the measure as one comma-joined
				// string. Each one is written as aggregate(measure) followed by a comma, so Amount
				// with sum and avg gives sum(Amount),avg(Amount),.
				aggregateParts = string.Split(m_SelectedMeasures.get_Item(sMeasure), commaSeparator);
				
				for(aggregateIndex = 0; aggregateIndex < aggregateParts.length; aggregateIndex++)
				{
	                sAggregate = aggregateParts[aggregateIndex];
					sbParams.AppendFormat("{0}({1}),", sAggregate, sMeasure);
				}
			}
			
	      	NameValueCollection keyValueList = super.get_Request_CSite().get_QueryString_IHttpRequest();			
			String urlData = keyValueList.toString();
			// The redirect target is the current query string followed by the fixed action,
			// graphic analysis and context parameters.
			super.get_Response_CSite().Redirect_IHttpResponse("../../app/listadetalle/Controller.do?" + urlData + "&h_action=loadeditgraphicalanalysis&h_GraphicAnalysis=1&h_context=queries");
		}
		// Grouping also runs after the save branch. Export happens only when x2xls was set and the
		// request supplied a non-empty cache key.
		if(!m_SelectedDimensions.isEmpty() && m_SelectedMeasures.get_Count() > 0)
		{
			m_dtGroupedData = this.AnalyzeData(m_table, m_SelectedDimensions, m_SelectedMeasures, m_DimensionsFilters, m_LastSelectedDimension);
			if(bExport2Excel && sCacheKey != null && sCacheKey.length() > 0)
				this.ExportToExcel(m_dtGroupedData);
			// When AnalyzeData gave back m_table itself, the field is cleared so GetJSONData
			// returns an empty string instead of ungrouped data.
			if(Objectpeer.Equals(m_dtGroupedData, m_table))
				m_dtGroupedData = null;
		}
	}
	/**
	 * Request-driven form: with all overrides null, dimensions, measures and filters come from the
	 * cache key, the request or a stored cube.
	 */
	public void ExtractAllData(String sCacheKey)
	{
		this.ExtractAllData(sCacheKey, null, null, null);
	}
	/**
	 * Fills m_table and every selection field in this order: build a key/value list, load the
	 * DataSet by m_CacheKey, take the selection from a cube or from the list, copy and adjust
	 * CASETABLE, then list candidate dimensions and measures. The CASEPATH and IDCASESTATE steps
	 * test m_SelectedDimensions, so the selection must be set before the table is adjusted.
	 */
	public void ExtractAllData(String sCacheKey, String sDimensions, String sMeasures, String sDimensionsFilters)
	{
		NameValueCollection keyValuesList = null;
		DataSet dsCase = null;
		
		String [] arrDimensions = null;
		String [] arrDimensionsFilters = null;
		String []  dimensionsArray = null;
		String [] filtersArray = null;
		String sDimension = "";
		String sFilter = "";
		String sFilterPair = "";
		String sDimensionFilterName = "";
		String sDimensionFilterValue = "";
		int idCube = 0;
		
		int dimensionIndex = 0;
  		int filterIndex = 0;
		
		DataColumn dc = null;
		
		hashtable htCasePath = null;
		hashtable htCaseState = null;
		
		
		char [] ampersandSeparator = null;
		char[] commaSeparator = null;
		char[] equalsSeparator = null;
		char[] equalsSeparator2 = null;

		IEnumerator columnsEnumerator = null;
		IDisposable columnsDisposable = null;
		
		keyValuesList = null;
		dsCase = null;
		// A new analyzer on every call; AnalyzeData and the candidate lists depend on it, so
		// ExtractAllData must run before grouping.
		m_analyzer = new CDataAnalyzer();
		
		// With a cache key, the list is rebuilt from the key's own pairs and extended with the
		// selection. Without one, the list is the live request, and the key is read from
		// h_CacheKey or derived from the request and the user.
		if(sCacheKey != null && sCacheKey.length() > 0)
		{
			m_CacheKey = sCacheKey;
			keyValuesList = this.GetNameValueCollectionFromKey(sCacheKey);
			
			if(CSite.IsNull(sDimensions))
				sDimensions = this.GetFromRequest("h_Dimensions", "");
			
			
			if(sDimensions.length() > 0)
			{
				// With no explicit filter string, each listed dimension's filter is read from its
				// h_dimensionfilter_<name> request field and added to the list, where
				// ExtractDimensionsFilters finds it later.
				if(CSite.IsNull(sDimensionsFilters))
				{
					commaSeparator =  new char[1];
					commaSeparator[0] = ',';
					arrDimensions = string.Split(sDimensions, commaSeparator);
					dimensionsArray = arrDimensions;
					for(dimensionIndex = 0; dimensionIndex < dimensionsArray.length; dimensionIndex++)
					{
	                    sDimension = dimensionsArray[dimensionIndex];
						sFilter = get_A().ReadQFString("h_dimensionfilter_" + sDimension, "");
						if(sDimension.length() > 0 && sFilter.length() > 0)
							keyValuesList.Add("h_dimensionfilter_" + sDimension, sFilter);
					}
				}
				else
				{
					// An explicit filter string is a series of name=value pairs joined by '&',
					// such as h_dimensionfilter_Region=N,S. Each pair with a non-empty name and
					// value is added unchanged, and the value may hold commas.
					ampersandSeparator =  new char[1];
					ampersandSeparator[0] = '&';
					arrDimensionsFilters = string.Split(sDimensionsFilters, ampersandSeparator);
					filtersArray = arrDimensionsFilters;
					for(filterIndex = 0; filterIndex < filtersArray.length; filterIndex++)
					{
						sFilterPair = filtersArray[filterIndex];
						equalsSeparator =  new char[1];
						equalsSeparator[0] = '=';
						sDimensionFilterName = string.Split(sFilterPair, equalsSeparator)[0];
						equalsSeparator2 =  new char[1];
						equalsSeparator2[0] = '=';
						sDimensionFilterValue = string.Split(sFilterPair, equalsSeparator2)[1];
						if(sDimensionFilterName.length() > 0 && sDimensionFilterValue.length() > 0)
							keyValuesList.Add(sDimensionFilterName, sDimensionFilterValue);
					}
				}
			}
			
			if(CSite.IsNull(sMeasures))
				sMeasures = this.GetFromRequest("h_Measures", "");
			
			// The selection goes in under the same keys a form post uses, so the Extract* methods
			// read both sources the same way.
			keyValuesList.Add("h_Dimensions", sDimensions);
			keyValuesList.Add("h_Measures", sMeasures);
			
		}
		else{			
			keyValuesList = this.getKeyValueList();
			if(keyValuesList.get_Item("h_CacheKey") == null)
				m_CacheKey = QueryProcessorUtil.getCacheQueryStringKey(keyValuesList, getIdIUser());
			else
				m_CacheKey = keyValuesList.get_Item("h_CacheKey").replace(",", "&");
			
		}
		dsCase = this.GetDataSet(m_CacheKey);
		
		idCube = get_A().ReadQFInt("h_idCube", 0);
		// A stored cube supplies the selection only on first display, when h_idCube is positive
		// and nothing was posted; after a post, the user's own selection is used.
		if(idCube > 0 && super.get_Request_CSite().get_Form_IHttpRequest().get_Count() == 0)
		{
			this.GetCubeData(idCube);
		}
		else{

			m_SelectedDimensions = this.ExtractSelectedDimensions(keyValuesList);
			m_SelectedMeasures = this.ExtractSelectedMeasures(keyValuesList);            
			m_DimensionsFilters = this.ExtractDimensionsFilters(m_SelectedDimensions, keyValuesList);
		}
				    	
		// Copied so the renames and column changes below never alter the DataSet held in the
		// global cache.
		m_table = dsCase.get_Tables().get_Item("CASETABLE").Copy();

		
		columnsEnumerator = m_table.get_Columns().GetEnumerator();
		try
		{
			while(columnsEnumerator.MoveNext_IEnumerator())
			{
				dc = (DataColumn) columnsEnumerator.get_Current_IEnumerator();
				// An apostrophe in a column name becomes an acute accent (U+00B4), so every later
				// lookup, sort expression and rendered name uses the replaced form.
				if(string.IndexOf(dc.get_ColumnName(), '\'') >= 0)
					dc.set_ColumnName(string.Replace(dc.get_ColumnName(), '\'', '\u00b4'));
			}
		}
		finally
		{
			columnsDisposable = columnsEnumerator instanceof IDisposable ? (IDisposable) columnsEnumerator : null;
	  		if(columnsDisposable != null)
	  			columnsDisposable.Dispose_IDisposable();
		}
		// When CASEPATH is a selected dimension, its ids are swapped for display names. Otherwise
		// the column is dropped and re-added as an empty string column, so the name stays but the
		// ids are gone.
		if(m_table.get_Columns().Contains("CASEPATH")){
			
			if(m_SelectedDimensions.contains("CASEPATH"))
			{
				htCasePath = this.GetCasePathTable();
				m_table = this.replaceColumnValues(m_table, "CASEPATH", htCasePath, "CASEPATH");
			}else{
					m_table.get_Columns().Remove("CASEPATH");
					m_table.get_Columns().Add(new DataColumn("CASEPATH" , Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"))));
			}
			
		}
		// IDCASESTATE gets the same treatment, with ids mapped to state names.
		if(m_table.get_Columns().Contains("IDCASESTATE")){
			
			if(m_SelectedDimensions.contains("IDCASESTATE"))
			{
				htCaseState = this.GetCaseStateTable();
				m_table = this.replaceColumnValues(m_table, "IDCASESTATE", htCaseState, "IDCASESTATE");
				
			}else{
				m_table.get_Columns().Remove("IDCASESTATE");
				m_table.get_Columns().Add(new DataColumn("IDCASESTATE" , Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"))));
			}
			
		}

		// Candidate lists are taken after the adjustments, so CASEPATH and IDCASESTATE appear with
		// their string type.
		m_AllDimensions = m_analyzer.ExtractAllDimensions(m_table);
		m_AllMeasures = m_analyzer.ExtractAllMeasures(m_table);
		
		// An empty selection gives an empty last dimension, which
		// GetLastSelectedDimensionColumnName and PartialDateRangeName then treat as no match.
		if(m_SelectedDimensions.isEmpty())
			m_LastSelectedDimension = "";
		else
			m_LastSelectedDimension = Objectpeer.ToString(m_SelectedDimensions.get(m_SelectedDimensions.size()-1));
		
	}
	
	/**
	 * Grouping engine, replaced on every ExtractAllData call and used by AnalyzeData.
	 */
	public CDataAnalyzer m_analyzer;
	
	public void ExportToExcel(DataTable dtData)
	{
			
		CExcelExport excelExport = null;
		
		// The exporter is bound to this page and receives the already grouped table.
		excelExport = new CExcelExport(this);
		excelExport.exportToExcel(dtData);
	}
		
	/**
	 * Replaces the three selection fields with a stored cube's definition. Each dimension
	 * contributes its column name in cube order and its filter values joined by commas, and each
	 * measure contributes one entry per aggregate.
	 */
	public void GetCubeData(int idCube)
	{
		CCube cube = null;
		
		arrayList alDimensions = null;
		arrayList alFilters = null;
		arrayList alMeasures = null;
      	arrayList alMeasureAggregates = null;
                    
		CDimension dimension = null;
		StringBuilder sbFilters = null;
		CDimensionFilter filter = null;		    
		CMeasure measure = null;
		CMeasureAggregate aggregate = null;

		IEnumerator dimensionsEnumerator = null;
		IEnumerator filtersEnumerator = null;
		IEnumerator measuresEnumerator = null;
		IEnumerator aggregatesEnumerator = null;

		IDisposable filtersDisposable = null;	
		IDisposable dimensionsDisposable = null;	
		IDisposable aggregatesDisposable = null;
		IDisposable measuresDisposable = null;					
		
		m_SelectedDimensions = new ArrayList<String>();
		m_SelectedMeasures = new NameValueCollection();
        m_DimensionsFilters = new hashtable();
            
		QueriesModelFacade queriesModelFacade = ModelServiceLocator.getInstance().getQueriesModelFacade();
		cube = queriesModelFacade.getCube(idCube);
                	
		alDimensions = cube.GetDimensions();
		dimensionsEnumerator = alDimensions.GetEnumerator();
		try
		{
			while(dimensionsEnumerator.MoveNext_IEnumerator())
			{
				dimension = (CDimension) dimensionsEnumerator.get_Current_IEnumerator();
				m_SelectedDimensions.add(dimension.get_ColumnName());
				alFilters = dimension.GetFilters();
				sbFilters = new StringBuilder();
				filtersEnumerator = alFilters.GetEnumerator();
				try{
					while(filtersEnumerator.MoveNext_IEnumerator()){
						filter = (CDimensionFilter) filtersEnumerator.get_Current_IEnumerator();
						// Every value is prefixed with a comma and the leading one is stripped
						// below, so values N and S become N,S. A dimension without filters gets no
						// entry at all.
						sbFilters.AppendFormat(",{0}", filter.get_FilterValue());
					}
				}finally{
					filtersDisposable = filtersEnumerator instanceof IDisposable ? (IDisposable) filtersEnumerator : null;
		      		if(filtersDisposable != null)
		      			filtersDisposable.Dispose_IDisposable();
				}
				if(sbFilters.get_Length() > 0)
				{
					if(sbFilters.ToString().startsWith(","))
						sbFilters.Remove(0, 1);
					m_DimensionsFilters.Add(dimension.get_ColumnName(), sbFilters.ToString());
				}
			}
		}finally{
			dimensionsDisposable = dimensionsEnumerator instanceof IDisposable ? (IDisposable) dimensionsEnumerator : null;
      		if(dimensionsDisposable != null)
      			dimensionsDisposable.Dispose_IDisposable();
		}
		
		alMeasures = cube.GetMeasures();
		measuresEnumerator = alMeasures.GetEnumerator();
		try{
			while(measuresEnumerator.MoveNext_IEnumerator()){
				measure = (CMeasure) measuresEnumerator.get_Current_IEnumerator();
				alMeasureAggregates = measure.GetAggregates();
				aggregatesEnumerator = alMeasureAggregates.GetEnumerator();
				try{
					while(aggregatesEnumerator.MoveNext_IEnumerator()){
						aggregate = (CMeasureAggregate) aggregatesEnumerator.get_Current_IEnumerator();
						// The aggregate's function value is wrapped in an AggregationFunction and
						// stored as text; repeated Add calls under one measure name accumulate its
						// aggregates.
						m_SelectedMeasures.Add(measure.get_ColumnName(), new AggregationFunction(aggregate.get_Function().value__).ToString() );
					}
				}finally{
					aggregatesDisposable = aggregatesEnumerator instanceof IDisposable ? (IDisposable) aggregatesEnumerator : null;
		      		if(aggregatesDisposable != null)
		      			aggregatesDisposable.Dispose_IDisposable();
				}
			}
		}finally{
			measuresDisposable = measuresEnumerator instanceof IDisposable ? (IDisposable) measuresEnumerator : null;
      		if(measuresDisposable != null)
      			measuresDisposable.Dispose_IDisposable();
		}
	}
		    
	/**
	 * Groups the table through m_analyzer.BindData and names the result sTableName. With no
	 * dimension or no measure, the input table itself is returned, and callers detect that by
	 * comparing the result with m_table.
	 */
	public DataTable AnalyzeData(DataTable table, List<String> allSelectedDimensions, NameValueCollection nvSelectedMeasures, hashtable htDimensionsFilters, String sTableName)
	{
		DataTable dtGroupedData = null;
		DataTable result = null;

		if(allSelectedDimensions.isEmpty() || !(nvSelectedMeasures.get_Count() > 0))	      	    
			result = table;
		else{
			dtGroupedData = null;
			dtGroupedData = m_analyzer.BindData(table, allSelectedDimensions, nvSelectedMeasures, htDimensionsFilters);
			dtGroupedData.set_TableName(sTableName);
			result = dtGroupedData;
		}
		return result;
	}

	/**
	 * Must agree with getQueryProcessor, which tests the key for the same I_ marker.
	 */
	private QueryType getQueryType(String sFullKey){
		QueryType queryType = null;
		
		// Check if query is for entities or cases
		if(sFullKey.indexOf("I_")>=0) {
			queryType = QueryType.CASES;
		}else {
			queryType = QueryType.ENTITIES;
		}
		
		return queryType;
	}
	/**
	 * Returns the query result for a full key from the global cache region QDS when it is there.
	 * Otherwise it parses the key into request pairs, sets the user's i18n and UI locales, and has
	 * the processor facade configure and execute the query. Too-complex and no-application errors
	 * are passed to Run.run, markup with a localized message goes to get_H().W, and null is
	 * returned. Any other error is rethrown through system.exception.GetException.
	 */
	public DataSet GetDataSet(String sFullKey)
	{ 
		DataSet dsCase = null;
		CBaseQuery baseQuery = null;
		NameValueCollection keyValueList = null;

		dsCase = null;
		baseQuery = null;
		
		exception ex = null;
      	try
      	{
      		// Look for the result set in cache.
            if (CCacheManager.get_GlobalCache().GetItem_CGlobalCacheManager("QDS", sFullKey).get_Value() != null)
            	dsCase = (DataSet) CCacheManager.get_GlobalCache().GetItem_CGlobalCacheManager("QDS", sFullKey).get_Value();
            else
            {
            	keyValueList = this.GetNameValueCollectionFromKey(sFullKey);
            	
            	// Configure i18n processor request
            	I18NQueryProcessorRequest u18nRequest = new I18NQueryProcessorRequest();
            	
            	// Configure locales
            	u18nRequest.setI18nLocale(LocaleCache.getUserI18NLocale());
            	u18nRequest.setUiLocale(LocaleCache.getUserUILocale());    		
            	
            	QueryProcessorFacade processorFacade = QueryServiceLocator.getInstance().getQueryProcessorFacade();
            	QueryType queryType = getQueryType(sFullKey);
            	// Process request and generate query
        		CBaseQuery query = processorFacade.configureQuery(queryType, u18nRequest, keyValueList);
				// Process request and execute the respective query
            	dsCase = processorFacade.executeQuery(queryType, u18nRequest, query, 60, 300);
            	sFullKey = query.getQueryCacheKey();
            }
      	}
      	catch(CWIQueryTooComplexException tooComplexError){
      		Run.run(tooComplexError);
      		get_H().W("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\" width=\"90%\">");
			get_H().W("<tr><td>" + CResourceManager.get_RM().GetString("SearchTooComplex") + "</td></tr>");
			get_H().W("</table>");
      	}
      	catch (CNoApplicationException noApplicationError) {
      		Run.run(noApplicationError);
      		get_H().W("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\" width=\"90%\">");
			get_H().W("<tr><td>" + CResourceManager.get_RM().GetString("ApplicationNotDefined") + "</td></tr>");
			get_H().W("</table>");
		}
			
		catch(Exception error)
		{
            ex = system.exception.GetException(error);
            throw ex;
        }
        finally
        {
        	if(baseQuery != null){
        		baseQuery.Dispose();
        		baseQuery = null;
        	}
        }
        return dsCase;
	}   
	
	/**
	 * Maps idCasePath to PathDisplayName for replaceColumnValues. The source table is held in the
	 * global cache region QAD under CASEPATH for 30 minutes at normal priority, so the manager is
	 * queried only on a cache miss.
	 */
	public hashtable GetCasePathTable(){
		DataTable dtCasePath = null;
		CGraphicAnalysisManager gaManager = null;
		hashtable htValues = null;
		DataRow dr = null;
		IEnumerator rowsEnumerator = null;
		IDisposable rowsDisposable = null;
		
		dtCasePath = (DataTable) CCacheManager.get_GlobalCache().GetItem_CGlobalCacheManager(("QAD"), "CASEPATH").get_Value();
        if (CSite.IsNull(dtCasePath))
        {
        	gaManager = new CGraphicAnalysisManager();
        	dtCasePath = gaManager.GetCasePathTable();
        	CCacheManager.get_GlobalCache().Add("QAD", "CASEPATH", dtCasePath, new TimeSpan(0, 30, 0), CacheItemPriority.Normal);       	
        }
		
		htValues = new hashtable();
		rowsEnumerator = dtCasePath.get_Rows().GetEnumerator();
		try
		{
			while(rowsEnumerator.MoveNext_IEnumerator())
			{
				dr = (DataRow) rowsEnumerator.get_Current_IEnumerator();
				htValues.Add(dr.get_Item("idCasePath"), dr.get_Item("PathDisplayName"));
			}
		}
		finally
		{
			rowsDisposable = rowsEnumerator instanceof IDisposable ? (IDisposable) rowsEnumerator : null;
      		if(rowsDisposable != null)
      			rowsDisposable.Dispose_IDisposable();
		}
		
		return htValues;	
	}
	
	/**
	 * Maps idCaseState to csName for replaceColumnValues. It uses the same QAD cache region under
	 * CASESTATE, with the same 30-minute lifetime.
	 */
	public hashtable GetCaseStateTable(){
		DataTable dtCaseState = null;
		CGraphicAnalysisManager gaManager = null;
		hashtable htValues = null;
		DataRow dr = null;
		IEnumerator rowsEnumerator = null;
		IDisposable rowsDisposable = null;
		
		dtCaseState = (DataTable) CCacheManager.get_GlobalCache().GetItem_CGlobalCacheManager(("QAD"), "CASESTATE").get_Value();
        if (CSite.IsNull(dtCaseState))
        {
        	gaManager = new CGraphicAnalysisManager();
        	dtCaseState = gaManager.GetCaseStateTable();
        	CCacheManager.get_GlobalCache().Add("QAD", "CASESTATE", dtCaseState, new TimeSpan(0, 30, 0), CacheItemPriority.Normal);       	
        }
		
		htValues = new hashtable();
		rowsEnumerator = dtCaseState.get_Rows().GetEnumerator();
		try
		{
			while(rowsEnumerator.MoveNext_IEnumerator())
			{
				dr = (DataRow) rowsEnumerator.get_Current_IEnumerator();
                htValues.Add(dr.get_Item("idCaseState"), dr.get_Item("csName"));
			}
		}
		finally
		{
			rowsDisposable = rowsEnumerator instanceof IDisposable ? (IDisposable) rowsEnumerator : null;
      		if(rowsDisposable != null)
      			rowsDisposable.Dispose_IDisposable();
		}
		
		return htValues;	
	}
	/**
	 * Works on a copy, so the caller's table is untouched. The id values first move to a temporary
	 * <id>XXX column and the id column is removed, which lets the new string column reuse the same
	 * name, as both callers do with CASEPATH and IDCASESTATE.
	 */
	public DataTable replaceColumnValues(DataTable dtOriginalTable, String sIdColumn, hashtable htReplaceValues, String sNewColumnName)
	{
		String sColumnToReplace = "";
		
		DataColumn dcNewColumn = null;
		
		int iRow = 0;
		
		dtOriginalTable = dtOriginalTable.Copy();
		
		sColumnToReplace = sIdColumn + "XXX";
		DataColumn idColumn = new DataColumn(sColumnToReplace, dtOriginalTable.get_Columns().get_Item(sIdColumn).get_DataType());
		dtOriginalTable.get_Columns().Add(idColumn);
		
		for(iRow = 0; iRow < dtOriginalTable.get_Rows().get_Count(); iRow++)
		{
			Object idValue = dtOriginalTable.get_Rows().get_Item(iRow).get_Item(sIdColumn);
			dtOriginalTable.get_Rows().get_Item(iRow).set_Item(sColumnToReplace, idValue);
		}
		
		dtOriginalTable.get_Columns().Remove(sIdColumn);
		
		dcNewColumn = new DataColumn(sNewColumnName, Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")));
		dtOriginalTable.get_Columns().Add(dcNewColumn);
		
		// A null id gets an empty string, an id found in htReplaceValues gets its name, and an id
		// with no entry leaves the new cell unset; the temporary XXX column stays in the returned
		// table.
		for(iRow = 0; iRow < dtOriginalTable.get_Rows().get_Count(); iRow++)
		{
			if(CSite.IsNull(dtOriginalTable.get_Rows().get_Item(iRow).get_Item(sColumnToReplace)))
					dtOriginalTable.get_Rows().get_Item(iRow).set_Item(sNewColumnName, "");
			else{
				if(htReplaceValues.get_Item(dtOriginalTable.get_Rows().get_Item(iRow).get_Item(sColumnToReplace)) != null)
					dtOriginalTable.get_Rows().get_Item(iRow).set_Item(sNewColumnName, htReplaceValues.get_Item(dtOriginalTable.get_Rows().get_Item(iRow).get_Item(sColumnToReplace)));
			}			
		}
		
		return dtOriginalTable;
	}
	/**
	 * Returns an empty string when there is no grouped row; otherwise it returns the JSON of
	 * GetDataTableAsJSON with every double quote turned into a single quote.
	 */
	public String GetJSONData(){
		
		JSONObject jsDataTable = null;
		
		if((m_dtGroupedData == null) || (m_dtGroupedData.get_Rows().get_Count() == 0)){
			return "";
		}
		jsDataTable = GetDataTableAsJSON();
		
		return jsDataTable.toString().replace('"', '\'');
	}

	/**
	 * Returns -1 for a null table; otherwise it returns the index of the column named by
	 * GetLastSelectedDimensionColumnName.
	 */
	public int GetLastSelectedDimensionColumnIndex(String sLastSelectedDimension, DataTable dtGroupedTable){
		if(CSite.IsNull(dtGroupedTable))
		{
			return -1;
		}
		return dtGroupedTable.get_Columns().IndexOf(this.GetLastSelectedDimensionColumnName(sLastSelectedDimension, dtGroupedTable));
	}
	
	/**
	 * For a DateTime source column, the grouped table holds derived columns with a granularity
	 * suffix. The first one present wins in the order _D, _M, _Q, _Y, so Created with Created_Y
	 * and Created_M present gives Created_M. Other types use m_LastSelectedDimension. This needs
	 * m_table from ExtractAllData and returns empty when no dimension is selected or no suffixed
	 * column exists.
	 */
	public String GetLastSelectedDimensionColumnName(String sLastSelectedDimension, DataTable dtGroupedTable)
	{
		String result = "";
		
		if(m_SelectedDimensions.size() > 0)
		{
			if(string.Equals(m_table.get_Columns().get_Item(sLastSelectedDimension).get_DataType().get_FullName(), "System.DateTime"))
			{
				if (dtGroupedTable.get_Columns().Contains(sLastSelectedDimension + "_D"))
					result = sLastSelectedDimension + "_D";
				else if(dtGroupedTable.get_Columns().Contains(sLastSelectedDimension + "_M"))
					result = sLastSelectedDimension + "_M";
				else if(dtGroupedTable.get_Columns().Contains(sLastSelectedDimension + "_Q"))
					result = sLastSelectedDimension + "_Q";
				else if(dtGroupedTable.get_Columns().Contains(sLastSelectedDimension + "_Y"))
					result = sLastSelectedDimension + "_Y";
			}
			else{
				result = m_LastSelectedDimension;
			}
		}
		return result;
	}
	
	/**
	 * Counts every measure/aggregate pair, not distinct measures: Amount with sum and avg plus Qty
	 * with max gives 3.
	 */
	public int GetAllMeasuresCount(NameValueCollection nvSelectedMeasures)
	{
		int i = 0;
		
		int keyIndex = 0;
		
String sKey = "";
        String [] measureKeys = null;
	
		i = 0;
        measureKeys = nvSelectedMeasures.get_AllKeys();
		for(keyIndex = 0; keyIndex < measureKeys.length; keyIndex++)
		{
			sKey = measureKeys[keyIndex];
			i = i + nvSelectedMeasures.GetValues(sKey).length;
		}
		return i;
	}
	
	/**
	 * A name ending in _Y, _Q, _M or _D counts as partial, so Created_M is partial and Created is
	 * not.
	 */
	public boolean IsPartialDateColumn(String sColumnName)
	{
		boolean isPartial = false;
		
		if(sColumnName.endsWith("_Y") || sColumnName.endsWith("_Q") || sColumnName.endsWith("_M")	)
			isPartial = true;
		else
			isPartial = sColumnName.endsWith("_D");
		return isPartial;
	}
	
	/**
	 * Returns the localized label for the date granularity a column shows. If the last selected
	 * dimension is a DateTime column and sColumnName has a filter, the filter's '_'-separated part
	 * count picks a suffix first. With GraphicAnalysis.DateRangeByQuart set to 1, one part gives
	 * _Q, two give _M and three give _D; otherwise one gives _M, three give _D and two add
	 * nothing. The label follows the final suffix, and no suffix gives an empty string.
	 */
	public String PartialDateRangeName(String sColumnName)
	{
		String sFilter = "";
		String result = "";
		
		String[] arrFilterParts = null;
		char[] underscoreSeparator = null;
		
		if(m_table.get_Columns().Contains(m_LastSelectedDimension))
		{
			if(string.Equals(m_table.get_Columns().get_Item(m_LastSelectedDimension).get_DataType().get_FullName(), "System.DateTime"))
			{
				if(m_DimensionsFilters.ContainsKey(sColumnName))
				{
					sFilter = Objectpeer.ToString(m_DimensionsFilters.get_Item(sColumnName));
					underscoreSeparator =  new char[1];
					underscoreSeparator[0] = '_';
					arrFilterParts = string.Split(sFilter, underscoreSeparator);

					if(arrFilterParts.length > 0)
				    {
						if (string.op_Equality_Boolean(ConfigurationSettings.get_AppSettings().get_Item("GraphicAnalysis.DateRangeByQuart"), "1")) {
							if(arrFilterParts.length == 1)
								sColumnName += "_Q";
					        else if(arrFilterParts.length == 2)
					        	sColumnName += "_M";
					        else if(arrFilterParts.length == 3)
					        	sColumnName += "_D";
						}else {
					        if(arrFilterParts.length == 1)
					        	sColumnName += "_M";
					        else if(arrFilterParts.length == 3)
					        	sColumnName += "_D";
						}
				    }
				}
			}
		}
		
		if(sColumnName.endsWith("_Y"))
			result = CResourceManager.get_RM().GetString("GA_YEAR");
		else if(sColumnName.endsWith("_Q"))
			result = CResourceManager.get_RM().GetString("GA_QUART");
		else if(sColumnName.endsWith("_M"))
			result = CResourceManager.get_RM().GetString("GA_MONTH");
		else if(sColumnName.endsWith("_D"))
			result = CResourceManager.get_RM().GetString("GA_DAY");
		else
			result = "";
		
		return result;
	}
	
	/**
	 * Emits a script block that fills allMeasures and selectedMeasures with Measure objects
	 * carrying each column's type name, plus each selected measure's aggregates in functions.
	 * Index i is the position in m_SelectedMeasures, so a selected measure that is neither a
	 * column nor Counter leaves that array slot empty.
	 */
	public String RenderMeasures()
	{
		StringBuilder sbMeasures = null;
		
		int i = 0;
		int iIndex = 0;
		
		int allIndex = 0;
		int valueIndex = 0;
		String sMeasure = "";
		String sValue = "";
		
		String [] arrValues = null;
        String [] valuesArray = null;
		
		sbMeasures = new StringBuilder();
		
		sbMeasures.Append("\n<script language=\"javascript\">");
		
		sbMeasures.Append("\nvar allMeasures = new Array();");
		sbMeasures.Append("\nvar selectedMeasures = new Array();");
		
		for(i = 0; i < m_SelectedMeasures.get_Count(); i++){
	
			sMeasure = m_SelectedMeasures.get_Keys().get_Item(i);
			if (m_table.get_Columns().Contains(m_SelectedMeasures.get_Keys().get_Item(i)))
			{
				sbMeasures.AppendFormat("\nselectedMeasures[{0}] = new Measure(\"{1}\", \"{2}\"); ", new Int32(i), encodeJs(sMeasure), m_table.get_Columns().get_Item(m_SelectedMeasures.get_Keys().get_Item(i)).get_DataType().get_Name());
				iIndex = 0;
					
                arrValues = m_SelectedMeasures.GetValues(sMeasure);
                valuesArray = arrValues;
                for(valueIndex = 0; valueIndex < valuesArray.length; valueIndex++)
                {
					sValue = valuesArray[valueIndex];
					sbMeasures.AppendFormat("\nselectedMeasures[{0}].functions[{1}] = \"{2}\"; ", new Int32(i),new Int32(iIndex), encodeJs(sValue));
					iIndex++;
				}
			}
			else
			{
				// A selected Counter (compared case-insensitively) that is not a table column is
				// emitted as an Int32 measure with the single function count.
				if(string.Compare(m_SelectedMeasures.get_Keys().get_Item(i), "Counter", true) == 0)
				{
					sbMeasures.AppendFormat("\nselectedMeasures[{0}] = new Measure(\"{1}\", \"{2}\"); ", new Int32(i),  encodeJs(sMeasure), "Int32");
					sbMeasures.AppendFormat("\nselectedMeasures[{0}].functions[{1}] = \"{2}\"; ", new Int32(i),new Int32(0), "count");
				}
			}
		}
		
		
		// A candidate measure that is not a column of m_table is emitted with type Int32.
		for(allIndex = 0; allIndex < m_AllMeasures.get_Count(); allIndex++)
		{
			if(m_table.get_Columns().Contains(Objectpeer.ToString(m_AllMeasures.get_Item(allIndex))))
				sbMeasures.AppendFormat("\nallMeasures[{0}] = new Measure(\"{1}\", \"{2}\");", new Int32(allIndex), encodeJs(m_AllMeasures.get_Item(allIndex)), m_table.get_Columns().get_Item(Objectpeer.ToString(m_AllMeasures.get_Item(allIndex))).get_DataType().get_Name());
			else
				sbMeasures.AppendFormat("\nallMeasures[{0}] = new Measure(\"{1}\", \"{2}\");", new Int32(allIndex),encodeJs(m_AllMeasures.get_Item(allIndex)), "Int32");
		}

		sbMeasures.Append("\n</script>");
		
		return sbMeasures.ToString();
			
	}
	
	/**
	 * Offers the same five aggregate options for any measure; the HTML-encoded measure name goes
	 * into the select name, so the posted field is h_measure_aggregates_<measure>.
	 */
	public String GetMeasureAggregatesCombo(String sMeasure)
	{
		String sMeasureAggregate = "";
		
		sMeasureAggregate += string.Format("<select id=\"h_measure_aggregates\" name=\"h_measure_aggregates_{0}\" class=\"paneselect\">", encodeHtml(sMeasure));
		sMeasureAggregate += "<option value=\"sum\">Sum</option>";
		sMeasureAggregate += "<option value=\"avg\">Avg</option>";
		sMeasureAggregate += "<option value=\"count\">Count</option>";
		sMeasureAggregate += "<option value=\"max\">Max</option>";
		sMeasureAggregate += "<option value=\"min\">Min</option>";
		sMeasureAggregate += "</select>";
		
		return sMeasureAggregate;
	}

	/**
	 * Emits a script block that fills allDimensions and selectedDimensions with Dimension objects.
	 * DateTime dimensions also carry their earliest and latest non-null dates as formatted by
	 * FormatDate, and selected dimensions carry their encoded filter string. A selected dimension
	 * that is not a column of m_table is skipped, leaving its slot empty.
	 */
	public String RenderDimensions()
	{
		StringBuilder sbDimensions = null;
		
		int i = 0;
		
		String sMinDate = "";
		String sMaxDate = "";
		String minDateText = "";
		String maxDateText = "";
		
		DataColumn dc = null;
		
		Object[] allDimensionArgs = null;
		Object[] selectedDimensionArgs = null;
		Object[] plainDimensionArgs = null;
		
		sbDimensions = new StringBuilder();
		
		sbDimensions.Append("\n<script language=\"javascript\">");

		sbDimensions.Append("\nvar allDimensions = new Array();");
		sbDimensions.Append("\nvar selectedDimensions = new Array();");
		
	    for(i = 0; i < m_AllDimensions.get_Count(); i++)
	    {
	    	if(string.Equals(m_table.get_Columns().get_Item(Objectpeer.ToString(m_AllDimensions.get_Item(i))).get_DataType().get_Name(), "DateTime"))
	    	{
	    		sMinDate = this.FormatDate(this.GetMinDate(m_table, Objectpeer.ToString(m_AllDimensions.get_Item(i))));
	    		sMaxDate = this.FormatDate(this.GetMaxDate(m_table, Objectpeer.ToString(m_AllDimensions.get_Item(i))));
	    		
	    		allDimensionArgs = new Object[5];
	    		allDimensionArgs[0] = new Int32(i);
	    		allDimensionArgs[1] = encodeJs(m_AllDimensions.get_Item(i));
	    		allDimensionArgs[2] = m_table.get_Columns().get_Item(Objectpeer.ToString(m_AllDimensions.get_Item(i))).get_DataType().get_Name();
	    		allDimensionArgs[3] = sMinDate;
	    		allDimensionArgs[4] = sMaxDate;
	    		
	    		sbDimensions.AppendFormat("\nallDimensions[{0}] = new Dimension(\"{1}\", \"{2}\", \"\", \"{3}\", \"{4}\") ;", allDimensionArgs);
	    	}
	    	else
	    		sbDimensions.AppendFormat("\nallDimensions[{0}] = new Dimension(\"{1}\", \"{2}\", \"\") ;", new Int32(i), encodeJs(m_AllDimensions.get_Item(i)), m_table.get_Columns().get_Item(Objectpeer.ToString(m_AllDimensions.get_Item(i))).get_DataType().get_Name());
	    }

	    for(i = 0; i <  m_SelectedDimensions.size(); i++)
	    {
	    	String sDimension = m_SelectedDimensions.get(i);
	    	dc = m_table.get_Columns().get_Item(sDimension);
	    	if(dc == null)
	    		continue;
	    	
	    	if(string.Equals(dc.get_DataType().get_Name(), "DateTime"))
	    	{
	    		minDateText = this.FormatDate(this.GetMinDate(m_table, sDimension));
	    		maxDateText = this.FormatDate(this.GetMaxDate(m_table, sDimension));
	    		
	    		selectedDimensionArgs = new Object[6];
	    		selectedDimensionArgs[0] = new Int32(i);
	    		selectedDimensionArgs[1] = encodeJs(sDimension);
	    		selectedDimensionArgs[2] = dc.get_DataType().get_Name();
	    		selectedDimensionArgs[3] = encodeJs(m_DimensionsFilters.get_Item(sDimension));
	    		selectedDimensionArgs[4] = minDateText;
	    		selectedDimensionArgs[5] = maxDateText;
	    		
	    		sbDimensions.AppendFormat("\nselectedDimensions[{0}] = new Dimension(\"{1}\", \"{2}\", \"{3}\", \"{4}\", \"{5}\");", selectedDimensionArgs);	    		
	    	}
	    	else{
	    		plainDimensionArgs = new Object[4];
	    		plainDimensionArgs[0] = new Int32(i);
	    		plainDimensionArgs[1] = encodeJs(sDimension);
	    		plainDimensionArgs[2] = dc.get_DataType().get_Name();
	    		plainDimensionArgs[3] = encodeJs(m_DimensionsFilters.get_Item(sDimension));
	    		
	    		sbDimensions.AppendFormat("\nselectedDimensions[{0}] = new Dimension(\"{1}\", \"{2}\", \"{3}\");", plainDimensionArgs);	    		
	    	}
	    }
	    
		sbDimensions.Append("\n</script>");
		
	    return sbDimensions.ToString();
	}

	/**
	 * Builds the filter button and hidden field for one dimension, after cutting a partial date
	 * name such as Created_M back to Created. A DateTime column opens a date filter with the
	 * column's min and max dates and a hint describing the current filter. Any other type opens a
	 * plain filter whose hint shows the raw filter string.
	 */
	public String GetFilterDialog(String sDimension)
	{
		String filterValue = null;
		
		String sDateRanges = "";
		String sHint = "";
		String sFilteredBy = "";
		String sMonth = "";

		String noFilterTitle = "";
		
		DateTime maxDate = new DateTime();
		DateTime minDate = new DateTime();
		
		String[] arrFilterParts = null;
		char[] underscoreSeparator = null;
		
		Object[] formatArgs = null;
		
		if(this.IsPartialDateColumn(sDimension))
			sDimension = string.Remove(sDimension, sDimension.length() - 2, 2);
		
		sDateRanges = "";
	    if(string.Equals(m_table.get_Columns().get_Item(sDimension).get_DataType().get_Name(), "DateTime")){
	    	
	    	maxDate = (DateTime) this.GetMaxDate(m_table, sDimension).MemberwiseClone();
	    	minDate = (DateTime) this.GetMinDate(m_table, sDimension).MemberwiseClone();
	    	
	    	sHint = CResourceManager.get_RM().GetString("GA_FilterNone");
	    	if(m_DimensionsFilters.get_Item(sDimension) != null)
	    	{
	    		sFilteredBy = "";
	    		underscoreSeparator =  new char[1];
				underscoreSeparator[0] = '_';
				// A date filter is split on '_'. The first part is shown as the year. The second
				// part (only in quarter mode) and the third part each lose their first character,
				// and the third becomes the UI culture's month name, so a third part M5 shows the
				// fifth month's name.
				arrFilterParts = string.Split(Objectpeer.ToString(m_DimensionsFilters.get_Item(sDimension)), underscoreSeparator);
	    		if(arrFilterParts.length > 0)
	    			sFilteredBy += string.Format("{0} {1}", CResourceManager.get_RM().GetString("GA_YEAR"), arrFilterParts[0]);
	    		if(arrFilterParts.length > 1 && string.op_Equality_Boolean(ConfigurationSettings.get_AppSettings().get_Item("GraphicAnalysis.DateRangeByQuart"), "1"))
	    			sFilteredBy += string.Format(" - {0} {1}", CResourceManager.get_RM().GetString("GA_QUART"), string.Remove(arrFilterParts[1], 0, 1));
	    		if(arrFilterParts.length > 2)
	    		{
	    			sMonth = thread.get_CurrentThread().get_CurrentUICulture().get_DateTimeFormat().GetMonthName(Convert.ToInt32(string.Remove(arrFilterParts[2], 0, 1)));
	    			sFilteredBy += string.Format(" - {0} {1}", CResourceManager.get_RM().GetString("GA_MONTH"), sMonth);
	    		}
	    		sHint = CResourceManager.get_RM().GetString("GA_FilteredBy") + ": " +  sFilteredBy;
	    	}
	    	
	    	formatArgs = new Object[4];
	    	formatArgs[0] = encodeHtml(encodeJs(sDimension));
	    	formatArgs[1] = this.FormatDate((DateTime) minDate.MemberwiseClone());
	    	formatArgs[2] = this.FormatDate((DateTime) maxDate.MemberwiseClone());
	    	formatArgs[3] = encodeHtml(sHint);
	    	
	    	sDateRanges = string.Format("<a href=\"javascript:showDimensionDateFilter('{0}', '{1}', '{2}');\" name='h_button_{0}'><img src=\"../../img/graphicanalysis/filter.gif\" title=\"{3}\"></a> ", formatArgs);
	    	        
	    }
	    else{
	    	
	    	noFilterTitle = CResourceManager.get_RM().GetString("GA_FilterNone");
	    	
	    	
	    	if(m_DimensionsFilters.get_Item(sDimension) != null)
	        	noFilterTitle = CResourceManager.get_RM().GetString("GA_FilteredBy") + ": " + Objectpeer.ToString(m_DimensionsFilters.get_Item(sDimension));
	    	
	    	sDateRanges = string.Format("<a href=\"javascript:showDimensionFilter('{0}');\" name='h_button_{0}'><img src=\"../../img/graphicanalysis/filter.gif\" title=\"{1}\"></a> ", encodeHtml(encodeJs(sDimension)), encodeHtml(noFilterTitle));
	    }
	    
	    // The hidden h_dimensionfilter_<name> field carries the current filter back on post, where
	    // ExtractAllData and ExtractDimensionsFilters read it.
	    if(m_DimensionsFilters.get_Item(sDimension) == null)
        	filterValue = "";
    	else
    		filterValue = Objectpeer.ToString(m_DimensionsFilters.get_Item(sDimension));
	    sDateRanges += string.Format("<input type=\"hidden\" name=\"h_dimensionfilter_{0}\" id=\"h_dimensionfilter_{0}\" value=\"{1}\">", encodeHtml(sDimension), encodeHtml(filterValue));
	    	    
	    return sDateRanges;
		
	}
	
	/**
	 * Uses the same source rule as getKeyValueList (query string if it has entries, else the form)
	 * and returns the collection's string form.
	 */
	public String GetReturnURL(){
		Object source = null;
		NameValueCollection KeyValuesList = null;
		
		if (super.get_Request_CSite().get_QueryString_IHttpRequest().get_Count() <= 0)
			source = super.get_Request_CSite().get_Form_IHttpRequest();
		else
			source = super.get_Request_CSite().get_QueryString_IHttpRequest();

		KeyValuesList = (NameValueCollection) source;
		return Objectpeer.ToString(KeyValuesList);
	}

	/**
	 * Writes the hidden fields the page posts back. The cache key is stored with commas in place
	 * of '&' and converted back by Page_Load and ExtractAllData. If no key is set yet, one is
	 * derived from the posted form and the user.
	 */
	public String GetHiddens()
	{
		StringBuilder sbHiddens = null;
		NameValueCollection keyValueList = null;
		String sFullKey = "";
		
		sbHiddens = new StringBuilder();
		keyValueList = super.get_Request_CSite().get_Form_IHttpRequest();
		
		keyValueList.get_Item("h_Dimensions");
		keyValueList.get_Item("h_Measures");
		if(m_CacheKey == null || m_CacheKey.length() == 0)
			m_CacheKey = QueryProcessorUtil.getCacheQueryStringKey(keyValueList, getIdIUser());
		sFullKey = m_CacheKey.replace('&',',');
		
		sbHiddens.Append("\t\t\t<INPUT type=\"hidden\" name=\"h_Dimensions\" id=\"h_Dimensions\" value=\"\">\n");
		sbHiddens.Append("\t\t\t<INPUT type=\"hidden\" name=\"h_Measures\" id=\"h_Measures\"value=\"\">\n");
		sbHiddens.Append("\t\t\t<INPUT type=\"hidden\" name=\"h_Action\" id=\"h_Action\">");
		sbHiddens.AppendFormat("\t\t\t<INPUT type=\"hidden\" name=\"h_CacheKey\" id=\"h_CacheKey\" value=\"{0}\">\n", encodeHtml(sFullKey));
		sbHiddens.AppendFormat("\t\t\t<INPUT type=\"hidden\" name=\"h_idQueryForm\" id=\"h_idQueryForm\" value=\"{0}\">\n", encodeHtml(this.GetFromRequest("h_idQueryForm", "")));
		sbHiddens.AppendFormat("\t\t\t<INPUT type=\"hidden\" name=\"h_idStoredQuery\" id=\"h_idStoredQuery\" value=\"{0}\">\n", encodeHtml(this.GetFromRequest("h_idStoredQuery", "")));
		return sbHiddens.ToString();
	}
	
	/**
	 * Cuts one key=value item and the character before it out of a query string. With a=1&b=2&c=3
	 * and key b=, the start is 4 and the end is 7, so a=1 joined with &c=3 gives a=1&c=3. If the
	 * key is absent, the string is returned unchanged.
	 */
	public String removeKeyFormQueryString(String sQueryString, String sKeyToRemove)
	{
		int startIndex = 0;
		int endIndex = 0;
		
		startIndex = sQueryString.indexOf(sKeyToRemove);
		endIndex = -1;
		if(startIndex >= 0)
		{
			endIndex = sQueryString.indexOf("&", startIndex);
			if(endIndex < 0)
				endIndex = sQueryString.length();
			sQueryString = sQueryString.substring(0, startIndex - 1) + sQueryString.substring(endIndex);
		}
		return sQueryString;
	}

	/**
	 * Month-day-year with no zero padding: month 3 and day 7 give 3-7- followed by the year;
	 * RenderDimensions and GetFilterDialog pass this text to the page's script.
	 */
	public String FormatDate(DateTime date)
	{
		return string.Format("{0}-{1}-{2}", new Int32(date.get_Month()), new Int32(date.get_Day()), new Int32(date.get_Year()));
	}
	
	/**
	 * Sorts a view ascending by the column and takes the first value that is neither null nor
	 * DBNull. With no such value, today's date is returned. The result is a clone.
	 */
	public DateTime GetMinDate(DataTable table, String sColumnName)
	{
		DataView dv = null;
		DateTime dtMin = new DateTime();
		
		int i = 0;
		
		dv = new DataView(table);
		dv.set_Sort( sColumnName + " asc");
		
		dtMin = (DateTime) DateTime.get_Today().MemberwiseClone();
		for(i = 0; i < dv.get_Count(); i++)
		{
			if(Objectpeer.op_Equals(dv.get_Item(i).get_Row().get_Item(sColumnName), DBNull.Value) || dv.get_Item(i).get_Row().get_Item(sColumnName) == null)
				continue;
				
			dtMin = (DateTime) ((DateTime) SysInfo.unbox("System.DateTime", dv.get_Item(i).get_Row().get_Item(sColumnName))).MemberwiseClone();
			break;
		}
		
		return (DateTime) dtMin.MemberwiseClone();
	}
	
	/**
	 * Mirror of GetMinDate with a descending sort, so the first non-null value is the latest; with
	 * no value it also returns today's date.
	 */
	public DateTime GetMaxDate(DataTable table, String sColumnName)
	{
		DataView dv = null;
		DateTime dtMax = new DateTime();

		int i = 0;
		
		dv = new DataView(table);
		dv.set_Sort( sColumnName + " desc");

		dtMax = (DateTime) DateTime.get_Today().MemberwiseClone();
		for(i = 0; i < dv.get_Count(); i++)
		{
			if(Objectpeer.op_Equals(dv.get_Item(i).get_Row().get_Item(sColumnName), DBNull.Value) || dv.get_Item(i).get_Row().get_Item(sColumnName) == null)
				continue;
				
			dtMax = (DateTime) ((DateTime) SysInfo.unbox("System.DateTime", dv.get_Item(i).get_Row().get_Item(sColumnName))).MemberwiseClone();
			break;
		}
		
		return (DateTime) dtMax.MemberwiseClone();
	}
	
	/**
	 * Reads only the first h_Dimensions value and splits it on commas, dropping empty items, so
	 * a,,b gives [a, b]; a missing key gives an empty list.
	 */
	public List<String> ExtractSelectedDimensions(NameValueCollection keyValuesList)
	{
		String sKey = "";
		String dimension = "";
		String sDimension = "";
		String [] arrsValues = null;
        String[] dimensionsArray = null;
        char[] commaSeparator = null;
        
		int dimensionIndex = 0;
		List<String> selectedDimensions = new ArrayList<String> ();
		
		sKey = "h_Dimensions";

		arrsValues = keyValuesList.GetValues(sKey);
		if(arrsValues == null)
			return selectedDimensions;

		dimension = arrsValues[0];

		commaSeparator =  new char[1];
		commaSeparator[0] = ',';
		dimensionsArray = string.Split(dimension, commaSeparator);
		for(dimensionIndex = 0; dimensionIndex < dimensionsArray.length; dimensionIndex++)
		{
			sDimension = dimensionsArray[dimensionIndex];
			if(sDimension.length() > 0)
				selectedDimensions.add(sDimension);
		}
		return selectedDimensions;	
	}
	
	/**
	 * Parses every h_Measures value into measure-to-aggregate pairs. Items are comma-separated and
	 * each takes one of two forms, measure__aggregate or aggregate(measure); empty items are
	 * skipped and a missing key gives an empty collection.
	 */
	public NameValueCollection ExtractSelectedMeasures(NameValueCollection keyValuesList)
	{
		NameValueCollection nvSelectedMeasures = null;
		String sKey = "";
		String sValue = "";
		String sMeasure = "";
		String sColumnName = "";
		
		String[] arrsValues = null;
        String[] fullMeasure = null;
        String[] valuesArray = null;
		String[] measuresArray = null;

        int valueIndex = 0;
		int measureIndex = 0;
		
		char[] commaSeparator = null;
		char[] atSeparator = null;
		char[] parenSeparator = null;		

		
		nvSelectedMeasures = new NameValueCollection();
		
		sKey = "h_Measures";
		arrsValues = keyValuesList.GetValues(sKey);
		if(arrsValues == null){
			return nvSelectedMeasures;
		}
		valuesArray = arrsValues;
		for(valueIndex = 0; valueIndex < valuesArray.length; valueIndex++)
		{
			sValue = valuesArray[valueIndex];

			if(sValue.length() > 0)
			{
				commaSeparator =  new char[1];
				commaSeparator[0] = ',';
				measuresArray = string.Split(sValue, commaSeparator);
				for(measureIndex = 0; measureIndex < measuresArray.length; measureIndex++)
				{
					sMeasure = measuresArray[measureIndex];

					if(sMeasure.length() == 0)
						continue;

					// Either "measure__aggregate" or "aggregate(measure)"
					atSeparator =  new char[1];
					atSeparator[0] = '@';
					// The __ form is tried first by turning __ into @ and splitting, so
					// Amount__avg maps Amount to avg. Otherwise the trailing ')' is removed and
					// the rest is split on '(', so sum(Amount) maps Amount to sum.
					fullMeasure = string.Split(sMeasure.replace("__", "@"), atSeparator);
					if(fullMeasure.length == 2)
						nvSelectedMeasures.Add(fullMeasure[0], fullMeasure[1]);
					else if (fullMeasure.length == 1)
					{
						parenSeparator =  new char[1];
						parenSeparator[0] = '(';
						fullMeasure = string.Split(string.Remove(sMeasure, sMeasure.length() - 1, 1), parenSeparator);
						
						if(fullMeasure.length == 2)
							nvSelectedMeasures.Add(fullMeasure[1], fullMeasure[0]);
						else{
							// With more than one '(' the measure is everything between the first
							// '(' and the final ')': count(f(x)) maps f(x) to count.
							sColumnName = sMeasure.substring(sMeasure.indexOf("("));
							sColumnName = string.Remove(sColumnName, sColumnName.length() - 1, 1);
							sColumnName = string.Remove(sColumnName, 0, 1);
							nvSelectedMeasures.Add(sColumnName, fullMeasure[0]);
						}
					}
				}
			}
		}
		return nvSelectedMeasures;
	}
	
	/**
	 * Looks up h_dimensionfilter_<name> for each selected dimension and keeps only non-empty
	 * values; filters for unselected dimensions are ignored.
	 */
	public hashtable ExtractDimensionsFilters(List<String> selectedDimensions, NameValueCollection keyValuesList)
	{
		hashtable htDimensionFilters = null;
		htDimensionFilters = new hashtable();
	 
		for(String sDimension : selectedDimensions)
		{			
			if(sDimension.length() > 0 && 
					keyValuesList.get_Item("h_dimensionfilter_" + sDimension) != null &&
					keyValuesList.get_Item("h_dimensionfilter_" + sDimension).length() > 0)
				htDimensionFilters.Add(sDimension, keyValuesList.get_Item("h_dimensionfilter_" + sDimension));
		}
		 
		return htDimensionFilters;
	}
	
	/**
	 * Splits a cache key on '&' and each item on '='. For example, a=1&b&c=2=3 gives a→1 and b→"",
	 * and c=2=3 is skipped because it has three parts. An empty or null key gives null.
	 */
	public NameValueCollection GetNameValueCollectionFromKey(String sCacheKey)
	{
		NameValueCollection keyValuesList = null;
		String [] sItems = null;
		String [] sParts =  null;
		String [] itemsArray = null;
		String sItem = "";
		String sKey = "";
		String sValue = "";
		String sEmptyKey = "";
		String sEmptyValue = "";
		char [] ampersandSeparator = null;
		char[] equalsSeparator = null;

		int itemIndex = 0;
		
		keyValuesList = null;
		
		if(sCacheKey != null && sCacheKey.length() > 0)
		{
			keyValuesList = new NameValueCollection();
			ampersandSeparator =  new char[1];
			ampersandSeparator[0] = '&';
			sItems = string.Split(sCacheKey, ampersandSeparator);
			itemsArray = sItems;
			for(itemIndex = 0; itemIndex < itemsArray.length; itemIndex++)
			{
				sItem = itemsArray[itemIndex];
				equalsSeparator =  new char[1];
				equalsSeparator[0] = '=';
				sParts = string.Split(sItem, equalsSeparator);
				if(sParts.length == 2){
					sKey = sParts[0];
					sValue = sParts[1];
					keyValuesList.Add(sKey, sValue);
				}else if(sParts.length == 1){
					sEmptyKey = sParts[0];
					sEmptyValue = "";
					keyValuesList.Add(sEmptyKey, sEmptyValue);					
				}
			}
		}
		return keyValuesList;
	}
	
	/**
	 * Returns the distinct values of one dimension, sorted as strings, under dimensionValues. Null
	 * cells add a single empty string, and CASEPATH and IDCASESTATE are first mapped to names. A
	 * column that does not exist gives an object with no dimensionValues, and a JSONException
	 * gives null.
	 */
	public static JSONObject GetDataDimensionAsJSON(String sDimension, String sFullKey, PriroVan.UI.WFBase.CSite context)
	{
		CDataAnalyzerControl control = null;
		
		DataSet dsData = null;
		DataTable dtTable = null;
		hashtable htCasePath = null;
		hashtable htCaseState = null;

		JSONObject jsData = null;
		JSONObject result = null;
		JSONArray jsColumnValues = null;
		
		arrayList alValues = null;
		DataRow dr = null;
		String sValue = "";
		IEnumerator rowsEnumerator = null;
		IEnumerator valuesEnumerator = null;
		IDisposable rowsDisposable = null;
		IDisposable valuesDisposable = null;
		
		try
		{
			control = new CDataAnalyzerControl(context);
			dsData = control.GetDataSet(sFullKey);
			
			dtTable = dsData.get_Tables().get_Item("CASETABLE");
			
			if(string.Compare(sDimension, "CASEPATH", true) == 0)
			{
				htCasePath = control.GetCasePathTable();
				dtTable = control.replaceColumnValues(dtTable, "CASEPATH", htCasePath, "CASEPATH");
			}
			if(string.Compare(sDimension, "IDCASESTATE", true) == 0)
			{
				htCaseState = control.GetCaseStateTable();
				dtTable = control.replaceColumnValues(dtTable, "IDCASESTATE", htCaseState, "IDCASESTATE");
			}
			jsData = new JSONObject();
			jsColumnValues = new JSONArray();
			if(dtTable.get_Columns().Contains(sDimension))
			{			
				alValues = new arrayList();
				rowsEnumerator = dtTable.get_Rows().GetEnumerator();
				try{
					while(rowsEnumerator.MoveNext_IEnumerator())
					{
						dr = (DataRow) rowsEnumerator.get_Current_IEnumerator();
						if(!CSite.IsNull(dr.get_Item(sDimension)) && !alValues.Contains(Objectpeer.ToString(dr.get_Item(sDimension))))
						{
							alValues.Add(Objectpeer.ToString(dr.get_Item(sDimension)));
						}
						else if(CSite.IsNull(dr.get_Item(sDimension)) && !alValues.Contains(""))
							alValues.Add("");
					}
				}finally{
					rowsDisposable = rowsEnumerator instanceof IDisposable ? (IDisposable) rowsEnumerator : null;
		      		if(rowsDisposable != null)
		      			rowsDisposable.Dispose_IDisposable();
				}
				alValues.Sort();
				valuesEnumerator = alValues.GetEnumerator();
				try{
					while(valuesEnumerator.MoveNext_IEnumerator()){
						sValue = (String) valuesEnumerator.get_Current_IEnumerator();
						jsColumnValues.put(sValue);
					}
				}finally{
					valuesDisposable = valuesEnumerator instanceof IDisposable ? (IDisposable) valuesEnumerator : null;
		      		if(valuesDisposable != null)
		      			valuesDisposable.Dispose_IDisposable();
				}
				jsData.put("dimensionValues", jsColumnValues);
			}
			result = jsData;
		}
		catch(JSONException e){
		}
		return result;
	}
	
	/**
	 * Returns the whole data set for a key through CUtil.DataSetToJSONObject, using a control
	 * bound to the caller's page; a JSONException leaves the result null.
	 */
	public static JSONObject GetDataSetAsJSON(String sFullKey, PriroVan.UI.WFBase.CSite context)
	{
		CDataAnalyzerControl control = null;
		
		DataSet dsData = null;
		
		JSONObject result = null;
		
		try
		{
			control = new CDataAnalyzerControl(context);
			dsData = control.GetDataSet(sFullKey);
			
			result = CUtil.DataSetToJSONObject(dsData);
		}
		catch(JSONException e){
		}
		return result;
	}
	
	/**
	 * Serializes a copy of m_dtGroupedData. Every column up to and including the last selected
	 * dimension is marked Merge, and the others get no property. For example, with dimensions A
	 * and B and a sum_X column, the index is 1, so A and B are marked. An index of -1 marks none.
	 */
	public JSONObject GetDataTableAsJSON()
	{
		DataTable dtData = null;
		int iLastSelectedDimension = 0;
		DataColumn dc = null;
		JSONObject result = null;

		IEnumerator columnsEnumerator = null;
		IDisposable columnsDisposable = null;


		try
		{
			dtData = this.m_dtGroupedData.Copy();
			iLastSelectedDimension = this.GetLastSelectedDimensionColumnIndex(this.m_LastSelectedDimension, dtData);
			
			columnsEnumerator = dtData.get_Columns().GetEnumerator();
			try{
				while(columnsEnumerator.MoveNext_IEnumerator())
				{
					dc = (DataColumn) columnsEnumerator.get_Current_IEnumerator();
					dc.get_ExtendedProperties().Clear();
					if(dtData.get_Columns().IndexOf(dc) <= iLastSelectedDimension)
					{
						dc.get_ExtendedProperties().Add("Merge", new BOolean(true));
					}
				}
			}finally{
				columnsDisposable = columnsEnumerator instanceof IDisposable ? (IDisposable) columnsEnumerator : null;
	      		if(columnsDisposable != null)
	      			columnsDisposable.Dispose_IDisposable();
			}
			
			// The index also travels as a table property, so the client receives it with the data.
			dtData.get_ExtendedProperties().Add("LastSelectedDimension", new Int32(iLastSelectedDimension));
			result = CUtil.DataTableToJSONObject(dtData);
		}
		catch(JSONException e){
			}
		
		return result;
	}
	
	/**
	 * Reads the posted form first and falls back to the query string; sDefaultValue is used only
	 * when the lookup throws, after the error is passed to Run.run.
	 */
	public String GetFromRequest(String sKey, String sDefaultValue)
	{
		String sValue = "";

		exception wrapped = null;
		
		try{
			sValue = super.get_Request_CSite().get_Form_IHttpRequest().get_Item(sKey);
			if(CSite.IsNull(sValue))
				sValue = super.get_Request_CSite().get_QueryString_IHttpRequest().get_Item(sKey);
		}
		catch(Exception error){
			wrapped = system.exception.GetException(error);
			Run.run(wrapped);
			return sDefaultValue;
		}
		return sValue;
	}

	/**
	 * Replaces &, <, >, " and ' with their HTML entities; a null value or null text gives an empty
	 * string.
	 */
	private static String encodeHtml(Object value)
	{
		if (value == null)
			return "";
		String text = Objectpeer.ToString(value);
		if (text == null)
			return "";
		java.lang.StringBuilder sb = new java.lang.StringBuilder(text.length());
		for (int k = 0; k < text.length(); k++)
		{
			char c = text.charAt(k);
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

	private static String encodeJs(Object value)
	{
		if (value == null)
			return "";
		String text = Objectpeer.ToString(value);
		if (text == null)
			return "";
		java.lang.StringBuilder sb = new java.lang.StringBuilder(text.length());
		for (int k = 0; k < text.length(); k++)
		{
			char c = text.charAt(k);
			if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20 || c == '\u2028' || c == '\u2029')
				sb.append(String.format("\\u%04x", (int) c));
			else
				sb.append(c);
		}
		return sb.toString();
	}
}
