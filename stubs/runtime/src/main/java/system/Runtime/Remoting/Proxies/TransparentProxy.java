// Replacement for .NET System.Runtime.Remoting.Proxies.__TransparentProxy (the client-side object of a remote reference; only passed through by this code): the members this application calls.
package system.Runtime.Remoting.Proxies;

public class TransparentProxy {
    private final Object target;

    public TransparentProxy(Object target) {
        this.target = target;
    }

    /** The object the proxy stands for. */
    public Object getTarget() {
        return target;
    }
}
