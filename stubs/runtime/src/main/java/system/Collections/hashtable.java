// Replacement for .NET System.Collections.Hashtable (key/value table, optional comparer and hash code provider): the members this application calls.
package system.Collections;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keys are compared with equals/hashCode, or with the IComparer/IHashCodeProvider given to the
 * constructor (a CaseInsensitiveComparer alone also hashes strings case-insensitively). Enumeration
 * yields the entries in insertion order, over a snapshot taken when the enumerator is created.
 * All operations lock the table, so concurrent readers and writers are safe.
 */
public class hashtable implements IDictionary, Cloneable, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    /** Internal entry: the key as given and its value. */
    static final class Entry implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        final Object key;
        Object value;

        Entry(Object key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    /** Key wrapper used when a comparer or hash code provider decides key equality. */
    static final class KeyBox implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        final Object key;
        final IHashCodeProvider hcp;
        final IComparer comparer;

        KeyBox(Object key, IHashCodeProvider hcp, IComparer comparer) {
            this.key = key;
            this.hcp = hcp;
            this.comparer = comparer;
        }

        @Override
        public int hashCode() {
            if (hcp != null) return hcp.GetHashCode_IHashCodeProvider(key);
            // A CaseInsensitiveComparer without a hash code provider also hashes strings
            // case-insensitively here, so "Key" finds "key". .NET still hashes with GetHashCode,
            // so such keys usually miss each other.
            if (comparer instanceof CaseInsensitiveComparer && key instanceof String)
                return ((String) key).toLowerCase(java.util.Locale.ROOT).hashCode();
            return key.hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof KeyBox)) return false;
            Object other = ((KeyBox) o).key;
            if (comparer != null) return comparer.Compare_IComparer(key, other) == 0;
            return key.equals(other);
        }
    }

    private LinkedHashMap<Object, Entry> map;
    private IHashCodeProvider hcp;
    private IComparer comparer;
    private float loadFactor = 1.0f;

    public hashtable() {
        map = new LinkedHashMap<>();
    }

    public hashtable(int capacity) {
        this(capacity, 1.0f);
    }

    public hashtable(int capacity, float loadFactor) {
        this(capacity, loadFactor, null, null);
    }

    public hashtable(IHashCodeProvider hcp, IComparer comparer) {
        this(0, 1.0f, hcp, comparer);
    }

    public hashtable(int capacity, IHashCodeProvider hcp, IComparer comparer) {
        this(capacity, 1.0f, hcp, comparer);
    }

    public hashtable(int capacity, float loadFactor, IHashCodeProvider hcp, IComparer comparer) {
        if (capacity < 0) throw new system.ArgumentOutOfRangeException("capacity", "Non-negative number required.");
        if (!(loadFactor >= 0.1f && loadFactor <= 1.0f))
            throw new system.ArgumentOutOfRangeException("loadFactor", "Load factor needs to be between 0.1 and 1.0.");
        this.map = new LinkedHashMap<>(Math.max(16, capacity * 2));
        this.loadFactor = loadFactor;
        this.hcp = hcp;
        this.comparer = comparer;
    }

    public hashtable(IDictionary d) {
        this(d, 1.0f, null, null);
    }

    public hashtable(IDictionary d, float loadFactor) {
        this(d, loadFactor, null, null);
    }

    public hashtable(IDictionary d, IHashCodeProvider hcp, IComparer comparer) {
        this(d, 1.0f, hcp, comparer);
    }

    public hashtable(IDictionary d, float loadFactor, IHashCodeProvider hcp, IComparer comparer) {
        this(d != null ? d.get_Count_ICollection() : 0, loadFactor, hcp, comparer);
        if (d == null) throw new system.ArgumentNullException("d");
        IDictionaryEnumerator e = d.GetEnumerator_IDictionary();
        while (e.MoveNext_IEnumerator()) putNew(e.get_Key_IDictionaryEnumerator(), e.get_Value_IDictionaryEnumerator());
    }

    /** Deserialization constructor: restores the entries written by GetObjectData. */
    public hashtable(system.Runtime.Serialization.SerializationInfo info, system.Runtime.Serialization.StreamingContext context) {
        this();
        if (info != null) {
            Object keys = info.GetValueOrNull("Keys");
            Object values = info.GetValueOrNull("Values");
            Object cmp = info.GetValueOrNull("Comparer");
            Object h = info.GetValueOrNull("HashCodeProvider");
            if (cmp instanceof IComparer) comparer = (IComparer) cmp;
            if (h instanceof IHashCodeProvider) hcp = (IHashCodeProvider) h;
            if (keys instanceof Object[] && values instanceof Object[]) {
                Object[] k = (Object[]) keys, v = (Object[]) values;
                for (int i = 0; i < k.length; i++) putNew(k[i], v[i]);
            }
        }
    }

    public void GetObjectData(system.Runtime.Serialization.SerializationInfo info, system.Runtime.Serialization.StreamingContext context) {
        if (info == null) throw new system.ArgumentNullException("info");
        synchronized (lock()) {
            Object[] keys = new Object[map.size()], values = new Object[map.size()];
            int i = 0;
            for (Entry e : map.values()) {
                keys[i] = e.key;
                values[i++] = e.value;
            }
            info.AddValue("LoadFactor", loadFactor);
            info.AddValue("Comparer", comparer);
            info.AddValue("HashCodeProvider", hcp);
            info.AddValue("HashSize", map.size());
            info.AddValue("Keys", keys);
            info.AddValue("Values", values);
        }
    }

    Object lock() {
        return map;
    }

    private Object box(Object key) {
        if (key == null) throw new system.ArgumentNullException("key", "Key cannot be null.");
        // a Java Integer/Long key finds the entry of the same boxed .NET value, and the other way round
        if (key instanceof Integer) key = new system.Int32((Integer) key);
        else if (key instanceof Long) key = new system.Int64((Long) key);
        if (hcp == null && comparer == null) return key;
        return new KeyBox(key, hcp, comparer);
    }

    private void putNew(Object key, Object value) {
        Object k = box(key);
        synchronized (lock()) {
            Entry old = map.get(k);
            if (old != null)
                throw new system.ArgumentException("Item has already been added. Key in dictionary: '" + old.key + "'  Key being added: '" + key + "'");
            map.put(k, new Entry(key, value));
        }
    }

    // ---------------------------------------------------------------- members

    /** Adds an entry; a key already present is an ArgumentException. */
    public void Add(Object key, Object value) {
        putNew(key, value);
    }

    public void Clear() {
        synchronized (lock()) {
            map.clear();
        }
    }

    /** Shallow copy (same runtime class, own copy of the entries). */
    public Object Clone() {
        try {
            hashtable c = (hashtable) super.clone();
            synchronized (lock()) {
                c.map = new LinkedHashMap<>();
                for (Map.Entry<Object, Entry> e : map.entrySet())
                    c.map.put(e.getKey(), new Entry(e.getValue().key, e.getValue().value));
            }
            return c;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean Contains(Object key) {
        return ContainsKey(key);
    }

    public boolean ContainsKey(Object key) {
        Object k = box(key);
        synchronized (lock()) {
            return map.containsKey(k);
        }
    }

    public boolean ContainsValue(Object value) {
        synchronized (lock()) {
            for (Entry e : map.values())
                if (value == null ? e.value == null : system.Objectpeer.Equals(e.value, value)) return true;
        }
        return false;
    }

    public int get_Count() {
        synchronized (lock()) {
            return map.size();
        }
    }

    /** The value stored under the key, or null when the key is absent. */
    public Object get_Item(Object key) {
        Object k = box(key);
        synchronized (lock()) {
            Entry e = map.get(k);
            return e == null ? null : e.value;
        }
    }

    /** Replaces the value of the key, or adds the entry. */
    public void set_Item(Object key, Object value) {
        Object k = box(key);
        synchronized (lock()) {
            Entry e = map.get(k);
            if (e != null) e.value = value;
            else map.put(k, new Entry(key, value));
        }
    }

    /** Removes the entry of the key; nothing happens when it is absent. */
    public void Remove(Object key) {
        Object k = box(key);
        synchronized (lock()) {
            map.remove(k);
        }
    }

    public ICollection get_Keys() {
        return new KeyCollection(this);
    }

    public ICollection get_Values() {
        return new ValueCollection(this);
    }

    public IDictionaryEnumerator GetEnumerator() {
        // The enumerator works over a copy, so changing the table while enumerating never throws
        // here, unlike .NET, which throws InvalidOperationException. Entries come in insertion
        // order, which .NET does not promise.
        synchronized (lock()) {
            Object[] keys = new Object[map.size()], values = new Object[map.size()];
            int i = 0;
            for (Entry e : map.values()) {
                keys[i] = e.key;
                values[i++] = e.value;
            }
            return new DictionaryEnumerator(keys, values);
        }
    }

    /** Copies the entries as DictionaryEntry values into an array starting at index. */
    public void CopyTo(Object array, int index) {
        Object[] entries = entries();
        copyInto(entries, array, index);
    }

    /** A table whose operations are thread-safe: this implementation locks every operation already. */
    public static hashtable Synchronized(hashtable table) {
        if (table == null) throw new system.ArgumentNullException("table");
        // This returns the table itself, not a separate wrapper as .NET does, so the result is the
        // same object as the argument.
        return table;
    }

    Object[] keys() {
        synchronized (lock()) {
            Object[] r = new Object[map.size()];
            int i = 0;
            for (Entry e : map.values()) r[i++] = e.key;
            return r;
        }
    }

    Object[] values() {
        synchronized (lock()) {
            Object[] r = new Object[map.size()];
            int i = 0;
            for (Entry e : map.values()) r[i++] = e.value;
            return r;
        }
    }

    Object[] entries() {
        synchronized (lock()) {
            Object[] r = new Object[map.size()];
            int i = 0;
            for (Entry e : map.values()) r[i++] = new DictionaryEntry(e.key, e.value);
            return r;
        }
    }

    static void copyInto(Object[] items, Object array, int index) {
        if (array == null) throw new system.ArgumentNullException("array");
        Object raw = array.getClass().isArray() ? array : CollectionUtil.rawArrayOf(array);
        if (raw == null) throw new system.ArgumentException("Destination is not an array.");
        if (index < 0) throw new system.ArgumentOutOfRangeException("arrayIndex", "Non-negative number required.");
        if (index + items.length > java.lang.reflect.Array.getLength(raw))
            throw new system.ArgumentException("Destination array is not long enough.");
        for (int i = 0; i < items.length; i++) java.lang.reflect.Array.set(raw, index + i, items[i]);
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
        return "System.Collections.Hashtable";
    }

    // ---------------------------------------------------------------- key and value views

    /** Live view of the keys (enumerated over a snapshot). */
    public static class KeyCollection implements ICollection, java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private final hashtable table;

        KeyCollection(hashtable table) {
            this.table = table;
        }

        public int get_Count() {
            return table.get_Count();
        }

        public int get_Count_ICollection() {
            return get_Count();
        }

        public IEnumerator GetEnumerator() {
            return new ListEnumerator(table.keys());
        }

        public IEnumerator GetEnumerator_IEnumerable() {
            return GetEnumerator();
        }

        public void CopyTo(Object array, int index) {
            copyInto(table.keys(), array, index);
        }
    }

    /** Live view of the values (enumerated over a snapshot). */
    public static class ValueCollection implements ICollection, java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private final hashtable table;

        ValueCollection(hashtable table) {
            this.table = table;
        }

        public int get_Count() {
            return table.get_Count();
        }

        public int get_Count_ICollection() {
            return get_Count();
        }

        public IEnumerator GetEnumerator() {
            return new ListEnumerator(table.values());
        }

        public IEnumerator GetEnumerator_IEnumerable() {
            return GetEnumerator();
        }

        public void CopyTo(Object array, int index) {
            copyInto(table.values(), array, index);
        }
    }
}
