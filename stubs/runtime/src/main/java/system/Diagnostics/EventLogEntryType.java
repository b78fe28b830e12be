// Replacement for .NET System.Diagnostics.EventLogEntryType: the members this application calls.
package system.Diagnostics;

public class EventLogEntryType extends system.Enum {
    private static final long serialVersionUID = 1L;

    public static final EventLogEntryType Error = new EventLogEntryType(1L);
    public static final EventLogEntryType Warning = new EventLogEntryType(2L);
    public static final EventLogEntryType Information = new EventLogEntryType(4L);
    public static final EventLogEntryType SuccessAudit = new EventLogEntryType(8L);
    public static final EventLogEntryType FailureAudit = new EventLogEntryType(16L);

    public EventLogEntryType() {
    }

    public EventLogEntryType(long value) {
        super(value);
    }
}
