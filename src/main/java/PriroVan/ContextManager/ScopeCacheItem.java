/*
 * Holds a key and value with a wall-clock millisecond timestamp, so a pool can tell how long each
 * entry has gone since creation or its last refresh.
 */
package PriroVan.ContextManager;

import java.util.Date;

// Custom item for scope pool Items
public class ScopeCacheItem
{
	private Object key;
	private Object value;
	private long systemTime;
	
	public ScopeCacheItem(Object _key, Object _value)
	{
		key = _key;
		value = _value;
		refresh();		
	}  
	
	public void refresh()
	{
		systemTime = (new Date()).getTime();		
	}
	
	public Object getKey()
	{
		return key;
	}
	
	public Object getValue()
	{
		return value;	
	} 
	
	public long getTimeInPool()
	{
		// Milliseconds since the last refresh, read from the system clock.
		long currentTime = (new Date()).getTime();		
		return currentTime - systemTime;
	} 
}
