// Replacement for .NET System.Int16 (boxed value and static helpers): the members this application calls.
package system;

public final class Int16 extends Number implements IComparable, Comparable<Int16> {

    private static final long serialVersionUID = 1L;

    public static final short MaxValue = Short.MAX_VALUE;
    public static final short MinValue = Short.MIN_VALUE;

    /** The boxed value. */
    public short value;

    public Int16() {
    }

    public Int16(short value) {
        this.value = value;
    }

    public static short Parse(String s) {
        return (short) NetNumber.parseIntegral(s, null, null, Short.MIN_VALUE, Short.MAX_VALUE, "Int16");
    }

    public static short Parse(String s, Object styles) {
        return (short) NetNumber.parseIntegral(s, styles, null, Short.MIN_VALUE, Short.MAX_VALUE, "Int16");
    }

    public static short Parse(String s, Object styles, Object provider) {
        return (short) NetNumber.parseIntegral(s, styles, provider, Short.MIN_VALUE, Short.MAX_VALUE, "Int16");
    }

    /** TryParse(s, out result): the result goes to the by-reference cell. */
    public static boolean TryParse(String s, utils.ByrefPtr result) {
        try {
            short v = Parse(s);
            if (result != null) {
                result.value = v;
                result.obj = v;
            }
            return true;
        } catch (FormatException | OverflowException | ArgumentNullException e) {
            if (result != null) {
                result.value = 0;
                result.obj = (short) 0;
            }
            return false;
        }
    }

    public static String ToString(short v) {
        return Short.toString(v);
    }

    public static String ToString(Object v) {
        return Objectpeer.ToString(v);
    }

    public static boolean Equals(short a, Object b) {
        if (b instanceof Int16) return ((Int16) b).value == a;
        if (b instanceof Short) return ((Short) b).shortValue() == a;
        return false;
    }

    public String ToString() {
        return Short.toString(value);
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
        return new Int16(value);
    }

    public int ToInt32_IConvertible(Object provider) {
        return Convert.ToInt32(this);
    }

    public long ToInt64_IConvertible(Object provider) {
        return Convert.ToInt64(this);
    }

    @Override
    public String toString() {
        return Short.toString(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Int16) return ((Int16) obj).value == value;
        if (obj instanceof Short) return ((Short) obj).shortValue() == value;
        return false;
    }

    @Override
    public int hashCode() {
        return Short.hashCode(value);
    }

    @Override
    public int compareTo(Int16 o) {
        return Short.compare(value, o.value);
    }

    @Override
    public int CompareTo_IComparable(Object obj) {
        if (obj == null) return 1;
        if (obj instanceof Int16) return Short.compare(value, ((Int16) obj).value);
        if (obj instanceof Short) return Short.compare(value, (Short) obj);
        throw new ArgumentException("Object must be of type Int16.");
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
