package PriroVan.BL;

import PriroVan.BL.Item.CItemWFBiz;
import PriroVan.BL.User.CUser;
import PriroVan.Cache.CCacheManager;
import PriroVan.ContextManager.CaseScope;
import PriroVan.Defs.EMessageTemplateType;
import PriroVan.Defs.IBLUpload;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.CEntityManager;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.BACEntityManagerUtil;
import PriroVan.PAL.Util.BAFileUtil;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.Util.CFileHelper;
import PriroVan.Util.CHelper;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkItem;
import PriroVan.WFES.Messaging.CMailer;
import PriroVan.WFES.Messaging.CMessageTemplate;
import PriroVan.WFES.Messaging.CMessageTemplateEventArgs;
import PriroVan.WFES.Messaging.parseTemplate;
import PriroVan.bpm.contentmanagement.UploadFileTO;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadDAFactory;

import Vision.Settings.CSettingsFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.Iterator;

import system.BOolean;
import system.Collections.arrayList;
import system.Convert;
import system.EventArgs;
import system.IO.Directory;
import system.IO.DirectoryInfo;
import system.IO.FileInfo;
import system.IO.Path;
import system.Int32;
import system.Reflection.MethodInfo;
import system.RuntimeTypeHandle;
import system.Type;
import system.array;
import system.string;

/**
 * Business logic for case and entity file attachments: listing, uploading and mailing them.
 * Processes that support scopes keep files as FileUploadRecord values in the case or workitem
 * scope. Other processes keep them as files under the upload path. Direct entity uploads do both.
 */
public class CBLUpload extends CBLBase implements IBLUpload{

	public final static String AN_iNET="prirovan.bl";
	
    public  CBLUpload()
    {

    }

    @Override
    public arrayList getFileList_IBLUpload(Object user,int idCase, int idWorkitem, String xPath)
    {
        return getFileList(user, idCase, idWorkitem, xPath);
    }

    @Override
    public void SendAttachedDocsMessage_IBLUpload(Object user,int idCase, int idWorkitem, String xPath, 
    		arrayList selectedDocuments, String sSubject, String sBody, String sendTo,
             String customSubject, String customMessage, String radNumber)
    {
    	SendAttachedDocsMessage(user, idCase,idWorkitem, xPath, selectedDocuments, sSubject, sBody,sendTo,customSubject,customMessage,radNumber);
    }

    public void Dispose_IDisposable()
    {
        Dispose();
    }

    public String customSubject = "";
    public String customMessage = "";
    public String radNumber = "";

    /// <summary>
    /// No resources to release
    /// </summary>
    public void Dispose()
    {

    }

    /// <summary>
    /// Full path where the files are kept
    /// </summary>
    /// <returns>Full path to the saved files</returns>
    public String get_sPathUpLoad()
    {
        return CFileHelper.getUploadpath();

    }
    /// <summary>
    /// Read a confgiuration parameter from the configuration file.
    /// </summary>
    /// <param name="sKey">Parameter Key</param>
    /// <param name="sDefaultValue">Default value</param>
    /// <returns>Parameter value</returns>
    public String ReadAppSettings(String sKey, String sDefaultValue)
    {
        String sValue = "";
        sValue = CSettingsFactory.getSettings().get_Item_CAppSettings(sKey);
        if (CHelper.IsNull(sValue))
            sValue = sDefaultValue;
        return sValue;
    }

    /// <summary>
    /// Returns a file name that does not exist yet, adding "_n" before the extension.
    /// </summary>
    /// <param name="strFileName"></param>
    /// <returns></returns>
    public static String GetUniqueFileName(String strFileName)
    {
        return CFileHelper.GetUniqueFileName(strFileName);
    }

