// Replacement for .NET System.IO.TextWriter (writer of characters with .NET value texts; also a java.io.Writer): the members this application calls.
package system.IO;

import system.NetFormat;

public abstract class TextWriter extends java.io.Writer implements system.IDisposable {
    /**
     * NewLine is always \r\n in this stub; .NET uses Environment.NewLine, which is \n on Unix.
     */
    private String newLine = "\r\n";

    /** Writes the characters; every other Write ends here. */
    protected abstract void writeChars(String s);

    public String get_NewLine() {
        return newLine;
    }

    public void Write(String value) {
        if (value != null) writeChars(value);
    }

    /** Writes the .NET text of the value (null writes nothing). */
    public void Write(Object value) {
        if (value != null) writeChars(NetFormat.toNetString(value, null));
    }

    public void Write(char value) {
        writeChars(String.valueOf(value));
    }

    public void Write(char[] buffer) {
        if (buffer != null) writeChars(new String(buffer));
    }

    public void Write(char[] buffer, int index, int count) {
        // A null buffer gives NullPointerException here; .NET throws ArgumentNullException.
        writeChars(new String(buffer, index, count));
    }

    public void Write(int value) {
        writeChars(Integer.toString(value));
    }

    public void Write(long value) {
        writeChars(Long.toString(value));
    }

    public void Write(boolean value) {
        writeChars(value ? "True" : "False");
    }

    public void Write(double value) {
        writeChars(NetFormat.toNetString(value, null));
    }

    public void Write(String format, Object arg0) {
        writeChars(NetFormat.format(null, format, new Object[] { arg0 }));
    }

    public void Write(String format, Object arg0, Object arg1) {
        writeChars(NetFormat.format(null, format, new Object[] { arg0, arg1 }));
    }

    public void Write(String format, Object arg0, Object arg1, Object arg2) {
        writeChars(NetFormat.format(null, format, new Object[] { arg0, arg1, arg2 }));
    }

    public void Write(String format, Object... args) {
        writeChars(NetFormat.format(null, format, args));
    }

    public void WriteLine() {
        writeChars(newLine);
    }

    public void WriteLine(String value) {
        writeChars(value == null ? newLine : value + newLine);
    }

    public void WriteLine(Object value) {
        writeChars((value == null ? "" : NetFormat.toNetString(value, null)) + newLine);
    }

    public void WriteLine(char value) {
        writeChars(value + newLine);
    }

    public void WriteLine(int value) {
        writeChars(value + newLine);
    }

    public void WriteLine(long value) {
        writeChars(value + newLine);
    }

    public void WriteLine(boolean value) {
        writeChars((value ? "True" : "False") + newLine);
    }

    public void WriteLine(String format, Object arg0) {
        writeChars(NetFormat.format(null, format, new Object[] { arg0 }) + newLine);
    }

    public void WriteLine(String format, Object arg0, Object arg1) {
        writeChars(NetFormat.format(null, format, new Object[] { arg0, arg1 }) + newLine);
    }

    public void WriteLine(String format, Object arg0, Object arg1, Object arg2) {
        writeChars(NetFormat.format(null, format, new Object[] { arg0, arg1, arg2 }) + newLine);
    }

    public void WriteLine(String format, Object... args) {
        writeChars(NetFormat.format(null, format, args) + newLine);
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

    // ---------------------------------------------------------------- java.io.Writer

    @Override
    public void write(char[] cbuf, int off, int len) {
        writeChars(new String(cbuf, off, len));
    }

    @Override
    public void flush() {
        Flush();
    }

    @Override
    public void close() {
        Close();
    }
}
