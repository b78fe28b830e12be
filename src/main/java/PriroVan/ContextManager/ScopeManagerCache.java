/*
 * Holds cached objects in a hash keyed by the caller's key, each wrapped in a ScopeCacheItem, plus
 * a second map from case id to that key for CaseScope values so a case's scope can be found by
 * case number. When run as a thread, it wakes up periodically and evicts items whose time in pool
 * exceeds a configured limit. Writers and the eviction pass lock internalHash, so both maps change
 * together.
 */
package PriroVan.ContextManager;

import Vision.Settings.CSettingsFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ScopeManagerCache implements Runnable
{

	private final HashMap internalHash = new HashMap();
    private HashMap caseId_Key = new HashMap();
	
	public void remove(Object key)
	{
		ScopeCacheItem item = (ScopeCacheItem) internalHash.get(key);
		if (item != null)
		{
			synchronized (internalHash)
			{

				Object obj = item.getValue();
				internalHash.remove(key);
				// The class-name comparison matches only objects whose class is exactly CaseScope,
				// so a subclass instance never gets a case-id entry here.
				if (CaseScope.class.toString().equals(obj.getClass().toString())){
					caseId_Key.remove(new Integer(((CaseScope)obj).getIdCase()));
				}
			}
		}
	}

	public void put(Object key, Object obj)
	{
		ScopeCacheItem item = new ScopeCacheItem(key, obj);
		synchronized (internalHash)
		{
			internalHash.put(key, item);
            if (CaseScope.class.toString().equals(obj.getClass().toString())){
            	caseId_Key.put(new Integer(((CaseScope)obj).getIdCase()), key);
            }

		}
	}

	public void cleanUp()
	{
		synchronized (internalHash)
		{
			internalHash.clear();
			caseId_Key.clear();

		}
	}

	protected Iterator keys()
	{
		return internalHash.keySet().iterator();
	}

	public Object get(Object key)
	{
		ScopeCacheItem item = (ScopeCacheItem) internalHash.get(key);
		if (item == null)
			return null;
		
		item.refresh();
		return item.getValue();

	}
	
	public boolean containsKey(Object key)
	{
		return internalHash.containsKey(key);
	}

    // This method sees if the case id is inside the scope manager hash
    public boolean containsIdCase(Integer idCase){
    	return caseId_Key.get(idCase)!=null;
    }

    // Retrieves an object by the idCase key
    public Object getByIdCase(Integer idCase){
    	// For an unknown case the key is null and get(null) yields null, unless something was
    	// stored under a null key.
    	Object key = caseId_Key.get(idCase);
        return get(key);
    }

	public void run()
	{
		try
		{
			
			// Both settings are in seconds, with defaults of 60 and 600. A non-numeric value
			// throws NumberFormatException out of run, which stops the thread.
			String sWaitTime = CSettingsFactory.getSettings().get_Item(SconstScopeActivation);
            int waitTime = 60;
            if(sWaitTime != null && sWaitTime.length() > 0){
            	waitTime = Integer.parseInt(sWaitTime);
            }
			String sTimeInPool =  CSettingsFactory.getSettings().get_Item(SconstScopeTimeInPool);
            int timeInPool = 600;
            if(sTimeInPool != null && sTimeInPool.length() > 0){
            	timeInPool = Integer.parseInt(sTimeInPool);
            }
			while (true)
			{
				synchronized (internalHash)
				{
				// Expired keys are collected first and removed afterwards, because removing
				// entries from the map while iterating its key set would throw
				// ConcurrentModificationException.
				ArrayList toRemove = new ArrayList();
				Iterator iter = keys();
				while (iter.hasNext())
				{
					Object key = iter.next();
					ScopeCacheItem item = (ScopeCacheItem) internalHash.get(key);
					// With the default timeInPool of 600, an item is evicted once getTimeInPool
					// exceeds 600000.
					if (item.getTimeInPool() > timeInPool*1000)
						toRemove.add(key);
				}
				
				Iterator iter1 = toRemove.iterator();
				while (iter1.hasNext())
				{
					Object keyToRemove = iter1.next();
					Object cachedObject = get(keyToRemove);
                    if (cachedObject instanceof CaseScope)
                    {
                    	Integer idCase = new Integer(((CaseScope)cachedObject).getIdCase());
                    	caseId_Key.remove(idCase);
                    }
					internalHash.remove(keyToRemove);
				}
				}


                // The sleep happens outside the lock, so other threads can use the cache between
                // passes. An interrupt ends the loop silently.
                Thread.sleep(waitTime * 1000);
			}
		}
		catch (InterruptedException e)
		{
		}
	}
    
    //Scope Properties
    final private String SconstScopeActivation = "scopecachewaittime";
    final private String SconstScopeTimeInPool = "scopecachetimeinpool";
}
