// Replacement for .NET System.AppDomain (the running application: name, base and search directories, thread id): the members this application calls.
package system;

import java.io.File;

/**
 * One application domain per JVM. Its base directory is the web application root (with a trailing
 * separator) and its relative search path the library folder (WEB-INF/lib), derived from the code
 * source location passed to Init, or set by the host.
 */
public class AppDomain extends MarshalByRefObject {

    private static final AppDomain CURRENT = new AppDomain(true);

    private volatile String friendlyName;
    private volatile String baseDirectory;
    private volatile String relativeSearchPath;

    public AppDomain() {
    }

    private AppDomain(boolean current) {
        String base = System.getProperty("app.baseDirectory");
        if (base == null) base = System.getProperty("user.dir");
        setBase(base);
        friendlyName = "DefaultDomain";
    }

    public static AppDomain get_CurrentDomain() {
        return CURRENT;
    }

    /** The id of the calling thread. */
    @SuppressWarnings("deprecation")
    public static int GetCurrentThreadId() {
        // Gives the JVM thread id cut to int, not the operating system thread id that .NET
        // returns.
        return (int) Thread.currentThread().getId();
    }

    /**
     * Sets up the current domain from a code source location (a classes folder or a jar): the
     * folder above WEB-INF becomes the base directory when there is one.
     */
    public void Init(String name, boolean isDefault, String codeSourcePath) {
        if (name != null && (isDefault || CURRENT.friendlyName == null || CURRENT.friendlyName.equals("DefaultDomain"))) {
            CURRENT.friendlyName = name;
        }
        if (codeSourcePath == null || codeSourcePath.isEmpty()) return;
        String p;
        try {
            p = java.net.URLDecoder.decode(codeSourcePath, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            p = codeSourcePath;
        }
        p = p.replace('\\', '/');
        int webInf = p.indexOf("/WEB-INF/");
        if (webInf >= 0) {
            CURRENT.setBase(p.substring(0, webInf));
        } else if (System.getProperty("app.baseDirectory") == null) {
            File f = new File(p);
            CURRENT.setBase(f.isDirectory() ? f.getPath() : f.getParent());
        }
        this.friendlyName = CURRENT.friendlyName;
        this.baseDirectory = CURRENT.baseDirectory;
        this.relativeSearchPath = CURRENT.relativeSearchPath;
    }

    private void setBase(String dir) {
        if (dir == null) return;
        String b = new File(dir).getAbsolutePath();
        if (!b.endsWith(File.separator)) b += File.separator;
        baseDirectory = b;
        relativeSearchPath = b + "WEB-INF" + File.separator + "lib";
    }

    /** Sets the base directory of the current domain (the host's web application root). */
    public static void SetBaseDirectory(String dir) {
        CURRENT.setBase(dir);
    }

    public String get_BaseDirectory() {
        return baseDirectory != null ? baseDirectory : CURRENT.baseDirectory;
    }

    public String get_RelativeSearchPath() {
        return relativeSearchPath != null ? relativeSearchPath : CURRENT.relativeSearchPath;
    }

    public String get_FriendlyName() {
        return friendlyName != null ? friendlyName : CURRENT.friendlyName;
    }

    /** The domain's security evidence: none is kept, as no code access security applies. */
    public Object get_Evidence() {
        return null;
    }
}
