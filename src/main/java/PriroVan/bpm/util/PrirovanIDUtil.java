/*
 * Translates between integer IDs and UUIDs stored in a database table, and turns 32-character
 * strings into UUIDs. Each lookup builds a one-column SELECT and runs it through the configuration
 * manager's native query. Any failure in a lookup is rethrown wrapped in a RuntimeException.
 */
package PriroVan.bpm.util;

import PriroVan.bpm.configuration.ConfigurationServiceLocator;

import java.math.BigDecimal;
import java.util.UUID;

public class PrirovanIDUtil {

    public static UUID getUUIDByID(String tableName, String columnResult, String columnFilter, int value) {
        try {
            // The format fills the result column, the table and the filter column in that order,
            // and the number is appended after the '='. For example ("T", "Uid", "Id", 5) gives
            // "SELECT Uid FROM T WHERE Id =5".
            String query = String.format("SELECT %s FROM %s WHERE %s =" + value, columnResult, tableName, columnFilter);
            String result = (String) ConfigurationServiceLocator.getInstance().getConfigurationManager().executeNaviteQuery(query);
            // The query result is cast to String. A null or empty result means no match and
            // returns null instead of a UUID.
            if (result == null || result.isEmpty())
                return null;
            return UUID.fromString(result);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static Integer getIDByUUID(String tableName, String columnResult, String columnFilter, UUID value) {
        try {
            String query = String.format("SELECT %s FROM %s WHERE %s ='" + value.toString() + "'", columnResult, tableName, columnFilter);
            Object result = ConfigurationServiceLocator.getInstance().getConfigurationManager().executeNaviteQuery(query);
            // The driver may return the ID as an Integer, a BigDecimal or another type; any other
            // type is parsed from its text. A null result returns 0, not null.
            if (result != null) {
                if (result instanceof Integer) {
                    return (Integer) result;
                } else if (result instanceof BigDecimal) {
                    return ((BigDecimal) result).intValue();
                } else {
                    return Integer.valueOf(result.toString());
                }
            }
            return 0;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static UUID getFormatUUIDFromString(String unformattedString) {

        if (unformattedString == null) {
            throw new IllegalArgumentException("UUID string cannot be null");
        }

        // If it matches a 32-character alphanumeric string, then we will derive and format it
        if (unformattedString.matches("[a-zA-Z0-9]{32}")) {
            // Dashes go in from the highest index down, so earlier positions do not shift. The 32
            // characters split 8-4-4-4-12: inserting at 20 first leaves 16, 12 and 8 still
            // pointing at the original boundaries.
            StringBuilder sb = new StringBuilder(unformattedString);
            sb.insert(20, "-");
            sb.insert(16, "-");
            sb.insert(12, "-");
            sb.insert(8, "-");
            unformattedString = sb.toString();
        }

        // Input that did not match the 32-character pattern reaches UUID.fromString unchanged,
        // which throws IllegalArgumentException if it is not a valid UUID.
        return UUID.fromString(unformattedString);
    }
}
