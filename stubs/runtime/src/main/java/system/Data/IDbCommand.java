// Replacement for .NET System.Data.IDbCommand: the members this application calls.
package system.Data;

public interface IDbCommand extends system.IDisposable
{
    String get_CommandText_IDbCommand();

    void set_CommandText_IDbCommand(String value);

    IDataReader ExecuteReader_IDbCommand();

    IDataReader ExecuteReader_IDbCommand(CommandBehavior behavior);

    int ExecuteNonQuery_IDbCommand();

    Object ExecuteScalar_IDbCommand();
}
