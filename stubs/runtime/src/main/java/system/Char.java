// Replacement for .NET System.Char (boxed value and static helpers): the members this application calls.
package system;

public final class Char implements IComparable, Comparable<Char>, java.io.Serializable {

    private static final long serialVersionUID = 1L;

    public char value;

    public Char() {
    }

    public Char(char value) {
        this.value = value;
    }

    public static boolean IsLetter(char c) {
        return Character.isLetter(c);
    }

    public static boolean IsLetter(String s, int index) {
        return Character.isLetter(string.get_Chars(s, index));
    }

    public static boolean IsDigit(char c) {
        return Character.isDigit(c);
    }

    /** Char.IsNumber: decimal digits, letter numbers and other numbers. */
    public static boolean IsNumber(char c) {
        int t = Character.getType(c);
        return t == Character.DECIMAL_DIGIT_NUMBER || t == Character.LETTER_NUMBER || t == Character.OTHER_NUMBER;
    }

    public static boolean IsLetterOrDigit(char c) {
        return Character.isLetterOrDigit(c);
    }

    public static boolean IsUpper(char c) {
        return Character.isUpperCase(c);
    }

    public static boolean IsLower(char c) {
        return Character.isLowerCase(c);
    }

    public static boolean IsWhiteSpace(char c) {
        return string.isNetWhiteSpace(c);
    }

    public static char ToLower(char c) {
        return String.valueOf(c).toLowerCase(NetCulture.current().locale).charAt(0);
    }

    public static char ToUpper(char c) {
        // A char whose upper case is two letters gives the first of them ('ß' gives 'S'), while
        // .NET's Char.ToUpper keeps it unchanged.
        return String.valueOf(c).toUpperCase(NetCulture.current().locale).charAt(0);
    }

    public static String ToString(char c) {
        return String.valueOf(c);
    }

    public static char Parse(String s) {
        if (s == null) throw new ArgumentNullException("s");
        if (s.length() != 1) throw new FormatException("String must be exactly one character long.");
        return s.charAt(0);
    }

    public String ToString() {
        return String.valueOf(value);
    }

    public Object MemberwiseClone() {
        return new Char(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Char) return ((Char) obj).value == value;
        if (obj instanceof Character) return (Character) obj == value;
        return false;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public int compareTo(Char o) {
        return Character.compare(value, o.value);
    }

    @Override
    public int CompareTo_IComparable(Object obj) {
        if (obj == null) return 1;
        if (obj instanceof Char) return compareTo((Char) obj);
        if (obj instanceof Character) return Character.compare(value, (Character) obj);
        throw new ArgumentException("Object must be of type Char.");
    }
}
