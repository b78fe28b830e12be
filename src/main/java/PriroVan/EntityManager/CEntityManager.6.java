package PriroVan.EntityManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.Cache.CacheItemPriority;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.EntityManager.DA.CEntityDA;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;
import system.ArgumentException;
import system.ArgumentNullException;
import system.ArgumentOutOfRangeException;
import system.Collections.IEnumerator;
import system.Collections.Specialized.HybridDictionary;
import system.Collections.arrayList;
import system.Convert;
import system.DBNull;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.Threading.Monitor;
import system.Xml.XmlDocument;
import system.exception;
import system.string;

public class CEntityManager extends Objectpeer implements IDisposable 
{
    public static CEntityManager entityManager; 
    
    // Reads the entity name, schema, xsl and filters from entitiesInfo and returns the matching instances as one document
    public static XmlDocument GetEntities(XmlDocument entitiesInfo,XmlDocument xmlSchema) {
        XmlDocument result = null;
        XmlDocument xmlEntities = null;
        String infoPath= "";
        String sEntityName = "";
        String sXmlSchema= null;
        String sXslName= null;
        CEntity entTemplate = null;

        xmlEntities = new XmlDocument();

        infoPath = "";
        if(entitiesInfo.SelectSingleNode("PriroVanWSParam") == null) {
            infoPath = "EntityData/";
        }else {
            infoPath = "PriroVanWSParam/EntityData/";
        }
        sEntityName = CUtil.getParamFromXml(entitiesInfo, string.Concat(infoPath , "EntityName"), false, "");
        sXmlSchema = CUtil.getParamFromXml(entitiesInfo, string.Concat(infoPath, "XmlSchema"), false, (String) null);
        sXslName = CUtil.getParamFromXml(entitiesInfo, string.Concat(infoPath, "XslName"), false, (String) null);
        entTemplate = GetEntity(sEntityName);
        CEntity[] entities = null;
        String sFilters = ResolveFilters(entTemplate, entitiesInfo.SelectSingleNode("PriroVanWSParam/EntityData/Filters"));
        if(sFilters == null) {
            sFilters = CUtil.getParamFromXml(entitiesInfo, string.Concat(infoPath,"Filters"), false, (String) null);
            if(sFilters != null) {
                sFilters = string.Trim(sFilters);
            }
        }
        if(sFilters == null)
            sFilters = "";
        entities = entTemplate.GetEntityList("", (Object) null, sFilters, "");

        XmlDocument[] xmlEntitiesArray = new XmlDocument[entities.length];
        for(int i = 0; i < entities.length; i++) {
            xmlEntitiesArray[i] = entities[i].ToXml(sXmlSchema, sXslName, xmlSchema);
        }
        xmlEntities = JoinToXmlDocument(xmlEntitiesArray);
        result = xmlEntities;
        return result;
    }

    // String overload; runs inside an operation cache and reads the filters only from the plain parameter
    public static String GetEntities(String sentitiesInfo, String sSchema) {
        String result = "";
        XmlDocument xmlEntities = null;
        XmlDocument entitiesInfo = null;
        XmlDocument xmlSchema= null;
        String infoPath= "";
        String sEntityName = "";
        String sXmlSchema= null;
        String sXslName= null;
        CEntity entTemplate = null;

        xmlEntities = new XmlDocument();
        entitiesInfo = new XmlDocument();
        xmlSchema= null;

        entitiesInfo.LoadXml(sentitiesInfo);
        infoPath= "";
        if(sSchema != null) {
            xmlSchema = new XmlDocument();
            xmlSchema.LoadXml(sSchema);
        }
        try {
            CCacheManager.RegisterOperationCache();

            if(entitiesInfo.SelectSingleNode("PriroVanWSParam") == null) {
                infoPath = "EntityData/";
            }else {
                infoPath = "PriroVanWSParam/EntityData/";
            }
            sEntityName = CUtil.getParamFromXml(entitiesInfo, string.Concat(infoPath , "EntityName"), false, "");
            sXmlSchema = CUtil.getParamFromXml(entitiesInfo, string.Concat(infoPath, "XmlSchema"), false, (String) null);
            sXslName = CUtil.getParamFromXml(entitiesInfo, string.Concat(infoPath, "XslName"), false, (String) null);
            entTemplate = GetEntity(sEntityName);

            CEntity[] entities = null;
            String sFilters = CUtil.getParamFromXml(entitiesInfo, string.Concat(infoPath,"Filters"), false, (String) null);
            if(sFilters != null)
                sFilters = string.Trim(sFilters);

            if(sFilters != null)
                sFilters = string.Trim(sFilters);
            else
                sFilters = "";
            entities = entTemplate.GetEntityList("", "", sFilters, "");

            XmlDocument[] xmlEntitiesArray = new XmlDocument[entities.length];
            for(int i = 0; i < entities.length; i++) {
                xmlEntitiesArray[i] = entities[i].ToXml(sXmlSchema, sXslName, xmlSchema);
            }

            xmlEntities = JoinToXmlDocument(xmlEntitiesArray);
        }
        finally {
            CCacheManager.get_OperationCache().Remove_COperationCacheManager("UACH", "ALL");
            CCacheManager.UnregisterOperationCache();
        }
        result = xmlEntities.get_OuterXml();
        return result;
    }

