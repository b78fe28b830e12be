// Replacement for .NET System.Data.OleDb.OleDbType (enumeration): the members this application calls.
package system.Data.OleDb;

public class OleDbType extends system.Enum
{
    public OleDbType() { }
    public OleDbType(long value) { super(value); }
    public static final OleDbType Empty = new OleDbType(0L);
    public static final OleDbType SmallInt = new OleDbType(2L);
    public static final OleDbType Integer = new OleDbType(3L);
    public static final OleDbType Single = new OleDbType(4L);
    public static final OleDbType Double = new OleDbType(5L);
    public static final OleDbType Currency = new OleDbType(6L);
    public static final OleDbType Date = new OleDbType(7L);
    public static final OleDbType BSTR = new OleDbType(8L);
    public static final OleDbType Error = new OleDbType(10L);
    public static final OleDbType Boolean = new OleDbType(11L);
    public static final OleDbType Variant = new OleDbType(12L);
    public static final OleDbType Decimal = new OleDbType(14L);
    public static final OleDbType TinyInt = new OleDbType(16L);
    public static final OleDbType UnsignedTinyInt = new OleDbType(17L);
    public static final OleDbType UnsignedSmallInt = new OleDbType(18L);
    public static final OleDbType UnsignedInt = new OleDbType(19L);
    public static final OleDbType BigInt = new OleDbType(20L);
    public static final OleDbType UnsignedBigInt = new OleDbType(21L);
    public static final OleDbType Filetime = new OleDbType(64L);
    public static final OleDbType Guid = new OleDbType(72L);
    public static final OleDbType Binary = new OleDbType(128L);
    public static final OleDbType Char = new OleDbType(129L);
    public static final OleDbType WChar = new OleDbType(130L);
    public static final OleDbType Numeric = new OleDbType(131L);
    public static final OleDbType DBDate = new OleDbType(133L);
    public static final OleDbType DBTime = new OleDbType(134L);
    public static final OleDbType DBTimeStamp = new OleDbType(135L);
    public static final OleDbType VarNumeric = new OleDbType(139L);
    public static final OleDbType VarChar = new OleDbType(200L);
    public static final OleDbType LongVarChar = new OleDbType(201L);
    public static final OleDbType VarWChar = new OleDbType(202L);
    public static final OleDbType LongVarWChar = new OleDbType(203L);
    public static final OleDbType VarBinary = new OleDbType(204L);
    public static final OleDbType LongVarBinary = new OleDbType(205L);
}
