// Replacement for .NET System.IO.BinaryWriter: the members this application calls.
package system.IO;

import system.Text.Encoding;

public class BinaryWriter implements system.IDisposable {
    private Stream stream;

    public BinaryWriter(Stream output) {
        this(output, null);
    }

    /**
     * The encoding is ignored, even a null one; .NET throws on a null encoding.
     */
    public BinaryWriter(Stream output, Encoding encoding) {
        if (output == null) throw new system.ArgumentNullException("output");
        if (!output.get_CanWrite()) throw new system.ArgumentException("Stream was not writable.");
        this.stream = output;
    }

    private Stream s() {
        if (stream == null) throw new system.InvalidOperationException("Cannot write to a closed file.");
        return stream;
    }

    public Stream get_BaseStream() {
        return stream;
    }

    public void Write_U0(byte[] buffer) {
        if (buffer == null) throw new system.ArgumentNullException("buffer");
        s().Write_U0(buffer, 0, buffer.length);
    }

    public void Write_U0(byte[] buffer, int index, int count) {
        s().Write_U0(buffer, index, count);
    }

    public void Flush() {
        s().Flush();
    }

    public void Close() {
        if (stream != null) {
            stream.Flush();
            stream.Close();
            stream = null;
        }
    }

    public void Dispose_IDisposable() {
        Close();
    }
}
