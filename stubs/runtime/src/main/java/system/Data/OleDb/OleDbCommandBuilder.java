// Replacement for .NET System.Data.OleDb.OleDbCommandBuilder (see system.Data.Common.DbCommandBuilder): the members this application calls.
package system.Data.OleDb;

import system.Data.Common.*;
import system.Data.*;

public class OleDbCommandBuilder extends DbCommandBuilder
{
    public OleDbCommandBuilder() { }

    public OleDbCommandBuilder(OleDbDataAdapter adapter) { setAdapter(adapter); }

    public OleDbDataAdapter get_DataAdapter() { return (OleDbDataAdapter) adapter(); }

    public void set_DataAdapter(OleDbDataAdapter value) { setAdapter(value); }

    @Override
    protected DbCommand newCommand() { return new OleDbCommand(); }

    @Override
    protected DbParameter newParameter() { return new OleDbParameter(); }

    @Override
    protected void addParameter(DbCommand cmd, DbParameter p) { ((OleDbCommand) cmd).get_Parameters().Add((OleDbParameter) p); }
}
