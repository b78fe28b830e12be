// Replacement for .NET System.Threading.ThreadInterruptedException: the members this application calls.
package system.Threading;

public class ThreadInterruptedException extends system.SystemException {
    private static final long serialVersionUID = 1L;

    public ThreadInterruptedException(String message) {
        super(message);
    }
}
