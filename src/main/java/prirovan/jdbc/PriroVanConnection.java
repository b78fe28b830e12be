/*
 * Presents one JDBC connection made of a main connection plus named provider connections, with an
 * entity cache built over the main one. Transaction calls (setAutoCommit, commit, rollback, close)
 * go to the main connection first and then to every registered provider connection, while
 * metadata, catalog, isolation, warnings and LOB factories go to the main connection alone.
 * Statement factory methods wrap this object itself. The creator builds it with the main
 * connection and then registers provider connections by name through addExternal, so a provider
 * joins the fan-out only once it has been added.
 */
package prirovan.jdbc;

import prirovan.jdbc.cache.EntityCache;
import prirovan.jdbc.logger.Log;
import prirovan.jdbc.logger.LogFactory;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

public class PriroVanConnection implements java.sql.Connection  {
    
    //Valor de autocommit establecido en todas las conexiones
    private boolean autoCommit;
    
    //Conexión principal
    private Connection mainConn;
    
    //Conexión al cache de entidades
    private EntityCache cache;
    
    //Hastable de conexiones secundarias
    private Hashtable<String, Connection> hashConnections;
    
    //Log
    private Log log = LogFactory.getLog(PriroVanConnection.class);
    

    /**
     * Defaults to autocommit on; timeout and frequency are passed unchanged to the EntityCache.
     */
    PriroVanConnection(Connection mainConnection, long timeout, long frequency) throws SQLException{
        initialize(mainConnection, timeout, frequency, true);
    }
    
    PriroVanConnection(Connection mainConnection, long timeout, long frequency, boolean autoCommit) throws SQLException{
        initialize(mainConnection, timeout, frequency, autoCommit);
    }
    
    
    private void initialize(Connection mainConnection, long timeout, long frequency, boolean autoCommit) throws SQLException{
        mainConn = mainConnection;
        // The table must exist before setAutoCommit runs, because setAutoCommit iterates it; here
        // it is still empty, so the initial value reaches only the main connection, and providers
        // added later through addExternal keep their own setting until setAutoCommit is called
        // again.
        hashConnections = new Hashtable<String, Connection>();
        
        //Se crea el cache de entidades sobre la conexión principal
        cache = new EntityCache(mainConnection, timeout, frequency);
        
        //Se establece el autocommit
        setAutoCommit(autoCommit);
    }
    
    /**
     * Package-private access to the raw main connection, outside the fan-out this wrapper
     * performs.
     */
    java.sql.Connection getMainConnection(){
        return mainConn;
    }
    
    /**
     * A second call with the same providerName replaces the earlier connection in the table; the
     * earlier one is then no longer reached by commit, rollback, setAutoCommit or close. Hashtable
     * rejects a null name or connection with NullPointerException.
     */
    void addExternal(String providerName, Connection externalConnection){
        log.logParameters("addExternal", new Object[]{providerName, externalConnection});
        
        //Se agrega la conexión al hashtable
        hashConnections.put(providerName, externalConnection);
    }
    
    /**
     * Returns null for a name that was never registered.
     */
    Connection getExternalConnection(String providerName){
        return hashConnections.get(providerName);
    }
    
    //Métodos implementados
    
    public EntityCache getCache(){
        // One cache instance lives for the whole connection and is stopped by close.
        return cache;
    }
    
    public Statement createStatement() throws SQLException {
        log.logParameters("createStatement");
        // The statement receives this wrapper rather than the main connection; every statement
        // overload below does the same and passes its extra arguments on to the wrapper's
        // constructor.
        return new PriroVanStatement(this);
    }

    public PreparedStatement prepareStatement(String sql) throws SQLException {
        log.logParameters("prepareStatement", new Object[]{sql});
        return new PriroVanPreparedStatement(sql, this);
    }

    public CallableStatement prepareCall(String sql) throws SQLException {
        log.logParameters("prepareCall", new Object[]{sql});
        return new PriroVanCallableStatement(sql, this);
    }

    public String nativeSQL(String sql) throws SQLException {
        log.logParameters("nativeSQL", new Object[]{sql});
        // Translation is left to the main connection only.
        return mainConn.nativeSQL(sql);
    }

