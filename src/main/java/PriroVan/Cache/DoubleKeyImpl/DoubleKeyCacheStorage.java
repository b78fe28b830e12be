package PriroVan.Cache.DoubleKeyImpl;

import PriroVan.Cache.CCacheResources;
import PriroVan.Cache.ICacheStorage;
import PriroVan.Cache.Storages.MemoryMonitor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import system.ArgumentNullException;
import system.ArgumentOutOfRangeException;
import system.BOolean;
import system.Configuration.ConfigurationException;
import system.Globalization.CultureInfo;
import system.Xml.XmlNode;
import system.string;

/**
 * Cache storage keyed by prefix and key, backed by a DoubleDictionary; the single-key operations
 * are not supported.
 */
public class DoubleKeyCacheStorage implements ICacheStorage
{
    private DoubleDictionary<String, String, Object> cacheStorage = new DoubleDictionary<String, String, Object>();

    public int getSize() {
    	
    	return cacheStorage.count();
    }
    /// <summary>
    /// Flag indicating whether the cache data is validated or not
    /// </summary>
    private boolean isValidated;

    /// <summary>
    /// Flag indicating whether the cache data is encrypted or not
    /// </summary>
    private boolean isEncrypted;

    /// <summary>        
    /// Flag indicating whether the storage has reached the cache limit
    /// </summary>
    private boolean storageLimitReached;
	
	/// <summary>        
    /// Memory consumed by the current cache
    /// </summary>
    private MemoryMonitor memoryUsage;

