package PriroVan.EntityManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityType;
import PriroVan.Defs.EntitySourceType;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.InstanceVirtualStatus;
import PriroVan.EntityManager.DA.CEntityDA;
import PriroVan.EntityManager.Interfaces.CEntityClassInterfaceException;
import PriroVan.EntityManager.Interfaces.IEntityVirtualDA;
import PriroVan.EntityManager.Interfaces.IProviderVirtualDA;

import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import java.io.Serializable;

import system.ArgumentNullException;
import system.Collections.DictionaryEntry;
import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataColumn;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.DateTime;
import system.IDisposable;
import system.IO.MemoryStream;
import system.Int32;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.array;
import system.exception;
import system.string;

/// <summary>
/// Entity whose instances are read from and written to an external source (class interface).
/// </summary>
public  class CEntityClassInterface extends CEntity implements java.io.Serializable
{
    
    // Assembly node
    public static final String AN_iNET = "prirovan.entitymanager";


    
    

     public CEntityClassInterface() {
        super();
    }

    public CEntityClassInterface(int iEntityId) {
        super(iEntityId);
    }


    
    /// <summary>
    /// Generally values retrieval is made by the entity base class. However entities with interface needs to modify the list of columns
    /// to retrieve.
    /// </summary>
    /// <param name="sColList">List of columns to retrieve</param>
    /// <param name="htCols">Values taken from the operation cache, or null</param>
    /// <returns>True if the values have been read from the internal table</returns>
    @Override
    protected boolean GetAttributesValues(String sColList, DataTable htCols)
    {
        IEntityVirtualDA oEntityDAClass = null;
        IProviderVirtualDA oProviderDAClass = null;
        DataSet dsInterface = null;
        boolean bCachedInstance = false;
        DataTable dtExcludedAttribValues;
        String sInterface = "";
        byte[] buf;
        MemoryStream ms;
        DataColumn dtExclCol;
        Object oExclVal;

        try {
            // Retrieve key values
            super.SetKeyAttribValues();

            if (htCols != null) {
                m_dtAttribValues = htCols;
                //values coming from the cache, do not have the extended metadata.  only the columns requested.

                UpdatInstanceVirtualStatus(false);
            } else if (IsClassInterfaceInstanceCacheValid()) {
                // Call the base GetAttributesValues method
                m_dtAttribValues = CEntityDA.GetEntityInstanceFromTable(get_Source(), get_SurrogateKey(), getEntityKeySource(), get_KeyAttributeColumns(), m_oSurrogateKeyValue, sColList, get_Type(), get_ClosedInstancesTable(), get_SurrogateKeyType());
                bCachedInstance = true;
            } else {
                boolean bEntityNotFound = false;
                try {
                    if (!get_Replicated()) {
                        // The operation cache is registered only for non-replicated instances; the
                        // finally block unregisters under the same condition, so both checks must
                        // stay in step.
                        CCacheManager.RegisterOperationCache();

                        oProviderDAClass = CEntityAssemblyManager.GetProviderVirtualDAClass(get_ProviderName(), get_AssemblyProviderName(), get_ClassProviderName(), get_ProviderMetadata());
                        oEntityDAClass = CEntityAssemblyManager.GetEntityVirtualDAClass(oProviderDAClass, get_AssemblyEntityName(), get_ClassEntityName(), get_FullClassEntityName(), get_EntityMetadata());

                        dsInterface = new DataSet();
                        // Call the GetEntityData method on the EntityDA Class with arrKeyValues
                        dsInterface = oEntityDAClass.GetEntityInstance_IEntityVirtualDA(get_ExternalSource(), get_KeyAttributeExternalSources(), m_arroKeyAttribValues, get_AttributeExternalSources());

                        // Retrieve the Dataset
                        m_dtAttribValues = dsInterface.get_Tables().get_Item(0);

                        // Excluded attributes live only in the internal table, so they are read
                        // from there and merged into the external row; a brand new cached instance
                        // has no internal row yet, so the merge is skipped.
                        if (get_ExcludedAttribSources().length > 0 && m_bNewClassInstanceCache == false) {
                            // Obtain excluded attributes values from internal table.
                            dtExcludedAttribValues = CEntityDA.GetEntityInstanceFromTable(get_Source(), get_SurrogateKey(), getEntityKeySource(), get_KeyAttributeColumns(), m_oSurrogateKeyValue, string.Join(",", get_ExcludedAttribSources()), get_Type(), get_ClosedInstancesTable(), get_SurrogateKeyType());

                            // Merge the two data tables.
                            for (String sExclSource : get_ExcludedAttribSources()) {
                                // Column and value are taken before the column is removed, because
                                // a DataColumn can belong to only one table at a time.
                                dtExclCol = dtExcludedAttribValues.get_Columns().get_Item(sExclSource);
                                oExclVal = dtExcludedAttribValues.get_Rows().get_Item(0).get_Item(sExclSource);

                                // The column must leave its table before being added to
                                // m_dtAttribValues; adding a column still owned by another table
                                // fails.
                                dtExcludedAttribValues.get_Columns().Remove(dtExclCol);
                                m_dtAttribValues.get_Columns().Add(dtExclCol);
                                m_dtAttribValues.get_Rows().get_Item(0).set_Item(sExclSource, oExclVal);
                            }

                            // Accepting changes keeps the merged values from looking like pending
                            // edits of the instance.
                            m_dtAttribValues.AcceptChanges();
                        }

                        UpdatInstanceVirtualStatus(false);
                        // External transactions are committed only after the internal virtual
                        // status has been written, so both reflect the same read.
                        CEntityManager.CommitExternalTransactions();
                    } else {
                        try {

                            // Call the base GetAttributesValues method
                            m_dtAttribValues = CEntityDA.GetEntityInstanceFromTable(get_Source(), get_SurrogateKey(), getEntityKeySource(), get_KeyAttributeColumns(), m_oSurrogateKeyValue, sColList, get_Type(), get_ClosedInstancesTable(), get_SurrogateKeyType());
                            bCachedInstance = true;
                        } catch (Exception err) {
                            // Any failure reading the internal table of a replicated entity is
                            // treated as "instance not found".
                            err = exception.GetException(err);

                            bEntityNotFound = true;
                        }
                        if (bEntityNotFound) {
                            // A replicated instance missing from the internal table has only
                            // dangling key data left; it is removed before failing, since
                            // replicated entities may never fall back to the external source.
                            CEntityDA.DeleteEntityKeyData(get_Source(), get_SurrogateKey(), m_oSurrogateKeyValue, getEntityKeySource(), get_KeyAttributeColumns(), GetKeyAttribsData_CEntityClassInterface());

                            throw new CEntityManagerException("CEntity - Entity Replicated: Must not access external source");
                        }
                    }
                } catch (CEntityClassInterfaceException e) {
                    CEntityManager.RollbackExternalTransactions();
                    // Only an ArgumentNullException inside the provider error means the instance
                    // is gone from the external source; every other provider error is rethrown
                    // unchanged after the rollback.
                    if ((e.get_InnerException() instanceof ArgumentNullException) == false) {
                        throw e;
                    }

                    // The instance is marked as deleted from the external source, and the last
                    // internal copy is served instead.
                    UpdatInstanceVirtualStatus(true);
                    try {
                        // Call the base GetAttributesValues method
                        m_dtAttribValues = CEntityDA.GetEntityInstanceFromTable(get_Source(), get_SurrogateKey(), getEntityKeySource(), get_KeyAttributeColumns(), m_oSurrogateKeyValue, sColList, get_Type(), get_ClosedInstancesTable(), get_SurrogateKeyType());
                        bCachedInstance = true;
                    } catch (Exception err) {
                        err = exception.GetException(err);
                        bEntityNotFound = true;
                    }

                    if (bEntityNotFound) {
                        CEntityDA.DeleteEntityKeyData(get_Source(), get_SurrogateKey(), m_oSurrogateKeyValue, getEntityKeySource(), get_KeyAttributeColumns(), GetKeyAttribsData_CEntityClassInterface());

                        // With no internal copy either, the original provider error is rethrown
                        // rather than a not-found error.
                        throw e;
                    }
                } catch (Exception err) {
                    err = exception.GetException(err);
                    {
                        // Every other failure rolls back the external transactions before
                        // propagating.
                        exception ex = (exception) err;
                        CEntityManager.RollbackExternalTransactions();

                        throw ex;
                    }
                } finally {
                    if (!get_Replicated()) {
                        CCacheManager.UnregisterOperationCache();
                    }
                }
            }

            // True only when values came from the internal table; values read from the external
            // source or from the operation cache give false.
            return bCachedInstance;
        } finally {
            // The data set and provider objects are disposed on every exit path, including
            // rethrown errors.
            if (dsInterface != null) {
                dsInterface.Dispose();
            }
            if (oProviderDAClass != null) {
                oProviderDAClass.Dispose_IDisposable();
            }
            if (oEntityDAClass != null) {
                oEntityDAClass.Dispose_IDisposable();
            }
        }
    }
    /// <summary>
    /// For Class Interface entities the disabled flag is retrieved from the internal columns of the instance.
    /// </summary>
    /// <param name="drAttribValueRow">ignored</param>
    /// <returns>The disabled flag of the instance</returns>
    @Override
    public boolean GetDisabledFlag(DataRow drAttribValueRow)
    {
        boolean bDisabled = false;
        DataTable dtInternal = null;

        bDisabled = false;
        dtInternal = CEntityDA.GetInternalColumsForEntityInstance(get_Source(), get_SurrogateKey(), m_oSurrogateKeyValue, getEntityKeySource(), get_Type(), get_SourceType());
        // Anything other than exactly one internal row leaves the instance reported as enabled.
        if (dtInternal != null && dtInternal.get_Rows().get_Count() == 1) {
            bDisabled = Convert.ToBoolean(dtInternal.get_Rows().get_Item(0).get_Item(get_DisabledColumnName()));
        }
        return bDisabled;
    }
    /// <summary>
    /// Obtains the shared metadata from database
    /// </summary>

