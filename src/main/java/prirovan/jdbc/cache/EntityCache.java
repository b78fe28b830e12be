/*
 * Keeps an in-memory map from upper-cased entity name to entity metadata, and answers name-based
 * lookups for business keys, columns, external names and providers. The constructor loads the map
 * from the given connection and starts a background thread. That thread's periodic refresh
 * rebuilds the map once it has gone unread for longer than the timeout. Each rebuild replaces the
 * whole map, attaches business keys and then expands relationship mappings, in that order.
 */
package prirovan.jdbc.cache;

import prirovan.jdbc.logger.Log;
import prirovan.jdbc.logger.LogFactory;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Entity metadata cache
 */
public final class EntityCache {

	/**
	 * Idle timeout in milliseconds; zero or less disables rebuilding.
	 */
	private long timeout;
	/**
	 * Time of the last build or the last getExternalTableName call; the other lookups leave it
	 * unchanged.
	 */
	private long lastAccess;
	private Connection internalConn;
	private WatchDog watchDog;

	private Hashtable<String, CacheItem> entityCache;

	private Log log = LogFactory.getLog(EntityCache.class);

	/**
	 * New EntityCache object
	 * 
	 * @param mainConnection
	 * @param timeout
	 *            Last access timeout
	 * @param frequency
	 *            WatchDog verification frequency
	 */
	public EntityCache(Connection mainConnection, long timeout, long frequency) {
		this.internalConn = mainConnection;
		// Both arguments arrive in seconds: timeout 60 and frequency 10 mean a check every 10000
		// ms that rebuilds after 60000 ms without access.
		this.timeout = timeout * 1000;
		// The first build runs on the calling thread, so a failed metadata query makes the
		// constructor throw before any thread starts.
		buildCache();
		this.watchDog = new WatchDog(this, frequency * 1000); // Time in millisecond
		Thread watchDogTimeOut = new Thread(this.watchDog);
		watchDogTimeOut.setName("CacheWatchDog");
		watchDogTimeOut.start();
	}

	/**
	 * Return business key columns names for table
	 * 
	 * @param tableName
	 * @return Business key columns names
	 */
	public Collection<String> getBKColumnsNames(String tableName) {
		log.logParameters("getBKColumnsNames", tableName);
		CacheItem item = entityCache.get(tableName.toUpperCase());
		Collection<String> bkColumnsNames = null;
		if (item != null) {
			bkColumnsNames = item.getBKColumnsNames();
		}
		log.logReturnValue("getBKColumnsNames", bkColumnsNames);
		return bkColumnsNames;
	}

	/**
	 * Return columns names for table
	 * 
	 * @param tableName
	 * @return Columns names
	 */
	public Collection<String> getColumnsNames(String tableName) {
		log.logParameters("getColumnsNames", tableName);
		CacheItem item = entityCache.get(tableName.toUpperCase());
		Collection<String> columnsNames = null;
		if (item != null) {
			columnsNames = item.getColumnsNames();
		}
		log.logReturnValue("getColumnsNames", columnsNames);
		return columnsNames;
	}

	/**
	 * Returns the external name mapped to the column of the given entity, or null when either is
	 * unknown; both names are upper-cased before lookup.
	 */
	public String getExternalColumnName(String tableName, String columnName) {
		log.logParameters("getExternalColumnName", new Object[] { tableName, columnName });
		CacheItem item = entityCache.get(tableName.toUpperCase());

		String externalColumnName = null;
		if (item != null) {
			externalColumnName = item.getExternalColumnName(columnName.toUpperCase());
		}
		log.logReturnValue("getExternalColumnName", externalColumnName);
		return externalColumnName;
	}

	public String getExternalTableName(String tableName) {
		log.logParameters("getExternalTableName", tableName);
		// Only this lookup counts as access for the idle timeout.
		updateLastAccess();

		CacheItem item = entityCache.get(tableName.toUpperCase());
		String externalTableName = null;

		if (item != null) {

			// REPLICATED entities yield null even though they are cached.
			if (item.getType() == CacheItem.TYPE.VIRTUALTABLE) {
				externalTableName = item.getExternalTableName();
			}
		}
		log.logReturnValue("getExternalTableName", externalTableName);
		return externalTableName;
	}

