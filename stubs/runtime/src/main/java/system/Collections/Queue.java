// Replacement for .NET System.Collections.Queue (first-in first-out collection): the members this application calls.
package system.Collections;

import java.util.ArrayDeque;

public class Queue implements ICollection, Cloneable, java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayDeque<Object[]> items = new ArrayDeque<>();

    public Queue() {
    }

    /**
     * Ignores capacity, even a negative one, which .NET rejects with ArgumentOutOfRangeException.
     */
    public Queue(int capacity) {
    }

    public synchronized void Enqueue(Object obj) {
        items.addLast(new Object[] { obj });
    }

    public synchronized int get_Count() {
        return items.size();
    }

    public int get_Count_ICollection() {
        return get_Count();
    }

    public synchronized Object[] ToArray() {
        Object[] r = new Object[items.size()];
        int i = 0;
        for (Object[] o : items) r[i++] = o[0];
        return r;
    }

    /** Enumerates from the oldest item to the newest. */
    public IEnumerator GetEnumerator() {
        return new ListEnumerator(ToArray());
    }

    public IEnumerator GetEnumerator_IEnumerable() {
        return GetEnumerator();
    }

    public synchronized Object Clone() {
        try {
            Queue q = (Queue) super.clone();
            q.items = new ArrayDeque<>(items);
            return q;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
