// Replacement for .NET System.Convert: the members this application calls.
package system;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * .NET Convert rules: null gives the type's default, strings are parsed with the current (or given)
 * culture, floating values are rounded to even, DBNull and unrelated types throw
 * InvalidCastException, out-of-range values throw OverflowException.
 */
public final class Convert {

    private Convert() {
    }

    public static final Object DBNull = system.DBNull.Value;

    private static InvalidCastException cast(Object value, String to) {
        String from = value instanceof system.DBNull ? "DBNull" : Objectpeer.GetType(value).get_Name();
        return new InvalidCastException("Object cannot be cast from " + from + " to " + to + ".");
    }

    private static Object unwrap(Object value) {
        if (value instanceof Int32) return ((Int32) value).value;
        if (value instanceof Int64) return ((Int64) value).value;
        if (value instanceof Int16) return ((Int16) value).value;
        if (value instanceof BYte) return ((BYte) value).value & 0xff;
        if (value instanceof DOuble) return ((DOuble) value).value;
        if (value instanceof Single) return ((Single) value).value;
        if (value instanceof BOolean) return ((BOolean) value).value;
        if (value instanceof Char) return ((Char) value).value;
        if (value instanceof Decimal) return ((Decimal) value).toBigDecimal();
        if (value instanceof string) return ((string) value).value;
        if (value instanceof Enum) return ((Enum) value).value__;
        return value;
    }

