/*
 * Adapts a PriroVanConnection to the PooledConnection interface: getConnection returns the wrapped
 * object itself, and close on the pooled object closes that connection together with its cache and
 * provider connections. Connection listeners are kept in a map.
 */
package prirovan.jdbc;

import prirovan.jdbc.logger.Log;
import prirovan.jdbc.logger.LogFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * Hands out the same wrapped connection every time instead of a new handle per checkout. The
 * constructor argument must be a PriroVanConnection, or the cast fails.
 */
public class PriroVanPooledConnetion implements PooledConnection {
    /**
     * Log entries from this class are filed under PriroVanConnection.
     */
    private Log log = LogFactory.getLog(PriroVanConnection.class);
    private PriroVanConnection physicalConn;
    private HashMap<Object, Object> eventListeners = null;
    
    public PriroVanPooledConnetion(){
        // Casting null succeeds, so this instance holds no connection and getConnection returns
        // null.
        this(null);
    }
    
    public PriroVanPooledConnetion(Connection conn){
        initialize(conn);
    }
    
    private void initialize(Connection conn){
        this.physicalConn = (PriroVanConnection)conn;
        eventListeners = new HashMap<Object, Object>(10);
    }
    
    public Connection getConnection() throws SQLException {
        log.logParameters("getConnection");
        // Returns the same object on every call instead of a fresh logical handle, so closing it
        // through one caller closes it for all.
        return this.physicalConn;
    }

    public void close() throws SQLException {
        log.logParameters("close");
        physicalConn.close();
    }

    public void addConnectionEventListener(ConnectionEventListener listener) {
        log.logParameters("addConnectionEventListener");
        // The listener is its own key, so registering it twice keeps a single entry.
        eventListeners.put(listener, listener);
    }

    public void removeConnectionEventListener(ConnectionEventListener listener) {
        log.logParameters("removeConnectionEventListener");
        eventListeners.remove(listener);
    }

    public void addStatementEventListener(StatementEventListener listener) {
        log.logParameters("addStatementEventListener");
    }

    public void removeStatementEventListener(StatementEventListener listener) {
        log.logParameters("removeStatementEventListener");
    }
    
}
