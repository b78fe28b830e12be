// Replacement for .NET System.Data.OleDb.OleDbInfoMessageEventArgs: the members this application calls.
package system.Data.OleDb;

public class OleDbInfoMessageEventArgs extends system.EventArgs
{
    final String message;
    final String source;

    public OleDbInfoMessageEventArgs(String message, String source)
    {
        this.message = message == null ? "" : message;
        this.source = source;
    }

    public String get_Message() { return message; }

    public String get_Source() { return source; }

    @Override
    public String toString() { return message; }

    public String ToString() { return message; }
}
