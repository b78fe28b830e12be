// Replacement for .NET System.Net.IPHostEntry: the members this application calls.
package system.Net;

public class IPHostEntry {
    private final String hostName;
    private final IPAddress[] addressList;
    private final String[] aliases;

    public IPHostEntry(String hostName, IPAddress[] addressList, String[] aliases) {
        this.hostName = hostName;
        this.addressList = addressList;
        this.aliases = aliases;
    }

    public String get_HostName() {
        return hostName;
    }

    public IPAddress[] get_AddressList() {
        return addressList;
    }

    public String[] get_Aliases() {
        return aliases;
    }
}
