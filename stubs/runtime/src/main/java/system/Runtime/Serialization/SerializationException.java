// Replacement for .NET System.Runtime.Serialization.SerializationException: the members this application calls.
package system.Runtime.Serialization;

public class SerializationException extends system.SystemException {
    private static final long serialVersionUID = 1L;

    public SerializationException() {
        super("Serialization error.");
    }

    public SerializationException(String message) {
        super(message);
    }

    public SerializationException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
