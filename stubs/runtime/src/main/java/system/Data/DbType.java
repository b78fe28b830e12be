// Replacement for .NET System.Data.DbType (enumeration): the members this application calls.
package system.Data;

public class DbType extends system.Enum
{
    public DbType() { }
    public DbType(long value) { super(value); }
    public static final DbType AnsiString = new DbType(0L);
    public static final DbType Binary = new DbType(1L);
    public static final DbType Byte = new DbType(2L);
    public static final DbType Boolean = new DbType(3L);
    public static final DbType Currency = new DbType(4L);
    public static final DbType Date = new DbType(5L);
    public static final DbType DateTime = new DbType(6L);
    public static final DbType Decimal = new DbType(7L);
    public static final DbType Double = new DbType(8L);
    public static final DbType Guid = new DbType(9L);
    public static final DbType Int16 = new DbType(10L);
    public static final DbType Int32 = new DbType(11L);
    public static final DbType Int64 = new DbType(12L);
    public static final DbType Object = new DbType(13L);
    public static final DbType SByte = new DbType(14L);
    public static final DbType Single = new DbType(15L);
    public static final DbType String = new DbType(16L);
    public static final DbType Time = new DbType(17L);
    public static final DbType UInt16 = new DbType(18L);
    public static final DbType UInt32 = new DbType(19L);
    public static final DbType UInt64 = new DbType(20L);
    public static final DbType VarNumeric = new DbType(21L);
    public static final DbType AnsiStringFixedLength = new DbType(22L);
    public static final DbType StringFixedLength = new DbType(23L);
    public static final DbType Xml = new DbType(25L);
    public static final DbType DateTime2 = new DbType(26L);
    public static final DbType DateTimeOffset = new DbType(27L);
}