    @Override
    public void GetAttributesMetaData()
    {
        int iKeyAttribIdx = 0;

        // Call the base Method
        super.GetAttributesMetaData();

        // Checks for composite domain for Class Interface entities
        if (get_SurrogateKeyType().value__ != EntityKeyType.Composite.value__) {
            // Class interface entities are located in the external source by their key attributes,
            // so a surrogate key type other than 4 (composite) is rejected at metadata load.
            throw new CEntityManagerException("CEntity - Entity with interface must have composite key: " + get_Name());
        }

        // Include the external source column for the key attributes
        m_EntitySharedMD.m_arrsKeyAttribExternalSources = new String[m_arrKeyAttribs.length];
        // The external source array follows the order of m_arrKeyAttribs; key values and external
        // key names are matched by that index everywhere else.
        iKeyAttribIdx = 0;
        for (CAttribute oKeyAttrib : m_arrKeyAttribs) {
            m_EntitySharedMD.m_arrsKeyAttribExternalSources[iKeyAttribIdx] = oKeyAttrib.get_ExternalSource();

            iKeyAttribIdx++;
        }

        // Add the external sources for the attributes
        m_EntitySharedMD.m_arrsAttribExternalSources = GetAttributeExternalSources();

        // Add the excluded attributes.
        m_EntitySharedMD.m_arrsExcludedAttribSources = GetExcludedAttributeSources();

    }
    @Override
    public void SetKeyAttribValues(boolean bCachedInstance)
    {
        int iKeyAttribValueIdx = 0;
        int valueIdx;
        Object oKeyValue;
        Object oValue;

        // Only composite-key instances that already exist refill their key values; new entities
        // keep the values already set by the caller.
        if (get_SurrogateKeyType().value__ == EntityKeyType.Composite.value__ && m_bNewEntity == false) {
            // When the entity is a Class Interface and has obtained the values from cache, a special case occurs
            // because the BAXSIT table has the link but no key values has been filled.
            // The best way to fill the values is from the table

            if (m_arroKeyAttribValues == null) {
                m_arroKeyAttribValues = new Object[m_arrKeyAttribs.length];
            }
            if (m_bValuesRetrieved == false) {
                if (m_dtAttribValues == null) {
                    FillKeyValues();
                } else {
                    iKeyAttribValueIdx = 0;
                    for (CAttribute oAttrib : m_arrKeyAttribs) {
                        oKeyValue = null;
                        // For a class interface row freshly read from the external source, columns
                        // carry external names, so the key is read by external source; cached or
                        // internal rows use internal source names.
                        if (get_SourceType().value__ == EntitySourceType.ClassInterface.value__ && bCachedInstance == false) {
                            oKeyValue = m_dtAttribValues.get_Rows().get_Item(0).get_Item(oAttrib.get_ExternalSource());
                        } else {
                            // A cached row holds only the requested columns; when a key column is
                            // missing, all key values are reloaded from the table instead.
                            if (!m_dtAttribValues.get_Columns().Contains(oAttrib.get_Source())) {
                                FillKeyValues();
                                return;
                            }
                            oKeyValue = m_dtAttribValues.get_Rows().get_Item(0).get_Item(oAttrib.get_Source());
                        }
                        // Key values may never be empty, because they are the only way to locate
                        // the instance in the external source.
                        if (CUtil.isEmpty(oKeyValue)) {
                            throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_KeyAttribNull", "CEntity (id {0} key {1}) - Key attribute {2} has null value"), new Int32(get_Id()), m_oSurrogateKeyValue, oAttrib.get_Name()));
                        }

                        // Values are stored in key attribute order so they line up with the
                        // external key source names.
                        m_arroKeyAttribValues[iKeyAttribValueIdx++] = oKeyValue;
                    }
                }
            } else if (m_bValuesRetrieved) {
                // Fill the attribute array with the just retrieved values
                valueIdx = 0;
                // After values were retrieved, keys come from the attribute objects themselves, in
                // the same key attribute order.
                for (CAttribute keyAttrib : m_arrKeyAttribs) {
                    oValue = keyAttrib.get_Value();


                    if (CUtil.isEmpty(oValue)) {
                        throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_KeyAttribNull", "CEntity (id {0} key {1}) - Key attribute {2} has null value"), new Int32(get_Id()), m_oSurrogateKeyValue, keyAttrib.get_Name()));
                    }

                    m_arroKeyAttribValues[valueIdx++] = oValue;

                }
            }
        }
    }

