// Replacement for .NET System.IO.MemoryStream (a stream over a byte array in memory): the members this application calls.
package system.IO;

import java.util.Arrays;

public class MemoryStream extends Stream {
    private byte[] buf;
    private int length;
    private int position;
    private final boolean expandable;
    private final boolean writable;
    private boolean closed;

    public MemoryStream() {
        this(0);
    }

    public MemoryStream(int capacity) {
        if (capacity < 0) throw new system.ArgumentOutOfRangeException("capacity", "Capacity must be positive.");
        buf = new byte[capacity];
        expandable = true;
        writable = true;
    }

    /** A fixed-size stream over the array (its bytes can be overwritten, it cannot grow). */
    public MemoryStream(byte[] buffer) {
        this(buffer, true);
    }

    public MemoryStream(byte[] buffer, boolean writable) {
        if (buffer == null) throw new system.ArgumentNullException("buffer");
        buf = buffer;
        length = buffer.length;
        expandable = false;
        this.writable = writable;
    }

    /**
     * A closed stream gives InvalidOperationException here; .NET throws ObjectDisposedException, a
     * subclass of it.
     */
    private void open() {
        if (closed) throw new system.InvalidOperationException("Cannot access a closed Stream.");
    }

    public boolean get_CanRead() {
        return !closed;
    }

    public boolean get_CanWrite() {
        return !closed && writable;
    }

    public boolean get_CanSeek() {
        return !closed;
    }

    public int Read_U0(byte[] buffer, int offset, int count) {
        checkBuffer(buffer, offset, count);
        open();
        int n = Math.min(count, length - position);
        if (n <= 0) return 0;
        System.arraycopy(buf, position, buffer, offset, n);
        position += n;
        return n;
    }

    @Override
    public int ReadByte() {
        open();
        return position < length ? buf[position++] & 0xff : -1;
    }

    public void Write_U0(byte[] buffer, int offset, int count) {
        checkBuffer(buffer, offset, count);
        open();
        if (!writable) throw new system.NotSupportedException("Stream does not support writing.");
        int end = position + count;
        ensure(end);
        System.arraycopy(buffer, offset, buf, position, count);
        position = end;
        if (end > length) length = end;
    }

    @Override
    public void WriteByte(byte value) {
        Write_U0(new byte[] { value }, 0, 1);
    }

    private void ensure(int size) {
        if (size <= buf.length) {
            if (size > length && position > length) Arrays.fill(buf, length, position, (byte) 0);
            return;
        }
        if (!expandable) throw new system.NotSupportedException("Memory stream is not expandable.");
        buf = Arrays.copyOf(buf, Math.max(size, Math.max(256, buf.length * 2)));
    }

    @Override
    public long get_Length() {
        open();
        return length;
    }

    @Override
    public long get_Position() {
        open();
        return position;
    }

    @Override
    public void set_Position(long value) {
        open();
        if (value < 0) throw new system.ArgumentOutOfRangeException("value", "Non-negative number required.");
        if (value > Integer.MAX_VALUE) throw new system.ArgumentOutOfRangeException("value", "Stream length must be non-negative and less than 2^31 - 1 - origin.");
        position = (int) value;
    }

    @Override
    public long Seek(long offset, SeekOrigin origin) {
        open();
        long base = origin == null || origin.value__ == 0 ? 0 : origin.value__ == 1 ? position : length;
        long p = base + offset;
        if (p < 0) throw new IOException("An attempt was made to move the position before the beginning of the stream.");
        set_Position(p);
        return position;
    }

    /**
     * A read-only stream is not refused here; .NET throws NotSupportedException.
     */
    @Override
    public void SetLength(long value) {
        open();
        if (value < 0 || value > Integer.MAX_VALUE) throw new system.ArgumentOutOfRangeException("value", "Stream length must be non-negative.");
        int v = (int) value;
        if (v > buf.length) ensure(v);
        if (v > length) Arrays.fill(buf, length, v, (byte) 0);
        length = v;
        if (position > v) position = v;
    }

    /**
     * This answers even after Close; .NET throws ObjectDisposedException then.
     */
    public int get_Capacity() {
        return buf.length;
    }

    /** A copy of the bytes written (works after Close too, as in .NET). */
    public byte[] ToArray() {
        return Arrays.copyOf(buf, length);
    }

    @Override
    public void Close() {
        closed = true;
    }
}
