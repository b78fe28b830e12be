// Replacement for .NET System.Data.Common.DbDataReader (forward-only over JDBC result sets): the members this application calls.
package system.Data.Common;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import system.DBNull;
import system.Data.DataValues;
import system.Type;

public abstract class DbDataReader implements system.Data.IDataReader
{
    final DbConnection connection;
    final PreparedStatement statement;
    final SqlBinding binding;
    final boolean closeConnection;
    ResultSet rs;
    ResultSetMetaData md;
    String[] names;
    int[] types;
    int recordsAffected = -1;
    boolean closed;
    boolean onRow;
    /** One row read ahead by HasRows, handed out by the next Read. */
    boolean peeked;
    boolean peekResult;

    protected DbDataReader(DbConnection connection, PreparedStatement statement, SqlBinding binding, boolean closeConnection) throws SQLException
    {
        this.connection = connection;
        this.statement = statement;
        this.binding = binding;
        this.closeConnection = closeConnection;
        boolean isResult = statement.execute();
        advanceTo(isResult);
    }

    /** Moves to the next result set, adding up update counts on the way. */
    private boolean advanceTo(boolean isResult) throws SQLException
    {
        while (true) {
            if (isResult) {
                setResult(statement.getResultSet());
                return true;
            }
            int c = statement.getUpdateCount();
            if (c == -1) {
                setResult(null);
                return false;
            }
            recordsAffected = recordsAffected < 0 ? c : recordsAffected + c;
            isResult = statement.getMoreResults();
        }
    }

    private void setResult(ResultSet r) throws SQLException
    {
        rs = r;
        onRow = false;
        peeked = false;
        if (r == null) {
            md = null;
            names = new String[0];
            types = new int[0];
            return;
        }
        md = r.getMetaData();
        names = JdbcValues.columnNames(md);
        types = new int[names.length];
        for (int i = 0; i < types.length; i++) types[i] = md.getColumnType(i + 1);
    }

    /** The current JDBC result set (null when the command returned none). */
    protected ResultSet resultSet() { return rs; }

    private RuntimeException wrap(SQLException e) { return connection.wrap(e); }

    private void checkOpen()
    {
        if (closed) throw new system.InvalidOperationException("Invalid attempt to read when reader is closed.");
    }

    public boolean Read()
    {
        checkOpen();
        if (rs == null) return false;
        try {
            if (peeked) {
                peeked = false;
                onRow = peekResult;
                return onRow;
            }
            onRow = rs.next();
            return onRow;
        } catch (SQLException e) {
            throw wrap(e);
        }
    }

    public boolean Read_IDataReader() { return Read(); }

    public boolean get_HasRows()
    {
        checkOpen();
        if (rs == null) return false;
        if (onRow) return true;
        try {
            if (!peeked) {
                peekResult = rs.next();
                peeked = true;
            }
            return peekResult;
        } catch (SQLException e) {
            throw wrap(e);
        }
    }

    public boolean NextResult()
    {
        checkOpen();
        try {
            if (rs != null) rs.close();
            return advanceTo(statement.getMoreResults());
        } catch (SQLException e) {
            throw wrap(e);
        }
    }

    public boolean NextResult_IDataReader() { return NextResult(); }

    public int get_FieldCount() { return names == null ? 0 : names.length; }

    public int get_FieldCount_IDataRecord() { return get_FieldCount(); }

    public int get_RecordsAffected() { return recordsAffected; }

    public int get_RecordsAffected_IDataReader() { return recordsAffected; }

    public boolean get_IsClosed() { return closed; }

    public boolean get_IsClosed_IDataReader() { return closed; }

    public int get_Depth() { return 0; }

    public String GetName(int i)
    {
        checkIndex(i);
        return names[i];
    }

    public String GetName_IDataRecord(int i) { return GetName(i); }

    public int GetOrdinal(String name)
    {
        for (int i = 0; i < names.length; i++) if (names[i].equals(name)) return i;
        for (int i = 0; i < names.length; i++) if (names[i].equalsIgnoreCase(name)) return i;
        throw new system.IndexOutOfRangeException(name);
    }

    public int GetOrdinal_IDataRecord(String name) { return GetOrdinal(name); }

    private void checkIndex(int i)
    {
        checkOpen();
        if (names == null || i < 0 || i >= names.length) throw new system.IndexOutOfRangeException("Index was outside the bounds of the array.");
    }

    private void checkRow()
    {
        checkOpen();
        if (!onRow) throw new system.InvalidOperationException("Invalid attempt to read when no data is present.");
    }

    public Type GetFieldType(int i)
    {
        checkIndex(i);
        try {
            return JdbcValues.typeOf(types[i], md.getColumnTypeName(i + 1));
        } catch (SQLException e) {
            throw wrap(e);
        }
    }