    /**
     * Gets the xml schema of an entity
     */
    public static XmlDocument GetEntitySchema(String sEntityName) {
        XmlDocument result = null;
		result = GetEntity(sEntityName).GetXmlSchema();
        return result;
    }
    /**
     * Gets the xml schema of an entity
     */
    public static XmlDocument GetEntitySchema(String sEntityName, String sSchemaName) {
        XmlDocument result = null;
    	result = GetEntity(sEntityName).GetXmlSchema(sSchemaName);
        return result;
    }

    /**
     * Gets the xml schema of an entity
     */
    public static XmlDocument GetEntitySchema(String sEntityName, boolean bIncludeRelatedEntities, boolean bIncludeFacts) {
        XmlDocument result = null;
        result = GetEntity(sEntityName).GetXmlSchema(bIncludeRelatedEntities, bIncludeFacts);
        return result;
    }


    public static XmlDocument GetEntitySchema(String sEntityName, int iIdForm, boolean bRequired, boolean bEditable, boolean bVisible) {
        XmlDocument result = null;
        result = GetEntity(sEntityName).GetXmlSchema(sEntityName,iIdForm, bRequired, bEditable, bVisible );
        return result;
    }

    /*
     * Gets the XPath log records for the specified case, work item and task
     * as an XML document.
     */

    public static XmlDocument GetXPathLog(int iCaseId, int iWorkItemId, int iTaskId, boolean bFormLog) {
        XmlDocument result = null;
        system.Text.StringBuilder sXml = null;
        CEntityDA da = null;
        DataTable dtXPathLog = null;
        CXPathLogXml log = null;
        XmlDocument doc = null;

        sXml = new system.Text.StringBuilder();
        da = new CEntityDA();
        dtXPathLog = da.GetXPathLog(iCaseId, iWorkItemId, iTaskId, bFormLog);
        log = buildXmlFromLog(dtXPathLog, iCaseId);
        Run.run(sXml.Append(log.ToString()));

        doc = new XmlDocument();
        doc.LoadXml(sXml.ToString());
        result = doc;
        return result;
    }


    /**
     * Creates an xml tree of entity nodes with all the signaled attributes from
     * the XPath results obtained
     */
    public static CXPathLogXml buildXmlFromLog(DataTable dtXPathLog, int  iCaseId) {
        CXPathLogXml result = null;
        String sEntityName= "";
        String sParentEntityName= "";
        CEntityDA da = null;
        String sKey= "";
        CXPathLogXml root = null;
        CEntity appEntity = null;
        String sAppEntityName= "";
        int i = 0;
        String sTarget= "";
        int idParent = 0;
        String[] arrEntityNameTokens = null;
        String[] arrParentEntityNameTokens = null;

        sKey = "";
        da = new CEntityDA();
        sAppEntityName = da.getApplicationEntityName(iCaseId);

        // Create the parent node with the instance application process (root)
        root = new CXPathLogXml();
        root.set_Key(sAppEntityName);

        if (dtXPathLog.get_Rows().get_Count() > 0) {
            appEntity = null;
            root.set_SurrogateKeyValue(iCaseId);

            for (i = 0; i < dtXPathLog.get_Rows().get_Count(); i++) {
                sEntityName = Objectpeer.ToString(dtXPathLog.get_Rows().get_Item(i).get_Item("xlbeanClass"));
                if (!Objectpeer.op_Equals(dtXPathLog.get_Rows().get_Item(i).get_Item("xlpBeanClass"), DBNull.Value))
                    sParentEntityName = Objectpeer.ToString(dtXPathLog.get_Rows().get_Item(i).get_Item("xlpBeanClass"));
                else
                    sParentEntityName = "";
                arrEntityNameTokens = string.Split(sEntityName, new char[] {'.'});
                arrParentEntityNameTokens = string.Split(sParentEntityName, new char[] {'.'});
                if (!Objectpeer.op_Equals(dtXPathLog.get_Rows().get_Item(i).get_Item("xlpBeanId"), DBNull.Value))
                    idParent = Convert.ToInt32((Object) dtXPathLog.get_Rows().get_Item(i).get_Item("xlpBeanId"));
                else
                    idParent = 0;
                if (!Objectpeer.op_Equals(dtXPathLog.get_Rows().get_Item(i).get_Item("xlxpTarget"), DBNull.Value))
                    sTarget = Objectpeer.ToString(dtXPathLog.get_Rows().get_Item(i).get_Item("xlxpTarget"));
                else
                    sTarget = "";
                root.addElement(appEntity, arrEntityNameTokens[arrEntityNameTokens.length - 1],
                        Convert.ToInt32((Object) dtXPathLog.get_Rows().get_Item(i).get_Item("xlbeanId")),
                        Objectpeer.ToString(dtXPathLog.get_Rows().get_Item(i).get_Item("xlXPath")),
                        Objectpeer.ToString(dtXPathLog.get_Rows().get_Item(i).get_Item("xloldValue")),
                        Objectpeer.ToString(dtXPathLog.get_Rows().get_Item(i).get_Item("xlnewValue")),
                        arrParentEntityNameTokens[arrParentEntityNameTokens.length - 1],
                        idParent, sTarget);
            }
        }
        result = root;
        return result;
    }

