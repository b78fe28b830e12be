/*
 * Base cache manager that pairs a storage holding values by prefix and key with an optional
 * service holding metadata: expirations, priority, cost and removal callback. Each operation
 * returns early when CacheEnabled is false, rejects null or empty keys, then calls the storage
 * and, if present, the service. The storage and service fields are public and are not set here, so
 * manageCacheStorage must be assigned before any enabled operation.
 */
package PriroVan.Cache;

import system.ArgumentNullException;
import system.ArgumentOutOfRangeException;
import system.IDisposable;
import system.Objectpeer;
import system.string;

public class CCacheManagerBase extends Objectpeer implements IDisposable
{
   public static final String AN_iNET = "prirovan.cache";
   /**
    * When false, Add, Remove and Flush do nothing and GetData and GetItem return null;
    * AddMetadataToCacheService does not check it.
    */
   public boolean CacheEnabled;
   public CCacheService manageCacheService;
   public ICacheStorage manageCacheStorage;
   
   public CCacheManagerBase()
   {
      this.CacheEnabled = true;
   }
   
   
	/**
	 * Forwards to Dispose, so an override of Dispose covers both entry points.
	 */
	public void Dispose_IDisposable()
	{
		Dispose();
	}
   
	public void Dispose()
	{
	}
   
	public ICacheStorage get_CacheStorage()
	{
		return manageCacheStorage;
	}


	public boolean get_Enabled()
	{
		return CacheEnabled;
	}

	public void Add(String prefix, String key, Object keyData, ICacheItemExpiration[] expirations, CacheItemPriority priority, int cost, CacheItemRemovedCallback onRemoveCallback)
	{
		String fullKey = "";
		if (!CacheEnabled)
			return;
		
		if (key == null)
			throw new ArgumentNullException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullKey"));
		
		if (string.get_Length(key) == 0)
			throw new ArgumentOutOfRangeException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyKey"));
		
		if (keyData == null)
			throw new ArgumentNullException("keyData", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullValue"));		
		
		// Storage is written before the service, so if storage throws, no metadata is recorded.
		manageCacheStorage.Add_ICacheStorage(prefix, key, keyData);
		
		if (manageCacheService != null)
			manageCacheService.Add(prefix, key, expirations, priority, cost, onRemoveCallback);
	}

	public Object GetData(String prefix, String key)
	{
		String fullKey = "";
		if (!CacheEnabled)
			return null;
		
		if (key == null)
			throw new ArgumentNullException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullKey"));
		
		if (string.get_Length(key) == 0)
			throw new ArgumentOutOfRangeException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyKey"));
		
		// The service is notified on every lookup, before the stored value is read.
		if (manageCacheService!=null)
			manageCacheService.Notify(prefix, key);
			
		return manageCacheStorage.GetData_ICacheStorage(prefix, key);
	}

	public CCacheItem GetItem(String prefix, String key)
	{
		CCacheItem cacheItemMetadata = null;
		CCacheItem item = null;
		
		String fullKey = "";
		if (!CacheEnabled)
			return null;
		
		if (key == null)
			throw new ArgumentNullException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullKey"));
		
		if (string.get_Length(key) == 0)
			throw new ArgumentOutOfRangeException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyKey"));
		
		cacheItemMetadata = null;
		// The key comes before the prefix: key "a" with prefix "p" gives item key "ap".
		fullKey = string.Concat(key, prefix);
		
		// With a service, its metadata item decides the result and null yields null; without one,
		// a fresh item with Normal priority and zero cost is used.
		if (manageCacheService != null)
			item = manageCacheService.GetData(prefix, key);
		else
			item = new CCacheItem();
			
		if (item != null)
		{         
			item.set_Value(manageCacheStorage.GetData_ICacheStorage(prefix, key));
			// set_Key accepts fullKey because key was already checked to be non-empty.
			item.set_Key(fullKey);
			cacheItemMetadata = item;
			
			if (manageCacheService != null)
				manageCacheService.Notify(prefix, key);
			
			return cacheItemMetadata;
		}
		return null;
	}

	public void Remove(String prefix, String key)
	{
		String fullKey = "";
			
		if (!CacheEnabled)
			return;
		
		if (key == null)
			throw new ArgumentNullException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullKey"));

		if (string.get_Length(key) == 0)
			throw new ArgumentOutOfRangeException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyKey"));
		
		if (prefix != null && "*".equals(prefix.trim()) && (key == null || key.trim().length() == 0))
		    key = "*";
		
		manageCacheStorage.Remove_ICacheStorage(prefix, key);

		if (manageCacheService != null)
			manageCacheService.Remove(prefix, key);
			
		// Remove("*", "*") removes the entry from both storage and service, then flushes
		// everything.
		if ("*".equals(prefix) && "*".equals(key))
			Flush();
	}

	public void Flush()
	{
		if (!CacheEnabled)
			return;
		
		manageCacheStorage.Flush_ICacheStorage();
		if (manageCacheService != null)
			manageCacheService.Flush();
	}

	/**
	 * Records metadata only: the storage is untouched and CacheEnabled is ignored.
	 */
	public void AddMetadataToCacheService(String prefix, String key, ICacheItemExpiration[] expirations, CacheItemPriority priority, int cost, CacheItemRemovedCallback onRemoveCallback)
	{
		if (key == null)
			throw new ArgumentNullException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullKey"));

		if (string.get_Length(key) == 0)
			throw new ArgumentOutOfRangeException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyKey"));
		
		if (manageCacheService != null)
			manageCacheService.Add(prefix, key, expirations, priority, cost, onRemoveCallback);
	}
}
