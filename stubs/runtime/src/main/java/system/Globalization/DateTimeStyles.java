// Replacement for .NET System.Globalization.DateTimeStyles (flags of date parsing): the members this application calls.
package system.Globalization;

public class DateTimeStyles extends system.Enum {
    private static final long serialVersionUID = 1L;

    public static final DateTimeStyles None = new DateTimeStyles(0L);
    public static final DateTimeStyles AllowLeadingWhite = new DateTimeStyles(1L);
    public static final DateTimeStyles AllowTrailingWhite = new DateTimeStyles(2L);
    public static final DateTimeStyles AllowInnerWhite = new DateTimeStyles(4L);
    public static final DateTimeStyles AllowWhiteSpaces = new DateTimeStyles(7L);
    public static final DateTimeStyles NoCurrentDateDefault = new DateTimeStyles(8L);
    public static final DateTimeStyles AdjustToUniversal = new DateTimeStyles(16L);

    public DateTimeStyles() {
    }

    public DateTimeStyles(long value) {
        super(value);
    }
}
