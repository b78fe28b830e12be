package PriroVan.Cache;

import static org.junit.Assert.assertSame;

import java.util.HashMap;

import org.junit.Test;

import PriroVan.Cache.DoubleKeyImpl.DoubleKeyCacheStorage;
import PriroVan.Cache.DoubleKeyImpl.DoubleKeyValuePair;

/** A service built over a storage that keeps metadata takes the persisted entries in. */
public class CCacheServiceTest {

    static class StorageWithMetadata extends DoubleKeyCacheStorage implements ICacheMetadata {
        public void Add_ICacheMetadata(String prefix, String key, ICacheItemExpiration[] dependencies, CacheItemPriority priority, int abstractionByScavenging) {
        }

        public void Remove_ICacheMetadata(String prefix, String key) {
        }

        public HashMap GetMetadata_ICacheMetadata() {
            HashMap metadata = new HashMap();
            metadata.put("a_b", new DoubleKeyValuePair<String, String, Object>("a", "b", CacheItemPriority.High));
            return metadata;
        }

        public void Flush_ICacheMetadata() {
        }
    }

    @Test
    public void persistedPriorityIsLoaded() {
        CCacheService service = CCacheService.setCCacheService(new StorageWithMetadata(), false, false);
        assertSame(CacheItemPriority.High, service.get_CacheItemsPriority().getDoubleDictionaryValue("a", "b"));
    }
}
