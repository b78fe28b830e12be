// Replacement for .NET System.BitConverter (little-endian, as on .NET's platforms): the members this application calls.
package system;

public final class BitConverter {

    private BitConverter() {
    }

    public static final boolean IsLittleEndian = true;

    public static byte[] GetBytes(int value) {
        return new byte[] {(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
    }

    public static byte[] GetBytes(short value) {
        return new byte[] {(byte) value, (byte) (value >>> 8)};
    }

    public static byte[] GetBytes(long value) {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) b[i] = (byte) (value >>> (8 * i));
        return b;
    }

    public static byte[] GetBytes(char value) {
        return GetBytes((short) value);
    }

    public static int ToInt32(byte[] value, int startIndex) {
        check(value, startIndex, 4);
        return (value[startIndex] & 0xff) | (value[startIndex + 1] & 0xff) << 8 | (value[startIndex + 2] & 0xff) << 16
                | (value[startIndex + 3] & 0xff) << 24;
    }

    public static short ToInt16(byte[] value, int startIndex) {
        check(value, startIndex, 2);
        return (short) ((value[startIndex] & 0xff) | (value[startIndex + 1] & 0xff) << 8);
    }

    private static void check(byte[] value, int startIndex, int size) {
        if (value == null) throw new ArgumentNullException("value");
        if (startIndex < 0 || startIndex >= value.length) throw new ArgumentOutOfRangeException("startIndex", "Index was out of range. Must be non-negative and less than the size of the collection.");
        if (startIndex > value.length - size) throw new ArgumentException("Destination array is not long enough to copy all the items in the collection. Check array index and length.");
    }

    /** BitConverter.ToString(bytes): "0A-1B-FF". */
    public static String ToString_U0(byte[] value) {
        if (value == null) throw new ArgumentNullException("value");
        return ToString_U0(value, 0, value.length);
    }

    public static String ToString_U0(byte[] value, int startIndex, int length) {
        if (value == null) throw new ArgumentNullException("value");
        StringBuilder sb = new StringBuilder(length * 3);
        // The start and length are not checked, so a bad range raises a Java index error where
        // .NET throws ArgumentOutOfRangeException.
        for (int i = startIndex; i < startIndex + length; i++) {
            if (i > startIndex) sb.append('-');
            sb.append(Character.toUpperCase(Character.forDigit((value[i] >> 4) & 0xf, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(value[i] & 0xf, 16)));
        }
        return sb.toString();
    }

    public static String ToString(byte[] value) {
        return ToString_U0(value);
    }
}
