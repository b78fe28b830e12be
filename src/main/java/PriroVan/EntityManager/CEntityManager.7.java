package PriroVan.EntityManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.Cache.CacheItemPriority;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntitySourceType;
import PriroVan.EntityManager.DA.CEntityDA;
import PriroVan.EntityManager.Interfaces.IEntityVirtualDA;
import PriroVan.EntityManager.Interfaces.IProviderVirtualDA;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;
import system.ArgumentNullException;
import system.ArgumentOutOfRangeException;
import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataRowView;
import system.Data.DataTable;
import system.Data.DataView;
import system.DateTime;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.ValueType;
import system.array;
import system.exception;
import system.string;

public class CEntityManager extends Objectpeer implements IDisposable
{
	/**
	 * This structure holds the information about the instance 
	 * and its surrogate key.
	 *
	 */
	public static class stEntityKeyInfo extends ValueType
	{
		public static final String AN_iNET = "prirovan.entitymanager";
		/**
		 * This holds the surrogate key found or created for the instance, plus the external key
		 * attribute values when they were read from the provider.
		 */
		public Object oSurrogateKeyValue;
		public Object[] arroKeyAttribValues;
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
		Object functionReturnValue = null;
		DateTime dtOldValue = new DateTime();
		DateTime dtOldCharValue = new DateTime();
		DateTime dtRecentCharLog  = new DateTime();
		String sOldValue = "";
		DataRowView drOldValue = null;
		
		oOldValue = null;
		oOldCharValue = null;
		// MinValue marks "no entry found" for each log. The checks at the end rely on it.
		dtOldValue = (DateTime)DateTime.MinValue.MemberwiseClone();
		dtOldCharValue = (DateTime)DateTime.MinValue.MemberwiseClone();
		
		//filter the view and find the entry date of small values in log
		dvAttribLog.set_RowFilter (string.Format ("idAttrib = {0} AND blEntryDate < '{1}' ", new Int32( idAttrib),  blEntryDate));
		// The sort is descending, so item 0 is the latest entry before the commit.
		dvAttribLog.set_Sort("blEntryDate DESC");
		if (dvAttribLog.get_Count () > 0)
		{
			oOldValue = dvAttribLog.get_Item(0).get_Item("alNewValue");
			dtOldValue = (DateTime)((DateTime)SysInfo.unbox("System.DateTime", dvAttribLog.get_Item(0).get_Item("blEntryDate"))).MemberwiseClone();
		}
		
