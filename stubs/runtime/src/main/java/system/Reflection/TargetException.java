// Replacement for .NET System.Reflection.TargetException: the members this application calls.
package system.Reflection;

public class TargetException extends system.ApplicationException {
    private static final long serialVersionUID = 1L;

    public TargetException(String message) {
        super(message);
    }
}
