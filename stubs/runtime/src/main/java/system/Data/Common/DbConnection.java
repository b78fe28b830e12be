// Replacement for .NET System.Data.Common.DbConnection (over a java.sql.Connection, see ConnectionInfo): the members this application calls.
package system.Data.Common;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.ArrayList;
import java.util.List;

import system.Data.ConnectionState;
import system.Data.IsolationLevel;

public abstract class DbConnection implements system.IDisposable
{
    String connectionString = "";
    /** The open JDBC connection (null while closed). */
    public Connection dbConn;
    DbTransaction transaction;
    final List<system.Delegate> infoHandlers = new ArrayList<system.Delegate>();
    private ConnectionInfo info;

    protected DbConnection() { }

    protected DbConnection(String connectionString) { this.connectionString = connectionString == null ? "" : connectionString; }

    public String get_ConnectionString() { return connectionString; }

    public void set_ConnectionString(String value)
    {
        if (dbConn != null) throw new system.InvalidOperationException("Not allowed to change the 'ConnectionString' property. The connection's current state is open.");
        connectionString = value == null ? "" : value;
        info = null;
    }

    public ConnectionState get_State()
    {
        return dbConn == null ? ConnectionState.Closed : ConnectionState.Open;
    }

    public String get_Database()
    {
        if (dbConn != null) {
            try {
                String c = dbConn.getCatalog();
                if (c != null) return c;
            } catch (SQLException e) {
                // fall back to the connection string
            }
        }
        return info().database;
    }

    public String get_DataSource() { return info().dataSource; }

    public String get_ServerVersion()
    {
        if (dbConn == null) throw new system.InvalidOperationException("Invalid operation. The connection is closed.");
        try {
            return dbConn.getMetaData().getDatabaseProductVersion();
        } catch (SQLException e) {
            throw wrap(e);
        }
    }

    /**
     * This stub always returns 15, whatever the connection string says. In .NET, ConnectionTimeout
     * reads the string's Connect Timeout and uses 15 only as the default.
     */
    public int get_ConnectionTimeout() { return 15; }

    private ConnectionInfo info()
    {
        if (info == null) info = ConnectionInfo.parse(connectionString);
        return info;
    }

    public void Open()
    {
        if (dbConn != null) throw new system.InvalidOperationException("The connection was not closed. The connection's current state is open.");
        try {
            dbConn = info().open();
            dbConn.setAutoCommit(true);
        } catch (SQLException e) {
            dbConn = null;
            throw wrap(e);
        }
    }

    public void Close()
    {
        if (dbConn == null) return;
        Connection c = dbConn;
        dbConn = null;
        if (transaction != null) {
            transaction.completed = true;
            transaction = null;
            try {
                if (!c.getAutoCommit()) {
                    c.rollback();
                    c.setAutoCommit(true);
                }
            } catch (SQLException e) {
                // closing anyway
            }
        }
        info().release(c);
    }

    public void Dispose() { Close(); }

    public void Dispose_IDisposable() { Close(); }

    public void ChangeDatabase(String database)
    {
        if (dbConn == null) throw new system.InvalidOperationException("Invalid operation. The connection is closed.");
        try {
            dbConn.setCatalog(database);
        } catch (SQLException e) {
            throw wrap(e);
        }
    }

    /** Starts a local transaction (auto-commit off) with the given isolation level. */
    protected DbTransaction beginTransaction(IsolationLevel level)
    {
        if (dbConn == null) throw new system.InvalidOperationException("Invalid operation. The connection is closed.");
        if (transaction != null) throw new system.InvalidOperationException(getClass().getSimpleName() + " does not support parallel transactions.");
        if (level == null) level = IsolationLevel.ReadCommitted;
        try {
            int iso = isolation(level);
            if (iso != -1) dbConn.setTransactionIsolation(iso);
            dbConn.setAutoCommit(false);
        } catch (SQLException e) {
            throw wrap(e);
        }
        transaction = createTransaction(level);
        return transaction;
    }

    private static int isolation(IsolationLevel level)
    {
        long v = level.value__;
        if (v == IsolationLevel.ReadUncommitted.value__) return Connection.TRANSACTION_READ_UNCOMMITTED;
        if (v == IsolationLevel.ReadCommitted.value__) return Connection.TRANSACTION_READ_COMMITTED;
        if (v == IsolationLevel.RepeatableRead.value__) return Connection.TRANSACTION_REPEATABLE_READ;
        // This stub runs Snapshot as SERIALIZABLE. In .NET, Snapshot is its own isolation level,
        // distinct from Serializable.
        if (v == IsolationLevel.Serializable.value__ || v == IsolationLevel.Snapshot.value__) return Connection.TRANSACTION_SERIALIZABLE;
        return -1;
    }

    protected abstract DbTransaction createTransaction(IsolationLevel level);

    /** The provider's exception for a JDBC error. */
    protected abstract RuntimeException wrap(SQLException e);

    /** The provider's InfoMessage event arguments for a server message. */
    protected abstract Object infoMessageArgs(String message, String source);

    protected void addInfoHandler(system.Delegate handler)
    {
        if (handler != null) infoHandlers.add(handler);
    }

    protected void removeInfoHandler(system.Delegate handler)
    {
        if (handler == null) return;
        for (int i = infoHandlers.size() - 1; i >= 0; i--) {
            if (infoHandlers.get(i).equals(handler)) {
                infoHandlers.remove(i);
                return;
            }
        }
    }

    /** Raises InfoMessage for the warnings (server notices) a statement left. */
    void raiseWarnings(SQLWarning w)
    {
        if (infoHandlers.isEmpty()) return;
        for (; w != null; w = w.getNextWarning()) {
            Object args = infoMessageArgs(w.getMessage(), getClass().getSimpleName());
            for (system.Delegate d : new ArrayList<system.Delegate>(infoHandlers)) d.DynamicInvoke(new Object[] { this, args });
        }
    }

    private Boolean postgres;
    private Connection postgresFor;

    boolean isPostgres()
    {
        if (dbConn == null) return false;
        if (postgres == null || postgresFor != dbConn) {
            postgresFor = dbConn;
            try {
                String url = dbConn.getMetaData().getURL();
                postgres = url != null && url.startsWith("jdbc:postgresql:");
            } catch (SQLException e) {
                postgres = Boolean.FALSE;
            }
        }
        return postgres;
    }
}
