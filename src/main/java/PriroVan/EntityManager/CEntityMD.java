/*
 * Holds and edits the metadata of one entity: its descriptive fields, source table and key layout,
 * provider and cache settings, and its attributes and facts. It also writes changes back to the
 * data model. The id-and-name constructor loads the entity row, then the attributes (which also
 * fix the key type and the composite and business keys), then the facts; the no-argument
 * constructor leaves a new, empty object. Setters mark m_bChanged, and while the object is new
 * they mirror names into the "old" fields. Update persists entity metadata, advanced settings,
 * changed attributes and facts in that order and evicts the "EE" cache entry keyed by the entity
 * id. Attributes and facts are each kept in two maps, by name and by id, and every add, delete or
 * refresh touches both.
 */
package PriroVan.EntityManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EFieldType;
import PriroVan.Defs.EntityContentType;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntitySourceType;
import PriroVan.Defs.EntityType;
import PriroVan.Defs.FactRelationType;
import PriroVan.EntityManager.DA.CAttributeDA;
import PriroVan.EntityManager.DA.CEntityDA;
import PriroVan.EntityManager.DA.CFactDA;

import Vision.DA.CDAUtil;
import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.util.UUID;

import system.ArgumentException;
import system.ArgumentNullException;
import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.Specialized.HybridDictionary;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.NullReferenceException;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.array;
import system.exception;
import system.string;

/**
 * Extends Objectpeer and implements IDisposable. Disposal releases the cached attribute and fact
 * objects, and the m_bDisposed flag makes repeated calls return without doing anything.
 */
public class CEntityMD extends Objectpeer implements IDisposable
{
	/**
	 * Interface entry point for IDisposable; it delegates to Dispose so both paths share the same
	 * m_bDisposed guard.
	 */
	public void Dispose_IDisposable()
	{
		Dispose();
	}

	// Name of this package
	public static final String AN_iNET = "prirovan.entitymanager";

	/**
	 * Set by the constructor from the argument or from a name lookup, then overwritten from the
	 * idEnt column in GetEntityMetaData. Every cache eviction in this class uses its decimal text
	 * as the key under "EE".
	 */
	public int m_idEntity; // Identifier of the entity in Prirovan application
							// (table CEntity)
	public String m_sName; // Name of the Prirovan entity
	/**
	 * Loaded from entDisplayName, falling back to entName when that column is DB null, so a loaded
	 * entity always has some display text.
	 */
	public String m_sDisplayName; // Name to show to users for this entity
	public String m_sDescription; // Description of the entity. This allows a
									// better understanding of the entity
									// purpose
	public EntityType m_eType = new EntityType(); // Type of Prirovan entity
	/**
	 * Physical table name of the entity's data. It is also the base for derived names: the
	 * "id"-prefixed default surrogate key, the "_tmp" copy in UpdateAdvanced and the
	 * "dsbl"-prefixed disabled column of Parameter entities.
	 */
	public String m_sSource; // Name of the source of information for this
								// entity in the data provider
	public EntitySourceType m_eSourceType = new EntitySourceType(); // Type of
																	// the
																	// source
																	// of
																	// information
																	// for this
																	// entity
	public String m_sSurrogateKey; // Field's name on the data provider that is
									// internally used for surrogate key purposes
	public EntityKeyType m_eKeyType = new EntityKeyType(); // Type of key for
															// the entity
	public int m_idParentEntity; // Identifier for the parent (or master)
									// entity's metadata
	public CEntityMD m_oParentEntity;
	/**
	 * Filled lazily by FindParentEntityAttribute. Null (and 0 for the id below) mean not looked up
	 * or no match, so the getters search again on each call while they stay unset.
	 */
	public String m_sParentEntityAttribute;
	public int m_idParentEntityAttribute;
	public String m_sDisplayAttrib; // Name of the attribute that holds the text
									// used to identify instances (in UI)
	public boolean m_bAdministrable; // Defines if the parameters entity content
										// can be modified from the Administrator
										// application
	public boolean m_bLogged;
	/**
	 * Master entities keep Data content. set_Type forces Data when the type becomes Master, and
	 * UpdateMetadata throws if a Master entity has any other content type at write time.
	 */
	public EntityContentType m_eContentType = new EntityContentType(); // Type
																		// of
																		// data
																		// that
																		// this
																		// entity
																		// stores
	public boolean m_bClosedInstancesTable;
	public String m_sSystemName;
	public int m_idSourceSystem;
	/**
	 * Provider name, assembly and class provider names and their ids come from the provider row,
	 * but only when the database build is above 38 and exactly one provider row is returned.
	 * Otherwise the names become empty strings and the ids -1.
	 */
	public String m_sProviderName;
	public int m_idSourceProvider;
	public String m_sAssemblyProviderName;
	public int m_idAssemblyProvider;
	public String m_sClassProviderName;
	public int m_idClassProvider;
	/**
	 * -1 when idSrcReplication is null in the metadata row; InitializeFields also starts it at -1.
	 */
	public int m_idSourceReplication;
	public boolean m_entReplicated;

	/**
	 * Parsed from the provider's MetadataXML, with the raw text kept in m_sOldProviderMetadata.
	 * get_ProviderMetadata creates it on first access and marks the object changed, because the
	 * caller receives the live dictionary.
	 */
	public HybridDictionary m_htProviderMetadata;

	public int m_idEntityClass;
	public String m_sEntityClassName;
	public String m_sEntityFullClassName;
	public int m_idEntityAssembly;
	public String m_sEntityAssemblyName;
	/**
	 * Both cache timeouts are -1 when their columns are null, matching the starting value set in
	 * InitializeFields.
	 */
	public int m_iInstanceCacheTimeOut;
	public int m_iGlobalCacheTimeOut;
	public String m_sExternalSource;

	/**
	 * Parsed from entXML. UpdateAdvanced serializes it back and compares the text with
	 * m_sOldEntityMetadata to decide whether to add, update or delete the extra metadata row.
	 */
	public HybridDictionary m_htEntityMetadata;

	/**
	 * Each form id stays null unless its column holds a value; it is then parsed with
	 * UUID.fromString from the column's string form.
	 */
	public UUID m_idDisplayForm;
	public UUID m_idEditForm;
	public UUID m_idAddForm;
	public boolean m_bAllowDelete;
	/**
	 * Read only when the loaded table has a formsVersion column; otherwise it keeps Java's default
	 * of 0.
	 */
	private int m_formsVersion;

	// Attributes information
	public CAttributesMDHashTable m_htAttributes;
	/**
	 * Holds the same CAttributeMD objects as m_htAttributes, keyed by boxed Int32 id instead of
	 * name. Both maps must change together, or lookups by one key will miss entries found by the
	 * other.
	 */
	public CAttributesMDHashTable m_htAttributesID;

	// Facts information
	public CFactsMDHashTable m_htFacts;
	/**
	 * Same objects as m_htFacts, keyed by boxed fact id. InternalAddFact, InternalDeleteFact,
	 * Dispose and RefreshFacts update both maps together.
	 */
	public CFactsMDHashTable m_htFactsID;

	/**
	 * The key arrays are never null after InitializeFields, and both setters turn null into an
	 * empty array, so loops over length need no null test.
	 */
	public CAttributeMD[] m_arrKeyAttribs; // The composite key attributes (for
											// composite key entities)
	public CAttributeMD[] m_arrBizKeyAttribs; // The business key attributes
												// (for all entities)

	// Object's internal information
	public boolean m_bChanged; // Flag that indicates that the metadata has
								// changed from the last persisted status
	public boolean m_bDeleted; // Indicates if the metadata has been physically
								// deleted from the metadata table
	public boolean m_bDisposed;
	/**
	 * True only for objects built with the no-argument constructor, until set_InternalChanged
	 * runs. While true, the name, source and type setters also overwrite the "old" copies, so the
	 * first UpdateMetadata sees no rename or retype.
	 */
	public boolean m_bIsNew; // Indicates if the metadata exists in source
								// tables

	public String m_sOldName; // Old name of the entity. Used when changing the
								// name of the entity to update the source table
								// of the entity
	public String m_sOldSrc; // Old source of the entity. Used when changing the
								// entity's source
	public EntityType m_eOldType = new EntityType(); // Old type of the entity.
														// Used when changing
														// the entity's type
	public CAttributeMD[] m_arrOldKeyAttribs; // Old key of the entity. Used
												// when changing the entity's
												// key
	public CAttributeMD[] m_arrOldBizKeyAttribs;
	/**
	 * Last persisted entity XML. Empty means no extra metadata row exists yet, which makes
	 * UpdateAdvanced add a row instead of updating one.
	 */
	public String m_sOldEntityMetadata;
	/**
	 * Raw provider XML as loaded; empty when no provider row was found or the build is 38 or
	 * lower.
	 */
	public String m_sOldProviderMetadata;

	// Objects to manage their attributes
	public CAttributeDA m_oAttributeDA;
	/**
	 * Both data-access helpers are created per object in InitializeFields. They run the existence
	 * checks and the metadata inserts and deletes for attributes and facts.
	 */
	public CFactDA m_oFactDA;

	// Source of the entity key table
	public String m_sEntityKeySource;
	/**
	 * Key table name as last persisted. It is passed with the current name to UpdateEntityMetadata
	 * and reset after each successful metadata write and at the end of Update.
	 */
	private String m_sOldEntityKeySrc;

	public String get_sEntityKeySource()
	{
		return m_sEntityKeySource;
	}

	public void set_sEntityKeySource(String m_sEntityKeySource)
	{
		this.m_sEntityKeySource = m_sEntityKeySource;
	}

	/**
	 * Builds an unsaved entity. Fields get the defaults from InitializeFields (Master type,
	 * Integer key, parent -1, empty maps), and nothing is read from the database.
	 */
	public CEntityMD()
	{

		// Initialize all the attributes of the object
		InitializeFields();
		m_bIsNew = true;
	}

	/**
	 * Loads an existing entity. A positive id wins; otherwise a non-empty name is resolved to an
	 * id, and with neither it throws. The loading order matters: attributes need m_sSource and
	 * m_sSurrogateKey from the entity row, and the key arrays are built from the attribute id map.
	 */
	public CEntityMD(String sEntName, int idEntity)
	{

		// Initialize all the attributes of the object
		InitializeFields();

		if (idEntity > 0)
		{
			m_idEntity = idEntity;
		}
		else if (string.get_Length(sEntName) > 0)
		{
			// The name lookup runs only when idEntity is 0 or negative. For example, ("X", 0)
			// queries by name, while ("X", 5) uses 5 and ignores the name.
			m_idEntity = CEntityDA.GetEntityIdByName(sEntName);
		}
		else
		{
			throw new CEntityManagerException(CResources.GetResourceString(
					"CEntityMD_NoIdName",
					"CEntityMD - Neither entity id or name were specified."));
		}

		// Retrieve the metadata of the entity
		GetEntityMetaData();

		// Retrieve the metadata for all the attributes of the entity
		GetAttributesMetaData();

		// Facts load last. The fact loader reads only m_idEntity, so it does not depend on the
		// attribute maps.
		GetFactsMetadata();

		// Marks the object as persisted, so from now on setters stop mirroring values into the
		// "old" fields.
		m_bIsNew = false;
	}

	/**
	 * Disposes every fact, then every attribute, and empties both pairs of maps; a second call
	 * returns at once. Each enumerator is disposed in a finally block when it implements
	 * IDisposable, even if a member's Dispose throws.
	 */
	public void Dispose()
	{
		CFactMD oFact = null;
		CAttributeMD oAttrib = null;
		IEnumerator factsEnum = null;
		IEnumerator attribsEnum = null;
		IDisposable factsDisposable = null;
		IDisposable attribsDisposable = null;

		if (m_bDisposed)
		{
			return;
		}

		factsEnum = (m_htFacts.get_Values()).GetEnumerator_IEnumerable();
		try
		{
			while (factsEnum.MoveNext_IEnumerator())
			{
				oFact = (CFactMD) (factsEnum.get_Current_IEnumerator());
				oFact.Dispose();
			}
		}
		finally
		{
			factsDisposable = factsEnum instanceof IDisposable ? (IDisposable) factsEnum
					: null;
			if (factsDisposable != null)
			{
				factsDisposable.Dispose_IDisposable();
			}
		}
		// Both fact maps hold the same objects, so one disposal pass over the name map followed by
		// clearing both maps drops every reference.
		m_htFacts.Clear();
		m_htFactsID.Clear();

		attribsEnum = (m_htAttributes.get_Values()).GetEnumerator_IEnumerable();
		try
		{
			while (attribsEnum.MoveNext_IEnumerator())
			{
				oAttrib = (CAttributeMD) (attribsEnum.get_Current_IEnumerator());
				oAttrib.Dispose();
			}
		}
		finally
		{
			attribsDisposable = attribsEnum instanceof IDisposable ? (IDisposable) attribsEnum
					: null;
			if (attribsDisposable != null)
			{
				attribsDisposable.Dispose_IDisposable();
			}
		}
		m_htAttributes.Clear();
		m_htAttributesID.Clear();

		m_bDisposed = true;
	}

	/**
	 * Sets the id directly and, unlike the public setters, does not mark the object changed.
	 */
	public void set_InternalId(int value)
	{
		m_idEntity = value;
		return;
	}

	public int get_Id()
	{
		return m_idEntity;
	}

	public String get_Name()
	{
		return m_sName;
	}

	/**
	 * While the entity is new, the old name follows the new one, so UpdateMetadata sees no rename.
	 * For a loaded entity, m_sOldName keeps the persisted name until the next successful metadata
	 * write.
	 */
	public void set_Name(String value)
	{
		if (m_bIsNew)
		{
			m_sOldName = value;
		}
		m_sName = value;
		m_bChanged = true;

		return;
	}

