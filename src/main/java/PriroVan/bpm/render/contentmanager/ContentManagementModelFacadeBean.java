/*
 * Serves a content-manager dialog for file attachments held in a process scope. processRequest
 * copies the request into a FileUploadInfo and a MetadataRequest, runs one operation chosen by the
 * action, and returns a ResponseInfo that carries the file's ECM status and the operations the UI
 * may offer next. Upload records are relations inside a GenericScope, found by appending "[id=N]"
 * to the attribute's full XPath. Each operation that changes a record first calls
 * CCacheManager.RegisterOperationCache, then in a finally block calls HistoryLogManager.serialize
 * and UnregisterOperationCache. Records that already have an ECM id are checked out in the
 * external content manager before they are edited or deleted, and the methods that catch
 * ContentManagerException mark the container transaction rollback-only before rethrowing.
 */
package PriroVan.bpm.render.contentmanager;

import PriroVan.Cache.CCacheManager;
import PriroVan.ContextManager.GenericScope;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.ContextManager.entities.BAScopeFacade;
import PriroVan.EntityManager.Entities.ECMFileContextAssembler;
import PriroVan.EntityManager.Entities.ECMFileUploadRecord;
import PriroVan.PAL.historylog.HistoryLogManager;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.contentmanagement.ContentManagerServiceLocator;
import PriroVan.bpm.contentmanagement.ECMConfigurationDA;
import PriroVan.bpm.contentmanagement.ECMFileUploadMetadata;
import PriroVan.bpm.contentmanagement.ECMStatus;
import PriroVan.bpm.contentmanagement.MimeTypeManager;
import PriroVan.bpm.contentmanagement.WebDavConfiguration;
import PriroVan.bpm.contentmanagement.definitions.ECMContentOperationResponse;
import PriroVan.bpm.contentmanagement.definitions.ECMEditionState;
import PriroVan.bpm.contentmanagement.definitions.ECMFileContext;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataDefinition;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataValue;
import PriroVan.bpm.contentmanagement.definitions.ECMOperationResponse;
import PriroVan.bpm.contentmanagement.definitions.ECMUrlOperationResponse;
import PriroVan.bpm.contentmanagement.definitions.MetadataRequest;
import PriroVan.bpm.contentmanagement.exeptions.ContentManagerException;
import PriroVan.bpm.entitymanager.persistence.PersistenceManagerFacade;
import PriroVan.bpm.entitymanager.persistence.fileupload.BAFileUpload;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadDAFactory;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadDBDA;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadECMDA;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadFileDA;
import PriroVan.bpm.resources.LocaleCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;

@Stateless(name = "ContentManagementModelFacadeBean")
@EJBs({
		@EJB(name = "ejb/ContentManagerFacade", beanInterface = ContentManagerFacade.class),
		@EJB(name = "ejb/FileUploadFileDA", beanInterface = FileUploadFileDA.class),
		@EJB(name = "ejb/FileUploadDBDA", beanInterface = FileUploadDBDA.class),
		@EJB(name = "ejb/FileUploadECMDA", beanInterface = FileUploadECMDA.class),
		@EJB(name = "ejb/BAScopeFacade", beanInterface = BAScopeFacade.class),
		@EJB(name = "ejb/PersistenceManagerFacade", beanInterface = PersistenceManagerFacade.class),
		@EJB(name = "ejb/BAScopeLogFacade", beanInterface = BAScopeLogFacade.class),
		@EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class) })
public class ContentManagementModelFacadeBean implements ContentManagementModelFacade {
	// Container-injected session context; this class uses it only to call setRollbackOnly when a
	// ContentManagerException is caught.
	@Resource
	SessionContext context;
	// One logger shared by all instances; each method logs its parameters on entry and its result
	// on exit.
	private static final Logger log = LoggerFactory.getLogger(ContentManagementModelFacadeBean.class);

