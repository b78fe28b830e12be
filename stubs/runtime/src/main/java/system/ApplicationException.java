// Replacement for .NET System.ApplicationException: the members this application calls.
package system;

public class ApplicationException extends exception {

    private static final long serialVersionUID = 1L;

    public ApplicationException() {
        super("Error in the application.");
    }

    public ApplicationException(String message) {
        super(message);
    }

    public ApplicationException(String message, Throwable innerException) {
        super(message, innerException);
    }

    public ApplicationException(system.Runtime.Serialization.SerializationInfo info, system.Runtime.Serialization.StreamingContext context) {
        super(info, context);
    }
}
