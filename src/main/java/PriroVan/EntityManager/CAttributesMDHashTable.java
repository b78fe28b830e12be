package PriroVan.EntityManager;

import PriroVan.Defs.CEntityManagerException;

import Vision.Util.String.CResources;

import java.io.Serializable;

import system.Collections.hashtable;

public class CAttributesMDHashTable extends hashtable
implements Serializable{		

	public static final String AN_iNET = "prirovan.entitymanager";

    /// <summary>
    /// Returns the attribute metadata stored under the given key, throwing if it is not present
    /// </summary>
    public CAttributeMD get_Item_CAttributesMDHashTable(Object oKey) {

    	CAttributeMD oAttribMD = null;
        // This checks ContainsKey rather than null, so a key stored with a null value returns null
        // here instead of throwing.
        if (ContainsKey(oKey)) {
            oAttribMD = (CAttributeMD)super.get_Item(oKey);}
        else {
            // Unlike the attribute table, this message does not include the key.
            throw new CEntityManagerException(CResources.GetResourceString("CAttributesMDHashTable_NotFound", "CAttributesMDHashtable - Attribute not found."));
        }

        return oAttribMD;
    }

    /// <summary>
    /// Adds a value to the collection
    /// </summary>
    /// <param name="oKey">Key Object</param>
    /// <param name="oValue">Value Object</param>
    public void InternalAdd(Object oKey,Object oValue){
    	super.Add(oKey,oValue);
    }
    
    /**
     * Entries may only be added through InternalAdd; a direct Add always throws.
     */
    @Override
    public void Add(Object oKey,Object oValue) {
        // Throw appropriate exception
        throw new CEntityManagerException(CResources.GetResourceString("CAttributesMDHashTable_NoAdd", "CAttributesMDHashTable - Adding directly to the entity attributes collection is forbidden."));
    }

    /// <summary>
    /// Remove an object from the collection
    /// </summary>
    /// <param name="oKey">Key to remove</param>
    public void InternalRemove(Object oKey){
    	super.Remove(oKey);
    }

    /**
     * Entries may only be removed through InternalRemove; a direct Remove always throws.
     */
    @Override
    public void Remove(Object oKey){
        // Throw appropriate exception
        throw new CEntityManagerException(CResources.GetResourceString("CAttributesMDHashTable_NoDel", "CAttributesMDHashTable - Deleting directly in the entity attributes collection is forbidden."));
    }
}
