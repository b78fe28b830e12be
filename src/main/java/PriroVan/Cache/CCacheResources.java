/*
 * Lazily creates one shared instance whose ResourceManager reads the "CacheManagerText" resource
 * in CCacheManager's namespace. get_Item returns the string for a key in the current culture; the
 * cache classes use these strings as exception messages.
 */
package PriroVan.Cache;

import system.Globalization.CultureInfo;
import system.Objectpeer;
import system.Reflection.Assembly;
import system.Resources.ResourceManager;
import system.RuntimeTypeHandle;
import system.Type;
import system.string;

public class CCacheResources extends Objectpeer
{
   public static final String AN_iNET = "prirovan.cache";
   public static CCacheResources resource;
   /**
    * Resources are read from "<CCacheManager namespace>.CacheManagerText", e.g.
    * "PriroVan.Cache.CacheManagerText".
    */
   public ResourceManager cachingResourceManager = new ResourceManager(string.Concat(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Cache.CCacheManager")).get_Namespace(), ".CacheManagerText"), Assembly.GetExecutingAssembly(CCacheResources.class));
   public String constantValue;
   

   public String get_Item(String key)
   {
		// Each lookup also overwrites constantValue with the string just read.
		constantValue = cachingResourceManager.GetString(key, CultureInfo.get_CurrentCulture());
		return constantValue;
	}
    
	public static CCacheResources get_ResourceManager()
	{
		// The instance is created on the first call and reused afterwards.
		if (resource == null)
		{
			resource = new CCacheResources();
			return resource;
		}
		return resource;
	}

}
