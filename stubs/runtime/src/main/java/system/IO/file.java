// Replacement for .NET System.IO.File (static file operations; hands on to java.io/java.nio): the members this application calls.
package system.IO;

import java.io.File;
import java.nio.file.Files;

import system.Text.Encoding;

public final class file {
    private file() {
    }

    private static String check(String path) {
        if (path == null) throw new system.ArgumentNullException("path");
        if (path.trim().isEmpty()) throw new system.ArgumentException("Empty path name is not legal.", "path");
        return path;
    }

    /** True when the path names an existing file (not a folder); false for null or empty paths. */
    public static boolean Exists(String path) {
        if (path == null || path.isEmpty()) return false;
        return new File(path).isFile();
    }

    /** Deletes the file; a missing file is not an error. */
    public static void Delete(String path) {
        check(path);
        File f = new File(path);
        if (f.getAbsoluteFile().getParentFile() != null && !f.getAbsoluteFile().getParentFile().exists())
            throw new DirectoryNotFoundException("Could not find a part of the path '" + path + "'.");
        // A folder gives IOException in this stub; .NET throws UnauthorizedAccessException.
        if (f.isDirectory()) throw new IOException("Access to the path '" + path + "' is denied.");
        if (f.exists() && !f.delete()) throw new IOException("The process cannot access the file '" + path + "' because it is being used by another process.");
    }

    public static FileStream Create(String path) {
        return new FileStream(check(path), FileMode.Create, FileAccess.ReadWrite, FileShare.None);
    }

    public static FileStream Create(String path, int bufferSize) {
        return new FileStream(check(path), FileMode.Create, FileAccess.ReadWrite, FileShare.None, bufferSize);
    }

    /** A UTF-8 writer over a new (or emptied) file. */
    public static StreamWriter CreateText(String path) {
        return new StreamWriter(check(path), false);
    }

    /** A UTF-8 writer that appends to the file (created when missing). */
    public static StreamWriter AppendText(String path) {
        return new StreamWriter(check(path), true);
    }

    public static FileStream OpenRead(String path) {
        return new FileStream(check(path), FileMode.Open, FileAccess.Read, FileShare.Read);
    }

    /** A UTF-8 reader of the file. */
    public static StreamReader OpenText(String path) {
        return new StreamReader(check(path));
    }

    /** The local time of the last write; for a missing file, 1601-01-01 00:00 UTC in local time, as .NET. */
    public static system.DateTime GetLastWriteTime(String path) {
        File f = new File(check(path));
        long ms = f.exists() ? f.lastModified() : -11644473600000L;
        return system.DateTime.FromJavaDate(new java.util.Date(ms));
    }
}
