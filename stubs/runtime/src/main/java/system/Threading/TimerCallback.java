// Replacement for .NET System.Threading.TimerCallback (delegate void (object state)): the members this application calls.
package system.Threading;

public class TimerCallback extends system.MulticastDelegate {

    public TimerCallback() {
    }

    public TimerCallback(Object target, system.Reflection.MethodInfo method) {
        super(target, method);
    }

    public void Invoke(Object state) {
        DynamicInvoke(new Object[] { state });
    }
}
