// Replacement for .NET System.Data.OleDb.OleDbParameter: the members this application calls.
package system.Data.OleDb;

import system.Data.Common.*;
import system.Data.*;

public class OleDbParameter extends DbParameter
{
    public OleDbParameter() { }

    public OleDbParameter(String name, Object value)
    {
        set_ParameterName(name);
        set_Value(value);
    }

    public OleDbParameter(String name, OleDbType type, int size)
    {
        set_ParameterName(name);
        providerType(type);
        set_Size(size);
    }

    public OleDbParameter(String name, OleDbType type) { this(name, type, 0); }

    public OleDbParameter(String name, OleDbType type, int size, String sourceColumn)
    {
        this(name, type, size);
        set_SourceColumn(sourceColumn);
    }

    private void providerType(system.Enum type)
    {
        setProviderType(type);
    }

    public OleDbType get_OleDbType()
    {
        system.Enum t = getProviderType();
        if (t instanceof OleDbType) return (OleDbType) t;
        return defaultType();
    }

    public void set_OleDbType(OleDbType value) { setProviderType(value); }

    private OleDbType defaultType()
    {
        return new OleDbType(providerTypeOf(get_DbType()));
    }

    /** The provider type for a DbType. */
    static long providerTypeOf(DbType t)
    {
        int v = (int) t.value__;
        // The lowest provider code that maps back to the DbType wins, and a DbType with no case
        // gives 200 (VarChar). So String yields 8 (BSTR) and Object yields VarChar, where .NET
        // picks VarWChar and Variant.
        for (int k = 0; k < 256; k++) if (dbTypeCode(k) == v) return k;
        return 200;
    }

    private static int dbTypeCode(int providerType)
    {
        DbType d = dbTypeOf(providerType);
        return d == null ? -1 : (int) d.value__;
    }

    static DbType dbTypeOf(int providerType)
    {
        switch (providerType) {
            case 2: return new DbType(10L);
            case 3: return new DbType(11L);
            case 4: return new DbType(15L);
            case 5: return new DbType(8L);
            case 6: return new DbType(4L);
            case 7: return new DbType(5L);
            case 8: return new DbType(16L);
            case 11: return new DbType(3L);
            case 14: return new DbType(7L);
            case 16: return new DbType(14L);
            case 17: return new DbType(2L);
            case 18: return new DbType(18L);
            case 19: return new DbType(19L);
            case 20: return new DbType(12L);
            case 21: return new DbType(20L);
            case 72: return new DbType(9L);
            case 128: return new DbType(1L);
            case 129: return new DbType(22L);
            case 130: return new DbType(23L);
            case 131: return new DbType(21L);
            case 133: return new DbType(5L);
            case 134: return new DbType(17L);
            case 135: return new DbType(6L);
            case 139: return new DbType(21L);
            case 200: return new DbType(0L);
            case 201: return new DbType(0L);
            case 202: return new DbType(16L);
            case 203: return new DbType(16L);
            case 204: return new DbType(1L);
            case 205: return new DbType(1L);
            default: return null;
        }
    }

    @Override
    public DbType get_DbType()
    {
        system.Enum t = getProviderType();
        if (t instanceof OleDbType) {
            DbType d = dbTypeOf((int) t.value__);
            if (d != null) return d;
        }
        return super.get_DbType();
    }

    @Override
    protected int jdbcTypeOfProviderType()
    {
        system.Enum t = getProviderType();
        if (!(t instanceof OleDbType)) return java.sql.Types.OTHER;
        switch ((int) t.value__) {
            case 2: return java.sql.Types.SMALLINT;
            case 3: return java.sql.Types.INTEGER;
            case 4: return java.sql.Types.REAL;
            case 5: return java.sql.Types.DOUBLE;
            case 6: return java.sql.Types.DECIMAL;
            case 7: return java.sql.Types.TIMESTAMP;
            case 8: return java.sql.Types.VARCHAR;
            case 11: return java.sql.Types.BOOLEAN;
            case 14: return java.sql.Types.DECIMAL;
            case 16: return java.sql.Types.SMALLINT;
            case 17: return java.sql.Types.SMALLINT;
            case 18: return java.sql.Types.INTEGER;
            case 19: return java.sql.Types.BIGINT;
            case 20: return java.sql.Types.BIGINT;
            case 21: return java.sql.Types.NUMERIC;
            case 72: return java.sql.Types.OTHER;
            case 128: return java.sql.Types.BINARY;
            case 129: return java.sql.Types.CHAR;
            case 130: return java.sql.Types.CHAR;
            case 131: return java.sql.Types.NUMERIC;
            case 133: return java.sql.Types.DATE;
            case 134: return java.sql.Types.TIME;
            case 135: return java.sql.Types.TIMESTAMP;
            case 139: return java.sql.Types.NUMERIC;
            case 200: return java.sql.Types.VARCHAR;
            case 201: return java.sql.Types.VARCHAR;
            case 202: return java.sql.Types.VARCHAR;
            case 203: return java.sql.Types.VARCHAR;
            case 204: return java.sql.Types.VARBINARY;
            case 205: return java.sql.Types.VARBINARY;
            default: return java.sql.Types.OTHER;
        }
    }
}
