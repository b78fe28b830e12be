// Replacement helper for .NET System.Data value storage: boxing of column values into the system.* value types, type coercion and comparison.
package system.Data;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Locale;

import system.BOolean;
import system.BYte;
import system.Char;
import system.DBNull;
import system.DOuble;
import system.Decimal;
import system.Int16;
import system.Int32;
import system.Int64;
import system.Single;
import system.Type;

/**
 * Column values are stored as the application sees them in .NET: system.Int32, system.Int64,
 * system.Int16, system.BYte, system.BOolean, system.DOuble, system.Single, system.Decimal,
 * system.DateTime, system.Char, system.Guid, String, byte[], or DBNull.Value. Expressions and
 * comparisons work on plain Java values (Integer, Long, BigDecimal, java.util.Date, ...).
 */
public final class DataValues
{
    private DataValues() { }

    static Type stringType() { return Type.GetType("System.String"); }

    static Type typeByName(String netName) { return Type.GetType(netName); }

    static boolean sameType(Type a, Type b) { return a == b || (a != null && b != null && a.get_FullName().equals(b.get_FullName())); }

    static String netName(Type t) { return t == null ? "System.Object" : t.get_FullName(); }

    static boolean isIntegralType(Type t)
    {
        String n = netName(t);
        return n.equals("System.Int32") || n.equals("System.Int64") || n.equals("System.Int16") || n.equals("System.Byte")
                || n.equals("System.SByte") || n.equals("System.UInt16") || n.equals("System.UInt32") || n.equals("System.UInt64");
    }

    // ---------------------------------------------------------------- Java <-> boxed

    /** The plain Java value of a stored value; null for null and DBNull. */
    public static Object unwrap(Object v)
    {
        if (v == null || v instanceof DBNull) return null;
        if (v instanceof Int32) return Integer.valueOf(((Int32) v).value);
        if (v instanceof Int64) return Long.valueOf(((Int64) v).value);
        if (v instanceof Int16) return Short.valueOf(((Int16) v).value);
        if (v instanceof BYte) return Integer.valueOf(((BYte) v).value & 0xff);
        if (v instanceof BOolean) return Boolean.valueOf(((BOolean) v).value);
        if (v instanceof DOuble) return Double.valueOf(((DOuble) v).value);
        if (v instanceof Single) return Float.valueOf(((Single) v).value);
        if (v instanceof Decimal) return ((Decimal) v).toBigDecimal();
        if (v instanceof Char) return Character.valueOf(((Char) v).value);
        Object d = DateValues.toJava(v);
        if (d != null) return d;
        return v;
    }

    /** The stored (boxed) form of a plain Java value, as .NET would box it; null gives DBNull.Value. */
    public static Object box(Object v)
    {
        if (v == null || v instanceof DBNull) return DBNull.Value;
        if (v instanceof Integer) return new Int32((Integer) v);
        if (v instanceof Long) return new Int64((Long) v);
        if (v instanceof Short) return new Int16((Short) v);
        if (v instanceof Byte) return new BYte((Byte) v);
        if (v instanceof Boolean) return new BOolean((Boolean) v);
        if (v instanceof Double) return new DOuble((Double) v);
        if (v instanceof Float) return new Single((Float) v);
        if (v instanceof BigDecimal) return new Decimal((BigDecimal) v);
        if (v instanceof BigInteger) return new Decimal(new BigDecimal((BigInteger) v));
        if (v instanceof Character) return new Char((Character) v);
        if (v instanceof java.util.Date || v instanceof java.time.temporal.TemporalAccessor) return DateValues.toDateTime(v);
        if (v instanceof java.util.UUID) return DateValues.toGuid((java.util.UUID) v);
        return v;
    }

