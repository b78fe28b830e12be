// Replacement for .NET System.Data.SqlClient.SqlCommandBuilder (see system.Data.Common.DbCommandBuilder): the members this application calls.
package system.Data.SqlClient;

import system.Data.Common.*;
import system.Data.*;

public class SqlCommandBuilder extends DbCommandBuilder
{
    public SqlCommandBuilder() { }

    public SqlCommandBuilder(SqlDataAdapter adapter) { setAdapter(adapter); }

    public SqlDataAdapter get_DataAdapter() { return (SqlDataAdapter) adapter(); }

    public void set_DataAdapter(SqlDataAdapter value) { setAdapter(value); }

    @Override
    protected DbCommand newCommand() { return new SqlCommand(); }

    @Override
    protected DbParameter newParameter() { return new SqlParameter(); }

    @Override
    protected void addParameter(DbCommand cmd, DbParameter p) { ((SqlCommand) cmd).get_Parameters().Add((SqlParameter) p); }
}
