/*
 * Evicts the least recently used cache item when the storage reports that its limit is reached.
 * Init_IScavengingAlgorithm must run first: it stores the service, storage and metadata
 * references, takes the service's priority and cost dictionaries, creates a private last-used
 * dictionary and reads the size and utilization limits. The cache then calls Add, Notify and
 * Remove for each item, keyed by prefix and key, to keep the three dictionaries in step. Each
 * Execute call removes at most one item, the one with the oldest last-used time, from storage,
 * metadata, the service and all three dictionaries.
 */
package PriroVan.Cache.Scavenging;

import PriroVan.Cache.CCacheResources;
import PriroVan.Cache.CCacheService;
import PriroVan.Cache.CacheItemPriority;
import PriroVan.Cache.CacheItemRemoveCause;
import PriroVan.Cache.DoubleKeyImpl.DoubleDictionary;
import PriroVan.Cache.DoubleKeyImpl.DoubleKeyValuePair;
import PriroVan.Cache.ICacheMetadata;
import PriroVan.Cache.ICacheStorage;
import PriroVan.Cache.IScavengingAlgorithm;

import java.util.AbstractMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import system.ArgumentNullException;
import system.ArgumentOutOfRangeException;
import system.Configuration.ConfigurationException;
import system.Convert;
import system.DOuble;
import system.DateTime;
import system.Globalization.NumberStyles;
import system.IFormatProvider;
import system.Int32;
import system.Objectpeer;
import system.Xml.XmlNode;
import system.string;

import utils.ByrefPtr;

public class CLruScavenging extends Objectpeer implements IScavengingAlgorithm {
	public static final String AN_iNET = "prirovan.cache";
	
	/**
	 * Threshold computed in Init as maxCacheStorageSize times the utilization percentage divided
	 * by 100, using integer arithmetic.
	 */
	public double storageUtilization;
	/**
	 * Last access time for each prefix and key, private to this instance. The values are DateTime
	 * objects even though the type says Object.
	 */
	private DoubleDictionary<String, String, Object> itemsLastUsed;
	private DoubleDictionary<String, String, CacheItemPriority> itemsPriority;
	private DoubleDictionary<String, String, Integer> itemsCost;
	public CCacheService cachingService;
	public ICacheStorage cacheStorage;
	public ICacheMetadata cacheMetadata;

