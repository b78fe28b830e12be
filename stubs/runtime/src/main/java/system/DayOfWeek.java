// Replacement for .NET System.DayOfWeek (enumeration): the members this application calls.
package system;

public class DayOfWeek extends Enum {

    private static final long serialVersionUID = 1L;

    public static final DayOfWeek Sunday = new DayOfWeek(0L);
    public static final DayOfWeek Monday = new DayOfWeek(1L);
    public static final DayOfWeek Tuesday = new DayOfWeek(2L);
    public static final DayOfWeek Wednesday = new DayOfWeek(3L);
    public static final DayOfWeek Thursday = new DayOfWeek(4L);
    public static final DayOfWeek Friday = new DayOfWeek(5L);
    public static final DayOfWeek Saturday = new DayOfWeek(6L);

    public DayOfWeek() {
    }

    public DayOfWeek(long value) {
        super(value);
    }

    /** new DayOfWeek(boxed number). */
    public DayOfWeek(Object value) {
        super(value instanceof Enum ? ((Enum) value).value__ : ((Number) value).longValue());
    }
}
