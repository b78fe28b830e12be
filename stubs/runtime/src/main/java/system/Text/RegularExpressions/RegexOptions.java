// Replacement for .NET System.Text.RegularExpressions.RegexOptions (flags): the members this application calls.
package system.Text.RegularExpressions;

public class RegexOptions extends system.Enum {
    private static final long serialVersionUID = 1L;

    public static final RegexOptions None = new RegexOptions(0L);
    public static final RegexOptions IgnoreCase = new RegexOptions(1L);
    public static final RegexOptions Multiline = new RegexOptions(2L);
    public static final RegexOptions ExplicitCapture = new RegexOptions(4L);
    public static final RegexOptions Compiled = new RegexOptions(8L);
    public static final RegexOptions Singleline = new RegexOptions(16L);
    public static final RegexOptions IgnorePatternWhitespace = new RegexOptions(32L);
    public static final RegexOptions RightToLeft = new RegexOptions(64L);
    public static final RegexOptions ECMAScript = new RegexOptions(256L);
    public static final RegexOptions CultureInvariant = new RegexOptions(512L);

    public RegexOptions() {
    }

    public RegexOptions(long value) {
        super(value);
    }

    boolean has(RegexOptions flag) {
        return (value__ & flag.value__) != 0;
    }
}
