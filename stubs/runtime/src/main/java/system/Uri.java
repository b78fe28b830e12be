// Replacement for .NET System.Uri (over java.net.URI): the members this application calls.
package system;

import java.net.URI;
import java.net.URISyntaxException;

public class Uri extends Objectpeer implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private final URI uri;
    private final String original;

    public Uri(String uriString) {
        if (uriString == null) throw new ArgumentNullException("uriString");
        this.original = uriString;
        try {
            this.uri = new URI(uriString.trim().replace(" ", "%20"));
        } catch (URISyntaxException e) {
            throw new UriFormatException("Invalid URI: The format of the URI could not be determined.");
        }
        if (!uri.isAbsolute()) throw new UriFormatException("Invalid URI: The format of the URI could not be determined.");
    }

    public Uri(Uri baseUri, String relativeUri) {
        this(baseUri.uri.resolve(relativeUri.replace(" ", "%20")).toString());
    }

    public URI toURI() {
        return uri;
    }

    /** The escaped path, "/" when none. */
    public String get_AbsolutePath() {
        String p = uri.getRawPath();
        return p == null || p.isEmpty() ? "/" : p;
    }

    public String get_AbsoluteUri() {
        return uri.toASCIIString();
    }

    public String get_LocalPath() {
        if ("file".equalsIgnoreCase(uri.getScheme())) return new java.io.File(uri).getPath();
        String p = uri.getPath();
        return p == null || p.isEmpty() ? "/" : p;
    }

    public String get_Host() {
        return uri.getHost() == null ? "" : uri.getHost();
    }

    /** The port, or the scheme's default port. */
    public int get_Port() {
        if (uri.getPort() >= 0) return uri.getPort();
        String s = get_Scheme();
        // Only http, https and ftp get a default port here; .NET also knows others, such as telnet
        // 23.
        return s.equals("http") ? 80 : s.equals("https") ? 443 : s.equals("ftp") ? 21 : -1;
    }

    public String get_Scheme() {
        return uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
    }

    /** "?query" or "". */
    public String get_Query() {
        return uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
    }

    public String get_Fragment() {
        return uri.getRawFragment() == null ? "" : "#" + uri.getRawFragment();
    }

    public String get_PathAndQuery() {
        return get_AbsolutePath() + get_Query();
    }

    public String get_Authority() {
        return uri.getRawAuthority() == null ? "" : uri.getRawAuthority();
    }

    public String[] get_Segments() {
        String p = get_AbsolutePath();
        java.util.List<String> segs = new java.util.ArrayList<>();
        int start = 0;
        for (int i = 0; i < p.length(); i++) {
            if (p.charAt(i) == '/') {
                segs.add(p.substring(start, i + 1));
                start = i + 1;
            }
        }
        if (start < p.length()) segs.add(p.substring(start));
        return segs.toArray(new String[0]);
    }

    public String get_OriginalString() {
        return original;
    }

    /** ToString(): the unescaped canonical form. */
    public String ToString() {
        // Only %20 is turned back into a space; the ToString of .NET also unescapes other escapes.
        return uri.toString().replace("%20", " ");
    }

    @Override
    public String toString() {
        return ToString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uri && ((Uri) o).uri.equals(uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }
}
