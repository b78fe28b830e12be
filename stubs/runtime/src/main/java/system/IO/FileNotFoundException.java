// Replacement for .NET System.IO.FileNotFoundException: the members this application calls.
package system.IO;

public class FileNotFoundException extends IOException {
    private static final long serialVersionUID = 1L;
    private final String fileName;

    public FileNotFoundException(String message) {
        this(message, null, null);
    }

    public FileNotFoundException(String message, String fileName) {
        this(message, fileName, null);
    }

    public FileNotFoundException(String message, String fileName, Throwable innerException) {
        super(message, innerException);
        this.fileName = fileName;
    }

    public String get_FileName() {
        return fileName;
    }
}
