// Replacement for .NET System.Collections.Specialized.StringEnumerator: the members this application calls.
package system.Collections.Specialized;

public class StringEnumerator {
    private final String[] items;
    private int pos = -1;

    StringEnumerator(String[] items) {
        this.items = items;
    }

    public String get_Current() {
        if (pos < 0 || pos >= items.length)
            throw new system.InvalidOperationException("Enumeration has either not started or has already finished.");
        return items[pos];
    }

    public boolean MoveNext() {
        if (pos < items.length) pos++;
        return pos < items.length;
    }

    public void Reset() {
        pos = -1;
    }
}
