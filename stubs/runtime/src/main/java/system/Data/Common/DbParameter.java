// Replacement for .NET System.Data.Common.DbParameter (base of the provider parameters): the members this application calls.
package system.Data.Common;

import system.DBNull;
import system.Data.DataRowVersion;
import system.Data.DbType;
import system.Data.ParameterDirection;

public abstract class DbParameter
{
    String parameterName = "";
    Object value;
    ParameterDirection direction = ParameterDirection.Input;
    DbType dbType = DbType.String;
    boolean dbTypeSet;
    /** The provider's own type (SqlDbType, OleDbType, OracleType), or null. */
    system.Enum providerType;
    int size;
    byte precision;
    byte scale;
    String sourceColumn = "";
    DataRowVersion sourceVersion = DataRowVersion.Current;
    boolean isNullable;

    protected DbParameter() { }

    public String get_ParameterName() { return parameterName; }

    public void set_ParameterName(String value) { parameterName = value == null ? "" : value; }

    public Object get_Value() { return value; }

    public void set_Value(Object v) { value = v; }

    public ParameterDirection get_Direction() { return direction; }

    public void set_Direction(ParameterDirection value) { direction = value == null ? ParameterDirection.Input : new ParameterDirection(value.value__); }

    public DbType get_DbType()
    {
        if (!dbTypeSet && providerType == null && value != null) return dbTypeOfValue(value);
        return dbType;
    }

    public void set_DbType(DbType value)
    {
        // Setting DbType leaves providerType as it is, and jdbcType still prefers providerType,
        // whereas in .NET DbType and the provider type are linked, so setting one changes the
        // other.
        dbType = value;
        dbTypeSet = true;
    }

    /** The provider's own type (SqlDbType, OleDbType, OracleType) as set, or null. */
    protected system.Enum getProviderType() { return providerType; }

    protected void setProviderType(system.Enum type)
    {
        providerType = type == null ? null : (system.Enum) type.MemberwiseClone();
    }

    public int get_Size() { return size; }

    public void set_Size(int value) { size = value; }

    public byte get_Precision() { return precision; }

    public void set_Precision(byte value) { precision = value; }

    public void set_Precision_U0(byte value) { precision = value; }

    public byte get_Scale() { return scale; }

    public void set_Scale(byte value) { scale = value; }

    public void set_Scale_U0(byte value) { scale = value; }

    public String get_SourceColumn() { return sourceColumn; }

    public void set_SourceColumn(String value) { sourceColumn = value == null ? "" : value; }

    public DataRowVersion get_SourceVersion() { return sourceVersion; }

    public void set_SourceVersion(DataRowVersion value) { sourceVersion = value == null ? DataRowVersion.Current : value; }

    public boolean get_IsNullable() { return isNullable; }

    public void set_IsNullable(boolean value) { isNullable = value; }

    /** The java.sql.Types code of the parameter's provider type (for NULL values and OUT parameters). */
    protected abstract int jdbcTypeOfProviderType();

    int jdbcType()
    {
        if (providerType != null) {
            int t = jdbcTypeOfProviderType();
            if (t != java.sql.Types.OTHER) return t;
        }
        return SqlBinding.jdbcTypeOfDbType(get_DbType());
    }

    static DbType dbTypeOfValue(Object v)
    {
        Object j = system.Data.DataValues.unwrap(v);
        if (j == null) return DbType.String;
        if (j instanceof Integer) return DbType.Int32;
        if (j instanceof Long) return DbType.Int64;
        if (j instanceof Short) return DbType.Int16;
        if (j instanceof Boolean) return DbType.Boolean;
        if (j instanceof java.math.BigDecimal) return DbType.Decimal;
        if (j instanceof Double) return DbType.Double;
        if (j instanceof Float) return DbType.Single;
        if (j instanceof java.util.Date) return DbType.DateTime;
        if (j instanceof byte[]) return DbType.Binary;
        if (j instanceof java.util.UUID) return DbType.Guid;
        return DbType.String;
    }

    boolean isInput()
    {
        long d = direction.value__;
        return d == ParameterDirection.Input.value__ || d == ParameterDirection.InputOutput.value__;
    }

    boolean isOutput()
    {
        long d = direction.value__;
        return d == ParameterDirection.Output.value__ || d == ParameterDirection.InputOutput.value__ || d == ParameterDirection.ReturnValue.value__;
    }

    boolean isReturnValue() { return direction.value__ == ParameterDirection.ReturnValue.value__; }

    boolean hasNullValue() { return value == null || value instanceof DBNull; }

    @Override
    public String toString() { return parameterName; }

    public String ToString() { return parameterName; }
}
