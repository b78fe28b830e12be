// Replacement for .NET System.Data.SqlClient.SqlParameter: the members this application calls.
package system.Data.SqlClient;

import system.Data.Common.*;
import system.Data.*;

public class SqlParameter extends DbParameter
{
    public SqlParameter() { }

    public SqlParameter(String name, Object value)
    {
        set_ParameterName(name);
        set_Value(value);
    }

    public SqlParameter(String name, system.Data.SqlDbType type, int size)
    {
        set_ParameterName(name);
        providerType(type);
        set_Size(size);
    }

    public SqlParameter(String name, system.Data.SqlDbType type) { this(name, type, 0); }

    public SqlParameter(String name, system.Data.SqlDbType type, int size, String sourceColumn)
    {
        this(name, type, size);
        set_SourceColumn(sourceColumn);
    }

    private void providerType(system.Enum type)
    {
        setProviderType(type);
    }

    public system.Data.SqlDbType get_SqlDbType()
    {
        system.Enum t = getProviderType();
        if (t instanceof system.Data.SqlDbType) return (system.Data.SqlDbType) t;
        return defaultType();
    }

    public void set_SqlDbType(system.Data.SqlDbType value) { setProviderType(value); }

    private system.Data.SqlDbType defaultType()
    {
        return new system.Data.SqlDbType(providerTypeOf(get_DbType()));
    }

    /** The provider type for a DbType. */
    static long providerTypeOf(DbType t)
    {
        int v = (int) t.value__;
        for (int k = 0; k < 256; k++) if (dbTypeCode(k) == v) return k;
        // A DbType that matches no entry reads back as VarChar (22) here, while .NET's
        // SqlParameter throws ArgumentException as soon as such a DbType is set.
        return 22;
    }

    private static int dbTypeCode(int providerType)
    {
        DbType d = dbTypeOf(providerType);
        return d == null ? -1 : (int) d.value__;
    }

    static DbType dbTypeOf(int providerType)
    {
        switch (providerType) {
            case 0: return new DbType(12L);
            case 1: return new DbType(1L);
            case 2: return new DbType(3L);
            case 3: return new DbType(22L);
            case 4: return new DbType(6L);
            case 5: return new DbType(7L);
            case 6: return new DbType(8L);
            case 7: return new DbType(1L);
            case 8: return new DbType(11L);
            case 9: return new DbType(4L);
            case 10: return new DbType(23L);
            case 11: return new DbType(16L);
            case 12: return new DbType(16L);
            case 13: return new DbType(15L);
            case 14: return new DbType(9L);
            case 15: return new DbType(6L);
            case 16: return new DbType(10L);
            case 17: return new DbType(4L);
            case 18: return new DbType(0L);
            case 19: return new DbType(1L);
            case 20: return new DbType(2L);
            case 21: return new DbType(1L);
            case 22: return new DbType(0L);
            case 23: return new DbType(13L);
            case 25: return new DbType(25L);
            case 31: return new DbType(5L);
            case 32: return new DbType(17L);
            case 33: return new DbType(26L);
            case 34: return new DbType(27L);
            default: return null;
        }
    }

    @Override
    public DbType get_DbType()
    {
        system.Enum t = getProviderType();
        if (t instanceof system.Data.SqlDbType) {
            DbType d = dbTypeOf((int) t.value__);
            if (d != null) return d;
        }
        return super.get_DbType();
    }

    @Override
    protected int jdbcTypeOfProviderType()
    {
        system.Enum t = getProviderType();
        if (!(t instanceof system.Data.SqlDbType)) return java.sql.Types.OTHER;
        switch ((int) t.value__) {
            case 0: return java.sql.Types.BIGINT;
            case 1: return java.sql.Types.BINARY;
            case 2: return java.sql.Types.BIT;
            case 3: return java.sql.Types.CHAR;
            case 4: return java.sql.Types.TIMESTAMP;
            case 5: return java.sql.Types.DECIMAL;
            case 6: return java.sql.Types.DOUBLE;
            case 7: return java.sql.Types.LONGVARBINARY;
            case 8: return java.sql.Types.INTEGER;
            case 9: return java.sql.Types.DECIMAL;
            case 10: return java.sql.Types.CHAR;
            case 11: return java.sql.Types.VARCHAR;
            case 12: return java.sql.Types.VARCHAR;
            case 13: return java.sql.Types.REAL;
            case 14: return java.sql.Types.OTHER;
            case 15: return java.sql.Types.TIMESTAMP;
            case 16: return java.sql.Types.SMALLINT;
            case 17: return java.sql.Types.DECIMAL;
            case 18: return java.sql.Types.VARCHAR;
            case 19: return java.sql.Types.BINARY;
            case 20: return java.sql.Types.SMALLINT;
            case 21: return java.sql.Types.VARBINARY;
            case 22: return java.sql.Types.VARCHAR;
            case 23: return java.sql.Types.OTHER;
            case 25: return java.sql.Types.SQLXML;
            case 31: return java.sql.Types.DATE;
            case 32: return java.sql.Types.TIME;
            case 33: return java.sql.Types.TIMESTAMP;
            case 34: return java.sql.Types.TIMESTAMP_WITH_TIMEZONE;
            default: return java.sql.Types.OTHER;
        }
    }
}
