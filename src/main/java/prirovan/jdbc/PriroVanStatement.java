/*
 * Implements a JDBC Statement that sends each SQL string either to the main connection of its
 * PriroVanConnection or to an external provider's connection, and then hands the work to a real
 * Statement created on that connection. Every execute, executeUpdate and addBatch call goes
 * through processSQL. It strips the local marker, parses the SQL to pick the route, creates the
 * single delegate statement and, for external SQL, swaps in the parser's rewritten SQL. Results
 * from external SQL are wrapped in PriroVanResultSet with the parsed table name. Most other
 * methods forward straight to the delegate, so they need an earlier execute call.
 */
package prirovan.jdbc;

import prirovan.jdbc.cache.EntityCache;
import prirovan.jdbc.logger.Log;
import prirovan.jdbc.logger.LogFactory;
import prirovan.jdbc.parser.ParseException;
import prirovan.jdbc.parser.SQLParserAdapter;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

public class PriroVanStatement implements java.sql.Statement {

	/**
	 * The single delegate statement. It stays null until an execute, addBatch or executeBatch call
	 * creates it, and once set it makes any later initializeStatement call throw.
	 */
	Statement internalStmt = null;
	PriroVanConnection baConn;
	
	//Runtime parser for our sql clauses
	SQLParserAdapter parser = null;
	
	/**
	 * Set from the most recent parse. It decides whether the SQL is rewritten and whether result
	 * sets are wrapped.
	 */
	private boolean external = false;
	
	/**
	 * A value of -1 means the caller gave no attribute, and initializeStatement then falls back to
	 * a createStatement overload with fewer arguments.
	 */
	private int resultSetType = -1;
	private int resultSetConcurrency = -1;
	private int resultSetHoldability = -1;
	private Log log = LogFactory.getLog(PriroVanStatement.class);
	
	public PriroVanStatement(PriroVanConnection conn) throws SQLException {
		baConn = conn;
	}

	public PriroVanStatement(int resultSetType, int resultSetConcurrency, PriroVanConnection conn) {
		baConn = conn;
		this.resultSetType  = resultSetType;
		this.resultSetConcurrency = resultSetConcurrency;
	}
	
