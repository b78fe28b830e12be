// Replacement for .NET System.Diagnostics.Trace: the members this application calls.
package system.Diagnostics;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Trace output goes to the "system.Diagnostics.Trace" logger; a failed assertion is reported and execution goes on. */
public final class Trace {
    private static final Logger LOG = Logger.getLogger("system.Diagnostics.Trace");

    private Trace() {
    }

    public static void Assert(boolean condition) {
        if (!condition) LOG.log(Level.WARNING, "Assertion failed", new Throwable("Assertion failed"));
    }

    public static void Assert(boolean condition, String message) {
        if (!condition) LOG.log(Level.WARNING, "Assertion failed: " + message, new Throwable(message));
    }

    /** Writes "category: message". */
    public static void WriteLine(String message, String category) {
        LOG.info(category == null ? message : category + ": " + message);
    }

    public static void WriteLine(String message) {
        LOG.info(message);
    }
}
