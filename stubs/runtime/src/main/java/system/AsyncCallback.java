// Replacement for .NET System.AsyncCallback (delegate (IAsyncResult ar)): the members this application calls.
package system;

import system.Reflection.MethodInfo;

public class AsyncCallback extends MulticastDelegate {

    public AsyncCallback() {
    }

    public AsyncCallback(Object target, MethodInfo method) {
        super(target, method);
    }

    public void Invoke(IAsyncResult ar) {
        DynamicInvoke(new Object[] {ar});
    }
}
