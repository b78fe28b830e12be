// Replacement for .NET System.IO.StringReader (reads a string): the members this application calls.
package system.IO;

public class StringReader extends TextReader {
    private String s;
    private int pos;

    public StringReader(String s) {
        if (s == null) throw new system.ArgumentNullException("s");
        this.s = s;
    }

    private String str() {
        // Reading after Close throws InvalidOperationException here; .NET throws
        // ObjectDisposedException.
        if (s == null) throw new system.InvalidOperationException("Cannot read from a closed TextReader.");
        return s;
    }

    public int Peek() {
        String t = str();
        return pos < t.length() ? t.charAt(pos) : -1;
    }

    public int Read() {
        String t = str();
        return pos < t.length() ? t.charAt(pos++) : -1;
    }

    @Override
    public int Read(char[] buffer, int index, int count) {
        if (buffer == null) throw new system.ArgumentNullException("buffer");
        String t = str();
        int n = Math.min(count, t.length() - pos);
        if (n <= 0) return 0;
        t.getChars(pos, pos + n, buffer, index);
        pos += n;
        return n;
    }

    @Override
    public String ReadToEnd() {
        String t = str();
        String r = t.substring(pos);
        pos = t.length();
        return r;
    }

    @Override
    public void Close() {
        s = null;
    }
}