    /**
     * <summary>
     * Clean the test data generated by the workflow engine in a given test
     * </summary>
     */
    public static XmlDocument CleanTestData(int iTestCaseId) {
        XmlDocument result = null;
        CEntityDA da = null;
        int iCaseId = 0;
        int recordsDeleted = 0;
        arrayList alToDelete = null;
        String sAppEntityName= "";
        CEntity appEntity = null;
        XmlDocument ret = null;

        da = new CEntityDA();
        iCaseId = da.getCaseId(iTestCaseId);
        alToDelete = new arrayList();
        sAppEntityName = da.getApplicationEntityName(iCaseId);

        recordsDeleted = 0;
        if (string.op_Inequality_Boolean(sAppEntityName, "")) {
            appEntity = GetEntity(sAppEntityName, new Int32(iCaseId));
            buildEntityStack(appEntity, alToDelete);
            da.CleanTestData(alToDelete);
            recordsDeleted = alToDelete.get_Count();
        }
        ret = new XmlDocument();
        ret.LoadXml(string.Format("<PriroVanWSResponse><RecordsDeleted>{0}</RecordsDeleted></PriroVanWSResponse>", new Int32(recordsDeleted)));
        result = ret;
        return result;
    }

    /**
     * <summary>
     * Builds a stack list with the tablenames and surrogateKeys to delete.
     * </summary>
     */
    public static void buildEntityStack(CEntity entity, arrayList alToDelete){
        CAttribute att = null;
        CFact f = null;
        CEntity childEntity = null;
        IEnumerator attributesEnumerator = null;
        IEnumerator factsEnumerator = null;
        IEnumerator childEnumerator = null;
        IDisposable attributesDisposable = null;
        IDisposable childDisposable = null;
        IDisposable factsDisposable = null;

        if(entity.get_SurrogateKeyValue() != null){
            Run.run(alToDelete.Add(string.Format("{0}|{1}|{2}", entity.get_Source(), entity.get_SurrogateKey(), entity.get_SurrogateKeyValue())));
        }

        attributesEnumerator = entity.get_Attributes().get_Values().GetEnumerator_IEnumerable();
        try{
            while(attributesEnumerator.MoveNext_IEnumerator()){
                att = (CAttribute)attributesEnumerator.get_Current_IEnumerator();
                if (att.get_RelatedEntity() != null
                    && att.get_RelatedEntity().get_SurrogateKeyValue() != null &&
                    (att.get_RelatedEntity().get_Type().value__ != 2 && att.get_RelatedEntity().get_Type().value__ != 3)

                    ){
                    buildEntityStack(att.get_RelatedEntity(), alToDelete);

                }
            }
        }finally{
            attributesDisposable = attributesEnumerator instanceof IDisposable?(IDisposable)attributesEnumerator:null;
            if(attributesDisposable != null){
                attributesDisposable.Dispose_IDisposable();
            }
        }
        factsEnumerator = entity.get_Facts().get_Values().GetEnumerator_IEnumerable();
        try{
            while(factsEnumerator.MoveNext_IEnumerator()){
                f = (CFact)factsEnumerator.get_Current_IEnumerator();
                if (f.get_RightEntity() != null &&
                    f.get_RightEntity().get_SurrogateKeyValue() != null &&
                    (f.get_RelationType().value__ == 1 || f.get_RelationType().value__ == 3 || f.get_RelationType().value__ == 2)
                    && (f.get_RightEntity().get_Type().value__ != 2 && f.get_RightEntity().get_Type().value__ != 3)

                    ){
                    childEnumerator = f.get_ChildEntities().get_Values().GetEnumerator_IEnumerable();

                    try{
                        while(childEnumerator.MoveNext_IEnumerator()){
                            childEntity = (CEntity)childEnumerator.get_Current_IEnumerator();
                            buildEntityStack(childEntity, alToDelete);
                        }
                    }finally{
                        childDisposable = childEnumerator instanceof IDisposable?(IDisposable)childEnumerator:null;
                        if(childDisposable != null){
                            childDisposable.Dispose_IDisposable();
                        }
                    }
                }
            }
        }finally{
            factsDisposable = factsEnumerator instanceof IDisposable?(IDisposable)factsEnumerator:null;
            if(factsDisposable != null){
                factsDisposable.Dispose_IDisposable();
            }
        }
    }
    
    
    // This function return an Entity from an entity path:
    // param: oRootEntity, the start point entity
    // param: oSurrogateKeyValue, the key value of the root entity. Can be null.
    // param: sEntPath, the path to get the entity (relations between oRootEntity and the entity)
    // param: bAddRelated, if it's true, and the relation it's null and don't have records, this method add the record.
    // param: bAllPath, if it's true, the method search all the path
    public static CEntity GetEntityFromPath(CEntity oRootEntity, Object oSurrogateKeyValue, String sEntPath, boolean bAddRelated, boolean bAllPath) {
        Object rootKeyEntity = null;
        Object firstEntity = null;
        String[] arrsPath = null;
        CEntity oEntity = null;
        CEntity oEntAdd = null;
        int iPathFrom = 0;
        int iTempVar = 0;
        int iAttribIdx = 0;
        CAttribute oAttrib = null;

        arrsPath = string.Split(sEntPath, new char[] {'.'});
        if(string.get_Length(sEntPath) == 0 || arrsPath.length == 0) {
            throw new ArgumentException(string.Format(CResources.GetResourceString("CEntityMgr_PathInvalid",
                "CEntityManager - Path invalid: {0}"), sEntPath), "sEntPath");
        }

        if(oRootEntity != null){
            if(oSurrogateKeyValue == null) {
                rootKeyEntity = CEntityManager.GetEntity(oRootEntity.get_Id());
            }else {
                rootKeyEntity = oRootEntity;
            }
            oEntity = (CEntity)rootKeyEntity;
            iPathFrom = 0;
        }else {
            if(oSurrogateKeyValue == null) {
                firstEntity = CEntityManager.GetEntity(arrsPath[0]);
            }else {
                firstEntity = CEntityManager.GetEntity(arrsPath[0], oSurrogateKeyValue);
            }
            oEntity = (CEntity)firstEntity;
            iPathFrom = 1;
        }

        iTempVar = 0;
        if(!bAllPath) {
            iTempVar = 1;
        }
        for(iAttribIdx = iPathFrom; iAttribIdx < arrsPath.length - iTempVar; iAttribIdx++){
            oAttrib = (CAttribute)oEntity.get_Attributes().get_Item_CAttributesHashTable(arrsPath[iAttribIdx]);
            if(oAttrib.get_IdRelatedEntity() > 0){
                if(Objectpeer.op_Equals(oAttrib.get_Value(), DBNull.Value) && bAddRelated)
                {
                    if(bAddRelated){
                        oEntAdd = CEntityManager.GetEntity(oAttrib.get_IdRelatedEntity());

                        if(oEntAdd.get_DisplayAttrib() != null && string.get_Length(oEntAdd.get_DisplayAttrib()) > 0) {
                            ((CAttribute)oEntAdd.get_Attributes().get_Item_CAttributesHashTable(oEntAdd.get_DisplayAttrib())).set_Value(DBNull.Value);
                        }

                        oAttrib.set_Value(oEntAdd.Add());
                        Run.run(oEntity.Update());

                        oEntity = oEntAdd;
                    }
                }
                else{
                    oEntity = ((CAttribute)oEntity.get_Attributes().get_Item_CAttributesHashTable(arrsPath[iAttribIdx])).get_RelatedEntity();
                }
            }
        }

        return oEntity;
    }

