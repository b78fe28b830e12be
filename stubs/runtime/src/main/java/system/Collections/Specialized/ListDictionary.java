// Replacement for .NET System.Collections.Specialized.ListDictionary (small dictionary kept in insertion order): the members this application calls.
package system.Collections.Specialized;

import system.Collections.ICollection;
import system.Collections.IDictionary;
import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.hashtable;

public class ListDictionary implements IDictionary, java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private final hashtable table;

    public ListDictionary() {
        this(new hashtable());
    }

    /** A dictionary over the given table (HybridDictionary passes a case-insensitive one). */
    protected ListDictionary(hashtable table) {
        this.table = table;
    }

    /** Adds an entry; a key already present is an ArgumentException. */
    public void Add(Object key, Object value) {
        table.Add(key, value);
    }

    public void Clear() {
        table.Clear();
    }

    public boolean Contains(Object key) {
        return table.Contains(key);
    }

    public int get_Count() {
        return table.get_Count();
    }

    /** The value of the key, or null when absent. */
    public Object get_Item(Object key) {
        return table.get_Item(key);
    }

    public void set_Item(Object key, Object value) {
        table.set_Item(key, value);
    }

    public ICollection get_Keys() {
        return table.get_Keys();
    }

    public ICollection get_Values() {
        return table.get_Values();
    }

    public IDictionaryEnumerator GetEnumerator() {
        return table.GetEnumerator();
    }

    public void Remove(Object key) {
        table.Remove(key);
    }

    public void CopyTo(Object array, int index) {
        table.CopyTo(array, index);
    }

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
}
