// Replacement for .NET System.Data.SqlClient.SqlCommand (runs through JDBC, see system.Data.Common.SqlBinding): the members this application calls.
package system.Data.SqlClient;

import system.Data.Common.*;
import system.Data.*;

public class SqlCommand extends DbCommand
{
    final SqlParameterCollection parameters = new SqlParameterCollection();

    public SqlCommand() { }

    public SqlCommand(String commandText) { set_CommandText(commandText); }

    public SqlCommand(String commandText, SqlConnection connection)
    {
        set_CommandText(commandText);
        set_Connection(connection);
    }

    public SqlCommand(String commandText, SqlConnection connection, SqlTransaction transaction)
    {
        set_CommandText(commandText);
        set_Connection(connection);
        set_Transaction(transaction);
    }

    public SqlConnection get_Connection() { return (SqlConnection) connection(); }

    public void set_Connection(SqlConnection value) { setConnection(value); }

    public SqlTransaction get_Transaction() { return (SqlTransaction) transaction(); }

    public void set_Transaction(SqlTransaction value) { setTransaction(value); }

    public SqlParameterCollection get_Parameters() { return parameters; }

    @Override
    protected DbParameterCollection<? extends DbParameter> parameters() { return parameters; }

    public SqlParameter CreateParameter() { return new SqlParameter(); }

    public SqlDataReader ExecuteReader() { return (SqlDataReader) executeReader(CommandBehavior.Default); }

    public SqlDataReader ExecuteReader(CommandBehavior behavior) { return (SqlDataReader) executeReader(behavior); }

    @Override
    protected boolean sendsTSql() { return true; }

    @Override
    protected DbDataReader createReader(java.sql.PreparedStatement st, SqlBinding binding, boolean closeConnection) throws java.sql.SQLException
    {
        return new SqlDataReader(get_Connection(), st, binding, closeConnection);
    }
}
