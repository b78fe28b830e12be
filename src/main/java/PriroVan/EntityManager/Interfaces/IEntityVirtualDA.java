/*
 * Data-access contract for entities that are addressed by an entity name and by arrays of key
 * names and key values. An implementation receives an IProviderVirtualDA and a settings dictionary
 * through Init_IEntityVirtualDA. Reads return a DataSet or a single attribute value, add and
 * update return a hashtable, and delete and the first existence check return a boolean.
 */
package PriroVan.EntityManager.Interfaces;

import system.Collections.Specialized.HybridDictionary;
import system.Collections.hashtable;
import system.Data.DataSet;
import system.IDisposable;

public interface IEntityVirtualDA extends IDisposable
{
    String AN_iNET = "prirovan.entitymanager.interfaces.ientityda";

    void Init_IEntityVirtualDA(IProviderVirtualDA provider, HybridDictionary settings);

    DataSet GetEntityInstance_IEntityVirtualDA(String entityName, String[] pkNames, Object[] pkValues, String[] readFields);

    /**
     * Unlike the other lookups, this one takes key values as String[] rather than Object[].
     */
    DataSet GetEntityInstancesTable_IEntityVirtualDA(String entityName, String[] pkNames, String[] pkValues, String filterEJBExpression, boolean distinct, int switchCase);

    Object GetAttributeValue_IEntityVirtualDA(String entityName, String[] pkNames, Object[] pkValues, String attributeName);

    boolean ExistsEntityInstance_IEntityVirtualDA(String entityName, String[] pkNames, Object[] pkValues);

    /**
     * This overload returns an int, not a boolean, and identifies the instance by candidate keys
     * together with an entity class alias and uid.
     */
    int ExistsEntityInstance_IEntityVirtualDA(String entityName, String aliasEntityClass, Object uidEntityClass, String[] candidateKeyNames, Object[] candidateKeyValues);

    hashtable AddEntity_IEntityVirtualDA(String entityName, hashtable attributes, String[] cascadeReferencedEntities, Object[] cascadeReadFields, String[] readFields);

    hashtable UpdateEntity_IEntityVirtualDA(String entityName, String[] pkNames, Object[] pkValues, hashtable attributes, String[] readFields);

    boolean DeleteEntity_IEntityVirtualDA(String entityName, String[] pkNames, Object[] pkValues);
}
