// Replacement for .NET System.Data.OracleClient.OracleLob (over a JDBC Blob of the current row): the members this application calls.
package system.Data.OracleClient;

import java.sql.SQLException;

public class OracleLob implements system.IDisposable
{
    /** OracleLob.Null: the LOB of a NULL column. */
    public static final OracleLob Null = new OracleLob((byte[]) null);

    final java.sql.Blob blob;
    byte[] bytes;
    long position;

    OracleLob(java.sql.Blob blob) { this.blob = blob; }

    OracleLob(byte[] bytes)
    {
        this.blob = null;
        this.bytes = bytes;
    }

    public boolean get_IsNull() { return this == Null; }

    public long get_Length()
    {
        try {
            return blob != null ? blob.length() : bytes == null ? 0 : bytes.length;
        } catch (SQLException e) {
            throw new OracleException(e);
        }
    }

    /** The size of the chunks writes are best done in. */
    public int get_ChunkSize() { return 8132; }

    public long get_Position() { return position; }

    public void set_Position(long value) { position = value; }

    /**
     * BeginBatch, EndBatch and Flush do nothing here, unlike the .NET ones, which act on the LOB.
     */
    public void BeginBatch(OracleLobOpenMode mode) { }

    public void EndBatch() { }

    public void Flush() { }

    public void SetLength(long value)
    {
        try {
            if (blob != null) blob.truncate(value);
            else if (bytes != null) bytes = java.util.Arrays.copyOf(bytes, (int) value);
            if (position > value) position = value;
        } catch (SQLException e) {
            throw new OracleException(e);
        }
    }

    /** Writes count bytes of buffer from offset at the current position. */
    public void Write(byte[] buffer, int offset, int count)
    {
        if (this == Null) throw new system.InvalidOperationException("Cannot write to a Null OracleLob.");
        try {
            if (blob != null) {
                blob.setBytes(position + 1, buffer, offset, count);
            } else {
                long end = position + count;
                if (bytes == null || bytes.length < end) bytes = java.util.Arrays.copyOf(bytes == null ? new byte[0] : bytes, (int) end);
                System.arraycopy(buffer, offset, bytes, (int) position, count);
            }
            position += count;
        } catch (SQLException e) {
            throw new OracleException(e);
        }
    }

    public void Write_U0(byte[] buffer, int offset, int count) { Write(buffer, offset, count); }

    public int Read(byte[] buffer, int offset, int count)
    {
        try {
            long len = get_Length();
            if (position >= len) return 0;
            int n = (int) Math.min(count, len - position);
            byte[] b = blob != null ? blob.getBytes(position + 1, n) : java.util.Arrays.copyOfRange(bytes, (int) position, (int) position + n);
            System.arraycopy(b, 0, buffer, offset, n);
            position += n;
            return n;
        } catch (SQLException e) {
            throw new OracleException(e);
        }
    }

    /**
     * Close and Dispose release nothing here, while .NET closes the LOB.
     */
    public void Close() { }

    public void Dispose() { }

    public void Dispose_IDisposable() { }
}
