/*
 * Caches rule and family code and compiled scripts by id, with every map access guarded by
 * CACHE_ACCESS_SEMAPHORE. Scripts are either stored directly or built from a class supplied by the
 * lazily created CRulesClassLoader, and getScript fills in a missing script that way on first
 * request. reloadWithClassLoader drops the class loader when a rule's class is already loaded, so
 * the next load goes through a fresh loader.
 */
package PriroVan.ComponentLibrary;

import PriroVan.ComponentLibrary.Debugger.Defs.CLogger;

import com.garritia.prirovan.mozilla.javascript.Callable;
import com.garritia.prirovan.mozilla.javascript.Context;
import com.garritia.prirovan.mozilla.javascript.Scriptable;

import java.util.Hashtable;

public class CRuleCacheManager {
	private Hashtable rulesCache = new Hashtable();
	private CRulesClassLoader classLoader = null;
	private final Object CACHE_ACCESS_SEMAPHORE = new Object(); 

	/**
	 * Created on first use; reloadClassLoader clears it so the next call builds a new one.
	 */
	public CRulesClassLoader getClassLoaderInstance()
	{
		if( classLoader == null )
			classLoader = new CRulesClassLoader();
		
		
		return classLoader;
	}
	
	/**
	 * Builds a new scope adapter, instantiates the saved family class and caches the script;
	 * failures are logged and leave the cache unchanged.
	 */
	public void loadFamily(String name)
	{
		Context jsContext = CRuleContext.getJSContext();
		CScriptableObjectAdapter jsScope = new CScriptableObjectAdapter(jsContext);
		
		try {
			Class outClass = this.getClassLoaderInstance().loadScript(name);

			Callable script = CScript.getInstance(outClass, jsScope, jsContext);

			this.setScript(name, script);
			
			
		} catch (Exception ex){
			CLogger.logSevere(ex.toString());
		} 
	}
	
	public synchronized void reloadClassLoader()
	{
		classLoader = null;
		getClassLoaderInstance();
	}
	
	public synchronized Callable reloadWithClassLoader(String ruleId, Context jsContext, Scriptable jsScope) throws ClassNotFoundException{
		
		if( this.getClassLoaderInstance().isRuleLoaded(ruleId) ){
			CLogger.logInfo("Rule class already loaded. Destroying class loader.. ");
			this.reloadClassLoader();
		}
		
		return this.loadWithClassLoader(ruleId);
	}
	
	/**
	 * Class-not-found is rethrown so callers can tell a missing class apart; any other failure is
	 * printed and null is returned.
	 */
	public Callable loadWithClassLoader(String ruleId) throws ClassNotFoundException
	{
		
		Context jsContext = CRuleContext.getJSContext();
		CScriptableObjectAdapter jsScope = new CScriptableObjectAdapter(jsContext);
		
		Callable out = null;
		
		try {
			Class scriptClass = this.getClassLoaderInstance().loadScript(ruleId);
			
			out = CScript.getInstance(scriptClass, jsScope, jsContext);
			
		} catch( ClassNotFoundException cnfex ){
			throw cnfex;
		} catch( Exception ex ){
			ex.printStackTrace();
			
		}
		
		return out;
	
		
	}

	/**
	 * True only when code is cached and equal character for character to ruleCode.
	 */
	public boolean ruleInCache(String ruleId, String ruleCode)
	{
		String  storedRuleCode = this.getCode(ruleId);
		
		if ( storedRuleCode == null )
			return false;
		
		if ( storedRuleCode.compareTo(ruleCode) != 0 )
			return false;
		
		return true;
	}
	
	public Callable getScript(String ruleId)
	{
		CRuleCacheItem item = null;
		
		synchronized( this.CACHE_ACCESS_SEMAPHORE ){
			item = (CRuleCacheItem) this.rulesCache.get(ruleId);
		
			if( item == null )
				return null;
			
			// Loads while still holding the lock; a failed load leaves script null, so a later
			// call tries again.
			if( item.script == null )
				try {
					item.script = this.loadWithClassLoader(ruleId);
				} catch( Exception ex ){
					//No handled
				}
			
		}
		return item.script;
	}
	
	public String getCode(String ruleId){
		CRuleCacheItem item = null;
		String output = null;
		
		synchronized(this.CACHE_ACCESS_SEMAPHORE) {
			item = (CRuleCacheItem) this.rulesCache.get(ruleId);
		
			if( item == null )
				return null;
			
			// A copy of the cached string is returned.
			if ( item.code != null )
				output = new String(item.code); 
		}
		
		return output;
	}
	
	public void setScript(String ruleId, Callable ruleScript)
	{
		CRuleCacheItem item = null;
		
		synchronized(this.CACHE_ACCESS_SEMAPHORE) {
			item = (CRuleCacheItem)this.rulesCache.get(ruleId);
			
			// setScript and setCode both create the entry on demand, so either can be called
			// first.
			if( item == null )
				item = this.createRuleItem(ruleId);
			
			item.script = ruleScript;
			
		}
	}
	
	public void setCode(String ruleId, String ruleCode)
	{
		CRuleCacheItem item = null;
		
		synchronized(this.CACHE_ACCESS_SEMAPHORE){
			item = (CRuleCacheItem)this.rulesCache.get(new String(ruleId));
			
			if( item == null )
				item = this.createRuleItem(ruleId);
			
			item.code = new String(ruleCode);
		} 
	}
	
	private CRuleCacheItem createRuleItem(String ruleId)
	{
		CRuleCacheItem item = new CRuleCacheItem();
		item.id = new String(ruleId);
		
		// Reentrant: callers already hold this monitor.
		synchronized( this.CACHE_ACCESS_SEMAPHORE ){
			this.rulesCache.put(new String(ruleId), item);
		}
		return item;
	}
	
}