	@Override
	public ResponseInfo processRequest(RequestInfo requestInfo)
			throws ContentManagerException {
		// Dispatches a single dialog action. Both info objects are built before the switch,
		// including for RETURN, which ignores them. Actions that go through getFileStatusResponse
		// get an ActionResponseInfo, VIEWFILE gets a ContentResponseInfo with the bytes, and the
		// three show-form actions get a MetadataResponseInfo.
		log.logParameters("processRequest", requestInfo);

		// Save user locale
		LocaleCache.setUser18NLocale(requestInfo.getI18nLocale());
		ResponseInfo responseInfo = null;

		// Holds the scope, attribute, XPath, upload id and work item that every record lookup
		// below uses.
		FileUploadInfo fileUploadInfo = getFileUploadInformation(requestInfo);

		MetadataRequest metadataRequest = getMetadataInformation(requestInfo);

		switch (requestInfo.getAction()) {			
			case SHOWEDITMETADATAFORM:
			case SHOWUPLOADFORM:
			case SHOWEDITCONTENTFORM:
				// The three form actions share one builder, which picks both the metadata to show
				// and the action the submitted form will trigger.
				responseInfo = processShowFormRequest(requestInfo, fileUploadInfo, metadataRequest);
				// The form response is built without an upload id, so the request's id is copied
				// on here; it is null when a new file is about to be uploaded.
				responseInfo.setIdUploadFile(requestInfo.getIdFileUpload());
				break;
			case UPLOADFILE:
				int idUploadFile = uploadFile(fileUploadInfo, metadataRequest, requestInfo.getFileName(), requestInfo.getFileContent(), requestInfo.getDocumentMetadata());
				// uploadFile always creates the record with status LOCAL, so that status is passed
				// straight in rather than read back from the record.
				responseInfo = getFileStatusResponse(idUploadFile, ECMStatus.LOCAL, null, null, requestInfo.getFileName());
				break;
			case SAVEMETADATA:
				// The metadata update leaves the record's status unchanged, so the response
				// reports whatever status the record already had.
				ECMOperationResponse updatemetadataRespone = updateScopeMetadata(fileUploadInfo, metadataRequest, requestInfo.getDocumentMetadata());
				responseInfo = getFileStatusResponse(requestInfo.getIdFileUpload(), updatemetadataRespone.getFileStatus(), null, null, updatemetadataRespone.getFileName());
				break;
			case UPLOADCONTENT:
				ECMOperationResponse updateContentResponse = updateFileContent(fileUploadInfo, requestInfo.getFileContent());
				responseInfo = getFileStatusResponse(requestInfo.getIdFileUpload(), updateContentResponse.getFileStatus(), null, null, updateContentResponse.getFileName());
				break;
			case VIEWFILE:
				ECMContentOperationResponse contentResponse = getFileContent(fileUploadInfo);
				// The MIME type is derived from the name returned with the content, not from the
				// request, because a read from the persisted store takes its name from the stored
				// upload.
				byte[] fileContent = contentResponse.getFileContent();
				ContentResponseInfo contentResponseInfo = new ContentResponseInfo();
				contentResponseInfo.setFileContent(fileContent);
				String fileName = contentResponse.getFileName();
				String mimeType = MimeTypeManager.getMimeType(fileName);
				contentResponseInfo.setMimeType(mimeType);
				contentResponseInfo.setFileName(fileName);
				contentResponseInfo.setIdUploadFile(requestInfo.getIdFileUpload());
				responseInfo = contentResponseInfo;
				break;
			case DELETE:
				ECMOperationResponse deleteResponse = deleteFile(fileUploadInfo);
				// The record's status is DELETED by now, so getFileStatusResponse hides the file
				// (visible false).
				responseInfo = getFileStatusResponse(fileUploadInfo.getIdFileUpload(), deleteResponse.getFileStatus(), null, null, deleteResponse.getFileName());
				break;
			case EDIT:				
				ECMUrlOperationResponse urlResponse = getEditFileLinkReference(fileUploadInfo);
				// The WebDAV URL is taken here and attached after the status response is built.
				String webDavUrl = urlResponse.getFileLink();
				responseInfo = getFileStatusResponse(requestInfo.getIdFileUpload(), urlResponse.getFileStatus(), null, null, urlResponse.getFileName());
				((ActionResponseInfo)responseInfo).setOpenWindowURL(webDavUrl);
				break;
			case CANCELCHECKOUT:
				ECMOperationResponse cancelResponse = cancelCheckOut(fileUploadInfo);
				// The same work item id is passed as both the checkout owner and the caller, so
				// for a CHECKEDOUT status the full editing rights are always granted. For example,
				// 5 and 5 compare equal, and null and null skip the owner test.
				responseInfo = getFileStatusResponse(requestInfo.getIdFileUpload(), cancelResponse.getFileStatus(), requestInfo.getIdWorkItem(), requestInfo.getIdWorkItem(), cancelResponse.getFileName());
				break;
			case CHECKOUT:
				ECMOperationResponse checkoutResponse = checkoutFile(fileUploadInfo);
				responseInfo = getFileStatusResponse(requestInfo.getIdFileUpload(), checkoutResponse.getFileStatus(), requestInfo.getIdWorkItem(), requestInfo.getIdWorkItem(), checkoutResponse.getFileName());
				break;
			case RETURN:				
				// RETURN only closes the dialog, so it gets an empty response with no file state.
				responseInfo = new ResponseInfo();
				break;
			default:
				// This is an unchecked exception, so the rollback marking done for
				// ContentManagerException does not apply here.
				throw new IllegalArgumentException("Invalid action");
		}		

		log.logReturnValue("processRequest", responseInfo);
		return responseInfo;
	}

	private FileUploadInfo getFileUploadInformation(RequestInfo requestInfo) {
		// Copies the five fields that locate an upload record. A null scope id later makes
		// getFileContent read from the persisted store instead of from the scope.
		log.logParameters("getFileUploadInformation", requestInfo);
		
		FileUploadInfo fileUploadInfo = new FileUploadInfo();
		fileUploadInfo.setFullXpath(requestInfo.getAttribFullXpath());
		fileUploadInfo.setIdAttribute(requestInfo.getIdAttrib());
		fileUploadInfo.setIdFileUpload(requestInfo.getIdFileUpload());
		fileUploadInfo.setIdScope(requestInfo.getIdScope());
		fileUploadInfo.setIdWorkItem(requestInfo.getIdWorkItem());
		
		log.logReturnValue("getFileUploadInformation", fileUploadInfo);
		return fileUploadInfo;
	}

