// Replacement for .NET System.IDisposable: the members this application calls.
package system;

public interface IDisposable {
    void Dispose_IDisposable();
}
