// Replacement for the culture data behind .NET formatting (System.Globalization data used by System types): the members this application calls.
package system;

import java.lang.reflect.Method;
import java.text.DateFormatSymbols;
import java.text.DecimalFormatSymbols;
import java.time.chrono.IsoChronology;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Formatting data of one culture (.NET DateTimeFormatInfo / NumberFormatInfo values), by .NET
 * culture name ("" is the invariant culture). The current culture is per thread, defaulting to
 * en-US.
 */
public final class NetCulture {

    public final String name;
    public final Locale locale;

    public String shortDatePattern, longDatePattern, shortTimePattern, longTimePattern;
    public String monthDayPattern, yearMonthPattern;
    public String amDesignator, pmDesignator, dateSeparator = "/", timeSeparator = ":";
    public String[] monthNames, abbreviatedMonthNames, dayNames, abbreviatedDayNames;
    public String decimalSeparator, groupSeparator, negativeSign = "-", positiveSign = "+";
    public String currencySymbol, percentSymbol = "%";
    /**
     * Every culture gets 2 decimals for N, C and P here, while .NET's digit counts vary by culture
     * (ja-JP currency uses 0).
     */
    public int currencyDecimalDigits = 2, numberDecimalDigits = 2, percentDecimalDigits = 2;
    /** .NET CurrencyPositivePattern: 0 "$n", 1 "n$", 2 "$ n", 3 "n $". */
    public int currencyPositivePattern;
    /** .NET CurrencyNegativePattern (0 "($n)", 1 "-$n", 2 "$-n", 5 "-n$", 8 "-n $", 9 "-$ n", 12 "$ -n", 14 "($ n)", 16 "$ n-"). */
    public int currencyNegativePattern;
    /** .NET PercentPositivePattern: 0 "n %", 1 "n%", 2 "%n". */
    public int percentPositivePattern;
    /** .NET PercentNegativePattern: 0 "-n %", 1 "-n%", 2 "-%n". */
    public int percentNegativePattern;

    private static final ConcurrentHashMap<String, NetCulture> CACHE = new ConcurrentHashMap<>();
    private static final ThreadLocal<NetCulture> CURRENT = new ThreadLocal<>();
    private static volatile NetCulture defaultCulture;

    public static final NetCulture Invariant = get("");

    /** A new, unshared culture data object of the given .NET name (use get() for the shared one). */
    public NetCulture(String name) {
        this.name = name;
        this.locale = name.isEmpty() ? Locale.ROOT : Locale.forLanguageTag(name);
        Locale names = name.isEmpty() ? Locale.ENGLISH : locale;
        DateFormatSymbols dfs = DateFormatSymbols.getInstance(names);
        monthNames = trim12(dfs.getMonths());
        abbreviatedMonthNames = trim12(dfs.getShortMonths());
        for (int i = 0; i < 12; i++) {
            if (abbreviatedMonthNames[i].endsWith(".")) {
                abbreviatedMonthNames[i] = abbreviatedMonthNames[i].substring(0, abbreviatedMonthNames[i].length() - 1);
            }
        }
        dayNames = java.util.Arrays.copyOfRange(dfs.getWeekdays(), 1, 8);
        abbreviatedDayNames = java.util.Arrays.copyOfRange(dfs.getShortWeekdays(), 1, 8);
        for (int i = 0; i < 7; i++) {
            if (abbreviatedDayNames[i].endsWith(".")) {
                abbreviatedDayNames[i] = abbreviatedDayNames[i].substring(0, abbreviatedDayNames[i].length() - 1);
            }
        }
        DecimalFormatSymbols nfs = DecimalFormatSymbols.getInstance(names);
        decimalSeparator = String.valueOf(nfs.getDecimalSeparator());
        groupSeparator = String.valueOf(nfs.getGroupingSeparator());
        if (groupSeparator.equals("\u202f")) groupSeparator = "\u00a0";
        currencySymbol = nfs.getCurrencySymbol();
        amDesignator = "AM";
        pmDesignator = "PM";
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        if (name.isEmpty()) {
            shortDatePattern = "MM/dd/yyyy";
            longDatePattern = "dddd, dd MMMM yyyy";
            shortTimePattern = "HH:mm";
            longTimePattern = "HH:mm:ss";
            monthDayPattern = "MMMM dd";
            yearMonthPattern = "yyyy MMMM";
            decimalSeparator = ".";
            groupSeparator = ",";
            currencySymbol = "\u00a4";
        } else if (lang.equals("en") && (country.isEmpty() || country.equals("US"))) {
            shortDatePattern = "M/d/yyyy";
            longDatePattern = "dddd, MMMM d, yyyy";
            shortTimePattern = "h:mm tt";
            longTimePattern = "h:mm:ss tt";
            monthDayPattern = "MMMM d";
            yearMonthPattern = "MMMM yyyy";
            currencySymbol = "$";
        } else if (lang.equals("en")) {
            shortDatePattern = "dd/MM/yyyy";
            longDatePattern = "dd MMMM yyyy";
            shortTimePattern = "HH:mm";
            longTimePattern = "HH:mm:ss";
            monthDayPattern = "dd MMMM";
            yearMonthPattern = "MMMM yyyy";
        } else if (lang.equals("es")) {
            shortDatePattern = "dd/MM/yyyy";
            longDatePattern = "dddd, dd' de 'MMMM' de 'yyyy";
            monthDayPattern = "dd MMMM";
            yearMonthPattern = "MMMM' de 'yyyy";
            if (country.equals("ES") || country.isEmpty()) {
                shortTimePattern = "H:mm";
                longTimePattern = "H:mm:ss";
                currencyPositivePattern = 3;
                currencyNegativePattern = 8;
            } else {
                shortTimePattern = "hh:mm tt";
                longTimePattern = "hh:mm:ss tt";
                amDesignator = "a.m.";
                pmDesignator = "p.m.";
                currencyPositivePattern = 2;
                currencyNegativePattern = 14;
            }
            if (country.equals("MX") || country.equals("US")) {
                decimalSeparator = ".";
                groupSeparator = ",";
                currencyPositivePattern = 0;
                currencyNegativePattern = 1;
            }
        } else if (lang.equals("pt")) {
            shortDatePattern = "dd/MM/yyyy";
            longDatePattern = "dddd, d' de 'MMMM' de 'yyyy";
            shortTimePattern = "HH:mm";
            longTimePattern = "HH:mm:ss";
            monthDayPattern = "dd' de 'MMMM";
            yearMonthPattern = "MMMM' de 'yyyy";
            currencyPositivePattern = 2;
            currencyNegativePattern = 9;
        } else if (lang.equals("fr")) {
            shortDatePattern = "dd/MM/yyyy";
            longDatePattern = "dddd d MMMM yyyy";
            shortTimePattern = "HH:mm";
            longTimePattern = "HH:mm:ss";
            monthDayPattern = "d MMMM";
            yearMonthPattern = "MMMM yyyy";
            currencyPositivePattern = 3;
            currencyNegativePattern = 8;
        } else if (lang.equals("de")) {
            shortDatePattern = "dd.MM.yyyy";
            dateSeparator = ".";
            longDatePattern = "dddd, d. MMMM yyyy";
            shortTimePattern = "HH:mm";
            longTimePattern = "HH:mm:ss";
            monthDayPattern = "dd MMMM";
            yearMonthPattern = "MMMM yyyy";
            currencyPositivePattern = 3;
            currencyNegativePattern = 8;
        } else {
            // Cultures without a branch above take their patterns from the JDK locale data through
            // fromJava, not from .NET's culture tables, so the text can differ from .NET.
            shortDatePattern = fromJava(FormatStyle.SHORT, null);
            longDatePattern = fromJava(FormatStyle.FULL, null);
            shortTimePattern = fromJava(null, FormatStyle.SHORT);
            longTimePattern = fromJava(null, FormatStyle.MEDIUM);
            // These two are fixed here, while .NET's month-day and year-month patterns vary by
            // culture.
            monthDayPattern = "MMMM dd";
            yearMonthPattern = "MMMM yyyy";
            String[] ampm = dfs.getAmPmStrings();
            if (ampm.length == 2) {
                amDesignator = ampm[0];
                pmDesignator = ampm[1];
            }
        }
    }

