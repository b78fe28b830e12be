package PriroVan.WFES.Query;

import PriroVan.Defs.BaseApplicationException;

import Vision.Util.String.CResources;

import system.Collections.SortedList;

/**
 * Sorted collection of CStoredQuery objects keyed by the caller's key.
 */
public class CStoredQueriesList extends SortedList
{
	public static final String AN_iNET = "prirovan.wfes.query";
	
	
	/**
	 * Retrieves the StoredQuery object with the key specified in oKey
	 * @param oKey The key of the StoredQuery
	 * @return The stored query object; throws if not found
	 */
	public CStoredQuery get_Item_CStoredQueriesList (Object oKey)
	{
		CStoredQuery query = null;
	
		// A missing key and a key stored with a null value both throw here; neither returns null.
		if (super.get_Item(oKey) != null)
		{
			// The cast throws if the stored value is not a CStoredQuery.
			query = (CStoredQuery) super.get_Item(oKey);
		}
		else
		{
			throw new BaseApplicationException(CResources.GetResourceString("CStoredQueryList_NotFound","CStoredQueryList - Stored Query not found."));
		}
	
		return query;
	}
	
	
}
