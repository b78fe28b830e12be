// Replacement for .NET System.IO.Stream (base of byte streams; adapters to java.io streams): the members this application calls.
package system.IO;

public abstract class Stream implements system.IDisposable, java.io.Closeable {

    public abstract boolean get_CanRead();

    public abstract boolean get_CanWrite();

    public abstract boolean get_CanSeek();

    /** Reads up to count bytes into buffer at offset; 0 at the end of the stream. */
    public abstract int Read_U0(byte[] buffer, int offset, int count);

    public abstract void Write_U0(byte[] buffer, int offset, int count);

    public void Write_U0(byte[] buffer) {
        Write_U0(buffer, 0, buffer.length);
    }

    public int Read(byte[] buffer, int offset, int count) {
        return Read_U0(buffer, offset, count);
    }

    public void Write(byte[] buffer, int offset, int count) {
        Write_U0(buffer, offset, count);
    }

    /** The next byte (0..255), or -1 at the end of the stream. */
    public int ReadByte() {
        byte[] b = new byte[1];
        return Read_U0(b, 0, 1) == 0 ? -1 : b[0] & 0xff;
    }

    public void WriteByte(byte value) {
        Write_U0(new byte[] { value }, 0, 1);
    }

    public long get_Length() {
        throw new system.NotSupportedException("Stream does not support seeking.");
    }

    public long get_Position() {
        throw new system.NotSupportedException("Stream does not support seeking.");
    }

    public void set_Position(long value) {
        throw new system.NotSupportedException("Stream does not support seeking.");
    }

    public long Seek(long offset, SeekOrigin origin) {
        throw new system.NotSupportedException("Stream does not support seeking.");
    }

    public void SetLength(long value) {
        throw new system.NotSupportedException("Stream does not support seeking.");
    }

    public void Flush() {
    }

    public void Close() {
    }

    public void Dispose_IDisposable() {
        Close();
    }

    public void Dispose() {
        Close();
    }

    @Override
    public void close() {
        Close();
    }

    /** Copies the rest of this stream into another. */
    public void CopyTo(Stream destination) {
        // A null destination gives NullPointerException here, where .NET throws
        // ArgumentNullException.
        byte[] buf = new byte[8192];
        int n;
        while ((n = Read_U0(buf, 0, buf.length)) > 0) destination.Write_U0(buf, 0, n);
    }

    static void checkBuffer(byte[] buffer, int offset, int count) {
        if (buffer == null) throw new system.ArgumentNullException("buffer");
        if (offset < 0) throw new system.ArgumentOutOfRangeException("offset", "Non-negative number required.");
        if (count < 0) throw new system.ArgumentOutOfRangeException("count", "Non-negative number required.");
        if (buffer.length - offset < count)
            throw new system.ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection.");
    }

    /** This stream as a java.io.InputStream (closing it closes this stream). */
    public java.io.InputStream toInputStream() {
        final Stream s = this;
        return new java.io.InputStream() {
            @Override
            public int read() {
                return s.ReadByte();
            }

            @Override
            public int read(byte[] b, int off, int len) {
                if (len == 0) return 0;
                int n = s.Read_U0(b, off, len);
                return n <= 0 ? -1 : n;
            }

            @Override
            public void close() {
                s.Close();
            }
        };
    }

    /** This stream as a java.io.OutputStream (closing it closes this stream). */
    public java.io.OutputStream toOutputStream() {
        final Stream s = this;
        return new java.io.OutputStream() {
            @Override
            public void write(int b) {
                s.WriteByte((byte) b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                s.Write_U0(b, off, len);
            }

            @Override
            public void flush() {
                s.Flush();
            }

            @Override
            public void close() {
                s.Close();
            }
        };
    }

    /** A read-only, forward-only Stream over a java.io.InputStream. */
    public static Stream fromInputStream(final java.io.InputStream in) {
        return new Stream() {
            public boolean get_CanRead() {
                return true;
            }

            public boolean get_CanWrite() {
                return false;
            }

            public boolean get_CanSeek() {
                return false;
            }

            public int Read_U0(byte[] buffer, int offset, int count) {
                checkBuffer(buffer, offset, count);
                try {
                    int n = in.read(buffer, offset, count);
                    return n < 0 ? 0 : n;
                } catch (java.io.IOException e) {
                    throw IOException.from(e, null);
                }
            }

            public void Write_U0(byte[] buffer, int offset, int count) {
                throw new system.NotSupportedException("Stream does not support writing.");
            }

            @Override
            public void Close() {
                try {
                    in.close();
                } catch (java.io.IOException e) {
                    throw IOException.from(e, null);
                }
            }
        };
    }

    /** A write-only Stream over a java.io.OutputStream. */
    public static Stream fromOutputStream(final java.io.OutputStream out) {
        return new Stream() {
            public boolean get_CanRead() {
                return false;
            }

            public boolean get_CanWrite() {
                return true;
            }

            public boolean get_CanSeek() {
                return false;
            }

            public int Read_U0(byte[] buffer, int offset, int count) {
                throw new system.NotSupportedException("Stream does not support reading.");
            }

            public void Write_U0(byte[] buffer, int offset, int count) {
                checkBuffer(buffer, offset, count);
                try {
                    out.write(buffer, offset, count);
                } catch (java.io.IOException e) {
                    throw IOException.from(e, null);
                }
            }

            @Override
            public void Flush() {
                try {
                    out.flush();
                } catch (java.io.IOException e) {
                    throw IOException.from(e, null);
                }
            }

            @Override
            public void Close() {
                try {
                    out.close();
                } catch (java.io.IOException e) {
                    throw IOException.from(e, null);
                }
            }
        };
    }
}
