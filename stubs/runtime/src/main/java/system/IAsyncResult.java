// Replacement for .NET System.IAsyncResult: the members this application calls.
package system;

public interface IAsyncResult {
    Object get_AsyncState();

    boolean get_IsCompleted();

    boolean get_CompletedSynchronously();
}
