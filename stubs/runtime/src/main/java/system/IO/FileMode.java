// Replacement for .NET System.IO.FileMode (how the operating system opens a file): the members this application calls.
package system.IO;

public class FileMode extends system.Enum {
    private static final long serialVersionUID = 1L;

    public static final FileMode CreateNew = new FileMode(1L);
    public static final FileMode Create = new FileMode(2L);
    public static final FileMode Open = new FileMode(3L);
    public static final FileMode OpenOrCreate = new FileMode(4L);
    public static final FileMode Truncate = new FileMode(5L);
    public static final FileMode Append = new FileMode(6L);

    public FileMode() {
    }

    public FileMode(long value) {
        super(value);
    }
}
