// Replacement for .NET System.IO.StringWriter (writes into a string): the members this application calls.
package system.IO;

public class StringWriter extends TextWriter {
    private final StringBuilder sb;

    public StringWriter() {
        sb = new StringBuilder();
    }

    public StringWriter(system.Text.StringBuilder sb) {
        this.sb = null;
        this.target = sb;
    }

    private system.Text.StringBuilder target;

    @Override
    protected void writeChars(String s) {
        if (target != null) target.Append(s);
        else sb.append(s);
    }

    public String ToString() {
        return target != null ? target.ToString() : sb.toString();
    }

    @Override
    public String toString() {
        return ToString();
    }
}