	public String getSourceProvider(String tableName) {
		log.logParameters("getSourceProvider", tableName);
		CacheItem item = entityCache.get(tableName.toUpperCase());
		String sourceProvider = null;
		if (item != null) {
			sourceProvider = item.getSourceProvider();
		}
		log.logReturnValue("getSourceProvider", sourceProvider);
		return sourceProvider;
	}

	public boolean isExternal(String tableName) {
		log.logParameters("isExternal", tableName);
		CacheItem item = entityCache.get(tableName.toUpperCase());
		boolean isExternal = (item != null);
		log.logReturnValue("isExternal", isExternal);
		return isExternal;
	}

	public void stop() {
		log.logParameters("stop", null);
		this.watchDog.stop();
	}

	/**
	 * Called by the watch dog; it rebuilds only when the time since the last access exceeds the
	 * timeout, so with 60000 ms an entity map last read 61000 ms ago is rebuilt.
	 */
	synchronized void refresh() {
		log.logParameters("refresh", null);
		long currentTime = Calendar.getInstance().getTimeInMillis();
		long checkTime = currentTime - this.lastAccess;
		if (this.timeout > 0) {
			if (checkTime > this.timeout) {
				buildCache();
			}
		}
	}

	private synchronized void buildCache() {
		log.logParameters("buildCache", null);

		// Get entity cache from ResultSet
		EntityMetadataDA entityMDDA = new EntityMetadataDA(this.internalConn);
		this.entityCache = entityMDDA.getEntityCache();
		Hashtable<String, Collection<String>> entityBKCache = entityMDDA.getEntityBKCache();

		// Concatenate information about business keys
		for (String key : this.entityCache.keySet()) {
			CacheItem item = this.entityCache.get(key);
			item.setBKColumnsNames(entityBKCache.get(key));
		}
		// Relationship expansion reads other entities' key lists through getBKColumnsNames, so it
		// must run after every item has its keys attached.
		processRelationShips();
		updateLastAccess();
	}

	/**
	 * Adds the business key columns of related entities, taken from mappings of the
	 * form "relatedEntity|col1,col2"
	 */
	private void processRelationShips() {
		// For example, a column mapped to "CUSTOMER|cust_id,region", where CUSTOMER's keys are
		// [ID, REGION], adds columns ID mapped to cust_id and REGION mapped to region to this
		// item.
		for (CacheItem item : entityCache.values()) {
			HashMap<String, String> additionalColNames = new HashMap<String, String>();
			for (String colName : item.getColumnsNames()) {
				String externalColumnName = item.getExternalColumnName(colName.toUpperCase());
				// Mappings without a separator, or ending in one, name no columns and are skipped.
				if (externalColumnName.indexOf("|") > -1 && !externalColumnName.endsWith("|")) {
					String entRelatedSrc = externalColumnName.substring(0, externalColumnName.indexOf("|"));
					externalColumnName = externalColumnName.substring(externalColumnName.indexOf("|") + 1);
					String[] externalCols = externalColumnName.split(",");

					Collection<String> bKColumnsNames = getBKColumnsNames(entRelatedSrc);
					// A related entity with no cached keys (e.g. not an external one) adds nothing.
					if (bKColumnsNames == null) {
						continue;
					}
					int x = 0;
					// Pairs the related entity's business key columns with the listed columns by
					// position; more keys than listed columns throws
					// ArrayIndexOutOfBoundsException.
					for (String bKColumnsName : bKColumnsNames) {
						additionalColNames.put(bKColumnsName.trim(), externalCols[x].trim());
						x++;
					}
				}
			}
			// New columns are added only after the scan, because adding them inside the loop would
			// change the list being iterated and throw ConcurrentModificationException. Keys from
			// several relationships share one map, so a repeated key keeps the last value.
			for (Map.Entry<String, String> entry : additionalColNames.entrySet()) {
				item.addColumnName(entry.getKey(), entry.getValue());
			}
		}
	}

	private synchronized void updateLastAccess() {
		log.logParameters("updateLastAccess", null);
		this.lastAccess = Calendar.getInstance().getTimeInMillis();
	}

}
