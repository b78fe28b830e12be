// Replacement for .NET System.IO.StreamReader (decodes a byte stream; detects a byte order mark): the members this application calls.
package system.IO;

import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

import system.Text.Encoding;

/**
 * The default encoding is UTF-8; a UTF-8 or UTF-16 byte order mark at the start of the stream
 * selects that encoding instead and is skipped (detectEncodingFromByteOrderMarks, on by default).
 */
public class StreamReader extends TextReader {
    private Stream stream;
    private Encoding encoding;
    private final boolean detect;
    private PushbackReader reader;

    public StreamReader(Stream stream) {
        this(stream, null, true);
    }

    public StreamReader(Stream stream, Encoding encoding) {
        this(stream, encoding, true);
    }

    public StreamReader(Stream stream, boolean detectEncodingFromByteOrderMarks) {
        this(stream, null, detectEncodingFromByteOrderMarks);
    }

    public StreamReader(Stream stream, Encoding encoding, boolean detectEncodingFromByteOrderMarks) {
        if (stream == null) throw new system.ArgumentNullException("stream");
        if (!stream.get_CanRead()) throw new system.ArgumentException("Stream was not readable.");
        this.stream = stream;
        this.encoding = encoding != null ? encoding : Encoding.get_UTF8();
        this.detect = detectEncodingFromByteOrderMarks;
    }

    public StreamReader(String path) {
        this(path, null);
    }

    public StreamReader(String path, Encoding encoding) {
        this(new FileStream(path, FileMode.Open, FileAccess.Read, FileShare.Read), encoding, true);
    }

    public StreamReader(String path, boolean detectEncodingFromByteOrderMarks) {
        this(new FileStream(path, FileMode.Open, FileAccess.Read, FileShare.Read), null, detectEncodingFromByteOrderMarks);
    }

    private PushbackReader reader() {
        // Reading after Close throws InvalidOperationException in this stub; .NET throws
        // ObjectDisposedException.
        if (stream == null) throw new system.InvalidOperationException("Cannot read from a closed TextReader.");
        if (reader == null) {
            java.io.InputStream in = new java.io.BufferedInputStream(stream.toInputStream());
            Charset cs = encoding.toCharset();
            if (detect) {
                try {
                    in.mark(4);
                    int b0 = in.read(), b1 = in.read(), b2 = in.read();
                    in.reset();
                    int skip = 0;
                    // Only UTF-8 and UTF-16 marks are detected here; .NET also detects the UTF-32
                    // marks.
                    if (b0 == 0xEF && b1 == 0xBB && b2 == 0xBF) {
                        cs = StandardCharsets.UTF_8;
                        skip = 3;
                    } else if (b0 == 0xFF && b1 == 0xFE) {
                        cs = StandardCharsets.UTF_16LE;
                        skip = 2;
                    } else if (b0 == 0xFE && b1 == 0xFF) {
                        cs = StandardCharsets.UTF_16BE;
                        skip = 2;
                    }
                    if (skip > 0) {
                        in.skip(skip);
                        encoding = Encoding.GetEncoding(cs.name());
                    }
                } catch (java.io.IOException e) {
                    throw IOException.from(e, null);
                }
            }
            reader = new PushbackReader(new java.io.BufferedReader(new InputStreamReader(in,
                    cs.newDecoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE))), 1);
        }
        return reader;
    }

    public int Peek() {
        try {
            PushbackReader r = reader();
            int c = r.read();
            if (c >= 0) r.unread(c);
            return c;
        } catch (java.io.IOException e) {
            throw IOException.from(e, null);
        }
    }

    public int Read() {
        try {
            return reader().read();
        } catch (java.io.IOException e) {
            throw IOException.from(e, null);
        }
    }

    @Override
    public int Read(char[] buffer, int index, int count) {
        // Index and count are not range-checked here, unlike .NET, which throws
        // ArgumentOutOfRangeException or ArgumentException.
        if (buffer == null) throw new system.ArgumentNullException("buffer");
        try {
            int total = 0;
            while (total < count) {
                int n = reader().read(buffer, index + total, count - total);
                if (n < 0) break;
                total += n;
                if (!reader.ready()) break;
            }
            return total;
        } catch (java.io.IOException e) {
            throw IOException.from(e, null);
        }
    }

    public Stream get_BaseStream() {
        return stream;
    }

    /** Forgets what was read ahead, so reading continues at the base stream's current position. */
    public void DiscardBufferedData() {
        reader = null;
    }

    @Override
    public void Close() {
        if (stream != null) {
            stream.Close();
            stream = null;
            reader = null;
        }
    }
}
