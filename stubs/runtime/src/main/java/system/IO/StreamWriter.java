// Replacement for .NET System.IO.StreamWriter (encodes text into a byte stream or file): the members this application calls.
package system.IO;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

import system.Text.Encoding;
import system.Text.UTF8Encoding;

/**
 * The default encoding is UTF-8 without a byte order mark; an encoding whose preamble is not empty
 * (e.g. Encoding.UTF8) writes it first unless the stream was past position 0 when the writer was made. Text is buffered until
 * Flush/Close (or every write when AutoFlush is on).
 */
public class StreamWriter extends TextWriter {
    private Stream stream;
    private final Encoding encoding;
    private final CharsetEncoder encoder;
    private final StringBuilder pending = new StringBuilder();
    private boolean autoFlush;
    private boolean preambleChecked;

    public StreamWriter(Stream stream) {
        this(stream, new UTF8Encoding(false));
    }

    public StreamWriter(Stream stream, Encoding encoding) {
        if (stream == null) throw new system.ArgumentNullException("stream");
        if (encoding == null) throw new system.ArgumentNullException("encoding");
        if (!stream.get_CanWrite()) throw new system.ArgumentException("Stream was not writable.");
        this.stream = stream;
        this.encoding = encoding;
        this.encoder = encoding.toCharset().newEncoder().onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE);
        this.preambleChecked = stream.get_CanSeek() && stream.get_Position() > 0;
    }

    /**
     * The bufferSize argument is ignored in this stub; .NET sizes its buffer by it.
     */
    public StreamWriter(Stream stream, Encoding encoding, int bufferSize) {
        this(stream, encoding);
    }

    /** Creates (or overwrites) the file. */
    public StreamWriter(String path) {
        this(path, false);
    }

    public StreamWriter(String path, boolean append) {
        this(path, append, new UTF8Encoding(false));
    }

    public StreamWriter(String path, boolean append, Encoding encoding) {
        this(new FileStream(path, append ? FileMode.Append : FileMode.Create, FileAccess.Write, FileShare.Read), encoding);
    }

    /**
     * The bufferSize argument is ignored here as well.
     */
    public StreamWriter(String path, boolean append, Encoding encoding, int bufferSize) {
        this(path, append, encoding);
    }

    @Override
    protected void writeChars(String s) {
        // Writing after Close throws InvalidOperationException in this stub; .NET throws
        // ObjectDisposedException.
        if (stream == null) throw new system.InvalidOperationException("Cannot write to a closed TextWriter.");
        pending.append(s);
        if (autoFlush || pending.length() > 8192) flushPending(autoFlush);
    }

    private void flushPending(boolean flushStream) {
        if (stream == null) return;
        if (!preambleChecked) {
            preambleChecked = true;
            byte[] pre = encoding.GetPreamble();
            if (pre.length > 0) stream.Write_U0(pre, 0, pre.length);
        }
        if (pending.length() > 0) {
            try {
                ByteBuffer b = encoder.encode(CharBuffer.wrap(pending));
                byte[] bytes = new byte[b.remaining()];
                b.get(bytes);
                stream.Write_U0(bytes, 0, bytes.length);
            } catch (java.nio.charset.CharacterCodingException e) {
                throw new IOException(e.getMessage(), e);
            }
            pending.setLength(0);
        }
        if (flushStream) stream.Flush();
    }

    public Encoding get_Encoding() {
        return encoding;
    }

    public Stream get_BaseStream() {
        return stream;
    }

    @Override
    public void Flush() {
        // Flushing after Close differs in the same way.
        if (stream == null) throw new system.InvalidOperationException("Cannot write to a closed TextWriter.");
        flushPending(true);
    }

    /** Writes what is buffered and closes the stream. */
    @Override
    public void Close() {
        if (stream == null) return;
        try {
            flushPending(true);
        } finally {
            stream.Close();
            stream = null;
        }
    }
}
