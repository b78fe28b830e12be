/*
 * Wraps a sender-and-event-args callback as a MulticastDelegate: Invoke runs it at once through
 * DynamicInvoke, while BeginInvoke and EndInvoke start and finish the same call asynchronously
 * through DelegateHelper.
 */
package PriroVan.WFES.Messaging;

import system.AsyncCallback;
import system.DelegateHelper;
import system.EventArgs;
import system.IAsyncResult;
import system.MulticastDelegate;
import system.Reflection.MethodInfo;

public class parseTemplate extends  MulticastDelegate
{
	/** Define the name of the iNET Assembly */
	public static final String AN_iNET = "prirovan.wfes";
	
	public parseTemplate()
	{
	}
	
	public parseTemplate(Object object, int method)
	{
		
	}
	
    public parseTemplate(Object o, MethodInfo m) 
    {
        super(o, m);
    }
    
	public void Invoke(Object sender, EventArgs e)
	{
		 Object[] params = new Object[] { sender, e };
		 DynamicInvoke( params );
	}
	
	public IAsyncResult BeginInvoke(Object sender, EventArgs e, AsyncCallback callback, Object object)
	{
		 Object[] params = new Object[] { sender, e, callback, object };
		 // Names the target method as the string "Invoke" and appends callback and state after
		 // sender and args.
		 return DelegateHelper.BeginInvoke( this, "Invoke", params);
	}
	
	public void EndInvoke(IAsyncResult result)
	{
		// Takes the handle that BeginInvoke returned.
		DelegateHelper.EndInvoke(this, result);
	}
}
