// Replacement for .NET System.Data.SqlClient.SqlConnection (a JDBC connection, see system.Data.Common.ConnectionInfo): the members this application calls.
package system.Data.SqlClient;

import system.Data.Common.*;
import system.Data.*;

public class SqlConnection extends DbConnection
{
    public SqlConnection() { }

    public SqlConnection(String connectionString) { super(connectionString); }

    public SqlTransaction BeginTransaction() { return (SqlTransaction) beginTransaction(IsolationLevel.ReadCommitted); }

    public SqlTransaction BeginTransaction(IsolationLevel level) { return (SqlTransaction) beginTransaction(level); }

    public SqlCommand CreateCommand()
    {
        SqlCommand c = new SqlCommand();
        c.set_Connection(this);
        return c;
    }

    public void add_InfoMessage(SqlInfoMessageEventHandler handler) { addInfoHandler(handler); }

    public void remove_InfoMessage(SqlInfoMessageEventHandler handler) { removeInfoHandler(handler); }

    @Override
    protected DbTransaction createTransaction(IsolationLevel level) { return new SqlTransaction(this, level); }

    @Override
    protected RuntimeException wrap(java.sql.SQLException e) { return new SqlException(e); }

    @Override
    protected Object infoMessageArgs(String message, String source) { return new SqlInfoMessageEventArgs(message, source); }
}
