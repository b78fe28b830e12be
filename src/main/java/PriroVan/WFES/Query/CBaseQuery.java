package PriroVan.WFES.Query;

import PriroVan.Defs.CUtil;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.CFact;
import PriroVan.WFES.Query.DA.CWorkItemQueryDA;

import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import system.Char;
import system.Collections.hashtable;
import system.Data.DataSet;
import system.IDisposable;
import system.Objectpeer;
import system.array;
import system.string;

/**
 * Base for query objects: holds the root entity, the query form, paging settings and the per-path
 * query parameters; subclasses supply Query, SetRootEntity, BuildQueryDataSet and Dispose.
 */
public abstract class CBaseQuery extends Objectpeer implements IDisposable
{
	//'*************************************************************
	//'Description : Base class for Query functionality
	//'*************************************************************
	//'Implementation of IDisposable internal accesability pattern

	@Override
        public void Dispose_IDisposable()
	{
	    // Routes the IDisposable entry point to the subclass Dispose, so both paths release the
	    // same resources.
	    this.Dispose();
	}

	public final static String AN_iNET = "prirovan.wfes.query";
	public int m_idRootEntity;

	public int m_idQueryForm;

	public CEntityQueryParamHashTable m_htEntityParam;

	//'Paging
	public int m_Page = 1;
	public int m_PageSize = 10;

	public CWorkItemQueryDA m_oQueryDA;

	//'Dispose support
	//'Flag: Has  Dispose already been called?
	public boolean m_bDisposed = false;
	//'Friendly display names for columns
	public hashtable m_htColumnDisplayNames;
	/**
	 * Prefix for parameters used internally, kept apart from user filter names.
	 */
	public final static String InternalParamPrefix = "I_";

	public CBaseQuery()
	{
		this.m_htEntityParam = new CEntityQueryParamHashTable();
		// -1 means no root entity has been chosen yet; SetRootEntity is expected to set it.
		this.m_idRootEntity = -1;
	}

	//'Implemented by derived classes to release class-specific resources
	public abstract void Dispose();

	/**
	 * Calls Dispose before base finalization, so Dispose may run twice (explicitly and here);
	 * subclasses can use m_bDisposed to tell.
	 */
	public void Finalize()
	{
		try
		{
			this.Dispose();
		}
		finally
		{
			// In finally so base finalization still runs if Dispose throws.
			Objectpeer.Finalize(this);
		}
	}

	public int get_IdRootEntity()
	{
		return this.m_idRootEntity;
	}
	public void set_IdRootEntity(int value)
	{
		this.m_idRootEntity = value;
	}

	public int get_IdQueryForm()
	{
		return this.m_idQueryForm;
	}
	public void set_IdQueryForm(int value)
	{
		this.m_idQueryForm = value;
	}

	public CEntityQueryParamHashTable get_EntityParams()
	{
		return this.m_htEntityParam;
	}

	//'Paging properties
	public int get_PageSize()
	{
		return this.m_PageSize;
	}
	public void set_PageSize(int value)
	{
          this.m_PageSize = value;
	}
	public int get_Page()
	{
		return this.m_Page;
	}
	public void set_Page(int value)
	{
		this.m_Page = value;
	}
	/**
	 * Always false here; nothing in this class limits the result count.
	 */
	public boolean get_TooMuchResults()
	{
		return false;
	}

	//'Patch methods
	public boolean get_AllowAllResults()
	{
		return false;
	}
	/**
	 * Ignores the value, so get_AllowAllResults stays false.
	 */
	public void set_AllowAllResults(boolean value)
	{
	}
	public boolean get_AllowAllResultsSearch()
	{
		return false;
	}
	public abstract DataSet Query();

	//'...........................................................................
	public abstract void SetRootEntity();

