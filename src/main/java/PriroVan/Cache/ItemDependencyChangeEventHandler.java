/*
 * Delegate type for dependency-change events, each taking a sender and a CCacheEventArgs. Invoke
 * passes both to DynamicInvoke as an array. BeginInvoke hands the call to DelegateHelper by the
 * name "Invoke", and EndInvoke finishes it through the same helper.
 */
package PriroVan.Cache;

import system.AsyncCallback;
import system.DelegateHelper;
import system.IAsyncResult;
import system.MulticastDelegate;
import system.Reflection.MethodInfo;

public class ItemDependencyChangeEventHandler extends MulticastDelegate
{
	public static final String AN_iNET = "prirovan.cache";
	
    public void Invoke (Object sender, PriroVan.Cache.CCacheEventArgs e)
    {
        DynamicInvoke (new Object[] {sender, e});
    }

	public ItemDependencyChangeEventHandler() {
	}
    
	public ItemDependencyChangeEventHandler(Object target, int method) {		
	}
	
	public ItemDependencyChangeEventHandler(Object target, MethodInfo method){
		super(target,method);
	}
	
    public  IAsyncResult BeginInvoke(Object sender, PriroVan.Cache.CCacheEventArgs e, AsyncCallback callback, Object object) {
        // The array holds sender, event args, callback and state object, in that order.
        Object[] parms = { sender, e, callback, object };
        return DelegateHelper.BeginInvoke(this, "Invoke", parms);
    }

    public  void EndInvoke(IAsyncResult result) {
        DelegateHelper.EndInvoke(this, result);
    }
}
