// Replacement for .NET System.IndexOutOfRangeException: the members this application calls.
package system;

public class IndexOutOfRangeException extends SystemException {

    private static final long serialVersionUID = 1L;

    public IndexOutOfRangeException() {
        super("Index was outside the bounds of the array.");
    }

    public IndexOutOfRangeException(String message) {
        super(message);
    }

    public IndexOutOfRangeException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
