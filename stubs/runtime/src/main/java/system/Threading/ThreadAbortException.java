// Replacement for .NET System.Threading.ThreadAbortException (a thread being ended, e.g. by Response.End): the members this application calls.
package system.Threading;

/**
 * Not rethrown after catch blocks, unlike in .NET.
 */
public class ThreadAbortException extends system.SystemException {
    private static final long serialVersionUID = 1L;

    public ThreadAbortException() {
        super("Thread was being aborted.");
    }

    public ThreadAbortException(String message) {
        super(message);
    }
}
