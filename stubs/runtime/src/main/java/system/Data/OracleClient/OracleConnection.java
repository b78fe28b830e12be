// Replacement for .NET System.Data.OracleClient.OracleConnection (a JDBC connection, see system.Data.Common.ConnectionInfo): the members this application calls.
package system.Data.OracleClient;

import system.Data.Common.*;
import system.Data.*;

public class OracleConnection extends DbConnection
{
    public OracleConnection() { }

    public OracleConnection(String connectionString) { super(connectionString); }

    public OracleTransaction BeginTransaction() { return (OracleTransaction) beginTransaction(IsolationLevel.ReadCommitted); }

    public OracleTransaction BeginTransaction(IsolationLevel level) { return (OracleTransaction) beginTransaction(level); }

    public OracleCommand CreateCommand()
    {
        OracleCommand c = new OracleCommand();
        c.set_Connection(this);
        return c;
    }

    public void add_InfoMessage(OracleInfoMessageEventHandler handler) { addInfoHandler(handler); }

    public void remove_InfoMessage(OracleInfoMessageEventHandler handler) { removeInfoHandler(handler); }

    @Override
    protected DbTransaction createTransaction(IsolationLevel level) { return new OracleTransaction(this, level); }

    @Override
    protected RuntimeException wrap(java.sql.SQLException e) { return new OracleException(e); }

    @Override
    protected Object infoMessageArgs(String message, String source) { return new OracleInfoMessageEventArgs(message, source); }
}
