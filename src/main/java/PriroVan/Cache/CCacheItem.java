/*
 * Holds one cache entry's key, value, priority, cost and expirations behind getter and setter
 * pairs. The key setter rejects null or empty keys, and the priority setter rejects values that
 * CacheItemPriority does not define. Priority is cloned when stored and when returned, so no
 * caller shares the stored instance. CCacheManagerBase.GetItem fills Value and Key into these
 * items.
 */
package PriroVan.Cache;

import system.ArgumentNullException;
import system.ArgumentOutOfRangeException;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.string;

public class CCacheItem extends Objectpeer
{
   public static final String AN_iNET = "prirovan.cache";
   public String itemKey;
   public Object itemValue;
   public CacheItemPriority itemPriority = new CacheItemPriority();
   public int itemCost;
   public ICacheItemExpiration[] itemExpirations;
   
   
   public CCacheItem()
   {
      // A new item starts at Normal priority and zero cost; cloning Normal keeps later changes to
      // this item's priority off the shared constant.
      itemPriority = (CacheItemPriority)CacheItemPriority.Normal.MemberwiseClone();
      itemCost = 0;
   }

	public String get_Key()
	{
		return itemKey;
	}

	public void set_Key(String value)
	{
		if (value == null)
			throw new ArgumentNullException("itemKey", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullItemKey"));
		if (string.get_Length(value) == 0)
			throw new ArgumentOutOfRangeException("itemKey", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyItemKey"));
		itemKey = value;
	}

	public Object get_Value()
	{
		return itemValue;
	}

	public void set_Value(Object value)
	{
		itemValue = value;
	}

	public CacheItemPriority get_Priority()
	{
		return (CacheItemPriority)itemPriority.MemberwiseClone();
	}

	public void set_Priority(CacheItemPriority value)
	{
		// The raw value__ is rewrapped and checked with Enum.IsDefined, so a number outside the
		// enum's members is refused before being stored; a null argument fails with
		// NullPointerException on value.value__.
		if (!system.Enum.IsDefined(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Cache.CacheItemPriority")), new CacheItemPriority(value.value__)))
			throw new ArgumentOutOfRangeException("CacheItemPriority", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionPriorityEnum"));
		
		itemPriority = (CacheItemPriority)value.MemberwiseClone();
	}

	public int get_Cost()
	{
		return itemCost;
	}

	public void set_Cost(int value)
	{
		itemCost = value;
	}

	public ICacheItemExpiration[] get_Expirations()
	{
		return itemExpirations;
	}

	public void set_Expirations(ICacheItemExpiration[] value)
	{
		itemExpirations = value;
	}

}
