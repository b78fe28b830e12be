// Replacement for .NET System.Globalization.CultureInfo (culture name, formats and comparison rules): the members this application calls.
package system.Globalization;

import java.util.Locale;

import system.NetCulture;

/**
 * A culture over the formatting data of system.NetCulture (which the system formatting code reads
 * through toNetCulture()). Cultures made by CreateSpecificCulture / new CultureInfo(name) own a
 * writable copy of that data; the invariant culture is read-only.
 */
public class CultureInfo implements system.IFormatProvider, Cloneable, java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private static final ThreadLocal<CultureInfo> CURRENT_UI = new ThreadLocal<>();
    private static final CultureInfo INVARIANT = new CultureInfo(NetCulture.Invariant, true);

    private transient NetCulture data;
    private final String name;
    private final boolean readOnly;
    private DateTimeFormatInfo dateTimeFormat;
    private NumberFormatInfo numberFormat;

    CultureInfo(NetCulture data, boolean readOnly) {
        this.data = data;
        this.name = data.name;
        this.readOnly = readOnly;
    }

    /** A writable culture of the given name ("" = invariant, e.g. "es-CO"). */
    public CultureInfo(String name) {
        this(freshCopy(check(name)), false);
    }

    public CultureInfo(String name, boolean useUserOverride) {
        this(name);
    }

    private static String check(String name) {
        if (name == null) throw new system.ArgumentNullException("name");
        String n = name.replace('_', '-');
        if (!n.isEmpty()) {
            Locale l = Locale.forLanguageTag(n);
            if (l.getLanguage().isEmpty())
                throw new system.ArgumentException("Culture name '" + name + "' is not supported.", "name");
        }
        return n;
    }

    /** A new, unshared NetCulture of the name, so changes to its formats stay in this culture. */
    static NetCulture freshCopy(String name) {
        try {
            java.lang.reflect.Constructor<NetCulture> c = NetCulture.class.getDeclaredConstructor(String.class);
            c.setAccessible(true);
            return c.newInstance(name);
        } catch (ReflectiveOperationException e) {
            return NetCulture.get(name);
        }
    }

    private static NetCulture copyOf(NetCulture src) {
        NetCulture c = freshCopy(src.name);
        c.shortDatePattern = src.shortDatePattern;
        c.longDatePattern = src.longDatePattern;
        c.shortTimePattern = src.shortTimePattern;
        c.longTimePattern = src.longTimePattern;
        c.monthDayPattern = src.monthDayPattern;
        c.yearMonthPattern = src.yearMonthPattern;
        c.amDesignator = src.amDesignator;
        c.pmDesignator = src.pmDesignator;
        c.dateSeparator = src.dateSeparator;
        c.timeSeparator = src.timeSeparator;
        c.monthNames = src.monthNames.clone();
        c.abbreviatedMonthNames = src.abbreviatedMonthNames.clone();
        c.dayNames = src.dayNames.clone();
        c.abbreviatedDayNames = src.abbreviatedDayNames.clone();
        c.decimalSeparator = src.decimalSeparator;
        c.groupSeparator = src.groupSeparator;
        c.negativeSign = src.negativeSign;
        c.positiveSign = src.positiveSign;
        c.currencySymbol = src.currencySymbol;
        c.percentSymbol = src.percentSymbol;
        c.currencyDecimalDigits = src.currencyDecimalDigits;
        c.numberDecimalDigits = src.numberDecimalDigits;
        c.percentDecimalDigits = src.percentDecimalDigits;
        c.currencyPositivePattern = src.currencyPositivePattern;
        c.currencyNegativePattern = src.currencyNegativePattern;
        c.percentPositivePattern = src.percentPositivePattern;
        c.percentNegativePattern = src.percentNegativePattern;
        return c;
    }

    /** The culture of a name that names a region (a neutral "es" becomes "es-ES"). */
    public static CultureInfo CreateSpecificCulture(String name) {
        String n = check(name);
        if (!n.isEmpty()) {
            Locale l = Locale.forLanguageTag(n);
            if (l.getCountry().isEmpty()) {
                Locale full = Locale.forLanguageTag(n + "-" + defaultRegion(l.getLanguage()));
                n = full.toLanguageTag();
            }
        }
        return new CultureInfo(n);
    }

    private static String defaultRegion(String lang) {
        switch (lang) {
            case "en": return "US";
            case "es": return "ES";
            case "pt": return "BR";
            case "zh": return "CN";
            case "ja": return "JP";
            case "ko": return "KR";
            case "sv": return "SE";
            case "da": return "DK";
            case "el": return "GR";
            case "cs": return "CZ";
            case "he": return "IL";
            case "ar": return "SA";
            default: return lang.toUpperCase(Locale.ROOT);
        }
    }

    /** The current thread's culture (formatting of dates and numbers). */
    public static CultureInfo get_CurrentCulture() {
        NetCulture c = NetCulture.current();
        return new CultureInfo(c, c == NetCulture.Invariant);
    }

    /** Makes the culture the current thread's culture (Thread.CurrentCulture = culture). */
    public static void setCurrentCulture(CultureInfo culture) {
        if (culture == null) throw new system.ArgumentNullException("value");
        NetCulture.setCurrent(culture.data);
    }

    /** The current thread's UI culture (resource look-up); the current culture unless set. */
    public static CultureInfo get_CurrentUICulture() {
        CultureInfo c = CURRENT_UI.get();
        return c != null ? c : get_CurrentCulture();
    }

    public static void setCurrentUICulture(CultureInfo culture) {
        if (culture == null) throw new system.ArgumentNullException("value");
        CURRENT_UI.set(culture);
    }

    public static CultureInfo get_InvariantCulture() {
        return INVARIANT;
    }

    public String get_Name() {
        return name;
    }

    /** The ISO 639-1 language code ("es"); "iv" for the invariant culture. */
    public String get_TwoLetterISOLanguageName() {
        return name.isEmpty() ? "iv" : toLocale().getLanguage();
    }

    public boolean get_IsReadOnly() {
        return readOnly;
    }

    /** The neutral culture of a specific one ("es-CO" -> "es"), the invariant culture above that. */
    public CultureInfo get_Parent() {
        if (name.isEmpty()) return INVARIANT;
        Locale l = toLocale();
        if (!l.getCountry().isEmpty() || !l.getScript().isEmpty()) return new CultureInfo(NetCulture.get(l.getLanguage()), true);
        return INVARIANT;
    }

    public DateTimeFormatInfo get_DateTimeFormat() {
        if (dateTimeFormat == null) dateTimeFormat = new DateTimeFormatInfo(data, readOnly);
        return dateTimeFormat;
    }

    public NumberFormatInfo get_NumberFormat() {
        if (numberFormat == null) numberFormat = new NumberFormatInfo(data, readOnly);
        return numberFormat;
    }

    public CompareInfo get_CompareInfo() {
        return new CompareInfo(toLocale());
    }

    public Object GetFormat(system.Type formatType) {
        String n = formatType == null ? "" : formatType.get_Name();
        if ("NumberFormatInfo".equals(n)) return get_NumberFormat();
        if ("DateTimeFormatInfo".equals(n)) return get_DateTimeFormat();
        return null;
    }

    /** A writable copy of this culture. */
    public Object Clone() {
        return new CultureInfo(copyOf(data), false);
    }

    /** The formatting data the system formatting code uses for this culture. */
    public NetCulture toNetCulture() {
        return data;
    }

    public Locale toLocale() {
        return data.locale;
    }

    public String ToString() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CultureInfo && ((CultureInfo) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        data = readOnly ? NetCulture.get(name) : freshCopy(name);
        dateTimeFormat = null;
        numberFormat = null;
    }
}
