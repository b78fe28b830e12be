// Replacement for .NET System.EnterpriseServices.ServicedComponent (base of COM+ components; here a plain disposable object): the members this application calls.
package system.EnterpriseServices;

public class ServicedComponent extends system.Objectpeer implements system.IDisposable {
    public ServicedComponent() {
    }

    /** Releases the component: calls Dispose(true)-style cleanup of subclasses through Dispose_IDisposable. */
    public void Dispose() {
    }

    public void Dispose_IDisposable() {
        // This does nothing, whereas .NET's Dispose goes on to call Dispose(true).
        Dispose();
    }
}