	private MetadataRequest getMetadataInformation(RequestInfo requestInfo) {
		// Only the render id and the metadata XPath context are carried over; the metadata
		// assembler uses them to build and place metadata values.
		log.logParameters("getMetadataInformation", requestInfo);
		
		MetadataRequest metadataRequest = new MetadataRequest();
		metadataRequest.setIdRender(requestInfo.getIdRender());
		metadataRequest.setMetadataXpathContext(requestInfo.getMetadataXPathContext());

		log.logReturnValue("getMetadataInformation", metadataRequest);
		return metadataRequest;
	}

	private ResponseInfo processShowFormRequest(RequestInfo requestInfo, FileUploadInfo fileUploadInfo, MetadataRequest metadataInfo) throws ContentManagerException {
		// Builds the dialog page for one of the three show-form actions. Any other action reaches
		// the default branch of the second switch and throws.
		log.logParameters("processMetadataRequest", requestInfo, fileUploadInfo, metadataInfo);
		
		MetadataResponseInfo responseInfo = new MetadataResponseInfo();
		List<ECMMetadataValue> documentMetadata = null;
		boolean showUploadControl = true;
		
		// Only the upload and edit-metadata forms show metadata fields. The edit-content form
		// leaves the list null, and the builder receives it as null.
		if(   requestInfo.getAction().equals(ContentManagerAction.SHOWUPLOADFORM) 
		   || requestInfo.getAction().equals(ContentManagerAction.SHOWEDITMETADATAFORM))
		{
			documentMetadata = getDocumentMetadata(fileUploadInfo, metadataInfo);
		}
				
		
		if(requestInfo.getAction().equals(ContentManagerAction.SHOWEDITMETADATAFORM)){
			//if we are not uploading a new file we don't allow to select a new file
			showUploadControl = false; 
		}
		
		// The builder gets the metadata list, which may be null, and the upload-control flag; the
		// page it returns is then given its next action.
		PageBuilder pageBuilder = new PageBuilder();
		pageBuilder.setMetadataValues(documentMetadata);
		pageBuilder.setShowUploadControl(showUploadControl);
		ContentManagerDialogPage page = pageBuilder.build();
		
		ContentManagerAction nextAction = null;
		
		// Maps each form to the action its submission triggers: SHOWUPLOADFORM to UPLOADFILE,
		// SHOWEDITMETADATAFORM to SAVEMETADATA, SHOWEDITCONTENTFORM to UPLOADCONTENT.
		switch (requestInfo.getAction()) {
			case SHOWUPLOADFORM:
				nextAction = ContentManagerAction.UPLOADFILE;
				break;
			case SHOWEDITMETADATAFORM:
				nextAction = ContentManagerAction.SAVEMETADATA;
				break;
			case SHOWEDITCONTENTFORM:
				nextAction = ContentManagerAction.UPLOADCONTENT;
				break;
			default:
				throw new IllegalArgumentException("Invalid action");
		}

		// The next action is set on both the response and the page it contains, so each carries
		// the same value.
		responseInfo.setNextAction(nextAction);
		page.setNextAction(nextAction);
		responseInfo.setPage(page);
		
		log.logReturnValue("processMetadataRequest", responseInfo);
		return responseInfo;
	}
	
	public ActionResponseInfo getFileStatusResponse(Integer idFileUpload, ECMStatus ecmStatus, Integer idCheckoutWorkItem, Integer idWorkItem, String fileName){
		// Turns an ECM status into UI permissions. Every allow flag starts false and visible
		// starts true, and each case then switches on only the operations valid in that state. For
		// example, PERSISTED enables checkout, view, delete, metadata and content update, and edit
		// only if WebDAV is configured; READONLY enables only view.
		log.logParameters("getFileResponse", idFileUpload, ecmStatus, idCheckoutWorkItem, idWorkItem, fileName);		
		ActionResponseInfo response = new ActionResponseInfo();		
		response.setFileName(fileName);
		response.setIdUploadFile(idFileUpload);
		response.setAllowCancelCheckout(false);
		response.setAllowCheckout(false);
		response.setAllowDelete(false);
		response.setAllowEdit(false);
		response.setAllowUpdateMetadata(false);
		response.setAllowView(false);
		response.setAllowUpdateContent(false);
		response.setVisible(true);		
		response.setEcmStatus(ecmStatus);
						
		// Checked on every call, so a change in the WebDAV configuration affects the next response
		// without any state held here.
		boolean editEnabled = isWebdavEnabled();
		
		// Switching on a null status throws NullPointerException, because a switch on a null enum
		// value does.
		switch (ecmStatus) {
			case LOCAL:
				response.setAllowDelete(true);
				response.setAllowEdit(editEnabled);
				response.setAllowUpdateMetadata(true);
				response.setAllowView(true);	
				response.setVisible(true);				
				break;
			case PERSISTED:
				response.setVisible(true);
				response.setAllowCheckout(true);
				response.setAllowUpdateMetadata(true);	
				response.setAllowView(true);		
				response.setAllowDelete(true);
				response.setAllowEdit(editEnabled);
				response.setAllowUpdateContent(true);
				break;
			case DELETED:
				response.setVisible(false);									
				break;
			case READONLY:
				response.setVisible(true);
				response.setAllowView(true);				
				break;
			case CHECKEDOUT:
				response.setVisible(true);
				// The file counts as locked by someone else only when a checkout owner is known
				// and differs from the caller. For example, owner 7 and caller 9 give view-only
				// rights and a reported status of READONLY, while a null owner falls through to
				// the full rights below.
				if(   idCheckoutWorkItem != null 
				   && !idCheckoutWorkItem.equals(idWorkItem)){					
					response.setAllowView(true);	
					response.setEcmStatus(ECMStatus.READONLY);
				} else {
					response.setAllowUpdateMetadata(true);
					response.setAllowView(true);
					response.setAllowDelete(true);
					response.setAllowEdit(editEnabled);
					response.setAllowUpdateContent(true);
					response.setAllowCancelCheckout(true);					
				}				
				break;
			default:
				// Any status value not listed above ends here.
				throw new IllegalArgumentException("Invalid ecm status");
		}
		
		log.logReturnValue("getFileStausResponse", response);		
		return response;
	}


