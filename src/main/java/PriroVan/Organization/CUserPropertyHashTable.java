/*
 * A hashtable of user properties whose public Add and Remove always throw an ApplicationException.
 * Entries can therefore change only through InternalAdd, InternalUpdate and InternalRemove, which
 * go straight to the base hashtable. Reads through get_Item_CUserPropertyHashTable cast the stored
 * value to CUserProperty.
 */
package PriroVan.Organization;

import Vision.Util.String.CResources;

import system.ApplicationException;
import system.Collections.hashtable;
import system.Objectpeer;
import system.string;

public class CUserPropertyHashTable extends hashtable
	{
	public static final String AN_iNET = "prirovan.organization";

	public CUserPropertyHashTable()
		{
		}

	/**
	 * Reads the base entry twice. A null result, whether the key is absent or was stored with a
	 * null value, raises an ApplicationException that names the key. Any other value is cast to
	 * CUserProperty, so a value of another type fails the cast.
	 */
	public CUserProperty get_Item_CUserPropertyHashTable(Object oKey)
		{
		CUserProperty oUserProperty = null;

		if (super.get_Item(oKey) != null)
			{
			oUserProperty = (CUserProperty) super.get_Item(oKey);
			}
		else
			{
			throw new ApplicationException(string.Concat(CResources.GetResourceString("CUserPropertyMgr_NotFound", "CUserPropertyHashTable - UserProperty not found: "), Objectpeer.ToString(oKey), "."));
			}

		return oUserProperty;
		}

	public void InternalAdd(Object oKey, Object oValue)
		{
		super.Add(oKey, oValue);
		}

	public void InternalUpdate(Object oKey, Object oValue)
		{
		super.set_Item(oKey, oValue);
		}

	// Direct additions are forbidden; use InternalAdd
	@Override
	public void Add(Object oKey, Object oValue)
		{
		throw new ApplicationException(CResources.GetResourceString("CUserPropertyMgr_AddDirectForbidden", "CUserPropertyHashTable - Adding directly to the entity UserProperties collection is forbidden."));
		}

	public void InternalRemove(Object oKey)
		{
		super.Remove(oKey);
		}

	// Direct removals are forbidden; use InternalRemove
	@Override
	public void Remove(Object oKey)
		{
		throw new ApplicationException(CResources.GetResourceString("CUserPropertyMgr_DelDirectForbidden", "CUserPropertyHashTable - Deleting directly in the entity UserProperties collection is forbidden."));
		}

	}
