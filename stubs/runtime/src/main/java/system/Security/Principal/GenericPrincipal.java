// Replacement for .NET System.Security.Principal.GenericPrincipal: the members this application calls.
package system.Security.Principal;

public class GenericPrincipal implements IPrincipal, java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private final IIdentity identity;
    private final String[] roles;

    public GenericPrincipal(IIdentity identity, String[] roles) {
        if (identity == null) throw new system.ArgumentNullException("identity");
        this.identity = identity;
        this.roles = roles == null ? new String[0] : roles.clone();
    }

    public IIdentity get_Identity_IPrincipal() {
        return identity;
    }

    /** Roles compare case-insensitively. */
    public boolean IsInRole_IPrincipal(String role) {
        if (role == null) return false;
        for (String r : roles) if (role.equalsIgnoreCase(r)) return true;
        return false;
    }
}
