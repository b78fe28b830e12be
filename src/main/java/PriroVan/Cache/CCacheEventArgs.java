/*
 * Event payload that names a cache entry by prefix and key. The no-argument constructor leaves
 * both of them null.
 */
package PriroVan.Cache;

import system.EventArgs;

public class CCacheEventArgs extends EventArgs
{
	public static final String AN_iNET = "prirovan.cache";

	public String key;

	private String prefix;

	public CCacheEventArgs()
	{
	}

	public String get_KeyValue()
	{
		return key;
	}

	public String getPrefix()
	{
		return prefix;
	}
    
    
	public CCacheEventArgs(String prefix, String key)
	{
		super();
		this.key = key;
		this.prefix = prefix;
	}
}
