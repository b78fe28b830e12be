package PriroVan.WFES.Query;

import system.ValueType;

/**
 * Contains the strings for search prefixes
 * to use in strings
 */
public class RenderSearchTypePrefix extends ValueType
{
	public static final String AN_iNET = "prirovan.wfes.query";
public RenderSearchTypePrefix()
{}
    
    /**
     * Null until assigned by other code, like the range prefixes.
     */
    public static String Exact; 
    public static String Approx;
}
