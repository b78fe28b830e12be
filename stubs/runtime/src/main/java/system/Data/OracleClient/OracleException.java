// Replacement for .NET System.Data.OracleClient.OracleException (a JDBC error with the ORA- code it stands for): the members this application calls.
package system.Data.OracleClient;

public class OracleException extends system.Data.Common.DbException
{
    private static final long serialVersionUID = 1L;

    public OracleException(java.sql.SQLException e) { super(e.getMessage(), e); }

    public OracleException(String message) { super(message); }

    /** The Oracle error number: the driver's own for Oracle, else 1 (unique constraint), 2291/2292 (foreign key), 942 (no table), 904 (no column), 60 (deadlock). */
    public int get_Code()
    {
        String s = getSQLState();
        if (getVendorCode() != 0 && (s == null || !s.matches("[0-9A-Z]{5}") || s.startsWith("72") || s.startsWith("61"))) return getVendorCode();
        if (s == null) return getVendorCode();
        if (s.equals("23505")) return 1;
        if (s.equals("23503")) return 2291;
        if (s.equals("23502")) return 1400;
        if (s.equals("42P01")) return 942;
        if (s.equals("42703")) return 904;
        if (s.equals("40P01") || s.equals("40001")) return 60;
        // A state not mapped above, with no vendor code, gives 20000.
        return getVendorCode() != 0 ? getVendorCode() : 20000;
    }
}