	public void Init_IScavengingAlgorithm(CCacheService cachingService,
			ICacheStorage cacheStorage, ICacheMetadata cacheMetadata,
			XmlNode configSection) {
		int maxCacheStorageSize = 0;
		int cacheUtilizationToScavenge = 0;
		XmlNode nodeValue = null;
		String storageSize = "";
		String utilization = "";

		double storage = 0;
		double scavengingUtilization = 0;

		maxCacheStorageSize = 0;
		cacheUtilizationToScavenge = 0;
		// Ensure that the service references are not null
		if (cachingService == null) {
			throw new ArgumentNullException("cachingService",
					CCacheResources.get_ResourceManager()
							.get_Item("RES_ExceptionNullCacheService"));
		}
		if (cacheStorage == null) {
			throw new ArgumentNullException("cacheStorage",
					CCacheResources.get_ResourceManager()
							.get_Item("RES_ExceptionNullCacheStorage"));
		}
		// Get a reference to dictionaries of the items
		this.cachingService = cachingService;
		// The priority and cost dictionaries are taken from the service rather than created here,
		// so Add, Remove and Flush change the service's own data.
		this.itemsPriority = cachingService.get_CacheItemsPriority();
		this.itemsCost = cachingService.get_CacheItemsCost();
		// Specify the cache storage and metadata references
		this.cacheStorage = cacheStorage;
		// cacheMetadata is not checked for null; Execute tests it before use.
		this.cacheMetadata = cacheMetadata;
		// Create an empty dictionary that is used to store the last used times
		// for the items cached
		this.itemsLastUsed = new DoubleDictionary<String, String, Object>();

		// Read the storage limits from the config section, if one is given,
		// otherwise from the resources
		if (configSection != null) {
			// Pick the Maximum size of storage specified in the config file
			nodeValue = configSection.SelectSingleNode(CCacheResources
					.get_ResourceManager().get_Item("RES_MaximumSize"));
			// If the first node is missing, the code falls back to the alternate node and reads it
			// through InnerText instead of Value. If both are missing, configuration fails.
			if (nodeValue == null) {
				// element not found, fall back to the alternate node
				nodeValue = configSection.SelectSingleNode(CCacheResources
						.get_ResourceManager().get_Item(
								"RES_TempMaximumSize"));
				if (nodeValue == null) {
					throw new ConfigurationException(CCacheResources
							.get_ResourceManager().get_Item(
									"RES_ExceptionNullMaxStorageSize"));
				} else {
					storageSize = nodeValue.get_InnerText();
				}
			} else {
				storageSize = nodeValue.get_Value();
			}
			// Validate given value
			if (string.get_Length(storageSize) == 0) {
				throw new ConfigurationException(CCacheResources
						.get_ResourceManager().get_Item(
								"RES_ExceptionEmptyMaxStorageSize"));
			}

			// TryParse writes the parsed number through the ByrefPtr, and the number is copied
			// back into storage before use.
			ByrefPtr storageRef = new ByrefPtr(storage);
            // NumberStyles.Integer accepts an optional sign but no decimal point. So "512.5" fails
            // here, while "-5" parses and is later rejected by the minimum check.
            boolean parsed = DOuble.TryParse(storageSize,
                                             NumberStyles.Integer,
                                             (IFormatProvider) null,
                                             storage,
                                             storageRef);

            storage = storageRef.value;
			
			if (!parsed) {
				throw new ConfigurationException(CCacheResources
						.get_ResourceManager().get_Item(
								"RES_ExceptionInvalidMaxStorageSize"));
			}

			// Checking against the Int32 maximum before Int32.Parse means "3000000000" gets the
			// too-large configuration error rather than a parse exception.
			if (storage > 2147483647) {
				throw new ConfigurationException(CCacheResources
						.get_ResourceManager().get_Item(
								"RES_ExceptionMaxMaxStorageSize"));
			}

			// Parses the original text again, now known to fit in an int.
			maxCacheStorageSize = Int32.Parse(storageSize);

			// Zero and negative sizes are refused; for example, "0" passes both earlier checks and
			// fails here.
			if (maxCacheStorageSize < 1) {
				throw new ConfigurationException(CCacheResources
						.get_ResourceManager().get_Item(
								"RES_ExceptionMinMaxStorageSize"));
			}

			// Pick the Cache storage utilization percentage at which scavenging
			// should begin
			nodeValue = configSection.SelectSingleNode(CCacheResources
					.get_ResourceManager().get_Item(
							"RES_UtilizationForScavenging"));
			if (nodeValue == null) {
				// element not found, fall back to the alternate node
				nodeValue = configSection.SelectSingleNode(CCacheResources
						.get_ResourceManager().get_Item(
								"RES_TempUtilizationForScavenging"));
				if (nodeValue == null) {
					throw new ConfigurationException(CCacheResources
							.get_ResourceManager().get_Item(
									"RES_ExceptionNullUtilization"));
				} else {
					utilization = nodeValue.get_InnerText();
				}
			} else {
				utilization = nodeValue.get_Value();
			}
			// Validate given value
			if (string.get_Length(utilization) == 0) {
				throw new ConfigurationException(CCacheResources
						.get_ResourceManager().get_Item(
								"RES_ExceptionEmptyUtilization"));
			}

			// Applies the same parse, upper-bound and minimum checks as for the storage size. Only
			// the Int32 maximum limits the percentage, so values above 100, such as 150, are
			// accepted.
			ByrefPtr utilizationRef = new ByrefPtr(scavengingUtilization);
            boolean utilizationParsed = DOuble.TryParse(utilization,
                                                        NumberStyles.Integer,
                                                        (IFormatProvider) null,
                                                        scavengingUtilization,
                                                        utilizationRef);

            scavengingUtilization = utilizationRef.value;
			
			if (!utilizationParsed) {
				throw new ConfigurationException(CCacheResources
						.get_ResourceManager().get_Item(
								"RES_ExceptionInvalidUtilization"));
			}

			if (scavengingUtilization > 2147483647) {
				throw new ConfigurationException(CCacheResources
						.get_ResourceManager().get_Item(
								"RES_ExceptionMaxUtilization"));
			}

			cacheUtilizationToScavenge = Int32.Parse(utilization);
			if (cacheUtilizationToScavenge < 1) {
				throw new ConfigurationException(CCacheResources
						.get_ResourceManager().get_Item(
								"RES_ExceptionMinUtilization"));
			}
		} else {
			// Without a config section, both limits come from resource strings and skip the
			// validation above.
			maxCacheStorageSize = Convert
					.ToInt32(CCacheResources.get_ResourceManager().get_Item(
							"RES_MaxCacheStorageSize"));
			cacheUtilizationToScavenge = Convert
					.ToInt32(CCacheResources.get_ResourceManager().get_Item(
							"RES_CacheUtilizationToScavenge"));
		}

		// Calculate the value for the utilization at which scavenging should
		// begin
		this.storageUtilization = (maxCacheStorageSize
				* cacheUtilizationToScavenge / 100);
	}

