// Helper for the .NET System.Collections replacements: turns the collection-like values callers pass into Object arrays and comparators.
package system.Collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    /** Items of an ICollection/IEnumerable, a java collection, a java array or a system.array, in order. */
    public static Object[] toObjectArray(Object c) {
        if (c == null) throw new system.ArgumentNullException("c");
        if (c instanceof arrayList) return ((arrayList) c).ToArray();
        if (c instanceof Object[]) return ((Object[]) c).clone();
        if (c instanceof Collection) return ((Collection<?>) c).toArray();
        if (c.getClass().isArray()) {
            int n = java.lang.reflect.Array.getLength(c);
            Object[] r = new Object[n];
            for (int i = 0; i < n; i++) r[i] = java.lang.reflect.Array.get(c, i);
            return r;
        }
        if (c instanceof IEnumerable) {
            return enumerate(((IEnumerable) c).GetEnumerator_IEnumerable());
        }
        if (c instanceof IEnumerator) return enumerate((IEnumerator) c);
        if (c instanceof Iterable) {
            ArrayList<Object> l = new ArrayList<>();
            for (Object o : (Iterable<?>) c) l.add(o);
            return l.toArray();
        }
        Object raw = rawArrayOf(c);
        if (raw != null) return toObjectArray(raw);
        throw new system.ArgumentException("Value is not a collection: " + c.getClass().getName());
    }

    /** The java array held by a system.array value (null when the value is not one). */
    static Object rawArrayOf(Object c) {
        if (c instanceof system.array) {
            return system.array.toRawArray(c);
        }
        return null;
    }

    public static Object[] enumerate(IEnumerator e) {
        ArrayList<Object> l = new ArrayList<>();
        while (e.MoveNext_IEnumerator()) l.add(e.get_Current_IEnumerator());
        return l.toArray();
    }

    /** A java Comparator that applies an IComparer (null: Comparer.Default). */
    public static Comparator<Object> comparator(final IComparer comparer) {
        if (comparer == null) return (a, b) -> Comparer.Default.Compare(a, b);
        return (a, b) -> comparer.Compare_IComparer(a, b);
    }
}