	private boolean isWebdavEnabled() {
		// Edit support is on exactly when ECMConfigurationDA returns a WebDAV configuration, and
		// off when it returns null.
		log.logParameters("isWebdavEnabled");
		
		boolean enabled = true;
		
		WebDavConfiguration wetDavConfiguration = ECMConfigurationDA.getWetDavConfiguration();
		if(wetDavConfiguration == null){
			enabled = false;
		}
		
		log.logReturnValue("isWebdavEnabled", enabled);
		return enabled;
	}

	private List<ECMMetadataValue> getDocumentMetadata(GenericScope scope, Integer idAttrib, ECMFileUploadRecord fileUploadRecord, MetadataRequest metadataRequest) throws ContentManagerException {
		// Builds one ECMMetadataValue for each metadata definition of the attribute, in the order
		// the content manager returns the definitions. The assembler receives the record, the
		// empty defaults, the scope, the XPath context and any repository value for each
		// definition.
		log.logParameters("getDocumentMetadata", scope, idAttrib, fileUploadRecord, metadataRequest);
		
		List<ECMMetadataValue> metadataValues = new ArrayList<ECMMetadataValue>();
		
		try{
			// Get the model's metadata definition
			ContentManagerFacade conentManagerFacade = ContentManagerServiceLocator.getInstance().getContentManagerFacade();
			HashMap<String, Object> repositoryValues = null;
			//If the file has been already stored inside the ecm database (ecm id saved but not the metadata yet), retrieve the metadata
			if(fileUploadRecord != null && fileUploadRecord.getEcmId() != null && fileUploadRecord.getMetadata() == null){
				repositoryValues = conentManagerFacade.getObjectMetadataAttributeValues(idAttrib, fileUploadRecord.getEcmId());
			}	
			
			List<ECMMetadataDefinition> metadataDefinitions = conentManagerFacade.getMetadataDefinition(idAttrib);		
			//If there is not an uploaded file, create the empty metadata values for future edition
			HashMap<String, ECMFileUploadMetadata> emptyECMFileUploadMetadata = ECMMetadataValueAssembler.getEmptyECMFileUploadMetadata(metadataRequest.getIdRender()); 
			
			for(ECMMetadataDefinition definition : metadataDefinitions){
				Object value = null;
				// The value stays null when there were no repository values or the map has no
				// entry for this metadata id, because HashMap.get returns null for a missing key.
				if(repositoryValues != null){
					value = repositoryValues.get(definition.getMetadataId());
				}
				
				ECMMetadataValue metadataValue = ECMMetadataValueAssembler.getMetadataValue(definition, 
																							fileUploadRecord, 
																							emptyECMFileUploadMetadata,
																							scope,
																							metadataRequest.getMetadataXpathContext(), 
																							value);
				
				metadataValues.add(metadataValue);	
			}
		}catch(ContentManagerException ex)
		{
			// The transaction is marked rollback-only before rethrowing, so partial scope changes
			// are not committed even if a caller catches the exception.
			context.setRollbackOnly();
			throw ex;
		}
		
		log.logReturnValue("getDocumentMetadata", metadataValues);
		return metadataValues;
	}

	private GenericScope getScope(int idScope) {
		log.logParameters("getScope", idScope);
		
		// Resolves the live scope through the ScopeManager singleton; every record lookup and
		// change in this class goes through the scope returned here.
		GenericScope scope = ScopeManager.getScopeManager().getScope(idScope);
		
		log.logReturnValue("getScope", scope);
		return scope;
	}
	
