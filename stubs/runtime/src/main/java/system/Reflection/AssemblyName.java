// Replacement for .NET System.Reflection.AssemblyName: the members this application calls.
package system.Reflection;

public class AssemblyName {
    private final String name;
    private final String version;

    AssemblyName(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String get_Name() {
        return name;
    }

    /** The version, as text ("1.0.0.0"). */
    public String get_Version() {
        // Gives text, where .NET returns a Version object.
        return version;
    }

    public String get_FullName() {
        return name + ", Version=" + version + ", Culture=neutral, PublicKeyToken=null";
    }

    public String ToString() {
        return get_FullName();
    }

    @Override
    public String toString() {
        return get_FullName();
    }
}
