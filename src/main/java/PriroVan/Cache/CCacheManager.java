/*
 * Keeps one static instance, built in the static initializer, that owns a global cache and a map
 * of per-thread operation caches keyed by the current thread's hash code. RegisterOperationCache
 * creates a thread's cache or raises its reference count, and get_OperationCache returns that
 * cache or a shared disabled one. UnregisterOperationCache lowers the count and, at zero, commits
 * the log transaction, disposes disposable values, flushes and removes the cache. Performance
 * counters stay null when their category is absent, and the counter helpers skip null counters.
 */
package PriroVan.Cache;

import PriroVan.Defs.CUtil;
import PriroVan.Log.CLogManager;

import system.Collections.IEnumerator;
import system.Collections.Specialized.HybridDictionary;
import system.ComponentModel.Win32Exception;
import system.Diagnostics.PerformanceCounter;
import system.Diagnostics.PerformanceCounterCategory;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.Threading.Monitor;
import system.Threading.thread;

@Deprecated
public class CCacheManager extends Objectpeer
{
   public static final String AN_iNET = "prirovan.cache";
   private static CCacheManager cacheManager;
   private CGlobalCacheManager globalCacheManager;
   /**
    * Handed to every thread that has no registered operation cache, so get_OperationCache never
    * returns null.
    */
   private COperationCacheManager disabledOperationCache;
   /**
    * Maps the boxed thread hash code to that thread's COperationCacheManager and also serves as
    * the monitor for every lookup, registration and removal.
    */
   private HybridDictionary operationCaches;
   private PerformanceCounter operationsCounter;
   private PerformanceCounter operationsTurnoverCounter;
   private static Boolean syncRemoteCache;
   
   
   static{
	   initStatics();
   }
   
   
   public CCacheManager()
   {
      // The remote-sync flag is read from the system property once, when the singleton is built.
      this.globalCacheManager = new CGlobalCacheManager(true, isSyncRemoteCache());
      this.disabledOperationCache = new COperationCacheManager(false);
      this.operationCaches = new HybridDictionary();
      String sAppName = "";
      try
      {
			// Counters exist only when the "PriroVan Cache" category exists; otherwise, or when
			// creating them throws Win32Exception, both stay null and the Increment and Decrement
			// helpers do nothing.
			if (PerformanceCounterCategory.Exists("PriroVan Cache"))
			{
				sAppName = CUtil.GetApplicationName();
				this.operationsCounter = new PerformanceCounter("PriroVan Cache", "Total Operations", sAppName, false);
				this.operationsTurnoverCounter = new PerformanceCounter("PriroVan Cache", "Operations Turnover Rate", sAppName, false);
				// Each application's counter instances start from zero whenever the manager is
				// constructed.
				long zeroValue = 0L;
				operationsTurnoverCounter.set_RawValue(zeroValue);
				operationsCounter.set_RawValue(zeroValue);
			}
			else
				this.operationsCounter = this.operationsTurnoverCounter = PerformanceCounter.class.cast(null);
			
			return ;
		}
      catch (Win32Exception e)
      {
			Run.run(e);
			this.operationsCounter = this.operationsTurnoverCounter = PerformanceCounter.class.cast(null);
			return ;
		}
   }

	public static CGlobalCacheManager get_GlobalCache()
	{
		return cacheManager.globalCacheManager;
	}

	public static COperationCacheManager get_OperationCache()
	{
		Object cacheValue = null;
		Object operationKey = null;
		
		operationKey = GetOperationCacheKey();
		Monitor.Enter(cacheManager.operationCaches);
		try
		{
		if (cacheManager.operationCaches.Contains(operationKey))
			cacheValue = (COperationCacheManager)cacheManager.operationCaches.get_Item(operationKey);
		else
			cacheValue = cacheManager.disabledOperationCache;
		}
		finally
		{
			Monitor.Exit(cacheManager.operationCaches);
		}
		
		return (COperationCacheManager)cacheValue;
	}

	public static void RegisterOperationCache()
	{
		Object oCacheKey = null;
		COperationCacheManager operationCache = null;
		HybridDictionary lockObject = null;
		
		oCacheKey = GetOperationCacheKey();
		
		//Check and register under one lock
		HybridDictionary dictionaryLock = cacheManager.operationCaches;
		lockObject = dictionaryLock;
		Monitor.Enter(dictionaryLock);
		try
		{
			// A thread that registers again reuses its cache; the count is raised under the same
			// lock as the lookup, and the counters are left alone because no cache was created.
			if (cacheManager.operationCaches.Contains(oCacheKey))
			{
				operationCache = (COperationCacheManager)cacheManager.operationCaches.get_Item(oCacheKey);            
				COperationCacheManager countedCache = operationCache;
				// The count is masked to 0..255, raised by one and stored as a byte.
				countedCache.set_ReferenceCount_U0((byte)((int)((countedCache.get_ReferenceCount() & 0xff) + 1 & 0xffffffffL)));
				
				return;
			}
			// The first registration for this thread creates an enabled cache, then raises both
			// Total Operations and the turnover counter outside the lock.
			cacheManager.operationCaches.Add(oCacheKey, new COperationCacheManager(true));
		}
		finally
		{
			Monitor.Exit(lockObject);
		}
		
		//Update counters
		IncrementCounter(cacheManager.operationsCounter);
		IncrementCounter(cacheManager.operationsTurnoverCounter);
		
		return;
	}

