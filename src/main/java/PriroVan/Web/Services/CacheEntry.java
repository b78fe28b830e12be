/*
 * Holds a prefix and a key, both initialized to empty strings.
 */
package PriroVan.Web.Services;

import system.Objectpeer;

public class CacheEntry extends Objectpeer{
	
	public static final String AN_iNET = "prirovan.web";
	
    public CacheEntry(){
		prefix = "";
		key = "";	
    }
    
	public String prefix;
	public String key;
}
