// Replacement for .NET System.Threading.Timer (calls a TimerCallback on a pool thread after a delay and then periodically): the members this application calls.
package system.Threading;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Timer implements system.IDisposable {
    static final ScheduledExecutorService POOL;

    static {
        ScheduledThreadPoolExecutor p = new ScheduledThreadPoolExecutor(2, r -> {
            Thread t = new Thread(r, "system.Threading.Timer");
            t.setDaemon(true);
            return t;
        });
        p.setRemoveOnCancelPolicy(true);
        POOL = p;
    }

    private final TimerCallback callback;
    private final Object state;
    private ScheduledFuture<?> future;
    private boolean disposed;

    /**
     * Calls callback(state) after dueTime ms (-1: never) and then every period ms (0 or -1: once).
     */
    public Timer(TimerCallback callback, Object state, int dueTime, int period) {
        if (callback == null) throw new system.ArgumentNullException("callback");
        this.callback = callback;
        this.state = state;
        Change(dueTime, period);
    }

    public synchronized boolean Change(int dueTime, int period) {
        if (dueTime < -1) throw new system.ArgumentOutOfRangeException("dueTime", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        if (period < -1) throw new system.ArgumentOutOfRangeException("period", "Number must be either non-negative and less than or equal to Int32.MaxValue or -1.");
        // Throws InvalidOperationException here; .NET throws ObjectDisposedException.
        if (disposed) throw new system.InvalidOperationException("Cannot access a disposed object.");
        if (future != null) future.cancel(false);
        future = null;
        if (dueTime == -1) return true;
        Runnable run = () -> {
            // Exceptions are logged and swallowed here; in .NET an unhandled callback exception
            // ends the process.
            try {
                callback.Invoke(state);
            } catch (RuntimeException | Error e) {
                Logger.getLogger(Timer.class.getName()).log(Level.SEVERE, "Unhandled exception in a timer callback", e);
            }
        };
        if (period <= 0) future = POOL.schedule(run, dueTime, TimeUnit.MILLISECONDS);
        else future = POOL.scheduleAtFixedRate(run, dueTime, period, TimeUnit.MILLISECONDS);
        return true;
    }

    public synchronized void Dispose() {
        disposed = true;
        if (future != null) future.cancel(false);
        future = null;
    }

    public void Dispose_IDisposable() {
        Dispose();
    }
}