	public static void UnregisterOperationCache()
	{
		Object oCacheKey = null;
		Object item = null;
		COperationCacheManager operationCache = null;
		HybridDictionary lockObject = null;
		IEnumerator enumerator = null;
		IDisposable enumeratorDisposable = null;
		
		oCacheKey = GetOperationCacheKey();
		Monitor.Enter(cacheManager.operationCaches);
		try
		{
		// A thread with no registered cache makes this a no-op.
		if (!cacheManager.operationCaches.Contains(oCacheKey))
            return;
            
        // Fast check under the lock
        operationCache = (COperationCacheManager)cacheManager.operationCaches.get_Item(oCacheKey);
		}
		finally
		{
			Monitor.Exit(cacheManager.operationCaches);
		}

        COperationCacheManager countedCache = operationCache;
        countedCache.set_ReferenceCount_U0((byte)((int)((countedCache.get_ReferenceCount() & 0xff) - 1 & 0xffffffffL)));
		// Nonzero means the thread still has unmatched RegisterOperationCache calls, so the cache
		// stays in place.
		if (operationCache.get_ReferenceCount() != 0)
			return;
		HybridDictionary dictionaryLock = cacheManager.operationCaches;
		lockObject = dictionaryLock;
		Monitor.Enter(dictionaryLock);
		try
		{
			// Commit any pending log transaction
			CLogManager.getInstance().commitLogTransaction();
			
			enumerator = operationCache.GetAllElements().get_Values().GetEnumerator_IEnumerable();
			try
			{
				while (enumerator.MoveNext_IEnumerator())
				{
					item = enumerator.get_Current_IEnumerator();
					// Only values implementing IDisposable are disposed; other values are just
					// dropped with the cache.
					if ((item instanceof IDisposable ? (IDisposable)item : null) != null)
						((IDisposable)item).Dispose_IDisposable();
				}
			}
			finally
			{
				enumeratorDisposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
				if (enumeratorDisposable != null)
					enumeratorDisposable.Dispose_IDisposable();
			}
			operationCache.Flush_COperationCacheManager();
			// Once removed, later get_OperationCache calls from this thread get the disabled cache
			// again.
			cacheManager.operationCaches.Remove(oCacheKey);
		}
		finally
		{
			Monitor.Exit(lockObject);
		}
		// Total Operations falls back, while turnover rises again, so turnover counts both
		// creations and removals.
		DecrementCounter(cacheManager.operationsCounter);
		IncrementCounter(cacheManager.operationsTurnoverCounter);
	}

	public static void CleanUp()
	{
		COperationCacheManager cache = null;
		IEnumerator enumerator = null;
		IDisposable enumeratorDisposable = null;
		
		// The global cache is flushed before it is disposed, then every registered operation cache
		// is flushed and disposed the same way.
		cacheManager.globalCacheManager.Flush_CGlobalCacheManager();
		cacheManager.globalCacheManager.Dispose();
		enumerator = cacheManager.operationCaches.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while (enumerator.MoveNext_IEnumerator())
			{
				cache = (COperationCacheManager)enumerator.get_Current_IEnumerator();
				cache.Flush_COperationCacheManager();
				cache.Dispose();
			}
		}
		finally
		{
			enumeratorDisposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
			if (enumeratorDisposable != null)
				enumeratorDisposable.Dispose_IDisposable();
		}
		// Removes this application's counter instances, where they were created.
		if (cacheManager.operationsCounter != null)
			cacheManager.operationsCounter.RemoveInstance();
		if (cacheManager.operationsTurnoverCounter != null)
			cacheManager.operationsTurnoverCounter.RemoveInstance();
	}

	public static void IncrementCounter(PerformanceCounter counter)
	{
		if (counter == null)
			return;
		counter.Increment();
	}

	public static void DecrementCounter(PerformanceCounter counter)
	{
		if (counter == null)
			return;
		counter.Decrement();
	}

	public static void SetCounterValue(PerformanceCounter counter, long newValue)
	{
		if (counter == null)
			return;
		counter.set_RawValue(newValue);
	}

	/**
	 * Because the key comes from the current thread, Register, Unregister and get_OperationCache
	 * must run on the same thread to reach the same cache.
	 */
	public static Object GetOperationCacheKey()
	{
		//Operation caches are keyed by the current thread's hash code
		return new Int32(Objectpeer.getHashCode(thread.get_CurrentThread()));
	}
	
	public static void CheckCacheSynchronization()
	{
		// The property is read again on each call, so the remote check follows the current
		// property value.
		if (CCacheManager.isSyncRemoteCache())
		{
			PrirovanRemoteCache.getInstance().checkCacheSynchronization();
		}
	}
	
	private static Boolean isSyncRemoteCache()
	{
		// Absent or empty gives false; otherwise Boolean.parseBoolean applies, so only "true" in
		// any case enables sync and "yes" gives false.
		String value = System.getProperty("prirovan.cache.multicast.enabled");
		if (value != null && !value.isEmpty())
		{
			return Boolean.parseBoolean(value);
		}
		return false;
	}

	static void initStatics()
	{
		cacheManager = new CCacheManager();
	}
}