	public void Execute_IScavengingAlgorithm() {
		// If the maximum storage size has not been reached, then no need to
		// scavenge
		if (!this.cacheStorage.get_StorageLimitReached_ICacheStorage()) {
			return;
		}

		// Get the least recently used item
		Map.Entry<String, String> kvkey = this.GetLruItem();

		// If a key is returned, remove it from storage, metadata and
		// scavenging data
		if (kvkey.getKey() != null && !"".equals(kvkey.getValue())) {
			String prefix = kvkey.getKey();
			String key =  kvkey.getValue();
			
			// Removal runs in this order: storage, then metadata, then the service notification,
			// and the dictionaries last. Each dictionary is locked separately, so other threads
			// can see them out of step in between.
			this.cacheStorage.Remove_ICacheStorage(prefix, key);
			if(this.cacheMetadata != null){
				this.cacheMetadata.Remove_ICacheMetadata(prefix, key);
			}
			// Notify the caching service of the removal
			this.cachingService.RemoveItem(prefix, key,
					CacheItemRemoveCause.Scavenged);

			// Remove the details for the item from the requisite dictionaries
			synchronized (this.itemsLastUsed) {
				this.itemsLastUsed.remove(prefix, key);
			}
			synchronized (this.itemsPriority) {
				this.itemsPriority.remove(prefix, key);
			}
			synchronized (this.itemsCost) {
				this.itemsCost.remove(prefix, key);
			}
		}
	}

	/**
	 * Refreshes the access time only for pairs already tracked; a Notify for a key that was never
	 * added leaves the dictionary unchanged.
	 */
	public void Notify_IScavengingAlgorithm(String prefix, String key) {
		Hashtable hashtable0 = null;
		
		// Only the key is validated; the prefix may be null or empty.
		if (key == null) {
			throw new ArgumentNullException("key",
					CCacheResources.get_ResourceManager()
							.get_Item("RES_ExceptionNullKey"));
		}
		if (string.op_Equality_Boolean(key, "")) {
			throw new ArgumentOutOfRangeException("key",
					CCacheResources.get_ResourceManager()
							.get_Item("RES_ExceptionEmptyKey"));
		}
		synchronized (this.itemsLastUsed) {
			if (this.itemsLastUsed.containsKey(prefix, key)) {
				this.itemsLastUsed.add(prefix, key, DateTime.get_Now());
			}
		}
	}

