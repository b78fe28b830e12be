// Replacement for .NET System.ArithmeticException: the members this application calls.
package system;

public class ArithmeticException extends SystemException {

    private static final long serialVersionUID = 1L;

    public ArithmeticException() {
        super("Overflow or underflow in the arithmetic operation.");
    }

    public ArithmeticException(String message) {
        super(message);
    }

    public ArithmeticException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
