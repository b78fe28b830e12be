// Replacement for .NET System.Net.Dns (host name resolution; hands on to java.net.InetAddress): the members this application calls.
package system.Net;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class Dns {
    private Dns() {
    }

    /** The host name of this machine. */
    public static String GetHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            String n = System.getenv("HOSTNAME");
            if (n != null && !n.isEmpty()) return n;
            throw new SocketException("No such host is known: " + e.getMessage());
        }
    }

    /** The addresses of the host (its name as resolved, its IPv4 addresses, no aliases). */
    public static IPHostEntry GetHostByName(String hostName) {
        if (hostName == null) throw new system.ArgumentNullException("hostName");
        try {
            InetAddress[] all = InetAddress.getAllByName(hostName);
            java.util.List<IPAddress> v4 = new java.util.ArrayList<>();
            for (InetAddress a : all) if (a instanceof java.net.Inet4Address) v4.add(new IPAddress(a));
            if (v4.isEmpty()) for (InetAddress a : all) v4.add(new IPAddress(a));
            String canonical = all.length > 0 ? all[0].getCanonicalHostName() : hostName;
            // Aliases are always empty here, unlike .NET, which returns the aliases the resolver
            // reports.
            return new IPHostEntry(canonical, v4.toArray(new IPAddress[0]), new String[0]);
        } catch (UnknownHostException e) {
            throw new SocketException("No such host is known: " + hostName);
        }
    }
}
