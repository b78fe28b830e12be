// Replacement for .NET System.Data.SqlClient.SqlDataReader: the members this application calls.
package system.Data.SqlClient;

import system.Data.Common.*;
import system.Data.*;

public class SqlDataReader extends DbDataReader
{
    SqlDataReader(SqlConnection connection, java.sql.PreparedStatement st, SqlBinding binding, boolean closeConnection) throws java.sql.SQLException
    {
        super(connection, st, binding, closeConnection);
    }
}
