// Replacement for .NET System.Int32 (boxed value and static helpers): the members this application calls.
package system;

public final class Int32 extends Number implements IComparable, Comparable<Int32> {

    private static final long serialVersionUID = 1L;

    public static final int MaxValue = Integer.MAX_VALUE;
    public static final int MinValue = Integer.MIN_VALUE;

    /** The boxed value. */
    public int value;

    public Int32() {
    }

    public Int32(int value) {
        this.value = value;
    }

    public static int Parse(String s) {
        return (int) NetNumber.parseIntegral(s, null, null, Integer.MIN_VALUE, Integer.MAX_VALUE, "Int32");
    }

    public static int Parse(String s, Object styles) {
        return (int) NetNumber.parseIntegral(s, styles, null, Integer.MIN_VALUE, Integer.MAX_VALUE, "Int32");
    }

    public static int Parse(String s, Object styles, Object provider) {
        return (int) NetNumber.parseIntegral(s, styles, provider, Integer.MIN_VALUE, Integer.MAX_VALUE, "Int32");
    }

    /** TryParse(s, out result): the result goes to the by-reference cell. */
    public static boolean TryParse(String s, utils.ByrefPtr result) {
        try {
            int v = Parse(s);
            if (result != null) {
                result.value = v;
                result.obj = v;
            }
            return true;
        } catch (FormatException | OverflowException | ArgumentNullException e) {
            if (result != null) {
                result.value = 0;
                result.obj = 0;
            }
            return false;
        }
    }

    public static String ToString(int v) {
        return Integer.toString(v);
    }

    public static String ToString(Object v) {
        return Objectpeer.ToString(v);
    }

    public static boolean Equals(int a, Object b) {
        if (b instanceof Int32) return ((Int32) b).value == a;
        if (b instanceof Integer) return ((Integer) b).intValue() == a;
        return false;
    }

    public String ToString() {
        return Integer.toString(value);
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
        return new Int32(value);
    }

    public int ToInt32_IConvertible(Object provider) {
        return Convert.ToInt32(this);
    }

    public long ToInt64_IConvertible(Object provider) {
        return Convert.ToInt64(this);
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Int32) return ((Int32) obj).value == value;
        if (obj instanceof Integer) return ((Integer) obj).intValue() == value;
        return false;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public int compareTo(Int32 o) {
        return Integer.compare(value, o.value);
    }

    @Override
    public int CompareTo_IComparable(Object obj) {
        if (obj == null) return 1;
        if (obj instanceof Int32) return Integer.compare(value, ((Int32) obj).value);
        if (obj instanceof Integer) return Integer.compare(value, (Integer) obj);
        throw new ArgumentException("Object must be of type Int32.");
    }

    public int CompareTo(Object obj) {
        return CompareTo_IComparable(obj);
    }

    @Override
    public int intValue() {
        return value;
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
