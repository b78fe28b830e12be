// Replacement for .NET System.Security.Principal.IPrincipal: the members this application calls.
package system.Security.Principal;

public interface IPrincipal {
    IIdentity get_Identity_IPrincipal();

    boolean IsInRole_IPrincipal(String role);
}