	public String get_DisplayName()
	{
		return m_sDisplayName;
	}

	/**
	 * Like the other plain setters, this stores the value and marks the object changed, so the
	 * next Update call writes the entity metadata.
	 */
	public void set_DisplayName(String value)
	{
		m_sDisplayName = value;
		m_bChanged = true;

		return;
	}

	public String get_Description()
	{
		return m_sDescription;
	}

	public void set_Description(String value)
	{
		m_sDescription = value;
		m_bChanged = true;

		return;
	}

	/**
	 * Returns a MemberwiseClone, so callers cannot alter the stored enum object; the other enum
	 * getters and setters copy the same way.
	 */
	public EntityType get_Type()
	{
		return (EntityType) m_eType.MemberwiseClone();
	}

	/**
	 * Applies the type rules after storing the new type. Administrable is cleared for any
	 * non-Parameter type and switched on when moving from Master to Parameter, and a Master always
	 * ends with Data content. For example, Master to Parameter with Administrable false sets it
	 * true; Parameter to Master with it true clears it and forces Data.
	 */
	public void set_Type(EntityType value)
	{
		EntityType prevType = new EntityType();

		if (m_bIsNew)
		{
			m_eOldType = (EntityType) value.MemberwiseClone();
		}
		// The previous type is captured before overwriting, because the Administrable rule depends
		// on the transition and not only on the new type.
		prevType = (EntityType) m_eType.MemberwiseClone();

		m_eType = (EntityType) value.MemberwiseClone();
		m_bChanged = true;

		// Ensure the administrable property has the expected value
		if (m_bAdministrable && m_eType.value__ != EntityType.Parameter.value__)
		{
			m_bAdministrable = false;
		}
		else if (prevType.value__ == EntityType.Master.value__
				&& m_eType.value__ == EntityType.Parameter.value__
				&& !m_bAdministrable)
		{
			m_bAdministrable = true;
		}

		if (m_eType.value__ == EntityType.Master.value__
				&& m_eContentType.value__ != EntityContentType.Data.value__)
		{
			m_eContentType = (EntityContentType) EntityContentType.Data.MemberwiseClone();
		}

		return;
	}

	public String get_Source()
	{
		return m_sSource;
	}

	/**
	 * Mirrors set_Name: while new, the old source tracks the new one, so UpdateMetadata treats the
	 * table as not renamed.
	 */
	public void set_Source(String value)
	{
		if (m_bIsNew)
		{
			m_sOldSrc = value;
		}
		m_sSource = value;
		m_bChanged = true;

		return;
	}

	public EntitySourceType get_SourceType()
	{
		return (EntitySourceType) m_eSourceType.MemberwiseClone();
	}

	public void set_SourceType(EntitySourceType value)
	{
		m_eSourceType = (EntitySourceType) value.MemberwiseClone();
		m_bChanged = true;

		return;
	}

	public String get_SurrogateKey()
	{
		return m_sSurrogateKey;
	}

	public void set_SurrogateKey(String value)
	{
		m_sSurrogateKey = value;
		m_bChanged = true;

		return;
	}

	public EntityKeyType get_SurrogateKeyType()
	{
		return (EntityKeyType) m_eKeyType.MemberwiseClone();
	}

	/**
	 * Silently ignored once the entity is loaded, and it does not mark the object changed.
	 * set_InternalSurrogateKeyType skips this restriction.
	 */
	public void set_SurrogateKeyType(EntityKeyType value)
	{

		// Allows to change the surrogate key type of the object only if it is
		// new
		if (!m_bIsNew)
		{
			return;
		}

		m_eKeyType = (EntityKeyType) value.MemberwiseClone();

		return;
	}

	/**
	 * Sets the key type whether or not the entity is new, without marking a change.
	 */
	public void set_InternalSurrogateKeyType(EntityKeyType value)
	{

		m_eKeyType = (EntityKeyType) value.MemberwiseClone();

		return;
	}

	/**
	 * Maps any key type other than String to EDataType code 2 and a String key to code 15. For
	 * example, Integer and Composite keys both yield 2.
	 */
	public EDataType get_SurrogateKeyDataType()
	{
		int typeCode = 0;

		if (m_eKeyType.value__ != EntityKeyType.String.value__)
		{
			typeCode = 2;
		}
		else
		{
			typeCode = 15;
		}
		return (EDataType) new EDataType(typeCode).MemberwiseClone();
	}

	/**
	 * Besides setting the change flag, this clears m_bIsNew, so later setters stop mirroring
	 * values into the "old" fields and set_SurrogateKeyType is ignored.
	 */
	public void set_InternalChanged(boolean value)
	{

		m_bChanged = value;
		m_bIsNew = false;

		return;
	}

	public int get_IdParentEntity()
	{
		return m_idParentEntity;
	}

	/**
	 * Accepts positive ids or -1 for no parent. Other values are ignored, but the object is still
	 * marked changed; for example, passing 0 leaves the previous parent in place.
	 */
	public void set_IdParentEntity(int value)
	{

		if (value > 0 || value == -1)
		{
			m_idParentEntity = value;
		}
		m_bChanged = true;

		return;
	}

	/**
	 * Looks up the parent attribute on demand. If no attribute relates to the parent entity, the
	 * field stays null and each call searches again.
	 */
	public String get_ParentEntityAttribute()
	{
		if (m_sParentEntityAttribute == null)
		{
			FindParentEntityAttribute();
		}

		return m_sParentEntityAttribute;
	}

	/**
	 * Uses 0 as the not-yet-found marker. Entities without a parent (id -1) always return 0
	 * without scanning.
	 */
	public int get_ParentEntityAttributeId()
	{
		if (m_idParentEntityAttribute == 0)
		{
			FindParentEntityAttribute();
		}

		return m_idParentEntityAttribute;
	}

	/**
	 * On every call with a positive parent id, builds a new CEntityMD, which reloads entity,
	 * attribute and fact metadata from the database. m_oParentEntity holds only the last one
	 * built. Returns null for -1 or 0.
	 */
	public CEntityMD get_ParentEntity()
	{
		CEntityMD result = null;

		if (m_idParentEntity > 0)
		{
			m_oParentEntity = new CEntityMD("", m_idParentEntity);
			result = m_oParentEntity;
		}
		else
		{
			result = null;
		}

		return result;
	}

	/**
	 * Key type value 1 asks for the next value of the surrogate key column in the data table, and
	 * value 4 asks in the key table. Every other key type returns -1 without querying.
	 */
	public int get_NextSurrogateKeyValue()
	{
		int result = 0;
		EntityKeyType keyType = new EntityKeyType();

		keyType = (EntityKeyType) m_eKeyType.MemberwiseClone();
		switch ((int) keyType.value__)
		{
			case 1:
				result = CEntityDA.GetNextKeyValue(m_sSource, m_sSurrogateKey);
				break;
			case 4:
				result = CEntityDA.GetNextKeyValue(m_sEntityKeySource,
						m_sSurrogateKey);
				break;
			default:
				result = -1;
				break;
		}

		return result;
	}

	public String get_DisplayAttrib()
	{
		return m_sDisplayAttrib;
	}

	public void set_DisplayAttrib(String value)
	{
		m_sDisplayAttrib = value;
		m_bChanged = true;

		return;
	}

	public boolean get_Administrable()
	{
		return m_bAdministrable;
	}

	/**
	 * Throws when enabling Administrable on a non-Parameter entity; false is accepted for any
	 * type.
	 */
	public void set_Administrable(boolean value)
	{

		if (value && m_eType.value__ != EntityType.Parameter.value__)
		{
			throw new CEntityManagerException(CResources.GetResourceString(
					"CEntityMD_Administrable",
					"Only parameter Entities may be administrable."));
		}

		m_bAdministrable = value;
		m_bChanged = true;

		return;
	}

	public boolean get_Logged()
	{
		return m_bLogged;
	}

	public void set_Logged(boolean value)
	{

		m_bLogged = value;
		m_bChanged = true;

		return;
	}

	public EntityContentType get_ContentType()
	{
		return (EntityContentType) m_eContentType.MemberwiseClone();
	}

	public void set_ContentType(EntityContentType value)
	{

		if (m_eType.value__ == EntityType.Master.value__
				&& m_eContentType.value__ != EntityContentType.Data.value__)
		{
			throw new CEntityManagerException(
					CResources.GetResourceString("CEntityMD_MasterContentType",
							"CEntityMD - Master Entities must have content type Data."));
		}

		m_eContentType = (EntityContentType) value.MemberwiseClone();
		m_bChanged = true;

		return;
	}

	/**
	 * Creates the dictionary on first access and marks the entity changed on every call, because
	 * the caller gets the live dictionary and may edit it. Even a pure read makes the next Update
	 * write.
	 */
	public HybridDictionary get_EntityMetadata()
	{
		if (m_htEntityMetadata == null)
		{
			m_htEntityMetadata = new HybridDictionary();
		}
		m_bChanged = true;
		return m_htEntityMetadata;
	}

	/**
	 * Same lazy creation and change marking as get_EntityMetadata, for the provider dictionary.
	 */
	public HybridDictionary get_ProviderMetadata()
	{
		if (m_htProviderMetadata == null)
		{
			m_htProviderMetadata = new HybridDictionary();
		}
		m_bChanged = true;
		return m_htProviderMetadata;
	}

	public String get_SystemName()
	{
		return m_sSystemName;
	}

	public void set_SystemName(String value)
	{
		m_sSystemName = value;
		m_bChanged = true;

		return;
	}

	public int get_IdSourceSystem()
	{
		return m_idSourceSystem;
	}

	public void set_IdSourceSystem(int value)
	{

		m_idSourceSystem = value;
		m_bChanged = true;

		return;
	}

	public String get_ProviderName()
	{
		return m_sProviderName;
	}

	public void set_ProviderName(String value)
	{
		m_sProviderName = value;
		m_bChanged = true;

		return;
	}

	public int get_IdSourceProvider()
	{
		return m_idSourceProvider;
	}

	public void set_IdSourceProvider(int value)
	{

		m_idSourceProvider = value;
		m_bChanged = true;

		return;
	}

	public int get_IdEntityAssembly()
	{
		return m_idEntityAssembly;
	}

	public void set_IdEntityAssembly(int value)
	{

		m_idEntityAssembly = value;
		m_bChanged = true;

		return;
	}

	public int get_IdEntityClass()
	{
		return m_idEntityClass;
	}

	public void set_IdEntityClass(int value)
	{

		m_idEntityClass = value;
		m_bChanged = true;

		return;
	}

	public int get_IdProviderAssembly()
	{
		return m_idAssemblyProvider;
	}

	public void set_IdProviderAssembly(int value)
	{

		m_idAssemblyProvider = value;
		m_bChanged = true;

		return;
	}

	public int get_IdProviderClass()
	{
		return m_idClassProvider;
	}

	public void set_IdProviderClass(int value)
	{

		m_idClassProvider = value;
		m_bChanged = true;

		return;
	}

	public int get_IdSourceReplication()
	{
		return m_idSourceReplication;
	}

	public void set_IdSourceReplication(int value)
	{

		m_idSourceReplication = value;
		m_bChanged = true;

		return;
	}

	public boolean get_EntReplicated()
	{
		return m_entReplicated;
	}

	public void set_EntReplicated(boolean value)
	{

		m_entReplicated = value;
		m_bChanged = true;

		return;
	}

	public int get_InstanceCacheTimeOut()
	{
		return m_iInstanceCacheTimeOut;
	}

	public void set_InstanceCacheTimeOut(int value)
	{

		m_iInstanceCacheTimeOut = value;
		m_bChanged = true;

		return;
	}

	public int get_GlobalCacheTimeOut()
	{
		return m_iGlobalCacheTimeOut;
	}

	public void set_GlobalCacheTimeOut(int value)
	{

		m_iGlobalCacheTimeOut = value;
		m_bChanged = true;

		return;
	}

	public String get_ExternalSource()
	{
		return m_sExternalSource;
	}

	public void set_ExternalSource(String value)
	{
		m_sExternalSource = value;
		m_bChanged = true;

		return;
	}

	public UUID get_IdDisplayForm()
	{
		return m_idDisplayForm;
	}

	public void set_IdDisplayForm(UUID value)
	{
		m_idDisplayForm = value;
		m_bChanged = true;

		return;
	}

	public UUID get_IdEditForm()
	{
		return m_idEditForm;
	}

	public void set_IdEditForm(UUID value)
	{
		m_idEditForm = value;
		m_bChanged = true;

		return;
	}

	public UUID get_IdAddForm()
	{
		return m_idAddForm;
	}

	public void set_IdAddForm(UUID value)
	{
		m_idAddForm = value;
		m_bChanged = true;

		return;
	}

	public boolean get_AllowDelete()
	{
		return m_bAllowDelete;
	}

	public void set_AllowDelete(boolean value)
	{
		m_bAllowDelete = value;
		m_bChanged = true;

		return;
	}

	public boolean get_Changed()
	{
		return m_bChanged;
	}

	/**
	 * With key type value 4 the count comes from the key table, otherwise from the data table.
	 * The chosen table name is used as it is.
	 */
	public int get_InstanceCount()
	{
		String keySource = null;

		// Composite-key entities count rows in the key table and all others in the data table;
		// both counts use the surrogate key column name.
		if (m_eKeyType.value__ != EntityKeyType.Composite.value__)
		{
			keySource = m_sSource;
		}
		else
		{
			keySource = m_sEntityKeySource;
		}

		return CEntityDA.GetEntityInstancesCount(
				keySource, m_sSurrogateKey);
	}

	public boolean get_IsNew()
	{
		return m_bIsNew;
	}