    /** An integral value of the given range from any convertible value. */
    private static long integral(Object value, Object provider, long min, long max, String type) {
        Object v = unwrap(value);
        if (v == null) return 0;
        long r;
        if (v instanceof String) {
            return NetNumber.parseIntegral((String) v, null, provider, min, max, type);
        } else if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        } else if (v instanceof Character) {
            r = (Character) v;
        } else if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (Double.isNaN(d) || d > max + 0.5 || d < min - 0.5) throw overflow(type);
            // A double of exactly 2^63 passes the check above and Java's cast saturates, so
            // ToInt64 gives Long.MAX_VALUE here, where .NET throws OverflowException.
            r = (long) Math.rint(d);
        } else if (v instanceof BigDecimal) {
            BigDecimal b = ((BigDecimal) v).setScale(0, RoundingMode.HALF_EVEN);
            if (b.compareTo(BigDecimal.valueOf(max)) > 0 || b.compareTo(BigDecimal.valueOf(min)) < 0) throw overflow(type);
            r = b.longValue();
        } else if (v instanceof java.math.BigInteger) {
            java.math.BigInteger b = (java.math.BigInteger) v;
            if (b.bitLength() > 63) throw overflow(type);
            r = b.longValue();
        } else if (v instanceof Number) {
            r = ((Number) v).longValue();
        } else {
            throw cast(value, type);
        }
        if (r < min || r > max) throw overflow(type);
        return r;
    }

    private static OverflowException overflow(String type) {
        return new OverflowException("Value was either too large or too small for " + (type.startsWith("I") || type.startsWith("U") ? "an " : "a ") + type + ".");
    }

    // ---------------------------------------------------------------- integers

    public static int ToInt32(Object value) { return (int) integral(value, null, Integer.MIN_VALUE, Integer.MAX_VALUE, "Int32"); }
    public static int ToInt32(Object value, Object provider) { return (int) integral(value, provider, Integer.MIN_VALUE, Integer.MAX_VALUE, "Int32"); }
    public static int ToInt32(String value) { return value == null ? 0 : Int32.Parse(value); }
    public static int ToInt32(String value, Object provider) { return (int) integral(value, provider, Integer.MIN_VALUE, Integer.MAX_VALUE, "Int32"); }
    public static int ToInt32(int value) { return value; }
    public static int ToInt32(long value) { return (int) integral(value, null, Integer.MIN_VALUE, Integer.MAX_VALUE, "Int32"); }
    public static int ToInt32(short value) { return value; }
    public static int ToInt32(char value) { return value; }
    public static int ToInt32(boolean value) { return value ? 1 : 0; }
    public static int ToInt32(double value) { return (int) integral(value, null, Integer.MIN_VALUE, Integer.MAX_VALUE, "Int32"); }
    public static int ToInt32(float value) { return (int) integral((double) value, null, Integer.MIN_VALUE, Integer.MAX_VALUE, "Int32"); }
    /** Convert.ToInt32(byte): .NET bytes are unsigned. */
    public static int ToInt32(byte value) { return value & 0xff; }
    public static int ToInt32_U0(byte value) { return value & 0xff; }

    /** Convert.ToInt32(text, fromBase) with base 2, 8, 10 or 16. */
    public static int ToInt32(String value, int fromBase) {
        if (value == null) return 0;
        return (int) fromBase(value, fromBase, 32);
    }

    private static long fromBase(String value, int fromBase, int bits) {
        if (fromBase != 2 && fromBase != 8 && fromBase != 10 && fromBase != 16) throw new ArgumentException("Invalid Base.");
        String t = value.trim();
        if (fromBase == 16 && (t.startsWith("0x") || t.startsWith("0X"))) t = t.substring(2);
        if (fromBase == 10) return integral(t, null, bits == 8 ? 0 : bits == 16 ? Short.MIN_VALUE : bits == 32 ? Integer.MIN_VALUE : Long.MIN_VALUE,
                bits == 8 ? 255 : bits == 16 ? Short.MAX_VALUE : bits == 32 ? Integer.MAX_VALUE : Long.MAX_VALUE, "Int" + bits);
        try {
            // BigInteger accepts a leading sign, so "-1A" in base 16 gives -26 here, where .NET
            // throws ArgumentException for a minus sign outside base 10.
            java.math.BigInteger b = new java.math.BigInteger(t, fromBase);
            if (b.bitLength() > bits) throw new OverflowException("Value was either too large or too small for an unsigned byte.");
            return b.longValue();
        } catch (NumberFormatException e) {
            throw new FormatException("Could not find any recognizable digits.");
        }
    }

    public static long ToInt64(Object value) { return integral(value, null, Long.MIN_VALUE, Long.MAX_VALUE, "Int64"); }
    public static long ToInt64(Object value, Object provider) { return integral(value, provider, Long.MIN_VALUE, Long.MAX_VALUE, "Int64"); }
    public static long ToInt64(String value) { return value == null ? 0 : Int64.Parse(value); }
    public static long ToInt64(long value) { return value; }
    public static long ToInt64(int value) { return value; }
    public static long ToInt64(double value) { return integral(value, null, Long.MIN_VALUE, Long.MAX_VALUE, "Int64"); }

    public static short ToInt16(Object value) { return (short) integral(value, null, Short.MIN_VALUE, Short.MAX_VALUE, "Int16"); }
    public static short ToInt16(Object value, Object provider) { return (short) integral(value, provider, Short.MIN_VALUE, Short.MAX_VALUE, "Int16"); }
    public static short ToInt16(String value) { return value == null ? 0 : Int16.Parse(value); }
    public static short ToInt16(boolean value) { return (short) (value ? 1 : 0); }
    public static short ToInt16(int value) { return (short) integral(value, null, Short.MIN_VALUE, Short.MAX_VALUE, "Int16"); }

    /** Convert.ToByte: 0..255, returned in a Java byte. */
    public static byte ToByte(Object value) { return (byte) integral(value, null, 0, 255, "unsigned byte"); }
    public static byte ToByte(Object value, Object provider) { return (byte) integral(value, provider, 0, 255, "unsigned byte"); }
    public static byte ToByte(int value) { return (byte) integral(value, null, 0, 255, "unsigned byte"); }

    /** Convert.ToByte(text, fromBase). */
    public static byte ToByte(String value, int fromBase) {
        if (value == null) return 0;
        return (byte) fromBase(value, fromBase, 8);
    }

    // ---------------------------------------------------------------- other types

    public static boolean ToBoolean(Object value) {
        return ToBoolean(value, null);
    }

    public static boolean ToBoolean(Object value, Object provider) {
        Object v = unwrap(value);
        if (v == null) return false;
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof String) return BOolean.Parse((String) v);
        if (v instanceof BigDecimal) return ((BigDecimal) v).signum() != 0;
        if (v instanceof Double || v instanceof Float) return ((Number) v).doubleValue() != 0;
        if (v instanceof Number) return ((Number) v).longValue() != 0;
        if (v instanceof Character) throw new InvalidCastException("Invalid cast from 'Char' to 'Boolean'.");
        throw cast(value, "Boolean");
    }

    public static boolean ToBoolean(String value) {
        return value != null && BOolean.Parse(value);
    }

    public static boolean ToBoolean(int value) { return value != 0; }
    public static boolean ToBoolean(boolean value) { return value; }

    public static double ToDouble(Object value) {
        return ToDouble(value, null);
    }

    public static double ToDouble(Object value, Object provider) {
        Object v = unwrap(value);
        if (v == null) return 0;
        if (v instanceof String) return NetNumber.parseDouble((String) v, null, provider);
        if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
        // A boxed Single goes through its shortest text, so 0.1f gives 0.1 here, where .NET widens
        // the binary value to about 0.10000000149.
        if (v instanceof Float) return Double.parseDouble(v.toString());
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof Character) throw new InvalidCastException("Invalid cast from 'Char' to 'Double'.");
        throw cast(value, "Double");
    }

    public static double ToDouble(String value) { return value == null ? 0 : NetNumber.parseDouble(value, null, null); }
    public static double ToDouble(String value, Object provider) { return value == null ? 0 : NetNumber.parseDouble(value, null, provider); }
    public static double ToDouble(int value) { return value; }
    public static double ToDouble(long value) { return value; }
    public static double ToDouble(double value) { return value; }

    public static float ToSingle(Object value) {
        return (float) ToDouble(value, null);
    }

    public static float ToSingle(Object value, Object provider) {
        return (float) ToDouble(value, provider);
    }

    public static Decimal ToDecimal(Object value) {
        return ToDecimal(value, null);
    }

    public static Decimal ToDecimal(Object value, Object provider) {
        Object v = unwrap(value);
        if (v == null) return Decimal.Zero;
        if (v instanceof String) return new Decimal(NetNumber.parseDecimal((String) v, null, provider));
        if (v instanceof BigDecimal) return new Decimal((BigDecimal) v);
        if (v instanceof Boolean) return (Boolean) v ? Decimal.One : Decimal.Zero;
        if (v instanceof Double || v instanceof Float) return new Decimal(((Number) v).doubleValue());
        if (v instanceof java.math.BigInteger) return new Decimal(new BigDecimal((java.math.BigInteger) v));
        if (v instanceof Number) return new Decimal(((Number) v).longValue());
        throw cast(value, "Decimal");
    }

    public static Decimal ToDecimal(String value) {
        return value == null ? Decimal.Zero : new Decimal(NetNumber.parseDecimal(value, null, null));
    }

    public static Decimal ToDecimal(String value, Object provider) {
        return value == null ? Decimal.Zero : new Decimal(NetNumber.parseDecimal(value, null, provider));
    }

    public static Decimal ToDecimal(int value) { return new Decimal(value); }
    public static Decimal ToDecimal(double value) { return new Decimal(value); }

    public static char ToChar(Object value) {
        Object v = unwrap(value);
        if (v == null) return '\0';
        if (v instanceof Character) return (Character) v;
        if (v instanceof String) {
            String s = (String) v;
            if (s.length() != 1) throw new FormatException("String must be exactly one character long.");
            return s.charAt(0);
        }
        if (v instanceof Number && !(v instanceof Double) && !(v instanceof Float) && !(v instanceof BigDecimal)) {
            long l = ((Number) v).longValue();
            if (l < 0 || l > 65535) throw new OverflowException("Value was either too large or too small for a character.");
            return (char) l;
        }
        throw cast(value, "Char");
    }

    public static char ToChar(int value) {
        if (value < 0 || value > 65535) throw new OverflowException("Value was either too large or too small for a character.");
        return (char) value;
    }

    public static DateTime ToDateTime(Object value) {
        return ToDateTime(value, null);
    }

    public static DateTime ToDateTime(Object value, Object provider) {
        if (value == null) return DateTime.MinValue;
        if (value instanceof DateTime) return (DateTime) value;
        if (value instanceof java.util.Date) return DateTime.FromJavaDate((java.util.Date) value);
        if (value instanceof java.time.LocalDateTime) return DateTime.FromLocalDateTime((java.time.LocalDateTime) value);
        if (value instanceof java.time.LocalDate) return DateTime.FromLocalDateTime(((java.time.LocalDate) value).atStartOfDay());
        if (value instanceof String) return DateTime.Parse((String) value, provider);
        if (value instanceof string) return DateTime.Parse(((string) value).value, provider);
        throw new InvalidCastException("Invalid cast from '" + (value instanceof system.DBNull ? "DBNull" : Objectpeer.GetType(value).get_Name()) + "' to 'DateTime'.");
    }

    public static DateTime ToDateTime(String value) {
        return value == null ? DateTime.MinValue : DateTime.Parse(value);
    }

    public static DateTime ToDateTime(String value, Object provider) {
        return value == null ? DateTime.MinValue : DateTime.Parse(value, provider);
    }

    public static DateTime ToDateTime(DateTime value) {
        return value;
    }

    /** Convert.ToString(value): null gives "", otherwise the value's .NET text. */
    public static String ToString(Object value) {
        return value == null ? "" : NetFormat.toNetString(value, null);
    }

    public static String ToString(Object value, Object provider) {
        return value == null ? "" : NetFormat.toNetString(value, provider);
    }

    public static String ToString(String value) {
        return value;
    }

    public static String ToString(int value) { return Integer.toString(value); }
    public static String ToString(long value) { return Long.toString(value); }
    public static String ToString(short value) { return Short.toString(value); }
    public static String ToString(byte value) { return Integer.toString(value & 0xff); }
    public static String ToString(boolean value) { return value ? "True" : "False"; }
    public static String ToString(char value) { return String.valueOf(value); }
    public static String ToString(double value) { return NetFormat.formatNumber(value, "G", NetCulture.current()); }
    public static String ToString(double value, Object provider) { return NetFormat.formatNumber(value, "G", NetCulture.of(provider)); }

    /** Convert.ToString(value, toBase). */
    public static String ToString(int value, int toBase) {
        switch (toBase) {
            case 2: return Integer.toBinaryString(value);
            case 8: return Integer.toOctalString(value);
            case 10: return Integer.toString(value);
            case 16: return Integer.toHexString(value);
            default: throw new ArgumentException("Invalid Base.");
        }
    }

    public static String ToBase64String(byte[] data) {
        if (data == null) throw new ArgumentNullException("inArray");
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] FromBase64String(String s) {
        if (s == null) throw new ArgumentNullException("s");
        try {
            // The MIME decoder skips every character outside the Base64 alphabet, so a stray '$'
            // is dropped here, where .NET throws FormatException for anything but Base64
            // characters and white space.
            return java.util.Base64.getMimeDecoder().decode(s.trim());
        } catch (IllegalArgumentException e) {
            throw new FormatException("Invalid character in a Base-64 string.");
        }
    }

    public static boolean IsDBNull(Object value) {
        return value instanceof system.DBNull;
    }

    // ---------------------------------------------------------------- ChangeType

    public static Object ChangeType(Object value, Type conversionType) {
        return ChangeType(value, conversionType, null);
    }

    /** Convert.ChangeType(value, type, provider) for the built-in types and enumerations. */
    public static Object ChangeType(Object value, Type conversionType, Object provider) {
        if (conversionType == null) throw new ArgumentNullException("conversionType");
        if (value == null) {
            if (conversionType.get_IsValueType()) throw new InvalidCastException("Null object cannot be converted to a value type.");
            return null;
        }
        String t = conversionType.get_FullName();
        switch (t) {
            case "System.Int32": return ToInt32(value, provider);
            case "System.Int64": return ToInt64(value, provider);
            case "System.Int16": return ToInt16(value, provider);
            case "System.Byte": return ToByte(value, provider);
            case "System.SByte": return (byte) integral(value, provider, Byte.MIN_VALUE, Byte.MAX_VALUE, "signed byte");
            case "System.UInt16": return (int) integral(value, provider, 0, 65535, "UInt16");
            case "System.UInt32": return integral(value, provider, 0, 4294967295L, "UInt32");
            // Values above Int64.MaxValue throw OverflowException here, though the .NET UInt64
            // range goes up to 18446744073709551615.
            case "System.UInt64": return java.math.BigInteger.valueOf(integral(value, provider, 0, Long.MAX_VALUE, "UInt64"));
            case "System.Boolean": return ToBoolean(value, provider);
            case "System.Double": return ToDouble(value, provider);
            case "System.Single": return ToSingle(value, provider);
            case "System.Decimal": return ToDecimal(value, provider).toBigDecimal();
            case "System.DateTime": return ToDateTime(value, provider);
            case "System.Char": return ToChar(value);
            case "System.String": return ToString(value, provider);
            case "System.Object": return value;
            case "System.DBNull":
                if (value instanceof system.DBNull) return value;
                throw new InvalidCastException("Object cannot be cast to DBNull.");
            default:
                break;
        }
        if (conversionType.IsInstanceOfType(value)) return value;
        // Numbers become enumeration values here, where .NET ChangeType throws
        // InvalidCastException for an enumeration target.
        if (conversionType.get_IsEnum()) {
            return Enum.ToObject(conversionType, integral(value, provider, Long.MIN_VALUE, Long.MAX_VALUE, "Int64"));
        }
        throw new InvalidCastException("Invalid cast from '" + Objectpeer.GetType(value).get_FullName() + "' to '" + t + "'.");
    }
}
