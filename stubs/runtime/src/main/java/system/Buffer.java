// Replacement for .NET System.Buffer: the members this application calls.
package system;

public final class Buffer {

    private Buffer() {
    }

    /** Buffer.BlockCopy: copies count bytes between primitive arrays (byte arrays here). */
    public static void BlockCopy(Object src, int srcOffset, Object dst, int dstOffset, int count) {
        Object s = array.toRawArray(src);
        Object d = array.toRawArray(dst);
        if (s == null) throw new ArgumentNullException("src");
        if (d == null) throw new ArgumentNullException("dst");
        if (!(s instanceof byte[]) || !(d instanceof byte[])) {
            // .NET copies raw bytes between any primitive arrays at any offset, but this copies
            // only whole elements between arrays of the same type.
            if (s.getClass() == d.getClass() && s.getClass().getComponentType().isPrimitive()) {
                int size = byteSize(s.getClass().getComponentType());
                if (srcOffset % size != 0 || dstOffset % size != 0 || count % size != 0) {
                    throw new ArgumentException("Offset and length must be multiples of the element size.");
                }
                System.arraycopy(s, srcOffset / size, d, dstOffset / size, count / size);
                return;
            }
            throw new ArgumentException("Object must be an array of primitives.");
        }
        if (srcOffset < 0 || dstOffset < 0 || count < 0) throw new ArgumentOutOfRangeException("count", "Non-negative number required.");
        if (srcOffset + count > ((byte[]) s).length || dstOffset + count > ((byte[]) d).length) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
        }
        System.arraycopy(s, srcOffset, d, dstOffset, count);
    }

    private static int byteSize(Class<?> c) {
        if (c == short.class || c == char.class) return 2;
        if (c == int.class || c == float.class) return 4;
        if (c == long.class || c == double.class) return 8;
        return 1;
    }

    public static int ByteLength(Object a) {
        Object r = array.toRawArray(a);
        return java.lang.reflect.Array.getLength(r) * byteSize(r.getClass().getComponentType());
    }
}
