// Replacement for .NET System.Collections.ArrayList (ordered, growable list): the members this application calls.
package system.Collections;

import java.util.ArrayList;
import java.util.Collections;

public class arrayList implements ICollection, Iterable<Object>, Cloneable, java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private ArrayList<Object> items;

    public arrayList() {
        items = new ArrayList<>();
    }

    public arrayList(int capacity) {
        if (capacity < 0) throw new system.ArgumentOutOfRangeException("capacity", "Non-negative number required.");
        items = new ArrayList<>(capacity);
    }

    /** Copies the items of a collection (ICollection, system.array, java array or collection). */
    public arrayList(Object c) {
        Object[] src = CollectionUtil.toObjectArray(c);
        items = new ArrayList<>(src.length);
        Collections.addAll(items, src);
    }

    public int Add(Object value) {
        items.add(value);
        return items.size() - 1;
    }

    public void AddRange(Object c) {
        Collections.addAll(items, CollectionUtil.toObjectArray(c));
    }

    public void Insert(int index, Object value) {
        if (index < 0 || index > items.size()) throw new system.ArgumentOutOfRangeException("index", "Insertion index was out of range.");
        items.add(index, value);
    }

    public void Clear() {
        items.clear();
    }

    /** Shallow copy of the list (same runtime class). */
    public Object Clone() {
        try {
            arrayList c = (arrayList) super.clone();
            c.items = new ArrayList<>(items);
            return c;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean Contains(Object item) {
        return IndexOf(item) >= 0;
    }

    /** Index of the first item equal to the value (Object.Equals, either way round), or -1. */
    public int IndexOf(Object item) {
        for (int i = 0; i < items.size(); i++)
            if (same(item, items.get(i))) return i;
        return -1;
    }

    static boolean same(Object a, Object b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        return a.equals(b) || b.equals(a);
    }

    public int IndexOf(Object item, int startIndex) {
        checkIndex(startIndex, items.size() + 1);
        for (int i = startIndex; i < items.size(); i++)
            if (same(item, items.get(i))) return i;
        return -1;
    }

    /** Removes the first occurrence; nothing happens when it is absent. */
    public void Remove(Object obj) {
        int i = IndexOf(obj);
        if (i >= 0) items.remove(i);
    }

    public void RemoveAt(int index) {
        checkIndex(index, items.size());
        items.remove(index);
    }

    public void RemoveRange(int index, int count) {
        if (index < 0 || count < 0 || index + count > items.size())
            throw new system.ArgumentOutOfRangeException("index", "Index and count do not denote a valid range of elements.");
        items.subList(index, index + count).clear();
    }

    public int get_Count() {
        return items.size();
    }

    public int get_Count_ICollection() {
        return get_Count();
    }

    public Object get_Item(int index) {
        checkIndex(index, items.size());
        return items.get(index);
    }

    public void set_Item(int index, Object value) {
        checkIndex(index, items.size());
        items.set(index, value);
    }

    public IEnumerator GetEnumerator() {
        return new ListEnumerator(items);
    }

    public IEnumerator GetEnumerator_IEnumerable() {
        return GetEnumerator();
    }

    public java.util.Iterator<Object> iterator() {
        return new ArrayList<>(items).iterator();
    }

    /** Sorts with Comparer.Default (items must be comparable with each other). */
    public void Sort() {
        Sort((IComparer) null);
    }

    public void Sort(IComparer comparer) {
        // Java's list sort is stable, so equal items keep their order. .NET ArrayList.Sort is
        // unstable and may swap them.
        items.sort(CollectionUtil.comparator(comparer));
    }

    public void Sort(int index, int count, IComparer comparer) {
        if (index < 0 || count < 0 || index + count > items.size())
            throw new system.ArgumentOutOfRangeException("index", "Index and count do not denote a valid range of elements.");
        items.subList(index, index + count).sort(CollectionUtil.comparator(comparer));
    }

    public Object[] ToArray() {
        return items.toArray();
    }

    /** A system.array whose element type is the given type (items must be of that type). */
    public system.array ToArray(system.Type type) {
        if (type == null) throw new system.ArgumentNullException("type");
        Class<?> cls = type.getJavaClass();
        if (cls == null) cls = Object.class;
        Object raw = java.lang.reflect.Array.newInstance(cls, items.size());
        for (int i = 0; i < items.size(); i++) {
            Object v = items.get(i);
            if (v != null && !cls.isInstance(v)) v = convertElement(cls, v);
            try {
                java.lang.reflect.Array.set(raw, i, v);
            } catch (IllegalArgumentException e) {
                throw new system.InvalidCastException("At least one element in the source array could not be cast down to the destination array type.");
            }
        }
        return new system.array(raw);
    }

    private static Object convertElement(Class<?> cls, Object v) {
        // Numbers are narrowed without a check, so a long 5000000000 becomes the int 705032704.
        // .NET Array.Copy allows only widening conversions.
        if (v instanceof Number) {
            Number n = (Number) v;
            if (cls == Integer.class || cls == int.class) return n.intValue();
            if (cls == Long.class || cls == long.class) return n.longValue();
            if (cls == Short.class || cls == short.class) return n.shortValue();
            if (cls == Byte.class || cls == byte.class) return n.byteValue();
            if (cls == Double.class || cls == double.class) return n.doubleValue();
            if (cls == Float.class || cls == float.class) return n.floatValue();
        }
        if (v instanceof system.BOolean && (cls == Boolean.class || cls == boolean.class)) return ((system.BOolean) v).value;
        return v;
    }

    /** Copies the items into a system.array or java array starting at its index 0. */
    public void CopyTo(Object array) {
        CopyTo(array, 0);
    }

    public void CopyTo(Object array, int arrayIndex) {
        // A null destination fails with NullPointerException here, whereas .NET throws
        // ArgumentNullException.
        Object raw = array;
        if (!raw.getClass().isArray()) raw = CollectionUtil.rawArrayOf(array);
        if (raw == null) throw new system.ArgumentException("Destination is not an array.");
        if (arrayIndex < 0 || arrayIndex + items.size() > java.lang.reflect.Array.getLength(raw))
            throw new system.ArgumentException("Destination array was not long enough.");
        for (int i = 0; i < items.size(); i++) java.lang.reflect.Array.set(raw, arrayIndex + i, items.get(i));
    }

    private static void checkIndex(int index, int size) {
        if (index < 0 || index >= size)
            throw new system.ArgumentOutOfRangeException("index", "Index was out of range. Must be non-negative and less than the size of the collection.");
    }

    @Override
    public String toString() {
        return "System.Collections.ArrayList";
    }
}
