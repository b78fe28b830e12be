// Replacement for .NET System.Net.NetworkCredential: the members this application calls.
package system.Net;

public class NetworkCredential implements ICredentials {
    private String userName;
    private String password;
    private String domain = "";

    public NetworkCredential(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public NetworkCredential(String userName, String password, String domain) {
        this(userName, password);
        this.domain = domain;
    }

    public String get_UserName() {
        return userName;
    }

    public String get_Password() {
        return password;
    }

    public String get_Domain() {
        return domain;
    }
}
