package PriroVan.EntityManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.Cache.CacheItemPriority;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityContentType;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.EntityLocation;
import PriroVan.Defs.EntitySourceType;
import PriroVan.Defs.EntityType;
import PriroVan.Defs.FactRelationType;
import PriroVan.Defs.InstanceVirtualStatus;
import PriroVan.EntityManager.DA.CEntityDA;

import Vision.DA.CDAUtil;
import Vision.Settings.CSettingsFactory;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.io.Serializable;
import system.Collections.IEnumerator;
import system.Collections.Specialized.HybridDictionary;
import system.Convert;
import system.Data.DataTable;
import system.ICloneable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.TimeSpan;
import system.string;
import Vision.Defs.EDataType;
import system.BOolean;
import system.Collections.hashtable;
import system.DBNull;
import system.Data.DataSet;
import system.IO.MemoryStream;
import system.Text.Encoding;
import system.Xml.XmlDocument;
import system.Xml.XmlElement;
import system.array;
import system.exception;
import system.Data.DataRow;
import system.IO.StreamReader;
import system.RuntimeTypeHandle;
import system.Type;
import Vision.DA.Exceptions.IntegrityConstraintException;
import system.Data.DataColumn;
import system.Data.DataRelation;
import system.Xml.XmlConvert;
import PriroVan.Defs.EFieldType;
import PriroVan.EntityManager.Entities.ejb.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.BeanUtils.PropertyUtils;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceServiceLocator;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.EntityManager.Interfaces.CEntityClassInterfaceException;
import system.ArgumentNullException;
import system.Collections.IDictionaryEnumerator;
import system.Collections.arrayList;
import system.Text.RegularExpressions.Match;
import system.Text.RegularExpressions.MatchCollection;
import system.Text.RegularExpressions.Regex;
import java.util.ArrayList;
import system.Collections.DictionaryEntry;

/**
 * Entity base class. This class is always inherit.
 *
 */
public abstract class CEntity extends Objectpeer implements IDisposable, ICloneable, Serializable
{
    /**
     * Assembly name.
     */
    public final static String AN_iNET = "prirovan.entitymanager";

    	// Cache shared variables.
/**
     * Entity Shared Metadata.
     */
    public CEntitySharedMD m_EntitySharedMD;


    /**
     * Parent entity.
     */
    public CEntity m_oParentEntity = null;


    /**
     * Those specifies  wheter this enity was obtain from cache or not
     */
    public EntityLocation m_eEntLocation = new EntityLocation();



    /**
     * Entity key value. Surrogate key value.
     */
    public Object m_oSurrogateKeyValue = null;

    /**
     * Disabled flag for parameter entities.
     */
    public boolean m_bDisabled = false;


                            // Cache the current value for the disabled attribute
/**
     * Old disabled flag for parameter entities. This var is used to
     * look for changes in the instance.
     */
    public boolean m_bOldDisabled = false;


                         // Last stored value of the disabled attribute
/**
     * To tell if DA should add a explicit surrogate key while inserting.
     * Only for entities whose surrogate key is defined as identity.
     */
    public boolean m_bAddExplicitSurrogateKey = false;


    /**
     * Id of workitem. For logging purposes.
     */
    public int m_idWorkitem;

    /**
     * Id of user. Eor logging purposes.
     */
    public int m_idUser;


    	// The entity's attributes (accessible by name and by id)
/**
     * Attibutes collection - by name
     */
    public CAttributesHashTable m_htAttributes = null;


    /**
     * Attibutes collection - by ID.
     */
    public CAttributesHashTable m_htAttributesID = null;


    	 // The entity's facts (accessible by name and by id)
/**
     * Fact collection - by name.
     */
    public CFactsHashTable m_htFacts = null;


    /**
     * Fact collection - by ID.
     */
    public CFactsHashTable m_htFactsID = null;


    /**
     * Key attributes collection. Sorted by position. They aren't auto filled.
     */
    public CAttribute[] m_arrKeyAttribs;


    /**
     * Business key attributes collection.
     */
    public  CAttribute[] m_arrBizKeyAttribs;

                           // Indica si la entidad nunca fue insertada a la base de datos (se halla en memoria)
/**
     * Indicates if attributes and values were retrieved.
     */
    public boolean  m_bValuesRetrieved = false;


                // Cache the business key attributes
/**
     * To indicate if the key attributes of the entity hes been filled or not.
     */
    public boolean m_bNewEntity;


    /**
     * To determine if schema should be filled. Only for parameter entities.
     */
    public boolean m_bFillSchema;

    /**
     * To determine if disabled instances should be retrieved from
     * the source. Only for parameter entities.
     */
    public boolean m_bRetrieveDisabledInstances = false;

    /**
     * To indicate if the Disabled column should be retrieved. Only for
     * for parameter entities. If m_bRetrieveDisabledInstances is true
     * this flag won't take any effect.
     */
    public boolean m_bRetrieveDisabledColumn = false;

    		 // Empty instance update
// Flag: Entity instance is empty. Changes to false when first attribute value is set.
/**
     * Indicates an empty entity object.
     */
    public boolean m_bEmptyInstance = false;



    /**
     *  Key attributes values. Sorted by position.
     */
    public Object[] m_arroKeyAttribValues;

    /**
     * Indicates if this class instance internal cache has been retrieved from
     * the operation cache. Useful only for class entities.
     */
    public boolean m_bNewClassInstanceCache = false;

    /**
     * Table manager. Useful only for parameter entities.
     */
    public CEntityTableManager m_oTableManager = null;

    	 // Indicate whether this entity has been disposed or not
/**
     * Indicates if object has been disposed by the cache.
     */
    public boolean m_bDisposed = false;

                     	 // DataTable with the attribute values for the current instance.
// Indica si los atributos de la entidad ya fueron reclamados
/**
     * If the values were retrieved the values datatable
     */
    public DataTable m_dtAttribValues = null;



    /**
     * The date and time ticks value for the located instance. This is
     * used to check the timestamp value.
     */
    public long m_iInstanceCacheTicks = 0;


    /**
     * Values datatable cache key.
     */
    public String m_sValuesDataTableCacheKey;


    /**
     * The virtual status for the instance.
     */
    public InstanceVirtualStatus m_eVirtualStatus = new InstanceVirtualStatus();


    /**
     * Disposes this instance
     */

    public void Dispose_IDisposable()
    {
        Dispose();
    }
    public Object Clone_ICloneable()
    {
        return Clone();
    }


    public void Dispose()
    {

        CAttribute oAttrib = null;
        CFact oFact = null;
        IEnumerator objcol_enum = null;
        IEnumerator objcol_enum2 = null;
        IDisposable idisp = null;
        IDisposable idisp2 = null;

        // Only dispose if indeed this entity is not the same
        // that should be in the cache
        // If Equals returns true then this is the one currently in the cache
        if(!m_bDisposed && !m_bNewEntity &&
            !Objectpeer.Equals(this,CCacheManager.get_OperationCache().GetData_COperationCacheManager("EI", CEMUtil.GetEntityInstanceCacheKey(get_Id(), m_oSurrogateKeyValue))))
        {
            // Each attribute is disposed before the collections are cleared, so nothing still
            // referenced by the tables is left undisposed.
            objcol_enum = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
            try
            {
                while(objcol_enum.MoveNext_IEnumerator())
                {
                    oAttrib = (CAttribute)objcol_enum.get_Current_IEnumerator();
                    oAttrib.Dispose();
                }
            }
            finally
            {
                // The enumerator is disposed in finally so it is released even if an attribute's
                // Dispose throws part way through.
                idisp = objcol_enum instanceof IDisposable ? (IDisposable) objcol_enum : null;
                if(idisp!=null)
                {
                    idisp.Dispose_IDisposable();
                }
            }
            // Both the by-name and by-ID tables hold the same attributes, so both are cleared
            // together to keep them in step.
            m_htAttributes.Clear();
            m_htAttributesID.Clear();
            // Facts follow the same pattern as attributes: dispose each, release the enumerator,
            // then clear both tables.
            objcol_enum2 = m_htFacts.get_Values().GetEnumerator_IEnumerable();
            try
            {

                while(objcol_enum2.MoveNext_IEnumerator())
                {
                    oFact = (CFact)objcol_enum2.get_Current_IEnumerator();
                    oFact.Dispose();
                }
            }
            finally
            {
                idisp2 = objcol_enum2 instanceof IDisposable ? (IDisposable) objcol_enum2 : null;
                if(idisp2!=null)
                {
                    idisp2.Dispose_IDisposable();
                }
            }
            m_htFacts.Clear();
            m_htFactsID.Clear();
            // Set flag as disposed
            m_bDisposed = true;
        }
    }



    /**
     * Basic class constructor.
     */
    public CEntity()
    {

    }


    /**
     * Creates an entity from its id and loads its metadata.
     */
    public CEntity(int idEntity)
    {


        // The shared metadata must exist and carry the id before InitializeFields and the metadata
        // loaders run, because they read the id from it.
        m_EntitySharedMD = new CEntitySharedMD();
        m_EntitySharedMD.m_idEntity = idEntity;
        // Order matters: fields first, then entity metadata, then attributes and facts, which
        // depend on the entity metadata.
        InitializeFields();
        GetEntityMetaData();
        GetAttributesMetaData();
        GetFactsMetadata();

    }

    /**
     * Creates an entity from its name and loads its metadata.
     */
    public CEntity(String sEntName)
    {
        m_EntitySharedMD = new CEntitySharedMD();
        // Retrieve entity id using its name
        m_EntitySharedMD.m_idEntity = CEntityManager.GetCachedEntityIdFromName(sEntName);
        InitializeFields();
        GetEntityMetaData();
        GetAttributesMetaData();
        GetFactsMetadata();

    }

    /**
     * Separator string.
     */
    public static String m_sStringComa;


    /**
     * Unique Entity Identifier.
     */
    public int get_Id()
    {
        return m_EntitySharedMD.m_idEntity;
    }

    /**
     * Entity name.
     */
    public String get_Name()
    {
        return m_EntitySharedMD.m_sName;
    }

    /**
     * Entityr name.
     */
    public String get_DisplayName()
    {
        return m_EntitySharedMD.m_sDisplayName;
    }

    /**
     * Entity Description.
     */
    public String get_Description()
    {
        return m_EntitySharedMD.m_sDescription;
    }

    /**
     * Type: Catalog, Rule, Parameter.
     */
    public EntityType get_Type()
    {
        // A member-wise copy is returned so callers cannot change the shared metadata's type
        // value.
        return (EntityType)m_EntitySharedMD.m_eType.MemberwiseClone();
    }

    /**
     * Entity source. Table which stores data.
     */
    public String get_Source()
    {
        return m_EntitySharedMD.m_sSource;
    }

    /**
     * Source type: Table, View.
     */
    public EntitySourceType get_SourceType()
    {
        return (EntitySourceType)m_EntitySharedMD.m_eSourceType.MemberwiseClone();
    }

    /**
     * Surrogate Key field - custom name.
     */
    public String get_SurrogateKey()
    {
        return m_EntitySharedMD.m_sSurrogateKey;
    }

    /**
     * Surrogate key type: integer, text, long integer.
     */
    public EntityKeyType get_SurrogateKeyType()
    {
        return (EntityKeyType)m_EntitySharedMD.m_eKeyType.MemberwiseClone();
    }

    /**
     * Field key or reference point to ParentId. This value is nulled
     * if entity is not child.
     */
    public int get_IdParentEntity()
    {
        return m_EntitySharedMD.m_idParentEntity;
    }

    /**
     * Parent entity object.
     */
    public CEntity get_ParentEntity()
    {
        CEntity oParent = null;
        CEntity result = null;

        // Only child entities have a positive parent id; zero or less means no parent and the
        // result is null.
        if(get_IdParentEntity()>0)
        {
            oParent = CEntityManager.GetEntity(get_IdParentEntity());
            // If child entity instance, retrieve reference to parent
            // entity instance.
            if(m_oSurrogateKeyValue!=null)
            {
                String parentEntityAttribute = get_ParentEntityAttribute();
                m_oParentEntity = CEntityManager.GetEntity(get_IdParentEntity(), get_Attributes().get_Item_CAttributesHashTable(parentEntityAttribute).get_Value());
                oParent.Dispose();
            }
            else
            {
                // Without a surrogate key there is no instance to follow, so the parent entity
                // definition itself is kept.
                m_oParentEntity = oParent;
            }
            result = m_oParentEntity;
            return result;
        }
        else
        {
            result = null;
        }
        // Otherwise return null
        return result;

    }

    /**
     * Referenced Attribute which points to ParentId. This value is nulled
     * if the entity is not child.
     */
    public String get_ParentEntityAttribute()
    {
        // The parent attribute is retrieved when needed
        if(m_EntitySharedMD.m_sParentEntityAttribute==null)
        {
            FindParentEntityAttribute();
        }
        return m_EntitySharedMD.m_sParentEntityAttribute;
    }

    /**
     * Reference Attribute ID
     */
    public int get_ParentEntityAttributeId()
    {
        // The parent attribute ID is retrieved when needed
        if(m_EntitySharedMD.m_idParentEntityAttribute==0)
        {
            FindParentEntityAttribute();
        }
        return m_EntitySharedMD.m_idParentEntityAttribute;
    }


    /**
     * Display attribute. Used in logging mechanism.
     */
    public String get_DisplayAttrib()
    {
        return m_EntitySharedMD.m_sDisplayAttrib;
    }


    /**
     * Indicates if entity supports administration (Ser)
     */
    public boolean get_Administrable()
    {
        return m_EntitySharedMD.m_bAdministrable;
    }

    /**
     * Indicates if entity supports logging at Attribute level
     */
    public boolean get_Logged()
    {
        return m_EntitySharedMD.m_bLogged;
    }

    /**
     * Indicates if Attributes are stored in columns or rows.
     */
    public EntityContentType get_ContentType()
    {
        return (EntityContentType)m_EntitySharedMD.m_eContentType.MemberwiseClone();
    }

    /**
     * Indicates if the entity has closed instances table. Particular fields for the
     * source provider are metadata and should be initialized by the source provider.
     */
    public boolean get_ClosedInstancesTable()
    {
        return m_EntitySharedMD.m_bClosedInstancesTable;
    }

    /**
     * System Name.
     */
    public String get_SystemName()
    {
        return m_EntitySharedMD.m_sSystemName;
    }

    /**
     * Name of the provider. Useful when the mapping of the entitu was done for a particular provider different
     * to the application one (field PROVIDER_NAME).
     */
    public String get_ProviderName()
    {
        return m_EntitySharedMD.m_sProviderName;
    }

    /**
     * Name of the provider assembly (field Assembly_Source_Provider)
     */
    public String get_AssemblyProviderName()
    {
        return m_EntitySharedMD.m_sAssemblyProviderName;
    }

    /**
     * Name of the provider (field ONLY FOR PROJECTION MAPPING ENTITIES). This is only valid
     * for provider mapping entities.
     */
    public String get_ClassProviderName()
    {
        return m_EntitySharedMD.m_sClassProviderName;
    }

    /**
     * Constains metadata for the source provider. Particular fields are metadata and should be
     * initialized by the source provider. Useful information to optimize query performance.
     */
    public HybridDictionary get_ProviderMetadata()
    {
        return m_EntitySharedMD.m_htProviderMetadata;
    }

    /**
     * Name of the assembly for other than RDBMS tables (field ENTITY_NAME).
     * This is only valid for projection mapping entities.
     */
    public String get_AssemblyEntityName()
    {
        return m_EntitySharedMD.m_sAssemblyEntityName;
    }

    /**
     * Name of the class of non RDBMS entity (field ONLY FOR PROJECTION MAPPING ENTITIES)
     * This is only valid for provider mapping entities.
     */
    public String get_ClassEntityName()
    {
        return m_EntitySharedMD.m_sClassEntityName;
    }

    /**
     * Name of Entity witout namespace. Buit from Assembly_Name and Entity_Name fields.
     * This is only valid for provider mapping entities.
     */
    public String get_FullClassEntityName()
    {
        return m_EntitySharedMD.m_sFullClassEntityName;
    }

    /**
     * Indicates the UnusedItemTimeout (in seconds) which will be used to override the
     * INSTANCE_CACHE_TIMEOUT field for this entity class instance cache
     */
    public long get_InstanceCacheTimeOut()
    {
        return m_EntitySharedMD.m_lInstanceCacheTimeOut;
    }

    /**
     * Indicates the AbsoluteTimeout (in seconds) which will be used to override the
     * GLOBAL_CACHE_TIMEOUT field for this entity class instance cache
     */
    public long get_GlobalCacheTimeOut()
    {
        return m_EntitySharedMD.m_lGlobalCacheTimeOut;
    }

    /**
     * Entity metadata in a dictionary. Some of them are application specific others
     * are metadata defined by the source provider. This metadata info is useful
     * to improve entities performance at provider level. These are retrieved at demand.
     */
    public HybridDictionary get_EntityMetadata()
    {
        return m_EntitySharedMD.m_htEntityMetadata;
    }

    /**
     * Source quoted with brackets when necessary.
     */
    public String get_QuotedSource()
    {
        return CDAUtil.get_DefaultDP().GetQuotedName_IDataProvider(get_Source());
    }

    /**
     * Name of the disabled column (for parameter entities).
     */
    public String get_DisabledColumnName()
    {
        String result = "";
        // Only Parameter entities have a disabled column,
        // named "dsbl" plus the source, e.g. source "CUSTOMER" gives "dsblCUSTOMER". Other types
        // get null.
        if(get_Type().value__==EntityType.Parameter.value__)
        {
            result = string.Concat("dsbl", get_Source());
            return result;
        }
        else
        {
            result = null;
        }
        return result;
    }


    /**
     * To connect to another database. Useful for entities mapped by the provider.
     * For projection mapping entities it holds the parent node
     */
    public String get_ExternalSource()
    {
        return m_EntitySharedMD.m_sExternalSource;
    }

    /**
     * Repliated entity flag (for Offline and distributed applications)
     */
    public boolean get_Replicated()
    {
        return m_EntitySharedMD.m_bReplicated;
    }

    /**
     * Source Id for a replicated entity
     */
    public int get_IdSrcReplication()
    {
        return m_EntitySharedMD.m_idSrcReplication;
    }

    /**
     * Rerieve Key Attributes columns. Be carefull, only added to optimize
     * DataAdapter update command.
     */
    public String[] get_KeyAttributeColumns()
    {
        return m_EntitySharedMD.m_arrsKeyAttribColumns;
    }


    /**
     * Entity key value.
     */
    public Object get_SurrogateKeyValue()
    {
        // Retrieve surrogate key from attributes collection only for existing
        // entities and when the attributed values haven't been retrieved still.
        if(m_bNewEntity==false && CUtil.isNull(m_oSurrogateKeyValue))
        {
            GetAttributesValues();
        }
        return m_oSurrogateKeyValue;
    }

    public void set_SurrogateKeyValue(Object value)
    {
        // The key may only be set while the instance is new; it is checked and converted to the
        // entity's key type before being stored.
        if(m_bNewEntity)
        {
            m_oSurrogateKeyValue = CEMUtil.CheckEntityKeyType(get_SurrogateKeyType(), value, get_Id());
            return ;
        }
        else
        {
            // Changing the key of an existing instance is rejected, since it would point the
            // object at a different stored row.
            throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_KeyForbidden", "CEntity (ID {0} Key {1}) - Setting key value for an existing entity instance is forbidden."), new Int32(get_Id()), m_oSurrogateKeyValue));
        }
    }

    /**
     * Flag used by parameter entities to soft delete an instance.
     */
    public boolean get_Disabled()
    {
        // Fill disabled flag for paramter entities when it hasn't been filled yet.
        if(!m_bValuesRetrieved)
        {
            FillDisabledFlag();
        }
        return m_bDisabled;
    }

    public void set_Disabled(boolean value)
    {
        if(get_Type().value__==EntityType.Parameter.value__)
        {
            // Fill disabled flag for paramter entities when it hasn't been filled yet.
            // Otherwise value will be overrided.
            if(!m_bValuesRetrieved)
            {
                FillDisabledFlag();
            }
            m_bDisabled = value;
        }
        else
        {
            throw new CEntityManagerException(CResources.GetResourceString("CEntity_DisabledForbidden", "Setting Disabled property is forbidden for non Parameter Entities."));
        }
    }

