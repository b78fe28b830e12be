// Replacement for .NET System.Data.OracleClient.OracleType (enumeration): the members this application calls.
package system.Data.OracleClient;

public class OracleType extends system.Enum
{
    public OracleType() { }
    public OracleType(long value) { super(value); }
    public static final OracleType BFile = new OracleType(1L);
    public static final OracleType Blob = new OracleType(2L);
    public static final OracleType Char = new OracleType(3L);
    public static final OracleType Clob = new OracleType(4L);
    public static final OracleType Cursor = new OracleType(5L);
    public static final OracleType DateTime = new OracleType(6L);
    public static final OracleType IntervalDayToSecond = new OracleType(7L);
    public static final OracleType IntervalYearToMonth = new OracleType(8L);
    public static final OracleType LongRaw = new OracleType(9L);
    public static final OracleType LongVarChar = new OracleType(10L);
    public static final OracleType NChar = new OracleType(11L);
    public static final OracleType NClob = new OracleType(12L);
    public static final OracleType Number = new OracleType(13L);
    public static final OracleType NVarChar = new OracleType(14L);
    public static final OracleType Raw = new OracleType(15L);
    public static final OracleType RowId = new OracleType(16L);
    public static final OracleType Timestamp = new OracleType(18L);
    public static final OracleType TimestampLocal = new OracleType(19L);
    public static final OracleType TimestampWithTZ = new OracleType(20L);
    public static final OracleType VarChar = new OracleType(22L);
    public static final OracleType Byte = new OracleType(23L);
    public static final OracleType UInt16 = new OracleType(24L);
    public static final OracleType UInt32 = new OracleType(25L);
    public static final OracleType SByte = new OracleType(26L);
    public static final OracleType Int16 = new OracleType(27L);
    public static final OracleType Int32 = new OracleType(28L);
    public static final OracleType Float = new OracleType(29L);
    public static final OracleType Double = new OracleType(30L);
}
