// Replacement for .NET System.Array (a wrapper over a Java array, plus static helpers): the members this application calls.
package system;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Comparator;

import system.Collections.ICollection;
import system.Collections.IComparer;
import system.Collections.IEnumerable;
import system.Collections.IEnumerator;
import system.Collections.ListEnumerator;

public class array extends Objectpeer implements ICollection, ICloneable, java.io.Serializable {

    private static final long serialVersionUID = 1L;

    /** The wrapped Java array (of any component type). */
    private final Object raw;

    public array() {
        this.raw = new Object[0];
    }

    /** Wraps a Java array (Object[] or primitive array). */
    public array(Object javaArray) {
        if (javaArray instanceof array) javaArray = ((array) javaArray).raw;
        if (javaArray != null && !javaArray.getClass().isArray()) throw new ArgumentException("Object must be an array.");
        this.raw = javaArray;
    }

    /** The Java array behind a System.Array value (or the value itself when it is a Java array). */
    public static Object toRawArray(Object value) {
        if (value instanceof array) return ((array) value).raw;
        return value;
    }

    private static Object rawOf(Object a) {
        if (a == null) throw new ArgumentNullException("array");
        Object r = toRawArray(a);
        if (r == null) throw new ArgumentNullException("array");
        if (!r.getClass().isArray()) throw new ArgumentException("Object must be an array.");
        return r;
    }

    public Object getRawArray() {
        return raw;
    }

    public int get_Length() {
        return Array.getLength(raw);
    }

    @Override
    public int get_Count_ICollection() {
        return get_Length();
    }

    public Object GetValue(int index) {
        return GetValue(this, index);
    }

    public void SetValue(Object value, int index) {
        Object r = raw;
        if (index < 0 || index >= Array.getLength(r)) throw new IndexOutOfRangeException("Index was outside the bounds of the array.");
        Array.set(r, index, value);
    }

    @Override
    public IEnumerator GetEnumerator_IEnumerable() {
        return GetEnumerator(raw);
    }

    public IEnumerator GetEnumerator() {
        return GetEnumerator(raw);
    }

    @Override
    public Object Clone_ICloneable() {
        return new array(Clone(raw));
    }

    // ---------------------------------------------------------------- static members

    public static int get_Length(Object a) {
        return Array.getLength(rawOf(a));
    }

    /** array.GetLength(dimension): jagged Java arrays stand for .NET rectangular ones. */
    public static int GetLength(Object a, int dimension) {
        Object r = rawOf(a);
        for (int d = 0; d < dimension; d++) {
            if (Array.getLength(r) == 0) return 0;
            r = Array.get(r, 0);
            if (r == null || !r.getClass().isArray()) throw new IndexOutOfRangeException("Index was outside the bounds of the array.");
        }
        return Array.getLength(r);
    }

    public static int GetUpperBound(Object a, int dimension) {
        return GetLength(a, dimension) - 1;
    }

    public static int GetLowerBound(Object a, int dimension) {
        GetLength(a, dimension);
        return 0;
    }

    public static Object GetValue(Object a, int index) {
        Object r = rawOf(a);
        if (index < 0 || index >= Array.getLength(r)) throw new IndexOutOfRangeException("Index was outside the bounds of the array.");
        return Array.get(r, index);
    }

    /** Shallow copy of an array (array.Clone()). */
    public static Object Clone(Object a) {
        Object r = rawOf(a);
        int n = Array.getLength(r);
        Object copy = Array.newInstance(r.getClass().getComponentType(), n);
        System.arraycopy(r, 0, copy, 0, n);
        return a instanceof array ? new array(copy) : copy;
    }

    /** source.CopyTo(destination, index). */
    public static void CopyTo(Object source, Object destination, int index) {
        Object s = rawOf(source);
        Object d = rawOf(destination);
        int n = Array.getLength(s);
        if (index < 0) throw new ArgumentOutOfRangeException("index", "Number was less than the array's lower bound in the first dimension.");
        if (index + n > Array.getLength(d)) throw new ArgumentException("Destination array was not long enough. Check destIndex and length, and the array's lower bounds.");
        if (s.getClass().getComponentType().isPrimitive() == d.getClass().getComponentType().isPrimitive()
                && s.getClass().getComponentType() == d.getClass().getComponentType()) {
            System.arraycopy(s, 0, d, index, n);
        } else {
            for (int i = 0; i < n; i++) Array.set(d, index + i, Array.get(s, i));
        }
    }

    /** Array.Copy(source, destination, length). */
    public static void Copy(Object source, Object destination, int length) {
        Copy(source, 0, destination, 0, length);
    }

