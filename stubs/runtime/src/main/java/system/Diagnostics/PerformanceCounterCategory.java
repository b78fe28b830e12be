// Replacement for .NET System.Diagnostics.PerformanceCounterCategory (the machine's registered counter categories; none are registered on this platform): the members this application calls.
package system.Diagnostics;

public final class PerformanceCounterCategory {
    private PerformanceCounterCategory() {
    }

    /** Whether the category is registered on this machine: no operating-system counters exist here, so false. */
    public static boolean Exists(String categoryName) {
        if (categoryName == null) throw new system.ArgumentNullException("categoryName");
        if (categoryName.isEmpty()) throw new system.ArgumentException("Invalid value '' for parameter 'categoryName'.");
        return false;
    }
}
