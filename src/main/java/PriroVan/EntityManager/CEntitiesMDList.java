/*
 * Sorted key-to-entity map whose typed lookup throws when a key has no entry.
 */
package PriroVan.EntityManager;

import PriroVan.Defs.CEntityManagerException;

import Vision.Util.String.CResources;

import java.io.Serializable;

import system.Collections.SortedList;

public class CEntitiesMDList extends SortedList   implements Serializable {

public static final String AN_iNET = "prirovan.entitymanager";
	
	/**
	 * A key mapped to null also counts as not found.
	 */
	public CEntityMD get_Item_CEntitiesMDList(Object oKey) {
		if (super.get_Item(oKey) != null)
		{
			return (CEntityMD)super.get_Item(oKey);
		}
		else
			throw new CEntityManagerException(CResources.GetResourceString("CEntitiesMDList_NotFound",  
					"CEntitiesMDList - Entity not found."));

	}

}
