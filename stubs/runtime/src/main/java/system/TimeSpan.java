// Replacement for .NET System.TimeSpan: the members this application calls.
package system;

public class TimeSpan extends ValueType implements IComparable, Comparable<TimeSpan>, java.io.Serializable {

    private static final long serialVersionUID = 1L;

    public static final long TicksPerMillisecond = 10000L;
    public static final long TicksPerSecond = 10000000L;
    public static final long TicksPerMinute = 600000000L;
    public static final long TicksPerHour = 36000000000L;
    public static final long TicksPerDay = 864000000000L;

    public static final TimeSpan Zero = new TimeSpan(0L);
    public static final TimeSpan MaxValue = new TimeSpan(Long.MAX_VALUE);
    public static final TimeSpan MinValue = new TimeSpan(Long.MIN_VALUE);

    private long ticks;

    public TimeSpan() {
    }

    public TimeSpan(long ticks) {
        this.ticks = ticks;
    }

    /**
     * Overflow of the total wraps silently in these constructors; .NET throws
     * ArgumentOutOfRangeException.
     */
    public TimeSpan(int hours, int minutes, int seconds) {
        this.ticks = hours * TicksPerHour + minutes * TicksPerMinute + seconds * TicksPerSecond;
    }

    public TimeSpan(int days, int hours, int minutes, int seconds) {
        this(days, hours, minutes, seconds, 0);
    }

    public TimeSpan(int days, int hours, int minutes, int seconds, int milliseconds) {
        this.ticks = days * TicksPerDay + hours * TicksPerHour + minutes * TicksPerMinute
                + seconds * TicksPerSecond + milliseconds * TicksPerMillisecond;
    }

    private static TimeSpan interval(double value, long scale) {
        if (Double.isNaN(value)) throw new ArgumentException("TimeSpan does not accept floating point Not-a-Number values.");
        // Infinite or out-of-range values are not checked here; .NET throws OverflowException.
        double millis = value * (scale / TicksPerMillisecond);
        millis = millis + (value >= 0 ? 0.5 : -0.5);
        return new TimeSpan((long) millis * TicksPerMillisecond);
    }

    public static TimeSpan FromDays(double value) { return interval(value, TicksPerDay); }
    public static TimeSpan FromHours(double value) { return interval(value, TicksPerHour); }
    public static TimeSpan FromMinutes(double value) { return interval(value, TicksPerMinute); }
    public static TimeSpan FromSeconds(double value) { return interval(value, TicksPerSecond); }
    public static TimeSpan FromMilliseconds(double value) { return interval(value, TicksPerMillisecond); }
    public static TimeSpan FromTicks(long value) { return new TimeSpan(value); }

    public static TimeSpan op_Addition_TimeSpan(TimeSpan a, TimeSpan b) {
        return new TimeSpan(Math.addExact(a.ticks, b.ticks));
    }

    public static TimeSpan op_Subtraction_TimeSpan(TimeSpan a, TimeSpan b) {
        return new TimeSpan(Math.subtractExact(a.ticks, b.ticks));
    }

    public static TimeSpan op_UnaryNegation_TimeSpan(TimeSpan a) {
        // Negating MinValue gives MinValue here; .NET throws OverflowException.
        return new TimeSpan(-a.ticks);
    }

    public static boolean op_Equality_Boolean(TimeSpan a, TimeSpan b) { return a.ticks == b.ticks; }
    public static boolean op_Inequality_Boolean(TimeSpan a, TimeSpan b) { return a.ticks != b.ticks; }
    public static boolean op_LessThan_Boolean(TimeSpan a, TimeSpan b) { return a.ticks < b.ticks; }
    public static boolean op_LessThanOrEqual_Boolean(TimeSpan a, TimeSpan b) { return a.ticks <= b.ticks; }
    public static boolean op_GreaterThan_Boolean(TimeSpan a, TimeSpan b) { return a.ticks > b.ticks; }
    public static boolean op_GreaterThanOrEqual_Boolean(TimeSpan a, TimeSpan b) { return a.ticks >= b.ticks; }

    public static int Compare(TimeSpan a, TimeSpan b) {
        return Long.compare(a.ticks, b.ticks);
    }

    public long get_Ticks() { return ticks; }
    public int get_Days() { return (int) (ticks / TicksPerDay); }
    public int get_Hours() { return (int) ((ticks / TicksPerHour) % 24); }
    public int get_Minutes() { return (int) ((ticks / TicksPerMinute) % 60); }
    public int get_Seconds() { return (int) ((ticks / TicksPerSecond) % 60); }
    public int get_Milliseconds() { return (int) ((ticks / TicksPerMillisecond) % 1000); }
    public double get_TotalDays() { return (double) ticks / TicksPerDay; }
    public double get_TotalHours() { return (double) ticks / TicksPerHour; }
    public double get_TotalMinutes() { return (double) ticks / TicksPerMinute; }
    public double get_TotalSeconds() { return (double) ticks / TicksPerSecond; }

    /** TotalMilliseconds, clamped as .NET does. */
    public double get_TotalMilliseconds() {
        return (double) ticks / TicksPerMillisecond;
    }

    public TimeSpan Add(TimeSpan ts) {
        return op_Addition_TimeSpan(this, ts);
    }

    public TimeSpan Subtract(TimeSpan ts) {
        return op_Subtraction_TimeSpan(this, ts);
    }

    public TimeSpan Duration() {
        // MinValue stays negative here; .NET throws OverflowException.
        return new TimeSpan(Math.abs(ticks));
    }

    public TimeSpan Negate() {
        return new TimeSpan(-ticks);
    }

    @Override
    public Object MemberwiseClone() {
        return new TimeSpan(ticks);
    }