	public PriroVanStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability, PriroVanConnection conn) {
		baConn = conn;		
		this.resultSetType  = resultSetType;
		this.resultSetConcurrency = resultSetConcurrency;
		this.resultSetHoldability = resultSetHoldability;
	}

	boolean isExternal() {
		return external;
	}
	
	
	/**
	 * Configures if the query is an external query or
	 * not *
	 * @param external
	 */
	void setExternal(boolean external) {
		this.external = external;
	}

	
	/**
	 * Returns the connection to be used depending on the 
	 * type of the statement used.
	 * @return
	 * @throws SQLException
	 */
	Connection getTargetConnection(String sql, boolean localSql) throws SQLException {
		Connection conn = null;
		try {
			//First we must parse to check if it is an internal or external statement
			parser = SQLParserAdapter.parse(baConn, sql, localSql);
			setExternal(parser.isExternal());
		} catch (ParseException e) {
			//Here we must setup to default to the main connection, if the parser fails
			setExternal(false);
			
		} 
		
		// When external is false, including after a ParseException, the SQL goes to the main
		// connection.
		if (isExternal()) {
			conn =  getExternalConnection(parser);
		} else {
			conn =  baConn.getMainConnection();
		}
		
		return conn;
	}
	
	
	/**
	 * Finds and return the external connection for the sql parser.
	 * @param sqlParser
	 * @return
	 */
	Connection getExternalConnection(SQLParserAdapter sqlParser) {
		//First we search the name of the table that the external provider is exposing
		EntityCache cache = baConn.getCache();
		// The cache maps the parsed table name to the provider that exposes it, and the provider
		// name then selects the connection.
		String provider = cache.getSourceProvider(sqlParser.getTableName());
		return baConn.getExternalConnection(provider);
	}
	
	void initializeStatement(String sql) throws SQLException {
		// Example: "select * from items_tbl_local" sets localSql to true and reaches the parser as
		// "select * from items". replaceAll removes every occurrence of the marker, not only the
		// trailing one.
		boolean localSql = sql.endsWith("_tbl_local");
		//We need to clear the local key tbl_local
		sql = sql.replaceAll("_tbl_local", "");
		// The target connection is resolved before the in-use check, so the parser and external
		// fields are updated even when that check then throws.
		Connection conn = getTargetConnection(sql, localSql);
		
		//We cant create more than one statement in this type
		if (internalStmt != null) {
			throw new SQLException("Statement in use.");
		}
		
		//If the statement was opened with resultSet attributes, we use those to create the statement
		if (resultSetType > 0 && resultSetConcurrency > 0 && resultSetHoldability > 0) {
			internalStmt = conn.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
		} else if (resultSetType > 0) {
			internalStmt =  conn.createStatement(resultSetType, resultSetConcurrency);
		} else {
			internalStmt =  conn.createStatement();
			
		}
	}
	
	
	/**
	 * Returns the caller's SQL without the marker when it goes to the main connection, and the
	 * parser's rewritten SQL when it is external.
	 */
	private String processSQL(String sql) throws SQLException {
		
		
		initializeStatement(sql);
		
		if (isExternal()) {
			sql = parser.getParsedSQL();
		}
		
		return sql;
	}
	
	@Override
	public ResultSet executeQuery(String sql) throws SQLException {
		log.logParameters("executeQuery", sql);
		
		sql = processSQL(sql);
		// Only external results are wrapped, so they carry the table name of the parsed statement.
		ResultSet rs = internalStmt.executeQuery(sql);
		
		
		if (isExternal()) {
			rs = new PriroVanResultSet(rs, parser.getTableName(), baConn); 
		}
		
		return rs;
	}

	@Override
	public int executeUpdate(String sql) throws SQLException {
		log.logParameters("executeUpdate", sql);
		
		sql = processSQL(sql);
		
		int res = internalStmt.executeUpdate(sql);
		return res ;
	}

	@Override
	public void close() throws SQLException {
		log.logParameters("close");

		//SOLO SE DEBE CERRAR EL STATEMENT
		if (internalStmt != null) {
			// A statement that never ran anything has no delegate, so close then does nothing.
			internalStmt.close();
		}
	}

	@Override
	public int getMaxFieldSize() throws SQLException {
		// Like the other plain forwards, this needs a delegate from an earlier execute, because
		// before that internalStmt is null.
		return internalStmt.getMaxFieldSize();
	}

	@Override
	public void setMaxFieldSize(int max) throws SQLException {
		internalStmt.setMaxFieldSize(max);

	}

	@Override
	public int getMaxRows() throws SQLException {
		return internalStmt.getMaxRows();
	}

	@Override
	public void setMaxRows(int max) throws SQLException {
		internalStmt.setMaxRows(max);

	}

	@Override
	public void setEscapeProcessing(boolean enable) throws SQLException {
		internalStmt.setEscapeProcessing(enable);

	}

	@Override
	public int getQueryTimeout() throws SQLException {
		return internalStmt.getQueryTimeout();
	}

	@Override
	public void setQueryTimeout(int seconds) throws SQLException {
		internalStmt.setQueryTimeout(seconds);

	}

	@Override
	public void cancel() throws SQLException {
		log.logParameters("cancel");
		
		internalStmt.cancel();

	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		return internalStmt.getWarnings();
	}

	@Override
	public void clearWarnings() throws SQLException {
		log.logParameters("clearWarnings");
		
		internalStmt.clearWarnings();

	}

	@Override
	public void setCursorName(String name) throws SQLException {
		internalStmt.setCursorName(name);

	}

	@Override
	public boolean execute(String sql) throws SQLException {
		log.logParameters("execute", sql);
		
		sql = processSQL(sql);
		
		return internalStmt.execute(sql);
	}

	@Override
	public ResultSet getResultSet() throws SQLException {
		log.logParameters("getResultSet");
		
		ResultSet rs = internalStmt.getResultSet();
		
		// The null check stops wrapping when the delegate has no current result set, for example
		// after an update.
		if (rs != null && isExternal()) {
			rs = new PriroVanResultSet(rs, parser.getTableName(), baConn); 
		}
		
		return rs;
	}

	@Override
	public int getUpdateCount() throws SQLException {
		return internalStmt.getUpdateCount();
	}

	@Override
	public boolean getMoreResults() throws SQLException {
		return internalStmt.getMoreResults();
	}

	@Override
	public void setFetchDirection(int direction) throws SQLException {
		internalStmt.setFetchDirection(direction);
	}

	@Override
	public int getFetchDirection() throws SQLException {
		return internalStmt.getFetchDirection();
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {
		internalStmt.setFetchSize(rows);
	}

	@Override
	public int getFetchSize() throws SQLException {
		return internalStmt.getFetchSize();
	}

	@Override
	public int getResultSetConcurrency() throws SQLException {
		return internalStmt.getResultSetConcurrency();
	}

	@Override
	public int getResultSetType() throws SQLException {
		return internalStmt.getResultSetType();
	}

	@Override
	public void addBatch(String sql) throws SQLException {
		log.logParameters("addBatch", sql);
		
		sql = processSQL(sql);
		
		internalStmt.addBatch(sql);
	}

	@Override
	public void clearBatch() throws SQLException {
		log.logParameters("clearBatch");
		
		internalStmt.clearBatch();
	}

	@Override
	public int[] executeBatch() throws SQLException {
		log.logParameters("executeBatch");
		
		// Without an earlier statement, the batch statement is made on the main connection with
		// default attributes, and any result set attributes given to the constructor are not used.
		if (internalStmt == null) {
			//by default we use the main  connection to create the statement
			internalStmt = baConn.getMainConnection().createStatement();
		}

		return internalStmt.executeBatch();
	}

	@Override
	public Connection getConnection() throws SQLException {
		log.logParameters("getConnection");
		
		// Returns the delegate's connection, which for external SQL is the provider's connection
		// and not the PriroVanConnection.
		return internalStmt.getConnection();
	}

	@Override
	public boolean getMoreResults(int current) throws SQLException {
		return internalStmt.getMoreResults(current);
	}

	@Override
	public ResultSet getGeneratedKeys() throws SQLException {
		log.logParameters("getGeneratedKeys");
		
		ResultSet rs = internalStmt.getGeneratedKeys();

		if (isExternal()) {
			// Generated keys from external SQL are wrapped the same way as query results.
			rs = new PriroVanResultSet(rs, parser.getTableName(), baConn); 
		}

		return rs;
	}

	@Override
	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
		log.logParameters("executeUpdate", sql, autoGeneratedKeys);
		
		sql = processSQL(sql);
		
		
		return internalStmt.executeUpdate(sql, autoGeneratedKeys);
	}

	@Override
	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
		log.logParameters("executeUpdate", sql, columnIndexes);
		
		sql = processSQL(sql);
		return internalStmt.executeUpdate(sql, columnIndexes);
	}

	@Override
	public int executeUpdate(String sql, String[] columnNames) throws SQLException {
		log.logParameters("executeUpdate", sql, columnNames);
		
		sql = processSQL(sql);
		return internalStmt.executeUpdate(sql, columnNames);
	}

	@Override
	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
		log.logParameters("execute",  sql, autoGeneratedKeys);
		
		sql = processSQL(sql);
		
		return internalStmt.execute(sql, autoGeneratedKeys);
	}

	@Override
	public boolean execute(String sql, int[] columnIndexes) throws SQLException {
		log.logParameters("execute",  sql, columnIndexes);
		
		sql = processSQL(sql);
		
		return internalStmt.execute(sql, columnIndexes);
	}

	@Override
	public boolean execute(String sql, String[] columnNames) throws SQLException {
		log.logParameters("execute", sql, columnNames);
		
		sql = processSQL(sql);
		return internalStmt.execute(sql, columnNames);
	}

	@Override
	public int getResultSetHoldability() throws SQLException {
		return internalStmt.getResultSetHoldability();
	}

	@Override
	public boolean isClosed() throws SQLException {
		return internalStmt.isClosed();
	}

	@Override
	public void setPoolable(boolean poolable) throws SQLException {
		try {
			// Any Throwable from the delegate is swallowed, so the poolable setting can fail to
			// apply without any sign to the caller.
			internalStmt.setPoolable(poolable);
		} catch (Throwable e) {
			//Catch the case in this version there is no setPoolable for a statement
		}
	}

	@Override
	public boolean isPoolable() throws SQLException {
		return internalStmt.isPoolable();
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		log.logParameters("unwrap", iface);
		
		// Unwrapping is resolved against the underlying driver's statement and not against this
		// wrapper.
		return internalStmt.unwrap(iface);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return internalStmt.isWrapperFor(iface);
	}

	@Override
	public void closeOnCompletion() throws SQLException {
		internalStmt.closeOnCompletion();
	}

	@Override
	public boolean isCloseOnCompletion() throws SQLException {
		return internalStmt.isCloseOnCompletion();
	}
}
