// Replacement for .NET System.Collections.Comparer (the default ordering of keys and list items): the members this application calls.
package system.Collections;

import java.text.Collator;
import java.util.Locale;

public class Comparer implements IComparer, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /** Compares with the rules of the current culture. */
    public static final Comparer Default = new Comparer(null);
    /** Compares with the rules of the invariant culture. */
    public static final Comparer DefaultInvariant = new Comparer(Locale.ROOT);

    private final Locale locale;

    public Comparer(Locale locale) {
        // A null locale means the current culture, while .NET's Comparer(CultureInfo) throws on
        // null.
        this.locale = locale;
    }

    public int Compare_IComparer(Object a, Object b) {
        return Compare(a, b);
    }

    public int Compare(Object a, Object b) {
        return compare(a, b, locale, false);
    }

    /** Culture-aware string ordering (lower case before upper case, accents secondary), as .NET's. */
    public static int compareStrings(String a, String b, Locale locale, boolean ignoreCase) {
        Collator c = Collator.getInstance(locale != null ? locale : currentLocale());
        c.setStrength(ignoreCase ? Collator.SECONDARY : Collator.TERTIARY);
        return c.compare(a, b);
    }

    static Locale currentLocale() {
        try {
            return system.Globalization.CultureInfo.get_CurrentCulture().toLocale();
        } catch (RuntimeException e) {
            return Locale.getDefault();
        }
    }

    /** .NET Comparer.Default semantics: null first, strings by culture, else IComparable. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static int compare(Object a, Object b, Locale locale, boolean ignoreCase) {
        if (a == b) return 0;
        if (a == null) return -1;
        if (b == null) return 1;
        if (a instanceof String && b instanceof String)
            return compareStrings((String) a, (String) b, locale, ignoreCase);
        if (a instanceof system.IComparable)
            return ((system.IComparable) a).CompareTo_IComparable(b);
        if (b instanceof system.IComparable)
            return -((system.IComparable) b).CompareTo_IComparable(a);
        if (a instanceof Number && b instanceof Number) {
            // Mixed number types compare by value here, while .NET throws when, say, an int meets
            // a long.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable) {
            try {
                return ((Comparable) a).compareTo(b);
            } catch (ClassCastException e) {
                throw new system.ArgumentException("Object must be of the same type as the compared value.");
            }
        }
        throw new system.ArgumentException("At least one object must implement IComparable.");
    }
}
