// Replacement for .NET System.Security.Principal.WindowsIdentity (the account the process runs under): the members this application calls.
package system.Security.Principal;

public class WindowsIdentity implements IIdentity {
    private final String name;

    private WindowsIdentity(String name) {
        this.name = name;
    }

    /** The operating-system account of this process. */
    public static WindowsIdentity GetCurrent() {
        return new WindowsIdentity(System.getProperty("user.name", ""));
    }

    public String get_Name() {
        return name;
    }

    public String get_Name_IIdentity() {
        return name;
    }

    public String get_AuthenticationType_IIdentity() {
        return "";
    }

    public boolean get_IsAuthenticated_IIdentity() {
        return true;
    }
}
