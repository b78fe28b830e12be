package PriroVan.BL;

import PriroVan.Authentication.CCredential;
import PriroVan.Cache.CCacheManager;
import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.Defs.EntitySourceType;
import PriroVan.Defs.IBLEntity;
import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.EntityManager.Entities.LetterUploadRecord;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.BACEntityManagerUtil;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.Util.CFileHelper;
import PriroVan.Util.DataTableLocalizator;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.CWorkflowManager;
import PriroVan.bpm.entitymanager.persistence.fileupload.BAFileUpload;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadDAFactory;

import Vision.DA.Exceptions.IntegrityConstraintException;

import prirovan.utils.SysInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import system.BOolean;
import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataSet;
import system.Data.DataTable;
import system.IDisposable;
import system.IO.Directory;
import system.IO.FileAccess;
import system.IO.FileMode;
import system.IO.FileShare;
import system.IO.FileStream;
import system.IO.Path;
import system.IO.file;
import system.Int32;
import system.Objectpeer;
import system.array;
import system.exception;
import system.string;

public class CBLEntity extends CBLBase implements IBLEntity
{

    public static final String AN_iNET = "prirovan.bl";
    
    @Override
    public DataTable GetAllEntities_IBLEntity() {
        return(GetAllEntities());
    }

    @Override
    public DataTable GetAdministrableEntities_IBLEntity() {
        return (GetAdministrableEntities());
    }

    /**
     * Save a favorite for an user
     *
     * @param idUser: User which is saving the visited entity
     * @param idRender: Used render
     * @param idEnt: Entity id
     * @param sNewCache: Visited keys
     */
    @Override
    public void SaveFavoriteForUser_IBLEntity
                (int idUser,
                int idRender,
                int idEnt,
                String sNewCache) {
        SaveFavoriteForUser(idUser,idRender,idEnt, sNewCache);
        return;
    }

    /**
     * Get data for a entity using a field and filters
     *
     * @param idEnt ID of the entity
     * @param sField Field to get the data
     * @param sValueField Field value
     * @param sTable Table name
     * @param sBuscar Search
     * @param sWhere Where clause
     * @param sOrderText Order text
     * @param sDisableColumnName
     *
     * @return The data of the selected field using the specified filters.
     */
    @Override
    public DataTable GetFavoriteData_IBLEntity
                (int idEnt,
                String sField,
                String sValueField, 
                String sTable,
                String sEntityKeyTable,
                String sBuscar,
                String sWhere,
                String sOrderText,
                String sDisableColumnName) {
        return(GetFavoriteData(idEnt,sField,sValueField,
                sTable,sEntityKeyTable,sBuscar,sWhere,sOrderText,sDisableColumnName));
    }

    /**
     * Get Join Search Data
     *
     * @param idDisplayAttrib: attribute to get the data
     * @param idEntRelated: Entity that realize the search
     * @param sSearch: like operator value
     */
    @Override
    public DataSet GetJoinSearchData_IBLEntity
                (int idDisplayAttrib,
                int idEntRelated,
                String sSearch) {
    return(GetJoinSearchData(idDisplayAttrib,idEntRelated,sSearch));
        }

    /**
     * Save Uploaded File
     *
     * @param FileBytes - file to be saved
     * @param sFullFileName - Name to use
     * @param bOverWrite - Overwrite existing files ?
     * @return The file name and extension w/o path or directory
     */
    @Override
    public String SaveUploadedFile_IBLEntity_U0(byte[] FileBytes,String sFullFileName,boolean bOverWrite) {
        return(SaveUploadedFile_U0(FileBytes,sFullFileName,bOverWrite));
    }

    /**
     * Update Upload Attribute
     *
     * @param idEnt: Entity id
     * @param idKey: Surrogate key of the record
     * @param idAttrib: attribute id
     * @param bValue: New attribute value
     */
    @Override
    public void UpdateUploadAttrib_IBLEntity
                    (int idEnt,
                    int idKey,
                    int idAttrib,
                    boolean bValue) {
        UpdateUploadAttrib(idEnt,idKey,idAttrib,bValue);
    }

