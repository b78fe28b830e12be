package PriroVan.EntityManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityContentType;
import PriroVan.Defs.EntityLocation;
import PriroVan.Defs.EntitySourceType;
import PriroVan.Defs.EntityType;
import PriroVan.EntityManager.DA.CEntityDA;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.PersistenceServiceLocator;
import Vision.DA.Exceptions.IntegrityConstraintException;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.io.Serializable;
import system.Collections.IEnumerator;
import system.Collections.hashtable;
import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.ICloneable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.string;

public abstract class CEntity extends Objectpeer implements IDisposable, ICloneable, Serializable
{

    public CEntitySharedMD m_EntitySharedMD;
    public EntityLocation m_eEntLocation = new EntityLocation();
    public Object m_oSurrogateKeyValue;
    public boolean m_bDisabled;
    public boolean m_bOldDisabled;
    public boolean m_bAddExplicitSurrogateKey;
    public int m_idWorkitem;
    public int m_idUser;
    public boolean m_bEmptyInstance;
    public CAttributesHashTable m_htAttributes;
    public CAttribute[] m_arrKeyAttribs;
    public CAttribute[] m_arrBizKeyAttribs;
    public boolean m_bNewEntity;
    public boolean m_bValuesRetrieved;
    public DataTable m_dtAttribValues;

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
        
        
        // For surrogate key type 4, an update whose key attributes are not all filled does nothing
        // and reports success. If the last known state was empty, the row is added instead, under
        // a temporary new-entity state that is then restored.
        if (get_SurrogateKeyType().value__ == 4L)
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
                oAttrib = ((CAttribute) ((CAttribute) valuesEnum.get_Current_IEnumerator()));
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

        if (get_Type().value__ == 2L)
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
            if (m_eEntLocation.value__ == 2L)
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
                    resetAttrib = ((CAttribute) ((CAttribute) resetEnum.get_Current_IEnumerator()));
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

            if (get_Type().value__ == 2L) // Drop the cached entity from the global cache.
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
        Object returnValue = null;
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
                oAttrib = ((CAttribute) ((CAttribute) addValuesEnum.get_Current_IEnumerator()));
			    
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
        if ((htAddCols.get_Count() == 0) && ((get_SurrogateKeyType().value__ == 1L) || (get_SurrogateKeyType().value__ == 4L)))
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
                    candidateAttrib = ((CAttribute) ((CAttribute) defaultValuesEnum.get_Current_IEnumerator()));
                    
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
        if (get_SurrogateKeyType().value__ == 4L)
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
                resetAttrib = ((CAttribute) ((CAttribute) resetEnum.get_Current_IEnumerator()));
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
        if (get_Type().value__ == 2L)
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

        returnValue = oRetVal;
        return returnValue;
    }
    
    public void GetEntityMetaData()
    {
        String displayName = null;
        String surrogateKey = null;
        long instanceCacheTimeOut = 0;
        long globalCacheTimeOut = 0;
        String externalSource = null;
        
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
                drEntityMD = ((DataRow) dtEntityMD.get_Rows().get_Item(0));

                m_EntitySharedMD.m_idEntity = Convert.ToInt32(drEntityMD.get_Item("idEnt"));
                m_EntitySharedMD.m_sName = (String) (drEntityMD.get_Item("entName"));
                if (op_Equals(drEntityMD.get_Item("entDisplayName"),DBNull.Value) == false)
                {
                    displayName = (String) (drEntityMD.get_Item("entDisplayName"));
                }
                else
                {
                    displayName = (String) (drEntityMD.get_Item("entName"));
                }
                m_EntitySharedMD.m_sDisplayName = displayName;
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
                    surrogateKey = (String) (drEntityMD.get_Item("entSurrogateKey"));
                }
                else
                {
                    // With no surrogate key column in the metadata, the name defaults to "id"
                    // followed by the entity source.
                    surrogateKey = string.Concat("id", get_Source());
                }

                m_EntitySharedMD.m_sSurrogateKey = surrogateKey;
                m_EntitySharedMD.m_sDisplayAttrib = CUtil.nullToStr(drEntityMD.get_Item("entDisplayAttrib"));

                // Closed Entities are physically stored in m_EntitySharedMD.closed Instances Table
                // closed Instances Table is just used for Closed Entities.
                m_EntitySharedMD.m_bClosedInstancesTable = (get_Type().value__ == 0L);

                if (CEMUtil.CurrentDBBuild > 38)
                {
                    //Gets the provider metadata
                    dtProviderMD = CEntityDA.GetProviderMetaData(CUtil.nullToInt(drEntityMD.get_Item("idProvider")));

                    if (dtProviderMD.get_Rows().get_Count() == 1)
                    {
                        drProviderMD = ((DataRow) dtProviderMD.get_Rows().get_Item(0));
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
                    externalSource = (String) (drEntityMD.get_Item("entExtSrc"));
                }
                else
                {
                    externalSource = get_Source();
                }
                m_EntitySharedMD.m_sExternalSource = externalSource;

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

}
