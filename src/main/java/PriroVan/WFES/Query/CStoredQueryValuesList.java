/*
 * Sorted list of stored query values keyed by boxed value id, which CStoredQuery fills on load and
 * extends through AddValue.
 */
package PriroVan.WFES.Query;

import PriroVan.Defs.BaseApplicationException;

import Vision.Util.String.CResources;

/// <summary>
/// Stored query Values list class definition.
/// </summary>
public class CStoredQueryValuesList extends system.Collections.SortedList
{
	public static final String AN_iNET = "prirovan.wfes.query";
	public CStoredQueryValue get_Item_CStoredQueryValuesList(Object oKey)
	{
		CStoredQueryValue oValue = null;

		// An absent key reads as null, so looking up a missing id throws here instead of returning
		// null.
		if (super.get_Item(oKey) != null)
		{
			oValue = (CStoredQueryValue)(super.get_Item(oKey));
		} else {
			throw new BaseApplicationException(CResources.GetResourceString("CStoredQueryValuesList_NotFound", "CStoredQueryValueList - Stored Query Value not found."));
		}

		return oValue;
	}
}
