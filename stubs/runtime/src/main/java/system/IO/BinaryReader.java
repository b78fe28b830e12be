// Replacement for .NET System.IO.BinaryReader: the members this application calls.
package system.IO;

import system.Text.Encoding;

public class BinaryReader implements system.IDisposable {
    private Stream stream;

    public BinaryReader(Stream input) {
        this(input, null);
    }

    public BinaryReader(Stream input, Encoding encoding) {
        if (input == null) throw new system.ArgumentNullException("input");
        if (!input.get_CanRead()) throw new system.ArgumentException("Stream was not readable.");
        this.stream = input;
    }

    private Stream s() {
        if (stream == null) throw new system.InvalidOperationException("Cannot access a closed file.");
        return stream;
    }

    public Stream get_BaseStream() {
        return stream;
    }

    /** Reads up to count bytes; fewer only at the end of the stream. */
    public int Read_U0(byte[] buffer, int index, int count) {
        Stream.checkBuffer(buffer, index, count);
        int total = 0;
        while (total < count) {
            int n = s().Read_U0(buffer, index + total, count - total);
            if (n <= 0) break;
            total += n;
        }
        return total;
    }

    public int ReadByte() {
        int b = s().ReadByte();
        if (b < 0) throw new EndOfStreamException("Unable to read beyond the end of the stream.");
        return b;
    }

    public void Close() {
        if (stream != null) {
            stream.Close();
            stream = null;
        }
    }

    public void Dispose_IDisposable() {
        Close();
    }
}
