// Helper for the .NET System.Collections replacements: an IEnumerator over a snapshot of items.
package system.Collections;

public class ListEnumerator implements IEnumerator {
    private final Object[] items;
    private int pos = -1;

    public ListEnumerator(Object[] items) {
        this.items = items;
    }

    /**
     * Copies the items, so later changes never make MoveNext throw, unlike .NET.
     */
    public ListEnumerator(java.util.Collection<?> items) {
        this.items = items.toArray();
    }

    public Object get_Current_IEnumerator() {
        if (pos < 0 || pos >= items.length)
            throw new system.InvalidOperationException("Enumeration has either not started or has already finished.");
        return items[pos];
    }

    public boolean MoveNext_IEnumerator() {
        if (pos < items.length) pos++;
        return pos < items.length;
    }

    public void Reset_IEnumerator() {
        pos = -1;
    }

    /** Plain-named forms, as some callers use them. */
    public Object get_Current() {
        return get_Current_IEnumerator();
    }

    public boolean MoveNext() {
        return MoveNext_IEnumerator();
    }

    public void Reset() {
        Reset_IEnumerator();
    }
}