		//filter the view and find the entry date of log char values of an attribute
		dvAttribCharLog.set_RowFilter (string.Format ("idAttrib = {0} AND blEntryDate < '{1}' ", new Int32( idAttrib),  blEntryDate));
		dvAttribCharLog.set_Sort("blEntryDate DESC");
		if (dvAttribCharLog.get_Count ()  > 0)
		{
			sOldValue  = "";
			dtRecentCharLog = (DateTime)((DateTime)SysInfo.unbox("System.DateTime", dvAttribCharLog.get_Item(0).get_Item("blEntryDate"))).MemberwiseClone();
			IEnumerator tempEnumerator=dvAttribCharLog.GetEnumerator();
			try
			{
				//join the pieces of the most recent char log entry
				while (tempEnumerator.MoveNext_IEnumerator())
				{
					drOldValue = (DataRowView)tempEnumerator.get_Current_IEnumerator();
					// The view is sorted newest first, so the first older row ends the pieces of
					// the most recent entry.
					if (DateTime.op_LessThan_Boolean((DateTime)SysInfo.unbox("System.DateTime", drOldValue.get_Item("blEntryDate")),(DateTime)dtRecentCharLog.MemberwiseClone()))
					{
						break;
					}
					
					// Every row sharing the most recent char log date is one piece of a single
					// long value, so the pieces are appended in the order the view returns them.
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
			// If the joined pieces are empty, no old char value is reported, as if no char entry
			// existed.
			if (string.get_Length (sOldValue) <= 0)
			{
				charValueOrNull = null;
			}
			oOldCharValue = charValueOrNull;
			dtOldCharValue = (DateTime)((DateTime)SysInfo.unbox("System.DateTime", dvAttribCharLog.get_Item(0).get_Item("blEntryDate"))).MemberwiseClone();
		}
		
		if (DateTime.op_GreaterThan_Boolean((DateTime)dtOldValue.MemberwiseClone(), DateTime.MinValue) && DateTime.op_GreaterThan_Boolean((DateTime)dtOldCharValue.MemberwiseClone(), DateTime.MinValue))
		{
			//find the last register date
			Object oldValOrOldCharVal = oOldValue;
			// When both logs have an earlier entry, the later one wins; on equal dates the char
			// log value is returned.
			if (!DateTime.op_GreaterThan_Boolean((DateTime)dtOldValue.MemberwiseClone(), (DateTime)dtOldCharValue.MemberwiseClone()))
			{
				oldValOrOldCharVal = oOldCharValue;
			}
			functionReturnValue = oldValOrOldCharVal;
			return functionReturnValue;
		}
		else if (!DateTime.op_GreaterThan_Boolean((DateTime)dtOldValue.MemberwiseClone(), DateTime.MinValue) && !DateTime.op_GreaterThan_Boolean((DateTime)dtOldCharValue.MemberwiseClone(), DateTime.MinValue))
		{
			functionReturnValue = null;
			return functionReturnValue;
		}
		else
		{
			
			Object oldValOrOldCharVal = oOldValue;
			// Only one log had an entry, so its value is used whichever log it came from.
			if (!DateTime.op_GreaterThan_Boolean((DateTime)dtOldValue.MemberwiseClone(), DateTime.MinValue))
			{
				oldValOrOldCharVal = oOldCharValue;
			}
			functionReturnValue = oldValOrOldCharVal;
			return functionReturnValue;
		}

	}

	public CEntity CreateNewEntity(int idEntity)
	{
		EntitySourceType entSrcType = new EntitySourceType();
		EntitySourceType srcTypeCopy = new EntitySourceType();
		CEntity oEnt = null;
		CEntity functionReturnValue = null;
		try
		{
			entSrcType = (EntitySourceType)CEntityDA.GetEntityType(idEntity).MemberwiseClone();
		}
		catch (Exception ex)
		{
			Exception e = exception.GetException(ex);
			Run.run((exception) e);
			// Any failure reading the entity type is reported as missing metadata for this id,
			// after the original exception is passed to Run.run.
			throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_NotMetadata", "CEntity (ID {0}) Entity Metadata not found."), new Int32(idEntity)));
		}
		
		oEnt = null;
		srcTypeCopy = (EntitySourceType)entSrcType.MemberwiseClone();
		// 1 builds a database table entity, 3 a class interface entity, and 2 is rejected. Any
		// other value returns null.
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
		functionReturnValue = oEnt;
		return functionReturnValue;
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
		CEntity functionReturnValue = null;
		Object oCurrentWorkItem = null;
		Object oCurrentUser = null;
	
		// An id of zero or less means the entity is resolved by name.
		if (idEntity <= 0)
		{
			idEntityReal = GetCachedEntityIdFromName(sEntName);
		}
		else
		{
			idEntityReal = idEntity;
		}
		//the cache must to keep only one object of each entity metadata 
		Object tempVar = CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("EE",Int32.ToString(idEntityReal));
		oEnt = (CEntity)tempVar;
		if (oEnt == null)
		{
			//not found, so create the entity and add it to the cache
			oEnt = CreateNewEntity(idEntityReal); 
			int cacheTypePriority;
			// Entity types other than 0 and 1 are cached with priority 1; types 0 and 1 use
			// priority 2.
			if (oEnt.get_Type().value__ != 0L && oEnt.get_Type().value__ != 1L)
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
		oCurrentUser = CCacheManager.get_OperationCache().GetData_COperationCacheManager("CUS", "CUS");
		// The work item and user are set only when both are present in the operation cache.
		if(!CUtil.isEmpty(oCurrentWorkItem) && !CUtil.isEmpty(oCurrentUser) )
			{
				oNewEnt.set_IdWorkitem(Convert.ToInt32(oCurrentWorkItem));
				oNewEnt.set_IdUser(Convert.ToInt32(oCurrentUser));
			}
		//assing default values to the attributes where the default value is not null
		CAttribute attr = null;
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
				// The default value is stored as the internal value, and ValueSet stays false so
				// it is not treated as a value the user assigned.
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
		
		functionReturnValue = oNewEnt;
		return functionReturnValue;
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
		CEntity functionReturnValue = null;
		Object[] noKeyValues = null;
		
		keyInfo.bNewEntityKeyInfo = false;
		// These defaults stand when a surrogate key is passed directly: not new, with no cache
		// date.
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
					throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntityMgr_NoValuePair", "CEntityManager (Entity ID {0}) - Neither surrogate Key, key attrib values or attrib - value pair specified."), new Int32(idEntity)));
				}
				keyInfo = (stEntityKeyInfo)GetSurrogateKeyInfoFromAttribValue(idEntityReal, sKeyAttrib, idKeyAttrib, oKeyAttribValue).MemberwiseClone();
				oSurrogateKeyValue = keyInfo.oSurrogateKeyValue;
			}
		}
		
		sEntityCacheKey = CEMUtil.GetEntityInstanceCacheKey(idEntityReal, oSurrogateKeyValue);
		oEntInstance = (CEntity)CCacheManager.get_OperationCache().GetData_COperationCacheManager("EI", sEntityCacheKey);
		if (oEntInstance == null)
		{
			oEntInstance = GetEmptyEntityFromCache(sEntName, idEntity);
			oEntInstance.set_SurrogateKeyValue(oSurrogateKeyValue);
			Object keyValues;
			// Explicit key values take precedence. Otherwise they come from the resolved key info,
			// which stays null when the surrogate key was passed in.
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
			if (oEntInstance.get_SourceType().value__ == 3L)
			{
				oEntInstance.set_NewClassInstanceCache(keyInfo.bNewEntityKeyInfo);
				((CEntityClassInterface)oEntInstance).SetInstanceCacheTicks(keyInfo.dtInstanceCacheDate);
				// A newly created class interface key row has no local data yet, so attribute
				// values are fetched now unless the entity is replicated.
				if (oEntInstance.get_NewClassInstanceCache() && !oEntInstance.get_Replicated())
				{
					oEntInstance.GetAttributesValues();
				}
			}
			// While the global "RePl" entry is present, instances are built but not kept in the
			// operation cache, so each call returns a fresh one.
			if (CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("RePl", "RePl") == null)
			{
				// NotRemovable keeps one instance per entity and surrogate key for the whole
				// operation, so repeated lookups share state.
				CCacheManager.get_OperationCache().Add("EI", sEntityCacheKey, oEntInstance, CacheItemPriority.NotRemovable);
			}
		}
		functionReturnValue = oEntInstance;
		return functionReturnValue;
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
		
