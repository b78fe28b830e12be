// Replacement for .NET System.Diagnostics.TraceLevel: the members this application calls.
package system.Diagnostics;

public class TraceLevel extends system.Enum {
    private static final long serialVersionUID = 1L;

    public static final TraceLevel Off = new TraceLevel(0L);
    public static final TraceLevel Error = new TraceLevel(1L);
    public static final TraceLevel Warning = new TraceLevel(2L);
    public static final TraceLevel Info = new TraceLevel(3L);
    public static final TraceLevel Verbose = new TraceLevel(4L);

    public TraceLevel() {
    }

    public TraceLevel(long value) {
        super(value);
    }
}
