package PriroVan.Cache.Storages;

import PriroVan.Cache.CCacheResources;
import PriroVan.Cache.ICacheStorage;

import Vision.Settings.CSettingsFactory;

import prirovan.utils.SysInfo;

import java.util.ArrayList;
import java.util.List;

import system.ArgumentNullException;
import system.ArgumentOutOfRangeException;
import system.BOolean;
import system.BYte;
import system.Collections.DictionaryEntry;
import system.Collections.IDictionaryEnumerator;
import system.Collections.Specialized.HybridDictionary;
import system.Configuration.ConfigurationException;
import system.Globalization.CultureInfo;
import system.IDisposable;
import system.Objectpeer;
import system.Threading.Monitor;
import system.Xml.XmlNode;
import system.string;

/**
 * Singleton storage of the cache data.
 */
public class CSingletonCacheStorage extends Objectpeer implements ICacheStorage 
{
    public static final String AN_iNET = "prirovan.cache";

    /**
     * Variable which store the elements in the cache storage.
     * Will be a collection of DictonaryEntry objects wich
     * are Key/Data pairs.
     */
    public HybridDictionary cacheStorage = new HybridDictionary(false);
    
    /**
     * Store wether the storage limit is reached or not.
     */
    public boolean storageLimitReached;
    
    /**
     * Store the validated value
     */
    public boolean isValidated;
    
    /**
     * Store the encrypted value
     */
    public boolean isEncrypted;
    
    /**
     * @see ICacheStorage#get_Size_ICacheStorage()
     */    
	@Override
	public int get_Size_ICacheStorage()
	{
		// Counts the values collection, so it is the number of stored entries; read without taking
		// the storage lock.
		return cacheStorage.get_Values().get_Count_ICollection();
	}
    
