/*
 * Implements IBLCache over CCacheManager's global cache. CleanUpCache removes the local entry for
 * one prefix and key, while cleanUpRuleCache flushes the whole local cache and reports true
 * unconditionally. Dispose holds nothing and does nothing.
 */
package PriroVan.BL;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.IBLCache;

import system.Objectpeer;

public class CBLCache extends Objectpeer implements IBLCache
{
  public static final String AN_iNET = "prirovan.bl";

  @Override
  public void CleanUpCache_IBLCache(String sPrefix, String sKey)
  {
    CleanUpCache(sPrefix, sKey);
  }

  @Override
  public boolean cleanUpRuleCache_IBLCache()
  {
    return cleanUpRuleCache();
  }

  public void Dispose_IDisposable()
  {
    Dispose();
  }

  public void Dispose()
  {
  }

  public void CleanUpCache(String sPrefix, String sKey)
  {
    String parameters = sPrefix + "_" + sKey;

    CCacheManager.get_GlobalCache().RemoveLocalCache(sPrefix, sKey);
  }

  public boolean cleanUpRuleCache()
  {
    CCacheManager.get_GlobalCache().FlushLocalCache();
    return true;
  }
}