	public void Add_IScavengingAlgorithm(String prefix, String key, CacheItemPriority priority,
			int cost) {
		Hashtable hashtable0 = null;
		Hashtable hashtable1 = null;
		Hashtable hashtable2 = null;
		if (key == null) {
			throw new ArgumentNullException("key",
					CCacheResources.get_ResourceManager()
							.get_Item("RES_ExceptionNullKey"));
		}
		if (string.op_Equality_Boolean(key, "")) {
			throw new ArgumentOutOfRangeException("key",
					CCacheResources.get_ResourceManager()
							.get_Item("RES_ExceptionEmptyKey"));
		}
		// Records the current time as the first access, so a newly added item counts as the most
		// recently used.
		synchronized (this.itemsLastUsed) {
			this.itemsLastUsed.add(prefix, key, DateTime.get_Now());
		}
		synchronized (this.itemsPriority) {
			this.itemsPriority.add(prefix, key, priority);
		}
		synchronized (this.itemsCost) {
			this.itemsCost.add(prefix, key, cost);
		}
	}

	/**
	 * Removes the same pair from all three dictionaries, which keeps the priority and cost entries
	 * in step with last-used.
	 */
	public void Remove_IScavengingAlgorithm(String prefix, String key) {
		Hashtable hashtable0 = null;
		Hashtable hashtable1 = null;
		Hashtable hashtable2 = null;
		if (key == null) {
			throw new ArgumentNullException("key",
					CCacheResources.get_ResourceManager()
							.get_Item("RES_ExceptionNullKey"));
		}
		if (string.op_Equality_Boolean(key, "")) {
			throw new ArgumentOutOfRangeException("key",
					CCacheResources.get_ResourceManager()
							.get_Item("RES_ExceptionEmptyKey"));
		}
		synchronized (this.itemsLastUsed) {
			this.itemsLastUsed.remove(prefix, key);
		}
		synchronized (this.itemsPriority) {
			this.itemsPriority.remove(prefix, key);
		}
		synchronized (this.itemsCost) {
			this.itemsCost.remove(prefix, key);
		}
	}

	/**
	 * Clears all three dictionaries, including the two shared with the caching service.
	 */
	public void Flush_IScavengingAlgorithm() {
		synchronized (this.itemsLastUsed) {
			this.itemsLastUsed.clear();
		}
		synchronized (this.itemsPriority) {
			this.itemsPriority.clear();
		}
		synchronized (this.itemsCost) {
			this.itemsCost.clear();
		}
	}

	public Map.Entry<String, String> GetLruItem() {
		// Starts with an empty prefix and key, which Execute treats as no candidate.
		Map.Entry<String, String> result = new AbstractMap.SimpleEntry<String, String>("","");
							
		DateTime tmpDateTime = new DateTime();
		// The running minimum starts at now, so only entries strictly older than the current time
		// can be chosen.
		tmpDateTime = DateTime.get_Now();

		
		synchronized (this.itemsLastUsed) {
		  for(Iterator<DoubleKeyValuePair<String, String,Object>> ri = this.itemsLastUsed.iterator();ri.hasNext();){
			  DoubleKeyValuePair<String, String,Object> rentry =  ri.next();
			
			  int i = DateTime.Compare(tmpDateTime, (DateTime) rentry.getV()); 
			  // Only a strictly earlier time replaces the candidate, so among equal oldest times
			  // the first one the iterator returns wins. For times 10:00, 09:00 and 09:00, the
			  // second entry is chosen.
			  if ( i > 0){
				  tmpDateTime= (DateTime) rentry.getV();
				  result = new AbstractMap.SimpleEntry<String, String>(rentry.getPk(),rentry.getK());
			  };
		  }
		}		
		return result;
	}
}
