// Replacement for .NET System.GC: the members this application calls.
package system;

public final class GC {

    private GC() {
    }

    /**
     * GC.SuppressFinalize: the object's finalizer need not run. The JVM runs no .NET finalizers
     * for these objects, so nothing remains to be suppressed.
     */
    public static void SuppressFinalize(Object obj) {
        if (obj == null) throw new ArgumentNullException("obj");
    }

    /** GC.Collect(). */
    public static void Collect() {
        System.gc();
    }
}
