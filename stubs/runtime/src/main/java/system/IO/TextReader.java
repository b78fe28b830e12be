// Replacement for .NET System.IO.TextReader (reader of characters; also a java.io.Reader): the members this application calls.
package system.IO;

public abstract class TextReader extends java.io.Reader implements system.IDisposable {

    /** The next character (0..65535), or -1 at the end, without consuming it. */
    public abstract int Peek();

    /** The next character, or -1 at the end. */
    public abstract int Read();

    public int Read(char[] buffer, int index, int count) {
        // Index and count are not range-checked here, unlike .NET.
        if (buffer == null) throw new system.ArgumentNullException("buffer");
        int n = 0;
        while (n < count) {
            int c = Read();
            if (c < 0) break;
            buffer[index + n++] = (char) c;
        }
        return n;
    }

    /** The next line without its terminator (\n, \r or \r\n), or null at the end. */
    public String ReadLine() {
        StringBuilder sb = new StringBuilder();
        int c = Read();
        if (c < 0) return null;
        while (c >= 0) {
            if (c == '\n') break;
            if (c == '\r') {
                if (Peek() == '\n') Read();
                break;
            }
            sb.append((char) c);
            c = Read();
        }
        return sb.toString();
    }

    public String ReadToEnd() {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        int n;
        while ((n = Read(buf, 0, buf.length)) > 0) sb.append(buf, 0, n);
        return sb.toString();
    }

    public void Close() {
    }

    public void Dispose_IDisposable() {
        Close();
    }

    public void Dispose() {
        Close();
    }

    // ---------------------------------------------------------------- java.io.Reader

    @Override
    public int read(char[] cbuf, int off, int len) {
        if (len == 0) return 0;
        int n = Read(cbuf, off, len);
        return n <= 0 ? -1 : n;
    }

    @Override
    public void close() {
        Close();
    }
}
