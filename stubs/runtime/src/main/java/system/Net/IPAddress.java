// Replacement for .NET System.Net.IPAddress: the members this application calls.
package system.Net;

import java.net.InetAddress;

public class IPAddress {
    private final InetAddress address;

    public IPAddress(InetAddress address) {
        this.address = address;
    }

    /** The address in dotted (IPv4) or colon (IPv6) notation. */
    public String ToString() {
        // IPv6 text is uncompressed here ("0:0:0:0:0:0:0:1"), unlike .NET ("::1").
        return address.getHostAddress();
    }

    @Override
    public String toString() {
        return ToString();
    }

    public InetAddress toInetAddress() {
        return address;
    }
}
