// Replacement for .NET System.Data.SqlClient.SqlException (a JDBC error, numbered as SQL Server numbers it): the members this application calls.
package system.Data.SqlClient;

public class SqlException extends system.Data.Common.DbException
{
    private static final long serialVersionUID = 1L;

    final SqlErrorCollection errors = new SqlErrorCollection();

    public SqlException(java.sql.SQLException e)
    {
        super(e.getMessage(), e);
        for (java.sql.SQLException s = e; s != null; s = s.getNextException()) {
            errors.list.add(new SqlError(sqlServerNumber(s.getSQLState(), s.getErrorCode()), s.getMessage(), s.getSQLState()));
        }
    }

    public SqlException(String message)
    {
        super(message);
        errors.list.add(new SqlError(50000, message, null));
    }

    public SqlErrorCollection get_Errors() { return errors; }

    public int get_Number() { return errors.list.isEmpty() ? 0 : errors.list.get(0).number; }

    /**
     * Always 16 here; .NET gives the error's severity.
     */
    public byte get_Class() { return (byte) 16; }
}
