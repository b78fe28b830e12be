// Replacement for .NET System.Data.OracleClient.OracleDataAdapter (Fill, FillSchema, Update over JDBC): the members this application calls.
package system.Data.OracleClient;

import system.Data.Common.*;
import system.Data.*;

public class OracleDataAdapter extends DbDataAdapter
{
    public OracleDataAdapter() { }

    public OracleDataAdapter(OracleCommand selectCommand) { setSelectCommand(selectCommand); }

    public OracleDataAdapter(String selectCommandText, OracleConnection connection) { setSelectCommand(new OracleCommand(selectCommandText, connection)); }

    public OracleDataAdapter(String selectCommandText, String connectionString)
    {
        setSelectCommand(new OracleCommand(selectCommandText, new OracleConnection(connectionString)));
    }

    public OracleCommand get_SelectCommand() { return (OracleCommand) selectCommand(); }

    public OracleCommand get_InsertCommand() { return (OracleCommand) insertCommand(); }

    public OracleCommand get_UpdateCommand() { return (OracleCommand) updateCommand(); }

    public OracleCommand get_DeleteCommand() { return (OracleCommand) deleteCommand(); }

    public OracleCommand get_SelectCommand_OracleDataAdapter() { return get_SelectCommand(); }

    public OracleCommand get_InsertCommand_OracleDataAdapter() { return get_InsertCommand(); }

    public OracleCommand get_UpdateCommand_OracleDataAdapter() { return get_UpdateCommand(); }

    public OracleCommand get_DeleteCommand_OracleDataAdapter() { return get_DeleteCommand(); }

    public void set_SelectCommand(OracleCommand value) { setSelectCommand(value); }

    public void set_InsertCommand(OracleCommand value) { setInsertCommand(value); }

    public void set_UpdateCommand(OracleCommand value) { setUpdateCommand(value); }

    public void set_DeleteCommand(OracleCommand value) { setDeleteCommand(value); }

    public void add_RowUpdated(OracleRowUpdatedEventHandler handler) { addRowUpdated(handler); }

    public void remove_RowUpdated(OracleRowUpdatedEventHandler handler) { removeRowUpdated(handler); }

    @Override
    protected RowUpdatedEventArgs rowUpdatedArgs(DataRow row, DbCommand command, StatementType statementType, int recordsAffected, system.exception errors)
    {
        return new OracleRowUpdatedEventArgs(row, command, statementType, recordsAffected, errors);
    }
}