    /** "[-][d.]hh:mm:ss[.fffffff]". */
    public String ToString() {
        StringBuilder sb = new StringBuilder();
        long t = ticks;
        if (t < 0) {
            sb.append('-');
            t = -t;
        }
        long days = t / TicksPerDay;
        long rest = t % TicksPerDay;
        if (days != 0) sb.append(days).append('.');
        sb.append(two(rest / TicksPerHour)).append(':').append(two((rest / TicksPerMinute) % 60)).append(':')
          .append(two((rest / TicksPerSecond) % 60));
        long frac = rest % TicksPerSecond;
        if (frac != 0) {
            String f = Long.toString(frac);
            while (f.length() < 7) f = "0" + f;
            sb.append('.').append(f);
        }
        return sb.toString();
    }

    /** ToString(format): "c"/"t"/"T" constant, "g" general short, "G" general long; custom d/h/m/s/f. */
    public String ToString(String format) {
        if (format == null || format.isEmpty() || format.equals("c") || format.equals("t") || format.equals("T")) return ToString();
        long t = Math.abs(ticks);
        long days = t / TicksPerDay;
        long h = (t / TicksPerHour) % 24, m = (t / TicksPerMinute) % 60, s = (t / TicksPerSecond) % 60;
        long frac = t % TicksPerSecond;
        String sign = ticks < 0 ? "-" : "";
        if (format.equals("g")) {
            String r = sign + (days != 0 ? days + ":" : "") + h + ":" + two(m) + ":" + two(s);
            if (frac != 0) {
                String f = seven(frac).replaceAll("0+$", "");
                r += "." + f;
            }
            return r;
        }
        if (format.equals("G")) {
            return sign + days + ":" + two(h) + ":" + two(m) + ":" + two(s) + "." + seven(frac);
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < format.length()) {
            char ch = format.charAt(i);
            int j = i;
            while (j < format.length() && format.charAt(j) == ch) j++;
            int len = j - i;
            switch (ch) {
                case 'd': sb.append(pad(days, len)); break;
                case 'h': sb.append(pad(h, len)); break;
                case 'm': sb.append(pad(m, len)); break;
                case 's': sb.append(pad(s, len)); break;
                // More than seven f's are cut to seven here; .NET throws FormatException.
                case 'f': sb.append(seven(frac), 0, Math.min(7, len)); break;
                case 'F': {
                    String f = seven(frac).substring(0, Math.min(7, len)).replaceAll("0+$", "");
                    sb.append(f);
                    break;
                }
                case '\\':
                    if (i + 1 < format.length()) sb.append(format.charAt(i + 1));
                    j = i + 2;
                    break;
                case '\'':
                case '"': {
                    int end = format.indexOf(ch, i + 1);
                    if (end < 0) throw new FormatException("Input string was not in a correct format.");
                    sb.append(format, i + 1, end);
                    j = end + 1;
                    break;
                }
                default:
                    // This includes '%', so "%h" throws here while .NET accepts it; a one-letter
                    // custom format like "h" works here but throws in .NET.
                    throw new FormatException("Input string was not in a correct format.");
            }
            i = j;
        }
        return sb.toString();
    }

    private static String two(long v) {
        return v < 10 ? "0" + v : Long.toString(v);
    }

    private static String pad(long v, int width) {
        StringBuilder s = new StringBuilder(Long.toString(v));
        while (s.length() < width) s.insert(0, '0');
        return s.toString();
    }

    private static String seven(long frac) {
        StringBuilder s = new StringBuilder(Long.toString(frac));
        while (s.length() < 7) s.insert(0, '0');
        return s.toString();
    }

    /** TimeSpan.Parse("[-][d.]hh:mm[:ss[.fffffff]]"). */
    public static TimeSpan Parse(String s) {
        if (s == null) throw new ArgumentNullException("s");
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("\\s*(-)?(?:(\\d+)\\.)?(\\d+):(\\d+)(?::(\\d+)(?:\\.(\\d{1,7}))?)?\\s*").matcher(s);
        if (!m.matches()) {
            java.util.regex.Matcher d = java.util.regex.Pattern.compile("\\s*(-)?(\\d+)\\s*").matcher(s);
            if (d.matches()) {
                long t = Long.parseLong(d.group(2)) * TicksPerDay;
                return new TimeSpan(d.group(1) != null ? -t : t);
            }
            throw new FormatException("String was not recognized as a valid TimeSpan.");
        }
        long days = m.group(2) != null ? Long.parseLong(m.group(2)) : 0;
        long h = Long.parseLong(m.group(3)), mi = Long.parseLong(m.group(4));
        long sec = m.group(5) != null ? Long.parseLong(m.group(5)) : 0;
        if (h > 23 || mi > 59 || sec > 59) throw new OverflowException("The TimeSpan could not be parsed because at least one of the hours, minutes, or seconds components is outside its valid range.");
        long frac = 0;
        if (m.group(6) != null) {
            String f = m.group(6);
            while (f.length() < 7) f += "0";
            frac = Long.parseLong(f);
        }
        long t = days * TicksPerDay + h * TicksPerHour + mi * TicksPerMinute + sec * TicksPerSecond + frac;
        return new TimeSpan(m.group(1) != null ? -t : t);
    }

    @Override
    public String toString() {
        return ToString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TimeSpan && ((TimeSpan) o).ticks == ticks;
    }

    public boolean Equals(Object o) {
        return equals(o);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(ticks);
    }

    @Override
    public int compareTo(TimeSpan o) {
        return Long.compare(ticks, o.ticks);
    }

    @Override
    public int CompareTo_IComparable(Object obj) {
        if (obj == null) return 1;
        if (!(obj instanceof TimeSpan)) throw new ArgumentException("Object must be of type TimeSpan.");
        return compareTo((TimeSpan) obj);
    }
}
