// Replacement for .NET System.IO.IOException: the members this application calls.
package system.IO;

public class IOException extends system.SystemException {
    private static final long serialVersionUID = 1L;

    public IOException() {
        super("I/O error occurred.");
    }

    public IOException(String message) {
        super(message);
    }

    public IOException(String message, Throwable innerException) {
        super(message, innerException);
    }

    /** The .NET exception for a Java I/O failure (file not found, directory not found, other). */
    public static IOException from(java.io.IOException e, String path) {
        // Java reports a denied open this way too; .NET throws UnauthorizedAccessException for
        // that.
        if (e instanceof java.io.FileNotFoundException || e instanceof java.nio.file.NoSuchFileException) {
            java.io.File f = path == null ? null : new java.io.File(path);
            if (f != null && f.getParentFile() != null && !f.getParentFile().exists())
                return new DirectoryNotFoundException("Could not find a part of the path '" + path + "'.", e);
            return new FileNotFoundException("Could not find file '" + path + "'.", path, e);
        }
        return new IOException(e.getMessage() != null ? e.getMessage() : e.toString(), e);
    }
}