    @Override
    public byte[] GetUploadedFileFromScope_IBLEntity(int idScope, String xPath, String sFileName) {
        return (GetUploadedFileFromScope_IBLEntity(idScope, xPath, sFileName, null));
    }

    @Override
    public byte[] GetUploadedFileFromScope_IBLEntity(int idScope, String xPath, String sFileName, String idRecord) {
        return (GetUploadedFileFromScope(idScope, xPath, sFileName, idRecord));
    }

     /**
     * Get Uploaded File
     *
     * @param idCase: Case id
     * @param xPath: attribute representation
     * @param sFileName: Filename to find
     */
    @Override
    public byte[] GetUploadedFile_IBLEntity(int idCase,String xPath,String sFileName, int idEnt, int surrogateKey) {
        return(GetUploadedFile(idCase,xPath,sFileName, idEnt, surrogateKey));
    }

    /**
     * Delete Uploaded File
     *
     * @param idCase: Case id
     * @param idWorkitem: Workitem id
     * @param xPath: attribute representation
     * @param sFileName: Name of the file to delete
     */
    @Override
    public void DeleteUploadedFile_IBLEntity(int idCase, int idWorkitem, String xPath, String sFileName, int idEnt, int idKey) {
        DeleteUploadedFile(idCase,idWorkitem,xPath,sFileName, idEnt, idKey);
    }

    @Override
    public void DeleteUploadedFile_IBLEntity(int idCase, int idWorkitem, String xPath, String sFileName, int idEnt, int idKey, String idRecord)
    {
        DeleteUploadedFile(idCase, idWorkitem, xPath, sFileName, idEnt, idKey, idRecord);
    }


    /// <summary>
    /// Get DataTable
    /// </summary>
    /// <param name="iIdEnt">Entity ID</param>
    /// <param name="sDisplayAttrib">Attribute to display</param>
    /// <param name="sOrderAttrib">Attribute to order</param>
    /// <returns></returns>
    @Override
    public DataTable GetDataTable_IBLEntity (int iIdEnt,String sDisplayAttrib, String sOrderAttrib) {
         return (GetDataTable(iIdEnt,sDisplayAttrib,sOrderAttrib));
    }

    /// <summary>
    /// Get CDJS Data
    /// </summary>
    /// <param name="idEntity">Entity</param>
    /// <param name="idParentSurrogateKey">Parent surrogate key</param>
    /// <param name="sFilter">Filter</param>
    /// <param name="locale">Locale</param>
    /// <returns></returns>
    @Override
    public String GetCDJSData_IBLEntity(
                int idEntity,
                int idParentSurrogateKey,
                String sFilter,
                Locale locale)
    {
         return (GetCDJSData(idEntity,idParentSurrogateKey,sFilter,locale));
    }


    /// <summary>
    /// Dispose object
    /// </summary>
    public void Dispose_IDisposable() {
        Dispose();
    }

    //**Dispose**//

    public void Dispose() {
    }

    public DataTable GetAllEntities() {
        DataTable data = null;
        String sSQL = "SELECT * FROM ENTITY ORDER BY entType, entDisplayName";
        data = get_oDB().RunQuery_IDataProvider( sSQL,"E").get_Tables().get_Item(0);
        return(data);
    }

    public DataTable GetAdministrableEntities()
    {
    DataTable data = null;

    String sSQL = "SELECT idEnt, entType, entDisplayName, entContentType, entAdministrable," +
            " dplyEnt" +
        " FROM ENTITY" +
        " WHERE entType = 2" +
        " AND " + "entAdministrable = 1";

    data = get_oDB().RunQuery_IDataProvider( sSQL,"E").get_Tables().get_Item(0);
    return(data);
}

