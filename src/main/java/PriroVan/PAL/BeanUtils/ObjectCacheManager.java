/*
 * Keeps per-scope caches of entities and of named values inside the operation cache. getInstance
 * keeps one shared map under the pair "HISTLOG"/"ENTITIESAPPLIED" that maps each scope id to one
 * manager, so calls with the same id get the same instance while that map is cached. Each
 * manager's internalCache maps an entity class name to a map of id to InternalCachedObject, and in
 * the same map it also holds plain values stored by name. cleanUp empties one manager, and
 * cleanUpAll empties every registered manager and then the scope map itself.
 */
package PriroVan.PAL.BeanUtils;

import PriroVan.Cache.CCacheManager;
import PriroVan.PAL.IBaseEntity;

import java.util.HashMap;
import java.util.Iterator;

public class ObjectCacheManager
{
    /**
     * Named values share keys with entity class names here, and the entity methods cast whatever
     * sits under a class name to HashMap.
     */
    private HashMap internalCache = new HashMap();

    /**
     * Private, so instances come only from getInstance, which registers each new one in the scope
     * map.
     */
    private ObjectCacheManager()
    {
    }

    public static ObjectCacheManager getInstance(int idScope)
    {
        // The scope map is created and added on first use, so later calls and cleanUpAll find the
        // same map.
        HashMap mapScopes = (HashMap) CCacheManager.get_OperationCache().GetData("HISTLOG", "ENTITIESAPPLIED");

        if (mapScopes == null)
        {
            mapScopes = new HashMap();
            CCacheManager.get_OperationCache().Add("HISTLOG", "ENTITIESAPPLIED", mapScopes);
        }

        // Integer keys compare by value, so a fresh new Integer(7) still finds the manager stored
        // earlier for scope 7.
        ObjectCacheManager cacheManager = (ObjectCacheManager) mapScopes.get(new Integer(idScope));
        if (cacheManager == null)
        {
            cacheManager = new ObjectCacheManager();
            mapScopes.put(new Integer(idScope), cacheManager);
        }

        return cacheManager;
    }

    /**
     * Returns true if the object was already cached
     * 
     * @param beanClassName
     * @param id
     * @return
     */
    public boolean containsObject(String beanClassName, int id)
    {
        // False when either the class bucket or the id inside it is missing.
        HashMap beanHash = (HashMap) internalCache.get(beanClassName);
        if (beanHash == null)
        {
            return false;
        }

        InternalCachedObject cached = (InternalCachedObject) beanHash.get(new Integer(id));
        if (cached == null)
        {
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * Gets an Object (by class name and id) in the internal cache
     * 
     * @param beanClassName
     * @param id
     * @return
     */
    public IBaseEntity getObject(String beanClassName, int id)
    {
        HashMap beanHash = (HashMap) internalCache.get(beanClassName);
        if (beanHash == null)
        {
            return null;
        }

        InternalCachedObject cached = (InternalCachedObject) beanHash.get(new Integer(id));
        if (cached == null)
        {
            return null;
        } else
        {
            return cached.getBean();
        }
    }

    public Object getObject(String name)
    {
        Object scopeAttribute = internalCache.get(name);

        return scopeAttribute;
    }

    public void addObject(String name, Object scopeAttribute) {
        internalCache.put(name, scopeAttribute);
    }

    /**
     * Add an entity in a cached structure
     * 
     * @param bean
     */
    public void addObject(IBaseEntity bean)
    {
        // The bean must be non-null; its class name picks the bucket, which is created on the
        // first entity of that class.
        String beanName = bean.getClassName();
        HashMap beanHash;

        if (!internalCache.containsKey(beanName))
        {
            beanHash = new HashMap();
            internalCache.put(beanName, beanHash);
        } else
        {
            beanHash = (HashMap) internalCache.get(beanName);
        }

        Integer id = new Integer(bean.getId());
        // A second add with the same class name and id replaces the bean inside the existing
        // holder instead of adding a second entry.
        if (beanHash.containsKey(id))
        {
            InternalCachedObject cached = (InternalCachedObject) beanHash.get(id);
            cached.setBean(bean);
        } else
        {
            beanHash.put(id, new InternalCachedObject(id, bean));
        }
    }

    /**
     * Finds the stored bean and removes it through its own class name and id. For example,
     * removeObject("X", 5) drops key 5 from bucket "X", and an unknown pair does nothing.
     */
    public void removeObject(String className, int id) throws BABeanUtilsException
    {
        if (containsObject(className, id))
        {
            removeObject(getObject(className, id));
        }
    }

    /**
     * Remove an entity in a cached structure
     * 
     * @param bean
     */
    public void removeObject(IBaseEntity bean)
    {
        String beanName = bean.getClassName();
        Integer id = new Integer(bean.getId());
        if (internalCache.containsKey(beanName))
        {
            HashMap beanHash = (HashMap) internalCache.get(beanName);
            beanHash.remove(id);
        }
    }

    /**
     * Clean this cache-map instance and enable this instance to be disposed
     */
    public void cleanUp()
    {
        // Inner maps are emptied before the outer clear, so a caller still holding a bucket from
        // getObject(name) sees it empty; named values that are HashMaps are emptied too.
        Iterator iter = internalCache.keySet().iterator();
        while (iter.hasNext())
        {
            Object key = iter.next();
            Object cached = internalCache.get(key);
            if (cached instanceof HashMap)
            {
                ((HashMap) cached).clear();
            }
        }
        internalCache.clear();
    }

    /**
     * Calls clean up in all the cached scopes and removes them.
     */
    public static void cleanUpAll()
    {
        // Without a scope map nothing was ever registered, so there is nothing to clean.
        HashMap mapScopes = (HashMap) CCacheManager.get_OperationCache().GetData("HISTLOG", "ENTITIESAPPLIED");
        if (mapScopes == null)
        {
            return;
        }

        Iterator iter = mapScopes.keySet().iterator();
        while (iter.hasNext())
        {
            ObjectCacheManager cacheManager = (ObjectCacheManager) mapScopes.get(iter.next());
            cacheManager.cleanUp();
        }
        // The emptied scope map stays in the operation cache, so the next getInstance creates
        // fresh managers in it.
        mapScopes.clear();
    }
}