    public void setAutoCommit(boolean autoCommit) throws SQLException {
        log.logParameters("setAutoCommit", new Object[]{autoCommit});
        
        //Se establece el autocommit a todas las conexiones
        mainConn.setAutoCommit(autoCommit);
        
        // Runs only after the main connection accepted the value; if a provider throws,
        // connections already visited keep the new value but this.autoCommit is not updated, so
        // getAutoCommit still returns the old one.
        for (String provider: hashConnections.keySet()){
            Connection externalConnection = hashConnections.get(provider);
            externalConnection.setAutoCommit(autoCommit);
        }
        this.autoCommit = autoCommit;
    }

    public boolean getAutoCommit() throws SQLException {
        // Returns the cached field rather than asking mainConn, so a change made directly on a raw
        // connection does not show up here.
        return this.autoCommit;
    }

    public void commit() throws SQLException {
        log.logParameters("commit");
        
        //Se hace commit a todas las conexiones
        mainConn.commit();
        
        // Main first, then providers in Hashtable order. Each commit is separate: if one throws,
        // the connections already committed stay committed and the remaining ones are not reached.
        for (String provider: hashConnections.keySet()){
            Connection externalConnection = hashConnections.get(provider);
            externalConnection.commit();
        }
    }

    public void rollback() throws SQLException {
        log.logParameters("rollback");
        
        //Se realiza rollback a todas las conexiones
        mainConn.rollback();
        
        // Same order and stopping rule as commit.
        for (String provider: hashConnections.keySet()){
            Connection externalConnection = hashConnections.get(provider);
            externalConnection.rollback();
        }
    }
    
    public void close() throws SQLException {
        log.logParameters("close");
        // The cache is stopped before mainConn, the connection it was built on, is closed.
        cache.stop();
        
        //Se cierran todas las conexiones
        mainConn.close();
        
        // Provider connections are reached only after mainConn.close returns normally.
        for (String provider: hashConnections.keySet()){
            Connection externalConnection = hashConnections.get(provider);
            externalConnection.close();
        }
        // After close, getAutoCommit reports false whatever was set before.
        this.autoCommit = false;
    }

    public boolean isClosed() throws SQLException {
        // Only the main connection decides the closed state; provider connections are not checked.
        return mainConn.isClosed();
    }

    public DatabaseMetaData getMetaData() throws SQLException {
        return mainConn.getMetaData();
    }

    public void setReadOnly(boolean readOnly) throws SQLException {
        // Read-only, catalog, isolation, type map and holdability apply to the main connection
        // alone; provider connections keep their own values.
        mainConn.setReadOnly(readOnly);
    }

    public boolean isReadOnly() throws SQLException {
        return mainConn.isReadOnly();
    }

    public void setCatalog(String catalog) throws SQLException {
        mainConn.setCatalog(catalog);
    }

    public String getCatalog() throws SQLException {
        return mainConn.getCatalog();
    }

    public void setTransactionIsolation(int level) throws SQLException {
        mainConn.setTransactionIsolation(level);
    }

    public int getTransactionIsolation() throws SQLException {
        return mainConn.getTransactionIsolation();
    }

    public SQLWarning getWarnings() throws SQLException {
        return mainConn.getWarnings();
    }

    public void clearWarnings() throws SQLException {
        mainConn.clearWarnings();
    }
    
    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        log.logParameters("createStatement", new Object[]{resultSetType, resultSetConcurrency});
        
        return new PriroVanStatement(resultSetType, resultSetConcurrency, this);
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        log.logParameters("prepareStatement", new Object[]{sql, resultSetType, resultSetConcurrency});
        
        return new PriroVanPreparedStatement(sql, resultSetType, resultSetConcurrency, this);
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        log.logParameters("prepareCall", new Object[]{sql, resultSetType, resultSetConcurrency});
        
