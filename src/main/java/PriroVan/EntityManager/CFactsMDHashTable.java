package PriroVan.EntityManager;

import PriroVan.Defs.CEntityManagerException;

import Vision.Util.String.CResources;

import java.io.Serializable;

import system.Collections.hashtable;

/*
	CFactsMDHashTable class stores the related factsMD for an entity in a Hash Table collection.
*/

/*

	Class:		CFactsMDHashTable
	Abstract:	This class contains the facts metadata collection for an entity

*/

public class CFactsMDHashTable extends hashtable implements Serializable
{

// Assembly Name of iNET Framework
public static final String AN_iNET = "prirovan.entitymanager";


// Indexer for the Hash Table

//-----------------------------------------------------------------------
// Property:	Item
// Abstract: Indexer for the Hash Table: gets fact using key
//-----------------------------------------------------------------------

public CFactMD get_Item_CFactsMDHashTable(Object oKey)
{
	// Calls the internal indexer for the Hash Table
	
	if(super.get_Item(oKey)!=null)
		{
		// A missing key throws instead of returning null, the same as the facts collection.
		return (CFactMD) super.get_Item(oKey);
		}
	else
		throw new CEntityManagerException(CResources.GetResourceString("CFactsMDHashTable_NotFound", "CFactsMDHashTable - Fact not found."));
}

//Internal method that adds a fact to the hash table
//-----------------------------------------------------------------------
// Method:	InternalAdd
// Abstract: Internal method that adds a fact to the hash table
//-----------------------------------------------------------------------

public void InternalAdd(Object oKey, Object oValue)
{

	//Adds the value to the internal collection
	super.Add(oKey,oValue);


}

//Internal method that remoes the facts from the hash table
//-----------------------------------------------------------------------
// Method:	InternalRemove
// Abstract: Internal method that remoes the facts from the hash table
//-----------------------------------------------------------------------

public void InternalRemove(Object oKey)
{

	//Removes the value to the internal collection
	super.Remove(oKey);


}

/**
 * Public Add always throws, so entries can only be added through InternalAdd.
 */
@Override
public void Add(Object oKey, Object oValue)
{
	throw new CEntityManagerException(CResources.GetResourceString("CFactsMDHashTable_AddForbidden", "CFactsMDHashTable - Adding directly to the entity FactMDs collection is forbidden."));
}

/**
 * Public Remove always throws; InternalRemove bypasses it through the base class.
 */
@Override
public void Remove(Object oKey)
{
	throw new CEntityManagerException(CResources.GetResourceString("CFactsMDHashTable_DelForbidden", "CFactsMDHashTable - Deleting directly in the entity FactMDs collection is forbidden."));
}

}
