// Replacement for .NET System.Data.OleDb.OleDbCommand (runs through JDBC, see system.Data.Common.SqlBinding): the members this application calls.
package system.Data.OleDb;

import system.Data.Common.*;
import system.Data.*;

public class OleDbCommand extends DbCommand
{
    final OleDbParameterCollection parameters = new OleDbParameterCollection();

    public OleDbCommand() { }

    public OleDbCommand(String commandText) { set_CommandText(commandText); }

    public OleDbCommand(String commandText, OleDbConnection connection)
    {
        set_CommandText(commandText);
        set_Connection(connection);
    }

    public OleDbCommand(String commandText, OleDbConnection connection, OleDbTransaction transaction)
    {
        set_CommandText(commandText);
        set_Connection(connection);
        set_Transaction(transaction);
    }

    public OleDbConnection get_Connection() { return (OleDbConnection) connection(); }

    public void set_Connection(OleDbConnection value) { setConnection(value); }

    public OleDbTransaction get_Transaction() { return (OleDbTransaction) transaction(); }

    public void set_Transaction(OleDbTransaction value) { setTransaction(value); }

    public OleDbParameterCollection get_Parameters() { return parameters; }

    @Override
    protected DbParameterCollection<? extends DbParameter> parameters() { return parameters; }

    public OleDbParameter CreateParameter() { return new OleDbParameter(); }

    public OleDbDataReader ExecuteReader() { return (OleDbDataReader) executeReader(CommandBehavior.Default); }

    public OleDbDataReader ExecuteReader(CommandBehavior behavior) { return (OleDbDataReader) executeReader(behavior); }

    /** SQL Server text, unless the connection names an Oracle OLE DB provider (MSDAORA, OraOLEDB), whose text stays as it is. */
    @Override
    protected boolean sendsTSql()
    {
        String cs = get_Connection() == null ? "" : get_Connection().get_ConnectionString().toUpperCase(java.util.Locale.ROOT);
        return !cs.matches("(?s).*PROVIDER\\s*=\\s*(MSDAORA|ORAOLEDB).*");
    }

    @Override
    protected DbDataReader createReader(java.sql.PreparedStatement st, SqlBinding binding, boolean closeConnection) throws java.sql.SQLException
    {
        return new OleDbDataReader(get_Connection(), st, binding, closeConnection);
    }
}
