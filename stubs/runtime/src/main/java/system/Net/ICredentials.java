// Replacement for .NET System.Net.ICredentials: the members this application calls.
package system.Net;

public interface ICredentials {
}
