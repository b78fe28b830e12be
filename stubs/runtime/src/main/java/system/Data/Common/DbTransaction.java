// Replacement for .NET System.Data.Common.DbTransaction (a JDBC transaction on the connection): the members this application calls.
package system.Data.Common;

import java.sql.Connection;
import java.sql.SQLException;

import system.Data.IsolationLevel;

public abstract class DbTransaction implements system.IDisposable
{
    DbConnection connection;
    final IsolationLevel isolationLevel;
    boolean completed;

    protected DbTransaction(DbConnection connection, IsolationLevel level)
    {
        this.connection = connection;
        this.isolationLevel = level;
    }

    public DbConnection get_Connection() { return completed ? null : connection; }

    public IsolationLevel get_IsolationLevel() { return isolationLevel; }

    public void Commit()
    {
        Connection c = check();
        try {
            c.commit();
        } catch (SQLException e) {
            throw connection.wrap(e);
        } finally {
            finish(c);
        }
    }

    public void Rollback()
    {
        Connection c = check();
        try {
            c.rollback();
        } catch (SQLException e) {
            throw connection.wrap(e);
        } finally {
            finish(c);
        }
    }

    private Connection check()
    {
        if (completed || connection == null || connection.dbConn == null) {
            throw new system.InvalidOperationException("This " + getClass().getSimpleName() + " has completed; it is no longer usable.");
        }
        return connection.dbConn;
    }

    private void finish(Connection c)
    {
        completed = true;
        if (connection.transaction == this) connection.transaction = null;
        try {
            if (!c.isClosed()) c.setAutoCommit(true);
        } catch (SQLException e) {
            // the connection is unusable; Close will discard it
        }
    }

    /** Rolls back when neither Commit nor Rollback was called. */
    public void Dispose()
    {
        if (!completed && connection != null && connection.dbConn != null) {
            try {
                Rollback();
            } catch (RuntimeException e) {
                // disposing never throws
            }
        }
    }

    public void Dispose_IDisposable() { Dispose(); }
}
