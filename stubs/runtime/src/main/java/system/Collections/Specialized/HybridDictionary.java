// Replacement for .NET System.Collections.Specialized.HybridDictionary (dictionary, optionally case-insensitive on string keys): the members this application calls.
package system.Collections.Specialized;

import system.Collections.CaseInsensitiveComparer;
import system.Collections.CaseInsensitiveHashCodeProvider;
import system.Collections.ICollection;
import system.Collections.IDictionary;
import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.hashtable;

public class HybridDictionary implements IDictionary, java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private final hashtable table;

    public HybridDictionary() {
        this(0, false);
    }

    public HybridDictionary(boolean caseInsensitive) {
        this(0, caseInsensitive);
    }

    public HybridDictionary(int initialSize) {
        this(initialSize, false);
    }

    public HybridDictionary(int initialSize, boolean caseInsensitive) {
        table = caseInsensitive
                ? new hashtable(initialSize, new CaseInsensitiveHashCodeProvider(), new CaseInsensitiveComparer(java.util.Locale.ROOT))
                : new hashtable(initialSize);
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
