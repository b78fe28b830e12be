/*
 * Wraps a java.sql.ResultSet built elsewhere and forwards nearly every ResultSet call to it,
 * logging the method name and arguments first. Calls that name a column by label first ask the
 * parent connection's cache for an external column name under the stored table name. When that
 * lookup returns a non-null name, it is used against the wrapped set; otherwise the caller's label
 * goes through unchanged. Index-based calls, cursor moves, row operations, warnings and metadata
 * pass straight through with no translation. The wrapper keeps no row state of its own, so cursor
 * position, pending updates and the closed state all live in the wrapped result set.
 */
package prirovan.jdbc;

import prirovan.jdbc.logger.Log;
import prirovan.jdbc.logger.LogFactory;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Implements ResultSet purely by delegation: every method ends in a call on internalRS. The only
 * added behavior is the logParameters call and, in the label overloads, the column-name lookup.
 * Anything that changes the wrapped set's state, such as next, absolute or updateRow, is seen by
 * every holder of that same wrapped object.
 */
public class PriroVanResultSet implements ResultSet {

    /**
     * Internal result set
     */
    private ResultSet internalRS;

    /**
     * Table name for translation
     */
    private String tableName;

    /**
     * Parent connection
     */
    private PriroVanConnection baConn;

    /**
     * logger
     */
    private Log log = LogFactory.getLog(PriroVanResultSet.class);

