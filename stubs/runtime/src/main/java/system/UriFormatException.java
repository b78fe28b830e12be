// Replacement for .NET System.UriFormatException: the members this application calls.
package system;

public class UriFormatException extends FormatException {

    private static final long serialVersionUID = 1L;

    public UriFormatException() {
        super("Invalid URI.");
    }

    public UriFormatException(String message) {
        super(message);
    }

    public UriFormatException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
