// Replacement for .NET System.Threading.ManualResetEvent (a gate that stays open once set, until reset): the members this application calls.
package system.Threading;

public class ManualResetEvent implements system.IDisposable {
    private boolean signaled;

    public ManualResetEvent(boolean initialState) {
        signaled = initialState;
    }

    /** Opens the gate: every waiting and later WaitOne returns until Reset. */
    public synchronized boolean Set() {
        signaled = true;
        notifyAll();
        return true;
    }

    public synchronized boolean Reset() {
        signaled = false;
        return true;
    }

    public synchronized boolean WaitOne() {
        while (!signaled) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new ThreadInterruptedException("Thread was interrupted from a waiting state.");
            }
        }
        return true;
    }

    /** Waits up to the timeout (ms; -1 = forever); true when the gate was open. */
    public synchronized boolean WaitOne(int millisecondsTimeout) {
        if (millisecondsTimeout == -1) return WaitOne();
        if (millisecondsTimeout < -1) throw new system.ArgumentOutOfRangeException("millisecondsTimeout", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        long end = System.currentTimeMillis() + millisecondsTimeout;
        while (!signaled) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return false;
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new ThreadInterruptedException("Thread was interrupted from a waiting state.");
            }
        }
        return true;
    }

    /**
     * Does nothing, so the event still works afterwards; .NET throws ObjectDisposedException on
     * later use.
     */
    public void Close() {
    }

    public void Dispose_IDisposable() {
        Close();
    }
}
