// Replacement for .NET System.Globalization.DateTimeFormatInfo (date and time patterns and names of a culture): the members this application calls.
package system.Globalization;

import system.NetCulture;

public class DateTimeFormatInfo implements system.IFormatProvider {
    private final NetCulture data;
    private final boolean readOnly;

    DateTimeFormatInfo(NetCulture data, boolean readOnly) {
        this.data = data;
        this.readOnly = readOnly;
    }

    public DateTimeFormatInfo() {
        this(CultureInfo.freshCopy(""), false);
    }

    public static DateTimeFormatInfo get_CurrentInfo() {
        return CultureInfo.get_CurrentCulture().get_DateTimeFormat();
    }

    public static DateTimeFormatInfo get_InvariantInfo() {
        return CultureInfo.get_InvariantCulture().get_DateTimeFormat();
    }

    private void writable() {
        if (readOnly) throw new system.InvalidOperationException("Instance is read-only.");
    }

    private static String notNull(String value) {
        if (value == null) throw new system.ArgumentNullException("value", "String reference not set to an instance of a String.");
        return value;
    }

    public String get_ShortDatePattern() {
        return data.shortDatePattern;
    }

    public void set_ShortDatePattern(String value) {
        writable();
        data.shortDatePattern = notNull(value);
    }

    public String get_LongDatePattern() {
        return data.longDatePattern;
    }

    public void set_LongDatePattern(String value) {
        writable();
        data.longDatePattern = notNull(value);
    }

    public String get_ShortTimePattern() {
        return data.shortTimePattern;
    }

    public void set_ShortTimePattern(String value) {
        writable();
        data.shortTimePattern = notNull(value);
    }

    public String get_LongTimePattern() {
        return data.longTimePattern;
    }

    public String get_FullDateTimePattern() {
        return data.fullDateTimePattern();
    }

    public void set_AMDesignator(String value) {
        writable();
        data.amDesignator = notNull(value);
    }

    public void set_PMDesignator(String value) {
        writable();
        data.pmDesignator = notNull(value);
    }

    /** The full name of the month (1 = January .. 12). */
    public String GetMonthName(int month) {
        if (month < 1 || month > 13) throw new system.ArgumentOutOfRangeException("month", "Valid values are between 1 and 13, inclusive.");
        return month == 13 ? "" : data.monthNames[month - 1];
    }

    public Object GetFormat(system.Type formatType) {
        return formatType != null && "DateTimeFormatInfo".equals(formatType.get_Name()) ? this : null;
    }

    /** The formatting data the system formatting code uses. */
    public NetCulture toNetCulture() {
        return data;
    }
}