    public void FillKeyValues()
    {
        DataTable dtKeyValues = null;
        DataRow drKeyValues = null;
        int iKeyAttribValueIdx = 0;

        try {
            // We fill the key dataTable by retrieving it from database.
            dtKeyValues = CEntityDA.GetEntityKeyInfoFromSurrogateKeyValue(get_Source(), get_SurrogateKey(), m_oSurrogateKeyValue, getEntityKeySource(), get_KeyAttributeColumns(), get_Type(), get_SourceType(), get_ClosedInstancesTable());

            // Assumes the surrogate key matches a row; an empty result fails here before any key
            // is filled.
            drKeyValues = dtKeyValues.get_Rows().get_Item(0);
            iKeyAttribValueIdx = 0;

            // Key columns are walked in the same order as m_arrKeyAttribs, so index i fills the
            // value of key attribute i.
            for (String sKeyColumn : get_KeyAttributeColumns()) {
                if (CUtil.isEmpty(drKeyValues.get_Item(sKeyColumn))) {
                    throw new CEntityManagerException(string.Format(CResources.GetResourceString("CEntity_KeyColNull", "CEntity (id {0} key {1}) - Key column {2} has null value"), new Int32(get_Id()), m_oSurrogateKeyValue, sKeyColumn));
                }

                m_arroKeyAttribValues[iKeyAttribValueIdx++] = drKeyValues.get_Item(sKeyColumn);
            }

            // For class interface instances retrieve physical data columns.
            if (get_SourceType().value__ == EntitySourceType.ClassInterface.value__) {
                // Class interface rows also carry the cache date and virtual status, which drive
                // IsClassInterfaceInstanceCacheValid.
                SetInstanceCacheTicks(CEMUtil.GetInstanceCacheDate(drKeyValues.get_Item("BAInstanceCacheDate")));
                // A missing virtual state column value becomes status NotSet instead of failing.
                m_eVirtualStatus = (InstanceVirtualStatus) ((InstanceVirtualStatus) SysInfo.unbox("PriroVan.Defs.InstanceVirtualStatus", CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.InstanceVirtualStatus")), drKeyValues.get_Item("BAInstanceVirtualState"), InstanceVirtualStatus.NotSet))).MemberwiseClone();
            }
        } finally {
            if (dtKeyValues != null) {
                dtKeyValues.Dispose();
            }
        }
    }
    /// <summary>
    /// Deletes the instance from the external source and from the internal table
    /// </summary>

    @Override
    public boolean DeleteEntity()
    {
        IProviderVirtualDA oProviderDAClass = null;
        IEntityVirtualDA oEntityDAClass = null;
        boolean bRetVal;

        oProviderDAClass = null;
        oEntityDAClass = null;
        bRetVal = false;

        try {
            // The external source is only updated for instances found there and not replicated

            if (m_eVirtualStatus.value__ == InstanceVirtualStatus.FoundInExtSrc.value__ && get_Replicated() == false) {
                oProviderDAClass = CEntityAssemblyManager.GetProviderVirtualDAClass(get_ProviderName(), get_AssemblyProviderName(), get_ClassProviderName(), get_ProviderMetadata());
                oEntityDAClass = CEntityAssemblyManager.GetEntityVirtualDAClass(oProviderDAClass, get_AssemblyEntityName(), get_ClassEntityName(), get_FullClassEntityName(), get_EntityMetadata());

                // The provider transaction is opened here but not committed in this method; the
                // commit or rollback is left to the caller.
                oProviderDAClass.BeginTransaction_IProviderVirtualDA();
                bRetVal = oEntityDAClass.DeleteEntity_IEntityVirtualDA(get_ExternalSource(), get_KeyAttributeExternalSources(), m_arroKeyAttribValues);
            }

            // Delete the entity
            CEntityDA.DeleteEntity(get_Source(), get_SurrogateKey(), getEntityKeySource(), get_KeyAttributeColumns(), m_oSurrogateKeyValue, GetKeyAttribsData_CEntityClassInterface(),get_SurrogateKeyType());


        } finally {
            if (oProviderDAClass != null) {
                oProviderDAClass.Dispose_IDisposable();
            }
            if (oEntityDAClass != null) {
                oEntityDAClass.Dispose_IDisposable();
            }
        }

        return bRetVal;
    }
    /// <summary>
    /// Updates the instance in the external source and in the internal table
    /// </summary>
    /// <param name="htUpdateCols">Columns to update</param>

    @Override
    public boolean UpdateEntity(boolean bClassUpdate, hashtable htUpdateCols, boolean bDisabledChange)
    {
        Object updateTime = null;
        IProviderVirtualDA oProviderDAClass = null;
        IEntityVirtualDA oEntityDAClass = null;
        boolean bRetVal;
        hashtable htResultAdd = null;
        DictionaryEntry oEntry = new DictionaryEntry();
        CAttribute oAttribAdd = null;
        IDictionaryEnumerator enumerator = null;
        IDisposable disposable = null;

        oProviderDAClass = null;
        oEntityDAClass = null;
        // Starts true so that an update skipping the external source still reports success unless
        // the internal update fails.
        bRetVal = true;
        try {

            // The external source is only updated for instances found there and not replicated
            if (bClassUpdate && m_eVirtualStatus.value__ == InstanceVirtualStatus.FoundInExtSrc.value__ && get_Replicated() == false) {
                oProviderDAClass = CEntityAssemblyManager.GetProviderVirtualDAClass(get_ProviderName(), get_AssemblyProviderName(), get_ClassProviderName(), get_ProviderMetadata());
                oEntityDAClass = CEntityAssemblyManager.GetEntityVirtualDAClass(oProviderDAClass, get_AssemblyEntityName(), get_ClassEntityName(), get_FullClassEntityName(), get_EntityMetadata());

                oProviderDAClass.BeginTransaction_IProviderVirtualDA();
                // The provider returns values it filled itself, keyed by external source name, for
                // the autofill attributes.
                htResultAdd = oEntityDAClass.UpdateEntity_IEntityVirtualDA(get_ExternalSource(), get_KeyAttributeExternalSources(), m_arroKeyAttribValues, GetColumnValueListForClassInterface(htUpdateCols), GetAutoAttributeExternalSources());

                enumerator = htResultAdd.GetEnumerator();
                try {
                    while (enumerator.MoveNext_IEnumerator()) {
                        oEntry = (DictionaryEntry) ((DictionaryEntry) SysInfo.unbox("System.Collections.DictionaryEntry", enumerator.get_Current_IEnumerator())).MemberwiseClone();
                        oAttribAdd = GetAttributeFromExternal(Objectpeer.ToString(oEntry.get_Key()));

                        // Every returned external name must map to an attribute of this entity; an
                        // unknown one aborts the update.
                        if (oAttribAdd == null) {
                            throw new CEntityManagerException("Entity with External Source " + Objectpeer.ToString(oEntry.get_Key()) + " not in ENTITYLIST");
                        }
                        // Insert or update the value in the update columns
                        if (htUpdateCols.ContainsKey(oAttribAdd.get_Source())) {
                            htUpdateCols.set_Item(oAttribAdd.get_Source(), new CAttribData(0, oEntry.get_Value(), oAttribAdd.get_Type(), oAttribAdd.get_MaxLength(), Objectpeer.ToString(oEntry.get_Key())));
                        } else {
                            htUpdateCols.Add(oAttribAdd.get_Source(), new CAttribData(0, oEntry.get_Value(), oAttribAdd.get_Type(), oAttribAdd.get_MaxLength(), Objectpeer.ToString(oEntry.get_Key())));
                        }
                        // Insert the returned value in the internal cache
                        m_htAttributes.get_Item_CAttributesHashTable(oAttribAdd.get_Source()).set_Value(oEntry.get_Value());
                    }
                } finally {
                    disposable = (IDisposable) ((enumerator instanceof IDisposable) ? enumerator : null);
                    if (disposable != null) {
                        disposable.Dispose_IDisposable();
                    }
                }
            }
            // The update time is only stored when an instance cache timeout is set
            if (get_InstanceCacheTimeOut() <= 0) {
                updateTime = DateTime.MinValue;
            } else {
                updateTime = DateTime.get_Now();
            }
            bRetVal = CEntityDA.UpdateEntity(get_Source(), get_SurrogateKey(), getEntityKeySource(), get_KeyAttributeColumns(), m_oSurrogateKeyValue, get_SurrogateKeyType(),GetKeyAttribsData_CEntityClassInterface(), htUpdateCols, bDisabledChange, m_bDisabled, (DateTime) ((Objectpeer) updateTime).MemberwiseClone());

        } finally {
            if (oProviderDAClass != null) {
                oProviderDAClass.Dispose_IDisposable();
            }
            if (oEntityDAClass != null) {
                oEntityDAClass.Dispose_IDisposable();
            }
        }
        return bRetVal;
    }
    /// <summary>
    /// Adds the instance to the external source and to the internal table
    /// </summary>

    @Override
    public Object AddEntity(boolean bClassUpdate, hashtable htAddCols)
    {
        IProviderVirtualDA oProviderDAClass = null;
        IEntityVirtualDA oEntityDAClass = null;
        Object oRetVal;
        hashtable htResultAdd = null;
        DictionaryEntry oEntry = new DictionaryEntry();
        CAttribute oAttribAdd = null;
        boolean bHasDisabledFlag = false;
        IDictionaryEnumerator enumerator = null;
        IDisposable disposable = null;

        oProviderDAClass = null;
        oEntityDAClass = null;
        oRetVal = null;

        try {
            // We must avoid updating the external source if the entity is dettached

            if (bClassUpdate && get_KeyAttributeValuesFilled() && get_Replicated() == false) {
                oProviderDAClass = CEntityAssemblyManager.GetProviderVirtualDAClass(get_ProviderName(), get_AssemblyProviderName(), get_ClassProviderName(), get_ProviderMetadata());
                oEntityDAClass = CEntityAssemblyManager.GetEntityVirtualDAClass(oProviderDAClass, get_AssemblyEntityName(), get_ClassEntityName(), get_FullClassEntityName(), get_EntityMetadata());

                oProviderDAClass.BeginTransaction_IProviderVirtualDA();
                htResultAdd = oEntityDAClass.AddEntity_IEntityVirtualDA(get_ExternalSource(), GetColumnValueListForClassInterface(htAddCols), get_KeyAttributeExternalSources(), m_arroKeyAttribValues, GetAutoAttributeExternalSources());

                enumerator = htResultAdd.GetEnumerator();
                try {
                    while (enumerator.MoveNext_IEnumerator()) {
                        oEntry = (DictionaryEntry) ((DictionaryEntry) SysInfo.unbox("System.Collections.DictionaryEntry", enumerator.get_Current_IEnumerator())).MemberwiseClone();
                        oAttribAdd = GetAttributeFromExternal(Objectpeer.ToString(oEntry.get_Key()));

                        if (oAttribAdd == null) {
                            throw new CEntityManagerException("Entity with External Source " + Objectpeer.ToString(oEntry.get_Key()) + " not in ENTITYLIST");
                        }
                        // Insert or update the value in the update columns
                        htAddCols.set_Item(oAttribAdd.get_Source(), new CAttribData(0, oEntry.get_Value(), oAttribAdd.get_Type(), oAttribAdd.get_MaxLength(), Objectpeer.ToString(oEntry.get_Key())));

                        // Insert the returned value in the internal cache
                        m_htAttributes.get_Item_CAttributesHashTable(oAttribAdd.get_Source()).set_Value(oEntry.get_Value());
                    }
                } finally {
                    disposable = (IDisposable) ((enumerator instanceof IDisposable) ? enumerator : null);
                    if (disposable != null) {
                        disposable.Dispose_IDisposable();
                    }
                }
                // After a successful external add the instance counts as found in the external
                // source, which later enables external updates and deletes.
                m_eVirtualStatus = (InstanceVirtualStatus) InstanceVirtualStatus.FoundInExtSrc.MemberwiseClone();
            }


            // Gather if the entity has a disabled attribute
            bHasDisabledFlag = get_Type().value__ == EntityType.Parameter.value__;

            // The last flag is false for a brand new cached instance and true otherwise.
            oRetVal = CEntityDA.AddEntity(get_Name(), get_Source(), htAddCols, get_SurrogateKey(), getEntityKeySource(), get_KeyAttributeColumns(), m_oSurrogateKeyValue,get_SurrogateKeyType(), m_bAddExplicitSurrogateKey, bHasDisabledFlag, m_bDisabled, !m_bNewClassInstanceCache, DateTime.get_Now());

        } finally {
            if (oProviderDAClass != null) {
                oProviderDAClass.Dispose_IDisposable();
            }
            if (oEntityDAClass != null) {
                oEntityDAClass.Dispose_IDisposable();
            }
        }
        return oRetVal;
    }
    
    
    @Override
    public boolean GetAttributesValues (String sColList )
    {
        DataTable dtCachedEntityValues;

        // Obtain data from the cache
        dtCachedEntityValues = GetValuesTableFromCache();

        return GetAttributesValues(sColList, dtCachedEntityValues);
    }

    /// <summary>
    /// Looks up the instance values in the operation cache of class interface instances.
    /// </summary>
    /// <returns>A table with the instance row, or null if it is not cached</returns>
    public DataTable GetValuesTableFromCache()
    {
        DataTable dtInstances = null;
        DataTable dtValues = null;
        String[] arrsInstanceFilter = null;
        int iKeyAttribIdx = 0;
        DataRow[] drValues = null;
        Object oKeyValue;

        // Without a cache key there is nothing to look up and the caller falls back to the other
        // reads.
        if (CUtil.isEmpty(m_sValuesDataTableCacheKey)) {
            return null;
        }
        dtInstances = (DataTable) CCacheManager.get_OperationCache().GetData_COperationCacheManager("XSIT", m_sValuesDataTableCacheKey);
        if (dtInstances != null) {
            // Build a filter on the key attributes of the instance
            arrsInstanceFilter = new String[get_KeyAttributeExternalSources().length];
            for (iKeyAttribIdx = 0; iKeyAttribIdx < arrsInstanceFilter.length; iKeyAttribIdx++) {
                // Column i of the cached table is taken to be key attribute i, so the cached table
                // must start with the key columns in key order.
                if (Objectpeer.op_Equals(dtInstances.get_Columns().get_Item(iKeyAttribIdx).get_DataType(), Type.GetType("System.String", "prirovan.entitymanager"))) {
                    oKeyValue = m_arroKeyAttribValues[iKeyAttribIdx];
                    // Quotes inside the value are doubled so they don't break the filter expression
                    if (oKeyValue != null) {
                        // Example: a key of O'Neil becomes 'O''Neil' in the filter, so the quote
                        // does not end the literal.
                        oKeyValue = Objectpeer.ToString(oKeyValue).replace("'", "''");
                    }
                    arrsInstanceFilter[iKeyAttribIdx] = string.Format("{0} = {1}", get_KeyAttributeExternalSources()[iKeyAttribIdx], string.Concat("'", oKeyValue, "'"), EDataType.VarChar);
                } else {
                    arrsInstanceFilter[iKeyAttribIdx] = string.Format("{0} = {1}", get_KeyAttributeExternalSources()[iKeyAttribIdx], CEMUtil.GetQuotedValue(m_arroKeyAttribValues[iKeyAttribIdx], m_arrKeyAttribs[iKeyAttribIdx].get_Type()));
                }
            }
            // Example with two keys: "CODE = 'A1' AND YEAR = 2020".
            drValues = dtInstances.Select(string.Join(" AND ", arrsInstanceFilter));
            // Zero matches, or several ambiguous ones, are both treated as a cache miss.
            if (drValues.length == 1) {
                // Clone copies only the schema; the matched row is copied in so the caller never
                // edits the shared cached table.
                dtValues = dtInstances.Clone();
                dtValues.get_Rows().Add(drValues[0].get_ItemArray());
                return dtValues;
            }
        }
        return null;
    }
    
    /// <summary>
    /// Obtains the keyattributes of the entity
    /// </summary>
    /// <returns>The key attributes data, or null if the key is not composite</returns>
    public CAttribData[] GetKeyAttribsData_CEntityClassInterface()
    {
        CAttribData[] arrKeyData;
        CAttribData[] result = null;
        int iKeyIdx = 0;

        // Only composite keys carry per-attribute key data; other key types get null.
        if (get_SurrogateKeyType().value__ == EntityKeyType.Composite.value__) {
            arrKeyData = new CAttribData[m_arrKeyAttribs.length];

            iKeyIdx = 0;
            for (CAttribute oKeyAttrib : m_arrKeyAttribs) {
                // Values come from m_arroKeyAttribValues by key index, so they must have been
                // filled before this call.
                arrKeyData[iKeyIdx] = new CAttribData(oKeyAttrib.get_Id(), m_arroKeyAttribValues[iKeyIdx], oKeyAttrib.get_Type(), oKeyAttrib.get_MaxLength(), oKeyAttrib.get_Source());

                iKeyIdx++;
            }

            result = arrKeyData;
        } else {
            result = null;
        }
        return result;
    }
    /// <summary>
    /// Updates the virtual status of the instance in the internal table.
    /// </summary>
    public void UpdatInstanceVirtualStatus(boolean bDeleted)
    {
        // The status is written only on first sight (NotSet) or when a found instance turns out
        // deleted; other transitions are skipped here.
        if (m_eVirtualStatus.value__ == InstanceVirtualStatus.NotSet.value__ || (m_eVirtualStatus.value__ == InstanceVirtualStatus.FoundInExtSrc.value__ && bDeleted)) {
            m_eVirtualStatus = bDeleted? InstanceVirtualStatus.DeletedFromExtSrc:InstanceVirtualStatus.FoundInExtSrc; 
            CEntityDA.UpdatInstanceVirtualStatus(get_Source(), get_SurrogateKey(), m_oSurrogateKeyValue, getEntityKeySource(), m_eVirtualStatus);                            	
            return;
        }

        //The instance has been marked as deleted on the last call, but now the instance is found
        //on the external source again.
        if ((get_Replicated() || m_eVirtualStatus.value__ == InstanceVirtualStatus.DeletedFromExtSrc.value__) && !bDeleted) {
            m_eVirtualStatus = InstanceVirtualStatus.FoundInExtSrc;
            CEntityDA.UpdatInstanceVirtualStatus(get_Source(), get_SurrogateKey(), m_oSurrogateKeyValue, getEntityKeySource(), InstanceVirtualStatus.FoundInExtSrc);
        }            
    }

    /// <summary>
    /// Loads the date of the instance slot in the cache.
    /// </summary>
    /// <param name="dtTicks">ticks' date time</param>
    public void SetInstanceCacheTicks(DateTime dtTicks)
    {
        // The ticks are later compared against the instance cache timeout in
        // IsClassInterfaceInstanceCacheValid.
        m_iInstanceCacheTicks = dtTicks.get_Ticks();
    }
    /// <summary>
    /// Creates the ColumnValues List with external sources keys as the value part.
    /// </summary>
    /// <returns>The values keyed by external source</returns>
    public hashtable GetColumnValueListForClassInterface(hashtable htKeyValues)
    {
        hashtable htNewKeyValues = null;
        DictionaryEntry oEntry = new DictionaryEntry();
        CAttribute oAttrib;
        CEntity oRelEnt;
        int iRelKeyAttribIdx = 0;

        htNewKeyValues = new hashtable(htKeyValues.get_Count());
        IDictionaryEnumerator enumerator = null;
        IDisposable disposable = null;

        enumerator = htKeyValues.GetEnumerator();
        try {
            while (enumerator.MoveNext_IEnumerator()) {
                oEntry = (DictionaryEntry) ((DictionaryEntry) SysInfo.unbox("System.Collections.DictionaryEntry", enumerator.get_Current_IEnumerator())).MemberwiseClone();
                // Entries are matched back to attributes by their id, so each value must be a
                // CAttribData with a valid attribute id.
                oAttrib = m_htAttributesID.get_Item_CAttributesHashTable(new Int32(((CAttribData) oEntry.get_Value()).get_Id()));
                oRelEnt = oAttrib.get_RelatedEntity();
                // Excluded attributes stay only in the internal table, and autofilled ones are
                // produced by the external source, so neither is sent.
                if (oAttrib.get_ExcludeFromExternalSource() || oAttrib.get_AutoFillFromExternalSource()) {
                    continue;
                }
                if (oRelEnt != null && oRelEnt.get_SourceType().value__ == EntitySourceType.ClassInterface.value__) {
                    iRelKeyAttribIdx = 0;
                    //oAttrib is related with a class interface entity, its key attributes are sent.
                    String[] arrsRelKeyAttribExtSource = CEMUtil.GetRelatedEntityKeyAttribColumns(oAttrib);

                    //duplication must be avoided.
                    for (CAttribute oRelKeyAttrib : oRelEnt.get_KeyAttributes()) {
                        // The first value for a given external column wins; later duplicates from
                        // other attributes are dropped.
                        if (!htNewKeyValues.Contains(arrsRelKeyAttribExtSource[iRelKeyAttribIdx])) {
                            htNewKeyValues.Add(arrsRelKeyAttribExtSource[iRelKeyAttribIdx], oRelKeyAttrib.get_Value());
                        }

                        iRelKeyAttribIdx++;
                    }
                } else if (!htNewKeyValues.Contains(oAttrib.get_ExternalSource())) {
                    htNewKeyValues.Add(oAttrib.get_ExternalSource(), oAttrib.get_Value());
                }
            }
        } finally {
            disposable = (IDisposable) ((enumerator instanceof IDisposable) ? enumerator : null);
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }
        return htNewKeyValues;
    }

    @Override
    public void SetInstanceCache()
    {
        CAttribute oAttribute;
        CAttribute oKeyAttrib = null;
        IEnumerator values = null;
        IDisposable disposable = null;
        CAttribute[] keyAttribs = null;
        int i = 0;

        values = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
        try {
            while (values.MoveNext_IEnumerator()) {
                oAttribute = (CAttribute) values.get_Current_IEnumerator();
                // Don't process attributes associated with Physical tables from the class interface
                if (oAttribute.get_ExcludeFromExternalSource() == true) {
                    continue;
                }
                oAttribute.set_InternalChanged(true);
            }
        } finally {
            disposable = (IDisposable) ((values instanceof IDisposable) ? values : null);
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }


        // If it's a brand new instance from the class interface then it is added to the internal data table.
        if (m_bNewClassInstanceCache) {
            super.InternalAdd(false);
            m_bNewClassInstanceCache = false;
            return;
        }


        // Restore the "InternalChanged" values to False
        keyAttribs = m_arrKeyAttribs;
        for (i = 0; i < keyAttribs.length; i++) {
            oKeyAttrib = keyAttribs[i];
            oKeyAttrib.set_InternalChanged(false);
        }

        // Update the instance in the internal data table
        super.InternalUpdate(true, false, true);

        return;
    }
    
    
    

    /// <summary>
    /// Obtains the external sources of the attributes.
    /// </summary>
    /// <returns>The external source columns</returns>
    public  String[] GetAttributeExternalSources()
    {
        arrayList arrColList = null;
        CAttribute oAttrib;
        String sExtSrc = "";
        String [] parts=null;
        int j;

        // Add the external sources for the attributes
        arrColList = new arrayList(m_htAttributes.get_Count() * 2);
        IEnumerator values = null;
        IDisposable disposable = null;

        values = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
        try {
            while (values.MoveNext_IEnumerator()) {
                oAttrib = (CAttribute) values.get_Current_IEnumerator();
                // Skip the surrogate key and the attributes excluded from the external source
                if (!string.op_Equality_Boolean(oAttrib.get_Source(), get_SurrogateKey()) && oAttrib.get_ExcludeFromExternalSource() == false) {

                 // Relations to another class interface entity, other than self-relations, are
                 // expanded into the key columns of the related entity.
                 if (oAttrib.get_IdRelatedEntity() > 0
                   && oAttrib.get_IdRelatedEntity() != oAttrib.get_IdEnt()
                   && oAttrib.get_RelatedEntity().get_SourceType().value__ == EntitySourceType.ClassInterface.value__) {


                        //Uses the inclusion of the attribute source to determine by its name 
                        //if the column is an autofill column or a key from the related interface entity.
                        if (string.op_Equality_Boolean(oAttrib.get_ExternalSource(), oAttrib.get_Source())) {
                            //The key attributes of the related entity are added.
                            for (CAttribute oRelEntAtt : oAttrib.get_RelatedEntity().get_KeyAttributes()) {
                                if (!arrColList.Contains(oRelEntAtt.get_ExternalSource())) {
                                    arrColList.Add(oRelEntAtt.get_ExternalSource());
                                }
                            }
                        } else {
                            char[] sepChars = new char[1] ;
                            sepChars[0] = ',';
                            // Otherwise the external source is a comma list of columns, for
                            // example "CODE,YEAR" gives two columns.
                            parts = string.Split(oAttrib.get_ExternalSource(),sepChars);
                            
                            
                            for(j=0 ;j< parts.length;j++){
                            sExtSrc=parts[ j];
                                if (!arrColList.Contains(sExtSrc)) {
                                    arrColList.Add(sExtSrc);
                                }                                
                            }
                        }
                    } else if (!arrColList.Contains(oAttrib.get_ExternalSource())) {
                        arrColList.Add(oAttrib.get_ExternalSource());
                    }
                }
            }
        } finally {
            disposable = (IDisposable) ((values instanceof IDisposable) ? values : null);
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        // Return the attribute source collection as a primitive string array.
        return (String[]) array.toRawArray(arrColList.ToArray(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"))));
    }
    /// <summary>
    /// Returns the sources of the attributes excluded from external sources.
    /// </summary>
    /// <returns>The excluded attribute sources</returns>
    public String[] GetExcludedAttributeSources()
    {
        arrayList arrExcludedSources = null;
        CAttribute oAttrib;

        arrExcludedSources = new arrayList();
        IEnumerator enumerator = null;
        IDisposable disposable = null;

        enumerator = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
        try {
            while (enumerator.MoveNext_IEnumerator()) {
                oAttrib = (CAttribute) enumerator.get_Current_IEnumerator();
                // Only excluded attributes shorter than the length threshold are listed; with a
                // threshold of zero or less the list is always empty.
                if (oAttrib.get_ExcludeFromExternalSource() && CEMUtil.AttribMaxLengthThreshold > 0 && oAttrib.get_MaxLength() < CEMUtil.AttribMaxLengthThreshold) {
                    arrExcludedSources.Add(oAttrib.get_Source());
                }
            }
        } finally {
            disposable = (IDisposable) ((enumerator instanceof IDisposable) ? enumerator : null);
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        return (String[]) array.toRawArray(arrExcludedSources.ToArray(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"))));
    }
    /// <summary>
    /// Utility method that returns an array of the external sources
    /// of all the attributes of the entity that are marked for autofill.
    /// </summary>
    /// <returns>array of strings</returns>
    public String[] GetAutoAttributeExternalSources()
    {
        arrayList arrAutoSources = null;
        CAttribute oAttrib;
        IEnumerator enumerator = null;
        IDisposable disposable = null;

        arrAutoSources = new arrayList();
        enumerator = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
        try {
            while (enumerator.MoveNext_IEnumerator()) {
                oAttrib = (CAttribute) enumerator.get_Current_IEnumerator();
                // The same length threshold rule limits which autofill columns are requested from
                // the provider.
                if (oAttrib.get_AutoFillFromExternalSource() && CEMUtil.AttribMaxLengthThreshold > 0 && oAttrib.get_MaxLength() < CEMUtil.AttribMaxLengthThreshold) {
                    arrAutoSources.Add(oAttrib.get_ExternalSource());
                }
            }
        } finally {
            disposable = (IDisposable) ((enumerator instanceof IDisposable) ? enumerator : null);
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }

        return (String[]) array.toRawArray(arrAutoSources.ToArray(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"))));
    }
    /// <summary>
    /// Returns the attribute that uses the external source.
    /// </summary>
    /// <param name="sExternalName">External source name</param>
    /// <returns>The attribute found, or null</returns>
    public CAttribute GetAttributeFromExternal(String sExternalName)
    {
        CAttribute oAttribFound;
        CAttribute oAttrib;
        IEnumerator enumerator = null;
        IDisposable disposable = null;

        oAttribFound = null;
        enumerator = m_htAttributes.get_Values().GetEnumerator_IEnumerable();
        try {
            while (enumerator.MoveNext_IEnumerator()) {
                oAttrib = (CAttribute) enumerator.get_Current_IEnumerator();
                // The first attribute with a matching external source wins; null is returned when
                // none matches.
                if (string.op_Equality_Boolean(oAttrib.get_ExternalSource(), sExternalName)) {
                    oAttribFound = oAttrib;
                    break;
                }
            }
        } finally {
            disposable = (IDisposable) ((enumerator instanceof IDisposable) ? enumerator : null);
            if (disposable != null) {
                disposable.Dispose_IDisposable();
            }
        }
        return oAttribFound;
    }
    /// <summary>
    /// Based the timeout, time and slot validity retuns if the current instance is
    /// valid.
    /// </summary>
    /// <returns>True if the cached instance is valid</returns>
    public boolean IsClassInterfaceInstanceCacheValid()
    {
        boolean bCacheTimed = false;
        boolean withinTimeout = false;
        boolean result = false;
        DateTime now = new DateTime();

        // Only class interface entities have an instance cache.
        if (get_SourceType().value__ != EntitySourceType.ClassInterface.value__) {
            result = false;
            return result;
        }

        // Status 101 and new entities are always valid, so they are never reread from the external
        // source.
        if (!m_bNewEntity && m_eVirtualStatus.value__ != InstanceVirtualStatus.DeletedFromExtSrc.value__) {
            // Evitar Entities con InstanceCacheTimeOut de valor 0 de validar

            if (get_InstanceCacheTimeOut() <= 0 && get_GlobalCacheTimeOut() <= 0 || m_bNewClassInstanceCache) {
                result = false;
                return result;
            }

            // When the global timeout is at least the instance timeout, the global check decides,
            // except that a positive instance timeout still forces a reread if the global check
            // does not report a timeout.
            if (get_GlobalCacheTimeOut() >= get_InstanceCacheTimeOut()) {
                bCacheTimed = CEMUtil.CheckGlobalCacheTimeout(this);
                if (bCacheTimed == false && get_InstanceCacheTimeOut() > 0) {
                    result = false;
                    return result;
                }

                //Return the result of the global cache's timeout.
                result = !bCacheTimed;
                return result;
            } else {
                // Compare the date of the slot with the instance timeout
                now = (DateTime) DateTime.get_Now().MemberwiseClone();

                // Both sides are in ticks of 100 ns, so a timeout of 600000000 is one minute.
                withinTimeout = now.get_Ticks() - m_iInstanceCacheTicks < get_InstanceCacheTimeOut();

                // Within the instance timeout, or with no global timeout, the instance timeout
                // alone decides.
                if (withinTimeout || get_GlobalCacheTimeOut() <= 0) {
                    result = withinTimeout;
                } else {
                    //The instance timeout has expired, the global cache timeout decides.
                    result = !CEMUtil.CheckGlobalCacheTimeout(this);
                }
                return result;
            }
        } else {
            //New instances and instances with virtual status 101 are valid
            result = true;
            return result;
        }
    }
}