    /**
     * Writes the record bytes to the temp directory under the record's own file name and returns
     * that path. A second record with the same name replaces the earlier temp file. Any I/O error
     * is rethrown unchecked.
     */
    public String WriteFileToSend(FileUploadRecord file)
    {
    	String temporaryPrefix = file.getFileName(); 
    	try {
    		File tempFile = new File(BAFileUtil.getTempDirectory() + temporaryPrefix);
            String filePath = tempFile.getPath();	    	  
	    	FileOutputStream os = new FileOutputStream(tempFile);	    	
	    	os.write(file.getData());
	    	os.close();
	    	return filePath;
    	}catch(Exception ex) {
    		throw new RuntimeException(ex);    		
    	}
    }
    /// <summary>
    /// Envia al servidor SMTP el mensaje de datos con los archivos que se encuentran adjuntos
    /// </summary>
    /// <param name="sendTo">Destinatario del mensaje</param>
    /// <param name="sSubject">Asuante del mensaje</param>
    /// <param name="sBody">Cuerpo del mensaje</param>
    public void SendAttachedDocsMessage(Object user, int idCase, int idWorkitem, String xPath, arrayList selectedDocuments, String sSubject, String sBody, String sendTo,
            String customSubject, String customMessage, String radNumber)

    {
        Object scopeValue = null;
        CUser oUser = null;
        arrayList arrDocsToAttach = null;
 	    CItemWFBiz oItem = null;
    	CProcess m_pInfo = null;
    	CWorkItem workItem = null;  	
    	CaseScope scope = null;
    	Collection files = null;
		Iterator iter = null;			
		FileUploadRecord file = null;
		CMessageTemplate messageTemplate = null;
    	
    	// ParseMessage reads these three fields when the mailer calls it back, so they must be set
    	// before sendEmail. One instance holds one set of values at a time, and a later call
    	// replaces them.
    	this.radNumber = radNumber;
    	this.customSubject = customSubject;
    	this.customMessage = customMessage;
        
        oUser = (CUser)user;
        arrDocsToAttach = new arrayList();        
        oItem = new CItemWFBiz();
       	m_pInfo = oItem.GetProcessInfo(oUser, idCase);
       	
       	// With scopes, the workitem scope is used, or the case scope when the workitem id is not
       	// found.
       	if (m_pInfo.get_ProcessDefinition().get_SupportsScopes()) {
       		workItem = m_pInfo.getWorkItemById(idWorkitem);
       		
           	if (workItem == null) {
           		//Then uses the case scope to generate the email
           		scopeValue = m_pInfo.get_caseScope();
           	}
           	else {
           		//Then uses the scope the workitem to create the relation
           		scopeValue = workItem.get_Scope();
           	}
           	
           	scope = (CaseScope)scopeValue;
           	Object value = scope.getXPath(xPath);

        	if (value instanceof FileUploadRecord) {
        		file = (FileUploadRecord)value;
        		
                // Only records whose file name exactly matches an entry of selectedDocuments are
                // attached. A value that is neither a record nor a collection attaches nothing.
                if (selectedDocuments.IndexOf(file.getFileName()) != -1){
               		arrDocsToAttach.Add(WriteFileToSend(file));
               	}
        	} else if(value instanceof Collection) {
        		files = (Collection)value;
        		
        		if (files != null) {
                	iter = files.iterator();
                	while(iter.hasNext()) {
                		file = (FileUploadRecord) iter.next();
                		
                        if (selectedDocuments.IndexOf(file.getFileName()) != -1){
                       		arrDocsToAttach.Add(WriteFileToSend(file));
                        }
                	}
                }
        	} 
        	 
       	} else {
       		// Without scopes, the selected names are joined to the attribute folder as given, and
       		// whether those files exist is not checked here.
       		String sFPath = getCaseAttributeUploadPath(m_pInfo, idCase, xPath);
       		String[] names = (String[]) array.toRawArray(selectedDocuments.ToArray(Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string"))));
       		for (int i = 0; i < names.length; i++)
       			arrDocsToAttach.Add(string.Concat(sFPath, names[i]));
       	}
       	
        //Creates a new instance of MessageTemplate
        messageTemplate = new CMessageTemplate(0, EMessageTemplateType.Default, sSubject, sBody);
        
        // The callback is looked up by name and by the (Object, EventArgs) signature, so renaming
        // ParseMessage or changing its parameters breaks this lookup.
        CMailer.sendEmail(sendTo, messageTemplate, (String) null, (Object) null,  
    		 (String[]) array.toRawArray(arrDocsToAttach.ToArray (Type.GetTypeFromHandle(new RuntimeTypeHandle("system.string")) )),
    		 new parseTemplate(this, MethodInfo.GetMethodInfo(this, "ParseMessage",new Class[]  {Object.class,EventArgs.class})));
    }
    
    /**
     * Replaces the custom tags of the message with the stored values.
     */
    public void ParseMessage(Object sender, EventArgs e)
    {
        CMessageTemplateEventArgs MessageArgs = null;
        MessageArgs = (CMessageTemplateEventArgs)e;
        // The subject only takes the custom subject. Tags that are not present leave the text
        // unchanged.
        MessageArgs.Message.set_Subject(
                               string.Replace(MessageArgs.Message.get_Subject(),
                                              "<CustomTag#Subject>",
                                               customSubject
                                              )
                                        );
        // The body tag is replaced before the RadNumber tag, so a custom message that itself
        // contains "<CustomTag#RadNumber>" also gets the rad number.
        MessageArgs.Message.set_Body(string.Replace( string.Replace (
                                          MessageArgs.Message.get_Body(),
                                          "<CustomTag#Body>",
                                          customMessage
                                          ),
                                          "<CustomTag#RadNumber>",
                                          radNumber
                                         )
                                        );

    }
    /// <summary>
    /// Folder that holds the files of the xPath attribute of a case whose process does not
    /// support scopes: upload path, entity id, 1K range, surrogate key and attribute id.
    /// </summary>
    private String getCaseAttributeUploadPath(CProcess m_pInfo, int idCase, String xPath)
    {
        //Gets de PV entity
        CEntity entPV = CEntityManager.GetEntity(m_pInfo.get_ProcessDefinition().get_Category().get_Application().get_Name(), new Int32(idCase));
        //Determines if will use the PV entity or a subentity
        CEntity entWork = entPV;
        // For an xPath with a dot, the files belong to the sub-entity named by everything before
        // the last dot ("A.B.C" uses "A.B"). The attribute is still resolved from the PV entity
        // with the full xPath.
        if (string.IndexOf(xPath, ".") > -1)
            entWork = BACEntityManagerUtil.GetEMEntityXPath(entPV, string.Substring(xPath, 0, string.LastIndexOf(xPath, ".")));
        // Layout: upload path, entity id, surrogate key / 1000, surrogate key, attribute id, each
        // followed by a separator. For entity 12, key 2345 and attribute 7 this gives
        // "<upload>12/2/2345/7/". The surrogate key must convert to an int.
        Object [] pathParts = new Object[] {get_sPathUpLoad(), new Int32(entWork.get_Id()), File.separator,
                new Int32(Convert.ToInt32(entWork.get_SurrogateKeyValue()) / 1000), File.separator, entWork.get_SurrogateKeyValue(),
                File.separator, new Int32(BACEntityManagerUtil.GetEMAttXPath(entPV, xPath).get_Id()), File.separator};
        return string.Concat(pathParts);
    }
    /// <summary>
    /// Obtiene los archivos asociados a un determinado documento
    /// </summary>
    /// <param name="idCase">Identificador del caso</param>
    /// <param name="xPath">XPath al campo del documento del cual se requieren los archivos</param>
    /// <returns>ArrayList con los nombres de los archivos asociados al documento</returns>
    public arrayList getFileList(Object user, int idCase, int idWorkitem, String xPath)
    {
       Object scopeValue = null;
	   CUser oUser = null;
	   arrayList fileList = null;
 	   CItemWFBiz oItem = null;
    	CProcess m_pInfo = null;
    	CWorkItem workItem = null;  	
    	CaseScope scope = null;
    	Collection files = null;
		Iterator iter = null;			
		FileUploadRecord file = null;
    	String sFPath = "";
    	DirectoryInfo dirInfo = null;
        FileInfo[] fileEntries = null;
        FileInfo[] entries = null;
        FileInfo fileEntry = null;
        int i = 0;
        
       oUser = (CUser)user;
       fileList = new arrayList();
       
       oItem = new CItemWFBiz();
       m_pInfo = oItem.GetProcessInfo(oUser, idCase);

       // Determines if the workitem corresponds to an Entity o Case
       if (m_pInfo.get_ProcessDefinition().get_SupportsScopes()) {
    	   //Gets the workitem and case object by their id
    	   workItem = m_pInfo.getWorkItemById(idWorkitem);
       	
    	   //Gets the scope
    	   if (workItem == null) {
    		   //Then uses the case scope to get the file
    		   scopeValue = m_pInfo.get_caseScope();
    	   } else {
    		   //Then uses the scope the workitem to get the file
    		   scopeValue = workItem.get_Scope();
    	   }
    	   scope = (CaseScope)scopeValue;
    	   
    	   // Gets the file(s) from the scope
    	   Object value = scope.getXPath(xPath);

           	// Any value that is not a single record is cast to Collection. A null value yields an
           	// empty list, and a non-collection value throws ClassCastException.
           	if (value instanceof FileUploadRecord) {
           		FileUploadRecord fileRecord = (FileUploadRecord)value;
           		
           		fileList.Add(fileRecord.getFileName());
           	} else {//Supose the file is a collection
           		files = (Collection)value;
           		
           		if (files != null) {
           			iter = files.iterator();
           			
	           		while(iter.hasNext()) {
	           			file = (FileUploadRecord) iter.next();
                       fileList.Add(file.getFileName());
	           		}
           		}
           	}
          
       	} else {
       		//Determines where the file is stored
            sFPath = getCaseAttributeUploadPath(m_pInfo, idCase, xPath);
            
            // A missing folder or an empty folder both give an empty list.
            if (Directory.Exists( sFPath)){
           		dirInfo = new DirectoryInfo(sFPath);
           		fileEntries = dirInfo.GetFiles();
           		
           		if (fileEntries.length > 0){
           			entries = fileEntries;
               		
           			for (i = 0; i < entries.length; i ++){
               			fileEntry = entries[i];
               			
                       fileList.Add(fileEntry.get_Name());
               		}
           		}
           	}
       	}
       return fileList;
    }


    /// <summary>
    /// Uploads the file passed to web services directly
    /// </summary>
    /// <param name="Filebytes">Bytes of the file to be uploaded</param>
    /// <param name="idCase">Case identifier (case where file is attached)</param>
    /// <param name="sFileName">File Name</param>
    /// <param name="xPath">Xpath where file(s) is(are) located</param>
    /// <param name="idEnt">Entity identifier (entity where file will be attached)</param>
    /// <param name="key">Entity instance identifier where file will be atached to</param>
    /// <returns>Registered file name and identifier of the uploaded file</returns>
	@Override
	public UploadFileTO UploadFile(byte[] Filebytes, Object user, int idCase, int idWorkitem, String xPath, String sFileName, int idEnt, int key)
    {
    	Object scopeValue = null;
    	FileUploadRecord record = null;
     	CItemWFBiz oItem = null;
    	CBLEntity oBLEntity = null;
	 	CUser oUser = null;
	 	CProcess m_pInfo = null;
	 	CWorkItem workItem = null;  	
	 	CaseScope scope = null;  			
 	    CEntity entPV = null;
 	    CEntity entWork = null;
 	    CEntity ent = null;
     	String xPathEntity = "", sFPath = "", sFileFullPath = "", sDirPath = "", sUniquePath ="";
        Object [] pathParts = null;
        Object [] keyPathParts = null;
        UploadFileTO fileUploadTO = null;
        boolean fileUploaded = false;
		 
        //Elimina la ruta del NombreDelArchivo en caso de que exista.
        sFileName = Path.GetFileName(sFileName);
		
        // sFileName has already been cut to its last path segment, so only a plain name is joined
        // to the target folder. The operation cache registered here is always unregistered in the
        // finally block, even when the upload throws.
        try
        {         
        	/**-Inicializa el administrador del cache*/
	        CCacheManager.RegisterOperationCache();           

	 		oItem = new CItemWFBiz();
	        oBLEntity = new CBLEntity();

	 		oUser = (CUser)user;       		
	        	
	 		// A positive idCase stores the file through the case. Zero or a negative value ignores
	 		// idWorkitem and uses idEnt and key instead.
	 		if (idCase > 0) {
		       	m_pInfo = oItem.GetProcessInfo(oUser, idCase);

		       	if (m_pInfo.get_ProcessDefinition().get_SupportsScopes()) {               
	            	/*get current information about the workitem and case*/
            		workItem = m_pInfo.getWorkItemById(idWorkitem);

	            	//Gets the scope
		           	if (workItem == null) {
		           		//Then uses the case scope to relate the file
		           		scopeValue = m_pInfo.get_caseScope();
		           	}
		           	else {
		           		//Then uses the scope the workitem to create the relation
		           		scopeValue = workItem.get_Scope();
		           	}
		           	// The scope creates the related record for xPath, and its name and data are
		           	// filled in after the branches.
		           	scope = (CaseScope)scopeValue;
		            //While uses cache data will be used the MLFileUpload entity will be related.
	       			record = (FileUploadRecord) scope.addRelation(xPath);	            	
		       	} else {
		   			record = new FileUploadRecord();
		   			
		            //Gets the PV entity
		           	entPV = CEntityManager.GetEntity(m_pInfo.get_ProcessDefinition().get_Category().get_Application().get_Name(), new Int32(idCase));
		       		
		       		//Determines if will use the PV entity or a subentity
		       		entWork = entPV;
		       		
		       		// Same sub-entity rule as getCaseAttributeUploadPath: the part before the last
		       		// dot picks the entity holding the file.
		       		if (string.IndexOf(xPath, ".") > -1) {
		       			xPathEntity = string.Substring(xPath, 0, string.LastIndexOf(xPath, "."));
		      			
		       			entWork = BACEntityManagerUtil.GetEMEntityXPath(entPV, xPathEntity);
		        	}
		       		//Determines where the file is stored
		             
		            //Calculate path 
		            pathParts = new Object[9]; 
		            // No separator goes between the upload path and the entity id, so the upload
		            // path has to end with one for the id to become its own folder.
		            pathParts[0]=get_sPathUpLoad();
		            pathParts[1]=new Int32(entWork.get_Id());
		            pathParts[2]= File.separator;
		            // Integer division groups records into folders of 1000 keys: keys 0 to 999 go
		            // to folder 0, and 2345 goes to folder 2.
		            pathParts[3]=new Int32(Convert.ToInt32(entWork.get_SurrogateKeyValue()) / 1000);
		            pathParts[4]= File.separator;
		            pathParts[5]= entWork.get_SurrogateKeyValue();
		            pathParts[6]= File.separator;
		            pathParts[7]= new Int32( BACEntityManagerUtil.GetEMAttXPath(entPV,xPath).get_Id());
		            pathParts[8]= File.separator;
		            sFPath = string.Concat( pathParts);
		                            
		    		
			 		//Verifies if the folder of the 1K range and Entity Record  exists.
			 	    if (!Directory.Exists( sFPath)) {
		        		Directory.CreateDirectory( sFPath);
		        	}
		       		//creates a file name for the uploaded file again to don't overwrite another file with the same name
					sFileFullPath = GetUniqueFileName(string.Concat(sFPath, sFileName));
					
		        	//Saves the uploaded file
		        	sFileName = oBLEntity.SaveUploadedFile_U0(Filebytes, sFileFullPath, false);
		            //Updates the xPAth that will receive the file with the value "true" to indicate the file was uploaded.
		            BACEntityManagerUtil.SetEMValueXPath(entPV, xPath, new BOolean(true));
	       	
		       	}	 		
	 		} else {
	 			//Case number is vacant, Entity number is valued. 
	 			ent = CEntityManager.GetEntity(idEnt, new Int32(key));
	 				
	 			
	   			record = new FileUploadRecord();
	   			int idAttrib = BACEntityManagerUtil.GetEMAttXPath(ent,xPath).get_Id();
	   			
	 			//Determines where the file is stored
	            
	            //Calculate path 
	            keyPathParts = new Object[9]; 
	            keyPathParts[0]=get_sPathUpLoad();
	            keyPathParts[1]=new Int32(idEnt);
	            keyPathParts[2]= File.separator;
	            // Same 1K grouping as the case path, but built from the given idEnt and key rather
	            // than the entity's surrogate key.
	            keyPathParts[3]=new Int32(key / 1000);
	            keyPathParts[4]= File.separator;
	            keyPathParts[5]= new Int32(key);
	            keyPathParts[6]= File.separator;
	            keyPathParts[7]= idAttrib;
	            keyPathParts[8]= File.separator;
	            sDirPath = string.Concat( keyPathParts);
	        	
	        	//Verifies if the folder of the 1K range and Entity Record  exists.
	    	    if (!Directory.Exists(sDirPath)) {
        			Directory.CreateDirectory(sDirPath);
	        	}  		
				//creates a file name to don't overwrite another file with the same name.
	    		sUniquePath = GetUniqueFileName(string.Concat(sDirPath, sFileName));
            	
	           	//Saves the uploaded file
	        	sFileName = oBLEntity.SaveUploadedFile_U0(Filebytes, sUniquePath, false);
	            
	            //Updates the xPAth that will receive the file with the value "true" to indicate the file was uploaded.
	            BACEntityManagerUtil.SetEMValueXPath(ent, xPath, new BOolean(true));            	
		            
	       		//Creates the parent entity to relate to the fileupload record
	       		BaseEntity parentEntity = (BaseEntity)BAPropertyUtils.createEntityInstance(ent.get_Name(), key);
	       		//Sets the file record information
	       		record.setFileName(Path.GetFileName(sFileName));
	       		record.setData(Filebytes);
	       		record.setParentEntity(parentEntity);
	       		record.setIdAttrib(idAttrib);
	       		// The record id comes from the "BAFILEUPLOAD" key sequence and is the id returned
	       		// to the caller.
	       		record.setId(BAKeyGenerator.getKey("BAFILEUPLOAD"));
	       		record.setBaseEntityState(BaseEntity.STATE.NEW);
	       		
	       		// The data access object is chosen by the attribute id, so idAttrib must be set
	       		// before this call.
	       		FileUploadDAFactory.getFileUploadDA(Integer.valueOf(idAttrib)).persistUploadRecord(record);
	       		// This record is already filled through its setters and persisted, so the setXPath
	       		// step below is skipped for it.
	       		fileUploaded=true;
	 		}
	 		
	 		// Case uploads store the final saved name, which may carry the "_n" suffix, together
	 		// with the original bytes.
	 		if(!fileUploaded){
	 			/**- Actualiza los campos del documento*/
                record.setXPath("fileName", Path.GetFileName(sFileName)); 
                record.setXPath("data", Filebytes);                                	                               
	 		}
        }finally{
	        // The history log is serialized whether or not the upload succeeded.
	        HistoryLogManager.serialize();

	        CCacheManager.UnregisterOperationCache();	        
        }

        //Info para el mensaje de exito
 		fileUploadTO = new UploadFileTO(); 
 		// Reached only when no exception was thrown. The registered name is the one after any
 		// renaming by GetUniqueFileName.
 		fileUploadTO.setRegisteredFileName(record.getFileName());
 		fileUploadTO.setIdFileUpload(record.getId());
 		
 		return fileUploadTO;
    }
}
