// Replacement for .NET System.FormatException: the members this application calls.
package system;

public class FormatException extends SystemException {

    private static final long serialVersionUID = 1L;

    public FormatException() {
        super("One of the identified items was in an invalid format.");
    }

    public FormatException(String message) {
        super(message);
    }

    public FormatException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
