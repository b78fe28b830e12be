package PriroVan.EntityManager;

import PriroVan.Defs.CEntityManagerException;

import Vision.Util.String.CResources;

import java.io.Serializable;

import system.Collections.hashtable;
import system.Objectpeer;
import system.string;

/// <summary>
/// Represents an Attribute Hashtable Collection
/// </summary>
public class CAttributesHashTable extends hashtable	implements Serializable{ 

	public static final String AN_iNET = "prirovan.entitymanager";

    /// <summary>
    /// Returns the attribute stored under the given key, throwing if it is not present
    /// </summary>
    public CAttribute get_Item_CApplicationProperties(Object oKey) {
        
        CAttribute oAttrib = null;

        // A key that is present but mapped to null is treated the same as a missing key and
        // throws.
        if (super.get_Item(oKey) != null)
        {
            oAttrib = (CAttribute)super.get_Item(oKey);
        }
        else
        {
            // The message names the missing key so the failing lookup can be traced.
            throw new CEntityManagerException(string.Format(CResources.GetResourceString("CAttributesHashTable_AttribNotFound", "CAttributesHashtable - Attribute not found: {0}."), Objectpeer.ToString(oKey)));
        }
        return oAttrib;

    }

    /// <summary>
    /// Returns the attribute stored under the given key, throwing if it is not present
    /// </summary>
    public CAttribute get_Item_CAttributesHashTable(Object oKey) {
        
        CAttribute oAttrib = null;

        // Same rule as the lookup above: a null value counts as not found, so this never returns
        // null.
        if (super.get_Item(oKey) != null)
        {
            oAttrib = (CAttribute)super.get_Item(oKey);
        }
        else
        {
            throw new CEntityManagerException(string.Format(CResources.GetResourceString("CAttributesHashTable_AttribNotFound", "CAttributesHashtable - Attribute not found: {0}."), Objectpeer.ToString(oKey)));
        }
        return oAttrib;

    }

    /// <summary>
    /// Adds a value to the collection
    /// </summary>
    /// <param name="oKey">Key Object</param>
    /// <param name="oValue">Value Object</param>
    public void InternalAdd(Object oKey,Object oValue){
    	// Bypasses the overridden Add, so this is the only way to put entries into the collection;
    	// no check is made on the key or the value.
    	super.Add(oKey,oValue);
    }

    /**
     * Direct Add is refused so that callers go through InternalAdd; anything that calls Add on
     * this table, including code written against the base hashtable, will throw.
     */
    @Override
    public void Add(Object oKey,Object oValue) {
        // Throw appropriate exception
        throw new CEntityManagerException(CResources.GetResourceString("CAttributesHashTable_NoAdd", "CAttributesHashTable - Adding directly to the entity attributes collection is forbidden."));
    }

    /// <summary>
    /// Remove an object from the collection
    /// </summary>
    /// <param name="oKey">Key to remove</param>
    public void InternalRemove(Object oKey){
    	// Bypasses the overridden Remove, so this is the only way to take entries out of the
    	// collection.
    	super.Remove(oKey);
    }
    
    /**
     * Direct Remove always throws, which keeps the collection changeable only through
     * InternalRemove.
     */
    @Override
    public void Remove(Object oKey){
        // Throw appropriate exception
        throw new CEntityManagerException(CResources.GetResourceString("CAttributesHashTable_NoDel", "CAttributesHashTable - Deleting directly in the entity attributes collection is forbidden."));
    }
}
