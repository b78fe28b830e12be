// Replacement for .NET System.Collections.IDictionary: the members this application calls.
package system.Collections;

public interface IDictionary extends ICollection {
    Object get_Item_IDictionary(Object key);

    void set_Item_IDictionary(Object key, Object value);

    void Add_IDictionary(Object key, Object value);

    boolean Contains_IDictionary(Object key);

    void Remove_IDictionary(Object key);

    void Clear_IDictionary();

    ICollection get_Keys_IDictionary();

    ICollection get_Values_IDictionary();

    IDictionaryEnumerator GetEnumerator_IDictionary();
}
