/*
 * Converts property names between accessor and field forms by changing the case of the first
 * letter. getPropertyMethodName upper-cases it for use after get or set, and
 * getPropertyAttributeName lower-cases the first letter of each dot-separated segment.
 */
package PriroVan.entitygenerator.util;

import java.beans.Introspector;

public class BAPropertyUtils {
    
    public static String getPropertyMethodName(String propertyName) {
        
        
        if (propertyName.length() == 0) {
            return "";
        }
        char[] arrStr = propertyName.toCharArray();
        // Only ASCII a to z are shifted down by 32: "name" becomes "Name", while "_id" stays
        // unchanged.
        if ((arrStr[0]) >= ((char)97) && arrStr[0] <= ((char)122)) {
            arrStr[0] -= ((char)32);
        }
        return new String(arrStr);
    }
    
    public static String getPropertyAttributeName(String propertyName, boolean isStandardJavaBeans) {
        
        if (propertyName.length() == 0) {
            return "";
        }
        char[] arrStr;
        StringBuilder result = new StringBuilder();
        
        String propPart = "";
        
        // The name is split on dots and rejoined with dots, so "Customer.Address" gives
        // "customer.address", and a trailing dot is dropped.
        while (propertyName.length() > 0) {
            if (propertyName.indexOf(".") >-1) {
                propPart = propertyName.substring(0,propertyName.indexOf("."));
                propertyName = propertyName.substring(propertyName.indexOf(".")+1);
            } else {
                propPart = propertyName;
                propertyName = "";
            }
            if (isStandardJavaBeans) {
                // decapitalize leaves a name unchanged when its first two letters are upper case,
                // so "URL" stays "URL", whereas toLowerCapitalized gives "uRL".
                arrStr = Introspector.decapitalize(propPart).toCharArray();
            } else {
                // An empty segment, as in "a..b", makes toLowerCapitalized read index 0 of an
                // empty array and throw ArrayIndexOutOfBoundsException.
                arrStr = toLowerCapitalized(propPart);
            }
            
            result.append(arrStr);
            if (propertyName.length() > 0) {
                result.append(".");
            }
        }
        
        return result.toString();
    }
    
    private static char[] toLowerCapitalized(String propertyName) {
        char[] arrStr = propertyName.toCharArray();
        if (arrStr[0] >= 'A' && arrStr[0] <= 'Z') {
            arrStr[0] += 32;
        }
        return arrStr;
    }
}
