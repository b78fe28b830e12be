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


    /**
     * Old disabled flag for parameter entities. This var is used to
     * look for changes in the instance.
     */
    public boolean m_bOldDisabled = false;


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


    /**
     * Attibutes collection - by name
     */
    public CAttributesHashTable m_htAttributes = null;


    /**
     * Attibutes collection - by ID.
     */
    public CAttributesHashTable m_htAttributesID = null;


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

    /**
     * Indicates if attributes and values were retrieved.
     */
    public boolean  m_bValuesRetrieved = false;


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

    /**
     * Indicates if object has been disposed by the cache.
     */
    public boolean m_bDisposed = false;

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
                    oAttrib = (CAttribute)(Object)objcol_enum.get_Current_IEnumerator();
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
                    oFact = (CFact)(Object)objcol_enum2.get_Current_IEnumerator();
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
        int result = 0;
        result = m_EntitySharedMD.m_idEntity;
        return result;
    }

    /**
     * Entity name.
     */
    public String get_Name()
    {
        String result = "";
        result = m_EntitySharedMD.m_sName;
        return result;
    }

    /**
     * Entityr name.
     */
    public String get_DisplayName()
    {
        String result = "";
        result = m_EntitySharedMD.m_sDisplayName;
        return result;
    }

    /**
     * Entity Description.
     */
    public String get_Description()
    {
        String result = "";
        result = m_EntitySharedMD.m_sDescription;
        return result;
    }

    /**
     * Type: Catalog, Rule, Parameter.
     */
    public EntityType get_Type()
    {
        EntityType result = new EntityType();
        // A member-wise copy is returned so callers cannot change the shared metadata's type
        // value.
        result = (EntityType)(Object)m_EntitySharedMD.m_eType.MemberwiseClone();
        return result;
    }

    /**
     * Entity source. Table which stores data.
     */
    public String get_Source()
    {
        String result = "";
        result = m_EntitySharedMD.m_sSource;
        return result;
    }

    /**
     * Source type: Table, View.
     */
    public EntitySourceType get_SourceType()
    {
        EntitySourceType result = new EntitySourceType();
        result = (EntitySourceType)(Object)m_EntitySharedMD.m_eSourceType.MemberwiseClone();
        return result;
    }

    /**
     * Surrogate Key field - custom name.
     */
    public String get_SurrogateKey()
    {
        String result = "";
        result = m_EntitySharedMD.m_sSurrogateKey;
        return result;
    }

    /**
     * Surrogate key type: integer, text, long integer.
     */
    public EntityKeyType get_SurrogateKeyType()
    {
        EntityKeyType result = new EntityKeyType();
        result = (EntityKeyType)(Object)m_EntitySharedMD.m_eKeyType.MemberwiseClone();
        return result;
    }

    /**
     * Field key or reference point to ParentId. This value is nulled
     * if entity is not child.
     */
    public int get_IdParentEntity()
    {
        int result = 0;
        result = m_EntitySharedMD.m_idParentEntity;
        return result;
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
        String result = "";
        // The parent attribute is retrieved when needed
        if(m_EntitySharedMD.m_sParentEntityAttribute==null)
        {
            FindParentEntityAttribute();
        }
        result = m_EntitySharedMD.m_sParentEntityAttribute;
        return result;
    }

    /**
     * Reference Attribute ID
     */
    public int get_ParentEntityAttributeId()
    {
        int result = 0;
        // The parent attribute ID is retrieved when needed
        if(m_EntitySharedMD.m_idParentEntityAttribute==0)
        {
            FindParentEntityAttribute();
        }
        result = m_EntitySharedMD.m_idParentEntityAttribute;
        return result;
    }


    /**
     * Display attribute. Used in logging mechanism.
     */
    public String get_DisplayAttrib()
    {
        String result = "";
        result = m_EntitySharedMD.m_sDisplayAttrib;
        return result;
    }


    /**
     * Indicates if entity supports administration (Ser)
     */
    public boolean get_Administrable()
    {
        boolean result = false;
        result = m_EntitySharedMD.m_bAdministrable;
        return result;
    }

    /**
     * Indicates if entity supports logging at Attribute level
     */
    public boolean get_Logged()
    {
        boolean result = false;
        result = m_EntitySharedMD.m_bLogged;
        return result;
    }

    /**
     * Indicates if Attributes are stored in columns or rows.
     */
    public EntityContentType get_ContentType()
    {
        EntityContentType result = new EntityContentType();
        result = (EntityContentType)(Object)m_EntitySharedMD.m_eContentType.MemberwiseClone();
        return result;
    }

    /**
     * Indicates if the entity has closed instances table. Particular fields for the
     * source provider are metadata and should be initialized by the source provider.
     */
    public boolean get_ClosedInstancesTable()
    {
        boolean result = false;
        result = m_EntitySharedMD.m_bClosedInstancesTable;
        return result;
    }

    /**
     * System Name.
     */
    public String get_SystemName()
    {
        String result = "";
        result = m_EntitySharedMD.m_sSystemName;
        return result;
    }

    /**
     * Name of the provider. Useful when the mapping of the entitu was done for a particular provider different
     * to the application one (field PROVIDER_NAME).
     */
    public String get_ProviderName()
    {
        String result = "";
        result = m_EntitySharedMD.m_sProviderName;
        return result;
    }

    /**
     * Name of the provider assembly (field Assembly_Source_Provider)
     */
    public String get_AssemblyProviderName()
    {
        String result = "";
        result = m_EntitySharedMD.m_sAssemblyProviderName;
        return result;
    }

    /**
     * Name of the provider (field ONLY FOR PROJECTION MAPPING ENTITIES). This is only valid
     * for provider mapping entities.
     */
    public String get_ClassProviderName()
    {
        String result = "";
        result = m_EntitySharedMD.m_sClassProviderName;
        return result;
    }

    /**
     * Constains metadata for the source provider. Particular fields are metadata and should be
     * initialized by the source provider. Useful information to optimize query performance.
     */
    public HybridDictionary get_ProviderMetadata()
    {
        HybridDictionary result = null;
        result = m_EntitySharedMD.m_htProviderMetadata;
        return result;
    }

    /**
     * Name of the assembly for other than RDBMS tables (field ENTITY_NAME).
     * This is only valid for projection mapping entities.
     */
    public String get_AssemblyEntityName()
    {
        String result = "";
        result = m_EntitySharedMD.m_sAssemblyEntityName;
        return result;
    }

    /**
     * Name of the class of non RDBMS entity (field ONLY FOR PROJECTION MAPPING ENTITIES)
     * This is only valid for provider mapping entities.
     */
    public String get_ClassEntityName()
    {
        String result = "";
        result = m_EntitySharedMD.m_sClassEntityName;
        return result;
    }

    /**
     * Name of Entity witout namespace. Buit from Assembly_Name and Entity_Name fields.
     * This is only valid for provider mapping entities.
     */
    public String get_FullClassEntityName()
    {
        String result = "";
        result = m_EntitySharedMD.m_sFullClassEntityName;
        return result;
    }

    /**
     * Indicates the UnusedItemTimeout (in seconds) which will be used to override the
     * INSTANCE_CACHE_TIMEOUT field for this entity class instance cache
     */
    public long get_InstanceCacheTimeOut()
    {
        long result = 0L;
        result = m_EntitySharedMD.m_lInstanceCacheTimeOut;
        return result;
    }

    /**
     * Indicates the AbsoluteTimeout (in seconds) which will be used to override the
     * GLOBAL_CACHE_TIMEOUT field for this entity class instance cache
     */
    public long get_GlobalCacheTimeOut()
    {
        long result = 0L;
        result = m_EntitySharedMD.m_lGlobalCacheTimeOut;
        return result;
    }

    /**
     * Entity metadata in a dictionary. Some of them are application specific others
     * are metadata defined by the source provider. This metadata info is useful
     * to improve entities performance at provider level. These are retrieved at demand.
     */
    public HybridDictionary get_EntityMetadata()
    {
        HybridDictionary result = null;
        result = m_EntitySharedMD.m_htEntityMetadata;
        return result;
    }

    /**
     * Source quoted with brackets when necessary.
     */
    public String get_QuotedSource()
    {
        String result = "";
        result = CDAUtil.get_DefaultDP().GetQuotedName_IDataProvider(get_Source());
        return result;
    }

    /**
     * Name of the disabled column (for parameter entities).
     */
    public String get_DisabledColumnName()
    {
        String result = "";
        // Type value 2 is the parameter type; only parameter entities have a disabled column,
        // named "dsbl" plus the source, e.g. source "CUSTOMER" gives "dsblCUSTOMER". Other types
        // get null.
        if(get_Type().value__==2L)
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
        String result = "";
        result = m_EntitySharedMD.m_sExternalSource;
        return result;
    }

    /**
     * Repliated entity flag (for Offline and distributed applications)
     */
    public boolean get_Replicated()
    {
        boolean result = false;
        result = m_EntitySharedMD.m_bReplicated;
        return result;
    }

    /**
     * Source Id for a replicated entity
     */
    public int get_IdSrcReplication()
    {
        int result = 0;
        result = m_EntitySharedMD.m_idSrcReplication;
        return result;
    }

    /**
     * Rerieve Key Attributes columns. Be carefull, only added to optimize
     * DataAdapter update command.
     */
    public String[] get_KeyAttributeColumns()
    {
        String[] result = null;
        result = m_EntitySharedMD.m_arrsKeyAttribColumns;
        return result;
    }


    /**
     * Entity key value.
     */
    public Object get_SurrogateKeyValue()
    {
        Object result = null;
        // Retrieve surrogate key from attributes collection only for existing
        // entities and when the attributed values haven't been retrieved still.
        if(m_bNewEntity==false && CUtil.isNull(m_oSurrogateKeyValue))
        {
            GetAttributesValues();
        }
        result = m_oSurrogateKeyValue;
        return result;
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
        boolean result = false;
        // Fill disabled flag for paramter entities when it hasn't been filled yet.
        if(!m_bValuesRetrieved)
        {
            FillDisabledFlag();
        }
        result = m_bDisabled;
        return result;
    }

    public void set_Disabled(boolean value)
    {
        if(get_Type().value__==2L)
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
        boolean result = false;
        result = m_bAddExplicitSurrogateKey;
        return result;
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
        int result = 0;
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
        result = m_idWorkitem;
        return result;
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
        int result = 0;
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
        result = m_idUser;
        return result;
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
        boolean result = false;
        result = m_bFillSchema;
        return result;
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
        return get_Type()==EntityType.Parameter;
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
        boolean result = false;
        result = m_bRetrieveDisabledColumn;
        return result;
    }

    public void set_RetrieveDisabledColumn(boolean value)
    {
        // Only parameter entities may set this flag; any other type throws.
        if(get_Type().value__==2L)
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
        Object[] result = null;
        GetAttributesValues();
        result = m_arroKeyAttribValues;
        return result;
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

        int result = 0;

        int entityId = 0;
        int entityIdForCache = 0;

        entityId = get_Id();

        // The instance count is cached globally under "EC" with the entity id, so the count query
        // runs only on a cache miss or after expiry.
        count = CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("EC", Int32.ToString(entityId));
        if(CUtil.isNull(count))
        {
            // Key type 4 counts rows in the entity key source rather than the entity's own source
            // table.
            if (get_SurrogateKeyType().value__ != 4L) {
                sourceName = this.get_Source();
            } else {
                // Key type 4 counts instances from the entity key source
                sourceName = getEntityKeySource();
            }
            count = new Int32(CEntityDA.GetEntityInstancesCount(sourceName, get_SurrogateKey()));
            // Expiration depends on the entity type
            if(get_Type().value__!=2L)
            {
                expiration = new TimeSpan(0, 3, 0);
            }
            else
            {
                expiration = CEMUtil.EntityTableCacheExpiration;
            }

            // Add aggregated parameter in the global cache
            slideExpiration = (TimeSpan)(Object)((TimeSpan)expiration).MemberwiseClone();
            entityIdForCache = get_Id();
            CCacheManager.get_GlobalCache().Add("EC", Int32.ToString(entityIdForCache), count, (TimeSpan)(Object)slideExpiration.MemberwiseClone(), CacheItemPriority.Low);

        }

        // The cached value is a boxed Int32 and is unboxed back to an int.
        result = ((Int32)SysInfo.unbox("System.Int32", count)).value;
        return result;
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
        CAttributesHashTable result = null;
        // Each access loads attribute values first, so the returned table reflects the instance's
        // stored values.
        GetAttributesValues();
        result = m_htAttributes;
        return result;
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
        CAttributesHashTable result = null;
        GetAttributesValues();
        result = m_htAttributesID;
        return result;
    }

    /**
     * Facts collection sorted by name.
     */
    public CFactsHashTable get_Facts()
    {
        CFactsHashTable result = null;
        // Just set ParentEntityKey for each fact
        SetFactsParentEntityKey();
        result = m_htFacts;
        return result;
    }

    /**
     * Facts collection sorted by id.
     */
    public CFactsHashTable get_FactsID()
    {
        CFactsHashTable result = null;
        // Just set ParentEntityKey for eachl fact
        SetFactsParentEntityKey();
        result = m_htFactsID;
        return result;
    }


    /**
     * Key attributes collection. Sorted by position.
     * They aren't auto filled
     */
    public CAttribute[] get_KeyAttributes()
    {
        CAttribute[] result = null;
        GetAttributesValues();
        result = m_arrKeyAttribs;
        return result;
    }

    /**
     * To retrieve business key attributes collection.
     */
    public CAttribute[] get_BizKeyAttributes()
    {
        CAttribute[] result = null;
        GetAttributesValues();
        result = m_arrBizKeyAttribs;
        return result;
    }

    /**
     * Array of attribute external sources.
     */
    public String[] get_AttributeExternalSources()
    {
        String[] result = null;
        result = m_EntitySharedMD.m_arrsAttribExternalSources;
        return result;
    }

    /**
     * Array of excluded attribute external sources. If this list is void then every table can be used as
     * an external source foir the attribute update/insert
     */
    public String[] get_ExcludedAttribSources()
    {
        String[] result = null;
        result = m_EntitySharedMD.m_arrsExcludedAttribSources;
        return result;
    }

    /**
     * Array of key attribute external sources.
     */
    public String[] get_KeyAttributeExternalSources()
    {
        String[] result = null;
        result = m_EntitySharedMD.m_arrsKeyAttribExternalSources;
        return result;
    }


    /**
     * This internal property
     * is used to pass key attribute values to new entity instances.
     * Once used, this property should be cleaned out.
     *
     */
    public Object[] get_InternalKeyAttributeValues()
    {
        Object[] result = null;
        result = m_arroKeyAttribValues;
        return result;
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
        boolean result = false;
        result = m_bNewEntity;
        return result;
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
        boolean result = false;
        result = m_bNewClassInstanceCache;
        return result;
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
        CEntityTableManager result = null;
        if(m_oTableManager==null)
        {
            // Created on first use, carrying over the current fill-schema flag so it matches what
            // set_FillSchema stored earlier.
            m_oTableManager = new CEntityTableManager(get_Id());

            // Set property in table manager
            m_oTableManager.set_FillSchema(m_bFillSchema);
        }
        result = m_oTableManager;
        return result;
    }

    /**
     * Values datatable cache key.
     */
    public String get_ValuesDataTableCacheKey()
    {
        String result = "";
        result = m_sValuesDataTableCacheKey;
        return result;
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
        InstanceVirtualStatus result = new InstanceVirtualStatus();
        result = (InstanceVirtualStatus)(Object)m_eVirtualStatus.MemberwiseClone();
        return result;
    }


    /**
     * Updates an instance.
     */
    public boolean Update()
    {
        boolean result = false;
        // Plain updates delegate with fixed flags: false, true, true.
        result = InternalUpdate(false, true, true);
        return result;
    }

    /**
     * Inserts an instance.
     */
    public Object Add()
    {

        Object result = null;

        // Inserting delegates with the flag set to true and returns whatever InternalAdd produces.
        result = InternalAdd(true);
        return result;
    }


}