    /**
     * To indicate if the provider will include a new surrogate key when the
     * entity surrogate key is identity.
     */
    public boolean get_AddExplicitSurrogateKey()
    {
        return m_bAddExplicitSurrogateKey;
    }

    public void set_AddExplicitSurrogateKey(boolean value)
    {
        m_bAddExplicitSurrogateKey = value;
    }


    /**
     * Id associated with the workitem which creates/updates/deletes the entity.
     */
    public int get_IdWorkitem()
    {
        int cachedValue = 0;
        Object cachedData = null;
        // A negative id means none was set; with entity logging enabled it falls back to the "CWI"
        // value in the operation cache, and keeps the current value when none is cached.
        if(m_idWorkitem<0 && string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("EnableEntityLog"),"1"))
        {

            cachedData = CCacheManager.get_OperationCache().GetData_COperationCacheManager("CWI", string.ToString("CWI"));
            if(cachedData==null)
                cachedValue = m_idWorkitem;
            else
                cachedValue = Convert.ToInt32(cachedData);
            m_idWorkitem = cachedValue;
        }
        return m_idWorkitem;
    }

    public void set_IdWorkitem(int value)
    {
        // With entity logging off the setter does nothing, so the stored id stays at its previous
        // value.
        if(!string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("EnableEntityLog"),"1"))
            return ;
        m_idWorkitem = value;
    }

    /**
     * Id of the user who creates/updates/deletes the entity instance.
     */
    public int get_IdUser()
    {
        int cachedValue = 0;
        Object cachedData = null;
        // Unlike the workitem id, zero also counts as unset here, so a user id of 0 is always
        // replaced from the "CUS" cache entry when logging is enabled.
        if(m_idUser<=0 && string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("EnableEntityLog"),"1"))
        {

            cachedData = CCacheManager.get_OperationCache().GetData_COperationCacheManager("CUS", string.ToString("CUS"));
            if(cachedData==null)
                cachedValue = m_idUser;
            else
                cachedValue = Convert.ToInt32(cachedData);
            m_idUser = cachedValue;
        }
        return m_idUser;
    }

    public void set_IdUser(int value)
    {
        if(!string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("EnableEntityLog"),"1"))
            return ;
        m_idUser = value;
    }


    /**
     * To determine if schema should be fill after
     * Fills from a query. Only for parameter entities.
     */
    public boolean get_FillSchema()
    {
        return m_bFillSchema;
    }

    public void set_FillSchema(boolean value)
    {
        m_bFillSchema = value;
        // Set property in table manager
        if(m_oTableManager==null)
            return ;
        m_oTableManager.set_FillSchema(value);
    }


    /**
     * To determine if disabled instances should be retrieved from
     * the source. Only for parameter entities.
     */
    public boolean get_RetrieveDisabledInstances()
    {
        // Derived from the entity type instead of the field, so parameter entities always report
        // true and the setter has no effect.
        return get_Type().value__==EntityType.Parameter.value__;
    }

    public void set_RetrieveDisabledInstances(boolean value)
    {
        // The value is ignored.
    }


    /**
     * To indicate if the Disabled column should be retrieved. Only for
     * for parameter entities. If m_bRetrieveDisabledInstances is true
     * this flag won't take any effect.
     */
    public boolean get_RetrieveDisabledColumn()
    {
        return m_bRetrieveDisabledColumn;
    }

    public void set_RetrieveDisabledColumn(boolean value)
    {
        // Only parameter entities may set this flag; any other type throws.
        if(get_Type().value__==EntityType.Parameter.value__)
        {
            m_bRetrieveDisabledColumn = value;
            // Set property in table manager
            if(m_oTableManager!=null)
            {
                m_oTableManager.set_RetrieveDisabledColumn(value);
            }
            return ;
        }
        else
        {
            throw new CEntityManagerException(CResources.GetResourceString("CEntity_RetrieveColForbidden", "Setting RetrieveDisabledColumn property is forbidden for non Parameter Entities."));
        }
    }

    /*****************************************************************************
     ****** ATTRIBUTES METHODS
     *****************************************************************************/

    /**
     * Entity Attribute Values.
     */
    public Object[] get_KeyAttributeValues()
    {
        GetAttributesValues();
        return m_arroKeyAttribValues;
    }

    public boolean get_KeyAttributeValuesFilled()
    {
        // An empty key list counts as filled. A key attribute that is empty but auto-filled from
        // an external source does not count as missing.
        boolean result = true;
        if(m_arrKeyAttribs!=null)
        {
            for(CAttribute oAttrib : m_arrKeyAttribs)
            {
                if(CUtil.isEmpty(oAttrib.get_Value()) && !oAttrib.get_AutoFillFromExternalSource() )
                {
                    result = false;
                    return result;
                }
            }
        }
        return result;
    }


    /**
     * Record count. Number of entity instances. Only for
     * parameter entities.
     */
    public int get_InstanceCount()
    {
        String sourceName = null;
        Object expiration = null;
        Object count = null;
        TimeSpan slideExpiration = new TimeSpan();

        int entityId = 0;
        int entityIdForCache = 0;

        entityId = get_Id();

        // The instance count is cached globally under "EC" with the entity id, so the count query
        // runs only on a cache miss or after expiry.
        count = CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("EC", Int32.ToString(entityId));
        if(CUtil.isNull(count))
        {
            // Key type Composite counts rows in the entity key source rather than the entity's own source
            // table.
            if (get_SurrogateKeyType().value__ != EntityKeyType.Composite.value__) {
                sourceName = this.get_Source();
            } else {
                // Key type Composite counts instances from the entity key source
                sourceName = getEntityKeySource();
            }
            count = new Int32(CEntityDA.GetEntityInstancesCount(sourceName, get_SurrogateKey()));
            // Expiration depends on the entity type
            if(get_Type().value__!=EntityType.Parameter.value__)
            {
                expiration = new TimeSpan(0, 3, 0);
            }
            else
            {
                expiration = CEMUtil.EntityTableCacheExpiration;
            }

            // Add aggregated parameter in the global cache
            slideExpiration = (TimeSpan)((TimeSpan)expiration).MemberwiseClone();
            entityIdForCache = get_Id();
            CCacheManager.get_GlobalCache().Add("EC", Int32.ToString(entityIdForCache), count, (TimeSpan)slideExpiration.MemberwiseClone(), CacheItemPriority.Low);

        }

        // The cached value is a boxed Int32 and is unboxed back to an int.
        return ((Int32)SysInfo.unbox("System.Int32", count)).value;
    }

    /**
     * Entity Attributes. Only non key attributes are returned via
     * this property sorted by name. External, Calculated and many-to-many
     * attributes are excluded.
     * In order to retrieve attributes sorted by position the following
     * code must be used:
     *
     * // Get an enumerator from the entity
     * IEnumerator ie = entity.Attributes.GetEnumerator();
     * while(ie.MoveNext()) {
     * CAttribute attrib = (CAttribute)ie.Current;
     * ... handle the attribute (attrib)
     * }
     */
    public CAttributesHashTable get_Attributes()
    {
        // Each access loads attribute values first, so the returned table reflects the instance's
        // stored values.
        GetAttributesValues();
        return m_htAttributes;
    }

    /**
     * Entity Attributes. Only non key attributes are returned via
     * this property sorted by ID. External, Calculated and many-to-many
     * attributes are excluded.
     * In order to retrieve attributes sorted by position the following
     * code must be used:
     *
     *  // Get an enumerator from the entity
     *  IEnumerator ie = entity.Attributes.GetEnumerator();
     *  while(ie.MoveNext()) {
     *  CAttribute attrib = (CAttribute)ie.Current;
     *  ... handle the attribute (attrib)
     *  }
     */
    public CAttributesHashTable get_AttributesID()
    {
        GetAttributesValues();
        return m_htAttributesID;
    }

    /**
     * Facts collection sorted by name.
     */
    public CFactsHashTable get_Facts()
    {
        // Just set ParentEntityKey for each fact
        SetFactsParentEntityKey();
        return m_htFacts;
    }

    /**
     * Facts collection sorted by id.
     */
    public CFactsHashTable get_FactsID()
    {
        // Just set ParentEntityKey for eachl fact
        SetFactsParentEntityKey();
        return m_htFactsID;
    }


    /**
     * Key attributes collection. Sorted by position.
     * They aren't auto filled
     */
    public CAttribute[] get_KeyAttributes()
    {
        GetAttributesValues();
        return m_arrKeyAttribs;
    }

    /**
     * To retrieve business key attributes collection.
     */
    public CAttribute[] get_BizKeyAttributes()
    {
        GetAttributesValues();
        return m_arrBizKeyAttribs;
    }

    /**
     * Array of attribute external sources.
     */
    public String[] get_AttributeExternalSources()
    {
        return m_EntitySharedMD.m_arrsAttribExternalSources;
    }

    /**
     * Array of excluded attribute external sources. If this list is void then every table can be used as
     * an external source foir the attribute update/insert
     */
    public String[] get_ExcludedAttribSources()
    {
        return m_EntitySharedMD.m_arrsExcludedAttribSources;
    }

    /**
     * Array of key attribute external sources.
     */
    public String[] get_KeyAttributeExternalSources()
    {
        return m_EntitySharedMD.m_arrsKeyAttribExternalSources;
    }


    /**
     * This internal property
     * is used to pass key attribute values to new entity instances.
     * Once used, this property should be cleaned out.
     *
     */
    public Object[] get_InternalKeyAttributeValues()
    {
        return m_arroKeyAttribValues;
    }

    public void set_InternalKeyAttributeValues(Object[] value)
    {
        m_arroKeyAttribValues = value;
    }

    /**
     * To indicate if the key attributes of the entity hes been filled or
     * not.
     */
    public boolean get_NewEntity()
    {
        return m_bNewEntity;
    }

    public void set_NewEntity(boolean value)
    {
        m_bNewEntity = value;
    }

    /**
     * Indicates if this class instance internal cache has been retrieved from
     * the operation cache. Useful only for class entities.
     */
    public boolean get_NewClassInstanceCache()
    {
        return m_bNewClassInstanceCache;
    }

    public void set_NewClassInstanceCache(boolean value)
    {
        m_bNewClassInstanceCache = value;
    }

    /**
     * Table manager. Useful only for parameter entities.
     */
    public CEntityTableManager get_TableManager()
    {
        if(m_oTableManager==null)
        {
            // Created on first use, carrying over the current fill-schema and disabled-column flags
            // so it matches what set_FillSchema and set_RetrieveDisabledColumn stored earlier.
            m_oTableManager = new CEntityTableManager(get_Id());

            // Set property in table manager
            m_oTableManager.set_FillSchema(m_bFillSchema);
            m_oTableManager.set_RetrieveDisabledColumn(m_bRetrieveDisabledColumn);
        }
        return m_oTableManager;
    }

    /**
     * Values datatable cache key.
     */
    public String get_ValuesDataTableCacheKey()
    {
        return m_sValuesDataTableCacheKey;
    }

    public void set_ValuesDataTableCacheKey(String value)
    {
        m_sValuesDataTableCacheKey = value;
    }

    /**
     * Indicates the instance virtual status to update
     * the instance correctly.
     */
    public InstanceVirtualStatus get_VirtualStatus()
    {
        return (InstanceVirtualStatus)m_eVirtualStatus.MemberwiseClone();
    }


    /**
     * Updates an instance.
     */
    public boolean Update()
    {
        // Plain updates delegate with fixed flags: false, true, true.
        return InternalUpdate(false, true, true);
    }

    /**
     * Inserts an instance.
     */
    public Object Add()
    {

        // Inserting delegates with the flag set to true and returns whatever InternalAdd produces.
        return InternalAdd(true);
    }
 // Base entity: holds attribute values keyed in m_htAttributes, the instance's surrogate key, and
 // the workitem/user context used when logging changes.

    /**
     * Deletes the persisted instance, logs it when the entity is logged, then resets this object
     * to a new, empty instance. Throws for unsaved instances, application entities and closed
     * entities.
     */
    public boolean Delete() {
        stRefEntityInfo refEntityInfo = new stRefEntityInfo();
        hashtable htDeleteCols = null;
        CAttribute oAttrib = null;
        CAttribute oAttribReset = null;
        boolean bRetVal = false;
        Object[] refArgs = null;
        IEnumerator enumDeleteAttribs = null;
        IEnumerator enumResetAttribs = null;
        IDisposable disposableDelete = null;
        IDisposable disposableReset = null;
        int iId = 0;

        // An unsaved instance has no stored row, so there is nothing to delete.
        if (m_bNewEntity)
            throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_CanntDelete", "CEntity (ID {0} Key {1}) - Entity can't be deleted, must be added first."), new Int32(get_Id()), m_oSurrogateKeyValue));

        if (get_Type().value__ == EntityType.Application.value__)
            throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_AppDelete", "CEntity (ID {0} Key {1}) - Deleting instances to an application entity is forbidden."), new Int32(get_Id()), m_oSurrogateKeyValue));

        if (m_eEntLocation.value__ == EntityLocation.ClosedEntity.value__)
            throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_ClosedDelete", "CEntity (ID {0} Key {1}) - Entity can't be deleted, it's a closed entity."), new Int32(get_Id()), m_oSurrogateKeyValue));

        // Attribute values are loaded before the referencing test and before the log snapshot
        // below, so both see the stored values and not stale ones.
        GetAttributesValues();

        // With entity testing on, deleting an instance still referenced by another entity is
        // refused, and the message names both entities and both keys.
        if (CEMUtil.EntityTesting) {
            refEntityInfo = (stRefEntityInfo) CEntityDA.TestExistsReferencingEntityInstance(get_Id(), m_oSurrogateKeyValue).MemberwiseClone();
            if (refEntityInfo.idEntity > 0) {
                refArgs = new Object[4];
                refArgs[0] = get_Name();
                refArgs[1] = m_oSurrogateKeyValue;
                refArgs[2] = CEntityManager.GetEntity(refEntityInfo.idEntity).get_Name();
                refArgs[3] = refEntityInfo.oSurrogateKeyValue;
                throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_DeleteReferenced", "Entity Testing delete error"), refArgs));
            }
        }

        // Stays null unless there is a workitem and user context, so the log call below then
        // receives no column snapshot.
        htDeleteCols = null;

        // Snapshot of the non-empty values, keyed by column source, taken before DeleteEntity so
        // the log keeps what was removed. Two attributes with the same source would make Add
        // throw.
        if (m_idWorkitem >= 0 && m_idUser > 0) {
            htDeleteCols = new hashtable();
            enumDeleteAttribs = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
            try {
                while (enumDeleteAttribs.MoveNext_IEnumerator()) {
                    oAttrib = (CAttribute) enumDeleteAttribs.get_Current_IEnumerator();
                    if (!CUtil.isEmpty(oAttrib.get_Value()))
                        htDeleteCols.Add(oAttrib.get_Source(), new CAttribData(oAttrib.get_Id(), oAttrib.get_Value(), oAttrib.get_Type(), oAttrib.get_MaxLength(), oAttrib.get_Source()));
                }
            } finally {
                disposableDelete = enumDeleteAttribs instanceof IDisposable ? (IDisposable) enumDeleteAttribs : null;
                if (disposableDelete != null)
                    disposableDelete.Dispose_IDisposable();
            }
        }

        // The result of the delete itself is what the method returns; the log, cache and reset
        // steps below run whatever it is.
        bRetVal = DeleteEntity();

        // Logging needs the old surrogate key, so it must run before the key is cleared below.
        if (get_Logged())
            CEntityDA.LogDeleteEntity(get_SurrogateKey(), m_oSurrogateKeyValue, get_Id(), m_idWorkitem, m_idUser, htDeleteCols);
        // Removed from the operation cache while the key is still set; it is cleared on the next
        // line.
        CEntityManager.RemoveEntityFromOperationCache(this);
        m_oSurrogateKeyValue = null;
        // Marking the object new again means a second Delete throws instead of hitting the store.
        m_bNewEntity = true;

        // Every value becomes DBNull and unchanged, so a later save treats this object as a fresh,
        // clean instance.
        enumResetAttribs = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
        try {
            while (enumResetAttribs.MoveNext_IEnumerator()) {
                oAttribReset = (CAttribute)
                        enumResetAttribs.get_Current_IEnumerator();
                oAttribReset.set_InternalValue(DBNull.Value);
                oAttribReset.set_InternalChanged(false);
            }
        } finally {
            disposableReset = enumResetAttribs instanceof IDisposable ? (IDisposable) enumResetAttribs : null;
            if (disposableReset != null)
                disposableReset.Dispose_IDisposable();
        }

        // Drops the global "EC" cache entry stored under this entity id.
        iId = get_Id();
        CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("EC",
                Int32.ToString(iId));
        return bRetVal;
    }

    /**
     * The path is resolved to the entity that owns the last segment; the text after the last '.'
     * is the attribute name. With no '.', LastIndexOf gives -1 and the whole path is used. For
     * "Customer.Address.City" the name is "City".
     */
    public Object GetAttribValue(String sPath) {
        return CEntityManager.GetEntityFromPath(this, m_oSurrogateKeyValue, sPath, false, false).get_Attributes()
                .get_Item_CAttributesHashTable(
                        string.Substring(sPath, string.LastIndexOf(sPath, '.') + 1)).get_Value();
    }

    public int GetAttribLength(String sPath) {
        // Only metadata is read here, so no instance key is passed.
        return CEntityManager.GetEntityFromPath(this, (Object) null, sPath, false, false).get_Attributes()
                .get_Item_CAttributesHashTable(
                        string.Substring(sPath, string.LastIndexOf(sPath, '.') + 1)).get_MaxLength();
    }

    /**
     * The related entity is resolved with creation allowed (third argument true), the value is
     * set, and that entity is saved at once.
     */
    public void SetAttribValue(String sPath, Object oNewValue) {
        CEntity oRelatedEntity = null;

        oRelatedEntity = CEntityManager.GetEntityFromPath(this, m_oSurrogateKeyValue, sPath, true, false);
        oRelatedEntity.get_Attributes().get_Item_CAttributesHashTable(string.Substring(sPath,
                        string.LastIndexOf(sPath, '.') + 1))
                .set_Value(oNewValue);
        oRelatedEntity.Update();
    }

    /**
     * The value is converted to Boolean first; a value that does not convert fails at unboxing.
     */
    public void SetDisabled(Object oNewValue) {
        set_Disabled(((BOolean)
                SysInfo.unbox("System.Boolean", CEMUtil.GetNewValue(oNewValue, EDataType.Boolean))).value);
    }

    /**
     * Returns the first attribute whose source matches without regard to case, or null when none
     * does.
     */
    public CAttribute GetAttributeFromSource(String sSrc) {
        CAttribute oAttrib = null;
        IEnumerator enumAttribs = null;
        IDisposable disposable = null;
        enumAttribs = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
        try {
            while (enumAttribs.MoveNext_IEnumerator()) {
                oAttrib = (CAttribute) enumAttribs.get_Current_IEnumerator();
                if (string.Compare(oAttrib.get_Source(), sSrc, true) == 0) {
                    return oAttrib;
                }
            }
        } finally {
            disposable = enumAttribs instanceof IDisposable ? (IDisposable) enumAttribs : null;
            if (disposable != null)
                disposable.Dispose_IDisposable();
        }
        return null;
    }

    public XmlDocument ToXml() {
        return ToXml((String) null, false);
    }

    public XmlDocument ToXml(boolean bIncludeNull) {
        return ToXml((String) null, bIncludeNull);
    }

    public XmlDocument ToXml(String sSchemaName) {
        return ToXml(sSchemaName, false);
    }

    public XmlDocument ToXml(String sSchemaName, String sXslName) {
        return ToXml(sSchemaName, false, sXslName, (XmlDocument) null);
    }

    public XmlDocument ToXml(String sSchemaName, String sXslName, XmlDocument xmlSchema) {
        return ToXml(sSchemaName, false, sXslName, xmlSchema);
    }

    public XmlDocument ToXml(String sSchemaName, boolean bIncludeNull) {
        return ToXml(sSchemaName, bIncludeNull, (String) null, (XmlDocument) null);
    }

    /**
     * Builds the XML for this instance. With no schema name and no schema document, or when no
     * schema is found, the XML is generated from the attributes. Otherwise the schema shapes a
     * DataSet whose first table receives this entity's data. A named schema replaces any xmlSchema
     * argument.
     */
    public XmlDocument ToXml(String sSchemaName, boolean bIncludeNull, String sXslName, XmlDocument xmlSchema) {
        XmlDocument xml = null;
        XmlElement xPatch = null;
        DataSet dsXml = null;
        String sStringSchema = "";
        MemoryStream msXml = null;
        system.Text.StringBuilder sXml = null;
        CEntityDA daEnt = null;
        DataTable dtXsl = null;
        byte[] oXsl = null;

        xml = new XmlDocument();

        if ((sSchemaName == null || string.get_Length(sSchemaName) == 0) && xmlSchema == null) {
            xml.LoadXml(AutoGenerateXmlContent(true, true, true, bIncludeNull, (String) null));
        } else {
            // A non-empty name always wins over the passed document, even when the lookup returns
            // null.
            if (sSchemaName != null && string.get_Length(sSchemaName) != 0)
                xmlSchema = GetXmlSchema(sSchemaName);

            if (xmlSchema == null)
                xml.LoadXml(AutoGenerateXmlContent(true, true, true, bIncludeNull, (String) null));
            else {
                // Errors while patching are handed to Run.run and the schema is used as it is.
                try {
                    // Add a placeholder element to a complex type that is empty or lacks it
                    if (xmlSchema.get_LastChild().get_FirstChild() != null &&
                            xmlSchema.get_LastChild().get_FirstChild().get_FirstChild() != null &&
                            string.op_Equality_Boolean(xmlSchema.get_LastChild().get_FirstChild().get_FirstChild()
                                    .get_Name(), "xs:complexType") &&
                            (!xmlSchema.get_LastChild().get_FirstChild().get_FirstChild().get_FirstChild()
                                    .get_HasChildNodes() ||
                                    xmlSchema.get_LastChild().get_FirstChild().get_FirstChild().get_FirstChild()
                                            .get_LastChild() != null &&
                                            string.op_Inequality_Boolean(
                                                    xmlSchema.get_LastChild().get_FirstChild()
                                                            .get_FirstChild().get_FirstChild().get_LastChild()
                                                            .get_Attributes().get_ItemOf("name").get_Value(),
                                                    "XXXElemXXX"))) {
                        // The optional element means a complex type that is empty, or whose last
                        // child is not already the placeholder, gets exactly one "XXXElemXXX"
                        // child. Repeated calls then do not add another.
                        xPatch = xmlSchema.CreateElement("xs:element",
                                "http://www.w3.org/2001/XMLSchema");
                        xPatch.SetAttribute("minOccurs", "0");
                        xPatch.SetAttribute("name", "XXXElemXXX");
                        xmlSchema.get_LastChild().get_FirstChild().get_FirstChild().get_FirstChild()
                                .AppendChild(xPatch);
                    }
                } catch (Exception ex) {
                    exception.GetException(ex);
                }

                dsXml = new DataSet();
                sStringSchema = preprocessXsd(xmlSchema);
                // The text is encoded as UTF-8 bytes below, so a declaration saying utf-16 would
                // not match the bytes the reader sees.
                sStringSchema = string.Replace(sStringSchema, "utf-16", "utf-8");
                msXml = new MemoryStream(Encoding.get_UTF8().GetBytes(sStringSchema));
                dsXml.ReadXmlSchema(msXml);
                CopyEntityToDataSet(dsXml, dsXml.get_Tables().get_Item(0), this, (CEntity) null);

                sXml = new system.Text.StringBuilder();
                DataSetToXmlString(sXml, dsXml.get_Tables().get_Item(0), this, (String) null, 0,
                        new hashtable());
                xml.LoadXml(sXml.ToString());
            }
        }

        // The transform runs only when a stored XSL row exists for this entity, schema and XSL
        // name; otherwise the untransformed XML is returned.
        if (sXslName != null) {
            daEnt = new CEntityDA();
            dtXsl = daEnt.GetXsl(get_Id(), sSchemaName, sXslName);
            if (dtXsl.get_Rows().get_Count() > 0) {
                oXsl = (byte[])
                        array.toRawArray(dtXsl.get_Rows().get_Item(0).get_Item("xslFile"));
                if (oXsl != null)
                    xml = CUtil.transformXml_U1(xml, oXsl);
            }
        }

        return xml;
    }

    /**
     * Like ToXml, but the XSL result is returned as it is when the transform yields something
     * other than an XmlDocument.
     */
    public Object ToXmlAsObject(String sSchemaName, String sXslName) {
        XmlDocument xmlSchema = null;
        XmlDocument xml = null;
        DataSet dsXml = null;
        String sStringSchema = "";
        MemoryStream msXml = null;
        system.Text.StringBuilder sXml = null;
        CEntityDA daEnt = null;
        DataTable dtXsl = null;
        byte[] oXsl = null;
        Object oTransformed = null;

        xmlSchema = null;
        xml = new XmlDocument();

        if (sSchemaName == null || string.get_Length(sSchemaName) == 0) {
            xml.LoadXml(AutoGenerateXmlContent(true, true, true, false, (String) null));
        } else {
            if (sSchemaName != null && string.get_Length(sSchemaName) != 0)
                xmlSchema = GetXmlSchema(sSchemaName);

            if (xmlSchema == null) {
                xml.LoadXml(AutoGenerateXmlContent(true, true, true, false, (String) null));
            } else {
                dsXml = new DataSet();
                sStringSchema = preprocessXsd(xmlSchema);
                // The text is encoded as UTF-8 bytes below, so a declaration saying utf-16 would
                // not match the bytes the reader sees.
                sStringSchema = string.Replace(sStringSchema, "utf-16", "utf-8");
                msXml = new MemoryStream(Encoding.get_UTF8().GetBytes(sStringSchema));
                dsXml.ReadXmlSchema(msXml);
                CopyEntityToDataSet(dsXml, dsXml.get_Tables().get_Item(0), this, (CEntity) null);

                sXml = new system.Text.StringBuilder();
                DataSetToXmlString(sXml, dsXml.get_Tables().get_Item(0), this, (String) null, 0,
                        new hashtable());
                xml.LoadXml(sXml.ToString());
            }
        }

        if (sXslName != null) {
            daEnt = new CEntityDA();
            dtXsl = daEnt.GetXsl(get_Id(), sSchemaName, sXslName);
            if (dtXsl.get_Rows().get_Count() > 0) {
                oXsl = (byte[])
                        array.toRawArray(dtXsl.get_Rows().get_Item(0).get_Item("xslFile"));
                if (oXsl != null) {
                    oTransformed = CUtil.transformXmlAsObject_U1(xml, oXsl);
                    if ((oTransformed instanceof XmlDocument ? (XmlDocument) oTransformed : null) == null) {
                        return oTransformed;
                    }
                    xml = (XmlDocument) oTransformed;
                }
            }
        }

        return xml;
    }

    /**
     * Builds XML text for this instance. The root is the entity name, or sAttribName with an
     * entityName attribute when nested. Related entities and fact children recurse with related
     * entities and facts turned off, so nesting stops after one level.
     */
    public String AutoGenerateXmlContent(boolean bIncludeDeclaration, boolean bIncludeRelatedEntities,
                                         boolean bIncludeFacts, boolean bIncludeNull,
                                         String sAttribName) {
        system.Text.StringBuilder sXml = null;
        CAttribute attrib = null;
        CEntity relEnt = null;
        CEntity factEnt = null;
        CFact fact = null;
        IEnumerator enumAttribs = null;
        IEnumerator enumFacts = null;
        IEnumerator enumFactEnts = null;
        IDisposable disposableAttribs = null;
        IDisposable disposableFacts = null;
        IDisposable disposableFactEnts = null;

        sXml = new system.Text.StringBuilder();

        if (bIncludeDeclaration)
            sXml.AppendFormat("<?xml version=\"1.0\" encoding=\"utf-8\"?>", new Object[0]);

        if (sAttribName == null)
            sXml.AppendFormat("<{0} key=\"{1}\">", get_Name(),
                    get_SurrogateKeyValue());
        else
            sXml.AppendFormat("<{0} entityName=\"{1}\" key=\"{2}\">",
                    sAttribName, get_Name(), get_SurrogateKeyValue());

        if (get_Attributes().get_Count() > 0) {
            enumAttribs = get_Attributes().get_Values().GetEnumerator_IEnumerable();
            try {
                while (enumAttribs.MoveNext_IEnumerator()) {
                    attrib = (CAttribute) enumAttribs.get_Current_IEnumerator();
                    // DBNull values are written as empty elements only when bIncludeNull is set;
                    // otherwise they are left out.
                    if (Objectpeer.op_Equals(attrib.get_Value(), DBNull.Value)) {
                        if (bIncludeNull)
                            sXml.AppendFormat("<{0} />", attrib.get_Name());
                    } else if (attrib.get_RelatedEntity() != null &&
                            (attrib.get_RelatedEntity() == null || bIncludeRelatedEntities)) {
                        if (bIncludeRelatedEntities) {
                            relEnt = CEntityManager.GetEntity(attrib.get_RelatedEntity().get_Id(),
                                    attrib.get_RelatedEntity().get_SurrogateKeyValue());
                            sXml.Append(relEnt.AutoGenerateXmlContent(false, false, false, bIncludeNull,
                                    attrib.get_Name()));
                        }
                    } else {
                        // Values are passed through ToXmlChars before being written as element
                        // text.
                        sXml.AppendFormat("<{0}>{1}</{0}>", attrib.get_Name(),
                                CUtil.ToXmlChars(Objectpeer.ToString(attrib.get_Value()), false));
                    }
                }
            } finally {
                disposableAttribs = enumAttribs instanceof IDisposable ? (IDisposable) enumAttribs : null;
                if (disposableAttribs != null)
                    disposableAttribs.Dispose_IDisposable();
            }
        }

        if (bIncludeFacts && get_Facts().get_Count() > 0) {
            enumFacts = get_Facts().get_Values().GetEnumerator_IEnumerable();
            try {
                while (enumFacts.MoveNext_IEnumerator()) {
                    fact = (CFact) enumFacts.get_Current_IEnumerator();
                    // Facts with no child entities produce no wrapper element.
                    if (fact.get_ChildEntities() == null || fact.get_ChildEntities().get_Count() <= 0)
                        continue;
                    sXml.AppendFormat("<{0}>", fact.get_Name());
                    enumFactEnts = fact.get_ChildEntities().GetEnumerator_CEntitiesList();
                    try {
                        while (enumFactEnts.MoveNext_IEnumerator()) {
                            factEnt = (CEntity) enumFactEnts.get_Current_IEnumerator();
                            sXml.Append(factEnt.AutoGenerateXmlContent(false, false, false, bIncludeNull,
                                    (String) null));
                        }
                    } finally {
                        disposableFactEnts = enumFactEnts instanceof IDisposable ? (IDisposable) enumFactEnts : null;
                        if (disposableFactEnts != null)
                            disposableFactEnts.Dispose_IDisposable();
                    }
                    sXml.AppendFormat("</{0}>", fact.get_Name());
                }
            } finally {
                disposableFacts = enumFacts instanceof IDisposable ? (IDisposable) enumFacts : null;
                if (disposableFacts != null)
                    disposableFacts.Dispose_IDisposable();
            }
        }

        if (sAttribName == null)
            sXml.AppendFormat("</{0}>", get_Name());
        else
            sXml.AppendFormat("</{0}>", sAttribName);
        return sXml.ToString();
    }

    /**
     * Schema generated for a form: iIdForm and the required, editable and visible flags are passed
     * to GenerateSchema.
     */
    public XmlDocument GetXmlSchema(String sEntityName, int iIdForm, boolean bRequired, boolean bEditable,
                                    boolean bVisible) {
        XmlDocument xmlSchema = null;
        xmlSchema = new XmlDocument();
        xmlSchema.LoadXml(GenerateSchema(sEntityName, iIdForm, true, false, bRequired, bEditable, bVisible));
        return xmlSchema;
    }

    public XmlDocument GetXmlSchema() {
        return GetXmlSchema((String) null, false, false);
    }

    public XmlDocument GetXmlSchema(String sSchemaName) {
        return GetXmlSchema(sSchemaName, false, false);
    }

    public XmlDocument GetXmlSchema(boolean bIncludeRelatedEntities, boolean bIncludeFacts) {
        return GetXmlSchema((String) null, bIncludeRelatedEntities, bIncludeFacts);
    }

    /**
     * A null name builds the default schema and, if none exists, generates one from the entity. A
     * named schema returns null when BuildSchema finds none; that is the case ToXml falls back on.
     */
    public XmlDocument GetXmlSchema(String sSchemaName, boolean bIncludeRelatedEntities, boolean bIncludeFacts) {
        XmlDocument xmlSchema = null;

        if (sSchemaName == null) {
            xmlSchema = BuildSchema(sSchemaName);
            if (xmlSchema == null) {
                xmlSchema = new XmlDocument();
                xmlSchema.LoadXml(AutoGenerateSchema(true, bIncludeRelatedEntities, bIncludeFacts,
                        1, (String) null));
            }
        } else {
            xmlSchema = BuildSchema(sSchemaName);
        }

        return xmlSchema;
    }
 // Base for entity types: builds XSD text from form renders or from the entity's own attributes and
 // facts, and loads stored schema and XSL bytes keyed by m_EntitySharedMD.m_idEntity.

	/**
	 * Gets the Schema XmlDocument for this entity with given id and name
	 * 
     * @param sSchemaName The schema name
     */	   
	public XmlDocument BuildSchema(String sSchemaName)
	{
		XmlDocument schema=null;
		String sXmlSchema="";
		CEntityDA daEnt=null;
		DataTable dtSchema=null;
		byte[] oXmlSchema=null;
		MemoryStream memStream=null;
		StreamReader reader=null;
		schema = null;
		sXmlSchema = null;
		daEnt = new CEntityDA();
		dtSchema = daEnt.GetSchema(m_EntitySharedMD.m_idEntity, sSchemaName);
		// No stored row means no schema: the method returns null rather than an empty document, so
		// callers must check for null.
		if(dtSchema.get_Rows().get_Count()>0)
		{
			oXmlSchema=(byte[])array.toRawArray(dtSchema.get_Rows().get_Item(0).get_Item("entSchXml"));
			memStream = new MemoryStream(oXmlSchema);
			reader = new StreamReader(memStream);
			// The stored text may declare encoding="utf-16", but it is now a .NET string; LoadXml
			// can reject a string whose declaration names a different encoding than expected, so
			// the label is rewritten to utf-8 first. Any other "utf-16" text in the document is
			// replaced too.
			sXmlSchema = string.Replace(reader.ReadToEnd(), "utf-16", "utf-8");
			schema = new XmlDocument();
			schema.LoadXml(sXmlSchema);
		}
		return schema;
	}
	/**
	 * Generate a XSD schema corresponding to the entity atributes
	 * 
     * @param sEntityName The entity name
     * @param iIdForm The ID Form
     * @param bIncludeDeclaration boolean to include schema and entity declaration
     * @param bModeDeclaration boolean to declare the entity as a repeatable element
     * @param bRequired boolean to include rdrRequired definition 
     * @param bEditable boolean to include rdrEditable definition
     * @param bVisible boolean to include rdrVisible definition 
     */	   
	public String GenerateSchema(String sEntityName, int iIdForm, boolean bIncludeDeclaration, boolean bModeDeclaration, boolean bRequired, boolean bEditable, boolean bVisible)
	{
		system.Text.StringBuilder sXsd=null;
		boolean bAttribute=false;
		boolean bAction=false;
		boolean bVisibleRender=false;
		DataTable dtRenderToForm=null;
		DataRow render=null;
		EDataType type=new EDataType();
		IEnumerator renderEnumerator=null;
		IDisposable renderDisposable=null;
		sXsd = new system.Text.StringBuilder();
		bAttribute = false;
		bAction = false;
		bVisibleRender = false;
		if (bIncludeDeclaration)
		{
			sXsd.AppendFormat("<?xml version=\"1.0\" encoding=\"utf-8\"?><xs:schema id=\"{0}Schema\" targetNamespace=\"http://tempuri.org/{0}.xsd\" xmlns:mstns=\"http://tempuri.org/{0}.xsd\" xmlns=\"http://tempuri.org/{0}.xsd\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\">",sEntityName);
			sXsd.AppendFormat("<xs:element name=\"{0}\">",sEntityName);
		}
		//validar si el render de la entidad es multiple
		if (bModeDeclaration)
		{
			sXsd.AppendFormat("<xs:element name=\"{0}\" minOccurs=\"0\" maxOccurs=\"unbounded\">",sEntityName);
		}
		sXsd.Append("<xs:complexType>");
		sXsd.Append("<xs:sequence>");
		//Agrego los atributos
		dtRenderToForm = CEntityDA.GetRendersFromForms(iIdForm);
		if (dtRenderToForm.get_Rows().get_Count()>0)
		{
			renderEnumerator = dtRenderToForm.get_Rows().GetEnumerator();
			try
			{
				while (renderEnumerator.MoveNext_IEnumerator())
				{
					render = (DataRow)renderEnumerator.get_Current_IEnumerator();
					// A render row with an attribute id is an attribute render; any other row is
					// treated as a possible fact render further down.
					if (render.get_Item("idAttrib")!=null && (!Objectpeer.op_Equals(render.get_Item("idAttrib"),DBNull.Value)))
					{
						//Agrego los renders del formulario del atributo
						if (render.get_Item("idDisplayForm")!=null && (!Objectpeer.op_Equals(render.get_Item("idDisplayForm"),DBNull.Value)))
						{
							// An attribute with its own display form becomes a nested element
							// built from that form, as a repeatable child (bModeDeclaration true,
							// no declaration), passing the same required/editable/visible flags
							// down. Forms that refer back to each other would recurse without end.
							sXsd.Append(GenerateSchema(Objectpeer.ToString(render.get_Item("attribName")),Convert.ToInt32(Objectpeer.ToString(render.get_Item("idDisplayForm"))),false,true,bRequired,bEditable,bVisible));
						}
						else
						{
							if (render.get_Item("attribType")!=null && (!Objectpeer.op_Equals(render.get_Item("attribType"),DBNull.Value)))
							{
								// attribType holds the enum member's name as text; Enum.Parse
								// turns it into an EDataType, and it throws if the name is not a
								// member.
								type = (EDataType)((EDataType)SysInfo.unbox("Vision.Defs.EDataType",system.Enum.Parse(Type.GetTypeFromHandle(new RuntimeTypeHandle("Vision.Defs.EDataType")),Objectpeer.ToString(render.get_Item("attribType"))))).MemberwiseClone();
								//Depende de las condiciones de generacion se generan los tag del schema correspondientes al render del atributo
								if (bRequired || bVisible || bEditable)
								{
									//valido si debo generar el tag solo si es visible , por defecto no debe meterlo
									if (bVisible)
									{
										//Si es visible, en caso de que el render no sea visible generar el tag y no requerido
										//De lo contrario no generar el tag
										if (Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrVisible")))==0)
										{
											sXsd.AppendFormat("<xs:element name=\"{0}\" type=\"{1}\" minOccurs=\"0\" maxOccurs=\"1\" />",Objectpeer.ToString(render.get_Item("attribName")),GetXsdType(type));
											bAction = true;
										}
										if (!bAction)
										{
											//Si importa que sea editable el render, en caso de que no lo sea
											//generar el tag sin minOccurs=1, de lo contrario no generar el tag
											//solo si el ya fue marcado para generar
											if (bEditable)
											{
												if (Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrEditable")))==0 && Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrVisible")))!=0)
												{
													sXsd.AppendFormat("<xs:element name=\"{0}\" type=\"{1}\" minOccurs=\"0\" maxOccurs=\"1\" />",Objectpeer.ToString(render.get_Item("attribName")),GetXsdType(type));
													bAction = true;
												}
											}
											if (!bAction)
											{
												//importa que sea requerido
												if (bRequired)
												{
													//si el render es requerido generar el tag minOccurs=1
													//sino agrego el atributo al schema
													if (Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrRequired")))==1 && Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrVisible")))!=0)
													{
														sXsd.AppendFormat("<xs:element name=\"{0}\" type=\"{1}\" minOccurs=\"1\"/>",Objectpeer.ToString(render.get_Item("attribName")),GetXsdType(type));
														bAction = true;
													}
													else
													{
														bAttribute = true;
													}
												}
											}
										}
									}
									else
									{
										//Si no es visible, en caso de que el render no sea editable generar el tag y no requerido
										//De lo contrario no generar el tag
										if (bEditable)
										{
											if (Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrEditable")))==0 && Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrVisible")))!=0)
											{
												sXsd.AppendFormat("<xs:element name=\"{0}\" type=\"{1}\" minOccurs=\"0\" maxOccurs=\"1\" />",Objectpeer.ToString(render.get_Item("attribName")),GetXsdType(type));
												bAction = true;
											}
										}
										if (!bAction)
										{
											//Si importa que sea visible, en caso de que sea visible
											//generar el tag sin minOccurs=1, de lo contrario no generar el tag
											//solo si el ya fue marcado para generar
											if (bVisible)
											{
												if (Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrVisible")))==0)
												{
													sXsd.AppendFormat("<xs:element name=\"{0}\" type=\"{1}\" minOccurs=\"0\" maxOccurs=\"1\" />",Objectpeer.ToString(render.get_Item("attribName")),GetXsdType(type));
													bAction = true;
												}
											}
											if (!bAction)
											{
												//importa que sea requerido
												if (bRequired)
												{
													//si el render es requerido generar el tag minOccurs=1
													//sino agrego el atributo al schema
													if (Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrRequired")))==1 && Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrVisible")))!=0)
													{
														sXsd.AppendFormat("<xs:element name=\"{0}\" type=\"{1}\" minOccurs=\"1\"/>",Objectpeer.ToString(render.get_Item("attribName")),GetXsdType(type));
														bAction = true;
													}
													else
													{
														bAttribute = true;
													}
												}
											}
										}
									}
									// Fallback: a render not yet written, or marked as a plain
									// attribute, gets an optional tag, but only when it is
									// visible. For example, rdrVisible=1, rdrEditable=1,
									// rdrRequired=0 with bRequired set produces minOccurs="0".
									if (bAttribute || !bAction)
									{
										if (Convert.ToInt32(Objectpeer.ToString(render.get_Item("rdrVisible")))!=0)
										{
											sXsd.AppendFormat("<xs:element name=\"{0}\" type=\"{1}\" minOccurs=\"0\" maxOccurs=\"1\" />",Objectpeer.ToString(render.get_Item("attribName")),GetXsdType(type));
										}
									}
								}//fin de la validacion
								else
								{
									//sin condiciones se genera el tag del atributo
									sXsd.AppendFormat("<xs:element name=\"{0}\" type=\"{1}\" minOccurs=\"0\" maxOccurs=\"1\" />",Objectpeer.ToString(render.get_Item("attribName")),GetXsdType(type));
								}
							}
						}
						//se inicializan las validaciones para determinar si agregar o no el atributo
						bAttribute = false;
						// Both flags are reset for every attribute row so one render's decision
						// never leaks into the next.
						bAction = false;
					}//fin si no es un hecho
					else
					{
						// A fact row needs both a fact id and a display form; otherwise it is
						// silently left out of the schema.
						if (render.get_Item("idFact")!=null && (!Objectpeer.op_Equals(render.get_Item("idFact"),DBNull.Value)) && render.get_Item("idDisplayForm")!=null && (!Objectpeer.op_Equals(render.get_Item("idDisplayForm"),DBNull.Value)))
						{
							// A fact becomes a repeatable wrapper element holding the related
							// entity's form schema, itself emitted as a repeatable element inside
							// the sequence.
							sXsd.AppendFormat("<xs:element name=\"{0}\" minOccurs=\"0\" maxOccurs=\"unbounded\">",Objectpeer.ToString(render.get_Item("factName")));
							sXsd.Append("<xs:complexType>");
							sXsd.Append("<xs:sequence>");
							sXsd.Append(GenerateSchema(Objectpeer.ToString(render.get_Item("entName")),Convert.ToInt32(Objectpeer.ToString(render.get_Item("idDisplayForm"))),false,true,bRequired,bEditable,bVisible));
							sXsd.Append("</xs:sequence>");
							sXsd.Append("</xs:complexType>");
							sXsd.Append("</xs:element>");
						}
					}
				}//fin de recorrer cada render
			}
			finally
			{
				// The enumerator is disposed even if building the schema throws partway through
				// the rows.
				renderDisposable = renderEnumerator instanceof IDisposable ? (IDisposable)renderEnumerator : null;
				if (renderDisposable != null)
					renderDisposable.Dispose_IDisposable();
			}
		}
		// These closing tags match the complexType and sequence opened above and the element
		// opened by bIncludeDeclaration or bModeDeclaration. When both flags are false, no element
		// was opened, so the closing </xs:element> is unmatched.
		sXsd.Append("</xs:sequence>");
		sXsd.Append("</xs:complexType>");
		sXsd.Append("</xs:element>");
		if (bIncludeDeclaration)
		{
			sXsd.Append("</xs:schema>");
		}
		return sXsd.ToString();
	}
	/**
     * Generate a XSD schema
     * 
     * @param bIncludeDeclaration boolean to include schema and entity declaration
     * @param bIncludeRelatedEntities to include related entities
     * @param bIncludeFacts to include related facts
     * @param iGenMode mode for declare entity nodes
     * @param sAttribName the element name used when iGenMode is 2
     */	   
	public String AutoGenerateSchema(boolean bIncludeDeclaration, boolean bIncludeRelatedEntities, boolean bIncludeFacts, int iGenMode, String sAttribName)
	{
		system.Text.StringBuilder sXsd=null;
		CAttribute attrib=null;
		CEntity relEnt=null;
		CEntity factEnt=null;
		CFact fact=null;
		IEnumerator attribEnumerator=null;
		IEnumerator factEnumerator=null;
		IDisposable attribDisposable=null;
		IDisposable factDisposable=null;
		sXsd = new system.Text.StringBuilder();
		if (bIncludeDeclaration)
		{
			sXsd.AppendFormat("<?xml version=\"1.0\" encoding=\"utf-8\"?><xs:schema id=\"{0}Schema\" targetNamespace=\"http://tempuri.org/{0}.xsd\" xmlns:mstns=\"http://tempuri.org/{0}.xsd\" xmlns=\"http://tempuri.org/{0}.xsd\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\">",get_Name());
		}
		// iGenMode picks the opening element: 1 is the entity itself, 2 is an optional single
		// element named after the referencing attribute, and 3 is a repeatable element used under
		// facts. Other values open no element, yet the closing </xs:element> is still written.
		if (iGenMode == 1)
		{
			sXsd.AppendFormat("<xs:element name=\"{0}\">",get_Name());
		}
		else if (iGenMode == 2)
		{
			sXsd.AppendFormat("<xs:element name=\"{0}\" minOccurs=\"0\" maxOccurs=\"1\">",sAttribName);
		}
		else if (iGenMode == 3)
		{
		    //if we must autogenerate schema with occurs at lest 1 we must declare the parent entity in occurs zero...
			sXsd.AppendFormat("<xs:element name=\"{0}\" minOccurs=\"0\" maxOccurs=\"unbounded\">",get_Name());
		}
		sXsd.Append("<xs:complexType>");
		sXsd.Append("<xs:sequence>");
		//Agrego los atributos
		if (get_Attributes().get_Count() > 0)
		{
			attribEnumerator = get_Attributes().get_Values().GetEnumerator_IEnumerable();
			try
			{
				while (attribEnumerator.MoveNext_IEnumerator())
				{
					attrib = (CAttribute)attribEnumerator.get_Current_IEnumerator();
					//Si importa en atributo es de tipo relacionado, generar el atributo con el esqueme de la otra entidad
					if (attrib.get_RelatedEntity() != null && (attrib.get_RelatedEntity() == null || bIncludeRelatedEntities))
					{
						if (bIncludeRelatedEntities)
						{
							relEnt = CEntityManager.GetEntity(attrib.get_RelatedEntity().get_Id());
							// Nested calls turn off related entities and facts, which limits
							// recursion to one level.
							sXsd.Append(relEnt.AutoGenerateSchema(false, false, false,2,attrib.get_Name()));
						}
					}
					else
					{
						sXsd.AppendFormat("<xs:element name=\"{0}\" type=\"{1}\" minOccurs=\"0\" maxOccurs=\"1\" />",attrib.get_Name(),GetXsdType(attrib));
					}
				}
			}
			finally
			{
				attribDisposable = attribEnumerator instanceof IDisposable ? (IDisposable)attribEnumerator : null;
				if (attribDisposable != null)
					attribDisposable.Dispose_IDisposable();
			}
		}
		//Si se incluyen las hechos, agregarlos al schema
		if (bIncludeFacts && get_Facts().get_Count() > 0)
		{
			factEnumerator = get_Facts().get_Values().GetEnumerator_IEnumerable();
			try
			{
				while (factEnumerator.MoveNext_IEnumerator())
				{
					fact = (CFact)factEnumerator.get_Current_IEnumerator();
					sXsd.AppendFormat("<xs:element name=\"{0}\" minOccurs=\"0\" maxOccurs=\"unbounded\">",fact.get_Name());
					sXsd.Append("<xs:complexType>");
					sXsd.Append("<xs:sequence>");
					factEnt = fact.get_RightEntity();
					// The right-hand entity of each fact is emitted in mode 3, so it repeats
					// inside the fact wrapper.
					sXsd.Append(factEnt.AutoGenerateSchema(false, false, false, 3, null));
					sXsd.Append("</xs:sequence>");
					sXsd.Append("</xs:complexType>");
					sXsd.Append("</xs:element>");
				}
			}
			finally
			{
				factDisposable = factEnumerator instanceof IDisposable ? (IDisposable)factEnumerator : null;
				if (factDisposable != null)
					factDisposable.Dispose_IDisposable();
			}
		}
		sXsd.Append("</xs:sequence>");
		// In mode 2 an unqualified entityName string attribute is declared on the element. The
		// format argument is not used by the pattern.
		if (iGenMode == 2)
		{
			sXsd.AppendFormat("<xs:attribute name=\"entityName\" form=\"unqualified\" type=\"xs:string\" />",sAttribName);
		}
		sXsd.Append("</xs:complexType>");
		sXsd.Append("</xs:element>");
		if (bIncludeDeclaration)
			sXsd.Append("</xs:schema>");
		return sXsd.ToString();
	}
    /** 
    * Gets the Xsl schema associated with the entity
    * @param	sSchemaName The schema name
    * @param	sXslName The Xsl name
    * @return the Xsl file content, or null if none is stored
    */
    	
	public byte[] GetXsl(String sSchemaName, String sXslName)
	{
		byte[] oXsl=null;
		CEntityDA daEnt=null;
		DataTable dtXsl=null;
		oXsl = null;
		daEnt = new CEntityDA();
		// Only the first matching row is used; no row means null is returned.
		dtXsl = daEnt.GetXsl(m_EntitySharedMD.m_idEntity, sSchemaName, sXslName);
		if(dtXsl.get_Rows().get_Count()>0)
		{
			oXsl = (byte[])array.toRawArray(dtXsl.get_Rows().get_Item(0).get_Item("xslFile"));
		}
		return oXsl;
	}
	/** 
    * Gets the Xsl schema document associated with the entity
    * @param	sSchemaName The schema name
    * @param	sXslName The Xsl name
    * @return XmlDocument
    */
    	
	public XmlDocument GetXslDocument(String sSchemaName, String sXslName)
	{
		XmlDocument xsl=null;
		String sXsl="";
		byte[] oXsl=null;
		MemoryStream memStream=null;
		StreamReader reader=null;
		xsl = null;
		sXsl = null;
		// GetXsl returns null when nothing is stored; then null is returned, as BuildSchema does.
		oXsl = GetXsl(sSchemaName, sXslName);
		if (oXsl != null)
		{
			memStream = new MemoryStream(oXsl);
			reader = new StreamReader(memStream);
			sXsl = string.Replace(reader.ReadToEnd(), "utf-16", "utf-8");
			xsl = new XmlDocument();
			xsl.LoadXml(sXsl);
		}
		return xsl;
	}
	/**
	 * Recursively adds one row for currEnt to dtEnt, then descends into related-entity attributes
	 * and into facts whose names match child tables. parentEnt and dsXml are passed along but
	 * never read.
	 */
	public void CopyEntityToDataSet(DataSet dsXml, DataTable dtEnt, CEntity currEnt, CEntity parentEnt)
	{

		boolean bAtLeastOneAdded = false;

		DataRow drNewRow = null;
		DataColumn dc = null;
		String sValue = "";
		DataRelation drt = null;
		DataRelation factRelation = null;
		CAttribute attrib = null;
		CEntity factEnt = null;

		IEnumerator columnEnum = null;
		IEnumerator childRelEnum = null;
		IEnumerator attribEnum = null;
		IEnumerator factRelationEnum = null;
		IEnumerator factEntityEnum = null;

		IDisposable columnEnumDisposable = null;

		IDisposable attribEnumDisposable = null;

		IDisposable childRelEnumDisposable = null;

		IDisposable factEntityEnumDisposable = null;

		IDisposable factRelationEnumDisposable = null;
		bAtLeastOneAdded = false;

		drNewRow = dtEnt.NewRow();
		columnEnum = dtEnt.get_Columns().GetEnumerator();
		try
		{
			while (columnEnum.MoveNext_IEnumerator())
			{
				dc = (DataColumn)(columnEnum.get_Current_IEnumerator());
				// Columns are matched to attributes by name with any "___" suffix removed, so
				// "Name___2" fills from attribute "Name".
				if (currEnt.get_Attributes().ContainsKey(StripTableNameSuffix(dc.get_ColumnName())))
				{
					// Data types 15 and 16 are escaped for xml before being stored
					if (currEnt.get_Attributes().get_Item_CAttributesHashTable(StripTableNameSuffix(dc.get_ColumnName())).get_Type().value__ == EDataType.VarChar.value__ || currEnt.get_Attributes().get_Item_CAttributesHashTable(StripTableNameSuffix(dc.get_ColumnName())).get_Type().value__ == EDataType.Text.value__)
					{
						sValue = Objectpeer.ToString(currEnt.get_Attributes().get_Item_CAttributesHashTable(StripTableNameSuffix(dc.get_ColumnName())).get_Value());
						// Escaping is done only when the value contains one of these characters;
						// other values are stored exactly as read.
						if (string.IndexOf(sValue, "&") >= 0 || string.IndexOf(sValue, "<") >= 0 || string.IndexOf(sValue, ">") >= 0 || string.IndexOf(sValue, "'") >= 0 || string.IndexOf(sValue, "\\") >= 0)
						{
							sValue = CUtil.ToXmlChars(sValue, true);
						}
						drNewRow.set_Item(dc.get_ColumnName(), sValue);
					}
					else
					{
						drNewRow.set_Item(dc.get_ColumnName(), currEnt.get_Attributes().get_Item_CAttributesHashTable(StripTableNameSuffix(dc.get_ColumnName())).get_Value());
					}
					bAtLeastOneAdded = true;
				}
				else if (string.op_Equality_Boolean(dc.get_ColumnName(), "key"))
				{
					drNewRow.set_Item(dc.get_ColumnName(), currEnt.get_SurrogateKeyValue());
					bAtLeastOneAdded = true;
				}
			}
		}
		finally
		{
			columnEnumDisposable = ((columnEnum instanceof IDisposable) ? (IDisposable)columnEnum : null);
			if (columnEnumDisposable != null)
			{
				columnEnumDisposable.Dispose_IDisposable();
			}
		}
		// A row is added only if at least one column was filled, so an entity with no matching
		// columns leaves no row, and later row-index lookups skip it.
		if (bAtLeastOneAdded)
		{
			dtEnt.get_Rows().Add(drNewRow);
		}
		// With no child relations there is nothing to descend into, so both relation passes are
		// skipped.
		if (dtEnt.get_ChildRelations().get_Count() <= 0)
		{
			return;
		}
		childRelEnum = dtEnt.get_ChildRelations().GetEnumerator();
		try
		{
			while (childRelEnum.MoveNext_IEnumerator())
			{
				drt = (DataRelation)(childRelEnum.get_Current_IEnumerator());
				attribEnum = currEnt.get_Attributes().get_Values().GetEnumerator_IEnumerable();
				try
				{
					while (attribEnum.MoveNext_IEnumerator())
					{
						attrib = (CAttribute)(attribEnum.get_Current_IEnumerator());
						if (attrib.get_RelatedEntity() != null && string.op_Equality_Boolean(attrib.get_Name(), StripTableNameSuffix(drt.get_ChildTable().get_TableName())))
						{
							// Related entities are copied into the child table recursively, with
							// currEnt as their parent.
							CopyEntityToDataSet(dsXml, drt.get_ChildTable(), attrib.get_RelatedEntity(), currEnt);
						}
					}
				}
				finally
				{
					attribEnumDisposable = ((attribEnum instanceof IDisposable) ? (IDisposable)attribEnum : null);
					if (attribEnumDisposable != null)
					{
						attribEnumDisposable.Dispose_IDisposable();
					}
				}
			}
		}
		finally
		{
			childRelEnumDisposable = ((childRelEnum instanceof IDisposable) ? (IDisposable)childRelEnum : null);
			if (childRelEnumDisposable != null)
			{
				childRelEnumDisposable.Dispose_IDisposable();
			}
		}
		factRelationEnum = dtEnt.get_ChildRelations().GetEnumerator();
		try
		{
			while (factRelationEnum.MoveNext_IEnumerator())
			{
				factRelation = (DataRelation)(factRelationEnum.get_Current_IEnumerator());
				// The fact key is looked up after stripping the "___" suffix, so two tables that
				// differ only in suffix map to the same fact.
				if (currEnt.get_Facts().ContainsKey(StripTableNameSuffix(factRelation.get_ChildTable().get_TableName())) && currEnt.get_Facts().get_Item_CFactsHashTable(StripTableNameSuffix(StripTableNameSuffix(factRelation.get_ChildTable().get_TableName()))).get_ChildEntities() != null)
				{
					factEntityEnum = currEnt.get_Facts().get_Item_CFactsHashTable(StripTableNameSuffix(factRelation.get_ChildTable().get_TableName())).get_ChildEntities().GetEnumerator_CEntitiesList();
					try
					{
						while (factEntityEnum.MoveNext_IEnumerator())
						{
							factEnt = (CEntity)(factEntityEnum.get_Current_IEnumerator());
							// Every member of the fact is copied, as the related entities above are.
							if (factEnt != null)
							{
								// Each fact table is assumed to have a first child relation whose
								// child table holds the fact's member entities; a fact table with
								// no child relations throws here.
								CopyEntityToDataSet(dsXml, factRelation.get_ChildTable().get_ChildRelations().get_Item(0).get_ChildTable(), factEnt, currEnt);
							}
						}
					}
					finally
					{
						factEntityEnumDisposable = ((factEntityEnum instanceof IDisposable) ? (IDisposable)factEntityEnum : null);
						if (factEntityEnumDisposable != null)
						{
							factEntityEnumDisposable.Dispose_IDisposable();
						}
					}
				}
			}
		}
		finally
		{
			factRelationEnumDisposable = ((factRelationEnum instanceof IDisposable) ? (IDisposable)factRelationEnum : null);
			if (factRelationEnumDisposable != null)
			{
				factRelationEnumDisposable.Dispose_IDisposable();
			}
		}
	}

	/** 
	 Quita del nombre la parte que sigue al ultimo "___", si la hay.
	*/
	public String StripTableNameSuffix(String tableName)
	{
		if (string.LastIndexOf(tableName, "___") > 0)
		{
			tableName = string.Substring(tableName, 0, string.LastIndexOf(tableName, "___"));
		}

		return tableName;
	}

	/**
	 * Returns the attribute value as XML text. Booleans become "0" or "1", with null or DBNull
	 * treated as "0". Types 12 and 13 use XmlConvert date-time format. Everything else uses
	 * ToString. Any other null becomes "".
	 */
	public String GetAttributeValueForXml(CAttribute attrib)
	{
		String sValue = "";
		Object oValue = null;
		EDataType dataType = new EDataType();

		sValue = "";
		oValue = attrib.get_Value();

		// The type is cloned before the switch, so the attribute's own type object is not touched.
		dataType = ((EDataType)attrib.get_Type().MemberwiseClone());

		switch ((int)dataType.value__)
		{
			case 5:

				if (oValue != null && ! Objectpeer.op_Equals(oValue, DBNull.Value))
				{
					if (! Convert.ToBoolean(oValue))
					{
						sValue = "0";
					}
					else
					{
						sValue = "1";
					}

				}
				else
				{
					sValue = "0";
				}
				break;

			case 12:
			case 13:

				if (oValue != null && ! Objectpeer.op_Equals(oValue, DBNull.Value))
				{
					sValue = XmlConvert.ToString(Convert.ToDateTime(oValue));
				}
				else
				{
					sValue = "";
				}
				break;

			default:

				if (oValue != null && ! Objectpeer.op_Equals(oValue, DBNull.Value))
				{
					sValue = Objectpeer.ToString(oValue);
				}
				else
				{
					sValue = "";
				}
				break;
		}

		return sValue;
	}

	public String GetXsdType(CAttribute attrib)
	{
		return GetXsdType(attrib.get_Type());
	}

	/**
	 * Maps a data type code to an XSD type name; codes not listed fall back to xs:string.
	 */
	public String GetXsdType(EDataType dataType)
	{
		String sType = "";
		EDataType copiedType = new EDataType();

		copiedType = ((EDataType)dataType.MemberwiseClone());

		switch ((int)copiedType.value__)
		{
			case 12:
			case 13:

				sType = "xs:dateTime";
				break;

			case 5:

				sType = "xs:boolean";
				break;

			case 6:
			case 7:
			case 8:
			case 10:
			case 11:
				sType = "xs:decimal";
				break;

			case 1:
			case 2:
			case 3:
			case 4:
				sType = "xs:integer";
				break;

			default:

				sType = "xs:string";
				break;
		}

		return sType;
	}

	/**
	 * Writes currEnt as XML into sXml using rows from dtXml. iChildEntityRowNum selects the row
	 * for this entity. htRowNum holds a running row counter for each fact member table, shared
	 * across the whole recursion, so members are assumed to appear in the tables in the same order
	 * CopyEntityToDataSet added them.
	 */
	public void DataSetToXmlString(system.Text.StringBuilder sXml, DataTable dtXml, CEntity currEnt, String sAttribName, int iChildEntityRowNum, hashtable htRowNum)
	{

		DataColumn dcAttrib = null;
		String sRealAttribName = "";
		String sRealFactName = "";
		String sTableName = "";
		String sAttribRelEntName = "";
		DataRelation drt = null;
		CEntity entFact = null;
		CAttribute attrib = null;

		IEnumerator columnEnum = null;
		IEnumerator relationEnum = null;
		IEnumerator factEntEnum = null;
		IEnumerator attribEnum = null;

		IDisposable columnEnumDisposable = null;

		IDisposable factEntDisposable = null;

		IDisposable attribEnumDisposable = null;

		IDisposable relationEnumDisposable = null;

	//Genero la salida del xml si tengo valor en la entidad
		//(es decir cuando no es nula)
		if (currEnt.get_SurrogateKeyValue() != null && ! Objectpeer.op_Equals(currEnt.get_SurrogateKeyValue(), DBNull.Value))
		{
			if (sAttribName == null)
			{
				// Values are inserted with no escaping here, except for whatever was escaped when
				// the DataSet was built.
				sXml.AppendFormat("<{0} key=\"{1}\">", currEnt.get_Name(), currEnt.get_SurrogateKeyValue());
			}
			else
			{
				sXml.AppendFormat("<{0} entityName=\"{1}\" key=\"{2}\">", sAttribName, currEnt.get_Name(), currEnt.get_SurrogateKeyValue());
			}

			if (dtXml.get_Rows().get_Count() > 0)
			{
			//Coloco los atributos principales en el xml
				columnEnum = dtXml.get_Columns().GetEnumerator();
				try
				{
					while (columnEnum.MoveNext_IEnumerator())
					{
						dcAttrib = (DataColumn)(columnEnum.get_Current_IEnumerator());
						sRealAttribName = StripTableNameSuffix(dcAttrib.get_ColumnName());
						if (currEnt.get_Attributes().ContainsKey(sRealAttribName))
						{
							// A DBNull cell is written as an empty element.
							if (Objectpeer.op_Equals(dtXml.get_Rows().get_Item(iChildEntityRowNum).get_Item(dcAttrib.get_ColumnName()), DBNull.Value))
							{
								sXml.AppendFormat("<{0} />", sRealAttribName);
							}
							else
							{
								sXml.AppendFormat("<{0}>{1}</{0}>", sRealAttribName, dtXml.get_Rows().get_Item(iChildEntityRowNum).get_Item(dcAttrib.get_ColumnName()));
							}
						}
					}
				}
				finally
				{
					columnEnumDisposable = ((columnEnum instanceof IDisposable) ? (IDisposable)columnEnum : null);
					if (columnEnumDisposable != null)
					{
						columnEnumDisposable.Dispose_IDisposable();
					}
				}
			}

			relationEnum = dtXml.get_ChildRelations().GetEnumerator();
			try
			{
				while (relationEnum.MoveNext_IEnumerator())
				{
					drt = (DataRelation)(relationEnum.get_Current_IEnumerator());
					sRealFactName = StripTableNameSuffix(drt.get_ChildTable().get_TableName());

					if (currEnt.get_Facts().ContainsKey(sRealFactName))
					{
						sXml.AppendFormat("<{0}>", sRealFactName);
						sTableName = drt.get_ChildTable().get_ChildRelations().get_Item(0).get_ChildTable().get_TableName();
						// Each counter starts at 0 the first time its member table is seen. After
						// that it keeps counting across every parent that shares the table.
						if (htRowNum.get_Item(sTableName) == null)
						{
							htRowNum.Add(sTableName, new Int32(0));
						}
						// A fact with no member list is written with no members, as CopyEntityToDataSet copies none.
						factEntEnum = currEnt.get_Facts().get_Item_CFactsHashTable(sRealFactName).get_ChildEntities() == null ? new arrayList().GetEnumerator() : currEnt.get_Facts().get_Item_CFactsHashTable(sRealFactName).get_ChildEntities().GetEnumerator_CEntitiesList();
						try
						{
							while (factEntEnum.MoveNext_IEnumerator())
							{
								entFact = (CEntity)(factEntEnum.get_Current_IEnumerator());
								// Member entities are written with no attribute name, so their
								// element takes the entity name.
								DataSetToXmlString(sXml, drt.get_ChildTable().get_ChildRelations().get_Item(0).get_ChildTable(), entFact, (String)null, Convert.ToInt32(htRowNum.get_Item(sTableName)), htRowNum);
								// The counter advances once per member, even when the member has a
								// null key and was written as an empty element with no row read.
								htRowNum.set_Item(sTableName, new Int32(Convert.ToInt32(htRowNum.get_Item(sTableName)) + 1));
							}
						}
						finally
						{
							factEntDisposable = ((factEntEnum instanceof IDisposable) ? (IDisposable)factEntEnum : null);
							if (factEntDisposable != null)
							{
								factEntDisposable.Dispose_IDisposable();
							}
						}

						sXml.AppendFormat("</{0}>", sRealFactName);

					}
					else
					{
						attribEnum = currEnt.get_Attributes().get_Values().GetEnumerator_IEnumerable();
						try
						{
							while (attribEnum.MoveNext_IEnumerator())
							{
								attrib = (CAttribute)(attribEnum.get_Current_IEnumerator());
								sAttribRelEntName = StripTableNameSuffix(drt.get_ChildTable().get_TableName());

								if (attrib.get_RelatedEntity() != null && string.op_Equality_Boolean(attrib.get_Name(), sAttribRelEntName))
								{
									// A related entity reuses the parent's row index; this relies
									// on the child table having a row at that same index.
									DataSetToXmlString(sXml, drt.get_ChildTable(), attrib.get_RelatedEntity(), sAttribRelEntName, iChildEntityRowNum, htRowNum);
								}
							}
						}
						finally
						{
							attribEnumDisposable = ((attribEnum instanceof IDisposable) ? (IDisposable)attribEnum : null);
							if (attribEnumDisposable != null)
							{
								attribEnumDisposable.Dispose_IDisposable();
							}
						}
					}

				}
			}
			finally
			{
				relationEnumDisposable = ((relationEnum instanceof IDisposable) ? (IDisposable)relationEnum : null);
				if (relationEnumDisposable != null)
				{
					relationEnumDisposable.Dispose_IDisposable();
				}
			}

			if (sAttribName == null)
			{
				sXml.AppendFormat("</{0}>", currEnt.get_Name());
			}
			else
			{
				sXml.AppendFormat("</{0}>", sAttribName);
			}
		}
		else
		{
			// An entity with a null or DBNull surrogate key is written as a single empty element,
			// and its children are not visited.
			if (sAttribName == null)
			{
				sXml.AppendFormat("<{0} />", currEnt.get_Name());
			}
			else
			{
				sXml.AppendFormat("<{0} />", sAttribName);
			}
		}
	} //FIN DataSetToXmlString

	/**
	 * Always throws IntegrityConstraintException. The message lists the display names of the
	 * business-key attributes and their values, joined with ", ". An empty array still throws,
	 * with empty names and values.
	 */
	public void IntegrityConstraintFormat(CAttribute[] arrBizKeyAttribs)
	{
		String _sBusinessKey = "";
		String _sValues = "";

		CAttribute bkAttrib = null;
		CAttribute attrib = null;
		CAttribute[] attribs = null;
		int index = 0;


		_sBusinessKey = "";
		_sValues = "";
		if (arrBizKeyAttribs.length <= 0)
		{
			throw (new IntegrityConstraintException(string.Format(CResources.GetResourceString("CEntity_IntegrityException", "Constraint {0} is being violated with value {1}"), _sBusinessKey, _sValues)));
		}
		else
		{
			attribs = arrBizKeyAttribs;
			for (index = 0; index < attribs.length; index++)
			{
				bkAttrib = attribs[index];
				// Every business-key attribute must exist on this entity by name, or the lookup
				// result is dereferenced as null.
				attrib = get_Attributes().get_Item_CAttributesHashTable(bkAttrib.get_Name());

				_sBusinessKey = string.Concat(_sBusinessKey, attrib.get_DisplayName(), ", ");
				if (attrib.get_RelatedEntity() != null)
				{
					// For a relation, the related entity's display attribute value is reported
					// instead of the stored key.
					_sValues = string.Concat(_sValues, attrib.get_RelatedEntity().get_Attributes().get_Item_CAttributesHashTable(attrib.get_RelatedEntity().get_DisplayAttrib()).get_Value(), ", ");
				}
				else
				{
					_sValues = string.Concat(_sValues, get_Attributes().get_Item_CAttributesHashTable(attrib.get_Name()).get_Value(), ", ");
				}
			}

			// Drop the trailing ", " separator
			_sBusinessKey = string.Substring(_sBusinessKey, 0, (string.get_Length(_sBusinessKey) - 2));
			_sValues = string.Substring(_sValues, 0, (string.get_Length(_sValues) - 2));

			throw (new IntegrityConstraintException(string.Format(CResources.GetResourceString("CEntity_IntegrityException", "Constraint {0} is being violated with value {1}"), _sBusinessKey, _sValues)));
		}
	}

	public DataTable GetDataTable(String sDisplayAttrib, String sFilterAttrib, Object oFilterValue, String sOrderAttrib, String sFilterText, int iTopReturnRows)
	{
		return get_TableManager().GetDataTable(sDisplayAttrib, sFilterAttrib, oFilterValue, sOrderAttrib, sFilterText, iTopReturnRows);
	}                 // DataTable where this entity's values should be filled

    public DataTable GetDataTable() {
        DataTable dtGetDataTableRet = null;
        system.Text.StringBuilder sbTempColList = null;
        CAttribute oAttrib = null;
        CAttribute oRowAttrib = null;
        int iInternalDataColumnCount = 0;
        String sTempColList = "";
        DataRow drAttribValues = null;
        IEnumerator enumAttribs = null;
        IEnumerator enumAttribValues = null;
        IDisposable disposableAttribs = null;
        IDisposable disposableAttribValues = null;
        EntityType entTypeCopy = new EntityType();

        dtGetDataTableRet = null;
        // Antes de todo, para evitar problemas en las cantidades de columnas, hay que asegurarnos de que haya frescura en los datos
        GetAttributesValues();

        sbTempColList = new system.Text.StringBuilder(m_EntitySharedMD.m_sColList);
        enumAttribs = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
        try {
            while (enumAttribs.MoveNext_IEnumerator()) {
                oAttrib = (CAttribute) enumAttribs.get_Current_IEnumerator();
                // Attributes whose max length reaches the threshold are appended to the column
                // list as "<BAEntityTable>.<quoted source>". A threshold of zero or less turns
                // this off, so the list stays the shared one.
                if (CEMUtil.AttribMaxLengthThreshold > 0 && oAttrib.get_MaxLength() >= CEMUtil.AttribMaxLengthThreshold) {
                    sbTempColList.Append(",");
                    sbTempColList.Append("<BAEntityTable>");
                    sbTempColList.Append(".");
                    sbTempColList.Append(oAttrib.get_QuotedSource());
                }
            }
        } finally {
            disposableAttribs = enumAttribs instanceof IDisposable ? (IDisposable)enumAttribs : null;
            if (disposableAttribs!= null) {
                disposableAttribs.Dispose_IDisposable();
            }
        }

        // Count of extra columns the table carries besides the attributes: type 2 gets two, types
        // 0, 1 and 3 get one, and any other type value leaves it at zero. For example, with 5
        // attributes and type 2, a table of 7 columns counts as complete.
        iInternalDataColumnCount = 0;
        entTypeCopy = (EntityType) get_Type().MemberwiseClone();
        switch ((int) entTypeCopy.value__) {
            case 0:
            case 1:
                iInternalDataColumnCount = 1;
                break;
            case 2:
                iInternalDataColumnCount = 2;
                break;
            case 3:
                iInternalDataColumnCount = 1;
                break;
        }
        sTempColList = sbTempColList.ToString();
        // Rebuild the cached table when none exists yet, or when long columns were appended to the
        // list and the cached table has fewer data columns than there are attributes. The internal
        // columns (1 or 2 by entity type) are subtracted before that count is compared.
        if (m_dtAttribValues == null || sbTempColList.get_Length() > string.get_Length(m_EntitySharedMD.m_sColList) && m_dtAttribValues.get_Columns().get_Count() - iInternalDataColumnCount < m_htAttributes.get_Count()) {
            GetAttributesValues(CompleteEntityColumnList(sTempColList));
            if (get_SourceType().value__ == EntitySourceType.ClassInterface.value__)
                m_dtAttribValues = CEntityDA.GetEntityInstanceFromTable(get_Source(), get_SurrogateKey(), getEntityKeySource(), get_KeyAttributeColumns(), m_oSurrogateKeyValue, sTempColList, get_Type(), get_ClosedInstancesTable(), get_SurrogateKeyType());
            // A new entity has no stored row, so an empty row is added; the code below always
            // reads row 0 and expects it to exist.
            if (m_bNewEntity)
                m_dtAttribValues.get_Rows().Add(m_dtAttribValues.NewRow());
        }
        drAttribValues = m_dtAttribValues.get_Rows().get_Item(0);

        //Primero consolidamos todos los cambios a la data table
        enumAttribValues = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
        try {
            while (enumAttribValues.MoveNext_IEnumerator()) {
                oRowAttrib = (CAttribute) enumAttribValues.get_Current_IEnumerator();
                // Attributes with no matching column are skipped, so setting a value never fails
                // on a column the table lacks.
                if (!m_dtAttribValues.get_Columns().Contains(oRowAttrib.get_Source()))
                    continue;
                drAttribValues.set_Item(oRowAttrib.get_Source(), oRowAttrib.get_Value());
            }
        } finally {
            disposableAttribValues = enumAttribValues instanceof IDisposable ? (IDisposable)enumAttribValues : null;
            if (disposableAttribValues!= null) {
                disposableAttribValues.Dispose_IDisposable();
            }
        }

        // Hay que tener sepecial cuidado con el disabled attribute
        if (get_Type().value__ == EntityType.Parameter.value__) {
            if (m_bRetrieveDisabledColumn) {
                // Must have the Disabled column in it and update the disabled value
                if (!m_dtAttribValues.get_Columns().Contains(get_DisabledColumnName()))
                    m_dtAttribValues.get_Columns().Add(get_DisabledColumnName(), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.BOolean")));
                m_dtAttribValues.get_Rows().get_Item(0).set_Item(get_DisabledColumnName(), new BOolean(get_Disabled()));
            } else {
                // Must not have the Disabled column in it, just remove it
                if (m_dtAttribValues.get_Columns().Contains(get_DisabledColumnName()))
                    m_dtAttribValues.get_Columns().Remove(get_DisabledColumnName());
            }
        }
        // Accepting changes marks the row as unchanged, so the copy does not report these values
        // as pending edits.
        m_dtAttribValues.AcceptChanges();
        // Devolvemos una copia del objeto
        dtGetDataTableRet = m_dtAttribValues.Copy();
        return dtGetDataTableRet;
    }

    public DataTable GetDataTable(String sDisplayAttrib) {
        return get_TableManager().GetDataTable(sDisplayAttrib);
    }

    public DataTable GetDataTable(int idDisplayAttrib) {
        return get_TableManager().GetDataTable(idDisplayAttrib);
    }

    public DataTable GetDataTable(String sDisplayAttrib, String sOrderAttrib) {
        return get_TableManager().GetDataTable(sDisplayAttrib, sOrderAttrib);
    }

    public DataTable GetDataTable(int idDisplayAttrib, int idOrderAttrib) {
        return get_TableManager().GetDataTable(idDisplayAttrib, idOrderAttrib);
    }

    public DataTable GetDataTable(String sDisplayAttrib, String sFilterAttrib, Object oFilterValue, String sOrderAttrib, String sFilterText) {
        return get_TableManager().GetDataTable(sDisplayAttrib, sFilterAttrib, oFilterValue, sOrderAttrib, sFilterText);
    }

    public DataTable GetDataTable(int idDisplayAttrib, int idFilterAttrib, Object oFilterValue, int idOrderAttrib, String sFilterText) {
        return get_TableManager().GetDataTable(idDisplayAttrib, idFilterAttrib, oFilterValue, idOrderAttrib, sFilterText);
    }

    public DataTable GetDataTable(String sDisplayAttrib, int idFilterAttrib, Object oFilterValue, int idOrderAttrib, String sFilterText) {
        return get_TableManager().GetDataTable(sDisplayAttrib, idFilterAttrib, oFilterValue, idOrderAttrib, sFilterText);
    }

    public DataTable GetDataTableFromList(String sDisplayAttrib, String sIDsList, String sFilterAttrib, Object oFilterValue, String sFilterText, String sOrderAttrib) {
        return get_TableManager().GetDataTableFromList(sDisplayAttrib, sIDsList, sFilterAttrib, oFilterValue, sFilterText, sOrderAttrib);
    }

    public DataTable GetDataTableFromList(int idDisplayAttrib, String sIDsList, int idFilterAttrib, Object oFilterValue, String sFilterText, int idOrderAttrib) {
        return get_TableManager().GetDataTableFromList(idDisplayAttrib, sIDsList, idFilterAttrib, oFilterValue, sFilterText, idOrderAttrib);
    }

    public DataTable GetRelatedDataTable(String sDisplaytext, String sFilterText, String sOrderText) {
        return get_TableManager().GetRelatedDataTable(sDisplaytext, sFilterText, sOrderText);
    }

    public CEntity[] GetEntityList() {
        return get_TableManager().GetEntityList("", null, "", "", true);
    }

    public CEntity[] GetEntityList(boolean bFilterDisabled) {
        return get_TableManager().GetEntityList("", null, "", "", bFilterDisabled);
    }

    public CEntity[] GetEntityList(String sOrderAttrib) {
        return get_TableManager().GetEntityList("", null, "", sOrderAttrib, true);
    }

    public CEntity[] GetEntityList(String sOrderAttrib, boolean bFilterDisabled) {
        return get_TableManager().GetEntityList("", null, "", sOrderAttrib, bFilterDisabled);
    }

    public CEntity[] GetEntityList(int idOrderAttrib) {
        return get_TableManager().GetEntityList(-1, null, "", idOrderAttrib, true);
    }

    public CEntity[] GetEntityList(int idOrderAttrib, boolean bFilterDisabled) {
        return get_TableManager().GetEntityList(-1, null, "", idOrderAttrib, bFilterDisabled);
    }

    public CEntity[] GetEntityList(String sFilterAttrib, Object oFilterValue, String sFilterText, String sOrderAttrib) {
        return get_TableManager().GetEntityList(sFilterAttrib, oFilterValue, sFilterText, sOrderAttrib, true);
    }

    public CEntity[] GetEntityList(String sFilterAttrib, Object oFilterValue, String sFilterText, String sOrderAttrib, boolean bFilterDisabled) {
        return get_TableManager().GetEntityList(sFilterAttrib, oFilterValue, sFilterText, sOrderAttrib, bFilterDisabled);
    }

    public CEntity[] GetEntityList(int idFilterAttrib, Object oFilterValue, String sFilterText, int idOrderAttrib) {
        return get_TableManager().GetEntityList(idFilterAttrib, oFilterValue, sFilterText, idOrderAttrib, true);
    }

    public CEntity[] GetEntityList(int idFilterAttrib, Object oFilterValue, String sFilterText, int idOrderAttrib, boolean bFilterDisabled) {
        return get_TableManager().GetEntityList(idFilterAttrib, oFilterValue, sFilterText, idOrderAttrib, bFilterDisabled);
    }

    public Object Clone() {
        CEntity oCloneEntity = null;
        CAttribute oAttr = null;
        IEnumerator enumAttribs = null;
        IDisposable disposableAttribs = null;
       
        // The memberwise clone still shares references with this entity. CloneReferences, together
        // with the loop below, points each attribute at the clone; otherwise the clone's
        // attributes would still report the original as their container.
        oCloneEntity = (CEntity) Objectpeer.MemberwiseClone(this);
        oCloneEntity.CloneReferences(this);

        // Make containing references point to the new object
        enumAttribs = oCloneEntity.get_Attributes().get_Values().GetEnumerator_IEnumerable();
        try {
            while (enumAttribs.MoveNext_IEnumerator()) {
                oAttr = (CAttribute) enumAttribs.get_Current_IEnumerator();
                oAttr.set_ContainingEntity(oCloneEntity);
            }
        } finally {
            disposableAttribs = enumAttribs instanceof IDisposable ? (IDisposable)enumAttribs : null;
            if (disposableAttribs!= null) {
                disposableAttribs.Dispose_IDisposable();
            }
        }

        return oCloneEntity;
    }

    /**
     * Loads attribute values once. New entities and entities already loaded return at once. A
     * non-null dtInstances is used as the source instead of a fresh query.
     */
    public void GetAttributesValues(DataTable dtInstances) {
        boolean bCachedInstance = false;
        if (m_bNewEntity || m_bValuesRetrieved)
            return;
        String columnList=CompleteEntityColumnList(m_EntitySharedMD.m_sColList);

        if (dtInstances != null) {
            bCachedInstance = GetAttributesValues(columnList, dtInstances);
        } else {
            bCachedInstance = GetAttributesValues(columnList);
        }
        FillValuesFromTable(bCachedInstance);
        m_bValuesRetrieved = true;
        // The instance cache is only filled for source type ClassInterface values that did not already come
        // from a cache.
        if (get_SourceType().value__ == EntitySourceType.ClassInterface.value__ && !bCachedInstance)
            SetInstanceCache();
    }

    public void GetAttributesValues() {
        GetAttributesValues((DataTable) null);
    }

    /**
     * Replicated entities take the replicated path. All others take the manageable path.
     */
    public boolean InternalUpdate(boolean bForceUpdate, boolean bClassUpdate, boolean bCheckIntegrity) {
        boolean Result = false;
        if (get_Replicated())
            Result = InternalReplicatedUpdate(bForceUpdate, bClassUpdate, bCheckIntegrity);
        else
            Result = InternalManageableUpdate(bForceUpdate, bClassUpdate, bCheckIntegrity);
        return Result;
    }

    /**
     * Returns false when nothing changed, and when batch updating is on without bForceUpdate.
     * Throws for an entity that was never added, and for a changed closed entity.
     */
    protected boolean InternalManageableUpdate(boolean bForceUpdate, boolean bClassUpdate, boolean bCheckIntegrity) {
        boolean InternalManageableUpdateRet = false;
        CAttribute oAttrib = null;
        CAttribute oColAttrib = null;
        IEnumerator enumColAttribs = null;
        IDisposable disposableAttribs = null;
        boolean bRetVal = false;
        int entityId=0;
        boolean bDisabledChange = false;

        InternalManageableUpdateRet = false;
        if (m_bNewEntity)
            throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_CannotUpdate", "CEntity (ID {0} Key {1}) - Entity can't be updated, must be added first."), new Int32(get_Id()), m_oSurrogateKeyValue));
        if (CEntityManager.get_UpdateBatchEnabled() && !bForceUpdate)
            return InternalManageableUpdateRet;

            BaseEntityManager bem = PersistenceServiceLocator.getInstance().getPersistenceManager();
            String entName = get_Name();
            // The surrogate key value is parsed as an integer through its string form, so a
            // non-numeric key throws here.
            Integer surrogateKeyValue = new Integer(get_SurrogateKeyValue().toString());
            BaseEntity entity = bem.find(entName, surrogateKeyValue);
     
            // With surrogate key type Composite (natural keys), an unfilled key returns true without
            // writing anything. A still-empty instance is inserted with an explicit surrogate key
            // instead of being updated. The flags are set only around Add() and reset afterwards.
            if (get_SurrogateKeyType().value__ == EntityKeyType.Composite.value__) {
                // Llaves naturales, verificar que la llave esté llena
                if (!get_KeyAttributeValuesFilled())
                    return true;
                if (m_bEmptyInstance) {
                    // The instance is still empty: add it with an explicit surrogate key value
                    m_bAddExplicitSurrogateKey = true;
                    m_bNewEntity = true;
                    Add();
                    m_bNewEntity = false;
                    m_bAddExplicitSurrogateKey = false;
                    InternalManageableUpdateRet = true;
                    return InternalManageableUpdateRet;
                }
            }

            if (CEMUtil.EntityTesting)
                CheckReferencingAttributeValues();
            hashtable htUpdateCols = new hashtable();
            // This starts as true and is cleared by the first attribute holding a non-null value.
            // That includes unchanged attributes, so it reflects the whole instance.
            m_bEmptyInstance = true;
            IEnumerator enumUpdAttribs = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
            try {
                String attribName = null;
                Object attribValue = null;
                while (enumUpdAttribs.MoveNext_IEnumerator()) {
                    oAttrib = (CAttribute) enumUpdAttribs.get_Current_IEnumerator();
                    if (oAttrib.get_Changed()) {
                        attribName = oAttrib.get_Name();
                        attribValue = oAttrib.get_Value();
                                                // Upload attributes are written to the "bAContains"
                                                // + property name field as a byte, not to the
                                                // attribute's own property.
                                                if (oAttrib.get_DisplayType().value__ == EFieldType.Upload.value__)
                                                {
                                                    attribName = "bAContains" + BAPropertyUtils.getPropertyMethodName(attribName);
                                                    attribValue = new Byte(Convert.ToByte(attribValue));
                                                }
                        try {
                            Class propertyType = BAPropertyUtils.getPropertyType(entity, attribName);
                            // For reference properties, a non-null raw key is turned into the
                            // referenced entity by a lookup. Values that are already entities are
                            // kept as they are. A missing property is ignored, and setProperty is
                            // still tried.
                            if (propertyType != null && propertyType.getSuperclass() != null && BaseEntity.class.isAssignableFrom(propertyType) && !CUtil.isNull(attribValue)) {
                                // Only find the entity if the value isn't one already
                                if (!(attribValue instanceof BaseEntity)) {
                                    attribValue = bem.find(propertyType.getSimpleName(), BAPropertyUtils.net2java(attribValue));
                                }
                            }
                        } catch (NoSuchFieldException ex) {
                        }
                        PropertyUtils.setProperty(entity, attribName, BAPropertyUtils.net2java(attribValue));
                        // The map is keyed by the quoted source column, so it holds one entry per
                        // changed column and carries the value to UpdateEntity.
                        htUpdateCols.Add(oAttrib.get_QuotedSource(), new CAttribData(oAttrib.get_Id(), oAttrib.get_Value(), oAttrib.get_Type(), oAttrib.get_MaxLength(), oAttrib.get_Source()));
                    }
                    if (m_bEmptyInstance && !CUtil.isNull(oAttrib.get_Value()))
                        m_bEmptyInstance = false;
                }
            } finally {
                disposableAttribs = enumUpdAttribs instanceof IDisposable ? (IDisposable)enumUpdAttribs : null;
                if (disposableAttribs!= null) {
                    disposableAttribs.Dispose_IDisposable();
                }
            }


            bRetVal = true;
            // Vemos si el Disabled registro ha cambiado
            bDisabledChange = false;
            if (get_Type().value__ == EntityType.Parameter.value__)
                bDisabledChange = (m_bOldDisabled == m_bDisabled ? 1 : 0) == 0;
            else
                bDisabledChange = false;
            if (htUpdateCols.get_Count() <= 0 && !bDisabledChange) {
                bRetVal = false;
            } else {
                // Location 2 is a closed entity. Only a real change gets this far, so an unchanged
                // closed entity returns false without throwing.
                if (m_eEntLocation.value__ == EntityLocation.ClosedEntity.value__)
                    throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_ClosedUpdate", "CEntity (ID {0} Key {1}) - Entity can't be updated, it's a closed entity."), new Int32(get_Id()), m_oSurrogateKeyValue));
                
                bem.persist(entity);
                 
                try {
                    bRetVal = UpdateEntity(bClassUpdate, htUpdateCols, bDisabledChange);
                } catch (IntegrityConstraintException icEx) {
                    // An integrity violation is handed to IntegrityConstraintFormat with the
                    // business key attributes. Processing then goes on to reset the change flags.
                    IntegrityConstraintFormat(m_arrBizKeyAttribs);
                }

                // Despues de updatear, es hora de regenerar el table de los valores originales
                enumColAttribs = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
                try {
                    while (enumColAttribs.MoveNext_IEnumerator()) {
                        oColAttrib = (CAttribute) enumColAttribs.get_Current_IEnumerator();
                        // Change flags are cleared and row 0 is resynced to the stored values, so
                        // the next update only sends new edits. Replicated data may lack some
                        // columns, hence the Contains check.
                        oColAttrib.set_InternalChanged(false);
                        // Verificamos si este attrib exisita en el datatable (caso replicado puede que no)
                        if (m_dtAttribValues != null && m_dtAttribValues.get_Columns().Contains(oColAttrib.get_Source()))
                            m_dtAttribValues.get_Rows().get_Item(0).set_Item(oColAttrib.get_Source(), oColAttrib.get_InternalValue());
                    }
                } finally {
                    disposableAttribs = enumColAttribs instanceof IDisposable ? (IDisposable)enumColAttribs : null;
                    if (disposableAttribs!= null) {
                        disposableAttribs.Dispose_IDisposable();
                    }
                }
                // Keeps the stored disabled value in step, so the next call detects only new
                // toggles.
                m_bOldDisabled = m_bDisabled;

                // Despues de enviar el update del record, hay que remover el entity del cache
                if (get_Type().value__ == EntityType.Parameter.value__) {
                    entityId =get_Id();
                    // The global cache entry "ET" for this entity id is dropped after a type 2
                    // update, so later reads do not serve stale data.
                    CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("ET", Int32.ToString(entityId));
                }
            }
        htUpdateCols.Clear();
        return bRetVal;
    }

    protected boolean InternalReplicatedUpdate(boolean bForceUpdate, boolean bClassUpdate, boolean bCheckIntegrity)
    {
        CAttribute oAttrib = null;
        // The cache timeouts are read in whole seconds, and a read of zero or less becomes -1. For
        // example, 30 s is stored as 30 * 10,000,000 = 300,000,000 ticks of 100 ns.
        CAttribute resetAttrib = null;
        IEnumerator resetEnum = null;
        IDisposable disposable = null;
        
        hashtable htUpdateCols;
        boolean bRetVal;
        int entityId = 0;

        if (m_bNewEntity) {
            throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_CannotUpdate", "CEntity (ID {0} Key {1}) - Entity can't be updated, must be added first."), new Int32(get_Id()), m_oSurrogateKeyValue));
        }

        // With batch updates on, an unforced call writes nothing and returns false, leaving the
        // change flags set for a later forced pass.
        if (CEntityManager.get_UpdateBatchEnabled() && !bForceUpdate)
        {
            return false;
        }
        
                
        PersistenceManagerFacade pm = PersistenceServiceLocator.getInstance().getPersistenceManagerFacade();
        String entName = this.get_Name();
        // The surrogate key is parsed as text into an Integer. A null key throws before any change
        // is written, and a non-numeric one fails the parse.
        Integer surrogateKeyValue = new Integer (this.get_SurrogateKeyValue().toString());        
        // The persistence copy is loaded before the type-4 early returns. Changed attributes are
        // mirrored onto it by XPath, and it is persisted only when the update goes ahead.
        PriroVan.EntityManager.Entities.BaseEntity baseEntity = pm.find(entName, surrogateKeyValue);
        
        
        // For surrogate key type Composite, an update whose key attributes are not all filled does nothing
        // and reports success. If the last known state was empty, the row is added instead, under
        // a temporary new-entity state that is then restored.
        if (get_SurrogateKeyType().value__ == EntityKeyType.Composite.value__)
        {
            if (!get_KeyAttributeValuesFilled())
            {
                return true;
            }

            if (m_bEmptyInstance)
            {
                // The flags must be set before Add() and cleared after it. Add() would refuse an
                // existing entity, and the instance must look existing again once it returns.
                m_bAddExplicitSurrogateKey = true;
                m_bNewEntity = true;
                Add();
                m_bAddExplicitSurrogateKey = false;
                m_bNewEntity = false;
                return true;
            }
        }

        if (CEMUtil.EntityTesting)
        {
            CheckReferencingAttributeValues();
        }

        htUpdateCols = new hashtable();

        // If all values are null then the instance is empty.
        m_bEmptyInstance = true;

        IEnumerator valuesEnum = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
        try
        {
        	String attribName = null;
        	Object attribValue = null;
        	
            while (valuesEnum.MoveNext_IEnumerator())
            {
                oAttrib = ((CAttribute) valuesEnum.get_Current_IEnumerator());
                if (oAttrib.get_Changed() == true)
                {
                	attribName = oAttrib.get_Name();
                	attribValue = oAttrib.get_Value();
                	baseEntity.setXPath(attribName, attribValue);     
                	                	
                    
                    // The key is the quoted source column, so each column is sent once. A second
                    // attribute with the same quoted source would make Add fail.
                    htUpdateCols.Add(oAttrib.get_QuotedSource(), new CAttribData(oAttrib.get_Id(), oAttrib.get_Value(), oAttrib.get_Type(), oAttrib.get_MaxLength(), oAttrib.get_Source()));
                }

                if (m_bEmptyInstance && !CUtil.isNull(oAttrib.get_Value()))
                {
                    m_bEmptyInstance = false;
                }
            }
        }
        finally
        {
            disposable = (valuesEnum instanceof IDisposable) ? (IDisposable) valuesEnum : null;
            if (disposable != null)
            {
                disposable.Dispose_IDisposable();
            }
        }

        //If entity is an entity type and we are updating
        //then we have to check if entity is disabled/enabled
        bRetVal = true;

        boolean bDisabledChange = false;

        if (get_Type().value__ == EntityType.Parameter.value__)
        {
            // A disabled/enabled toggle on an entity of type 2 counts as a change by itself. It
            // forces the update path even when no attribute changed.
            bDisabledChange = (m_bOldDisabled == m_bDisabled) == false;
        }
        else
        {
            bDisabledChange = false;
        }
        
        if ((htUpdateCols.get_Count() > 0) || bDisabledChange)
        {
            // Location 2 is closed, and it is refused only when there is something to write. A
            // no-op update on it still returns false quietly.
            if (m_eEntLocation.value__ == EntityLocation.ClosedEntity.value__)
            {
                throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_ClosedUpdate", "CEntity (ID {0} Key {1}) - Entity can't be updated, it's a closed entity."), new Int32(get_Id()), m_oSurrogateKeyValue));
            }
            
            // The persistence copy is written before UpdateEntity. An integrity error raised later
            // does not undo this write.
            pm.persist(baseEntity);
            
            
            try 
			{
                bRetVal = UpdateEntity(bClassUpdate, htUpdateCols, bDisabledChange);
			} 
            catch (IntegrityConstraintException err)
			{
				IntegrityConstraintFormat(m_arrBizKeyAttribs);
			}
            
            
            resetEnum = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
            try
            {
                while (resetEnum.MoveNext_IEnumerator())
                {
                    resetAttrib = ((CAttribute) resetEnum.get_Current_IEnumerator());
                    // The change flags are cleared only after the write. This makes the next
                    // update send nothing unless values change again.
                    resetAttrib.set_InternalChanged(false);
                    // The cached row is kept in step with the written values so later reads do not
                    // see stale data. Only row 0 is touched, so the table is assumed to hold
                    // exactly one row.
                    if (this.m_dtAttribValues != null)
                    {
                        if (m_dtAttribValues.get_Columns().Contains(resetAttrib.get_Source()))
                        {
                            this.m_dtAttribValues.get_Rows().get_Item(0).set_Item(resetAttrib.get_Source(), resetAttrib.get_InternalValue());
                        }
                    }
                }
            }
            finally
            {
                disposable = (resetEnum instanceof IDisposable) ? (IDisposable) resetEnum : null;
                if (disposable != null)
                {
                    disposable.Dispose_IDisposable();
                }
            }
            m_bOldDisabled = m_bDisabled;

            if (get_Type().value__ == EntityType.Parameter.value__) // Drop the cached entity from the global cache.
            {
                entityId = get_Id();
                // Entities of type 2 are held in the global cache under "ET". Dropping the entry
                // makes the next read reload the disabled flag and the values.
                CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("ET", Int32.ToString(entityId));
            }
        }
        else
        {
            bRetVal = false;
        }

        // A true result means an update was issued. False means either nothing changed or batching
        // deferred the update.
        htUpdateCols.Clear();

        return bRetVal;
    }
    
    
    
    
    
    public Object InternalAdd(boolean bClassUpdate)
    {
        int idWorkitem = 0;
        int idUser = 0;
        hashtable htAddCols = null;
        CAttribute oAttrib = null;
        CAttribute oAttribToInsert = null;
        CAttribute candidateAttrib = null;
        CAttribute keyAttrib = null;
        CAttribute resetAttrib = null;
        boolean bKeyAttribsFilled = false;
        Object oRetVal = null;
        IntegrityConstraintException e = null;
        IEnumerator addValuesEnum = null;
        IEnumerator defaultValuesEnum = null;
        IEnumerator resetEnum = null;
        IDisposable addValuesDisposable = null;
        IDisposable defaultValuesDisposable = null;
        IDisposable resetDisposable = null;
        CAttribute[] keyAttribs = null;
        int i = 0;
        int entityIdForEc = 0;
        int entityIdForEt = 0;
                
        // A repeat add is refused only for class updates. A call with bClassUpdate false goes on
        // even for an existing entity.
        if (!m_bNewEntity && (bClassUpdate))
        {
            throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_CanntAdd", "CEntity (ID {0} Key {1}) - Entity can't be added, this is an existing entity."), new Int32(get_Id()), m_oSurrogateKeyValue));
        }

        // For testing use only, check if Attrib Values belong
        // to related entities
        if (CEMUtil.EntityTesting)
        {
            CheckReferencingAttributeValues();
        }

        htAddCols = new hashtable();

        // If all values are null then the instance is empty.
        m_bEmptyInstance = true;
        
        addValuesEnum = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
        
        // This HashTable only get changed attributes.
        try
        { 
            while (addValuesEnum.MoveNext_IEnumerator())
            {
                oAttrib = ((CAttribute) addValuesEnum.get_Current_IEnumerator());
			    
				if (oAttrib.get_Changed() == true)
                {
                    htAddCols.Add(oAttrib.get_QuotedSource(), new CAttribData(oAttrib.get_Id(), oAttrib.get_Value(), oAttrib.get_Type(), oAttrib.get_MaxLength(), oAttrib.get_Source()));
                }

                if (m_bEmptyInstance && !CUtil.isNull(oAttrib.get_Value()))
                {
                    m_bEmptyInstance = false;
                }
            } 

        }
        finally
        {
            addValuesDisposable = (addValuesEnum instanceof IDisposable) ? (IDisposable) addValuesEnum : null;
            if (addValuesDisposable != null)
            {
                addValuesDisposable.Dispose_IDisposable();
            }
        }
        

        
        // Add an Attribute though we don't need to add a value for it. (first id without default value)
        if ((htAddCols.get_Count() == 0) && ((get_SurrogateKeyType().value__ == EntityKeyType.Identity.value__) || (get_SurrogateKeyType().value__ == EntityKeyType.Composite.value__)))
        {
            //If the htAddCols is empty and we should add a null value for first attribute
            //then we should search the first attribute without a default value.
            oAttribToInsert = null;

            //Search now the first attribute without default value.
            defaultValuesEnum = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
            try
            {
                while (defaultValuesEnum.MoveNext_IEnumerator())
                {
                    candidateAttrib = ((CAttribute) defaultValuesEnum.get_Current_IEnumerator());
                    
                    // The fallback is the first column other than the surrogate key. The first
                    // attribute of any kind with a null default then takes precedence and ends the
                    // search.
                    if (string.op_Inequality_Boolean(candidateAttrib.get_Source(), get_SurrogateKey()))
                    {
                        if (oAttribToInsert == null)
                        {
                            oAttribToInsert = candidateAttrib;
                        }
                    }

                    if (CUtil.isNull(candidateAttrib.get_DefaultValue()))
                    {
                        oAttribToInsert = candidateAttrib;
                        break;
                    }
                }
            }
            
            finally
            {
                defaultValuesDisposable = (defaultValuesEnum instanceof IDisposable) ? (IDisposable) defaultValuesEnum : null;
                if (defaultValuesDisposable != null)
                {
                    defaultValuesDisposable.Dispose_IDisposable();
                }
            }

            if (oAttribToInsert != null)
            {
                //Add this attribute with null values.
                htAddCols.Add(oAttribToInsert.get_QuotedSource(), new CAttribData(oAttribToInsert.get_Id(), null, oAttribToInsert.get_Type(), oAttribToInsert.get_MaxLength(), oAttribToInsert.get_Source()));
            }
        }
        bKeyAttribsFilled = true;

        // Empty key attributes are sent as null columns so the insert leaves them out. Any empty
        // one also stops key values from being set below.
        if (get_SurrogateKeyType().value__ == EntityKeyType.Composite.value__)
        {
            keyAttribs = m_arrKeyAttribs;
            for (i = 0; i < keyAttribs.length; i++)
            {
                keyAttrib = keyAttribs[i];
                // If this key attribute has no value then we'll pass to the
                // database manager a null column not to include in the insert
                // statement.
                if (CUtil.isEmpty(keyAttrib.get_InternalValue()))
                {
                    // A key attribute may already be in the map as a changed column or as the
                    // fallback. Hashtable.Add would throw on the duplicate key.
                    if (!htAddCols.ContainsKey(keyAttrib.get_QuotedSource()))
                    {                                              
                        htAddCols.Add(keyAttrib.get_QuotedSource(), new CAttribData(keyAttrib.get_Id(), null, keyAttrib.get_Type(), keyAttrib.get_MaxLength(), keyAttrib.get_Source()));
                    }

                    bKeyAttribsFilled = false;
                }
            }
        }

        oRetVal = null;
        try
        {
            oRetVal = AddEntity(bClassUpdate, htAddCols);
        }
        
        catch (IntegrityConstraintException ex)
        {
            // The integrity error is kept but not rethrown. The code after this still runs with a
            // null oRetVal when AddEntity failed.
            e = ex;
            IntegrityConstraintFormat(m_arrBizKeyAttribs);
        }           
        
        // The key returned by the insert becomes the instance key. From here on the entity counts
        // as existing, and later calls go through update.
        m_oSurrogateKeyValue = oRetVal;
        m_bNewEntity = false;
        m_bOldDisabled = m_bDisabled;

        // Defaults are applied only after the insert, and then every attribute is marked unchanged
        // and set. This keeps the defaults from being sent again by the next update.
        SetAttribDefaultValues(true);

        m_bValuesRetrieved = true;

        resetEnum = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
        try
        {
            while (resetEnum.MoveNext_IEnumerator())
            {
                resetAttrib = ((CAttribute) resetEnum.get_Current_IEnumerator());
                resetAttrib.set_InternalChanged(false);
                resetAttrib.set_ValueSet(true);
            }
        }
        finally
        {
            resetDisposable = (resetEnum instanceof IDisposable) ? (IDisposable) resetEnum : null;
            if (resetDisposable != null)
            {
                resetDisposable.Dispose_IDisposable();
            }
        }

        // The surrogate key attribute is set with the internal setter so that it does not count as
        // a change.
        if (m_htAttributes.Contains(get_SurrogateKey()))
        {
            m_htAttributes.get_Item_CAttributesHashTable(get_SurrogateKey()).set_InternalValue(m_oSurrogateKeyValue);
        }

        if (bKeyAttribsFilled)
        {
            SetKeyAttribValues();
        }

        // Adding to the operation cache is skipped while the "RePl" marker is present in the
        // global cache.
        if (CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("RePl", "RePl") == null)
        {
            CEntityManager.AddEntityToOperationCache(this);
        }

        entityIdForEc = get_Id();
        // The "EC" entry is always dropped after an insert. The "ET" entry is dropped only for
        // entities of type 2.
        CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("EC", Int32.ToString(entityIdForEc));
        if (get_Type().value__ == EntityType.Parameter.value__)
        {
            entityIdForEt = get_Id();
            CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("ET", Int32.ToString(entityIdForEt));
        }

        // Post Action for single Facts with single values
        CheckSingleSingleFactIntegrity();

        if (get_Logged())
        {
            // Without a class update, the log records -1 for both the workitem and the user.
            if (bClassUpdate == false )
            {
            idWorkitem = -1;
            }
            else
             {
                idWorkitem = m_idWorkitem;
            }

            if (bClassUpdate == false)
            {
                idUser = -1;
            }  else  {
                idUser = m_idUser;
            }
            // The log gets the same column map that was passed to the insert, including any null
            // fallback or key columns.
            CEntityDA.LogAddEntity(htAddCols, get_SurrogateKey(), m_oSurrogateKeyValue, get_Id(), idWorkitem, idUser, m_bDisabled);
        }

        return oRetVal;
    }
    
    public void GetEntityMetaData()
    {
        long instanceCacheTimeOut = 0;
        long globalCacheTimeOut = 0;
        
        DataTable dtEntityMD;
        DataTable dtProviderMD;
        DataRow drEntityMD;
        DataRow drProviderMD;

        dtEntityMD = null;
        dtProviderMD = null;

        try
        {
            // Provider columns are requested only when the database build is above 38. The same
            // check below decides whether they are read.
            dtEntityMD = CEntityDA.GetEntityMetaData(get_Id(), CEMUtil.CurrentDBBuild > 38);

            // Exactly one metadata row is expected. More than one means a duplicated key, and none
            // means the metadata is missing. Both throw.
            if (dtEntityMD.get_Rows().get_Count() == 1)
            {
                drEntityMD = dtEntityMD.get_Rows().get_Item(0);

                m_EntitySharedMD.m_idEntity = Convert.ToInt32(drEntityMD.get_Item("idEnt"));
                m_EntitySharedMD.m_sName = (String) (drEntityMD.get_Item("entName"));
                if (op_Equals(drEntityMD.get_Item("entDisplayName"),DBNull.Value) == false)
                {
                    m_EntitySharedMD.m_sDisplayName = (String) (drEntityMD.get_Item("entDisplayName"));
                }
                else
                {
                    m_EntitySharedMD.m_sDisplayName = (String) (drEntityMD.get_Item("entName"));
                }
                m_EntitySharedMD.m_sDescription = ToString(drEntityMD.get_Item("entDescription"));
                // The enum values are cloned so that the shared metadata does not alias the
                // temporary instances.
                m_EntitySharedMD.m_eType = (EntityType) new EntityType(Int32.Parse(ToString(drEntityMD.get_Item("entType")))).MemberwiseClone();
                m_EntitySharedMD.m_sSource = (String) (drEntityMD.get_Item("entSrc"));
                m_EntitySharedMD.m_eSourceType = (EntitySourceType) ((EntitySourceType) SysInfo.unbox("PriroVan.Defs.EntitySourceType", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EntitySourceType")), drEntityMD.get_Item("entSrcType")))).MemberwiseClone();
                m_EntitySharedMD.m_idParentEntity = CUtil.nullToInt(drEntityMD.get_Item("idParentEnt"));
                m_EntitySharedMD.m_bAdministrable = Convert.ToBoolean(drEntityMD.get_Item("entAdministrable"));
                m_EntitySharedMD.m_bLogged = Convert.ToBoolean(drEntityMD.get_Item("entLogged"));
                m_EntitySharedMD.m_eContentType = (EntityContentType) ((EntityContentType) SysInfo.unbox("PriroVan.Defs.EntityContentType", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.EntityContentType")), drEntityMD.get_Item("entContentType"), new EntityContentType(CEMUtil.GetContentTypeFromEntityType(get_Type()).value__)))).MemberwiseClone();
                
                if (!op_Equals(drEntityMD.get_Item("entSurrogateKey"),DBNull.Value))
                {
                    m_EntitySharedMD.m_sSurrogateKey = (String) (drEntityMD.get_Item("entSurrogateKey"));
                }
                else
                {
                    // With no surrogate key column in the metadata, the name defaults to "id"
                    // followed by the entity source.
                    m_EntitySharedMD.m_sSurrogateKey = string.Concat("id", get_Source());
                }

                m_EntitySharedMD.m_sDisplayAttrib = CUtil.nullToStr(drEntityMD.get_Item("entDisplayAttrib"));

                // Closed Entities are physically stored in m_EntitySharedMD.closed Instances Table
                // closed Instances Table is just used for Closed Entities.
                m_EntitySharedMD.m_bClosedInstancesTable = (get_Type().value__ == EntityType.Application.value__);

                if (CEMUtil.CurrentDBBuild > 38)
                {
                    //Gets the provider metadata
                    dtProviderMD = CEntityDA.GetProviderMetaData(CUtil.nullToInt(drEntityMD.get_Item("idProvider")));

                    if (dtProviderMD.get_Rows().get_Count() == 1)
                    {
                        drProviderMD = dtProviderMD.get_Rows().get_Item(0);
                        // SystemName and entEKSrc are read from the entity row, not the provider
                        // row. They are still left empty when there is no single provider row.
                        m_EntitySharedMD.m_sSystemName = ToString(drEntityMD.get_Item("SystemName"));
                        m_EntitySharedMD.m_sProviderName = ToString(drProviderMD.get_Item("ProviderName"));
                        m_EntitySharedMD.m_sAssemblyProviderName = ToString(drProviderMD.get_Item("AssemblyName"));
                        m_EntitySharedMD.m_sClassProviderName = ToString(drProviderMD.get_Item("FullClassName"));
                        m_EntitySharedMD.m_sEntityKeySource = ToString(drEntityMD.get_Item("entEKSrc"));
                        
                        //Loads the provider metadata
                        m_EntitySharedMD.m_htProviderMetadata = CEMUtil.GetMetadataFromXML(ToString(drProviderMD.get_Item("MetadataXML")));
                    }
                    else
                    {
                        // Without provider metadata, every provider field is blanked and the
                        // metadata map is built from an empty string, so these fields always end
                        // up assigned.
                        m_EntitySharedMD.m_sSystemName = "";
                        m_EntitySharedMD.m_sProviderName = "";
                        m_EntitySharedMD.m_sAssemblyProviderName = "";
                        m_EntitySharedMD.m_sClassProviderName = "";
                        m_EntitySharedMD.m_sEntityKeySource = "";
                        m_EntitySharedMD.m_htProviderMetadata = CEMUtil.GetMetadataFromXML("");
                    }
                }
                else 
                {
                    m_EntitySharedMD.m_sSystemName = "";
                    m_EntitySharedMD.m_sProviderName = "";
                    m_EntitySharedMD.m_sAssemblyProviderName = "";
                    m_EntitySharedMD.m_sClassProviderName = "";
                    m_EntitySharedMD.m_sEntityKeySource = "";
                    m_EntitySharedMD.m_htProviderMetadata = CEMUtil.GetMetadataFromXML("");
                }
                
                m_EntitySharedMD.m_sAssemblyEntityName = ToString(drEntityMD.get_Item("AssemblyName"));
                m_EntitySharedMD.m_sClassEntityName = ToString(drEntityMD.get_Item("ClassName"));
                m_EntitySharedMD.m_sFullClassEntityName = ToString(drEntityMD.get_Item("FullClassName"));

                // Cache timeouts are stored in seconds and kept as 100-ns ticks; -1 when not set.
                m_EntitySharedMD.m_lInstanceCacheTimeOut = (long)(CUtil.nullToInt(drEntityMD.get_Item("entSrcCacheTimeOut")));
                // This check runs on the raw seconds, before they are scaled. A read of 0 or a
                // null column (taken as 0 by nullToInt) both end up as -1.
                if ( m_EntitySharedMD.m_lInstanceCacheTimeOut <= 0)
                    instanceCacheTimeOut = -1;
                else
                    instanceCacheTimeOut = m_EntitySharedMD.m_lInstanceCacheTimeOut * 10000000L;
               m_EntitySharedMD.m_lInstanceCacheTimeOut = instanceCacheTimeOut;

                m_EntitySharedMD.m_lGlobalCacheTimeOut = (long)(CUtil.nullToInt(drEntityMD.get_Item("entSrcGlobalTimeOut")));
                if (m_EntitySharedMD.m_lGlobalCacheTimeOut <= 0)
                   globalCacheTimeOut = -1;
                else
                    globalCacheTimeOut = m_EntitySharedMD.m_lGlobalCacheTimeOut * 10000000L;
                m_EntitySharedMD.m_lGlobalCacheTimeOut = globalCacheTimeOut;

                // Entity External Source
                if (!CUtil.isEmpty(drEntityMD.get_Item("entExtSrc")))
                {
                    m_EntitySharedMD.m_sExternalSource = (String) (drEntityMD.get_Item("entExtSrc"));
                }
                else
                {
                    m_EntitySharedMD.m_sExternalSource = get_Source();
                }

                //Replication variables
                m_EntitySharedMD.m_bReplicated = Convert.ToBoolean(drEntityMD.get_Item("entReplicated"));
                m_EntitySharedMD.m_idSrcReplication = CUtil.nullToInt(drEntityMD.get_Item("idSrcReplication"));

                //Loads the entity metadata
                m_EntitySharedMD.m_htEntityMetadata = CEMUtil.GetMetadataFromXML(ToString(drEntityMD.get_Item("entXML")));
            }
            else if (dtEntityMD.get_Rows().get_Count() > 1)
            {
                throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_KeyDuplicated", "CEntity (ID {0} - Error in Entity Metadata definition: Key duplicated."), new Int32(get_Id())));
            }
            else if (dtEntityMD.get_Rows().get_Count() == 0)
            {
                throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_NotMetadata", "CEntity (ID {0}) Entity Metadata not found."), new Int32(get_Id())));
            }
        }
        finally
        {
            if (dtEntityMD != null)
            {
                dtEntityMD.Dispose();
            }

            if (dtProviderMD != null)
            {
                dtProviderMD.Dispose();
            }
        }
    }
 // Base for an entity instance. Attribute and fact metadata sit in by-name and by-id tables, key
 // info is split between this instance and m_EntitySharedMD, and loaded values come from
 // m_dtAttribValues.

	// *****************************************************************************************************************
	// / Gets the Entity metadata information
	// *****************************************************************************************************************
	public void GetAttributesMetaData()
	{
		DataTable dtAttribIds = null;
		system.Text.StringBuilder sbColList = null;
		boolean bKeyFound = false;
		DataRow drAttrib = null;
		CAttribute oAttr = null;
		IEnumerator attribEnumerator = null;
		IDisposable attribDisposable = null;

		try
		{
			dtAttribIds = CEntityDA.GetEntityAttributes(get_Id(), get_Source(), get_SurrogateKey());

			if (dtAttribIds.get_Rows().get_Count() > 0)
			{
				sbColList = new system.Text.StringBuilder(dtAttribIds.get_Rows().get_Count() * 10);
				bKeyFound = false;
				attribEnumerator = dtAttribIds.get_Rows().GetEnumerator();

				try
				{
					while (attribEnumerator.MoveNext_IEnumerator())
					{
						drAttrib = (DataRow) attribEnumerator.get_Current_IEnumerator();
						// A row with idAttrib <= 0 stands for the surrogate key itself. It sets
						// the key type and is not added as an attribute.
						if (Convert.ToInt32(drAttrib.get_Item("idAttrib")) > 0) // If this is not the attribute representing the surrogate key
						{
							oAttr = new CAttribute(drAttrib);
							oAttr.set_ContainingEntity(this);
							// An attribute mapped to the surrogate key column cannot have its
							// value set.
							oAttr.set_SetValueDisabled(string.op_Equality_Boolean(get_SurrogateKey(), oAttr.get_Source()));

							m_htAttributes.InternalAdd(oAttr.get_Name(), oAttr);
							m_htAttributesID.InternalAdd(new Int32(oAttr.get_Id()), oAttr);

							// With a positive threshold, only attributes shorter than it are
							// listed as columns. A threshold of 0 selects all columns through ".*"
							// instead. Any other value lists no entity columns, only the key.
							if (CEMUtil.AttribMaxLengthThreshold > 0 && oAttr.get_MaxLength() < CEMUtil.AttribMaxLengthThreshold)
							{
								// Recorrido optimizado: Se estan tomando las columnas con longitud menor a
								// AttribMaxLengthThreshold y no todas.
								sbColList.Append("<BAEntityTable>");
								sbColList.Append(".");
								sbColList.Append(oAttr.get_QuotedSource());
								sbColList.Append(",");
							}
						}
						else
						// If this is the key attribute
						{
							m_EntitySharedMD.m_eKeyType = ((EntityKeyType) CEMUtil.GetEntityKeyType(drAttrib).MemberwiseClone());
							bKeyFound = true;
						}
					}
				}
				finally
				{
					attribDisposable = attribEnumerator instanceof IDisposable ? (IDisposable) attribEnumerator : null;
					if (attribDisposable != null)
					{
						attribDisposable.Dispose_IDisposable();
					}
				}

				// If key attribute not found within entity attributes (composite keys), get key attribute metadata
				if (!bKeyFound)
				{
					GetCompositeKeyMetaData();
				}

				// Always set business key info
				GetBusinessKeyMetaData();

				if (CEMUtil.AttribMaxLengthThreshold == 0)
				{
					// Se estan tomando todas las columnas
					sbColList.Append("<BAEntityTable>");
					sbColList.Append(".*,");
				}

				// Add Surrogate key column
				sbColList.Insert(0, string.Concat("<BAKeyTable>.", get_SurrogateKey(), ","));

				// Drops the trailing comma left by the last append. Example: surrogate key "id",
				// short attributes A and B gives
				// "<BAKeyTable>.id,<BAEntityTable>.A,<BAEntityTable>.B". If nothing was appended
				// after the key, the comma removed is the one after the key column.
				m_EntitySharedMD.m_sColList = sbColList.Remove(sbColList.get_Length() - 1, 1).ToString();
			}
		}
		finally
		{
			if (dtAttribIds != null)
			{
				dtAttribIds.Dispose();
			}
		}
	}

	// *****************************************************************************************************************
	// / Gets the Entity Composite Key metadata information
	// *****************************************************************************************************************
	public void GetCompositeKeyMetaData()
	{
		DataTable dtKeyAttribs = null;
		int iKeyAttribIdx = 0;
		DataRow drKeyAttrib = null;
		CAttribute oKeyAttrib = null;
		IEnumerator keyEnumerator = null;
		IDisposable keyDisposable = null;

		try
		{
			dtKeyAttribs = CEntityDA.GetEntityKeyAttribs(get_Id());

			// An entity without a surrogate key row must have composite key rows, or loading fails
			// here.
			if (dtKeyAttribs.get_Rows().get_Count() == 0)
			{
				throw new CEntityManagerException(
						string.Format(
								CResources.GetResourceString("CEntity_NoKey",
										"CEntity (Id {0}) - No composite key metadata found for entity."), new Int32(
										get_Id())));
			}

			m_arrKeyAttribs = new CAttribute[dtKeyAttribs.get_Rows().get_Count()];
			m_EntitySharedMD.m_arrsKeyAttribColumns = new String[dtKeyAttribs.get_Rows().get_Count()];
			iKeyAttribIdx = 0;
			keyEnumerator = dtKeyAttribs.get_Rows().GetEnumerator();
			try
			{
				while (keyEnumerator.MoveNext_IEnumerator())
				{
					drKeyAttrib = (DataRow) keyEnumerator.get_Current_IEnumerator();
					// Each key row must name an attribute loaded by GetAttributesMetaData. Key
					// order follows the row order returned for the entity.
					oKeyAttrib = m_htAttributesID.get_Item_CAttributesHashTable(new Int32(Convert.ToInt32(drKeyAttrib
							.get_Item("idAttrib"))));

					m_arrKeyAttribs[iKeyAttribIdx] = oKeyAttrib;
					m_EntitySharedMD.m_arrsKeyAttribColumns[iKeyAttribIdx] = oKeyAttrib.get_Source();
					iKeyAttribIdx++;
				}
			}
			finally
			{
				keyDisposable = keyEnumerator instanceof IDisposable ? (IDisposable) keyEnumerator : null;
				if (keyDisposable != null)
				{
					keyDisposable.Dispose_IDisposable();
				}
			}
			m_EntitySharedMD.m_eKeyType = ((EntityKeyType) EntityKeyType.Composite.MemberwiseClone());
		}
		finally
		{
			if (dtKeyAttribs != null)
			{
				dtKeyAttribs.Dispose();
			}
		}
	}

	// *****************************************************************************************************************
	// / Gets the Entity Business Key metadata information
	// *****************************************************************************************************************
	public void GetBusinessKeyMetaData()
	{
		DataTable dtBizKeyAttribs = null;
		int iKeyAttribIdx = 0;
		DataRow drBizKeyAttrib = null;
		CAttribute oBizKeyAttrib = null;
		IEnumerator bizKeyEnumerator = null;
		IDisposable bizKeyDisposable = null;

		try
		{
			dtBizKeyAttribs = CEntityDA.GetEntityBizKeyAttribs(get_Id());

			// Save biz key attributes
			m_arrBizKeyAttribs = new CAttribute[dtBizKeyAttribs.get_Rows().get_Count()];
			m_EntitySharedMD.m_arrsBizKeyAttribColumns = new String[dtBizKeyAttribs.get_Rows().get_Count()];
			iKeyAttribIdx = 0;
			bizKeyEnumerator = dtBizKeyAttribs.get_Rows().GetEnumerator();
			try
			{
				while (bizKeyEnumerator.MoveNext_IEnumerator())
				{
					drBizKeyAttrib = (DataRow) bizKeyEnumerator.get_Current_IEnumerator();
					oBizKeyAttrib = m_htAttributesID.get_Item_CAttributesHashTable(new Int32(Convert
							.ToInt32(drBizKeyAttrib.get_Item("idAttrib"))));
					m_arrBizKeyAttribs[iKeyAttribIdx] = oBizKeyAttrib;
					m_EntitySharedMD.m_arrsBizKeyAttribColumns[iKeyAttribIdx] = oBizKeyAttrib.get_Source();
					iKeyAttribIdx++;
				}
			}
			finally
			{
				bizKeyDisposable = bizKeyEnumerator instanceof IDisposable ? (IDisposable) bizKeyEnumerator : null;
				if (bizKeyDisposable != null)
				{
					bizKeyDisposable.Dispose_IDisposable();
				}
			}
		}
		finally
		{
			if (dtBizKeyAttribs != null)
			{
				dtBizKeyAttribs.Dispose();
			}
		}
	}

	// *****************************************************************************************************************
	// / Gets the Entity Fact metadata information
	// *****************************************************************************************************************
	public void GetFactsMetadata()
	{
		DataTable dtFacts = null;
		DataRow drFact = null;
		CFact oNewFact = null;
		IEnumerator factEnumerator = null;
		IDisposable factDisposable = null;

		try
		{
			dtFacts = CEntityDA.GetEntityFacts(get_Id());

			// At most one fact with relation type 3 is allowed per entity.
			if (dtFacts.Select(string.Concat("idFactRelationType = ", new Int32(3))).length > 1)
			{
				throw new CEntityManagerException(
						string.Format(
								CResources.GetResourceString("CEntity_SingleFact",
										"CEntity - More than one single-single fact found in entity {0}."),
								new Int32(get_Id())));
			}

			factEnumerator = dtFacts.get_Rows().GetEnumerator();
			try
			{
				while (factEnumerator.MoveNext_IEnumerator())
				{
					drFact = (DataRow) factEnumerator.get_Current_IEnumerator();
					oNewFact = new CFact(drFact, (Object) null);
					oNewFact.set_InternalLeftEntity(this);
					m_htFacts.InternalAdd(oNewFact.get_Name(), oNewFact);
					m_htFactsID.InternalAdd(new Int32(oNewFact.get_Id()), oNewFact);
				}
			}
			finally
			{
				factDisposable = factEnumerator instanceof IDisposable ? (IDisposable) factEnumerator : null;
				if (factDisposable != null)
				{
					factDisposable.Dispose_IDisposable();
				}
			}
		}
		finally
		{
			if (dtFacts != null)
			{
				dtFacts.Dispose();
			}
		}
	}

	// *****************************************************************************************************************
	// / Preprocesa el XSD para quitar repeticiones en los nombres de los elementos.
	// *****************************************************************************************************************
	public static String preprocessXsd(XmlDocument xmlSchema)
	{
		String BASIC_PATTERN = "";
		String sElementPart = "";
		String sElementOnly = "";
		String elementToReplace = "";
		String fullElementToReplace = "";
		String fullElementReplaced = "";
		system.Text.StringBuilder sProcessedXsd = null;
		MatchCollection elementMatches = null;
		arrayList alElements = null;
		hashtable htElementsCount = null;
		hashtable htElementsTokens = null;
		Match elementMatch = null;

		int count = 0;
		int num = 0;
		int i = 0;
		int posInitial = 0;
		IDictionaryEnumerator en = null;
		IEnumerator matchEnumerator = null;
		IDisposable matchDisposable = null;

		// Expresion regular para encontrar todos los elementos del XSD.
		BASIC_PATTERN = "<xs:element(\\s[A-Za-z]+=\"[A-Za-z0-9_:]+\")+(\\s?/)?>";

		sProcessedXsd = new system.Text.StringBuilder(xmlSchema.get_OuterXml());

		// Recoger todos los elementos del XSD
		elementMatches = Regex.Matches(sProcessedXsd.ToString(), BASIC_PATTERN);

		// Obtnenemos los nombres de todos los elementos del XSD
		alElements = new arrayList();

		// Tabla de Elementos y # de Repeticiones: Key = nombre del elemento; Value = # de repeticiones
		htElementsCount = new hashtable();

		// Tabla de Tokens: Key = elemento + _ + 1, _ + 2, ... + n; Value = token
		htElementsTokens = new hashtable();

		matchEnumerator = elementMatches.GetEnumerator();
		try
		{
			while (matchEnumerator.MoveNext_IEnumerator())
			{
				elementMatch = (Match) matchEnumerator.get_Current_IEnumerator();

				// Se recoge solo la parte name de todos los elementos
				// <xs:element name="DataSet">, entonces la salida sera =
				// DataSet"
				sElementPart = string.Substring(elementMatch.get_Value(),
						string.IndexOf(elementMatch.get_Value(), "name=\"") + 6);

				// Solo el nombre del elemento.
				sElementOnly = string.Substring(sElementPart, 0, string.IndexOf(sElementPart, "\""));

				// The first occurrence is stored as token name_1. Each repeat increments the count
				// and is stored as name_n.
				if (alElements.Contains(sElementOnly))
				{
					// Si el elemento ya existe en el ArrayList de Elementos,
					// aumentar la cuenta de # repeticiones.
					if (htElementsCount.ContainsKey(sElementOnly))
					{
						// Obtenemos el numero actual de repeticiones del token actual.
						count = ((Int32) SysInfo.unbox("System.Int32", htElementsCount.get_Item(sElementOnly))).value;
						// Aumentar # repeticiones
						count++;
						// The count is replaced by removing and re-adding the key.
						htElementsCount.Remove(sElementOnly);
						htElementsCount.Add(sElementOnly, new Int32(count));
						// Agregar el token que se repitió
						htElementsTokens.Add(string.Concat(sElementOnly, "_", new Int32(count)),
								elementMatch.get_Value());
					}
				}
				else
				{
					// Si se encuentra un elemento por primera vez,
					// se agrega a ArrayList y Hashtable.
					alElements.Add(sElementOnly);
					htElementsCount.Add(sElementOnly, new Int32(1));
					htElementsTokens.Add(string.Concat(sElementOnly, "_1"), elementMatch.get_Value());
				}
			}
		}
		finally
		{
			matchDisposable = matchEnumerator instanceof IDisposable ? (IDisposable) matchEnumerator : null;
			if (matchDisposable != null)
			{
				matchDisposable.Dispose_IDisposable();
			}
		}

		// Modificar todas las repeticiones del elemento que sean mayores a 1.
		en = htElementsCount.GetEnumerator();
		while (en.MoveNext_IEnumerator())
		{
			// Elemento a modificar
			elementToReplace = Objectpeer.ToString(en.get_Key_IDictionaryEnumerator());

			// # de repeticiones del elemento actual
			num = ((Int32) SysInfo.unbox("System.Int32", en.get_Value_IDictionaryEnumerator())).value;

			if (num <= 1)
			{
				continue;
			}
			for (i = 0; i < num; i++)
			{
				// Get full historic token
				// <xs:element name="customertypeid" type="xs:guid" minOccurs="0" />
				fullElementToReplace = Objectpeer.ToString(htElementsTokens.get_Item(string.Concat(elementToReplace,
						"_", new Int32(i + 1))));

				// Obtain string pos of element
				posInitial = string.IndexOf(sProcessedXsd.ToString(), fullElementToReplace);

				// Modificaciones de todos los elementos que se repitan
				// Sumamos a todos los elementos un "___" + numero.
				// Y realizamos el reemplazo
				fullElementReplaced = string
						.Replace(
								fullElementToReplace,
								string.Concat("name=\"", elementToReplace, "\""),
								string.Concat(new Object[]
								{ "name=\"", elementToReplace, "___", new Int32(i + 1), "\"" }));

				// The search window starts at the found position and spans the new length. That is
				// at least as long as the old tag, so it covers the whole tag.
				sProcessedXsd.Replace(fullElementToReplace, fullElementReplaced, posInitial,
						string.get_Length(fullElementReplaced));
			}
		}

		return sProcessedXsd.ToString();
	}

	/**
	 * Loads attribute values filtered by the given where clause. Returns whether values were
	 * loaded.
	 */
	public abstract boolean GetAttributesValues(String sFilterWhereClause);

	// *****************************************************************************************************************
	// / Fills the value of all attributes from the attribute values table
	// *****************************************************************************************************************
	public void FillValuesFromTable(boolean bCachedInstance)
	{
		int locationCode = 0;
		String colNameTemp = null;
		DataRow drAttribValueRow = null;
		CAttribute oAttrib = null;
		String sAttribColName = "";
		String sRelAttribColName = "";
		Object oValue = null;
		boolean bValueSet = false;
		boolean bKeyCompleted = false;
		String[] arrsRelKeyAttribs = null;
		String[] relColumns = null;
		Object[] arrKeyAttribValues = null;
		int iKeyValueIdx = 0;
		int j = 0;
		exception e = null;
		EntityKeyType surrogateKeyType = new EntityKeyType();

		IEnumerator valuesEnumerator = null;
		EntitySourceType sourceType = new EntitySourceType();
		char[] separators = null;
		IDisposable valuesDisposable = null;

		// Get values from passed values row
		drAttribValueRow = m_dtAttribValues.get_Rows().get_Item(0);

		// Enviroment entity location instance fill

		if (this.get_ClosedInstancesTable()) // It is and Environment Entity
		{
			// A nonzero PriroVanAppEntityClosed gives location 2 (closed). Otherwise the location is
			// 1.
			if (Convert.ToInt32(drAttribValueRow.get_Item("PriroVanAppEntityClosed")) != 0) // 0 = false
			{
				locationCode = 2;
			}
			else
			{
				locationCode = 1;
			}
			m_eEntLocation = ((EntityLocation) new EntityLocation(locationCode).MemberwiseClone());
		}
		else
		// Normal Entity
		{
			m_eEntLocation = ((EntityLocation) EntityLocation.NormalEntity.MemberwiseClone());
		}

		// Assign key value
		surrogateKeyType = ((EntityKeyType) get_SurrogateKeyType().MemberwiseClone());
		// Key types 1 and 2 are parsed as integers and type 3 is kept as a string. Type 4 is
		// filled from the key attributes. Any other type leaves m_oSurrogateKeyValue as it was.
		switch ((int) surrogateKeyType.value__)
		{
			case 1:
			case 2:
				m_oSurrogateKeyValue = new Int32(Int32.Parse(Objectpeer.ToString(drAttribValueRow.get_Item(get_SurrogateKey()))));
				break;
			case 3:
				m_oSurrogateKeyValue = Objectpeer.ToString(drAttribValueRow.get_Item(get_SurrogateKey()));
				break;
			case 4:
				SetKeyAttribValues(bCachedInstance);
				break;
		}

		// Assign attributes values
		valuesEnumerator = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while (valuesEnumerator.MoveNext_IEnumerator())
			{
				oAttrib = (CAttribute) valuesEnumerator.get_Current_IEnumerator();
				try
				{
					sourceType = ((EntitySourceType) get_SourceType().MemberwiseClone());
					switch ((int) sourceType.value__)
					{
						// External source: uncached rows use the external column names, while
						// cached rows use the internal source names.
						case 3:
							if (!bCachedInstance)
							{
								colNameTemp = oAttrib.get_ExternalSource();
							}
							else
							{
								colNameTemp = oAttrib.get_Source();
							}

							sAttribColName = colNameTemp;
							break;
						default:
							sAttribColName = oAttrib.get_Source();
							break;
					}

					oValue = null;
					bValueSet = false;

					// A reference from an external entity to another external entity is resolved
					// from the related key columns. The related surrogate key is looked up rather
					// than read directly.
					if (oAttrib.get_IdRelatedEntity() > 0 && get_SourceType().value__ == EntitySourceType.ClassInterface.value__
							&& oAttrib.get_RelatedEntity().get_SourceType().value__ == EntitySourceType.ClassInterface.value__ && bCachedInstance == false
							&& oAttrib.get_ExcludeFromExternalSource() == false)
					{
						// If related entity is virtual
						separators = new char[1];
						separators[0] = ',';
						arrsRelKeyAttribs = string.Split(oAttrib.get_ExternalSource(), separators);
						arrKeyAttribValues = new Object[oAttrib.get_RelatedEntity().get_KeyAttributes().length];
						iKeyValueIdx = 0;
						bKeyCompleted = true;

						// Collect the related key values; if any key column is empty the key is incomplete.
						// If the key is complete, then fill.
						relColumns = CEMUtil.GetRelatedEntityKeyAttribColumns(oAttrib);

						for (j = 0; j < relColumns.length; j++)
						{
							sRelAttribColName = relColumns[j];
							if (CUtil.isEmpty(drAttribValueRow.get_Item(sRelAttribColName)))
							{
								bKeyCompleted = false;
								break;
							}
							arrKeyAttribValues[iKeyValueIdx++] = drAttribValueRow.get_Item(sRelAttribColName);
						}

						// If any related key column is empty, the value is still set, but to null.
						// This clears the reference rather than keeping an old value.
						if (bKeyCompleted)
						{
							oValue = this.GetRelatedVirtualEntityKey(oAttrib, arrKeyAttribValues);
						}
						bValueSet = true;
					}
					else if (m_dtAttribValues.get_Columns().Contains(sAttribColName))
					// Only if column exist
					{
						oValue = drAttribValueRow.get_Item(sAttribColName);
						bValueSet = true;
					}

					if (bValueSet)
					{
						oAttrib.set_InternalValue(oValue);
						// Loaded values are marked unchanged so they do not count as user edits.
						oAttrib.set_InternalChanged(false);
						oAttrib.set_ContainingEntity(this);
						if (m_bEmptyInstance && !CUtil.isNull(oAttrib.get_InternalValue()))
						{
							m_bEmptyInstance = false;
						}
					}
				}
				catch (Exception ex)
				{
					e = exception.GetException(ex);
					// For external entities the stored key data for this instance is deleted
					// before the error is rethrown.
					if (get_SourceType().value__ == EntitySourceType.ClassInterface.value__) // EntitySourceType.External
					{
						// Delete key
						CEntityDA.DeleteEntityKeyData(get_Source(), get_SurrogateKey(), m_oSurrogateKeyValue,
								getEntityKeySource(), get_KeyAttributeColumns(), GetKeyAttribsData());
					}

					throw new CEntityManagerException(string.Concat("Could not assign value to Attribute [",
							oAttrib.get_Name(), "]"), e);
				}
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

		// Set EntitySet Disabled flag
		if (get_Type().value__ == EntityType.Parameter.value__)
		{
			m_bDisabled = GetDisabledFlag(drAttribValueRow);
		}
		else
		{
			m_bDisabled = false;
		}

		// Records the disabled flag as loaded.
		m_bOldDisabled = m_bDisabled;
	}

	// *****************************************************************************************************************
	// / Gets the surrogate key value of the related virtual entity instance
	// *****************************************************************************************************************
	public Object GetRelatedVirtualEntityKey(CAttribute oAttrib, Object[] arrKeyAttribValues)
	{
		Object oValue = null;
		CEntityClassInterfaceException ex = null;
		Object innerException = null;
		boolean bRepEntRelated = true;

		try
		{
			oValue = CEntityManager.GetEntity(oAttrib.get_IdRelatedEntity(), arrKeyAttribValues, bRepEntRelated)
					.get_SurrogateKeyValue();
		}
		catch (CEntityClassInterfaceException caught)
		{
			{
				ex = caught;
				innerException = ex.get_InnerException();
				// Only an ArgumentNullException cause is turned into a null key. Every other
				// interface error is rethrown.
				if ((innerException instanceof ArgumentNullException ? (ArgumentNullException) innerException : null) != null)
				{
					oValue = null; // null value is possible for related external entities.
				}
				else
				{
					throw ex;
				}
			}
		}

		return oValue;
	}

	public void SetInstanceCache()
	{

	}

	// *****************************************************************************************************************
	// / Sets default values for attributes that are null and were not set
	// *****************************************************************************************************************
	public void SetAttribDefaultValues(boolean bAdded)
	{
		CAttribute oAttrib = null;
		IEnumerator attribEnumerator = null;
		IDisposable attribDisposable = null;

		attribEnumerator = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
		try
		{
			while (attribEnumerator.MoveNext_IEnumerator())
			{
				oAttrib = (CAttribute) attribEnumerator.get_Current_IEnumerator();
				if (CUtil.isNull(oAttrib.get_InternalValue()) && !oAttrib.get_ValueSet())
				{
					oAttrib.set_InternalValue(oAttrib.get_DefaultValue());
				}
			}
		}
		finally
		{
			attribDisposable = attribEnumerator instanceof IDisposable ? (IDisposable) attribEnumerator : null;
			if (attribDisposable != null)
			{
				attribDisposable.Dispose_IDisposable();
			}
		}
	}

	public void SetKeyAttribValues()
	{
		SetKeyAttribValues(false);
	}

	public void SetKeyAttribValues(boolean bCachedInstance)
	{

	}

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
				if (fact.get_RelationType().value__ == FactRelationType.Single_Single.value__)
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
			oFormerRelatedEntity.InternalUpdate(false, true, false);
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
		oRelatedEntity.InternalUpdate(false, true, false);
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
	    // The virtual status starts as NotSet, not yet determined. It is copied so that no
	    // shared instance gets mutated later.
	    m_eVirtualStatus = (InstanceVirtualStatus)InstanceVirtualStatus.NotSet.MemberwiseClone();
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
				oFact = (CFact)enumFacts.get_Current_IEnumerator();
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
		return sbNewColList.ToString();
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
				oAttrib = (CAttribute)enumAttribs.get_Current_IEnumerator();
				oCloneAttrib = (CAttribute)oAttrib.Clone();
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
				oFact = (CFact)enumFacts.get_Current_IEnumerator();
				oCloneFact = (CFact)oFact.Clone();
				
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
		if(get_SurrogateKeyType().value__ == EntityKeyType.Composite.value__)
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
		if(get_Type().value__ == EntityType.Parameter.value__)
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
				oAttrib = (CAttribute)enumAttribs.get_Current_IEnumerator();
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
						if(oAttrib.get_RelatedEntity().get_SurrogateKeyType().value__ == EntityKeyType.Composite.value__)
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
							messageArgs = new Object[5];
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
		if (this.get_SurrogateKeyType().value__ == EntityKeyType.Composite.value__)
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
