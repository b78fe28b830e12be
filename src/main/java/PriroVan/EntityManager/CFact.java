package PriroVan.EntityManager;

import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntitySourceType;
import PriroVan.Defs.FactLogType;
import PriroVan.Defs.FactRelationType;
import PriroVan.EntityManager.DA.CFactDA;
import PriroVan.EntityManager.Interfaces.IEntityVirtualDA;
import PriroVan.EntityManager.Interfaces.IProviderVirtualDA;

import Vision.Settings.CSettingsFactory;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.io.Serializable;

import system.ArgumentException;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.DateTime;
import system.ICloneable;
import system.IDisposable;
import system.IO.MemoryStream;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.exception;
import system.string;

/*
	Class: 		CFact
	Abstract:	This class represent a relation between an entity with another entity 
				(or other entities). This relation can be single-single, single-multiple
				or multiple-multiple.
*/

/*
** Constructor de Clases Persistentes **************************************************************************************************************

La clase CFact es Persistente, por lo tanto maneja internamente una variable 
llamada <nombre_clase>SharedMD que contiene la metadata de la clase.

Deberá haber constructores para crear la instancia y para recuperar una instancia
a partir de un DataRow.

*/

public class CFact extends Objectpeer implements IDisposable, ICloneable,Serializable
{

// Assembly Name of iNET Framework
public static final String AN_iNET = "prirovan.entitymanager";



//Shared Properties
	  public CFactSharedMD m_FactSharedMD;//Fact Metadata

//Instance Properties
	public CEntity m_oLeftEntity;//Left Entity for the fact column

//Instance Properties
	public CEntity m_oRightEntity;//Right Entity

//Instance Properties
	public Object m_oLeftEntitySurrogateKey;//Key of the left entity

//Instance Properties
	public CEntitiesList m_oChildEntities;//Child Entities related to the Entity with key KeyValue for a
//specific Fact relation

//Instance Properties
	public DataTable m_dtChildEntitiesIDs;//Cache of the child entities for entity with key
//KeyValue and fact relation FactName

//Instance Properties
	public boolean m_bDisposed;//True if the object was disposed


// Constructor of the Fact class

public CFact()
{
}

// Dispose the Class

@Override
public void Dispose_IDisposable()
{
	// Forwards to Dispose, so both entry points share the disposed flag and the second call does
	// nothing.
	Dispose();
}

// Clone the Class

public Object Clone_ICloneable()
{
	// Forwards to Clone, so the interface clone and the direct clone give the same shallow copy.
	return Clone();
}

// Public Constructor to create a new Fact
//-----------------------------------------------------------------------
// Method:	New (CFact)
// Abstract: Creates a new Fact using the fact ID
//-----------------------------------------------------------------------

public CFact(int idFact)
{

	// Create the Shared Metadata structure
	m_FactSharedMD = new CFactSharedMD();

	// Call internal create fact method
	InternalCreateFact(idFact, null);

}

// Public Constructor to create a new fact using ID and Left Key Value
//-----------------------------------------------------------------------
// Method:	CFact.New (CFact)
// Abstract: Creates a new Fact using the fact ID and Left Key Value
//-----------------------------------------------------------------------

public CFact(int idFact, Object oLeftEntityKey)
{

	// Create the Shared Metadata structure
	m_FactSharedMD = new CFactSharedMD();

	// Call internal create fact method
	InternalCreateFact(idFact, oLeftEntityKey);

}

// Public constructor, loads the fact data using a DataRow, and Left Key Value
//-----------------------------------------------------------------------
// Method:	New (CFact)
// Abstract: Creates a new Fact using a DataRow and the Left Key Value
//-----------------------------------------------------------------------

public CFact(system.Data.DataRow drFactData, Object oLeftEntityKey)
{

	// Create the Shared Metadata structure
	m_FactSharedMD = new CFactSharedMD();

	// Initialize class fields
	InitializeFields();

	// Asigns common values to the class fields
	m_FactSharedMD.m_idFact = Convert.ToInt32(drFactData.get_Item("idFact"));

	// Set fields from data row
	SetFieldsFromDataRow(drFactData);

	// Set Surrogate Key of the Left Entity
	m_oLeftEntitySurrogateKey = oLeftEntityKey;

}

// Method to dispose the class

public void Dispose()
{

	//if the object is disposed, do nothing
	if(m_bDisposed)
		{
		// A second Dispose call returns here; disposing is idempotent and only sets the flag,
		// releasing nothing else.
		return;
		}

	// Mark the object as Disposed
	m_bDisposed = true;

}

// ID of the fact relation
//-----------------------------------------------------------------------
// Property:	Id
// Abstract: Id of the fact relation
//-----------------------------------------------------------------------

public int get_Id()
{
	// Returns the value of the internal variable
	return m_FactSharedMD.m_idFact;
}

// Name of the fact
//-----------------------------------------------------------------------
// Property:	Name
// Abstract: Name of the fact
//-----------------------------------------------------------------------

public String get_Name()
{
	// Returns the value of the metadata variable
	return m_FactSharedMD.m_sFactName;
}

// Display Name of the fact
//-----------------------------------------------------------------------
// Property:	DisplayName
// Abstract: Display Name of the fact
//-----------------------------------------------------------------------

public String get_DisplayName()
{
	// Returns the value of the metadata variable
	return m_FactSharedMD.m_sFactDisplayName;
}

// Cardinality of the fact
//-----------------------------------------------------------------------
// Property:	RelationType
// Abstract: Cardinality of the fact: single-single, single-multiple or multiple-multiple
//-----------------------------------------------------------------------

public FactRelationType get_RelationType()
{
	// Returns a clone of the relation type variable
	return (FactRelationType) m_FactSharedMD.m_eRelationType.MemberwiseClone();
}

// Source Type for the fact
//-----------------------------------------------------------------------
// Property:	Source
// Abstract: Source Type for the fact
//-----------------------------------------------------------------------

public String get_Source()
{
	// Returns the value of the metadata variable
	return m_FactSharedMD.m_sFactSrc;
}

// ID of the left entity
//-----------------------------------------------------------------------
// Property:	IdLeftEntity
// Abstract: ID of the left entity
//-----------------------------------------------------------------------

public int get_IdLeftEntity()
{
	// Returns the value of the internal variable
	return m_FactSharedMD.m_idLeftEntity;
}

// ID of the right entity
//-----------------------------------------------------------------------
// Property:	IdRightEntity
// Abstract: ID of the right entity
//-----------------------------------------------------------------------

public int get_IdRightEntity()
{
	// Returns the IDRightEntity metadata variable
	return m_FactSharedMD.m_idRightEntity;
}

// Entity on the left side of the relation
//-----------------------------------------------------------------------
// Property:	LeftEntity
// Abstract: Entity on the left side of the relation
//-----------------------------------------------------------------------

public CEntity get_LeftEntity()
{
	Object entity = null;

	// Verifies if the internal variable is empty, and in that case, fills
	// the variable with data from the database
	if(m_oLeftEntity==null)
		{

		// With a left key the concrete instance is loaded; without one only the empty entity
		// definition for the left entity id is fetched.
		if(!CUtil.isEmpty(m_oLeftEntitySurrogateKey))
			{
			entity = CEntityManager.GetEntity(this.get_IdLeftEntity(),m_oLeftEntitySurrogateKey);
			}
		else
			{
			entity = CEntityManager.GetEntity(this.get_IdLeftEntity());
			}
		// The result is cached; later calls return the same instance until set_InternalLeftEntity
		// replaces it.
		m_oLeftEntity = (CEntity)entity;
		}
	// Returns the value of the internal variable
	return m_oLeftEntity;
}

// Entity on the right side of the relation
//-----------------------------------------------------------------------
// Property:	RightEntity
// Abstract: Entity on the right side of the relation
//-----------------------------------------------------------------------

public CEntity get_RightEntity()
{
	CEntity emptyRightEnt = null;
	CEntity rightEnt = null;
	Object oFactAttribValue = null;
	int iCount = 0;
	FactRelationType relationType = new FactRelationType();

	// Verifies if the internal variable is empty, and in that case, fills
	// the variable with data from the database
	
	if(this.m_oRightEntity==null)
		{

		relationType = (FactRelationType) this.get_RelationType().MemberwiseClone();

		// The cases are 1 single-multiple, 2 multiple-multiple and 3 single-single. Any other
		// value leaves the right entity null and returns null.
		switch ((int) relationType.value__)
			{
			case 1: // single-multiple
			case 2: // multiple-multiple
				// For the multi-valued relations the right side is only the entity definition, not
				// an instance, because the related rows come from GetChildEntitiesList.
				this.m_oRightEntity = CEntityManager.GetEntity(this.get_IdRightEntity());
				break;
			case 3: // single-single
				//If Left Entity is New, then Right Entity is the one
				//with key ID
				if (this.get_LeftEntity().get_NewEntity())
					{
					// A new left entity has no stored pointer yet, so only the empty right entity
					// definition is returned.
					this.m_oRightEntity = CEntityManager.GetEntity(this.get_IdRightEntity());
					}
				else
					{
					//If Left Entity exists, need to get its value pointing to the Right Entity
					emptyRightEnt = CEntityManager.GetEntity(this.get_IdRightEntity());

					// The attribute of the left entity named after the right entity's surrogate
					// key holds the pointer to the right instance.
					oFactAttribValue = this.get_LeftEntity().get_Attributes().get_Item_CAttributesHashTable(emptyRightEnt.get_SurrogateKey()).get_Value();

					// A null pointer leaves m_oRightEntity null, so the method returns null and
					// the next call repeats the whole lookup.
					if (!CUtil.isNull(oFactAttribValue))
						{
						// Counts right instances whose left-key column equals the left instance's
						// key; exactly one is expected.
						iCount = CEntityManager.ExistsEntityInstance(emptyRightEnt.get_Name(),this.get_LeftEntity().get_SurrogateKey(),this.get_LeftEntity().get_SurrogateKeyValue());

						if (iCount == 1)
							{
							rightEnt = CEntityManager.GetEntity(emptyRightEnt.get_Name(),this.get_LeftEntity().get_SurrogateKey(),this.get_LeftEntity().get_SurrogateKeyValue());

							//Verifies if Right Entity value is the same as the single Fact entity key for the Left
							//Entity
							if (Objectpeer.Equals(rightEnt.get_SurrogateKeyValue(),oFactAttribValue))
								{
								this.m_oRightEntity = rightEnt;
								}
							else
								{
								throw new CEntityManagerException(string.Format(CResources.GetResourceString("CFact_SSFactRightEntNoMatch","Right entity does not match for fact {0} in entity {1} key {2}"), get_Name(), get_LeftEntity().get_Name(), get_LeftEntity().get_SurrogateKeyValue()));
								}
							}
						else if (iCount > 1)
							{
							// More than one right instance pointing back to the same left instance
							// breaks the single-single rule.
							throw new CEntityManagerException(string.Format(CResources.GetResourceString("CFact_SSFactRightEntMultiple","Multiple right entities found for fact {0} in entity {1} key {2}"), get_Name(), get_LeftEntity().get_Name(), get_LeftEntity().get_SurrogateKeyValue()));
							}
						else
							{
							// The left entity points to a right instance, but none points back.
							throw new CEntityManagerException(string.Format(CResources.GetResourceString("CFact_SSFactRightEntNotFound","Right entity not found for fact {0} in entity {1} key {2}"), get_Name(), get_LeftEntity().get_Name(), get_LeftEntity().get_SurrogateKeyValue()));
							}
						}
					}
				break;
				
					
			
			}
		}

	// Returns the value of the internal variable
	return m_oRightEntity;
}

// Key Value of the Left Entity
//-----------------------------------------------------------------------
// Property:	LeftEntitySurrogateKey
// Abstract: Key Value of the top Entity
//-----------------------------------------------------------------------

public Object get_LeftEntitySurrogateKey()
{
	// Returns the value of the internal variable
	return m_oLeftEntitySurrogateKey;
}

// Child Entities for the key value
//-----------------------------------------------------------------------
// Property:	ChildEntities
// Abstract: Child Entities for the key value
//-----------------------------------------------------------------------

public CEntitiesList get_ChildEntities()
{
	// Verifies if the internal variable is empty
	if(m_oChildEntities==null)
		{
		// Cached until Refresh clears it; the list is built from m_dtChildEntitiesIDs, which is
		// cached separately.
		m_oChildEntities = this.GetChildEntitiesList();
		}
	// Returns the value of the internal variable
	return m_oChildEntities;
}

// Log Many To Many Changes
//-----------------------------------------------------------------------
// Property:	LogMMEnabled
// Abstract: TRUE if the change logging is enabled for the fact
//-----------------------------------------------------------------------

public boolean get_LogMMEnabled()
{
	boolean enabled = false;

	// LogMM is Enabled if RelationType is multiple-multiple AND LOG is Enabled
	if(this.get_RelationType().value__ == FactRelationType.Multiple_Multiple.value__ && m_FactSharedMD.m_bLogged)
		enabled = string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("EnableMMFactLog"),"1");
	else
		enabled = false;
	return enabled;
}

