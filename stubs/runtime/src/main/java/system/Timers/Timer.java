// Replacement for .NET System.Timers.Timer (raises Elapsed on a pool thread every Interval ms while enabled): the members this application calls.
package system.Timers;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Timer implements system.IDisposable {
    private static final ScheduledExecutorService POOL;

    static {
        ScheduledThreadPoolExecutor p = new ScheduledThreadPoolExecutor(2, r -> {
            Thread t = new Thread(r, "system.Timers.Timer");
            t.setDaemon(true);
            return t;
        });
        p.setRemoveOnCancelPolicy(true);
        POOL = p;
    }

    private double interval = 100;
    private boolean autoReset = true;
    private boolean enabled;
    private ElapsedEventHandler elapsed;
    private ScheduledFuture<?> future;

    public Timer() {
    }

    /** A stopped timer with the interval in milliseconds (must be positive). */
    public Timer(double interval) {
        set_Interval(interval);
    }

    public synchronized void add_Elapsed(ElapsedEventHandler handler) {
        elapsed = (ElapsedEventHandler) system.Delegate.Combine(elapsed, handler);
    }

    public synchronized void remove_Elapsed(ElapsedEventHandler handler) {
        elapsed = (ElapsedEventHandler) system.Delegate.Remove(elapsed, handler);
    }

    public synchronized double get_Interval() {
        return interval;
    }

    /** Changing the interval of a running timer restarts the count. */
    public synchronized void set_Interval(double value) {
        if (value <= 0) throw new system.ArgumentException("'" + value + "' is not a valid value for 'Interval'. 'Interval' must be greater than 0.");
        interval = value;
        if (enabled) schedule();
    }

    public synchronized boolean get_AutoReset() {
        return autoReset;
    }

    /** True: Elapsed is raised every interval; false: only once, after which the timer disables itself. */
    public synchronized void set_AutoReset(boolean value) {
        autoReset = value;
        if (enabled) schedule();
    }

    public synchronized boolean get_Enabled() {
        return enabled;
    }

    public synchronized void set_Enabled(boolean value) {
        if (value == enabled) return;
        enabled = value;
        if (value) schedule();
        else cancel();
    }

    public void Start() {
        set_Enabled(true);
    }

    public void Stop() {
        set_Enabled(false);
    }

    /**
     * After Close the timer can be started again here; .NET disposes it, so restarting throws
     * ObjectDisposedException.
     */
    public void Close() {
        set_Enabled(false);
    }

    public void Dispose_IDisposable() {
        Close();
    }

    private void cancel() {
        if (future != null) future.cancel(false);
        future = null;
    }

    private void schedule() {
        cancel();
        long ms = Math.max(1L, (long) Math.ceil(interval));
        Runnable fire = this::fire;
        // Fixed-rate runs never overlap here, so a slow handler delays the next; .NET can raise
        // Elapsed concurrently.
        future = autoReset ? POOL.scheduleAtFixedRate(fire, ms, ms, TimeUnit.MILLISECONDS) : POOL.schedule(fire, ms, TimeUnit.MILLISECONDS);
    }

    private void fire() {
        ElapsedEventHandler h;
        synchronized (this) {
            if (!enabled) return;
            if (!autoReset) {
                enabled = false;
                future = null;
            }
            h = elapsed;
        }
        if (h == null) return;
        try {
            h.Invoke(this, new ElapsedEventArgs(system.DateTime.get_Now()));
        } catch (RuntimeException | Error e) {
            // .NET's timer swallows exceptions thrown by Elapsed handlers
            Logger.getLogger(Timer.class.getName()).log(Level.WARNING, "Exception in an Elapsed handler", e);
        }
    }
}
