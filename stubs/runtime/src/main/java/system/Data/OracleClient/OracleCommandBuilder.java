// Replacement for .NET System.Data.OracleClient.OracleCommandBuilder (see system.Data.Common.DbCommandBuilder): the members this application calls.
package system.Data.OracleClient;

import system.Data.Common.*;
import system.Data.*;

public class OracleCommandBuilder extends DbCommandBuilder
{
    public OracleCommandBuilder() { }

    public OracleCommandBuilder(OracleDataAdapter adapter) { setAdapter(adapter); }

    public OracleDataAdapter get_DataAdapter() { return (OracleDataAdapter) adapter(); }

    public void set_DataAdapter(OracleDataAdapter value) { setAdapter(value); }

    @Override
    protected DbCommand newCommand() { return new OracleCommand(); }

    @Override
    protected DbParameter newParameter() { return new OracleParameter(); }

    @Override
    protected void addParameter(DbCommand cmd, DbParameter p) { ((OracleCommand) cmd).get_Parameters().Add((OracleParameter) p); }
}
