// Replacement for .NET System.MulticastDelegate (base of the converted delegate types): the members this application calls.
package system;

import system.Reflection.MethodInfo;

public abstract class MulticastDelegate extends Delegate {

    protected MulticastDelegate() {
    }

    protected MulticastDelegate(Object target, MethodInfo method) {
        super(target, method);
    }
}
