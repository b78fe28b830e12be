package PriroVan.WFES.Query;

import PriroVan.Defs.BaseApplicationException;

import Vision.Util.String.CResources;

import system.Collections.hashtable;
import system.Objectpeer;
import system.string;

/// <remarks>
/// This hash table is used to store selected queryparams .
/// </remarks>
public class CEntityQueryParamHashTable extends hashtable 
{
	public static final String AN_iNET="prirovan.wfes.query";
    
	/// <summary>
	/// Accesor to items in the table
	/// </summary>
	/// <value>Object</value>
	/// <returns>CQueryParam</returns>
	public CQueryParam get_Item_CEntityQueryParamHashTable (Object oKey) 
	{
		CQueryParam value = null;
		
		// A stored null value is reported the same way as a missing key, by throwing.
		if (super.get_Item(oKey) != null) 
		{
			value = (CQueryParam)super.get_Item(oKey);
		} 
		else 
		{
			// This throws instead of returning null, so callers must check that the key exists
			// first.
			throw new BaseApplicationException(
				string.Format (
					CResources.GetResourceString (
						"CPVQueryParamHashTable_NotFound",
						"CEntityQueryParamHashTable - Param object not found: {0}."),					
					Objectpeer.ToString(oKey))); 
		}
		return value;
	}





	/// <summary>
	/// Method to add a CQueryParam item to the table.
	/// </summary>
	/// <remarks>
	/// <P class=Remarks>Remarks</p>
	/// <UL>
	///    <LI>The used key is the attribute path</LI>
	/// </UL>
	/// </remarks>
	/// <param name="oValue">CQueryParam to add</param>
	public void Add(CQueryParam oValue) 
	{
		// Parameters are keyed by AttributePath, so a parameter with an empty path is rejected.
		// Adding the same path twice goes through the base Add.
		if (string.get_Length(oValue.get_AttributePath()) > 0) 
		{
			// This calls the base Add directly, skipping the override below that rejects every
			// direct add.
			super.Add((Object)(oValue.get_AttributePath()), (Object)(oValue));
		} 
		else 
			{
			throw new BaseApplicationException(
					CResources.GetResourceString (
					"CPVQueryParamHashTable_Only",
					"CEntityQueryParamHashTable - Only objects of type CQueryParam with AttributePath set can be added."));
		}
	}


	/// <summary>
	/// Adding objects directly to a collection is forbidden.
	/// </summary>
	/// <param name="oKey">Key of the item to add</param>
	/// <param name="oValue">Value of the item to add</param>
	@Override
	public void Add(Object oKey, Object oValue) 
	{
		// Every untyped add is rejected, so CQueryParam values can only enter the table through
		// Add(CQueryParam).
		throw new BaseApplicationException(
			CResources.GetResourceString (
				"CPVQueryParamHashTable_NoAddDirect", 
				"CEntityQueryParamHashTable - Adding directly to this collection is forbidden.")); 
	}



	/// <summary>
	/// Removes the specified object
	/// </summary>
	/// <param name="oKey">Key of the item to remove</param>
	@Override
	public void Remove(Object oKey) 
	{
		super.Remove(oKey);
	}
}
