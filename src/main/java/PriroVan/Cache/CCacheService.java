package PriroVan.Cache;

import PriroVan.Cache.DoubleKeyImpl.DoubleDictionary;
import PriroVan.Cache.DoubleKeyImpl.DoubleKeyValuePair;
import PriroVan.Cache.Scavenging.CLruScavenging;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import Vision.Settings.CSettingsFactory;

import prirovan.utils.SysInfo;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import system.ArgumentNullException;
import system.ArgumentOutOfRangeException;
import system.Int32;
import system.MarshalByRefObject;
import system.Reflection.MethodInfo;
import system.Threading.Timer;
import system.Threading.TimerCallback;
import system.Xml.XmlNode;
import system.array;
import system.string;

/**
 * Class, that maintain caches. The class is a Singleton. 
 * Maintain an internal map, that associates item keys with an array of ICacheItemExpiration
 *  objects. If one of the ICacheItemExpiration objects associated 
 * with an item has expired, the item is removed
 * from the cache. 
 */
public class CCacheService extends MarshalByRefObject {
		public static final String AN_iNET ="prirovan.cache";

	/**
	 * Storage implementation.
	 */
	private ICacheStorage cacheStorage;
	
	/**
	 * Implementation used to persist dependencies, priorities 
	 * and costs associated with cache items.
	 */
	private ICacheMetadata cacheMetadata;
	
	/**
	 * Scavenging algorithm implementation.
	 */
	private IScavengingAlgorithm scavengingImpl;
	
	/**
	 * A map that associates cached items to ICacheExpiration 
	 * objects.
	 */
	private DoubleDictionary<String, String, ICacheItemExpiration[]> itemsExpiration;

	/**
	 * A map that associates cached items with priorities.
	 */
	private DoubleDictionary<String, String, CacheItemPriority> cacheItemsPriority;
	
	/**
	 * A map that associates cached items with costs.
	 */
	private DoubleDictionary<String, String, Integer> cacheItemsCost;

	/**
	 * A map that associates items with onRemove callback to be called when 
	 * and item will be removed from cache.
	 */
	private DoubleDictionary<String, String, CacheItemRemovedCallback> itemsOnRemoveCallbacks;
	
	/**
	 * Singleton reference (well, kind of). 
	 */
	private static CCacheService cacheService;

	/**
	 * Timer that runs MonitorForExpirations on the last service set with expirations.
	 */
	private static Timer expirationTimer;
	
	/** The log. */
	private static final Logger log = LoggerFactory.getLogger(CCacheService.class);

	/**
	 * Instantiates a new CCacheService.
	 */
	private CCacheService() {
		super();
	}

	/**
	 * Set a ICacheStorage.
	 *
	 * @param cacheStorage The ICacheStorage to be set
	 * @param useExpiration if using expirations
	 * @param useScavenging if using scavenging
	 * @return the CCacheService
	 */
	public static CCacheService setCCacheService(ICacheStorage cacheStorage, boolean useExpiration, boolean useScavenging) {
		// Each call builds a new instance and replaces the shared reference, so earlier holders
		// keep the old maps. getCCacheServiceInstance returns null until this has run once.
		cacheService = new CCacheService();
		
		// Create the expiration map
		cacheService.itemsExpiration = new DoubleDictionary<String, String, ICacheItemExpiration[]>();
		
		// Create priority map
		cacheService.cacheItemsPriority = new DoubleDictionary<String, String, CacheItemPriority>();

		// Create cost map
		cacheService.cacheItemsCost = new DoubleDictionary<String, String, Integer>();
		
		// Create map for onRemove Callbacks
		cacheService.itemsOnRemoveCallbacks = new DoubleDictionary<String, String, CacheItemRemovedCallback>();
		
		// Set cache storage
		cacheService.cacheStorage = cacheStorage;
		
		if (useScavenging) {
			cacheService.scavengingImpl = new CLruScavenging();
			// The scavenger must exist before LoadMetadataFromStorage runs, because loading
			// registers every persisted item with it. With scavenging off it stays null and every
			// scavenging step is skipped.
			cacheService.scavengingImpl.Init_IScavengingAlgorithm(cacheService, cacheStorage, (ICacheMetadata) null, (XmlNode) null);
		}
		
		// Load metadata
		cacheService.LoadMetadataFromStorage();

		if (useExpiration) {
			// The new service's expirations are checked every GetExpirationCheckInterval() seconds;
			// the service it replaces is checked no more.
			final CCacheService service = cacheService;
			int interval = service.GetExpirationCheckInterval() * 1000;
			if (expirationTimer != null)
				expirationTimer.Dispose();
			expirationTimer = new Timer(new TimerCallback() {
				@Override
				public void Invoke(Object state) {
					service.MonitorForExpirations();
				}
			}, (Object) null, interval, interval);
		}
		
		return cacheService;
	}
	
