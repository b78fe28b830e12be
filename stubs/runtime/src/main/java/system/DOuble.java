// Replacement for .NET System.Double (boxed value and static helpers): the members this application calls.
package system;

public final class DOuble extends Number implements IComparable, Comparable<DOuble> {

    private static final long serialVersionUID = 1L;

    public static final double MaxValue = Double.MAX_VALUE;
    public static final double MinValue = -Double.MAX_VALUE;
    public static final double Epsilon = Double.MIN_VALUE;
    public static final double NaN = Double.NaN;

    public double value;

    public DOuble() {
    }

    public DOuble(double value) {
        this.value = value;
    }

    /** Double.Parse(s): current culture, NumberStyles.Float | AllowThousands. */
    public static double Parse(String s) {
        return NetNumber.parseDouble(s, null, null);
    }

    public static double Parse(String s, Object provider) {
        return NetNumber.parseDouble(s, null, provider);
    }

    public static double Parse(String s, Object styles, Object provider) {
        return NetNumber.parseDouble(s, styles, provider);
    }

    /** Double.TryParse(s, styles, provider, out result): the result goes to the by-reference cell. */
    public static boolean TryParse(String s, Object styles, Object provider, double result, utils.ByrefPtr resultRef) {
        java.math.BigDecimal v = s == null ? null
                : NetNumber.tryParse(s, NetNumber.styles(styles, NetNumber.Float | NetNumber.AllowThousands), NetCulture.of(provider));
        double d = v == null ? 0 : v.doubleValue();
        if (resultRef != null) {
            resultRef.value = d;
            resultRef.obj = d;
        }
        return v != null;
    }

    public static boolean TryParse(String s, utils.ByrefPtr resultRef) {
        return TryParse(s, null, null, 0, resultRef);
    }

    public static boolean IsNaN(double d) {
        return Double.isNaN(d);
    }

    public static String ToString(double v) {
        return NetFormat.formatNumber(v, "G", NetCulture.current());
    }

    /** ToString(value, format) or ToString(value, provider). */
    public static String ToString(double v, Object formatOrProvider) {
        if (formatOrProvider instanceof String) return NetFormat.formatNumber(v, (String) formatOrProvider, NetCulture.current());
        return NetFormat.formatNumber(v, "G", NetCulture.of(formatOrProvider));
    }

    public static String ToString(double v, String format, Object provider) {
        return NetFormat.formatNumber(v, format, NetCulture.of(provider));
    }

    public String ToString() {
        return ToString(value);
    }

    public boolean Equals(Object obj) {
        return equals(obj);
    }

    public Object MemberwiseClone() {
        return new DOuble(value);
    }

    @Override
    public String toString() {
        return ToString();
    }

    @Override
    public boolean equals(Object obj) {
        // 0.0 and -0.0 are unequal here but equal in .NET.
        if (obj instanceof DOuble) return Double.compare(((DOuble) obj).value, value) == 0;
        if (obj instanceof Double) return Double.compare((Double) obj, value) == 0;
        return false;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public int compareTo(DOuble o) {
        // NaN sorts above all numbers and -0.0 below 0.0 here, where .NET puts NaN lowest and
        // ranks the two zeros equal.
        return Double.compare(value, o.value);
    }

    @Override
    public int CompareTo_IComparable(Object obj) {
        if (obj == null) return 1;
        if (obj instanceof DOuble) return compareTo((DOuble) obj);
        if (obj instanceof Double) return Double.compare(value, (Double) obj);
        throw new ArgumentException("Object must be of type Double.");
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
        return (float) value;
    }

    @Override
    public double doubleValue() {
        return value;
    }
}