	/**
	 * Quotes the source table name using the default data provider's quoting rules.
	 */
	public String get_QuotedSource()
	{
		return (CDAUtil.get_DefaultDP()).GetQuotedName_IDataProvider(m_sSource);
	}

	/**
	 * Only Parameter entities have a disabled column, named "dsbl" plus the source; for example,
	 * source "Rates" gives "dsblRates". Other types return null.
	 */
	public String get_DisabledColumnName()
	{
		String result = "";

		if (get_Type().value__ == EntityType.Parameter.value__)
		{
			result = string.Concat("dsbl", get_Source());
		}
		else
		{
			result = null;
		}

		return result;
	}

	/**
	 * Returns the live name-keyed map, not a copy. Entries added or removed through it do not
	 * reach the id-keyed map.
	 */
	public CAttributesMDHashTable get_Attributes()
	{
		return m_htAttributes;
	}

	// Returns the cached attributes of the current metadata indexed by Id.
	// Remarks: Use this properly - It is a shared list and if it is modified
	// could lead to undesired behaviours.
	public CAttributesMDHashTable get_AttributesID()
	{
		return m_htAttributesID;
	}

	// Returns the cached facts of the current metadata
	// Remarks: Use this properly - It is a shared list and if it is modified
	// could lead to undesired behaviours.
	public CFactsMDHashTable get_Facts()
	{
		return m_htFacts;
	}

	/**
	 * Live id-keyed fact map shared with this object; changes made through it skip the name-keyed
	 * map.
	 */
	public CFactsMDHashTable get_FactsID()
	{
		return m_htFactsID;
	}

	/**
	 * Returns the stored array itself, so replacing the key should go through set_KeyAttributes to
	 * mark the change.
	 */
	public CAttributeMD[] get_KeyAttributes()
	{
		return m_arrKeyAttribs;
	}

	/**
	 * Null becomes an empty array, which UpdateAdvanced reads as removing the composite key. A
	 * non-null array is stored as given, so later changes to it by the caller show through here.
	 */
	public void set_KeyAttributes(CAttributeMD[] value)
	{
		Object attribs = null;

		m_bChanged = true;

		if (value == null)
		{
			attribs = new CAttributeMD[0];
		}
		else
		{
			attribs = value;
		}
		m_arrKeyAttribs = (CAttributeMD[]) attribs;

		return;
	}

	public CAttributeMD[] get_BizKeyAttributes()
	{
		return m_arrBizKeyAttribs;
	}

	/**
	 * Null becomes an empty array. Delete relies on this to drop business keys through Update
	 * before removing the entity.
	 */
	public void set_BizKeyAttributes(CAttributeMD[] value)
	{
		Object attribs = null;

		m_bChanged = true;

		if (value == null)
		{
			attribs = new CAttributeMD[0];
		}
		else
		{
			attribs = value;
		}
		m_arrBizKeyAttribs = (CAttributeMD[]) attribs;

		return;
	}

	/**
	 * Runs the metadata query on each call, passing whether the database build exceeds 38, the
	 * same flag GetEntityMetaData uses.
	 */
	public DataTable get_EntityTable()
	{
		return CEntityDA.GetEntityMetaData(m_idEntity,
				CEMUtil.CurrentDBBuild > 38);
	}

	/**
	 * Queries the attribute rows on each call, using the entity id, source table and surrogate key
	 * column.
	 */
	public DataTable get_AttributesTable()
	{
		return CEntityDA.GetEntityAttributes(m_idEntity, m_sSource,
				m_sSurrogateKey);
	}

	// Adds a new attribute to the entity. This will create the source field in
	// the entity's table and add the metadata for it
	public CAttributeMD AddAttribute(String sName, String sDisplayName,
			EDataType eType, String sSource)
	{
		// This overload has no length parameter, so types that need a length are rejected; the
		// overloads taking iMaxLength accept them. The call passes display type 0, length 0, and
		// -1 for the related entity, calculation rule and constraint rule.
		if (CDAUtil.TypeHasLength(eType))
		{
			throw new CEntityManagerException(CResources.GetResourceString(
					"CEntityMD_TypeLength",
					"CEntityMD - Type specified must have length."));
		}

		return InternalAddAttribute(sName, sDisplayName, "", "", eType,
				new EFieldType(0L), 0, sSource, -1, -1,
				-1);
	}

	/**
	 * The remaining overloads fill unspecified arguments with an empty description and help text,
	 * display type 0 and -1 ids. They add no checks beyond those in InternalAddAttribute.
	 */
	public CAttributeMD AddAttribute(String sName, String sDisplayName,
			EDataType eType, int iMaxLength, String sSource)
	{
		return InternalAddAttribute(sName, sDisplayName, "", "", eType,
				new EFieldType(0L), iMaxLength, sSource,
				-1, -1, -1);
	}

	public CAttributeMD AddAttribute(String sName, String sDisplayName,
			EDataType eType, int iMaxLength, String sSource, int idEntRelated)
	{
		return InternalAddAttribute(sName, sDisplayName, "", "", eType,
				new EFieldType(0L), iMaxLength, sSource,
				idEntRelated, -1, -1);
	}

	public CAttributeMD AddAttribute(String sName, String sDisplayName,
			EDataType eType, int iMaxLength, String sSource, int idCalcRule,
			int idConstraintRule)
	{
		return InternalAddAttribute(sName, sDisplayName, "", "", eType,
				new EFieldType(0L), iMaxLength, sSource,
				-1, idCalcRule, idConstraintRule);
	}

	public CAttributeMD AddAttribute(String sName, String sDisplayName,
			String sDescription, String sHelpText, EDataType eType,
			int iMaxLength, String sSource)
	{
		return InternalAddAttribute(sName, sDisplayName, sDescription,
				sHelpText, eType, new EFieldType(0L),
				iMaxLength, sSource, -1, -1, -1);
	}

	public CAttributeMD AddAttribute(String sName, String sDisplayName,
			String sDescription, String sHelpText, EDataType eType,
			EFieldType eDisplayType, int iMaxLength, String sSource,
			int idEntRelated, int idCalcRule, int idConstraintRule)
	{
		return InternalAddAttribute(sName, sDisplayName, sDescription,
				sHelpText, eType, eDisplayType, iMaxLength, sSource,
				idEntRelated, idCalcRule, idConstraintRule);

	}

	// Deletes the attribute specified. If no attribute could be found, returns
	// an error.
	public boolean DeleteAttribute(int idAttrib)
	{
		// An empty name makes InternalDeleteAttribute resolve the attribute by id.
		return InternalDeleteAttribute("", idAttrib);
	}

	public boolean DeleteAttribute(String sName)
	{
		// An id of -1 makes the name the only lookup key.
		return InternalDeleteAttribute(sName, -1);
	}

	/**
	 * The fact overloads pass an empty source, which InternalAddFact turns into null. The
	 * many-to-many options default to false with no parent relation, and they are applied only for
	 * Multiple_Multiple relations.
	 */
	public CFactMD AddFact(String sName, String sDisplayName,
			FactRelationType eRelationType, int idRightEntity)
	{
		return InternalAddFact(sName, sDisplayName, eRelationType, "",
				idRightEntity, false, false, (CFactMD) null);
	}

	public CFactMD AddFact(String sName, String sDisplayName,
			FactRelationType eRelationType, String sSource, int idRightEntity)
	{
		return InternalAddFact(sName, sDisplayName, eRelationType, sSource,
				idRightEntity, false, false, (CFactMD) null);
	}

	public CFactMD AddFact(String sName, String sDisplayName,
			FactRelationType eRelationType, String sSource, int idRightEntity,
			boolean enableMMFactLog, boolean isBidirectional,
			CFactMD parentRelation)
	{
		return InternalAddFact(sName, sDisplayName, eRelationType, sSource,
				idRightEntity, enableMMFactLog, isBidirectional, parentRelation);
	}

	public boolean DeleteFact(int idFact)
	{
		// Fact deletes resolve by id (empty name) or by name (id -1), and the related-entity flag
		// defaults to false.
		return InternalDeleteFact("", idFact, false);
	}

	public boolean DeleteFact(int idFact, boolean bRemoveRelatedEntityInAttrib)
	{
		return InternalDeleteFact("", idFact, bRemoveRelatedEntityInAttrib);
	}

	public boolean DeleteFact(String sName)
	{
		return InternalDeleteFact(sName, -1, false);
	}

	public boolean DeleteFact(String sName, boolean bRemoveRelatedEntityInAttrib)
	{
		return InternalDeleteFact(sName, -1, bRemoveRelatedEntityInAttrib);
	}

	// Updates the source data model with the changes made to the entity
	public boolean Update()
	{
		boolean bChangeAny = false;
		boolean bMD = false;
		boolean bAdv = false;
		boolean bAttr = false;
		boolean bFact = false;
		boolean result = false;

		// Returns false without touching metadata, attributes or facts when no setter has marked
		// the object changed.
		if (m_bChanged)
		{
			bChangeAny = false;

			// Update the entity metadata
			bMD = UpdateMetadata();
			// UpdateMetadata either returns true or throws, so on success the cache entry is
			// evicted here before the advanced, attribute and fact writes.
			if (bMD)
			{
				CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager(
						"EE", Int32.ToString(m_idEntity));
				bChangeAny = true;
			}

			// Update the advanced Prirovan metadata
			bAdv = UpdateAdvanced();

			// First update the attributes metadata
			bAttr = UpdateAttributes();

			// Write the changes to the facts
			bFact = UpdateFacts();

			// The old-value snapshots are reset after all writes, so a later Update compares
			// against what was just persisted.
			m_sOldName = m_sName;
			m_sOldSrc = m_sSource;
			m_eOldType = (EntityType) m_eType.MemberwiseClone();
			m_sOldEntityKeySrc = m_sEntityKeySource;

			// Update the cached version of the entity
			if (bAdv || bAttr || bFact)
			{
				// The helper updates shown return true whenever they finish, so this second
				// eviction runs on every completed update, after attributes and facts have been
				// written.
				CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager(
						"EE", Int32.ToString(m_idEntity));
				bChangeAny = true;
			}

			result = bChangeAny;
		}
		else
		{
			result = false;
		}

		return result;
	}

	/**
	 * Returns false when IsEntityUsed finds child entities, relating attributes, facts or forms.
	 * Otherwise it drops the business keys and the primary key, and for composite keys it removes
	 * the key table and restores an integer surrogate column. It then clears defaults, discards
	 * facts, deletes each attribute, drops the data table, deletes the metadata and evicts the
	 * cache.
	 */
	public boolean Delete()
	{
		CAttributeMD oAttrib = null;
		CAttributeMD attribToDelete = null;
		hashtable htFactsToDelete = null;
		hashtable htAttribsToDelete = null;
		CFactMD oFact = null;
		boolean result = false;
		IEnumerator attribsEnum = null;
		IEnumerator factsEnum = null;
		IEnumerator deleteAttribsEnum = null;
		IDisposable attribsDisposable = null;
		IDisposable factsDisposable = null;
		IDisposable deleteAttribsDisposable = null;

		if (!IsEntityUsed())
		{

			// Delete the business keys
			if (get_BizKeyAttributes() != null)
			{
				// An empty business key followed by Update lets UpdateAdvanced rewrite the
				// business-key references and, for entities without a composite key, drop the
				// index before any columns disappear.
				set_BizKeyAttributes(null);
				Update();
			}

			// Delete the primary key constraints and indexes of the entity
			CEntityDA.TogglePrimaryKeyInEntityTable(m_sSource,
					GetCompositeKeyColumns(), false);

			// Remove the entity key table, if necessary
			if (m_eKeyType.value__ == EntityKeyType.Composite.value__)
			{

				// Delete the entity key table
				CEntityDA.DeleteEntityTable(m_sEntityKeySource, m_sSource,
						m_eType, m_eKeyType);

				// Recreate the surrogate key
				CEntityDA.AddColumnToEntityTable(m_sSurrogateKey,
						EDataType.Int, 0, m_sSource, true);
			}

			// Delete the attributes' default values
			attribsEnum = (m_htAttributes.get_Values()).GetEnumerator_IEnumerable();
			try
			{
				while (attribsEnum.MoveNext_IEnumerator())
				{
					oAttrib = (CAttributeMD) (attribsEnum
							.get_Current_IEnumerator());
					// Defaults are cleared on each attribute here and written by the
					// UpdateAttributes call below, before the columns are dropped.
					if (!CUtil.isNull(oAttrib.get_DefaultValue()))
					{
						oAttrib.set_DefaultValue((Object) null);
					}
				}
			}
			finally
			{
				attribsDisposable = attribsEnum instanceof IDisposable ? (IDisposable) attribsEnum
						: null;
				if (attribsDisposable != null)
				{
					attribsDisposable.Dispose_IDisposable();
				}
			}
			UpdateAttributes();

			// Delete all attributes and facts
			// first the facts...
			htFactsToDelete = (hashtable) m_htFacts.Clone();

			// Iterates a shallow clone of the fact map, so the original maps can be cleared
			// afterwards without affecting the enumeration.
			factsEnum = (htFactsToDelete.get_Values()).GetEnumerator_IEnumerable();
			try
			{
				while (factsEnum.MoveNext_IEnumerator())
				{
					oFact = (CFactMD) (factsEnum.get_Current_IEnumerator());
					oFact.Dispose();
				}
			}
			finally
			{
				factsDisposable = factsEnum instanceof IDisposable ? (IDisposable) factsEnum
						: null;
				if (factsDisposable != null)
				{
					factsDisposable.Dispose_IDisposable();
				}
			}
			m_htFacts.Clear();
			m_htFactsID.Clear();
			htFactsToDelete.Clear();

			// second the attributes...
			htAttribsToDelete = (hashtable) m_htAttributes.Clone();

			// A clone is needed here because InternalDeleteAttribute removes each entry from
			// m_htAttributes and m_htAttributesID while this loop is running.
			deleteAttribsEnum = (htAttribsToDelete.get_Values()).GetEnumerator_IEnumerable();
			try
			{
				while (deleteAttribsEnum.MoveNext_IEnumerator())
				{
					attribToDelete = (CAttributeMD) (deleteAttribsEnum
							.get_Current_IEnumerator());
					// Each attribute goes through the full single-delete path: usage check, column
					// drop, metadata delete and cache eviction. An attribute reported as used is
					// skipped by that path, but it is still disposed here and cleared from the
					// maps below.
					InternalDeleteAttribute(attribToDelete.get_Name(), -1);
					attribToDelete.Dispose();
				}
			}
			finally
			{
				deleteAttribsDisposable = deleteAttribsEnum instanceof IDisposable ? (IDisposable) deleteAttribsEnum
						: null;
				if (deleteAttribsDisposable != null)
				{
					deleteAttribsDisposable.Dispose_IDisposable();
				}
			}
			m_htAttributes.Clear();
			m_htAttributesID.Clear();
			htAttribsToDelete.Clear();

			// Delete the data table of the object
			CEntityDA.DeleteEntityTable(m_sSource, m_sSource, m_eType,
					m_eKeyType);

			// Remove the metadata
			DeleteMetadata();
			// Evicts the entity's "EE" cache entry once its table and metadata row are gone.
			CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("EE",
					Int32.ToString(m_idEntity));
			result = true;
		}
		else
		{
			result = false;
		}

		return result;
	}

