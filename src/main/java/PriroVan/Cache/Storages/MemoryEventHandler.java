/*
 * Delegate type for memory-monitoring events: Invoke forwards the sender and
 * MonitoringMemoryEventArgs to the bound handlers through DynamicInvoke, while BeginInvoke and
 * EndInvoke run the same "Invoke" call asynchronously through DelegateHelper.
 */
package PriroVan.Cache.Storages;

import system.AsyncCallback;
import system.DelegateHelper;
import system.IAsyncResult;
import system.MulticastDelegate;
import system.Reflection.MethodInfo;

public class MemoryEventHandler extends MulticastDelegate
{
	public static final String AN_iNET = "prirovan.cache";

	public  MemoryEventHandler()
	{
	}
	
	public  MemoryEventHandler(Object object, int method)
	{
	}
	
	public  MemoryEventHandler(Object o, MethodInfo m)
	{
		super(o, m);
	}
	
	public void Invoke(Object sender, MonitoringMemoryEventArgs e)
	{
		// The arguments follow the handler signature (sender, e), as in
		// CSingletonCacheStorage.MemoryLimitReachedHandler.
		Object[] args = new Object[] { sender, e };
		DynamicInvoke(args);
	
	}
	
	public IAsyncResult BeginInvoke(Object sender, MonitoringMemoryEventArgs e, AsyncCallback callback, Object object)
	{
		Object[] args = new Object[] { sender, e, callback, object };
		return DelegateHelper.BeginInvoke(this, "Invoke", args);
	}
	
	public void EndInvoke(IAsyncResult result)
	{
		DelegateHelper.EndInvoke(this, result);
	
	}
	
}
