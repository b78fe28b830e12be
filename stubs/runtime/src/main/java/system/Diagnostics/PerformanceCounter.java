// Replacement for .NET System.Diagnostics.PerformanceCounter (a counter value held in this process): the members this application calls.
package system.Diagnostics;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Counters with the same category, counter and instance name share one value within the process. */
public class PerformanceCounter implements system.IDisposable {
    private static final ConcurrentHashMap<String, AtomicLong> VALUES = new ConcurrentHashMap<>();
    private final String key;
    private final boolean readOnly;

    public PerformanceCounter(String categoryName, String counterName, String instanceName, boolean readOnly) {
        if (categoryName == null) throw new system.ArgumentNullException("categoryName");
        if (counterName == null) throw new system.ArgumentNullException("counterName");
        this.key = categoryName + "\u0000" + counterName + "\u0000" + (instanceName == null ? "" : instanceName);
        this.readOnly = readOnly;
    }

    private AtomicLong value() {
        return VALUES.computeIfAbsent(key, k -> new AtomicLong());
    }

    private void writable() {
        if (readOnly) throw new system.InvalidOperationException("Cannot update Performance Counter, this object has been initialized as ReadOnly.");
    }

    public long Increment() {
        writable();
        return value().incrementAndGet();
    }

    public long Decrement() {
        writable();
        return value().decrementAndGet();
    }

    public long IncrementBy(long by) {
        writable();
        return value().addAndGet(by);
    }

    public long get_RawValue() {
        return value().get();
    }

    public void set_RawValue(long v) {
        writable();
        value().set(v);
    }

    /** Deletes this instance of the counter. */
    public void RemoveInstance() {
        writable();
        VALUES.remove(key);
    }

    public void Close() {
    }

    public void Dispose_IDisposable() {
        Close();
    }
}
