/*
 * Per-operation cache manager that hands add, get, remove and flush calls straight to the base
 * class, with no performance counters and no remote sync, and is backed by singleton storage when
 * enabled. It also carries a reference count and a dictionary of extra properties, and can copy
 * every stored entry into a new dictionary.
 */
package PriroVan.Cache;

import PriroVan.Cache.Storages.CSingletonCacheStorage;

import system.Collections.DictionaryEntry;
import system.Collections.Specialized.HybridDictionary;
import system.Xml.XmlNode;

public class COperationCacheManager extends CCacheManagerBase
{

	public static final String AN_iNET = "prirovan.cache";
	public HybridDictionary extendedProperties;
	public byte refCount;

	public COperationCacheManager()
	{
	}

	/**
	 * When enabled, the storage is initialised before the service is built over it, and the
	 * reference count starts at 1. When disabled, neither is created here and the count is 0. The
	 * property dictionary is created in both cases.
	 */
	public COperationCacheManager(boolean Enabled)
	{
		CacheEnabled = Enabled;
		if (CacheEnabled)
		{

			manageCacheStorage = new CSingletonCacheStorage();
			manageCacheStorage.Init_ICacheStorage((XmlNode) null);

			manageCacheService = CCacheService.setCCacheService(manageCacheStorage, false, false);

			manageCacheService.InitializeLifetimeService();
			refCount = 1;
		}
		else
		{
			refCount = 0;
		}
		extendedProperties = new HybridDictionary(false);
	}

	public HybridDictionary get_ExtendedProperties()
	{
		return extendedProperties;
	}

	public byte get_ReferenceCount()
	{
		return refCount;
	}

	public void set_ReferenceCount_U0(byte value)
	{
		refCount = value;
	}

	public void Add(String prefix, String key, Object keyData)
	{
		super.Add(prefix, key, keyData, (ICacheItemExpiration[]) null, CacheItemPriority.Normal, 0, (CacheItemRemovedCallback) null);
	}

	public void Add(String prefix, String key, Object keyData, CacheItemPriority priority)
	{
		super.Add(prefix, key, keyData, (ICacheItemExpiration[]) null, priority, 0, (CacheItemRemovedCallback) null);
	}

	public Object GetData_COperationCacheManager(String prefix, String key)
	{
		return super.GetData(prefix, key);
	}

	public CCacheItem GetItem_COperationCacheManager(String prefix, String key)
	{
		return super.GetItem(prefix, key);
	}

	public void Remove_COperationCacheManager(String prefix, String key)
	{
		super.Remove(prefix, key);
	}

	public void Flush_COperationCacheManager()
	{
		super.Flush();
	}

	public HybridDictionary GetAllElements()
	{
		HybridDictionary result = null;
		// A disabled cache returns an empty dictionary without touching the storage, because only
		// the enabled constructor creates that storage.
		if (!CacheEnabled)
			result = new HybridDictionary(0, false);
		else
		{
			result = new HybridDictionary(false);

			for (Object object: manageCacheStorage.GetAllElements_ICacheStorage())
			{
				DictionaryEntry oEntry = (DictionaryEntry) object;
				result.Add(oEntry.get_Key(), oEntry.get_Value());
			}
		}
		return result;
	}

}
