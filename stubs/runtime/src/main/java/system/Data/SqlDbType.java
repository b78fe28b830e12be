// Replacement for .NET System.Data.SqlDbType (enumeration): the members this application calls.
package system.Data;

public class SqlDbType extends system.Enum
{
    public SqlDbType() { }
    public SqlDbType(long value) { super(value); }
    public static final SqlDbType BigInt = new SqlDbType(0L);
    public static final SqlDbType Binary = new SqlDbType(1L);
    public static final SqlDbType Bit = new SqlDbType(2L);
    public static final SqlDbType Char = new SqlDbType(3L);
    public static final SqlDbType DateTime = new SqlDbType(4L);
    public static final SqlDbType Decimal = new SqlDbType(5L);
    public static final SqlDbType Float = new SqlDbType(6L);
    public static final SqlDbType Image = new SqlDbType(7L);
    public static final SqlDbType Int = new SqlDbType(8L);
    public static final SqlDbType Money = new SqlDbType(9L);
    public static final SqlDbType NChar = new SqlDbType(10L);
    public static final SqlDbType NText = new SqlDbType(11L);
    public static final SqlDbType NVarChar = new SqlDbType(12L);
    public static final SqlDbType Real = new SqlDbType(13L);
    public static final SqlDbType UniqueIdentifier = new SqlDbType(14L);
    public static final SqlDbType SmallDateTime = new SqlDbType(15L);
    public static final SqlDbType SmallInt = new SqlDbType(16L);
    public static final SqlDbType SmallMoney = new SqlDbType(17L);
    public static final SqlDbType Text = new SqlDbType(18L);
    public static final SqlDbType Timestamp = new SqlDbType(19L);
    public static final SqlDbType TinyInt = new SqlDbType(20L);
    public static final SqlDbType VarBinary = new SqlDbType(21L);
    public static final SqlDbType VarChar = new SqlDbType(22L);
    public static final SqlDbType Variant = new SqlDbType(23L);
    /**
     * Udt (29) and Structured (30), which .NET defines, have no constant in this stub.
     */
    public static final SqlDbType Xml = new SqlDbType(25L);
    public static final SqlDbType Date = new SqlDbType(31L);
    public static final SqlDbType Time = new SqlDbType(32L);
    public static final SqlDbType DateTime2 = new SqlDbType(33L);
    public static final SqlDbType DateTimeOffset = new SqlDbType(34L);
}
