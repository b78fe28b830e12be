// Replacement for .NET System.Reflection.TargetInvocationException (wraps what a reflectively called member threw): the members this application calls.
package system.Reflection;

public class TargetInvocationException extends system.ApplicationException {
    private static final long serialVersionUID = 1L;

    public TargetInvocationException(Throwable inner) {
        super("Exception has been thrown by the target of an invocation.", system.exception.GetException(inner));
    }

    public TargetInvocationException(String message, Throwable inner) {
        super(message, system.exception.GetException(inner));
    }
}