	// Checks if the entity is referenced by child entities, attributes, facts
	// or forms
	public boolean IsEntityUsed()
	{
		boolean used = false;

		// The checks run in order and stop at the first hit; forms are queried only when no child
		// entity, relating attribute or fact row exists.
		if (CEntityDA.GetChildEntitiesIDs(m_idEntity).get_Rows().get_Count() > 0
				|| CEntityDA.GetRelatingAttribsIDs(m_idEntity).get_Rows()
						.get_Count() > 0
				|| CEntityDA.GetFactIDs(m_idEntity).get_Rows().get_Count() > 0)
		{
			used = true;
		}
		else
		{
			used = GetFormsInfo().get_Rows().get_Count() > 0;
		}

		return used;
	}

	// A call to this method must be done every time that a change in the
	// metadata is made externally
	public void RefreshAttributes()
	{
		// Disposes and drops every cached attribute, then reloads them. Because
		// GetAttributesMetaData also sets the key type and rebuilds the composite and business key
		// arrays, those are refreshed too.
		CAttributeMD oAttribute = null;
		IEnumerator attribsEnum = null;
		IDisposable attribsDisposable = null;

		// Clear the attributes
		attribsEnum = (m_htAttributes.get_Values()).GetEnumerator_IEnumerable();
		try
		{
			while (attribsEnum.MoveNext_IEnumerator())
			{
				oAttribute = (CAttributeMD) (attribsEnum
						.get_Current_IEnumerator());
				oAttribute.Dispose();
			}
		}
		finally
		{
			attribsDisposable = attribsEnum instanceof IDisposable ? (IDisposable) attribsEnum
					: null;
			if (attribsDisposable != null)
			{
				attribsDisposable.Dispose_IDisposable();
			}
		}

		m_htAttributes.Clear();
		m_htAttributesID.Clear();

		// Now bring the new attributes metadata
		GetAttributesMetaData();

		return;
	}

	public void RefreshFacts()
	{
		// Same pattern for facts: dispose each one, clear both maps, then reload from the
		// database.
		CFactMD oFact = null;
		IEnumerator factsEnum = null;
		IDisposable factsDisposable = null;

		// Clear the facts
		factsEnum = m_htFacts.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while (factsEnum.MoveNext_IEnumerator())
			{
				oFact = (CFactMD) (factsEnum.get_Current_IEnumerator());
				oFact.Dispose();
			}
		}
		finally
		{
			factsDisposable = factsEnum instanceof IDisposable ? (IDisposable) factsEnum
					: null;
			if (factsDisposable != null)
			{
				factsDisposable.Dispose_IDisposable();
			}
		}
		m_htFacts.Clear();
		m_htFactsID.Clear();

