// Replacement for .NET System.Environment: the members this application calls.
package system;

public final class environment {

    private environment() {
    }

    private static final long START = System.nanoTime();

    /** Environment.NewLine: "\r\n", the line end the application's texts were written with. */
    public static String get_NewLine() {
        // This is fixed on every platform, unlike .NET, which gives "\n" on Unix.
        return "\r\n";
    }

    public static String get_MachineName() {
        try {
            String h = java.net.InetAddress.getLocalHost().getHostName();
            int dot = h.indexOf('.');
            return (dot > 0 ? h.substring(0, dot) : h).toUpperCase();
        } catch (java.net.UnknownHostException e) {
            String n = System.getenv("HOSTNAME");
            return n != null ? n.toUpperCase() : "LOCALHOST";
        }
    }

    /** Environment.SystemDirectory: the operating system's system folder. */
    public static String get_SystemDirectory() {
        String windir = System.getenv("SystemRoot");
        if (windir != null) return windir + "\\system32";
        return "/usr/lib";
    }

    /** Environment.TickCount: milliseconds since start-up, wrapping like an Int32. */
    public static int get_TickCount() {
        return (int) ((System.nanoTime() - START) / 1000000L);
    }

    /** Environment.GetCommandLineArgs(): the program name followed by its arguments. */
    public static String[] GetCommandLineArgs() {
        String cmd = System.getProperty("sun.java.command");
        if (cmd == null || cmd.isEmpty()) return new String[] {"java"};
        return cmd.trim().split("\\s+");
    }

    public static String get_UserName() {
        return System.getProperty("user.name");
    }

    public static String get_CurrentDirectory() {
        return System.getProperty("user.dir");
    }

    public static String GetEnvironmentVariable(String name) {
        if (name == null) throw new ArgumentNullException("variable");
        return System.getenv(name);
    }

    public static int get_ProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
