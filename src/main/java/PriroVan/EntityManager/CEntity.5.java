package PriroVan.EntityManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EFieldType;
import PriroVan.Defs.EntityLocation;
import PriroVan.Defs.EntityType;
import PriroVan.EntityManager.DA.CEntityDA;
import PriroVan.EntityManager.Entities.ejb.BaseEntity;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.BeanUtils.PropertyUtils;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.entitymanager.persistence.PersistenceServiceLocator;
import Vision.DA.Exceptions.IntegrityConstraintException;
import Vision.Util.String.CResources;

import java.io.Serializable;
import system.BOolean;
import system.Collections.IEnumerator;
import system.Collections.hashtable;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.ICloneable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.RuntimeTypeHandle;
import system.Type;
import system.string;

public abstract class CEntity extends Objectpeer implements IDisposable, ICloneable, Serializable {
    public CEntitySharedMD m_EntitySharedMD;
    public EntityLocation m_eEntLocation = new EntityLocation();
    public Object m_oSurrogateKeyValue;
    public boolean m_bDisabled;                        // Cache the current value for the disabled attribute
    public boolean m_bOldDisabled;                     // Last stored value of the disabled attribute
    public boolean m_bAddExplicitSurrogateKey;
    public boolean m_bRetrieveDisabledColumn;
    public boolean m_bEmptyInstance;
    public CAttributesHashTable m_htAttributes;
    public CAttribute[] m_arrBizKeyAttribs;            // Cache the business key attributes
    public boolean m_bNewEntity;                       // Indica si la entidad nunca fue insertada a la base de datos (se halla en memoria)
    public boolean m_bValuesRetrieved;                 // Indica si los atributos de la entidad ya fueron reclamados
    public DataTable m_dtAttribValues;                 // DataTable where this entity's values should be filled

