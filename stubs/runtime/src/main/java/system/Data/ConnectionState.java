// Replacement for .NET System.Data.ConnectionState (enumeration): the members this application calls.
package system.Data;

public class ConnectionState extends system.Enum
{
    public ConnectionState() { }
    public ConnectionState(long value) { super(value); }
    public static final ConnectionState Closed = new ConnectionState(0L);
    public static final ConnectionState Open = new ConnectionState(1L);
    public static final ConnectionState Connecting = new ConnectionState(2L);
    public static final ConnectionState Executing = new ConnectionState(4L);
    public static final ConnectionState Fetching = new ConnectionState(8L);
    public static final ConnectionState Broken = new ConnectionState(16L);
}
