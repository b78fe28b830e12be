// Replacement for .NET System.Data.SqlClient.SqlError: the members this application calls.
package system.Data.SqlClient;

public class SqlError
{
    final int number;
    final String message;
    final String state;

    SqlError(int number, String message, String state)
    {
        this.number = number;
        this.message = message;
        this.state = state;
    }

    /** The SQL Server error number this error stands for (2601 for a duplicate key ...). */
    public int get_Number() { return number; }

    public String get_Message() { return message; }

    /**
     * Fixed here; .NET reports the server's values.
     */
    public byte get_Class() { return (byte) 16; }

    public byte get_State() { return (byte) 1; }

    public String get_Source() { return ".Net SqlClient Data Provider"; }

    @Override
    public String toString() { return message; }

    public String ToString() { return message; }
}
