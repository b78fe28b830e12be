// Replacement for .NET System.Data.SqlClient.SqlDataAdapter (Fill, FillSchema, Update over JDBC): the members this application calls.
package system.Data.SqlClient;

import system.Data.Common.*;
import system.Data.*;

public class SqlDataAdapter extends DbDataAdapter
{
    public SqlDataAdapter() { }

    public SqlDataAdapter(SqlCommand selectCommand) { setSelectCommand(selectCommand); }

    public SqlDataAdapter(String selectCommandText, SqlConnection connection) { setSelectCommand(new SqlCommand(selectCommandText, connection)); }

    public SqlDataAdapter(String selectCommandText, String connectionString)
    {
        setSelectCommand(new SqlCommand(selectCommandText, new SqlConnection(connectionString)));
    }

    public SqlCommand get_SelectCommand() { return (SqlCommand) selectCommand(); }

    public SqlCommand get_InsertCommand() { return (SqlCommand) insertCommand(); }

    public SqlCommand get_UpdateCommand() { return (SqlCommand) updateCommand(); }

    public SqlCommand get_DeleteCommand() { return (SqlCommand) deleteCommand(); }

    public SqlCommand get_SelectCommand_SqlDataAdapter() { return get_SelectCommand(); }

    public SqlCommand get_InsertCommand_SqlDataAdapter() { return get_InsertCommand(); }

    public SqlCommand get_UpdateCommand_SqlDataAdapter() { return get_UpdateCommand(); }

    public SqlCommand get_DeleteCommand_SqlDataAdapter() { return get_DeleteCommand(); }

    public void set_SelectCommand(SqlCommand value) { setSelectCommand(value); }

    public void set_InsertCommand(SqlCommand value) { setInsertCommand(value); }

    public void set_UpdateCommand(SqlCommand value) { setUpdateCommand(value); }

    public void set_DeleteCommand(SqlCommand value) { setDeleteCommand(value); }

    @Override
    protected RowUpdatedEventArgs rowUpdatedArgs(DataRow row, DbCommand command, StatementType statementType, int recordsAffected, system.exception errors)
    {
        // Gives a plain RowUpdatedEventArgs, where .NET raises SqlRowUpdatedEventArgs.
        return new RowUpdatedEventArgs(row, command, statementType, recordsAffected, errors);
    }
}
