/*
 * Resolves entity metadata and entity instances through two caches: a global cache holding one
 * metadata object per entity id, and an operation cache holding the instances loaded during the
 * current operation. It also saves, reads and undoes entity data. The static GetEntity and
 * ExistsEntityInstance overloads all call into the single entityManager instance.
 * GetEmptyEntityFromCache returns a Clone of cached metadata, and GetEntityInstanceFromCache finds
 * an instance by surrogate key, by key attribute values or by one attribute-value pair. XML saves
 * run from SaveEntitiesFromXml, which reads each node into a DataSet, into BrowseEntities, which
 * walks rows and relations recursively to add or update entities, facts and related entities while
 * recording the current path and attribute in the CSOALogger error logger. UndoEntityChanges
 * replays entity and attribute logs backwards, and GetEntities builds filters with ResolveFilters
 * and joins each instance's XML with JoinToXmlDocument.
 */
package PriroVan.EntityManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntityLogType;
import PriroVan.Defs.FactRelationType;
import PriroVan.Defs.EntityType;
import PriroVan.EntityManager.DA.CEntityDA;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;
import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.Specialized.HybridDictionary;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataRowView;
import system.Data.DataSet;
import system.Data.DataTable;
import system.Data.DataView;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.RuntimeTypeHandle;
import system.Threading.Monitor;
import system.Type;
import system.exception;
import system.string;
import PriroVan.Log.CLogManager;
import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import system.ApplicationException;
import system.Collections.IDictionaryEnumerator;
import system.IO.MemoryStream;
import system.IO.StreamReader;
import system.Text.Encoding;
import system.Xml.XmlDocument;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;
import system.Xml.XmlNodeType;
import utils.ByrefPtr;
import system.DBNull;
import system.Data.DataColumn;
import system.Data.DataRelation;
import Vision.Defs.EDataType;
import PriroVan.Cache.CacheItemPriority;
import system.ArgumentException;
import system.ArgumentNullException;
import system.ArgumentOutOfRangeException;
import PriroVan.Defs.EntitySourceType;
import PriroVan.EntityManager.Interfaces.IEntityVirtualDA;
import PriroVan.EntityManager.Interfaces.IProviderVirtualDA;
import system.ValueType;
import system.array;
import PriroVan.EntityManager.Interfaces.CEntityClassInterfaceException;
import PriroVan.bpm.util.PrirovanIDUtil;
import java.util.UUID;
import system.DOuble;

	/**
	 * Instances hold only the name-to-id map and a disposed flag. Most members are static and
	 * reach the instance methods through the shared entityManager field, so every caller of the
	 * static lookups shares one name-to-id map.
	 */
	public class CEntityManager extends Objectpeer implements IDisposable  
		{
			/**
			 * Clears the name-to-id map and marks the instance disposed. A second call returns at
			 * once because m_bDisposed is already true. Later calls to GetCachedEntityIdFromName
			 * refill the map from CEntityDA on demand.
			 */
			public void Dispose() {
				HybridDictionary lockObject = null;
				if (m_bDisposed) {
					return;
				}
				// The map itself is the monitor object, the same one GetCachedEntityIdFromName
				// locks, so Clear cannot run in the middle of the checked insert there.
				HybridDictionary htLockTemp = m_htEntityNameId;
				lockObject = htLockTemp;
				Monitor.Enter(htLockTemp);
				try {
					m_htEntityNameId.Clear();
				} finally  {
					// Exit runs in finally, so the monitor is released even when Clear throws;
					// m_bDisposed is then left false and a later Dispose tries again.
					Monitor.Exit(lockObject);
				}
				m_bDisposed = true;
			}
			
			@Override
			public void Dispose_IDisposable() {
				Dispose();
			}
			
			
			/**
			 * Set once Dispose has finished; Dispose reads it to make repeated calls do nothing.
			 */
			public boolean m_bDisposed;
		/**
		 * Maps an entity name to its id boxed as Int32, filled lazily by
		 * GetCachedEntityIdFromName. It doubles as the lock object for that filling and for
		 * Dispose.
		 */
		public HybridDictionary m_htEntityNameId = new HybridDictionary();

	/**
	 * The one shared instance that every static lookup uses. It is assigned by the static block,
	 * so it exists before any static method can run.
	 */
	public static CEntityManager entityManager = null;
		
		static {
			// Runs once when the class is loaded and creates entityManager, which the static
			// GetEntity overloads call immediately.
			static_inet();
		}
    	  
    	public static final String AN_iNET = "prirovan.entitymanager";
		
    	/**
	     <summary>
	     return the value of UpdateBatchEnabled saved in the extended properties of the operation cache
	     <summary>
	     true if it is enabled; 
			false otherwise
    		*/
    	public static boolean get_UpdateBatchEnabled()
    	{
    		// The flag lives in the extended properties of the current operation cache, so each
    		// operation cache has its own setting. A missing key reads as false.
    		boolean bEnabled = false;
    		if (CCacheManager.get_OperationCache().get_ExtendedProperties().Contains("UpdateBatchEnabled"))
    		{
    			// The stored value is the boxed BOolean written by set_UpdateBatchEnabled and is
    			// unboxed here to a plain boolean.
    			bEnabled = ((BOolean) SysInfo.unbox("System.Boolean", CCacheManager.get_OperationCache().get_ExtendedProperties().get_Item("UpdateBatchEnabled"))).value;
    		}
    		return bEnabled;
    	}
    	/**
	     <summary>
	     stores the value of UpdateBatchEnabled in the extended properties of the operation cache
	     <summary>
    		*/
    	public static void set_UpdateBatchEnabled(boolean value)
    	{
    		// Overwrites any earlier value for this operation cache. UpdateBatch throws unless
    		// this was set to true in the same operation cache.
    		CCacheManager.get_OperationCache().get_ExtendedProperties().set_Item("UpdateBatchEnabled", new BOolean(value));
    	}
    	public static String EntityKeyTableSuffix;
		
				/**
	        Retrieves an entity object based on its definition id.
			
	        Deja Null el valor del parametro surrogatekey  
			
			
        */
				public static CEntity GetEntity(Integer idEntity)
				{
					// Unboxes and forwards to the int overload; a null idEntity throws when
					// intValue is called.
					return GetEntity(idEntity.intValue());
				}
		
				/**
	        Retrieves an entity object based on its definition id.
			
	        Deja Null el valor del parametro surrogatekey  
			
	        */
				public static CEntity GetEntity(int idEntity)
				{
					// An empty name with a positive id lets GetEmptyEntityFromCache skip the name
					// lookup. The result is a Clone of the cached metadata with defaults applied
					// and no surrogate key.
					return entityManager.GetEmptyEntityFromCache("", idEntity);
				}
		
				/**
	        Retrieves an entity object based on its name.
			
		
	        Deja Null el valor del parametro surrogatekey  
			
			
        */
				public static CEntity GetEntity(String sEntName)
				{
					// Passing -1 as the id makes GetEmptyEntityFromCache resolve the id from the
					// name through GetCachedEntityIdFromName.
					return entityManager.GetEmptyEntityFromCache(sEntName, -1);
				}
		
				/**
	        Retrieves an entity object based on its definition id.
			
        */
				public static CEntity GetEntity(int idEntity, Object oSurrogateKeyValue)
				{
					// Only the surrogate key is given. If it is null or prints as an empty string,
					// GetEntityInstanceFromCache finds neither key values nor an attribute-value
					// pair and throws CEntityManagerException.
					return entityManager.GetEntityInstanceFromCache("", idEntity, oSurrogateKeyValue, null, "", -1, null);
				}
		
				/**
	        Retrieves an entity object based on its name.
			
        */
				public static CEntity GetEntity(String sEntName, Object oSurrogateKeyValue)
				{
					// Same lookup as the id form, with the entity id resolved from the name. A
					// repeated call within one operation returns the instance already held in the
					// operation cache.
					return entityManager.GetEntityInstanceFromCache(sEntName, -1, oSurrogateKeyValue, null, "", -1, null);
				}
		
				/**
        * 
        * Retorna true si existe la instancia de una entidad
			
        */
				public static boolean ExistsEntityInstance(String sEntName, Object oSurrogateKeyValue)
				{
					// Returns true when the instance loads and its attribute values can be read,
					// and false when the lookup fails with an inner ArgumentNullException. A
					// failure with an inner ArgumentOutOfRangeException is rethrown as a
					// duplicate-instance CEntityManagerException.
					return entityManager.InternalExistsEntityInstance(sEntName, -1, oSurrogateKeyValue, null);
				}
		
				/**
        * 
        * Retorna true si existe la instancia de una entidad
			
        */
				public static boolean ExistsEntityInstance(int idEntity, Object oSurrogateKeyValue)
				{
					// Id form of the check above; a duplicate message names the entity by id
					// because the name is empty.
					return entityManager.InternalExistsEntityInstance("", idEntity, oSurrogateKeyValue, null);
				}
		
				/**
	        Retrieves an entity object based on its definition id.
			
			
        */
				public static CEntity GetEntity(int idEntity, String sKeyAttrib, Object oKeyAttribValue)
				{
					// The surrogate key is resolved from the value of the attribute named
					// sKeyAttrib. idKeyAttrib is -1 because GetEntityInstanceFromCache requires
					// exactly one of attribute name and attribute id.
					return entityManager.GetEntityInstanceFromCache("", idEntity, null, null, sKeyAttrib, -1, oKeyAttribValue);
				}
		
				/**
	        Retrieves an entity object based on its definition id.
			
			
        */
				public static CEntity GetEntity(int idEntity, int idKeyAttrib, Object oKeyAttribValue)
				{
					// Same lookup, with the attribute chosen by id. The empty name leaves the id
					// as the only selector, which the exactly-one rule requires.
					return entityManager.GetEntityInstanceFromCache("", idEntity, null, null, "", idKeyAttrib, oKeyAttribValue);
				}
		
				/**
	        Retrieves an entity object based on its name.
			
			
        */
				public static CEntity GetEntity(String sEntName, String sKeyAttrib, Object oKeyAttribValue)
				{
					// Entity by name, key attribute by name; a null oKeyAttribValue makes
					// GetEntityInstanceFromCache throw.
					return entityManager.GetEntityInstanceFromCache(sEntName, -1, null, null, sKeyAttrib, -1, oKeyAttribValue);
				}
		
				/**
	        Retrieves an entity object based on its name.
			
			
        */
				public static CEntity GetEntity(String sEntName, int idKeyAttrib, Object oKeyAttribValue)
				{
					// Entity by name, key attribute by id; the instance found is cached under the
					// resolved surrogate key.
					return entityManager.GetEntityInstanceFromCache(sEntName, -1, null, null, "", idKeyAttrib, oKeyAttribValue);
				}
		
				/**
        * 
        * Retorna el valor del key attribute para la entidad que cumpla con sKeyName = oKeyValue
			
        */
				public static int ExistsEntityInstance(String sEntName, String sKeyName, Object oKeyValue)
				{
					// Returns 1 when exactly one instance is found and 0 when none is found. When
					// the key is ambiguous it returns the ActualValue of the inner
					// ArgumentOutOfRangeException, which GetSurrogateKeyInfoFromAttribValue sets
					// to the number of matches it found in the external provider.
					return entityManager.InternalExistsEntityInstance(sEntName, -1, sKeyName, -1, oKeyValue);
				}
		
				/**
        * 
        * Retorna el valor del key attribute para la entidad que cumpla con sKeyName = oKeyValue
			
        */
				public static int ExistsEntityInstance(int idEntity, int idKey, Object oKeyValue)
				{
					// Id form of the attribute-value existence check, with the same 1, 0 or count
					// results.
					return entityManager.InternalExistsEntityInstance("", idEntity, "", idKey, oKeyValue);
				}
		
				/**
        //Overloading para entregar array de valores.
	        Retrieves an entity object based on its definition id.
			
			
        */
				public static CEntity GetEntity(int idEntity, Object[] arrKeyAttribValues)
				{
					// The surrogate key is resolved from all key attribute values, given in the
					// order of the entity's key attributes. bRepEntRelated is false, so for a
					// replicated entity a missing key row is created instead of stopping.
					return entityManager.GetEntityInstanceFromCache("", idEntity, null, arrKeyAttribValues, "", -1, null, false);
				}
		
				/**
        //Overloading para entregar array de valores.
	        Retrieves an entity object based on its definition id.
			
			
        */
				public static CEntity GetEntity(int idEntity, Object[] arrKeyAttribValues, boolean bRepEntRelated)
				{
					// With bRepEntRelated true, a replicated entity with no stored key for these
					// values throws a CEntityManagerException listing the values joined by commas.
					return entityManager.GetEntityInstanceFromCache("", idEntity, null, arrKeyAttribValues, "", -1, null, bRepEntRelated);
				}
		
				/**
        //Overloading para entregar array de valores.
	        Retrieves an entity object based on its name.
			
			
        */
				public static CEntity GetEntity(String sEntName, Object[] arrKeyAttribValues)
				{
					// The seven-argument overload passes bRepEntRelated false, so this behaves
					// like the id form without that flag.
					return entityManager.GetEntityInstanceFromCache(sEntName, -1, null, arrKeyAttribValues, "", -1, null);
				}
		
				/**
        * 
        * Retorna true si existe la instancia de una entidad
			
        */
				public static boolean ExistsEntityInstance(String sEntName, Object[] arrKeyAttribValues)
				{
					// Key-array form of the boolean existence check; duplicates throw and an inner
					// ArgumentNullException gives false.
					return entityManager.InternalExistsEntityInstance(sEntName, -1, null, arrKeyAttribValues);
				}
		
				/**
        * 
        * Retorna true si existe la instancia de una entidad
			
        */
				public static boolean ExistsEntityInstance(int idEntity, Object[] arrKeyAttribValues)
				{
					// Same as above with the entity chosen by id.
					return entityManager.InternalExistsEntityInstance("", idEntity, null, arrKeyAttribValues);
				}
		
				/**
	      Browses the collection and returns the specified subentities according to the path.
		
        */
				public static CEntity GetEntityFromPath(String sEntPath, Object oSurrogateKeyValue)
				{
					// Starts at the entity named by the first path segment and loaded with this
					// key, then follows every later segment. Missing related instances are not
					// created.
					return GetEntityFromPath(null, oSurrogateKeyValue, sEntPath, false, true);
				}
		
				/**
	      Establece el valor de un atributo para una entidad, conociendo la llave
		
        */
				public static void setAttrib(String sEntityName, Object oEntityKey, String sAttribName, Object oAttribValue)
				{
					// The attribute name is appended to the entity name to form a path whose last
					// segment is the attribute itself.
					CEntity oEnt=null;
					// bAllPath false stops the walk before the last segment, so the result is the
					// entity that owns the attribute. bAddRelated true adds any related instance
					// still missing on the way. Example: ("Process", 7, "Employee.Name") loads
					// Process with key 7, follows Employee, and stops before Name.
					oEnt = GetEntityFromPath(null, oEntityKey, string.Concat(sEntityName,".",sAttribName), true, false);
					// Only the text after the last dot names the attribute. With no dot,
					// LastIndexOf gives -1 and +1 gives 0, so the whole name is used.
					oEnt.get_Attributes().get_Item_CAttributesHashTable(string.Substring(sAttribName, string.LastIndexOf(sAttribName,'.') + 1)).set_Value(oAttribValue);
					// Writes the change to the owning entity only; related instances added during
					// the walk were already written inside GetEntityFromPath.
					oEnt.Update();
				}
		
				/**
	      Retorna el valor de un atributo para una entidad, conociendo la llave
		
	      "Process",(int)1,"Employee.Name"
		
        */
				public static Object getAttrib(String sEntityName, Object oEntityKey, String sAttribName)
				{
					//oEntityKey puede venir como Double o Integer; se convierte a system.Int32
		if( oEntityKey instanceof Double){
			// intValue truncates, so a key of 3.9 becomes 3.
			oEntityKey = new Int32( ((Double)oEntityKey).intValue());
		}
		else if( oEntityKey instanceof Integer){
			oEntityKey = new Int32( ((Integer)oEntityKey).intValue());
		}

					// Same walk as setAttrib, but bAddRelated is false: a related attribute that
					// is still DBNull is not filled, and the walk still follows its related
					// entity.
					return GetEntityFromPath(null, oEntityKey, string.Concat(sEntityName,".",sAttribName), false, false).get_Attributes().get_Item_CAttributesHashTable(string.Substring(sAttribName, string.LastIndexOf(sAttribName,'.') + 1)).get_Value();
				}
		
			/**
* 
*@param alWorkItemsToUndo Lista de IdWorkItems que se deshacen
*@param dtUndoFromDate FechaMinDeCambio
*@param idSourceWorkItem IdWorkItem que realiza la operacion
*@param idUndoUser usuario que realiza la operacion
*@return cambioRealizado
*/
public static boolean UndoEntityChanges(arrayList alWorkItemsToUndo, DateTime dtUndoFromDate, int idSourceWorkItem, int idUndoUser)
			{
				// Works in two passes over the entities changed by the listed work items. The
				// first pass only checks that no other work item touched any of them, so nothing
				// is modified unless every entity passes. The second pass picks one of three cases
				// from each entity's log: delete it if its oldest entry is an add, re-add it from
				// the newest entry if that entry is a delete, or load it as it is. It then reverts
				// the attributes each log entry touched. Returns true when at least one entity was
				// found.
				boolean bExplicitSurrogateKey = false;
				CEntity oEnt = null;
				DataSet dsLogEntries = null;
				DataTable dtChangedEntities = null;
				DataTable dtWorkItemsInChange = null;
				DataView dvEntityLog = null;
				DataView dvAttribLog = null;
				DataView dvAttribCharLog = null;
				DataView dvAttribValues = null;
				DataView dvAttribCharValues = null;
				DataRow drChangedEntity = null;
				DataRow drChange = null;
				DataRow drChangedEntityForUndo = null;
				DataRowView drvNewestEntityLog = null;
				DataRowView drvOldestEntityLog = null;
				DataRowView drvAttribValue = null;
				DataRowView drvAttribCharValue = null;
				DataRowView drvEntityLog = null;
				DataRowView drvOldAttribValue = null;
				DataRowView drvOldAttribCharValue = null;
				boolean bDeletedEntity = false;
				boolean bNewEntity = false;
hashtable htNewValueSet = null;
//htAttribCharSet contiene los id attribs clob ya asignados
//para no tomar mas de una version del valor anterior
hashtable htAttribCharSet = null;
exception e = null;
IEnumerator enumChangedEntities = null;
IEnumerator enumWorkItems = null;
IEnumerator enumChangedEntitiesForUndo = null;
IEnumerator enumAttribValues = null;
IEnumerator enumAttribCharValues = null;
IEnumerator enumEntityLog = null;
IEnumerator enumOldAttribValues = null;
IEnumerator enumOldAttribCharValues = null;
				IDisposable dispWorkItems = null;
				IDisposable dispChangedEntities = null;
				IDisposable dispAttribValues = null;
				IDisposable dispAttribCharValues = null;
				IDisposable dispOldAttribValues = null;
				IDisposable dispOldAttribCharValues = null;
				IDisposable dispEntityLog = null;
				IDisposable dispChangedEntitiesForUndo = null;


				oEnt = null;
				dsLogEntries = null;
				dtChangedEntities = null;
				dtWorkItemsInChange = null;
				dvEntityLog = null;
				dvAttribLog = null;
				dvAttribCharLog = null;
				dvAttribValues = null;
				dvAttribCharValues = null;
				
				try
				{
//Obtiene las entidades que han cambiado por una lista de workitems
dtChangedEntities = CEntityDA.GetEntitiesChangedByWorkItems(alWorkItemsToUndo);
//Si dentro de las entidades que fueron cambiadas por los workitems involucrados en el undo existen workitems diferentes 
//a los que estan involucrados en el undo entonces no se puede hacer el undo, en ese caso se lanza un excepcion
enumChangedEntities = dtChangedEntities.get_Rows().GetEnumerator();
// The outer try and finally dispose the enumerator over the changed entities even when the check
// throws.
try
{
for(;enumChangedEntities.MoveNext_IEnumerator();)
{
drChangedEntity = (DataRow)enumChangedEntities.get_Current_IEnumerator();
// Lists every work item that changed this instance, identified by entity id and surrogate key. One
// work item outside the undo list aborts the whole undo before any entity is touched.
dtWorkItemsInChange = CEntityDA.GetWorkItemsChangedEntity(Convert.ToInt32(drChangedEntity.get_Item("idEnt")), drChangedEntity.get_Item("idSurrogateKey"), alWorkItemsToUndo);
enumWorkItems = dtWorkItemsInChange.get_Rows().GetEnumerator();
try
{
	for(;enumWorkItems.MoveNext_IEnumerator();)
	{
	drChange = (DataRow)enumWorkItems.get_Current_IEnumerator();
	// The row value is converted and boxed as Int32 for the Contains check against the undo list.
	if(!alWorkItemsToUndo.Contains(new Int32(Convert.ToInt32(drChange.get_Item("idWorkItem")))))
	{
		throw new CEntityManagerException(CResources.GetResourceString("CEntityMgr_NoUndo", "Changes made by external workitems, undo not allowed."));
	}
	}
}
finally
{
// Enumerators are disposed only when they implement IDisposable; every loop in this class follows
// the same pattern.
dispWorkItems = enumWorkItems instanceof IDisposable ? (IDisposable)enumWorkItems : null;
if(dispWorkItems != null){
	dispWorkItems.Dispose_IDisposable();
	}
}
}
}
finally
{
dispChangedEntities = enumChangedEntities instanceof IDisposable ? (IDisposable)enumChangedEntities : null;
if(dispChangedEntities != null){
	dispChangedEntities.Dispose_IDisposable();
	}
}
// Second pass over the same rows. It starts only after every entity has passed the work-item check
// above.
enumChangedEntitiesForUndo = dtChangedEntities.get_Rows().GetEnumerator();
try
{
for(;enumChangedEntitiesForUndo.MoveNext_IEnumerator();)
{
drChangedEntityForUndo = (DataRow)enumChangedEntitiesForUndo.get_Current_IEnumerator();
//
//Obtiene las entradas del logEntidades, logAtributos, logAtributoChar
dsLogEntries = CEntityDA.GetEntityAttributeChanges(Convert.ToInt32(drChangedEntityForUndo.get_Item("idEnt")), drChangedEntityForUndo.get_Item("idSurrogateKey"), alWorkItemsToUndo, (DateTime)dtUndoFromDate.MemberwiseClone());
//
dvEntityLog = dsLogEntries.get_Tables().get_Item("ENTITYLOG").get_DefaultView();
// The DataSet holds three tables for this instance, ENTITYLOG, ATTRIBLOG and ATTRIBCHARLOG,
// limited to the listed work items and the from date. The two attribute views are filtered and
// sorted again later by GetOldAttribValue.
dvAttribLog = dsLogEntries.get_Tables().get_Item("ATTRIBLOG").get_DefaultView();
dvAttribCharLog = dsLogEntries.get_Tables().get_Item("ATTRIBCHARLOG").get_DefaultView();
//
drvNewestEntityLog = dvEntityLog.get_Item(0);
// Index 0 is taken as the newest entry and the last index as the oldest, so the entity log is
// expected to come back ordered newest first.
drvOldestEntityLog = dvEntityLog.get_Item(dvEntityLog.get_Count() - 1);
//
bDeletedEntity = false;
// Both flags are reset for each entity. The replay below reads them to skip a deleted instance and
// to skip the entry already used to re-add one.
bNewEntity = false;
//1.Si la entrada mas vieja del logEntidades es una adicion, la entidad se adiciono dentro del rango
// entonces se debe eliminar
if (EntityLogType.Add.Equals(CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EntityLogType")), drvOldestEntityLog.get_Item("idEntLogOpType"))))
{       
// An add as the oldest entry means the instance did not exist before the undo range, so undo
// deletes it. The undoing work item and user are set first, so the delete is recorded against
// them. bDeletedEntity then skips the attribute replay.
oEnt = GetEntity(Convert.ToInt32(drvOldestEntityLog.get_Item("idEnt")), drvOldestEntityLog.get_Item("idSurrogateKey"));
oEnt.set_IdWorkitem(idSourceWorkItem);
oEnt.set_IdUser(idUndoUser);
oEnt.Delete();
bDeletedEntity = true;
//2.Si la entrada mas nueva del logEntidades es una eliminacion, la entidad se debe adicionar
//  desde esa entrada del logEntidades 
}
else if (EntityLogType.Delete.Equals(CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EntityLogType")), drvNewestEntityLog.get_Item("idEntLogOpType"))))
{       
//obtiene una entidad vacia
oEnt = GetEntity(Convert.ToInt32(drvNewestEntityLog.get_Item("idEnt")));
// The user and work item are set on the empty entity, so the re-add is recorded against them.
oEnt.set_IdWorkitem(idSourceWorkItem);
oEnt.set_IdUser(idUndoUser);
//1.Adiciona los valores de los atributos
//obtiene los valores del ultimo log
dvAttribValues = drvNewestEntityLog.CreateChildView(dsLogEntries.get_Relations().get_Item("ENTITYLOG_ATTRIBLOG"));
// The re-added instance takes the plain attribute values of the newest entry (its
// ENTITYLOG_ATTRIBLOG child rows), because the newest entry is the delete that holds the last
// known values.
enumAttribValues = dvAttribValues.GetEnumerator();
try
{
for(;enumAttribValues.MoveNext_IEnumerator();)
{
drvAttribValue = (DataRowView)enumAttribValues.get_Current_IEnumerator();
// Attributes are addressed by id through AttributesID, and each value is passed as its ToString
// text.
oEnt.get_AttributesID().get_Item_CAttributesHashTable(new Int32(Convert.ToInt32(drvAttribValue.get_Item("idAttrib")))).set_Value(Objectpeer.ToString(drvAttribValue.get_Item("alNewValue")));
}
}
finally
{
dispAttribValues = enumAttribValues instanceof IDisposable ? (IDisposable)enumAttribValues : null;
if(dispAttribValues != null){
	dispAttribValues.Dispose_IDisposable();
	}
}
//2.Adiciona los valores de los atributos CHR del log
// obtiene la vista de attribs CHR
dvAttribCharValues = drvNewestEntityLog.CreateChildView(dsLogEntries.get_Relations().get_Item("ENTITYLOG_ATTRIBCHARLOG"));
//el atributo tipo C puede tener mas de una version: la primera vez se limpia el valor
//y cada version se concatena al valor del atributo
htNewValueSet = new hashtable();
// Char-log rows are pieces of one value. The first row for an idAttrib clears the attribute, then
// every row appends its aclNewValue. Example: pieces "ab" and "cd" for attribute 9 give "abcd",
// never "ab" followed by stale text.
enumAttribCharValues = dvAttribCharValues.GetEnumerator();
try
{
for(;enumAttribCharValues.MoveNext_IEnumerator();)
{
drvAttribCharValue = (DataRowView)enumAttribCharValues.get_Current_IEnumerator();
									// htNewValueSet records which attributes have already been
									// cleared, so later pieces append instead of resetting.
									if (!htNewValueSet.Contains(new Int32(Convert.ToInt32(drvAttribCharValue.get_Item("idAttrib")))))
									{
										htNewValueSet.Add(new Int32(Convert.ToInt32(drvAttribCharValue.get_Item("idAttrib"))), new BOolean(true));
										oEnt.get_AttributesID().get_Item_CAttributesHashTable(new Int32(Convert.ToInt32(drvAttribCharValue.get_Item("idAttrib")))).set_Value("");
									}
									CAttribute attrib = oEnt.get_AttributesID().get_Item_CAttributesHashTable(new Int32(Convert.ToInt32(drvAttribCharValue.get_Item("idAttrib"))));
									// Appends this piece to what earlier pieces built.
									attrib.set_Value(string.Concat(attrib.get_Value(),Objectpeer.ToString(drvAttribCharValue.get_Item("aclNewValue"))));
}
}
finally
{
dispAttribCharValues = enumAttribCharValues instanceof IDisposable ? (IDisposable)enumAttribCharValues : null;
if(dispAttribCharValues != null){
	dispAttribCharValues.Dispose_IDisposable();
	}
}
// Cleared after use, since the table is built only for this re-add.
htNewValueSet.Clear();
//la llave subrogada se adiciona de forma explicita para los tipos 1 y 4
if(oEnt.get_SurrogateKeyType().value__ != EntityKeyType.Identity.value__)
{
// An Identity key is always supplied explicitly so the re-added row keeps its old key. For other
// key types only Composite is supplied explicitly.
bExplicitSurrogateKey = oEnt.get_SurrogateKeyType().value__ == EntityKeyType.Composite.value__;
}
else
{
bExplicitSurrogateKey = true;
}
oEnt.set_AddExplicitSurrogateKey(bExplicitSurrogateKey);
// The key from the delete entry is set before Add, so the re-added instance gets the key it had
// before it was deleted.
oEnt.set_SurrogateKeyValue(drvNewestEntityLog.get_Item("idSurrogateKey"));
// Add writes the re-created instance; bNewEntity then makes the replay below skip the newest
// entry.
oEnt.Add();
bNewEntity = true;
// Both child views were created for this branch only and are released here; the replay creates its
// own.
dvAttribValues.Dispose();
dvAttribCharValues.Dispose();
}
else
{
//obtiene la instancia de la entidad
oEnt = GetEntity(Convert.ToInt32(drvNewestEntityLog.get_Item("idEnt")),drvNewestEntityLog.get_Item("idSurrogateKey"));
// An instance that existed through the whole range is loaded by key and stamped with the undoing
// work item and user before the replay.
oEnt.set_IdWorkitem(idSourceWorkItem);
oEnt.set_IdUser(idUndoUser);
}
// For re-added or still existing instances, every log entry is replayed backwards.
if (!bDeletedEntity)
{
enumEntityLog = dvEntityLog.GetEnumerator();
try
{
// Entries are visited newest first, so each older entry overwrites what a newer one set, and each
// attribute ends with the value it had before the oldest change in the range. Example: attribute 5
// changed at 10:00 and again at 11:00 ends with the value logged before 10:00.
for(;enumEntityLog.MoveNext_IEnumerator();)
{
// Each row is a DataRowView over the entity log, which is what CreateChildView needs.
drvEntityLog = (DataRowView)enumEntityLog.get_Current_IEnumerator();
//si es cambio por una nueva entidad se omite la ultima entrada
//porque ya se actualizo como nueva entidad en el codigo de arriba
if (!(bNewEntity && Convert.ToInt32(drvEntityLog.get_Item("idEntityLog")) == Convert.ToInt32(drvNewestEntityLog.get_Item("idEntityLog"))))
{
//
//Actualiza los atributos cambiados con su valor anterior al cambio
dvAttribValues = drvEntityLog.CreateChildView(dsLogEntries.get_Relations().get_Item("ENTITYLOG_ATTRIBLOG"));
// For each attribute this entry changed, GetOldAttribValue returns the latest value logged
// strictly before this entry's date, taken from either the plain or the char log. It returns null
// when neither log has an earlier value.
enumOldAttribValues = dvAttribValues.GetEnumerator();
try
{
for(;enumOldAttribValues.MoveNext_IEnumerator();)
{
drvOldAttribValue = (DataRowView)enumOldAttribValues.get_Current_IEnumerator();
// The entry date is unboxed as DateTime; the same dvAttribLog and dvAttribCharLog views are
// refiltered on every call.
oEnt.get_AttributesID().get_Item_CAttributesHashTable(new Int32(Convert.ToInt32(drvOldAttribValue.get_Item("idAttrib")))).set_Value(entityManager.GetOldAttribValue(Convert.ToInt32(drvOldAttribValue.get_Item("idAttrib")), (DateTime)SysInfo.unbox("System.DateTime", drvOldAttribValue.get_Item("blEntryDate")), dvAttribLog, dvAttribCharLog));
}
}
finally
{
dispOldAttribValues = enumOldAttribValues instanceof IDisposable ? (IDisposable)enumOldAttribValues : null;
if(dispOldAttribValues != null){
	dispOldAttribValues.Dispose_IDisposable();
	}
}
dvAttribValues.Dispose();
// Char attributes changed by this entry are reverted the same way, once per attribute.
dvAttribCharValues = drvEntityLog.CreateChildView(dsLogEntries.get_Relations().get_Item("ENTITYLOG_ATTRIBCHARLOG"));
//se debe tener un resumen de que id attrib ya fue llenado
htAttribCharSet = new hashtable();
// Only the first char row per attribute is used, since GetOldAttribValue already joins every piece
// of the earlier value; htAttribCharSet records the attributes handled.
enumOldAttribCharValues = dvAttribCharValues.GetEnumerator();
try
{
for(;enumOldAttribCharValues.MoveNext_IEnumerator();)
{
drvOldAttribCharValue = (DataRowView)enumOldAttribCharValues.get_Current_IEnumerator();
									if (!htAttribCharSet.Contains(new Int32(Convert.ToInt32(drvOldAttribCharValue.get_Item("idAttrib")))))
									{
										htAttribCharSet.Add(new Int32(Convert.ToInt32(drvOldAttribCharValue.get_Item("idAttrib"))), new BOolean(true));
										// The old value replaces the current one entirely; nothing
										// is appended here.
										oEnt.get_AttributesID().get_Item_CAttributesHashTable(new Int32(Convert.ToInt32(drvOldAttribCharValue.get_Item("idAttrib")))).set_Value(entityManager.GetOldAttribValue(Convert.ToInt32(drvOldAttribCharValue.get_Item("idAttrib")), (DateTime)SysInfo.unbox("System.DateTime", drvOldAttribCharValue.get_Item("blEntryDate")), dvAttribLog, dvAttribCharLog));
									}
}
}
finally
{
dispOldAttribCharValues = enumOldAttribCharValues instanceof IDisposable ? (IDisposable)enumOldAttribCharValues : null;
if(dispOldAttribCharValues != null){
	dispOldAttribCharValues.Dispose_IDisposable();
	}
}
dvAttribCharValues.Dispose();
// The set is cleared after each entry so the next entry can revert the same attribute again.
htAttribCharSet.Clear();
}
}
}
finally
{
dispEntityLog = enumEntityLog instanceof IDisposable ? (IDisposable)enumEntityLog : null;
if(dispEntityLog != null){
	dispEntityLog.Dispose_IDisposable();
	}
}
// One Update writes all reverted attributes of the instance.
oEnt.Update();
}
// The entity is disposed after each row; the finally block below disposes oEnt again only if a
// failure left one behind.
if(oEnt != null){
	oEnt.Dispose();
	}
// The entity log view of this row is released before the next row fetches a new DataSet.
dvEntityLog.Dispose();
}
}
finally
{
dispChangedEntitiesForUndo = enumChangedEntitiesForUndo instanceof IDisposable ? (IDisposable)enumChangedEntitiesForUndo : null;
if(dispChangedEntitiesForUndo != null){
	dispChangedEntitiesForUndo.Dispose_IDisposable();
	}
}
// True when the listed work items changed at least one entity, in which case each of those
// entities was processed above.
return dtChangedEntities.get_Rows().get_Count() > 0;
}
catch (Exception ex)
{
// Any failure is converted and rethrown. Entities already processed before the failure keep their
// changes, since each was written on its own.
e = exception.GetException(ex);
throw e;
}
finally
{
// Disposes whatever views, tables and entity are still held, whether the method returned or threw.
if(dvEntityLog != null){
	dvEntityLog.Dispose();
	}

if(dvAttribLog != null){
	dvAttribLog.Dispose();
	}

if(dvAttribCharLog != null){
	dvAttribCharLog.Dispose();
	}

if(dvAttribValues != null){
	dvAttribValues.Dispose();
	}

if(dvAttribCharValues != null){
	dvAttribCharValues.Dispose();
	}

if(dtChangedEntities != null)
{
dtChangedEntities.Dispose();
}

if(dtWorkItemsInChange != null)
{
dtWorkItemsInChange.Dispose();
}

if(dsLogEntries != null)
{
dsLogEntries.Dispose();
}

if(oEnt != null){
	oEnt.Dispose();
	}
}
}
 // The Class CEntityManager.
    
    
    
    /**
     * Update batch.
     */
    public static void UpdateBatch()
    {
        Object oValue = null;
        CEntity oEntity = null;
        IEnumerator valuesEnumerator = null;
        IDisposable valuesDisposable = null;
        
        // Writes every CEntity held in the operation cache with InternalUpdate(true, true, true)
        // and skips any other cached value. Throws when UpdateBatchEnabled is false in the current
        // operation cache.
        if (get_UpdateBatchEnabled())
        {
            // Enumerates the values of all operation-cache elements; the write order follows this
            // enumeration.
            valuesEnumerator = CCacheManager.get_OperationCache().GetAllElements().get_Values().GetEnumerator_IEnumerable();
            try
            {
                while (valuesEnumerator.MoveNext_IEnumerator())
                {
                    oValue = valuesEnumerator.get_Current_IEnumerator();
                    // The cache can hold objects other than entities, so non-entities are skipped
                    // rather than cast.
                    oEntity = oValue instanceof CEntity ? (CEntity)oValue : null;
                    if (oEntity == null)
                    {
                        continue;
                    }
                    oEntity.InternalUpdate(true, true, true);
                }
            }
            finally
            {
                valuesDisposable = valuesEnumerator instanceof IDisposable ? (IDisposable) valuesEnumerator : null;
                if (valuesDisposable != null)
                {
                    valuesDisposable.Dispose_IDisposable();
                }
            }
        }
        else
        {
            // The message names both conditions; only the flag is checked here.
            throw new CEntityManagerException(
                    CResources.GetResourceString("CEntityMgr_UpdateBatch", "CEntityManager - UpdateBatch() can be used only if both"
                    + " Register() method has been called and UpdateBatchEnabled property is set to true."));
        }
    }
    
    /**
     * Commit external transactions.
     */
    public static void CommitExternalTransactions()
    {
        // Only the assembly transactions are committed; the log transaction is left as it is,
        // while the rollback path does roll it back.
        CEntityAssemblyManager.CommitExternalTransactions();
        
    }
    
    /**
     * Rollback external transactions.
     */
    public static void RollbackExternalTransactions()
    {
        // The log transaction is rolled back first, then the assembly transactions.
        CLogManager.RollbackLogTransaction();
        CEntityAssemblyManager.RollbackExternalTransactions();
    }
    
    
    /**
     * Saves an entity store in an Xml document, associating it to the entity specified by Key parameter. The surrogate key value of the record is specified by oKey.
     *
     * @param entityInfo xmlDocument with entity to save (HoldXml)
     * @param oKey the surrogate key value of the record
     * @return the document
     */
    public static XmlDocument SaveEntity(XmlDocument entityInfo, Object oKey)
    {        
        // The response is the logger's XML, which SaveEntitiesFromXml fills with one success
        // element or one Error element per node.
        CSOALogger logger = null;
        logger = CSOALogger.getSOALogger();
        try
        {
            // -1 for user and work item is stamped on every entity written by EnableLogRecording.
            SaveEntitiesFromXml(entityInfo, oKey, -1, -1);
        }
        catch (Exception caught)
        {
            // Failures are converted and not rethrown. The caller sees them only through what
            // SaveEntitiesFromXml wrote to the logger before throwing.
            exception.GetException(caught);
        }
        // Returned whether or not the save failed.
        return logger.ToXml();
    }
    
    /**
     * Saves an entity store in an Xml document, without specifying the key of the entity to save. These methods must be used to save unique records.
     *
     * @param entityInfo xmlDocument with entity to save (HoldXml)
     * @return the xml document
     */
    public static XmlDocument SaveEntity(XmlDocument entityInfo)
    {
        
        CSOALogger logger = null;
        logger = CSOALogger.getSOALogger();
        
        try
        {
            // No key, so each node's root instance is found by key column, business key or
            // business-key attributes, or is newly added.
            SaveEntitiesFromXml(entityInfo, (Object) null, -1, -1);
        }
        catch (Exception caught)
        {
            exception.GetException(caught);
        }
        
        return logger.ToXml();
        
    }
    
    
    /**
     * From xml to entity.
     *
     * @param entityInfo xmlDocument with entity to save (HoldXml)
     * @return the c entity
     */
    public static CEntity fromXmlToEntity(XmlDocument entityInfo)
    {
        // Unlike SaveEntity, failures reach the caller in non-SOA mode. The result is the entity
        // of the last node that saved, or null.
        return SaveEntitiesFromXml(entityInfo, (Object) null, -1, -1);
    }
    
    /**
     * Saves the entities stored in an Xml node, without specifying a key.
     *
     * @param xmlEntities the xml entities
     * @return the xml document with the log of the operation
     */
    public static XmlDocument SaveEntitiesFromXml(XmlNode xmlEntities)
    {
        CSOALogger logger = null;
        logger = CSOALogger.getSOALogger();
        
        try
        {
            // Same save as SaveEntity(XmlDocument), started from a node instead of a document.
            SaveEntitiesFromXml(xmlEntities, (Object) null, -1, -1);
        }
        catch (Exception caught)
        {
            exception.GetException(caught);
        }
        
        return logger.ToXml();
    }
    
    /**
     * Save entities from xml. Each child node of the Entities element is saved on its own;
     * errors are written to the SOA logger.
     *
     * @param xmlEntities the xml entities
     * @param oKey the o key
     * @param iUserId the i user id
     * @param iWorkItemId the i work item id
     * @return the c entity
     */
    public static CEntity SaveEntitiesFromXml(XmlNode xmlEntities, Object oKey, int iUserId, int iWorkItemId)
    {
        // Saves each child of the Entities element as its own unit. The node is rewritten so
        // repeated element names become distinct tables, read into a DataSet, and matched to a
        // root instance by key, businessKey, business-key attributes or oKey. It is optionally
        // re-read through an XSL and then passed to BrowseEntities. In SOA mode (FlagSOA 1) each
        // node is committed on success and rolled back on failure. Every node adds either a
        // success element or an Error element to the logger, and the method returns the entity of
        // the last successful node.
        Object keyValueCandidate = null;
        CEntity mainEnt = null;
        CEntity parentEntity = null;
        CEntity oEntity = null;
        Object oKeyMainEnt = null;
        int countNode = 0;
        int i = 0;
        int index = 0;
        int count = 0;
        IDataProvider dataProvider = null;
        CSOALogger logger = null;
        CSOALogger errorlogger = null;
        CSOALogger loggerBK = null;
        CSOALogger errorloggerBK = null;
        String sloggerBizKeys = "";
        String sHeadPath = "";
        String sXmlSchema = "";
        String sXslName = "";
        String sNodo = "";
        String sNewXml = "";
        String tmp_origen = "";
        String tmp_cambiado = "";
        String sAppend = "";
        String firstTableName = "";
        String sBizKeyValue = "";
        String sResponseError = "";
        String sAttInfo = "";
        String sValue = "";
        XmlNodeList saveList = null;
        XmlNode node = null;
        XmlNode tmpNode = null;
        hashtable ht = null;
        IDictionaryEnumerator iEnum = null;
        DataSet dsEntities = null;
        String[] sBusinessKeyValue = null;
        String[] replaceOpen = null;
        String[] replaceClose = null;
        String[] messageParts = null;
        CEntity[] entityList = null;
        byte[] oXsl = null;
        XmlDocument xmlEntitiesTransformed = null;
        exception e = null;
        arrayList alErrors = null;
        arrayList atribInfo = null;
        IEnumerator nodeEnumerator = null;
        char[] separators = null;
        IDisposable nodeDisposable = null;
        
        mainEnt = null;
        countNode = 0;
        dataProvider = null;
        // The logger and error logger are fetched once here; the catch block below may replace the
        // logger.
        logger = CSOALogger.getSOALogger();
        errorlogger = logger.get_ErrorLogger();        
        
        //Inicializamos las directivas usadas en el Xml, por defecto /Entities
        sHeadPath = "";
        // The root is switched to /PriroVanWSParam/Entities only when that tag name appears after
        // the first character of the outer XML. Any other document is read from /Entities, and
        // every later path is built from this choice.
        if (string.IndexOf(xmlEntities.get_OuterXml(), "PriroVanWSParam") > 0)
        {
            sHeadPath = "/PriroVanWSParam/Entities";
        }
        else
        {
            sHeadPath = "/Entities";
        }       
        
        //Obtenemos los parámetros definidos en el XML para poder usarlos durante la actualización en caso de que se trate de un update.
        sXmlSchema = CUtil.getParamFromXml(xmlEntities, string.Concat(sHeadPath, "/@XmlSchema"), false, "");
        // Both directives are optional attributes of the Entities element and default to empty; an
        // empty XslName skips the transformation.
        sXslName = CUtil.getParamFromXml(xmlEntities, string.Concat(sHeadPath, "/@XslName"), false, "");
        
        // Only the child nodes of the head element are iterated, so text or comments directly
        // under Entities also count as nodes.
        saveList = xmlEntities.SelectSingleNode(sHeadPath).get_ChildNodes();
        nodeEnumerator = saveList.GetEnumerator();
        try
        {
            while (nodeEnumerator.MoveNext_IEnumerator())
            {
                node = (XmlNode) nodeEnumerator.get_Current_IEnumerator();
                // countNode is 1-based and appears as <Node> in an Error response, so a client can
                // tell which node failed.
                countNode++;
                // Per-node state is reset, so a business-key list or root entity from one node
                // does not carry over into the next.
                sloggerBizKeys = "";
                parentEntity = null;
                ht = new hashtable();
                sNodo = "";
                try
                {
                    try
                    {
                        // Appends an element XXXNodeXXX with text XXX to the node. It becomes one
                        // more column of the node's table, which BrowseEntities ignores unless an
                        // attribute has that name. Failures here, such as xmlEntities not being an
                        // XmlDocument, are swallowed.
                        tmpNode = ((XmlDocument) xmlEntities).CreateNode(XmlNodeType.Element, "XXXNodeXXX", "");
                        tmpNode.set_InnerText("XXX");
                        node.AppendChild(tmpNode);
                        
                    }
                    catch (Exception listException1)
                    {
                        exception.GetException(listException1);
                    }
                    
                    
                    // A new data provider is created for each node. A transaction is started only
                    // in SOA mode and only when the provider is not already in one.
                    dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),
                            CConfiguration.get_ConnString());
                    if (!(dataProvider.get_InTransaction_IDataProvider()) && logger.get_FlagSOA() == 1)
                    {
                        //Inicialización de la transacción.
                        dataProvider.BeginTransaction_IDataProvider();
                    }
                    
                    // ht is filled with per-name occurrence counts for the node; only names
                    // counted more than once are renamed below.
                    TableNames(node, ht);
                    
                    iEnum = ht.GetEnumerator();
                    // sNodo is the text that the renaming edits and that is finally read into the
                    // DataSet.
                    sNodo = node.get_OuterXml();
                    // Each repeated name gets a marker with its occurrence number, counted from
                    // the last occurrence backwards. Example: two <Item> blocks become
                    // <Item__-__1-_-> and <Item__-__2-_->, so the DataSet makes one table per
                    // occurrence. RemoveTableNameMarker later strips the marker to get Item back.
                    while (iEnum.MoveNext_IEnumerator())
                    {
                        if (string.IndexOf(sNodo, (String)iEnum.get_Key_IDictionaryEnumerator()) >= 0
                                && ((Int32) SysInfo.unbox("System.Int32", iEnum.get_Value_IDictionaryEnumerator())).value > 1)
                        {
                            sNewXml = sNodo;
                            // i runs from the count down to 1, so the last occurrence gets the
                            // highest number.
                            for (i = ((Int32) SysInfo.unbox("System.Int32", iEnum.get_Value_IDictionaryEnumerator())).value; i >= 1; i--)
                            {
                                // The last "<name" left in sNewXml marks the occurrence handled in
                                // this pass.
                                index = string.LastIndexOf(sNewXml,
                                        string.Concat("<", (String)iEnum.get_Key_IDictionaryEnumerator()));
                                // tmp_origen is everything from that occurrence to the end of the
                                // working copy.
                                tmp_origen = string.Substring(sNewXml, index);
                                
                                //Cambiamos las cadenas de búsqueda para capturar las que comienzan con <xxxnombregridxxx
                                tmp_cambiado = tmp_origen;
                                replaceOpen = new String[5];
                                replaceOpen[0] = "<";
                                replaceOpen[1] = (String)iEnum.get_Key_IDictionaryEnumerator();
                                replaceOpen[2] = "__-__";
                                replaceOpen[3] = Int32.ToString(i);
                                replaceOpen[4] = "-_-";
                                // Opening tags in the tail get the marker; the separate replace
                                // below does the same for closing tags, since "</name" does not
                                // contain "<name".
                                tmp_cambiado = string.Replace(tmp_origen,
                                        string.Concat("<", (String)iEnum.get_Key_IDictionaryEnumerator()), string
                                        .Concat(replaceOpen));
                                replaceClose = new String[5];
                                replaceClose[0] = "</";
                                replaceClose[1] = (String)iEnum.get_Key_IDictionaryEnumerator();
                                replaceClose[2] = "__-__";
                                replaceClose[3] = Int32.ToString(i);
                                replaceClose[4] = "-_-";
                                tmp_cambiado = string.Replace(tmp_cambiado,
                                        string.Concat("</", (String)iEnum.get_Key_IDictionaryEnumerator()), string
                                        .Concat(replaceClose));
                                
                                // The tail of sNodo starting at the last match of the original
                                // text is cut off and appended back with that text replaced, so
                                // only this occurrence changes and earlier text is untouched.
                                sAppend = string.Substring(sNodo, string.LastIndexOf(sNodo, tmp_origen));
                                sNodo = string.Remove(sNodo, string.LastIndexOf(sNodo, tmp_origen), string
                                        .get_Length(sNodo)
                                        - string.LastIndexOf(sNodo, tmp_origen));
                                sAppend = string.Replace(sAppend, tmp_origen, tmp_cambiado);
                                sNodo = string.Concat(sNodo, sAppend);
                                // Removing the handled tail from the working copy makes the next
                                // LastIndexOf find the previous occurrence.
                                sNewXml = string.Remove(sNewXml, string.LastIndexOf(sNewXml, tmp_origen),
                                        string.get_Length(tmp_origen));
                            }
                        }
                    }
                    //Cargamos el dataset con la información del Nodo
                    dsEntities = new DataSet();
                    // The rewritten node is read as UTF-8; nested elements become related tables,
                    // and text-only elements become columns.
                    dsEntities.ReadXml(new StreamReader(new MemoryStream(
                            Encoding.get_UTF8().GetBytes(sNodo))));
                    
                    // Table 0 is the root entity; its name, once any occurrence marker is removed,
                    // is the entity name.
                    firstTableName = dsEntities.get_Tables().get_Item(0).get_TableName();
                    //Se valida que el índice sea mayor a 1, de otra manera se intentaría hacer un substring de una cadena vacía
                    if (string.IndexOf(firstTableName, "__-__") > 1)
                    {
                        // Example: "Item__-__1-_-" has "__-__" at 4 and "-_-" at 10, so 10 - 4 + 3
                        // = 9 characters are removed from index 4, leaving "Item".
                        firstTableName = string.Remove(firstTableName, string.IndexOf(firstTableName, "__-__"),
                                string.IndexOf(firstTableName, "-_-") - string.IndexOf(firstTableName, "__-__")
                                + 3);
                    }
                    
                    // The error logger starts with the entity name and a default attribute/value
                    // pair, so an Error response for this node names the entity even before a more
                    // specific attribute is recorded.
                    errorlogger.AddEntMessage(firstTableName);
                    errorlogger.setAtribMessages(firstTableName);
                    errorlogger.setAtribMessages("Entity metadata not found");
                    
                    // Checked after table 0 has already been read above.
                    if (dsEntities.get_Tables().get_Count() <= 0)
                    {
                        throw new ApplicationException(
                                "Parameters not properly specified, please check Xml Schema of Xml document of parameters.");
                    }
                    
                    // A key column loads the instance with that surrogate key, or an empty one
                    // when the table has no rows; a businessKey column searches with its filter;
                    // otherwise checkForBizkey or oKey decides.
                    if (dsEntities.get_Tables().get_Item(0).get_Columns().Contains("key")) //Si hubiera una llave
                    {
                        if (dsEntities.get_Tables().get_Item(0).get_Rows().get_Count() > 0)
                        {
                            // The key is read from row 0 only; other rows of the root table play
                            // no part in choosing the instance.
                            parentEntity = GetEntity(firstTableName, dsEntities.get_Tables().get_Item(0).get_Rows()
                                    .get_Item(0).get_Item("key"));
                        }
                        else
                        {
                            parentEntity = GetEntity(firstTableName);
                        }
                    }
                    else if (dsEntities.get_Tables().get_Item(0).get_Columns().Contains("businessKey")) //Si tuviera una businessKey
                    {
                        oEntity = GetEntity(firstTableName);
                        separators = new char[1];
                        separators[0] = '=';
                        
                        //El valor viene de la siguiente forma: 'nombre=valor'. Para evitar problemas con el separador (el igual) sólo tomaremos el valor o segundo elemento.
                        sBusinessKeyValue = string.Split(Objectpeer.ToString(dsEntities.get_Tables().get_Item(0)
                                .get_Rows().get_Item(0).get_Item("businessKey")), separators);
                        // The businessKey cell has the form name=value and is split on '=' only to
                        // log the name and value; the whole cell text is what GetEntityList
                        // filters by. Example: "code='A1'" logs code and A1.
                        if (string.StartsWith(sBusinessKeyValue[1], "'") && string.EndsWith(sBusinessKeyValue[1], "'"))//Checamos que el valor venga desde SOA incluyendo las comillas como delimitador de string
                        {
                            sBizKeyValue = string.Substring(sBusinessKeyValue[1], 1,
                                    string.get_Length(sBusinessKeyValue[1]) - 2);
                        }
                        else
                        {
                            sBizKeyValue = sBusinessKeyValue[1];
                        }
                        
                        errorlogger.setAtribMessages(sBusinessKeyValue[0]);
                        errorlogger.setAtribMessages(sBizKeyValue);
                        
                        // Parameter entities must also see disabled instances, so an existing
                        // disabled row is found and updated instead of added again.
                        if (oEntity.get_Type().value__ == EntityType.Parameter.value__)
                        {
                            oEntity.set_RetrieveDisabledInstances(true);
                        }
                        entityList = oEntity.GetEntityList("", "",
                                Objectpeer.ToString(dsEntities.get_Tables().get_Item(0).get_Rows().get_Item(0)
                                .get_Item("businessKey")), "");
                        // No match starts a new root, keyed by oKey when one is given; more than
                        // one match aborts the node; exactly one match is the instance to update.
                        if (entityList.length == 0)
                        {
                            if (oKey == null)
                            {
                                parentEntity = GetEntity(firstTableName);
                            }
                            else
                            {
                                parentEntity = GetEntity(firstTableName, oKey);
                            }
                        }
                        else if (entityList.length >1)
                        {
                            errorlogger.AddEntMessage(string.ToString(firstTableName));
                            errorlogger.setAtribMessages("bussinessKey");
                            errorlogger.setAtribMessages(Objectpeer.ToString(dsEntities.get_Tables().get_Item(0).get_Rows()
                                    .get_Item(0).get_Item("businessKey")));
                            // The logger already holds the entity name, the word bussinessKey and
                            // the filter, which become Path, Atrib and Value in the response.
                            throw (new ApplicationException(
                                    "Invalid Action, try to update many rows, change the business key to update a single row"));
                        }
                        else
                        {
                            parentEntity = entityList[0];
                        }
                    }
                    else
                    {
                        if (oKey == null)
                        {
                            //Antes de crear un nuevo registro se debe verificar
                            //si ya existe uno con la misma llave de negocio.
                            ByrefPtr sloggerBizKeysRef = new ByrefPtr(sloggerBizKeys);
                            // ByrefPtr carries the business-key name list and the logger back from
                            // checkForBizkey; both are read back right after the call.
                            ByrefPtr errorloggerRef = new ByrefPtr(errorlogger);
                            
                            // checkForBizkey returns the single instance whose business-key
                            // attributes match row 0, or null when none matches; it throws when
                            // several match.
                            parentEntity = checkForBizkey(firstTableName, dsEntities.get_Tables().get_Item(0), sloggerBizKeys,
                                    sloggerBizKeysRef, errorlogger, errorloggerRef);
                            sloggerBizKeys = (String) sloggerBizKeysRef.obj;
                            errorlogger = (CSOALogger) errorloggerRef.obj;
                            
                            // No match starts a new, empty instance that BrowseEntities will add.
                            if (parentEntity == null)
                            {
                                parentEntity = GetEntity(firstTableName);
                            }
                        }
                        else
                        {
                            // With oKey the instance is loaded directly and no business-key search
                            // is made.
                            parentEntity = GetEntity(firstTableName, oKey);
                        }
                    }
                    //Obtenemos el xsl
                    if (string.op_Inequality_Boolean(sXslName, ""))
                    {
                        // The XSL is fetched through the chosen root entity, so the root must be
                        // resolved before the transformation.
                        oXsl = parentEntity.GetXsl(sXmlSchema, sXslName);
                        if (oXsl != null)
                        {
                            // The whole xmlEntities document is transformed and re-read into the
                            // DataSet, not only the current node.
                            xmlEntitiesTransformed = CUtil.transformXml_U1(xmlEntities, oXsl);
                            dsEntities = new DataSet();
                            dsEntities.ReadXml(new StreamReader(new MemoryStream(Encoding.get_UTF8().GetBytes(
                                    xmlEntitiesTransformed.get_OuterXml()))));
                        }
                    }
                    
                    
                    //Do Browsing    
                    oKeyMainEnt = BrowseEntities(((CEntity) null), parentEntity, ((String) null), dsEntities.get_Tables()
                            .get_Item(0), iUserId, iWorkItemId, 0, false, "/", new hashtable());
                    // After browsing, the root's own surrogate key is preferred when it has one;
                    // otherwise the value BrowseEntities returned is used, which for a root with
                    // no parent is the root's key (the existing one, or the one Add returned).
                    if (parentEntity.get_SurrogateKeyValue() != null)
                    {
                        keyValueCandidate = parentEntity.get_SurrogateKeyValue();//Se utiliza el surrogate key en caso de que se haya especificado
                    }
                    else
                    {
                        keyValueCandidate = oKeyMainEnt;
                    }
                    
                    // The saved root is fetched again by name and key, which returns the
                    // operation-cache copy when one is held.
                    mainEnt = GetEntity(parentEntity.get_Name(), keyValueCandidate);
                    
                    // The success message is <Name>key</Name>, e.g. <Customer>42</Customer>, where
                    // the key is the value BrowseEntities returned.
                    messageParts = new String[7];
                    messageParts[0] = "<";
                    messageParts[1] = parentEntity.get_Name();
                    messageParts[2] = ">";
                    messageParts[3] = Objectpeer.ToString(oKeyMainEnt);
                    messageParts[4] = "</";
                    messageParts[5] = parentEntity.get_Name();
                    messageParts[6] = ">";
                    logger.AddEntMessage(string.Concat(messageParts));
                    // Commits happen only in SOA mode; in other modes the caller owns the
                    // transaction.
                    if (logger.get_FlagSOA() == 1)
                    {
                        //Si todo pasa sin errores se hace el Commit de las transacciones de los assembly.
                        dataProvider.Commit_IDataProvider();
                        // External assembly transactions are committed after the data provider.
                        CommitExternalTransactions();
                    }
                }
                catch(Exception caught)
                {
                    // On failure in SOA mode the provider and assembly transactions roll back; in
                    // every mode the operation cache is flushed, so no cached instance keeps
                    // values from the failed node.
                    e = exception.GetException(caught);
                    loggerBK = logger;
                    errorloggerBK = errorlogger;
                    
                    //Para el rowback se reinicia el caché de operación
                    if (logger.get_FlagSOA() == 1)
                    {
                        dataProvider.Rollback_IDataProvider();
                        //Si ocurre alguna excepción se realiza el rollback de las transacciones de los assembly.
                        RollbackExternalTransactions();
                    }
                    CCacheManager.get_OperationCache().Flush_COperationCacheManager();
                    
                    // The logger is obtained again from the backup reference, and the same error
                    // logger is attached before the response is written.
                    logger = CSOALogger.getSOALogger(loggerBK);
                    logger.set_ErrorLogger(errorlogger);
                    //Formamos el response para el error
                    sResponseError = string.Concat("<Error><Node>", new Int32(countNode), "</Node>");
                    // The response is
                    // <Error><Node>n</Node><Path>…</Path><Atrib>…</Atrib><Value>…</Value><ErrorMessage>…</ErrorMessage></Error>.
                    sResponseError += "<Path>";
                    alErrors = errorlogger.get_getEntMessages();
                    // Path entries are joined with '/'. An entry starting with "id" is written and
                    // the entry after it is skipped. Example: [Order, idCustomer, 7, Customer]
                    // gives Order/idCustomer/Customer/.
                    for (count = 0; count < errorlogger.get_getEntMessages().get_Count(); count++)
                    {
                        if (string.StartsWith(Objectpeer.ToString(alErrors.get_Item(count)), "id"))
                        {
                            sResponseError += Objectpeer.ToString(alErrors.get_Item(count)) + "/";
                            count++;
                        }
                        else
                        {
                            sResponseError += Objectpeer.ToString(alErrors.get_Item(count)) + "/";
                        }
                    }
                    
                    sResponseError += "</Path>";
                    
                    atribInfo = errorlogger.get_getAtribMessages();
                    sAttInfo = "";
                    sValue = "";
                    // The last two attribute messages are the most recent attribute name and
                    // value; with fewer than two, both stay empty.
                    if (atribInfo.get_Count() >= 2)
                    {
                        sAttInfo = Objectpeer.ToString(atribInfo.get_Item(atribInfo.get_Count() - 2));
                        sValue = Objectpeer.ToString(atribInfo.get_Item(atribInfo.get_Count() - 1));
                    }
                    sResponseError += "<Atrib>" + sAttInfo + "</Atrib>";
                    sResponseError += "<Value>" + sValue + "</Value>";
                    sResponseError += "<ErrorMessage>" + string.ToString(e.get_Message()) + "</ErrorMessage>";
                    sResponseError += "</Error>";
                    logger.AddEntMessage(sResponseError);
                    // Only in non-SOA mode is the error rethrown, which ends the loop; in SOA mode
                    // the next node is processed.
                    if (logger.get_FlagSOA() == 0)
                    {
                        throw e;
                    }
                }
                finally
                {
                    // The logger lists are cleared after every node, and the UACH entries of the
                    // operation cache are removed, so each node starts with clean state.
                    errorlogger.resetEntValues();
                    errorlogger.resetAtribValues();
                    errorlogger.resetRelationValues();
                    CCacheManager.get_OperationCache().Remove_COperationCacheManager("UACH", "ALL");
                }
            }
        }
        finally
        {
            // Runs after the last node or after a rethrown error.
            nodeDisposable = nodeEnumerator instanceof IDisposable ? (IDisposable) nodeEnumerator : null;
            if (nodeDisposable != null)
            {
                nodeDisposable.Dispose_IDisposable();
            }
        }
        // Null when no node saved.
        return mainEnt;
    }
    
    /**
     * Save entities from xml. Permite múltiples facts al mismo tiempo al actualizar.
     *
     * @param xmlEntities the xml node with the values
     * @param parentEntity the parent entity
     * @param childEntity the entity that receives the values
     * @param iUserId the i user id
     * @param iWorkItemId the i work item id
     */
    public static void SaveEntitiesFromXml(XmlNode xmlEntities, CEntity parentEntity,
            CEntity childEntity, int iUserId, int iWorkItemId)
    {
        // Copies an XML tree onto childEntity without a DataSet. A text element with the name of
        // an attribute sets that attribute; an element for a related entity recurses into that
        // entity; an element named after a fact recurses into a new instance of the fact's right
        // entity, whose source attribute is then set to childEntity's key. Nothing is added or
        // updated here, so the caller must write the entities.
        XmlNode nodeChild = null;
        CFact CFactTemporal = null;
        CEntity entFact = null;
        CEntity ent1 = null;
        
        IEnumerator nodeItEnumerator = xmlEntities.get_ChildNodes().GetEnumerator();
        IDisposable nodeItDis = null;
        
        try
        {
            while (nodeItEnumerator.MoveNext_IEnumerator())
            {
                nodeChild = (XmlNode) nodeItEnumerator.get_Current_IEnumerator();
                // Evaluar si el nodo no es una columna simple, sino una entidad relacionada,
                // se llama recursivamente.
                if (childEntity.get_Attributes().Contains(nodeChild.get_Name())
                        && childEntity.get_Attributes().get_Item_CAttributesHashTable(nodeChild.get_Name())
                        .get_RelatedEntity() != null)
                {
                    // Verificar si el único hijo es un nodo de texto
                    if (nodeChild.get_ChildNodes().get_Count() == 1
                            && nodeChild.get_FirstChild().get_NodeType().value__ == XmlNodeType.Text.value__)
                    {
                        // A related-entity element whose only child is text carries the related
                        // key itself, which is stored on the attribute.
                        childEntity.get_Attributes().get_Item_CAttributesHashTable(nodeChild.get_Name()).set_Value(
                                nodeChild.get_InnerText());
                    }
                    else
                    {
                        ent1 = childEntity.get_Attributes().get_Item_CAttributesHashTable(nodeChild.get_Name()).get_RelatedEntity();
                        // Otherwise the element describes the related entity, and its children are
                        // copied onto that entity recursively.
                        SaveEntitiesFromXml(nodeChild, childEntity, ent1, iUserId, iWorkItemId);
                    }
                }
                else if (childEntity.get_Attributes().ContainsKey(nodeChild.get_Name()))
                {
                    // A plain attribute takes the element's inner text.
                    childEntity.get_Attributes().get_Item_CAttributesHashTable(nodeChild.get_Name()).set_Value(
                            nodeChild.get_InnerText());
                }
                else if (childEntity.get_Facts().ContainsKey(nodeChild.get_Name()))
                {
                    
                    // A fact element gets a new, empty right-entity instance for its values.
                    CFactTemporal = childEntity.get_Facts().get_Item_CFactsHashTable(nodeChild.get_Name());
                    // Agregar datos en el fact correspondiente
                    entFact = GetEntity(CFactTemporal.get_IdRightEntity());
                    
                    SaveEntitiesFromXml(nodeChild, childEntity, entFact, iUserId, iWorkItemId);
                    
                    // The source attribute is set after the recursion, so a child element with the
                    // same name cannot overwrite the link to childEntity.
                    entFact.get_Attributes().get_Item_CAttributesHashTable(CFactTemporal.get_Source()).set_Value(
                            childEntity.get_SurrogateKeyValue());
                }
                
            }
        }
        finally
        {
            nodeItDis = nodeItEnumerator instanceof IDisposable ? (IDisposable) nodeItEnumerator : null;
            if (nodeItDis != null)
            {
                nodeItDis.Dispose_IDisposable();
            }
        }
        
        return;
    }
	/**
	 * Saves one entity tree from XML into parentEntity through the table form of BrowseEntities
	 * and returns the key it reports. The XSL directives are read from PriroVanWSParam/Entities,
	 * or from a bare Entities element when both are empty there. On failure a
	 * Path/Atrib/Value/Detail response is written to the logger and a generic ApplicationException
	 * is thrown.
	 */
	public static Object SaveEntitiesFromXml(XmlNode xmlEntities, CEntity parentEntity, int iUserId, int iWorkItemId)
	{
		DataSet dsEntities = new DataSet();
		CSOALogger logger = null;		
		CSOALogger errorlogger = null;

		String sXmlSchema = "";
		String sXslName = "";
		String sXmlContent = "";
        String sResponseError = "";
		
		// AdditionalInfo
		XmlDocument newdoc = null;
		XmlNode newNode = null;

		XmlNode xmlEntitiesTransformed = null;
		 
		byte[] bXsl = null;

// Return
		Object newData = null;
		Object resXML = null;

// Handle the error
		exception ex = null;
		arrayList alErrors = null;
		arrayList atribInfo = null;
		int i = 0;
		
		logger = CSOALogger.getSOALogger();
			
		// Both logger lists are cleared first, so the Path in an error response covers this save
		// only.
		logger.resetAtribValues();
		logger.resetEntValues();
		
		errorlogger = logger.get_ErrorLogger();
				
		//<Entities XmlSchema = 'abc' XslName = 'abc' >
		sXmlSchema = CUtil.getParamFromXml( xmlEntities,  "/PriroVanWSParam/Entities/@XmlSchema", false, "");
		sXslName = CUtil.getParamFromXml( xmlEntities,  "/PriroVanWSParam/Entities/@XslName", false, "");
		
		// If the PriroVanWSParam wrapper carries no XmlSchema and XslName,
		// read them from the Entities element itself (with its namespace cleared)

		if (string.op_Equality_Boolean(sXmlSchema, "") && string.op_Equality_Boolean(sXslName, ""))
		{
			// A copy of the text is loaded with an empty default namespace on Entities, so the
			// /Entities XPath below matches. The string replace affects every "<Entities" in the
			// text.
			sXmlContent = xmlEntities.get_OuterXml().replace("<Entities", "<Entities xmlns=\"\"");
			newdoc = new XmlDocument();
			newdoc.LoadXml(sXmlContent);

			// A dummyAttrib element with text dummyVal is appended to the original node after the
			// copy was made, so it is part of the XML read into the DataSet below but not of the
			// copy.
			newNode = xmlEntities.get_OwnerDocument().CreateNode(XmlNodeType.Element, "dummyAttrib", "");
			newNode.set_InnerText("dummyVal");

			xmlEntities.AppendChild(newNode);

			sXmlSchema = CUtil.getParamFromXml( newdoc,  "/Entities/@XmlSchema",false, "");
			sXslName = CUtil.getParamFromXml( newdoc,  "/Entities/@XslName",false,"");
		}

		// Turn the XmlEntities into a DataSet in case there's no Xsl to transform
		if (string.op_Equality_Boolean(sXslName, ""))
		{
			// Without an XSL the XML is read as it is, and its first table is the root.
			dsEntities.ReadXml(new StreamReader(new MemoryStream(Encoding.get_UTF8().GetBytes(xmlEntities.get_OuterXml()))));
		}
		else
		{
			// Transform de XmlEntities received
			bXsl = parentEntity.GetXsl(sXmlSchema, sXslName);

			// When the entity has no XSL for this schema and name, dsEntities stays the empty
			// DataSet created at the start.
			if (bXsl != null)
			{
				xmlEntitiesTransformed = null;
				try
				{
					xmlEntitiesTransformed = CUtil.transformXml_U1(xmlEntities, bXsl);
				}
				catch (Exception exc)
				{
					// A failed transformation is handed to Run.run, and the untransformed XML is
					// read instead.
					exception Ex = exception.GetException(exc);
					Run.run(Ex);
					// Fall back to the untransformed entities
					xmlEntitiesTransformed = xmlEntities;
				}

				dsEntities = new DataSet();
				
				dsEntities.ReadXml(new StreamReader(new MemoryStream(Encoding.get_UTF8().GetBytes(xmlEntitiesTransformed.get_OuterXml()))));
			}
		}

		try
		{
			// Both modes browse the same way from table 0 and row index 0; SOA mode also logs
			// <Name>key</Name>.
			if (logger.get_FlagSOA() == 0)
			{
				newData = CEntityManager.BrowseEntities( null, parentEntity, null, dsEntities.get_Tables().get_Item(0), iUserId, iWorkItemId, 0, false, "/", new hashtable());
				return newData;
			}
			else
			{
				newData = CEntityManager.BrowseEntities( null, parentEntity, null, dsEntities.get_Tables().get_Item(0), iUserId, iWorkItemId ,0, false, "/", new hashtable());

				resXML = newData;

				CSOALogger.getSOALogger().AddEntMessage(string.Concat(new String[] { "<", parentEntity.get_Name(), ">", Objectpeer.ToString(resXML), "</", parentEntity.get_Name(), ">" }));

				return resXML;
			}			
		}
		catch (Exception caught)
		{
			ex = exception.GetException(caught);

			sResponseError = "<Path>";

			alErrors = errorlogger.get_getEntMessages();
			// Same path rule as the per-node error: an entry starting with "id" is written and the
			// entry after it is skipped.
			for (i = 0; i <= errorlogger.get_getEntMessages().get_Count() - 1; i++)
			{
				// An "id" entry is followed by its value, which is skipped
				if (string.StartsWith(Objectpeer.ToString(alErrors.get_Item(i)), "id"))
				{
					sResponseError = string.Concat(sResponseError, Objectpeer.ToString(alErrors.get_Item(i)), "/");
					i = i + 1;
				}
				else
				{
					sResponseError = string.Concat(sResponseError, Objectpeer.ToString(alErrors.get_Item(i)), "/");
				}
			}

			sResponseError = string.Concat(sResponseError, "</Path>");

			if (errorlogger.get_getAtribMessages().get_Count() > 0)
			{
				// atribInfo [["atribName", "atribValue"]]
				atribInfo = errorlogger.get_getAtribMessages();
				// Reads the last two attribute messages, name then value.
				sResponseError = string.Concat(sResponseError, "<Atrib>", Objectpeer.ToString(atribInfo.get_Item(atribInfo.get_Count() - 2)), "</Atrib>");
				sResponseError = string.Concat(sResponseError, "<Value>", Objectpeer.ToString(atribInfo.get_Item(atribInfo.get_Count() - 1)), "</Value>");
			}

			//Mensaje de la excepción 
			sResponseError = string.Concat(sResponseError, "<Detail>", string.ToString(ex.get_Message()), "</Detail>");
			// The detailed response goes to the logger only.
			logger.AddEntMessage(sResponseError);

			// Callers get a fixed message; the detail is in the logger.
			throw new ApplicationException("error saving data");
		}
		finally
		{
			// Cleared whether the save succeeded or threw.
			errorlogger.resetAtribValues();
			errorlogger.resetEntValues();
		}
	}
	/**
	 * Walks a data row and its child relations, creating or updating the entity
	 * instances and their facts.
	 *
	 * @param parentEnt
	 * @param childEnt
	 * @param sParentSurrogateKeyName
	 * @param dr
	 * @param iUserId
	 * @param iWorkItemId
	 * @param previousEnt
	 * @param hsRowCount
	 * @return Returns the surrogate key of childEnt when it was added, otherwise null.
	 */
	public static Object BrowseEntities(CEntity parentEnt, CEntity childEnt, String sParentSurrogateKeyName, DataRow dr, int iUserId, int iWorkItemId, 
										String previousEnt, hashtable hsRowCount)
	{
		// Row form, used for related entities reached from a fact row. It copies the row's columns
		// onto childEnt by position and resolves key and businessKey child relations to related
		// surrogate keys. It then adds or updates childEnt, storing a new key in parentEnt's
		// attribute sParentSurrogateKeyName, and processes fact and related-entity child relations
		// recursively. Returns the new surrogate key only when childEnt was added.
		DataColumn dc = null,rowColumn = null;
		DataRelation dRel = null,drRelations = null,drtFact = null,rowRelation = null, factChildRelation = null;
		DataRow[] bizKeyRows = null,rowsx = null,factRows = null,childRows = null,factBizKeyRows = null,nestedRows = null,rowsToProcess = null;
		String sEntityName = "", businessKeyValue = "", relatedEntName = "",factBusinessKeyValue = "",factRelatedEntName = "", sFactSurrogateKeyName = "",sloggerBizKeys = "",sSurrogateKeyName = "",EntName = "";
		CEntity parameterEnt = null, bizKeyEnt = null, entFact = null, factBizEnt = null, childOfFactEnt = null, childOfChildEnt = null;
		CEntity[] bizEntities = null,entityList = null,factBizEntities = null;
		CSOALogger errorlogger = null;
		CFact f = null;
		DataRow drChildRow = null;
		Object result = null,oSurrogateKeyValue = null, oKeyValue = null;
		boolean bAtLeastOneAttribFound = false;
		boolean bExistingEntity = false;
		arrayList visitedSurrogateKeys = null;
		int i = 0,countRows = 0,iChildRow = 0, rowIndex = 0;
		DataTable dt = null;
		IEnumerator columnsEnum = null, relationsEnum = null,factChildRelEnum = null,rowColumnsEnum = null,rowRelEnum = null,rowChildRelEnum = null;
		IDisposable columnsDisposable = null, bizRelationsDisposable = null, rowColumnsDisposable = null,rowRelDisposable = null,rowChildRelDisposable = null, relationsDisposable = null, factChildRelDisposable = null;
		Object[] keyParts = null;
		
		// All recursive calls share the one error logger and push and prune the path on it.
		errorlogger = CSOALogger.getSOALogger().get_ErrorLogger();
		
		dt = dr.get_Table();

		oSurrogateKeyValue = null;
		bAtLeastOneAttribFound = false;
		// Names of surrogate keys whose entities were resolved by business key; nested relations
		// with those names are not browsed again.
		visitedSurrogateKeys = new arrayList();
		i = 0;
		// Each call pushes its entity name onto the error path, and callers remove the branch with
		// eliminateBranch after the call returns.
		errorlogger.AddEntMessage(childEnt.get_Name());
		try
		{
			columnsEnum = dt.get_Columns().GetEnumerator();
			
			// Cells are read by column position i, which advances for every column including
			// unmatched ones, so i always matches dc.
			while(columnsEnum.MoveNext_IEnumerator())
			{
				dc = (DataColumn)columnsEnum.get_Current_IEnumerator();
				//Retrieves atributes values
				
				if (childEnt.get_Attributes().ContainsKey(RemoveTableNameMarker(dc.get_ColumnName())))
				{
					errorlogger.setAtribMessages(RemoveTableNameMarker(string.ToString(dc.get_ColumnName())));
					errorlogger.setAtribMessages(Objectpeer.ToString(dr.get_Item(i)));
					// The raw cell value is stored, not passed through FormatValue as in the table
					// form.
					childEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(dc.get_ColumnName())).set_Value(dr.get_Item(i));
					bAtLeastOneAttribFound = true;
				}
				// Cleared after each column, so only the pair recorded at the point of failure
				// remains for the response.
				errorlogger.resetAtribValues();
				i++;
			}
		}
		finally
		{
			columnsDisposable = (columnsEnum instanceof IDisposable) ? (IDisposable)columnsEnum : null;
			if(columnsDisposable != null)
				columnsDisposable.Dispose_IDisposable();
		}
		
		
		try
		{
			//Resolves the related entities given by key or by business key
			relationsEnum = dt.get_ChildRelations().GetEnumerator();
			while(relationsEnum.MoveNext_IEnumerator())
			{
				dRel = (DataRelation)relationsEnum.get_Current_IEnumerator();
				
				// A child table with a key column names the related instance directly. One with a
				// businessKey column must match exactly one instance, otherwise the save aborts
				// with the entity name and value.
				if (dRel.get_ChildTable().get_Columns().Contains("key"))
				{
					bizKeyRows = dr.GetChildRows(dRel);
					
					if (bizKeyRows.length > 0)
					{
						oKeyValue = bizKeyRows[0].get_Item("key");
						
						//get the entity using its name
						sEntityName = childEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(dRel.get_ChildTable().get_TableName())).get_RelatedEntity().get_Name();
						// The related instance is loaded by key only to read back its surrogate
						// key, which becomes the value of childEnt's attribute.
						parameterEnt = CEntityManager.GetEntity(sEntityName,oKeyValue);
						
						errorlogger.setAtribMessages(parameterEnt.get_SurrogateKey());
						errorlogger.setAtribMessages(Objectpeer.ToString(parameterEnt.get_SurrogateKeyValue()));
						
						childEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(dRel.get_ChildTable().get_TableName())).set_Value(parameterEnt.get_SurrogateKeyValue());
					}
				}
				else if (dRel.get_ChildTable().get_Columns().Contains("businessKey"))
				{
					rowsx = dr.GetChildRows(dRel);
					
					if (rowsx.length > 0)
					{
						businessKeyValue = Objectpeer.ToString(rowsx[0].get_Item("businessKey"));
						
						relatedEntName = childEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(dRel.get_ChildTable().get_TableName())).get_RelatedEntity().get_Name();
						
						bizKeyEnt = CEntityManager.GetEntity(relatedEntName);
						
						//So that disabled instances can be updated too.
						if (bizKeyEnt.get_Type().value__ == EntityType.Parameter.value__)
							bizKeyEnt.set_RetrieveDisabledInstances(true);
						
						// The whole businessKey cell text is the filter.
						bizEntities = bizKeyEnt.GetEntityList("","",businessKeyValue,"");
						
						// Recorded before the count checks, so a nested relation with this key
						// name is skipped later.
						visitedSurrogateKeys.Add(bizKeyEnt.get_SurrogateKey());
						
						if (bizEntities.length == 0)
						{
							errorlogger.setAtribMessages(businessKeyValue);
								errorlogger.setAtribMessages("not found filter business key value");
							throw new ApplicationException(string.Format("Business Key in {0} did not return any entity instance: {1}", bizKeyEnt.get_Name(), businessKeyValue));
						}
						else if (bizEntities.length > 1)
						{
							errorlogger.setAtribMessages(businessKeyValue);
							errorlogger.setAtribMessages("found  many rows with this business key value");
							throw new ApplicationException(string.Format("Business Key in {0} returned more than one entity instance: {1}", bizKeyEnt.get_Name(), businessKeyValue));
						}
						
						errorlogger.setAtribMessages(bizKeyEnt.get_SurrogateKey());
						errorlogger.setAtribMessages(Objectpeer.ToString(bizEntities[0].get_SurrogateKeyValue()));
						
						childEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(dRel.get_ChildTable().get_TableName())).set_Value(bizEntities[0].get_SurrogateKeyValue());
					}
				}
			}
		}
		finally
		{
			bizRelationsDisposable = (relationsEnum instanceof IDisposable) ? (IDisposable)relationsEnum : null;
			if(bizRelationsDisposable != null)
				bizRelationsDisposable.Dispose_IDisposable();
		}
		
		// The user and work item are stamped on childEnt, and on parentEnt when there is one,
		// before any Add or Update, so those writes are logged against them.
		EnableLogRecording(childEnt,iUserId,iWorkItemId);
			
		if (parentEnt != null)
			EnableLogRecording(parentEnt,iUserId,iWorkItemId);

		// A new child under a parent is added. Its key is stored in the parent's attribute named
		// by sParentSurrogateKeyName (marker removed), and the parent is updated to hold the link.
		if (childEnt.get_SurrogateKeyValue() == null && parentEnt != null)
		{
			//Retrieve the surrogate key in order to update the points to this entity
			oSurrogateKeyValue = childEnt.Add();
			parentEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(sParentSurrogateKeyName)).set_Value(oSurrogateKeyValue);
			parentEnt.Update();
			// UpdateCache drops global cache entries only for Parameter and System entities.
			UpdateCache(childEnt);
		}
		else if (childEnt.get_SurrogateKeyValue() == null && parentEnt == null)
		{
			//Adding the root entity
			oSurrogateKeyValue = childEnt.Add();
			// A root without a parent is added, and its key is what this method returns.
			UpdateCache(childEnt);
		}
		else
		{
			//This Update only mades sense if there is at least one Attribute exists
			if (bAtLeastOneAttribFound)
			{
				// An existing instance is updated only when some column matched an attribute; key
				// and businessKey relations alone do not set the flag.
				childEnt.Update();
				UpdateCache(childEnt);
			}
		}
		
		if (dt.get_ChildRelations().get_Count() > 0)
		{
			relationsEnum = dt.get_ChildRelations().GetEnumerator();
			
			try
			{
				while(relationsEnum.MoveNext_IEnumerator())
				{
					drRelations = (DataRelation)relationsEnum.get_Current_IEnumerator();
					
					// Fact relations are tested before related-entity attributes, so a child table
					// named after a fact is treated as a list of fact rows.
					if (childEnt.get_Facts().ContainsKey(RemoveTableNameMarker(drRelations.get_ChildTable().get_TableName())))
					{
						//Obtaining the  Entity using the relation of parent child
						errorlogger.AddEntMessage(RemoveTableNameMarker(drRelations.get_ChildTable().get_TableName()));
						errorlogger.setRelationMessages(RemoveTableNameMarker(drRelations.get_ChildTable().get_TableName()));
						// Fact rows are the child rows of this row through the relation.
						factRows = dr.GetChildRows(drRelations.get_RelationName());
						
						if (factRows.length > 0)
						{
							f = childEnt.get_Facts().get_Item_CFactsHashTable(RemoveTableNameMarker(drRelations.get_ChildTable().get_TableName()));
							entFact = null;
							
							// A fact table with no nested relations names an existing right-entity
							// instance by its first column, and that instance is added to the
							// fact's children.
							if (factRows[0].get_Table().get_ChildRelations().get_Count() <= 0)
							{
								entFact = CEntityManager.GetEntity(f.get_RightEntity().get_Name(),factRows[0].get_Item(0));
								f.get_ChildEntities().Add(entFact);
							}
							else
							{
								countRows = 0;
								factChildRelEnum = factRows[0].get_Table().get_ChildRelations().GetEnumerator();
								
								try
								{
									while(factChildRelEnum.MoveNext_IEnumerator())
									{
										drtFact = (DataRelation)factChildRelEnum.get_Current_IEnumerator();
										
										// Child rows are taken from the first fact row only.
										childRows = factRows[0].GetChildRows(drtFact.get_RelationName());
										bExistingEntity = false;
										
										rowsToProcess = childRows;
										
										for (rowIndex = 0; rowIndex < rowsToProcess.length; rowIndex++)
										{
											drChildRow = rowsToProcess[rowIndex];
										
											// For each child row: a non-null key loads that
											// instance; a non-null businessKey searches within
											// childEnt; otherwise a new instance of the fact's
											// right entity is started.
											if (drChildRow.get_Table().get_Columns().Contains("key") && !Objectpeer.op_Equals(drChildRow.get_Item("key"),DBNull.Value))
											{
												//Updating with the key
												entFact = CEntityManager.GetEntity(f.get_IdRightEntity(),drChildRow.get_Item("key"));
												bExistingEntity = true;
											}
											else if (drChildRow.get_Table().get_Columns().Contains("businessKey") && !Objectpeer.op_Equals(drChildRow.get_Item("businessKey"),DBNull.Value))
											{
												//Updating by the businessKey
												keyParts = new Object[5];
												// The filter ANDs the businessKey with childEnt's
												// key. Example: "code='X'" under idOrder 42 gives
												// code='X' AND idOrder = 42.
												keyParts[0] = drChildRow.get_Item("businessKey");
												keyParts[1] = " AND ";
												keyParts[2] = childEnt.get_SurrogateKey();
												keyParts[3] = " = ";
												keyParts[4] = childEnt.get_SurrogateKeyValue();
												entityList = CEntityManager.GetEntity(f.get_IdRightEntity()).GetEntityList("","", string.Concat(keyParts),"");													
												// No match starts a new instance of the entity named
												// by the row's table, one match is updated, and more
												// than one aborts.
												if (entityList.length == 0)
												{
													//Adding the fact entity
													entFact = CEntityManager.GetEntity(RemoveTableNameMarker(drChildRow.get_Table().get_TableName()));
												}
												else
												{
													if (entityList.length > 1)
													{
														errorlogger.AddEntMessage(string.ToString(entityList[0].get_Name()));
														errorlogger.setAtribMessages("bussinessKey");
														errorlogger.setAtribMessages(Objectpeer.ToString(drChildRow.get_Item("businessKey")));
													 	throw new ApplicationException(string.Format("Business Key tried to update many rows, change the business key to update a single row: {0}", Objectpeer.ToString(drChildRow.get_Item("businessKey"))));													
													}
													else if (entityList.length == 1)
													{
														entFact = entityList[0];
														bExistingEntity = true;
													}
												}
											}
											else
											{
												//Adding the fact entity
												entFact = CEntityManager.GetEntity(f.get_IdRightEntity());
												bExistingEntity = false;
											}
											
											// Pushes the fact entity's name so a failure in its
											// columns shows in the Path.
											errorlogger.AddEntMessage(entFact.get_Name());
											
											//Updating factEntity attributes
											try
											{
												rowColumnsEnum = drChildRow.get_Table().get_Columns().GetEnumerator();
												while(rowColumnsEnum.MoveNext_IEnumerator())
												{
													rowColumn = (DataColumn)rowColumnsEnum.get_Current_IEnumerator();
													// Each column matching an attribute of the fact
													// entity is copied as the raw cell value.
													if (entFact.get_Attributes().ContainsKey(RemoveTableNameMarker(rowColumn.get_ColumnName())))
													{
														errorlogger.setAtribMessages(string.ToString(rowColumn.get_ColumnName()));
														errorlogger.setAtribMessages(Objectpeer.ToString(drChildRow.get_Item(rowColumn.get_ColumnName())));
														entFact.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(rowColumn.get_ColumnName())).set_Value(drChildRow.get_Item(rowColumn.get_ColumnName()));
													}
													errorlogger.resetAtribValues();
												}
											} finally {
												rowColumnsDisposable = (rowColumnsEnum instanceof IDisposable) ? (IDisposable) rowColumnsEnum : null;
												if (rowColumnsDisposable != null)
													rowColumnsDisposable.Dispose_IDisposable();
											}
											
											try
											{
												//Evaluates if the datarow have a child 
												rowRelEnum = drChildRow.get_Table().get_ChildRelations().GetEnumerator();
												while(rowRelEnum.MoveNext_IEnumerator())
												{
													rowRelation = (DataRelation)rowRelEnum.get_Current_IEnumerator();
													// BusinessKey child tables of the fact row are
													// resolved to related surrogate keys; each must
													// match exactly one instance.
													if (rowRelation.get_ChildTable().get_Columns().Contains("businessKey"))
													{
														factBizKeyRows = drChildRow.GetChildRows(rowRelation);
														
														if (factBizKeyRows.length > 0)
														{
															factBusinessKeyValue = Objectpeer.ToString(factBizKeyRows[0].get_Item("businessKey"));
															
															factRelatedEntName = entFact.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(rowRelation.get_ChildTable().get_TableName())).get_RelatedEntity().get_Name();
															
															factBizEnt = CEntityManager.GetEntity(factRelatedEntName);
															
															//So that disabled instances can be updated too.
															if (factBizEnt.get_Type().value__ == EntityType.Parameter.value__)
																factBizEnt.set_RetrieveDisabledInstances(true);
															
															// Parameter entities also see disabled instances
															// here.
															factBizEntities = factBizEnt.GetEntityList("","",factBusinessKeyValue,"");
															
															visitedSurrogateKeys.Add(factBizEnt.get_SurrogateKey());
															
															// Unlike the root case, no logger entries are added
															// before these throws.
															if (factBizEntities.length == 0)
																throw new ApplicationException(string.Format("Business Key in {0} did not return any entity instance: {1}", factBizEnt.get_Name(), factBusinessKeyValue));
															else if (factBizEntities.length > 1)
																throw new ApplicationException(string.Format("Business Key in {0} returned more than one entity instance: {1}", factBizEnt.get_Name(), factBusinessKeyValue));
															
															entFact.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(rowRelation.get_ChildTable().get_TableName())).set_Value(factBizEntities[0].get_SurrogateKeyValue());
														}//if there is a child realated with the datarow
													}//if contins a child for businessKey
												}
											}
											finally
											{
												rowRelDisposable = (rowRelEnum instanceof IDisposable) ? (IDisposable)rowRelEnum : null;
												if (rowRelDisposable != null)
													rowRelDisposable.Dispose_IDisposable();
											}
											
											//Updating the relationship Then update/insert the conected/child entities of this fact
											if (f.get_RelationType().value__ == FactRelationType.Multiple_Multiple.value__)
												f.get_ChildEntities().Add(entFact);
											else
												entFact.get_Attributes().get_Item_CAttributesHashTable(f.get_Source()).set_Value(childEnt.get_SurrogateKeyValue());
											
											// Many-to-many facts collect the instance among the
											// fact's children; other fact types set the instance's
											// source attribute to childEnt's key. Then an existing
											// instance is updated, a keyless new one is added, and
											// a new one that already has a key is updated.
											if (bExistingEntity) // If the entity exists then Update
											{
												EnableLogRecording(entFact,iUserId, iWorkItemId);
												entFact.Update();
												UpdateCache(entFact);
											}
											else // If the entity doesn't exist then Add it if SurrogateKey == null
											{
												EnableLogRecording(entFact,iUserId, iWorkItemId);
												
												if (entFact.get_SurrogateKeyValue() == null)
												{
													entFact.Add();
													UpdateCache(entFact);
												}
												else
												{
													entFact.Update();
													UpdateCache(entFact);
												}
											}
											
											// Nested relations of the fact row recurse through
											// this row form; each call is wrapped in
											// getLastElement and eliminateBranch so the error path
											// returns to its earlier state.
											if (drChildRow.get_Table().get_ChildRelations().get_Count() > 0)
											{
												rowChildRelEnum = drChildRow.get_Table().get_ChildRelations().GetEnumerator();
												
												try
												{
													while(rowChildRelEnum.MoveNext_IEnumerator())
													{
														factChildRelation = (DataRelation)rowChildRelEnum.get_Current_IEnumerator();
														
														nestedRows = drChildRow.GetChildRows(factChildRelation.get_RelationName());
														
														if (nestedRows.length > 0)
														{
															sFactSurrogateKeyName = RemoveTableNameMarker(factChildRelation.get_ChildTable().get_TableName());
															// The related entity of the attribute named by the
															// nested table is the child passed into the
															// recursion.
															childOfFactEnt =  entFact.get_Attributes().get_Item_CAttributesHashTable(sFactSurrogateKeyName).get_RelatedEntity();
															// Relations whose entity was already resolved by
															// business key above are skipped.
															if (!visitedSurrogateKeys.Contains(sFactSurrogateKeyName))
															{
																for (iChildRow = 0;iChildRow < nestedRows.length;iChildRow++)
																{	
																	previousEnt = errorlogger.getLastElement();
																	BrowseEntities(entFact,childOfFactEnt,sFactSurrogateKeyName, nestedRows[iChildRow],iUserId,iWorkItemId,previousEnt,hsRowCount);
																	errorlogger.eliminateBranch(previousEnt);
																}
															}
														}
													}
												}
												finally
												{
													rowChildRelDisposable = (rowChildRelEnum instanceof IDisposable) ? (IDisposable)rowChildRelEnum : null;
													
													if (rowChildRelDisposable != null)
														rowChildRelDisposable.Dispose_IDisposable();
												}
											}
										}//for each child row of the fact
									}//while fact relations
								}
								finally
								{
									factChildRelDisposable = (factChildRelEnum instanceof IDisposable) ? (IDisposable)factChildRelEnum : null;
									if (factChildRelDisposable != null)
										 factChildRelDisposable.Dispose_IDisposable();
								}
							}
						}
					}
					else if (childEnt.get_Attributes().Contains(RemoveTableNameMarker(drRelations.get_ChildTable().get_TableName())) && childEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(drRelations.get_ChildTable().get_TableName())).get_RelatedEntity() != null)
					{
						// A related-entity table that is not a fact: checkForBizkey looks for an
						// existing instance by the related entity's business-key attributes, and
						// otherwise the attribute's related entity is used.
						sloggerBizKeys = "";
						sSurrogateKeyName = RemoveTableNameMarker(drRelations.get_ChildTable().get_TableName());
						childOfChildEnt = null;
						EntName = childEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(drRelations.get_ChildTable().get_TableName())).get_RelatedEntity().get_Name();
						
						ByrefPtr sloggerBizKeysRef = new ByrefPtr(sloggerBizKeys);
						ByrefPtr errorloggerRef = new ByrefPtr(errorlogger);
						childOfChildEnt = CEntityManager.checkForBizkey(EntName,drRelations.get_ChildTable(),sloggerBizKeys,sloggerBizKeysRef,errorlogger,errorloggerRef);
						sloggerBizKeys =  (String)sloggerBizKeysRef.obj;
						errorlogger = (CSOALogger)errorloggerRef.obj;
						
						if (childOfChildEnt == null)
						{
							childOfChildEnt =  childEnt.get_Attributes().get_Item_CAttributesHashTable(sSurrogateKeyName).get_RelatedEntity(); 
						}
						
						previousEnt = errorlogger.getLastElement();
						// Recurses with the table form from row index 0, not the row form, passing
						// the related table.
						BrowseEntities(childEnt,childOfChildEnt,sSurrogateKeyName,drRelations.get_ChildTable(),iUserId,iWorkItemId,0,false,previousEnt,hsRowCount);
						errorlogger.eliminateBranch(previousEnt);
					}
					
					// Leftover relation entries are pruned after each child relation so the next
					// one starts with a clean relation path; failures in pruning are ignored.
					if (errorlogger.get_getRelationsMessages().get_Count() > 0)
					{
						try
						{
							errorlogger.eliminateBranch(errorlogger.getRelationLastElement());
							errorlogger.resetRelationValues();
						}
						catch (Exception ex)
						{
							exception.GetException(ex);
						}
					}
				}
			}
			finally
			{
				relationsDisposable = (relationsEnum instanceof IDisposable) ? (IDisposable)relationsEnum : null;
				if(relationsDisposable != null)
					relationsDisposable.Dispose_IDisposable();
			}
		}

		result = oSurrogateKeyValue;
		return result;
	}

    /**
     * Table form: processes row index of dt as childEnt. Matching columns are converted by
     * FormatValue, businessKey relations are resolved (adding a new related instance when none
     * matches), childEnt is added or updated, and fact and related-entity relations are walked
     * recursively. hsRowCount is shared by every call and tracks the current row of each table.
     * Returns parentEnt's key when a parent is given, else childEnt's key, replaced by the key
     * from Add in the two non-fact add branches.
     */
    public static Object BrowseEntities(CEntity parentEnt,CEntity childEnt, String sParentSurrogateKeyName, DataTable dt, int iUserId, int iWorkItemId, int index, boolean isFact, String previousEnt, hashtable hsRowCount)
    {
    	
        	String nestedEntName ="";
            CSOALogger  dd;
            dd =CSOALogger.getSOALogger().get_ErrorLogger();

        	Object oSurrogateKeyValue = null;
        	boolean bAtLeastOneAttribFound = false;
        	CEntity parameterEnt = null, entFact = null, oEnt = null, nestedEnt = null;
            CEntity[] arrparameterEnt = null;
        	CEntity childOfFactEnt = null, entidad = null;
            String sFactSurrogateKeyName = "";
            String sloggerBizKeys = "";

            boolean bExistingEntity = false;

            //get surrogate key value
            if (parentEnt != null)
            {
            	// With a parent, the parent's key is reported unless a non-fact add below replaces
            	// it.
            	oSurrogateKeyValue = parentEnt.get_SurrogateKeyValue();
            } else {
            	oSurrogateKeyValue = childEnt.get_SurrogateKeyValue();
            }

            int iSurrogateKey = 0;
        	bAtLeastOneAttribFound = false;
            // Names of relations already followed in this call, checked before recursing so a
            // relation is not browsed twice.
            arrayList albizrelationname = new arrayList();
      
           

        	// Pushes the entity name; callers prune it with eliminateBranch.
        	dd.AddEntMessage(childEnt.get_Name());

        	

            // For Parameter entities, a column named dsbl plus the entity name, such as
            // dsblCountry for Country, carries the disabled flag and counts as a matched
            // attribute.
            if (childEnt.get_Type().value__ == EntityType.Parameter.value__)
            {
                //Is not an implementation entity
                String dsblField = string.Format("{0}{1}", "dsbl", childEnt.get_Name());
                if (dt.get_Columns().Contains(dsblField))
                {
                    //Is exporting disabled column
                    childEnt.set_RetrieveDisabledColumn(true);
                    // The cell text is parsed by FormatValue as Boolean, which also accepts "0"
                    // and "1".
                    childEnt.set_Disabled(Convert.ToBoolean(FormatValue(Objectpeer.ToString(dt.get_Rows().get_Item(index).get_Item(dsblField)), EDataType.Boolean)));
                    bAtLeastOneAttribFound = true;
                }
            }

          
            
            //At first the columns of the current row are copied into the matching attributes
            IEnumerator columnEnum = dt.get_Columns().GetEnumerator();
            try
            {
                while (columnEnum.MoveNext_IEnumerator())
                {
                    DataColumn dc = (DataColumn)columnEnum.get_Current_IEnumerator();

                    // Each matching column's text is converted by FormatValue to the attribute's
                    // type, so an empty cell can become DBNull or 0 depending on that type.
                    if (childEnt.get_Attributes().ContainsKey(RemoveTableNameMarker(dc.get_ColumnName())))
                    {
                    	dd.setAtribMessages(RemoveTableNameMarker(string.ToString(dc.get_ColumnName())));
                    	dd.setAtribMessages(Objectpeer.ToString(dt.get_Rows().get_Item(index).get_Item(dc.get_ColumnName())));
                    	//Assign the data to the attribute (Format value means parse to get a string according to the type)
                        childEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(dc.get_ColumnName())).set_Value(FormatValue(Objectpeer.ToString(dt.get_Rows().get_Item(index).get_Item(dc.get_ColumnName())), childEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(dc.get_ColumnName())).get_Type()));
                        bAtLeastOneAttribFound = true;
                    }
                }
            }
            finally
            {
                IDisposable columnDisposable = columnEnum instanceof IDisposable ? (IDisposable)columnEnum : null;
                if (columnDisposable != null)
                {
                    columnDisposable.Dispose_IDisposable();
                }
            }
            //Then locate in related tables
            //Check all "to" relations if they have a column called businessKey in them
            IEnumerator childRelEnum = dt.get_ChildRelations().GetEnumerator();
            try
            {
                //These are the additional related entities (Related by many to one relations)
                while (childRelEnum.MoveNext_IEnumerator())
                {
                    DataRelation dRel = (DataRelation)childRelEnum.get_Current_IEnumerator();

                    // Only businessKey tables are resolved here. A non-empty value with no match
                    // adds a new related instance and uses its key, one match uses that key, and
                    // several matches abort.
                    if (dRel.get_ChildTable().get_Columns().Contains("businessKey"))
                    {
                        //Can search for another related business key
                        DataRow[] rows = dt.get_Rows().get_Item(index).GetChildRows(dRel);

                        if (rows.length > 0)
                        {
                            String biz = Objectpeer.ToString(rows[0].get_Item("businessKey"));
                            if (string.op_Inequality_Boolean(biz, ""))
                            {
                                //The entity associated is found by its key
                                iSurrogateKey = 0;
                                String sEntityName = (childEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(dRel.get_ChildTable().get_TableName())).get_RelatedEntity()).get_Name();
                                parameterEnt = GetEntity(sEntityName);
                                if (parameterEnt.get_Type().value__ == EntityType.Parameter.value__)
                                {
                                    //If is a custom entity then it can have the disabled field
                                    //We do need to check before an update so all instances must be retrieved
                                    parameterEnt.set_RetrieveDisabledInstances(true);
                                }
                                // The whole businessKey text is the filter; Parameter entities
                                // also see disabled rows.
                                arrparameterEnt = parameterEnt.GetEntityList("", "", biz, "");
                                if (arrparameterEnt.length == 0)
                                {
                                    // The key returned by Add is unboxed as Int32, so the related
                                    // entity's key must be an Int32 here.
                                    iSurrogateKey = ((Int32)SysInfo.unbox("System.Int32", parameterEnt.Add())).value;
                                    
                                }
                                else if (arrparameterEnt.length == 1)
                                {
                                    iSurrogateKey = ((Int32)SysInfo.unbox("System.Int32", arrparameterEnt[0].get_SurrogateKeyValue())).value;
                                }
                                else if (arrparameterEnt.length > 1)
                                {
                                	dd.setAtribMessages(biz);
                                	dd.setAtribMessages("found  many rows with this business key value");
                                    throw new ApplicationException(string.Format("Business Key in {0} returned more than one entity instance: {1}", parameterEnt.get_Name(), biz));
                                    
                                }

                                //Assign to the attribute
                                
                                
                                dd.setAtribMessages(parameterEnt.get_SurrogateKey());
                                // The key is logged as text and then stored boxed as Int32.
                                dd.setAtribMessages(Int32.ToString(iSurrogateKey));
                                
                                (childEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(dRel.get_ChildTable().get_TableName()))).set_Value(new Int32(iSurrogateKey));
                                bAtLeastOneAttribFound = true;
                            }
                            else
                            {
                                //Empty business key: the first column of the related row is assigned
                                (childEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(dRel.get_ChildTable().get_TableName()))).set_Value(rows[0].get_ItemArray()[0]);
                                
                            }
                        }
                    }
                }
            }
            finally
            {
                // Related entities are resolved before childEnt is written, so their keys are part
                // of the Add or Update below.
                IDisposable childRelDisposable = childRelEnum instanceof IDisposable ? (IDisposable)childRelEnum : null;
                if (childRelDisposable != null)
                {
                    childRelDisposable.Dispose_IDisposable();
                }
            }
            //Flag the entity so it can be added to logs
            EnableLogRecording(childEnt, iUserId, iWorkItemId);
            // The parent is stamped too, because it may be updated below to store the child's key.
            if (parentEnt != null)
            {
                //Flag parent entity
            	EnableLogRecording(parentEnt, iUserId, iWorkItemId);
            }
            //Then we assign the Surrogate Key of the parent if it is included
            if (childEnt.get_SurrogateKeyValue() == null && isFact && parentEnt != null)
            {
                //This is a fact where the column name is the ID of the parent node, then we assign the parent's ID
                CFactsHashTable facts = parentEnt.get_Facts();
                // Searches the parent's facts for the first one whose right entity has childEnt's
                // name, then sets childEnt's source attribute of that fact to the parent's key
                // before Add.
                IDictionaryEnumerator factenum = facts.GetEnumerator();

                while (factenum.MoveNext_IEnumerator())
                {
                    CFact fk = (CFact)factenum.get_Value_IDictionaryEnumerator();
                    //We will look for the correct fact in the entity determined by the function (the child entity)
                    if (string.op_Equality_Boolean(fk.get_RightEntity().get_Name(), childEnt.get_Name()))
                    {
                        //Assign it to the child (Fact name is the same in the parent and in the child)
                        childEnt.get_Attributes().get_Item_CAttributesHashTable(fk.get_Source()).set_Value(parentEnt.get_SurrogateKeyValue());
                        break;
                    }
                }
                
                // The new fact instance is added after it is linked to the parent.
                childEnt.Add();
                
                UpdateCache(childEnt);
            }
            // A separate if rather than an else: it runs after the branch above, for a fact
            // instance that still has no surrogate key.
            if (childEnt.get_SurrogateKeyValue() == null && isFact)
            {
                //This is a fact (We needed ID to assign the parent)fact
                childEnt.Add();
                
                
                UpdateCache(childEnt);
                
                
            }
            else if (childEnt.get_SurrogateKeyValue() == null && parentEnt != null)
            {
                    // Non-fact child under a parent: Add returns the key, which is stored in the
                    // parent's attribute sParentSurrogateKeyName (marker removed) and written with
                    // parentEnt.Update.
                    oSurrogateKeyValue = childEnt.Add();
                    //Now assign the parent;
                    parentEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(sParentSurrogateKeyName)).set_Value(oSurrogateKeyValue);
                    //Perform update over the parent (Update attributes is treated there)
                    parentEnt.Update();
                    UpdateCache(childEnt);
               
            }
            else if (childEnt.get_SurrogateKeyValue() == null && parentEnt == null)
            {
                // A root with no parent is added, and its new key is returned.
                oSurrogateKeyValue = childEnt.Add();
                UpdateCache(childEnt);
            }
            else if (bAtLeastOneAttribFound)
            {
                //If we use flag as registry then previous to update we have to check if there is something to update
                childEnt.Update();
                // An existing instance is updated only when a column, the disabled flag or a
                // business key matched.
                UpdateCache(childEnt);
            }
          
            
            
            
            if (dt.get_ChildRelations().get_Count() > 0)
            {
                // Child relations are walked after childEnt is written, so its surrogate key is
                // available for facts and links.
                IEnumerator topChildRelEnum = dt.get_ChildRelations().GetEnumerator();
                try
                {
                    //Now it gets an entity and will recursively add it the related (Restartes process)
                    while (topChildRelEnum.MoveNext_IEnumerator())
                    {
                        DataRelation drt = (DataRelation)topChildRelEnum.get_Current_IEnumerator();
                        //Facts must be firts checked to ensure that a fact is not checked as a * 1 or 1 to *
                        if (childEnt.get_Facts().ContainsKey(RemoveTableNameMarker(drt.get_ChildTable().get_TableName())))
                        {
                           //child table is a fact, we have one row in the child table and another row in the one related table
                            
                        	dd.AddEntMessage(RemoveTableNameMarker(drt.get_ChildTable().get_TableName()));
                            
                        	// Records the fact name so the relation can be pruned after this child
                        	// relation.
                        	dd.setRelationMessages(RemoveTableNameMarker(drt.get_ChildTable().get_TableName()));
                            

                            // Fact rows are the child rows of the current row (index), not of row
                            // 0.
                            DataRow[] factRows = dt.get_Rows().get_Item(index).GetChildRows(drt.get_RelationName());
          
                            
                            
                            if (factRows.length > 0)
                            {
                                //Starts a fact
                                 CFact f = childEnt.get_Facts().get_Item_CFactsHashTable(RemoveTableNameMarker(drt.get_ChildTable().get_TableName()));
                                entFact = null;
                                //Simplest case: there is no relation under the fact table
                                if (factRows[0].get_Table().get_ChildRelations().get_Count() <= 0)
                                {
                                    // A fact table with no nested relations names an existing
                                    // right-entity instance by its first column, which joins the
                                    // fact's children.
                                    entFact = GetEntity(f.get_RightEntity().get_Name(), ((factRows[0].get_Item(0))));

                                    f.get_ChildEntities().Add(entFact);


                                   
                                }
                                else
                                {
                                    //Adds the relations that are under this fact into the child entity as a different row but in this branch
                                    //Iterate child relations that might exist in its table fact
                                    IEnumerator factChildRelEnum = factRows[0].get_Table().get_ChildRelations().GetEnumerator();
                                    try
                                    {
                                        while (factChildRelEnum.MoveNext_IEnumerator())
                                        {
                                            //Tries retrieving the relation from the row
                                            DataRelation drtFact = (DataRelation)factChildRelEnum.get_Current_IEnumerator();
                                            // Child rows are taken from the first fact row only.
                                            DataRow[] childRows = factRows[0].GetChildRows(drtFact.get_RelationName());
                                            bExistingEntity = false;
                                            for (int childRowIndex = 0; childRowIndex < childRows.length; childRowIndex++)
                                            {
                                                DataRow drChildRow = childRows[childRowIndex];

                                               
                                                //Keeps the current row index of each table
                                                if (hsRowCount.get_Item(drChildRow.get_Table().get_TableName()) == null)
                                                {
                                                    // hsRowCount keeps, per table name, the index of the
                                                    // row being processed across all calls: 0 on first
                                                    // sight, then one more for each later row. Example:
                                                    // the third row of table Line seen anywhere in the
                                                    // save gives 2.
                                                    hsRowCount.Add(drChildRow.get_Table().get_TableName(), new Int32(0));
                                                }
                                                else
                                                {
                                                    int currentRow = ((Int32)SysInfo.unbox("System.Int32", hsRowCount.get_Item(drChildRow.get_Table().get_TableName()))).value + 1;
                                                    hsRowCount.set_Item(drChildRow.get_Table().get_TableName(), new Int32(currentRow));
                                                }
                                                //The key column is used when it holds a value
                                                if (drChildRow.get_Table().get_Columns().Contains("key") && false==(Objectpeer.op_Equals(drChildRow.get_Item("key"), DBNull.Value)))
                                                {
                                                    // A non-null key loads the existing instance.
                                                    entFact = GetEntity(f.get_IdRightEntity(), drChildRow.get_Item("key"));
                                                    bExistingEntity = true;
                                                }
                                                else if (drChildRow.get_Table().get_Columns().Contains("businessKey") && false == (Objectpeer.op_Equals(drChildRow.get_Item("businessKey"), DBNull.Value)))
                                                {

                                                    // The businessKey filter is ANDed with childEnt's
                                                    // key, so the search stays within this parent.
                                                    // Example: code='X' AND idOrder = 42.
                                                    CEntity[] oEntList;
                                                    //If the business key is part of it, check the existence of the fact by the surrogatekey value in the table
                                                    oEntList = GetEntity(f.get_IdRightEntity()).GetEntityList("", "", string.Concat(new Object[] { drChildRow.get_Item("businessKey"), " AND ", childEnt.get_SurrogateKey(), " = ", childEnt.get_SurrogateKeyValue() }), "");
                                                    // No match starts a new instance of the entity named
                                                    // by the row's table, more than one aborts, and one
                                                    // match is updated.
                                                    if (oEntList.length == 0)
                                                    {
                                                        entFact = GetEntity(RemoveTableNameMarker(drChildRow.get_Table().get_TableName()));
                                                       
                                                        bExistingEntity = false;
                                                    }
                                                    else if (oEntList.length > 1)
                                                    {
                                                        entFact = oEntList[0];
                                                        
                                                        dd.AddEntMessage(string.ToString(entFact.get_Name()));
                                                        dd.setAtribMessages("bussinessKey");
                                                        dd.setAtribMessages(Objectpeer.ToString(drChildRow.get_Item("businessKey")));
                                                        
                                                        throw new ApplicationException(string.Format("Business Key tried to update many rows, change the business key to update a single row: {0}", Objectpeer.ToString(drChildRow.get_Item("businessKey"))));
                                                    }
                                                    else if (oEntList.length == 1)
                                                    {
                                                        entFact = oEntList[0];
                                                        bExistingEntity = true;
                                                    }

                                                }
                                                else
                                                {
                                                    //If it has the attributes to build a business key, build a search
                                                    String sBizKeyFilter = "";
                                                    // Without key or businessKey, the right entity's
                                                    // business-key attributes present as columns build
                                                    // the search filter.
                                                    bExistingEntity = false;
                                                    //If the entity has business key properties defined, then we can create one
                                                    //If none of them found, then we create a new one
                                                    oEnt = GetEntity(f.get_IdRightEntity());
                                                    CAttribute oAttrib = null;
                                                    // Example: business-key attributes code (text) and
                                                    // year (number) with values O'Neil and 2020 give
                                                    // code = 'O''Neil' AND year = 2020, with quotes
                                                    // doubled.
                                                    CAttribute[] BizKeyAttributes = oEnt.get_BizKeyAttributes();

                                                    if ((BizKeyAttributes.length > 0))
                                                    {
                                                       
                                                        for (int attribIndex = 0; attribIndex < BizKeyAttributes.length; attribIndex++)
                                                        {
                                                            oAttrib = BizKeyAttributes[attribIndex];
                                                            // Every business-key attribute name is added to the
                                                            // logger list, even ones missing from the row.
                                                            sloggerBizKeys = string.Concat(sloggerBizKeys,", ",oAttrib.get_Name());
                                                            if (drChildRow.get_Table().get_Columns().Contains(oAttrib.get_Name()))
                                                            {
                                                                //Attribute found in result
                                                                if (oAttrib.get_Type().value__ == EDataType.Char.value__ || oAttrib.get_Type().value__ == EDataType.DateTime.value__ || oAttrib.get_Type().value__ == EDataType.Guid.value__ || oAttrib.get_Type().value__ == EDataType.Image.value__ || oAttrib.get_Type().value__ == EDataType.SmallDateTime.value__ || oAttrib.get_Type().value__ == EDataType.Text.value__ || oAttrib.get_Type().value__ == EDataType.VarBinary.value__ || oAttrib.get_Type().value__ == EDataType.VarChar.value__)
                                                                {
                                                                    //Quotation mark fields
                                                                    String sBizKeyValue = Objectpeer.ToString(drChildRow.get_Item(oAttrib.get_Name()));
                                                                    if (sBizKeyValue != null)
                                                                    {
                                                                        sBizKeyValue = sBizKeyValue.replace("'", "''");
                                                                    }
                                                                    // Text, date, guid and binary types are quoted;
                                                                    // others go through CEMUtil.GetNewValue below.
                                                                    sBizKeyFilter = string.Concat(new String[] { sBizKeyFilter, " AND ", oAttrib.get_Name(), " = '", sBizKeyValue, "'" });
                                                                }
                                                                else
                                                                {
                                                                    //Unquoted fields, read as the attribute's type (a number or a boolean)
                                                                    sBizKeyFilter = string.Concat(new String[] { sBizKeyFilter, " AND ", oAttrib.get_Name(), " = ", Objectpeer.ToString(CEMUtil.GetNewValue(drChildRow.get_Item(oAttrib.get_Name()), oAttrib.get_Type())) });
                                                                }
                                                               
                                                            }
                                                        }
                                                        
                                                        if (string.get_Length(sloggerBizKeys) > 0)
                                                        {
                                                        	// Removes the leading ", " (two characters).
                                                        	sloggerBizKeys = string.Remove(sloggerBizKeys, 0, 2);
                                                        }
                                                        
                                                    	//If Business Key committed some columns, then we search for similar records in the BD
                                                        if (string.get_Length(sBizKeyFilter) > 0)
                                                            {
                                                            
                                                            //Quit the first five characters (" AND ")
                                                            sBizKeyFilter = string.Remove(sBizKeyFilter, 0, 5);
                                                            
                                                            CEntity[] oEntList;
                                                            oEntList = oEnt.GetEntityList("", "", sBizKeyFilter, "");
                                                            // No match leaves bExistingEntity false, so the
                                                            // block below takes a new instance.
                                                            if (oEntList.length == 0)
                                                            {
                                                            	entFact = GetEntity(f.get_IdRightEntity());
                                                               
                                                                
                                                            }
                                                            else if (oEntList.length > 1)
                                                            {
                                                                	dd.AddEntMessage(oEntList[0].get_Name());
                                                                	dd.setAtribMessages("bussinessKey");
                                                                	dd.setAtribMessages(sloggerBizKeys);
                                                               
                                                                	throw new ApplicationException(string.Format("Business Key tried to update many rows, change the business key to update a single row: {0}", sBizKeyFilter));
                                                            }
                                                            else if (oEntList.length == 1)
                                                            {
                                                                //Add the entFact with its surrogatekeyvalue
                                                                entFact = oEntList[0];
                                                                // A single match is updated instead of added.
                                                                bExistingEntity = true;
                                                            }
                                                        }
                                                        
                                                    }

                                                    //A new instance of the fact's entity is used when no record has its business key
                                                    if (!bExistingEntity)
                                                    {
                                                        // Every path that found no existing instance ends
                                                        // with a fresh right-entity instance, including when
                                                        // no business-key attribute was present.
                                                        entFact = GetEntity(f.get_IdRightEntity());
                                                    }
                                           
                                                }
                                                //Enter all columns and assign the value to the new entity
                                                dd.AddEntMessage(entFact.get_Name());
                                                // Pushes the fact entity's name, then copies each
                                                // matching column as the raw cell value.
                                                IEnumerator rowColumnEnum = drChildRow.get_Table().get_Columns().GetEnumerator();
                                                try
                                                {
                                                    while (rowColumnEnum.MoveNext_IEnumerator())
                                                    {
                                                        DataColumn column = (DataColumn)rowColumnEnum.get_Current_IEnumerator();

                                                        //Check attribute
                                                        if (entFact.get_Attributes().ContainsKey(RemoveTableNameMarker(column.get_ColumnName())))
                                                        {
                                                        	dd.setAtribMessages(string.ToString(column.get_ColumnName()));
                                                        	dd.setAtribMessages(Objectpeer.ToString(drChildRow.get_Item(column.get_ColumnName())));
                                                            //Assign value to attribute
                                                            (entFact.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(column.get_ColumnName()))).set_Value(drChildRow.get_Item(column.get_ColumnName()));
                                                        }
                                                    }
                                                }
                                                finally
                                                {
                                                    IDisposable rowColumnDisposable = rowColumnEnum instanceof IDisposable ? (IDisposable)rowColumnEnum : null;
                                                    if (rowColumnDisposable != null)
                                                    {
                                                        rowColumnDisposable.Dispose_IDisposable();
                                                    }
                                                }
                                                //Nested relations are resolved by their business key
                                                IEnumerator rowChildRelEnum = drChildRow.get_Table().get_ChildRelations().GetEnumerator();
                                                try
                                                {
                                                    while (rowChildRelEnum.MoveNext_IEnumerator())
                                                    {
                                                        DataRelation nestedRel = (DataRelation)rowChildRelEnum.get_Current_IEnumerator();
                                                        if (nestedRel.get_ChildTable().get_Columns().Contains("businessKey"))
                                                        {
                                                            // The row for nested business keys is chosen by this
                                                            // table's hsRowCount index, not by drChildRow
                                                            // itself, so the counter must match the row being
                                                            // processed.
                                                            int countRows = ((Int32)SysInfo.unbox("System.Int32", hsRowCount.get_Item(drChildRow.get_Table().get_TableName()))).value;
                                                            DataRow[] nestedRows = null;
                                                            nestedRows = drChildRow.get_Table().get_Rows().get_Item(countRows).GetChildRows(nestedRel);
                                                            if (nestedRows.length > 0)
                                                            {
                                                                // The whole businessKey text is the filter.
                                                                String nestedBizKey = Objectpeer.ToString(nestedRows[0].get_Item("businessKey"));
                                                                nestedEntName = entFact.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(nestedRel.get_ChildTable().get_TableName())).get_RelatedEntity().get_Name();
                                                                nestedEnt = GetEntity(nestedEntName);
                                                                if (nestedEnt.get_Type().value__ == EntityType.Parameter.value__)
                                                                {
                                                                    //If is a custom entity then it can have the disabled field
                                                                    //We do need to check before an update so all instances must be retrieved
                                                                    nestedEnt.set_RetrieveDisabledInstances(true);
                                                                }

                                                                //Adds the name of the entities to avoid loops
                                                                albizrelationname.Add(nestedEnt.get_SurrogateKey());

                                                                // A non-empty nested business key must match exactly
                                                                // one instance; unlike the top-level case, no
                                                                // instance is added.
                                                                if (string.op_Inequality_Boolean(nestedBizKey, ""))
                                                                {

                                                                    CEntity[] nestedEntList = nestedEnt.GetEntityList("", "", nestedBizKey, "");
                                                                    if (nestedEntList.length == 0)
                                                                    {
                                                                        //When the entity is not found by the bizKey value, then exception is thrown
                                                                    	dd.setAtribMessages(nestedBizKey);
                                                                    	dd.setAtribMessages("not found filter business key value");
                                                                       
                                                                        throw new ApplicationException(string.Format("Business Key in {0} did not return any entity instance: {1}", nestedEnt.get_Name(), nestedBizKey));
                                                                    }
                                                                    else if (nestedEntList.length > 1)
                                                                    {
                                                                    	dd.setAtribMessages(nestedBizKey);
                                                                    	dd.setAtribMessages("found  many rows with this business key value");
                                                                       
                                                                        throw new ApplicationException(string.Format("Business Key in {0} returned more than one entity instance: {1}", nestedEnt.get_Name(), nestedBizKey));
                                                                    }
                                                                    else
                                                                    {
                                                                    	dd.setAtribMessages(nestedEnt.get_SurrogateKey());
                                                                    	dd.setAtribMessages(Objectpeer.ToString(nestedEntList[0].get_SurrogateKeyValue()));
                                                                        (entFact.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(nestedRel.get_ChildTable().get_TableName()))).set_Value(nestedEntList[0].get_SurrogateKeyValue());
                                                                    }
                                                                    
                                                                }
                                                                else
                                                                {
                                                                    //with no business key value assign the row coming from the datatable
                                                                    (entFact.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(nestedRel.get_ChildTable().get_TableName()))).set_Value(nestedRows[0].get_ItemArray()[0]);
                                                                }
                                                                
                                                            }
                                                            
                                                        }

                                                        dd.resetAtribValues();
                                                    }
                                                }
                                                finally
                                                {
                                                    IDisposable rowChildRelDisposable = rowChildRelEnum instanceof IDisposable ? (IDisposable)rowChildRelEnum : null;
                                                    if (rowChildRelDisposable != null)
                                                    {
                                                        rowChildRelDisposable.Dispose_IDisposable();
                                                    }
                                                }
                                                // END of Fact saving
                                                if (f.get_RelationType().value__ == FactRelationType.Multiple_Multiple.value__)
                                                {
                                                    //Adds to the datatable, this is ok since is a *-* relation
                                                        f.get_ChildEntities().Add(entFact);
                                                   
                                                }
                                                else
                                                {
                                                    //otherwise the fact's source attribute points to the child entity
                                                    entFact.get_Attributes().get_Item_CAttributesHashTable(f.get_Source()).set_Value(childEnt.get_SurrogateKeyValue());
                                                }

                                                // Existing instances are updated; otherwise a
                                                // keyless instance is added, and one that already
                                                // has a key is updated.
                                                if (bExistingEntity)
                                                {
                                                    
                                                	EnableLogRecording(entFact, iUserId, iWorkItemId);

                                                        entFact.Update();
                                                        UpdateCache(entFact);
                                                }
                                                else
                                                {
                                                    
                                                	EnableLogRecording(entFact, iUserId, iWorkItemId);

                                                    //It's a new entity and if is not in the datatable, we add it
                                                        if (entFact.get_SurrogateKeyValue() == null)
                                                        {
                                                            entFact.Add();
                                                            UpdateCache(entFact);
                                                        }
                                                        else
                                                        {
                                                            entFact.Update();
                                                            UpdateCache(entFact);
                                                        }
                                                }
                                                //If there are more children
                                                if (drChildRow.get_Table().get_ChildRelations().get_Count() > 0)
                                                {
                                                     //After a row was added, we browse the subtree for more entities
                                                    IEnumerator drtFactChildEnum = drChildRow.get_Table().get_ChildRelations().GetEnumerator();
                                                    try
                                                    {
                                                        while (drtFactChildEnum.MoveNext_IEnumerator())
                                                        {
                                                            DataRelation drtFactChild = (DataRelation)drtFactChildEnum.get_Current_IEnumerator();
                                                            DataRow[] aChildRows = drChildRow.GetChildRows(drtFactChild.get_RelationName());
                                                            // The nested table's name, marker removed, names
                                                            // either an attribute of entFact or one of its
                                                            // facts.
                                                            sFactSurrogateKeyName = RemoveTableNameMarker(drtFactChild.get_ChildTable().get_TableName());
                                                            if (aChildRows.length > 0)
                                                            {
                                                                //The first row is either a fact or a related series, when it is related, just browse it because this means it was not reused
                                                                if (string.StartsWith(sFactSurrogateKeyName, "id"))
                                                                {
                                                                    //It's not a fact
                                                                    //Now it gets the entity that it is a son and it is out of the fact scope
                                                                        childOfFactEnt = (entFact.get_Attributes().get_Item_CAttributesHashTable(sFactSurrogateKeyName)).get_RelatedEntity();
                                                                        //Traces for circular relations (Child to parent)
                                                                       if (!albizrelationname.Contains(sFactSurrogateKeyName))
                                                                        {
                                                                            // Child table names starting with "id" are browsed
                                                                            // with the row form as related entities; any other
                                                                            // name is looked up as a fact of entFact.
                                                                            dd.AddEntMessage(sFactSurrogateKeyName);
                                                                            
                                                                            for (int iChildRow = 0; iChildRow < aChildRows.length; iChildRow++)
                                                                            {
                                                                                previousEnt = dd.getLastElement();
                                                                                CEntityManager.BrowseEntities(entFact, childOfFactEnt, sFactSurrogateKeyName, (aChildRows[iChildRow]), iUserId, iWorkItemId, previousEnt, hsRowCount);
                                                                                dd.eliminateBranch(previousEnt);
                                                                            }
                                                                        }
                                                                }
                                                                else
                                                                {
                                                                	//It's a fact, with the related ENTITIES we need to put them differently
                                                                	//BECAUSE the first row is a fact, and the related rows for same fact must be branches not sons of the same fact because circular relation
                                                                	CFact mm = entFact.get_Facts().get_Item_CFactsHashTable(sFactSurrogateKeyName);
                                                                	// A fresh right-entity instance for the nested fact;
                                                                	// it is replaced after each saved row.
                                                                	entidad = GetEntity(mm.get_IdRightEntity());
                                                                    for (int factIndex = 0; factIndex < aChildRows.length; factIndex++)
                                                                    {
                                                                        //get rows under the given row
                                                                        IEnumerator aChildRelEnum = aChildRows[factIndex].get_Table().get_ChildRelations().GetEnumerator();
                                                                        try
                                                                        {
                                                                            while (aChildRelEnum.MoveNext_IEnumerator())
                                                                            {
                                                                            	DataRow[] aChildRows2;
                                                                                DataRelation drtFactChild2 = (DataRelation)aChildRelEnum.get_Current_IEnumerator();
                                                                                aChildRows2 = aChildRows[factIndex].GetChildRows(drtFactChild2.get_RelationName());
                                                                                //If there are rows under the fact's row then we save them by calling recursively
                                                                                int iCurrentRow=0;
                                                                                for (int iChildRow2 = 0; iChildRow2 < aChildRows2.length; iChildRow2++)
                                                                                {
                                                                                  
                                                                                	// The counter for the nested table is advanced once
                                                                                	// per row, so the index passed below selects the
                                                                                	// matching row of that table.
                                                                                	if (hsRowCount.get_Item(aChildRows2[0].get_Table().get_TableName()) == null)
                                                                                	{
                                                                                		hsRowCount.Add(aChildRows2[0].get_Table().get_TableName(), new Int32(0));
                                                                                	}
                                                                                	else
                                                                                	{
                                                                                		iCurrentRow = ((Int32)SysInfo.unbox("System.Int32", hsRowCount.get_Item(aChildRows2[0].get_Table().get_TableName())))
                                                                                				.value + 1;
                                                                                		hsRowCount.set_Item(aChildRows2[0].get_Table().get_TableName(), new Int32(iCurrentRow));
                                                                                	}
                                                                                	previousEnt = dd.getLastElement();
                                                                                  
                                                                                	// The nested row is browsed with the table form as a
                                                                                	// fact (isFact true) at its counted index, with
                                                                                	// entFact as parent and the right entity's
                                                                                	// surrogate-key name as the parent-key name.
                                                                                	CEntityManager.BrowseEntities(entFact, entidad, entidad.get_SurrogateKey(), aChildRows2[iChildRow2].get_Table(), iUserId, iWorkItemId, iCurrentRow, true, previousEnt, hsRowCount);
                                                                                	dd.eliminateBranch(previousEnt);
                                                                                	// A new instance is fetched so the next row does not
                                                                                	// reuse the one just saved.
                                                                                	entidad = GetEntity(mm.get_IdRightEntity());

                                                                                }
                                                                            }
                                                                        }
                                                                        finally
                                                                        {
                                                                            IDisposable aChildRelDisposable = aChildRelEnum instanceof IDisposable ? (IDisposable)aChildRelEnum : null;
                                                                            if (aChildRelDisposable != null)
                                                                            {
                                                                                aChildRelDisposable.Dispose_IDisposable();
                                                                            }
                                                                        }
                                                                    }

                                                                }
                                                            }
                                                        }
                                                    }
                                                    finally
                                                    {
                                                        IDisposable drtFactChildDisposable = drtFactChildEnum instanceof IDisposable ? (IDisposable)drtFactChildEnum : null;
                                                        if (drtFactChildDisposable != null)
                                                        {
                                                            drtFactChildDisposable.Dispose_IDisposable();
                                                        }
                                                    }
                                                } //-- If there are more children
                                            }
                                        }
                                    }
                                    finally
                                    {
                                        IDisposable factChildRelDisposable = factChildRelEnum instanceof IDisposable ? (IDisposable)factChildRelEnum : null;
                                        if (factChildRelDisposable != null)
                                        {
                                            factChildRelDisposable.Dispose_IDisposable();
                                        }
                                    }
                                }
                            }
                            //END Of fact operation
                        }
                        else
                        {
                            //is simple, now check if it returns an entity or might be into something different
                            //If it is not a fact type entity, just sets the value
                            if (childEnt.get_Attributes().Contains(RemoveTableNameMarker(drt.get_ChildTable().get_TableName())) && childEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(drt.get_ChildTable().get_TableName())).get_RelatedEntity() != null)
                            {
                            	//Calls recursively to the function
                                String sSurrogateKeyName = RemoveTableNameMarker(drt.get_ChildTable().get_TableName());
                                CEntity childOfChildEnt = null;
                                // A key column picks the related instance directly and stores its
                                // key in childEnt's attribute; childEnt is not written here.
                                if (drt.get_ChildTable().get_Columns().Contains("key"))
                                {
                                    //we need the entity valiation to continue so get the surrogate key for it
                                    childOfChildEnt = GetEntity(childEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(drt.get_ChildTable().get_TableName())).get_RelatedEntity().get_Name(), drt.get_ChildTable().get_Rows().get_Item(0).get_Item("key"));
                                    //this is the surrogatekey we have to insert into the database
                                    childEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(drt.get_ChildTable().get_TableName())).set_Value(childOfChildEnt.get_SurrogateKeyValue());
                                }
                                else
                                {
                                    //if we have to search it
                                    //sSurrogateKeyName is different from the entity's name
                                	ByrefPtr sloggerBizKeysRef= new ByrefPtr(sloggerBizKeys);
                                	ByrefPtr ddref =  new ByrefPtr(dd);
                                    String EntName = childEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(drt.get_ChildTable().get_TableName())).get_RelatedEntity().get_Name();
                                    // Looks for an existing related instance by its business-key
                                    // attributes. A match is linked at once and childEnt is
                                    // updated. With no match the attribute's related entity is
                                    // browsed, which adds it and stores its key in childEnt.
                                    childOfChildEnt = checkForBizkey(EntName,drt.get_ChildTable(),sloggerBizKeys,sloggerBizKeysRef,dd,ddref);
                                    sloggerBizKeys = (String)sloggerBizKeysRef.obj;
                                    dd = (CSOALogger)ddref.obj;
                                    if (childOfChildEnt == null)
                                    {
                                        //It did not find the entity, so the related entity of the attribute is used
                                        childOfChildEnt = childEnt.get_Attributes().get_Item_CAttributesHashTable(sSurrogateKeyName).get_RelatedEntity();
                                    }
                                    else
                                    {
                                        //we have to update the parent entity with the match we found (1-1)
                                        childEnt.get_Attributes().get_Item_CAttributesHashTable(RemoveTableNameMarker(drt.get_ChildTable().get_TableName())).set_Value(childOfChildEnt.get_SurrogateKeyValue());
                                        childEnt.Update();
                                    }
                                }
                                //Avoids circular relations
                                if (!albizrelationname.Contains(sSurrogateKeyName))
                                {
                                    //Prevents loops
                                    albizrelationname.Add(sSurrogateKeyName);
                                    dd.AddEntMessage(sSurrogateKeyName);
                                    previousEnt = dd.getLastElement();
                                    // The related table is browsed from row 0 with childEnt as
                                    // parent, and only once per relation name in this call.
                                    CEntityManager.BrowseEntities(childEnt, childOfChildEnt, sSurrogateKeyName, drt.get_ChildTable(), iUserId, iWorkItemId, 0, false, previousEnt, hsRowCount);
                                    dd.eliminateBranch(previousEnt);
                                }


                            }
                        }     
                        
                       // Leftover relation entries are pruned after each child relation.
                       if (dd.get_getRelationsMessages().get_Count() > 0)
                        {
                        	String relationLastEnt = dd.getRelationLastElement();

                        	dd.eliminateBranch(relationLastEnt);
                            	dd.resetRelationValues();
                        }
                        
                    }
                }
                finally
                {
                    IDisposable topChildRelDisposable = topChildRelEnum instanceof IDisposable ? (IDisposable)topChildRelEnum : null;
                    if (topChildRelDisposable != null)
                    {
                        topChildRelDisposable.Dispose_IDisposable();
                    }
                }
            }
           
 
            // See the method comment for which key is reported.
            return oSurrogateKeyValue;
        } 
    
    // Reads the entity name, schema, xsl and filters from entitiesInfo and returns the matching instances as one document
    public static XmlDocument GetEntities(XmlDocument entitiesInfo,XmlDocument xmlSchema) {
        // Builds one response document listing every instance of the named entity that matches the
        // filters, each rendered with the given schema and XSL.
        XmlDocument xmlEntities = null;
        String infoPath= "";
        String sEntityName = "";
        String sXmlSchema= null;
        String sXslName= null;
        CEntity entTemplate = null;

        xmlEntities = new XmlDocument();

        infoPath = "";
        // Parameters are read under EntityData, or under PriroVanWSParam/EntityData when the
        // document's root is PriroVanWSParam.
        if(entitiesInfo.SelectSingleNode("PriroVanWSParam") == null) {
            infoPath = "EntityData/";
        }else {
            infoPath = "PriroVanWSParam/EntityData/";
        }
        sEntityName = CUtil.getParamFromXml(entitiesInfo, string.Concat(infoPath , "EntityName"), false, "");
        sXmlSchema = CUtil.getParamFromXml(entitiesInfo, string.Concat(infoPath, "XmlSchema"), false, (String) null);
        sXslName = CUtil.getParamFromXml(entitiesInfo, string.Concat(infoPath, "XslName"), false, (String) null);
        entTemplate = GetEntity(sEntityName);
        CEntity[] entities = null;
        // Structured filters are read only from PriroVanWSParam/EntityData/Filters. When that node
        // is missing, ResolveFilters returns null and the Filters text under infoPath is used as a
        // raw filter string.
        String sFilters = ResolveFilters(entTemplate, entitiesInfo.SelectSingleNode("PriroVanWSParam/EntityData/Filters"));
        if(sFilters == null) {
            sFilters = CUtil.getParamFromXml(entitiesInfo, string.Concat(infoPath,"Filters"), false, (String) null);
            if(sFilters != null) {
                sFilters = string.Trim(sFilters);
            }
        }
        if(sFilters == null)
            sFilters = "";
        // An empty filter returns every instance GetEntityList gives.
        entities = entTemplate.GetEntityList("", (Object) null, sFilters, "");

        XmlDocument[] xmlEntitiesArray = new XmlDocument[entities.length];
        for(int i = 0; i < entities.length; i++) {
            xmlEntitiesArray[i] = entities[i].ToXml(sXmlSchema, sXslName, xmlSchema);
        }
        // Each instance's XML is merged under PriroVanWSResponse/Entities.
        xmlEntities = JoinToXmlDocument(xmlEntitiesArray);
        return xmlEntities;
    }

    // String overload; runs inside an operation cache and reads the filters only from the plain parameter
    public static String GetEntities(String sentitiesInfo, String sSchema) {
        XmlDocument xmlEntities = null;
        XmlDocument entitiesInfo = null;
        XmlDocument xmlSchema= null;
        String infoPath= "";
        String sEntityName = "";
        String sXmlSchema= null;
        String sXslName= null;
        CEntity entTemplate = null;

        xmlEntities = new XmlDocument();
        entitiesInfo = new XmlDocument();
        xmlSchema= null;

        // The request arrives as text and is parsed here; a null sSchema leaves xmlSchema null for
        // ToXml.
        entitiesInfo.LoadXml(sentitiesInfo);
        infoPath= "";
        if(sSchema != null) {
            xmlSchema = new XmlDocument();
            xmlSchema.LoadXml(sSchema);
        }
        try {
            // The query runs inside its own operation cache; its UACH entries are removed and the
            // cache unregistered in finally, even on failure.
            CCacheManager.RegisterOperationCache();

            if(entitiesInfo.SelectSingleNode("PriroVanWSParam") == null) {
                infoPath = "EntityData/";
            }else {
                infoPath = "PriroVanWSParam/EntityData/";
            }
            sEntityName = CUtil.getParamFromXml(entitiesInfo, string.Concat(infoPath , "EntityName"), false, "");
            sXmlSchema = CUtil.getParamFromXml(entitiesInfo, string.Concat(infoPath, "XmlSchema"), false, (String) null);
            sXslName = CUtil.getParamFromXml(entitiesInfo, string.Concat(infoPath, "XslName"), false, (String) null);
            entTemplate = GetEntity(sEntityName);

            CEntity[] entities = null;
            // Filters are taken only as raw text here; no structured Filters node is resolved.
            String sFilters = CUtil.getParamFromXml(entitiesInfo, string.Concat(infoPath,"Filters"), false, (String) null);
            if(sFilters != null)
                sFilters = string.Trim(sFilters);

            if(sFilters != null)
                sFilters = string.Trim(sFilters);
            else
                sFilters = "";
            // The second argument is "" here and null in the document overload.
            entities = entTemplate.GetEntityList("", "", sFilters, "");

            XmlDocument[] xmlEntitiesArray = new XmlDocument[entities.length];
            for(int i = 0; i < entities.length; i++) {
                xmlEntitiesArray[i] = entities[i].ToXml(sXmlSchema, sXslName, xmlSchema);
            }

            xmlEntities = JoinToXmlDocument(xmlEntitiesArray);
        }
        finally {
            CCacheManager.get_OperationCache().Remove_COperationCacheManager("UACH", "ALL");
            CCacheManager.UnregisterOperationCache();
        }
        // The response is returned as its outer XML text.
        return xmlEntities.get_OuterXml();
    }

    /**
     * Gets the xml schema of an entity
     */
    public static XmlDocument GetEntitySchema(String sEntityName) {
        return GetEntity(sEntityName).GetXmlSchema();
    }
    /**
     * Gets the xml schema of an entity
     */
    public static XmlDocument GetEntitySchema(String sEntityName, String sSchemaName) {
        return GetEntity(sEntityName).GetXmlSchema(sSchemaName);
    }

    /**
     * Gets the xml schema of an entity
     */
    public static XmlDocument GetEntitySchema(String sEntityName, boolean bIncludeRelatedEntities, boolean bIncludeFacts) {
        return GetEntity(sEntityName).GetXmlSchema(bIncludeRelatedEntities, bIncludeFacts);
    }


    public static XmlDocument GetEntitySchema(String sEntityName, int iIdForm, boolean bRequired, boolean bEditable, boolean bVisible) {
        // The entity name is passed again, followed by form id and the three flags.
        return GetEntity(sEntityName).GetXmlSchema(sEntityName,iIdForm, bRequired, bEditable, bVisible );
    }

    /*
     * Gets the XPath log records for the specified case, work item and task
     * as an XML document.
     */

    public static XmlDocument GetXPathLog(int iCaseId, int iWorkItemId, int iTaskId, boolean bFormLog) {
        system.Text.StringBuilder sXml = null;
        CEntityDA da = null;
        DataTable dtXPathLog = null;
        CXPathLogXml log = null;
        XmlDocument doc = null;

        sXml = new system.Text.StringBuilder();
        da = new CEntityDA();
        // Reads the XPath log rows for the case, work item and task, builds the tree with
        // buildXmlFromLog, and parses its text form into a new document.
        dtXPathLog = da.GetXPathLog(iCaseId, iWorkItemId, iTaskId, bFormLog);
        log = buildXmlFromLog(dtXPathLog, iCaseId);
        sXml.Append(log.ToString());

        doc = new XmlDocument();
        doc.LoadXml(sXml.ToString());
        return doc;
    }


    /**
     * Creates an xml tree of entity nodes with all the signaled attributes from
     * the XPath results obtained
     */
    public static CXPathLogXml buildXmlFromLog(DataTable dtXPathLog, int  iCaseId) {
        String sEntityName= "";
        String sParentEntityName= "";
        CEntityDA da = null;
        String sKey= "";
        CXPathLogXml root = null;
        CEntity appEntity = null;
        String sAppEntityName= "";
        int i = 0;
        String sTarget= "";
        int idParent = 0;
        String[] arrEntityNameTokens = null;
        String[] arrParentEntityNameTokens = null;

        sKey = "";
        da = new CEntityDA();
        // The root node carries the application entity name of the case; the case id is set as its
        // key only when there are log rows.
        sAppEntityName = da.getApplicationEntityName(iCaseId);

        // Create the parent node with the instance application process (root)
        root = new CXPathLogXml();
        root.set_Key(sAppEntityName);

        if (dtXPathLog.get_Rows().get_Count() > 0) {
            appEntity = null;
            root.set_SurrogateKeyValue(iCaseId);

            for (i = 0; i < dtXPathLog.get_Rows().get_Count(); i++) {
                // Class names are split on '.' and only the last segment is kept, e.g. a.b.Order
                // gives Order; a DBNull parent class gives an empty name.
                sEntityName = Objectpeer.ToString(dtXPathLog.get_Rows().get_Item(i).get_Item("xlbeanClass"));
                if (!Objectpeer.op_Equals(dtXPathLog.get_Rows().get_Item(i).get_Item("xlpBeanClass"), DBNull.Value))
                    sParentEntityName = Objectpeer.ToString(dtXPathLog.get_Rows().get_Item(i).get_Item("xlpBeanClass"));
                else
                    sParentEntityName = "";
                arrEntityNameTokens = string.Split(sEntityName, new char[] {'.'});
                arrParentEntityNameTokens = string.Split(sParentEntityName, new char[] {'.'});
                // DBNull parent id and target default to 0 and an empty string.
                if (!Objectpeer.op_Equals(dtXPathLog.get_Rows().get_Item(i).get_Item("xlpBeanId"), DBNull.Value))
                    idParent = Convert.ToInt32(dtXPathLog.get_Rows().get_Item(i).get_Item("xlpBeanId"));
                else
                    idParent = 0;
                if (!Objectpeer.op_Equals(dtXPathLog.get_Rows().get_Item(i).get_Item("xlxpTarget"), DBNull.Value))
                    sTarget = Objectpeer.ToString(dtXPathLog.get_Rows().get_Item(i).get_Item("xlxpTarget"));
                else
                    sTarget = "";
                // appEntity stays null for every row; addElement receives each row's names, ids,
                // XPath, old and new values, parent and target.
                root.addElement(appEntity, arrEntityNameTokens[arrEntityNameTokens.length - 1],
                        Convert.ToInt32(dtXPathLog.get_Rows().get_Item(i).get_Item("xlbeanId")),
                        Objectpeer.ToString(dtXPathLog.get_Rows().get_Item(i).get_Item("xlXPath")),
                        Objectpeer.ToString(dtXPathLog.get_Rows().get_Item(i).get_Item("xloldValue")),
                        Objectpeer.ToString(dtXPathLog.get_Rows().get_Item(i).get_Item("xlnewValue")),
                        arrParentEntityNameTokens[arrParentEntityNameTokens.length - 1],
                        idParent, sTarget);
            }
        }
        return root;
    }

    /**
     * <summary>
     * Clean the test data generated by the workflow engine in a given test
     * </summary>
     */
    public static XmlDocument CleanTestData(int iTestCaseId) {
        CEntityDA da = null;
        int iCaseId = 0;
        int recordsDeleted = 0;
        arrayList alToDelete = null;
        String sAppEntityName= "";
        CEntity appEntity = null;
        XmlDocument ret = null;

        da = new CEntityDA();
        // Maps the test case to its case id and application entity; with no application entity
        // nothing is deleted and the count is 0.
        iCaseId = da.getCaseId(iTestCaseId);
        alToDelete = new arrayList();
        sAppEntityName = da.getApplicationEntityName(iCaseId);

        recordsDeleted = 0;
        if (string.op_Inequality_Boolean(sAppEntityName, "")) {
            appEntity = GetEntity(sAppEntityName, new Int32(iCaseId));
            // The application instance and everything reachable from it are listed before the
            // delete runs.
            buildEntityStack(appEntity, alToDelete);
            da.CleanTestData(alToDelete);
            recordsDeleted = alToDelete.get_Count();
        }
        ret = new XmlDocument();
        // Response example:
        // <PriroVanWSResponse><RecordsDeleted>5</RecordsDeleted></PriroVanWSResponse> when five
        // entries were listed.
        ret.LoadXml(string.Format("<PriroVanWSResponse><RecordsDeleted>{0}</RecordsDeleted></PriroVanWSResponse>", new Int32(recordsDeleted)));
        return ret;
    }

    /**
     * <summary>
     * Builds a stack list with the tablenames and surrogateKeys to delete.
     * </summary>
     */
    public static void buildEntityStack(CEntity entity, arrayList alToDelete){
        CAttribute att = null;
        CFact f = null;
        CEntity childEntity = null;
        IEnumerator attributesEnumerator = null;
        IEnumerator factsEnumerator = null;
        IEnumerator childEnumerator = null;
        IDisposable attributesDisposable = null;
        IDisposable childDisposable = null;
        IDisposable factsDisposable = null;

        // Each entry is source|keyName|keyValue, e.g. Orders|idOrder|42. The instance comes before
        // the entities it reaches, in depth-first order. An instance without a key is not listed,
        // but its related entities are still visited.
        if(entity.get_SurrogateKeyValue() != null){
            alToDelete.Add(string.Format("{0}|{1}|{2}", entity.get_Source(), entity.get_SurrogateKey(), entity.get_SurrogateKeyValue()));
        }

        attributesEnumerator = entity.get_Attributes().get_Values().GetEnumerator_IEnumerable();
        try{
            while(attributesEnumerator.MoveNext_IEnumerator()){
                att = (CAttribute)attributesEnumerator.get_Current_IEnumerator();
                // Follows related entities that have a key, skipping Parameter and System
                // entities.
                if (att.get_RelatedEntity() != null
                    && att.get_RelatedEntity().get_SurrogateKeyValue() != null &&
                    (att.get_RelatedEntity().get_Type().value__ != EntityType.Parameter.value__ && att.get_RelatedEntity().get_Type().value__ != EntityType.System.value__)

                    ){
                    buildEntityStack(att.get_RelatedEntity(), alToDelete);

                }
            }
        }finally{
            attributesDisposable = attributesEnumerator instanceof IDisposable?(IDisposable)attributesEnumerator:null;
            if(attributesDisposable != null){
                attributesDisposable.Dispose_IDisposable();
            }
        }
        factsEnumerator = entity.get_Facts().get_Values().GetEnumerator_IEnumerable();
        try{
            while(factsEnumerator.MoveNext_IEnumerator()){
                f = (CFact)factsEnumerator.get_Current_IEnumerator();
                // Facts are followed when their right entity has a key, is not Parameter or
                // System, and the relation type is one of the three listed; each child instance of
                // the fact is visited.
                if (f.get_RightEntity() != null &&
                    f.get_RightEntity().get_SurrogateKeyValue() != null &&
                    (f.get_RelationType().value__ == FactRelationType.Single_Multiple.value__ || f.get_RelationType().value__ == FactRelationType.Single_Single.value__ || f.get_RelationType().value__ == FactRelationType.Multiple_Multiple.value__)
                    && (f.get_RightEntity().get_Type().value__ != EntityType.Parameter.value__ && f.get_RightEntity().get_Type().value__ != EntityType.System.value__)

                    ){
                    childEnumerator = f.get_ChildEntities().get_Values().GetEnumerator_IEnumerable();

                    try{
                        while(childEnumerator.MoveNext_IEnumerator()){
                            childEntity = (CEntity)childEnumerator.get_Current_IEnumerator();
                            buildEntityStack(childEntity, alToDelete);
                        }
                    }finally{
                        childDisposable = childEnumerator instanceof IDisposable?(IDisposable)childEnumerator:null;
                        if(childDisposable != null){
                            childDisposable.Dispose_IDisposable();
                        }
                    }
                }
            }
        }finally{
            factsDisposable = factsEnumerator instanceof IDisposable?(IDisposable)factsEnumerator:null;
            if(factsDisposable != null){
                factsDisposable.Dispose_IDisposable();
            }
        }
    }
    
    
    // This function return an Entity from an entity path:
    // param: oRootEntity, the start point entity
    // param: oSurrogateKeyValue, the key value of the root entity. Can be null.
    // param: sEntPath, the path to get the entity (relations between oRootEntity and the entity)
    // param: bAddRelated, if it's true, and the relation it's null and don't have records, this method add the record.
    // param: bAllPath, if it's true, the method search all the path
    public static CEntity GetEntityFromPath(CEntity oRootEntity, Object oSurrogateKeyValue, String sEntPath, boolean bAddRelated, boolean bAllPath) {
        Object rootKeyEntity = null;
        Object firstEntity = null;
        String[] arrsPath = null;
        CEntity oEntity = null;
        CEntity oEntAdd = null;
        int iPathFrom = 0;
        int iTempVar = 0;
        int iAttribIdx = 0;
        CAttribute oAttrib = null;

        // Example: "Order.Customer.Address" splits into three segments.
        arrsPath = string.Split(sEntPath, new char[] {'.'});
        // An empty path throws ArgumentException naming sEntPath.
        if(string.get_Length(sEntPath) == 0 || arrsPath.length == 0) {
            throw new ArgumentException(string.Format(CResources.GetResourceString("CEntityMgr_PathInvalid",
                "CEntityManager - Path invalid: {0}"), sEntPath), "sEntPath");
        }

        // With a root entity the walk starts at segment 0 and oSurrogateKeyValue is not used.
        // Otherwise segment 0 names the first entity, loaded by key or empty, and the walk starts
        // at segment 1.
        if(oRootEntity != null){
            if(oSurrogateKeyValue == null) {
                rootKeyEntity = oRootEntity;
            }else {
                rootKeyEntity = oRootEntity;
            }
            oEntity = (CEntity)rootKeyEntity;
            iPathFrom = 0;
        }else {
            if(oSurrogateKeyValue == null) {
                firstEntity = CEntityManager.GetEntity(arrsPath[0]);
            }else {
                firstEntity = CEntityManager.GetEntity(arrsPath[0], oSurrogateKeyValue);
            }
            oEntity = (CEntity)firstEntity;
            iPathFrom = 1;
        }

        iTempVar = 0;
        // bAllPath false stops one segment early and returns the entity that owns the last segment
        // instead of following it.
        if(!bAllPath) {
            iTempVar = 1;
        }
        for(iAttribIdx = iPathFrom; iAttribIdx < arrsPath.length - iTempVar; iAttribIdx++){
            oAttrib = oEntity.get_Attributes().get_Item_CAttributesHashTable(arrsPath[iAttribIdx]);
            // Only segments whose attribute points to a related entity move the walk; other
            // segments leave oEntity unchanged.
            if(oAttrib.get_IdRelatedEntity() > 0){
                // A related attribute that is still DBNull is filled when bAddRelated is true: a
                // new related instance is added (its display attribute set to DBNull), its key is
                // stored, and the current entity is updated before the walk moves to the new
                // instance.
                if(Objectpeer.op_Equals(oAttrib.get_Value(), DBNull.Value) && bAddRelated)
                {
                    if(bAddRelated){
                        oEntAdd = CEntityManager.GetEntity(oAttrib.get_IdRelatedEntity());

                        if(oEntAdd.get_DisplayAttrib() != null && string.get_Length(oEntAdd.get_DisplayAttrib()) > 0) {
                            oEntAdd.get_Attributes().get_Item_CAttributesHashTable(oEntAdd.get_DisplayAttrib()).set_Value(DBNull.Value);
                        }

                        oAttrib.set_Value(oEntAdd.Add());
                        oEntity.Update();

                        oEntity = oEntAdd;
                    }
                }
                else{
                    // Otherwise the walk moves to the attribute's related entity whatever the
                    // attribute's value.
                    oEntity = oEntity.get_Attributes().get_Item_CAttributesHashTable(arrsPath[iAttribIdx]).get_RelatedEntity();
                }
            }
        }

        return oEntity;
    }

    // Caches entity ids by name; the lookup is checked again under a lock on the map
    public static int GetCachedEntityIdFromName(String sEntName) {
        HybridDictionary lockObject = null;

        // The unlocked Contains avoids the lock for names already known; the second check under
        // the monitor keeps two threads from both adding the same name.
        if(!CEntityManager.entityManager.m_htEntityNameId.Contains(sEntName)) {
            lockObject = CEntityManager.entityManager.m_htEntityNameId;
            Monitor.Enter(lockObject);
            try{
                if(!CEntityManager.entityManager.m_htEntityNameId.Contains(sEntName)) {
                    // The id is read once per name from CEntityDA and stored boxed as Int32;
                    // Dispose clears the map.
                    CEntityManager.entityManager.m_htEntityNameId.Add(sEntName, new Int32(CEntityDA.GetEntityIdByName(sEntName)));
                }
            }finally{
                Monitor.Exit(lockObject);
            }
        }
        // The value is always present at this point, since the name was either found or added.
        return ((Int32)SysInfo.unbox("System.Int32",CEntityManager.entityManager.m_htEntityNameId.get_Item(sEntName))).value;
    }
    
    public static void AddEntityToOperationCache(CEntity oEntity) {
        // Stored in region EI under the key built from entity id and surrogate key, the same key
        // GetEntityInstanceFromCache reads, with NotRemovable priority.
        CCacheManager.get_OperationCache().Add("EI", CEMUtil.GetEntityInstanceCacheKey(oEntity.get_Id(),oEntity.get_SurrogateKeyValue()), oEntity, CacheItemPriority.NotRemovable);
    }
    public static void RemoveEntityFromOperationCache(CEntity oEntity) {
        // Removes the entry under the same id and key, so the next lookup loads a new instance.
        CCacheManager.get_OperationCache().Remove_COperationCacheManager("EI", CEMUtil.GetEntityInstanceCacheKey(oEntity.get_Id(),oEntity.get_SurrogateKeyValue()));
    }

    // Verify if the entity instance exists, by loading it from the cache and reading its attribute values.
    // If the entity instance doesn't exist it returns false.
    // If the table contains ambiguous data (two or more records with the same key)
    // a CEntityManagerException is thrown
    public boolean InternalExistsEntityInstance(String sEntName, int idEntity, Object oSurrogateKeyValue, Object[] arrKeyAttribValues) {
        boolean result = false;
        String entityLabel= "";
        String message= "";
        CEntity oEntity = null;
        exception e = null;

        try{
            // Loads the instance and reads its attribute values. Failures are classified by the
            // inner exception: ArgumentOutOfRangeException means duplicates and becomes a
            // CEntityManagerException; ArgumentNullException means not found and gives false;
            // anything else is rethrown.
            oEntity = GetEntityInstanceFromCache(sEntName, idEntity, oSurrogateKeyValue, arrKeyAttribValues, "", -1, (Object) null);
            oEntity.GetAttributesValues();
            result = true;
        }catch(Exception caught){
            e = exception.GetException(caught);

            if((e.get_InnerException() instanceof ArgumentOutOfRangeException ? (ArgumentOutOfRangeException)e.get_InnerException() : null) != null){
                // The message names the entity by id when no name was given.
                if(string.get_Length(sEntName) <= 0){
                    entityLabel = Int32.ToString(idEntity);
                }else{
                    entityLabel = sEntName;
                }
                message = string.Format(CResources.GetResourceString("CEntityMgr_Duplicated", "CEntity {0} - Key {1} - Entity instance duplicated."), entityLabel, Objectpeer.ToString(oSurrogateKeyValue));
                throw new CEntityManagerException(message);
            }else{
                if((e.get_InnerException() instanceof ArgumentNullException ? (ArgumentNullException)e.get_InnerException() : null) != null){
                    result = false;
                }else{
                    throw e;
                }
            }
        }

        return result;
    }

    /**
     * <summary>
     * Verifies an instance of an entity by a key attribute.
     * Returns 1 if the instance exists, 0 if it doesn't, and the value carried by the
     * ArgumentOutOfRangeException when the key is ambiguous.
     * </summary>
     */
    public int InternalExistsEntityInstance(String sEntName, int idEntity, String sKeyAttribName, int idKeyAttrib, Object oKeyAttribValue){
        int result = 0;
        CEntity oEntity= null;
        exception e = null;
        try{
            // Same loading and classification as the boolean form, but the result is 1, 0 or the
            // count carried by the exception.
            oEntity = GetEntityInstanceFromCache(sEntName, idEntity, (Object) null, (Object[])null, sKeyAttribName, idKeyAttrib, oKeyAttribValue);
            oEntity.GetAttributesValues();
            result = 1;
        }catch(Exception caught){
            e = exception.GetException(caught);

            if((e.get_InnerException() instanceof ArgumentOutOfRangeException ? (ArgumentOutOfRangeException)e.get_InnerException() : null) != null){
                // ActualValue is unboxed as Int32; GetSurrogateKeyInfoFromAttribValue puts the
                // match count there.
                result = ((Int32)SysInfo.unbox("System.Int32",(e.get_InnerException() instanceof ArgumentOutOfRangeException ? (ArgumentOutOfRangeException)e.get_InnerException():null).get_ActualValue())).value;
            }else{
                if((e.get_InnerException() instanceof ArgumentNullException ? (ArgumentNullException)e.get_InnerException() : null) != null){
                    result = 0;
                }else{
                    throw e;
                }
            }
        }

        return result;
    }
	/**
	 * This structure holds the information about the instance 
	 * and its surrogate key.
	 *
	 */
	public static class stEntityKeyInfo extends ValueType
	{
		public static final String AN_iNET = "prirovan.entitymanager";
		/**
		 * Surrogate key found or created for the instance.
		 */
		public Object oSurrogateKeyValue;
		/**
		 * Key attribute values, set when GetSurrogateKeyInfoFromAttribValue creates a key row from
		 * the external provider.
		 */
		public Object[] arroKeyAttribValues;
		/**
		 * For class interface entities, BAInstanceCacheDate from the key row, or the current time
		 * when the key row is created; GetEntityInstanceFromCache starts it at MinValue.
		 */
		public DateTime dtInstanceCacheDate = new DateTime(); 
		public boolean bNewEntityKeyInfo; //Indicates if the KeyInfo is missing from database and will be created 
	}
	
	/**
	 * This method figure out the old value that the
	 * attribute received before the transaction commit
	 * this method recive the id attribut and the register date 
	 * @param int idAttrib Id of attribute 
	 * @param DateTime blEntryDate date of transaction commit
	 * @param DataView dvAttribLog all the new values of attribute 
	 * @param DataView dvAttribCharLog all the new long character values of attribute  
	 * @return Object Old value of attribute
	 */
	public Object GetOldAttribValue (	int idAttrib,
										DateTime blEntryDate,
										DataView dvAttribLog,   
										DataView dvAttribCharLog)
	{
		Object oOldValue = null;
		Object oOldCharValue = null;
		DateTime dtOldValue = new DateTime();
		DateTime dtOldCharValue = new DateTime();
		DateTime dtRecentCharLog  = new DateTime();
		String sOldValue = "";
		DataRowView drOldValue = null;
		
		oOldValue = null;
		oOldCharValue = null;
		// MinValue marks that a log has no earlier value; the comparisons at the end rely on it.
		dtOldValue = (DateTime)DateTime.MinValue.MemberwiseClone();
		dtOldCharValue = (DateTime)DateTime.MinValue.MemberwiseClone();
		
		//filter the view and find the entry date of small values in log
		dvAttribLog.set_RowFilter (string.Format ("idAttrib = {0} AND blEntryDate < '{1}' ", new Int32( idAttrib),  blEntryDate));
		// Both logs are filtered to this attribute and to entries strictly before blEntryDate,
		// newest first, so row 0 is the last value before that date.
		dvAttribLog.set_Sort("blEntryDate DESC");
		if (dvAttribLog.get_Count () > 0)
		{
			oOldValue = dvAttribLog.get_Item(0).get_Item("alNewValue");
			// The date is kept so the two logs can be compared.
			dtOldValue = (DateTime)((DateTime)SysInfo.unbox("System.DateTime", dvAttribLog.get_Item(0).get_Item("blEntryDate"))).MemberwiseClone();
		}
		
		//filter the view and find the entry date of log char values of an attribute
		dvAttribCharLog.set_RowFilter (string.Format ("idAttrib = {0} AND blEntryDate < '{1}' ", new Int32( idAttrib),  blEntryDate));
		dvAttribCharLog.set_Sort("blEntryDate DESC");
		if (dvAttribCharLog.get_Count ()  > 0)
		{
			sOldValue  = "";
			// The newest char-log date; all pieces with this date form one value.
			dtRecentCharLog = (DateTime)((DateTime)SysInfo.unbox("System.DateTime", dvAttribCharLog.get_Item(0).get_Item("blEntryDate"))).MemberwiseClone();
			IEnumerator tempEnumerator=dvAttribCharLog.GetEnumerator();
			try
			{
				//join the pieces of the most recent char log entry
				while (tempEnumerator.MoveNext_IEnumerator())
				{
					drOldValue = (DataRowView)tempEnumerator.get_Current_IEnumerator();
					// Rows are joined in view order while their date equals the newest, stopping
					// at the first older row. Example: pieces "ab" and "cd" at 10:00 and "zz" at
					// 09:00 give "abcd".
					if (DateTime.op_LessThan_Boolean((DateTime)SysInfo.unbox("System.DateTime", drOldValue.get_Item("blEntryDate")),(DateTime)dtRecentCharLog.MemberwiseClone()))
					{
						break;
					}
					
					sOldValue =  string.Concat(sOldValue, Objectpeer.ToString(drOldValue.get_Item("aclNewValue")));
				}
			}
			finally
			{
				IDisposable tempDisposable;
				if ((tempDisposable = (tempEnumerator instanceof IDisposable ? (IDisposable)tempEnumerator : null)) != null)
				{
					tempDisposable.Dispose_IDisposable();
				}
			}
			
			Object charValueOrNull = sOldValue;
			// An empty joined value is returned as null.
			if (string.get_Length (sOldValue) <= 0)
			{
				charValueOrNull = null;
			}
			oOldCharValue = charValueOrNull;
			dtOldCharValue = (DateTime)((DateTime)SysInfo.unbox("System.DateTime", dvAttribCharLog.get_Item(0).get_Item("blEntryDate"))).MemberwiseClone();
		}
		
		// When both logs have an earlier value the later one wins, and on equal dates the char
		// value is returned. When neither has one the result is null; when only one does, that
		// value is returned.
		if (DateTime.op_GreaterThan_Boolean((DateTime)dtOldValue.MemberwiseClone(), DateTime.MinValue) && DateTime.op_GreaterThan_Boolean((DateTime)dtOldCharValue.MemberwiseClone(), DateTime.MinValue))
		{
			//find the last register date
			Object oldValOrOldCharVal = oOldValue;
			if (!DateTime.op_GreaterThan_Boolean((DateTime)dtOldValue.MemberwiseClone(), (DateTime)dtOldCharValue.MemberwiseClone()))
			{
				oldValOrOldCharVal = oOldCharValue;
			}
			return oldValOrOldCharVal;
		}
		else if (!DateTime.op_GreaterThan_Boolean((DateTime)dtOldValue.MemberwiseClone(), DateTime.MinValue) && !DateTime.op_GreaterThan_Boolean((DateTime)dtOldCharValue.MemberwiseClone(), DateTime.MinValue))
		{
			return null;
		}
		else
		{
			
			Object oldValOrOldCharVal = oOldValue;
			if (!DateTime.op_GreaterThan_Boolean((DateTime)dtOldValue.MemberwiseClone(), DateTime.MinValue))
			{
				oldValOrOldCharVal = oOldCharValue;
			}
			return oldValOrOldCharVal;
		}

	}

	public CEntity CreateNewEntity(int idEntity)
	{
		EntitySourceType entSrcType = new EntitySourceType();
		EntitySourceType srcTypeCopy = new EntitySourceType();
		CEntity oEnt = null;
		try
		{
			// Any failure reading the source type is reported as missing metadata for the id.
			entSrcType = (EntitySourceType)CEntityDA.GetEntityType(idEntity).MemberwiseClone();
		}
		catch (Exception ex)
		{
			exception.GetException(ex);
			throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_NotMetadata", "CEntity (ID {0}) Entity Metadata not found."), new Int32(idEntity)));
		}
		
		oEnt = null;
		srcTypeCopy = (EntitySourceType)entSrcType.MemberwiseClone();
		// Source type 1 builds a CEntityDBTable, 3 a CEntityClassInterface, 2 throws as
		// unsupported, and any other value returns null.
		switch ((int)srcTypeCopy.value__)
		{
			case 1 : 
				//DBTABLE 
				oEnt = new CEntityDBTable(idEntity);
				break;
			case 2 : 
				//not supported
				throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_TypeNotSupported", "CEntityManager (Id {0}) - Entity source type not supported."), new Int32(idEntity)));
			case 3 : 
				//class interface
				oEnt = new CEntityClassInterface(idEntity);
				break;
			default :
				break;
		}
		return oEnt;
	}

	/**
	 * Retrieve a cached (keep only meta-entities in the cache) entity meta data
	 * @param sEntName Entity name
	 * @param idEntity Entity id
	 * @return Entity object
	 */
	public CEntity GetEmptyEntityFromCache(String sEntName, int idEntity)
	{
		int idEntityReal = 0;
		CEntity oEnt = null;
		CEntity oNewEnt = null;
		Object oCurrentWorkItem = null;
		Object oCurrentUser = null;
	
		// A non-positive id means the name is used, through the cached name-to-id map.
		if (idEntity <= 0)
		{
			idEntityReal = GetCachedEntityIdFromName(sEntName);
		}
		else
		{
			idEntityReal = idEntity;
		}
		//the cache must to keep only one object of each entity metadata 
		oEnt = (CEntity)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("EE",Int32.ToString(idEntityReal));
		// Region EE of the global cache holds one metadata object per entity id, created on first
		// request.
		if (oEnt == null)
		{
			//not found, so create the entity and add it to the cache
			oEnt = CreateNewEntity(idEntityReal); 
			int cacheTypePriority;
			// Application and Master entities are cached with priority 2, all others with 1.
			if (oEnt.get_Type().value__ != EntityType.Application.value__ && oEnt.get_Type().value__ != EntityType.Master.value__)
			{
				cacheTypePriority = 1;
			}
			else
			{
				cacheTypePriority = 2;
			}
			CCacheManager.get_GlobalCache().Add("EE",Int32.ToString(idEntityReal), oEnt,new CacheItemPriority(cacheTypePriority));
		}
		
		//always return a new object
		oNewEnt = (CEntity)oEnt.Clone();
		//set the current workitem and user
		oCurrentWorkItem = CCacheManager.get_OperationCache().GetData_COperationCacheManager("CWI", "CWI");
		// The current work item and user are read from operation-cache entries CWI and CUS and are
		// set on the copy only when both are present.
		oCurrentUser = CCacheManager.get_OperationCache().GetData_COperationCacheManager("CUS", "CUS");
		if(!CUtil.isEmpty(oCurrentWorkItem) && !CUtil.isEmpty(oCurrentUser) )
			{
				oNewEnt.set_IdWorkitem(Convert.ToInt32(oCurrentWorkItem));
				oNewEnt.set_IdUser(Convert.ToInt32(oCurrentUser));
			}
		//assing default values to the attributes where the default value is not null
		CAttribute attr = null;
		// Attributes with a non-null default get it as internal value, and their ValueSet flag is
		// cleared after each default is assigned.
		IEnumerator tempEnumerator2 = oNewEnt.get_Attributes().get_Values().GetEnumerator_IEnumerable();
		try
		{
			while (tempEnumerator2.MoveNext_IEnumerator())
			{
				attr =  (CAttribute)tempEnumerator2.get_Current_IEnumerator();
				if (CUtil.isNull(attr.get_DefaultValue()))
				{
				  //no Default value
					continue;
				}
				attr.set_InternalValue(attr.get_DefaultValue());
				attr.set_ValueSet(false);
			}
		
		}
		finally
		{
			IDisposable tempDisposable;
			if ((tempDisposable = (tempEnumerator2 instanceof IDisposable ? (IDisposable)tempEnumerator2 : null)) != null)
			{
				tempDisposable.Dispose_IDisposable();
			}
		}
		
		return oNewEnt;
	}

	/**
	 * Return an instance of a metaentity from the entity type cache and assign the
	 * cached instance to the current operation
	 * @param sEntName Entity name
	 * @param idEntity Entity id
	 * @param oSurrogateKeyValue Surrogate Key value
	 * @param arrKeyAttribValues Key attribs values if surrogate key is not provided
	 * @param sKeyAttrib Key attrib. (quoted source)
	 * @param idKeyAttrib Key attribute id
	 * @param oKeyAttribValue Key attribute value
	 * @param bRepEntRelated passed on when the surrogate key is resolved from the key attribs values
	 * @return CEntity instance
	 */
	public CEntity GetEntityInstanceFromCache(	String sEntName, 
												int idEntity, 
												Object oSurrogateKeyValue, 
												Object[] arrKeyAttribValues, 
												String sKeyAttrib, 
												int idKeyAttrib, 
												Object oKeyAttribValue,
												boolean bRepEntRelated)
	{
		stEntityKeyInfo keyInfo = new stEntityKeyInfo();
		int idEntityReal = 0;
		String sEntityCacheKey = "";
		CEntity oEntInstance = null;
		Object[] noKeyValues = null;
		
		// keyInfo starts with no key values and a MinValue cache date; it is replaced only when
		// the key is resolved from key attributes or from an attribute value.
		keyInfo.bNewEntityKeyInfo = false;
		keyInfo.dtInstanceCacheDate = (DateTime)DateTime.MinValue.MemberwiseClone();
		keyInfo.arroKeyAttribValues = noKeyValues;
		keyInfo.oSurrogateKeyValue = new array(noKeyValues);
		
		if (idEntity > 0)
		{
			idEntityReal = idEntity;
		}
		else
		{
			idEntityReal = GetCachedEntityIdFromName(sEntName);
		}
		
		//no surrogate key: resolve it from the key attribs values or from the attrib - value pair
		if (CUtil.isNull(oSurrogateKeyValue) || string.get_Length(Objectpeer.ToString(oSurrogateKeyValue)) == 0)
		{
			// An empty surrogate key is resolved first. A non-empty key-attribute array goes
			// through GetSurrogateKeyInfoFromKeyAttribs; otherwise exactly one of attribute name
			// and attribute id, plus a non-null value, must be given.
			if (!CUtil.isNull(arrKeyAttribValues) && arrKeyAttribValues.length > 0)
			{
				keyInfo = (stEntityKeyInfo)GetSurrogateKeyInfoFromKeyAttribs(idEntityReal, arrKeyAttribValues, bRepEntRelated).MemberwiseClone();
				oSurrogateKeyValue = keyInfo.oSurrogateKeyValue;
			}
			else
			{
				//exactly one of attrib name or attrib id, and a value, must be given
				if ((string.get_Length(sKeyAttrib) > 0) == (idKeyAttrib > 0) || oKeyAttribValue == null)
				{
					// Example: ("code", -1, v) passes, while ("code", 5, v) and ("", -1, v) throw.
					throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntityMgr_NoValuePair", "CEntityManager (Entity ID {0}) - Neither surrogate Key, key attrib values or attrib - value pair specified."), new Int32(idEntity)));
				}
				keyInfo = (stEntityKeyInfo)GetSurrogateKeyInfoFromAttribValue(idEntityReal, sKeyAttrib, idKeyAttrib, oKeyAttribValue).MemberwiseClone();
				oSurrogateKeyValue = keyInfo.oSurrogateKeyValue;
			}
		}
		
		// Region EI of the operation cache is checked by entity id and the resolved key. A hit is
		// returned as it is, so repeated lookups in one operation share a single instance.
		sEntityCacheKey = CEMUtil.GetEntityInstanceCacheKey(idEntityReal, oSurrogateKeyValue);
		oEntInstance = (CEntity)CCacheManager.get_OperationCache().GetData_COperationCacheManager("EI", sEntityCacheKey);
		if (oEntInstance == null)
		{
			// GetEmptyEntityFromCache receives the original name and id, so a name-only call
			// resolves the id from the map again.
			oEntInstance = GetEmptyEntityFromCache(sEntName, idEntity);
			oEntInstance.set_SurrogateKeyValue(oSurrogateKeyValue);
			Object keyValues;
			// Key values supplied by the caller win over those returned in keyInfo.
			if (arrKeyAttribValues == null)
			{
				keyValues = keyInfo.arroKeyAttribValues;
			}
			else
			{
				keyValues = arrKeyAttribValues;
			}
			oEntInstance.set_InternalKeyAttributeValues((Object[])keyValues);
			oEntInstance.set_NewEntity(false);
			// For class interface entities the key info's new flag and cache date are copied in,
			// and a newly created, non-replicated instance loads its attribute values at once.
			if (oEntInstance.get_SourceType().value__ == EntitySourceType.ClassInterface.value__)
			{
				oEntInstance.set_NewClassInstanceCache(keyInfo.bNewEntityKeyInfo);
				((CEntityClassInterface)oEntInstance).SetInstanceCacheTicks(keyInfo.dtInstanceCacheDate);
				if (oEntInstance.get_NewClassInstanceCache() && !oEntInstance.get_Replicated())
				{
					oEntInstance.GetAttributesValues();
				}
			}
			// The instance joins the operation cache only when the global cache has no RePl entry.
			if (CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("RePl", "RePl") == null)
			{
				CCacheManager.get_OperationCache().Add("EI", sEntityCacheKey, oEntInstance, CacheItemPriority.NotRemovable);
			}
		}
		return oEntInstance;
	}

	/**
	 * Same as the overload above, without related replicated entities
	 */
	private CEntity GetEntityInstanceFromCache(	String sEntName, 
												int idEntity, 
												Object oSurrogateKeyValue, 
												Object[] arrKeyAttribValues, 
												String sKeyAttrib, 
												int idKeyAttrib, 
												Object oKeyAttribValue)
	{
		// Passes bRepEntRelated false.
		return GetEntityInstanceFromCache(sEntName,idEntity,oSurrogateKeyValue,arrKeyAttribValues,sKeyAttrib,idKeyAttrib,oKeyAttribValue,false);
	}
	
	
	/**
	 * Obtains the surrogate key of an entity instance from the value of one of its attributes.
	 * For class interface entities whose key info is not stored yet, the instance is looked up
	 * in the data provider and its key info is created.
	 * @param idEntity Entity id
	 * @param sKeyAttrib Key attribute (quoted source)
	 * @param idKeyAttrib Key attribute id
	 * @param oKeyValue Key attribute value
	 * @return Surrogate key + Key attribute external values stored in the surrogate keys table
	 */
	public stEntityKeyInfo GetSurrogateKeyInfoFromAttribValue(int idEntity, String sKeyAttrib, int idKeyAttrib, Object oKeyValue)
	{
		Object keyAttribObj = null;
		CEntity oEmptyEnt = null;
		CAttribute oKeyAttrib = null;
		IEntityVirtualDA oEntityDAClass = null;
		IProviderVirtualDA oProviderDAClass = null;
		DataTable dtSurrogateKey = null;
		stEntityKeyInfo keyInfo = new stEntityKeyInfo();
		stEntityKeyInfo functionReturnValue = new stEntityKeyInfo();
		DataRow drSurrogateKey = null;
		CEntityManagerException e = null;
		Object[] arroKeyValues = null;
		int iCount = 0;
		
		//Obtain the object entity according the id
		oEmptyEnt = GetEntity(idEntity);
		
		// An empty name selects the key attribute by id.
		if (string.get_Length (sKeyAttrib) <= 0)
		{
			//find the key attrib object according the idAttrib
			keyAttribObj = oEmptyEnt.get_AttributesID().get_Item_CAttributesHashTable(new Int32(idKeyAttrib));
		}
		else
		{
			//find the key attrib object according the attrib name
			keyAttribObj = oEmptyEnt.get_Attributes().get_Item_CAttributesHashTable(sKeyAttrib);
		}
		
		//Creating the key information structure
		oKeyAttrib = (CAttribute)keyAttribObj;
		oEntityDAClass = null;
		oProviderDAClass = null;
		dtSurrogateKey = null;
		keyInfo = new stEntityKeyInfo();
	
		try
		{
			// Looks up the stored key row for the attribute value; only row 0 is used.
			dtSurrogateKey = CEntityDA.GetEntityKeyInfoFromAttribValue(	oEmptyEnt.get_Source(), 
				oEmptyEnt.get_SurrogateKey(), 
				oEmptyEnt.getEntityKeySource(), 
				oEmptyEnt.get_KeyAttributeColumns(), 
				oKeyAttrib.get_QuotedSource(), 
				oKeyValue, 
				oEmptyEnt.get_Type(), 
				oEmptyEnt.get_SourceType(),
				oEmptyEnt.get_ClosedInstancesTable());
		
			drSurrogateKey = dtSurrogateKey.get_Rows().get_Item(0);
			keyInfo.oSurrogateKeyValue = drSurrogateKey.get_Item(oEmptyEnt.get_SurrogateKey());
	
			// Class interface entities also carry the instance cache date from the key row.
			if (oEmptyEnt.get_SourceType().value__ == EntitySourceType.ClassInterface.value__)
			{
				keyInfo.bNewEntityKeyInfo = false;
				keyInfo.dtInstanceCacheDate = (DateTime)CEMUtil.GetInstanceCacheDate(drSurrogateKey.get_Item("BAInstanceCacheDate")).MemberwiseClone();
			}
			 
			functionReturnValue = (stEntityKeyInfo)keyInfo.MemberwiseClone();
			return functionReturnValue;
	
		}
		catch (CEntityManagerException ex)
		{
			// Only a not-found or ambiguous lookup of a non-replicated class interface entity goes
			// on to the external provider; every other error is rethrown.
			e = ex;
			
			//only a missing key info of a not replicated class interface entity is looked up in the data provider
			if (!(e.get_InnerException() instanceof ArgumentNullException) && !(e.get_InnerException() instanceof ArgumentOutOfRangeException) || oEmptyEnt.get_SourceType().value__ != EntitySourceType.ClassInterface.value__ || oEmptyEnt.get_Replicated())
			{
				throw e;
			}
			
			//Instaciate the wrapper interfaces
			oProviderDAClass = CEntityAssemblyManager.GetProviderVirtualDAClass(oEmptyEnt.get_ProviderName(), oEmptyEnt.get_AssemblyProviderName(), oEmptyEnt.get_ClassProviderName(), oEmptyEnt.get_ProviderMetadata());
			oEntityDAClass = CEntityAssemblyManager.GetEntityVirtualDAClass(oProviderDAClass, oEmptyEnt.get_AssemblyEntityName(), oEmptyEnt.get_ClassEntityName(), oEmptyEnt.get_FullClassEntityName(), oEmptyEnt.get_EntityMetadata());
			// Sized to the key attributes, passed to the provider check, and stored as the key
			// values of a new key row.
			arroKeyValues = new Object[oEmptyEnt.get_KeyAttributes().length];
	
			//Check if exists the entity in the data provider
			iCount = oEntityDAClass.ExistsEntityInstance_IEntityVirtualDA(oEmptyEnt.get_ExternalSource(), oKeyAttrib.get_ExternalSource(), oKeyValue, oEmptyEnt.get_KeyAttributeExternalSources(), arroKeyValues);
	
			// One external match creates a key row stamped with the current time and marks it new.
			// More than one throws with an ArgumentOutOfRangeException carrying the count, which
			// InternalExistsEntityInstance returns. None throws with an ArgumentNullException.
			if (iCount == 1)
			{
				//retrieve instance external key value, then insert
				//a row in database with the correspondant data.
				keyInfo.bNewEntityKeyInfo = true;
				keyInfo.dtInstanceCacheDate = (DateTime)DateTime.get_Now().MemberwiseClone();
				keyInfo.oSurrogateKeyValue = CEntityDA.AddEntityKeyInfo(oEmptyEnt.get_Name(), oEmptyEnt.get_Source(), oEmptyEnt.get_SurrogateKey(), oEmptyEnt.getEntityKeySource(), oEmptyEnt.get_KeyAttributeColumns(), arroKeyValues, keyInfo.dtInstanceCacheDate);
				keyInfo.arroKeyAttribValues = arroKeyValues;
				functionReturnValue = (stEntityKeyInfo)keyInfo.MemberwiseClone();
				return functionReturnValue;
			}
			else if (iCount > 1)
			{
				//More that one record found, data problem
				throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntityDA_Data", "Duplicated"), oEmptyEnt.get_Name(), string.Format("column {0} value {1}", sKeyAttrib, oKeyValue)), new ArgumentOutOfRangeException("", new Int32(iCount), ""));
			}
			else
			{
				//Instance not found
				throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntityDA_NoData", "Not found"), oEmptyEnt.get_Name(), string.Format("column {0} value {1}", sKeyAttrib, oKeyValue)), new ArgumentNullException());
			}
		}
		finally
		{
			// Whatever was created is disposed, whether the method returned or threw.
			if (oEmptyEnt != null)
				oEmptyEnt.Dispose();
			
			if (oEntityDAClass != null)
				oEntityDAClass.Dispose_IDisposable();
			
			if (oProviderDAClass != null)
				oProviderDAClass.Dispose_IDisposable();
			
			if (dtSurrogateKey != null)
			   dtSurrogateKey.Dispose();
		}
	};
	
	/** 
	 Get the surrogate key info and set of key attribute values for an entity instance.
	 
	 @param  idEntity Entity identifier.
	 @param  arrKeyAttribValues Entity key attribute column values.
	 @param  bRepEntRelated True if a missing instance of a replicated entity must stop the save.
	 @remarks Used by the internal EntityManager functions to get the
	 surrogate key value for an entity.
	*/
	public stEntityKeyInfo GetSurrogateKeyInfoFromKeyAttribs(int idEntity, Object[] arrKeyAttribValues, boolean bRepEntRelated)
	{
		CEntity oEmptyEnt = null; //empty entity object
		IEntityVirtualDA oEntityDAClass = null; //entity DA object
		IProviderVirtualDA oProviderDAClass = null; //provider DA object
		DataTable dtSurrogateKey = null; //surrogate keys datatable
		stEntityKeyInfo oEntityKeyInfo = new stEntityKeyInfo();
		stEntityKeyInfo keyInfo = new stEntityKeyInfo();
		String sKeyAttribValues = null; //key attribute values just for error messages
		String sKeyReplication = ""; // Key values for replication.
		
		//get empty entity object
		oEmptyEnt = CEntityManager.GetEntity(idEntity);

		oEntityDAClass = null;
		oProviderDAClass = null;
		dtSurrogateKey = null;

		//try to get surrogate key value for the entity instance. If not found then CEntityDA.GetEntityKeyInfoFromKeyAttribs()
		//will throw the exception.
		//get surrogate key and instance cache date
		oEntityKeyInfo = new stEntityKeyInfo();

		//build the quoted key attribute values list
		String[] arrsKeyAttribValues = new String[arrKeyAttribValues.length];
		int iAttribKeyValueIdx = 0;
		// Each value is quoted by the type of the key attribute at the same position; the joined
		// text is used only in messages.
		for (Object keyValue : arrKeyAttribValues)
		{
			arrsKeyAttribValues[iAttribKeyValueIdx] = CEMUtil.GetQuotedValue(keyValue, oEmptyEnt.get_KeyAttributes()[iAttribKeyValueIdx].get_Type());
			iAttribKeyValueIdx ++;
		}
		sKeyAttribValues = string.Join(",", arrsKeyAttribValues);

		try
		{
			try
			{
				// The number of values must equal the number of key attributes.
				if (arrKeyAttribValues.length != oEmptyEnt.get_KeyAttributes().length)
				{
					throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntityMgr_KeyAttrib", "CEntityManager (Entity ID {0} Keys {1}) - Key attributes values supplied don\'t match key attributes list for entity."), new Int32(idEntity), sKeyAttribValues));
				}

				// Looks up the stored key row for the values; only row 0 is used.
				dtSurrogateKey = CEntityDA.GetEntityKeyInfoFromKeyAttribs(oEmptyEnt.get_Source(), oEmptyEnt.get_SurrogateKey(), oEmptyEnt.get_KeyAttributeColumns(), arrKeyAttribValues, oEmptyEnt.get_Type(), oEmptyEnt.get_SourceType(), oEmptyEnt.get_ClosedInstancesTable(), oEmptyEnt.getEntityKeySource());
				DataRow drSurrogateKey = dtSurrogateKey.get_Rows().get_Item(0);

				oEntityKeyInfo.oSurrogateKeyValue = drSurrogateKey.get_Item(oEmptyEnt.get_SurrogateKey());

				//the instance cache date is only read for external entities
				if (oEmptyEnt.get_SourceType().value__ == EntitySourceType.ClassInterface.value__)
				{
					oEntityKeyInfo.bNewEntityKeyInfo = false;
					oEntityKeyInfo.dtInstanceCacheDate = ((DateTime)(CEMUtil.GetInstanceCacheDate(drSurrogateKey.get_Item("BAInstanceCacheDate")).MemberwiseClone()));
				}

				keyInfo = ((stEntityKeyInfo)(oEntityKeyInfo.MemberwiseClone()));
			}
			catch (CEntityManagerException e)
			{
				// only a missing key of a non replicated external entity is looked up in the external source
				if ((e.get_InnerException() instanceof ArgumentNullException ? (ArgumentNullException)e.get_InnerException() : null) == null || oEmptyEnt.get_SourceType().value__ != EntitySourceType.ClassInterface.value__ || oEmptyEnt.get_Replicated())
				{
					// A miss is handled by entity kind. For replicated entities, whatever the
					// error, bRepEntRelated true stops the save; otherwise a new key row is
					// created from the given values. A not-found for a non-replicated class
					// interface entity is checked in the external source. All other errors are
					// rethrown.
					if (oEmptyEnt.get_Replicated())
					{
						// The entity RelatedEntInstance don't exists, so we stop the save.
						if (bRepEntRelated)
						{
							// Values joined by commas, e.g. [7, "A"] gives 7,A.
							sKeyReplication = this.getReplicateCompositeKey(arrKeyAttribValues);
							throw new CEntityManagerException("For Entity Related: " + oEmptyEnt.get_Source() + " don't exist BussinesKey: " + sKeyReplication);
						}
						else // The entity instance don't exists, so a set all the parameters.
						{
							oEntityKeyInfo.dtInstanceCacheDate = ((DateTime)(DateTime.get_Now().MemberwiseClone()));
							oEntityKeyInfo.oSurrogateKeyValue = CEntityDA.AddEntityKeyInfo(oEmptyEnt.get_Name(), oEmptyEnt.get_Source(), oEmptyEnt.get_SurrogateKey(), oEmptyEnt.getEntityKeySource(), oEmptyEnt.get_KeyAttributeColumns(), arrKeyAttribValues, oEntityKeyInfo.dtInstanceCacheDate);
							oEntityKeyInfo.bNewEntityKeyInfo = true;
							keyInfo = ((stEntityKeyInfo)(oEntityKeyInfo.MemberwiseClone()));
						}
					}
					else
					{
						throw e;
					}
				}
				else
				{
					// external entity not in BACacheI table, check in external source
					try
					{
						oProviderDAClass = CEntityAssemblyManager.GetProviderVirtualDAClass(oEmptyEnt.get_ProviderName(), oEmptyEnt.get_AssemblyProviderName(), oEmptyEnt.get_ClassProviderName(), oEmptyEnt.get_ProviderMetadata());
						oEntityDAClass = CEntityAssemblyManager.GetEntityVirtualDAClass(oProviderDAClass, oEmptyEnt.get_AssemblyEntityName(), oEmptyEnt.get_ClassEntityName(), oEmptyEnt.get_FullClassEntityName(), oEmptyEnt.get_EntityMetadata());
						// When the external source has the instance, a key row is created with the
						// current time and marked new; otherwise a not-found exception is thrown.
						if (oEntityDAClass.ExistsEntityInstance_IEntityVirtualDA(oEmptyEnt.get_ExternalSource(), oEmptyEnt.get_KeyAttributeExternalSources(), arrKeyAttribValues))
						{
							oEntityKeyInfo.bNewEntityKeyInfo = true;
							oEntityKeyInfo.dtInstanceCacheDate = ((DateTime)(DateTime.get_Now().MemberwiseClone()));
							oEntityKeyInfo.oSurrogateKeyValue = CEntityDA.AddEntityKeyInfo(oEmptyEnt.get_Name(), oEmptyEnt.get_Source(), oEmptyEnt.get_SurrogateKey(), oEmptyEnt.getEntityKeySource(), oEmptyEnt.get_KeyAttributeColumns(), arrKeyAttribValues, oEntityKeyInfo.dtInstanceCacheDate);

							keyInfo = ((stEntityKeyInfo)(oEntityKeyInfo.MemberwiseClone()));
						}
						else
						{
							throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntityMgr_KeyAttribNotFound", "CEntityManager (Entity ID {0} Keys {1}) - Key attributes values not found."), new Int32(idEntity), sKeyAttribValues));
						}
					}
					catch (Exception oEx)
					{
						Exception oApp = exception.GetException(oEx);

						// Any failure of the external check, including the not-found above, is
						// handed to Run.run and rethrown as CEntityClassInterfaceException with an
						// inner ArgumentNullException, the inner type the existence checks treat
						// as not found.
						Run.run((exception)oApp);
						throw new CEntityClassInterfaceException("", new ArgumentNullException());
					}
				}
			}
		}
		finally
		{
			if (oEmptyEnt != null)
			{
				oEmptyEnt.Dispose();
			}
			if (oEntityDAClass != null)
			{
				oEntityDAClass.Dispose_IDisposable();
			}
			if (oProviderDAClass != null)
			{
				oProviderDAClass.Dispose_IDisposable();
			}

			if (dtSurrogateKey != null)
			{
				dtSurrogateKey.Dispose();
			}
		}
		return keyInfo;
	}
	/**
	 * Builds an AND filter from the entity's business-key attributes, read from row 0 of Table,
	 * and returns the single matching instance. It returns null when none matches and throws when
	 * several match. The updated attribute-name list and logger go back through bizKeysRef and
	 * loggerRef.
	 */
	public static CEntity checkForBizkey(String firstEntityName, DataTable Table, String sloggerBizKeys, utils.ByrefPtr bizKeysRef, CSOALogger errorlogger, utils.ByrefPtr loggerRef)
	{
		CEntity parentEntity = null;
		String sBizKeyFilter = "";
		
			String sValue = "";
	
			CEntity oEnt =GetEntity(firstEntityName);
			//Let some Disabled instances be retrieved
			if (oEnt.get_Type().value__ == EntityType.Parameter.value__)
			{
				// Parameter entities also see the disabled column and disabled instances, so a
				// disabled match is found.
				oEnt.set_RetrieveDisabledColumn(true);
				oEnt.set_RetrieveDisabledInstances(true);
			}
			CAttribute[] BizKeyAttributes =oEnt.get_BizKeyAttributes();
	
			if (BizKeyAttributes.length > 0)
			{
				boolean hasSubBizkeys =false;
				//analize
				for (CAttribute oAttrib : BizKeyAttributes)
				{
					hasSubBizkeys = false;
	
					arrayList arEnts = new arrayList();
					DataTable table = Table;
					String columnName =oAttrib.get_Name();
					CEntity rootEnt =GetEntity(firstEntityName);
					sValue = "";
	
					arEnts.Add(rootEnt.get_Name());
					// A business-key attribute backed by a child relation named Table_attribute,
					// e.g. Order_Customer, is followed down the chain. A related entity with its
					// own business keys is resolved recursively and its key used; otherwise the
					// walk continues through the related table's first column.
					while (table.get_ChildRelations().get_Count() > 0 && table.get_ChildRelations().Contains(table.get_TableName() + "_" + columnName))
					{
						rootEnt = rootEnt.get_Attributes().get_Item_CAttributesHashTable(columnName).get_RelatedEntity();
						table = table.get_ChildRelations().get_Item(table.get_TableName() + "_" + columnName).get_ChildTable();
	
						if (rootEnt.get_BizKeyAttributes().length > 0)
						{
							//Ask for sub biz keys
							ByrefPtr bizKeysHolder = new ByrefPtr(sloggerBizKeys);
							ByrefPtr loggerHolder = new ByrefPtr(errorlogger);
							rootEnt = checkForBizkey(rootEnt.get_Name(), table, sloggerBizKeys, bizKeysHolder, errorlogger, loggerHolder);
							sloggerBizKeys = (String)bizKeysHolder.obj;
							errorlogger = (CSOALogger)loggerHolder.obj;
	
							// Unquoted key, e.g. " AND Customer = 42".
							sBizKeyFilter = sBizKeyFilter + " AND " + columnName + " = " + rootEnt.get_SurrogateKeyValue();
							hasSubBizkeys = true;
						}
						else
						{
							arEnts.Add(rootEnt.get_Name());
							//TODO: Remove hardcoding, get PK
							columnName = table.get_Columns().get_Item(0).get_ColumnName();
						}
					}
	
					if (!hasSubBizkeys)
					{
						// Value from row 0 of the last table reached; getBizKeyValue maps it back
						// up the chain of entities in arEnts to the value the root attribute
						// should hold.
						sValue = table.get_Rows().get_Item(0).get_Item(columnName).toString();
						//Dynamic populate
						int lastIndex = arEnts.get_Count() - 1;
						ByrefPtr valueHolder = new ByrefPtr(sValue);
						getBizKeyValue(sValue, valueHolder, rootEnt, table, columnName, firstEntityName, arEnts, lastIndex);
						sValue = (String)valueHolder.obj;
	
						//Append the biz key value request for the errorlogger
						sloggerBizKeys = string.Concat(sloggerBizKeys, ", ", oAttrib.get_Name());
	
						// Text, date, guid and binary types are quoted with quotes doubled; others
						// go through CEMUtil.GetNewValue.
						if (oAttrib.get_Type().value__ == EDataType.Char.value__ || oAttrib.get_Type().value__ == EDataType.DateTime.value__ || oAttrib.get_Type().value__ == EDataType.Guid.value__ || oAttrib.get_Type().value__ == EDataType.Image.value__ || oAttrib.get_Type().value__ == EDataType.SmallDateTime.value__ || oAttrib.get_Type().value__ == EDataType.Text.value__ || oAttrib.get_Type().value__ == EDataType.VarBinary.value__ || oAttrib.get_Type().value__ == EDataType.VarChar.value__)
						{
							sBizKeyFilter = sBizKeyFilter + " AND " + oAttrib.get_Name() + " = '" + string.Replace(sValue, "'", "''") + "'";
						}
						else
						{
							sBizKeyFilter = sBizKeyFilter + " AND " + oAttrib.get_Name() + " = " + Objectpeer.ToString(CEMUtil.GetNewValue(sValue, oAttrib.get_Type()));
						}
					}
				}
				//Remove the leading separator
				if (string.get_Length(sloggerBizKeys) > 0)
				{
					// Removes the leading ", " from the name list.
					sloggerBizKeys = string.Remove(sloggerBizKeys, 0, 2);
				}
	
				//Get the selected entity instance
				if (string.get_Length(sBizKeyFilter) > 0)
				{
					//Remove the first AND
					sBizKeyFilter = string.Remove(sBizKeyFilter, 0, 5);
	
					//Try to get entity instances, the filter is applied to the whole record list
					CEntity[] oEntList =oEnt.GetEntityList("", "", sBizKeyFilter, "");
	
					// Both ref holders are set before every return.
					if (oEntList.length == 0)
					{
						//No instance matches the business key
						bizKeysRef.obj = sloggerBizKeys;
						loggerRef.obj = errorlogger;
						return null;
	
					}
					else if (oEntList.length > 1)
					{
						errorlogger.AddEntMessage(string.ToString(firstEntityName));
						errorlogger.setAtribMessages("bussinessKey");
						errorlogger.setAtribMessages(sloggerBizKeys);
	
						// The logger holds the entity name and the business-key attribute names
						// for the response.
						throw new ApplicationException("Invalid Action, try to update many rows, change the business key to update a single row");
					}
					else
					{
						parentEntity = oEntList[0];
					}
				}
	
			}
		
		
	
		bizKeysRef.obj = sloggerBizKeys;
		loggerRef.obj = errorlogger;
		return parentEntity;
	}
	
	/**
	 * Walks back up arEnts from index. While the current entity is not the root, the value is
	 * looked up in that entity by columnName, must match exactly one instance, and that instance's
	 * surrogate key becomes the value for the parent table's column. At the root, a relation for
	 * the column is replaced by a plain string column holding the value.
	 */
	public static void getBizKeyValue(String sValue, utils.ByrefPtr valueRef, CEntity oEnt, DataTable table, String columnName, String rootTableName, arrayList arEnts, int index)
	{
		CAttribute attrib = null;
		CEntity[] oEntList = null;
		String relName = "";
		String sMessage = "";
		DataColumn newColumn = null;
		DateTime dateValue = new DateTime();
	
	
	
			//Attribute is not primary key of the table
			if (string.op_Inequality_Boolean(oEnt.get_Name(), rootTableName))
			{
				attrib = oEnt.get_Attributes().get_Item_CAttributesHashTable(columnName);
	
				//Get the filter and the primary key name
				oEntList = null;
				// Text, date, guid and binary types are filtered with a quoted value.
				if (attrib.get_Type().value__ == EDataType.VarChar.value__ || attrib.get_Type().value__ == EDataType.Text.value__ || attrib.get_Type().value__ == EDataType.DateTime.value__ || attrib.get_Type().value__ == EDataType.VarBinary.value__ || attrib.get_Type().value__ == EDataType.Char.value__ || attrib.get_Type().value__ == EDataType.Guid.value__ || attrib.get_Type().value__ == EDataType.Image.value__ || attrib.get_Type().value__ == EDataType.SmallDateTime.value__)
				{
					if (attrib.get_Type().value__ == EDataType.DateTime.value__ || attrib.get_Type().value__ == EDataType.SmallDateTime.value__)
					{
						// Date values are parsed and printed again with DateTime.ToString before
						// quoting.
						dateValue = ((DateTime)(Convert.ToDateTime(sValue).MemberwiseClone()));
						sValue = dateValue.ToString();
					}
					oEntList = oEnt.GetEntityList("", "", string.Concat(attrib.get_Name(), " = '", string.Replace(sValue, "'", "''"), "'"), "");
				}
				else
				{
					oEntList = oEnt.GetEntityList("", "", string.Concat(attrib.get_Name(), " = ", Objectpeer.ToString(CEMUtil.GetNewValue(sValue, attrib.get_Type()))), "");
				}
				if (oEntList.length == 1)
				{
					//After the id is obtained go to the next table
					sValue = Objectpeer.ToString(oEntList[0].get_SurrogateKeyValue());
					// Moves one entity up the chain for the next lookup.
					index--;
					//If is not the last table, continue with the next one (Already validated the amount of data)
					oEnt = GetEntity((String)arEnts.get_Item(index));
					relName = table.get_ParentRelations().get_Item(0).get_RelationName();
					// The parent column is the part of the first parent relation's name after '_',
					// e.g. Order_Customer gives Customer.
					columnName = string.Substring(relName, string.IndexOf(relName, "_") + 1);
					ByrefPtr valueHolder = new ByrefPtr(sValue);
					getBizKeyValue(sValue, valueHolder, oEnt, table.get_ParentRelations().get_Item(0).get_ParentTable(), columnName, rootTableName, arEnts, index);
					sValue = (String)valueHolder.obj;
				}
				else
				{
					// Zero matches and several matches both throw with this message.
					sMessage = string.Format("Parameter value is not found or is more than once:Entity={0}, Attrib={1}, Value={2}", oEnt.get_Name(), attrib.get_Name(), sValue);
					throw new exception(CResources.GetResourceString("CScopesXMLHelper_BizParameterNotFound", sMessage));
				}
				//Release resources
				oEnt = null;
				attrib = null;
				oEntList = null;
				// Returns the value resolved by the recursion.
				valueRef.obj = sValue;
			}
			else
			{
				//If the table is the same as the root table (Just in case, it could only be one and is not related with other tables
				if (table.get_ChildRelations().Contains(string.Concat(table.get_TableName(), "_", columnName)))
				{
					//Search if exists a new column in the primary table with the name of the attribute, 
					//if not we create it, then change the relation attribute by the new column and set the value
					table.get_ChildRelations().Remove(string.Concat(table.get_TableName(), "_", columnName));
	
					//add a new columns
					newColumn = new DataColumn(columnName, Type.GetType("System.String", "prirovan.entitymanager"));
					// The relation for the column is removed and replaced by a string column of
					// the same name, and row 0 gets the resolved value.
					table.get_Columns().Add(newColumn);
					//Update the value
					table.get_Rows().get_Item(0).set_Item(columnName, sValue);
					// The value is returned unchanged whether or not a column was added.
					valueRef.obj = sValue;
	
				}
				else
				{
					//Primary key is already the related value the nothing more to do
					valueRef.obj = sValue;
				}
			}
	
	}
	
	/** 
	 Resolve entity filters according to xml representation.
	 
	 @param  ent entity
	 @param  xmlFilters filter xml node
	 @remarks Each filter is a table named after an attribute or the surrogate key,
	 with a "value" column (values separated by '|' are joined with OR)
	 or "minValue"/"maxValue" columns.
	*/
	public static String ResolveFilters(CEntity ent, XmlNode xmlFilters)
	{
		String sValue = "";
		String sMinValue = "";
		String sMaxValue = "";
		system.Text.StringBuilder sFilters = null;
		system.Text.StringBuilder sbOrs = null;
		String sFilterName = "";
		DataSet ds = null;
		boolean bIsSurrogateKey = false;
		String sRetFilters = null;
		int i = 0;
		int iRow = 0;
		int j = 0;
		DataTable dtFilter = null;
		String[] sValues = null;
		char[] delimiters = null;
	
		sFilterName = "";
		sRetFilters = null;
	
		sFilters = new system.Text.StringBuilder();
		ds = new DataSet();
		bIsSurrogateKey = false;
	
		// Each table in the filter XML is one filter named after an attribute or the surrogate
		// key; tables with other names are ignored. Returns null when there is no node or no
		// table, and an empty string when no table matches.
		if (xmlFilters != null)
		{
			ds.ReadXml(new StreamReader(new MemoryStream(Encoding.get_UTF8().GetBytes(xmlFilters.get_OuterXml()))));
	
			if (ds.get_Tables().get_Count() > 0)
			{
				for (i = 0; i <= ds.get_Tables().get_Count() - 1; i++)
				{
					dtFilter = ds.get_Tables().get_Item(i);
	
					for (iRow = 0; iRow <= dtFilter.get_Rows().get_Count() - 1; iRow++)
					{
						if (ent.get_Attributes().ContainsKey(dtFilter.get_TableName()) || string.op_Equality_Boolean(ent.get_SurrogateKey(), dtFilter.get_TableName()))
						{
							// The surrogate key takes its data type from the key type; attributes
							// use their own type.
							bIsSurrogateKey = string.op_Equality_Boolean(ent.get_SurrogateKey(), dtFilter.get_TableName());
							sFilterName = dtFilter.get_TableName();
							if (dtFilter.get_Columns().Contains("value"))
							{
								//Match value
								sValue = Objectpeer.ToString(dtFilter.get_Rows().get_Item(iRow).get_Item("value"));
								// Example: table idOrder with value 12|40 gives AND ( idOrder = 12
								// OR idOrder = 40 ), with each value formatted by GetValue.
								if (string.IndexOf(sValue, "|") >= 0)
								{
									sbOrs = new system.Text.StringBuilder();
	
									//is a multiple-choice ex: ids = get both ids (12|40|500)
									delimiters = new char[1];
									delimiters[0] = '|';
	
									sValues = string.Split(sValue, delimiters);
									for (j = 0; j <= sValues.length - 1; j++)
									{
										if (bIsSurrogateKey)
										{
											sValue = GetValue(sValues[j], CEMUtil.GetDataTypeFromKeyType(ent.get_SurrogateKeyType()));
										}
										else
										{
											sValue = GetValue(sValues[j], ent.get_Attributes().get_Item_CAttributesHashTable(sFilterName).get_Type());
										}
										sbOrs.AppendFormat(" {0} = {1} OR", sFilterName, sValue);
									}
									// Removes the trailing "OR".
									sbOrs.Remove(sbOrs.get_Length() - 2, 2);
									sFilters.AppendFormat("AND ({0}) ", sbOrs.ToString());
								}
								else
								{
									if (bIsSurrogateKey)
									{
										sValue = GetValue(dtFilter.get_Rows().get_Item(iRow).get_Item("value"), CEMUtil.GetDataTypeFromKeyType(ent.get_SurrogateKeyType()));
									}
									else
									{
										sValue = GetValue(dtFilter.get_Rows().get_Item(iRow).get_Item("value"), ent.get_Attributes().get_Item_CAttributesHashTable(sFilterName).get_Type());
									}
									// A single value gives AND name = value.
									sFilters.AppendFormat("AND {0} = {1} ", sFilterName, sValue);
								}
							}
							else if (dtFilter.get_Columns().Contains("minValue") && dtFilter.get_Columns().Contains("maxValue"))
							{
								if (bIsSurrogateKey)
								{
									sMinValue = GetValue(dtFilter.get_Rows().get_Item(iRow).get_Item("minValue"), CEMUtil.GetDataTypeFromKeyType(ent.get_SurrogateKeyType()));
									sMaxValue = GetValue(dtFilter.get_Rows().get_Item(iRow).get_Item("maxValue"), CEMUtil.GetDataTypeFromKeyType(ent.get_SurrogateKeyType()));
								}
								else
								{
									sMinValue = GetValue(dtFilter.get_Rows().get_Item(iRow).get_Item("minValue"), ent.get_Attributes().get_Item_CAttributesHashTable(sFilterName).get_Type());
									sMaxValue = GetValue(dtFilter.get_Rows().get_Item(iRow).get_Item("maxValue"), ent.get_Attributes().get_Item_CAttributesHashTable(sFilterName).get_Type());
								}
								// minValue and maxValue together give an inclusive range; either
								// one alone gives a strict > or <.
								sFilters.AppendFormat("AND {0} >= {1} AND {0} <= {2} ", sFilterName, sMinValue, sMaxValue);
							}
							else if (dtFilter.get_Columns().Contains("minValue"))
							{
								if (bIsSurrogateKey)
								{
									sValue = GetValue(dtFilter.get_Rows().get_Item(iRow).get_Item("minValue"), CEMUtil.GetDataTypeFromKeyType(ent.get_SurrogateKeyType()));
								}
								else
								{
									sValue = GetValue(dtFilter.get_Rows().get_Item(iRow).get_Item("minValue"), ent.get_Attributes().get_Item_CAttributesHashTable(sFilterName).get_Type());
								}
								sFilters.AppendFormat("AND {0} > {1} ", sFilterName, sValue);
							}
							else if (dtFilter.get_Columns().Contains("maxValue"))
							{
								if (bIsSurrogateKey)
								{
									sValue = GetValue(dtFilter.get_Rows().get_Item(iRow).get_Item("maxValue"), CEMUtil.GetDataTypeFromKeyType(ent.get_SurrogateKeyType()));
								}
								else
								{
									sValue = GetValue(dtFilter.get_Rows().get_Item(iRow).get_Item("maxValue"), ent.get_Attributes().get_Item_CAttributesHashTable(sFilterName).get_Type());
								}
								sFilters.AppendFormat("AND {0} < {1} ", sFilterName, sValue);
							}
						}
					}
				}
	
				if (sFilters.get_Length() > 0)
				{
					// Removes the leading "AND " (four characters).
					sFilters.Remove(0, 4);
				}
	
				sRetFilters = sFilters.ToString();
			}
		}
		return sRetFilters;
	}
	
	public static String GetValue(Object sVal, EDataType type)
	{
		String sRetVal = "";
		EDataType typeCopy = new EDataType();
		typeCopy = ((EDataType)(type.MemberwiseClone()));
		// Type codes 12, 14, 15 and 16 are quoted with single quotes doubled, e.g. O'Neil gives
		// 'O''Neil'; every other type goes through CEMUtil.GetNewValue.
		switch((int) typeCopy.value__)
		{
			// these data types are quoted, quotes in the value doubled
			case 12:
			case 14:
			case 15:
			case 16:
				sRetVal = string.Concat("'", string.Replace(Objectpeer.ToString(sVal), "'", "''"), "'");
				break;
			// the others are read as the type (a number or a boolean)
			default:
				sRetVal = Objectpeer.ToString(CEMUtil.GetNewValue(sVal, type));
				break;
		}
		return sRetVal;
	}

	static void static_inet()
	{
		// Creates the shared instance used by every static lookup.
		CEntityManager.entityManager = new CEntityManager();

	}

	// Joins the key attribute values into a comma-separated string.
	private String getReplicateCompositeKey(Object[] arrKeyAttribValues)
	{
		String sKeyReplication = "";

		// An empty array gives an empty string.
		if (arrKeyAttribValues.length > 0)
		{
			for (int i = 0; i < arrKeyAttribValues.length; i++)
			{
				sKeyReplication = sKeyReplication + arrKeyAttribValues[i].toString() + ",";
			}
			// Drops the trailing comma; e.g. [7, "A"] gives 7,A.
			sKeyReplication = sKeyReplication.substring(0, sKeyReplication.length() - 1);
		}

		return sKeyReplication;
	}

	//Gets an entity from a unique global identifier.
	public static CEntity getEntity(UUID entityGuid)
	{
		// Resolves the id by passing "Entity", "idEnt" and "guidEnt" with the UUID to
		// PrirovanIDUtil.getIDByUUID, then returns an empty entity like GetEntity(int).
		int entityId = PrirovanIDUtil.getIDByUUID("Entity", "idEnt", "guidEnt", entityGuid);
		return GetEntity(entityId);
	}

	public static String GetValue(Object sVal)
	{
		String sRetVal = "";
		try
		{
			Convert.ToDouble(sVal);
			sRetVal = Objectpeer.ToString(sVal);
		}
		catch (Exception ex)
		{
			Exception exConverted = null;
			exConverted = exception.GetException(ex);
			// The conversion failure is handed to Run.run before the value is quoted.
			Run.run((exception) exConverted);
			sRetVal = string.Concat("'", sVal, "'");
		}
		return sRetVal;
	}

	public static XmlDocument JoinToXmlDocument(XmlDocument[] xmlEntitiesArray)
	{
		system.Text.StringBuilder sXmlContent = null;
		XmlDocument xmlEntities = null;
		XmlDocument xmlEnt = null;
		int i = 0;

		sXmlContent = new system.Text.StringBuilder();
		xmlEntities = new XmlDocument();

		for (i = 0; i < xmlEntitiesArray.length; i++)
		{
			xmlEnt = xmlEntitiesArray[i];

			// From each document the second child node is taken when there are two or more,
			// otherwise the first. For example, a document holding an XML declaration and one
			// element yields that element.
			if (xmlEnt.get_ChildNodes().get_Count() > 1)
				sXmlContent.Append(xmlEnt.get_ChildNodes().get_ItemOf(1).get_OuterXml());
			else if (xmlEnt.get_ChildNodes().get_Count() > 0)
				sXmlContent.Append(xmlEnt.get_ChildNodes().get_ItemOf(0).get_OuterXml());
		}
		// The pieces are wrapped in PriroVanWSResponse/Entities; an empty array gives that wrapper
		// with nothing inside.
		sXmlContent.Insert(0, "<?xml version=\"1.0\" encoding=\"utf-8\" ?><PriroVanWSResponse><Entities>");
		sXmlContent.Append("</Entities></PriroVanWSResponse>");

		xmlEntities.LoadXml(sXmlContent.ToString());

		return xmlEntities;
	}

	public static void EnableLogRecording(CEntity ent, int iUserId, int iWorkItemId)
	{
		// Stamps the user and work item ids on the entity. BrowseEntities calls this before each
		// Add or Update, so the write is attributed to them.
		ent.set_IdUser(iUserId);
		ent.set_IdWorkitem(iWorkItemId);
	}

	public static void DisableLogRecording(CEntity ent)
	{

		// -1 for both ids, the same values SaveEntity passes.
		ent.set_IdUser(-1);

		ent.set_IdWorkitem(-1);
	}

	public static Object FormatValue(String sValue, EDataType eDataType)
	{
		double dValue = 0;
		Object oVal = null;
		EDataType dataType = new EDataType();

		oVal = null;

		dataType = (EDataType) eDataType.MemberwiseClone();

		// Converts text by data type code: 2 to Int32, 6 to 8 to decimal and 12 to date, each
		// giving DBNull for empty text; 5 to boolean, accepting "0" and "1"; 10 to double, with
		// empty text as 0; any other code stays a string.
		switch ((int)dataType.value__)
		{
			case 2:
				if (CUtil.isEmpty(sValue))
					oVal = DBNull.Value;
				else
					oVal = new Int32(Convert.ToInt32(sValue));
				break;

			case 6:
			case 7:
			case 8:
				if (CUtil.isEmpty(sValue))
				{
					oVal = DBNull.Value;
				}
				else
				{
					oVal = Convert.ToDecimal(sValue);
				}
				break;

			case 12:
				if (CUtil.isEmpty(sValue))
					oVal = DBNull.Value;
				else
					oVal = Convert.ToDateTime(sValue);
				break;

			case 5:
				if (string.op_Equality_Boolean(sValue, "0"))
				{
					oVal = new BOolean(false);
				}
				else if (string.op_Equality_Boolean(sValue, "1"))
				{
					oVal = new BOolean(true);
				}
				else
				{
					oVal = new BOolean(Convert.ToBoolean(sValue));
				}
				break;

			case 10:
				if (CUtil.isEmpty(sValue))
					dValue = 0;
				else
					dValue = Convert.ToDouble(sValue);

				oVal = new DOuble(dValue);

				break;

			default:
				oVal = sValue;
				break;
		}
		return oVal;
	}

	public static void TableNames(XmlNode xmlnode, hashtable htTableNames)
	{
		XmlNode nodo;

		IEnumerator en = null;

		int iCount = 0;
		en = xmlnode.get_ChildNodes().GetEnumerator();

		while (en.MoveNext_IEnumerator())
		{
			nodo = (XmlNode) en.get_Current_IEnumerator();

			if (nodo.get_HasChildNodes() && !nodo.get_FirstChild().get_NodeType().equals(XmlNodeType.Text))
			{
				if (!htTableNames.ContainsKey(nodo.get_Name()))
				{
					htTableNames.Add(nodo.get_Name(), 1);
				}
				else
				{

					iCount = Convert.ToInt32(htTableNames.get_Item(nodo.get_Name())) + 1;
					htTableNames.set_Item(nodo.get_Name(), iCount);
				}
			}
			else if ((!nodo.get_HasChildNodes()) && (nodo.get_Attributes() != null)) 
			{
				if (!htTableNames.ContainsKey(nodo.get_Name()))
				{
					htTableNames.Add(nodo.get_Name(), 1);
				}
				else
				{
					iCount = Convert.ToInt32(htTableNames.get_Item(nodo.get_Name())) + 1;
					htTableNames.set_Item(nodo.get_Name(), iCount);
				}
			}
			// Recurses into every child, so names at any depth share one count table.
			TableNames(nodo, htTableNames);

		}

	}

	// Removes the segment that runs from "__-__" through "-_-" from the table name.
	public static String RemoveTableNameMarker(String tableName)
	{

		// Example: Line__-__2-_- becomes Line. Names without the marker are returned unchanged.
		if (string.IndexOf(tableName, "__-__") > 0)
			tableName = string.Remove(tableName, string.IndexOf(tableName, "__-__"),
					string.IndexOf(tableName, "-_-") - string.IndexOf(tableName, "__-__") + 3);

		return tableName;
	}

	public static void UpdateCache(CEntity entity)
	{
		int iEntityId = 0;

		// Only Parameter and System entities drop their ET entry, keyed by entity id, from the
		// global cache; other types return at once.
		if (entity.get_Type().value__ != EntityType.Parameter.value__ && entity.get_Type().value__ != EntityType.System.value__)
			return;

		iEntityId = entity.get_Id();
		CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("ET", Int32.ToString(iEntityId));
	}

	}
