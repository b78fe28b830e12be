// Replacement for .NET System.Int64 (boxed value and static helpers): the members this application calls.
package system;

public final class Int64 extends Number implements IComparable, Comparable<Int64> {

    private static final long serialVersionUID = 1L;

    public static final long MaxValue = Long.MAX_VALUE;
    public static final long MinValue = Long.MIN_VALUE;

    /** The boxed value. */
    public long value;

    public Int64() {
    }

    public Int64(long value) {
        this.value = value;
    }

    public static long Parse(String s) {
        return NetNumber.parseIntegral(s, null, null, Long.MIN_VALUE, Long.MAX_VALUE, "Int64");
    }

    public static long Parse(String s, Object styles) {
        return NetNumber.parseIntegral(s, styles, null, Long.MIN_VALUE, Long.MAX_VALUE, "Int64");
    }

    public static long Parse(String s, Object styles, Object provider) {
        return NetNumber.parseIntegral(s, styles, provider, Long.MIN_VALUE, Long.MAX_VALUE, "Int64");
    }

    /** TryParse(s, out result): the result goes to the by-reference cell. */
    public static boolean TryParse(String s, utils.ByrefPtr result) {
        try {
            long v = Parse(s);
            if (result != null) {
                result.value = v;
                result.obj = v;
            }
            return true;
        } catch (FormatException | OverflowException | ArgumentNullException e) {
            if (result != null) {
                result.value = 0;
                result.obj = (long) 0;
            }
            return false;
        }
    }

    public static String ToString(long v) {
        return Long.toString(v);
    }

    public static String ToString(Object v) {
        return Objectpeer.ToString(v);
    }

    public static boolean Equals(long a, Object b) {
        if (b instanceof Int64) return ((Int64) b).value == a;
        if (b instanceof Long) return ((Long) b).longValue() == a;
        return false;
    }

    /**
     * Negatives always start with "-" here, whereas .NET's Int64.ToString() takes the negative
     * sign from the current culture's NumberFormatInfo.
     */
    public String ToString() {
        return Long.toString(value);
    }

    public String ToString(String format) {
        return NetFormat.formatNumber(this, format, NetCulture.current());
    }

    public String ToString(String format, Object provider) {
        return NetFormat.formatNumber(this, format, NetCulture.of(provider));
    }

    public boolean Equals(Object obj) {
        return equals(obj);
    }

    public int GetHashCode() {
        return hashCode();
    }

    public Type GetType() {
        return Type.FromClass(getClass());
    }

    public Object MemberwiseClone() {
        return new Int64(value);
    }

    public int ToInt32_IConvertible(Object provider) {
        return Convert.ToInt32(this);
    }

    public long ToInt64_IConvertible(Object provider) {
        return Convert.ToInt64(this);
    }

    @Override
    public String toString() {
        return Long.toString(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Int64) return ((Int64) obj).value == value;
        if (obj instanceof Long) return ((Long) obj).longValue() == value;
        return false;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public int compareTo(Int64 o) {
        return Long.compare(value, o.value);
    }

    @Override
    public int CompareTo_IComparable(Object obj) {
        if (obj == null) return 1;
        if (obj instanceof Int64) return Long.compare(value, ((Int64) obj).value);
        if (obj instanceof Long) return Long.compare(value, (Long) obj);
        throw new ArgumentException("Object must be of type Int64.");
    }

    public int CompareTo(Object obj) {
        return CompareTo_IComparable(obj);
    }

    @Override
    public int intValue() {
        return (int) value;
    }

    @Override
    public long longValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return value;
    }

    @Override
    public double doubleValue() {
        return value;
    }
}
