// Replacement for .NET System.Threading.Mutex (an in-process lock owned by a thread, re-entrant): the members this application calls.
package system.Threading;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class Mutex implements system.IDisposable {
    private final ReentrantLock lock = new ReentrantLock();

    public Mutex() {
    }

    public Mutex(boolean initiallyOwned) {
        if (initiallyOwned) lock.lock();
    }

    /** Waits until this thread owns the mutex (it may own it several times). */
    public boolean WaitOne() {
        try {
            lock.lockInterruptibly();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ThreadInterruptedException("Thread was interrupted from a waiting state.");
        }
        return true;
    }

    public boolean WaitOne(int millisecondsTimeout) {
        if (millisecondsTimeout == -1) return WaitOne();
        try {
            return lock.tryLock(millisecondsTimeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ThreadInterruptedException("Thread was interrupted from a waiting state.");
        }
    }

    /** Releases one ownership; a thread that does not own the mutex gets an ApplicationException. */
    public void ReleaseMutex() {
        if (!lock.isHeldByCurrentThread())
            throw new system.ApplicationException("Object synchronization method was called from an unsynchronized block of code.");
        lock.unlock();
    }

    /**
     * Does nothing here; in .NET, Close frees the handle and later waits throw
     * ObjectDisposedException.
     */
    public void Close() {
    }

    public void Dispose_IDisposable() {
        Close();
    }
}
