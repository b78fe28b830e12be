// Replacement for .NET System.Security.Principal.IIdentity: the members this application calls.
package system.Security.Principal;

public interface IIdentity {
    String get_Name_IIdentity();

    String get_AuthenticationType_IIdentity();

    boolean get_IsAuthenticated_IIdentity();
}
