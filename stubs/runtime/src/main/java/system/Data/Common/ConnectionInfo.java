// Replacement helper for the .NET ADO.NET providers: maps an ADO.NET connection string to a JDBC connection (URL, user, password, or a JNDI DataSource).
package system.Data.Common;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * How a connection string becomes a JDBC connection:
 * <ul>
 * <li>empty: the system property {@code system.Data.DefaultConnectionString}, else the
 *     application setting {@code DSNDB} (web.config appSettings), is used instead;</li>
 * <li>{@code jdbc:...}: a JDBC URL, handed to DriverManager as it is;</li>
 * <li>a text without '=': the name of a JNDI DataSource (looked up as given, then under
 *     {@code java:comp/env/} and {@code java:comp/env/jdbc/});</li>
 * <li>{@code key=value;...} pairs (keys ignore case and spaces): {@code JNDI} (a DataSource name),
 *     {@code Url} (a JDBC URL), {@code Data Source}/{@code Server}/{@code Address}/{@code Host}
 *     (host, host:port, host,port or host\instance; a jdbc: URL is also accepted here),
 *     {@code Port}, {@code Initial Catalog}/{@code Database}, {@code User ID}/{@code UID}/{@code User},
 *     {@code Password}/{@code PWD}; they give {@code jdbc:postgresql://host:port/database}
 *     (port 5432, database postgres by default; (local), "." and localhost mean 127.0.0.1).
 *     All other keys (Provider, Persist Security Info, Unicode, Integrated Security ...) are ignored.</li>
 * </ul>
 * PostgreSQL connections get {@code stringtype=unspecified} (text parameters are typed by the
 * server, which converts them as SQL Server does) and {@code autosave=always} (a failed statement
 * in a transaction rolls back only itself, as on SQL Server and Oracle), unless the URL sets them.
 */
public final class ConnectionInfo
{
    public static final String DEFAULT_PROPERTY = "system.Data.DefaultConnectionString";

    String url;
    String user;
    String password;
    String jndiName;
    String database = "";
    String dataSource = "";
    boolean pooling = true;

    /** Idle pooled JDBC connections per URL and user (ADO.NET pools connections unless Pooling=false). */
    private static final java.util.concurrent.ConcurrentHashMap<String, java.util.concurrent.ConcurrentLinkedDeque<Connection>> POOL =
            new java.util.concurrent.ConcurrentHashMap<String, java.util.concurrent.ConcurrentLinkedDeque<Connection>>();
    private static final int MAX_IDLE = 20;

    private ConnectionInfo() { }

    /** The connection string used when a connection was created without one. */
    public static String defaultConnectionString()
    {
        String s = System.getProperty(DEFAULT_PROPERTY);
        if (s != null && s.trim().length() > 0) return s;
        try {
            Object v = system.Configuration.ConfigurationSettings.get_AppSettings().get_Item("DSNDB");
            if (v != null && v.toString().trim().length() > 0) return v.toString();
        } catch (RuntimeException e) {
            // no settings file: no default
        }
        return "";
    }

    /** Splits key=value;key=value (values may be quoted with ' or "). Keys are lower-cased without spaces. */
    public static Map<String, String> parsePairs(String cs)
    {
        Map<String, String> m = new LinkedHashMap<String, String>();
        int i = 0, n = cs.length();
        while (i < n) {
            int eq = cs.indexOf('=', i);
            if (eq < 0) break;
            String key = cs.substring(i, eq).trim().replace(" ", "").toLowerCase(Locale.ROOT);
            i = eq + 1;
            while (i < n && cs.charAt(i) == ' ') i++;
            StringBuilder v = new StringBuilder();
            if (i < n && (cs.charAt(i) == '\'' || cs.charAt(i) == '"')) {
                char q = cs.charAt(i++);
                while (i < n) {
                    char c = cs.charAt(i++);
                    if (c == q) {
                        if (i < n && cs.charAt(i) == q) { v.append(q); i++; continue; }
                        break;
                    }
                    v.append(c);
                }
                while (i < n && cs.charAt(i) != ';') i++;
            } else {
                while (i < n && cs.charAt(i) != ';') v.append(cs.charAt(i++));
            }
            if (i < n) i++;
            if (key.length() > 0) m.put(key, v.toString().trim());
        }
        return m;
    }

    private static String first(Map<String, String> m, String... keys)
    {
        for (String k : keys) {
            String v = m.get(k);
            if (v != null && v.length() > 0) return v;
        }
        return null;
    }

    public static ConnectionInfo parse(String connectionString)
    {
        ConnectionInfo ci = new ConnectionInfo();
        String cs = connectionString == null ? "" : connectionString.trim();
        if (cs.length() == 0) cs = defaultConnectionString().trim();
        if (cs.length() == 0) throw new system.InvalidOperationException("The ConnectionString property has not been initialized.");
        if (cs.regionMatches(true, 0, "jdbc:", 0, 5)) {
            ci.url = cs;
            return ci;
        }
        if (cs.indexOf('=') < 0) {
            ci.jndiName = cs;
            ci.dataSource = cs;
            return ci;
        }
        Map<String, String> m = parsePairs(cs);
        ci.pooling = !"false".equalsIgnoreCase(first(m, "pooling")) && !"no".equalsIgnoreCase(first(m, "pooling"));
        ci.user = first(m, "userid", "uid", "user", "username");
        ci.password = first(m, "password", "pwd");
        String jndi = first(m, "jndi", "jndiname");
        if (jndi != null) {
            ci.jndiName = jndi;
            ci.dataSource = jndi;
            return ci;
        }
        String url = first(m, "url", "jdbcurl");
        String ds = first(m, "datasource", "server", "address", "addr", "networkaddress", "host");
        if (url == null && ds != null && ds.regionMatches(true, 0, "jdbc:", 0, 5)) url = ds;
        String db = first(m, "initialcatalog", "database");
        if (url != null) {
            ci.url = url;
            ci.dataSource = ds == null ? "" : ds;
            ci.database = db == null ? "" : db;
            return ci;
        }
        String host = "127.0.0.1";
        String port = first(m, "port");
        if (ds != null) {
            String h = ds.trim();
            if (h.startsWith("tcp:")) h = h.substring(4);
            if (h.startsWith("//")) {
                // Oracle easy-connect form //host:port/service
                h = h.substring(2);
                int slash = h.indexOf('/');
                if (slash >= 0) {
                    if (db == null) db = h.substring(slash + 1);
                    h = h.substring(0, slash);
                }
            }
            int bs = h.indexOf('\\');
            if (bs >= 0) h = h.substring(0, bs);
            int comma = h.indexOf(',');
            if (comma >= 0) {
                if (port == null) port = h.substring(comma + 1).trim();
                h = h.substring(0, comma);
            }
            int colon = h.indexOf(':');
            if (colon >= 0 && h.indexOf(':', colon + 1) < 0) {
                if (port == null) port = h.substring(colon + 1).trim();
                h = h.substring(0, colon);
            }
            h = h.trim();
            if (h.length() > 0 && !h.equalsIgnoreCase("(local)") && !h.equals(".") && !h.equalsIgnoreCase("localhost")) host = h;
        }
        if (port == null || !port.matches("\\d+")) port = "5432";
        if (db == null) db = "postgres";
        db = System.getProperty("db.name", db); // the launcher's database setting
        ci.url = "jdbc:postgresql://" + host + ":" + port + "/" + db;
        ci.dataSource = ds == null ? host : ds;
        ci.database = db;
        return ci;
    }

    public String get_Url() { return url; }

    public String get_User() { return user; }

    public String get_JndiName() { return jndiName; }

    private String poolKey() { return url + "\u0000" + user + "\u0000" + password; }

    /** A JDBC connection for this information: an idle pooled one, or a new one. */
    public Connection open() throws SQLException
    {
        if (jndiName == null && pooling) {
            java.util.concurrent.ConcurrentLinkedDeque<Connection> idle = POOL.get(poolKey());
            Connection c;
            while (idle != null && (c = idle.pollFirst()) != null) {
                try {
                    if (c.isValid(2)) return c;
                } catch (SQLException e) {
                    // discard it
                }
                try { c.close(); } catch (SQLException e) { }
            }
        }
        return openNew();
    }

    /** Hands a connection back: reset and kept idle for the next Open, or closed. */
    public void release(Connection c)
    {
        if (c == null) return;
        try {
            if (jndiName == null && pooling && !c.isClosed()) {
                if (!c.getAutoCommit()) {
                    c.rollback();
                    c.setAutoCommit(true);
                }
                if (c.getTransactionIsolation() != Connection.TRANSACTION_READ_COMMITTED) {
                    c.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
                }
                c.clearWarnings();
                java.util.concurrent.ConcurrentLinkedDeque<Connection> idle = POOL.computeIfAbsent(poolKey(),
                        k -> new java.util.concurrent.ConcurrentLinkedDeque<Connection>());
                if (idle.size() < MAX_IDLE) {
                    idle.addFirst(c);
                    return;
                }
            }
        } catch (SQLException e) {
            // not reusable
        }
        try {
            c.close();
        } catch (SQLException e) {
            // nothing more to do
        }
    }

    private Connection openNew() throws SQLException
    {
        if (jndiName != null) {
            javax.sql.DataSource ds = lookup(jndiName);
            return user != null ? ds.getConnection(user, password == null ? "" : password) : ds.getConnection();
        }
        Properties p = new Properties();
        if (user != null) p.setProperty("user", user);
        if (password != null) p.setProperty("password", password);
        if (url.startsWith("jdbc:postgresql:")) {
            if (url.indexOf("stringtype") < 0) p.setProperty("stringtype", "unspecified");
            // a failed statement inside a transaction does not doom the transaction (as on SQL Server / Oracle)
            if (url.indexOf("autosave") < 0) p.setProperty("autosave", "always");
        }
        return DriverManager.getConnection(url, p);
    }

    private static javax.sql.DataSource lookup(String name) throws SQLException
    {
        String[] names = { name, "java:comp/env/" + name, "java:comp/env/jdbc/" + name, "jdbc/" + name };
        javax.naming.NamingException last = null;
        try {
            javax.naming.InitialContext ctx = new javax.naming.InitialContext();
            for (String n : names) {
                try {
                    Object o = ctx.lookup(n);
                    if (o instanceof javax.sql.DataSource) return (javax.sql.DataSource) o;
                } catch (javax.naming.NamingException e) {
                    last = e;
                }
            }
        } catch (javax.naming.NamingException e) {
            last = e;
        }
        throw new SQLException("Cannot find the DataSource '" + name + "'" + (last != null ? ": " + last.getMessage() : "."), "08001");
    }
}