    public DataTable GetDataTable() {
        DataTable dtGetDataTableRet = null;
        system.Text.StringBuilder sbTempColList = null;
        CAttribute oAttrib = null;
        CAttribute oRowAttrib = null;
        int iInternalDataColumnCount = 0;
        String sTempColList = "";
        DataRow drAttribValues = null;
        DataTable dtCopy = null;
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
                oAttrib = (CAttribute) (CAttribute) enumAttribs.get_Current_IEnumerator();
                // Attributes whose max length reaches the threshold are appended to the column
                // list as "<BAEntityTable>.<quoted source>". A threshold of zero or less turns
                // this off, so the list stays the shared one.
                if (CEMUtil.AttribMaxLengthThreshold > 0 && oAttrib.get_MaxLength() >= CEMUtil.AttribMaxLengthThreshold) {
                    Run.run(sbTempColList.Append(","));
                    Run.run(sbTempColList.Append("<BAEntityTable>"));
                    Run.run(sbTempColList.Append("."));
                    Run.run(sbTempColList.Append(oAttrib.get_QuotedSource()));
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
        entTypeCopy = (EntityType) (EntityType) get_Type().MemberwiseClone();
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
            Run.run(GetAttributesValues(CompleteEntityColumnList(sTempColList)));
            if (get_SourceType().value__ == 3L)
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
                oRowAttrib = (CAttribute) (CAttribute) enumAttribValues.get_Current_IEnumerator();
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
        if (get_Type().value__ == 2L) {
            if (m_bRetrieveDisabledColumn) {
                // Must have the Disabled column in it and update the disabled value
                if (!m_dtAttribValues.get_Columns().Contains(get_DisabledColumnName()))
                    Run.run(m_dtAttribValues.get_Columns().Add(get_DisabledColumnName(), Type.GetTypeFromHandle(new RuntimeTypeHandle("system.BOolean"))));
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
        dtCopy = m_dtAttribValues.Copy();
        dtGetDataTableRet = dtCopy;
        return dtGetDataTableRet;
    }

    public DataTable GetDataTable(String sDisplayAttrib) {
        DataTable dtGetDataTableRet = null;
        dtGetDataTableRet = get_TableManager().GetDataTable(sDisplayAttrib);
        return dtGetDataTableRet;
    }

    public DataTable GetDataTable(int idDisplayAttrib) {
        DataTable dtGetDataTableRet = null;
        dtGetDataTableRet = get_TableManager().GetDataTable(idDisplayAttrib);
        return dtGetDataTableRet;
    }

    public DataTable GetDataTable(String sDisplayAttrib, String sOrderAttrib) {
        DataTable dtGetDataTableRet = null;
        dtGetDataTableRet = get_TableManager().GetDataTable(sDisplayAttrib, sOrderAttrib);
        return dtGetDataTableRet;
    }

    public DataTable GetDataTable(int idDisplayAttrib, int idOrderAttrib) {
        DataTable dtGetDataTableRet = null;
        dtGetDataTableRet = get_TableManager().GetDataTable(idDisplayAttrib, idOrderAttrib);
        return dtGetDataTableRet;
    }

    public DataTable GetDataTable(String sDisplayAttrib, String sFilterAttrib, Object oFilterValue, String sOrderAttrib, String sFilterText) {
        DataTable dtGetDataTableRet = null;
        dtGetDataTableRet = get_TableManager().GetDataTable(sDisplayAttrib, sFilterAttrib, oFilterValue, sOrderAttrib, sFilterText);
        return dtGetDataTableRet;
    }

    public DataTable GetDataTable(int idDisplayAttrib, int idFilterAttrib, Object oFilterValue, int idOrderAttrib, String sFilterText) {
        DataTable dtGetDataTableRet = null;
        dtGetDataTableRet = get_TableManager().GetDataTable(idDisplayAttrib, idFilterAttrib, oFilterValue, idOrderAttrib, sFilterText);
        return dtGetDataTableRet;
    }

    public DataTable GetDataTable(String sDisplayAttrib, int idFilterAttrib, Object oFilterValue, int idOrderAttrib, String sFilterText) {
        DataTable dtGetDataTableRet = null;
        dtGetDataTableRet = get_TableManager().GetDataTable(sDisplayAttrib, idFilterAttrib, oFilterValue, idOrderAttrib, sFilterText);
        return dtGetDataTableRet;
    }

    public DataTable GetDataTableFromList(String sDisplayAttrib, String sIDsList, String sFilterAttrib, Object oFilterValue, String sFilterText, String sOrderAttrib) {
        DataTable dtGetDataTableFromListRet = null;
        dtGetDataTableFromListRet = get_TableManager().GetDataTableFromList(sDisplayAttrib, sIDsList, sFilterAttrib, oFilterValue, sFilterText, sOrderAttrib);
        return dtGetDataTableFromListRet;
    }

    public DataTable GetDataTableFromList(int idDisplayAttrib, String sIDsList, int idFilterAttrib, Object oFilterValue, String sFilterText, int idOrderAttrib) {
        DataTable dtGetDataTableFromListRet = null;
        dtGetDataTableFromListRet = get_TableManager().GetDataTableFromList(idDisplayAttrib, sIDsList, idFilterAttrib, oFilterValue, sFilterText, idOrderAttrib);
        return dtGetDataTableFromListRet;
    }

    public DataTable GetRelatedDataTable(String sDisplaytext, String sFilterText, String sOrderText) {
        DataTable dtGetRelatedDataTableRet = null;
        dtGetRelatedDataTableRet = get_TableManager().GetRelatedDataTable(sDisplaytext, sFilterText, sOrderText);
        return dtGetRelatedDataTableRet;
    }

    public CEntity[] GetEntityList() {
        CEntity[] arrEntityList = null;
        arrEntityList = get_TableManager().GetEntityList("", null, "", "", true);
        return arrEntityList;
    }

    public CEntity[] GetEntityList(boolean bFilterDisabled) {
        CEntity[] arrEntityList = null;
        arrEntityList = get_TableManager().GetEntityList("", null, "", "", bFilterDisabled);
        return arrEntityList;
    }

    public CEntity[] GetEntityList(String sOrderAttrib) {
        CEntity[] arrEntityList = null;
        arrEntityList = get_TableManager().GetEntityList("", null, "", sOrderAttrib, true);
        return arrEntityList;
    }

    public CEntity[] GetEntityList(String sOrderAttrib, boolean bFilterDisabled) {
        CEntity[] arrEntityList = null;
        arrEntityList = get_TableManager().GetEntityList("", null, "", sOrderAttrib, bFilterDisabled);
        return arrEntityList;
    }

    public CEntity[] GetEntityList(int idOrderAttrib) {
        CEntity[] arrEntityList = null;
        arrEntityList = get_TableManager().GetEntityList(-1, null, "", idOrderAttrib, true);
        return arrEntityList;
    }

    public CEntity[] GetEntityList(int idOrderAttrib, boolean bFilterDisabled) {
        CEntity[] arrEntityList = null;
        arrEntityList = get_TableManager().GetEntityList(-1, null, "", idOrderAttrib, bFilterDisabled);
        return arrEntityList;
    }

    public CEntity[] GetEntityList(String sFilterAttrib, Object oFilterValue, String sFilterText, String sOrderAttrib) {
        CEntity[] arrEntityList = null;
        arrEntityList = get_TableManager().GetEntityList(sFilterAttrib, oFilterValue, sFilterText, sOrderAttrib, true);
        return arrEntityList;
    }

    public CEntity[] GetEntityList(String sFilterAttrib, Object oFilterValue, String sFilterText, String sOrderAttrib, boolean bFilterDisabled) {
        CEntity[] arrEntityList = null;
        arrEntityList = get_TableManager().GetEntityList(sFilterAttrib, oFilterValue, sFilterText, sOrderAttrib, bFilterDisabled);
        return arrEntityList;
    }

    public CEntity[] GetEntityList(int idFilterAttrib, Object oFilterValue, String sFilterText, int idOrderAttrib) {
        CEntity[] arrEntityList = null;
        arrEntityList = get_TableManager().GetEntityList(idFilterAttrib, oFilterValue, sFilterText, idOrderAttrib, true);
        return arrEntityList;
    }

    public CEntity[] GetEntityList(int idFilterAttrib, Object oFilterValue, String sFilterText, int idOrderAttrib, boolean bFilterDisabled) {
        CEntity[] arrEntityList = null;
        arrEntityList = get_TableManager().GetEntityList(idFilterAttrib, oFilterValue, sFilterText, idOrderAttrib, bFilterDisabled);
        return arrEntityList;
    }

    public Object Clone() {
        CEntity oCloneEntity = null;
        CAttribute oAttr = null;
        Object oResult = null;
        IEnumerator enumAttribs = null;
        IDisposable disposableAttribs = null;
       
        // The memberwise clone still shares references with this entity. CloneReferences, together
        // with the loop below, points each attribute at the clone; otherwise the clone's
        // attributes would still report the original as their container.
        oCloneEntity = (CEntity) (CEntity) Objectpeer.MemberwiseClone(this);
        oCloneEntity.CloneReferences(this);

        // Make containing references point to the new object
        enumAttribs = oCloneEntity.get_Attributes().get_Values().GetEnumerator_IEnumerable();
        try {
            while (enumAttribs.MoveNext_IEnumerator()) {
                oAttr = (CAttribute) (CAttribute) enumAttribs.get_Current_IEnumerator();
                oAttr.set_ContainingEntity(oCloneEntity);
            }
        } finally {
            disposableAttribs = enumAttribs instanceof IDisposable ? (IDisposable)enumAttribs : null;
            if (disposableAttribs!= null) {
                disposableAttribs.Dispose_IDisposable();
            }
        }

        oResult = oCloneEntity;
        return oResult;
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
        // The instance cache is only filled for source type 3 values that did not already come
        // from a cache.
        if (get_SourceType().value__ == 3L && !bCachedInstance)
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
     
            // With surrogate key type 4 (natural keys), an unfilled key returns true without
            // writing anything. A still-empty instance is inserted with an explicit surrogate key
            // instead of being updated. The flags are set only around Add() and reset afterwards.
            if (get_SurrogateKeyType().value__ == 4L) {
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
                    oAttrib = (CAttribute) (CAttribute) enumUpdAttribs.get_Current_IEnumerator();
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
            if (get_Type().value__ == 2L)
                bDisabledChange = (m_bOldDisabled == m_bDisabled ? 1 : 0) == 0;
            else
                bDisabledChange = false;
            if (htUpdateCols.get_Count() <= 0 && !bDisabledChange) {
                bRetVal = false;
            } else {
                // Location 2 is a closed entity. Only a real change gets this far, so an unchanged
                // closed entity returns false without throwing.
                if (m_eEntLocation.value__ == 2L)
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
                        oColAttrib = (CAttribute) (CAttribute) enumColAttribs.get_Current_IEnumerator();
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
                if (get_Type().value__ == 2L) {
                    entityId =get_Id();
                    // The global cache entry "ET" for this entity id is dropped after a type 2
                    // update, so later reads do not serve stale data.
                    CCacheManager.get_GlobalCache().Remove_CGlobalCacheManager("ET", Int32.ToString(entityId));
                }
            }
        htUpdateCols.Clear();
        return bRetVal;
    }

}
