// Replacement for .NET System.EventHandler (delegate (object sender, EventArgs e)): the members this application calls.
package system;

import system.Reflection.MethodInfo;

public class eventHandler extends MulticastDelegate {

    public eventHandler() {
    }

    public eventHandler(Object target, MethodInfo method) {
        super(target, method);
    }

    public void Invoke(Object sender, EventArgs e) {
        DynamicInvoke(new Object[] {sender, e});
    }

    public IAsyncResult BeginInvoke(Object sender, EventArgs e, AsyncCallback callback, Object state) {
        return DelegateHelper.BeginInvoke(this, "Invoke", new Object[] {sender, e, callback, state});
    }

    public void EndInvoke(IAsyncResult result) {
        DelegateHelper.EndInvoke(this, result);
    }
}