	public static CCacheService getCCacheServiceInstance() {
		return cacheService;
	}

	
	/**
	 * Getter for cacheItemsPriority.
	 *
	 * @return the cacheItemsPriority
	 */
	public DoubleDictionary<String, String, CacheItemPriority> get_CacheItemsPriority() {
		return cacheItemsPriority;
	}

	/**
	 * Getter for cacheItemsCost.
	 *
	 * @return the cacheItemsCost
	 */
	public DoubleDictionary<String, String, Integer> get_CacheItemsCost() {
		return cacheItemsCost;
	}
		
	/* (non-Javadoc)
	 * @see MarshalByRefObject#InitializeLifetimeService()
	 */
	public Object InitializeLifetimeService() {
		// A null lease from InitializeLifetimeService keeps the remoted instance alive for as long
		// as the process runs.
		return null;
	}

	/**
	 * Add a specified key and object to the cache using expirations, and specifying
	 * a callback which will be called after item is removed.
	 * 
	 * @param keyVal The key
	 * @param expirations The expirations
	 * @param priority The priority
	 * @param cost The cost
	 * @param onRemoveCallback The callback
	 */
	public void Add(String prefix, String keyVal, ICacheItemExpiration[] expirations, CacheItemPriority priority, int cost, CacheItemRemovedCallback onRemoveCallback) {

		log.logParameters("Add", keyVal, expirations, priority, cost, onRemoveCallback);
		
		int counter = 0;
		int index = 0;

		
		// Validate parameters
		if (keyVal == null)
			throw new ArgumentNullException("keyVal", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullKey"));
		if (string.op_Equality_Boolean(keyVal, ""))
			throw new ArgumentOutOfRangeException("keyVal", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyKey"));
		// If there are any expirations, validate them
		if (expirations != null) {		

			// Validate expirations
			for (counter = 0; counter < expirations.length; counter++)
				if (expirations[counter] == null)
					throw new ArgumentNullException("expirations array item", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionExpirationsItem"));
		}

		// All four maps drop any earlier entry for this prefix and key first. Re-adding a key
		// therefore replaces its expirations, callback, priority and cost, and leaves nothing
		// stale behind.
		try {
			// Remove any previous cache item with same key
				itemsExpiration.remove(prefix, keyVal);
		} finally {
		}
		try {
				cacheItemsPriority.remove(prefix, keyVal);
		} finally {
		}
		try {
				cacheItemsCost.remove(prefix, keyVal);
		} finally {
		}
		try {
				itemsOnRemoveCallbacks.remove(prefix, keyVal);
		} finally {
		}
		
		// If there are any expirations, add them
		if (expirations != null) {
			// Add current key as key value for current expiration.
			// Subscribe event to be notified if a key changes
			for (index= 0; index < expirations.length; index++) {
				// The key is set before the handler is attached and Notify is called, so change
				// events raised from here on carry it.
				expirations[index].Key_ICacheItemExpiration(keyVal);
				expirations[index].add_Change_ICacheItemExpiration(new ItemDependencyChangeEventHandler(this,
					MethodInfo.GetMethodInfo(CCacheService.class,
						"ItemDependencyChanged",new java.lang.Class[] {java.lang.Object.class, CCacheEventArgs.class})));
				expirations[index].Notify_ICacheItemExpiration();
			}
				
			try {
				itemsExpiration.add(prefix, keyVal, expirations);
			} finally {
			}
		}
		
		// Add a dictionary entry for onRemove callback
		if (onRemoveCallback != null) {
			try {
					itemsOnRemoveCallbacks.add(prefix, keyVal, onRemoveCallback);
			} finally {
			}			
		}
		
		// Add priority
		try {
				// A fresh CacheItemPriority is stored instead of the caller's instance, so the map
				// keeps its own copy of the value.
				cacheItemsPriority.add(prefix, keyVal, new CacheItemPriority(priority.value__));
		} finally {
		}

		// Add cost
		try {
				cacheItemsCost.add(prefix, keyVal, new Integer(cost));
		} finally {
		}
		
		// If suported, persist
		if (cacheMetadata != null)
			cacheMetadata.Add_ICacheMetadata(prefix, keyVal, expirations, priority, cost);
		
		// Check expirations
		this.Notify(prefix, keyVal);

		// Scavenging runs on every Add. It runs after the new item is registered, so the item
		// counts toward the scavenger's decision.
		if (scavengingImpl == null)
			return;

		scavengingImpl.Add_IScavengingAlgorithm(prefix, keyVal, priority, cost);
		
		// Execute Scavenging algorithm
		scavengingImpl.Execute_IScavengingAlgorithm();

	}

	/**
	 * Getter for data.
	 *
	 * @param key The key
	 * @return the data
	 */
	public CCacheItem GetData(String prefix, String key) {
		log.logParameters("GetData", key);

		CCacheItem cacheItemMetadata = null;
		CCacheItem result = null;

		// Validate parameters
		if (key == null)
			throw new ArgumentNullException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullKey"));
		if (string.op_Equality_Boolean(key, ""))
			throw new ArgumentOutOfRangeException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyKey"));

		cacheItemMetadata = new CCacheItem();
		// Values missing from the maps leave the CCacheItem defaults. An unknown key still returns
		// a non-null item.
		if (itemsExpiration.containsKey(prefix, key))
			cacheItemMetadata.set_Expirations((ICacheItemExpiration[]) array.toRawArray(itemsExpiration.getDoubleDictionaryValue(prefix, key)));

		if (cacheItemsPriority.containsKey(prefix, key))
			cacheItemMetadata.set_Priority(((CacheItemPriority) SysInfo.unbox("PriroVan.Cache.CacheItemPriority", cacheItemsPriority.getDoubleDictionaryValue(prefix, key))));

		if (cacheItemsCost.containsKey(prefix, key))
			cacheItemMetadata.set_Cost(((Int32) SysInfo.unbox("System.Int32", cacheItemsCost.getDoubleDictionaryValue(prefix, key))).value);

		log.logReturnValue("GetData", cacheItemMetadata);
		
		return cacheItemMetadata;
	}

	/**
	 * Flush all cache.
	 */
	public void Flush() {
		try {
				itemsExpiration.clear();
		} finally {
		}
		try {
				itemsOnRemoveCallbacks.clear();
		} finally {
		}
		
		// Flush Scavenging strategy implementation
		if (scavengingImpl != null)
			scavengingImpl.Flush_IScavengingAlgorithm();
		
		// If metadata implementation exists, then flush it also
		if (cacheMetadata == null)
			return;
		
		cacheMetadata.Flush_ICacheMetadata();
	}

	/**
	 * Notifies expiration.
	 *
	 * @param key The key
	 */
	public void Notify(String prefix, String key) {
		ICacheItemExpiration[] itemExpirations = null;
		int counter = 0;

		// Validate parameters
		if (key == null)
			throw new ArgumentNullException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullKey"));
		if (string.op_Equality_Boolean(key, ""))
			throw new ArgumentOutOfRangeException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyKey"));

		// The scavenger is told about the access even when the key has no expirations.
		if (scavengingImpl != null)
			scavengingImpl.Notify_IScavengingAlgorithm(prefix, key);

		// If no expirations related with given key, return.
		if (itemsExpiration.containsKey(prefix, key) != true)
			return;

		itemExpirations = null;

		itemExpirations = (ICacheItemExpiration[]) array.toRawArray(itemsExpiration.getDoubleDictionaryValue(prefix, key));
		for (counter = 0; counter < itemExpirations.length; counter++)
			itemExpirations[counter].Notify_ICacheItemExpiration();

	}
	
	/**
	 * Removes the specified key/element from cache.
	 *
	 * @param key The key
	 */
	public void Remove(String prefix, String key) {		
		// Validate parameters
		if (key == null)
			throw new ArgumentNullException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullKey"));
		if (string.op_Equality_Boolean(key, ""))
			throw new ArgumentOutOfRangeException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyKey"));

		this.RemoveItem(prefix, key, CacheItemRemoveCause.Removed);
		
	}

	/**
	 * Removes the specified key/element from cache and specifies a cause for it. Trigger
	 * the on removed callback if necessary.
	 *
	 * @param key The key
	 * @param cause The cause
	 */
	public void RemoveItem(String prefix, String key, CacheItemRemoveCause cause) {
		CacheItemRemovedCallback callBack = null;

		// Validate parameters
		if (prefix == null)
			throw new ArgumentNullException("prefix", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullPrefix"));
		// RemoveItem rejects a null or empty prefix. Add, GetData and Notify only check the key.
		if (prefix.length() == 0 || string.op_Equality_Boolean(prefix, ""))
			throw new ArgumentOutOfRangeException("prefix", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyPrefix"));
		if (key == null)
			throw new ArgumentNullException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullKey"));
		if (string.op_Equality_Boolean(key, ""))
			throw new ArgumentOutOfRangeException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyKey"));
		
		
		try {
				itemsExpiration.remove(prefix, key);
		} finally {
		}
		
		// Remove from metadata implementation
		if (cacheMetadata != null)
			cacheMetadata.Remove_ICacheMetadata(prefix, key);		
		
		try {
				cacheItemsPriority.remove(prefix, key);
		} finally {
		}
		try {
				cacheItemsCost.remove(prefix, key);
		} finally {
		}
		
		// If scavenging algorithm is implemented, call it
		if (scavengingImpl != null)
			scavengingImpl.Remove_IScavengingAlgorithm(prefix, key);

		// If there is no callback registered for this item, just return
		if (itemsOnRemoveCallbacks.containsKey(prefix, key) != true)
			return;

		// Call the callback associated with the key
		callBack = itemsOnRemoveCallbacks.getDoubleDictionaryValue(prefix, key);
		// The callback runs after the expiration, priority, cost and scavenger entries are gone,
		// so it sees the item as already removed. If it throws, its own entry stays in
		// itemsOnRemoveCallbacks.
		callBack.Invoke(prefix, key, cause);
		try {
				itemsOnRemoveCallbacks.remove(prefix, key);
		} finally {
		}
		
	}

	/**
	 * Checks all items for expirations and removes the expired ones.
	 */
	public void MonitorForExpirations() {
		boolean isExpired = false;
		int counter = 0;
		
		// A temporary collection, since one cant modify a collection while iterating it.
		ArrayList<Map.Entry<String, String>> expiredItems = new ArrayList<Map.Entry<String, String>>();
		
		// Lock the expiration map
		synchronized (itemsExpiration) {
			// Iterate through the expiration map
			for(DoubleKeyValuePair<String, String, ICacheItemExpiration[]> kvExpiration : itemsExpiration)	{
				String prefix = kvExpiration.getPk();
				String key = kvExpiration.getK();
				ICacheItemExpiration[] exp = kvExpiration.getV();
				
				// Check if item has expired
				isExpired = false;
				
				// Iterate through expirations related with this key
				for(counter = 0; isExpired == false && counter < exp.length; counter++)
					if (exp[counter].HasExpired_ICacheItemExpiration() == true) {
						isExpired = true;
						// Create an entry with the expired item's prefix and key
						Map.Entry<String, String> val = new AbstractMap.SimpleEntry<String, String>(prefix, key);
						
						// Mark the item as an expired
						expiredItems.add(val);
					}
			}
		}
		// Now remove all expired items
		for(Map.Entry<String, String> kv: expiredItems) {
			String prefix = kv.getKey();
			String key = kv.getValue();
			// The stored value is removed before its metadata. The removal callback then runs with
			// cause Expired.
			this.cacheStorage.Remove_ICacheStorage(prefix, key);
			this.RemoveItem(prefix, key, CacheItemRemoveCause.Expired);
		}
		// Clear array, just in case.
		expiredItems.clear();
	}

	/**
	 * Loads the expiration check interval from the application settings.
	 *
	 * @return the expiration check interval
	 */
	public int GetExpirationCheckInterval() {
		String sInterval = "";
		int interval = 0;

		sInterval = CSettingsFactory.getSettings().get_Item_CAppSettings("CacheExpirationCheckInterval");

		// A missing or empty setting falls back to 60. A non-numeric value makes Int32.Parse
		// throw.
		if (sInterval == null || string.get_Length(sInterval) <= 0) {
			interval = 60; // default value
			return interval;
		}

		interval = Int32.Parse(sInterval);

		return interval;

	}

	/**
	 * Called when any item's dependency is notified.
	 *
	 * @param sender The sender of the notification
	 * @param e The event arguments
	 */
	public void ItemDependencyChanged(Object sender, CCacheEventArgs e) {
		String key = e.get_KeyValue();
		String prefix = e.getPrefix();

		// Validate parameters
		if (key == null)
			throw new ArgumentNullException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullKey"));
		if (string.op_Equality_Boolean(key, ""))
			throw new ArgumentOutOfRangeException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyKey"));

		// Remove the key from storage
		this.cacheStorage.Remove_ICacheStorage(prefix, key);

		// Remove reference to ICacheExpiration object
		RemoveItem(prefix, key, CacheItemRemoveCause.Expired);
	}

	/**
	 * Load metadata associated with cache items from persistens storage.
	 */
	public void LoadMetadataFromStorage() {
		// Query metadata implementation
		this.cacheMetadata = (cacheStorage instanceof ICacheMetadata)? (ICacheMetadata)cacheStorage: null;
		
		// If metadata not implemented, just return
		if (this.cacheMetadata != null) {
			// Get all metadata
			HashMap metadata = this.cacheMetadata.GetMetadata_ICacheMetadata();
			
			Set mdset = metadata.entrySet();
			Iterator mdIt = mdset.iterator();
				
			// Populate cache dictionaries
			while(mdIt.hasNext())
			{
				// Each value of the map from GetMetadata_ICacheMetadata is a DoubleKeyValuePair;
				// pair values of any other type are ignored.
				DoubleKeyValuePair<String, String, Object> metaEntry = (DoubleKeyValuePair<String, String, Object>)((Map.Entry)mdIt.next()).getValue();
				
				if (metaEntry.getV() instanceof ICacheItemExpiration[])
				{
					// Expirations already in memory take precedence over persisted ones. Priority
					// and cost are added without this check.
					if (!this.itemsExpiration.containsKey(metaEntry.getPk(), metaEntry.getK())) 
					{
						itemsExpiration.add(metaEntry.getPk(), metaEntry.getK(), (ICacheItemExpiration[])metaEntry.getV());
					}
					
				}
				else if (metaEntry.getV() instanceof CacheItemPriority)
				{
					cacheItemsPriority.add(metaEntry.getPk(), metaEntry.getK(), (CacheItemPriority) metaEntry.getV());
				}
				else if (metaEntry.getV() instanceof Integer)
				{
					cacheItemsCost.add(metaEntry.getPk(), metaEntry.getK(), (Integer) metaEntry.getV());
				}
			}
			
			if (this.scavengingImpl != null)
			{
				//Temporary collection 
				List<String> hdAlreadyAdded = new ArrayList<String>();
				
				// An item may appear in the priority map, the cost map or both. It is registered
				// with the scavenger once, using Normal for a missing priority and 0 for a missing
				// cost. For example, an item stored only with cost 5 is added as (Normal, 5).
				for( DoubleKeyValuePair<String, String, CacheItemPriority> element : cacheItemsPriority)
				{
					String prefix = element.getPk();
					String key = element.getK();
					// The dedup key joins prefix and key with an underscore. For example, prefix
					// "a" and key "b" give "a_b".
					String tempKey = prefix + "_" + key;
					if(hdAlreadyAdded.contains(tempKey))
						continue;
					
					scavengingImpl.Add_IScavengingAlgorithm(prefix, key, 
							cacheItemsPriority.containsKey(prefix, key) ? cacheItemsPriority.getDoubleDictionaryValue(prefix, key) : CacheItemPriority.Normal, 
									cacheItemsCost.containsKey(prefix, key) ? cacheItemsCost.getDoubleDictionaryValue(prefix, key) : 0);
					hdAlreadyAdded.add(tempKey);
				}
				// This pass picks up items that have a cost but no priority. Items with both were
				// already registered by the previous loop.
				for(DoubleKeyValuePair<String, String, Integer> element : cacheItemsCost)
				{
					String prefix = element.getPk();
					String key = element.getK();
					String tempKey = prefix + "_" + key;
					if(hdAlreadyAdded.contains(tempKey))
						continue;
					
					scavengingImpl.Add_IScavengingAlgorithm(prefix, key, 
							cacheItemsPriority.containsKey(prefix, key) ? cacheItemsPriority.getDoubleDictionaryValue(prefix, key) : CacheItemPriority.Normal, 
									cacheItemsCost.containsKey(prefix, key) ? cacheItemsCost.getDoubleDictionaryValue(prefix, key) : 0);
					hdAlreadyAdded.add(tempKey);
				}
				hdAlreadyAdded.clear();
			}
		}
	}
}
