// Replacement for .NET System.TypeLoadException: the members this application calls.
package system;

public class TypeLoadException extends SystemException {

    private static final long serialVersionUID = 1L;

    public TypeLoadException() {
        super("Failure has occurred while loading a type.");
    }

    public TypeLoadException(String message) {
        super(message);
    }

    public TypeLoadException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