// Surrogate Key of the Left Entity for the Fact
//-----------------------------------------------------------------------
// Property:	InternalLeftEntitySurrogateKey
// Abstract: 	Surrogate Key of the Left Entity for the Fact
//-----------------------------------------------------------------------

public Object get_InternalLeftEntitySurrogateKey()
{
	return m_oLeftEntitySurrogateKey;
}

/**
 * Sets the raw key without clearing the cached left entity or child lists; call Refresh, or reset
 * the cached entity, when the key changes.
 */
public void set_InternalLeftEntitySurrogateKey(Object value)
{

	m_oLeftEntitySurrogateKey = value;


}

// Left Entity for the Fact
//-----------------------------------------------------------------------
// Property:	InternalLeftEntity
// Abstract: 	Left Entity for the Fact
//-----------------------------------------------------------------------

public CEntity get_InternalLeftEntity()
{
	return m_oLeftEntity;
}

/**
 * Replaces the cached left entity that get_LeftEntity would otherwise load on first use.
 */
public void set_InternalLeftEntity(CEntity value)
{

	m_oLeftEntity = value;


}

public CEntity get_InternalRightEntity()
{
	return m_oRightEntity;
}

/**
 * Replaces the cached right entity, which skips the lookup and pointer checks in get_RightEntity.
 */
