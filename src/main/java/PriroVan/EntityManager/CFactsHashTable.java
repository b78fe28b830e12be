package PriroVan.EntityManager;

import PriroVan.Defs.CEntityManagerException;

import Vision.Util.String.CResources;

import java.io.Serializable;

import system.Collections.hashtable;

/*
	CFactsHashTable class stores the related facts for an entity in a Hash Table collection.
*/

/*

	Class:		CFactsHashTable
	Abstract:	This class contains the facts collection for an entity

*/

public class CFactsHashTable extends hashtable implements Serializable
{

// Assembly Name of iNET Framework
public static final String AN_iNET = "prirovan.entitymanager";


// Indexer for the Hash Table
//-----------------------------------------------------------------------
// Property:	Item
// Abstract: Indexer for the Hash Table: gets fact using key
//-----------------------------------------------------------------------

public CFact get_Item_CApplicationProperties(Object oKey)
{
	// Calls the internal indexer for the Hash Table
	if(super.get_Item(oKey)!=null)
		{
		// A key that is missing and a key stored with a null value are both reported as not found;
		// null is never returned.
		return (CFact) super.get_Item(oKey);
		}
	else
		throw new CEntityManagerException(CResources.GetResourceString("CFactsHashTable_NotFound", "CFactsHashTable - Fact not found."));
}

// Indexer for the Hash Table
//-----------------------------------------------------------------------
// Property:	Item
// Abstract: Indexer for the Hash Table: gets fact using key
//-----------------------------------------------------------------------

public CFact get_Item_CFactsHashTable(Object oKey)
{
	// Calls the internal indexer for the Hash Table
	if(super.get_Item(oKey)!=null)
		{
		// Same lookup as get_Item_CApplicationProperties; both throw instead of returning null.
		return (CFact) super.get_Item(oKey);
		}
	else
		throw new CEntityManagerException(CResources.GetResourceString("CFactsHashTable_NotFound", "CFactsHashTable - Fact not found."));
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
 * Public Add is blocked so that changes to the collection go through InternalAdd, which calls the
 * base Add directly.
 */
@Override
public void Add(Object oKey, Object oValue)
{
	// Always throws. Callers outside the entity manager cannot add facts.
	throw new CEntityManagerException(CResources.GetResourceString("CFactsHashTable_AddForbidden", "CFactsHashTable - Adding directly to the entity facts collection is forbidden."));
}

/**
 * Public Remove is blocked in the same way; InternalRemove is the only way to remove an item.
 */
@Override
public void Remove(Object oKey)
{
	throw new CEntityManagerException(CResources.GetResourceString("CFactsHashTable_DelForbidden", "CFactsHashTable - Deleting directly in the entity facts collection is forbidden."));
}

}
