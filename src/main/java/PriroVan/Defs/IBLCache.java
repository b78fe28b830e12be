package PriroVan.Defs;

/**
 * Prirovan Business Logic
 *
 * To manage the business cache objects
 */
public interface IBLCache
{
   // Assembly name
   static final String AN_iNET = "prirovan.defs";

  /**
  * Clear the cache and its dependencies
  */
  void CleanUpCache_IBLCache(String cacheKey, String cacheRegion);

  /**
   * Clears the cache for the rule case
   */
  boolean cleanUpRuleCache_IBLCache();
}
