// Replacement for .NET System.Security.Principal.GenericIdentity: the members this application calls.
package system.Security.Principal;

public class GenericIdentity implements IIdentity, java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;
    private final String type;

    public GenericIdentity(String name) {
        this(name, "");
    }

    public GenericIdentity(String name, String type) {
        if (name == null) throw new system.ArgumentNullException("name");
        if (type == null) throw new system.ArgumentNullException("type");
        this.name = name;
        this.type = type;
    }

    public String get_Name() {
        return name;
    }

    public String get_Name_IIdentity() {
        return name;
    }

    public String get_AuthenticationType_IIdentity() {
        return type;
    }

    /** Authenticated when the name is not empty. */
    public boolean get_IsAuthenticated_IIdentity() {
        return !name.isEmpty();
    }
}
