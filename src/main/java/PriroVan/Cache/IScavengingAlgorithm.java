/*
 * Contract for a scavenging policy tied at Init to a cache service, its storage, metadata and XML
 * config; it tracks items by prefix and key through Add, Remove, Notify and Flush, and runs on
 * Execute.
 */
package PriroVan.Cache;

import system.Xml.XmlNode;

public interface IScavengingAlgorithm
{
	String AN_iNET = "prirovan.cache";

	public abstract void Init_IScavengingAlgorithm(CCacheService cacheContainer, ICacheStorage storage, ICacheMetadata metadata, XmlNode xmlConfigNode);

	public abstract void Notify_IScavengingAlgorithm(String prefix,String key);

	public abstract void Execute_IScavengingAlgorithm();

	public abstract void Add_IScavengingAlgorithm(String prefix,String key, CacheItemPriority priority, int abstractionByScavenging);

	public abstract void Remove_IScavengingAlgorithm(String prefix,String key);

	public abstract void Flush_IScavengingAlgorithm();
}
