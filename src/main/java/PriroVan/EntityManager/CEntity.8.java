package PriroVan.EntityManager;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityType;
import PriroVan.Defs.InstanceVirtualStatus;
import PriroVan.EntityManager.DA.CEntityDA;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.io.Serializable;
import java.util.ArrayList;
import system.Collections.DictionaryEntry;
import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.Specialized.HybridDictionary;
import system.Collections.hashtable;
import system.Data.DataRow;
import system.Data.DataTable;
import system.ICloneable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.string;

@SuppressWarnings("deprecation")
public abstract class CEntity extends Objectpeer implements IDisposable, ICloneable, Serializable
{
	// Cache shared variables.
	public CEntitySharedMD m_EntitySharedMD;

	public Object m_oSurrogateKeyValue;

	public boolean m_bDisabled;

	public boolean m_bOldDisabled;

	public boolean m_bAddExplicitSurrogateKey;

	public int m_idWorkitem;

	public int m_idUser;

	public boolean m_bFillSchema;

	public boolean m_bRetrieveDisabledInstances;

	public boolean m_bRetrieveDisabledColumn;

	/**
	 * Empty instance update
	 */
	public boolean m_bEmptyInstance;

	// The entity's attributes (accessible by name and by id)
	public CAttributesHashTable m_htAttributes;

	public CAttributesHashTable m_htAttributesID;

	/**
	 * The entity's facts (accessible by name and by id)
	 */
	public CFactsHashTable m_htFacts;

	public CFactsHashTable m_htFactsID;

	public CAttribute[] m_arrKeyAttribs;

	public boolean m_bNewEntity;

	public Object[] m_arroKeyAttribValues;

	public boolean m_bNewClassInstanceCache;

	/**
	 * Indicate whether this entity has been disposed or not
	 */
	public boolean m_bDisposed;

	public boolean m_bValuesRetrieved;

	/**
	 * DataTable with the attribute values for the current instance.
	 */
	public DataTable m_dtAttribValues;

	public long m_iInstanceCacheTicks;

	public InstanceVirtualStatus m_eVirtualStatus = new InstanceVirtualStatus();

	/**
	 * Check if integrity has to be kept in a Single-Single relationship cardinality and preserve it when necessary.
	 */
	public void CheckSingleSingleFactIntegrity() 
	{
		CFact ssFact = null;
		CFact fact = null;
		CEntity rightEntity = null;
		CEntity oFormerRelatedEntity = null;
		CEntity oRelatedEntity = null;
		CEntity[] arrRelatedEntity = null;
		Object oRelatedAttribValue = null;
		IEnumerator enumFacts = null;
		IDisposable disposableFacts;
		
		//Test if the Single-Single relation style is present in this entity, i.e. if there is a 
		//'Single-Single' fact pointing to another entity 
		ssFact = null;
		enumFacts = m_htFacts.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while(enumFacts.MoveNext_IEnumerator())
			{
				fact = (CFact)enumFacts.get_Current_IEnumerator();
				// Relation type 3: single-single
				if (fact.get_RelationType().value__ == 3L)
				{
					ssFact = fact;
					break;
				}
			}
		}
		finally
		{
		    disposableFacts = enumFacts instanceof IDisposable ? (IDisposable)enumFacts : null;
			if (disposableFacts != null)
				disposableFacts.Dispose_IDisposable();
		}
		// Entities without a single-single fact need no integrity work.
		if(ssFact == null)
		{
			return;
		}
		
		//Get the related entity class base
		rightEntity = CEntityManager.GetEntity(ssFact.get_IdRightEntity());
			
		//Find if there is already an instance relating this fact of the same parent entity
		arrRelatedEntity = rightEntity.GetEntityList(this.get_SurrogateKey(), m_oSurrogateKeyValue, "", this.get_SurrogateKey());
		// A single-single fact allows at most one instance that references this key. More than one
		// match is treated as an integrity error.
		if(arrRelatedEntity.length == 1)
		{
			//Found, first set the former related entity's key to null and then 
			//set the new related entity's key to the current entity's key
			oFormerRelatedEntity = arrRelatedEntity[0];
			// Clears the former related instance's back-reference first, so at most one instance
			// points to this entity through the single-single fact.
			oFormerRelatedEntity.get_Attributes().get_Item_CAttributesHashTable(this.get_SurrogateKey()).set_Value(null);
			Run.run(oFormerRelatedEntity.InternalUpdate(false, true, false));
		}
		else if(arrRelatedEntity.length == 0)
			oFormerRelatedEntity = null;
		else if(arrRelatedEntity.length > 1)
			throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_Integrity", "CEntity - Integrity error - multiple related entities found for entity {0} key {1}"), new Int32(this.get_Id()), m_oSurrogateKeyValue));
			
