package PriroVan.bpm.render.jquery.view;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Handles a map of PageCache instances. It allows to look for a PageCache
 * instance indentified by its id.
 */
public class PageCacheMap implements Serializable {
	/**
	 * Keys are page cache ids; a second cache added with the same id replaces the first.
	 */
	private Map<Integer, PageCache> pageCacheById;

	public PageCacheMap() {
		pageCacheById = new HashMap<Integer, PageCache>();
	}

	public PageCacheMap(Map<Integer, PageCache> pageCacheById) {
		this.pageCacheById = pageCacheById;
	}

	/**
	 * Adds a new PageCache instance to the PageCacheMap
	 * 
	 * @param key
	 * @param pageCache
	 */
	public void addPageCache(Integer key, PageCache pageCache) {

		if (key == null) {
			throw new IllegalArgumentException("key object is null");
		}

		pageCacheById.put(key, pageCache);
	}

	/**
	 * Adds a new PageCache instance to the PageCacheMap
	 * 
	 * @param parentPageCache
	 * @param newPageCache
	 */
	public void addPageCache(PageCache parentPageCache, PageCache newPageCache) {
		if (parentPageCache != null) {
			parentPageCache.getInnerInstances().add(newPageCache);
			parentPageCache.setLastAccess(new Date());
		}//end_if
		
		// links the new cache to its parent
		newPageCache.setParentPageCache(parentPageCache);
		newPageCache.setLastAccess(new Date());
		
		// adds the new page cache
		int pageCacheId = newPageCache.getId();
		// Registered under its own id, which should be set before this call.
		pageCacheById.put(pageCacheId, newPageCache);
	}

	/**
	 * Returns the specific instance of PageCache, indentified by its id
	 * 
	 * @param key
	 * @return
	 */
	public PageCache getPageCache(Integer key) {
		if (key == null) {
			throw new IllegalArgumentException("key object is null");
		}// end_if

		return this.pageCacheById.get(key);
	}

	/**
	 * Releases old PageCache objects stored
	 */
	public void releaseCache() {
		// Caches not accessed for more than 900000 ms, which is 15 minutes, are released.
		int releaseTimeInMilliSeconds = 900000; // 15 minutes

		// Candidates are gathered first, because releasing them while iterating values() would
		// modify the map during iteration.
		List<PageCache> itemsToRelease = new LinkedList<PageCache>();

		for (PageCache pageCache : pageCacheById.values()) {
			Date lastAccess = pageCache.getLastAccess();

			Calendar lastAccesCal = Calendar.getInstance();
			// Every cache needs a non-null lastAccess here; addPageCache(PageCache, PageCache)
			// sets it, the Integer overload does not.
			lastAccesCal.setTime(lastAccess);

			long lastAccesMiliSeconds = System.currentTimeMillis()
					- lastAccesCal.getTimeInMillis();
			if (lastAccesMiliSeconds > releaseTimeInMilliSeconds) {
				itemsToRelease.add(pageCache);
			}// end_if
		}// end_for

		// releases cache
		for (PageCache itemToRelease : itemsToRelease) {
			releaseCache(itemToRelease);
		}// end_for
	}

	/**
	 * Releases a PageCache and all its inner instances
	 * 
	 * @param pageCache
	 */
	public void releaseCache(PageCache pageCache) {
		if (pageCache != null) {

			// removes the page cache
			if (pageCacheById.containsKey(pageCache.getId())) {
				pageCacheById.remove(pageCache.getId());
			}// end_if

			// removes cache from its parent pagecache
			if (pageCache.getParentPageCache() != null) {
				pageCache.getParentPageCache().getInnerInstances()
						.remove(pageCache);
				pageCache.setParentPageCache(null);
			}// end_if

			// releases the inner caches
			if (pageCache.getInnerInstances() != null) {
				while (!pageCache.getInnerInstances().isEmpty()) {
					// Each recursive call removes the child from this list through its parent
					// link, so the loop ends once the list is empty.
					releaseCache(pageCache.getInnerInstances().get(0));
				}// end_while
			}// end_if
			
			// releases the object
			pageCache.release();
		}// end_if
	}

	public Map<Integer, PageCache> getPageCacheById() {
		return pageCacheById;
	}

	public void setPageCacheById(Map<Integer, PageCache> pageCacheById) {
		this.pageCacheById = pageCacheById;
	}
}
