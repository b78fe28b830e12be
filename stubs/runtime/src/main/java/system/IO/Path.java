// Replacement for .NET System.IO.Path (path strings; both '/' and '\' separate directories): the members this application calls.
package system.IO;

import java.io.File;

public final class Path {
    private Path() {
    }

    /** The separator of this platform's paths. */
    public static final char DirectorySeparatorChar = File.separatorChar;
    public static final char AltDirectorySeparatorChar = '/';
    public static final char PathSeparator = File.pathSeparatorChar;

    private static boolean isSep(char c) {
        return c == '/' || c == '\\';
    }

    private static int lastSep(String p) {
        return Math.max(p.lastIndexOf('/'), p.lastIndexOf('\\'));
    }

    /** path2 when it is rooted, else path1 + separator + path2. */
    public static String Combine(String path1, String path2) {
        if (path1 == null) throw new system.ArgumentNullException("path1");
        if (path2 == null) throw new system.ArgumentNullException("path2");
        if (path2.isEmpty()) return path1;
        if (path1.isEmpty() || IsPathRooted(path2)) return path2;
        char last = path1.charAt(path1.length() - 1);
        if (isSep(last) || last == ':') return path1 + path2;
        return path1 + DirectorySeparatorChar + path2;
    }

    public static String Combine(String path1, String path2, String path3) {
        return Combine(Combine(path1, path2), path3);
    }

    /**
     * A leading backslash, or ':' as second character, roots a path on every platform; .NET on
     * Unix roots only '/'.
     */
    public static boolean IsPathRooted(String path) {
        if (path == null || path.isEmpty()) return false;
        return isSep(path.charAt(0)) || (path.length() >= 2 && path.charAt(1) == ':');
    }

    /** The absolute, normalized form of path; a trailing separator stays. */
    public static String GetFullPath(String path) {
        // An empty path gives the working folder here; .NET throws ArgumentException.
        if (path == null) throw new system.ArgumentNullException("path");
        String full = new File(path).getAbsoluteFile().toPath().normalize().toString();
        return !path.isEmpty() && isSep(path.charAt(path.length() - 1)) && !isSep(full.charAt(full.length() - 1)) ? full + DirectorySeparatorChar : full;
    }

    /** The directory part (without a trailing separator); null for null or a root. */
    public static String GetDirectoryName(String path) {
        if (path == null) return null;
        if (path.trim().isEmpty()) throw new system.ArgumentException("The path is not of a legal form.");
        int i = lastSep(path);
        if (i < 0) return path.length() >= 2 && path.charAt(1) == ':' ? null : "";
        if (i == 0 || (i == 2 && path.charAt(1) == ':')) {
            return i == path.length() - 1 ? null : path.substring(0, i + 1);
        }
        int j = i;
        while (j > 0 && isSep(path.charAt(j - 1))) j--;
        return path.substring(0, j);
    }

    public static String GetDirectoryName(Object path) {
        return GetDirectoryName(path == null ? null : path.toString());
    }

    /** The part after the last separator. */
    public static String GetFileName(String path) {
        if (path == null) return null;
        return path.substring(lastSep(path) + 1);
    }

    public static String GetFileNameWithoutExtension(String path) {
        String f = GetFileName(path);
        if (f == null) return null;
        int dot = f.lastIndexOf('.');
        return dot < 0 ? f : f.substring(0, dot);
    }

    /** The extension with its dot (".txt"), or "" when there is none. */
    public static String GetExtension(String path) {
        if (path == null) return null;
        String f = GetFileName(path);
        int dot = f.lastIndexOf('.');
        return dot < 0 || dot == f.length() - 1 ? "" : f.substring(dot);
    }

    /** The folder for temporary files, ending with a separator. */
    public static String GetTempPath() {
        String t = System.getProperty("java.io.tmpdir");
        return t.endsWith(File.separator) ? t : t + File.separator;
    }

    /** Creates an empty temporary file and returns its full path. */
    public static String GetTempFileName() {
        try {
            return File.createTempFile("tmp", ".tmp").getAbsolutePath();
        } catch (java.io.IOException e) {
            throw new IOException("The file could not be created: " + e.getMessage(), e);
        }
    }
}