    /**
     * @see ICacheStorage#Init_ICacheStorage(XmlNode)
     */		
	@Override
	public void Init_ICacheStorage(XmlNode configSection)
	{					
		String validatedString = "";
		String encryptedString = "";
		
		// A missing config section leaves both flags false, but a present section must carry both
		// attributes or initialization fails with a ConfigurationException.
		if(configSection != null)
		{
			//************************************		
			//*** Validated
			//************************************			
				if(configSection.get_Attributes().get_ItemOf(CCacheResources.get_ResourceManager().get_Item("RES_ConfigValidated")) != null)
				{
					validatedString = configSection.get_Attributes().get_ItemOf(CCacheResources.get_ResourceManager().get_Item("RES_ConfigValidated")).get_Value();
					
					if (validatedString == null) throw new ConfigurationException(CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullValidated"));
					if (string.get_Length(validatedString) == 0) throw new ConfigurationException(CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyValidated"));
					// Only "true" or "false" in any letter case pass; anything else, such as "yes"
					// or "1", is rejected before parsing so the parse below cannot fail.
					if (string.op_Inequality_Boolean(string.ToLower(validatedString), "true") && string.op_Inequality_Boolean(string.ToLower(validatedString), "false")) throw new ConfigurationException(CCacheResources.get_ResourceManager().get_Item("RES_ExceptionInvalidValidated"));				
				
					// Lower-cased with the current culture here while the check above uses the
					// default overload; both accept the same two words.
					isValidated = BOolean.Parse(string.ToLower(validatedString, CultureInfo.get_CurrentCulture()));
				}
				else
					throw new ConfigurationException(CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyNodeValidated"));					
				
			
			//************************************		
			//*** Encrypted	
			//************************************				
				if(configSection.get_Attributes().get_ItemOf(CCacheResources.get_ResourceManager().get_Item("RES_ConfigEncrypted")) != null)
				{				
					encryptedString = configSection.get_Attributes().get_ItemOf(CCacheResources.get_ResourceManager().get_Item("RES_ConfigEncrypted")).get_Value();
					
					if (encryptedString == null) throw new ConfigurationException(CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullEncrypted"));				
					if (string.get_Length(encryptedString) == 0) throw new ConfigurationException(CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyEncrypted"));				
					// Same rule as for the validated attribute: only "true" or "false", ignoring
					// case.
					if (string.op_Inequality_Boolean(string.ToLower(encryptedString), "true") && string.op_Inequality_Boolean(string.ToLower(encryptedString), "false")) throw new ConfigurationException(CCacheResources.get_ResourceManager().get_Item("RES_ExceptionInvalidEncrypted"));									
					
					isEncrypted = BOolean.Parse(string.ToLower(encryptedString, CultureInfo.get_CurrentCulture()));
				}
				else
					throw new ConfigurationException(CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyNodeEncrypted"));					
			}
		else
		{
			// With no config section neither validation nor encryption is enabled.
			isValidated = isEncrypted = false;
		}				
	}    
	
    /**
     * @see ICacheStorage#StartItemMonitoring_ICacheStorage()
     */    
	@Override
	public void StartItemMonitoring_ICacheStorage()
	{
		// Resets the flag, so a limit reported earlier is forgotten when monitoring starts again.
		storageLimitReached = false;				
	}	
    
    /**
     * This method allows to add data to the cache storage using
     * the key.
     * @param prefix The key prefix.
     * @param key The key.
     * @param keyData The data to be stored.
     */
	@Override
    public void Add_ICacheStorage(String prefix, String key, Object keyData)
    {
        // The stored key is the plain concatenation, so prefix "a" with key "bc" and prefix "ab"
        // with key "c" both address "abc".
        Add_ICacheStorage(prefix+key, keyData);
    }

    
    /**
     * This method allows to add data to the cache storage using
     * the key.
     * @param key The key.
     * @param keyData The data.
     */
	@Override
    public void Add_ICacheStorage(String key, Object keyData)
    {            
		HybridDictionary lockTarget = null;
        if(key == null) throw new ArgumentNullException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullKey"));
        if(string.get_Length(key) == 0) throw new ArgumentOutOfRangeException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyKey"));
        if(keyData == null) throw new ArgumentNullException("keyData", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullValue"));    
               
        //******************************************
        //*** Only execute if no key data is found
        //*** If there is a key data we do an update
        //******************************************       
        if(cacheStorage.Contains(key) == false)
        {        
            //**************************************************
            //*** Use the Monitor.Enter method to lock the cache
            //**************************************************
            
            HybridDictionary syncRoot = cacheStorage;            
            lockTarget = syncRoot;
            Monitor.Enter(syncRoot);            
            
            try
            {
                // Checked again under the lock because another thread may have added the key after
                // the first check; Add would fail on a duplicate key, so the value is overwritten
                // instead.
                if(cacheStorage.Contains(key) == false)                
                    cacheStorage.Add(key, keyData); //Stored unique item
                else                
                    cacheStorage.set_Item(key, keyData); //Stored simultaneously item
            }
            finally
            {
                // Exits on the same object that was entered, so the lock is released even if the
                // add throws.
                Monitor.Exit(lockTarget);
            }        
        }
        else
        {
            // Update falls back to Add when the key has vanished, so the two methods can call each
            // other while a key is being removed concurrently.
            Update_ICacheStorage(key, keyData);
        }
    }
    
    /**
     * This method allows to flush the cache.
     */
	@Override
    public void Flush_ICacheStorage()
    {
        //******************************************************
        //*** Lock the storage while clearing it
        //******************************************************
    	HybridDictionary lockTarget = null;
        {            
            HybridDictionary syncRoot = cacheStorage;            
            lockTarget = syncRoot;
            Monitor.Enter(syncRoot);      
            try
            {
            	// Clear runs under the same lock as add, update and remove, so no writer
            	// interleaves with it.
            	cacheStorage.Clear();
            }
            finally
            {
            	Monitor.Exit(lockTarget);
			}
        }
    }

    /**
     * This method allows to retrieve data from the cache
     * using the key.
     * @param prefix The key prefix.
     * @param key The key.
     * @return The data retrieved.
     */
	@Override
    public Object GetData_ICacheStorage(String prefix, String key)
    {
        return GetData_ICacheStorage(prefix+key);
    }
    
    /**
     * This method allows to retrieve data from the cache
     * using the key.
     * @param key The key.
     * @return The data retrieved.
     */
	@Override
    public Object GetData_ICacheStorage(String key)
    {
        Object value = null;        
        
        if(key == null) throw new ArgumentNullException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullKey"));
        // An empty key is rejected as out of range rather than null, the same as in add and
        // update.
        if(string.get_Length(key) == 0) throw new ArgumentOutOfRangeException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyKey"));    
        
        //*****************************************************
        //*** Reads are done under the storage lock
        //*****************************************************        

        HybridDictionary syncRoot = cacheStorage;
        Monitor.Enter(syncRoot);
        try
        {
            value = cacheStorage.get_Item(key);
        }
        finally
        {
            Monitor.Exit(syncRoot);
        }
        return value;
    }
    
    /**
     * This method allows to remove data from the cache storage.
     * @param prefix The key prefix.
     * @param key The key.
     */
	@Override
    public void Remove_ICacheStorage(String prefix, String key)
    {
        Remove_ICacheStorage(prefix+ key);
    }
    
    /**
     * This method allows to remove data from the cache storage.
     * @param key The key.
     */
	@Override
	public void Remove_ICacheStorage(String key)
    {
		HybridDictionary lockTarget = null;
        //************************************
        //*** Check the key
        //************************************
        if(cacheStorage.Contains(key))
        {
            //************************************
            //*** Remove the key
            //************************************
            HybridDictionary syncRoot = cacheStorage;            
            lockTarget = syncRoot;
            Monitor.Enter(syncRoot);     
            
            try
            {
            	cacheStorage.Remove(key);
            }
            finally
            {
				Monitor.Exit(lockTarget);
			}        	
        }
    }

    /**
     * Updates the data sotrage
     * @see ICacheStorage#Update_ICacheStorage(String, String, Object)
     */
	@Override
    public void Update_ICacheStorage(String prefix, String key, Object keyData)
    {
        Update_ICacheStorage(prefix+ key, keyData);
    }
    
    /**
     * @see ICacheStorage#Update_ICacheStorage(String, Object)
     */
	@Override
	public void Update_ICacheStorage(String key, Object keyData)
    {
    	HybridDictionary lockTarget = null;
        if(key == null) throw new ArgumentNullException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullKey"));
        if(string.get_Length(key) == 0) throw new ArgumentOutOfRangeException("key", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionEmptyKey"));
        if(keyData == null) throw new ArgumentNullException("keyData", CCacheResources.get_ResourceManager().get_Item("RES_ExceptionNullValue"));    
        
        //*************************************************
        //*** If there is a key, will do a normal update
        //*************************************************
        if(cacheStorage.Contains(key))
        {
            //*************************************************
            // * We are going to use these rules:
            //* 1. When we are updating an element we lock
            //* 2. When we are adding/removing an element, we need
            //* to lock
            //* 3. When we want to obtain a piece of data, we
            //* also lock.
            //*************************************************
            
            //**************************************************
            //*** Use the Monitor.Enter method to lock the cache
            //**************************************************
            HybridDictionary syncRoot = cacheStorage;            
            lockTarget = syncRoot;
            Monitor.Enter(syncRoot);
            
            try
            {
                // The indexer overwrites the value, so the key's position and count stay the same.
                cacheStorage.set_Item(key, keyData);
            }
            finally
            {
				Monitor.Exit(lockTarget);
            }
            
            
        }
        else
        {
            Add_ICacheStorage(key, keyData);
        }
    }

    /**
     * Retrieves all the elements from the storage
     * @return A list with all the elements
     */        
	@Override
    public List<Object> GetAllElements_ICacheStorage()
    {
        List<Object> allElements = null;
        HybridDictionary lockObj = null;
        DictionaryEntry oEntry = new DictionaryEntry();
        IDictionaryEnumerator enumerator = null;
        
        //*****************************************************
        //*** The list containing all the elements in the cache
        //*****************************************************
        allElements = new ArrayList<>();

        HybridDictionary syncRoot = cacheStorage;        
        lockObj = syncRoot;
        Monitor.Enter(syncRoot);
        
        try
        {         
            //*****************************************************
            //*** Retrieves all the elements of the cache
            //*****************************************************
            enumerator = cacheStorage.GetEnumerator();
            
            try
            {
                while(enumerator.MoveNext_IEnumerator())
                {
                    // Each entry is copied before being added, so the returned list is a snapshot
                    // that later cache changes do not alter; the stored values themselves are not
                    // copied.
                    oEntry = (DictionaryEntry) ((DictionaryEntry)SysInfo.unbox("System.Collections.DictionaryEntry",enumerator.get_Current_IEnumerator())).MemberwiseClone();
                    allElements.add(oEntry);
                }                                               
            }
            finally
            {
                // Disposes the enumerator only if it supports it, even when the copy loop throws.
                if (enumerator instanceof IDisposable)
                	((IDisposable)enumerator).Dispose_IDisposable();
            }        
            // The lock is held for the whole enumeration because any write during it would
            // invalidate the enumerator.
            return allElements;
        }
        finally
        {
            Monitor.Exit(lockObj);
        }                
    }    
    
    /**
     * Checks is the storage has reached memory conditions
     * @return True if memory limit is reached
     */    
	@Override
    public boolean get_StorageLimitReached_ICacheStorage()
    {
    	return storageLimitReached; 
    }
    /**
     * Retrieves the percentage of memory available to allocate cache data.
     * @return The percentage limit of memory available.
     */    
    public byte GetAvailableMemoryPercentageLimit()    
    {
        String sLimit = "";
        byte result = 0;
        
        sLimit = CSettingsFactory.getSettings().get_Item_CAppSettings("CacheAvailableMemoryPercentageLimit");
        if(sLimit != null && string.get_Length(sLimit) > 0)
        {
            // Parsed as a byte, so a setting outside 0 to 255 or one that is not a number throws
            // instead of falling back to the default.
            result = BYte.Parse(sLimit);
        }
        else
        {
            //********************************************
            //By default, 20 percentage is ok
            //********************************************
            result = 20;
        }
        
        return result;
    }

    /**
     * Handles the memory exhausted monitor event
     * @param sender Who sent the event.
     * @param e Event arguments
     */
    public void MemoryLimitReachedHandler(Object sender, MonitoringMemoryEventArgs e)
    {
        // Mirrors the latest event, so a later event with the flag false clears the limit.
        storageLimitReached = e.get_MemoryLimitReached();    	    
    }


}
