// Replacement for .NET System.Data.OleDb.OleDbConnection (a JDBC connection, see system.Data.Common.ConnectionInfo): the members this application calls.
package system.Data.OleDb;

import system.Data.Common.*;
import system.Data.*;

public class OleDbConnection extends DbConnection
{
    public OleDbConnection() { }

    public OleDbConnection(String connectionString) { super(connectionString); }

    public OleDbTransaction BeginTransaction() { return (OleDbTransaction) beginTransaction(IsolationLevel.ReadCommitted); }

    public OleDbTransaction BeginTransaction(IsolationLevel level) { return (OleDbTransaction) beginTransaction(level); }

    public OleDbCommand CreateCommand()
    {
        OleDbCommand c = new OleDbCommand();
        c.set_Connection(this);
        return c;
    }

    public void add_InfoMessage(OleDbInfoMessageEventHandler handler) { addInfoHandler(handler); }

    public void remove_InfoMessage(OleDbInfoMessageEventHandler handler) { removeInfoHandler(handler); }

    @Override
    protected DbTransaction createTransaction(IsolationLevel level) { return new OleDbTransaction(this, level); }

    @Override
    protected RuntimeException wrap(java.sql.SQLException e) { return new OleDbException(e); }

    @Override
    protected Object infoMessageArgs(String message, String source) { return new OleDbInfoMessageEventArgs(message, source); }
}
