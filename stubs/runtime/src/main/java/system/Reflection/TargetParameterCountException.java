// Replacement for .NET System.Reflection.TargetParameterCountException: the members this application calls.
package system.Reflection;

public class TargetParameterCountException extends system.ApplicationException {
    private static final long serialVersionUID = 1L;

    public TargetParameterCountException(String message) {
        super(message);
    }
}
