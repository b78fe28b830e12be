// Replacement for .NET System.Diagnostics.Debug: the members this application calls.
package system.Diagnostics;

import java.util.logging.Level;
import java.util.logging.Logger;

/** A failed assertion is reported to the "system.Diagnostics.Debug" logger; execution goes on, as in .NET. */
public final class Debug {
    private static final Logger LOG = Logger.getLogger("system.Diagnostics.Debug");

    private Debug() {
    }

    public static void Assert(boolean condition) {
        // These always run, whereas .NET drops Debug calls from builds without DEBUG.
        if (!condition) LOG.log(Level.WARNING, "Assertion failed", new Throwable("Assertion failed"));
    }

    public static void Assert(boolean condition, String message) {
        if (!condition) LOG.log(Level.WARNING, "Assertion failed: " + message, new Throwable(message));
    }

    public static void WriteLine(String message) {
        LOG.fine(message);
    }
}