		//Find if already the related entity is present in the current parent entity 
		oRelatedAttribValue = this.m_htAttributes.get_Item_CAttributesHashTable(rightEntity.get_SurrogateKey()).get_Value();
		// When this entity references no instance on the right side, only the clearing above
		// applies. Nothing is re-linked.
		if(CUtil.isEmpty(oRelatedAttribValue))
			return;
		
		//Get the related entity instance
		oRelatedEntity = CEntityManager.GetEntity(rightEntity.get_Id(), oRelatedAttribValue);
		//Set the parent entity's key value and update
		oRelatedEntity.get_Attributes().get_Item_CAttributesHashTable(this.get_SurrogateKey()).set_Value(m_oSurrogateKeyValue);
		// Saves the newly related instance with its back-reference set to this entity's key. Any
		// former holder of that reference was cleared above.
		Run.run(oRelatedEntity.InternalUpdate(false, true, false));
	}

	/**
	 * Initialize this entity's fields
	 */
	public void InitializeFields() 
	{
	    // These writes go to shared metadata and reset cache state for every entity that shares
	    // it. m_EntitySharedMD must already be set before this runs.
	    m_EntitySharedMD.m_bClosedInstancesTable = false;
	    // A freshly initialised entity is treated as new, empty and not disposed until its values
	    // are loaded.
	    m_bDisposed = m_bFillSchema = m_bAddExplicitSurrogateKey = m_bValuesRetrieved = false;
	    m_bNewEntity = true;
	    m_bRetrieveDisabledInstances = m_bRetrieveDisabledColumn = m_bDisabled = false;
	    // -1 means no work item or user is associated yet.
	    m_idWorkitem = m_idUser = -1;
	    m_htAttributes = new CAttributesHashTable();
	    m_htAttributesID = new CAttributesHashTable();
	    m_htFacts = new CFactsHashTable();
	    m_htFactsID = new CFactsHashTable();
	    m_oSurrogateKeyValue = m_dtAttribValues = null;
	    m_bNewClassInstanceCache = false;
	    // A virtual status of -1 marks the status as not yet determined. It is copied so that no
	    // shared instance gets mutated later.
	    m_eVirtualStatus = (InstanceVirtualStatus)new InstanceVirtualStatus(-1L).MemberwiseClone();
	    // Resets both the instance and the global cache timeouts to zero, together with this
	    // instance's cache ticks.
	    m_EntitySharedMD.m_lInstanceCacheTimeOut = m_iInstanceCacheTicks = m_EntitySharedMD.m_lGlobalCacheTimeOut = 0L;
	    m_bEmptyInstance = true;
	}

	/**
	 * Set the parent entity surrogate key in each fact instance
	 */
	public void SetFactsParentEntityKey() 
	{
		CFact oFact = null;
		IEnumerator enumFacts = null;
		IDisposable disposableFacts;
		// An existing instance without a loaded key has its values fetched first. Otherwise every
		// fact would get a null parent key.
		if(!m_bNewEntity && CUtil.isNull(m_oSurrogateKeyValue))
			GetAttributesValues();
		enumFacts = m_htFacts.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while(enumFacts.MoveNext_IEnumerator())
			{
				oFact = (CFact)(CFact)enumFacts.get_Current_IEnumerator();
				// Stops at the first fact that already holds a parent key. Facts that come after
				// it in the enumeration are left unset, so this relies on facts being filled
				// together.
				if(oFact.get_InternalLeftEntitySurrogateKey() != null)
					break;
				oFact.set_InternalLeftEntitySurrogateKey(m_oSurrogateKeyValue);
				oFact.set_InternalLeftEntity(this);
			}
		}
		finally
		{
			disposableFacts = enumFacts instanceof IDisposable ? (IDisposable)enumFacts : null;
			if (disposableFacts != null)
				disposableFacts.Dispose_IDisposable();
		}
	}

	/**
	 * Search for the parent entity attribute in the current child entity attributes
	 */
	public void FindParentEntityAttribute() 
	{
		CAttribute oAttrib = null;
		IEnumerator enumAttribs = null;
		IDisposable disposableAttribs;
		if(get_IdParentEntity() <= 0)
		{
			return;
		}
		enumAttribs = get_Attributes().get_Values().GetEnumerator_IEnumerable();
		try
		{
			while(enumAttribs.MoveNext_IEnumerator())
			{
				oAttrib = (CAttribute)enumAttribs.get_Current_IEnumerator();
				// The first attribute pointing to the parent entity wins. Entities with no parent,
				// meaning an id of 0 or less, return before the scan.
				if(oAttrib.get_IdRelatedEntity() == get_IdParentEntity())
				{
					m_EntitySharedMD.m_idParentEntityAttribute = oAttrib.get_Id();
					m_EntitySharedMD.m_sParentEntityAttribute = oAttrib.get_Name();
					return;
				}
			}
		}
		finally
		{
			disposableAttribs = enumAttribs instanceof IDisposable ? (IDisposable)enumAttribs : null;
			if (disposableAttribs != null)
				disposableAttribs.Dispose_IDisposable();
		}
	}

	/**
	 * Not supported in this implementation
	 */
	protected boolean GetAttributesValues(String sColList, DataTable dtInstances)
	{
		// Always throws. Callers must use the overload without parameters.
		throw new UnsupportedOperationException("Should not be used!");
	}

	public abstract boolean GetDisabledFlag(DataRow oRow);

	/**
	 * Return an string with the columns necessary to bring all the entity data from the database
	 */
	public String CompleteEntityColumnList(String sColList) 
	{
		system.Text.StringBuilder sbNewColList = null;
		String sResult = "";
		EntityType entityType = new EntityType();
		sbNewColList = new system.Text.StringBuilder(sColList);
	
		// Add the disable column if necessary
		entityType = (EntityType)get_Type().MemberwiseClone(); 
		switch ((int)entityType.value__)
		{
		case 0:
			break;
		
		case 1:
			break;
		
		case 2:
			// Only entity type 2 carries a disabled column. It is appended as
			// ",<BAKeyTable>.<column>" to the caller's column list, and all other types return the
			// list unchanged.
			sbNewColList.AppendFormat(",{0}.{1}", "<BAKeyTable>", get_DisabledColumnName());
			break;
		
		case 3:
			break;
		case 4:
			break;
		}
		sResult = sbNewColList.ToString();
	
		return sResult;
	}

	/**
	 * Replace the attributes, facts and metadata of this entity with clones, taking the key from the source entity
	 */
	public void CloneReferences(CEntity oSourceEntity) 
	{
		CAttributesHashTable htNewAttributes = null;
		CAttributesHashTable htNewAttributesID = null;
		CAttribute oAttrib = null;
		CAttribute oCloneAttrib = null;
		IEnumerator enumAttribs = null;
		IDisposable disposableAttribs;
		CFactsHashTable htNewFacts = null;
		CFactsHashTable htNewFactsID = null;
		CFact oFact = null;
		CFact oCloneFact = null;
		IEnumerator enumFacts = null;
		IDisposable disposableFacts;
		HybridDictionary htMetadata = null;
		DictionaryEntry oEntry = null;
		IDictionaryEnumerator metadataEnum = null;
		IDisposable disposableMetadata;
		CAttribute[] arrNewKeyAttribs = null;
		int iKeyAttribIdx = 0;
	
		// Clone the attributes hashtables
		htNewAttributes = new CAttributesHashTable();
		htNewAttributesID = new CAttributesHashTable();
		enumAttribs = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while(enumAttribs.MoveNext_IEnumerator())
			{
				oAttrib = (CAttribute)(CAttribute)enumAttribs.get_Current_IEnumerator();
				oCloneAttrib = (CAttribute)(CAttribute)oAttrib.Clone();
				htNewAttributes.InternalAdd(oAttrib.get_Name(), oCloneAttrib);
				htNewAttributesID.InternalAdd(new Int32(oAttrib.get_Id()), oCloneAttrib);
				// Each source attribute is disposed once it has been cloned. The old tables must
				// not be used after this loop, and they are replaced below.
				oAttrib.Dispose_IDisposable();
			}
		}
		finally
		{
			disposableAttribs = enumAttribs instanceof IDisposable ? (IDisposable)enumAttribs : null;
			if (disposableAttribs != null)
				disposableAttribs.Dispose_IDisposable();
		}
	
		// Clone the facts hashtables
		htNewFacts = new CFactsHashTable();
		htNewFactsID = new CFactsHashTable();
		
		enumFacts = m_htFacts.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while(enumFacts.MoveNext_IEnumerator())
			{
				oFact = (CFact)(CFact)enumFacts.get_Current_IEnumerator();
				oCloneFact = (CFact)(CFact)oFact.Clone();
				
				htNewFacts.InternalAdd(oFact.get_Name(), oCloneFact);
				htNewFactsID.InternalAdd(new Int32(oFact.get_Id()), oCloneFact);
			}
		}
		finally
		{
			disposableFacts = enumFacts instanceof IDisposable ? (IDisposable)enumFacts : null;
			if (disposableFacts != null)
				disposableFacts.Dispose_IDisposable();
		}
	
		// Clone the instance metadata
		htMetadata = null;
		// With no source metadata the shared metadata ends up null instead of an empty dictionary.
		if(get_EntityMetadata() != null)
		{
			htMetadata = new HybridDictionary();
			metadataEnum = get_EntityMetadata().GetEnumerator();
			try
			{
				while(metadataEnum.MoveNext_IEnumerator())
				{
					oEntry = (DictionaryEntry)((DictionaryEntry)SysInfo.unbox("System.Collections.DictionaryEntry", metadataEnum.get_Current_IEnumerator())).MemberwiseClone();
					htMetadata.Add(oEntry.get_Key(), oEntry.get_Value());
				}
			}
			finally
			{
				disposableMetadata = metadataEnum instanceof IDisposable ? (IDisposable)metadataEnum : null;
				if (disposableMetadata != null)
					disposableMetadata.Dispose_IDisposable();
			}
		}
	
		// If the current entity uses a complex key (key type 4)
		// create a new key attributes array, but with the attributes taken from the new attrib hashtable
		if(get_SurrogateKeyType().value__ == 4L)
		{
			arrNewKeyAttribs = new CAttribute[m_arrKeyAttribs.length];
			for(iKeyAttribIdx = 0; iKeyAttribIdx < m_arrKeyAttribs.length; iKeyAttribIdx++)
				arrNewKeyAttribs[iKeyAttribIdx] = htNewAttributes.get_Item_CAttributesHashTable(m_arrKeyAttribs[iKeyAttribIdx].get_Name());
			m_arrKeyAttribs = arrNewKeyAttribs;
		}
	
		// Set the new attributes hashtables
		m_htAttributes = htNewAttributes;
		m_htAttributesID = htNewAttributesID;
		// Set the new facts hashtables
		m_htFacts = htNewFacts;
		m_htFactsID = htNewFactsID;
		// Set the new metadata hashtable
		m_EntitySharedMD.m_htEntityMetadata = htMetadata;
	
		// Set the key value from the source entity
		m_oSurrogateKeyValue = oSourceEntity.get_SurrogateKeyValue();
	}

	/**
	 * Set the disabled flag (and its former value) according to the entity type
	 */
	public void FillDisabledFlag() 
	{
		// Entity type 2 holds a disabled column
		if(get_Type().value__ == 2L)
		{
			// A new instance has no stored row, so it starts enabled. An existing one reads its
			// disabled flag from the stored values.
			if(m_bNewEntity)
			{
				m_bDisabled = false;
			}
			else
			{
				GetAttributesValues();
			}
		}
		else
		{
			m_bDisabled = false;
		}
	
		// Records the starting value so that later changes to the disabled state can be detected.
		m_bOldDisabled = m_bDisabled;
	}

	/**
	 * Check if there are changed attributes in the current entity referencing other instances and check if the 
	 * current attribute values exist in the external entities
	 */
	public void CheckReferencingAttributeValues() 
	{
		CSOALogger errorlogger = null;
		CAttribute oAttrib = null;
		String sKeySource = "";
		IEnumerator enumAttribs = null;
		Object[] messageArgs = null;
		IDisposable disposableAttribs;
	
		//Get the error logger
		errorlogger = CSOALogger.getSOALogger().get_ErrorLogger();
		
		enumAttribs = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while(enumAttribs.MoveNext_IEnumerator())
			{
				oAttrib = (CAttribute)(CAttribute)enumAttribs.get_Current_IEnumerator();
				// The name and value of every attribute are logged before any validation takes
				// place.
				errorlogger.setAtribMessages(oAttrib.get_Name());
				errorlogger.setAtribMessages(Objectpeer.ToString(oAttrib.get_Value()));
				
				// Only changed, non-null attributes are checked, so unchanged references are never
				// re-validated against the database.
				if(oAttrib.get_Changed() && !CUtil.isNull(oAttrib.get_Value()))
				{
					// If the attribute references a different instance
					if(oAttrib.get_IdRelatedEntity() > 0)
					{
						// Check if the value exists in the external entity
						if(oAttrib.get_RelatedEntity().get_SurrogateKeyType().value__ == 4L)
						{
							//Look for the key's source to perform the verification
							sKeySource = oAttrib.get_RelatedEntity().getEntityKeySource();
						}
						else
							sKeySource = oAttrib.get_RelatedEntity().get_Source();
						// A changed value with no matching instance in the related entity aborts
						// the whole check with an exception.
						if(!CEntityDA.TestExistsEntityInstance(sKeySource, oAttrib.get_RelatedEntity().get_SurrogateKey(), oAttrib.get_Value(), oAttrib.get_RelatedEntity().get_Type()))
						{
							messageArgs = (Object[])new Object[5];
							messageArgs[0] = get_Name();
							messageArgs[1] = m_oSurrogateKeyValue;
							messageArgs[2] = oAttrib.get_Name();
							messageArgs[3] = oAttrib.get_RelatedEntity().get_Name();
							messageArgs[4] = oAttrib.get_Value();
							throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_UpdateNotReferenced", "Entity Testing update error"),  messageArgs));
						}
					}
				}
			}
		}
		finally
		{
			disposableAttribs = enumAttribs instanceof IDisposable ? (IDisposable)enumAttribs : null;
			if (disposableAttribs != null)
				disposableAttribs.Dispose_IDisposable();
		}
	}

	/**
	 * Returns the list of the key attributes values for the current instance, if it uses a complex key
	 */
	public CAttribData[] GetKeyAttribsData()
	{
		CAttribData[] arrKeyData = null;
		int iKeyIdx = 0;
		int iLoop=0; 
		CAttribute oKeyAttrib=null; 
		CAttribute[] arrKeyAttribs=null; 
	
		// Returns null for any key type other than 4.
		if (this.get_SurrogateKeyType().value__ == 4L)
		{
			arrKeyData = new CAttribData[m_arrKeyAttribs.length];
			iKeyIdx = 0;
			arrKeyAttribs=m_arrKeyAttribs;
			for (iLoop = 0; iLoop < arrKeyAttribs.length; iLoop++) 
			{
				oKeyAttrib = arrKeyAttribs[iLoop];
				// Values are paired with key attributes by position, so m_arroKeyAttribValues must
				// have at least as many entries as m_arrKeyAttribs, in the same order.
				arrKeyData[iKeyIdx] = new CAttribData(oKeyAttrib.get_Id(), m_arroKeyAttribValues[iKeyIdx], oKeyAttrib.get_Type(), oKeyAttrib.get_MaxLength(), oKeyAttrib.get_Source());
				iKeyIdx++;
			}
			
		    return arrKeyData;
		}
		
		return null;
	} 
	
	abstract public boolean DeleteEntity();
	abstract public boolean UpdateEntity(boolean bSuppressLog, hashtable listNulls, boolean isSynchronizing);
	abstract public Object AddEntity(boolean bSuppressLog, hashtable listNulls);

	// -------------------------------------------------------------------------------
	// 
	// Name: GetColumnsToLocalize
	// Scope: Public
	// Purpose: Utility method: Locates multilanguage attributes in cloned entity's attributes collection 
	//          Locate the multilanguage columns to localize it in the dataTable 
	// -------------------------------------------------------------------------------

	public ArrayList<String> GetColumnsToLocalize(DataTable dtData,String sDisplayColumn)
	{
		    // Delegates the work to the table manager.
		    return this.get_TableManager().GetColumnsToLocalize(dtData, sDisplayColumn);
	}
	
	public String getEntityKeySource(){
		
		// Holds the source used to verify complex-key references.
		return m_EntitySharedMD.m_sEntityKeySource;
		
	}
}
