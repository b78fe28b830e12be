package PriroVan.entitygenerator.persistence.defs;

import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * This enumeration provides the server types.
 */
public enum ServerType implements Serializable {

    ORACLE,
    SYBASE,
    MICROSOFTSQLSERVER,
    DERBY,
    DB2,
    POINTBASE,
    MYSQL,
    INFORMIX,
    POSTGRESQL;

    /**
     * Compares with another server type object.
     *
     * @param obj
     * @return TRUE if equal
     */
    public boolean equals(ServerType obj) {
        if (!(obj instanceof ServerType)) {
            return false;
        }
        if (obj == null) {
            return false;
        }
        if (obj.ordinal() == this.ordinal()) {
            return true;
        }
        return false;
    }

    /**
     * Find corresponding ServerType based on a text passed as parameter,
     * which should match the product name sent by the driver metadata.
     *
     * @param productName
     *   A string containing the vendor name or product name.
     * @return ServerType
     */
    public static ServerType getServerType(String productName) {
        // The vendor file is loaded again on every call.
        Properties vendors = new Properties();
        try {
            // If the resource is missing, load receives null and throws NullPointerException
            // rather than IOException.
            vendors.load(ServerType.class.getResourceAsStream("/PriroVan/data/defs/VendorNames.properties"));
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }

        String server = matchVendorNameInProperties(productName, vendors);
        // valueOf throws when nothing matched, because server is null, or when the value is not a
        // constant name.
        return ServerType.valueOf(server);
    }

    /**
     * Returns the platform of the first entry whose key, read as a regular
     * expression, matches the vendor name, or null if none does.
     */
    private static String matchVendorNameInProperties(String vendorName, Properties nameToVendorPlatform) {
        Iterator iterator;
        Map.Entry entry;
        String key;
        String value;
        String dbPlatform = null;

        // Properties iteration order is not defined, so when several patterns match, the entry
        // chosen can differ between runs.
        for (iterator = nameToVendorPlatform.entrySet().iterator(); dbPlatform == null && iterator.hasNext(); ) {
            entry = (Map.Entry) iterator.next();
            key = (String) entry.getKey();
            value = (String) entry.getValue();
            if (matchPattern(key, vendorName)) {
                dbPlatform = value;
            }
        }

        return dbPlatform;
    }

    private static boolean matchPattern(String regExp, String target) {
        boolean matches = false;

        try {
            // The whole target must match. A null target throws NullPointerException.
            matches = Pattern.matches(regExp, target);
        } catch (PatternSyntaxException e) {
            throw new RuntimeException(e);
        }
        return matches;
    }

    /**
     * This method gets the data base driver class name based on a type.
     *
     * @param type
     *
     * @return the JDBC driver class name
     */
    public static String getJDBCDriver(ServerType type) {
        // Only SQL Server and Oracle are supported.
        String driver;
        switch (type) {
        case MICROSOFTSQLSERVER:
            driver = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
            break;
        case ORACLE:
            driver = "oracle.jdbc.driver.OracleDriver";
            break;
        default:
            throw new RuntimeException("Invalid data base properties source");
        }

        return driver;
    }

    /**
     * Builds the JDBC URL; a port of 0 selects the server's default port.
     */
    public static String getURL(String host, int port, String dbName, ServerType type) {
        String url;

        // Double the backslashes of the host name
        if (host.indexOf("\\") != -1) {
            // Each backslash is doubled, for example "srv\inst" becomes "srv\\inst". The host must
            // not be null.
            host = host.replace("\\", "\\\\");
        }

        switch (type) {
        case MICROSOFTSQLSERVER:
            port = port == 0 ? 1433 : port;
            url = String.format("jdbc:sqlserver://%s:%s;databaseName=%s", host, port, dbName);
            break;
        case ORACLE:
            // For example, with host h, port 0 and database d, this gives
            // "jdbc:oracle:thin:@//h:1521/d".
            port = port == 0 ? 1521 : port;
            url = String.format("jdbc:oracle:thin:@//%s:%s/%s", host, port, dbName);
            break;
        default:
            throw new RuntimeException("Invalid data base properties source");
        }

        return url;
    }

}
