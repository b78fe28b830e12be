// Replacement for .NET System.IO.DirectoryInfo: the members this application calls.
package system.IO;

import java.io.File;

public class DirectoryInfo {
    private final String path;
    private final File dir;

    public DirectoryInfo(String path) {
        if (path == null) throw new system.ArgumentNullException("path");
        this.path = path;
        this.dir = new File(path);
    }

    /**
     * This checks the disk on every call; .NET caches the state until Refresh.
     */
    public boolean get_Exists() {
        return dir.isDirectory();
    }

    public String get_Name() {
        return dir.getName();
    }

    public String get_FullName() {
        return dir.getAbsolutePath();
    }

    public void Create() {
        Directory.CreateDirectory(path);
    }

    /** The files of the folder, sorted by name. */
    public FileInfo[] GetFiles() {
        return GetFiles("*");
    }

    public FileInfo[] GetFiles(String searchPattern) {
        String[] names = Directory.list(path, searchPattern, true);
        FileInfo[] r = new FileInfo[names.length];
        for (int i = 0; i < names.length; i++) r[i] = new FileInfo(names[i]);
        return r;
    }

    public DirectoryInfo[] GetDirectories() {
        String[] names = Directory.list(path, "*", false);
        DirectoryInfo[] r = new DirectoryInfo[names.length];
        for (int i = 0; i < names.length; i++) r[i] = new DirectoryInfo(names[i]);
        return r;
    }

    public String ToString() {
        return path;
    }

    @Override
    public String toString() {
        return path;
    }
}
