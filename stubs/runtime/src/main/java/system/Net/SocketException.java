// Replacement for .NET System.Net.Sockets.SocketException (raised by the name resolution of System.Net.Dns): the members this application calls.
package system.Net;

public class SocketException extends system.SystemException {
    private static final long serialVersionUID = 1L;

    public SocketException(String message) {
        super(message);
    }
}
