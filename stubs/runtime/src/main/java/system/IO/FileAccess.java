// Replacement for .NET System.IO.FileAccess (read/write access to a file): the members this application calls.
package system.IO;

public class FileAccess extends system.Enum {
    private static final long serialVersionUID = 1L;

    public static final FileAccess Read = new FileAccess(1L);
    public static final FileAccess Write = new FileAccess(2L);
    public static final FileAccess ReadWrite = new FileAccess(3L);

    public FileAccess() {
    }

    public FileAccess(long value) {
        super(value);
    }
}