    // Caches entity ids by name; the lookup is checked again under a lock on the map
    public static int GetCachedEntityIdFromName(String sEntName) {
        int result = 0;
        HybridDictionary lockObject = null;

        if(!CEntityManager.entityManager.m_htEntityNameId.Contains(sEntName)) {
            lockObject = CEntityManager.entityManager.m_htEntityNameId;
            Monitor.Enter(lockObject);
            try{
                if(!CEntityManager.entityManager.m_htEntityNameId.Contains(sEntName)) {
                    CEntityManager.entityManager.m_htEntityNameId.Add(sEntName, new Int32(CEntityDA.GetEntityIdByName(sEntName)));
                }
            }finally{
                Monitor.Exit(lockObject);
            }
        }
        result = ((Int32)SysInfo.unbox("System.Int32",CEntityManager.entityManager.m_htEntityNameId.get_Item(sEntName))).value;
        return result;
    }
    
    public static void AddEntityToOperationCache(CEntity oEntity) {
        CCacheManager.get_OperationCache().Add("EI", CEMUtil.GetEntityInstanceCacheKey(oEntity.get_Id(),oEntity.get_SurrogateKeyValue()), oEntity, CacheItemPriority.NotRemovable);
    }
    public static void RemoveEntityFromOperationCache(CEntity oEntity) {
        CCacheManager.get_OperationCache().Remove_COperationCacheManager("EI", CEMUtil.GetEntityInstanceCacheKey(oEntity.get_Id(),oEntity.get_SurrogateKeyValue()));
    }