    public static void Copy(Object source, int sourceIndex, Object destination, int destinationIndex, int length) {
        Object s = rawOf(source);
        Object d = rawOf(destination);
        if (length < 0 || sourceIndex < 0 || destinationIndex < 0) throw new ArgumentOutOfRangeException("length", "Non-negative number required.");
        if (sourceIndex + length > Array.getLength(s) || destinationIndex + length > Array.getLength(d)) {
            throw new ArgumentException("Source array was not long enough. Check srcIndex and length, and the array's lower bounds.");
        }
        if (s.getClass().getComponentType() == d.getClass().getComponentType()) {
            System.arraycopy(s, sourceIndex, d, destinationIndex, length);
        } else {
            for (int i = 0; i < length; i++) Array.set(d, destinationIndex + i, Array.get(s, sourceIndex + i));
        }
    }

    /** Object.Equals on arrays: the same array instance. */
    public static boolean Equals(Object a, Object b) {
        return toRawArray(a) == toRawArray(b);
    }

    public static IEnumerator GetEnumerator(Object a) {
        Object r = rawOf(a);
        int n = Array.getLength(r);
        // The enumerator walks a copy taken at this point, so later writes to the array are not
        // seen. A .NET array enumerator reads the live array instead.
        Object[] items = new Object[n];
        for (int i = 0; i < n; i++) items[i] = Array.get(r, i);
        return new ListEnumerator(items);
    }

    /** Default order: IComparable / Comparable elements, null first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int defaultCompare(Object x, Object y) {
        if (x == y) return 0;
        if (x == null) return -1;
        if (y == null) return 1;
        if (x instanceof String && y instanceof String) return string.Compare((String) x, (String) y);
        if (x instanceof IComparable) return ((IComparable) x).CompareTo_IComparable(y);
        if (x instanceof Comparable) return ((Comparable) x).compareTo(y);
        throw new InvalidOperationException("Failed to compare two elements in the array.");
    }

    private static Comparator<Object> comparator(IComparer comparer) {
        if (comparer == null) return array::defaultCompare;
        return comparer::Compare_IComparer;
    }

    public static void Sort(Object a) {
        Sort(a, (IComparer) null);
    }

    public static void Sort(Object a, IComparer comparer) {
        Object r = rawOf(a);
        if (r instanceof Object[]) {
            Arrays.sort((Object[]) r, comparator(comparer));
        } else {
            int n = Array.getLength(r);
            Object[] boxed = new Object[n];
            for (int i = 0; i < n; i++) boxed[i] = Array.get(r, i);
            Arrays.sort(boxed, comparator(comparer));
            for (int i = 0; i < n; i++) Array.set(r, i, boxed[i]);
        }
    }

    public static int BinarySearch(Object a, Object value) {
        return BinarySearch(a, value, null);
    }

    /** Array.BinarySearch: the index, or the bitwise complement of the insertion point. */
    public static int BinarySearch(Object a, Object value, IComparer comparer) {
        Object r = rawOf(a);
        Comparator<Object> c = comparator(comparer);
        int lo = 0, hi = Array.getLength(r) - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int cmp = c.compare(Array.get(r, mid), value);
            if (cmp == 0) return mid;
            if (cmp < 0) lo = mid + 1;
            else hi = mid - 1;
        }
        return ~lo;
    }

    public static int IndexOf(Object a, Object value) {
        Object r = rawOf(a);
        for (int i = 0; i < Array.getLength(r); i++) {
            if (Objectpeer.Equals(Array.get(r, i), value)) return i;
        }
        return -1;
    }

    public static void Reverse(Object a) {
        Object r = rawOf(a);
        for (int i = 0, j = Array.getLength(r) - 1; i < j; i++, j--) {
            Object t = Array.get(r, i);
            Array.set(r, i, Array.get(r, j));
            Array.set(r, j, t);
        }
    }

    public static void Clear(Object a, int index, int length) {
        Object r = rawOf(a);
        Class<?> ct = r.getClass().getComponentType();
        Object zero = ct == boolean.class ? Boolean.FALSE : ct == char.class ? (Object) '\0'
                : ct.isPrimitive() ? (Object) 0 : null;
        // Bounds are not checked first, so an out-of-range span clears its valid part before Java
        // throws. .NET checks index and length up front and changes nothing on failure.
        for (int i = index; i < index + length; i++) {
            if (ct.isPrimitive() && ct != boolean.class && ct != char.class) {
                Array.set(r, i, ct == int.class ? (Object) 0 : ct == long.class ? (Object) 0L : ct == byte.class ? (Object) (byte) 0
                        : ct == short.class ? (Object) (short) 0 : ct == double.class ? (Object) 0.0 : (Object) 0f);
            } else {
                Array.set(r, i, zero);
            }
        }
    }

    @Override
    public String toString() {
        return Type.FromClass(raw == null ? Object[].class : raw.getClass()).get_FullName();
    }
}