    /**
     * Constructor
     * 
     * @param resultSet
     * @param tableName
     * @param baConn
     */
    public PriroVanResultSet(ResultSet resultSet, String tableName, PriroVanConnection baConn) {
        // The wrapped set is stored as given, so a caller that kept its own reference moves the
        // same cursor this wrapper reports. A null resultSet is not rejected here; the first
        // delegated call after the log step would throw NullPointerException.
        this.internalRS = resultSet;
        // Used only as the first argument of each getExternalColumnName lookup, where it selects
        // which table's label mapping applies. Nothing else in this class reads it.
        this.tableName = tableName;
        // Parent connection whose getCache() is fetched again on every label-based call rather
        // than once here. The mapping used is therefore whatever the cache returns at the moment
        // of the call.
        this.baConn = baConn;
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#next()
     */
    public boolean next() throws SQLException {
        // No-argument methods pass null instead of an empty array to the logger; every such method
        // in this class follows that convention.
        log.logParameters("next", null);
        // Advancing is left entirely to the wrapped set, and the boolean it returns, false once
        // past the last row, is passed back unchanged.
        return internalRS.next();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#close()
     */
    public void close() throws SQLException {
        // Logged before closing, so the entry is written even if the wrapped close throws.
        log.logParameters("close", null);
        // Closes only the wrapped result set; the connection and its cache are untouched.
        // Afterwards, every delegated call behaves as the wrapped set does once it is closed.
        internalRS.close();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#wasNull()
     */
    public boolean wasNull() throws SQLException {
        // Logged with null like the other no-argument methods.
        log.logParameters("wasNull", null);
        // Reports on the last value read from the wrapped set. A read by index and a read by
        // translated label both land there, so wasNull after either kind of getter behaves as on a
        // plain ResultSet.
        return internalRS.wasNull();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getString(int)
     */
    public String getString(int columnIndex) throws SQLException {
        // The int index is autoboxed into the Object array handed to the logger; later index
        // methods follow the same pattern.
        log.logParameters("getString", new Object[] { columnIndex });
        // Index-based reads skip the cache lookup. A position names the same column in the wrapped
        // set whatever that column is called, so there is nothing to translate.
        return internalRS.getString(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getBoolean(int)
     */
    public boolean getBoolean(int columnIndex) throws SQLException {
        // Logged before the read, so the entry exists even when the wrapped getBoolean throws.
        log.logParameters("getBoolean", new Object[] { columnIndex });
        // Converting the column value to boolean, and the result for SQL NULL, are decided by the
        // wrapped driver; this class adds no conversion.
        return internalRS.getBoolean(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getByte(int)
     */
    public byte getByte(int columnIndex) throws SQLException {
        log.logParameters("getByte", new Object[] { columnIndex });
        // No narrowing or range check happens here; a value that does not fit a byte fails or
        // converts inside the wrapped set.
        return internalRS.getByte(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getShort(int)
     */
    public short getShort(int columnIndex) throws SQLException {
        log.logParameters("getShort", new Object[] { columnIndex });
        // Same pass-through as getString(int): the index reaches the wrapped set untouched and its
        // short is returned as-is.
        return internalRS.getShort(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getInt(int)
     */
    public int getInt(int columnIndex) throws SQLException {
        log.logParameters("getInt", new Object[] { columnIndex });
        // Any SQLException from the wrapped getInt, such as an index outside 1..column count,
        // propagates unchanged because no method here catches exceptions.
        return internalRS.getInt(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getLong(int)
     */
    public long getLong(int columnIndex) throws SQLException {
        log.logParameters("getLong", new Object[] { columnIndex });
        // Pass-through for long values; as with every index getter, SQL NULL handling belongs to
        // the wrapped set and is checked afterwards through wasNull.
        return internalRS.getLong(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getFloat(int)
     */
    public float getFloat(int columnIndex) throws SQLException {
        log.logParameters("getFloat", new Object[] { columnIndex });
        // Float conversion and rounding are done by the wrapped set.
        return internalRS.getFloat(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getDouble(int)
     */
    public double getDouble(int columnIndex) throws SQLException {
        log.logParameters("getDouble", new Object[] { columnIndex });
        // Double conversion is likewise left to the wrapped set; the wrapper only records the
        // index.
        return internalRS.getDouble(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getBigDecimal(int, int)
     */
    public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
        // Both the index and the scale go into the log array, in parameter order.
        log.logParameters("getBigDecimal", new Object[] { columnIndex, scale });
        // The scale is handed on untouched; rounding to that scale is the wrapped set's work.
        return internalRS.getBigDecimal(columnIndex, scale);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getBytes(int)
     */
    public byte[] getBytes(int columnIndex) throws SQLException {
        log.logParameters("getBytes", new Object[] { columnIndex });
        // The returned array is exactly the reference the wrapped set returns; this class neither
        // copies nor inspects it.
        return internalRS.getBytes(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getDate(int)
     */
    public Date getDate(int columnIndex) throws SQLException {
        log.logParameters("getDate", new Object[] { columnIndex });
        // No Calendar is involved in this overload; the Calendar overload further down forwards
        // its Calendar in the same way.
        return internalRS.getDate(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getTime(int)
     */
    public Time getTime(int columnIndex) throws SQLException {
        log.logParameters("getTime", new Object[] { columnIndex });
        // Time values come straight from the wrapped set, with the index unchanged.
        return internalRS.getTime(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getTimestamp(int)
     */
    public Timestamp getTimestamp(int columnIndex) throws SQLException {
        log.logParameters("getTimestamp", new Object[] { columnIndex });
        // Timestamp values likewise come straight from the wrapped set.
        return internalRS.getTimestamp(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getAsciiStream(int)
     */
    public InputStream getAsciiStream(int columnIndex) throws SQLException {
        log.logParameters("getAsciiStream", new Object[] { columnIndex });
        // The stream returned belongs to the wrapped set. Under the ResultSet contract it should
        // be read before the next getter or cursor move on that set; this wrapper adds no
        // buffering that would change that.
        return internalRS.getAsciiStream(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getUnicodeStream(int)
     */
    public InputStream getUnicodeStream(int columnIndex) throws SQLException {
        log.logParameters("getUnicodeStream", new Object[] { columnIndex });
        // getUnicodeStream is deprecated in java.sql.ResultSet, but the call is still forwarded
        // as-is; whatever the wrapped driver does with it, including throwing, reaches the caller.
        return internalRS.getUnicodeStream(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getBinaryStream(int)
     */
    public InputStream getBinaryStream(int columnIndex) throws SQLException {
        log.logParameters("getBinaryStream", new Object[] { columnIndex });
        // Binary stream pass-through, with the same read-before-moving rule as
        // getAsciiStream(int).
        return internalRS.getBinaryStream(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getString(java.lang.String)
     */
    public String getString(String columnLabel) throws SQLException {
        // The caller's label is logged, not the translated one, so the log shows names as the
        // application used them.
        log.logParameters("getString", new Object[] { columnLabel });

        // Looks up an external name for this label in tableName's mapping; a null result means no
        // mapping is known. Example: with tableName ORDERS and a mapping from amount to AMT_01,
        // getString("amount") reads internalRS.getString("AMT_01"); without a mapping it reads
        // internalRS.getString("amount").
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // A non-null name replaces the label outright. Whether that column exists is left to the
        // wrapped set, and its SQLException reaches the caller unchanged.
        if (extColumn == null)
            return internalRS.getString(columnLabel);
        else
            return internalRS.getString(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getBoolean(java.lang.String)
     */
    public boolean getBoolean(String columnLabel) throws SQLException {
        // Logged before the lookup, so a failure inside the cache call still leaves this entry.
        log.logParameters("getBoolean", new Object[] { columnLabel });

        // Same lookup as getString(String). For example, with a mapping from active to FLAG_A,
        // getBoolean("active") reads FLAG_A from the wrapped set.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // Only the column name differs between the two branches; the value conversion is identical
        // either way.
        if (extColumn == null)
            return internalRS.getBoolean(columnLabel);
        else
            return internalRS.getBoolean(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getByte(java.lang.String)
     */
    public byte getByte(String columnLabel) throws SQLException {
        // Label and method name logged as in the other label getters.
        log.logParameters("getByte", new Object[] { columnLabel });

        // Translation for byte reads: a label with no mapping, lookup result null, is sent to the
        // wrapped set exactly as the caller wrote it.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // The wrapped set does the label matching. Under the ResultSet contract that match is
        // case-insensitive, but the cache lookup runs before it, on the caller's exact text.
        if (extColumn == null)
            return internalRS.getByte(columnLabel);
        else
            return internalRS.getByte(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getShort(java.lang.String)
     */
    public short getShort(String columnLabel) throws SQLException {
        // Logs the untranslated label.
        log.logParameters("getShort", new Object[] { columnLabel });

        // The cache is fetched from baConn on each call, so a mapping added to the connection's
        // cache between two getShort calls is picked up by the second.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // Either branch returns the wrapped set's short unchanged.
        if (extColumn == null)
            return internalRS.getShort(columnLabel);
        else
            return internalRS.getShort(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getInt(java.lang.String)
     */
    public int getInt(String columnLabel) throws SQLException {
        // Logging comes first, so the entry appears even if the label turns out to be unknown.
        log.logParameters("getInt", new Object[] { columnLabel });

        // Example: with tableName ORDERS and a mapping from qty to Q_7, getInt("qty") becomes
        // internalRS.getInt("Q_7"); without a mapping, internalRS.getInt("qty").
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // The fallback to the raw label keeps unmapped columns readable without any cache entry.
        if (extColumn == null)
            return internalRS.getInt(columnLabel);
        else
            return internalRS.getInt(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getLong(java.lang.String)
     */
    public long getLong(String columnLabel) throws SQLException {
        // Logs the label as passed.
        log.logParameters("getLong", new Object[] { columnLabel });

        // Same lookup as the other label getters; the result depends only on tableName and the
        // label, not on the requested Java type.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // When a mapping exists, it is used for long reads in the same way as for every other
        // type.
        if (extColumn == null)
            return internalRS.getLong(columnLabel);
        else
            return internalRS.getLong(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getFloat(java.lang.String)
     */
    public float getFloat(String columnLabel) throws SQLException {
        // Logs the float read's label.
        log.logParameters("getFloat", new Object[] { columnLabel });

        // Example: a mapping from rate to R_X turns getFloat("rate") into
        // internalRS.getFloat("R_X").
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // Null from the cache means the label goes to the wrapped set unchanged.
        if (extColumn == null)
            return internalRS.getFloat(columnLabel);
        else
            return internalRS.getFloat(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getDouble(java.lang.String)
     */
    public double getDouble(String columnLabel) throws SQLException {
        // Logs the double read's label.
        log.logParameters("getDouble", new Object[] { columnLabel });

        // The lookup is repeated on each call; nothing in this class remembers earlier results.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // Both branches return the wrapped set's double as-is.
        if (extColumn == null)
            return internalRS.getDouble(columnLabel);
        else
            return internalRS.getDouble(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getBigDecimal(java.lang.String, int)
     */
    public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException {
        // Label and scale are both logged, in parameter order.
        log.logParameters("getBigDecimal", new Object[] { columnLabel, scale });

        // Only the label is translated; the scale travels unchanged into whichever branch runs.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // For example, getBigDecimal("amount", 2) under the amount to AMT_01 mapping calls
        // internalRS.getBigDecimal("AMT_01", 2).
        if (extColumn == null)
            return internalRS.getBigDecimal(columnLabel, scale);
        else
            return internalRS.getBigDecimal(extColumn, scale);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getBytes(java.lang.String)
     */
    public byte[] getBytes(String columnLabel) throws SQLException {
        // Logs the byte-array read's label.
        log.logParameters("getBytes", new Object[] { columnLabel });

        // Translation for byte-array reads, identical to the other label getters.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // The returned array reference comes straight from the wrapped set in either branch.
        if (extColumn == null)
            return internalRS.getBytes(columnLabel);
        else
            return internalRS.getBytes(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getDate(java.lang.String)
     */
    public Date getDate(String columnLabel) throws SQLException {
        // Logs the date read's label.
        log.logParameters("getDate", new Object[] { columnLabel });

        // A mapping such as created to CRT_DT sends getDate("created") to
        // internalRS.getDate("CRT_DT").
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // With no mapping, the label itself is used, so unmapped date columns still read normally.
        if (extColumn == null)
            return internalRS.getDate(columnLabel);
        else
            return internalRS.getDate(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getTime(java.lang.String)
     */
    public Time getTime(String columnLabel) throws SQLException {
        // Logs the time read's label.
        log.logParameters("getTime", new Object[] { columnLabel });

        // Same per-call lookup under tableName.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // Either branch yields the wrapped set's Time without adjustment.
        if (extColumn == null)
            return internalRS.getTime(columnLabel);
        else
            return internalRS.getTime(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getTimestamp(java.lang.String)
     */
    public Timestamp getTimestamp(String columnLabel) throws SQLException {
        // Logs the timestamp read's label.
        log.logParameters("getTimestamp", new Object[] { columnLabel });

        // Translation uses only the label; timezone handling is left to the wrapped set and to the
        // Calendar overload below.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // Null from the lookup falls back to the caller's label.
        if (extColumn == null)
            return internalRS.getTimestamp(columnLabel);
        else
            return internalRS.getTimestamp(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getAsciiStream(java.lang.String)
     */
    public InputStream getAsciiStream(String columnLabel) throws SQLException {
        // Logs the label for the ASCII stream read.
        log.logParameters("getAsciiStream", new Object[] { columnLabel });

        // The label is translated before the stream is requested, so the stream comes from the
        // mapped column.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // As with getAsciiStream(int), the returned stream belongs to the wrapped set.
        if (extColumn == null)
            return internalRS.getAsciiStream(columnLabel);
        else
            return internalRS.getAsciiStream(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getUnicodeStream(java.lang.String)
     */
    public InputStream getUnicodeStream(String columnLabel) throws SQLException {
        // Logs the label for the deprecated Unicode stream read.
        log.logParameters("getUnicodeStream", new Object[] { columnLabel });

        // Translation happens even for this deprecated getter, keeping it consistent with the
        // others.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // Whatever the wrapped driver does with getUnicodeStream reaches the caller unchanged.
        if (extColumn == null)
            return internalRS.getUnicodeStream(columnLabel);
        else
            return internalRS.getUnicodeStream(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getBinaryStream(java.lang.String)
     */
    public InputStream getBinaryStream(String columnLabel) throws SQLException {
        // Logs the label for the binary stream read.
        log.logParameters("getBinaryStream", new Object[] { columnLabel });

        // Example: a mapping from photo to IMG_BIN makes getBinaryStream("photo") read IMG_BIN.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // Fallback to the raw label when the cache returns null.
        if (extColumn == null)
            return internalRS.getBinaryStream(columnLabel);
        else
            return internalRS.getBinaryStream(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getWarnings()
     */
    public SQLWarning getWarnings() throws SQLException {
        // Logged with null, as a no-argument call.
        log.logParameters("getWarnings", null);
        // Warnings come from the wrapped set only; the translation step adds none of its own.
        return internalRS.getWarnings();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#clearWarnings()
     */
    public void clearWarnings() throws SQLException {
        log.logParameters("clearWarnings", null);
        // Clears the wrapped set's warning chain, which is the only chain there is.
        internalRS.clearWarnings();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getCursorName()
     */
    public String getCursorName() throws SQLException {
        log.logParameters("getCursorName", null);
        // The cursor name is the wrapped set's own; it is not affected by tableName or the column
        // mapping.
        return internalRS.getCursorName();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getMetaData()
     */
    public ResultSetMetaData getMetaData() throws SQLException {
        // Logged like the other no-argument calls.
        log.logParameters("getMetaData", null);
        // Metadata is the wrapped set's own, so the column names it reports are the wrapped set's
        // names, not the caller's labels. A name read from getColumnName and passed to a label
        // getter goes through the lookup again and is translated only if the cache maps that name
        // too.
        return internalRS.getMetaData();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getObject(int)
     */
    public Object getObject(int columnIndex) throws SQLException {
        // Logs the index only.
        log.logParameters("getObject", new Object[] { columnIndex });
        // Untyped read by index; the Java type of the result is chosen by the wrapped driver.
        return internalRS.getObject(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getObject(java.lang.String)
     */
    public Object getObject(String columnLabel) throws SQLException {
        // Logs the label for the untyped read.
        log.logParameters("getObject", new Object[] { columnLabel });

        // Same lookup as the typed getters, so getObject("amount") and getBigDecimal("amount")
        // read the same column.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // Null lookup result means the raw label is used.
        if (extColumn == null)
            return internalRS.getObject(columnLabel);
        else
            return internalRS.getObject(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#findColumn(java.lang.String)
     */
    public int findColumn(String columnLabel) throws SQLException {
        // Logs the label being searched for.
        log.logParameters("findColumn", new Object[] { columnLabel });

        // Translating here keeps findColumn consistent with the label getters. The index returned
        // for amount is the position of the mapped column in the wrapped set, so
        // getX(findColumn(label)) reads the same column as getX(label).
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // If neither name exists in the wrapped set, its SQLException propagates unchanged.
        if (extColumn == null)
            return internalRS.findColumn(columnLabel);
        else
            return internalRS.findColumn(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getCharacterStream(int)
     */
    public Reader getCharacterStream(int columnIndex) throws SQLException {
        log.logParameters("getCharacterStream", new Object[] { columnIndex });
        // Character stream by index; the Reader is the wrapped set's.
        return internalRS.getCharacterStream(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getCharacterStream(java.lang.String)
     */
    public Reader getCharacterStream(String columnLabel) throws SQLException {
        // Logs the label for the character stream read.
        log.logParameters("getCharacterStream", new Object[] { columnLabel });

        // Translation for Reader-based reads follows the same rule as every label getter.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // The returned Reader comes from whichever column name the branch picked.
        if (extColumn == null)
            return internalRS.getCharacterStream(columnLabel);
        else
            return internalRS.getCharacterStream(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getBigDecimal(int)
     */
    public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
        log.logParameters("getBigDecimal", new Object[] { columnIndex });
        // Scale-free BigDecimal by index, forwarded unchanged.
        return internalRS.getBigDecimal(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getBigDecimal(java.lang.String)
     */
    public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
        // Logs the label for the scale-free BigDecimal read.
        log.logParameters("getBigDecimal", new Object[] { columnLabel });

        // Example: with tableName ORDERS and the amount to AMT_01 mapping, getBigDecimal("amount")
        // returns internalRS.getBigDecimal("AMT_01").
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // Raw label used when no mapping is found.
        if (extColumn == null)
            return internalRS.getBigDecimal(columnLabel);
        else
            return internalRS.getBigDecimal(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#isBeforeFirst()
     */
    public boolean isBeforeFirst() throws SQLException {
        log.logParameters("isBeforeFirst", null);
        // Cursor state is read from the wrapped set; the wrapper keeps no position of its own.
        return internalRS.isBeforeFirst();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#isAfterLast()
     */
    public boolean isAfterLast() throws SQLException {
        log.logParameters("isAfterLast", null);
        // Same: the answer reflects the wrapped cursor, including moves made directly on the
        // wrapped set.
        return internalRS.isAfterLast();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#isFirst()
     */
    public boolean isFirst() throws SQLException {
        log.logParameters("isFirst", null);
        // Delegated; whether this is supported for a forward-only set is up to the wrapped driver.
        return internalRS.isFirst();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#isLast()
     */
    public boolean isLast() throws SQLException {
        log.logParameters("isLast", null);
        // Delegated; the cost of this check, if any, belongs to the wrapped driver.
        return internalRS.isLast();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#beforeFirst()
     */
    public void beforeFirst() throws SQLException {
        log.logParameters("beforeFirst", null);
        // Moves the wrapped cursor; scrollability is decided by the wrapped set's type.
        internalRS.beforeFirst();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#afterLast()
     */
    public void afterLast() throws SQLException {
        log.logParameters("afterLast", null);
        // Moves the wrapped cursor past the last row.
        internalRS.afterLast();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#first()
     */
    public boolean first() throws SQLException {
        log.logParameters("first", null);
        // Returns the wrapped set's answer, which is false when there are no rows.
        return internalRS.first();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#last()
     */
    public boolean last() throws SQLException {
        log.logParameters("last", null);
        // Returns the wrapped set's answer for the last-row move.
        return internalRS.last();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getRow()
     */
    public int getRow() throws SQLException {
        log.logParameters("getRow", null);
        // Row numbers come from the wrapped set, starting at 1 under the ResultSet contract, with
        // 0 when no current row exists.
        return internalRS.getRow();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#absolute(int)
     */
    public boolean absolute(int row) throws SQLException {
        // The target row is logged as a boxed int.
        log.logParameters("absolute", new Object[] { row });
        // The row is passed unchanged, including negative values, which count from the end under
        // the ResultSet contract. For example, absolute(-1) moves to the last row.
        return internalRS.absolute(row);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#relative(int)
     */
    public boolean relative(int rows) throws SQLException {
        // Logs the relative offset.
        log.logParameters("relative", new Object[] { rows });
        // The offset is forwarded as-is; relative(0) leaves the cursor where it is under the
        // ResultSet contract.
        return internalRS.relative(rows);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#previous()
     */
    public boolean previous() throws SQLException {
        log.logParameters("previous", null);
        // Backward move delegated; it fails in the wrapped set if that set is forward-only.
        return internalRS.previous();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#setFetchDirection(int)
     */
    public void setFetchDirection(int direction) throws SQLException {
        // The direction constant is logged as a boxed int.
        log.logParameters("setFetchDirection", new Object[] { direction });
        // Forwarded without any check here; an unsupported value is rejected, or not, by the
        // wrapped set.
        internalRS.setFetchDirection(direction);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getFetchDirection()
     */
    public int getFetchDirection() throws SQLException {
        log.logParameters("getFetchDirection", null);
        return internalRS.getFetchDirection();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#setFetchSize(int)
     */
    public void setFetchSize(int rows) throws SQLException {
        log.logParameters("setFetchSize", new Object[] { rows });
        // The fetch size is only a hint to the wrapped driver; the wrapper does no fetching of its
        // own.
        internalRS.setFetchSize(rows);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getFetchSize()
     */
    public int getFetchSize() throws SQLException {
        log.logParameters("getFetchSize", null);
        // Returns the wrapped set's current fetch size.
        return internalRS.getFetchSize();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getType()
     */
    public int getType() throws SQLException {
        log.logParameters("getType", null);
        // The type reported here, forward-only or scrollable, governs which cursor methods above
        // can succeed.
        return internalRS.getType();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getConcurrency()
     */
    public int getConcurrency() throws SQLException {
        log.logParameters("getConcurrency", null);
        // The concurrency reported here decides whether the update methods below can succeed. The
        // wrapper forwards updates regardless and leaves any rejection to the wrapped set.
        return internalRS.getConcurrency();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#rowUpdated()
     */
    public boolean rowUpdated() throws SQLException {
        log.logParameters("rowUpdated", null);
        // Row-change detection is entirely the wrapped set's.
        return internalRS.rowUpdated();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#rowInserted()
     */
    public boolean rowInserted() throws SQLException {
        log.logParameters("rowInserted", null);
        // Insert detection is likewise delegated.
        return internalRS.rowInserted();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#rowDeleted()
     */
    public boolean rowDeleted() throws SQLException {
        log.logParameters("rowDeleted", null);
        // Delete detection is likewise delegated.
        return internalRS.rowDeleted();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateNull(int)
     */
    public void updateNull(int columnIndex) throws SQLException {
        // Logs the index of the column being set to NULL.
        log.logParameters("updateNull", new Object[] { columnIndex });
        // Index-based updates, like index-based reads, skip translation.
        internalRS.updateNull(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateBoolean(int, boolean)
     */
    public void updateBoolean(int columnIndex, boolean x) throws SQLException {
        // The new value x is placed in the log array next to the index, so log entries show the
        // data being written.
        log.logParameters("updateBoolean", new Object[] { columnIndex, x });
        // The change is staged on the wrapped set's current or insert row and takes effect only
        // through updateRow or insertRow.
        internalRS.updateBoolean(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateByte(int, byte)
     */
    public void updateByte(int columnIndex, byte x) throws SQLException {
        log.logParameters("updateByte", new Object[] { columnIndex, x });
        // Byte update forwarded unchanged.
        internalRS.updateByte(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateShort(int, short)
     */
    public void updateShort(int columnIndex, short x) throws SQLException {
        log.logParameters("updateShort", new Object[] { columnIndex, x });
        // Short update forwarded unchanged.
        internalRS.updateShort(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateInt(int, int)
     */
    public void updateInt(int columnIndex, int x) throws SQLException {
        log.logParameters("updateInt", new Object[] { columnIndex, x });
        // Int update forwarded; the primitive is boxed only for the log array.
        internalRS.updateInt(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateLong(int, long)
     */
    public void updateLong(int columnIndex, long x) throws SQLException {
        log.logParameters("updateLong", new Object[] { columnIndex, x });
        // Long update forwarded unchanged.
        internalRS.updateLong(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateFloat(int, float)
     */
    public void updateFloat(int columnIndex, float x) throws SQLException {
        log.logParameters("updateFloat", new Object[] { columnIndex, x });
        // Float update forwarded unchanged.
        internalRS.updateFloat(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateDouble(int, double)
     */
    public void updateDouble(int columnIndex, double x) throws SQLException {
        log.logParameters("updateDouble", new Object[] { columnIndex, x });
        // Double update forwarded unchanged.
        internalRS.updateDouble(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateBigDecimal(int, java.math.BigDecimal)
     */
    public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
        log.logParameters("updateBigDecimal", new Object[] { columnIndex, x });
        // A null BigDecimal is passed through as-is; how it is stored is up to the wrapped set.
        internalRS.updateBigDecimal(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateString(int, java.lang.String)
     */
    public void updateString(int columnIndex, String x) throws SQLException {
        log.logParameters("updateString", new Object[] { columnIndex, x });
        // String update by index, with no translation.
        internalRS.updateString(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateBytes(int, byte[])
     */
    public void updateBytes(int columnIndex, byte[] x) throws SQLException {
        // The byte array reference goes into the log array as-is; how it is rendered depends on
        // the logger.
        log.logParameters("updateBytes", new Object[] { columnIndex, x });
        // The same array reference is handed to the wrapped set.
        internalRS.updateBytes(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateDate(int, java.sql.Date)
     */
    public void updateDate(int columnIndex, Date x) throws SQLException {
        log.logParameters("updateDate", new Object[] { columnIndex, x });
        // Date update forwarded unchanged.
        internalRS.updateDate(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateTime(int, java.sql.Time)
     */
    public void updateTime(int columnIndex, Time x) throws SQLException {
        log.logParameters("updateTime", new Object[] { columnIndex, x });
        // Time update forwarded unchanged.
        internalRS.updateTime(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateTimestamp(int, java.sql.Timestamp)
     */
    public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
        log.logParameters("updateTimestamp", new Object[] { columnIndex, x });
        // Timestamp update forwarded unchanged.
        internalRS.updateTimestamp(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateAsciiStream(int, java.io.InputStream, int)
     */
    public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
        // The stream object, not its content, goes into the log array, so logging does not consume
        // the stream.
        log.logParameters("updateAsciiStream", new Object[] { columnIndex, x, length });
        // The int length is forwarded; the long-length and no-length overloads further down take
        // the same path.
        internalRS.updateAsciiStream(columnIndex, x, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateBinaryStream(int, java.io.InputStream, int)
     */
    public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
        log.logParameters("updateBinaryStream", new Object[] { columnIndex, x, length });
        // Binary stream update with int length, forwarded unchanged.
        internalRS.updateBinaryStream(columnIndex, x, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateCharacterStream(int, java.io.Reader, int)
     */
    public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
        log.logParameters("updateCharacterStream", new Object[] { columnIndex, x, length });
        // Reader update with int length, forwarded unchanged.
        internalRS.updateCharacterStream(columnIndex, x, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateObject(int, java.lang.Object, int)
     */
    public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException {
        // All three arguments are logged, in parameter order.
        log.logParameters("updateObject", new Object[] { columnIndex, x, scaleOrLength });
        // scaleOrLength is forwarded unchanged; its meaning depends on the type of x, as the
        // ResultSet contract defines.
        internalRS.updateObject(columnIndex, x, scaleOrLength);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateObject(int, java.lang.Object)
     */
    public void updateObject(int columnIndex, Object x) throws SQLException {
        log.logParameters("updateObject", new Object[] { columnIndex, x });
        // Object update without scale, forwarded unchanged.
        internalRS.updateObject(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateNull(java.lang.String)
     */
    public void updateNull(String columnLabel) throws SQLException {
        // Logs the caller's label for the NULL update.
        log.logParameters("updateNull", new Object[] { columnLabel });

        // Update calls translate labels exactly as reads do, so a value written under a label
        // lands in the mapped column. With the amount to AMT_01 mapping, updateNull("amount")
        // calls internalRS.updateNull("AMT_01").
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // Fallback to the raw label when the lookup returns null.
        if (extColumn == null)
            internalRS.updateNull(columnLabel);
        else
            internalRS.updateNull(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateBoolean(java.lang.String, boolean)
     */
    public void updateBoolean(String columnLabel, boolean x) throws SQLException {
        // Logs the label together with the new boolean value.
        log.logParameters("updateBoolean", new Object[] { columnLabel, x });

        // Same per-call lookup; reads and writes through the same label therefore hit the same
        // column.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // The branch picks only the column name; the value is forwarded unchanged in both cases.
        if (extColumn == null)
            internalRS.updateBoolean(columnLabel, x);
        else
            internalRS.updateBoolean(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateByte(java.lang.String, byte)
     */
    public void updateByte(String columnLabel, byte x) throws SQLException {
        // Logs the label and the byte value.
        log.logParameters("updateByte", new Object[] { columnLabel, x });

        // Translation for byte updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateByte(columnLabel, x);
        else
            internalRS.updateByte(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateShort(java.lang.String, short)
     */
    public void updateShort(String columnLabel, short x) throws SQLException {
        // Logs the label and the short value.
        log.logParameters("updateShort", new Object[] { columnLabel, x });

        // Translation for short updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateShort(columnLabel, x);
        else
            internalRS.updateShort(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateInt(java.lang.String, int)
     */
    public void updateInt(String columnLabel, int x) throws SQLException {
        // Logs the label and the int value.
        log.logParameters("updateInt", new Object[] { columnLabel, x });

        // Example: with the qty to Q_7 mapping, updateInt("qty", 5) becomes
        // internalRS.updateInt("Q_7", 5); without it, internalRS.updateInt("qty", 5).
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateInt(columnLabel, x);
        else
            internalRS.updateInt(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateLong(java.lang.String, long)
     */
    public void updateLong(String columnLabel, long x) throws SQLException {
        // Logs the label and the long value.
        log.logParameters("updateLong", new Object[] { columnLabel, x });

        // Translation for long updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateLong(columnLabel, x);
        else
            internalRS.updateLong(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateFloat(java.lang.String, float)
     */
    public void updateFloat(String columnLabel, float x) throws SQLException {
        // Logs the label and the float value.
        log.logParameters("updateFloat", new Object[] { columnLabel, x });

        // Translation for float updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateFloat(columnLabel, x);
        else
            internalRS.updateFloat(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateDouble(java.lang.String, double)
     */
    public void updateDouble(String columnLabel, double x) throws SQLException {
        // Logs the label and the double value.
        log.logParameters("updateDouble", new Object[] { columnLabel, x });

        // Translation for double updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateDouble(columnLabel, x);
        else
            internalRS.updateDouble(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateBigDecimal(java.lang.String, java.math.BigDecimal)
     */
    public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException {
        // Logs the label and the BigDecimal value.
        log.logParameters("updateBigDecimal", new Object[] { columnLabel, x });

        // Translation for BigDecimal updates; the value object is forwarded as the same reference.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateBigDecimal(columnLabel, x);
        else
            internalRS.updateBigDecimal(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateString(java.lang.String, java.lang.String)
     */
    public void updateString(String columnLabel, String x) throws SQLException {
        // Logs the label and the new string.
        log.logParameters("updateString", new Object[] { columnLabel, x });

        // Example: under the amount to AMT_01 mapping, updateString("amount", "12.50") stages
        // "12.50" in AMT_01 of the wrapped set.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // Null lookup result keeps the caller's label.
        if (extColumn == null)
            internalRS.updateString(columnLabel, x);
        else
            internalRS.updateString(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateBytes(java.lang.String, byte[])
     */
    public void updateBytes(String columnLabel, byte[] x) throws SQLException {
        // Logs the label and the array reference.
        log.logParameters("updateBytes", new Object[] { columnLabel, x });

        // Translation for byte-array updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateBytes(columnLabel, x);
        else
            internalRS.updateBytes(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateDate(java.lang.String, java.sql.Date)
     */
    public void updateDate(String columnLabel, Date x) throws SQLException {
        // Logs the label and the date.
        log.logParameters("updateDate", new Object[] { columnLabel, x });

        // Translation for date updates; for example, created to CRT_DT makes updateDate("created",
        // d) write CRT_DT.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateDate(columnLabel, x);
        else
            internalRS.updateDate(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateTime(java.lang.String, java.sql.Time)
     */
    public void updateTime(String columnLabel, Time x) throws SQLException {
        // Logs the label and the time.
        log.logParameters("updateTime", new Object[] { columnLabel, x });

        // Translation for time updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateTime(columnLabel, x);
        else
            internalRS.updateTime(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateTimestamp(java.lang.String, java.sql.Timestamp)
     */
    public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException {
        // Logs the label and the timestamp.
        log.logParameters("updateTimestamp", new Object[] { columnLabel, x });

        // Translation for timestamp updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateTimestamp(columnLabel, x);
        else
            internalRS.updateTimestamp(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateAsciiStream(java.lang.String, java.io.InputStream, int)
     */
    public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException {
        // Logs the label, the stream reference and the int length.
        log.logParameters("updateAsciiStream", new Object[] { columnLabel, x, length });

        // Only the label is translated; the stream and length pass unchanged into either branch.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateAsciiStream(columnLabel, x, length);
        else
            internalRS.updateAsciiStream(extColumn, x, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateBinaryStream(java.lang.String, java.io.InputStream, int)
     */
    public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException {
        // Logs the label, the stream reference and the int length.
        log.logParameters("updateBinaryStream", new Object[] { columnLabel, x, length });

        // Translation for binary stream updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateBinaryStream(columnLabel, x, length);
        else
            internalRS.updateBinaryStream(extColumn, x, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateCharacterStream(java.lang.String, java.io.Reader, int)
     */
    public void updateCharacterStream(String columnLabel, Reader reader, int length) throws SQLException {
        // Logs the label, the reader reference and the length.
        log.logParameters("updateCharacterStream", new Object[] { columnLabel, reader, length });

        // Translation for character stream updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateCharacterStream(columnLabel, reader, length);
        else
            internalRS.updateCharacterStream(extColumn, reader, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateObject(java.lang.String, java.lang.Object, int)
     */
    public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException {
        // Logs the label, the value and scaleOrLength.
        log.logParameters("updateObject", new Object[] { columnLabel, x, scaleOrLength });

        // Translation for object updates with scale or length; scaleOrLength is unaffected by it.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateObject(columnLabel, x, scaleOrLength);
        else
            internalRS.updateObject(extColumn, x, scaleOrLength);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateObject(java.lang.String, java.lang.Object)
     */
    public void updateObject(String columnLabel, Object x) throws SQLException {
        // Logs the label and the value.
        log.logParameters("updateObject", new Object[] { columnLabel, x });

        // Translation for plain object updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateObject(columnLabel, x);
        else
            internalRS.updateObject(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#insertRow()
     */
    public void insertRow() throws SQLException {
        // Logged with null, as a no-argument call.
        log.logParameters("insertRow", null);
        // Inserts the insert row built by earlier update calls on the wrapped set. Those calls
        // already used translated names, so no translation is needed here.
        internalRS.insertRow();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateRow()
     */
    public void updateRow() throws SQLException {
        log.logParameters("updateRow", null);
        // Writes the staged changes of the current row; which columns they touch was fixed by the
        // translated names in the earlier update calls.
        internalRS.updateRow();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#deleteRow()
     */
    public void deleteRow() throws SQLException {
        log.logParameters("deleteRow", null);
        // Deletes the wrapped set's current row.
        internalRS.deleteRow();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#refreshRow()
     */
    public void refreshRow() throws SQLException {
        log.logParameters("refreshRow", null);
        // Reloads the current row in the wrapped set, discarding nothing the wrapper holds, since
        // it holds no row data.
        internalRS.refreshRow();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#cancelRowUpdates()
     */
    public void cancelRowUpdates() throws SQLException {
        log.logParameters("cancelRowUpdates", null);
        // Drops staged updates in the wrapped set; this must be called before updateRow to have
        // any effect, per the ResultSet contract.
        internalRS.cancelRowUpdates();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#moveToInsertRow()
     */
    public void moveToInsertRow() throws SQLException {
        log.logParameters("moveToInsertRow", null);
        // Switches the wrapped cursor to its insert row; the label updates that follow then fill
        // that row.
        internalRS.moveToInsertRow();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#moveToCurrentRow()
     */
    public void moveToCurrentRow() throws SQLException {
        log.logParameters("moveToCurrentRow", null);
        // Returns the wrapped cursor from the insert row to the row it was on before.
        internalRS.moveToCurrentRow();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getStatement()
     */
    public Statement getStatement() throws SQLException {
        log.logParameters("getStatement", null);
        // Returns the statement as the wrapped set reports it; this class does not substitute a
        // wrapper, so callers reach that Statement object directly.
        return internalRS.getStatement();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getObject(int, java.util.Map)
     */
    public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException {
        // The type map is logged and forwarded as given.
        log.logParameters("getObject", new Object[] { columnIndex, map });
        // The map's keys are SQL type names, which the column lookup never touches.
        return internalRS.getObject(columnIndex, map);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getRef(int)
     */
    public Ref getRef(int columnIndex) throws SQLException {
        log.logParameters("getRef", new Object[] { columnIndex });
        // Ref read by index, forwarded unchanged.
        return internalRS.getRef(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getBlob(int)
     */
    public Blob getBlob(int columnIndex) throws SQLException {
        log.logParameters("getBlob", new Object[] { columnIndex });
        // The Blob returned belongs to the wrapped set.
        return internalRS.getBlob(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getClob(int)
     */
    public Clob getClob(int columnIndex) throws SQLException {
        log.logParameters("getClob", new Object[] { columnIndex });
        // The Clob returned belongs to the wrapped set.
        return internalRS.getClob(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getArray(int)
     */
    public Array getArray(int columnIndex) throws SQLException {
        log.logParameters("getArray", new Object[] { columnIndex });
        // Array read by index, forwarded unchanged.
        return internalRS.getArray(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getObject(java.lang.String, java.util.Map)
     */
    public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException {
        // Logs the label and the type map.
        log.logParameters("getObject", new Object[] { columnLabel, map });

        // Only the column label is translated; the map goes through untouched.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // Fallback to the raw label with the same map.
        if (extColumn == null)
            return internalRS.getObject(columnLabel, map);
        else
            return internalRS.getObject(extColumn, map);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getRef(java.lang.String)
     */
    public Ref getRef(String columnLabel) throws SQLException {
        // Logs the label for the Ref read.
        log.logParameters("getRef", new Object[] { columnLabel });

        // Translation for Ref reads.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            return internalRS.getRef(columnLabel);
        else
            return internalRS.getRef(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getBlob(java.lang.String)
     */
    public Blob getBlob(String columnLabel) throws SQLException {
        // Logs the label for the Blob read.
        log.logParameters("getBlob", new Object[] { columnLabel });

        // Example: the photo to IMG_BIN mapping makes getBlob("photo") read IMG_BIN.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            return internalRS.getBlob(columnLabel);
        else
            return internalRS.getBlob(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getClob(java.lang.String)
     */
    public Clob getClob(String columnLabel) throws SQLException {
        // Logs the label for the Clob read.
        log.logParameters("getClob", new Object[] { columnLabel });

        // Translation for Clob reads.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            return internalRS.getClob(columnLabel);
        else

            return internalRS.getClob(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getArray(java.lang.String)
     */
    public Array getArray(String columnLabel) throws SQLException {
        // Logs the label for the Array read.
        log.logParameters("getArray", new Object[] { columnLabel });

        // Translation for Array reads.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            return internalRS.getArray(columnLabel);
        else

            return internalRS.getArray(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getDate(int, java.util.Calendar)
     */
    public Date getDate(int columnIndex, Calendar cal) throws SQLException {
        // The Calendar reference is logged beside the index.
        log.logParameters("getDate", new Object[] { columnIndex, cal });
        // The Calendar is forwarded unchanged; interpreting the value in its timezone is the
        // wrapped set's work.
        return internalRS.getDate(columnIndex, cal);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getDate(java.lang.String, java.util.Calendar)
     */
    public Date getDate(String columnLabel, Calendar cal) throws SQLException {
        // Logs the label and the Calendar.
        log.logParameters("getDate", new Object[] { columnLabel, cal });

        // Only the label is translated; the Calendar reaches either branch unchanged.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            return internalRS.getDate(columnLabel, cal);
        else
            return internalRS.getDate(extColumn, cal);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getTime(int, java.util.Calendar)
     */
    public Time getTime(int columnIndex, Calendar cal) throws SQLException {
        // Index and Calendar forwarded unchanged.
        log.logParameters("getTime", new Object[] { columnIndex, cal });
        return internalRS.getTime(columnIndex, cal);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getTime(java.lang.String, java.util.Calendar)
     */
    public Time getTime(String columnLabel, Calendar cal) throws SQLException {
        // Logs the label and the Calendar.
        log.logParameters("getTime", new Object[] { columnLabel, cal });

        // Translation for time reads with a Calendar.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            return internalRS.getTime(columnLabel, cal);
        else
            return internalRS.getTime(extColumn, cal);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getTimestamp(int, java.util.Calendar)
     */
    public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
        // Index and Calendar forwarded unchanged.
        log.logParameters("getTimestamp", new Object[] { columnIndex, cal });
        return internalRS.getTimestamp(columnIndex, cal);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getTimestamp(java.lang.String, java.util.Calendar)
     */
    public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
        // Logs the label and the Calendar.
        log.logParameters("getTimestamp", new Object[] { columnLabel, cal });

        // Translation for timestamp reads with a Calendar, identical to the no-Calendar overload.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            return internalRS.getTimestamp(columnLabel, cal);
        else
            return internalRS.getTimestamp(extColumn, cal);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getURL(int)
     */
    public URL getURL(int columnIndex) throws SQLException {
        // Logs the index for the URL read.
        log.logParameters("getURL", new Object[] { columnIndex });
        // Turning the stored value into a URL, and failing on a malformed one, is the wrapped
        // set's job.
        return internalRS.getURL(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getURL(java.lang.String)
     */
    public URL getURL(String columnLabel) throws SQLException {
        // Logs the label for the URL read.
        log.logParameters("getURL", new Object[] { columnLabel });

        // Translation for URL reads.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            return internalRS.getURL(columnLabel);
        else
            return internalRS.getURL(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateRef(int, java.sql.Ref)
     */
    public void updateRef(int columnIndex, Ref x) throws SQLException {
        // Logs the index and the Ref.
        log.logParameters("updateRef", new Object[] { columnIndex, x });
        // Ref update by index, forwarded unchanged.
        internalRS.updateRef(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateRef(java.lang.String, java.sql.Ref)
     */
    public void updateRef(String columnLabel, Ref x) throws SQLException {
        // Logs the label and the Ref.
        log.logParameters("updateRef", new Object[] { columnLabel, x });

        // Translation for Ref updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateRef(columnLabel, x);
        else
            internalRS.updateRef(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateBlob(int, java.sql.Blob)
     */
    public void updateBlob(int columnIndex, Blob x) throws SQLException {
        // Logs the index and the Blob.
        log.logParameters("updateBlob", new Object[] { columnIndex, x });
        // Blob update by index, forwarded unchanged.
        internalRS.updateBlob(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateBlob(java.lang.String, java.sql.Blob)
     */
    public void updateBlob(String columnLabel, Blob x) throws SQLException {
        // Logs the label and the Blob.
        log.logParameters("updateBlob", new Object[] { columnLabel, x });

        // Translation for Blob updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateBlob(columnLabel, x);
        else
            internalRS.updateBlob(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateClob(int, java.sql.Clob)
     */
    public void updateClob(int columnIndex, Clob x) throws SQLException {
        // Logs the index and the Clob.
        log.logParameters("updateClob", new Object[] { columnIndex, x });
        // Clob update by index, forwarded unchanged.
        internalRS.updateClob(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateClob(java.lang.String, java.sql.Clob)
     */
    public void updateClob(String columnLabel, Clob x) throws SQLException {
        // Logs the label and the Clob.
        log.logParameters("updateClob", new Object[] { columnLabel, x });

        // Translation for Clob updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateClob(columnLabel, x);
        else
            internalRS.updateClob(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateArray(int, java.sql.Array)
     */
    public void updateArray(int columnIndex, Array x) throws SQLException {
        // Logs the index and the Array.
        log.logParameters("updateArray", new Object[] { columnIndex, x });
        // Array update by index, forwarded unchanged.
        internalRS.updateArray(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateArray(java.lang.String, java.sql.Array)
     */
    public void updateArray(String columnLabel, Array x) throws SQLException {
        // Logs the label and the Array.
        log.logParameters("updateArray", new Object[] { columnLabel, x });

        // Translation for Array updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateArray(columnLabel, x);
        else
            internalRS.updateArray(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getRowId(int)
     */
    public RowId getRowId(int columnIndex) throws SQLException {
        log.logParameters("getRowId", new Object[] { columnIndex });
        // RowId read by index, forwarded unchanged.
        return internalRS.getRowId(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getRowId(java.lang.String)
     */
    public RowId getRowId(String columnLabel) throws SQLException {
        // Logs the label for the RowId read.
        log.logParameters("getRowId", new Object[] { columnLabel });

        // Translation for RowId reads.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            return internalRS.getRowId(columnLabel);
        else
            return internalRS.getRowId(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateRowId(int, java.sql.RowId)
     */
    public void updateRowId(int columnIndex, RowId x) throws SQLException {
        log.logParameters("updateRowId", new Object[] { columnIndex, x });
        // RowId update by index, forwarded unchanged.
        internalRS.updateRowId(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateRowId(java.lang.String, java.sql.RowId)
     */
    public void updateRowId(String columnLabel, RowId x) throws SQLException {
        // Logs the label and the RowId.
        log.logParameters("updateRowId", new Object[] { columnLabel, x });

        // Translation for RowId updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateRowId(columnLabel, x);
        else
            internalRS.updateRowId(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getHoldability()
     */
    public int getHoldability() throws SQLException {
        log.logParameters("getHoldability", null);
        // Holdability is the wrapped set's, set when the statement that produced it was created.
        return internalRS.getHoldability();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#isClosed()
     */
    public boolean isClosed() throws SQLException {
        log.logParameters("isClosed", null);
        // Closed state is read from the wrapped set on each call; the wrapper has no flag of its
        // own, so closing the wrapped set directly shows up here too.
        return internalRS.isClosed();
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateNString(int, java.lang.String)
     */
    public void updateNString(int columnIndex, String nString) throws SQLException {
        // Logs the index and the national string.
        log.logParameters("updateNString", new Object[] { columnIndex, nString });
        // NString update by index, forwarded unchanged.
        internalRS.updateNString(columnIndex, nString);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateNString(java.lang.String, java.lang.String)
     */
    public void updateNString(String columnLabel, String nString) throws SQLException {
        // Logs the label and the national string.
        log.logParameters("updateNString", new Object[] { columnLabel, nString });

        // Translation for NString updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateNString(columnLabel, nString);
        else
            internalRS.updateNString(extColumn, nString);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateNClob(int, java.sql.NClob)
     */
    public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
        // Logs the index and the NClob.
        log.logParameters("updateNClob", new Object[] { columnIndex, nClob });
        // NClob update by index, forwarded unchanged.
        internalRS.updateNClob(columnIndex, nClob);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateNClob(java.lang.String, java.sql.NClob)
     */
    public void updateNClob(String columnLabel, NClob nClob) throws SQLException {
        // Logs the label and the NClob.
        log.logParameters("updateNClob", new Object[] { columnLabel, nClob });

        // Translation for NClob updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateNClob(columnLabel, nClob);
        else
            internalRS.updateNClob(extColumn, nClob);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getNClob(int)
     */
    public NClob getNClob(int columnIndex) throws SQLException {
        log.logParameters("getNClob", new Object[] { columnIndex });
        // NClob read by index, forwarded unchanged.
        return internalRS.getNClob(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getNClob(java.lang.String)
     */
    public NClob getNClob(String columnLabel) throws SQLException {
        // Logs the label for the NClob read.
        log.logParameters("getNClob", new Object[] { columnLabel });

        // Translation for NClob reads.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            return internalRS.getNClob(columnLabel);
        else
            return internalRS.getNClob(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getSQLXML(int)
     */
    public SQLXML getSQLXML(int columnIndex) throws SQLException {
        log.logParameters("getSQLXML", new Object[] { columnIndex });
        // SQLXML read by index, forwarded unchanged.
        return internalRS.getSQLXML(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getSQLXML(java.lang.String)
     */
    public SQLXML getSQLXML(String columnLabel) throws SQLException {
        // Logs the label for the SQLXML read.
        log.logParameters("getSQLXML", new Object[] { columnLabel });

        // Translation for SQLXML reads.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            return internalRS.getSQLXML(columnLabel);
        else
            return internalRS.getSQLXML(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateSQLXML(int,
     * java.sql.SQLXML)
     */
    public void updateSQLXML(int columnIndex, SQLXML xmlObject) throws SQLException {
        // Logs the index and the XML object.
        log.logParameters("updateSQLXML", new Object[] { columnIndex, xmlObject });
        // SQLXML update by index, forwarded unchanged.
        internalRS.updateSQLXML(columnIndex, xmlObject);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateSQLXML(java.lang.String,
     * java.sql.SQLXML)
     */
    public void updateSQLXML(String columnLabel, SQLXML xmlObject) throws SQLException {
        // Logs the label and the XML object.
        log.logParameters("updateSQLXML", new Object[] { columnLabel, xmlObject });

        // Translation for SQLXML updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateSQLXML(columnLabel, xmlObject);
        else
            internalRS.updateSQLXML(extColumn, xmlObject);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getNString(int)
     */
    public String getNString(int columnIndex) throws SQLException {
        log.logParameters("getNString", new Object[] { columnIndex });
        // NString read by index, forwarded unchanged.
        return internalRS.getNString(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getNString(java.lang.String)
     */
    public String getNString(String columnLabel) throws SQLException {
        // Logs the label for the NString read.
        log.logParameters("getNString", new Object[] { columnLabel });

        // Translation for NString reads, matching getString(String).
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            return internalRS.getNString(columnLabel);
        else
            return internalRS.getNString(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getNCharacterStream(int)
     */
    public Reader getNCharacterStream(int columnIndex) throws SQLException {
        log.logParameters("getNCharacterStream", new Object[] { columnIndex });
        // National character stream by index; the Reader belongs to the wrapped set.
        return internalRS.getNCharacterStream(columnIndex);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#getNCharacterStream(java.lang.String)
     */
    public Reader getNCharacterStream(String columnLabel) throws SQLException {
        // Logs the label for the national character stream read.
        log.logParameters("getNCharacterStream", new Object[] { columnLabel });

        // Translation for national character stream reads.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            return internalRS.getNCharacterStream(columnLabel);
        else
            return internalRS.getNCharacterStream(extColumn);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateNCharacterStream(int,
     * java.io.Reader, long)
     */
    public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
        // The long length is boxed to Long in the log array.
        log.logParameters("updateNCharacterStream", new Object[] { columnIndex, x, length });
        // Forwarded with its long length; the no-length overload below differs only in leaving the
        // length to the wrapped set.
        internalRS.updateNCharacterStream(columnIndex, x, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateNCharacterStream(java.lang.String
     * , java.io.Reader, long)
     */
    public void updateNCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
        // Logs the label, the reader and the long length.
        log.logParameters("updateNCharacterStream", new Object[] { columnLabel, reader, length });

        // Translation for national character stream updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateNCharacterStream(columnLabel, reader, length);
        else
            internalRS.updateNCharacterStream(extColumn, reader, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateAsciiStream(int,
     * java.io.InputStream, long)
     */
    public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
        // Long-length counterpart of the int-length ASCII stream update, forwarded unchanged.
        log.logParameters("updateAsciiStream", new Object[] { columnIndex, x, length });
        internalRS.updateAsciiStream(columnIndex, x, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateBinaryStream(int,
     * java.io.InputStream, long)
     */
    public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
        // Long-length binary stream update, forwarded unchanged.
        log.logParameters("updateBinaryStream", new Object[] { columnIndex, x, length });
        internalRS.updateBinaryStream(columnIndex, x, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateCharacterStream(int,
     * java.io.Reader, long)
     */
    public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
        // Long-length character stream update, forwarded unchanged.
        log.logParameters("updateCharacterStream", new Object[] { columnIndex, x, length });
        internalRS.updateCharacterStream(columnIndex, x, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateAsciiStream(java.lang.String,
     * java.io.InputStream, long)
     */
    public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException {
        // Logs the label, the stream and the long length.
        log.logParameters("updateAsciiStream", new Object[] { columnLabel, x, length });

        // Translation for long-length ASCII stream updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateAsciiStream(columnLabel, x, length);
        else
            internalRS.updateAsciiStream(extColumn, x, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateBinaryStream(java.lang.String,
     * java.io.InputStream, long)
     */
    public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException {
        // Logs the label, the stream and the long length.
        log.logParameters("updateBinaryStream", new Object[] { columnLabel, x, length });

        // Translation for long-length binary stream updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateBinaryStream(columnLabel, x, length);
        else
            internalRS.updateBinaryStream(extColumn, x, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateCharacterStream(java.lang.String
     * , java.io.Reader, long)
     */
    public void updateCharacterStream(String columnLabel, Reader reader, long length) throws SQLException {
        // Logs the label, the reader and the long length.
        log.logParameters("updateCharacterStream", new Object[] { columnLabel, reader, length });

        // Translation for long-length character stream updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateCharacterStream(columnLabel, reader, length);
        else
            internalRS.updateCharacterStream(extColumn, reader, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateBlob(int,
     * java.io.InputStream, long)
     */
    public void updateBlob(int columnIndex, InputStream inputStream, long length) throws SQLException {
        // Logs the index, the input stream and the length.
        log.logParameters("updateBlob", new Object[] { columnIndex, inputStream, length });
        // Blob content from a stream, forwarded unchanged.
        internalRS.updateBlob(columnIndex, inputStream, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateBlob(java.lang.String,
     * java.io.InputStream, long)
     */
    public void updateBlob(String columnLabel, InputStream inputStream, long length) throws SQLException {
        // Logs the label, the input stream and the length.
        log.logParameters("updateBlob", new Object[] { columnLabel, inputStream, length });

        // Translation for stream-fed Blob updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateBlob(columnLabel, inputStream, length);
        else
            internalRS.updateBlob(extColumn, inputStream, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateClob(int,
     * java.io.Reader, long)
     */
    public void updateClob(int columnIndex, Reader reader, long length) throws SQLException {
        // Logs the index, the reader and the length.
        log.logParameters("updateClob", new Object[] { columnIndex, reader, length });
        // Clob content from a reader, forwarded unchanged.
        internalRS.updateClob(columnIndex, reader, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateClob(java.lang.String,
     * java.io.Reader, long)
     */
    public void updateClob(String columnLabel, Reader reader, long length) throws SQLException {
        // Logs the label, the reader and the length.
        log.logParameters("updateClob", new Object[] { columnLabel, reader, length });

        // Translation for reader-fed Clob updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateClob(columnLabel, reader, length);
        else
            internalRS.updateClob(extColumn, reader, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateNClob(int,
     * java.io.Reader, long)
     */
    public void updateNClob(int columnIndex, Reader reader, long length) throws SQLException {
        // Logs the index, the reader and the length.
        log.logParameters("updateNClob", new Object[] { columnIndex, reader, length });
        // NClob content from a reader, forwarded unchanged.
        internalRS.updateNClob(columnIndex, reader, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateNClob(java.lang.String,
     * java.io.Reader, long)
     */
    public void updateNClob(String columnLabel, Reader reader, long length) throws SQLException {
        // Logs the label, the reader and the length.
        log.logParameters("updateNClob", new Object[] { columnLabel, reader, length });

        // Translation for reader-fed NClob updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateNClob(columnLabel, reader, length);
        else
            internalRS.updateNClob(extColumn, reader, length);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateNCharacterStream(int,
     * java.io.Reader)
     */
    public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
        // Logs the index and the reader.
        log.logParameters("updateNCharacterStream", new Object[] { columnIndex, x });
        // With no length given, how much of the reader is consumed is up to the wrapped set.
        internalRS.updateNCharacterStream(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateNCharacterStream(java.lang.String
     * , java.io.Reader)
     */
    public void updateNCharacterStream(String columnLabel, Reader reader) throws SQLException {
        // Logs the label and the reader.
        log.logParameters("updateNCharacterStream", new Object[] { columnLabel, reader });

        // Translation for length-less national character stream updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateNCharacterStream(columnLabel, reader);
        else
            internalRS.updateNCharacterStream(extColumn, reader);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateAsciiStream(int,
     * java.io.InputStream)
     */
    public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
        // Logs the index and the stream.
        log.logParameters("updateAsciiStream", new Object[] { columnIndex, x });
        // Length-less ASCII stream update, forwarded unchanged.
        internalRS.updateAsciiStream(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateBinaryStream(int,
     * java.io.InputStream)
     */
    public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
        // Logs the index and the stream.
        log.logParameters("updateBinaryStream", new Object[] { columnIndex, x });
        // Length-less binary stream update, forwarded unchanged.
        internalRS.updateBinaryStream(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateCharacterStream(int,
     * java.io.Reader)
     */
    public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
        // Logs the index and the reader.
        log.logParameters("updateCharacterStream", new Object[] { columnIndex, x });
        // Length-less character stream update, forwarded unchanged.
        internalRS.updateCharacterStream(columnIndex, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateAsciiStream(java.lang.String,
     * java.io.InputStream)
     */
    public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException {
        // Logs the label and the stream.
        log.logParameters("updateAsciiStream", new Object[] { columnLabel, x });

        // Translation for length-less ASCII stream updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateAsciiStream(columnLabel, x);
        else
            internalRS.updateAsciiStream(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateBinaryStream(java.lang.String,
     * java.io.InputStream)
     */
    public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException {
        // Logs the label and the stream.
        log.logParameters("updateBinaryStream", new Object[] { columnLabel, x });

        // Translation for length-less binary stream updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateBinaryStream(columnLabel, x);
        else
            internalRS.updateBinaryStream(extColumn, x);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateCharacterStream(java.lang.String
     * , java.io.Reader)
     */
    public void updateCharacterStream(String columnLabel, Reader reader) throws SQLException {
        // Logs the label and the reader.
        log.logParameters("updateCharacterStream", new Object[] { columnLabel, reader });

        // Translation for length-less character stream updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateCharacterStream(columnLabel, reader);
        else
            internalRS.updateCharacterStream(extColumn, reader);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateBlob(int,
     * java.io.InputStream)
     */
    public void updateBlob(int columnIndex, InputStream inputStream) throws SQLException {
        // Logs the index and the input stream.
        log.logParameters("updateBlob", new Object[] { columnIndex, inputStream });
        // Length-less Blob update, forwarded unchanged.
        internalRS.updateBlob(columnIndex, inputStream);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateBlob(java.lang.String,
     * java.io.InputStream)
     */
    public void updateBlob(String columnLabel, InputStream inputStream) throws SQLException {
        // Logs the label and the input stream.
        log.logParameters("updateBlob", new Object[] { columnLabel, inputStream });

        // Translation for length-less Blob updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateBlob(columnLabel, inputStream);
        else
            internalRS.updateBlob(extColumn, inputStream);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateClob(int, java.io.Reader)
     */
    public void updateClob(int columnIndex, Reader reader) throws SQLException {
        // Logs the index and the reader.
        log.logParameters("updateClob", new Object[] { columnIndex, reader });
        // Length-less Clob update, forwarded unchanged.
        internalRS.updateClob(columnIndex, reader);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateClob(java.lang.String,
     * java.io.Reader)
     */
    public void updateClob(String columnLabel, Reader reader) throws SQLException {
        // Logs the label and the reader.
        log.logParameters("updateClob", new Object[] { columnLabel, reader });

        // Translation for length-less Clob updates.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateClob(columnLabel, reader);
        else
            internalRS.updateClob(extColumn, reader);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateNClob(int, java.io.Reader)
     */
    public void updateNClob(int columnIndex, Reader reader) throws SQLException {
        // Logs the index and the reader.
        log.logParameters("updateNClob", new Object[] { columnIndex, reader });
        // Length-less NClob update, forwarded unchanged.
        internalRS.updateNClob(columnIndex, reader);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#updateNClob(java.lang.String,
     * java.io.Reader)
     */
    public void updateNClob(String columnLabel, Reader reader) throws SQLException {
        // Logs the label and the reader.
        log.logParameters("updateNClob", new Object[] { columnLabel, reader });

        // Translation for length-less NClob updates, the last of the label overloads that use the
        // two-branch form.
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        if (extColumn == null)
            internalRS.updateNClob(columnLabel, reader);
        else
            internalRS.updateNClob(extColumn, reader);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#unwrap(java.lang.Class)
     */
    public <T> T unwrap(Class<T> iface) throws SQLException {
        // Logs the requested interface class.
        log.logParameters("unwrap", new Object[] { iface });
        // Delegated directly, so the wrapped set decides which interfaces it can be unwrapped to.
        // A request for PriroVanResultSet itself is answered by the wrapped set, not by this
        // object.
        return internalRS.unwrap(iface);
    }

    /*
     * (non-Javadoc)
     * @see java.sql.ResultSet#isWrapperFor(java.lang.Class)
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        // Logs the interface being tested.
        log.logParameters("isWrapperFor", new Object[] { iface });
        // The answer comes from the wrapped set alone; this wrapper is not reported as one of the
        // classes it wraps.
        return internalRS.isWrapperFor(iface);
    }

    /**
     * Typed getObject by index. Unlike the methods above, it makes no logParameters call, so reads
     * through it leave no log entry.
     */
    @Override
    public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
        // type selects the Java class the wrapped driver converts the value to; the index needs no
        // translation.
        return internalRS.getObject(columnIndex, type);
    }

    /**
     * Typed getObject by label; it also makes no logParameters call.
     */
    @Override
    public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
        // The label is translated to the external column name the same way as getObject(String).
        String extColumn = baConn.getCache().getExternalColumnName(tableName, columnLabel);
        // Folds the null test into one expression: extColumn when the lookup found a mapping, the
        // caller's label otherwise. For example, getObject("amount", BigDecimal.class) becomes
        // internalRS.getObject("AMT_01", BigDecimal.class) under the mapping used in the examples
        // above.
        return internalRS.getObject(extColumn == null ? columnLabel : extColumn, type);
    }
}
