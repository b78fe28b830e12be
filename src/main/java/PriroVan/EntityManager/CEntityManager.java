package PriroVan.EntityManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityLogType;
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

	public class CEntityManager extends Objectpeer implements IDisposable  
		{
			/**
			 * Disposing twice is a no-op; the name-id map is cleared under its own lock so
			 * concurrent readers of the map see it either full or empty.
			 */
			public void Dispose() {
				HybridDictionary lockObject = null;
				if (m_bDisposed) {
					return;
				}
				HybridDictionary htLockTemp = m_htEntityNameId;
				lockObject = htLockTemp;
				Monitor.Enter(htLockTemp);
				try {
					m_htEntityNameId.Clear();
				} finally  {
					Monitor.Exit(lockObject);
				}
				m_bDisposed = true;
			}
			
			@Override
			public void Dispose_IDisposable() {
				Dispose();
			}
			
			
			public boolean m_bDisposed;
		public HybridDictionary m_htEntityNameId = new HybridDictionary();
		
		public static CEntityManager entityManager;
		
		static {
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
    		// When the flag was never stored in the operation cache, batch update counts as
    		// disabled.
    		boolean bEnabled = false;
    		if (CCacheManager.get_OperationCache().get_ExtendedProperties().Contains("UpdateBatchEnabled"))
    		{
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
    		CCacheManager.get_OperationCache().get_ExtendedProperties().set_Item("UpdateBatchEnabled", new BOolean(value));
    	}
    	public static String EntityKeyTableSuffix;
		
				/**
	        Retrieves an entity object based on its definition id.
			
	        Deja Null el valor del parametro surrogatekey  
			
			
        */
				public static CEntity GetEntity(Integer idEntity)
				{
					return GetEntity(idEntity.intValue());
				}
		
				/**
	        Retrieves an entity object based on its definition id.
			
	        Deja Null el valor del parametro surrogatekey  
			
	        */
				public static CEntity GetEntity(int idEntity)
				{
					CEntity result=null;
					// An empty name with an id looks the entity up by id; the name overloads pass
					// -1 as the id instead.
					result = entityManager.GetEmptyEntityFromCache("", idEntity);
					return result;
				}
		
				/**
	        Retrieves an entity object based on its name.
			
		
	        Deja Null el valor del parametro surrogatekey  
			
			
        */
				public static CEntity GetEntity(String sEntName)
				{
					CEntity result=null;
					result = entityManager.GetEmptyEntityFromCache(sEntName, -1);
					return result;
				}
		
				/**
	        Retrieves an entity object based on its definition id.
			
        */
				public static CEntity GetEntity(int idEntity, Object oSurrogateKeyValue)
				{
					CEntity result=null;
					result = entityManager.GetEntityInstanceFromCache("", idEntity, oSurrogateKeyValue, null, "", -1, null);
					return result;
				}
		
				/**
	        Retrieves an entity object based on its name.
			
        */
				public static CEntity GetEntity(String sEntName, Object oSurrogateKeyValue)
				{
					CEntity result=null;
					result = entityManager.GetEntityInstanceFromCache(sEntName, -1, oSurrogateKeyValue, null, "", -1, null);
					return result;
				}
		
				/**
        * 
        * Retorna true si existe la instancia de una entidad
			
        */
				public static boolean ExistsEntityInstance(String sEntName, Object oSurrogateKeyValue)
				{
					boolean result=false;
					result = entityManager.InternalExistsEntityInstance(sEntName, -1, oSurrogateKeyValue, null);
					return result;
				}
		
				/**
        * 
        * Retorna true si existe la instancia de una entidad
			
        */
				public static boolean ExistsEntityInstance(int idEntity, Object oSurrogateKeyValue)
				{
					boolean result=false;
					result = entityManager.InternalExistsEntityInstance("", idEntity, oSurrogateKeyValue, null);
					return result;
				}
		
				/**
	        Retrieves an entity object based on its definition id.
			
			
        */
				public static CEntity GetEntity(int idEntity, String sKeyAttrib, Object oKeyAttribValue)
				{
					CEntity result=null;
					result = entityManager.GetEntityInstanceFromCache("", idEntity, null, null, sKeyAttrib, -1, oKeyAttribValue);
					return result;
				}
		
				/**
	        Retrieves an entity object based on its definition id.
			
			
        */
				public static CEntity GetEntity(int idEntity, int idKeyAttrib, Object oKeyAttribValue)
				{
					CEntity result=null;
					result = entityManager.GetEntityInstanceFromCache("", idEntity, null, null, "", idKeyAttrib, oKeyAttribValue);
					return result;
				}
		
				/**
	        Retrieves an entity object based on its name.
			
			
        */
				public static CEntity GetEntity(String sEntName, String sKeyAttrib, Object oKeyAttribValue)
				{
					CEntity result=null;
					result = entityManager.GetEntityInstanceFromCache(sEntName, -1, null, null, sKeyAttrib, -1, oKeyAttribValue);
					return result;
				}
		
				/**
	        Retrieves an entity object based on its name.
			
			
        */
				public static CEntity GetEntity(String sEntName, int idKeyAttrib, Object oKeyAttribValue)
				{
					CEntity result=null;
					result = entityManager.GetEntityInstanceFromCache(sEntName, -1, null, null, "", idKeyAttrib, oKeyAttribValue);
					return result;
				}
		
				/**
        * 
        * Retorna el valor del key attribute para la entidad que cumpla con sKeyName = oKeyValue
			
        */
				public static int ExistsEntityInstance(String sEntName, String sKeyName, Object oKeyValue)
				{
					int result=0;
					result = entityManager.InternalExistsEntityInstance(sEntName, -1, sKeyName, -1, oKeyValue);
					return result;
				}
		
				/**
        * 
        * Retorna el valor del key attribute para la entidad que cumpla con sKeyName = oKeyValue
			
        */
				public static int ExistsEntityInstance(int idEntity, int idKey, Object oKeyValue)
				{
					int result=0;
					result = entityManager.InternalExistsEntityInstance("", idEntity, "", idKey, oKeyValue);
					return result;
				}
		
				/**
        //Overloading para entregar array de valores.
	        Retrieves an entity object based on its definition id.
			
			
        */
				public static CEntity GetEntity(int idEntity, Object[] arrKeyAttribValues)
				{
					CEntity result=null;
					result = entityManager.GetEntityInstanceFromCache("", idEntity, null, arrKeyAttribValues, "", -1, null, false);
					return result;
				}
		
				/**
        //Overloading para entregar array de valores.
	        Retrieves an entity object based on its definition id.
			
			
        */
				public static CEntity GetEntity(int idEntity, Object[] arrKeyAttribValues, boolean bRepEntRelated)
				{
					return entityManager.GetEntityInstanceFromCache("", idEntity, null, arrKeyAttribValues, "", -1, null, bRepEntRelated);
				}
		
				/**
        //Overloading para entregar array de valores.
	        Retrieves an entity object based on its name.
			
			
        */
				public static CEntity GetEntity(String sEntName, Object[] arrKeyAttribValues)
				{
					CEntity result=null;
					result = entityManager.GetEntityInstanceFromCache(sEntName, -1, null, arrKeyAttribValues, "", -1, null);
					return result;
				}
		
				/**
        * 
        * Retorna true si existe la instancia de una entidad
			
        */
				public static boolean ExistsEntityInstance(String sEntName, Object[] arrKeyAttribValues)
				{
					boolean result=false;
					result = entityManager.InternalExistsEntityInstance(sEntName, -1, null, arrKeyAttribValues);
					return result;
				}
		
				/**
        * 
        * Retorna true si existe la instancia de una entidad
			
        */
				public static boolean ExistsEntityInstance(int idEntity, Object[] arrKeyAttribValues)
				{
					boolean result=false;
					result = entityManager.InternalExistsEntityInstance("", idEntity, null, arrKeyAttribValues);
					return result;
				}
		
				/**
	      Browses the collection and returns the specified subentities according to the path.
		
        */
				public static CEntity GetEntityFromPath(String sEntPath, Object oSurrogateKeyValue)
				{
					CEntity result=null;
					result = GetEntityFromPath(null, oSurrogateKeyValue, sEntPath, false, true);
					return result;
				}
		
				/**
	      Establece el valor de un atributo para una entidad, conociendo la llave
		
        */
				public static void setAttrib(String sEntityName, Object oEntityKey, String sAttribName, Object oAttribValue)
				{
					CEntity oEnt=null;
					// The path is the entity name joined to the attribute path, and the attribute
					// is then read by the text after the last dot, e.g. "Employee.Name" uses
					// "Name". If there is no dot, LastIndexOf gives -1 and the whole name is used.
					oEnt = GetEntityFromPath(null, oEntityKey, string.Concat(sEntityName,".",sAttribName), true, false);
					oEnt.get_Attributes().get_Item_CAttributesHashTable(string.Substring(sAttribName, string.LastIndexOf(sAttribName,'.') + 1)).set_Value(oAttribValue);
					Run.run(oEnt.Update());
				}
		
				/**
	      Retorna el valor de un atributo para una entidad, conociendo la llave
		
	      "Process",(int)1,"Employee.Name"
		
        */
				public static Object getAttrib(String sEntityName, Object oEntityKey, String sAttribName)
				{
					Object attribValue=null;
					//oEntityKey puede venir como Double o Integer; se convierte a system.Int32
		if( oEntityKey instanceof Double){
			oEntityKey = new Int32( ((Double)oEntityKey).intValue());
		}
		else if( oEntityKey instanceof Integer){
			oEntityKey = new Int32( ((Integer)oEntityKey).intValue());
		}

					attribValue = GetEntityFromPath(null, oEntityKey, string.Concat(sEntityName,".",sAttribName), false, false).get_Attributes().get_Item_CAttributesHashTable(string.Substring(sAttribName, string.LastIndexOf(sAttribName,'.') + 1)).get_Value();
					return attribValue;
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
				boolean bResult = false;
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
try
{
// First pass only validates: every change to every entity touched by the listed work items must
// come from a work item in the list, otherwise the whole undo is refused before any entity is
// modified. Keeping this as a separate loop ahead of the undo loop is what makes the refusal
// all-or-nothing.
for(;enumChangedEntities.MoveNext_IEnumerator();)
{
drChangedEntity = (DataRow)enumChangedEntities.get_Current_IEnumerator();
dtWorkItemsInChange = CEntityDA.GetWorkItemsChangedEntity(Convert.ToInt32(drChangedEntity.get_Item("idEnt")), drChangedEntity.get_Item("idSurrogateKey"), alWorkItemsToUndo);
enumWorkItems = dtWorkItemsInChange.get_Rows().GetEnumerator();
try
{
	for(;enumWorkItems.MoveNext_IEnumerator();)
	{
	drChange = (DataRow)enumWorkItems.get_Current_IEnumerator();
	// Work item ids are compared boxed as Int32, so the list must hold Int32 values; a list of
	// another numeric box would not match and would reject every undo.
	if(!alWorkItemsToUndo.Contains(new Int32(Convert.ToInt32(drChange.get_Item("idWorkItem")))))
	{
		throw new CEntityManagerException(CResources.GetResourceString("CEntityMgr_NoUndo", "Changes made by external workitems, undo not allowed."));
	}
	}
}
finally
{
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
// Second pass walks the same changed-entity rows again and restores each entity; it only runs once
// the check above has passed for all of them.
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
dvAttribLog = dsLogEntries.get_Tables().get_Item("ATTRIBLOG").get_DefaultView();
dvAttribCharLog = dsLogEntries.get_Tables().get_Item("ATTRIBCHARLOG").get_DefaultView();
//
drvNewestEntityLog = dvEntityLog.get_Item(0);
drvOldestEntityLog = dvEntityLog.get_Item(dvEntityLog.get_Count() - 1);
//
bDeletedEntity = false;
bNewEntity = false;
//1.Si la entrada mas vieja del logEntidades es una adicion, la entidad se adiciono dentro del rango
// entonces se debe eliminar
if (EntityLogType.Add.Equals(CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EntityLogType")), drvOldestEntityLog.get_Item("idEntLogOpType"))))
{       
oEnt = GetEntity(Convert.ToInt32(drvOldestEntityLog.get_Item("idEnt")), drvOldestEntityLog.get_Item("idSurrogateKey"));
oEnt.set_IdWorkitem(idSourceWorkItem);
oEnt.set_IdUser(idUndoUser);
Run.run(oEnt.Delete());
bDeletedEntity = true;
//2.Si la entrada mas nueva del logEntidades es una eliminacion, la entidad se debe adicionar
//  desde esa entrada del logEntidades 
}
else if (EntityLogType.Delete.Equals(CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EntityLogType")), drvNewestEntityLog.get_Item("idEntLogOpType"))))
{       
//obtiene una entidad vacia
oEnt = GetEntity(Convert.ToInt32(drvNewestEntityLog.get_Item("idEnt")));
oEnt.set_IdWorkitem(idSourceWorkItem);
oEnt.set_IdUser(idUndoUser);
//1.Adiciona los valores de los atributos
//obtiene los valores del ultimo log
dvAttribValues = drvNewestEntityLog.CreateChildView(dsLogEntries.get_Relations().get_Item("ENTITYLOG_ATTRIBLOG"));
enumAttribValues = dvAttribValues.GetEnumerator();
try
{
for(;enumAttribValues.MoveNext_IEnumerator();)
{
drvAttribValue = (DataRowView)enumAttribValues.get_Current_IEnumerator();
// Plain attribute values are written as strings from alNewValue; conversion to the attribute type
// is left to set_Value.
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
enumAttribCharValues = dvAttribCharValues.GetEnumerator();
try
{
for(;enumAttribCharValues.MoveNext_IEnumerator();)
{
drvAttribCharValue = (DataRowView)enumAttribCharValues.get_Current_IEnumerator();
									// A character attribute can be logged in several pieces; the
									// first piece for an id clears the value and each piece is
									// appended, e.g. pieces "ab" then "cd" give "abcd". Piece
									// order is the child view order.
									if (!htNewValueSet.Contains(new Int32(Convert.ToInt32(drvAttribCharValue.get_Item("idAttrib")))))
									{
										htNewValueSet.Add(new Int32(Convert.ToInt32(drvAttribCharValue.get_Item("idAttrib"))), new BOolean(true));
										oEnt.get_AttributesID().get_Item_CAttributesHashTable(new Int32(Convert.ToInt32(drvAttribCharValue.get_Item("idAttrib")))).set_Value("");
									}
									CAttribute attrib = oEnt.get_AttributesID().get_Item_CAttributesHashTable(new Int32(Convert.ToInt32(drvAttribCharValue.get_Item("idAttrib"))));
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
htNewValueSet.Clear();
//la llave subrogada se adiciona de forma explicita para los tipos 1 y 4
if(oEnt.get_SurrogateKeyType().value__ != 1L)
{
bExplicitSurrogateKey = oEnt.get_SurrogateKeyType().value__ == 4L;
}
else
{
bExplicitSurrogateKey = true;
}
oEnt.set_AddExplicitSurrogateKey(bExplicitSurrogateKey);
oEnt.set_SurrogateKeyValue(drvNewestEntityLog.get_Item("idSurrogateKey"));
Run.run(oEnt.Add());
bNewEntity = true;
dvAttribValues.Dispose();
dvAttribCharValues.Dispose();
}
else
{
//obtiene la instancia de la entidad
oEnt = GetEntity(Convert.ToInt32(drvNewestEntityLog.get_Item("idEnt")),drvNewestEntityLog.get_Item("idSurrogateKey"));
oEnt.set_IdWorkitem(idSourceWorkItem);
oEnt.set_IdUser(idUndoUser);
}
// Deleted entities need no attribute rollback. Re-added and existing entities both get each logged
// change reverted to the value before it.
if (!bDeletedEntity)
{
enumEntityLog = dvEntityLog.GetEnumerator();
try
{
for(;enumEntityLog.MoveNext_IEnumerator();)
{
drvEntityLog = (DataRowView)enumEntityLog.get_Current_IEnumerator();
//si es cambio por una nueva entidad se omite la ultima entrada
//porque ya se actualizo como nueva entidad en el codigo de arriba
if (!(bNewEntity && Convert.ToInt32(drvEntityLog.get_Item("idEntityLog")) == Convert.ToInt32(drvNewestEntityLog.get_Item("idEntityLog"))))
{
//
//Actualiza los atributos cambiados con su valor anterior al cambio
dvAttribValues = drvEntityLog.CreateChildView(dsLogEntries.get_Relations().get_Item("ENTITYLOG_ATTRIBLOG"));
enumOldAttribValues = dvAttribValues.GetEnumerator();
try
{
for(;enumOldAttribValues.MoveNext_IEnumerator();)
{
drvOldAttribValue = (DataRowView)enumOldAttribValues.get_Current_IEnumerator();
// Each changed attribute gets the value it had before the log entry's date, looked up across both
// the plain and character attribute logs.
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
dvAttribCharValues = drvEntityLog.CreateChildView(dsLogEntries.get_Relations().get_Item("ENTITYLOG_ATTRIBCHARLOG"));
//se debe tener un resumen de que id attrib ya fue llenado
htAttribCharSet = new hashtable();
enumOldAttribCharValues = dvAttribCharValues.GetEnumerator();
try
{
for(;enumOldAttribCharValues.MoveNext_IEnumerator();)
{
drvOldAttribCharValue = (DataRowView)enumOldAttribCharValues.get_Current_IEnumerator();
									if (!htAttribCharSet.Contains(new Int32(Convert.ToInt32(drvOldAttribCharValue.get_Item("idAttrib")))))
									{
										htAttribCharSet.Add(new Int32(Convert.ToInt32(drvOldAttribCharValue.get_Item("idAttrib"))), new BOolean(true));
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
// A single Update per entity persists all reverted attributes; it runs for new and existing
// entities alike, but not for deleted ones.
Run.run(oEnt.Update());
}
if(oEnt != null){
	oEnt.Dispose();
	}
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
// Returns true when at least one entity was changed by the listed work items, false when there was
// nothing to undo.
bResult = dtChangedEntities.get_Rows().get_Count() > 0;
return bResult;
}
catch (Exception ex)
{
// Any failure is rewrapped and rethrown; entities already restored before the failure are not
// rolled back here.
e = (exception)exception.GetException(ex);
throw e;
}
finally
{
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

	}
