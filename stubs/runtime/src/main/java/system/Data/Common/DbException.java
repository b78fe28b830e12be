// Replacement for .NET System.Data.Common.DbException (base of the provider exceptions, here carrying the JDBC error): the members this application calls.
package system.Data.Common;

public class DbException extends system.SystemException
{
    private static final long serialVersionUID = 1L;

    final String sqlState;
    final int vendorCode;

    public DbException(String message) { this(message, null); }

    public DbException(String message, Throwable cause)
    {
        super(message, cause);
        java.sql.SQLException s = cause instanceof java.sql.SQLException ? (java.sql.SQLException) cause : null;
        sqlState = s == null ? null : s.getSQLState();
        vendorCode = s == null ? 0 : s.getErrorCode();
    }

    /** The SQLSTATE of the underlying JDBC error, or null. */
    public String getSQLState() { return sqlState; }

    public int getVendorCode() { return vendorCode; }

    /** A SQL Server error number for the SQLSTATE (2601 duplicate key, 547 constraint, 208 no object, 1205 deadlock, -2 timeout). */
    public static int sqlServerNumber(String state, int vendor)
    {
        if (state == null) return vendor != 0 ? vendor : 50000;
        if (state.equals("23505")) return 2601;
        if (state.startsWith("23")) return 547;
        if (state.equals("42P01") || state.equals("42S02")) return 208;
        if (state.equals("42703") || state.equals("42S22")) return 207;
        if (state.equals("42883")) return 2812;
        if (state.equals("40001") || state.equals("40P01")) return 1205;
        if (state.equals("57014")) return -2;
        if (state.startsWith("08")) return 53;
        if (state.startsWith("42")) return 102;
        return vendor != 0 ? vendor : 50000;
    }
}