        return new PriroVanCallableStatement(sql, resultSetType, resultSetConcurrency, this);
    }

    public Map<String, Class<?>> getTypeMap() throws SQLException {
        return mainConn.getTypeMap();
    }

    public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
        mainConn.setTypeMap(map);
    }

    public void setHoldability(int holdability) throws SQLException {
        mainConn.setHoldability(holdability);
    }

    public int getHoldability() throws SQLException {
        return mainConn.getHoldability();
    }

    public Savepoint setSavepoint() throws SQLException {
        throw new UnsupportedOperationException();
    }
    public Savepoint setSavepoint(String name) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void rollback(Savepoint savepoint) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        throw new UnsupportedOperationException();
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        log.logParameters("createStatement", new Object[]{resultSetType, resultSetConcurrency, resultSetHoldability});
        
         return new PriroVanStatement(resultSetType, resultSetConcurrency, resultSetHoldability, this);
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        log.logParameters("prepareStatement", new Object[]{sql, resultSetType, resultSetConcurrency, resultSetHoldability});
        
        return new PriroVanPreparedStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability, this);
    }

    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        log.logParameters("prepareCall", new Object[]{sql, resultSetType, resultSetConcurrency, resultSetHoldability});
        
        return new PriroVanCallableStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability, this);
    }

    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        log.logParameters("prepareStatement", new Object[]{sql, autoGeneratedKeys});
        
        return new PriroVanPreparedStatement(sql, autoGeneratedKeys, this);
    }

    public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
        log.logParameters("prepareStatement", new Object[]{sql, columnIndexes});
        
        return new PriroVanPreparedStatement(sql, columnIndexes, this);
    }

    public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
        log.logParameters("prepareStatement", new Object[]{sql, columnNames});
        
        return new PriroVanPreparedStatement(sql, columnNames, this);
    }

    public Clob createClob() throws SQLException {
        log.logParameters("createClob");
        
        // LOB objects come from the main connection, so they belong to its database and not to any
        // provider's.
        return mainConn.createClob();
    }

    public Blob createBlob() throws SQLException {
        log.logParameters("createBlob");
        
        return mainConn.createBlob();
    }

    public NClob createNClob() throws SQLException {
        log.logParameters("createNClob");
        
        return mainConn.createNClob();
    }

    public SQLXML createSQLXML() throws SQLException {
        log.logParameters("createSQLXML");
        
        return mainConn.createSQLXML();
    }

    public boolean isValid(int timeout) throws SQLException {
        // Validity is judged on the main connection alone.
        return mainConn.isValid(timeout);
    }

    public void setClientInfo(String name, String value) throws SQLClientInfoException {
        // Forwarded to the main connection; a SQLClientInfoException from its driver passes
        // through unchanged.
        mainConn.setClientInfo(name, value);
    }

    public void setClientInfo(Properties properties) throws SQLClientInfoException {
        log.logParameters("setClientInfo", new Object[]{properties});
    }

    public String getClientInfo(String name) throws SQLException {
        log.logParameters("getClientInfo", new Object[]{name});
        return mainConn.getClientInfo(name);
    }

    public Properties getClientInfo() throws SQLException {
        log.logParameters("getClientInfo", null);
        
        return new Properties();
    }

    public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
        log.logParameters("createArrayOf", new Object[]{typeName, elements});
        // Arrays and structs are likewise created on the main connection.
        return mainConn.createArrayOf(typeName, elements);
    }

    public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
        log.logParameters("createStruct", new Object[]{typeName, attributes});
        return mainConn.createStruct(typeName, attributes);
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        log.logParameters("unwrap", new Object[]{iface});
        // unwrap and isWrapperFor delegate straight to the main connection, so they answer for its
        // driver object without checking this wrapper first.
        return mainConn.unwrap(iface);
    }

    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        log.logParameters("isWrapperFor", new Object[]{iface});
        return mainConn.isWrapperFor(iface);
    }

    @Override
    public void setSchema(String schema) throws SQLException {
        // Schema, abort and network timeout act on the main connection only; abort leaves provider
        // connections and the cache untouched.
        mainConn.setSchema(schema);
    }

    @Override
    public String getSchema() throws SQLException {
        return mainConn.getSchema();
    }

    @Override
    public void abort(java.util.concurrent.Executor executor) throws SQLException {
        mainConn.abort(executor);
    }

    @Override
    public void setNetworkTimeout(java.util.concurrent.Executor executor, int milliseconds) throws SQLException {
        mainConn.setNetworkTimeout(executor, milliseconds);
    }

    @Override
    public int getNetworkTimeout() throws SQLException {
        return mainConn.getNetworkTimeout();
    }
}
