// Replacement for .NET System.IO.EndOfStreamException: the members this application calls.
package system.IO;

public class EndOfStreamException extends IOException {
    private static final long serialVersionUID = 1L;

    public EndOfStreamException(String message) {
        super(message);
    }
}
