package PriroVan.Cache;

import PriroVan.Cache.DoubleKeyImpl.DoubleKeyCacheStorage;
import PriroVan.Cache.Expirations.CAbsoluteTime;
import PriroVan.Cache.Expirations.CSlidingTime;

import Vision.Settings.CSettingsFactory;

import system.Convert;
import system.DateTime;
import system.Diagnostics.PerformanceCounter;
import system.TimeSpan;
import system.Xml.XmlNode;
import system.exception;

/**
 * CGlobalCacheManager presents the features to manage the cache of the
 * application.
 * 
 */
public class CGlobalCacheManager extends CCacheManagerBase
{

	public static final String AN_iNET = "prirovan.cache";
	private PerformanceCounter entriesCounter;
	private PerformanceCounter hitsPerSecondCounter;
	private PerformanceCounter missesPerSecondCounter;
	private PerformanceCounter hitsRatioCounter;
	private PerformanceCounter hitsRatioBaseCounter;
	private PerformanceCounter missesRatioCounter;
	private PerformanceCounter missesRatioBaseCounter;
	private PerformanceCounter turnoverCounter;
	private PerformanceCounter[] m_arrCounters;
	private Boolean syncRemoteCache;

	/**
	 *         Remarks CGlobalCacheManager Constructor
	 * 
	 */
	public CGlobalCacheManager()
	{
	}

	/**
	 * When Enabled is false the constructor returns before any storage or service is created, so
	 * every later call relies on the base class honouring CacheEnabled.
	 */
	public CGlobalCacheManager(boolean Enabled, boolean syncRemoteCache)
	{

		boolean bUseScavenging = false;
		String sAppName = "";
		String[] arrsCounterNames = null;
		String[] m_arrsCounters = null;
		int iCounterIdx = 0;
		PerformanceCounter entriesCounter = null;
		PerformanceCounter hitsPerSecondCounter = null;
		PerformanceCounter missesPerSecondCounter = null;
		PerformanceCounter hitsRatioCounter = null;
		PerformanceCounter hitsRatioBaseCounter = null;
		PerformanceCounter missesRatioCounter = null;
		PerformanceCounter missesRatioBaseCounter = null;
		PerformanceCounter turnoverCounter = null;
		PerformanceCounter[] arrCounters = null;

		// Stored before the enabled check, so Remove and Flush see the flag even on a disabled
		// manager.
		this.syncRemoteCache = syncRemoteCache;

		CacheEnabled = Enabled;
		if (!CacheEnabled)
		{
			return;
		}

		manageCacheStorage = new DoubleKeyCacheStorage();
		manageCacheStorage.Init_ICacheStorage((XmlNode) null);

		// En este punto se activa el proceso de cacheo de elementos
		manageCacheStorage.StartItemMonitoring_ICacheStorage();
		// Scavenging stays off unless the UseCacheScavenging setting is present and converts to
		// true.
		bUseScavenging = false;

		// A missing or unconvertible setting is handed to Run.run instead of aborting
		// construction, so the service is still created with scavenging off.
		try
		{
			if (CSettingsFactory.getSettings().get_Item_CAppSettings("UseCacheScavenging") != null)
			{
				// Uso Scavenging
				bUseScavenging = Convert.ToBoolean(CSettingsFactory.getSettings().get_Item_CAppSettings("UseCacheScavenging"));
			}
		}
		catch (Exception e)
		{
			exception.GetException(e);
		}
		// The true argument here differs from the operation cache, which passes false for both
		// flags.
		manageCacheService = CCacheService.setCCacheService(manageCacheStorage, true, bUseScavenging);

		manageCacheService.InitializeLifetimeService();

		// Remote synchronisation is initialised only after the local service exists, so remote
		// invalidations always have a local cache to act on.
		if (syncRemoteCache)
			PrirovanRemoteCache.getInstance().initialize();
	}

	/**
	 * Destructor the class
	 */
	@Override
	public void Dispose()
	{
		PerformanceCounter counter = null;
		PerformanceCounter[] counters = null;
		int i = 0;
		super.Dispose();

		// The counter array is never assigned in the shown code, so this returns early unless it
		// is set elsewhere.
		if (m_arrCounters == null)
			return;
		counters = m_arrCounters;
		for (i = 0; i < counters.length; i++)
		{
			counter = counters[i];
			counter.RemoveInstance();
		}

	}