    // Verify if the entity instance exists, by loading it from the cache and reading its attribute values.
    // If the entity instance doesn't exist it returns false.
    // If the table contains ambiguous data (two or more records with the same key)
    // a CEntityManagerException is thrown
    public boolean InternalExistsEntityInstance(String sEntName, int idEntity, Object oSurrogateKeyValue, Object[] arrKeyAttribValues) {
        boolean result = false;
        String entityLabel= "";
        String message= "";
        CEntity oEntity = null;
        exception e = null;

        try{
            oEntity = GetEntityInstanceFromCache(sEntName, idEntity, oSurrogateKeyValue, (Object[])null, "", -1, (Object) null);
            oEntity.GetAttributesValues();
            result = true;
        }catch(Exception tempCatchException){
            Exception tempvar_ = exception.GetException(tempCatchException);
            e = (exception) tempvar_;

            if((e.get_InnerException() instanceof ArgumentOutOfRangeException ? (ArgumentOutOfRangeException)e.get_InnerException() : null) != null){
                if(string.get_Length(sEntName) <= 0){
                    entityLabel = Int32.ToString(idEntity);
                }else{
                    entityLabel = sEntName;
                }
                message = string.Format(CResources.GetResourceString("CEntityMgr_Duplicated", "CEntity {0} - Key {1} - Entity instance duplicated."), entityLabel, Objectpeer.ToString(oSurrogateKeyValue));
                throw new CEntityManagerException(message);
            }else{
                if((e.get_InnerException() instanceof ArgumentNullException ? (ArgumentNullException)e.get_InnerException() : null) != null){
                    result = false;
                }else{
                    throw e;
                }
            }
        }

        return result;
    }

    /**
     * <summary>
     * Verifies an instance of an entity by a key attribute.
     * Returns 1 if the instance exists, 0 if it doesn't, and the value carried by the
     * ArgumentOutOfRangeException when the key is ambiguous.
     * </summary>
     */
    public int InternalExistsEntityInstance(String sEntName, int idEntity, String sKeyAttribName, int idKeyAttrib, Object oKeyAttribValue){
        int result = 0;
        CEntity oEntity= null;
        exception e = null;
        try{
            oEntity = GetEntityInstanceFromCache(sEntName, idEntity, (Object) null, (Object[])null, sKeyAttribName, idKeyAttrib, oKeyAttribValue);
            oEntity.GetAttributesValues();
            result = 1;
        }catch(Exception tempCatchException){
            Exception tempvar_ = exception.GetException(tempCatchException);
            e = (exception) tempvar_;

            if((e.get_InnerException() instanceof ArgumentOutOfRangeException ? (ArgumentOutOfRangeException)e.get_InnerException() : null) != null){
                result = ((Int32)SysInfo.unbox("System.Int32",(e.get_InnerException() instanceof ArgumentOutOfRangeException ? (ArgumentOutOfRangeException)e.get_InnerException():null).get_ActualValue())).value;
            }else{
                if((e.get_InnerException() instanceof ArgumentNullException ? (ArgumentNullException)e.get_InnerException() : null) != null){
                    result = 0;
                }else{
                    throw e;
                }
            }
        }

        return result;
    }
}
