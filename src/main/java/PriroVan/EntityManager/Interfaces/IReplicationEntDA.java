/*
 * Replication read contract: after Init_IReplicationEntDA receives a provider and settings,
 * GetEntity_IReplicationEntDA returns a DataSet for an entity name and the fields to read.
 */
package PriroVan.EntityManager.Interfaces;

import system.Collections.Specialized.HybridDictionary;
import system.Data.DataSet;
import system.IDisposable;

public interface IReplicationEntDA extends IDisposable
{
    String AN_iNET = "prirovan.entitymanager.interfaces.ientityda";

    void Init_IReplicationEntDA(IProviderVirtualDA provider, HybridDictionary settings);

    DataSet GetEntity_IReplicationEntDA(String entityName, String[] readFields);
}