public void set_InternalRightEntity(CEntity value)
{

	m_oRightEntity = value;


}

//Refresh the fact data after change
//-----------------------------------------------------------------------
// Method:	Refresh
// Abstract: Refresh the fact data after change
//-----------------------------------------------------------------------

public void Refresh()
{

	//Clears Fact Collection
	m_oChildEntities = null;

	//Deletes the data table for child entities ids for the fact
	m_dtChildEntitiesIDs = null;

}

// Method to clone the fact data
//-----------------------------------------------------------------------
// Method:	Clone
// Abstract: Clones the fact and returns a copy
//-----------------------------------------------------------------------

public Object Clone()
{

	CFact oNewFact = null;

	// Shallow copy: metadata, cached entities and child tables stay shared with the source fact.
	oNewFact = (CFact) Objectpeer.MemberwiseClone(this);

	//Copies the references from the source fact
	
	oNewFact.CloneReferences(this);

	//Returns cloned fact
	return oNewFact;
}


//Add a new entity to the Fact relation
//-----------------------------------------------------------------------
// Method:	AddEntityToTable
// Abstract: Add a new entity to the Fact relation
//-----------------------------------------------------------------------

public boolean AddEntityToTable(Object oKeyValue, int idUser)
{

	CFactDA oFactDA = null;
	boolean entityAdded = false;

	oFactDA = null;
	entityAdded = false;

	try
		{

		oFactDA = new CFactDA();

		// Right entity resolution is only implemented for relation types 1 to 3, so the source
		// must be one of them.
		entityAdded = oFactDA.AddEntityKeyToFactTable(this.get_Source(),get_LeftEntity().get_SurrogateKey(),m_oLeftEntitySurrogateKey,get_RightEntity().get_SurrogateKey(),oKeyValue);

		//Adds an entry in the Log table
		
		if( this.get_LogMMEnabled())
			CFactDA.AddFactLog(this.get_Id(),oKeyValue,idUser,FactLogType.Add,m_oLeftEntitySurrogateKey);


		}

	finally
		{
		// The data access object is always disposed, including when the insert or the log call
		// throws.
		if( oFactDA != null)		
			oFactDA.Dispose();
		}

	return entityAdded;
}