	/**
	 * Adds an item in the cache
	 * 
	 * @param prefix
	 *            Key prefix
	 * @param key
	 *            Key
	 * @param keyData
	 *            new item
	 */
	public void Add(String prefix, String key, Object keyData)
	{
		Add_CGlobalCacheManager(prefix, key, keyData, (ICacheItemExpiration[]) null, CacheItemPriority.Normal, 0, (CacheItemRemovedCallback) null);
	}

	/**
	 * Adds an item in the cache with the especific priority given as parameter
	 * in the method
	 * 
	 * 
	 * @param prefix
	 *            Key prefix
	 * @param key
	 *            Key
	 * @param keyData
	 *            new item
	 * @param priority
	 *            Priority
	 */
	public void Add(String prefix, String key, Object keyData, CacheItemPriority priority)
	{
		Add_CGlobalCacheManager(prefix, key, keyData, (ICacheItemExpiration[]) null, priority, 0, (CacheItemRemovedCallback) null);
	}

	/**
	 * 
	 * 
	 * Adds an item in the cache that expires at the given date
	 * 
	 * @param prefix
	 *            Key prefix
	 * @param key
	 *            Key
	 * @param keyData
	 *            new item
	 * @param expirationDate
	 *            Expiration date key
	 * @param priority
	 *            Priority
	 */
	public void Add(String prefix, String key, Object keyData, DateTime expirationDate, CacheItemPriority priority)
	{
		ICacheItemExpiration[] expirations = null;
		expirations = new ICacheItemExpiration[1];
		// The date is cloned so that later changes to the caller's DateTime cannot move this
		// item's expiry.
		expirations[0] = new CAbsoluteTime((DateTime) expirationDate.MemberwiseClone());

		Add_CGlobalCacheManager(prefix, key, keyData, expirations, priority, 0, (CacheItemRemovedCallback) null);
	}

	/**
	 * 
	 * 
	 * Adds an item in the cache according to specified time based on the last
	 * time the item was accessed
	 * 
	 * @param prefix
	 *            Key prefix
	 * @param key
	 *            Key
	 * @param keyData
	 *            new item
	 * @param slidingExpiration
	 *            Time Sliding
	 * @param priority
	 *            Priority
	 */
	public void Add(String prefix, String key, Object keyData, TimeSpan slidingExpiration, CacheItemPriority priority)
	{
		ICacheItemExpiration[] expirations = null;
		expirations = new ICacheItemExpiration[1];
		// The span is cloned for the same reason: the caller's TimeSpan may be reused or changed
		// after the call.
		expirations[0] = new CSlidingTime((TimeSpan) slidingExpiration.MemberwiseClone());

		Add_CGlobalCacheManager(prefix, key, keyData, expirations, priority, 0, (CacheItemRemovedCallback) null);
	}

	/**
	 * Adds an item in the cache.
	 * 
	 * @param prefix
	 *            Key prefix
	 * @param key
	 *            Key
	 * @param keyData
	 *            new item
	 * @param expirations
	 *            {@link ICacheItemExpiration} in the interface ICacheItem
	 * @param cost
	 *            Cost of the item
	 * @param onRemoveCallback
	 *            CacheItemRemovedCallback invoked when the item is removed
	 * @param priority
	 *            Priority of the item
	 */
	public void Add_CGlobalCacheManager(String prefix, String key, Object keyData, ICacheItemExpiration[] expirations,
			CacheItemPriority priority, int cost, CacheItemRemovedCallback onRemoveCallback)
	{
		// Counters are bumped before the add, so an add that throws still counts as an entry and
		// as turnover.
		IncrementCounter(entriesCounter);
		IncrementCounter(turnoverCounter);

		super.Add(prefix, key, keyData, expirations, priority, cost, onRemoveCallback);
	}

	/**
	 * Gets the data of the cache
	 * 
	 * @param prefix
	 *            Key prefix
	 * @param key
	 *            Key
	 * @return Object cache
	 */
	public Object GetData_CGlobalCacheManager(String prefix, String key)
	{
		Object result = null;

		// Both base counters rise on every lookup while only one of hit or miss rises, so each
		// ratio is its count over total lookups; 3 hits in 4 lookups gives 75% hits and 25%
		// misses.
		IncrementCounter(hitsRatioBaseCounter);
		IncrementCounter(missesRatioBaseCounter);

		result = super.GetData(prefix, key);

		// A stored null value is indistinguishable from an absent key and counts as a miss.
		if (result != null)
		{
			IncrementCounter(hitsRatioCounter);
			IncrementCounter(hitsPerSecondCounter);
		}
		else
		{
			IncrementCounter(missesRatioCounter);
			IncrementCounter(missesPerSecondCounter);
		}

		return result;
	}

