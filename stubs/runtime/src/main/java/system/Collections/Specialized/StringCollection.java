// Replacement for .NET System.Collections.Specialized.StringCollection (ordered list of strings): the members this application calls.
package system.Collections.Specialized;

import java.util.ArrayList;

import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.Collections.ListEnumerator;

public class StringCollection implements ICollection, java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private final ArrayList<String> items = new ArrayList<>();

    public int Add(String value) {
        items.add(value);
        return items.size() - 1;
    }

    public void AddRange(String[] value) {
        if (value == null) throw new system.ArgumentNullException("value");
        java.util.Collections.addAll(items, value);
    }

    public boolean Contains(String value) {
        return items.contains(value);
    }

    public int IndexOf(String value) {
        return items.indexOf(value);
    }

    public void Remove(String value) {
        items.remove(value);
    }

    public void Clear() {
        items.clear();
    }

    public int get_Count() {
        return items.size();
    }

    public String get_Item(int index) {
        if (index < 0 || index >= items.size())
            throw new system.ArgumentOutOfRangeException("index", "Index was out of range. Must be non-negative and less than the size of the collection.");
        return items.get(index);
    }

    public void set_Item(int index, String value) {
        if (index < 0 || index >= items.size())
            throw new system.ArgumentOutOfRangeException("index", "Index was out of range. Must be non-negative and less than the size of the collection.");
        items.set(index, value);
    }

    public StringEnumerator GetEnumerator() {
        // Enumerates a copy, so changing the collection meanwhile never throws, unlike .NET, where
        // MoveNext then throws InvalidOperationException.
        return new StringEnumerator(items.toArray(new String[0]));
    }

    public int get_Count_ICollection() {
        return get_Count();
    }

    public IEnumerator GetEnumerator_IEnumerable() {
        return new ListEnumerator(items);
    }
}
