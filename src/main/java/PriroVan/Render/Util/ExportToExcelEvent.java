/*
 * Wraps a handler taking a sender and event args as a multicast delegate. Invoke packs both into
 * an array for dynamic invocation, while BeginInvoke and EndInvoke pass the asynchronous call to
 * the delegate helper by the method name Invoke.
 */
package PriroVan.Render.Util;

import system.AsyncCallback;
import system.DelegateHelper;
import system.EventArgs;
import system.IAsyncResult;
import system.MulticastDelegate;
import system.Reflection.MethodInfo;

//-BEGIN DELEGATE-
/// <summary>
/// 	* Summary description for ExportToExcel Delegate
/// 	* </summary>

public class ExportToExcelEvent extends MulticastDelegate
{

	// Namespace Information
	public static final String AN_iNET = "prirovan.render";

	public ExportToExcelEvent()
	{
	}

	public ExportToExcelEvent(Object object, int method)
	{
	}

	public ExportToExcelEvent(Object o, MethodInfo m)
	{
		super(o, m);
	}

	public void Invoke(Object sender, EventArgs e)
	{
		Object[] params = new Object[] {sender, e};
		DynamicInvoke(params);
	}

	public IAsyncResult BeginInvoke(Object sender, EventArgs e, AsyncCallback callback, Object object)
	{
		Object[] params = new Object[] {sender, e, callback, object};
		// The callback and state object travel with the sender and args in one array, and the
		// helper reaches Invoke by its name.
		return DelegateHelper.BeginInvoke(this, "Invoke", params);
	}

	public void EndInvoke(IAsyncResult result)
	{
		DelegateHelper.EndInvoke(this, result);
	}
}
//-END DELEGATE-
