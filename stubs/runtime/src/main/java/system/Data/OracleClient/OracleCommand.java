// Replacement for .NET System.Data.OracleClient.OracleCommand (runs through JDBC, see system.Data.Common.SqlBinding): the members this application calls.
package system.Data.OracleClient;

import system.Data.Common.*;
import system.Data.*;

public class OracleCommand extends DbCommand
{
    final OracleParameterCollection parameters = new OracleParameterCollection();

    public OracleCommand() { }

    public OracleCommand(String commandText) { set_CommandText(commandText); }

    public OracleCommand(String commandText, OracleConnection connection)
    {
        set_CommandText(commandText);
        set_Connection(connection);
    }

    public OracleCommand(String commandText, OracleConnection connection, OracleTransaction transaction)
    {
        set_CommandText(commandText);
        set_Connection(connection);
        set_Transaction(transaction);
    }

    public OracleConnection get_Connection() { return (OracleConnection) connection(); }

    public void set_Connection(OracleConnection value) { setConnection(value); }

    public OracleTransaction get_Transaction() { return (OracleTransaction) transaction(); }

    public void set_Transaction(OracleTransaction value) { setTransaction(value); }

    public OracleParameterCollection get_Parameters() { return parameters; }

    @Override
    protected DbParameterCollection<? extends DbParameter> parameters() { return parameters; }

    public OracleParameter CreateParameter() { return new OracleParameter(); }

    public OracleDataReader ExecuteReader() { return (OracleDataReader) executeReader(CommandBehavior.Default); }

    public OracleDataReader ExecuteReader(CommandBehavior behavior) { return (OracleDataReader) executeReader(behavior); }

    @Override
    protected DbDataReader createReader(java.sql.PreparedStatement st, SqlBinding binding, boolean closeConnection) throws java.sql.SQLException
    {
        return new OracleDataReader(get_Connection(), st, binding, closeConnection);
    }
}
