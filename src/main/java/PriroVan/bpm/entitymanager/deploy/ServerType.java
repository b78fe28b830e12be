/*
 * Lists the database vendors the deployment code recognises and maps a JDBC product name to one of
 * them. getServerType loads VendorNames.properties from the classpath on each call, where each key
 * is a regular expression and each value is a constant name.
 */
package PriroVan.bpm.entitymanager.deploy;

import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public enum ServerType implements Serializable{

    ORACLE, SYBASE, MICROSOFTSQLSERVER, DERBY, DB2, POINTBASE,
    MYSQL, INFORMIX, POSTGRESQL;

    /**
     * Compares ordinals; because it takes ServerType rather than Object, it overloads equals, so
     * only calls whose argument has static type ServerType reach it.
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
        } else {
            return false;
        }
    }

     public static ServerType getServerType(String productName) {

        Properties vendors = new Properties();
        try {
            vendors.load(DeploymentFacade.class.getResourceAsStream("/PriroVan/bpm/entitymanager/deploy/VendorNames.properties"));
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
         String server = matchVendorNameInProperties(productName, vendors);
         return valueOf(server);
     }

   private static String matchVendorNameInProperties(String vendorName, Properties nameToVendorPlatform) {
        String dbPlatform = null;
        Iterator iterator = nameToVendorPlatform.entrySet().iterator();

        // Stops at the first matching entry, but Properties iteration order is not defined, so
        // when several keys match, which value wins is not fixed.
        while ((dbPlatform == null) && iterator.hasNext()) {

            Map.Entry entry = (Map.Entry) iterator.next();

            String regExpr = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (matchPattern(regExpr, vendorName)) {
                dbPlatform = value;
            }
        }
        return dbPlatform;
    }

  private static boolean matchPattern(String regExp, String target) {
        boolean matches = false;
        try {
            // Pattern.matches needs the whole product name to match, so a key Derby would not
            // match Apache Derby while .*Derby.* would.
            matches = Pattern.matches(regExp, target);
        } catch (PatternSyntaxException e) {
            throw new RuntimeException(e);
        }
        return matches;
    }
}
