/*
 * Contract for the provider handed to IEntityVirtualDA and IReplicationEntDA: it is initialised
 * from a settings dictionary, opens a connection (which may throw SQLException) and closes it, and
 * begins, commits or rolls back a transaction.
 */
package PriroVan.EntityManager.Interfaces;

import java.sql.SQLException;

import system.Collections.Specialized.HybridDictionary;
import system.IDisposable;

public interface IProviderVirtualDA extends IDisposable
{
    String AN_iNET = "prirovan.entitymanager.interfaces.ientityda";

    void Init_IProviderVirtualDA(HybridDictionary settings);

    void OpenConnection_IProviderVirtualDA() throws SQLException;

    void CloseConnection_IProviderVirtualDA();

    void BeginTransaction_IProviderVirtualDA();

    void Commit_IProviderVirtualDA();

    void Rollback_IProviderVirtualDA();
}
