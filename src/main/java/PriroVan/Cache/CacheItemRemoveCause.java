/*
 * Reasons a cached item left the cache: Expired (0), Removed (1) or Scavenged (2), passed as the
 * cause to removal callbacks.
 */
package PriroVan.Cache;

public class CacheItemRemoveCause extends system.Enum
{

	public static final String AN_iNET = "prirovan.cache";
	public static CacheItemRemoveCause Expired = new CacheItemRemoveCause(0L);
	public static CacheItemRemoveCause Removed = new CacheItemRemoveCause(1L);
	public static CacheItemRemoveCause Scavenged = new CacheItemRemoveCause(2L);

	public CacheItemRemoveCause()
	{
	}

	public CacheItemRemoveCause(long value)
	{
		super(value);
	}
}
