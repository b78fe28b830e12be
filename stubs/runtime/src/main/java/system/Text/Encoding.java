// Replacement for .NET System.Text.Encoding (text <-> bytes in a character set): the members this application calls.
package system.Text;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * Hands on to java.nio.charset. Characters that cannot be encoded become '?', bytes that cannot be
 * decoded become U+FFFD, as the .NET encodings do by default. GetBytes never writes a preamble (BOM).
 */
public class Encoding implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private final transient Charset charset;
    private final String name;

    protected Encoding(Charset charset) {
        this.charset = charset;
        this.name = charset.name();
    }

    /** The encoding of the system's active code page (here: the JVM's default charset). */
    public static Encoding get_Default() {
        return new Encoding(Charset.defaultCharset());
    }

    public static Encoding get_UTF8() {
        return new UTF8Encoding(true);
    }

    /** UTF-16, little endian. */
    public static Encoding get_Unicode() {
        return new Encoding(StandardCharsets.UTF_16LE);
    }

    /** The encoding of a code page name (e.g. "utf-8", "iso-8859-1", "windows-1252"). */
    public static Encoding GetEncoding(String name) {
        try {
            return new Encoding(Charset.forName(name));
        } catch (RuntimeException e) {
            throw new system.ArgumentException("'" + name + "' is not a supported encoding name.", "name");
        }
    }

    public static Encoding GetEncoding(int codepage) {
        switch (codepage) {
            case 0: return get_Default();
            case 1200: return get_Unicode();
            case 1201: return new Encoding(StandardCharsets.UTF_16BE);
            case 20127: return new ASCIIEncoding();
            case 65001: return get_UTF8();
            case 28591: return GetEncoding("ISO-8859-1");
            default: return GetEncoding("windows-" + codepage);
        }
    }

    public Charset toCharset() {
        return charset != null ? charset : Charset.forName(name);
    }

    public String get_WebName() {
        // The lower-cased Java name: UTF-16LE gives "utf-16le", where .NET gives "utf-16".
        return toCharset().name().toLowerCase(java.util.Locale.ROOT);
    }

    public byte[] GetBytes(String s) {
        if (s == null) throw new system.ArgumentNullException("s");
        try {
            // A lone surrogate becomes '?' here even in UTF-8, where .NET's UTF-8 encoding writes
            // the bytes of U+FFFD.
            ByteBuffer b = toCharset().newEncoder().onMalformedInput(CodingErrorAction.REPLACE)
                    .onUnmappableCharacter(CodingErrorAction.REPLACE).replaceWith(new byte[] { '?' })
                    .encode(CharBuffer.wrap(s));
            byte[] r = new byte[b.remaining()];
            b.get(r);
            return r;
        } catch (java.nio.charset.CharacterCodingException e) {
            return s.getBytes(toCharset());
        }
    }

    public byte[] GetBytes(char[] chars) {
        if (chars == null) throw new system.ArgumentNullException("chars");
        return GetBytes(new String(chars));
    }

    public String GetString_U0(byte[] bytes) {
        if (bytes == null) throw new system.ArgumentNullException("bytes");
        return new String(bytes, toCharset());
    }

    public String GetString_U0(byte[] bytes, int index, int count) {
        if (bytes == null) throw new system.ArgumentNullException("bytes");
        if (index < 0 || count < 0 || index + count > bytes.length)
            throw new system.ArgumentOutOfRangeException("index", "Index and count must refer to a location within the buffer.");
        return new String(bytes, index, count, toCharset());
    }

    public String GetString(byte[] bytes) {
        return GetString_U0(bytes);
    }

    public char[] GetChars_U0(byte[] bytes) {
        return GetString_U0(bytes).toCharArray();
    }

    /** The byte order mark of this encoding. */
    public byte[] GetPreamble() {
        String n = toCharset().name();
        if (n.equals("UTF-8")) return new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF };
        if (n.equals("UTF-16LE")) return new byte[] { (byte) 0xFF, (byte) 0xFE };
        if (n.equals("UTF-16BE")) return new byte[] { (byte) 0xFE, (byte) 0xFF };
        return new byte[0];
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Encoding && ((Encoding) o).toCharset().equals(toCharset());
    }

    @Override
    public int hashCode() {
        return toCharset().hashCode();
    }

    @Override
    public String toString() {
        return getClass().getName();
    }
}