    public String GetDataTypeName(int i)
    {
        checkIndex(i);
        try {
            return md.getColumnTypeName(i + 1);
        } catch (SQLException e) {
            throw wrap(e);
        }
    }

    /** The value of column i: a boxed value or DBNull.Value. */
    public Object GetValue(int i)
    {
        checkIndex(i);
        checkRow();
        try {
            return JdbcValues.read(rs, i + 1, types[i]);
        } catch (SQLException e) {
            throw wrap(e);
        }
    }

    public Object GetValue_IDataRecord(int i) { return GetValue(i); }

    public int GetValues(Object[] values)
    {
        int n = Math.min(values.length, get_FieldCount());
        for (int i = 0; i < n; i++) values[i] = GetValue(i);
        return n;
    }

    public Object get_Item(int i) { return GetValue(i); }

    public Object get_Item(String name) { return GetValue(GetOrdinal(name)); }

    public Object get_Item_IDataRecord(int i) { return GetValue(i); }

    public Object get_Item_IDataRecord(String name) { return get_Item(name); }

    public boolean IsDBNull(int i) { return GetValue(i) == DBNull.Value; }

    public boolean IsDBNull_IDataRecord(int i) { return IsDBNull(i); }

    private Object notNull(int i)
    {
        Object v = DataValues.unwrap(GetValue(i));
        if (v == null) throw new system.InvalidCastException("Data is Null. This method or property cannot be called on Null values.");
        return v;
    }

    public String GetString(int i)
    {
        Object v = notNull(i);
        if (!(v instanceof String)) throw new system.InvalidCastException("Unable to cast object of type '" + v.getClass().getName() + "' to type 'System.String'.");
        return (String) v;
    }

    /**
     * These numeric, Boolean, Decimal and DateTime getters convert the value with
     * DataValues.coerce, where .NET's SqlDataReader does no conversion and throws
     * InvalidCastException for a column of another type.
     */
    public int GetInt32(int i) { return ((Number) system.Data.DataValues.unwrap(DataValues.coerce(notNull(i), Type.GetType("System.Int32")))).intValue(); }

    public long GetInt64(int i) { return ((Number) system.Data.DataValues.unwrap(DataValues.coerce(notNull(i), Type.GetType("System.Int64")))).longValue(); }

    public short GetInt16(int i) { return ((Number) system.Data.DataValues.unwrap(DataValues.coerce(notNull(i), Type.GetType("System.Int16")))).shortValue(); }

    public double GetDouble(int i) { return ((Number) system.Data.DataValues.unwrap(DataValues.coerce(notNull(i), Type.GetType("System.Double")))).doubleValue(); }

    public boolean GetBoolean(int i) { return (Boolean) system.Data.DataValues.unwrap(DataValues.coerce(notNull(i), Type.GetType("System.Boolean"))); }

    public system.Decimal GetDecimal(int i) { return (system.Decimal) DataValues.coerce(notNull(i), Type.GetType("System.Decimal")); }

    public system.DateTime GetDateTime(int i) { return (system.DateTime) DataValues.coerce(notNull(i), Type.GetType("System.DateTime")); }

    /** Copies bytes of a binary column from fieldOffset into buffer; with a null buffer returns the length. */
    public long GetBytes(int i, long fieldOffset, byte[] buffer, int bufferOffset, int length)
    {
        Object v = notNull(i);
        // A non-binary column is turned into text and its UTF-8 bytes are returned, where .NET's
        // SqlDataReader throws InvalidCastException.
        byte[] data = v instanceof byte[] ? (byte[]) v : DataValues.coerce(v, Type.GetType("System.String")).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        if (buffer == null) return data.length;
        if (fieldOffset >= data.length) return 0;
        int n = (int) Math.min(length, data.length - fieldOffset);
        System.arraycopy(data, (int) fieldOffset, buffer, bufferOffset, n);
        return n;
    }

    public long GetBytes_IDataRecord_U2(int i, long fieldOffset, byte[] buffer, int bufferOffset, int length)
    {
        return GetBytes(i, fieldOffset, buffer, bufferOffset, length);
    }

    public void Close()
    {
        if (closed) return;
        closed = true;
        try {
            if (rs != null) rs.close();
            while (statement.getMoreResults() || statement.getUpdateCount() != -1) {
                // drain the remaining results so output parameters are available
            }
            if (binding.callable) binding.readOutputs((CallableStatement) statement);
            connection.raiseWarnings(statement.getWarnings());
        } catch (SQLException e) {
            // output parameters stay unset
        } finally {
            DbCommand.close(statement);
            if (closeConnection) connection.Close();
        }
    }

    public void Close_IDataReader() { Close(); }

    public void Dispose() { Close(); }

    public void Dispose_IDisposable() { Close(); }
}
