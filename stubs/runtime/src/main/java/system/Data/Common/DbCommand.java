// Replacement for .NET System.Data.Common.DbCommand (runs its text through JDBC, see SqlBinding): the members this application calls.
package system.Data.Common;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import system.DBNull;
import system.Data.CommandBehavior;
import system.Data.CommandType;
import system.Data.IDataReader;

public abstract class DbCommand implements system.Data.IDbCommand
{
    String commandText = "";
    CommandType commandType = CommandType.Text;
    int commandTimeout = 30;
    DbConnection connection;
    DbTransaction transaction;

    protected DbCommand() { }

    public String get_CommandText() { return commandText; }

    public void set_CommandText(String value) { commandText = value == null ? "" : value; }

    public String get_CommandText_IDbCommand() { return get_CommandText(); }

    public void set_CommandText_IDbCommand(String value) { set_CommandText(value); }

    public CommandType get_CommandType() { return commandType; }

    public void set_CommandType(CommandType value) { commandType = value == null ? CommandType.Text : new CommandType(value.value__); }

    public int get_CommandTimeout() { return commandTimeout; }

    public void set_CommandTimeout(int value)
    {
        if (value < 0) throw new system.ArgumentException("Invalid CommandTimeout value " + value + "; the value must be >= 0.");
        commandTimeout = value;
    }

    protected DbConnection connection() { return connection; }

    protected void setConnection(DbConnection c)
    {
        if (c != connection) transaction = null;
        connection = c;
    }

    protected DbTransaction transaction() { return transaction; }

    protected void setTransaction(DbTransaction t) { transaction = t; }

    /** The parameters of this command. */
    protected abstract DbParameterCollection<? extends DbParameter> parameters();

    /** The provider's data reader over an executed statement. */
    protected abstract DbDataReader createReader(PreparedStatement st, SqlBinding binding, boolean closeConnection) throws SQLException;

    /** Prepare(): statements are always prepared when they run. */
    public void Prepare()
    {
        // Only the connection is checked here. In .NET, Prepare creates a prepared version of the
        // command on the server.
        if (connection == null || connection.dbConn == null) {
            throw new system.InvalidOperationException("Prepare requires an open and available Connection. The connection's current state is closed.");
        }
    }

    /**
     * This stub has an empty body. In .NET, Cancel tries to stop the command that is running.
     */
    public void Cancel() { }

    public void Dispose() { }

    public void Dispose_IDisposable() { Dispose(); }

    /** Whether the provider stands for SQL Server, whose T-SQL text is rewritten for PostgreSQL (see TSqlText). */
    protected boolean sendsTSql() { return false; }

    SqlBinding binding()
    {
        boolean proc = commandType.value__ == CommandType.StoredProcedure.value__;
        if (proc) return SqlBinding.forProcedure(commandText, parameters().items());
        return SqlBinding.forText(sendsTSql() ? TSqlText.rewrite(commandText) : commandText, parameters().items());
    }

    PreparedStatement prepare(SqlBinding b, String method) throws SQLException
    {
        if (connection == null) throw new system.InvalidOperationException(method + ": Connection property has not been initialized.");
        if (connection.dbConn == null) {
            throw new system.InvalidOperationException(method + " requires an open and available Connection. The connection's current state is closed.");
        }
        if (connection.transaction != null && transaction != connection.transaction) {
            throw new system.InvalidOperationException(method + " requires the command to have a transaction when the connection assigned to the command is in a pending local transaction.  The Transaction property of the command has not been initialized.");
        }
        if (commandText.trim().length() == 0) throw new system.InvalidOperationException(method + ": CommandText property has not been initialized");
        PreparedStatement ps = b.callable ? connection.dbConn.prepareCall(b.sql) : connection.dbConn.prepareStatement(b.sql);
        if (commandTimeout > 0) ps.setQueryTimeout(commandTimeout);
        b.bind(ps, connection.isPostgres());
        return ps;
    }

    public int ExecuteNonQuery()
    {
        SqlBinding b = binding();
        PreparedStatement ps = null;
        try {
            ps = prepare(b, "ExecuteNonQuery");
            boolean isResult = ps.execute();
            int total = -1;
            while (true) {
                if (isResult) {
                    ResultSet rs = ps.getResultSet();
                    if (rs != null) rs.close();
                } else {
                    int c = ps.getUpdateCount();
                    if (c == -1) break;
                    total = total < 0 ? c : total + c;
                }
                isResult = ps.getMoreResults();
            }
            if (b.callable) b.readOutputs((CallableStatement) ps);
            connection.raiseWarnings(ps.getWarnings());
            return total;
        } catch (SQLException e) {
            throw connection.wrap(e);
        } finally {
            close(ps);
        }
    }

    public int ExecuteNonQuery_IDbCommand() { return ExecuteNonQuery(); }

    /** The first column of the first row of the first result (null when there is no row). */
    public Object ExecuteScalar()
    {
        SqlBinding b = binding();
        PreparedStatement ps = null;
        try {
            ps = prepare(b, "ExecuteScalar");
            boolean isResult = ps.execute();
            Object result = null;
            while (true) {
                if (isResult) {
                    ResultSet rs = ps.getResultSet();
                    if (rs.next()) result = JdbcValues.read(rs, 1, rs.getMetaData().getColumnType(1));
                    rs.close();
                    break;
                }
                if (ps.getUpdateCount() == -1) break;
                isResult = ps.getMoreResults();
            }
            if (b.callable) b.readOutputs((CallableStatement) ps);
            connection.raiseWarnings(ps.getWarnings());
            return result;
        } catch (SQLException e) {
            throw connection.wrap(e);
        } finally {
            close(ps);
        }
    }

    public Object ExecuteScalar_IDbCommand() { return ExecuteScalar(); }

    protected DbDataReader executeReader(CommandBehavior behavior)
    {
        SqlBinding b = binding();
        PreparedStatement ps = null;
        try {
            ps = prepare(b, "ExecuteReader");
            boolean close = behavior != null && (behavior.value__ & CommandBehavior.CloseConnection.value__) != 0;
            return createReader(ps, b, close);
        } catch (SQLException e) {
            close(ps);
            throw connection.wrap(e);
        }
    }

    public IDataReader ExecuteReader_IDbCommand() { return executeReader(CommandBehavior.Default); }

    public IDataReader ExecuteReader_IDbCommand(CommandBehavior behavior) { return executeReader(behavior); }

    static void close(java.sql.Statement st)
    {
        if (st == null) return;
        try {
            st.close();
        } catch (SQLException e) {
            // nothing to do
        }
    }

    static Object nullToDBNull(Object o) { return o == null ? DBNull.Value : o; }
}
