// Replacement for .NET System.String (static helpers over java.lang.String): the members this application calls.
package system;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

/**
 * The converter turns s.Member(...) on strings into string.Member(s, ...). Comparison follows .NET:
 * Equals and == are ordinal; Compare and CompareTo are culture-sensitive (current culture).
 */
public final class string implements IComparable, java.io.Serializable {

    private static final long serialVersionUID = 1L;

    public static final String Empty = "";

    /** The wrapped text (new string(char[])). */
    public String value;

    public string() {
        this.value = "";
    }

    public string(char[] chars) {
        this.value = chars == null ? "" : new String(chars);
    }

    public string(String s) {
        this.value = s == null ? "" : s;
    }

    public string(char c, int count) {
        if (count < 0) throw new ArgumentOutOfRangeException("count", "Count cannot be less than zero.");
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) sb.append(c);
        this.value = sb.toString();
    }

    public string(char[] chars, int start, int length) {
        this.value = new String(chars, start, length);
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof string && ((string) o).value.equals(value)) || (o instanceof String && o.equals(value));
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public int CompareTo_IComparable(Object obj) {
        if (obj == null) return 1;
        // Any non-string argument is compared through its toString(), whereas .NET
        // String.CompareTo(object) throws ArgumentException for it.
        return Compare(value, obj.toString());
    }

    static String req(String s) {
        if (s == null) throw new NullReferenceException("Object reference not set to an instance of an object.");
        return s;
    }

    /** Char.IsWhiteSpace. */
    static boolean isNetWhiteSpace(char c) {
        // Character.isWhitespace also counts U+001C to U+001F, so Trim and Split treat them as
        // white space here. .NET Char.IsWhiteSpace does not.
        return Character.isWhitespace(c) || Character.isSpaceChar(c) || c == '\u0085';
    }

    // ---------------------------------------------------------------- comparison

    public static boolean IsNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean Equals(String a, Object b) {
        if (a == b) return true;
        if (a == null || !(b instanceof String)) return false;
        return a.equals(b);
    }

    public static boolean Equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean op_Equality_Boolean(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean op_Inequality_Boolean(String a, String b) {
        return !op_Equality_Boolean(a, b);
    }

    private static Collator collator(NetCulture c, boolean ignoreCase) {
        Collator col = Collator.getInstance(c.name.isEmpty() ? java.util.Locale.ENGLISH : c.locale);
        col.setStrength(ignoreCase ? Collator.SECONDARY : Collator.TERTIARY);
        col.setDecomposition(Collator.CANONICAL_DECOMPOSITION);
        return col;
    }

    /** String.Compare(a, b): culture-sensitive; null sorts first. */
    public static int Compare(String a, String b) {
        return Compare(a, b, false);
    }

    /** String.Compare(a, b, ignoreCase): culture-sensitive; null sorts first. */
    public static int Compare(String a, String b, boolean ignoreCase) {
        return Compare(a, b, ignoreCase, null);
    }

    public static int Compare(String a, String b, boolean ignoreCase, Object culture) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        int r = collator(NetCulture.of(culture), ignoreCase).compare(a, b);
        if (r == 0 && !ignoreCase && !a.equals(b)) {
            // the collator treats some distinct texts as equal; order them ordinally then
            r = a.compareTo(b);
        }
        return Integer.signum(r);
    }

    public static int Compare(String a, int indexA, String b, int indexB, int length, boolean ignoreCase) {
        String sa = a == null ? null : a.substring(indexA, Math.min(a.length(), indexA + length));
        String sb = b == null ? null : b.substring(indexB, Math.min(b.length(), indexB + length));
        return Compare(sa, sb, ignoreCase);
    }

    /** String.CompareOrdinal. */
    public static int CompareOrdinal(String a, String b) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        return a.compareTo(b);
    }

    /** s.CompareTo(other): culture-sensitive, null other is smaller. */
    public static int CompareTo(String s, Object other) {
        req(s);
        if (other == null) return 1;
        if (!(other instanceof String)) throw new ArgumentException("Object must be of type String.");
        return Compare(s, (String) other);
    }

    // ---------------------------------------------------------------- building

    private static String str(Object o) {
        return o == null ? "" : NetFormat.toNetString(o, null);
    }

    public static String Concat(Object a, Object b) {
        return str(a).concat(str(b));
    }

    public static String Concat(Object a, Object b, Object c) {
        return str(a) + str(b) + str(c);
    }

    public static String Concat(Object a, Object b, Object c, Object d) {
        return str(a) + str(b) + str(c) + str(d);
    }

    /** String.Concat(params object[]) / Concat(string[]). */
    public static String Concat(Object... args) {
        if (args == null) throw new ArgumentNullException("args");
        StringBuilder sb = new StringBuilder();
        for (Object o : args) sb.append(str(o));
        return sb.toString();
    }

    /** String.Format(format, args): .NET composite formatting with the current culture. */
    public static String Format(String format, Object... args) {
        return NetFormat.format(null, format, args);
    }

    public static String Format(String format, Object arg0) {
        return NetFormat.format(null, format, arg0 instanceof Object[] ? (Object[]) arg0 : new Object[] {arg0});
    }

    public static String Format(String format, Object arg0, Object arg1) {
        return NetFormat.format(null, format, new Object[] {arg0, arg1});
    }

    public static String Format(String format, Object arg0, Object arg1, Object arg2) {
        return NetFormat.format(null, format, new Object[] {arg0, arg1, arg2});
    }

    public static String Format(IFormatProvider provider, String format, Object... args) {
        return NetFormat.format(provider, format, args);
    }

    public static String Copy(String s) {
        if (s == null) throw new ArgumentNullException("str");
        return new String(s);
    }

    public static Object Clone(String s) {
        return req(s);
    }

    public static String IsInterned(String s) {
        if (s == null) throw new ArgumentNullException("str");
        // This always interns and returns s. .NET IsInterned returns null when the text is not
        // already interned and adds nothing.
        return s.intern();
    }

    public static String Intern(String s) {
        if (s == null) throw new ArgumentNullException("str");
        return s.intern();
    }

    public static String Join(String separator, String[] values) {
        if (values == null) throw new ArgumentNullException("value");
        return Join(separator, values, 0, values.length);
    }

    public static String Join(String separator, String[] values, int start, int count) {
        if (values == null) throw new ArgumentNullException("value");
        if (start < 0 || count < 0 || start > values.length - count) {
            throw new ArgumentOutOfRangeException("startIndex", "Index and count must refer to a location within the buffer.");
        }
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < start + count; i++) {
            if (i > start && separator != null) sb.append(separator);
            if (values[i] != null) sb.append(values[i]);
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- instance members as statics

    public static int get_Length(String s) {
        return req(s).length();
    }

    public static char get_Chars(String s, int index) {
        req(s);
        if (index < 0 || index >= s.length()) throw new IndexOutOfRangeException("Index was outside the bounds of the array.");
        return s.charAt(index);
    }

    public static boolean StartsWith(String s, String value) {
        req(s);
        if (value == null) throw new ArgumentNullException("value");
        return s.startsWith(value);
    }

    public static boolean EndsWith(String s, String value) {
        req(s);
        if (value == null) throw new ArgumentNullException("value");
        return s.endsWith(value);
    }

    public static int IndexOf(String s, String value) {
        req(s);
        if (value == null) throw new ArgumentNullException("value");
        return s.indexOf(value);
    }

    public static int IndexOf(String s, char value) {
        return req(s).indexOf(value);
    }

    public static int IndexOf(String s, String value, int startIndex) {
        req(s);
        if (value == null) throw new ArgumentNullException("value");
        if (startIndex < 0 || startIndex > s.length()) throw new ArgumentOutOfRangeException("startIndex", "Index was out of range. Must be non-negative and less than the size of the collection.");
        return s.indexOf(value, startIndex);
    }

    public static int IndexOf(String s, char value, int startIndex) {
        req(s);
        if (startIndex < 0 || startIndex > s.length()) throw new ArgumentOutOfRangeException("startIndex", "Index was out of range. Must be non-negative and less than the size of the collection.");
        return s.indexOf(value, startIndex);
    }

    public static int IndexOfAny(String s, char[] anyOf) {
        req(s);
        // A null anyOf fails with a NullPointerException here, and only when s is not empty. .NET
        // throws ArgumentNullException.
        for (int i = 0; i < s.length(); i++) {
            for (char c : anyOf) if (s.charAt(i) == c) return i;
        }
        return -1;
    }

    public static int LastIndexOf(String s, String value) {
        req(s);
        if (value == null) throw new ArgumentNullException("value");
        if (value.isEmpty()) return Math.max(0, s.length() - 1);
        return s.lastIndexOf(value);
    }

    public static int LastIndexOf(String s, char value) {
        return req(s).lastIndexOf(value);
    }

    public static String Insert(String s, int startIndex, String value) {
        req(s);
        if (value == null) throw new ArgumentNullException("value");
        if (startIndex < 0 || startIndex > s.length()) throw new ArgumentOutOfRangeException("startIndex", "Index was out of range.");
        return s.substring(0, startIndex) + value + s.substring(startIndex);
    }

    public static String Remove(String s, int startIndex, int count) {
        req(s);
        if (startIndex < 0) throw new ArgumentOutOfRangeException("startIndex", "StartIndex cannot be less than zero.");
        if (count < 0) throw new ArgumentOutOfRangeException("count", "Count cannot be less than zero.");
        if (count > s.length() - startIndex) throw new ArgumentOutOfRangeException("count", "Index and count must refer to a location within the string.");
        return s.substring(0, startIndex) + s.substring(startIndex + count);
    }

    public static String Remove(String s, int startIndex) {
        req(s);
        if (startIndex < 0 || startIndex >= s.length()) throw new ArgumentOutOfRangeException("startIndex", "startIndex must be less than length of string.");
        return s.substring(0, startIndex);
    }

    /** s.Replace(old, new): ordinal, all occurrences; a null new value removes them. */
    public static String Replace(String s, String oldValue, String newValue) {
        req(s);
        if (oldValue == null) throw new ArgumentNullException("oldValue");
        if (oldValue.isEmpty()) throw new ArgumentException("String cannot be of zero length.", "oldValue");
        return s.replace(oldValue, newValue == null ? "" : newValue);
    }

    public static String Replace(String s, char oldChar, char newChar) {
        return req(s).replace(oldChar, newChar);
    }

    /** s.Split(separators): every separator splits, empty entries kept; none given = white space. */
    public static String[] Split(String s, char... separators) {
        req(s);
        List<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            boolean sep;
            if (separators == null || separators.length == 0) {
                sep = isNetWhiteSpace(c);
            } else {
                sep = false;
                for (char x : separators) {
                    if (x == c) {
                        sep = true;
                        break;
                    }
                }
            }
            if (sep) {
                parts.add(s.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }

    public static String[] Split(String s, char[] separators, int count) {
        req(s);
        if (count < 0) throw new ArgumentOutOfRangeException("count", "Count cannot be less than zero.");
        String[] all = Split(s, separators);
        if (count == 0) return new String[0];
        if (all.length <= count) return all;
        // the last element holds the rest of the text
        int pos = 0;
        for (int i = 0; i < count - 1; i++) pos += all[i].length() + 1;
        String[] r = new String[count];
        System.arraycopy(all, 0, r, 0, count - 1);
        r[count - 1] = s.substring(pos);
        return r;
    }

    public static String Substring(String s, int startIndex) {
        req(s);
        if (startIndex < 0 || startIndex > s.length()) {
            throw new ArgumentOutOfRangeException("startIndex", "startIndex cannot be larger than length of string.");
        }
        return s.substring(startIndex);
    }

    public static String Substring(String s, int startIndex, int length) {
        req(s);
        if (startIndex < 0) throw new ArgumentOutOfRangeException("startIndex", "StartIndex cannot be less than zero.");
        if (startIndex > s.length()) throw new ArgumentOutOfRangeException("startIndex", "startIndex cannot be larger than length of string.");
        if (length < 0) throw new ArgumentOutOfRangeException("length", "Length cannot be less than zero.");
        if (startIndex > s.length() - length) throw new ArgumentOutOfRangeException("length", "Index and length must refer to a location within the string.");
        return s.substring(startIndex, startIndex + length);
    }

    public static char[] ToCharArray(String s) {
        return req(s).toCharArray();
    }

    public static char[] ToCharArray(String s, int startIndex, int length) {
        req(s);
        if (startIndex < 0 || length < 0 || startIndex > s.length() - length) {
            throw new ArgumentOutOfRangeException("startIndex", "Index was out of range.");
        }
        return s.substring(startIndex, startIndex + length).toCharArray();
    }

    public static String ToLower(String s) {
        return req(s).toLowerCase(NetCulture.current().locale);
    }

    public static String ToLower(String s, Object culture) {
        return req(s).toLowerCase(NetCulture.of(culture).locale);
    }

    public static String ToUpper(String s) {
        return req(s).toUpperCase(NetCulture.current().locale);
    }

    public static String ToUpper(String s, Object culture) {
        return req(s).toUpperCase(NetCulture.of(culture).locale);
    }

    public static String ToLowerInvariant(String s) {
        return req(s).toLowerCase(java.util.Locale.ROOT);
    }

    public static String ToUpperInvariant(String s) {
        return req(s).toUpperCase(java.util.Locale.ROOT);
    }

    public static String ToString(String s) {
        return req(s);
    }

    public static String Trim(String s) {
        req(s);
        int a = 0, b = s.length();
        while (a < b && isNetWhiteSpace(s.charAt(a))) a++;
        while (b > a && isNetWhiteSpace(s.charAt(b - 1))) b--;
        return s.substring(a, b);
    }

    private static boolean in(char c, char[] set) {
        if (set == null || set.length == 0) return isNetWhiteSpace(c);
        for (char x : set) if (x == c) return true;
        return false;
    }

    public static String Trim(String s, char... trimChars) {
        req(s);
        int a = 0, b = s.length();
        while (a < b && in(s.charAt(a), trimChars)) a++;
        while (b > a && in(s.charAt(b - 1), trimChars)) b--;
        return s.substring(a, b);
    }

    public static String TrimStart(String s, char... trimChars) {
        req(s);
        int a = 0;
        while (a < s.length() && in(s.charAt(a), trimChars)) a++;
        return s.substring(a);
    }

    public static String TrimEnd(String s, char... trimChars) {
        req(s);
        int b = s.length();
        while (b > 0 && in(s.charAt(b - 1), trimChars)) b--;
        return s.substring(0, b);
    }

    public static String PadLeft(String s, int totalWidth) {
        return PadLeft(s, totalWidth, ' ');
    }

    public static String PadLeft(String s, int totalWidth, char c) {
        req(s);
        if (totalWidth < 0) throw new ArgumentOutOfRangeException("totalWidth", "Non-negative number required.");
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < totalWidth; i++) sb.append(c);
        return sb.append(s).toString();
    }

    public static String PadRight(String s, int totalWidth) {
        return PadRight(s, totalWidth, ' ');
    }

    public static String PadRight(String s, int totalWidth, char c) {
        req(s);
        if (totalWidth < 0) throw new ArgumentOutOfRangeException("totalWidth", "Non-negative number required.");
        StringBuilder sb = new StringBuilder(s);
        for (int i = s.length(); i < totalWidth; i++) sb.append(c);
        return sb.toString();
    }

    public static boolean Contains(String s, String value) {
        req(s);
        if (value == null) throw new ArgumentNullException("value");
        return s.contains(value);
    }

    public static int GetHashCode(String s) {
        return req(s).hashCode();
    }
}