		// An empty name means the attribute is looked up by id; otherwise the name takes
		// precedence.
		if (string.get_Length (sKeyAttrib) <= 0)
		{
			//find the key attrib object according the idAttrib
			Object tempVar = oEmptyEnt.get_AttributesID().get_Item_CAttributesHashTable(new Int32(idKeyAttrib));
			keyAttribObj = tempVar;
		}
		else
		{
			//find the key attrib object according the attrib name
			Object tempVar2 = oEmptyEnt.get_Attributes().get_Item_CAttributesHashTable(sKeyAttrib);
			keyAttribObj = tempVar2;
		}
		
		//Creating the key information structure
		oKeyAttrib = (CAttribute)keyAttribObj;
		oEntityDAClass = null;
		oProviderDAClass = null;
		dtSurrogateKey = null;
		keyInfo = new stEntityKeyInfo();
	
		try
		{
			dtSurrogateKey = CEntityDA.GetEntityKeyInfoFromAttribValue(	oEmptyEnt.get_Source(), 
				oEmptyEnt.get_SurrogateKey(), 
				oEmptyEnt.getEntityKeySource(), 
				oEmptyEnt.get_KeyAttributeColumns(), 
				oKeyAttrib.get_QuotedSource(), 
				oKeyValue, 
				oEmptyEnt.get_Type(), 
				oEmptyEnt.get_SourceType(),
				oEmptyEnt.get_ClosedInstancesTable());
		
			// A missing or empty result surfaces as a CEntityManagerException, which is handled in
			// the catch below.
			drSurrogateKey = dtSurrogateKey.get_Rows().get_Item(0);
			keyInfo.oSurrogateKeyValue = drSurrogateKey.get_Item(oEmptyEnt.get_SurrogateKey());
	
			// Source type 3 is a class interface entity. Only these rows carry an instance cache
			// date.
			if (oEmptyEnt.get_SourceType().value__ == 3L)
			{
				keyInfo.bNewEntityKeyInfo = false;
				keyInfo.dtInstanceCacheDate = (DateTime)CEMUtil.GetInstanceCacheDate(drSurrogateKey.get_Item("BAInstanceCacheDate")).MemberwiseClone();
			}
			 
			functionReturnValue = (stEntityKeyInfo)keyInfo.MemberwiseClone();
			return functionReturnValue;
	
		}
		catch (CEntityManagerException ex)
		{
			e = ex;
			
			//only a missing key info of a not replicated class interface entity is looked up in the data provider
			if (!(e.get_InnerException() instanceof ArgumentNullException) && !(e.get_InnerException() instanceof ArgumentOutOfRangeException) || oEmptyEnt.get_SourceType().value__ != 3L || oEmptyEnt.get_Replicated())
			{
				throw e;
			}
			
			//Instaciate the wrapper interfaces
			oProviderDAClass = CEntityAssemblyManager.GetProviderVirtualDAClass(oEmptyEnt.get_ProviderName(), oEmptyEnt.get_AssemblyProviderName(), oEmptyEnt.get_ClassProviderName(), oEmptyEnt.get_ProviderMetadata());
			oEntityDAClass = CEntityAssemblyManager.GetEntityVirtualDAClass(oProviderDAClass, oEmptyEnt.get_AssemblyEntityName(), oEmptyEnt.get_ClassEntityName(), oEmptyEnt.get_FullClassEntityName(), oEmptyEnt.get_EntityMetadata());
			arroKeyValues = (Object[])(new Object[oEmptyEnt.get_KeyAttributes().length]);
	
			//Check if exists the entity in the data provider
			iCount = oEntityDAClass.ExistsEntityInstance_IEntityVirtualDA(oEmptyEnt.get_ExternalSource(), oKeyAttrib.get_ExternalSource(), oKeyValue, oEmptyEnt.get_KeyAttributeExternalSources(), arroKeyValues);
	
			// Exactly one match in the provider gets a new key row, stamped with the current time,
			// and is flagged as new. The caller then loads its attribute values.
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
			if (oEmptyEnt != null)
				oEmptyEnt.Dispose();
			
			if (oEntityDAClass != null)
				oEntityDAClass.Dispose_IDisposable();
			
			if (oProviderDAClass != null)
				oProviderDAClass.Dispose_IDisposable();
			
			if (dtSurrogateKey != null)
			   dtSurrogateKey.Dispose();
		}
	}

}
