// Replacement for .NET System.Threading.SynchronizationLockException: the members this application calls.
package system.Threading;

public class SynchronizationLockException extends system.SystemException {
    private static final long serialVersionUID = 1L;

    public SynchronizationLockException(String message) {
        super(message);
    }
}
