/*
 * Typed MulticastDelegate for handlers receiving a sender and a CCreateWorkItemEventArgs. Invoke
 * puts both into an object array and calls DynamicInvoke. BeginInvoke hands them, plus callback
 * and state, to DelegateHelper, which runs the "Invoke" method by name, and EndInvoke returns the
 * IAsyncResult to DelegateHelper to end the call.
 */
package PriroVan.WFES.TP;

import system.AsyncCallback;
import system.DelegateHelper;
import system.IAsyncResult;
import system.MulticastDelegate;
import system.Reflection.MethodInfo;

public class PostCreateWorkItem extends MulticastDelegate {
    public static final String AN_iNET = "prirovan.wfes";

    public PostCreateWorkItem(){    		
    }
    
    public PostCreateWorkItem(Object o, int m) { 
    } 

    public PostCreateWorkItem(Object o, MethodInfo m) { 
    		super(o,m); 
    } 

    public void Invoke(Object sender, CCreateWorkItemEventArgs e) { 
        Object[] arr = {sender, e};
        DynamicInvoke(arr); 
    }

    public IAsyncResult BeginInvoke(Object sender, CCreateWorkItemEventArgs e, AsyncCallback callback, Object dele) { 
        Object[] arr = {sender, e, callback, dele};
        return DelegateHelper.BeginInvoke(this, "Invoke", arr); 
    } 

    public void EndInvoke(IAsyncResult WFResult) { 
        DelegateHelper.EndInvoke(this, WFResult); 
    } 

 
}
