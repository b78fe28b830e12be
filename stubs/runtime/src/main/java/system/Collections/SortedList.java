// Replacement for .NET System.Collections.SortedList (key/value list kept sorted by key): the members this application calls.
package system.Collections;

import java.util.ArrayList;

/**
 * Entries are kept in key order, as the IComparer given (default Comparer.Default) orders them;
 * indexes (GetByIndex, GetKey) follow that order.
 */
public class SortedList implements IDictionary, Cloneable, java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<Object> keys;
    private ArrayList<Object> values;
    private IComparer comparer;
    private int capacity;

    public SortedList() {
        this((IComparer) null, 16);
    }

    public SortedList(int initialCapacity) {
        this((IComparer) null, initialCapacity);
    }

    public SortedList(IComparer comparer) {
        this(comparer, 16);
    }

    public SortedList(IComparer comparer, int capacity) {
        if (capacity < 0) throw new system.ArgumentOutOfRangeException("initialCapacity", "Non-negative number required.");
        this.comparer = comparer;
        this.capacity = capacity;
        keys = new ArrayList<>(capacity);
        values = new ArrayList<>(capacity);
    }

    public SortedList(IDictionary d) {
        this(d, null);
    }

    public SortedList(IDictionary d, IComparer comparer) {
        this(comparer, d == null ? 0 : d.get_Count_ICollection());
        if (d == null) throw new system.ArgumentNullException("d");
        IDictionaryEnumerator e = d.GetEnumerator_IDictionary();
        while (e.MoveNext_IEnumerator()) insert(e.get_Key_IDictionaryEnumerator(), e.get_Value_IDictionaryEnumerator(), false);
    }

    private int compare(Object a, Object b) {
        return comparer == null ? Comparer.Default.Compare(a, b) : comparer.Compare_IComparer(a, b);
    }

    /** Binary search of the key: its index, or ~insertion point. */
    private int search(Object key) {
        if (key == null) throw new system.ArgumentNullException("key", "Key cannot be null.");
        int lo = 0, hi = keys.size() - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int c = compare(keys.get(mid), key);
            if (c == 0) return mid;
            if (c < 0) lo = mid + 1;
            else hi = mid - 1;
        }
        return ~lo;
    }

    private synchronized void insert(Object key, Object value, boolean replace) {
        int i = search(key);
        if (i >= 0) {
            if (!replace) throw new system.ArgumentException("Item has already been added. Key in dictionary: '" + keys.get(i) + "'  Key being added: '" + key + "'");
            values.set(i, value);
            return;
        }
        keys.add(~i, key);
        values.add(~i, value);
        if (keys.size() > capacity) capacity = Math.max(keys.size(), capacity == 0 ? 16 : capacity * 2);
    }

    /** Adds an entry in key order; a key already present is an ArgumentException. */
    public void Add(Object key, Object value) {
        insert(key, value, false);
    }

    public synchronized void Clear() {
        keys.clear();
        values.clear();
    }

    public synchronized Object Clone() {
        try {
            SortedList c = (SortedList) super.clone();
            c.keys = new ArrayList<>(keys);
            c.values = new ArrayList<>(values);
            return c;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean Contains(Object key) {
        return ContainsKey(key);
    }

    public synchronized boolean ContainsKey(Object key) {
        return search(key) >= 0;
    }

    public synchronized boolean ContainsValue(Object value) {
        return IndexOfValue(value) >= 0;
    }

    public synchronized int IndexOfValue(Object value) {
        for (int i = 0; i < values.size(); i++)
            if (value == null ? values.get(i) == null : system.Objectpeer.Equals(values.get(i), value)) return i;
        return -1;
    }

    public synchronized int get_Capacity() {
        return capacity;
    }

    public synchronized void set_Capacity(int value) {
        if (value < keys.size()) throw new system.ArgumentOutOfRangeException("value", "capacity was less than the current size.");
        capacity = value;
        keys.ensureCapacity(value);
        values.ensureCapacity(value);
    }

    public synchronized int get_Count() {
        return keys.size();
    }

    /** The value of the key, or null when absent. */
    public synchronized Object get_Item(Object key) {
        int i = search(key);
        return i >= 0 ? values.get(i) : null;
    }

    public void set_Item(Object key, Object value) {
        insert(key, value, true);
    }

    public synchronized Object GetByIndex(int index) {
        checkIndex(index);
        return values.get(index);
    }

    public synchronized Object GetKey(int index) {
        checkIndex(index);
        return keys.get(index);
    }

    public synchronized void Remove(Object key) {
        int i = search(key);
        if (i >= 0) {
            keys.remove(i);
            values.remove(i);
        }
    }

    public synchronized void RemoveAt(int index) {
        checkIndex(index);
        keys.remove(index);
        values.remove(index);
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= keys.size())
            throw new system.ArgumentOutOfRangeException("index", "Index was out of range. Must be non-negative and less than the size of the collection.");
    }

    /** The keys in order (a copy taken now). */
    public synchronized ICollection get_Keys() {
        // Later changes do not show in the result, unlike .NET, where Keys is a read-only view
        // over the live list.
        return new arrayList(keys.toArray());
    }

    /** The values in key order (a copy taken now). */
    public synchronized ICollection get_Values() {
        return new arrayList(values.toArray());
    }

    /**
     * In .NET, GetValueList gives a live read-only list; here it is the same copy get_Values
     * makes.
     */
    public ICollection GetValueList() {
        return get_Values();
    }

    public synchronized IDictionaryEnumerator GetEnumerator() {
        // A snapshot: changing the list while enumerating never throws here, unlike .NET, whose
        // enumerator throws InvalidOperationException.
        return new DictionaryEnumerator(keys.toArray(), values.toArray());
    }

    public synchronized void CopyTo(Object array, int index) {
        Object[] entries = new Object[keys.size()];
        for (int i = 0; i < entries.length; i++) entries[i] = new DictionaryEntry(keys.get(i), values.get(i));
        hashtable.copyInto(entries, array, index);
    }

    // ---------------------------------------------------------------- interfaces

    public int get_Count_ICollection() {
        return get_Count();
    }

    public IEnumerator GetEnumerator_IEnumerable() {
        return GetEnumerator();
    }

    public Object get_Item_IDictionary(Object key) {
        return get_Item(key);
    }

    public void set_Item_IDictionary(Object key, Object value) {
        set_Item(key, value);
    }

    public void Add_IDictionary(Object key, Object value) {
        Add(key, value);
    }

    public boolean Contains_IDictionary(Object key) {
        return Contains(key);
    }

    public void Remove_IDictionary(Object key) {
        Remove(key);
    }

    public void Clear_IDictionary() {
        Clear();
    }

    public ICollection get_Keys_IDictionary() {
        return get_Keys();
    }

    public ICollection get_Values_IDictionary() {
        return get_Values();
    }

    public IDictionaryEnumerator GetEnumerator_IDictionary() {
        return GetEnumerator();
    }

    @Override
    public String toString() {
        return "System.Collections.SortedList";
    }
}
