// Replacement for .NET System.Data.OracleClient.OracleParameter: the members this application calls.
package system.Data.OracleClient;

import system.Data.Common.*;
import system.Data.*;

public class OracleParameter extends DbParameter
{
    public OracleParameter() { }

    public OracleParameter(String name, Object value)
    {
        set_ParameterName(name);
        set_Value(value);
    }

    /** A parameter of a provider type (an OracleType, or another enumeration whose type is then taken from the value). */
    public OracleParameter(String name, system.Enum type, int size)
    {
        set_ParameterName(name);
        providerType(type);
        set_Size(size);
    }

    public OracleParameter(String name, system.Enum type) { this(name, type, 0); }

    private void providerType(system.Enum type)
    {
        setProviderType(type);
    }

    public OracleType get_OracleType()
    {
        system.Enum t = getProviderType();
        if (t instanceof OracleType) return (OracleType) t;
        return defaultType();
    }

    public void set_OracleType(OracleType value) { setProviderType(value); }

    private OracleType defaultType()
    {
        return new OracleType(providerTypeOf(get_DbType()));
    }

    /** The provider type for a DbType. */
    static long providerTypeOf(DbType t)
    {
        int v = (int) t.value__;
        // The lowest matching provider type wins, so DbType 1 gives 1 (BFile) and 0 gives 4
        // (Clob), where .NET gives Raw and VarChar.
        for (int k = 0; k < 256; k++) if (dbTypeCode(k) == v) return k;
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
            case 1: return new DbType(1L);
            case 2: return new DbType(1L);
            case 3: return new DbType(22L);
            case 4: return new DbType(0L);
            case 5: return new DbType(13L);
            case 6: return new DbType(6L);
            case 7: return new DbType(13L);
            case 8: return new DbType(13L);
            case 9: return new DbType(1L);
            case 10: return new DbType(0L);
            case 11: return new DbType(23L);
            case 12: return new DbType(16L);
            case 13: return new DbType(21L);
            case 14: return new DbType(16L);
            case 15: return new DbType(1L);
            case 16: return new DbType(0L);
            case 18: return new DbType(6L);
            case 19: return new DbType(6L);
            case 20: return new DbType(27L);
            case 22: return new DbType(0L);
            case 23: return new DbType(2L);
            case 24: return new DbType(18L);
            case 25: return new DbType(19L);
            case 26: return new DbType(14L);
            case 27: return new DbType(10L);
            case 28: return new DbType(11L);
            case 29: return new DbType(15L);
            case 30: return new DbType(8L);
            default: return null;
        }
    }

    @Override
    public DbType get_DbType()
    {
        system.Enum t = getProviderType();
        if (t instanceof OracleType) {
            DbType d = dbTypeOf((int) t.value__);
            if (d != null) return d;
        }
        return super.get_DbType();
    }

    @Override
    protected int jdbcTypeOfProviderType()
    {
        system.Enum t = getProviderType();
        if (!(t instanceof OracleType)) return java.sql.Types.OTHER;
        switch ((int) t.value__) {
            case 1: return java.sql.Types.VARBINARY;
            case 2: return java.sql.Types.VARBINARY;
            case 3: return java.sql.Types.CHAR;
            case 4: return java.sql.Types.VARCHAR;
            case 5: return java.sql.Types.OTHER;
            case 6: return java.sql.Types.TIMESTAMP;
            case 7: return java.sql.Types.OTHER;
            case 8: return java.sql.Types.OTHER;
            case 9: return java.sql.Types.VARBINARY;
            case 10: return java.sql.Types.VARCHAR;
            case 11: return java.sql.Types.CHAR;
            case 12: return java.sql.Types.VARCHAR;
            case 13: return java.sql.Types.NUMERIC;
            case 14: return java.sql.Types.VARCHAR;
            case 15: return java.sql.Types.VARBINARY;
            case 16: return java.sql.Types.VARCHAR;
            case 18: return java.sql.Types.TIMESTAMP;
            case 19: return java.sql.Types.TIMESTAMP;
            case 20: return java.sql.Types.TIMESTAMP_WITH_TIMEZONE;
            case 22: return java.sql.Types.VARCHAR;
            case 23: return java.sql.Types.SMALLINT;
            case 24: return java.sql.Types.INTEGER;
            case 25: return java.sql.Types.BIGINT;
            case 26: return java.sql.Types.SMALLINT;
            case 27: return java.sql.Types.SMALLINT;
            case 28: return java.sql.Types.INTEGER;
            case 29: return java.sql.Types.REAL;
            case 30: return java.sql.Types.DOUBLE;
            default: return java.sql.Types.OTHER;
        }
    }
}
