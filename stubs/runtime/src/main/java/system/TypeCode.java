// Replacement for .NET System.TypeCode (enumeration): the members this application calls.
package system;

public class TypeCode extends Enum {

    private static final long serialVersionUID = 1L;

    public static final TypeCode Empty = new TypeCode(0L);
    public static final TypeCode Object = new TypeCode(1L);
    public static final TypeCode DBNull = new TypeCode(2L);
    public static final TypeCode Boolean = new TypeCode(3L);
    public static final TypeCode Char = new TypeCode(4L);
    public static final TypeCode SByte = new TypeCode(5L);
    public static final TypeCode Byte = new TypeCode(6L);
    public static final TypeCode Int16 = new TypeCode(7L);
    public static final TypeCode UInt16 = new TypeCode(8L);
    public static final TypeCode Int32 = new TypeCode(9L);
    public static final TypeCode UInt32 = new TypeCode(10L);
    public static final TypeCode Int64 = new TypeCode(11L);
    public static final TypeCode UInt64 = new TypeCode(12L);
    public static final TypeCode Single = new TypeCode(13L);
    public static final TypeCode Double = new TypeCode(14L);
    public static final TypeCode Decimal = new TypeCode(15L);
    public static final TypeCode DateTime = new TypeCode(16L);
    public static final TypeCode String = new TypeCode(18L);

    public TypeCode() {
    }

    public TypeCode(long value) {
        super(value);
    }

    /** new TypeCode(boxed number). */
    public TypeCode(java.lang.Object value) {
        super(value instanceof Enum ? ((Enum) value).value__ : ((Number) value).longValue());
    }
}
