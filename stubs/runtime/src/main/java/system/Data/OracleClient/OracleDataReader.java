// Replacement for .NET System.Data.OracleClient.OracleDataReader: the members this application calls.
package system.Data.OracleClient;

import system.Data.Common.*;
import system.Data.*;

/**
 * In this stub, a column value that is not a Blob is read as bytes, so a Clob column does not give
 * text as it would in .NET.
 */
public class OracleDataReader extends DbDataReader
{
    OracleDataReader(OracleConnection connection, java.sql.PreparedStatement st, SqlBinding binding, boolean closeConnection) throws java.sql.SQLException
    {
        super(connection, st, binding, closeConnection);
    }

    /** The LOB of column i (the JDBC Blob/Clob of the current row). */
    public OracleLob GetOracleLob(int i)
    {
        if (IsDBNull(i)) return OracleLob.Null;
        try {
            Object o = resultSet().getObject(i + 1);
            if (o instanceof java.sql.Blob) return new OracleLob((java.sql.Blob) o);
            return new OracleLob(resultSet().getBytes(i + 1));
        } catch (java.sql.SQLException e) {
            throw new OracleException(e);
        }
    }
}
