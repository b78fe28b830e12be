// Replacement for .NET System.DivideByZeroException: the members this application calls.
package system;

public class DivideByZeroException extends ArithmeticException {

    private static final long serialVersionUID = 1L;

    public DivideByZeroException() {
        super("Attempted to divide by zero.");
    }

    public DivideByZeroException(String message) {
        super(message);
    }

    public DivideByZeroException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
