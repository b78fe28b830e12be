// Replacement for .NET System.ArgumentNullException: the members this application calls.
package system;

public class ArgumentNullException extends ArgumentException {

    private static final long serialVersionUID = 1L;

    public ArgumentNullException() {
        super("Value cannot be null.");
    }

    /** The single argument is the parameter name, as in .NET. */
    public ArgumentNullException(String paramName) {
        super("Value cannot be null.", paramName);
    }

    public ArgumentNullException(String paramName, String message) {
        super(message, paramName);
    }

    public ArgumentNullException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
