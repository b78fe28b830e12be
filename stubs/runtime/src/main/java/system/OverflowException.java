// Replacement for .NET System.OverflowException: the members this application calls.
package system;

public class OverflowException extends ArithmeticException {

    private static final long serialVersionUID = 1L;

    public OverflowException() {
        super("Arithmetic operation resulted in an overflow.");
    }

    public OverflowException(String message) {
        super(message);
    }

    public OverflowException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
