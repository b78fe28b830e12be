// Replacement for .NET System.Threading.Monitor (Enter/Exit lock on any object, re-entrant, owned by a thread): the members this application calls.
package system.Threading;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Each object has its own lock, found by identity; locks of objects that are no longer reachable
 * are dropped. (These locks are separate from Java's synchronized blocks.)
 */
public final class Monitor {
    private Monitor() {
    }

    private static final class Key extends WeakReference<Object> {
        final int hash;

        Key(Object o, ReferenceQueue<Object> q) {
            super(o, q);
            hash = System.identityHashCode(o);
        }

        @Override
        public int hashCode() {
            return hash;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Key)) return false;
            Object a = get();
            return a != null && a == ((Key) other).get();
        }
    }

    private static final ReferenceQueue<Object> QUEUE = new ReferenceQueue<>();
    private static final Map<Key, ReentrantLock> LOCKS = new HashMap<>();

    private static ReentrantLock lockOf(Object obj, boolean create) {
        if (obj == null) throw new system.ArgumentNullException("obj");
        synchronized (LOCKS) {
            java.lang.ref.Reference<?> r;
            while ((r = QUEUE.poll()) != null) LOCKS.remove(r);
            Key probe = new Key(obj, null);
            ReentrantLock l = LOCKS.get(probe);
            if (l == null && create) {
                l = new ReentrantLock();
                LOCKS.put(new Key(obj, QUEUE), l);
            }
            return l;
        }
    }

    /** Waits until this thread holds the lock of the object (re-entrant). */
    public static void Enter(Object obj) {
        // lock() ignores interrupts; a .NET thread blocked in Enter gets
        // ThreadInterruptedException on Thread.Interrupt.
        lockOf(obj, true).lock();
    }

    /** Releases the lock once; a thread that does not hold it gets a SynchronizationLockException. */
    public static void Exit(Object obj) {
        ReentrantLock l = lockOf(obj, false);
        if (l == null || !l.isHeldByCurrentThread())
            throw new SynchronizationLockException("Object synchronization method was called from an unsynchronized block of code.");
        l.unlock();
    }
}
