// Replacement for .NET System.Byte (boxed value and static helpers): the members this application calls.
package system;

public final class BYte extends Number implements IComparable, Comparable<BYte> {

    private static final long serialVersionUID = 1L;

    /**
     * Holds 255 as the Java byte -1, so read it with & 0xff before comparing, unlike the numeric
     * 255 in .NET.
     */
    public static final byte MaxValue = (byte) 255;
    public static final byte MinValue = 0;

    /** The boxed value; .NET bytes are unsigned (0..255), read it as value & 0xff. */
    public byte value;

    public BYte() {
    }

    public BYte(byte value) {
        this.value = value;
    }

    public static byte Parse(String s) {
        return (byte) NetNumber.parseIntegral(s, null, null, 0, 255, "unsigned byte");
    }

    public static byte Parse(String s, Object styles) {
        return (byte) NetNumber.parseIntegral(s, styles, null, 0, 255, "unsigned byte");
    }

    public static String ToString(byte v) {
        return Integer.toString(v & 0xff);
    }

    public String ToString() {
        return Integer.toString(value & 0xff);
    }

    public String ToString(String format) {
        return NetFormat.formatNumber(this, format, NetCulture.current());
    }

    public boolean Equals(Object obj) {
        return equals(obj);
    }

    public Object MemberwiseClone() {
        return new BYte(value);
    }

    @Override
    public String toString() {
        return ToString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BYte) return ((BYte) obj).value == value;
        if (obj instanceof Byte) return ((Byte) obj) == value;
        return false;
    }

    @Override
    public int hashCode() {
        return value & 0xff;
    }

    @Override
    public int compareTo(BYte o) {
        return Integer.compare(value & 0xff, o.value & 0xff);
    }

    @Override
    public int CompareTo_IComparable(Object obj) {
        if (obj == null) return 1;
        if (obj instanceof BYte) return compareTo((BYte) obj);
        throw new ArgumentException("Object must be of type Byte.");
    }

    @Override
    public int intValue() {
        return value & 0xff;
    }

    @Override
    public long longValue() {
        return value & 0xff;
    }

    @Override
    public float floatValue() {
        return value & 0xff;
    }

    @Override
    public double doubleValue() {
        return value & 0xff;
    }
}
