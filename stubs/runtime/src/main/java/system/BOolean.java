// Replacement for .NET System.Boolean (boxed value and static helpers): the members this application calls.
package system;

public final class BOolean implements IComparable, Comparable<BOolean>, java.io.Serializable {

    private static final long serialVersionUID = 1L;

    public static final String TrueString = "True";
    public static final String FalseString = "False";

    public boolean value;

    public BOolean() {
    }

    public BOolean(boolean value) {
        this.value = value;
    }

    /** Boolean.Parse: "True"/"False" in any case, surrounding white space allowed. */
    public static boolean Parse(String s) {
        if (s == null) throw new ArgumentNullException("value");
        String t = s.trim();
        if (t.equalsIgnoreCase(TrueString)) return true;
        if (t.equalsIgnoreCase(FalseString)) return false;
        t = t.replace("\u0000", "").trim();
        if (t.equalsIgnoreCase(TrueString)) return true;
        if (t.equalsIgnoreCase(FalseString)) return false;
        throw new FormatException("String was not recognized as a valid Boolean.");
    }

    public static boolean TryParse(String s, utils.ByrefPtr result) {
        try {
            boolean b = Parse(s);
            if (result != null) {
                result.value = b ? 1 : 0;
                result.obj = b;
            }
            return true;
        } catch (FormatException | ArgumentNullException e) {
            if (result != null) {
                result.value = 0;
                result.obj = false;
            }
            return false;
        }
    }

    public static String ToString(boolean b) {
        return b ? TrueString : FalseString;
    }

    public static boolean Equals(boolean a, Object b) {
        if (b instanceof BOolean) return ((BOolean) b).value == a;
        if (b instanceof Boolean) return (Boolean) b == a;
        return false;
    }

    public String ToString() {
        return ToString(value);
    }

    public boolean Equals(Object obj) {
        return equals(obj);
    }

    public Object MemberwiseClone() {
        return new BOolean(value);
    }

    @Override
    public String toString() {
        return ToString(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BOolean) return ((BOolean) obj).value == value;
        if (obj instanceof Boolean) return (Boolean) obj == value;
        return false;
    }

    @Override
    public int hashCode() {
        return value ? 1 : 0;
    }

    @Override
    public int compareTo(BOolean o) {
        return Boolean.compare(value, o.value);
    }

    @Override
    public int CompareTo_IComparable(Object obj) {
        if (obj == null) return 1;
        if (obj instanceof BOolean) return compareTo((BOolean) obj);
        if (obj instanceof Boolean) return Boolean.compare(value, (Boolean) obj);
        throw new ArgumentException("Object must be of type Boolean.");
    }
}
