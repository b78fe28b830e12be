/*
 * Contract for per-item metadata addressed by prefix and key: dependencies, priority and
 * abstractionByScavenging are added, removed singly, read back as one HashMap, or flushed.
 */
package PriroVan.Cache;

import java.util.HashMap;

public interface ICacheMetadata
{
	String AN_iNET = "prirovan.cache";

	public abstract void Add_ICacheMetadata(String prefix,String key, ICacheItemExpiration[] dependencies, CacheItemPriority priority, int abstractionByScavenging);

	public abstract void Remove_ICacheMetadata(String prefix,String key);

	public abstract HashMap GetMetadata_ICacheMetadata();

	public abstract void Flush_ICacheMetadata();
}