	/**
	 * Get the document metadata from the scope
	 */
	private List<ECMMetadataValue> getDocumentMetadata(FileUploadInfo fileUploadInfo, MetadataRequest metadataRequest) throws ContentManagerException {
		// Resolves the scope and, for an existing upload, its record, then delegates to the
		// four-argument overload that builds the values.
		log.logParameters("getDocumentMetadata", fileUploadInfo, metadataRequest);
		
		List<ECMMetadataValue> metadataValues = null;
		
		try{
			GenericScope scope = getScope(fileUploadInfo.getIdScope());			
			ECMFileUploadRecord fileUploadRecord = null;
			//if the fileUploadId is null it means that we are creating the file upload relation, so we don't have to look for the record			
			if(fileUploadInfo.getIdFileUpload() != null){
				// The record is addressed by filtering the attribute's XPath on its id; for
				// example, a full XPath "files" and id 12 give "files[id=12]".
				String fileUploadXPath = fileUploadInfo.getFullXpath() + String.format("[id=%d]",fileUploadInfo.getIdFileUpload());
				fileUploadRecord = (ECMFileUploadRecord)scope.getXPath(fileUploadXPath);
			}
			
			metadataValues = getDocumentMetadata(scope, fileUploadInfo.getIdAttribute(), fileUploadRecord, metadataRequest);
		}catch(ContentManagerException ex)
		{
			context.setRollbackOnly();
			throw ex;
		}
				
		log.logReturnValue("getDocumentMetadata", metadataValues);
		return metadataValues;
	}

	/**
	 * Add a new relation of ECMFileUploadRecord
	 */
	private int uploadFile(FileUploadInfo fileUploadRequest, 
						   MetadataRequest metadataRequest, 
						   String fileName, 
						   byte[] fileContent,
						   List<ECMMetadataValue> metadataValues) throws ContentManagerException {
		// Adds a new upload relation to the scope and returns its id. The record gets status
		// LOCAL, the metadata XPath context, the file name, the raw bytes and a metadata map, and
		// the operation cache is released in the finally block even if a step fails.
		log.logParameters("uploadFile", fileUploadRequest, metadataRequest, fileName, fileContent, metadataValues);
		
		ECMFileUploadRecord newFileUploadRecord = null;
		
		try{
			//This is used to delay the update until the end of the operation
			CCacheManager.RegisterOperationCache();			
			
			//Get the GenericScope to insert the file
			GenericScope scope = getScope(fileUploadRequest.getIdScope());
			
			validateFileName(scope, fileUploadRequest.getFullXpath(), fileName, fileUploadRequest.getIdAttribute());
						
			//Add the file upload statement
			newFileUploadRecord = (ECMFileUploadRecord)scope.addRelation(fileUploadRequest.getFullXpath());
			// New uploads start as LOCAL, which is the status processRequest reports for
			// UPLOADFILE.
			newFileUploadRecord.setXPath("ecmStatus", ECMStatus.LOCAL);
			newFileUploadRecord.setXPath("metadataXPathContext", metadataRequest.getMetadataXpathContext());
			newFileUploadRecord.setXPath("fileName", fileName);
			newFileUploadRecord.setXPath("data", fileContent);
			
			HashMap<String, ECMFileUploadMetadata> metadata = null;
			// Metadata sent with the upload is converted and flagged as modified; without it, the
			// record gets the same empty defaults the form was built from.
			if(metadataValues != null){
				newFileUploadRecord.setXPath("metadataModified", true);
				metadata = ECMMetadataValueAssembler.getECMFileUploadMetadata(metadataValues, metadataRequest.getIdRender());
			}else{
				metadata = ECMMetadataValueAssembler.getEmptyECMFileUploadMetadata(metadataRequest.getIdRender());
			}					
			newFileUploadRecord.setXPath("metadata", metadata);
			
		}finally{
			// History is serialized before the operation cache is unregistered, and the same order
			// is used by every changing operation below.
			HistoryLogManager.serialize();
			CCacheManager.UnregisterOperationCache();
		}
		
		// This line is reached only after a successful addRelation, since an exception from the
		// try block passes through the finally block and out of the method.
		log.logReturnValue("uploadFile", newFileUploadRecord.getId());
		return newFileUploadRecord.getId();
	}
	
	private ECMOperationResponse updateScopeMetadata(FileUploadInfo fileRequestInfo, MetadataRequest metadataRequest, List<ECMMetadataValue> documentMetadata) {
		// Replaces the whole metadata map of an existing record and flags it as modified. The ECM
		// is not contacted and the record is not checked out, so its status and name are
		// unchanged.
		log.logParameters("uploadFile", fileRequestInfo, metadataRequest, documentMetadata);
		
		ECMFileUploadRecord fileUploadRecord = null;
		ECMOperationResponse operationResponse = new ECMOperationResponse();
		try{
			//This is used to delay the update until the end of the operation
			CCacheManager.RegisterOperationCache();
						
			fileUploadRecord = getFileUploadRecord(fileRequestInfo);
			fileUploadRecord.setXPath("metadataXPathContext", metadataRequest.getMetadataXpathContext());
			
			HashMap<String, ECMFileUploadMetadata> metadata = ECMMetadataValueAssembler.getECMFileUploadMetadata(documentMetadata, metadataRequest.getIdRender());					
			fileUploadRecord.setXPath("metadataModified", true);
			fileUploadRecord.setXPath("metadata", metadata);								
		}finally{
			HistoryLogManager.serialize();
			CCacheManager.UnregisterOperationCache();
		}
		
		// The response is filled after the finally block, from the record's current name and
		// status.
		operationResponse = fillECMOperationResponse(fileUploadRecord, operationResponse);
		
		log.logReturnValue("uploadFile", operationResponse);
		return operationResponse;
	}
		