//Deletes an entity of the Fact relation
//-----------------------------------------------------------------------
// Method:	DeleteEntityFromTable
// Abstract: Deletes an entity of the Fact relation
//-----------------------------------------------------------------------

public boolean DeleteEntityFromTable(Object oKeyValue, int idUser)
{

	CFactDA oFactDA = null;
	boolean valueDeleted = false;

	oFactDA = null;
	valueDeleted = false;

	try
		{

		oFactDA = new CFactDA();

		// The arguments match AddEntityToTable, so the same source table and key columns are used
		// on both paths.
		valueDeleted = oFactDA.DeleteEntityKeyFromFactTable(this.get_Source(),get_LeftEntity().get_SurrogateKey(),m_oLeftEntitySurrogateKey,get_RightEntity().get_SurrogateKey(),oKeyValue);


		//Adds an entry in the Log table
		
		if( this.get_LogMMEnabled())
			CFactDA.AddFactLog(this.get_Id(),oKeyValue,idUser,FactLogType.Delete,m_oLeftEntitySurrogateKey);


		}

	finally
		{

		if( oFactDA != null)
			oFactDA.Dispose();

		}

	return valueDeleted;
}

//Retrieves the related entities
//-----------------------------------------------------------------------
// Method:	GetChildEntitiesList
// Abstract: Retrieves the related entities: calls the CFactDA class
//-----------------------------------------------------------------------