    /** Converts a value to the stored form of a column of the given type (DataColumn's conversion). */
    public static Object coerce(Object value, Type type)
    {
        if (value == null || value instanceof DBNull) return DBNull.Value;
        String n = netName(type);
        Object j = unwrap(value);
        if (j == null) return DBNull.Value;
        try {
            switch (n) {
                case "System.String":
                    return toText(j);
                case "System.Int32":
                    return new Int32((int) toLongChecked(j, Integer.MIN_VALUE, Integer.MAX_VALUE, n));
                case "System.Int64":
                    return new Int64(toLongChecked(j, Long.MIN_VALUE, Long.MAX_VALUE, n));
                case "System.Int16":
                    return new Int16((short) toLongChecked(j, Short.MIN_VALUE, Short.MAX_VALUE, n));
                case "System.Byte":
                    return new BYte((byte) toLongChecked(j, 0, 255, n));
                case "System.Boolean":
                    return new BOolean(toBoolean(j));
                case "System.Double":
                    return new DOuble(((Number) toNumber(j)).doubleValue());
                case "System.Single":
                    return new Single(((Number) toNumber(j)).floatValue());
                case "System.Decimal":
                    return new Decimal(toBigDecimal(j));
                case "System.DateTime":
                    return DateValues.toDateTime(j instanceof String ? parseDate((String) j) : j);
                case "System.Char": {
                    String s = toText(j);
                    if (j instanceof Number) return new Char((char) ((Number) j).intValue());
                    // A string of more than one character gives its first character here, while
                    // .NET Char conversion throws FormatException for any length other than one.
                    if (s.length() == 0) throw new system.FormatException("String must be exactly one character long.");
                    return new Char(s.charAt(0));
                }
                case "System.Guid":
                    if (j instanceof java.util.UUID) return DateValues.toGuid((java.util.UUID) j);
                    if (j instanceof String) return DateValues.toGuid(java.util.UUID.fromString(((String) j).trim().replace("{", "").replace("}", "")));
                    return value;
                case "System.Byte[]":
                    return j;
                default:
                    return box(j) == DBNull.Value ? DBNull.Value : (value instanceof Number || value instanceof BOolean || value instanceof Char
                            || value instanceof String || value instanceof byte[] ? value : box(j));
            }
        } catch (system.exception e) {
            throw new system.ArgumentException(e.get_Message() + " Couldn't store <" + toText(j) + "> in a column of type " + n + ".", e);
        } catch (RuntimeException e) {
            throw new system.ArgumentException("Couldn't store <" + toText(j) + "> in a column of type " + n + ".", e);
        }
    }

    private static long toLongChecked(Object j, long min, long max, String type)
    {
        Object num = toNumber(j);
        long l;
        if (num instanceof BigDecimal) {
            BigDecimal b = ((BigDecimal) num).setScale(0, java.math.RoundingMode.HALF_EVEN);
            if (b.compareTo(BigDecimal.valueOf(min)) < 0 || b.compareTo(BigDecimal.valueOf(max)) > 0) {
                throw new system.OverflowException("Value was either too large or too small for " + type + ".");
            }
            l = b.longValue();
        } else if (num instanceof Double || num instanceof Float) {
            double d = Math.rint(((Number) num).doubleValue());
            if (d < min || d > max) throw new system.OverflowException("Value was either too large or too small for " + type + ".");
            l = (long) d;
        } else {
            l = ((Number) num).longValue();
            if (l < min || l > max) throw new system.OverflowException("Value was either too large or too small for " + type + ".");
        }
        return l;
    }

    // ---------------------------------------------------------------- conversions on Java values

    static String toText(Object j)
    {
        if (j == null) return "";
        if (j instanceof String) return (String) j;
        if (j instanceof Boolean) return ((Boolean) j) ? "True" : "False";
        if (j instanceof BigDecimal) return ((BigDecimal) j).toPlainString();
        if (j instanceof Double || j instanceof Float) {
            double d = ((Number) j).doubleValue();
            // Large doubles come out in plain digits here, so 1e20 becomes 100000000000000000000,
            // where .NET Double.ToString gives 1E+20.
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
            return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
        }
        if (j instanceof byte[]) return "System.Byte[]";
        Object boxed = box(j);
        if (boxed != j && !(boxed instanceof Number)) return boxed.toString();
        return j.toString();
    }

    static boolean toBoolean(Object j)
    {
        if (j instanceof Boolean) return (Boolean) j;
        if (j instanceof Number) return ((Number) j).doubleValue() != 0;
        if (j instanceof String) {
            String s = ((String) j).trim();
            // Accepting "1" and "0" goes beyond .NET, whose Boolean columns parse strings with
            // Boolean.Parse, which takes only "True" or "False" in any case.
            if (s.equalsIgnoreCase("true") || s.equals("1")) return true;
            if (s.equalsIgnoreCase("false") || s.equals("0")) return false;
            throw new system.FormatException("String was not recognized as a valid Boolean.");
        }
        throw new system.InvalidCastException("Cannot convert " + j.getClass().getName() + " to Boolean.");
    }

