package PriroVan.bpm.entitymanager.query;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base class for queries performed in the system (either a simple entity query
 * or a more complex case query.
 */
public abstract class QueryDefinition {

	/**
	 * Collection of XPaths to return in the results in addition to the ID
	 * values.
	 */
	private List<String> outXpaths;
	/**
	 * Holds filters in insertion order, and ParametersAssembler emits them in that order.
	 */
	private List<QueryParameter> parameters;
	private List<QuerySortInfo> sortInfo;

	/**
	 * Number of records shown per page
	 */
	private int pageSize;
	
	/**
	 * Filter data in searches
	 */
	private HashMap<String,Object> filterData; 

	/**
	 * Number of rows allowed per query
	 */
	private int maxRowsAllowed;

	public int getMaxRowsAllowed()
	{
		return maxRowsAllowed;
	}
	public void setMaxRowsAllowed(int value)
	{
		maxRowsAllowed = value;
	}

	protected List<QuerySortInfo> getSortInfo() {
		return sortInfo;
	}

	protected void setSortInfo(List<QuerySortInfo> sortInfo) {
		this.sortInfo = sortInfo;
	}

	protected List<QueryParameter> getParameters() {
		return parameters;
	}

	/**
	 * Collection of XPaths to return in the results in addition to the ID
	 * values.
	 * 
	 * @return Collection of XPaths.
	 */
	public List<String> getOutputXPaths() {
		return outXpaths;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int value) {
		this.pageSize = value;
	}

	public QueryDefinition() {
		outXpaths = new ArrayList<String>();
		parameters = new ArrayList<QueryParameter>();
		sortInfo = new ArrayList<QuerySortInfo>();
		// Defaults: 20 rows per page, and 0 meaning no row limit.
		pageSize = 20;
		filterData = new HashMap<String,Object>();
		maxRowsAllowed  = 0;
	}

	public void addApproxSearchParameter(String xpath, Object value,
			Boolean fullLike) {
		// A null fullLike throws NullPointerException on unboxing.
		SimpleQueryParam param = fullLike ? new FullLikeQueryParam()
				: new ApproxQueryParam();
		param.setXPath(xpath);
		param.setValue(value);
		parameters.add(param);
	}

	public void addExactSearchParameter(String xpath, Object value) {
		SimpleQueryParam param = new ExactQueryParam();
		param.setXPath(xpath);
		param.setValue(value);
		parameters.add(param);
	}

	public void addBetweenParameter(String xpath, Object from, Object to) {
		BetweenParameter param = new BetweenParameter();
		param.setXPath(xpath);
		param.setFromValue(from);
		param.setToValue(to);
		parameters.add(param);
	}

	public void addOutputXPaths(String xpath) {
		outXpaths.add(xpath);
	}

	public void addSortByColumn(String xpath, boolean asc) {
		QuerySortInfo querySortInfo = new QuerySortInfo();
		querySortInfo.setXpath(xpath);
		querySortInfo.setIsSortAscending(asc);
		sortInfo.add(querySortInfo);
	}
	public void addSortInfo(QuerySortInfo sortInfo) {
		// Goes through the getter, so a subclass override of getSortInfo receives the entry.
		this.getSortInfo().add(sortInfo);
	}
	
	/**
	 * Filter data in queries
	 */
	public void addFilterData(String idVariable, Object value)
	{
		filterData.put(idVariable, value);
	}
	
	public HashMap<String,Object> getFilterData(){
		return this.filterData;
	}
}