public CEntitiesList GetChildEntitiesList()
{

	CFactDA oFactDA = null;
	IEntityVirtualDA oEntityDAClass = null;
	IProviderVirtualDA oProviderDAClass = null;
	DataSet dsInterface = null;
	CAttribute sourceAttrib = null;
	CAttribData sourceAttribData = null;
	DataTable dtChildEntities = null;
	DataTable dtClassInstances = null;
	DataTable dtChildIDs = null;
	String sRelatedEntityKeyAttribFilterText = "";
	String sInterface = "";
	exception e = null;
	byte[] buf = null;
	MemoryStream ms = null;
	FactRelationType relationType = new FactRelationType();

	
	// Without a left key there is nothing to look up, so null is returned instead of an empty
	// list.
	if(m_oLeftEntitySurrogateKey==null)
		{
		return null;
		}
	
	// The id table is reused until Refresh clears it; the CEntitiesList wrapper is still built
	// anew on each call.
	if(m_dtChildEntitiesIDs==null)
		{

		oFactDA = null;
		oEntityDAClass = null;
		oProviderDAClass = null;
		dsInterface = null;

		try
			{

			oFactDA = new CFactDA();

			relationType = (FactRelationType) this.get_RelationType().MemberwiseClone();
			switch ((int) relationType.value__)
				{
				case 1: // single-multiple
					sourceAttrib = get_RightEntity().get_Attributes().get_Item_CAttributesHashTable( get_Source());;
					sourceAttribData = CEMUtil.getAttribData( sourceAttrib.get_Source(),m_oLeftEntitySurrogateKey,get_RightEntity());

					//If right entity is external and not replicated, attempt to return instances
					//from instance cache
					if (get_RightEntity().get_SourceType().value__ == EntitySourceType.ClassInterface.value__ && string.get_Length(get_RightEntity().get_Attributes().get_Item_CAttributesHashTable(get_Source()).get_ExternalSource()) == 0 && !get_RightEntity().get_Replicated())
						{

						dtChildEntities = null;

						//We need to check the timeouts in here in this new specific way
						if (get_RightEntity().get_InstanceCacheTimeOut() > 0 || get_RightEntity().get_GlobalCacheTimeOut() > 0)
							{
							dtChildEntities = oFactDA.GetChildEntitiesIDsForSingleMultiple(sourceAttribData, get_RightEntity().get_Source(), get_RightEntity().get_SurrogateKey(), get_RightEntity().getEntityKeySource(), get_RightEntity().get_KeyAttributeColumns(), true);
							//Add a new field to know if the expiration date has already expired
							}


						if (CEMUtil.CheckEntityCacheTimeouts(get_RightEntity(),dtChildEntities))
							{

							//Generate the provider virtual DA class, store in internal cache
							oProviderDAClass = CEntityAssemblyManager.GetProviderVirtualDAClass( get_RightEntity().get_ProviderName(),get_RightEntity().get_AssemblyProviderName(),get_RightEntity().get_ClassProviderName(),get_RightEntity().get_ProviderMetadata());

							//Generate the entity virtual DA class, store in internal cache
							oEntityDAClass =  CEntityAssemblyManager.GetEntityVirtualDAClass(oProviderDAClass,get_RightEntity().get_AssemblyEntityName(),get_RightEntity().get_ClassEntityName(),get_RightEntity().get_FullClassEntityName(),get_RightEntity().get_EntityMetadata());

							sRelatedEntityKeyAttribFilterText = null;

							try
								{
								// The filter text selects the external instances related to the
								// left entity; if it stays empty the external fetch below is skipped.
								sRelatedEntityKeyAttribFilterText = CEMUtil.GetRelatedEntityKeyAttribFilterText(sourceAttrib,get_LeftEntity().get_SurrogateKeyValue(),true);
								}
							catch (Exception ex)
								{
								e = exception.GetException(ex);

								// Only an ArgumentException wrapped as the inner exception is
								// swallowed here; any other error is rethrown.
								if ((e.get_InnerException() instanceof ArgumentException ? (ArgumentException) e.get_InnerException() : (ArgumentException) null) == null)
									{
									throw e;
									}

								}

							dtClassInstances = null;

							if (!CUtil.isEmpty( sRelatedEntityKeyAttribFilterText))
								{
								//Retrieve the instances from the external source and find deleted instances
								//Get instances for child entity
								dsInterface = oEntityDAClass.GetEntityInstancesTable_IEntityVirtualDA( get_RightEntity().get_ExternalSource(),get_RightEntity().get_KeyAttributeExternalSources(),get_RightEntity().get_AttributeExternalSources(),sRelatedEntityKeyAttribFilterText,false,0);

								// Only the first table of the returned set is read.
								dtClassInstances = dsInterface.get_Tables().get_Item(0);


								CEMUtil.UpdateInstancesCache(get_RightEntity(),dtClassInstances);

								//Deterimne if we need to set the global cache date
								CEMUtil.SetGlobalCacheDate(get_RightEntity(),DateTime.get_Now());

								}

							//Get the list of IDs by linking with Data Table
							dtChildIDs = oFactDA.GetChildEntitiesIDsForSingleMultiple(sourceAttribData,get_RightEntity().get_Source(),get_RightEntity().get_SurrogateKey(),get_RightEntity().getEntityKeySource(),get_RightEntity().get_KeyAttributeColumns(),false);

							//Update instances cache
							if (!CUtil.isEmpty( sRelatedEntityKeyAttribFilterText))
								CEMUtil.CheckDeletedInstancesInExtSrc(get_RightEntity(),dtClassInstances,dtChildIDs);

							m_dtChildEntitiesIDs = dtChildIDs;
							}
						else
							{
							//Inside the timeout, don't link to the instance cache

							dtChildEntities.get_Columns().Remove("BAInstanceCacheDate");

							m_dtChildEntitiesIDs = dtChildEntities;
							} //If check entity cache timeouts

						}
					else
						{
						m_dtChildEntitiesIDs = oFactDA.GetChildEntitiesIDsForSingleMultiple(sourceAttribData,get_RightEntity().get_Source(),get_RightEntity().get_SurrogateKey(),get_RightEntity().getEntityKeySource(), get_RightEntity().get_KeyAttributeColumns(),false);
						}

					break;

				case 2: // multiple-multiple
					m_dtChildEntitiesIDs = oFactDA.GetChildEntitiesIDsForMultipleMultiple(this.get_Source(), get_LeftEntity().get_SurrogateKey(), m_oLeftEntitySurrogateKey, get_RightEntity().get_SurrogateKey());

					break;

				case 3: // single-single
					// A single-single fact has one right instance, reached through
					// get_RightEntity, and has no child list.
					throw new CEntityManagerException(CResources.GetResourceString("CFact_SSFactNoChildEntities","Single-single facts don't have child entities list"));
				}

			}
		finally
			{
			// Release happens in reverse order of need; the DA classes are disposed even when
			// loading throws.
			if (dsInterface != null)
				dsInterface.Dispose();

			if (oFactDA != null)
				oFactDA.Dispose();

			if (oEntityDAClass != null)
				oEntityDAClass.Dispose_IDisposable();

			if (oProviderDAClass != null)
				oProviderDAClass.Dispose_IDisposable();
		
			}

		//Creates a primary key for table
		
		m_dtChildEntitiesIDs.get_Constraints().Add(string.Concat("PK_",m_dtChildEntitiesIDs.get_TableName()),m_dtChildEntitiesIDs.get_Columns().get_Item(get_RightEntity().get_SurrogateKey()),true);

		}

	return new CEntitiesList(this,m_dtChildEntitiesIDs);
}

