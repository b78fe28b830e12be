// Replacement for .NET System.Diagnostics.EventLog (the system event log; here the java.util.logging logger "EventLog.<source>"): the members this application calls.
package system.Diagnostics;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class EventLog {
    private EventLog() {
    }

    /** Writes the entry at SEVERE (Error, FailureAudit), WARNING (Warning) or INFO (the others). */
    public static void WriteEntry(String source, String message, EventLogEntryType type) {
        if (source == null || source.isEmpty()) throw new system.ArgumentException("Source property was not set before writing to the event log.");
        long t = type == null ? 4 : type.value__;
        // Undefined type values are logged at INFO, whereas .NET throws
        // InvalidEnumArgumentException for them.
        Level level = t == 1 || t == 16 ? Level.SEVERE : t == 2 ? Level.WARNING : Level.INFO;
        Logger.getLogger("EventLog." + source).log(level, message);
    }

    public static void WriteEntry(String source, String message) {
        WriteEntry(source, message, EventLogEntryType.Information);
    }
}
