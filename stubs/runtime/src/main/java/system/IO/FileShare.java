// Replacement for .NET System.IO.FileShare (sharing of an open file): the members this application calls.
package system.IO;

public class FileShare extends system.Enum {
    private static final long serialVersionUID = 1L;

    public static final FileShare None = new FileShare(0L);
    public static final FileShare Read = new FileShare(1L);
    public static final FileShare Write = new FileShare(2L);
    public static final FileShare ReadWrite = new FileShare(3L);
    public static final FileShare Delete = new FileShare(4L);
    public static final FileShare Inheritable = new FileShare(16L);

    public FileShare() {
    }

    public FileShare(long value) {
        super(value);
    }
}
