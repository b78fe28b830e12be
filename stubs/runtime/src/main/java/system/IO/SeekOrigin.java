// Replacement for .NET System.IO.SeekOrigin (reference point of Stream.Seek): the members this application calls.
package system.IO;

public class SeekOrigin extends system.Enum {
    private static final long serialVersionUID = 1L;

    public static final SeekOrigin Begin = new SeekOrigin(0L);
    public static final SeekOrigin Current = new SeekOrigin(1L);
    public static final SeekOrigin End = new SeekOrigin(2L);

    public SeekOrigin() {
    }

    public SeekOrigin(long value) {
        super(value);
    }
}
