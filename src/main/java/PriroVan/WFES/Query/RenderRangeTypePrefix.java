package PriroVan.WFES.Query;

import system.ValueType;

/**
 * Contains the strings for range prefixes
 * to use in dates
 */
public class RenderRangeTypePrefix extends ValueType
{
	public static final String AN_iNET = "prirovan.wfes.query";
	public RenderRangeTypePrefix()
	{}
    
    /**
     * These stay null unless assigned elsewhere; nothing in this class initializes them.
     */
    public static String None; 
    public static String From;
    public static String To;
}