//Initializes the class fields
//-----------------------------------------------------------------------
// Method:	InitializeFields
// Abstract: Initializes the class fields
//-----------------------------------------------------------------------

public void InitializeFields()
{


	

}



//Creates a Facts relation between two entities
//-----------------------------------------------------------------------
// Method:	InternalCreateFact
// Abstract: Creates a Facts relation between two entities
//-----------------------------------------------------------------------

public void InternalCreateFact(int idFact, Object oLeftEntityKey)
{

	CFactDA oFactDA = null;
	DataTable dtFactMD = null;
	DataRow drFactData = null;

	oFactDA = null;
	dtFactMD = null;

	try
		{

		// Initialize class fields
		InitializeFields();

		//Asigns common values to the class fields
		m_FactSharedMD.m_idFact = idFact;

		//Set Surrogate Key of the Left Entity
		m_oLeftEntitySurrogateKey = oLeftEntityKey;

		//Queries the MetaData information
		oFactDA = new CFactDA();

		// Reads m_idFact through get_Id, so it must be assigned before this call.
		dtFactMD = oFactDA.GetFactMetaData(this.get_Id());

		//Verifies whether the metadata exists or not
		if(dtFactMD.get_Rows().get_Count()==1)
			{

			drFactData= dtFactMD.get_Rows().get_Item(0);

			SetFieldsFromDataRow(drFactData);

			}
		else if(dtFactMD.get_Rows().get_Count()>1)
			throw new CEntityManagerException(CResources.GetResourceString("CFact_Metadata", "CFact - Error in Fact Metadata definition: Key duplicated."));
		else if(dtFactMD.get_Rows().get_Count()==0)
			throw new CEntityManagerException(CResources.GetResourceString("CFact_NotFound", "CFact - Fact Metadata not found."));

		// Disposed again in finally; a second Dispose on a DataTable is harmless.
		dtFactMD.Dispose();

		}
	finally
		{

		if( oFactDA != null)
			oFactDA.Dispose();

		if( dtFactMD != null)
			dtFactMD.Dispose();

		}

}

