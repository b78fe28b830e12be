// Replacement for .NET System.IO.FileInfo: the members this application calls.
package system.IO;

import java.io.File;

public class FileInfo {
    private final String path;
    private final File f;

    public FileInfo(String fileName) {
        if (fileName == null) throw new system.ArgumentNullException("fileName");
        if (fileName.trim().isEmpty()) throw new system.ArgumentException("The path is not of a legal form.");
        this.path = fileName;
        this.f = new File(fileName);
    }

    /** The java.io.File of the path. */
    public File get_File() {
        return f;
    }

    /**
     * This checks the disk on every call; .NET caches the state until Refresh.
     */
    public boolean get_Exists() {
        return f.isFile();
    }

    public String get_Name() {
        return f.getName();
    }

    public String get_FullName() {
        return f.getAbsolutePath();
    }

    /** The size in bytes (a missing file is a FileNotFoundException). */
    public long get_Length() {
        if (!f.isFile()) throw new FileNotFoundException("Could not find file '" + f.getAbsolutePath() + "'.", path);
        return f.length();
    }

    /** ReadOnly clears the write permission; other attribute flags change nothing on this platform. */
    public void set_Attributes(FileAttributes value) {
        if (!f.exists()) throw new FileNotFoundException("Could not find file '" + f.getAbsolutePath() + "'.", path);
        boolean readOnly = value != null && (value.value__ & FileAttributes.ReadOnly.value__) != 0;
        f.setWritable(!readOnly);
    }

    public FileAttributes get_Attributes() {
        long v = 0;
        if (f.isDirectory()) v |= FileAttributes.Directory.value__;
        if (f.exists() && !f.canWrite()) v |= FileAttributes.ReadOnly.value__;
        if (f.isHidden()) v |= FileAttributes.Hidden.value__;
        if (v == 0) v = FileAttributes.Normal.value__;
        return new FileAttributes(v);
    }

    public void Delete() {
        file.Delete(path);
    }

    public String ToString() {
        return path;
    }

    @Override
    public String toString() {
        return path;
    }
}