    /** A Java number (Integer, Long, Short, BigDecimal, Double, Float) for a value. */
    static Object toNumber(Object j)
    {
        if (j instanceof Integer || j instanceof Long || j instanceof Short || j instanceof BigDecimal || j instanceof Double || j instanceof Float) return j;
        if (j instanceof Byte) return Integer.valueOf(((Byte) j) & 0xff);
        if (j instanceof BigInteger) return new BigDecimal((BigInteger) j);
        if (j instanceof Number) return Double.valueOf(((Number) j).doubleValue());
        if (j instanceof Boolean) return Integer.valueOf(((Boolean) j) ? 1 : 0);
        if (j instanceof Character) return Integer.valueOf((Character) j);
        if (j instanceof String) {
            String s = ((String) j).trim();
            try {
                if (s.matches("[+-]?\\d+")) {
                    long l = Long.parseLong(s);
                    return l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE ? (Object) Integer.valueOf((int) l) : (Object) Long.valueOf(l);
                }
                return new BigDecimal(s);
            } catch (NumberFormatException e) {
                throw new system.FormatException("Input string was not in a correct format.");
            }
        }
        throw new system.InvalidCastException("Cannot convert " + j.getClass().getName() + " to a number.");
    }

    static BigDecimal toBigDecimal(Object j)
    {
        Object n = toNumber(j);
        if (n instanceof BigDecimal) return (BigDecimal) n;
        if (n instanceof Double || n instanceof Float) return BigDecimal.valueOf(((Number) n).doubleValue());
        return BigDecimal.valueOf(((Number) n).longValue());
    }

    private static boolean isNumeric(Object j)
    {
        return j instanceof Number;
    }

    private static boolean isIntegral(Object j)
    {
        return j instanceof Integer || j instanceof Long || j instanceof Short || j instanceof Byte;
    }

    static Object negate(Object v)
    {
        Object n = toNumber(v);
        if (n instanceof Integer) return Integer.valueOf(-(Integer) n);
        if (n instanceof Long) return Long.valueOf(-(Long) n);
        if (n instanceof Short) return Integer.valueOf(-(Short) n);
        if (n instanceof BigDecimal) return ((BigDecimal) n).negate();
        return Double.valueOf(-((Number) n).doubleValue());
    }

    static Object arithmetic(String op, Object l, Object r)
    {
        if (op.equals("+") && (l instanceof String || r instanceof String)) return toText(l) + toText(r);
        Object a = toNumber(l), b = toNumber(r);
        if (isIntegral(a) && isIntegral(b)) {
            long x = ((Number) a).longValue(), y = ((Number) b).longValue();
            long res;
            switch (op) {
                case "+": res = x + y; break;
                case "-": res = x - y; break;
                case "*": res = x * y; break;
                case "/":
                    if (y == 0) throw new system.DivideByZeroException("Attempted to divide by zero.");
                    return Double.valueOf((double) x / (double) y);
                case "%":
                    if (y == 0) throw new system.DivideByZeroException("Attempted to divide by zero.");
                    res = x % y;
                    break;
                default: throw new EvaluateException("Unknown operator " + op + ".");
            }
            return (a instanceof Long || b instanceof Long || res > Integer.MAX_VALUE || res < Integer.MIN_VALUE)
                    ? (Object) Long.valueOf(res) : (Object) Integer.valueOf((int) res);
        }
        if (a instanceof BigDecimal || b instanceof BigDecimal) {
            if (!(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float)) {
                BigDecimal x = toBigDecimal(a), y = toBigDecimal(b);
                switch (op) {
                    case "+": return x.add(y);
                    case "-": return x.subtract(y);
                    case "*": return x.multiply(y);
                    case "/":
                        if (y.signum() == 0) throw new system.DivideByZeroException("Attempted to divide by zero.");
                        return x.divide(y, java.math.MathContext.DECIMAL128);
                    case "%": return x.remainder(y);
                    default: throw new EvaluateException("Unknown operator " + op + ".");
                }
            }
        }
        double x = ((Number) a).doubleValue(), y = ((Number) b).doubleValue();
        switch (op) {
            case "+": return x + y;
            case "-": return x - y;
            case "*": return x * y;
            case "/": return x / y;
            case "%": return x % y;
            default: throw new EvaluateException("Unknown operator " + op + ".");
        }
    }

