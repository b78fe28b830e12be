// Replacement for .NET System.Collections.DictionaryBase (base class of typed dictionaries): the members this application calls.
package system.Collections;

public abstract class DictionaryBase implements IDictionary, java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private final hashtable innerHashtable = new hashtable();

    protected DictionaryBase() {
    }

    /** The entries as an IDictionary (the table the typed members work on). */
    protected IDictionary get_Dictionary() {
        return innerHashtable;
    }

    protected hashtable get_InnerHashtable() {
        return innerHashtable;
    }

    public int get_Count() {
        return innerHashtable.get_Count();
    }

    public void Clear() {
        innerHashtable.Clear();
    }

    public IDictionaryEnumerator GetEnumerator() {
        return innerHashtable.GetEnumerator();
    }

    public void CopyTo(Object array, int index) {
        innerHashtable.CopyTo(array, index);
    }

    public int get_Count_ICollection() {
        return get_Count();
    }

    public IEnumerator GetEnumerator_IEnumerable() {
        return GetEnumerator();
    }

    public Object get_Item_IDictionary(Object key) {
        return innerHashtable.get_Item(key);
    }

    public void set_Item_IDictionary(Object key, Object value) {
        innerHashtable.set_Item(key, value);
    }

    public void Add_IDictionary(Object key, Object value) {
        // Calls no OnValidate or OnInsert hooks, unlike .NET, whose DictionaryBase runs them
        // around each change.
        innerHashtable.Add(key, value);
    }

    public boolean Contains_IDictionary(Object key) {
        return innerHashtable.Contains(key);
    }

    public void Remove_IDictionary(Object key) {
        innerHashtable.Remove(key);
    }

    public void Clear_IDictionary() {
        Clear();
    }

    public ICollection get_Keys_IDictionary() {
        return innerHashtable.get_Keys();
    }

    public ICollection get_Values_IDictionary() {
        return innerHashtable.get_Values();
    }

    public IDictionaryEnumerator GetEnumerator_IDictionary() {
        return GetEnumerator();
    }
}