	private ECMOperationResponse fillECMOperationResponse(ECMFileUploadRecord fileUploadRecord, ECMOperationResponse response){
		// Copies the name and status from the record into the given response and returns that same
		// object, which lets callers cast the result back to the subclass they passed in.
		log.logParameters("fillECMOperationResponse", fileUploadRecord, response);
		
		response.setFileName(fileUploadRecord.getFileName());
		response.setFileStatus(fileUploadRecord.getEcmStatus());
		
		log.logReturnValue("fillECMOperationResponse", response);
		return response;
	}

	private ECMFileUploadRecord getFileUploadRecord(FileUploadInfo fileUploadInfo) {
		// Looks up an existing record by scope id, attribute XPath and upload id, and returns the
		// scope's result cast to ECMFileUploadRecord.
		log.logParameters("getFileUploadRecord", fileUploadInfo);
		
		GenericScope scope = getScope(fileUploadInfo.getIdScope());
		String fileUploadXPath = fileUploadInfo.getFullXpath() + String.format("[id=%d]",fileUploadInfo.getIdFileUpload());
		ECMFileUploadRecord fileUploadRecord = (ECMFileUploadRecord)scope.getXPath(fileUploadXPath);
		
		log.logReturnValue("getFileUploadRecord", fileUploadRecord);
		return fileUploadRecord;
	}
	
	/**
	 * Get the file content
	 */
	private ECMContentOperationResponse getFileContent(FileUploadInfo fileUploadInfo) throws ContentManagerException{
		// Reads content in one of two ways. With a scope id it returns the bytes stored on the
		// scope record, along with that record's status. Without a scope id it loads the persisted
		// upload through the attribute's data access object, fetches the bytes from the ECM by the
		// stored ECM file id, and reports READONLY.
		log.logParameters("getFileContent", fileUploadInfo);
		
		ECMContentOperationResponse contentResponse = new ECMContentOperationResponse();
		
		//if we don't have the id scope it's reading, this is a file uploaded before
		if(fileUploadInfo.getIdScope() != null){
			ECMFileUploadRecord fileUploadRecord = getFileUploadRecord(fileUploadInfo);
			
			byte[] content = fileUploadRecord.getData();
			
			// The cast holds because fillECMOperationResponse returns the instance it was given.
			contentResponse = (ECMContentOperationResponse)fillECMOperationResponse(fileUploadRecord, contentResponse);
			contentResponse.setFileContent(content);		
		}else{
			// This branch relies on the factory returning an ECM data access object for the
			// attribute; another type would fail this cast with ClassCastException.
			FileUploadECMDA da = (FileUploadECMDA)FileUploadDAFactory.getFileUploadDA(fileUploadInfo.getIdAttribute());
			BAFileUpload fileUpload = da.findBAFileUpload(fileUploadInfo.getIdFileUpload());
			ContentManagerFacade contentManagerFacade = ContentManagerServiceLocator.getInstance().getContentManagerFacade();
			byte[] content = contentManagerFacade.getFileContent(fileUploadInfo.getIdAttribute(), fileUpload.getEcmFileId());
			
			contentResponse.setFileContent(content);
			contentResponse.setFileName(fileUpload.getFileName());
			contentResponse.setFileStatus(ECMStatus.READONLY);			
		}		
		
		log.logReturnValue("getFileContent", contentResponse);
		return contentResponse;
	}

	private void checkoutFile(FileUploadInfo fileUploadInfo, ECMFileUploadRecord fileUploadRecord) throws ContentManagerException {
		// Checks out an ECM-backed record and does nothing when there is no ECM id. It registers
		// no operation cache itself and relies on its callers, which call it only when the status
		// is not already CHECKEDOUT.
		log.logParameters("checkoutFile", fileUploadInfo, fileUploadRecord);
		
		try{
			//checkout the document in the ecm
			if(fileUploadRecord.getEcmId() != null){
				ContentManagerFacade facade = ContentManagerServiceLocator.getInstance().getContentManagerFacade();
				// The ECM returns a new id for the checked-out copy. That id replaces the old one
				// both on the scope record and, through the data access object, in the stored
				// upload row, together with the work item that owns the checkout.
				String newId = facade.checkoutFile(fileUploadInfo.getIdAttribute(), fileUploadRecord.getEcmId());
				//set the checkedout id in the database			
				fileUploadRecord.setEcmId(newId);
				fileUploadRecord.setXPath("idCheckoutWorkitem",fileUploadInfo.getIdWorkItem());
				fileUploadRecord.setXPath("ecmStatus", ECMStatus.CHECKEDOUT);
				
				// The data access object is chosen by the record's own attribute id;
				// cancelCheckOut chooses it by the request's attribute id instead.
				FileUploadECMDA da = (FileUploadECMDA)FileUploadDAFactory.getFileUploadDA(fileUploadRecord.getIdAttrib());
				da.updateUploadRecord(fileUploadRecord.getId(), newId, fileUploadInfo.getIdWorkItem());
			}	
		}catch(ContentManagerException ex)
		{
			context.setRollbackOnly();
			throw ex;
		}
	}