    /**
     * Save a favorite for an user
     *
     * @param idUser: User which is saving the visited entity
     * @param idRender: Used render
     * @param idEnt: Entity id
     * @param sNewCache: Visited keys
     */
    public void SaveFavoriteForUser
                (int idUser,
                int idRender,
                int idEnt,
                String sNewCache)  {
    String sSQL = "";
    String sSQLIns = "";
    Object nResult = null;
    Vision.DA.IDataProvider oDB = null;

    if (idUser <= 0 || idRender <= 0 || idEnt <= 0 || sNewCache == null)
        return;

    sSQL = "SELECT COUNT(*) FROM USERCACHE WHERE " +
           "idUser=" + new Int32(idUser) + " AND idRender=" + new Int32(idRender) + " AND idEnt=" + new Int32(idEnt) + " AND Cache = @cache";
    // The parameter goes on the provider that runs the query; get_oDB() makes a new one per call.
    oDB = get_oDB();
    oDB.AddParameter_IDataProvider("@cache", sNewCache);

    nResult = oDB.RunQueryScalar_IDataProvider(sSQL);

    if (Convert.ToInt32(nResult) != 0)
        // there is already a record in that idRender
        return;

    sSQLIns = "INSERT INTO USERCACHE (idUser, idEnt, idRender, Cache) VALUES (" +
                new Int32(idUser) + ", " +
                new Int32(idEnt) + ", " +
                new Int32(idRender) + ", " +
                "@cache)";
    oDB.AddParameter_IDataProvider("@cache", sNewCache);
    oDB.RunQuery_IDataProvider(sSQLIns);
    }

     /**
     * Get data for a entity using a field and filters
     *
     * @param idEnt Id de the entity
     * @param sField Field to get the data
     * @param sValueField Field value
     * @param sTable Table name
     * @param sEntityKeyTable Table keys
     * @param sBuscar Search value
     * @param sWhere Where clause
     * @param sOrderText Order text
     * @param sDisableColumnName
     *
     * @return The data of the selected field using the specified filters.
     */

    public DataTable GetFavoriteData
                (int idEnt,
                String sField,
                String sValueField,
                String sTable,
                String sEntityKeyTable,
                String sBuscar,
                String sWhere,
                String sOrderText,
                String sDisableColumnName) {
    String sSQL = "";

    String sInnerEntityKey = "";
    String sTableEntKey = "";
    String sKeysAtt = "";
    String sJoinEntityKey = "";

    CEntity oEnt = null;
    oEnt= CEntityManager.GetEntity(idEnt);

      if(oEnt.get_SourceType().value__ == EntitySourceType.ClassInterface.value__)
    {
        sInnerEntityKey = "";
       sTableEntKey = sEntityKeyTable;
       String[] sKeys = oEnt.get_KeyAttributeColumns();
       for(int i= 0; i< sKeys.length; i++)
       {
          sKeysAtt = sKeys[i];
          sInnerEntityKey = sInnerEntityKey + sTable + "."+ string.ToString(sKeysAtt) + " = " + sTableEntKey + "." + string.ToString(sKeysAtt) + " AND ";
       }

       sInnerEntityKey = string.Remove(sInnerEntityKey,string.get_Length(sInnerEntityKey) - 4,4);

       sJoinEntityKey = " INNER JOIN " + sTableEntKey + " ON ( " + sInnerEntityKey + ") ";

        String template = null;
        template = "SELECT {0},{1}  FROM {2} ";template = string.Concat(template,sJoinEntityKey)  ;
               template = string.Concat(template," WHERE {0} LIKE '{3}%' {4} {6} ORDER BY {5}");
        sSQL = string.Format(template, new Object[] {
              sField,
              sValueField,
              sTable,
              string.Replace(sBuscar,"'","''"),
              sWhere,
              sOrderText,
              (string.get_Length(sDisableColumnName) <= 0?"":
                string.Concat("AND ",sDisableColumnName,"=0"))});
    }
    else
    {
    sSQL = string.Format ("SELECT {0},{1}  FROM {2} WHERE {0} LIKE '{3}%' {4} {6} ORDER BY {5}", new Object[] {
              sField,
              sValueField,
              sTable,
              string.Replace(sBuscar,"'","''"),
              sWhere,
              sOrderText,
              (string.get_Length(sDisableColumnName) <= 0?"":
                string.Concat("AND ",sDisableColumnName,"=0"))});
    }
    return get_oDB().RunQuery_IDataProvider( sSQL,"D").get_Tables().get_Item( 0);
}

