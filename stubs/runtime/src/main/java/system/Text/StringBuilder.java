// Replacement for .NET System.Text.StringBuilder (mutable string; Append/AppendFormat with .NET value texts): the members this application calls.
package system.Text;

import system.NetFormat;

public final class StringBuilder implements CharSequence, java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private final java.lang.StringBuilder sb;

    public StringBuilder() {
        sb = new java.lang.StringBuilder(16);
    }

    public StringBuilder(int capacity) {
        if (capacity < 0) throw new system.ArgumentOutOfRangeException("capacity", "Capacity must be positive.");
        sb = new java.lang.StringBuilder(capacity);
    }

    public StringBuilder(String value) {
        sb = new java.lang.StringBuilder(value == null ? "" : value);
    }

    public StringBuilder(String value, int capacity) {
        if (capacity < 0) throw new system.ArgumentOutOfRangeException("capacity", "Capacity must be positive.");
        sb = new java.lang.StringBuilder(Math.max(capacity, value == null ? 0 : value.length()));
        if (value != null) sb.append(value);
    }

    public StringBuilder(String value, int startIndex, int length, int capacity) {
        // Null text skips the range check, and a bad range on real text throws
        // StringIndexOutOfBoundsException; .NET throws ArgumentOutOfRangeException in both cases.
        this(value == null ? "" : value.substring(startIndex, startIndex + length), capacity);
    }

    // ---------------------------------------------------------------- Append

    public StringBuilder Append(String value) {
        if (value != null) sb.append(value);
        return this;
    }

    /** Appends the .NET text of the value (ToString(); null appends nothing). */
    public StringBuilder Append(Object value) {
        if (value != null) sb.append(NetFormat.toNetString(value, null));
        return this;
    }

    public StringBuilder Append(char value) {
        sb.append(value);
        return this;
    }

    public StringBuilder Append(char value, int repeatCount) {
        if (repeatCount < 0) throw new system.ArgumentOutOfRangeException("repeatCount", "Count cannot be less than zero.");
        for (int i = 0; i < repeatCount; i++) sb.append(value);
        return this;
    }

    public StringBuilder Append(char[] value) {
        if (value != null) sb.append(value);
        return this;
    }

    public StringBuilder Append(char[] value, int startIndex, int charCount) {
        // A null array appends nothing for any range, where .NET throws ArgumentNullException
        // unless startIndex and charCount are both 0; a bad range gives Java's
        // IndexOutOfBoundsException, not ArgumentOutOfRangeException.
        if (value != null) sb.append(value, startIndex, charCount);
        return this;
    }

    public StringBuilder Append(String value, int startIndex, int count) {
        if (value == null) {
            if (startIndex == 0 && count == 0) return this;
            throw new system.ArgumentNullException("value");
        }
        if (startIndex < 0 || count < 0 || startIndex + count > value.length())
            throw new system.ArgumentOutOfRangeException("startIndex", "Index was out of range.");
        sb.append(value, startIndex, startIndex + count);
        return this;
    }

    public StringBuilder Append(int value) {
        sb.append(value);
        return this;
    }

    public StringBuilder Append(long value) {
        sb.append(value);
        return this;
    }

    public StringBuilder Append(short value) {
        sb.append(value);
        return this;
    }

    public StringBuilder Append(byte value) {
        sb.append(value & 0xff);
        return this;
    }

    public StringBuilder Append(boolean value) {
        sb.append(value ? "True" : "False");
        return this;
    }

    public StringBuilder Append(double value) {
        sb.append(NetFormat.toNetString(value, null));
        return this;
    }

    public StringBuilder Append(float value) {
        sb.append(NetFormat.toNetString(value, null));
        return this;
    }

    // ---------------------------------------------------------------- AppendFormat (String.Format rules)

    public StringBuilder AppendFormat(String format, Object arg0) {
        sb.append(NetFormat.format(null, format, new Object[] { arg0 }));
        return this;
    }

    public StringBuilder AppendFormat(String format, Object arg0, Object arg1) {
        sb.append(NetFormat.format(null, format, new Object[] { arg0, arg1 }));
        return this;
    }

    public StringBuilder AppendFormat(String format, Object arg0, Object arg1, Object arg2) {
        sb.append(NetFormat.format(null, format, new Object[] { arg0, arg1, arg2 }));
        return this;
    }

    public StringBuilder AppendFormat(String format, Object... args) {
        if (args == null) throw new system.ArgumentNullException("args");
        sb.append(NetFormat.format(null, format, args));
        return this;
    }

    public StringBuilder AppendFormat(system.IFormatProvider provider, String format, Object... args) {
        if (args == null) throw new system.ArgumentNullException("args");
        sb.append(NetFormat.format(provider, format, args));
        return this;
    }

    // ---------------------------------------------------------------- editing

    public StringBuilder Insert(int index, String value) {
        checkInsert(index);
        if (value != null) sb.insert(index, value);
        return this;
    }

    public StringBuilder Insert(int index, Object value) {
        checkInsert(index);
        if (value != null) sb.insert(index, NetFormat.toNetString(value, null));
        return this;
    }

    public StringBuilder Insert(int index, char value) {
        checkInsert(index);
        sb.insert(index, value);
        return this;
    }

    public StringBuilder Insert(int index, int value) {
        checkInsert(index);
        sb.insert(index, value);
        return this;
    }

    private void checkInsert(int index) {
        if (index < 0 || index > sb.length())
            throw new system.ArgumentOutOfRangeException("index", "Index was out of range. Must be non-negative and less than or equal to the size of the collection.");
    }

    public StringBuilder Remove(int startIndex, int length) {
        if (startIndex < 0 || length < 0 || startIndex + length > sb.length())
            throw new system.ArgumentOutOfRangeException(length < 0 ? "length" : "startIndex",
                    "Index was out of range. Must be non-negative and less than the size of the collection.");
        sb.delete(startIndex, startIndex + length);
        return this;
    }

    /** Replaces every occurrence (ordinal); a null or empty oldValue is an error, a null newValue removes. */
    public StringBuilder Replace(String oldValue, String newValue) {
        return Replace(oldValue, newValue, 0, sb.length());
    }

    public StringBuilder Replace(String oldValue, String newValue, int startIndex, int count) {
        if (oldValue == null) throw new system.ArgumentNullException("oldValue");
        if (oldValue.isEmpty()) throw new system.ArgumentException("String cannot be of zero length.", "oldValue");
        if (startIndex < 0 || count < 0 || startIndex + count > sb.length())
            throw new system.ArgumentOutOfRangeException("startIndex", "Index was out of range.");
        if (newValue == null) newValue = "";
        int end = startIndex + count;
        int i = sb.indexOf(oldValue, startIndex);
        while (i >= 0 && i + oldValue.length() <= end) {
            sb.replace(i, i + oldValue.length(), newValue);
            end += newValue.length() - oldValue.length();
            i = sb.indexOf(oldValue, i + newValue.length());
        }
        return this;
    }

    public StringBuilder Replace(char oldChar, char newChar) {
        for (int i = 0; i < sb.length(); i++) if (sb.charAt(i) == oldChar) sb.setCharAt(i, newChar);
        return this;
    }

    public StringBuilder Clear() {
        sb.setLength(0);
        return this;
    }

    // ---------------------------------------------------------------- properties

    public int get_Length() {
        return sb.length();
    }

    /** Truncates, or pads with '\0' characters, as .NET does. */
    public void set_Length(int value) {
        if (value < 0) throw new system.ArgumentOutOfRangeException("value", "Length cannot be less than zero.");
        sb.setLength(value);
    }

    public int get_Capacity() {
        return sb.capacity();
    }

    public void set_Capacity(int value) {
        if (value < sb.length()) throw new system.ArgumentOutOfRangeException("value", "Capacity cannot be less than the current size.");
        // ensureCapacity never shrinks and may grow past value, so get_Capacity can differ from
        // the value set, unlike .NET.
        sb.ensureCapacity(value);
    }

    public char get_Chars(int index) {
        if (index < 0 || index >= sb.length()) throw new system.IndexOutOfRangeException("Index was outside the bounds of the array.");
        return sb.charAt(index);
    }

    public String ToString() {
        return sb.toString();
    }

    public String ToString(int startIndex, int length) {
        if (startIndex < 0 || length < 0 || startIndex + length > sb.length())
            throw new system.ArgumentOutOfRangeException("startIndex", "Index was out of range.");
        return sb.substring(startIndex, startIndex + length);
    }

    public boolean Equals(StringBuilder other) {
        return other != null && other.sb.toString().equals(sb.toString());
    }

    // ---------------------------------------------------------------- CharSequence

    @Override
    public String toString() {
        return sb.toString();
    }

    public int length() {
        return sb.length();
    }

    public char charAt(int index) {
        return sb.charAt(index);
    }

    public CharSequence subSequence(int start, int end) {
        return sb.subSequence(start, end);
    }
}
