/*
 * Pulls one entity's data from an external source into the local store and reconciles the two.
 * ReplicateEntity loads the entity, parses provider metadata from XML, and builds a provider
 * data-access object and a replication data-access object through CEntityAssemblyManager. It
 * fetches the external rows as a DataSet and refreshes the instances cache from its first table.
 * It then reads the locally stored instances to check for rows deleted externally, drops the
 * entity's global cache entry and commits external transactions. Any failure rolls those
 * transactions back and rethrows, and the finally block always unregisters the operation cache and
 * disposes whatever objects were created.
 */
package PriroVan.EntityManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.EntityManager.DA.CEntityDA;
import PriroVan.EntityManager.Interfaces.IProviderVirtualDA;
import PriroVan.EntityManager.Interfaces.IReplicationEntDA;

import system.Collections.Specialized.HybridDictionary;
import system.Collections.hashtable;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Int32;
import system.Objectpeer;
import system.exception;

/**	
 * PriroVan Class for Library Core - Entity Manager. 
 * Contents the methods to be used the External database and data replication 
 * to facilitate the use of data managed by External virtual and normal entities 
 * in the PriroVan database
 */
public class CEMReplication extends Objectpeer
{

	public static final String AN_iNET = "prirovan.entitymanager";

    /// <summary>
    /// Replicates the given entity from its external source
    /// </summary>
    public void ReplicateEntity(int idEnt,String RepProviderName, String RepAssmProvName
    	, String ClassProvName, String ProvMetadata
    	, String RepAsmsName, String RepClassName, String RepFullClsName) {
    	
    	// Set to null up front so the finally block can tell which objects were created before a
    	// failure and dispose only those.
    	IReplicationEntDA oRepEntDAClass = null;
    	IProviderVirtualDA oProviderDAClass = null;
        CEntity oEntRep = null;
        DataSet dsInterface=null;
        HybridDictionary htProvMetadata = null;
        DataTable dtEntInterface = null;
        DataTable dtInstances = null;
        
        
        // Holds the converted exception whose message is appended to the rethrown one.
        system.exception e=null;
        int entityId=0;
        long time0;
        
        oRepEntDAClass = null;
        oProviderDAClass = null;
        oEntRep = null;
        dsInterface=null;
        
    	try
        {
            // time0 to time5 mark phase boundaries; each printed difference is one phase in
            // milliseconds, and time5 minus time0 is the whole run.
            time0 = System.currentTimeMillis();
            
            // Paired with the unregister in finally, so the registration is undone whether
            // replication succeeds or throws.
            CCacheManager.RegisterOperationCache();
            
            //Get the IDEntity Object to be replicated
        	oEntRep = CEntityManager.GetEntity(idEnt);
            
            System.out.println("Beginning replication of: " + oEntRep.get_Name());
            
            //Get the metadatas
            htProvMetadata = CEMUtil.GetMetadataFromXML(ProvMetadata);
            
            //Get the provider class to be used in the replication interface
            oProviderDAClass = CEntityAssemblyManager.GetProviderVirtualDAClass(RepProviderName, RepAssmProvName, ClassProvName, htProvMetadata);
            
            //Get the replication interface class            
            oRepEntDAClass = CEntityAssemblyManager.GetReplicationEntityDAClass(oProviderDAClass, RepAsmsName, RepClassName, RepFullClsName, oEntRep.get_EntityMetadata());
            
            // Create the dataset
            dsInterface = new DataSet();
            
            // This method gets the entity definition and the values of the
            // external database through the interface
            long time1 = System.currentTimeMillis();
            // The entity supplies both its external source and the per-attribute external sources
            // that the replication class reads from.
            dsInterface = oRepEntDAClass.GetEntity_IReplicationEntDA(oEntRep.get_ExternalSource(), oEntRep.get_AttributeExternalSources());
            long time2 = System.currentTimeMillis();
            
            System.out.println("Tiempo transcurrido creando el dataset con los datos de la base de datos externa: " + (time2-time1) +" ms");
            
            // Only the first table is used; it feeds both the cache update and the deletion check
            // below.
            dtEntInterface = dsInterface.get_Tables().get_Item(0);
            
            CEMUtil.UpdateInstancesCache(oEntRep, dtEntInterface);
            
            long time3 = System.currentTimeMillis();
            System.out.println("Tiempo transcurrido actualizando datos: " + (time3-time2) +" ms");
            
            // Fetches the entity's locally stored instances with all columns ("*") so they can be
            // compared against the external rows.
            dtInstances = CEntityDA.GetEntityInstancesTable(
            	oEntRep.get_Source(), oEntRep.get_SurrogateKey(),
            	oEntRep.getEntityKeySource(), oEntRep.get_KeyAttributeColumns(), "*", "", "", "", "", "",
                false,oEntRep.get_Type(), oEntRep.get_SurrogateKeyType(),
                oEntRep.get_SourceType(), oEntRep.get_ClosedInstancesTable(), (hashtable)null,
                (CAttribData)null, (CAttribData)null, 0
            );
            
            // Needs both the external table and the local instances, so it must run after the
            // fetch above.
            CEMUtil.CheckDeletedInstancesInExtSrc(oEntRep, dtEntInterface, dtInstances);
            
            long time4 = System.currentTimeMillis();
            System.out.println("Tiempo transcurrido verificando datos borrados en la base de datos externa: " + (time4-time3) +" ms");
            
            // Remove cache
            entityId = oEntRep.get_Id();
            // The key is the entity id as text, for example id 42 gives "42", under the "ET" cache
            // group.
            CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("ET", Int32.ToString(entityId));
            // Reached only if every earlier step succeeded; any exception before this goes to the
            // catch, which rolls back instead.
            CEntityManager.CommitExternalTransactions();
            
            long time5 = System.currentTimeMillis();
            System.out.println("Tiempo transcurrido en total: " + (time5-time0) +" ms en: "+oEntRep.get_Name());
            
        }
        catch (Exception ex) {
        	 ex.printStackTrace();
				e = exception.GetException(ex);
				CEntityManager.RollbackExternalTransactions();
				// The null checks cover a failure inside GetEntity, before oEntRep is set, in
				// which case the name and surrogate key print as empty strings.
				throw new exception("For Entity: '" +  (oEntRep != null ? oEntRep.get_Name() : "") + "' SurrogateKey: '" + (oEntRep != null ? oEntRep.get_SurrogateKey() : "") + "'" +e.get_Message());
        }
        finally
        {
        	CCacheManager.UnregisterOperationCache();
            if(dsInterface != null)
                dsInterface.Dispose();
            if(oEntRep != null)
                oEntRep.Dispose();
            if(oRepEntDAClass != null)
                oRepEntDAClass.Dispose_IDisposable();
            if(oProviderDAClass != null)
                oProviderDAClass.Dispose_IDisposable();
        }
    }
}
