/*
 * Contract for a cache's backing store, set up once from an XML node through Init, then used to
 * add, read, update and remove items by single key or by prefix plus key. In the double-key
 * storage shown, the single-key overloads and get_Size throw UnsupportedOperationException.
 */
package PriroVan.Cache;

import java.util.List;

import system.Xml.XmlNode;

public interface ICacheStorage
{
	String AN_iNET = "prirovan.cache";

	public abstract void Init_ICacheStorage(XmlNode xmlStorageNode);

	public abstract void StartItemMonitoring_ICacheStorage();

	public abstract void Add_ICacheStorage(String key, Object keyData);

	public abstract void Add_ICacheStorage(String prefix,String key, Object keyData);

	public abstract void Flush_ICacheStorage();

	public abstract Object GetData_ICacheStorage(String key);

	public abstract Object GetData_ICacheStorage(String prefix,String key);

	public abstract void Remove_ICacheStorage(String key);

	public abstract void Remove_ICacheStorage(String prefix,String key);

	public abstract void Update_ICacheStorage(String prefix,String ley, Object keyData);

	public abstract void Update_ICacheStorage(String key, Object keyData);

	public abstract int get_Size_ICacheStorage();

	/**
	 * The double-key storage fills this list with DoubleKeyValuePair objects, copied while it
	 * holds a lock on its dictionary.
	 */
	public abstract List<Object> GetAllElements_ICacheStorage();

	public abstract boolean get_StorageLimitReached_ICacheStorage();
}