	private ECMOperationResponse deleteFile(FileUploadInfo fileUploadInformation) throws ContentManagerException {
		// Deletes an upload. An ECM-backed record that is not yet checked out is checked out
		// first, then marked DELETED and removed from the scope. Since the response is read from
		// the record after removal, it reports DELETED, which hides the file in the UI.
		log.logParameters("deleteFile",fileUploadInformation);
		
		ECMFileUploadRecord fileUploadRecord = null;
		ECMOperationResponse response = new ECMOperationResponse();
		
		try{
			//This is used to delay the update until the end of the operation
			CCacheManager.RegisterOperationCache();
						
			GenericScope scope = getScope(fileUploadInformation.getIdScope());		
			String fileUploadXPath = fileUploadInformation.getFullXpath() + String.format("[id=%d]",fileUploadInformation.getIdFileUpload());			
			fileUploadRecord = (ECMFileUploadRecord)scope.getXPath(fileUploadXPath);
			
			//if we uploaded the file through ecm we need to checkout the file
			if(fileUploadRecord.getEcmId() != null && !fileUploadRecord.getEcmStatus().equals(ECMStatus.CHECKEDOUT)){
				checkoutFile(fileUploadInformation, fileUploadRecord);
			}
			
			// The status is set before removeRelation so that fillECMOperationResponse, which
			// reads the record afterwards, reports DELETED.
			fileUploadRecord.setXPath("ecmStatus", ECMStatus.DELETED);
			
			scope.removeRelation(fileUploadXPath, true);
			
			response = fillECMOperationResponse(fileUploadRecord, response);
									
		}catch(ContentManagerException ex)
		{
			context.setRollbackOnly();
			throw ex;
		}finally{
			HistoryLogManager.serialize();
			CCacheManager.UnregisterOperationCache();
		}
		
		log.logReturnValue("deleteFile", response);
		return response;
	}
	
	private ECMUrlOperationResponse getEditFileLinkReference(FileUploadInfo fileUploadInfo) throws ContentManagerException {
		// Opens a file for online editing. An ECM-backed record is checked out if needed, its
		// stored bytes are handed to the content manager, which returns a WebDAV URL, and the
		// record is marked as edited ONLINE. The response status is CHECKEDOUT for ECM-backed
		// files and stays LOCAL for local ones.
		log.logParameters("getFileLinkReference",fileUploadInfo);
		
		ECMFileUploadRecord fileUploadRecord = null;
		String webdavUrl = null;
		ECMUrlOperationResponse operationResponse = new ECMUrlOperationResponse();
		
		try{
			//This is used to delay the update until the end of the operation
			CCacheManager.RegisterOperationCache();
						
			fileUploadRecord = getFileUploadRecord(fileUploadInfo);
			//if we uploaded the file through ecm we need to checkout the file
			if(fileUploadRecord.getEcmId() != null && !fileUploadRecord.getEcmStatus().equals(ECMStatus.CHECKEDOUT)){
				checkoutFile(fileUploadInfo, fileUploadRecord);
			}
							
			byte[] content = fileUploadRecord.getData();			
			// The file context is built from the record after the checkout, so it reflects the new
			// ECM id and checkout state.
			ECMFileContext ecmFileContext = ECMFileContextAssembler.getECMFileContext(fileUploadRecord);
			
			ContentManagerFacade facade = ContentManagerServiceLocator.getInstance().getContentManagerFacade();
			webdavUrl = facade.saveFileForEdit(fileUploadRecord.getFileName(), content, ecmFileContext);
			fileUploadRecord.setXPath("edited", ECMEditionState.ONLINE);
			
			// The cast holds because the ECMUrlOperationResponse passed in is the object returned.
			operationResponse = (ECMUrlOperationResponse)fillECMOperationResponse(fileUploadRecord, operationResponse);			
			operationResponse.setFileLink(webdavUrl);																
		}catch(ContentManagerException ex)
		{
			context.setRollbackOnly();
			throw ex;
		}finally{
			HistoryLogManager.serialize();
			CCacheManager.UnregisterOperationCache();
		}
		
		log.logReturnValue("getEditFileLinkReference", operationResponse);
		return operationResponse;
	}
	
	private ECMOperationResponse checkoutFile(FileUploadInfo fileUploadInfo) throws ContentManagerException {
		// Handles the CHECKOUT action. It checks out only an ECM-backed record that is not already
		// checked out, so for a LOCAL record or a repeat checkout the response simply reports the
		// current status.
		log.logParameters("getFileLinkReference",fileUploadInfo);
		
		ECMFileUploadRecord fileUploadRecord = null;
		ECMOperationResponse response = new ECMOperationResponse();
		
		try{
			//This is used to delay the update until the end of the operation
			CCacheManager.RegisterOperationCache();
						
			fileUploadRecord = getFileUploadRecord(fileUploadInfo);
			//if we uploaded the file through ecm we need to checkout the file
			if(fileUploadRecord.getEcmId() != null && !fileUploadRecord.getEcmStatus().equals(ECMStatus.CHECKEDOUT)){
				checkoutFile(fileUploadInfo, fileUploadRecord);
			}								
		}catch(ContentManagerException ex)
		{
			context.setRollbackOnly();
			throw ex;
		}finally{
			HistoryLogManager.serialize();
			CCacheManager.UnregisterOperationCache();
		}
		
		// The response is filled after the finally block; if the lookup or checkout threw, this
		// line is not reached.
		response = fillECMOperationResponse(fileUploadRecord, response);
		
		log.logReturnValue("checkoutFile", response);
		return response;
	}

