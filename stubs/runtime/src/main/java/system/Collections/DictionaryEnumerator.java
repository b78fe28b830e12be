// Helper for the .NET System.Collections replacements: an IDictionaryEnumerator over a snapshot of entries.
package system.Collections;

public class DictionaryEnumerator implements IDictionaryEnumerator {
    private final Object[] keys;
    private final Object[] values;
    private int pos = -1;

    public DictionaryEnumerator(Object[] keys, Object[] values) {
        this.keys = keys;
        this.values = values;
    }

    /**
     * Copies the map now, so later changes to it never make MoveNext throw, unlike .NET
     * enumerators.
     */
    public DictionaryEnumerator(java.util.Map<?, ?> map) {
        this.keys = new Object[map.size()];
        this.values = new Object[map.size()];
        int i = 0;
        for (java.util.Map.Entry<?, ?> e : map.entrySet()) {
            keys[i] = e.getKey();
            values[i] = e.getValue();
            i++;
        }
    }

    private void check() {
        if (pos < 0 || pos >= keys.length)
            throw new system.InvalidOperationException("Enumeration has either not started or has already finished.");
    }

    public Object get_Current_IEnumerator() {
        return get_Entry_IDictionaryEnumerator();
    }

    public boolean MoveNext_IEnumerator() {
        if (pos < keys.length) pos++;
        return pos < keys.length;
    }

    public void Reset_IEnumerator() {
        pos = -1;
    }

    public Object get_Key_IDictionaryEnumerator() {
        check();
        return keys[pos];
    }

    public Object get_Value_IDictionaryEnumerator() {
        check();
        return values[pos];
    }

    public DictionaryEntry get_Entry_IDictionaryEnumerator() {
        check();
        return new DictionaryEntry(keys[pos], values[pos]);
    }
}
