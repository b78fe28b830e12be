// Replacement for .NET System.Collections.Specialized.NameValueCollection (ordered string keys, case-insensitive, each with one or more string values): the members this application calls.
package system.Collections.Specialized;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Collections.ListEnumerator;

/**
 * Keys keep the order in which they were first added and are compared case-insensitively
 * (invariant culture), as the .NET default. A key may be null. get_Item/Get of a key with several
 * values return them joined with commas; a missing key gives null.
 */
public class NameValueCollection implements ICollection, java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private static final class Slot implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        final String key;
        ArrayList<String> values; // null: the key holds a null value

        Slot(String key) {
            this.key = key;
        }
    }

    private final LinkedHashMap<String, Slot> map = new LinkedHashMap<>();
    private final ArrayList<Slot> order = new ArrayList<>();

    public NameValueCollection() {
    }

    public NameValueCollection(int capacity) {
    }

    /** Copies the keys and values of another collection. */
    public NameValueCollection(NameValueCollection col) {
        if (col == null) throw new system.ArgumentNullException("col");
        Add(col);
    }

    private static String norm(String key) {
        return key == null ? "\u0000null" : key.toLowerCase(Locale.ROOT);
    }

    private Slot slot(String key, boolean create) {
        Slot s = map.get(norm(key));
        if (s == null && create) {
            s = new Slot(key);
            map.put(norm(key), s);
            order.add(s);
        }
        return s;
    }

    private static String join(ArrayList<String> values) {
        if (values == null || values.isEmpty()) return null;
        return String.join(",", values);
    }

    // ---------------------------------------------------------------- NameValueCollection

    /** Adds a value to the key (appending it to the values the key has). */
    public void Add(String name, String value) {
        synchronized (map) {
            Slot s = slot(name, true);
            if (value != null) {
                if (s.values == null) s.values = new ArrayList<>();
                s.values.add(value);
            }
        }
    }

    public void Add(NameValueCollection c) {
        if (c == null) throw new system.ArgumentNullException("c");
        for (int i = 0; i < c.get_Count(); i++) {
            String key = c.GetKey(i);
            String[] values = c.GetValues(i);
            if (values == null) Add(key, null);
            else for (String v : values) Add(key, v);
        }
    }

    public void Clear() {
        synchronized (map) {
            map.clear();
            order.clear();
        }
    }

    public String Get(String name) {
        synchronized (map) {
            Slot s = slot(name, false);
            return s == null ? null : join(s.values);
        }
    }

    public String Get(int index) {
        synchronized (map) {
            return join(order.get(checkIndex(index)).values);
        }
    }

    public String GetKey(int index) {
        synchronized (map) {
            return order.get(checkIndex(index)).key;
        }
    }

    public String[] GetValues(String name) {
        synchronized (map) {
            Slot s = slot(name, false);
            return s == null || s.values == null ? null : s.values.toArray(new String[0]);
        }
    }

    public String[] GetValues(int index) {
        synchronized (map) {
            Slot s = order.get(checkIndex(index));
            return s.values == null ? null : s.values.toArray(new String[0]);
        }
    }

    /** Replaces all values of the key with the one given (adds the key when absent). */
    public void Set(String name, String value) {
        synchronized (map) {
            Slot s = slot(name, true);
            if (value == null) s.values = null;
            else {
                s.values = new ArrayList<>();
                s.values.add(value);
            }
        }
    }

    /** Removes every entry of the key. */
    public void Remove(String name) {
        synchronized (map) {
            String k = norm(name);
            map.remove(k);
            order.removeIf(s -> norm(s.key).equals(k));
        }
    }

    public String get_Item(String name) {
        return Get(name);
    }

    public void set_Item(String name, String value) {
        Set(name, value);
    }

    public String get_Item(int index) {
        return Get(index);
    }

    public String[] get_AllKeys() {
        synchronized (map) {
            String[] r = new String[order.size()];
            for (int i = 0; i < r.length; i++) r[i] = order.get(i).key;
            return r;
        }
    }

    public boolean HasKeys() {
        return get_Count() > 0;
    }

    public int get_Count() {
        synchronized (map) {
            return order.size();
        }
    }

    public KeysCollection get_Keys() {
        return new KeysCollection(this);
    }

    /** Enumerates the keys. */
    public IEnumerator GetEnumerator() {
        return new ListEnumerator(get_AllKeys());
    }

    public int get_Count_ICollection() {
        return get_Count();
    }

    public IEnumerator GetEnumerator_IEnumerable() {
        return GetEnumerator();
    }

    // ---------------------------------------------------------------- NameObjectCollectionBase

    /** Adds a new entry, even when the key is present (lookups by name find the first entry). */
    protected void BaseAdd(String name, Object value) {
        synchronized (map) {
            Slot s = new Slot(name);
            if (value != null) {
                s.values = new ArrayList<>();
                s.values.add(value.toString());
            }
            order.add(s);
            map.putIfAbsent(norm(name), s);
        }
    }

    /** The value of the first entry of the key, or null when absent. */
    protected Object BaseGet(String name) {
        return Get(name);
    }

    protected Object BaseGet(int index) {
        return Get(index);
    }

    protected void BaseSet(String name, Object value) {
        Set(name, value == null ? null : value.toString());
    }

    protected void BaseRemove(String name) {
        Remove(name);
    }

    protected void BaseClear() {
        Clear();
    }

    protected String BaseGetKey(int index) {
        return GetKey(index);
    }

    protected String[] BaseGetAllKeys() {
        return get_AllKeys();
    }

    private int checkIndex(int index) {
        if (index < 0 || index >= order.size())
            throw new system.ArgumentOutOfRangeException("index", "Index was out of range. Must be non-negative and less than the size of the collection.");
        return index;
    }

    /** Object.ToString(): the type name (collections of request values override this). */
    public String ToString() {
        return toString();
    }

    @Override
    public String toString() {
        return "System.Collections.Specialized.NameValueCollection";
    }

    /** The keys of a NameValueCollection, by index. */
    public static class KeysCollection implements ICollection, java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private final NameValueCollection owner;

        KeysCollection(NameValueCollection owner) {
            this.owner = owner;
        }

        public int get_Count() {
            return owner.get_Count();
        }

        public String get_Item(int index) {
            return owner.GetKey(index);
        }

        public String Get(int index) {
            return owner.GetKey(index);
        }

        public IEnumerator GetEnumerator() {
            return owner.GetEnumerator();
        }

        public int get_Count_ICollection() {
            return get_Count();
        }

        public IEnumerator GetEnumerator_IEnumerable() {
            return GetEnumerator();
        }
    }
}
