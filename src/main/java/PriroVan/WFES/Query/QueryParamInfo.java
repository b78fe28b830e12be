package PriroVan.WFES.Query;

import system.ValueType;

/**
 * This class contains the information used to perform parameterized queries
 */
public class QueryParamInfo extends ValueType
{
	/**
	 * Same package value as the other query types; these fields are public and set directly by
	 * callers.
	 */
	public static final String AN_iNET = "prirovan.wfes.query";
	public QueryParamInfo()
	{}
  /**
   * Type for the search (ie exact, approximated)
   */
  public String sSearchType;
  
  /**
   * Range type for the search (ie from, to)
   */
  public String sRangeType;
  
  /**
   * Path to the parameter field
   */
  public String sPath;
}
