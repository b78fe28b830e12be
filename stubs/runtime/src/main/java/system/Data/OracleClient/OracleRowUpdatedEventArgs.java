// Replacement for .NET System.Data.OracleClient.OracleRowUpdatedEventArgs: the members this application calls.
package system.Data.OracleClient;

import system.Data.Common.DbCommand;
import system.Data.DataRow;
import system.Data.StatementType;

public class OracleRowUpdatedEventArgs extends system.Data.Common.RowUpdatedEventArgs
{
    public OracleRowUpdatedEventArgs(DataRow row, DbCommand command, StatementType statementType, int recordsAffected, system.exception errors)
    {
        super(row, command, statementType, recordsAffected, errors);
    }

    @Override
    public OracleCommand get_Command() { return (OracleCommand) super.get_Command(); }

    public OracleCommand get_Command_OracleRowUpdatedEventArgs() { return get_Command(); }
}
