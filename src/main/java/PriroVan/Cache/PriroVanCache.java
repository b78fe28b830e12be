package PriroVan.Cache;

import system.TimeSpan;

/**
 * Class in charge of centralize all request to cache layer (operational and global)
 * 
 *
 */
public class PriroVanCache {
	/**
	 * Single instance of cache layer
	 */
	public static PriroVanCache instance = new PriroVanCache();
	
	/**
	 * Gets single instance
	 * @return
	 */
	public static PriroVanCache getInstance() {
		return instance;
	}
	
	/**
	 * Gets global cache data
	 * 
	 * @param prefix
	 * @param key
	 * @return
	 */
	public Object getGlobalData(String prefix, 
			String key){
		return CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager(prefix, key);
	}
	
	/**
	 * Gets global cache data
	 * 
	 * @param prefix
	 * @param key
	 * @param validateExpiration
	 * @return
	 */
	public Object getGlobalData(String prefix, 
			String key, 
			boolean validateExpiration) {
		Object cacheValue = null;

		// When true, reads through GetItem and returns the item's value, or null when no item
		// comes back; when false, GetData is used directly.
		if (validateExpiration) {
			CCacheItem cacheItem = CCacheManager.get_GlobalCache().GetItem_CGlobalCacheManager(prefix, key);
			
			if (cacheItem != null) {
				cacheValue = cacheItem.get_Value();
			}
		}
		else {
			cacheValue = CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager(prefix, key);
		}
		
		return cacheValue;
	}
	
	/**
	 * Sets global cache data
	 * 
	 * @param prefix
	 * @param key
	 * @param value
	 */
	public void setGlobalData(String prefix, 
			String key, 
			Object value) {
		CCacheManager.get_GlobalCache().Add(prefix, key, value);
	}
	
	/**
	 * Sets global cache data
	 * 
	 * @param prefix
	 * @param key
	 * @param timeSpan
	 * @param priority
	 */
	public void setGlobalData(String prefix, 
			String key, 
			Object value,
			TimeSpan timeSpan, 
			CacheItemPriority priority) {
		CCacheManager.get_GlobalCache().Add(prefix, key, value, timeSpan, priority);
	}
	
	/**
	 * Removes an item from global cache
	 * 
	 * @param prefix
	 * @param key
	 */
	public void removeGlobalData(String prefix, 
			String key) {
		CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager(prefix, key);
	}
	
	/**
	 * Gets operational cache data (for slaves applications that share objects between
	 * many requests)
	 * 
	 * @param prefix
	 * @param key
	 * @return
	 */
	public Object getOperationalCacheData(String prefix, 
			String key) {	
		return CCacheManager.get_OperationCache().GetData_COperationCacheManager(prefix, key);
	}
	
	/**
	 * Sets operational cache data
	 * 
	 * @param prefix
	 * @param key
	 * @param value
	 */
	public void setOperationalCacheData(String prefix,
			String key,
			Object value) {
		CCacheManager.get_OperationCache().Add(prefix, key, value);
	}
	
	/**
	 * Removes operational cache data
	 * 
	 * @param prefix
	 * @param key
	 */
	public void removeOperationalCacheData(String prefix, 
			String key) {
		CCacheManager.get_OperationCache().Remove_COperationCacheManager(prefix, key);
	}
	
	/**
	 * Registers the operation cache per thread
	 */
	public void registerOperationCache() {
		// The operational and state methods all go through get_OperationCache.
		CCacheManager.RegisterOperationCache();
	}
	
	/**
	 * Unregisters the operation cache per thread
	 */
	public void unregisterOperationCache() {
		CCacheManager.UnregisterOperationCache();
	}
	
	/**
	 * Pushes an {@link Object} as a temporal value
	 * 
	 * @param key
	 * @param stateValue
	 */
	public void pushState(String key, Object stateValue) {
		// All state entries share the fixed prefix "STATE" in the operation cache, so state keys
		// must not clash with other operational data under that prefix.
		CCacheManager.get_OperationCache().Add("STATE", 
				key, 
				stateValue);
	}
	
	/**
	 * Peeks a value from {@link CCacheManager} on operation cache
	 * 
	 * @param <T>
	 * @param key
	 * @return
	 */
	public <T> T peekState(String key) {
		// Unchecked cast: a type mismatch surfaces as ClassCastException where the caller assigns
		// the result.
		return (T) CCacheManager.get_OperationCache().GetData("STATE", key);
	}
	
	/**
	 * Pops a value from {@link CCacheManager} on operation cache
	 * 
	 * @param <T>
	 * @param key
	 * @return
	 */
	public <T> T popState(String key) {
		// Peek and remove are two separate calls; the value returned is whatever GetData gave
		// before the removal.
		T value = peekState (key);
		CCacheManager.get_OperationCache().Remove("STATE", key);
		return value;
	}
}
