// Replacement for .NET System.Timers.ElapsedEventHandler (delegate void (object sender, ElapsedEventArgs e)): the members this application calls.
package system.Timers;

public class ElapsedEventHandler extends system.MulticastDelegate {

    public ElapsedEventHandler() {
    }

    public ElapsedEventHandler(Object target, system.Reflection.MethodInfo method) {
        super(target, method);
    }

    public void Invoke(Object sender, ElapsedEventArgs e) {
        DynamicInvoke(new Object[] { sender, e });
    }
}
