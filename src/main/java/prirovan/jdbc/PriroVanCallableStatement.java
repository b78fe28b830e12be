package prirovan.jdbc;

import prirovan.jdbc.logger.Log;
import prirovan.jdbc.logger.LogFactory;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * An implementation of the JDBC <code>CallableStatement</code> interface
 * 
 *
 */
public class PriroVanCallableStatement extends PriroVanPreparedStatement implements
		CallableStatement {

	/**
	 * Each statement instance has its own logger field. Every method below logs its name and
	 * arguments before it delegates, so a call that the driver rejects still shows up in the log.
	 */
	private Log log = LogFactory.getLog(PriroVanCallableStatement.class);
	/**
	 * Constructor.
	 * 
	 * @param sql SQL statement.
	 * @param baConn <code>PriroVanConnection</code> connection object for this statement.
	 * @exception SQLException SQL exception.
	 */
	public PriroVanCallableStatement (String sql, PriroVanConnection baConn)
	throws SQLException
	{
		// The superclass constructor runs first and may already have prepared a plain statement
		// for the same SQL on the same connection.
		super (sql, baConn);
		// The statement built by the superclass is closed before being replaced, so each instance
		// holds only one open driver statement. If super left the field null, nothing is closed.
		if (this.internalStmt != null) this.internalStmt.close();
		// The replacement comes from prepareCall, so every method below can cast internalStmt to
		// CallableStatement. Any new constructor must also end with internalStmt holding a
		// CallableStatement, or every delegating method will throw ClassCastException.
		this.internalStmt=baConn.getMainConnection().prepareCall (sql);
		
	}

	/**
	 * Constructor.
	 * 
	 * @param sql SQL statement.
	 * @param resultSetType one of ResultSet.TYPE_FORWARD_ONLY, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.TYPE_SCROLL_SENSITIVE.
	 * @param resultSetConcurrency one of ResultSet.CONCUR_READ_ONLY, ResultSet.CONCUR_UPDATABLE.
	 * @param baConn <code>PriroVanConnection</code> connection object for this statement.
	 * @exception SQLException SQL exception.
	 */
	public PriroVanCallableStatement (String sql, int resultSetType,
			int resultSetConcurrency, PriroVanConnection baConn) throws SQLException
	{
		// As in the two-argument constructor, super prepares a statement first, and that statement
		// is then discarded here.
		super (sql, resultSetType, resultSetConcurrency, baConn);
		// The superclass statement is closed before the callable one takes its place, so only one
		// driver statement stays open for this instance.
		if (this.internalStmt != null) this.internalStmt.close();
		// The result set type and concurrency go to the driver unchanged, so result sets from this
		// call follow the options the caller asked for.
		this.internalStmt=baConn.getMainConnection().prepareCall (sql, resultSetType, resultSetConcurrency);
		
	}
	

	/**
	 * Constructor.
	 * 
	 * @param sql SQL statement.
	 * @param resultSetType one of ResultSet.TYPE_FORWARD_ONLY, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.TYPE_SCROLL_SENSITIVE.
	 * @param resultSetConcurrency one of ResultSet.CONCUR_READ_ONLY, ResultSet.CONCUR_UPDATABLE.
	 * @param resultSetHoldability result set holdability.
	 * @param baConn <code>PriroVanConnection</code> connection object for this statement.
	 * @exception SQLException SQL exception.
	 */
	public PriroVanCallableStatement (String sql, int resultSetType,
			int resultSetConcurrency, int resultSetHoldability, PriroVanConnection baConn) throws SQLException
	{
		// Same order as the other constructors: super, then close, then prepareCall.
		super (sql, resultSetType, resultSetConcurrency, resultSetHoldability, baConn);
		// The superclass statement is closed before the callable one takes its place. If
		// prepareCall then throws, internalStmt still points at the closed statement, and the
		// exception reaches the caller.
		if (this.internalStmt != null) this.internalStmt.close();
		// Holdability is passed on along with type and concurrency, so the driver decides whether
		// result sets stay open across commits.
		this.internalStmt=baConn.getMainConnection().prepareCall (sql, resultSetType, resultSetConcurrency, resultSetHoldability);
		
	}
	
	
	
	/**
	 * Output parameters must be registered before execution for the indexed getters below to
	 * return values. This wrapper only passes the registration through and keeps no record of it.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType)
			throws SQLException {
		// Arguments are boxed into an Object array for logging. parameterIndex is 1-based under
		// JDBC and is logged exactly as received.
		log.logParameters("registerOutParameter", new Object[]{parameterIndex,sqlType});
		((CallableStatement)this.internalStmt).registerOutParameter(parameterIndex, sqlType);
	}

	/**
	 * The scale argument is used for DECIMAL and NUMERIC outputs. For example, scale 2 means a
	 * value such as 12.34.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, int scale)
			throws SQLException {
		log.logParameters("registerOutParameter", new Object[]{parameterIndex,sqlType,scale});
		((CallableStatement)this.internalStmt).registerOutParameter(parameterIndex, sqlType, scale);
	}

	/**
	 * wasNull refers to the most recent get call on the driver statement. The log call does not
	 * read a value, so it does not affect the result.
	 */
	public boolean wasNull() throws SQLException {
		// A null argument array is passed here because wasNull takes no parameters.
		log.logParameters("wasNull", null);
		return ((CallableStatement)this.internalStmt).wasNull();
	}

	/**
	 * Every indexed getter reads from the driver statement after execution. Nothing is cached
	 * here, so two calls in a row both reach the driver.
	 */
	public String getString(int parameterIndex) throws SQLException {
		log.logParameters("getString", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getString(parameterIndex);
	}

	public boolean getBoolean(int parameterIndex) throws SQLException {
		log.logParameters("getBoolean", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getBoolean(parameterIndex);
	}

	public byte getByte(int parameterIndex) throws SQLException {
		log.logParameters("getByte", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getByte(parameterIndex);
	}

	public short getShort(int parameterIndex) throws SQLException {
		log.logParameters("getShort", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getShort(parameterIndex);
	}

	public int getInt(int parameterIndex) throws SQLException {
		log.logParameters("getInt", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getInt(parameterIndex);
	}

	public long getLong(int parameterIndex) throws SQLException {
		log.logParameters("getLong", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getLong(parameterIndex);
	}

	public float getFloat(int parameterIndex) throws SQLException {
		log.logParameters("getFloat", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getFloat(parameterIndex);
	}

	public double getDouble(int parameterIndex) throws SQLException {
		log.logParameters("getDouble", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getDouble(parameterIndex);
	}

	/**
	 * This overload takes a scale and forwards it unchanged. Rounding, if any, is done by the
	 * driver.
	 */
	public BigDecimal getBigDecimal(int parameterIndex, int scale)
			throws SQLException {
		// The scale is logged next to the index so the precision that was asked for shows up in
		// the trace.
		log.logParameters("getBigDecimal", new Object[]{parameterIndex,scale});
		return ((CallableStatement)this.internalStmt).getBigDecimal(parameterIndex, scale);
	}

	public byte[] getBytes(int parameterIndex) throws SQLException {
		log.logParameters("getBytes", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getBytes(parameterIndex);
	}

	public Date getDate(int parameterIndex) throws SQLException {
		log.logParameters("getDate", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getDate(parameterIndex);
	}

	public Time getTime(int parameterIndex) throws SQLException {
		log.logParameters("getTime", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getTime(parameterIndex);
	}

	public Timestamp getTimestamp(int parameterIndex) throws SQLException {
		log.logParameters("getTimestamp", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getTimestamp(parameterIndex);
	}

	public Object getObject(int parameterIndex) throws SQLException {
		log.logParameters("getObject", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getObject(parameterIndex);
	}

	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
		log.logParameters("getBigDecimal", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getBigDecimal(parameterIndex);
	}

	/**
	 * The type map is passed through, and only its reference appears in the log, not a copy.
	 */
	public Object getObject(int parameterIndex, Map<String, Class<?>> map)
			throws SQLException {
		log.logParameters("getObject", new Object[]{parameterIndex,map});
		return ((CallableStatement)this.internalStmt).getObject(parameterIndex,map);
	}

	public Ref getRef(int parameterIndex) throws SQLException {
		log.logParameters("getRef", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getRef(parameterIndex);
	}

	public Blob getBlob(int parameterIndex) throws SQLException {
		log.logParameters("getBlob", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getBlob(parameterIndex);
	}

	public Clob getClob(int parameterIndex) throws SQLException {
		log.logParameters("getClob", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getClob(parameterIndex);
	}

	public Array getArray(int parameterIndex) throws SQLException {
		log.logParameters("getArray", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getArray(parameterIndex);
	}

	/**
	 * The calendar controls how the driver builds the date. Passing null lets the driver choose
	 * its default, as JDBC defines.
	 */
	public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
		log.logParameters("getDate", new Object[]{parameterIndex,cal});
		return ((CallableStatement)this.internalStmt).getDate(parameterIndex,cal);
		
	}

	public Time getTime(int parameterIndex, Calendar cal) throws SQLException {
		log.logParameters("getTime", new Object[]{parameterIndex,cal});
		return ((CallableStatement)this.internalStmt).getTime(parameterIndex,cal);
	}

	public Timestamp getTimestamp(int parameterIndex, Calendar cal)
			throws SQLException {
		log.logParameters("getTimestamp", new Object[]{parameterIndex,cal});
		return ((CallableStatement)this.internalStmt).getTimestamp(parameterIndex,cal);
	}

	/**
	 * typeName is used for user-defined and REF output types. It is logged and forwarded as given.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType,
			String typeName) throws SQLException {
		log.logParameters("registerOutParameter", new Object[]{parameterIndex,sqlType,typeName});
		((CallableStatement)this.internalStmt).registerOutParameter(parameterIndex,sqlType,typeName);
	}

	/**
	 * Name-based registration is forwarded to the driver as well. Whether names and indexes can be
	 * mixed on one statement depends on the driver.
	 */
	public void registerOutParameter(String parameterName, int sqlType)
			throws SQLException {
		log.logParameters("registerOutParameter", new Object[]{parameterName,sqlType});
		((CallableStatement)this.internalStmt).registerOutParameter(parameterName,sqlType);
	}

	public void registerOutParameter(String parameterName, int sqlType,
			int scale) throws SQLException {
		log.logParameters("registerOutParameter", new Object[]{parameterName,sqlType,scale});
		((CallableStatement)this.internalStmt).registerOutParameter(parameterName,sqlType,scale);
	}

	public void registerOutParameter(String parameterName, int sqlType,
			String typeName) throws SQLException {
		log.logParameters("registerOutParameter", new Object[]{parameterName,sqlType,typeName});
		((CallableStatement)this.internalStmt).registerOutParameter(parameterName,sqlType,typeName);
	}

	public URL getURL(int parameterIndex) throws SQLException {
		log.logParameters("getURL", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getURL(parameterIndex);
	}

	/**
	 * The name-based setters bind by parameter name on the driver statement. The index-based
	 * setters come from the superclass.
	 */
	public void setURL(String parameterName, URL val) throws SQLException {
		log.logParameters("setURL", new Object[]{parameterName,val});
		((CallableStatement)this.internalStmt).setURL(parameterName,val);
	}

	public void setNull(String parameterName, int sqlType) throws SQLException {
		log.logParameters("setNull", new Object[]{parameterName,sqlType});
		((CallableStatement)this.internalStmt).setNull(parameterName,sqlType);
	}

	public void setBoolean(String parameterName, boolean x) throws SQLException {
		log.logParameters("setBoolean", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setBoolean(parameterName,x);
	}

	public void setByte(String parameterName, byte x) throws SQLException {
		log.logParameters("setByte", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setByte(parameterName,x);
	}

	public void setShort(String parameterName, short x) throws SQLException {
		log.logParameters("setShort", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setShort(parameterName,x);
	}

	public void setInt(String parameterName, int x) throws SQLException {
		log.logParameters("setInt", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setInt(parameterName,x);
	}

	public void setLong(String parameterName, long x) throws SQLException {
		log.logParameters("setLong", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setLong(parameterName,x);
	}

	public void setFloat(String parameterName, float x) throws SQLException {
		log.logParameters("setFloat", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setFloat(parameterName,x);
	}

	public void setDouble(String parameterName, double x) throws SQLException {
		log.logParameters("setDouble", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setDouble(parameterName,x);
	}

	public void setBigDecimal(String parameterName, BigDecimal x)
			throws SQLException {
		log.logParameters("setBigDecimal", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setBigDecimal(parameterName,x);
	}

	public void setString(String parameterName, String x) throws SQLException {
		// The string value is written to the log as is, so any sensitive parameter passed here
		// ends up in the log output.
		log.logParameters("setString", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setString(parameterName,x);
	}

	public void setBytes(String parameterName, byte[] x) throws SQLException {
		// For byte arrays the log records the array reference, not the contents.
		log.logParameters("setBytes", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setBytes(parameterName,x);
	}

	public void setDate(String parameterName, Date x) throws SQLException {
		log.logParameters("setDate", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setDate(parameterName,x);
	}

	public void setTime(String parameterName, Time x) throws SQLException {
		log.logParameters("setTime", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setTime(parameterName,x);
	}

	public void setTimestamp(String parameterName, Timestamp x)
			throws SQLException {
		log.logParameters("setTimestamp", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setTimestamp(parameterName,x);
	}

	/**
	 * The int length overload comes from JDBC 1. The long overloads further down come from JDBC 4.
	 * Both forward to the matching driver method.
	 */
	public void setAsciiStream(String parameterName, InputStream x, int length)
			throws SQLException {
		// The stream object is logged, not read, so logging does not use up the stream before the
		// driver reads it.
		log.logParameters("setAsciiStream", new Object[]{parameterName,x,length});
		((CallableStatement)this.internalStmt).setAsciiStream(parameterName,x,length);
	}

	

	/**
	 * Sets the designated parameter to the given input stream.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @param x the input stream of binary parameter, or <code>null</code>.
	 * @param length the number of bytes to read from the stream.
	 * 
	 */
	public void setBinaryStream (String parameterName, InputStream x, int length)
	throws SQLException
	{
		// The stream is handed over without being read. The driver reads length bytes from it when
		// the statement executes.
		log.logParameters("setBinaryStream", new Object[]{parameterName,x,length});
		((CallableStatement)this.internalStmt).setBinaryStream(parameterName,x,length);
	}

	/**
	 * Sets a named parameter to an <code>Object</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @param x the <code>Object</code>.
	 * @param targetSqlType SQL type.
	 * @param scale number of digits after the decimal point.
	 * 
	 */
	public void setObject (String parameterName, Object x, int targetSqlType,
			int scale) throws SQLException
	{
		// The target type and scale are forwarded without checks, and the driver converts x.
		log.logParameters("setObject", new Object[]{parameterName,x,targetSqlType,scale});
		((CallableStatement)this.internalStmt).setObject(parameterName, x, targetSqlType,scale);
	}

	/**
	 * Set a named parameter to an <code>Object</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @param x the <code>Object</code>.
	 * @param targetSqlType SQL type of the value.
	 * 
	 */
	public void setObject (String parameterName, Object x, int targetSqlType)
	throws SQLException
	{
		log.logParameters("setObject", new Object[]{parameterName,x,targetSqlType});
		((CallableStatement)this.internalStmt).setObject(parameterName, x, targetSqlType);
	}

	/**
	 * Set a named parameter to an <code>Object</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @param x the <code>Object</code>.
	 * 
	 */
	public void setObject (String parameterName, Object x)
	throws SQLException
	{
		log.logParameters("setObject", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setObject(parameterName, x);
	}

	
	/**
	 * Sets a named parameter to an character <code>Reader</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @param reader the character input stream.
	 * @param length number of characters to read.
	 * 
	 */
	public void setCharacterStream (String parameterName, Reader reader, int length)
	throws SQLException
	{
		// The reader is not read or closed here. It must stay open until the statement executes.
		log.logParameters("setCharacterStream", new Object[]{parameterName,reader,length});
		((CallableStatement)this.internalStmt).setCharacterStream(parameterName, reader, length);
	}

	/**
	 * Sets a named parameter to an SQL DATE value, using the given calendar.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @param x the parameter value (can be <code>null</code>).
	 * @param cal the calendar.
	 * 
	 */
	public void setDate (String parameterName, Date x, Calendar cal)
	throws SQLException
	{
		log.logParameters("setDate", new Object[]{parameterName,x,cal});
		((CallableStatement)this.internalStmt).setDate(parameterName, x, cal);
	}

	/**
	 * Sets a named parameter to an SQL TIME value, using the given calendar.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @param x the parameter value (can be <code>null</code>).
	 * @param cal the calendar.
	 * 
	 */
	public void setTime (String parameterName, Time x, Calendar cal)
	throws SQLException
	{
		log.logParameters("setTime", new Object[]{parameterName,x,cal});
		((CallableStatement)this.internalStmt).setTime(parameterName, x, cal);
	}

	/**
	 * Sets a named parameter to an SQL TIMESTAMP value, using the given calendar.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @param x the parameter value (can be <code>null</code>).
	 * @param cal the calendar.
	 * 
	 */
	public void setTimestamp (String parameterName, Timestamp x, Calendar cal)
	throws SQLException
	{
		log.logParameters("setTimestamp", new Object[]{parameterName,x,cal});
		((CallableStatement)this.internalStmt).setTimestamp(parameterName, x, cal);
	}

	/**
	 * Sets a named parameter to <code>NULL</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @param sqlType SQL type
	 * @param typeName type name of the parameter
	 * 
	 */
	public void setNull (String parameterName, int sqlType, String typeName)
	throws SQLException
{
		// This three-argument setNull is used for user-defined or REF types that need a type name.
		log.logParameters("setNull", new Object[]{parameterName,sqlType,typeName});
		((CallableStatement)this.internalStmt).setNull(parameterName, sqlType, typeName);
}

	/**
	 * Gets the value of a named parameter as a <code>String</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value, or <code>null</code>.
	 * 
	 */
	public String getString (String parameterName)
	throws SQLException
{
		log.logParameters("getString", new Object[]{parameterName});
		// Returns null if the SQL value is NULL. Use wasNull for primitive getters, which return 0
		// or false for NULL.
		return ((CallableStatement)this.internalStmt).getString(parameterName);
}

	/**
	 * Gets the value of a named parameter as a Java <code>boolean</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value as a Java <code>boolean</code>.
	 * 
	 */
	public boolean getBoolean (String parameterName)
	throws SQLException
{
		log.logParameters("getBoolean", new Object[]{parameterName});
		// Primitive getters cannot signal NULL through their return value. Call wasNull after
		// them.
		return ((CallableStatement)this.internalStmt).getBoolean(parameterName);
}

	/**
	 * Gets the value of a named parameter as a Java <code>byte</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value as a Java <code>byte</code>.
	 * 
	 */
	public byte getByte (String parameterName)
	throws SQLException
{
		log.logParameters("getByte", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getByte(parameterName);
}

	/**
	 * Gets the value of a named parameter as a Java <code>short</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value as a Java <code>short</code>.
	 * 
	 */
	public short getShort (String parameterName)
	throws SQLException
{
		log.logParameters("getShort", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getShort(parameterName);
}

	/**
	 * Gets the value of a named parameter as a Java <code>int</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value as a Java <code>int</code>.
	 * 
	 */
	public int getInt (String parameterName)
	throws SQLException
{
		log.logParameters("getInt", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getInt(parameterName);
}

	/**
	 * Gets the value of a named parameter as a Java <code>long</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value as a Java <code>long</code>.
	 * 
	 */
	public long getLong (String parameterName)
	throws SQLException
{
		log.logParameters("getLong", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getLong(parameterName);
}

	/**
	 * Gets the value of a named parameter as a Java <code>float</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value as a Java <code>float</code>.
	 * 
	 */
	public float getFloat (String parameterName)
	throws SQLException
{
		log.logParameters("getFloat", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getFloat(parameterName);
}

	/**
	 * Gets the value of a named parameter as a Java <code>double</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value as a Java <code>double</code>.
	 * 
	 */
	public double getDouble (String parameterName)
	throws SQLException
{
		log.logParameters("getDouble", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getDouble(parameterName);
}

	/**
	 * Gets the value of a named parameter as a Java <code>byte[]</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value as a Java <code>byte[]</code>.
	 * 
	 */
	public byte[] getBytes (String parameterName)
	throws SQLException
{
		log.logParameters("getBytes", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getBytes(parameterName);
}

	/**
	 * Gets the value of a named parameter as a <code>java.sql.Date</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value as a <code>java.sql.Date</code>.
	 * 
	 */
	public Date getDate (String parameterName)
	throws SQLException
{
		log.logParameters("getDate", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getDate(parameterName);
}

	/**
	 * Gets the value of a named parameter as a <code>java.sql.Time</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value as a <code>java.sql.Time</code>.
	 * 
	 */
	public Time getTime (String parameterName)
	throws SQLException
{
		log.logParameters("getTime", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getTime(parameterName);
}

	/**
	 * Gets the value of a named parameter as a <code>java.sql.Timestamp</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value as a <code>java.sql.Timestamp</code>.
	 * 
	 */
	public Timestamp getTimestamp (String parameterName)
	throws SQLException
{
		log.logParameters("getTimestamp", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getTimestamp(parameterName);
}

	/**
	 * Gets the value of a named parameter as a <code>Object</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value as <code>Object</code>.
	 * 
	 */
	public Object getObject (String parameterName)
	throws SQLException
{
		log.logParameters("getObject", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getObject(parameterName);
}

	/**
	 * Gets the value of a named parameter as a <code>BigDecimal</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value as a <code>BigDecimal</code>.
	 * 
	 */
	public BigDecimal getBigDecimal (String parameterName)
	throws SQLException
{
		log.logParameters("getBigDecimal", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getBigDecimal(parameterName);
}

	/**
	 * Gets the value of a named parameter as a <code>Object</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @param map the connection type map
	 * @return the parameter value as a <code>Object</code>.
	 * 
	 */
	public Object getObject (String parameterName, Map<String, Class<?>> map)
	throws SQLException
{
		log.logParameters("getObject", new Object[]{parameterName,map});
		// The map applies to this call only and is not stored by this wrapper.
		return ((CallableStatement)this.internalStmt).getObject(parameterName,map);
}

	/**
	 * Gets the value of a named parameter as a SQL <code>REF</code> (structured type) parameter.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value as an SQL <code>REF</code> value.
	 * 
	 */
	public Ref getRef (String parameterName)
	throws SQLException
{
		log.logParameters("getRef", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getRef(parameterName);
}

	/**
	 * Gets the value of a named parameter as a <code>Blob</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value as a Blob object in the Java programming language.
	 * 
	 */
	public Blob getBlob (String parameterName)
	throws SQLException
{
		log.logParameters("getBlob", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getBlob(parameterName);
}

	/**
	 * Gets the value of a named parameter as a <code>Clob</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value as a <code>Clob</code> value.
	 * 
	 */
	public Clob getClob (String parameterName)
	throws SQLException
{
		log.logParameters("getClob", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getClob(parameterName);
}

	/**
	 * Gets the value of a named parameter as an <code>Array</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value as an <code>Array</code> value.
	 * 
	 */
	public Array getArray (String parameterName)
	throws SQLException
{
		log.logParameters("getArray", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getArray(parameterName);
}

	/**
	 * Gets the value of a named parameter as a <code>java.sql.Date</code> using the
	 * given calendar to evaluate the value.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @param cal the calendar.
	 * @return the parameter value as a <code>java.sql.Date</code>.
	 * 
	 */
	public Date getDate (String parameterName, Calendar cal)
	throws SQLException
{
		log.logParameters("getDate", new Object[]{parameterName,cal});
		return ((CallableStatement)this.internalStmt).getDate(parameterName,cal);
}

	/**
	 * Gets the value of a named parameter as a <code>java.sql.Time</code> using the
	 * given calendar to evaluate the value.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @param cal the calendar.
	 * @return the parameter value as a <code>java.sql.Time</code>.
	 * 
	 */
	public Time getTime (String parameterName, Calendar cal)
	throws SQLException
{
		log.logParameters("getTime", new Object[]{parameterName,cal});
		return ((CallableStatement)this.internalStmt).getTime(parameterName,cal);
}

	/**
	 * Gets the value of a named parameter as a <code>java.sql.Timestamp</code> using the
	 * given calendar to evaluate the value.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @param cal the calendar.
	 * @return the parameter value as a <code>java.sql.Timestamp</code>.
	 * 
	 */
	public Timestamp getTimestamp (String parameterName, Calendar cal)
	throws SQLException
{
		log.logParameters("getTimestamp", new Object[]{parameterName,cal});
		return ((CallableStatement)this.internalStmt).getTimestamp(parameterName,cal);
}

	/**
	 * Gets the value of a named parameter as a <code>java.net.URL</code>.
	 * 
 	 * @param parameterName the name of the parameter.
	 * @return the parameter value as a <code>java.net.URL</code>.
	 * 
	 */
	public URL getURL (String parameterName)
	throws SQLException
{
		log.logParameters("getURL", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getURL(parameterName);
}

	/**
	 * The JDBC 4 methods below follow the same pattern: log the name and arguments, then cast and
	 * delegate.
	 */
	@Override
	public RowId getRowId(int parameterIndex) throws SQLException {
		log.logParameters("getRowId", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getRowId(parameterIndex);
	}

	@Override
	public RowId getRowId(String parameterName) throws SQLException {
		log.logParameters("getRowId", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getRowId(parameterName);
	}

	@Override
	public void setRowId(String parameterName, RowId x) throws SQLException {
		// The RowId object is forwarded as received.
		log.logParameters("setRowId", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setRowId(parameterName,x);
		
	}

	@Override
	public void setNString(String parameterName, String value)
			throws SQLException {
		log.logParameters("setNString", new Object[]{parameterName,value});
		((CallableStatement)this.internalStmt).setNString(parameterName,value);
	}

	@Override
	public void setNCharacterStream(String parameterName, Reader value, long length)
			throws SQLException {
		// The long length form allows lengths above Integer.MAX_VALUE, for example 3000000000
		// characters, which the int overloads cannot express.
		log.logParameters("setNCharacterStream", new Object[]{parameterName,value,length});
		((CallableStatement)this.internalStmt).setNCharacterStream(parameterName,value,length);
	}

	@Override
	public void setNClob(String parameterName, NClob value) throws SQLException {
		log.logParameters("setNClob", new Object[]{parameterName,value});
		((CallableStatement)this.internalStmt).setNClob(parameterName,value);
	}

	@Override
	public void setClob(String parameterName, Reader reader, long length)
			throws SQLException {
		// The reader is consumed by the driver, not by this wrapper.
		log.logParameters("setClob", new Object[]{parameterName,reader,length});
		((CallableStatement)this.internalStmt).setClob(parameterName,reader,length);
	}

	@Override
	public void setBlob(String parameterName, InputStream inputStream,
			long length) throws SQLException {
		// Only the stream reference and length are logged. The stream position is unchanged when
		// the call is forwarded.
		log.logParameters("setBlob", new Object[]{parameterName,inputStream,length});
		((CallableStatement)this.internalStmt).setBlob(parameterName,inputStream,length);
	}

	@Override
	public void setNClob(String parameterName, Reader reader, long length)
			throws SQLException {
		log.logParameters("setNClob", new Object[]{parameterName,reader,length});
		((CallableStatement)this.internalStmt).setNClob(parameterName,reader,length);
	}

	@Override
	public NClob getNClob(int parameterIndex) throws SQLException {
		log.logParameters("getNClob", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getNClob(parameterIndex);
	}

	@Override
	public NClob getNClob(String parameterName) throws SQLException {
		log.logParameters("getNClob", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getNClob(parameterName);
	}

	@Override
	public void setSQLXML(String parameterName, SQLXML xmlObject)
			throws SQLException {
		log.logParameters("setSQLXML", new Object[]{parameterName,xmlObject});
		((CallableStatement)this.internalStmt).setSQLXML(parameterName,xmlObject);
	}

	@Override
	public SQLXML getSQLXML(int parameterIndex) throws SQLException {
		log.logParameters("getSQLXML", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getSQLXML(parameterIndex);
	}

	@Override
	public SQLXML getSQLXML(String parameterName) throws SQLException {
		log.logParameters("getSQLXML", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getSQLXML(parameterName);
	}

	@Override
	public String getNString(int parameterIndex) throws SQLException {
		log.logParameters("getNString", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getNString(parameterIndex);
	}

	@Override
	public String getNString(String parameterName) throws SQLException {
		log.logParameters("getNString", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getNString(parameterName);
	}

	@Override
	public Reader getNCharacterStream(int parameterIndex) throws SQLException {
		log.logParameters("getNCharacterStream", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getNCharacterStream(parameterIndex);
	}

	@Override
	public Reader getNCharacterStream(String parameterName)
			throws SQLException {
		log.logParameters("getNCharacterStream", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getNCharacterStream(parameterName);
	}

	@Override
	public Reader getCharacterStream(int parameterIndex) throws SQLException {
		log.logParameters("getCharacterStream", new Object[]{parameterIndex});
		return ((CallableStatement)this.internalStmt).getCharacterStream(parameterIndex);
	}

	@Override
	public Reader getCharacterStream(String parameterName) throws SQLException {
		log.logParameters("getCharacterStream", new Object[]{parameterName});
		return ((CallableStatement)this.internalStmt).getCharacterStream(parameterName);
	}

	@Override
	public void setBlob(String parameterName, Blob x) throws SQLException {
		log.logParameters("setBlob", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setBlob(parameterName,x);
	}

	@Override
	public void setClob(String parameterName, Clob x) throws SQLException {
		log.logParameters("setClob", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setClob(parameterName,x);
	}

	@Override
	public void setAsciiStream(String parameterName, InputStream x, long length)
			throws SQLException {
		// This long length overload sits beside the int version above. Overload resolution picks
		// between them based on the type of the length argument.
		log.logParameters("setAsciiStream", new Object[]{parameterName,x,length});
		((CallableStatement)this.internalStmt).setAsciiStream(parameterName,x,length);
	}

	@Override
	public void setBinaryStream(String parameterName, InputStream x, long length)
			throws SQLException {
		log.logParameters("setBinaryStream", new Object[]{parameterName,x,length});
		((CallableStatement)this.internalStmt).setBinaryStream(parameterName,x,length);
	}

	@Override
	public void setCharacterStream(String parameterName, Reader reader,
			long length) throws SQLException {
		log.logParameters("setCharacterStream", new Object[]{parameterName,reader,length});
		((CallableStatement)this.internalStmt).setCharacterStream(parameterName,reader,length);
	}

	/**
	 * With no length argument, the driver reads the stream until it ends.
	 */
	@Override
	public void setAsciiStream(String parameterName, InputStream x)
			throws SQLException {
		
		// The stream is logged by reference only, so the driver still receives it unread.
		log.logParameters("setAsciiStream", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setAsciiStream(parameterName,x);
	}

	@Override
	public void setBinaryStream(String parameterName, InputStream x)
			throws SQLException {
		log.logParameters("setBinaryStream", new Object[]{parameterName,x});
		((CallableStatement)this.internalStmt).setBinaryStream(parameterName,x);
	}

	@Override
	public void setCharacterStream(String parameterName, Reader reader)
			throws SQLException {
		log.logParameters("setCharacterStream", new Object[]{parameterName,reader});
		((CallableStatement)this.internalStmt).setCharacterStream(parameterName,reader);
	}

	@Override
	public void setNCharacterStream(String parameterName, Reader value)
			throws SQLException {
		log.logParameters("setNCharacterStream", new Object[]{parameterName,value});
		((CallableStatement)this.internalStmt).setNCharacterStream(parameterName,value);
	}

	@Override
	public void setClob(String parameterName, Reader reader) throws SQLException {
		log.logParameters("setClob", new Object[]{parameterName,reader});
		((CallableStatement)this.internalStmt).setClob(parameterName,reader);
	}

	/**
	 * With no length argument, the driver reads the stream until it ends. Some drivers need the
	 * stream to remain open until execution.
	 */
	@Override
	public void setBlob(String parameterName, InputStream inputStream)
			throws SQLException {
		
		// The stream is logged by reference, and its contents are not touched here.
		log.logParameters("setBlob", new Object[]{parameterName,inputStream});
		((CallableStatement)this.internalStmt).setBlob(parameterName,inputStream);
	}

	@Override
	public void setNClob(String parameterName, Reader reader) throws SQLException {
		// The reader is read to its end by the driver, not by this class.
		log.logParameters("setNClob", new Object[]{parameterName,reader});
		((CallableStatement)this.internalStmt).setNClob(parameterName,reader);
	}

	@Override
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		return ((CallableStatement) internalStmt).getObject(parameterIndex, type);
	}

	@Override
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		return ((CallableStatement) internalStmt).getObject(parameterName, type);
	}
}
