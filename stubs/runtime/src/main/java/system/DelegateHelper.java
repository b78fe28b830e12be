// Replacement for the converter's delegate BeginInvoke/EndInvoke helper (System): the members this application calls.
package system;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * delegate.BeginInvoke(args..., callback, state) runs the delegate's method on a pool thread;
 * EndInvoke waits for it and returns its result or throws its exception.
 */
public final class DelegateHelper {

    private DelegateHelper() {
    }

    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "delegate-async-" + COUNT.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    /** The pending or finished asynchronous call. */
    static final class AsyncResult implements IAsyncResult {
        final Delegate owner;
        final Object state;
        private Object result;
        private Throwable error;
        private boolean done;

        AsyncResult(Delegate owner, Object state) {
            this.owner = owner;
            this.state = state;
        }

        synchronized void finish(Object r, Throwable e) {
            result = r;
            error = e;
            done = true;
            notifyAll();
        }

        synchronized Object await() {
            while (!done) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new exception("The asynchronous call was interrupted.", e);
                }
            }
            if (error instanceof RuntimeException) throw (RuntimeException) error;
            if (error instanceof Error) throw (Error) error;
            if (error != null) throw exception.GetException(error);
            return result;
        }

        @Override
        public Object get_AsyncState() {
            return state;
        }

        @Override
        public synchronized boolean get_IsCompleted() {
            return done;
        }

        @Override
        public boolean get_CompletedSynchronously() {
            return false;
        }
    }

    /**
     * Starts delegate.methodName(params minus the last two) on a pool thread; params ends with the
     * AsyncCallback (called when the method is done) and the state object.
     */
    public static IAsyncResult BeginInvoke(Delegate d, String methodName, Object[] params) {
        if (d == null) throw new ArgumentNullException("delegate");
        Object[] p = params == null ? new Object[2] : params;
        if (p.length < 2) throw new ArgumentException("BeginInvoke needs the callback and state arguments.");
        final Object[] args = java.util.Arrays.copyOf(p, p.length - 2);
        final AsyncCallback callback = p[p.length - 2] instanceof AsyncCallback ? (AsyncCallback) p[p.length - 2] : null;
        final Method m = find(d.getClass(), methodName, args.length);
        final AsyncResult ar = new AsyncResult(d, p[p.length - 1]);
        POOL.execute(() -> {
            Object r = null;
            Throwable err = null;
            try {
                r = m.invoke(d, args);
            } catch (InvocationTargetException e) {
                err = e.getCause();
            } catch (Throwable e) {
                err = e;
            }
            ar.finish(r, err);
            if (callback != null) callback.Invoke(ar);
        });
        return ar;
    }

    /** Waits for the call and returns its result (rethrowing its exception). */
    public static Object EndInvoke(Delegate d, IAsyncResult result) {
        if (!(result instanceof AsyncResult)) throw new ArgumentException("The IAsyncResult object was not returned from the corresponding asynchronous method on this class.", "result");
        AsyncResult ar = (AsyncResult) result;
        if (d != null && ar.owner != d) throw new InvalidOperationException("The IAsyncResult object provided does not match this delegate.");
        // EndInvoke can be called again on the same result and returns or throws the same outcome
        // each time; .NET throws InvalidOperationException on a second EndInvoke.
        return ar.await();
    }

    private static Method find(Class<?> c, String name, int arity) {
        for (Method m : c.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == arity) {
                m.setAccessible(true);
                return m;
            }
        }
        throw new MissingMethodException(c.getName(), name);
    }
}
