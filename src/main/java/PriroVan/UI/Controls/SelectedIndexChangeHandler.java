/*
 * Defines the delegate type for SelectedIndexChanged, taking a sender and event arguments. Invoke
 * packs both into an array and calls the combined targets through DynamicInvoke, while BeginInvoke
 * and EndInvoke run the same Invoke asynchronously through DelegateHelper.
 */
package PriroVan.UI.Controls;

import system.AsyncCallback;
import system.DelegateHelper;
import system.EventArgs;
import system.IAsyncResult;
import system.MulticastDelegate;
import system.Reflection.MethodInfo;

public class SelectedIndexChangeHandler extends MulticastDelegate
{
public static final String AN_iNET = "prirovan.ui";
public SelectedIndexChangeHandler()
{
}

public  void Invoke(Object sender, EventArgs e)
{
	Object[] params = {sender, e}; 
	this.DynamicInvoke(params);
}

public   IAsyncResult BeginInvoke(Object sender, EventArgs e, AsyncCallback callback, Object object)
{
	Object[] params = {sender, e, callback, object}; 
	return DelegateHelper.BeginInvoke(this, "Invoke", params);
}

public  void EndInvoke(IAsyncResult result)
{
	DelegateHelper.EndInvoke(this, result);
}

public SelectedIndexChangeHandler(Object object, int method)
{
}

/**
 * Binds a target object to a reflected method, as the reflection-based handler registrations in
 * CTreeDropDown do for their own delegate types.
 */
public SelectedIndexChangeHandler(Object o, MethodInfo m)
{
	super(o, m);
}
}