    /**
     * Get Join Search Data
     *
     * @param idDisplayAttrib: attribute to get the data
     * @param idEntRelated: Entity that realize the search
     * @param sSearch: like operator value
     */
    public DataSet GetJoinSearchData
                (int idDisplayAttrib,
                int idEntRelated,
                String sSearch)
    {

    DataSet dsObject = null;

    CEntity oEntRel = null;

    CAttribute  oAtt = null;

    String sSQL = "";

    // Parse multiple display
    array aDisplayField = null;

    oEntRel =CEntityManager.GetEntity( Convert.ToInt32(idEntRelated));

    Object oObjAtt  =null;

    if (idDisplayAttrib <= 0)
    {

         oObjAtt = (string.get_Length(oEntRel.get_DisplayAttrib()) <=0?
            null:  oEntRel.get_Attributes().get_Item_CAttributesHashTable(oEntRel.get_DisplayAttrib()));

    }
    else
        oObjAtt  = oEntRel.get_AttributesID().get_Item_CAttributesHashTable(new Int32(Convert.ToInt32(idDisplayAttrib)));


    oAtt = (CAttribute) oObjAtt;

    sSQL = string.Concat(new String[] {"SELECT ",oEntRel.get_SurrogateKey() ,", ",oAtt.get_QuotedSource()," FROM ",oEntRel.get_QuotedSource()," Where "}) ;

    // Parse multiple display
    char[] delimiterChars = { ',' };

    String UniqueNameAtt = Convert.ToString(oAtt.get_Source());

    aDisplayField = new array(string.Split(UniqueNameAtt,delimiterChars));

    // Escape quotes so the search value stays inside the LIKE literal
    String sSearchEscaped = (sSearch == null ? sSearch : string.Replace(sSearch, "'", "''"));

    int i = 0;
    for(i=0;i<= array.get_Length(aDisplayField) - 1;i++)

    {
        String sSQLBefore = sSQL;
        sSQL = string.Concat(new String[] {sSQLBefore,Objectpeer.ToString(array.GetValue(aDisplayField,i)),
                                " like '%" , sSearchEscaped , "%'"}) ;

        if (i<array.get_Length(aDisplayField) - 1)

            sSQL = string.Concat(sSQL," OR ");
    }

    dsObject = get_oDB().RunQuery_IDataProvider( sSQL,"JoinSearch", false );
        return(dsObject);
    }

    /**
     * Save Uploaded File
     *
     * @param FileBytes - file to be saved
     * @param sFullFileName - Name to use
     * @param bOverWrite - Overwrite existing files ?
     * @return The file name and extension w/o path or directory
     */

    public String SaveUploadedFile_U0(byte[] FileBytes,String sFullFileName,boolean bOverWrite)  {

        String sFPath = "",sFileFullPath= "";
        String docName = "";

        FileStream fs = null;

        // Obtain the full destination path of the file to upload

        sFPath = CFileHelper.GetPath(sFullFileName);

        // Create the destination path if not already exists

        if (! Directory.Exists(sFPath))
            Directory.CreateDirectory(sFPath);

        // Upload the file

        sFileFullPath = sFullFileName;

        if (bOverWrite == false)

            sFileFullPath = CFileHelper.GetUniqueFileName(sFullFileName);
        // Create an instance of the filestream object to write the
        // contents into the file

        fs = new FileStream(sFileFullPath,FileMode.Create, FileAccess.Write, FileShare.None);

        // Calculate the number of bytes of the file

        // Write the data to the file

        fs.Write_U0(FileBytes,0,array.GetUpperBound(FileBytes,0) + 1);

        // Close the filestream

        fs.Close();

        // Return file name w/o path for reporting purposes only

        docName = CFileHelper.GetDocName(sFileFullPath);
        return(docName);
    }