		// Now bring the new facts metadata
		GetFactsMetadata();
	}

	public DataTable GetFormsInfo()
	{
		// Queries the forms tied to this entity on each call; IsEntityUsed uses only its row
		// count.
		return CEntityDA.GetEntityForms(m_idEntity);
	}

	// Checks if the specified attribute is one of the key attributes
	public boolean IsKeyAttribute(CAttributeMD oAttribCheck)
	{
		// Matches by attribute id, not object identity, so a reloaded copy of the same attribute
		// still counts. An empty key array returns false.
		CAttributeMD oAttrib = null;
		CAttributeMD[] keyAttribs = null;
		int i = 0;

		keyAttribs = m_arrKeyAttribs;
		for (i = 0; i < keyAttribs.length; i++)
		{
			oAttrib = keyAttribs[i];
			if (oAttrib.get_Id() == oAttribCheck.get_Id())
			{
				return true;
			}
		}
		return false;
	}

	// Checks if the specified attribute is one of the object's business keys
	public boolean IsBizKeyAttribute(CAttributeMD oAttribCheck)
	{
		// Same id-based match as IsKeyAttribute, against the business key array.
		CAttributeMD oAttrib = null;
		CAttributeMD[] bizKeyAttribs = null;
		int i = 0;

		bizKeyAttribs = m_arrBizKeyAttribs;
		for (i = 0; i < bizKeyAttribs.length; i++)
		{
			oAttrib = bizKeyAttribs[i];
			if (oAttrib.get_Id() == oAttribCheck.get_Id())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets defaults shared by both constructors: empty strings, Master type, Integer key, parent
	 * -1, -1 ids and timeouts, new helpers and maps, and empty key arrays. m_bIsNew is left for
	 * each constructor to set.
	 */
	public void InitializeFields()
	{
		// Text fields start empty
		m_sName = m_sDisplayName = m_sDescription = m_sSource = m_sSurrogateKey = m_sDisplayAttrib
				= m_sOldProviderMetadata = m_sProviderName = m_sExternalSource = m_sOldEntityMetadata = "";
		m_eType = (EntityType) EntityType.Master.MemberwiseClone();
		m_eKeyType = (EntityKeyType) EntityKeyType.Integer.MemberwiseClone();
		m_idParentEntity = -1;

		// Object state information
		m_bDisposed = m_bChanged = m_bDeleted = m_bAllowDelete = false;

		// Source, cache and class ids start undefined
		m_idEntityClass = m_idEntityAssembly = m_idClassProvider = m_idAssemblyProvider = m_iInstanceCacheTimeOut
				= m_iGlobalCacheTimeOut = m_idSourceSystem = m_idSourceProvider = m_idSourceReplication = -1;

		// Initialize objects
		m_oAttributeDA = new CAttributeDA();
		m_oFactDA = new CFactDA();
		m_htAttributes = new CAttributesMDHashTable();
		m_htAttributesID = new CAttributesMDHashTable();
		m_htFacts = new CFactsMDHashTable();
		// The four key arrays below all share one zero-length array, which has no elements to
		// change.
		m_htFactsID = new CFactsMDHashTable();

		// Keys
		m_arrKeyAttribs = m_arrBizKeyAttribs = m_arrOldKeyAttribs = m_arrOldBizKeyAttribs = new CAttributeMD[0];

		return;
	}

	/**
	 * Reads the single metadata row for m_idEntity and fills every entity field; zero rows or
	 * duplicate rows throw. Nullable id and timeout columns become -1. The key source is first
	 * read from the entity row, then replaced by the provider row's value when that row exists,
	 * and emptied on builds of 38 or lower.
	 */
	public void GetEntityMetaData()
	{
		int parentId = 0;
		int assemblyProviderId = 0;
		int classProviderId = 0;
		int sourceSystemId = 0;
		int sourceProviderId = 0;
		int entityAssemblyId = 0;
		int entityClassId = 0;
		int sourceReplicationId = 0;
		int instanceTimeOut = 0;
		int globalTimeOut = 0;
		DataTable dtEntityMD = null;
		DataTable dtProviderMD = null;
		DataRow drEntityMD = null;
		DataRow drProviderMD = null;

		// Retrieve the metadata for the entity
		dtEntityMD = CEntityDA.GetEntityMetaData(m_idEntity,
				CEMUtil.CurrentDBBuild > 38);

		// Now process the results of the metadata
		if (dtEntityMD.get_Rows().get_Count() == 1)
		{
			drEntityMD = dtEntityMD.get_Rows().get_Item(0);

			// The id is read back from the row, so it matches the stored value even when the
			// caller passed a name.
			m_idEntity = Convert.ToInt32(drEntityMD.get_Item("idEnt"));
			m_sName = (String) (drEntityMD.get_Item("entName"));
			if (!Objectpeer.op_Equals(drEntityMD.get_Item("entDisplayName"),
					DBNull.Value))
			{
				m_sDisplayName = (String) (drEntityMD.get_Item("entDisplayName"));
			}
			else
			{
				m_sDisplayName = (String) (drEntityMD.get_Item("entName"));
			}
			m_sDescription = Objectpeer.ToString(drEntityMD
					.get_Item("entDescription"));
			// Enum columns are converted by CUtil.nullToEnum for the named enum type, then unboxed
			// and copied with MemberwiseClone.
			m_eType = (EntityType) ((EntityType) SysInfo
					.unbox("PriroVan.Defs.EntityType", CUtil.nullToEnum(
							Type.GetTypeFromHandle(new RuntimeTypeHandle(
									"PriroVan.Defs.EntityType")), drEntityMD
									.get_Item("entType")))).MemberwiseClone();
			m_sSource = (String) (drEntityMD.get_Item("entSrc"));
			m_eSourceType = (EntitySourceType) ((EntitySourceType) SysInfo
					.unbox("PriroVan.Defs.EntitySourceType", CUtil.nullToEnum(
							Type.GetTypeFromHandle(new RuntimeTypeHandle(
									"PriroVan.Defs.EntitySourceType")), drEntityMD
									.get_Item("entSrcType")))).MemberwiseClone();

			if (CUtil.isNull(drEntityMD.get_Item("idParentEnt")))
			{
				parentId = -1;
			}
			else
			{
				parentId = Convert.ToInt32(drEntityMD.get_Item("idParentEnt"));
			}
			m_idParentEntity = parentId;
			m_bAdministrable = Convert.ToBoolean(drEntityMD.get_Item("entAdministrable"));
			m_bLogged = Convert.ToBoolean(drEntityMD.get_Item("entLogged"));
			// Passes, as an extra argument, the content type that CEMUtil derives from the entity
			// type, so m_eType must be read before this line.
			m_eContentType = (EntityContentType) ((EntityContentType) SysInfo
					.unbox("PriroVan.Defs.EntityContentType", CUtil.nullToEnum(
							Type.GetTypeFromHandle(new RuntimeTypeHandle(
									"PriroVan.Defs.EntityContentType")), drEntityMD
									.get_Item("entContentType"),
							new EntityContentType(CEMUtil
									.GetContentTypeFromEntityType(m_eType)
									.value__)))).MemberwiseClone();
			m_sEntityKeySource = !CUtil.isNull(drEntityMD.get_Item("entEKSrc")) ? (String) drEntityMD
					.get_Item("entEKSrc")
					: "";

			if (!Objectpeer.op_Equals(
					drEntityMD.get_Item("entSurrogateKey"), DBNull.Value))
			{
				m_sSurrogateKey = (String) (drEntityMD.get_Item("entSurrogateKey"));
			}
			else
			{
				// Without a stored surrogate key, the column name is "id" plus the source; for
				// example, source "Orders" gives "idOrders".
				m_sSurrogateKey = string.Concat("id", m_sSource);
			}
			// The snapshots start equal to the loaded values, so nothing looks renamed or retyped
			// until a setter changes them.
			m_sOldName = m_sName;
			m_sOldSrc = m_sSource;
			m_eOldType = (EntityType) m_eType.MemberwiseClone();
			m_sOldEntityKeySrc = m_sEntityKeySource;
			m_sDisplayAttrib = CUtil.nullToStr(drEntityMD
					.get_Item("entDisplayAttrib"));
			// True only for Application entities, which are also the ones whose attribute changes
			// touch a closed-items table.
			m_bClosedInstancesTable = m_eType.value__ == EntityType.Application.value__;

			if (!CUtil.isNull(drEntityMD.get_Item("idDisplayForm")))
			{
				m_idDisplayForm = UUID.fromString(drEntityMD
						.get_Item("idDisplayForm").toString());
			}
			if (!CUtil.isNull(drEntityMD.get_Item("idEditForm")))
			{
				m_idEditForm = UUID.fromString(drEntityMD
						.get_Item("idEditForm").toString());
			}
			if (!CUtil.isNull(drEntityMD.get_Item("idAddForm")))
			{
				m_idAddForm = UUID.fromString(drEntityMD.get_Item("idAddForm")
						.toString());
			}
			m_bAllowDelete = Convert.ToBoolean(drEntityMD.get_Item("AllowDelete"));
			// The metadata query (CEntityDA.GetEntityMetaData) selects no formsVersion: read it only where the row has it.
			if (dtEntityMD.get_Columns().Contains("formsVersion"))
				m_formsVersion = Convert.ToInt32(drEntityMD.get_Item("formsVersion"));

			// Retrieve the metadata for the entity using its provider
			if (CEMUtil.CurrentDBBuild > 38)
			{
				// nullToInt converts the possibly null idProvider before the provider lookup.
				dtProviderMD = CEntityDA.GetProviderMetaData(CUtil
						.nullToInt(drEntityMD.get_Item("idProvider")));
				// Provider fields are taken only when exactly one row is returned; zero or several
				// rows leave the names blank and the ids -1.
				if (dtProviderMD.get_Rows().get_Count() == 1)
				{
					drProviderMD = dtProviderMD.get_Rows().get_Item(0);
					if (CUtil.isNull(drProviderMD.get_Item("idSrcAssembly")))
					{
						assemblyProviderId = -1;
					}
					else
					{
						assemblyProviderId = Convert.ToInt32(drProviderMD
								.get_Item("idSrcAssembly"));
					}
					m_idAssemblyProvider = assemblyProviderId;
					if (CUtil.isNull(drProviderMD.get_Item("idSrcClass")))
					{
						classProviderId = -1;
					}
					else
					{
						classProviderId = Convert.ToInt32(drProviderMD
								.get_Item("idSrcClass"));
					}
					m_idClassProvider = classProviderId;
					m_sSystemName = Objectpeer.ToString(drEntityMD.get_Item("SystemName"));
					m_sProviderName = Objectpeer.ToString(drProviderMD
							.get_Item("ProviderName"));
					m_sEntityKeySource = Objectpeer.ToString(drProviderMD
							.get_Item("entEKSrc"));
					m_sAssemblyProviderName = Objectpeer.ToString(drProviderMD
							.get_Item("AssemblyName"));
					m_sClassProviderName = Objectpeer.ToString(drProviderMD
							.get_Item("FullClassName"));
					m_sOldProviderMetadata = Objectpeer.ToString(drProviderMD
							.get_Item("MetadataXML"));
					m_htProviderMetadata = CEMUtil
							.GetMetadataFromXML(m_sOldProviderMetadata);
				}
				else
				{
					m_idAssemblyProvider = -1;
					m_idClassProvider = -1;
					m_sSystemName = "";
					m_sProviderName = "";
					m_sAssemblyProviderName = "";
					m_sClassProviderName = "";
					m_sOldProviderMetadata = "";
					m_htProviderMetadata = CEMUtil.GetMetadataFromXML("");
				}

				dtProviderMD.Dispose();

			}
			else
			{
				m_idAssemblyProvider = -1;
				m_idClassProvider = -1;
				m_sSystemName = "";
				m_sProviderName = "";
				m_sAssemblyProviderName = "";
				m_sEntityKeySource = "";
				m_sClassProviderName = "";
				m_sOldProviderMetadata = "";
				m_htProviderMetadata = CEMUtil.GetMetadataFromXML("");
			}

			// The key-source snapshot is taken again here, because the provider branch above may
			// have replaced m_sEntityKeySource.
			m_sOldEntityKeySrc = m_sEntityKeySource;

			if (CUtil.isNull(drEntityMD.get_Item("idSystem")))
			{
				sourceSystemId = -1;
			}
			else
			{
				sourceSystemId = Convert.ToInt32(drEntityMD.get_Item("idSystem"));
			}
			m_idSourceSystem = sourceSystemId;
			if (CUtil.isNull(drEntityMD.get_Item("idProvider")))
			{
				sourceProviderId = -1;
			}
			else
			{
				sourceProviderId = Convert.ToInt32(drEntityMD.get_Item("idProvider"));
			}
			m_idSourceProvider = sourceProviderId;
			if (CUtil.isNull(drEntityMD.get_Item("idSrcAssembly")))
			{
				entityAssemblyId = -1;
			}
			else
			{
				entityAssemblyId = Convert.ToInt32(drEntityMD
						.get_Item("idSrcAssembly"));
			}
			m_idEntityAssembly = entityAssemblyId;
			if (CUtil.isNull(drEntityMD.get_Item("idSrcClass")))
			{
				entityClassId = -1;
			}
			else
			{
				entityClassId = Convert.ToInt32(drEntityMD.get_Item("idSrcClass"));
			}
			m_idEntityClass = entityClassId;
			if (CUtil.isNull(drEntityMD.get_Item("idSrcReplication")))
			{
				sourceReplicationId = -1;
			}
			else
			{
				sourceReplicationId = Convert.ToInt32(drEntityMD
						.get_Item("idSrcReplication"));
			}
			m_idSourceReplication = sourceReplicationId;

			m_entReplicated = Convert.ToBoolean(drEntityMD.get_Item("entReplicated"));

			m_sEntityAssemblyName = Objectpeer.ToString(drEntityMD.get_Item("AssemblyName"));
			m_sEntityFullClassName = Objectpeer.ToString(drEntityMD
					.get_Item("FullClassName"));
			m_sEntityClassName = Objectpeer.ToString(drEntityMD.get_Item("ClassName"));
			if (CUtil.isNull(drEntityMD.get_Item("entSrcCacheTimeOut")))
			{
				instanceTimeOut = -1;
			}
			else
			{
				instanceTimeOut = Convert.ToInt32(drEntityMD
						.get_Item("entSrcCacheTimeOut"));
			}
			m_iInstanceCacheTimeOut = instanceTimeOut;
			if (CUtil.isNull(drEntityMD.get_Item("entSrcGlobalTimeOut")))
			{
				globalTimeOut = -1;
			}
			else
			{
				globalTimeOut = Convert.ToInt32(drEntityMD
						.get_Item("entSrcGlobalTimeOut"));
			}
			m_iGlobalCacheTimeOut = globalTimeOut;

			m_sExternalSource = Objectpeer.ToString(drEntityMD.get_Item("entExtSrc"));

			// Initialize the custom metadata for the entity
			m_sOldEntityMetadata = Objectpeer.ToString(drEntityMD.get_Item("entXML"));
			// The raw entXML is kept as the comparison baseline that UpdateAdvanced uses to decide
			// whether the extra metadata row changed.
			m_htEntityMetadata = CEMUtil.GetMetadataFromXML(m_sOldEntityMetadata);
		}
		else if (dtEntityMD.get_Rows().get_Count() > 1)
		{

			// Error: Multiple results found
			throw new CEntityManagerException(
					CResources.GetResourceString("CEntityMD_MetadataDef",
							"CEntityMD - Error in Entity Metadata definition: Key duplicated."));
		}
		else if (dtEntityMD.get_Rows().get_Count() == 0)
		{

			// Error: no results found
			throw new CEntityManagerException(CResources.GetResourceString(
					"CEntityMD_MetadataNotFound",
					"CEntity MD - Entity Metadata not found."));
		}

		// Finally, free resources on the entity metadata
		dtEntityMD.Dispose();

		return;
	}

	/**
	 * Rows with idAttrib above 0 become CAttributeMD entries in both maps. A row with idAttrib 0
	 * or lower stands for the surrogate key and sets m_eKeyType. If no such row appears, the
	 * composite-key loader runs and throws when no key rows exist. Business keys load last,
	 * because both key loaders look attributes up in m_htAttributesID.
	 */
	public void GetAttributesMetaData()
	{
		boolean bKeyFound = false;
		DataTable dtAttribs = null;
		DataRow drAttrib = null;
		CAttributeMD oAttr = null;
		IEnumerator attribsEnum = null;
		IDisposable attribsDisposable = null;

		// Initially iterate through all the attributes, the key should appear
		// normally
		// as an attribute of the table
		bKeyFound = false;
		dtAttribs = CEntityDA.GetEntityAttributes(m_idEntity, m_sSource,
				m_sSurrogateKey);
		// With no rows at all, bKeyFound stays false, so the composite-key loader decides the
		// outcome.
		if (dtAttribs.get_Rows().get_Count() > 0)
		{
			attribsEnum = dtAttribs.get_Rows().GetEnumerator();
			try
			{
				while (attribsEnum.MoveNext_IEnumerator())
				{
					drAttrib = (DataRow) (attribsEnum.get_Current_IEnumerator());
					if (Convert.ToInt32(drAttrib.get_Item("idAttrib")) > 0)
					{
						oAttr = new CAttributeMD(drAttrib, this);
						// Freshly loaded attributes are marked unchanged, so UpdateAttributes does
						// not write them back.
						oAttr.set_InternalChanged(false);
						m_htAttributes.InternalAdd(oAttr.get_Name(), oAttr);
						m_htAttributesID.InternalAdd(new Int32(oAttr.get_Id()),
								oAttr);
					}
					else
					{

						// Key attribute. Set the surrogate key from here
						m_eKeyType = (EntityKeyType) (CEMUtil.GetEntityKeyType(
								drAttrib)).MemberwiseClone();
						bKeyFound = true;
					}
				}
			}
			finally
			{
				attribsDisposable = attribsEnum instanceof IDisposable ? (IDisposable) attribsEnum
						: null;
				if (attribsDisposable != null)
				{
					attribsDisposable.Dispose_IDisposable();
				}
			}
		}

		// If a simple key was not found then there is possibly a composite key,
		// go after that
		if (!bKeyFound)
		{
			GetCompositeKeyMetaData();
		}

		// Get business key metadata
		GetBusinessKeyMetaData();

		dtAttribs.Dispose();

		return;
	}

	// Loads the composite key attributes of the entity from its metadata
	public void GetCompositeKeyMetaData()
	{
		DataTable dtKeyAttribs = null;
		int iKeyAttribIdx = 0;
		DataRow drKeyAttrib = null;
		IEnumerator keyEnum = null;
		IDisposable keyDisposable = null;

		dtKeyAttribs = null;
		try
		{
			// This retrieves the attributes for the composite key
			dtKeyAttribs = CEntityDA.GetEntityKeyAttribs(m_idEntity);
			// An entity without a simple key must have composite key rows. An empty result raises
			// an error whose message includes the entity id.
			if (dtKeyAttribs.get_Rows().get_Count() == 0)
			{
				throw new CEntityManagerException(string.Format(
						CResources.GetResourceString("CEntityMD_NoCompositeKey",
								"CEntity (Id {0}) - No composite key metadata found for entity."),
						new Int32(m_idEntity)));
			}

			// Create the composite key
			m_arrKeyAttribs = new CAttributeMD[dtKeyAttribs.get_Rows()
					.get_Count()];
			iKeyAttribIdx = 0;
			keyEnum = dtKeyAttribs.get_Rows().GetEnumerator();
			try
			{
				while (keyEnum.MoveNext_IEnumerator())
				{
					drKeyAttrib = (DataRow) (keyEnum.get_Current_IEnumerator());
					{
						int idx = iKeyAttribIdx;
						iKeyAttribIdx = idx + 1;
						// Each key row is mapped to an already loaded attribute by id, and the
						// array keeps the row order of the query.
						m_arrKeyAttribs[idx] = m_htAttributesID
								.get_Item_CAttributesMDHashTable(new Int32(
										Convert.ToInt32(drKeyAttrib
												.get_Item("idAttrib"))));
					}
				}
			}
			finally
			{
				keyDisposable = keyEnum instanceof IDisposable ? (IDisposable) keyEnum
						: null;
				if (keyDisposable != null)
				{
					keyDisposable.Dispose_IDisposable();
				}
			}

			// Copy the composite key
			m_arrOldKeyAttribs = (CAttributeMD[]) array
					.toRawArray(array.Clone(m_arrKeyAttribs));

			// Set the key type
			m_eKeyType = (EntityKeyType) EntityKeyType.Composite.MemberwiseClone();
		}
		finally
		{
			// The key table is disposed even when the missing-key exception is thrown.
			if (dtKeyAttribs != null)
			{
				dtKeyAttribs.Dispose();
			}
		}
		return;
	}

	// Loads the business key attributes of the entity from its metadata
	public void GetBusinessKeyMetaData()
	{
		DataTable dtBizKeyAttribs = null;
		int iKeyAttribIdx = 0;
		DataRow drBizKeyAttrib = null;
		IEnumerator bizKeyEnum = null;
		IDisposable bizKeyDisposable = null;

		dtBizKeyAttribs = null;
		try
		{
			// This retrieves the business keys for the entity
			dtBizKeyAttribs = CEntityDA.GetEntityBizKeyAttribs(m_idEntity);
			// Business keys are replaced only when rows exist. With none, the arrays keep their
			// previous contents, which are empty on a fresh load.
			if (dtBizKeyAttribs.get_Rows().get_Count() > 0)
			{

				// Create the business keys
				m_arrBizKeyAttribs = new CAttributeMD[dtBizKeyAttribs
						.get_Rows().get_Count()];
				iKeyAttribIdx = 0;
				bizKeyEnum = dtBizKeyAttribs.get_Rows().GetEnumerator();
				try
				{
					while (bizKeyEnum.MoveNext_IEnumerator())
					{
						drBizKeyAttrib = (DataRow) (bizKeyEnum
								.get_Current_IEnumerator());
						{
							int idx = iKeyAttribIdx;
							iKeyAttribIdx = idx + 1;
							m_arrBizKeyAttribs[idx] = m_htAttributesID
									.get_Item_CAttributesMDHashTable(new Int32(
											Convert.ToInt32(drBizKeyAttrib
													.get_Item("idAttrib"))));
						}
					}
				}
				finally
				{
					bizKeyDisposable = bizKeyEnum instanceof IDisposable ? (IDisposable) bizKeyEnum
							: null;
					if (bizKeyDisposable != null)
					{
						bizKeyDisposable.Dispose_IDisposable();
					}
				}

				// Copy the business keys
				m_arrOldBizKeyAttribs = (CAttributeMD[]) array
						.toRawArray(array.Clone(m_arrBizKeyAttribs));
			}
		}
		finally
		{
			if (dtBizKeyAttribs != null)
			{
				dtBizKeyAttribs.Dispose();
			}
		}
		return;
	}

	public void GetFactsMetadata()
	{
		DataTable dtFacts = null;
		DataRow drFact = null;
		CFactMD oNewFact = null;
		IEnumerator factsEnum = null;
		IDisposable factsDisposable = null;

		// Every fact row becomes a CFactMD stored under both its name and its id. Nothing is
		// cleared first, so reloading relies on the caller having emptied the maps, as
		// RefreshFacts does.
		dtFacts = CEntityDA.GetEntityFacts(m_idEntity);

		factsEnum = dtFacts.get_Rows().GetEnumerator();
		try
		{
			while (factsEnum.MoveNext_IEnumerator())
			{
				drFact = (DataRow) (factsEnum.get_Current_IEnumerator());
				oNewFact = new CFactMD(drFact);

				m_htFacts.InternalAdd(oNewFact.get_Name(), oNewFact);
				m_htFactsID.InternalAdd(new Int32(oNewFact.get_Id()), oNewFact);
			}
		}
		finally
		{
			factsDisposable = factsEnum instanceof IDisposable ? (IDisposable) factsEnum
					: null;
			if (factsDisposable != null)
			{
				factsDisposable.Dispose_IDisposable();
			}
		}
		return;
	}

	/**
	 * Validates, then writes the core entity row. The checks run in order: deleted entity,
	 * Administrable on a non-Parameter entity, Master without Data content, then IsValidTypeChange
	 * only when the type differs from the persisted one. Old and new name, type, source and key
	 * source are passed together, and the snapshots are reset afterwards. Returns true or throws.
	 */
	public boolean UpdateMetadata()
	{
		// This is a deletable entity, check before changing
		if (m_bDeleted)
		{
			throw new CEntityManagerException(CResources.GetResourceString(
					"CEntityMD_AlreadyDeleted", "CEntityMD - Entity already deleted"));
		}

		// Ensure the administrable property has the expected value
		if (m_bAdministrable && m_eType.value__ != EntityType.Parameter.value__)
		{
			throw new CEntityManagerException(
					CResources.GetResourceString("CEntityDA_Administrable",
							"CEntityDA - Only parameter Entities could be administrable."));
		}

		if (m_eType.value__ == EntityType.Master.value__
				&& m_eContentType.value__ != EntityContentType.Data.value__)
		{
			throw new CEntityManagerException(
					CResources.GetResourceString("CEntityMD_MasterContentType",
							"CEntityMD - Master Entities must have content type Data."));
		}

		// Check if a type change is possible
		if (!Objectpeer.op_Equals(m_eType, m_eOldType))
		{
			// Skipped when the stored and persisted types compare equal through
			// Objectpeer.op_Equals.
			CEntityDA.IsValidTypeChange(m_idEntity, m_eType);
		}

		// Update the metadata
		CEntityDA.UpdateEntityMetadata(m_idEntity, m_sOldName, m_sName,
				m_sDisplayName, m_sDescription, m_eOldType, m_eType,
				m_eKeyType, m_sOldSrc, m_sSource, m_sOldEntityKeySrc,
				m_sEntityKeySource, m_sSurrogateKey, m_idParentEntity,
				m_sDisplayAttrib, m_bAdministrable, m_eContentType, m_bLogged);

		// Indicate the fact that the changes have been written to the source
		// data model
		m_sOldName = m_sName;
		m_sOldSrc = m_sSource;
		m_eOldType = (EntityType) m_eType.MemberwiseClone();
		m_sOldEntityKeySrc = m_sEntityKeySource;

		return true;
	}

	/**
	 * Makes structural changes first, then always writes the advanced settings and the entity XML.
	 * A composite-key change rebuilds tables, moving data through temp tables when instances
	 * exist. A business-key change rebuilds its index and references. Constraint names are
	 * standardized when parameter columns were moved or recreated. Whether instances exist is read
	 * through CEntityManager.GetEntity, not from this object.
	 */
	public boolean UpdateAdvanced()
	{
		boolean bEntityHasData = false;
		boolean bFixConstraintNames = false;
		String sEntityKeyTable = "";
		String sEntityDataTemp = "";
		String sEntityKeyDataTemp = "";
		String sMetadata = "";

		int[] arrKeyAttribIDs = null; // The new composite key IDs
		int[] arrBizKeyAttribIDs = null; // The new business keys IDs

		String[] arrsKeyAttribNames = null;
		String[] arrsKeyAttribCols = null;
		String[] arrsOldKeyAttribCols = null;
		String[] arrsOldBizKeyAttribCols = null;
		String[] arrsAllAttribCols = null;
		String[] arrsBizKeyAttribCols = null;
		String[] arrsOldBizKeyCols = null;
		String[] arrsSurrogateKeyCols = null;

		int iKeyAttribIdx = 0; // Index of the currently manipulated attribute
		int oldKeyColIdx = 0;
		int oldBizColIdx = 0;
		int iAttribIdx = 0;
		int bizKeyIdx = 0;
		int oldBizIdx = 0;
		int oldKeyLoopIdx = 0;
		int keyLoopIdx = 0;

		CAttributeMD oAttrib = null; // Generic attribute

		CAttributeMD keyAttrib = null; // For loops
		CAttributeMD attribForType = null;
		CAttributeMD attribForCols = null;

		EKeyAttribUniqueness uniqueness = new EKeyAttribUniqueness();

		CAttributeMD[] oldKeyAttribs = null; // For loops
		CAttributeMD[] keyAttribs = null; // For loops
		CAttributeMD[] keyAttribsCopy = null; // For fields resetting

		IEnumerator valuesEnum = null;
		IEnumerator attribsEnum = null;
		IEnumerator attribsEnum2 = null;
		IDisposable valuesDisposable = null;
		IDisposable attribsDisposable = null;
		IDisposable attribsDisposable2 = null;

		// This is a deletable entity, check before changing
		if (m_bDeleted)
		{
			throw new CEntityManagerException(CResources.GetResourceString(
					"CEntityMD_AlreadyDeleted", "CEntityMD - Entity already deleted"));
		}

		// Check whether the entity has instances
		bEntityHasData = CEntityManager.GetEntity(m_idEntity)
				.get_InstanceCount() > 0;

		// Set only when Parameter columns are moved or recreated; it triggers the constraint
		// renaming near the end.
		bFixConstraintNames = false;

		// Updates the composite key information
		sEntityKeyTable = null;
		// KeyAttribsChanged compares the current and persisted key arrays by length and by id at
		// each position, so reordering the same attributes counts as a change.
		if (KeyAttribsChanged())
		{
			// Copy the current composite key into the ids array
			arrKeyAttribIDs = new int[m_arrKeyAttribs.length];
			arrsKeyAttribNames = new String[m_arrKeyAttribs.length];
			arrsKeyAttribCols = new String[m_arrKeyAttribs.length];
			// Sized to the whole attribute map; it is filled later only if the entity has data,
			// for the final copy back.
			arrsAllAttribCols = new String[m_htAttributes.get_Count()];
			for (iKeyAttribIdx = 0; iKeyAttribIdx < m_arrKeyAttribs.length; iKeyAttribIdx++)
			{
				arrKeyAttribIDs[iKeyAttribIdx] = m_arrKeyAttribs[iKeyAttribIdx]
						.get_Id();
				arrsKeyAttribNames[iKeyAttribIdx] = m_arrKeyAttribs[iKeyAttribIdx]
						.get_Name();
				arrsKeyAttribCols[iKeyAttribIdx] = m_arrKeyAttribs[iKeyAttribIdx]
						.get_Source();
			}

			// If the entity has data check the uniqueness of the new key before
			// getting on with the job
			if (bEntityHasData && arrsKeyAttribCols.length > 0)
			{
				// Uniqueness is checked only when rows exist and the new key is non-empty. Result
				// 1 (null values) and result 2 (repeated values) abort before any table is
				// touched; any other result continues. The message lists the key attribute names
				// joined with "),(".
				uniqueness = (EKeyAttribUniqueness) (CEntityDA
						.CheckKeyAttribUniqueness(m_sSource, arrsKeyAttribCols))
						.MemberwiseClone();
				switch ((int) uniqueness.value__)
				{
					case 1:
						throw new CEntityManagerException(string.Format(
								CResources.GetResourceString(
										"CEntityMD_KeyAttribNull",
										"CEntity {0} - Key attrib has null values"),
								m_sName, string.Join("),(", arrsKeyAttribNames)),
								new ArgumentNullException());
					case 2:
						throw new CEntityManagerException(string.Format(
								CResources.GetResourceString(
										"CEntityMD_KeyAttribRepeated",
										"CEntity {0} - Key attrib has repeated values"),
								m_sName, string.Join("),(", arrsKeyAttribNames)),
								new ArgumentException());
					default:
						break;
				}
			}

			// Cache the entity key source
			sEntityKeyTable = m_sEntityKeySource;

			// Collect the columns of the old composite key
			arrsOldKeyAttribCols = new String[m_arrOldKeyAttribs.length];
			for (oldKeyColIdx = 0; oldKeyColIdx < m_arrOldKeyAttribs.length; oldKeyColIdx++)
			{
				arrsOldKeyAttribCols[oldKeyColIdx] = m_arrOldKeyAttribs[oldKeyColIdx]
						.get_Source();
			}

			// Generate all needed table names so it is easy to change them
			sEntityDataTemp = string.Concat(m_sSource, "_tmp");
			// Temp names are the table names plus "_tmp"; for example, source "Orders" gives
			// "Orders_tmp". Only MoveEntityDataFromTempTables receives them; the move into temp
			// storage is given the original names.
			sEntityKeyDataTemp = string.Concat(m_sEntityKeySource, "_tmp");
			// Data is moved out before any table changes, keyed by the old composite key columns,
			// which is an empty list when the entity had no composite key.
			if (bEntityHasData)
			{
				CEntityDA.MoveEntityDataToTempTable(m_sSource,
						m_sEntityKeySource, arrsOldKeyAttribCols);
			}

			// *** Handle update
			if (m_arrKeyAttribs.length > 0)
			{
				// Depending if previous entity has had key or not, execute
				// pertinent instructions
				if (m_arrOldKeyAttribs.length == 0)
				{
					// Create the source table
					CEntityDA.CreateEntityTable(sEntityKeyTable,
							m_sSurrogateKey, EntityKeyType.Integer);

					// Add the system attributes
					CEntityDA.AddColumnToEntityTable(
							"BAInstanceCacheDate", EDataType.DateTime, 0,
							sEntityKeyTable, true);
					CEntityDA.AddColumnToEntityTable(
							"BAInstanceVirtualState", EDataType.Int, 0,
							sEntityKeyTable, true);

					// Delete the primary key column in the data table
					arrsSurrogateKeyCols = new String[1];
					// Moving from a simple key to a composite one: the data table's primary key on
					// the surrogate column is dropped and its identity column removed. The key
					// table created just above carries the integer surrogate key instead.
					arrsSurrogateKeyCols[0] = m_sSurrogateKey;
					CEntityDA.TogglePrimaryKeyInEntityTable(m_sSource,
							arrsSurrogateKeyCols, false);

					// Delete the identity column
					CEntityDA.DeleteSurrogateKeyIdentityColumn(
							m_sSource, m_sSurrogateKey);

					// Delete the parameterized columns for the entity if any
					// and move them to the key table
					// Note: This only happens in parameters
					if (m_eType.value__ == EntityType.Parameter.value__)
					{
						// Parameter entities move their parameter columns from the data table to
						// the key table. This changes constraint names, hence the flag below.
						CEntityDA.RemoveParameterColumnsToEntityTable(
								m_sSource, m_sSource, false);
						CEntityDA.AddParameterColumnsToEntityTable(
								sEntityKeyTable, m_sSource, m_sSurrogateKey,
								true);
						bFixConstraintNames = true;
					}

					// Delete the business key attribute if necessary
					arrsOldBizKeyAttribCols = new String[m_arrOldBizKeyAttribs.length];
					for (oldBizColIdx = 0; oldBizColIdx < m_arrOldBizKeyAttribs.length; oldBizColIdx++)
					{
						arrsOldBizKeyAttribCols[oldBizColIdx] = m_arrOldBizKeyAttribs[oldBizColIdx]
								.get_Source();
					}
					// The business key index on the data table is dropped when switching to a
					// composite key. The business-key stage below recreates that index only for
					// entities without a composite key.
					if (m_arrOldBizKeyAttribs.length > 0)
					{
						CEntityDA.DeleteKeyAttribIndex(m_sSource,
								arrsOldBizKeyAttribCols);
					}

				}
				else
				{
					// First handle the old table
					// after deleting composite key index
					CEntityDA.DeleteKeyAttribIndex(sEntityKeyTable,
							arrsOldKeyAttribCols);
					// Replacing one composite key with another: the key table's index and old key
					// columns are dropped, and the new key columns are added below.
					oldKeyAttribs = m_arrOldKeyAttribs;
					for (oldKeyLoopIdx = 0; oldKeyLoopIdx < oldKeyAttribs.length; oldKeyLoopIdx++)
					{
						oAttrib = oldKeyAttribs[oldKeyLoopIdx];
						CEntityDA.DeleteColumnInEntityTable(
								oAttrib.get_Source(), sEntityKeyTable);
					}
				}

				// Next, add the fields that correspond to key attributes
				keyAttribs = m_arrKeyAttribs;
				for (keyLoopIdx = 0; keyLoopIdx < keyAttribs.length; keyLoopIdx++)
				{
					keyAttrib = keyAttribs[keyLoopIdx];
					// Each new key attribute becomes a column in the key table with the
					// attribute's type and length, and then an index is created over those
					// columns.
					CEntityDA.AddColumnToEntityTable(keyAttrib
							.get_Source(), keyAttrib.get_Type(), keyAttrib
							.get_MaxLength(), sEntityKeyTable, true);
				}
				CEntityDA.CreateKeyAttribIndex(sEntityKeyTable,
						arrsKeyAttribCols);

				// Now modify the length for the attributes (if any) that not
				// pertain to the new key
				CEntityDA.TogglePrimaryKeyInEntityTable(m_sSource,
						(String[]) null, false);
				// With the primary key dropped, every data-table column is retyped. The last flag
				// is false for members of the new composite key and true for the rest, before the
				// new primary key is created.
				valuesEnum = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
				try
				{
					while (valuesEnum.MoveNext_IEnumerator())
					{
						attribForType = (CAttributeMD) (valuesEnum
								.get_Current_IEnumerator());
						CEntityDA.ChangeColumnTypeInEntityTable(
								attribForType.get_Source(), attribForType
										.get_Type(), attribForType
										.get_MaxLength(), m_sSource,
								!IsKeyAttribute(attribForType));
					}
				}
				finally
				{
					valuesDisposable = valuesEnum instanceof IDisposable ? (IDisposable) valuesEnum
							: null;
					if (valuesDisposable != null)
					{
						valuesDisposable.Dispose_IDisposable();
					}
				}

				// Create the primary key constraint
				CEntityDA.TogglePrimaryKeyInEntityTable(m_sSource,
						GetCompositeKeyColumns(), true);

				// Make old attributes the current ones
				m_arrOldKeyAttribs = (CAttributeMD[]) array
						.toRawArray(array.Clone(m_arrKeyAttribs));

				// In any case, set the key type to composite
				m_eKeyType = (EntityKeyType) EntityKeyType.Composite
						.MemberwiseClone();
			}
			else
			{
				// *** Handle delete
				keyAttribsCopy = new CAttributeMD[0];
				// Removing the composite key: both arrays point to the same empty array, so
				// KeyAttribsChanged reports no change on the next call.
				m_arrOldKeyAttribs = keyAttribsCopy;
				m_arrKeyAttribs = keyAttribsCopy;

				// For each attribute set the need max length field
				CEntityDA.TogglePrimaryKeyInEntityTable(m_sSource,
						(String[]) null, false);
				// Every column is retyped with the flag true, because no attribute belongs to a
				// key any more.
				attribsEnum = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
				try
				{
					while (attribsEnum.MoveNext_IEnumerator())
					{
						attribForCols = (CAttributeMD) (attribsEnum
								.get_Current_IEnumerator());
						CEntityDA.ChangeColumnTypeInEntityTable(
								attribForCols.get_Source(), attribForCols
										.get_Type(), attribForCols
										.get_MaxLength(), m_sSource, true);
					}
				}
				finally
				{
					attribsDisposable = attribsEnum instanceof IDisposable ? (IDisposable) attribsEnum
							: null;
					if (attribsDisposable != null)
					{
						attribsDisposable.Dispose_IDisposable();
					}
				}

				// Now, create the primary key identity field at the table
				// start, deleting the
				// suplementary table, if necessary
				CEntityDA
						.CreateSurrogateKeyIdentityColumn(m_sSource,
								m_sSurrogateKey);
				// The key table is dropped, then the data table is dropped and recreated with an
				// Integer surrogate key. Columns for every attribute are added back, preceded by
				// the parameter columns for Parameter entities. Rows are restored below from the
				// temp copies when bEntityHasData is true.
				CEntityDA.DeleteEntityTable(sEntityKeyTable, m_sSource, m_eType,
						m_eKeyType);

				// Recreate the entity table with an integer key
				CEntityDA.DeleteEntityTable(m_sSource, m_sSource, m_eType,
						m_eKeyType);
				// The key type becomes Integer before CreateEntityTable, so the recreated table
				// gets an integer key.
				m_eKeyType = EntityKeyType.Integer;
				CEntityDA.CreateEntityTable(m_sSource, m_sSurrogateKey,
						m_eKeyType);
				if (m_eType.value__ == EntityType.Parameter.value__)
				{
					CEntityDA.AddParameterColumnsToEntityTable(
							m_sSource, m_sSource, m_sSurrogateKey, false);
					attribsEnum2 = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
					while (attribsEnum2.MoveNext_IEnumerator())
					{
						oAttrib = (CAttributeMD) (attribsEnum2
								.get_Current_IEnumerator());
						CEntityDA.AddColumnToEntityTable(
								oAttrib.get_Source(), oAttrib.get_Type(),
								oAttrib.get_MaxLength(), m_sSource, true);
					}
					bFixConstraintNames = true;
				}
				else
				{
					attribsEnum2 = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
					while (attribsEnum2.MoveNext_IEnumerator())
					{
						oAttrib = (CAttributeMD) (attribsEnum2
								.get_Current_IEnumerator());
						CEntityDA.AddColumnToEntityTable(
								oAttrib.get_Source(), oAttrib.get_Type(),
								oAttrib.get_MaxLength(), m_sSource, true);
					}
				}
				m_eKeyType = (EntityKeyType) EntityKeyType.Integer
						.MemberwiseClone();
			}

			// Now copy the data from the old structures to the new one
			// and delete old tables
			if (bEntityHasData)
			{
				// Gathers every attribute's source column in map order. The array was sized from
				// the map count earlier, so the map must not change between the two points.
				attribsEnum2 = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
				try
				{
					while (attribsEnum2.MoveNext_IEnumerator())
					{
						attribForCols = (CAttributeMD) (attribsEnum2
								.get_Current_IEnumerator());
						{
							int attribIdxValue = iAttribIdx;
							iAttribIdx = attribIdxValue + 1;
							arrsAllAttribCols[attribIdxValue] = attribForCols
									.get_Source();
						}
					}
				}
				finally
				{
					attribsDisposable2 = attribsEnum2 instanceof IDisposable ? (IDisposable) attribsEnum2
							: null;
					if (attribsDisposable2 != null)
					{
						attribsDisposable2.Dispose_IDisposable();
					}
				}
				// Copies rows back from the temp tables into the rebuilt structure, given all
				// attribute columns plus the old and new key column lists. The final flag tells
				// whether the entity is a Parameter.
				CEntityDA.MoveEntityDataFromTempTables(m_sSource,
						m_sSurrogateKey, m_sEntityKeySource, sEntityDataTemp,
						sEntityKeyDataTemp, arrsAllAttribCols,
						arrsOldKeyAttribCols, arrsKeyAttribCols,
						m_eType.value__ == EntityType.Parameter.value__);
			}

			// Finally, update the composite key fk's
			CEntityDA.UpdateEntityKeyAttributes(m_idEntity,
					arrKeyAttribIDs);
		}

		// Updates the business key information
		if (BizKeyAttribsChanged())
		{
			// Business-key stage: the ids and source columns of the current and persisted business
			// keys are gathered. The index is dropped or created only for entities with no
			// composite key, and the references are rewritten in every case.
			arrBizKeyAttribIDs = new int[m_arrBizKeyAttribs.length];
			arrsBizKeyAttribCols = new String[m_arrBizKeyAttribs.length];
			for (bizKeyIdx = 0; bizKeyIdx < m_arrBizKeyAttribs.length; bizKeyIdx++)
			{
				arrBizKeyAttribIDs[bizKeyIdx] = m_arrBizKeyAttribs[bizKeyIdx]
						.get_Id();
				arrsBizKeyAttribCols[bizKeyIdx] = m_arrBizKeyAttribs[bizKeyIdx]
						.get_Source();
			}

			arrsOldBizKeyCols = new String[m_arrOldBizKeyAttribs.length];
			for (oldBizIdx = 0; oldBizIdx < m_arrOldBizKeyAttribs.length; oldBizIdx++)
			{
				arrsOldBizKeyCols[oldBizIdx] = m_arrOldBizKeyAttribs[oldBizIdx]
						.get_Source();
			}
			try
			{
				// Handle delete business key
				if (m_arrOldBizKeyAttribs.length > 0
						&& m_arrKeyAttribs.length == 0)
				{
					// For example, a simple-key entity whose business key moves from one column to
					// another has its old index dropped, a new one created and its references
					// updated.
					CEntityDA.DeleteKeyAttribIndex(m_sSource,
							arrsOldBizKeyCols);
				}

				// Handle update business key
				if (m_arrBizKeyAttribs.length > 0
						&& m_arrKeyAttribs.length == 0)
				{
					CEntityDA.CreateKeyAttribIndex(m_sSource,
							arrsBizKeyAttribCols);
				}

				// Finally, update the business key fk's
				CEntityDA.UpdateEntityBizKeyAttributes(m_idEntity,
						arrBizKeyAttribIDs);
			}
			catch (Exception caught)
			{
				// Any exception in the business-key stage is replaced by a non-unique-index error;
				// the original exception is only passed to exception.GetException.
				exception.GetException(caught);
				throw new CEntityManagerException(CResources.GetResourceString(
						"CEntityMD_IndexNotUnique",
						"CEntityMD - Index parameters is not unique for this entity."));
			}
		}

		// Update advanced metadata
		CEntityDA.UpdateEntityAdvancedMetadata(m_idEntity,
				m_idDisplayForm, m_idEditForm, m_idAddForm, m_bAllowDelete,
				m_eSourceType, m_idSourceSystem, m_idSourceProvider,
				m_idEntityAssembly, m_idEntityClass,
				m_iInstanceCacheTimeOut, m_iGlobalCacheTimeOut,
				m_sExternalSource, m_idSourceReplication, m_entReplicated,
				m_bLogged);

		// Update attributes and primary key constraint names (if needed)
		if (bFixConstraintNames)
		{
			// Constraint names are standardized on the data table, and also on the key table while
			// a composite key remains.
			CEntityDA.SetStandardNamesToEntityTableConstraints(m_sSource);
			if (m_arrKeyAttribs.length > 0)
			{
				CEntityDA.SetStandardNamesToEntityTableConstraints(sEntityKeyTable);
			}
		}

		// Update custom metadata for entity
		sMetadata = CEMUtil.GetXMLFromMetadata(m_htEntityMetadata);
		// The XML row is written only when the serialized text differs from the last persisted
		// text. No previous text means add, non-empty new text means update, and empty new text
		// means delete. For example, going from nothing to "<x/>" adds, and from "<x/>" to nothing
		// deletes.
		if (string.op_Inequality_Boolean(sMetadata, m_sOldEntityMetadata))
		{
			if (string.get_Length(m_sOldEntityMetadata) == 0)
			{
				CEntityDA.AddEntityEx(m_idEntity, sMetadata);
			}
			else if (string.get_Length(sMetadata) > 0)
			{
				CEntityDA.UpdateEntityEx(m_idEntity, sMetadata);
			}
			else
			{
				CEntityDA.DeleteEntityEx(m_idEntity);
			}
		}

		// As change has been written to data model, reset the objects old
		// values
		m_sOldEntityMetadata = sMetadata;

		return true;
	}

	// Checks if the attributes that compose the entity key has changed from the
	// created or latest persisted instance of the object
	public boolean KeyAttribsChanged()
	{
		// Returns true when the lengths differ; otherwise compares ids position by position. For
		// example, [3,7] against [7,3] is a change, [3,7] against [3,7] is not, and two empty
		// arrays are not.
		int iKeyAttribIdx = 0;

		if (m_arrKeyAttribs.length != m_arrOldKeyAttribs.length)
		{
			return true;
		}

		if (m_arrKeyAttribs.length > 0)
		{

			for (iKeyAttribIdx = 0; iKeyAttribIdx < m_arrKeyAttribs.length; iKeyAttribIdx++)
			{
				if (m_arrKeyAttribs[iKeyAttribIdx].get_Id() != m_arrOldKeyAttribs[iKeyAttribIdx]
						.get_Id())
				{
					return true;
				}
			}
		}
		return false;
	}

	// Checks if the attributes that compose the entity business key has
	// changed from the
	// created or latest persisted instance of the object
	public boolean BizKeyAttribsChanged()
	{
		// Same length-then-position comparison as KeyAttribsChanged, applied to the business key
		// arrays.
		int iKeyAttribIdx = 0;

		if (m_arrBizKeyAttribs.length != m_arrOldBizKeyAttribs.length)
		{
			return true;
		}

		if (m_arrBizKeyAttribs.length > 0)
		{

			for (iKeyAttribIdx = 0; iKeyAttribIdx < m_arrBizKeyAttribs.length; iKeyAttribIdx++)
			{
				if (m_arrBizKeyAttribs[iKeyAttribIdx].get_Id() != m_arrOldBizKeyAttribs[iKeyAttribIdx]
						.get_Id())
				{
					return true;
				}
			}
		}
		return false;
	}

	public String[] GetCompositeKeyColumns()
	{
		// Returns the source column names of the current composite key in key order, or an empty
		// array when there is none; Delete passes this array when dropping the primary key.
		String[] arrsColumns = null;
		int iKeyColIdx = 0;

		arrsColumns = new String[m_arrKeyAttribs.length];
		for (iKeyColIdx = 0; iKeyColIdx < m_arrKeyAttribs.length; iKeyColIdx++)
		{
			arrsColumns[iKeyColIdx] = m_arrKeyAttribs[iKeyColIdx].get_Source();
		}

		return arrsColumns;
	}

	// Updates the information of the object's attributes with the data provided
	public boolean UpdateAttributes()
	{
		// Writes only attributes that report a change. It always returns true, so Update cannot
		// tell whether anything was written.
		CAttributeMD oAttrib = null;
		IEnumerator attribsEnum = null;
		IDisposable attribsDisposable = null;

		attribsEnum = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while (attribsEnum.MoveNext_IEnumerator())
			{
				oAttrib = (CAttributeMD) (attribsEnum.get_Current_IEnumerator());
				if (oAttrib.get_Changed())
				{
					oAttrib.Update();
				}
			}
		}
		finally
		{
			attribsDisposable = attribsEnum instanceof IDisposable ? (IDisposable) attribsEnum
					: null;
			if (attribsDisposable != null)
			{
				attribsDisposable.Dispose_IDisposable();
			}
		}
		return true;
	}

	// Updates the information of the object's facts with the data provided
	public boolean UpdateFacts()
	{
		// Writes only changed facts and always returns true, like UpdateAttributes.
		CFactMD oFact = null;
		IEnumerator factsEnum = null;
		IDisposable factsDisposable = null;

		factsEnum = m_htFacts.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while (factsEnum.MoveNext_IEnumerator())
			{
				oFact = (CFactMD) (factsEnum.get_Current_IEnumerator());
				if (oFact.get_Changed())
				{
					oFact.Update();
				}
			}
		}
		finally
		{
			factsDisposable = factsEnum instanceof IDisposable ? (IDisposable) factsEnum
					: null;
			if (factsDisposable != null)
			{
				factsDisposable.Dispose_IDisposable();
			}
		}
		return true;
	}

	public boolean DeleteMetadata()
	{
		// A second call throws, because m_bDeleted is set after the first delete; UpdateMetadata
		// and UpdateAdvanced also refuse to run once it is set.
		if (m_bDeleted)
		{
			throw new CEntityManagerException(CResources.GetResourceString(
					"CEntityMD_AlreadyDeleted", "CEntityMD - Entity already deleted"));
		}

		CEntityDA.DeleteEntityMetadata(m_idEntity,
				CEMUtil.CurrentDBBuild > 38);

		m_bDeleted = true;
		return true;
	}

	/**
	 * Rejects a name or source already used in this entity. It then builds the attribute, adds its
	 * column under the quoted source name (first to the closed-items table for Application
	 * entities), inserts the metadata to obtain the id, registers the attribute under both keys
	 * and evicts the cache.
	 */
	public CAttributeMD InternalAddAttribute(String sName, String sDisplayName,
			String sDescription, String sHelpText, EDataType eType,
			EFieldType eDisplayType, int iMaxLength, String sSource,
			int idEntRelated, int idCalcRule, int idConstraintRule)
	{
		CAttributeMD oAttr = null;
		CAttributeMD result = null;

		// Check if the attribute is valid and the name and source did not exist
		if (!m_oAttributeDA.ExistsAttrName(m_idEntity, sName, sSource))
		{
			// Create the attribute
			oAttr = new CAttributeMD(this);
			oAttr.set_Name(sName);
			oAttr.set_DisplayName(sDisplayName);
			oAttr.set_Description(sDescription);
			oAttr.set_HelpText(sHelpText);
			oAttr.set_Type(eType);
			oAttr.set_DisplayType(eDisplayType);
			oAttr.set_MaxLength(iMaxLength);
			oAttr.set_Source(sSource);
			oAttr.set_InternalIdEntity(m_idEntity);
			oAttr.set_IdRelatedEntity(idEntRelated);
			oAttr.set_IdCalcRule(idCalcRule);
			oAttr.set_IdConstraintRule(idConstraintRule);
			// Marked unchanged because its metadata is inserted directly below rather than through
			// a later Update. ExcludeFromExternalSource is set true for every attribute added this
			// way.
			oAttr.set_InternalChanged(false);
			oAttr.set_ExcludeFromExternalSource(true);

			// Configure the physical data model
			if (m_eType.value__ == EntityType.Application.value__)
			{
				CEntityDA.AddColumnToEntityTable(
						oAttr.get_QuotedSource(),
						eType,
						iMaxLength,
						CEMUtil.GetClosedItemsTable(m_sSource, m_eType),
						true);
			}
			CEntityDA.AddColumnToEntityTable(oAttr.get_QuotedSource(),
					eType, iMaxLength, m_sSource, true);

			// Finally, add the metadata and the item to the repositories
			oAttr.set_InternalId(m_oAttributeDA.AddAttributeMetadata(sName,
					sDisplayName, sDescription, sHelpText, eType, eDisplayType,
					sSource, m_idEntity, idEntRelated, idCalcRule,
					idConstraintRule));
			// The name key is the given sName, and the id key is the id just returned by
			// AddAttributeMetadata.
			m_htAttributes.InternalAdd(sName, oAttr);
			m_htAttributesID.InternalAdd(new Int32(oAttr.get_Id()), oAttr);

			// Update the cached version of the entity
			CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("EE",
					Int32.ToString(m_idEntity));

			result = oAttr;
		}
		else
		{
			throw new CEntityManagerException(CResources.GetResourceString(
					"CEntityMD_NotUniqueName",
					"CEntityMD - Attribute name or source is not unique for this entity."));
		}

		return result;
	}

	/**
	 * An empty name means the id comes from idAttrib; otherwise the id is read from the name map.
	 * A positive idAttrib means the name comes from the id map; otherwise sName is used. For
	 * example, ("", 12) takes its name from the id map, and ("Price", -1) takes its id from the
	 * name map. A NullReferenceException during this lookup is reported as attribute not found.
	 */
	public boolean InternalDeleteAttribute(String sName, int idAttrib)
	{
		int idResolved = 0;
		String nameResolved = null;
		int idAttribTemp = 0;
		String sNameTemp = "";
		NullReferenceException e = null;
		boolean bRetVal = false;
		boolean result = false;

		// Retrieve the attribute to delete by Id if present or by name if the
		// former
		// parameter was not provided
		try
		{
			if (string.get_Length(sName) <= 0)
			{
				idResolved = idAttrib;
			}
			else
			{
				idResolved = m_htAttributes
						.get_Item_CAttributesMDHashTable(sName).get_Id();
			}
			idAttribTemp = idResolved;
			if (idAttrib <= 0)
			{
				nameResolved = sName;
			}
			else
			{
				nameResolved = m_htAttributesID.get_Item_CAttributesMDHashTable(
						new Int32(idAttrib)).get_Name();
			}
		}
		catch (NullReferenceException caught)
		{
			e = caught;
			throw new CEntityManagerException(CResources.GetResourceString(
					"CEntityMD_AttributeNotFound",
					"CEntityMD - Attribute not found."), e);
		}
		sNameTemp = nameResolved;

		// Check if the attribute is being used
		if (!m_htAttributes.get_Item_CAttributesMDHashTable(sNameTemp).IsUsed())
		{

			// Change default value if any so the field could be eliminated
			if (!CUtil.isNull(m_htAttributes.get_Item_CAttributesMDHashTable(sNameTemp)
					.get_DefaultValue()))
			{
				m_htAttributes.get_Item_CAttributesMDHashTable(sNameTemp)
						.set_DefaultValue((Object) null);
				m_htAttributes.get_Item_CAttributesMDHashTable(sNameTemp).Update();
			}

			// Proceed to delete the attribute
			if (m_eType.value__ == EntityType.Application.value__)
			{
				// Application entities also drop the column from their closed-items table,
				// mirroring InternalAddAttribute.
				CEntityDA.DeleteColumnInEntityTable(
						m_htAttributes.get_Item_CAttributesMDHashTable(sNameTemp).get_QuotedSource(),
						CEMUtil.GetClosedItemsTable(m_sSource, m_eType));
			}
			CEntityDA.DeleteColumnInEntityTable(
					m_htAttributes.get_Item_CAttributesMDHashTable(sNameTemp).get_QuotedSource(),
					m_sSource);
			// The metadata row is deleted by the resolved id, and that call's result becomes the
			// return value.
			bRetVal = m_oAttributeDA.DeleteAttributeMetadata(idAttribTemp);

			// Clean the object
			m_htAttributes.get_Item_CAttributesMDHashTable(sNameTemp).Dispose();
			// Removed from both maps by the resolved name and id after disposal. A used attribute
			// skips all of this and returns false.
			m_htAttributes.InternalRemove(sNameTemp);
			m_htAttributesID.InternalRemove(new Int32(idAttribTemp));

			// Update the cached version of the entity
			CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("EE",
					Int32.ToString(m_idEntity));

			result = bRetVal;
		}
		else
		{
			result = false;
		}

		return result;
	}

	/**
	 * Rejects a duplicate fact name, builds the fact and writes it with Update before its id is
	 * read for the id map. Empty sources become null, and the many-to-many options are applied
	 * only for Multiple_Multiple relations.
	 */
	public CFactMD InternalAddFact(String sName, String sDisplayName,
			FactRelationType eRelationType, String sSource, int idRightEntity,
			boolean enableMMFactLog, boolean isBidirectional, CFactMD parentRelation)
	{
		Object sourceOrNull = null;
		CFactMD oFact = null;
		CFactMD result = null;

		// Check if the fact is valid and the name did not exist
		if (!m_oFactDA.ExistsFactName(m_idEntity, sName))
		{

			// Create the new fact
			oFact = new CFactMD();
			oFact.set_Name(sName);
			oFact.set_DisplayName(sDisplayName);
			oFact.set_RelationType(eRelationType);

			if (CUtil.isEmpty(sSource))
			{
				sourceOrNull = null;
			}
			else
			{
				sourceOrNull = sSource;
			}
			oFact.set_Source((String) sourceOrNull);
			oFact.set_InternalIdLeftEntity(m_idEntity);
			oFact.set_IdRightEntity(idRightEntity);

			// Define MxM details
			if (eRelationType.value__ == FactRelationType.Multiple_Multiple.value__)
			{
				oFact.set_IsMMFactLogEnabled(enableMMFactLog);
				oFact.set_IsMxMBidirectional(isBidirectional);
				oFact.set_ParentFact(parentRelation);
			}

			// Write the fact to the source data model
			oFact.Update();

			// Any existing entries under the same name or id are removed before adding, so adding
			// again replaces an entry instead of duplicating it.
			if (m_htFacts.ContainsKey(sName))
			{
				m_htFacts.InternalRemove(sName);
			}
			m_htFacts.InternalAdd(sName, oFact);

			if (m_htFactsID.ContainsKey(oFact.get_Id()))
			{
				m_htFactsID.InternalRemove(oFact.get_Id());
			}
			m_htFactsID.InternalAdd(new Int32(oFact.get_Id()), oFact);

			// Update the cached version of the entity
			CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("EE",
					Int32.ToString(m_idEntity));

			result = oFact;
		}
		else
		{
			throw new CEntityManagerException(CResources.GetResourceString(
					"CEntityMD_FactNotUnique",
					"CEntityMD - Fact name is not unique for this entity."));
		}

		return result;

	}

	/**
	 * Resolves the fact the same way InternalDeleteAttribute resolves attributes: an empty name
	 * uses idFact, and a positive idFact takes the name from the id map. A NullReferenceException
	 * during lookup is reported as fact not found.
	 */
	public boolean InternalDeleteFact(String sName, int idFact,
			boolean bRemoveRelatedEntityInAttrib)
	{
		int idFactResolved = 0;
		String nameFactResolved = null;
		int idFactTemp = 0;
		String sNameTemp = "";
		NullReferenceException e = null;
		CFactMD deleteFact = null;
		boolean bRetVal = false;
		boolean result = false;

		// Retrieve the fact by Id if present or by name if the former
		// parameter was not provided
		try
		{
			if (string.get_Length(sName) <= 0)
			{
				idFactResolved = idFact;
			}
			else
			{
				idFactResolved = m_htFacts
						.get_Item_CFactsMDHashTable(sName).get_Id();
			}
			idFactTemp = idFactResolved;
			if (idFact <= 0)
			{
				nameFactResolved = sName;
			}
			else
			{
				nameFactResolved = m_htFactsID.get_Item_CFactsMDHashTable(
						new Int32(idFact)).get_Name();
			}
		}
		catch (NullReferenceException caught)
		{
			e = caught;
			throw new CEntityManagerException(CResources.GetResourceString(
					"CEntityMD_FactNotFound",
					"CEntityMD - Fact not found."), e);
		}
		sNameTemp = nameFactResolved;
		deleteFact = m_htFacts.get_Item_CFactsMDHashTable(sNameTemp);

		if (!deleteFact.IsUsed())
		{

			// De-associate the fact from the entity
			deleteFact.set_RelationType(new FactRelationType(0L));
			// The relation type is reset to value 0 and written before the metadata delete,
			// detaching the fact from the entity first.
			deleteFact.Update();

			// Proceed to delete the fact
			bRetVal = m_oFactDA.DeleteFactMetadata(idFactTemp);

			// Clean the object
			deleteFact.Dispose();
			// Map entries are removed only after the metadata delete and disposal. A used fact is
			// left untouched and the method returns false.
			m_htFacts.InternalRemove(sNameTemp);
			m_htFactsID.InternalRemove(new Int32(idFactTemp));

			// Update the cached version of the entity
			CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("EE",
					Int32.ToString(m_idEntity));

			result = bRetVal;
		}
		else
		{
			result = false;
		}

		return result;
	}

	/**
	 * Scans the attributes for the first one whose related entity is the parent and caches its id
	 * and name. When several attributes point at the parent, the map's iteration order decides the
	 * match. Does nothing when the entity has no parent.
	 */
	public void FindParentEntityAttribute()
	{
		IDictionaryEnumerator oAttribEnum = null;
		CAttributeMD oAttrib = null;

		if (m_idParentEntity <= 0)
		{
			return;
		}

		oAttribEnum = m_htAttributes.GetEnumerator();
		while (oAttribEnum.MoveNext_IEnumerator())
		{
			oAttrib = (CAttributeMD) (oAttribEnum.get_Value_IDictionaryEnumerator());
			if (oAttrib.get_IdRelatedEntity() == m_idParentEntity)
			{
				m_idParentEntityAttribute = oAttrib.get_Id();
				m_sParentEntityAttribute = oAttrib.get_Name();
				return;
			}
		}
	}
}
