package PriroVan.EntityManager;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Log.CLogManager;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import system.ApplicationException;
import system.Collections.IDictionaryEnumerator;
import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Collections.hashtable;
import system.Data.DataSet;
import system.IDisposable;
import system.IO.MemoryStream;
import system.IO.StreamReader;
import system.Int32;
import system.Objectpeer;
import system.Run;
import system.Text.Encoding;
import system.Xml.XmlDocument;
import system.Xml.XmlNode;
import system.Xml.XmlNodeList;
import system.Xml.XmlNodeType;
import system.exception;
import system.string;

import utils.ByrefPtr;

/**
 * The Class CEntityManager.
 */
public class CEntityManager extends Objectpeer implements IDisposable
{
    
    
    
    /**
     * Update batch.
     */
    public static void UpdateBatch()
    {
        Object oValue = null;
        CEntity oEntity = null;
        IEnumerator valuesEnumerator = null;
        IDisposable valuesDisposable = null;
        
        if (get_UpdateBatchEnabled())
        {
            // Every CEntity in the operation cache is updated. Values of any other type are
            // skipped.
            valuesEnumerator = CCacheManager.get_OperationCache().GetAllElements().get_Values().GetEnumerator_IEnumerable();
            try
            {
                while (valuesEnumerator.MoveNext_IEnumerator())
                {
                    oValue = valuesEnumerator.get_Current_IEnumerator();
                    oEntity = oValue instanceof CEntity ? (CEntity)oValue : null;
                    if (oEntity == null)
                    {
                        continue;
                    }
                    Run.run(oEntity.InternalUpdate(true, true, true));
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
        }
        else
        {
            // Thrown whenever batch updating is disabled.
            throw new CEntityManagerException(
                    CResources.GetResourceString("CEntityMgr_UpdateBatch", "CEntityManager - UpdateBatch() can be used only if both"
                    + " Register() method has been called and UpdateBatchEnabled property is set to true."));
        }
    }
    
    /**
     * Commit external transactions.
     */
    public static void CommitExternalTransactions()
    {
        CEntityAssemblyManager.CommitExternalTransactions();
        
    }
    
    /**
     * Rollback external transactions.
     */
    public static void RollbackExternalTransactions()
    {
        // The log transaction is rolled back before the external assembly transactions.
        CLogManager.RollbackLogTransaction();
        CEntityAssemblyManager.RollbackExternalTransactions();
    }
    
    
    /**
     * Saves an entity store in an Xml document, associating it to the entity specified by Key parameter. The surrogate key value of the record is specified by oKey.
     *
     * @param entityInfo xmlDocument with entity to save (HoldXml)
     * @param oKey the surrogate key value of the record
     * @return the document
     */
    public static XmlDocument SaveEntity(XmlDocument entityInfo, Object oKey)
    {        
        CSOALogger logger = null;
        XmlDocument resultXml = null;
        logger = CSOALogger.getSOALogger();
        try
        {
            // Any failure is passed to Run.run. The SOA logger's XML is returned either way.
            Run.run(SaveEntitiesFromXml(entityInfo, oKey, -1, -1));
        }
        catch (Exception localException1)
        {
            Run.run((exception) exception.GetException(localException1));
        }
        resultXml = logger.ToXml();
        
        return resultXml;
    }
    
    /**
     * Saves an entity store in an Xml document, without specifying the key of the entity to save. These methods must be used to save unique records.
     *
     * @param entityInfo xmlDocument with entity to save (HoldXml)
     * @return the xml document
     */
    public static XmlDocument SaveEntity(XmlDocument entityInfo)
    {
        
        CSOALogger logger = null;
        XmlDocument resultXml = null;
        logger = CSOALogger.getSOALogger();
        
        try
        {
            Run.run(SaveEntitiesFromXml(entityInfo, (Object) null, -1, -1));
        }
        catch (Exception localException2)
        {
            Run.run((exception) exception.GetException(localException2));
        }
        
        resultXml = logger.ToXml();
        
        return resultXml;
        
    }
    
    
    /**
     * From xml to entity.
     *
     * @param entityInfo xmlDocument with entity to save (HoldXml)
     * @return the c entity
     */
    public static CEntity fromXmlToEntity(XmlDocument entityInfo)
    {
        CEntity result = null;
        
        result = SaveEntitiesFromXml(entityInfo, (Object) null, -1, -1);
        
        return result;
    }
    
    /**
     * Saves the entities stored in an Xml node, without specifying a key.
     *
     * @param xmlEntities the xml entities
     * @return the xml document with the log of the operation
     */
    public static XmlDocument SaveEntitiesFromXml(XmlNode xmlEntities)
    {
        CSOALogger logger = null;
        XmlDocument resultXml = null;
        logger = CSOALogger.getSOALogger();
        
        try
        {
            Run.run(SaveEntitiesFromXml(xmlEntities, (Object) null, -1, -1));
        }
        catch (Exception localException3)
        {
            Run.run((exception) exception.GetException(localException3));
        }
        
        resultXml = logger.ToXml();
        
        return resultXml;
    }
    
    /**
     * Save entities from xml. Each child node of the Entities element is saved on its own;
     * errors are written to the SOA logger.
     *
     * @param xmlEntities the xml entities
     * @param oKey the o key
     * @param iUserId the i user id
     * @param iWorkItemId the i work item id
     * @return the c entity
     */
    public static CEntity SaveEntitiesFromXml(XmlNode xmlEntities, Object oKey, int iUserId, int iWorkItemId)
    {
        Object keyValueCandidate = null;
        Object entityCandidate = null;
        CEntity mainEnt = null;
        CEntity parentEntity = null;
        CEntity oEntity = null;
        CEntity result = null;
        Object oKeyMainEnt = null;
        int countNode = 0;
        int i = 0;
        int index = 0;
        int count = 0;
        IDataProvider dataProvider = null;
        CSOALogger logger = null;
        CSOALogger errorlogger = null;
        CSOALogger loggerBK = null;
        CSOALogger errorloggerBK = null;
        String sloggerBizKeys = "";
        String sHeadPath = "";
        String sXmlSchema = "";
        String sXslName = "";
        String sNodo = "";
        String sNewXml = "";
        String tmp_origen = "";
        String tmp_cambiado = "";
        String sAppend = "";
        String firstTableName = "";
        String sBizKeyValue = "";
        String sResponseError = "";
        String sAttInfo = "";
        String sValue = "";
        XmlNodeList saveList = null;
        XmlNode node = null;
        XmlNode tmpNode = null;
        hashtable ht = null;
        IDictionaryEnumerator iEnum = null;
        DataSet dsEntities = null;
        String[] sBusinessKeyValue = null;
        String[] replaceOpen = null;
        String[] replaceClose = null;
        String[] messageParts = null;
        CEntity[] entityList = null;
        byte[] oXsl = null;
        XmlDocument xmlEntitiesTransformed = null;
        exception e = null;
        arrayList alErrors = null;
        arrayList atribInfo = null;
        IEnumerator nodeEnumerator = null;
        char[] separators = null;
        IDisposable nodeDisposable = null;
        
        mainEnt = null;
        countNode = 0;
        dataProvider = null;
        logger = CSOALogger.getSOALogger();
        errorlogger = logger.get_ErrorLogger();        
        
        //Inicializamos las directivas usadas en el Xml, por defecto /Entities
        sHeadPath = "";
        // The root is switched to /PriroVanWSParam/Entities only when that tag name appears after
        // the first character of the outer XML. Any other document is read from /Entities, and
        // every later path is built from this choice.
        if (string.IndexOf(xmlEntities.get_OuterXml(), "PriroVanWSParam") > 0)
        {
            sHeadPath = "/PriroVanWSParam/Entities";
        }
        else
        {
            sHeadPath = "/Entities";
        }       
        
        //Obtenemos los parámetros definidos en el XML para poder usarlos durante la actualización en caso de que se trate de un update.
        sXmlSchema = CUtil.getParamFromXml(xmlEntities, string.Concat(sHeadPath, "/@XmlSchema"), false, "");
        sXslName = CUtil.getParamFromXml(xmlEntities, string.Concat(sHeadPath, "/@XslName"), false, "");
        
        saveList = xmlEntities.SelectSingleNode(sHeadPath).get_ChildNodes();
        nodeEnumerator = saveList.GetEnumerator();
        try
        {
            while (nodeEnumerator.MoveNext_IEnumerator())
            {
                node = (XmlNode) nodeEnumerator.get_Current_IEnumerator();
                countNode++;
                sloggerBizKeys = "";
                parentEntity = null;
                ht = new hashtable();
                sNodo = "";
                try
                {
                    try
                    {
                        // Appends a throwaway XXXNodeXXX element holding the text XXX to each
                        // child before it is serialized. This runs for every node, and a failure
                        // here is passed to Run.run instead of ending the node's processing.
                        tmpNode = ((XmlDocument) xmlEntities).CreateNode(XmlNodeType.Element, "XXXNodeXXX", "");
                        tmpNode.set_InnerText("XXX");
                        Run.run(node.AppendChild(tmpNode));
                        
                    }
                    catch (Exception listException1)
                    {
                        Run.run((exception) exception.GetException(listException1));
                    }
                    
                    
                    dataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(),
                            CConfiguration.get_ConnString());
                    // A transaction is opened only in SOA mode (FlagSOA 1) and only if the
                    // provider is not already in one. The commit and rollback further down use the
                    // same FlagSOA test.
                    if (!(dataProvider.get_InTransaction_IDataProvider()) && logger.get_FlagSOA() == 1)
                    {
                        //Inicialización de la transacción.
                        dataProvider.BeginTransaction_IDataProvider();
                    }
                    
                    // TableNames fills ht with element name to occurrence count for this node.
                    // Only names that occur more than once are rewritten below.
                    TableNames(node, ht);
                    
                    iEnum = ht.GetEnumerator();
                    sNodo = node.get_OuterXml();
                    // Each repeated element gets a numbered name so the DataSet reads every
                    // occurrence as its own table. For example, with Grid counted 2, the last
                    // "<Grid" becomes "<Grid__-__2-_-" and the earlier one becomes
                    // "<Grid__-__1-_-", with the closing tags renamed the same way.
                    while (iEnum.MoveNext_IEnumerator())
                    {
                        if (string.IndexOf(sNodo, (String)(String)iEnum.get_Key_IDictionaryEnumerator()) >= 0
                                && ((Int32) SysInfo.unbox("System.Int32", iEnum.get_Value_IDictionaryEnumerator())).value > 1)
                        {
                            sNewXml = sNodo;
                            // Numbering runs from the highest count down to 1. Each pass cuts the
                            // handled tail off sNewXml, so the next LastIndexOf finds the previous
                            // occurrence.
                            for (i = ((Int32) SysInfo.unbox("System.Int32", iEnum.get_Value_IDictionaryEnumerator())).value; i >= 1; i--)
                            {
                                index = string.LastIndexOf(sNewXml,
                                        string.Concat("<", (String)(String)iEnum.get_Key_IDictionaryEnumerator()));
                                tmp_origen = string.Substring(sNewXml, index);
                                
                                //Cambiamos las cadenas de búsqueda para capturar las que comienzan con <xxxnombregridxxx
                                tmp_cambiado = tmp_origen;
                                replaceOpen = new String[5];
                                replaceOpen[0] = "<";
                                replaceOpen[1] = (String)(String)iEnum.get_Key_IDictionaryEnumerator();
                                replaceOpen[2] = "__-__";
                                replaceOpen[3] = Int32.ToString(i);
                                replaceOpen[4] = "-_-";
                                tmp_cambiado = string.Replace(tmp_origen,
                                        string.Concat("<", (String)(String)iEnum.get_Key_IDictionaryEnumerator()), string
                                        .Concat(replaceOpen));
                                replaceClose = new String[5];
                                replaceClose[0] = "</";
                                replaceClose[1] = (String)(String)iEnum.get_Key_IDictionaryEnumerator();
                                replaceClose[2] = "__-__";
                                replaceClose[3] = Int32.ToString(i);
                                replaceClose[4] = "-_-";
                                tmp_cambiado = string.Replace(tmp_cambiado,
                                        string.Concat("</", (String)(String)iEnum.get_Key_IDictionaryEnumerator()), string
                                        .Concat(replaceClose));
                                
                                // sNodo is split at the last copy of the original text. The tail
                                // is replaced by its renamed form and appended again, so text
                                // before that point is left unchanged.
                                sAppend = string.Substring(sNodo, string.LastIndexOf(sNodo, tmp_origen));
                                sNodo = string.Remove(sNodo, string.LastIndexOf(sNodo, tmp_origen), string
                                        .get_Length(sNodo)
                                        - string.LastIndexOf(sNodo, tmp_origen));
                                sAppend = string.Replace(sAppend, tmp_origen, tmp_cambiado);
                                sNodo = string.Concat(sNodo, sAppend);
                                sNewXml = string.Remove(sNewXml, string.LastIndexOf(sNewXml, tmp_origen),
                                        string.get_Length(tmp_origen));
                            }
                        }
                    }
                    //Cargamos el dataset con la información del Nodo
                    dsEntities = new DataSet();
                    Run.run(dsEntities.ReadXml(new StreamReader(new MemoryStream(
                            Encoding.get_UTF8().GetBytes(sNodo)))));
                    
                    // The first table's name may still carry a numbering suffix from the rename
                    // above.
                    firstTableName = dsEntities.get_Tables().get_Item(0).get_TableName();
                    //Se valida que el índice sea mayor a 1, de otra manera se intentaría hacer un substring de una cadena vacía
                    if (string.IndexOf(firstTableName, "__-__") > 1)
                    {
                        firstTableName = string.Remove(firstTableName, string.IndexOf(firstTableName, "__-__"),
                                string.IndexOf(firstTableName, "-_-") - string.IndexOf(firstTableName, "__-__")
                                + 3);
                    }
                    
                    // The error logger is primed with the table name and a metadata-not-found pair
                    // before the entity is resolved. If GetEntity fails, the error response still
                    // names the table.
                    errorlogger.AddEntMessage(firstTableName);
                    errorlogger.setAtribMessages(firstTableName);
                    errorlogger.setAtribMessages("Entity metadata not found");
                    
                    if (dsEntities.get_Tables().get_Count() <= 0)
                    {
                        throw new ApplicationException(
                                "Parameters not properly specified, please check Xml Schema of Xml document of parameters.");
                    }
                    
                    // The record is chosen in this order: an explicit "key" column, then a
                    // "businessKey" column, then the oKey argument or a business-key lookup. Only
                    // the first matching branch is used.
                    if (dsEntities.get_Tables().get_Item(0).get_Columns().Contains("key")) //Si hubiera una llave
                    {
                        if (dsEntities.get_Tables().get_Item(0).get_Rows().get_Count() > 0)
                        {
                            // With a key column but no rows, a new empty entity of this type is
                            // used.
                            parentEntity = GetEntity(firstTableName, (Object) dsEntities.get_Tables().get_Item(0).get_Rows()
                                    .get_Item(0).get_Item("key"));
                        }
                        else
                        {
                            parentEntity = GetEntity(firstTableName);
                        }
                    }
                    else if (dsEntities.get_Tables().get_Item(0).get_Columns().Contains("businessKey")) //Si tuviera una businessKey
                    {
                        oEntity = GetEntity(firstTableName);
                        separators = new char[1];
                        separators[0] = '=';
                        
                        //El valor viene de la siguiente forma: 'nombre=valor'. Para evitar problemas con el separador (el igual) sólo tomaremos el valor o segundo elemento.
                        sBusinessKeyValue = string.Split(Objectpeer.ToString(dsEntities.get_Tables().get_Item(0)
                                .get_Rows().get_Item(0).get_Item("businessKey")), separators);
                        // Single quotes are stripped only when they wrap the whole value. For
                        // example, 'ABC' becomes ABC.
                        if (string.StartsWith(sBusinessKeyValue[1], "'") && string.EndsWith(sBusinessKeyValue[1], "'"))//Checamos que el valor venga desde SOA incluyendo las comillas como delimitador de string
                        {
                            sBizKeyValue = string.Substring(sBusinessKeyValue[1], 1,
                                    string.get_Length(sBusinessKeyValue[1]) - 2);
                        }
                        else
                        {
                            sBizKeyValue = sBusinessKeyValue[1];
                        }
                        
                        errorlogger.setAtribMessages(sBusinessKeyValue[0]);
                        errorlogger.setAtribMessages(sBizKeyValue);
                        
                        // For entities of type 2, disabled instances are also searched, so a
                        // disabled record can still match the business key.
                        if (oEntity.get_Type().value__ == 2L)
                        {
                            oEntity.set_RetrieveDisabledInstances(true);
                        }
                        entityList = oEntity.GetEntityList("", "",
                                Objectpeer.ToString(dsEntities.get_Tables().get_Item(0).get_Rows().get_Item(0)
                                .get_Item("businessKey")), "");
                        // No match creates a new record, at oKey when one is given. More than one
                        // match is refused, because the update must hit exactly one row.
                        if (entityList.length == 0)
                        {
                            if (oKey == null)
                            {
                                parentEntity = GetEntity(firstTableName);
                            }
                            else
                            {
                                parentEntity = GetEntity(firstTableName, oKey);
                            }
                        }
                        else if (entityList.length >1)
                        {
                            errorlogger.AddEntMessage(string.ToString(firstTableName));
                            errorlogger.setAtribMessages("bussinessKey");
                            errorlogger.setAtribMessages(Objectpeer.ToString(dsEntities.get_Tables().get_Item(0).get_Rows()
                                    .get_Item(0).get_Item("businessKey")));
                            throw (new ApplicationException(
                                    "Invalid Action, try to update many rows, change the business key to update a single row"));
                        }
                        else
                        {
                            parentEntity = entityList[0];
                        }
                    }
                    else
                    {
                        if (oKey == null)
                        {
                            //Antes de crear un nuevo registro se debe verificar
                            //si ya existe uno con la misma llave de negocio.
                            ByrefPtr sloggerBizKeysRef = new ByrefPtr(sloggerBizKeys);
                            ByrefPtr errorloggerRef = new ByrefPtr(errorlogger);
                            
                            // The business-key check may replace both the logger text and the
                            // error logger, so both are read back from their ByrefPtr holders.
                            parentEntity = checkForBizkey(firstTableName, dsEntities.get_Tables().get_Item(0), sloggerBizKeys,
                                    sloggerBizKeysRef, errorlogger, errorloggerRef);
                            sloggerBizKeys = (String) sloggerBizKeysRef.obj;
                            errorlogger = (CSOALogger) errorloggerRef.obj;
                            
                            if (parentEntity == null)
                            {
                                parentEntity = GetEntity(firstTableName);
                            }
                        }
                        else
                        {
                            parentEntity = GetEntity(firstTableName, oKey);
                        }
                    }
                    //Obtenemos el xsl
                    if (string.op_Inequality_Boolean(sXslName, ""))
                    {
                        oXsl = parentEntity.GetXsl(sXmlSchema, sXslName);
                        if (oXsl != null)
                        {
                            xmlEntitiesTransformed = CUtil.transformXml_U1(xmlEntities, oXsl);
                            dsEntities = new DataSet();
                            Run.run(dsEntities.ReadXml(new StreamReader(new MemoryStream(Encoding.get_UTF8().GetBytes(
                                    xmlEntitiesTransformed.get_OuterXml())))));
                        }
                    }
                    
                    
                    //Do Browsing    
                    oKeyMainEnt = BrowseEntities(((CEntity) null), parentEntity, ((String) null), dsEntities.get_Tables()
                            .get_Item(0), iUserId, iWorkItemId, 0, false, "/", new hashtable());
                    // A surrogate key already set on the parent takes priority over the key
                    // returned by browsing.
                    if (parentEntity.get_SurrogateKeyValue() != null)
                    {
                        keyValueCandidate = parentEntity.get_SurrogateKeyValue();//Se utiliza el surrogate key en caso de que se haya especificado
                    }
                    else
                    {
                        keyValueCandidate = oKeyMainEnt;
                    }
                    
                    // The entity is loaded again by name and key, so mainEnt is a freshly fetched
                    // instance and not parentEntity itself.
                    entityCandidate = GetEntity(parentEntity.get_Name(), keyValueCandidate);
                    mainEnt = (CEntity) entityCandidate;
                    
                    // The success entry has the form <EntityName>key</EntityName>, one per saved
                    // node.
                    messageParts = new String[7];
                    messageParts[0] = "<";
                    messageParts[1] = parentEntity.get_Name();
                    messageParts[2] = ">";
                    messageParts[3] = Objectpeer.ToString(oKeyMainEnt);
                    messageParts[4] = "</";
                    messageParts[5] = parentEntity.get_Name();
                    messageParts[6] = ">";
                    logger.AddEntMessage(string.Concat(messageParts));
                    // Each node is committed on its own in SOA mode. Nodes that already succeeded
                    // stay saved even if a later node fails.
                    if (logger.get_FlagSOA() == 1)
                    {
                        //Si todo pasa sin errores se hace el Commit de las transacciones de los assembly.
                        dataProvider.Commit_IDataProvider();
                        CommitExternalTransactions();
                    }
                }
                catch(Exception localException2)
                {
                    // On failure the database and external transactions are rolled back, and the
                    // operation cache is flushed so no cached entity keeps the rolled-back values.
                    e = (exception) exception.GetException(localException2);
                    loggerBK = logger;
                    errorloggerBK = errorlogger;
                    
                    //Para el rowback se reinicia el caché de operación
                    if (logger.get_FlagSOA() == 1)
                    {
                        dataProvider.Rollback_IDataProvider();
                        //Si ocurre alguna excepción se realiza el rollback de las transacciones de los assembly.
                        RollbackExternalTransactions();
                    }
                    CCacheManager.get_OperationCache().Flush_COperationCacheManager();
                    
                    // The logger is obtained again from the saved instance and given the current
                    // error logger before the error entry is written.
                    logger = CSOALogger.getSOALogger(loggerBK);
                    logger.set_ErrorLogger(errorlogger);
                    //Formamos el response para el error
                    sResponseError = string.Concat("<Error><Node>", new Int32(countNode), "</Node>");
                    sResponseError += "<Path>";
                    alErrors = errorlogger.get_getEntMessages();
                    // Whenever an entity message starts with "id", the message right after it is
                    // skipped in the path.
                    for (count = 0; count < errorlogger.get_getEntMessages().get_Count(); count++)
                    {
                        if (string.StartsWith(Objectpeer.ToString(alErrors.get_Item(count)), "id"))
                        {
                            sResponseError += Objectpeer.ToString(alErrors.get_Item(count)) + "/";
                            count++;
                        }
                        else
                        {
                            sResponseError += Objectpeer.ToString(alErrors.get_Item(count)) + "/";
                        }
                    }
                    
                    sResponseError += "</Path>";
                    
                    atribInfo = errorlogger.get_getAtribMessages();
                    sAttInfo = "";
                    sValue = "";
                    // The last two attribute messages are read as the attribute name and its
                    // value. With fewer than two, both fields stay empty.
                    if (atribInfo.get_Count() >= 2)
                    {
                        sAttInfo = Objectpeer.ToString(atribInfo.get_Item(atribInfo.get_Count() - 2));
                        sValue = Objectpeer.ToString(atribInfo.get_Item(atribInfo.get_Count() - 1));
                    }
                    sResponseError += "<Atrib>" + sAttInfo + "</Atrib>";
                    sResponseError += "<Value>" + sValue + "</Value>";
                    sResponseError += "<ErrorMessage>" + string.ToString(e.get_Message()) + "</ErrorMessage>";
                    sResponseError += "</Error>";
                    logger.AddEntMessage(sResponseError);
                    // Outside SOA mode the first failure is rethrown and stops the loop. In SOA
                    // mode the error is only logged and the next node is processed.
                    if (logger.get_FlagSOA() == 0)
                    {
                        throw e;
                    }
                }
                finally
                {
                    // The error logger and the UACH cache entries are cleared after every node, so
                    // messages never carry over from one node to the next.
                    errorlogger.resetEntValues();
                    errorlogger.resetAtribValues();
                    errorlogger.resetRelationValues();
                    CCacheManager.get_OperationCache().Remove_COperationCacheManager("UACH", "ALL");
                }
            }
        }
        finally
        {
            nodeDisposable = nodeEnumerator instanceof IDisposable ? (IDisposable) nodeEnumerator : null;
            if (nodeDisposable != null)
            {
                nodeDisposable.Dispose_IDisposable();
            }
        }
        // Returns the main entity of the last node that succeeded, or null if none did.
        result = mainEnt;
        
        return result;
    }
    
    /**
     * Save entities from xml. Permite múltiples facts al mismo tiempo al actualizar.
     *
     * @param xmlEntities the xml node with the values
     * @param parentEntity the parent entity
     * @param childEntity the entity that receives the values
     * @param iUserId the i user id
     * @param iWorkItemId the i work item id
     */
    public static void SaveEntitiesFromXml(XmlNode xmlEntities, CEntity parentEntity,
            CEntity childEntity, int iUserId, int iWorkItemId)
    {
        XmlNode nodeChild = null;
        CFact CFactTemporal = null;
        CEntity entFact = null;
        CEntity ent1 = null;
        
        IEnumerator nodeItEnumerator = xmlEntities.get_ChildNodes().GetEnumerator();
        IDisposable nodeItDis = null;
        
        try
        {
            while (nodeItEnumerator.MoveNext_IEnumerator())
            {
                nodeChild = (XmlNode) nodeItEnumerator.get_Current_IEnumerator();
                // Evaluar si el nodo no es una columna simple, sino una entidad relacionada,
                // se llama recursivamente.
                if (childEntity.get_Attributes().Contains(nodeChild.get_Name())
                        && childEntity.get_Attributes().get_Item_CAttributesHashTable(nodeChild.get_Name())
                        .get_RelatedEntity() != null)
                {
                    // Verificar si el único hijo es un nodo de texto
                    if (nodeChild.get_ChildNodes().get_Count() == 1
                            && nodeChild.get_FirstChild().get_NodeType().value__ == 3L)
                    {
                        childEntity.get_Attributes().get_Item_CAttributesHashTable(nodeChild.get_Name()).set_Value(
                                nodeChild.get_InnerText());
                    }
                    else
                    {
                        ent1 = childEntity.get_Attributes().get_Item_CAttributesHashTable(nodeChild.get_Name()).get_RelatedEntity();
                        SaveEntitiesFromXml(nodeChild, childEntity, ent1, iUserId, iWorkItemId);
                    }
                }
                else if (childEntity.get_Attributes().ContainsKey(nodeChild.get_Name()))
                {
                    childEntity.get_Attributes().get_Item_CAttributesHashTable(nodeChild.get_Name()).set_Value(
                            nodeChild.get_InnerText());
                }
                else if (childEntity.get_Facts().ContainsKey(nodeChild.get_Name()))
                {
                    
                    CFactTemporal = childEntity.get_Facts().get_Item_CFactsHashTable(nodeChild.get_Name());
                    // Agregar datos en el fact correspondiente
                    entFact = GetEntity(CFactTemporal.get_IdRightEntity());
                    
                    SaveEntitiesFromXml(nodeChild, childEntity, entFact, iUserId, iWorkItemId);
                    
                    entFact.get_Attributes().get_Item_CAttributesHashTable(CFactTemporal.get_Source()).set_Value(
                            childEntity.get_SurrogateKeyValue());
                }
                
            }
        }
        finally
        {
            nodeItDis = nodeItEnumerator instanceof IDisposable ? (IDisposable) nodeItEnumerator : null;
            if (nodeItDis != null)
            {
                nodeItDis.Dispose_IDisposable();
            }
        }
        
        return;
    }
    
}