	/**
	 * Adds or updates the output parameter for sPath; at most one parameter exists per path. An
	 * existing entry only gets its output order changed, and attribType is ignored for it. For a
	 * new entry the data type is set only when attribType is positive, so 0 or below leaves the
	 * default type.
	 */
	public CQueryParam SetEntityParamForOutput_U1(String sPath, byte iOutputOrder, int attribType)
	{
		CQueryParam oParam = null;

		if (this.m_htEntityParam.Contains(sPath))
		{
			this.m_htEntityParam.get_Item_CEntityQueryParamHashTable(sPath).set_OutputOrder_U0(iOutputOrder);
			oParam = (this.m_htEntityParam.get_Item_CEntityQueryParamHashTable(sPath));
		}
		else
		{
			oParam = new CQueryParam();
			oParam.set_AttributePath(sPath);
			oParam.set_OutputOrder_U0(iOutputOrder);
			if (attribType > 0)
			{
				oParam.set_DataType(EDataType.getEDataType(attribType));
			}
			this.m_htEntityParam.Add(oParam);
		}
		return oParam;
	}

	/**
	 * True only for a filter field with at least one non-blank value. Keys that are null, two
	 * characters or shorter, start with "h_", "_ct" or "sv_", or match a listed form control name
	 * are never filters. For example, "Amount" with {"", " 5"} gives true, and with {"", "  "}
	 * gives false.
	 */
	public static boolean HasQueryValues(String sKey, String[] arrsValues)
	{
		String[] arrNoQueryFields = null;
		String[] noQueryFieldNames = null;
		String[] valuesCopy = null;
		String sValue = "";
		int i = 0;
		// BinarySearch needs this list in ascending order, so keep new names sorted or the lookup
		// misses them.
		noQueryFieldNames = new String[5];
		noQueryFieldNames[0]  	= "btnSave";
		noQueryFieldNames[1] 	= "btnSearch";
		noQueryFieldNames[2] 	= "orden";
		noQueryFieldNames[3] 	= "pag";
		noQueryFieldNames[4] 	= "x2xl";
		arrNoQueryFields = noQueryFieldNames;

		//'The idea is to ignore every parameter except those actually related to the
		//'filters.
		if (!CUtil.isNull(sKey)) {
			// The length check guarantees the two- and three-character Substring calls below stay
			// in range.
			if (string.get_Length(sKey) > 2) {
				if (string.op_Inequality_Boolean(string.Substring(sKey, 0, 2), "h_")) {
					if (string.op_Inequality_Boolean(string.Substring(sKey, 0, 3), "_ct")) {
						if (array.BinarySearch(new array(arrNoQueryFields), sKey)
								< 0) {
							if (arrsValues != null) {
								if (string.op_Inequality_Boolean(string.Substring(sKey,
										0, 3), "sv_")) {
									//'If there is one filter with data, then return true
									valuesCopy = arrsValues;
									for (i = 0;i < valuesCopy.length;i++) {
										sValue = valuesCopy[i];
										if (sValue != null)
										{
											if (sValue.trim().length() > 0)
											{
												return true;
											}
										}
									}
									//'All filters were blank: return false
									return false;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Uses the same key rules as HasQueryValues but ignores the values' contents. Any filter key
	 * with a non-null array returns true, even when every value is blank.
	 */
	public static boolean HasEmptyQueryValues(String sKey, String[] arrsValues)
	{
		String[] arrNoQueryFields = null;
		String[] noQueryFieldNames = null;
		noQueryFieldNames = new String[5];
		noQueryFieldNames[0]  	= "btnSave";
		noQueryFieldNames[1] 	= "btnSearch";
		noQueryFieldNames[2] 	= "orden";
		noQueryFieldNames[3] 	= "pag";
		noQueryFieldNames[4] 	= "x2xl";
		arrNoQueryFields = noQueryFieldNames;

		//'The idea is to ignore every parameter except those actually related to the
		//'filters.
		if (!CUtil.isNull(sKey)) {
			if (string.get_Length(sKey) > 2) {
				if (string.op_Inequality_Boolean(string.Substring(sKey, 0, 2), "h_")) {
					if (string.op_Inequality_Boolean(string.Substring(sKey, 0, 3), "_ct")) {
						if (array.BinarySearch(new array(arrNoQueryFields), sKey)
								< 0) {
							if (arrsValues != null) {
								if (string.op_Inequality_Boolean(string.Substring(sKey,
										0, 3), "sv_")) {
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Splits a form field name into the attribute path and its range and search modifiers. Only
	 * the first two dot-separated parts are checked, case-insensitively, for FROM/TO and
	 * EXACT/APPROX; a recognized part is cut off the front of the path. For example,
	 * "From.Exact.Amount" gives range FROM, search EXACT and path "Amount". Defaults are NONE and
	 * EXACT.
	 */
	public static QueryParamInfo GetQueryParamInfoFromName(String sPrefix, String sName)
	{
		String sFullPath = null;
		QueryParamInfo info = new QueryParamInfo();
		QueryParamInfo result = new QueryParamInfo();
		int iPathPartIdx = 0;
		int i = 0;
		String sPathPartUpper = "";
		String sPathPart = "";
		String[] arrPathParts = null;
		char[] dotSeparator = null;

		info = new QueryParamInfo();
		//'If we come from xq.aspx, we'll have an empty prefix.
		//'If we don't have  an empty prefix, but the 1st char is uppercase and the 2nd one is _
		//'then we will ignore the prefix and use only the name. (Always the last part of the
		//'param name correspond to the param path since names on the the , edit or export
		//'page are grouped by table)
		if (!(string.get_Length(sPrefix) > 1 && (Char.IsUpper(string.get_Chars(sPrefix, 0))) && string.get_Chars(sPrefix, 1) == '_'))
		{
			//'Join with the prefix for inner paths
			sFullPath = string.Concat(sPrefix, sName);
		}
		else
		{
			//'Use the name
			sFullPath = sName;
		}
		info.sPath = sFullPath;

		//'First try to get range and search specification.
		//'If a subpath element is in uppercase and is exactly From or To or is Approx or Exact, then
		//'it must be the range element.  If it's recognized, then it will
		//'be moved aside from the path into the info class.  This works
		//'since paths are part of the name, and numbers have no embedded
		//'dots
		//'Default params
		info.sRangeType = "NONE";
		info.sSearchType = "EXACT";
		iPathPartIdx = 0;

		dotSeparator = new char[1];
		dotSeparator[0] = '.';

		arrPathParts = string.Split(info.sPath, dotSeparator);

		// Each strip removes one part from the front of info.sPath. This is correct only because
		// the recognized parts are the leading ones, in order.
		for (i = 0;i<= arrPathParts.length - 1;i++)
		{
			sPathPart = arrPathParts[i];
			sPathPartUpper = string.ToUpper(sPathPart);

			//'1st or 2nd position?
			if (iPathPartIdx > 1)
			{
				break;
			}
			else if (string.op_Equality_Boolean(sPathPartUpper, "FROM")|| string.op_Equality_Boolean(sPathPartUpper, "TO"))
			{
				//'Came in the 1st or 2nd position, can be From or To
				info.sRangeType = sPathPartUpper;
				//'Remove range part from path
				info.sPath = string.Substring(info.sPath, string.get_Length(sPathPart) + 1);
			}
			else if (string.op_Equality_Boolean(sPathPartUpper, "EXACT")|| string.op_Equality_Boolean(sPathPartUpper, "APPROX"))
			{
				//'Came in the 1st or 2nd position, can be EXACT or APPROX
				info.sSearchType = sPathPartUpper;
				//'Remove search part from path
				info.sPath = string.Substring(info.sPath, string.get_Length(sPathPart) + 1);
			}

			iPathPartIdx++;
		}
		// Returns a shallow copy, so later changes to info do not reach the caller.
		result = (QueryParamInfo)info.MemberwiseClone();
		return result;
	}

	/**
	 * Walks a dotted path from the root entity through attributes or facts and returns the id of
	 * the final attribute. For "Customer.Name", Customer leads to its related entity, and Name
	 * must then be an attribute of that entity.
	 */
	public static int GetQueryParamAttribFromPath(String sPath, int idRootEntity)
	{
		Object nextEntityObject = null;
		CEntity oRootEntity = null;
		CEntity oFormerEntity = null;
		CEntity oEntity = null;
		String[] arrPath = null;
		String[] pathSegments = null;
		String sPart = "";
		Object oQueryParamObject = null;
		int segmentIndex = 0;
		int partNumber = 0;
		char[] dotSeparator = null;

		//'Start from root entity
		oRootEntity = CEntityManager.GetEntity(idRootEntity);
		oFormerEntity = oRootEntity;
		oEntity = oFormerEntity;
		dotSeparator = new char[1];
		dotSeparator[0] = '.';
		arrPath = string.Split(sPath, dotSeparator);
		pathSegments = arrPath;

		//'Restart part counter
		partNumber = 0;
                for (segmentIndex = 0; segmentIndex < pathSegments.length; segmentIndex++) {
                    partNumber++;
                    //'Get current part of path
                    sPart = pathSegments[segmentIndex];
                    //'----------------
                    //'Search for attribute in entity first
                    if (oFormerEntity.get_Attributes().ContainsKey(sPart)) {
                        oQueryParamObject = oFormerEntity.get_Attributes().get_Item_CAttributesHashTable(sPart);
                    } //'if not found, search for fact
                    else if (oFormerEntity.get_Facts().ContainsKey(sPart)) {
                        oQueryParamObject = oFormerEntity.get_Facts().get_Item_CFactsHashTable(sPart);
                    } //'----------------
                    else {
                        //'Raise an error to report invalid path
                        throw new CWIQueryException(string.Format(CResources.GetResourceString("CWorkItemQuery_InvalidPath", "Invalid path for query form render"), CEntityManager.GetEntity(idRootEntity).get_Name(), sPath));
                    }
                    //'----------------
                    //'Base decision: if we are at end of path and it is an attribute, then all is ok
                    //'otherwise we pick next entity
                    if (partNumber == arrPath.length) {
                        // The last part must be an attribute; a fact there is an error.
                        if ((oQueryParamObject instanceof CAttribute ? (CAttribute) oQueryParamObject : null) != null) {
                            //'Take attribute id
                            return ((CAttribute) oQueryParamObject).get_Id();
                        } else {
                            //'Raise an error: Path end cannot be a Fact
                            throw new CWIQueryException(string.Format(CResources.GetResourceString("CWorkItemQuery_PathEndCannotBeFact", "Path End Cannot Be Fact"), CEntityManager.GetEntity(idRootEntity).get_Name(), sPath));
                        }
                    } //'----------------
                    else {
                        //'Still not at end of path, use path to iterate among entities and attributes
                        if ((oQueryParamObject instanceof CAttribute ? (CAttribute) oQueryParamObject : null) == null) {
                            //'Next entity by traversing fact
                            nextEntityObject = ((CFact) oQueryParamObject).get_RightEntity();
                        } else {
                            //'Next entity by traversing attribute
                            nextEntityObject = ((CAttribute) oQueryParamObject).get_RelatedEntity();
                        }
                        oFormerEntity = (CEntity) nextEntityObject;
                    } //'----------------
                }

                //'If we escaped form the loop before an attribute was found, something went wrong
                return -1;
	}

	//'...........................................................................
	public abstract void BuildQueryDataSet(DataSet dataSet);


        /**
         * Optional key for caching this query's results; null unless set.
         */
        private String queryCacheKey;

        /**
         * @return the queryCacheKey
         */
        public String getQueryCacheKey() {
            return queryCacheKey;
        }
        /**
         * @param queryCacheKey the queryCacheKey to set
         */
        public void setQueryCacheKey(String queryCacheKey) {
            this.queryCacheKey = queryCacheKey;
        }
}