	/**
	 * Gets the item of the cache
	 * 
	 * @param prefix
	 *            Key prefix
	 * @param key
	 *            Key
	 * @return {@link CCacheItem} cache
	 */
	public CCacheItem GetItem_CGlobalCacheManager(String prefix, String key)
	{
		CCacheItem item = null;

		IncrementCounter(hitsRatioBaseCounter);
		IncrementCounter(missesRatioBaseCounter);

		item = super.GetItem(prefix, key);

		if (item != null)
		{
			IncrementCounter(hitsRatioCounter);
			IncrementCounter(hitsPerSecondCounter);
		}
		else
		{
			IncrementCounter(missesRatioCounter);
			IncrementCounter(missesPerSecondCounter);
		}

		return item;
	}

	/**
	 * Removes an item given its prefix and key, also in the remote caches
	 * 
	 * @param prefix
	 *            Key prefix
	 * @param key
	 *            Key
	 */
	public void Remove_CGlobalCacheManager(String prefix, String key)
	{
		// Clears the local entry and then, when remote sync is on, the same entry on other farm
		// nodes.
		Remove(prefix, key, true);
	}

	/**
	 * Removes an item from the current node cache only
	 * 
	 * @param prefix
	 *            Key prefix
	 * @param key
	 *            Key
	 */
	public void RemoveLocalCache(String prefix, String key)
	{
		// Used when the removal already originates from another node, so it is not broadcast back.
		Remove(prefix, key, false);
	}

	/**
	 * Removes an item from the cache
	 * 
	 * @param prefix
	 *            Key prefix
	 * @param key
	 *            Key
	 * @param bClearRemoteCaches
	 *            whether the remote farm caches are cleared too
	 */
	private void Remove(String prefix, String key, boolean bClearRemoteCaches)
	{
		// The entry count drops even if the key was not present, so it can drift below the real
		// number of items.
		DecrementCounter(entriesCounter);
		IncrementCounter(turnoverCounter);
		super.Remove(prefix, key);
		// Remote clearing needs both the caller's request and the syncRemoteCache set at
		// construction.
		if (bClearRemoteCaches && syncRemoteCache)
			PrirovanRemoteCache.getInstance().clearRemoteFarmCache(prefix, key);

	}

	/**
	 * Remove All items in the cache
	 */
	public void Flush_CGlobalCacheManager()
	{
		Flush(true);
	}
	
	/**
	 * Remove all items that exist in the current node cache
	 */
	public void FlushLocalCache()
	{
		Flush(false);
	}

	/**
	 * Removes the items in the cache
	 * @param bClearRemoteCaches
	 *            whether the remote farm caches are flushed too
	 */
	public void Flush(boolean bClearRemoteCaches)
	{
		// The entry count is reset before the flush instead of being decremented per item.
		SetCounterValue(entriesCounter, 0);
		super.Flush();
		if (bClearRemoteCaches && syncRemoteCache)
			PrirovanRemoteCache.getInstance().flushRemoteFarmCache();
		
		
	}

	/**
	 * Increments the counter
	 * 
	 * @param counter
	 *            Counter to be incremented
	 */
	public void IncrementCounter(PerformanceCounter counter)
	{
		// Counter updates are skipped entirely on a disabled manager.
		if (!CacheEnabled)
			return;

		CCacheManager.IncrementCounter(counter);

	}

	/**
	 * Decrements the counter
	 * 
	 * @param counter
	 *            Counter to be decremented
	 */
	public void DecrementCounter(PerformanceCounter counter)
	{
		if (!CacheEnabled)
			return;

		CCacheManager.DecrementCounter(counter);
	}

	/**
	 * Gives a specific value to the counter
	 * 
	 * @param counter
	 *            Counter to be updated
	 * @param newValue
	 *            New value of the counter
	 */
	public void SetCounterValue(PerformanceCounter counter, long newValue)
	{
		if (!CacheEnabled)
			return;

		CCacheManager.SetCounterValue(counter, newValue);
	}
}
