// Replacement for .NET System.IO.FileAttributes (attribute flags of a file): the members this application calls.
package system.IO;

public class FileAttributes extends system.Enum {
    private static final long serialVersionUID = 1L;

    public static final FileAttributes ReadOnly = new FileAttributes(1L);
    public static final FileAttributes Hidden = new FileAttributes(2L);
    public static final FileAttributes System = new FileAttributes(4L);
    public static final FileAttributes Directory = new FileAttributes(16L);
    public static final FileAttributes Archive = new FileAttributes(32L);
    public static final FileAttributes Device = new FileAttributes(64L);
    public static final FileAttributes Normal = new FileAttributes(128L);
    public static final FileAttributes Temporary = new FileAttributes(256L);

    public FileAttributes() {
    }

    public FileAttributes(long value) {
        super(value);
    }
}
