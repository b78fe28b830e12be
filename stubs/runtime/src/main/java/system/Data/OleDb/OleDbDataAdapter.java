// Replacement for .NET System.Data.OleDb.OleDbDataAdapter (Fill, FillSchema, Update over JDBC): the members this application calls.
package system.Data.OleDb;

import system.Data.Common.*;
import system.Data.*;

public class OleDbDataAdapter extends DbDataAdapter
{
    public OleDbDataAdapter() { }

    public OleDbDataAdapter(OleDbCommand selectCommand) { setSelectCommand(selectCommand); }

    public OleDbDataAdapter(String selectCommandText, OleDbConnection connection) { setSelectCommand(new OleDbCommand(selectCommandText, connection)); }

    public OleDbDataAdapter(String selectCommandText, String connectionString)
    {
        setSelectCommand(new OleDbCommand(selectCommandText, new OleDbConnection(connectionString)));
    }

    public OleDbCommand get_SelectCommand() { return (OleDbCommand) selectCommand(); }

    public OleDbCommand get_InsertCommand() { return (OleDbCommand) insertCommand(); }

    public OleDbCommand get_UpdateCommand() { return (OleDbCommand) updateCommand(); }

    public OleDbCommand get_DeleteCommand() { return (OleDbCommand) deleteCommand(); }

    public OleDbCommand get_SelectCommand_OleDbDataAdapter() { return get_SelectCommand(); }

    public OleDbCommand get_InsertCommand_OleDbDataAdapter() { return get_InsertCommand(); }

    public OleDbCommand get_UpdateCommand_OleDbDataAdapter() { return get_UpdateCommand(); }

    public OleDbCommand get_DeleteCommand_OleDbDataAdapter() { return get_DeleteCommand(); }

    public void set_SelectCommand(OleDbCommand value) { setSelectCommand(value); }

    public void set_InsertCommand(OleDbCommand value) { setInsertCommand(value); }

    public void set_UpdateCommand(OleDbCommand value) { setUpdateCommand(value); }

    public void set_DeleteCommand(OleDbCommand value) { setDeleteCommand(value); }

    /**
     * Row-updated events get a plain RowUpdatedEventArgs here, where .NET passes an
     * OleDbRowUpdatedEventArgs.
     */
    @Override
    protected RowUpdatedEventArgs rowUpdatedArgs(DataRow row, DbCommand command, StatementType statementType, int recordsAffected, system.exception errors)
    {
        return new RowUpdatedEventArgs(row, command, statementType, recordsAffected, errors);
    }
}
