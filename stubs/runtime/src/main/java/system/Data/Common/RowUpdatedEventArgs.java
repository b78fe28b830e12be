// Replacement for .NET System.Data.Common.RowUpdatedEventArgs: the members this application calls.
package system.Data.Common;

import system.Data.DataRow;
import system.Data.StatementType;
import system.Data.UpdateStatus;

public class RowUpdatedEventArgs extends system.EventArgs
{
    final DataRow row;
    final DbCommand command;
    final StatementType statementType;
    final int recordsAffected;
    system.exception errors;
    UpdateStatus status = UpdateStatus.Continue;

    public RowUpdatedEventArgs(DataRow row, DbCommand command, StatementType statementType, int recordsAffected, system.exception errors)
    {
        this.row = row;
        this.command = command;
        this.statementType = statementType;
        this.recordsAffected = recordsAffected;
        this.errors = errors;
        if (errors != null) status = UpdateStatus.ErrorsOccurred;
    }

    public DataRow get_Row() { return row; }

    public DbCommand get_Command() { return command; }

    public StatementType get_StatementType() { return statementType; }

    public int get_RecordsAffected() { return recordsAffected; }

    public system.exception get_Errors() { return errors; }

    public void set_Errors(system.exception value) { errors = value; }

    public UpdateStatus get_Status() { return status; }

    public void set_Status(UpdateStatus value) { status = value; }
}
