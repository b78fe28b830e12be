// Replacement for .NET System.Data.OleDb.OleDbException (a JDBC error with the OLE DB HRESULT it stands for): the members this application calls.
package system.Data.OleDb;

public class OleDbException extends system.Data.Common.DbException
{
    private static final long serialVersionUID = 1L;

    public OleDbException(java.sql.SQLException e) { super(e.getMessage(), e); }

    public OleDbException(String message) { super(message); }

    /** The HRESULT: DB_E_INTEGRITYVIOLATION (0x80040E2F) for constraint violations, DB_E_ERRORSINCOMMAND (0x80040E14) otherwise. */
    public int get_ErrorCode()
    {
        String s = getSQLState();
        if (s != null && s.startsWith("23")) return 0x80040E2F;
        // SQLSTATE 42P01 or 42S02 (a missing table) gives 0x80040E37.
        if (s != null && (s.equals("42P01") || s.equals("42S02"))) return 0x80040E37;
        return 0x80040E14;
    }
}