    private static String[] trim12(String[] a) {
        return java.util.Arrays.copyOf(a, 12);
    }

    private String fromJava(FormatStyle date, FormatStyle time) {
        String p = DateTimeFormatterBuilder.getLocalizedDateTimePattern(date, time, IsoChronology.INSTANCE, locale);
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < p.length()) {
            char c = p.charAt(i);
            int j = i;
            while (j < p.length() && p.charAt(j) == c) j++;
            int n = j - i;
            // Only the year, weekday, AM/PM and standalone-month letters are converted; every
            // other JDK pattern letter is copied unchanged.
            switch (c) {
                case 'y': case 'u': out.append(n == 2 ? "yy" : "yyyy"); break;
                case 'E': out.append(n >= 4 ? "dddd" : "ddd"); break;
                case 'a': out.append("tt"); break;
                case 'L': out.append("MMMMMMMM".substring(0, Math.min(4, n))); break;
                default: out.append(p, i, j);
            }
            i = j;
        }
        return out.toString();
    }

    /** The culture of the given .NET name ("" = invariant). */
    public static NetCulture get(String name) {
        if (name == null) name = "";
        return CACHE.computeIfAbsent(name, NetCulture::new);
    }

    /** The current thread's culture (Thread.CurrentCulture); en-US unless set. */
    public static NetCulture current() {
        NetCulture c = CURRENT.get();
        if (c != null) return c;
        NetCulture d = defaultCulture;
        if (d == null) {
            d = get("en-US");
            defaultCulture = d;
        }
        return d;
    }

    /** Sets the current thread's culture (Thread.CurrentCulture = ...). */
    public static void setCurrent(NetCulture culture) {
        CURRENT.set(culture);
    }

    /** Sets the culture threads use when none was set for them. */
    public static void setDefault(NetCulture culture) {
        defaultCulture = culture;
    }

    /**
     * The culture a format provider stands for: a NetCulture, a Locale, a culture name, an object
     * with get_Name() (CultureInfo) or get_Culture()/toNetCulture(); null means the current culture.
     */
    public static NetCulture of(Object provider) {
        if (provider == null) return current();
        if (provider instanceof NetCulture) return (NetCulture) provider;
        if (provider instanceof Locale) return get(((Locale) provider).toLanguageTag().equals("und") ? "" : ((Locale) provider).toLanguageTag());
        if (provider instanceof String) return get((String) provider);
        for (String m : new String[] {"toNetCulture", "get_NetCulture", "get_Name"}) {
            try {
                Method method = provider.getClass().getMethod(m);
                Object r = method.invoke(provider);
                if (r instanceof NetCulture) return (NetCulture) r;
                if (r instanceof String) return get((String) r);
            } catch (NoSuchMethodException e) {
                // try the next accessor
            } catch (Exception e) {
                break;
            }
        }
        return current();
    }

    public String fullDateTimePattern() {
        return longDatePattern + " " + longTimePattern;
    }

    @Override
    public String toString() {
        return name;
    }
}
