// Replacement helper for the .NET ADO.NET providers: reads JDBC values and column types as the .NET types a data reader or DataTable gives.
package system.Data.Common;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

import system.DBNull;
import system.Data.DataValues;
import system.Type;

public final class JdbcValues
{
    private JdbcValues() { }

    /** A plain Java value for what a driver returned (LOBs read, java.time values as Timestamp). */
    public static Object normalize(Object o) throws SQLException
    {
        if (o == null) return null;
        if (o instanceof java.sql.Blob) {
            java.sql.Blob b = (java.sql.Blob) o;
            return b.getBytes(1, (int) b.length());
        }
        if (o instanceof java.sql.Clob) {
            java.sql.Clob c = (java.sql.Clob) o;
            return c.getSubString(1, (int) c.length());
        }
        if (o instanceof java.sql.Time) return new java.sql.Timestamp(((java.sql.Time) o).getTime());
        if (o instanceof java.sql.Date) return new java.sql.Timestamp(((java.sql.Date) o).getTime());
        if (o instanceof java.time.LocalDateTime) return java.sql.Timestamp.valueOf((java.time.LocalDateTime) o);
        if (o instanceof java.time.LocalDate) return java.sql.Timestamp.valueOf(((java.time.LocalDate) o).atStartOfDay());
        if (o instanceof java.time.OffsetDateTime) return new java.sql.Timestamp(((java.time.OffsetDateTime) o).toInstant().toEpochMilli());
        if (o instanceof java.sql.Array) {
            Object a = ((java.sql.Array) o).getArray();
            return a instanceof Object[] ? java.util.Arrays.toString((Object[]) a) : String.valueOf(a);
        }
        String cn = o.getClass().getName();
        if (cn.startsWith("org.postgresql.util.PG") || cn.startsWith("oracle.sql.")) return o.toString();
        return o;
    }

    /** The value of column i (1-based) as stored in a DataRow / returned by a reader: boxed, or DBNull.Value. */
    public static Object read(ResultSet rs, int i, int sqlType) throws SQLException
    {
        Object o;
        switch (sqlType) {
            case Types.TIMESTAMP:
            case Types.DATE:
                o = rs.getTimestamp(i);
                break;
            // A TIME column is read as a Timestamp, that is a DateTime, where SqlClient gives a
            // TimeSpan.
            case Types.TIME:
                java.sql.Time t = rs.getTime(i);
                o = t == null ? null : new java.sql.Timestamp(t.getTime());
                break;
            case Types.SMALLINT:
                short s = rs.getShort(i);
                o = rs.wasNull() ? null : Short.valueOf(s);
                break;
            case Types.TINYINT:
                byte b = rs.getByte(i);
                o = rs.wasNull() ? null : Byte.valueOf(b);
                break;
            case Types.REAL:
                float f = rs.getFloat(i);
                o = rs.wasNull() ? null : Float.valueOf(f);
                break;
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
                o = rs.getBytes(i);
                break;
            default:
                o = normalize(rs.getObject(i));
        }
        if (o == null) return DBNull.Value;
        return DataValues.box(o);
    }

    /** The .NET type a column of that JDBC type is read as. */
    public static Type typeOf(int sqlType, String typeName)
    {
        String n;
        switch (sqlType) {
            case Types.BIT:
            case Types.BOOLEAN:
                n = "System.Boolean";
                break;
            case Types.TINYINT: n = "System.Byte"; break;
            case Types.SMALLINT: n = "System.Int16"; break;
            case Types.INTEGER: n = "System.Int32"; break;
            case Types.BIGINT: n = "System.Int64"; break;
            case Types.NUMERIC:
            case Types.DECIMAL:
                n = "System.Decimal";
                break;
            case Types.REAL: n = "System.Single"; break;
            case Types.FLOAT:
            case Types.DOUBLE:
                n = "System.Double";
                break;
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
            case Types.TIME_WITH_TIMEZONE:
            case Types.TIMESTAMP_WITH_TIMEZONE:
                n = "System.DateTime";
                break;
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            case Types.BLOB:
                n = "System.Byte[]";
                break;
            default:
                n = typeName != null && typeName.equalsIgnoreCase("uuid") ? "System.Guid" : "System.String";
        }
        return Type.GetType(n);
    }

    /** The column names of a result, made unique as .NET does (name, name1, name2 ...; empty names Column1 ...). */
    public static String[] columnNames(ResultSetMetaData md) throws SQLException
    {
        int n = md.getColumnCount();
        String[] names = new String[n];
        java.util.Set<String> seen = new java.util.HashSet<String>();
        for (int i = 0; i < n; i++) {
            String name = md.getColumnLabel(i + 1);
            if (name == null || name.length() == 0 || name.equals("?column?")) name = "Column" + (i + 1);
            String unique = name;
            int k = 1;
            while (seen.contains(unique.toLowerCase(java.util.Locale.ROOT))) unique = name + k++;
            seen.add(unique.toLowerCase(java.util.Locale.ROOT));
            names[i] = unique;
        }
        return names;
    }
}
