// Replacement for .NET System.Single (boxed value): the members this application calls.
package system;

public final class Single extends Number implements IComparable, Comparable<Single> {

    private static final long serialVersionUID = 1L;

    public float value;

    public Single() {
    }

    public Single(float value) {
        this.value = value;
    }

    public static float Parse(String s) {
        return (float) NetNumber.parseDouble(s, null, null);
    }

    public static String ToString(float v) {
        return NetFormat.formatNumber(v, "G", NetCulture.current());
    }

    public String ToString() {
        return ToString(value);
    }

    public Object MemberwiseClone() {
        return new Single(value);
    }

    @Override
    public String toString() {
        return ToString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Single) return Float.compare(((Single) obj).value, value) == 0;
        if (obj instanceof Float) return Float.compare((Float) obj, value) == 0;
        return false;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(value);
    }

    @Override
    public int compareTo(Single o) {
        // NaN sorts highest and -0 below 0 here; .NET sorts NaN lowest, -0 equal to 0.
        return Float.compare(value, o.value);
    }

    @Override
    public int CompareTo_IComparable(Object obj) {
        if (obj == null) return 1;
        if (obj instanceof Single) return compareTo((Single) obj);
        throw new ArgumentException("Object must be of type Single.");
    }

    @Override
    public int intValue() {
        return (int) value;
    }

    @Override
    public long longValue() {
        return (long) value;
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