	private ECMOperationResponse cancelCheckOut(FileUploadInfo fileUploadInfo) throws ContentManagerException {
		// Undoes a checkout. This is allowed only when the record is CHECKEDOUT and its checkout
		// work item equals the caller's; any other case throws IllegalArgumentException.
		log.logParameters("cancelCheckOut", fileUploadInfo);
		
		ECMFileUploadRecord fileUploadRecord = null;
		ECMOperationResponse response = new ECMOperationResponse();
		
		try{
			//This is used to delay the update until the end of the operation
			CCacheManager.RegisterOperationCache();
						
			fileUploadRecord = getFileUploadRecord(fileUploadInfo);
			
			if(   fileUploadRecord.getEcmStatus().equals(ECMStatus.CHECKEDOUT) 
			   && fileUploadRecord.getIdCheckoutWorkitem().equals(fileUploadInfo.getIdWorkItem())){
				ContentManagerFacade facade = ContentManagerServiceLocator.getInstance().getContentManagerFacade();
				ECMFileContext ecmFileContext = ECMFileContextAssembler.getECMFileContext(fileUploadRecord);			
				// The ECM returns the id of the restored document. The record then drops its
				// owner, returns to PERSISTED with edition state NONE, and has its local bytes
				// cleared, and the stored upload row gets the new id and a null work item.
				String newId = facade.cancelCheckOut(fileUploadRecord.getEcmId(), fileUploadRecord.getFileName(), ecmFileContext);
				
				fileUploadRecord.setEcmId(newId);
				fileUploadRecord.setXPath("idCheckoutWorkitem", null);
				fileUploadRecord.setXPath("ecmStatus",ECMStatus.PERSISTED);
				fileUploadRecord.setXPath("edited", ECMEditionState.NONE);
				fileUploadRecord.setXPath("data", null);
				//Update file upload record
				FileUploadECMDA da = (FileUploadECMDA)FileUploadDAFactory.getFileUploadDA(fileUploadInfo.getIdAttribute());
				da.updateUploadRecord(fileUploadRecord.getId(), newId, null);
				
			} else {
				// Because this is not a ContentManagerException, the catch below does not mark
				// rollback-only, but the finally block still serializes history and releases the
				// cache.
				throw new IllegalArgumentException("Unable to cancel checkout");
			}													
		}catch(ContentManagerException ex)
		{
			context.setRollbackOnly();
			throw ex;
		}finally{
			HistoryLogManager.serialize();
			CCacheManager.UnregisterOperationCache();
		}
		
		response = fillECMOperationResponse(fileUploadRecord, response);
		
		log.logReturnValue("cancelCheckOut", response);
		return response;
	}

	public ECMOperationResponse updateFileContent(FileUploadInfo fileUploadInfo, byte[] fileContent) throws ContentManagerException {
		// Replaces the content of an existing record. An ECM-backed record is checked out first if
		// needed, then the new bytes are stored on the record and the edition state becomes
		// OFFLINE. The response reports CHECKEDOUT for ECM-backed files and the unchanged status,
		// such as LOCAL, for others.
		log.logParameters("updateFileContent", fileUploadInfo, fileContent);
		
		ECMFileUploadRecord fileUploadRecord = null;
		ECMOperationResponse response = new ECMOperationResponse();
		
		try{
			//This is used to delay the update until the end of the operation
			CCacheManager.RegisterOperationCache();
						
			fileUploadRecord = getFileUploadRecord(fileUploadInfo);
			//if we uploaded the file through ecm we need to checkout the file
			if(fileUploadRecord.getEcmId() != null && !fileUploadRecord.getEcmStatus().equals(ECMStatus.CHECKEDOUT)){
				checkoutFile(fileUploadInfo, fileUploadRecord);
			}
			
			//change edited state to offline (need to save the new content)
			fileUploadRecord.setXPath("edited", ECMEditionState.OFFLINE);
			// The bytes are stored only on the scope record here; no call to the content manager
			// or data access object is made after the checkout.
			fileUploadRecord.setXPath("data", fileContent);						
		}catch(ContentManagerException ex)
		{
			context.setRollbackOnly();
			throw ex;
		}finally{
			HistoryLogManager.serialize();
			CCacheManager.UnregisterOperationCache();
		}
		
		response = fillECMOperationResponse(fileUploadRecord, response);
		
		log.logReturnValue("updateFileContent", response);
		return response;
	}	
	
	private void validateFileName(GenericScope scope, String fullXpath, String fileName, int idAttrib) throws ContentManagerException {
		log.logParameters("validateFileName", scope, fullXpath, fileName, idAttrib);
		
		//TODO validate the file name with all the loaded into the scope
	}
}
