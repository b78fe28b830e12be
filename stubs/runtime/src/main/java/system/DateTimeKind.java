// Replacement for .NET System.DateTimeKind (enumeration): the members this application calls.
package system;

public class DateTimeKind extends Enum {

    private static final long serialVersionUID = 1L;

    public static final DateTimeKind Unspecified = new DateTimeKind(0L);
    public static final DateTimeKind Utc = new DateTimeKind(1L);
    public static final DateTimeKind Local = new DateTimeKind(2L);

    public DateTimeKind() {
    }

    public DateTimeKind(long value) {
        super(value);
    }
}