    // ---------------------------------------------------------------- comparison

    /** Compares two non-null Java values the way DataColumn expressions do. */
    static int compare(Object a, Object b, boolean caseSensitive)
    {
        a = unwrap(a);
        b = unwrap(b);
        if (a instanceof Boolean || b instanceof Boolean) {
            boolean x = toBoolean(a), y = toBoolean(b);
            return x == y ? 0 : (x ? 1 : -1);
        }
        if (isNumeric(a) && isNumeric(b)) return compareNumbers(a, b);
        if (isNumeric(a) && b instanceof String) {
            Object nb = tryNumber((String) b);
            if (nb != null) return compareNumbers(a, nb);
        }
        if (a instanceof String && isNumeric(b)) {
            Object na = tryNumber((String) a);
            if (na != null) return compareNumbers(na, b);
        }
        if (a instanceof java.util.Date || b instanceof java.util.Date) {
            java.util.Date x = a instanceof java.util.Date ? (java.util.Date) a : parseDate(toText(a));
            java.util.Date y = b instanceof java.util.Date ? (java.util.Date) b : parseDate(toText(b));
            return x.compareTo(y);
        }
        if (a instanceof byte[] && b instanceof byte[]) {
            byte[] x = (byte[]) a, y = (byte[]) b;
            for (int i = 0; i < Math.min(x.length, y.length); i++) if (x[i] != y[i]) return (x[i] & 0xff) - (y[i] & 0xff);
            return x.length - y.length;
        }
        String x = DataExpression.rtrim(toText(a)), y = DataExpression.rtrim(toText(b));
        if (caseSensitive) return x.compareTo(y);
        int c = x.compareToIgnoreCase(y);
        return c;
    }

    /** Ordering for Sort: DBNull (null) first, then compare. */
    static int compareForSort(Object a, Object b, boolean caseSensitive)
    {
        if (a == null) return b == null ? 0 : -1;
        if (b == null) return 1;
        if (a instanceof String && b instanceof String) {
            String x = (String) a, y = (String) b;
            // Sort order uses root-locale collation here, whereas .NET compares strings with the
            // table's Locale, so culture-specific orderings can differ.
            java.text.Collator col = java.text.Collator.getInstance(Locale.ROOT);
            col.setStrength(caseSensitive ? java.text.Collator.TERTIARY : java.text.Collator.SECONDARY);
            int c = col.compare(x, y);
            return c != 0 ? c : (caseSensitive ? x.compareTo(y) : 0);
        }
        return compare(a, b, caseSensitive);
    }

    private static Object tryNumber(String s)
    {
        try {
            return toNumber(s);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int compareNumbers(Object a, Object b)
    {
        a = toNumber(a);
        b = toNumber(b);
        if (isIntegral(a) && isIntegral(b)) return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        if ((a instanceof Double || a instanceof Float) && (b instanceof Double || b instanceof Float)) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return toBigDecimal(a).compareTo(toBigDecimal(b));
    }

    /** A normalised form of a key value for hashing (numbers by value, text per case sensitivity). */
    static Object keyPart(Object j, boolean caseSensitive)
    {
        j = unwrap(j);
        if (j instanceof Number) {
            BigDecimal b = toBigDecimal(j);
            return b.signum() == 0 ? BigDecimal.ZERO : b.stripTrailingZeros();
        }
        if (j instanceof String) {
            String s = DataExpression.rtrim((String) j);
            return caseSensitive ? s : s.toLowerCase(Locale.ROOT);
        }
        if (j instanceof java.util.Date) return Long.valueOf(((java.util.Date) j).getTime());
        if (j instanceof byte[]) return java.nio.ByteBuffer.wrap((byte[]) j);
        return j;
    }

    // ---------------------------------------------------------------- dates and type names

    static java.util.Date parseDate(String s)
    {
        return DateValues.parse(s);
    }

    static Object parseDateLiteral(String s) { return DateValues.parse(s); }

    /** Convert(expr, 'System.Type') in an expression. */
    static Object convertTo(Object v, String typeName)
    {
        if (v == null) return null;
        Type t = Type.GetType(typeName);
        if (t == null) throw new EvaluateException("Invalid type name '" + typeName + "'.");
        return unwrap(coerce(v, t));
    }
}
