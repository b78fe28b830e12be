// Replacement for .NET System.Globalization.CompareInfo (culture-aware string comparison): the members this application calls.
package system.Globalization;

import java.util.Locale;

public class CompareInfo {
    private final Locale locale;

    CompareInfo(Locale locale) {
        this.locale = locale;
    }

    public int Compare(String a, String b) {
        return system.Collections.Comparer.compare(a, b, locale, false);
    }
}
