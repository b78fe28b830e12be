// Replacement for .NET System.Threading.Thread (the current thread: culture, principal, name, Sleep): the members this application calls.
package system.Threading;

import system.Globalization.CultureInfo;
import system.Security.Principal.GenericIdentity;
import system.Security.Principal.GenericPrincipal;
import system.Security.Principal.IPrincipal;

public final class thread {
    private static final ThreadLocal<IPrincipal> PRINCIPAL = new ThreadLocal<>();
    private final Thread javaThread;

    private thread(Thread t) {
        this.javaThread = t;
    }

    /** One .NET Thread object per thread: wrappers of the same thread are equal and hash alike. */
    @Override
    public int hashCode() {
        return javaThread.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof thread && ((thread) o).javaThread == javaThread;
    }

    public static thread get_CurrentThread() {
        return new thread(Thread.currentThread());
    }

    /** Thread.CurrentPrincipal: what was set for this thread, else an unauthenticated principal with an empty name. */
    public static IPrincipal get_CurrentPrincipal() {
        IPrincipal p = PRINCIPAL.get();
        return p != null ? p : new GenericPrincipal(new GenericIdentity(""), new String[0]);
    }

    public static void set_CurrentPrincipal(IPrincipal value) {
        PRINCIPAL.set(value);
    }

    /** Suspends the current thread for the given milliseconds (0 yields). */
    public static void Sleep(int millisecondsTimeout) {
        if (millisecondsTimeout < -1) throw new system.ArgumentOutOfRangeException("millisecondsTimeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        try {
            if (millisecondsTimeout == 0) Thread.yield();
            else Thread.sleep(millisecondsTimeout == -1 ? Long.MAX_VALUE : millisecondsTimeout);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ThreadInterruptedException("Thread was interrupted from a waiting state.");
        }
    }

    private void checkCurrent() {
        if (javaThread != Thread.currentThread())
            throw new system.InvalidOperationException("The culture of another thread cannot be read or changed here.");
    }

    /** The culture used to format dates and numbers on this thread. */
    public CultureInfo get_CurrentCulture() {
        checkCurrent();
        return CultureInfo.get_CurrentCulture();
    }

    public void set_CurrentCulture(CultureInfo value) {
        checkCurrent();
        CultureInfo.setCurrentCulture(value);
    }

    /** The culture used to look up resources on this thread. */
    public CultureInfo get_CurrentUICulture() {
        checkCurrent();
        return CultureInfo.get_CurrentUICulture();
    }

    public void set_CurrentUICulture(CultureInfo value) {
        checkCurrent();
        CultureInfo.setCurrentUICulture(value);
    }

    /** The thread's name (null when none was given, as in .NET). */
    public String get_Name() {
        String n = javaThread.getName();
        // A name explicitly set as Thread-N also reads as null here; .NET returns any name that
        // was set.
        return n == null || n.matches("Thread-\\d+") ? null : n;
    }

    public void set_Name(String value) {
        javaThread.setName(value);
    }
}
