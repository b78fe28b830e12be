// Replacement for .NET System.Data.SqlClient.SqlTransaction: the members this application calls.
package system.Data.SqlClient;

import system.Data.Common.*;
import system.Data.*;

public class SqlTransaction extends DbTransaction
{
    SqlTransaction(SqlConnection connection, IsolationLevel level) { super(connection, level); }

    @Override
    public SqlConnection get_Connection() { return (SqlConnection) super.get_Connection(); }
}
