// Replacement for .NET System.DateTime (100-ns ticks since 0001-01-01, with kind): the members this application calls.
package system;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateTime extends ValueType implements IComparable, Comparable<DateTime>, java.io.Serializable {

    private static final long serialVersionUID = 1L;

    public static final int KIND_UNSPECIFIED = 0, KIND_UTC = 1, KIND_LOCAL = 2;

    static final long TicksPerMillisecond = 10000L;
    static final long TicksPerSecond = 10000000L;
    static final long TicksPerMinute = 600000000L;
    static final long TicksPerHour = 36000000000L;
    static final long TicksPerDay = 864000000000L;
    static final long MaxTicks = 3155378975999999999L;
    /** Ticks of 1970-01-01T00:00:00. */
    public static final long UnixEpochTicks = 621355968000000000L;

    public static final DateTime MinValue = new DateTime(0L);
    public static final DateTime MaxValue = new DateTime(MaxTicks);

    private static final LocalDate DAY_ZERO = LocalDate.of(1, 1, 1);

    private long ticks;
    private int kind;

    /** new DateTime(): 0001-01-01 00:00:00 (DateTime.MinValue). */
    public DateTime() {
    }

    public DateTime(long ticks) {
        if (ticks < 0 || ticks > MaxTicks) throw new ArgumentOutOfRangeException("ticks", "Ticks must be between DateTime.MinValue.Ticks and DateTime.MaxValue.Ticks.");
        this.ticks = ticks;
    }

    public DateTime(long ticks, DateTimeKind kind) {
        this(ticks);
        this.kind = kind == null ? 0 : (int) kind.value__;
    }

    private DateTime(long ticks, int kind) {
        this(ticks);
        this.kind = kind;
    }

    public DateTime(int year, int month, int day) {
        this.ticks = dateToTicks(year, month, day);
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second) {
        this.ticks = dateToTicks(year, month, day) + timeToTicks(hour, minute, second);
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        this(year, month, day, hour, minute, second);
        if (millisecond < 0 || millisecond >= 1000) throw new ArgumentOutOfRangeException("millisecond", "Valid values are between 0 and 999, inclusive.");
        this.ticks += millisecond * TicksPerMillisecond;
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second, DateTimeKind kind) {
        this(year, month, day, hour, minute, second);
        this.kind = kind == null ? 0 : (int) kind.value__;
    }

    private static long dateToTicks(int year, int month, int day) {
        if (year < 1 || year > 9999 || month < 1 || month > 12) {
            throw new ArgumentOutOfRangeException(null, "Year, Month, and Day parameters describe an un-representable DateTime.");
        }
        if (day < 1 || day > DaysInMonth(year, month)) {
            throw new ArgumentOutOfRangeException(null, "Year, Month, and Day parameters describe an un-representable DateTime.");
        }
        return (LocalDate.of(year, month, day).toEpochDay() - DAY_ZERO.toEpochDay()) * TicksPerDay;
    }

    private static long timeToTicks(int hour, int minute, int second) {
        if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60 || second < 0 || second >= 60) {
            throw new ArgumentOutOfRangeException(null, "Hour, Minute, and Second parameters describe an un-representable DateTime.");
        }
        return hour * TicksPerHour + minute * TicksPerMinute + second * TicksPerSecond;
    }

    // ---------------------------------------------------------------- Java interop

    public LocalDateTime toLocalDateTime() {
        long days = ticks / TicksPerDay;
        long rest = ticks % TicksPerDay;
        return DAY_ZERO.plusDays(days).atStartOfDay().plusNanos(rest * 100);
    }

    public static DateTime FromLocalDateTime(LocalDateTime ldt) {
        return FromLocalDateTime(ldt, KIND_UNSPECIFIED);
    }

    static DateTime FromLocalDateTime(LocalDateTime ldt, int kind) {
        long days = ldt.toLocalDate().toEpochDay() - DAY_ZERO.toEpochDay();
        long t = days * TicksPerDay + ldt.toLocalTime().toNanoOfDay() / 100;
        return new DateTime(t, kind);
    }

    /** A java.util.Date (or java.sql.Timestamp/Date/Time) as local time. */
    public static DateTime FromJavaDate(java.util.Date d) {
        if (d == null) return null;
        if (d instanceof java.sql.Timestamp) return FromLocalDateTime(((java.sql.Timestamp) d).toLocalDateTime(), KIND_UNSPECIFIED);
        if (d instanceof java.sql.Date) return FromLocalDateTime(((java.sql.Date) d).toLocalDate().atStartOfDay(), KIND_UNSPECIFIED);
        if (d instanceof java.sql.Time) return FromLocalDateTime(LocalDate.of(1970, 1, 1).atTime(((java.sql.Time) d).toLocalTime()), KIND_UNSPECIFIED);
        return FromLocalDateTime(LocalDateTime.ofInstant(d.toInstant(), ZoneId.systemDefault()), KIND_UNSPECIFIED);
    }

    public java.sql.Timestamp toTimestamp() {
        return java.sql.Timestamp.valueOf(toLocalDateTime());
    }

    public java.util.Date toJavaDate() {
        return java.util.Date.from(toLocalDateTime().atZone(kind == KIND_UTC ? ZoneOffset.UTC : ZoneId.systemDefault()).toInstant());
    }

    public int kindValue() {
        return kind;
    }

    // ---------------------------------------------------------------- static members

    public static DateTime get_Now() {
        return FromLocalDateTime(LocalDateTime.now(), KIND_LOCAL);
    }

    public static DateTime get_UtcNow() {
        return FromLocalDateTime(LocalDateTime.now(ZoneOffset.UTC), KIND_UTC);
    }

    public static DateTime get_Today() {
        return FromLocalDateTime(LocalDate.now().atStartOfDay(), KIND_LOCAL);
    }

    public static int Compare(DateTime a, DateTime b) {
        return Long.compare(a.ticks, b.ticks);
    }

    public static int DaysInMonth(int year, int month) {
        if (month < 1 || month > 12) throw new ArgumentOutOfRangeException("month", "Month must be between one and twelve.");
        if (year < 1 || year > 9999) throw new ArgumentOutOfRangeException("year", "Year must be between 1 and 9999.");
        return java.time.YearMonth.of(year, month).lengthOfMonth();
    }

    public static boolean IsLeapYear(int year) {
        // Any year is accepted here, while .NET throws ArgumentOutOfRangeException for a year
        // outside 1 to 9999.
        return java.time.Year.isLeap(year);
    }

    public static boolean Equals(DateTime a, DateTime b) {
        return a.ticks == b.ticks;
    }

    public static DateTime op_Addition_DateTime(DateTime d, TimeSpan t) {
        return d.AddTicks(t.get_Ticks());
    }

    public static DateTime op_Subtraction_DateTime(DateTime d, TimeSpan t) {
        return d.AddTicks(-t.get_Ticks());
    }

    public static TimeSpan op_Subtraction_TimeSpan(DateTime a, DateTime b) {
        return new TimeSpan(a.ticks - b.ticks);
    }

    public static boolean op_Equality_Boolean(DateTime a, DateTime b) { return a.ticks == b.ticks; }
    public static boolean op_Inequality_Boolean(DateTime a, DateTime b) { return a.ticks != b.ticks; }
    public static boolean op_GreaterThan_Boolean(DateTime a, DateTime b) { return a.ticks > b.ticks; }
    public static boolean op_GreaterThanOrEqual_Boolean(DateTime a, DateTime b) { return a.ticks >= b.ticks; }
    public static boolean op_LessThan_Boolean(DateTime a, DateTime b) { return a.ticks < b.ticks; }
    public static boolean op_LessThanOrEqual_Boolean(DateTime a, DateTime b) { return a.ticks <= b.ticks; }

    public static DateTime SpecifyKind(DateTime d, DateTimeKind kind) {
        return new DateTime(d.ticks, kind);
    }

    // ---------------------------------------------------------------- parsing

    static final int NoCurrentDateDefault = 8, AdjustToUniversal = 16, AssumeLocal = 32, AssumeUniversal = 64;

    /** DateTime.Parse(s): the current culture's conventions. */
    public static DateTime Parse(String s) {
        return Parse(s, null, null);
    }

    public static DateTime Parse(String s, Object provider) {
        return Parse(s, provider, null);
    }

    /** DateTime.Parse(s, provider, styles). */
    public static DateTime Parse(String s, Object provider, Object styles) {
        if (s == null) throw new ArgumentNullException("s");
        DateTime d = tryParse(s, NetCulture.of(provider), NetNumber.styles(styles, 0));
        if (d == null) throw new FormatException("String was not recognized as a valid DateTime.");
        return d;
    }

    /** DateTime.TryParse(s, out result). */
    public static boolean TryParse(String s, utils.ByrefPtr result) {
        DateTime d = s == null ? null : tryParse(s, NetCulture.current(), 0);
        if (result != null) result.obj = d != null ? d : MinValue;
        return d != null;
    }

    private static final Pattern ISO = Pattern.compile(
            "(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[T ]+(\\d{1,2}):(\\d{1,2})(?::(\\d{1,2})(?:[.,](\\d+))?)?)?\\s*(Z|[+-]\\d{2}(?::?\\d{2})?)?");

    static DateTime tryParse(String s, NetCulture c, int styles) {
        String t = s.trim();
        if (t.isEmpty()) return null;
        try {
            Matcher m = ISO.matcher(t);
            if (m.matches()) {
                int y = Integer.parseInt(m.group(1)), mo = Integer.parseInt(m.group(2)), d = Integer.parseInt(m.group(3));
                int h = m.group(4) != null ? Integer.parseInt(m.group(4)) : 0;
                int mi = m.group(5) != null ? Integer.parseInt(m.group(5)) : 0;
                int se = m.group(6) != null ? Integer.parseInt(m.group(6)) : 0;
                long frac = fraction(m.group(7));
                DateTime r = new DateTime(y, mo, d, h, mi, se).AddTicks(frac);
                return applyZone(r, m.group(8), styles);
            }
            return parseGeneral(t, c, styles);
        } catch (ArgumentOutOfRangeException | NumberFormatException e) {
            return null;
        }
    }

    private static long fraction(String f) {
        if (f == null || f.isEmpty()) return 0;
        if (f.length() > 7) f = f.substring(0, 7);
        StringBuilder sb = new StringBuilder(f);
        while (sb.length() < 7) sb.append('0');
        return Long.parseLong(sb.toString());
    }

    private static DateTime applyZone(DateTime r, String zone, int styles) {
        if (zone == null) {
            if ((styles & AssumeUniversal) != 0) {
                return (styles & AdjustToUniversal) != 0 ? new DateTime(r.ticks, KIND_UTC) : new DateTime(r.ticks, KIND_UTC).ToLocalTime();
            }
            // AssumeLocal is ignored and the kind stays Unspecified, while .NET returns a value of
            // kind Local for that flag.
            return r;
        }
        int offsetSeconds;
        if (zone.equals("Z")) {
            offsetSeconds = 0;
        } else {
            String z = zone.replace(":", "");
            int hh = Integer.parseInt(z.substring(1, 3));
            int mm = z.length() >= 5 ? Integer.parseInt(z.substring(3, 5)) : 0;
            offsetSeconds = (hh * 3600 + mm * 60) * (z.charAt(0) == '-' ? -1 : 1);
        }
        DateTime utc = new DateTime(r.ticks - offsetSeconds * TicksPerSecond, KIND_UTC);
        return (styles & AdjustToUniversal) != 0 ? utc : utc.ToLocalTime();
    }

    private static boolean matchesWord(String w, String name) {
        if (name == null || name.isEmpty()) return false;
        String a = w.replace(".", "").replace(" ", "");
        String b = name.replace(".", "").replace(" ", "");
        return !b.isEmpty() && a.equalsIgnoreCase(b);
    }

    private static int monthFromWord(String w, NetCulture c) {
        NetCulture[] cs = {c, NetCulture.Invariant};
        for (NetCulture k : cs) {
            for (int i = 0; i < 12; i++) {
                if (matchesWord(w, k.monthNames[i]) || matchesWord(w, k.abbreviatedMonthNames[i])) return i + 1;
            }
        }
        return 0;
    }

    private static boolean isDayName(String w, NetCulture c) {
        NetCulture[] cs = {c, NetCulture.Invariant};
        for (NetCulture k : cs) {
            for (int i = 0; i < 7; i++) {
                if (matchesWord(w, k.dayNames[i]) || matchesWord(w, k.abbreviatedDayNames[i])) return true;
            }
        }
        return false;
    }

    /** Order of year, month and day in the culture's short date pattern, e.g. "MDY". */
    private static String dateOrder(NetCulture c) {
        String p = c.shortDatePattern;
        StringBuilder o = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < p.length(); i++) {
            char ch = p.charAt(i);
            if (ch == '\'') quoted = !quoted;
            if (quoted) continue;
            char u = ch == 'y' ? 'Y' : ch == 'M' ? 'M' : ch == 'd' ? 'D' : 0;
            if (u != 0 && o.indexOf(String.valueOf(u)) < 0) o.append(u);
        }
        return o.length() == 3 ? o.toString() : "MDY";
    }

    /** Tokenizing parser for culture-formatted dates and times. */
    private static DateTime parseGeneral(String t, NetCulture c, int styles) {
        // tokens: numbers with the separator that follows them, words
        List<String> words = new ArrayList<>();
        List<int[]> numbers = new ArrayList<>(); // value, digit count, start index
        List<Character> follow = new ArrayList<>();
        int i = 0, n = t.length();
        while (i < n) {
            char ch = t.charAt(i);
            if (Character.isDigit(ch)) {
                int j = i;
                while (j < n && Character.isDigit(t.charAt(j))) j++;
                String digits = t.substring(i, j);
                if (digits.length() > 9) return null;
                numbers.add(new int[] {Integer.parseInt(digits), digits.length(), i});
                follow.add(j < n ? t.charAt(j) : '\0');
                i = j;
            } else if (Character.isLetter(ch)) {
                int j = i;
                while (j < n && (Character.isLetter(t.charAt(j)) || t.charAt(j) == '.'
                        || (t.charAt(j) == ' ' && j + 1 < n && Character.isLetter(t.charAt(j + 1)) && t.charAt(j - 1) == '.'))) j++;
                words.add(t.substring(i, j));
                i = j;
            } else {
                i++;
            }
        }
        int hour = -1, minute = 0, second = 0;
        long frac = 0;
        int ampm = 0; // 1 am, 2 pm
        int month = 0;
        String zone = null;
        for (String w : words) {
            String wl = w.toLowerCase(Locale.ROOT);
            if (matchesWord(w, c.amDesignator) || matchesWord(w, "AM") || matchesWord(w, "a.m.")) {
                ampm = 1;
            } else if (matchesWord(w, c.pmDesignator) || matchesWord(w, "PM") || matchesWord(w, "p.m.")) {
                ampm = 2;
            } else if (monthFromWord(w, c) > 0 && month == 0) {
                month = monthFromWord(w, c);
            } else if (isDayName(w, c) || wl.equals("de") || wl.equals("del") || wl.equals("of") || wl.equals("t")) {
                // ignorable
            } else if (wl.equals("gmt") || wl.equals("utc") || wl.equals("z")) {
                zone = "Z";
            } else {
                return null;
            }
        }
        // time: the first number followed by ':' starts it
        List<int[]> dateNums = new ArrayList<>();
        for (int k = 0; k < numbers.size(); k++) {
            if (hour < 0 && follow.get(k) == ':' && k + 1 < numbers.size()) {
                hour = numbers.get(k)[0];
                minute = numbers.get(k + 1)[0];
                k++;
                if (follow.get(k) == ':' && k + 1 < numbers.size()) {
                    second = numbers.get(k + 1)[0];
                    k++;
                    if ((follow.get(k) == '.' || follow.get(k) == ',') && k + 1 < numbers.size()) {
                        int[] f = numbers.get(k + 1);
                        String fs = t.substring(f[2], f[2] + f[1]);
                        frac = fraction(fs);
                        k++;
                    }
                }
            } else {
                dateNums.add(numbers.get(k));
            }
        }
        // a lone number directly before AM/PM is an hour ("3 PM")
        if (hour < 0 && ampm != 0 && !dateNums.isEmpty() && dateNums.size() != 3 - (month > 0 ? 1 : 0)) {
            hour = dateNums.remove(dateNums.size() - 1)[0];
        }
        if (hour >= 0 && ampm != 0) {
            if (hour > 12 || hour == 0 && ampm == 2) return null;
            if (ampm == 2 && hour < 12) hour += 12;
            if (ampm == 1 && hour == 12) hour = 0;
        }
        int year, day;
        String order = dateOrder(c);
        if (dateNums.isEmpty() && month == 0) {
            if (hour < 0) return null;
            DateTime base = (styles & NoCurrentDateDefault) != 0 ? MinValue : get_Today();
            year = base.get_Year();
            month = base.get_Month();
            day = base.get_Day();
        } else if (month > 0) {
            if (dateNums.size() == 2) {
                int[] a = dateNums.get(0), b = dateNums.get(1);
                if (a[1] >= 3 || a[0] > 31) {
                    year = a[0];
                    day = b[0];
                } else if (b[1] >= 3 || b[0] > 31) {
                    day = a[0];
                    year = b[0];
                } else if (order.indexOf('Y') < order.indexOf('D')) {
                    year = a[0];
                    day = b[0];
                } else {
                    day = a[0];
                    year = b[0];
                }
                if (year < 100 && dateNums.get(0)[1] <= 2 && dateNums.get(1)[1] <= 2) year = twoDigitYear(year);
            } else if (dateNums.size() == 1) {
                int[] a = dateNums.get(0);
                if (a[1] >= 3) {
                    year = a[0];
                    day = 1;
                } else {
                    day = a[0];
                    year = get_Today().get_Year();
                }
            } else {
                return null;
            }
        } else if (dateNums.size() == 3) {
            int[] a = dateNums.get(0), b = dateNums.get(1), cc = dateNums.get(2);
            if (a[1] >= 3) {
                year = a[0];
                month = b[0];
                day = cc[0];
            } else {
                int[] vals = {a[0], b[0], cc[0]};
                int[] lens = {a[1], b[1], cc[1]};
                year = vals[order.indexOf('Y')];
                month = vals[order.indexOf('M')];
                day = vals[order.indexOf('D')];
                if (lens[order.indexOf('Y')] <= 2) year = twoDigitYear(year);
            }
        } else if (dateNums.size() == 2) {
            int[] a = dateNums.get(0), b = dateNums.get(1);
            String md = order.replace("Y", "");
            if (a[1] >= 3) {
                year = a[0];
                month = b[0];
                day = 1;
            } else if (b[1] >= 3) {
                month = a[0];
                year = b[0];
                day = 1;
            } else {
                year = get_Today().get_Year();
                month = md.charAt(0) == 'M' ? a[0] : b[0];
                day = md.charAt(0) == 'M' ? b[0] : a[0];
            }
        } else {
            return null;
        }
        if (hour < 0) hour = 0;
        DateTime r = new DateTime(year, month, day, hour, minute, second).AddTicks(frac);
        return applyZone(r, zone, styles);
    }

    private static int twoDigitYear(int y) {
        return y < 30 ? 2000 + y : 1900 + y;
    }

    /** DateTime.ParseExact(s, format, provider). */
    public static DateTime ParseExact(String s, String format, Object provider) {
        return ParseExact(s, format, provider, null);
    }

    public static DateTime ParseExact(String s, String format, Object provider, Object styles) {
        if (s == null) throw new ArgumentNullException("s");
        if (format == null) throw new ArgumentNullException("format");
        NetCulture c = NetCulture.of(provider);
        DateTime d = DateParser.parseExact(s, expandFormat(format, c), c, NetNumber.styles(styles, 0));
        if (d == null) throw new FormatException("String was not recognized as a valid DateTime.");
        return d;
    }

    public static DateTime ParseExact(String s, String[] formats, Object provider, Object styles) {
        // A null string or null format array ends in FormatException here, while .NET throws
        // ArgumentNullException for either.
        if (formats != null) {
            NetCulture c = NetCulture.of(provider);
            for (String f : formats) {
                DateTime d = s == null || f == null ? null : DateParser.parseExact(s, expandFormat(f, c), c, NetNumber.styles(styles, 0));
                if (d != null) return d;
            }
        }
        throw new FormatException("String was not recognized as a valid DateTime.");
    }

    static String expandFormat(String f, NetCulture c) {
        if (f.length() != 1) return f;
        switch (f.charAt(0)) {
            case 'd': return c.shortDatePattern;
            case 'D': return c.longDatePattern;
            case 'f': return c.longDatePattern + " " + c.shortTimePattern;
            case 'F': return c.fullDateTimePattern();
            case 'g': return c.shortDatePattern + " " + c.shortTimePattern;
            case 'G': return c.shortDatePattern + " " + c.longTimePattern;
            case 'm': case 'M': return c.monthDayPattern;
            case 's': return "yyyy'-'MM'-'dd'T'HH':'mm':'ss";
            case 't': return c.shortTimePattern;
            case 'T': return c.longTimePattern;
            case 'u': return "yyyy'-'MM'-'dd HH':'mm':'ss'Z'";
            case 'y': case 'Y': return c.yearMonthPattern;
            // The .NET standard formats 'o', 'O', 'r', 'R' and 'U' are not expanded here, so they
            // are matched as one-letter custom formats.
            default: return f;
        }
    }

    // ---------------------------------------------------------------- instance members

    public long get_Ticks() { return ticks; }

    public DateTimeKind get_Kind() {
        return kind == KIND_UTC ? DateTimeKind.Utc : kind == KIND_LOCAL ? DateTimeKind.Local : DateTimeKind.Unspecified;
    }

    public int get_Year() { return toLocalDateTime().getYear(); }
    public int get_Month() { return toLocalDateTime().getMonthValue(); }
    public int get_Day() { return toLocalDateTime().getDayOfMonth(); }
    public int get_Hour() { return (int) ((ticks / TicksPerHour) % 24); }
    public int get_Minute() { return (int) ((ticks / TicksPerMinute) % 60); }
    public int get_Second() { return (int) ((ticks / TicksPerSecond) % 60); }
    public int get_Millisecond() { return (int) ((ticks / TicksPerMillisecond) % 1000); }
    public int get_DayOfYear() { return toLocalDateTime().getDayOfYear(); }

    /** Sunday = 0 ... Saturday = 6. */
    public DayOfWeek get_DayOfWeek() {
        return new DayOfWeek((ticks / TicksPerDay + 1) % 7);
    }

    public DateTime get_Date() {
        return new DateTime(ticks - ticks % TicksPerDay, kind);
    }

    public TimeSpan get_TimeOfDay() {
        return new TimeSpan(ticks % TicksPerDay);
    }

    public DateTime AddTicks(long value) {
        long t = ticks + value;
        if (t < 0 || t > MaxTicks) throw new ArgumentOutOfRangeException("value", "The added or subtracted value results in an un-representable DateTime.");
        return new DateTime(t, kind);
    }

    private DateTime add(double value, long scale) {
        double millis = value * (scale / TicksPerMillisecond) + (value >= 0 ? 0.5 : -0.5);
        if (millis <= -315537897600000.0 || millis >= 315537897600000.0) {
            throw new ArgumentOutOfRangeException("value", "Value to add was out of range.");
        }
        return AddTicks((long) millis * TicksPerMillisecond);
    }

    public DateTime Add(TimeSpan value) { return AddTicks(value.get_Ticks()); }
    public DateTime AddDays(double value) { return add(value, TicksPerDay); }
    public DateTime AddHours(double value) { return add(value, TicksPerHour); }
    public DateTime AddMinutes(double value) { return add(value, TicksPerMinute); }
    public DateTime AddSeconds(double value) { return add(value, TicksPerSecond); }
    public DateTime AddMilliseconds(double value) { return add(value, TicksPerMillisecond); }

    /** AddMonths: the day is clamped to the length of the resulting month. */
    public DateTime AddMonths(int months) {
        if (months < -120000 || months > 120000) throw new ArgumentOutOfRangeException("months", "Months value must be between +/-120000.");
        LocalDateTime l = toLocalDateTime();
        int total = l.getYear() * 12 + (l.getMonthValue() - 1) + months;
        int y = total / 12, m = total % 12 + 1;
        if (y < 1 || y > 9999) throw new ArgumentOutOfRangeException("months", "The added or subtracted value results in an un-representable DateTime.");
        int d = Math.min(l.getDayOfMonth(), DaysInMonth(y, m));
        return new DateTime(dateToTicks(y, m, d) + ticks % TicksPerDay, kind);
    }

    public DateTime AddYears(int years) {
        if (years < -10000 || years > 10000) throw new ArgumentOutOfRangeException("years", "The added or subtracted value results in an un-representable DateTime.");
        return AddMonths(years * 12);
    }

    public TimeSpan Subtract(DateTime value) {
        return new TimeSpan(ticks - value.ticks);
    }

    public DateTime Subtract(TimeSpan value) {
        return AddTicks(-value.get_Ticks());
    }

    public int CompareTo(Object value) {
        return CompareTo_IComparable(value);
    }

    public int CompareTo(DateTime value) {
        return Long.compare(ticks, value.ticks);
    }

    @Override
    public int CompareTo_IComparable(Object value) {
        if (value == null) return 1;
        if (!(value instanceof DateTime)) throw new ArgumentException("Object must be of type DateTime.");
        return Long.compare(ticks, ((DateTime) value).ticks);
    }

    @Override
    public int compareTo(DateTime o) {
        return Long.compare(ticks, o.ticks);
    }

    public boolean Equals(Object value) {
        return value instanceof DateTime && ((DateTime) value).ticks == ticks;
    }

    public boolean Equals(DateTime value) {
        return value != null && value.ticks == ticks;
    }

    @Override
    public boolean equals(Object value) {
        return value instanceof DateTime && ((DateTime) value).ticks == ticks;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(ticks);
    }

    @Override
    public Object MemberwiseClone() {
        return new DateTime(ticks, kind);
    }

    /** ToUniversalTime: local (or unspecified) time converted with the machine's time zone. */
    public DateTime ToUniversalTime() {
        if (kind == KIND_UTC) return this;
        LocalDateTime l = toLocalDateTime();
        Instant i = l.atZone(ZoneId.systemDefault()).toInstant();
        return FromLocalDateTime(LocalDateTime.ofInstant(i, ZoneOffset.UTC), KIND_UTC);
    }

    public DateTime ToLocalTime() {
        if (kind == KIND_LOCAL) return this;
        Instant i = toLocalDateTime().toInstant(ZoneOffset.UTC);
        return FromLocalDateTime(LocalDateTime.ofInstant(i, ZoneId.systemDefault()), KIND_LOCAL);
    }

    public String ToShortDateString() { return NetFormat.formatDate(this, "d", NetCulture.current()); }
    public String ToLongDateString() { return NetFormat.formatDate(this, "D", NetCulture.current()); }
    public String ToShortTimeString() { return NetFormat.formatDate(this, "t", NetCulture.current()); }
    public String ToLongTimeString() { return NetFormat.formatDate(this, "T", NetCulture.current()); }

    /** ToString(): the "G" format of the current culture. */
    public String ToString() {
        return NetFormat.formatDate(this, "G", NetCulture.current());
    }

    public String ToString(String format) {
        return NetFormat.formatDate(this, format, NetCulture.current());
    }

    /** ToString(provider): the "G" format of that culture. */
    public String ToString(IFormatProvider provider) {
        return NetFormat.formatDate(this, "G", NetCulture.of(provider));
    }

    public String ToString(String format, Object provider) {
        return NetFormat.formatDate(this, format, NetCulture.of(provider));
    }

    public double ToOADate() {
        // This is a plain linear day count from the OA base. .NET returns 0 for MinValue, writes
        // days before the base as a negative day with a positive time fraction, and throws
        // OverflowException for dates before year 100.
        return (ticks - 599264352000000000L) / (double) TicksPerDay;
    }

    public static DateTime FromOADate(double d) {
        // Negative values are read linearly here, and values out of range fail with
        // ArgumentOutOfRangeException from the constructor. .NET reads a negative value as a
        // negative day with a positive time fraction and throws ArgumentException outside the OA
        // range.
        long ms = Math.round(d * 86400000.0);
        return new DateTime(599264352000000000L + ms * TicksPerMillisecond);
    }

    @Override
    public String toString() {
        return ToString();
    }
}
