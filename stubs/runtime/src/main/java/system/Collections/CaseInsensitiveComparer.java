// Replacement for .NET System.Collections.CaseInsensitiveComparer: the members this application calls.
package system.Collections;

public class CaseInsensitiveComparer implements IComparer, java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private final java.util.Locale locale;

    public CaseInsensitiveComparer() {
        this.locale = null;
    }

    public CaseInsensitiveComparer(java.util.Locale locale) {
        this.locale = locale;
    }

    public int Compare_IComparer(Object a, Object b) {
        return Compare(a, b);
    }

    /** Strings are compared ignoring case (with the culture's rules); other values as Comparer.Default does. */
    public int Compare(Object a, Object b) {
        return Comparer.compare(a, b, locale, true);
    }
}