    public byte[] GetUploadedFileFromScope(int idScope, String xPath, String sFileName) {
        return (GetUploadedFileFromScope(idScope, xPath, sFileName, null));
    }

    public byte[] GetUploadedFileFromScope(int idScope, String xPath, String sFileName, String idRecord) {

        CaseScope scope = null;
        Object val = null;
        ArrayList al = null;
        Collection files = null;
        Iterator iter = null;
        FileUploadRecord record = null;
        byte[] result = null;

        scope = (CaseScope) ScopeManager.getScopeManager().getScope(idScope);
        val = scope.getXPath(xPath);
        if (val instanceof LetterUploadRecord) {
            al = new ArrayList();
            al.add(val);
            val = al;
        }
        files = (Collection) val;
        if (files != null) {
            iter = files.iterator();
            while (iter.hasNext()) {
                record = (FileUploadRecord) iter.next();
                if(idRecord != null && idRecord.trim().length() > 0)
                {// Si se pasa el campo traerá el id por defecto se trae por name
                    if(record.getId() == Integer.parseInt(idRecord))
                    {
                        result = record.getData();
                        break;
                    }
                }else{
                    if (string.Equals(record.getFileName(), sFileName)) {
                        result = record.getData();
                        break;
                    }
                }
            }
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Get Uploaded Files
     *
     * @param idCase: Case id
     * @param xPath: attribute representation
     * @param sFileName: Filename to find
     */

    public byte[] GetUploadedFile(int idCase,String xPath,String sFileName, int idEnt, int surrogateKey) {


       CProcess m_pInfo = null;
        CEntity entPV = null;
        CEntity entWork = null;
        
        int idSurrogateKey = 0;
        String sPathUpLoad = "",xPathMetadata = "";
        String sFileFullPath = "";
        FileStream fs = null;

        byte[] FileBytes = null;
        byte[] result = null;

        m_pInfo = null;
        entPV = null;

        if(idCase != 0){
            m_pInfo = CWorkflowManager.WfManager.getProcessInstance( (CCredential)null, idCase);
            entPV = CEntityManager.GetEntity(m_pInfo.get_ProcessDefinition().get_Category().get_Application().get_Name(), new Int32(idCase)) ;
        }
        else{
            entPV = CEntityManager.GetEntity(idEnt, new Int32(surrogateKey));
        }
        

        entWork = BACEntityManagerUtil.GetEMEntityXPath(entPV, xPath);

        // SET metadata data
    	idSurrogateKey = ((Int32)SysInfo.unbox("System.Int32", entWork.get_SurrogateKeyValue())).value;
        sPathUpLoad = CFileHelper.getUploadpath() ;
    
        xPathMetadata = BACEntityManagerUtil.convertXPathToMetadata(xPath);

        sFileFullPath = string.Concat(new Object[] {sPathUpLoad,
                                       new Int32(entWork.get_Id()), File.separator,
                                       new Int32(idSurrogateKey/1000),File.separator,
                                       new Int32(idSurrogateKey),File.separator,
                                        new Int32(BACEntityManagerUtil.GetEMAttXPath(entPV, xPathMetadata).get_Id()), File.separator , Path.GetFileName(sFileName)});    

        // Open the file for reading
        fs = new FileStream(sFileFullPath, FileMode.Open, FileAccess.Read, FileShare.ReadWrite);
        // Calculate the number of bytes of the file
        FileBytes = new byte[(int)fs.get_Length()];
        fs.Read_U0(FileBytes, 0, Convert.ToInt32(fs.get_Length()));
        fs.Close();
        result = FileBytes;
        return(result);
        
    }

    /**
     * Delete Uploaded File
     *
     * @param idCase: Case id
     * @param idWorkitem: Workitem id
     * @param xPath: attribute representation
     * @param sFileName: Name of the file to delete
     */

    public void DeleteUploadedFile(int idCase,int idWorkitem,String xPath,String sFileName, int idEnt, int idKey){
        DeleteUploadedFile(idCase, idWorkitem, xPath, sFileName, idEnt, idKey, null);
    }
    
    
   /**
     * Delete Uploaded File
     *
     * @param idCase: Case id
     * @param idWorkitem: Workitem id
     * @param xPath: attribute representation
     * @param sFileName: Name of the file to delete
     * @param idEnt: Entity id
     * @param idKey: Surrogate key
    * @param idRecord: idAttachmentRecord
     */
    public void DeleteUploadedFile(int idCase, int idWorkitem, String xPath, String sFileName, int idEnt, int idKey, String idRecord){
    	 CCacheManager.RegisterOperationCache();

         try {
                CProcess m_pInfo = null;
                CWorkItem workItem = null;
                FileUploadRecord record = null;

                String sPath = "";

                String sFPath = "";
                CEntity entPV = null;
                CEntity entWork = null;

                if (idCase > 0) {//Caso en ProcessVariable
                    m_pInfo = CWorkflowManager.WfManager.getProcessInstance((CCredential) null, idCase);
                    workItem = m_pInfo.getWorkItemById(idWorkitem);
                    if (m_pInfo.get_ProcessDefinition().get_SupportsScopes()) {
                        CaseScope scope = (workItem != null) ? workItem.get_Scope() : m_pInfo.get_caseScope();
                        if(idRecord != null && idRecord.trim().length() > 0)
                        { /* Borramos un solo registro */
                            scope.removeRelation(xPath + "[id=" + idRecord + "]", true);
                        }else{
                            // Each record of that name is taken off by its id, so no character of the name is read as part of the path
                            for (Object file : new ArrayList((Collection) BAPropertyUtils.getValueAsCollection(scope.getXPath(xPath))))
                                if (sFileName.equals(((FileUploadRecord) file).getFileName()))
                                    scope.removeRelation(xPath + "[id=" + ((FileUploadRecord) file).getId() + "]", true);
                        }


                    } else {//Caso en entidad

                        sPath = CFileHelper.getUploadpath();
                        entPV = CEntityManager.GetEntity(m_pInfo.get_ProcessDefinition().get_Category().get_Application().get_Name(), new Int32(idCase));
                        entWork = entPV;
                        if (string.IndexOf(xPath, ".") > -1) {
                            entWork = BACEntityManagerUtil.GetEMEntityXPath(entPV, xPath);
                        }

                        sFPath = string.Concat(new Object[] {sPath,
                                                    new Int32(entWork.get_Id()), File.separator,
                                                    new Int32((Convert.ToInt32(entWork.get_SurrogateKeyValue())/1000)), File.separator,
                                                    entWork.get_SurrogateKeyValue(),File.separator,
                                                    new Int32(BACEntityManagerUtil.GetEMAttXPath(entPV, xPath).get_Id()), File.separator});

                        file.Delete(string.Concat(sFPath, Path.GetFileName(sFileName)));

                    }
                } else {
                    
                	CEntity ent = CEntityManager.GetEntity(idEnt, Integer.valueOf(idKey));
                    int idAttrib = BACEntityManagerUtil.GetEMAttXPath(ent, xPath).get_Id();
                    String fileName = Path.GetFileName(sFileName);
                    List<BAFileUpload> entityFiles = FileUploadDAFactory.getFileUploadDA(Integer.valueOf(idAttrib)).findByAttributeEntityAndName(idKey, idAttrib, fileName );
                    if(entityFiles.size() >0)
                    {
                    	
                        for(BAFileUpload fileUpload: entityFiles)
                        {
                        	
                            record = new FileUploadRecord();
                            BaseEntity parentEntity = (BaseEntity)BAPropertyUtils.createEntityInstance(ent.get_Name(), idKey);
                            record.setFileName(Path.GetFileName(sFileName));
                            record.setParentEntity(parentEntity);
                            record.setIdAttrib(idAttrib);
                            record.setId(fileUpload.getIdFileUpload());
                            record.delete();
                            FileUploadDAFactory.getFileUploadDA(Integer.valueOf(idAttrib)).removeUploadRecord(record);
                        }
                    }
                    else
                    {
                        record = new FileUploadRecord();
                        BaseEntity parentEntity = (BaseEntity)BAPropertyUtils.createEntityInstance(ent.get_Name(), idKey);
                        record.setFileName(Path.GetFileName(sFileName));
                        record.setParentEntity(parentEntity);
                        record.setIdAttrib(idAttrib);
                        record.setId(0);
                        record.delete();
                        FileUploadDAFactory.getFileUploadDA(Integer.valueOf(idAttrib)).removeUploadRecord(record);
                    }
                }
         } finally {
             HistoryLogManager.serialize();
             CCacheManager.UnregisterOperationCache();
        }
    }

    /**
     * Update Upload Attribute
     *
     * @param idEnt: Entity id
     * @param idKey: Surrogate key of the record
     * @param idAttrib: attribute id
     * @param bValue: New attribute value
     */

    public void UpdateUploadAttrib(
                    int idEnt,
                    int idKey,
                    int idAttrib,
                    boolean bValue) {

        CEntity oEntity = null;

        exception e = null;


        try {
            CCacheManager.RegisterOperationCache();
            oEntity = CEntityManager.GetEntity(idEnt, new Int32(idKey));

            oEntity.get_AttributesID().get_Item_CAttributesHashTable(new Int32(idAttrib)).set_Value(new BOolean(bValue));

             // Update the record
            oEntity.Update();

            CEntityManager.CommitExternalTransactions();

        } catch (Exception caught) {
            e = exception.GetException(caught);
            CEntityManager.RollbackExternalTransactions();
            throw e;
        } finally {
             CCacheManager.UnregisterOperationCache();
        }

    }


    /**
     * Get the records of an entity pased sorted by the defined parameters
     *
     * @param iIdEnt The entity id
     * @param sDisplayAttrib The diplay attribute id
     * @param sOrderAttrib The order attribute id
     */

    public DataTable GetDataTable(int iIdEnt,String sDisplayAttrib, String sOrderAttrib) {

        DataTable result = null;
        result = CEntityManager.GetEntity(iIdEnt).GetDataTable(sDisplayAttrib, sOrderAttrib);
        return(result);
    }

    /**
     * Replace " by \" and ' by \'
     *
     * @param sValue - String to parse
     */

    public static String ParseStringJS(String sValue) {
        String result = "";

        char[] trimChars = new char[1];

        trimChars = new char[1];
        trimChars[0] = ' ';

        result = string.Replace(
                    string.Replace(string.TrimEnd(string.Replace(Convert.ToString(sValue),"\\", "\\\\"),
                                            trimChars),
                                        "\"", "\\\""),
                                "'", "\\'");
        return(result);
    }

    public String GetCDJSData(int idEntity, int idParentSurrogateKey, String sFilter, Locale locale)  {
        
        system.Text.StringBuilder sbResult = null;

        CEntity oEnt = null;
        DataTable dtData = null;
        DataRow drData = null;
        exception e = null;
        int i = 0;
        String result = "";
        IEnumerator rowEnumerator = null;
        IDisposable disposable = null;

        sbResult = new system.Text.StringBuilder();

        try
        {
            CCacheManager.RegisterOperationCache();
            oEnt = CEntityManager.GetEntity(idEntity);
                dtData = oEnt.GetDataTable(oEnt.get_DisplayAttrib(), oEnt.get_ParentEntity().get_SurrogateKey(),new Int32(idParentSurrogateKey),oEnt.get_DisplayAttrib(),sFilter);
                
                    // Get a list of columns being localized
            ArrayList<String> columnsToLocalize = oEnt.GetColumnsToLocalize(dtData, oEnt.get_DisplayAttrib());

            // Update the dtData with localized values
            dtData = DataTableLocalizator.getLocalizedEntityDataTable(locale, dtData, idEntity,
                    columnsToLocalize, oEnt.get_SurrogateKey(), true);

            sbResult.Append(string.Concat("CDD = new Array(",new Int32(dtData.get_Rows().get_Count()),");\r"));


            i = 0;

            rowEnumerator = dtData.get_Rows().GetEnumerator();
            try
            {
                while(rowEnumerator.MoveNext_IEnumerator())
                {
                    drData = (DataRow) rowEnumerator.get_Current_IEnumerator();
                    sbResult.Append("CDD[");
                    sbResult.Append(i);
                    sbResult.Append("]=new Array(2);");

                    sbResult.Append("CDD[");
                    sbResult.Append(i);
                    sbResult.Append("][0]='");
                    sbResult.Append(drData.get_Item(oEnt.get_SurrogateKey()));
                    sbResult.Append("';");

                    sbResult.Append("CDD[");
                    sbResult.Append(i);
                    sbResult.Append("][1]='");
                    sbResult.Append(CBLEntity.ParseStringJS(Objectpeer.ToString(drData.get_Item(oEnt.get_DisplayAttrib()))));
                    sbResult.Append("';");
                    i ++;
                }
            } finally {
                disposable = (rowEnumerator instanceof IDisposable ? (IDisposable)rowEnumerator : null);
                if (disposable != null)  {
                    disposable.Dispose_IDisposable();
                }
            }
            CEntityManager.CommitExternalTransactions();
        } catch (Exception caught) {
            e = exception.GetException(caught);
            CEntityManager.RollbackExternalTransactions();
            throw e;
        } finally {
             CCacheManager.UnregisterOperationCache();
        }
        result = sbResult.ToString();
        return(result);
    }

    public String GetLastAttribute(String xPath) {
        int iIndex = 0;
        String result = "";
        iIndex = string.LastIndexOf(xPath, ".");
        result = string.Substring(xPath, iIndex+1);
        return(result);
    }
    
    public String GetParentXPath(String xPath) {
        int iIndex = 0;
        String result = "";
        iIndex = string.LastIndexOf(xPath, ".");
        result = string.Substring(xPath, 0, iIndex);
        return(result);
    }

    public int AddEntity(int idEntity, Hashtable htBusinessKeys){
         
        int idSurrogateKey = 0,result = 0,i = 0;
        CEntity oEntity = null;
        CAttribute  oAttrib = null;
        IntegrityConstraintException e = null;

        CAttribute[] bizKeyAttribs = null;

        idSurrogateKey = -1;
        oEntity = null;
        
        try{
             
            CCacheManager.RegisterOperationCache();
            oEntity =CEntityManager.GetEntity(idEntity);

            bizKeyAttribs = oEntity.get_BizKeyAttributes();

            for(i = 0;i< bizKeyAttribs.length;i++){
                
                oAttrib = bizKeyAttribs[i];
                
                oEntity.get_Attributes().get_Item_CAttributesHashTable(oAttrib.get_Name()).set_Value(htBusinessKeys.get(oAttrib.get_Name()));
            }

            idSurrogateKey = Convert.ToInt32(oEntity.Add());

        } catch(IntegrityConstraintException ex)
        {
            e = ex;
            throw(e);
        }
        finally{
            if(oEntity != null){
                oEntity.Dispose();
            }
            CCacheManager.UnregisterOperationCache();
        }
        
        result = idSurrogateKey;
        return(result);
    }

    @Override
    public Object getEntity ( String  sEntName, int idUser) {
    	return (CEntityManager.GetEntity( sEntName, new Int32( idUser) ));
    }

    @Override
    public Object getAttributesHashTable(Object entity) {
    	return ((CEntity)entity).get_Attributes( );
    }

    @Override
    public Object getAttributeValue( Object entity, String  attName) {
    	      
    	return (((CEntity)entity).get_Attributes( ).get_Item_CAttributesHashTable( attName )).get_Value( );
      
    }
}