//Sets the class fields using data taken from a DataRow
//-----------------------------------------------------------------------
// Method:	SetFieldsFromDataRow
// Abstract: Sets the class fields using data taken from a DataRow
//-----------------------------------------------------------------------

public void SetFieldsFromDataRow(DataRow drFactData)
{

	m_FactSharedMD.m_sFactName = (String)(drFactData.get_Item("factName"));
	m_FactSharedMD.m_sFactDisplayName = (String)(drFactData.get_Item("factDisplayName"));
	// A null relation type column is converted to the enum's default through nullToEnum, and the
	// value is copied before it is stored.
	m_FactSharedMD.m_eRelationType = (FactRelationType)
			((FactRelationType)SysInfo.unbox("PriroVan.Defs.FactRelationType",
				CUtil.nullToEnum(
					Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.FactRelationType")),
					drFactData.get_Item("idFactRelationType")
				)
			)).MemberwiseClone();
	// A null source becomes an empty string, while a null name stays null.
	m_FactSharedMD.m_sFactSrc = CUtil.nullToStr(drFactData.get_Item("factSrc"));
	// Convert.ToInt32 fails on a null entity id, so these columns are required.
	m_FactSharedMD.m_idLeftEntity = Convert.ToInt32(drFactData.get_Item("idLeftEntity"));
	m_FactSharedMD.m_idRightEntity = Convert.ToInt32(drFactData.get_Item("idRightEntity"));
	m_FactSharedMD.m_bLogged = CUtil.nullToBool(drFactData.get_Item("factLogged"));

}

public void CloneReferences(CFact oSourceFact)
{


	m_oLeftEntitySurrogateKey= oSourceFact.get_LeftEntitySurrogateKey();


}
}
