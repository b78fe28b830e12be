// Replacement for .NET System.IO.Directory (static folder operations): the members this application calls.
package system.IO;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public final class Directory {
    private Directory() {
    }

    private static String check(String path) {
        if (path == null) throw new system.ArgumentNullException("path");
        if (path.trim().isEmpty()) throw new system.ArgumentException("Path cannot be the empty string or all whitespace.", "path");
        return path;
    }

    public static boolean Exists(String path) {
        if (path == null || path.isEmpty()) return false;
        return new File(path).isDirectory();
    }

    /** Creates the folder and any missing parents; an existing folder is fine. */
    public static DirectoryInfo CreateDirectory(String path) {
        File f = new File(check(path));
        if (f.isFile()) throw new IOException("Cannot create \"" + path + "\" because a file with the same name already exists.");
        if (!f.isDirectory() && !f.mkdirs() && !f.isDirectory()) throw new IOException("Could not create the directory '" + path + "'.");
        return new DirectoryInfo(path);
    }

    public static void Delete(String path) {
        Delete(path, false);
    }

    public static void Delete(String path, boolean recursive) {
        File f = new File(check(path));
        if (!f.isDirectory()) throw new DirectoryNotFoundException("Could not find a part of the path '" + path + "'.");
        if (!recursive && f.list() != null && f.list().length > 0) throw new IOException("The directory is not empty.");
        deleteTree(f);
    }

    private static void deleteTree(File f) {
        File[] kids = f.listFiles();
        if (kids != null) for (File k : kids) deleteTree(k);
        if (!f.delete()) throw new IOException("Access to the path '" + f + "' is denied.");
    }

    /** Full paths of the files in the folder, sorted by name. */
    public static String[] GetFiles(String path) {
        return GetFiles(path, "*");
    }

    /** Full paths of the files whose names match the pattern ('*' any run, '?' one character; case-insensitive). */
    public static String[] GetFiles(String path, String searchPattern) {
        return list(path, searchPattern, true);
    }

    public static String[] GetDirectories(String path) {
        return list(path, "*", false);
    }

    public static String[] GetDirectories(String path, String searchPattern) {
        return list(path, searchPattern, false);
    }

    static String[] list(String path, String searchPattern, boolean files) {
        File dir = new File(check(path));
        if (searchPattern == null) throw new system.ArgumentNullException("searchPattern");
        if (!dir.isDirectory()) throw new DirectoryNotFoundException("Could not find a part of the path '" + path + "'.");
        Pattern p = wildcard(searchPattern);
        File[] all = dir.listFiles();
        List<String> out = new ArrayList<>();
        if (all != null) {
            // Sorted here; .NET returns entries in no guaranteed order.
            Arrays.sort(all);
            for (File f : all) {
                if (files ? f.isFile() : f.isDirectory()) {
                    if (p.matcher(f.getName()).matches()) out.add(Path.Combine(path, f.getName()));
                }
            }
        }
        return out.toArray(new String[0]);
    }

    /**
     * Always case-insensitive, and '?' needs exactly one character; .NET matches case-sensitively
     * on Linux and lets '?' match zero or one.
     */
    static Pattern wildcard(String pattern) {
        StringBuilder sb = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == '*') sb.append(".*");
            else if (c == '?') sb.append('.');
            else sb.append(Pattern.quote(String.valueOf(c)));
        }
        // "*.xyz" also matches longer extensions in .NET only for 3-letter patterns; plain matching here
        return Pattern.compile(sb.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }
}
