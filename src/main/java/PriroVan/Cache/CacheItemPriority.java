/*
 * Cache item priorities run from Low (0) through Normal (1) and High (2) to NotRemovable (3); Add
 * overloads that take no priority use Normal.
 */
package PriroVan.Cache;

public class CacheItemPriority extends system.Enum
{

	public static final String AN_iNET = "prirovan.cache";
	public static CacheItemPriority Low = new CacheItemPriority(0L);
	public static CacheItemPriority Normal = new CacheItemPriority(1L);
	public static CacheItemPriority High = new CacheItemPriority(2L);
	public static CacheItemPriority NotRemovable = new CacheItemPriority(3L);

	public CacheItemPriority()
	{
	}

	public CacheItemPriority(long value)
	{
		super(value);
	}
}
