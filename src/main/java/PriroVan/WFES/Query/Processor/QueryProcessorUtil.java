/*
 * Static helpers that turn request key/value pairs into a cache key string and read the requested
 * column order. getCacheQueryStringKey walks the keys in the collection's order and writes
 * key=value& for each non-empty one, then appends the UI culture and the user id. The same
 * parameters in a different key order give a different key. setKeysArrayList splits h_columnOrder
 * into distinct column names.
 */
package PriroVan.WFES.Query.Processor;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.resources.LocaleCache;

import system.Collections.IEnumerator;
import system.Collections.Specialized.NameValueCollection;
import system.Collections.arrayList;
import system.IDisposable;
import system.Int32;
import system.string;

public class QueryProcessorUtil {
	
    private static final Logger log = LoggerFactory.getLogger(QueryProcessorUtil.class);

    public static String getCacheQueryStringKey(NameValueCollection KeyValuesList, int idUser) {

        log.logParameters("getCacheQueryStringKey", KeyValuesList, idUser);

        String sFullKey = "";
        String sKey = ""; 
        String sKeyValue = "";
        String previousFullKey = "";
        IEnumerator keyEnumerator;
        String[] keyParts;
        
    	// A null collection returns an empty key, with no culture or user id.
    	if (KeyValuesList == null) {
            return "";
        }

        sFullKey = "";
        //Create the string with key=value&, ignoring the current page (pag) and the column order (h_columnOrder)
        keyEnumerator = KeyValuesList.get_Keys().GetEnumerator();
        try 
        {
            while (keyEnumerator.MoveNext_IEnumerator()) {

            	sKey = (String) keyEnumerator.get_Current_IEnumerator();
                // Skips "pag" in any letter case, "h_columnOrder" only in exactly that case, and
                // null or empty values.
                if (!string.Equals(string.ToLower(sKey), "pag")  && KeyValuesList.get_Item(sKey) != null 
                		&& KeyValuesList.get_Item(sKey).length() > 0 && !sKey.equals("h_columnOrder")) {                 
                    sKeyValue = KeyValuesList.get_Item(sKey);
                                        
                    // Strip a leading and a trailing comma
                    if (string.StartsWith(sKeyValue, ",")) {
                        // Only one comma is removed at each end: ",,a," becomes ",a".
                        sKeyValue = string.Substring(sKeyValue, 1);
                    }
                    if (string.EndsWith(sKeyValue, ",")) {
                        sKeyValue = string.Remove(sKeyValue, string.get_Length(sKeyValue) - 1, 1);
                    }
                                        
                    // Avoid adding empty fields (fields with no values)
                    if (string.get_Length(sKeyValue) == 0) {
                        // A value of just "," is empty after the leading strip and is skipped
                        // here.
                        continue;
                    }
                    
                    previousFullKey = sFullKey;
                    keyParts = new String[5];
                    keyParts[0] = previousFullKey;
                    keyParts[1] = sKey;
                    keyParts[2] = "=";
                    keyParts[3] = sKeyValue;
                    keyParts[4] = "&";
                    // Example: a="1,2," followed by pag="3" gives "a=1,2&" so far.
                    sFullKey = string.Concat(keyParts);
                }                
            }
        } finally {
            // The enumerator is disposed even when building the key throws.
            IDisposable disposable = (keyEnumerator instanceof IDisposable ? (IDisposable)keyEnumerator : null);
            if (disposable != null) {
                    disposable.Dispose_IDisposable();
            }
        }

        
        if (string.get_Length(sFullKey) > 0) {
        		// Needs a UI locale in LocaleCache; Locale.toString writes forms such as es_MX,
        		// with an underscore.
        		sFullKey = sFullKey + 
        			String.format("h_culture=%s&", LocaleCache.getUserUILocale().toString());
        }        

        // The user id is always appended to a non-empty key, even when the request already has
        // h_idUser.
        if (string.get_Length(sFullKey) > 0) {
                sFullKey = string.Concat(sFullKey, "h_idUser=", new Int32(idUser)); 
        }    

        log.logReturnValue("GetCacheQueryStringKey", sFullKey);    
        return sFullKey;
        
    	
    }

    /**
     * Returns the distinct entries of h_columnOrder in first-seen order ("b,a,b" gives [b, a]), or
     * null when the key is absent or empty. The collection must not be null.
     */
    protected static arrayList setKeysArrayList(NameValueCollection KeyValuesList) {
        String columnOrderString = KeyValuesList.get_Item("h_columnOrder");
        if(columnOrderString != null && !columnOrderString.isEmpty()){
	        arrayList keys = new arrayList();
	        String[] values = columnOrderString.split(",");
	        for (String key : values) {
	        	if(!keys.Contains(key)) {
	        		keys.Add(key);
	        	}
	        }
	        
	        return keys;
        }
        
        return null;
    }
}
