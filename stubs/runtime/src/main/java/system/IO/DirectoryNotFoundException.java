// Replacement for .NET System.IO.DirectoryNotFoundException: the members this application calls.
package system.IO;

public class DirectoryNotFoundException extends IOException {
    private static final long serialVersionUID = 1L;

    public DirectoryNotFoundException(String message) {
        super(message);
    }

    public DirectoryNotFoundException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
