/*
 * Delegate run when a cache item is removed, receiving its prefix, key and removal cause. Invoke
 * packs the three arguments into an array for DynamicInvoke; BeginInvoke adds the async callback
 * and state and hands them to DelegateHelper under the name "Invoke", and EndInvoke completes that
 * call.
 */
package PriroVan.Cache;

import system.AsyncCallback;
import system.DelegateHelper;
import system.IAsyncResult;
import system.MulticastDelegate;
import system.Reflection.MethodInfo;

public class CacheItemRemovedCallback extends MulticastDelegate
{

	public static final String AN_iNET = "prirovan.cache";

	public CacheItemRemovedCallback()
	{
	}

	public CacheItemRemovedCallback(Object object, int method)
	{
	}

	public CacheItemRemovedCallback(Object o, MethodInfo m)
	{
		super(o, m);
	}

	public void Invoke(String prefix, String key, CacheItemRemoveCause cause)
	{
		Object params[] =
		{ prefix, key, cause };

		DynamicInvoke(params);
	}

	public IAsyncResult BeginInvoke(String prefix, String key, CacheItemRemoveCause cause, AsyncCallback callback,
			Object object)
	{
		Object params[] =
		{ prefix, key, cause, callback, object };

		return DelegateHelper.BeginInvoke(this, "Invoke", params);
	}

	public void EndInvoke(IAsyncResult result)
	{
		DelegateHelper.EndInvoke(this, result);
	}
}