    /// <summary>
    /// Initializes the validation and encryption flags according to the settings in the config node.
    /// </summary>
    /// <param name="xmlStorageNode">XML node configuration.</param>
	@Override
    public void Init_ICacheStorage(XmlNode xmlStorageNode) 
    {
		// Each attribute must be present and non-empty, and its value must be "true" or "false" in
		// any letter case; otherwise a ConfigurationException is thrown.
		String validatedString = "";
		String encryptedString = "";
		boolean defaultBool=false;
		
		if (xmlStorageNode != null)
		{
		    //Get configured values
		    if(xmlStorageNode.get_Attributes().get_ItemOf(CCacheResources.get_ResourceManager().get_Item( "RES_ConfigValidated"))!=null){
				validatedString=xmlStorageNode.get_Attributes().get_ItemOf(CCacheResources.get_ResourceManager().get_Item( "RES_ConfigValidated")).get_Value();
		    if (validatedString == null)
		        throw new ConfigurationException(CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullValidated"));
		
		    //Check boolean type
		    if (string.get_Length(validatedString) == 0)
		        throw new ConfigurationException(CCacheResources.get_ResourceManager().get_Item( "RES_ExceptionEmptyValidated"));
		
		    // Accepts only a value whose lower-case form is "true" or "false"; any other value
		    // falls through to the invalid-validated exception.
		    if (!string.op_Inequality_Boolean(string.ToLower(validatedString), ("true")) || string.op_Equality_Boolean(string.ToLower(validatedString), ("false")))
		    {
		        isValidated = BOolean.Parse(string.ToLower(validatedString, CultureInfo.get_CurrentCulture()));
		    // The encrypted attribute is only checked once the validated attribute has passed, so
		    // a config with a bad validated value reports only that error.
		    if(xmlStorageNode.get_Attributes().get_ItemOf (CCacheResources.get_ResourceManager().get_Item("RES_ConfigEncrypted"))!=null){
				encryptedString =xmlStorageNode.get_Attributes().get_ItemOf (CCacheResources.get_ResourceManager().get_Item("RES_ConfigEncrypted")).get_Value();
		    if (encryptedString == null)
		        throw new ConfigurationException(CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullEncrypted"));
		
		    //Check boolean type
		    if (string.get_Length(encryptedString) == 0)
		        throw new ConfigurationException(CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyEncrypted"));
		
		    if (string.op_Inequality_Boolean(string.ToLower(encryptedString), ("true")) && !string.op_Equality_Boolean(string.ToLower(encryptedString), ("false")))
		    {
		        throw new ConfigurationException(CCacheResources.get_ResourceManager().get_Item( "RES_ExceptionInvalidEncrypted"));
		    }
		    else
		    {
		        isEncrypted = BOolean.Parse(string.ToLower(encryptedString, CultureInfo.get_CurrentCulture()));
		    }
		    }
		    else
		    {
		        //This is the case of an empty encrypted configuration
		        throw new ConfigurationException(CCacheResources.get_ResourceManager().get_Item( "RES_ExceptionEmptyNodeEncrypted"));
		    }
		
		    }
		    else
		    {
		        throw new ConfigurationException(CCacheResources.get_ResourceManager().get_Item( "RES_ExceptionInvalidValidated"));
		    }
		    }
		    else
		    {
		        //This is the case of an empty validated configuration
		        throw new ConfigurationException(CCacheResources.get_ResourceManager().get_Item( "RES_ExceptionEmptyNodeValidated"));
		    }
		}
		else
		{
		    //Set Default values
			int defaultValue = 0;
			// With no config node, both flags end up false.
			defaultBool =( defaultValue != 0);
			isEncrypted = ( defaultValue != 0 );
			isValidated =  defaultBool;
		}
		
    }

    /// <summary>
    /// Prepares this item monitoring callback.
    /// </summary>
    @Override
    public void StartItemMonitoring_ICacheStorage()
    {
        //Resets the storage limit reached flag
        storageLimitReached = false;
    }

    /// <summary>
    /// Not supported; use the overload with prefix and key.
    /// </summary>
    /// <param name="key">Key to data element.</param>
    /// <param name="keyData">Data element.</param>
    @Override
    public void Add_ICacheStorage(String key, Object keyData)
    {
    	// Always throws; callers must pass a prefix and a key.
    	throw new UnsupportedOperationException("Unsupported method, use Add(string, string, object) instead");
    }

    /// <summary>
    /// Set a DoubleDictionary object into the cache.
    /// </summary>
    /// <param name="key1">Key to data element.</param>
    /// <param name="key2">Second key to data element.</param>
    /// <param name="keyData">Data element.</param>
    @Override
    public void Add_ICacheStorage(String key1,String key2, Object keyData)
    {
    	// The key is checked before the prefix, so when both are invalid the key error is
    	// reported.
    	if (key2 == null)
    		throw new ArgumentNullException("key", CCacheResources.get_ResourceManager().get_Item( "RES_ExceptionNullKey"));

    	if (key2.length() == 0)
            throw new ArgumentOutOfRangeException ("key", CCacheResources.get_ResourceManager().get_Item( "RES_ExceptionEmptyKey"));
    	
        if (key1 == null)
            throw new ArgumentNullException("prefix", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullPrefix"));

        if (key1.length() == 0)
            throw new ArgumentOutOfRangeException ("prefix", CCacheResources.get_ResourceManager().get_Item( "RES_ExceptionEmptyPrefix"));

        if (keyData == null)
            throw new ArgumentNullException("keyData", CCacheResources.get_ResourceManager().get_Item( "RES_ExceptionNullValue"));

        //Add item to cache
        cacheStorage.add(key1,key2,keyData);
    }

    /// <summary>
    /// Remove every element in the cache.
    /// </summary>
    @Override
    public void Flush_ICacheStorage()
    {
    	// Locks on the dictionary itself, the same monitor GetAllElements_ICacheStorage uses, so a
    	// flush cannot run while a snapshot is being taken.
    	synchronized(cacheStorage){
    		cacheStorage.clear();
    	}
    }
    
 
    /// <summary>
    /// Not supported; use the overload with prefix and key.
    /// </summary>
    /// <param name="key">The key of the element.</param>
    @Override
    public Object GetData_ICacheStorage(String key)
    {
    	throw new UnsupportedOperationException("Unsupported method, use GetData(string, string) instead");	
    }
    
    /**
     * Both keys must be non-null and non-empty; returns null when no entry matches.
     */
    @Override
    public Object GetData_ICacheStorage(String  key1,String key2)
    {
        if (key1 == null)
            throw new ArgumentNullException ("prefix", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullPrefix"));

        if (key1.length() == 0)
            throw new ArgumentOutOfRangeException ("prefix", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyPrefix"));
        
        if (key2 == null)
            throw new ArgumentNullException ("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullKey"));

        if (key2.length() == 0)
            throw new ArgumentOutOfRangeException  ("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyKey"));
        
        //Get the data, null if not found
        return cacheStorage.getDoubleDictionaryValue(key1,key2);
    }

    /// <summary>
    /// Not supported; use the overload with prefix and key.
    /// </summary>
    /// <param name="key">The key of the element to be removed.</param>
    @Override
    public void Remove_ICacheStorage(String key)
    {
    	
    	throw new UnsupportedOperationException("Unsupported method, use Remove(string, string) instead");
    }
    
    /// <summary>
    /// Removes the specified element; "*" as both keys flushes the cache, "*" as second key removes the whole prefix
    /// </summary>
    @Override
    public void Remove_ICacheStorage(String  key1,String key2)
    {
        // A null key1 or key2 throws NullPointerException here, because these arguments are not
        // validated as they are in Add, GetData and Update.
        if (key1.equals("*") && key2.equals("*"))
            Flush_ICacheStorage();

        // If the key is wildcard
        else if (key2.equals ( "*"))
            cacheStorage.remove(key1);
        else
            cacheStorage.remove(key1,key2);
    }

    
    /// <summary>
    /// Not supported; use the overload with prefix and key.
    /// </summary>
    /// <param name="key">Key value.</param>
    /// <param name="keyData">New value.</param>
    @Override
    public void Update_ICacheStorage(String key1, Object keyData)
    {
    	// Always throws; callers must use the overload with a prefix and a key.
    	throw new UnsupportedOperationException("Unsupported method, use Remove(string, string) instead");
    }
    
	/// <summary>
    /// Update the business entity.
    /// </summary>
    /// <param name="prefix">Prefix value</param>
    /// <param name="key">Key value.</param>
    /// <param name="keyData">New value.</param>
    @Override
    public void Update_ICacheStorage(String prefix, String key,Object keyData)
    {
        if (prefix == null)
            throw new ArgumentNullException("prefix", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullPrefix"));

        if (prefix.length() == 0)
            throw new ArgumentOutOfRangeException ("prefix", CCacheResources.get_ResourceManager().get_Item( "RES_ExceptionEmptyPrefix"));

        if (key == null)
            throw new ArgumentNullException ("key", CCacheResources.get_ResourceManager().get_Item( "RES_ExceptionNullKey"));

        if (key.length() == 0)
            throw new ArgumentOutOfRangeException ("key", CCacheResources.get_ResourceManager().get_Item( "RES_ExceptionEmptyKey"));

        if (keyData == null)
            throw new ArgumentNullException("keyData", CCacheResources.get_ResourceManager().get_Item( "RES_ExceptionNullValue"));
        // Goes through add, so a missing entry is created rather than rejected.
        cacheStorage.add(prefix,key, keyData);
    }

    /// <summary>
    /// Not supported.
    /// </summary>
    @Override
    public int get_Size_ICacheStorage()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<Object> GetAllElements_ICacheStorage()
    {
        // Each element in the returned list is a DoubleKeyValuePair holding prefix, key and value,
        // not just the stored value.
        List<Object> allElements = new ArrayList<Object>(cacheStorage.count());

        synchronized (cacheStorage)
        {
        	Iterator it=cacheStorage.iterator();
        	while(it.hasNext()){
        		DoubleKeyValuePair<String,String,Object> pair=(DoubleKeyValuePair<String,String,Object>) it.next(); 
        		allElements.add(pair);
        	}
        }

        return allElements;
    }

    /// <summary>        
    /// Flag indicating whether the storage has reached the cache limit
    /// </summary>
    /// <returns>True if there is no more room in the storage.</returns>
    @Override
    public boolean get_StorageLimitReached_ICacheStorage() 
    {
        // The flag is only reset by StartItemMonitoring_ICacheStorage; this class never sets it to
        // true.

        //Get the value;
        return storageLimitReached;
    }
}
