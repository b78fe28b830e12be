// Replacement for .NET System.Data.OleDb.OleDbDataReader: the members this application calls.
package system.Data.OleDb;

import system.Data.Common.*;
import system.Data.*;

public class OleDbDataReader extends DbDataReader
{
    OleDbDataReader(OleDbConnection connection, java.sql.PreparedStatement st, SqlBinding binding, boolean closeConnection) throws java.sql.SQLException
    {
        super(connection, st, binding, closeConnection);
    }
}
