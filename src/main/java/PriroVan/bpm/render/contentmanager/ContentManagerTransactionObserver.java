/*
 * After a scope transaction rolls back, this acts in the content manager on ECM file upload
 * records whose ecmStatus was set in that transaction. afterRollack scans the action list and
 * keeps the status of each such record if it is CHECKEDOUT or PERSISTED. For each kept record it
 * loads the upload row. A PERSISTED row is checked out, and a CHECKEDOUT row has its checkout
 * cancelled. The id returned by the facade is then written back to the row.
 */
package PriroVan.bpm.render.contentmanager;

import PriroVan.EntityManager.Entities.ECMFileContextAssembler;
import PriroVan.PAL.historylog.listeners.ScopeActionTO;
import PriroVan.PAL.historylog.listeners.ScopeActionType;
import PriroVan.PAL.historylog.listeners.ScopeTransactionEventListener;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.contentmanagement.ContentManagerServiceLocator;
import PriroVan.bpm.contentmanagement.ECMStatus;
import PriroVan.bpm.contentmanagement.definitions.ECMFileContext;
import PriroVan.bpm.contentmanagement.exeptions.ContentManagerException;
import PriroVan.bpm.entitymanager.persistence.fileupload.BAFileUpload;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadECMDA;
import PriroVan.bpm.entitymanager.persistence.fileupload.FileUploadServiceLocator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContentManagerTransactionObserver extends ScopeTransactionEventListener{

	/**
	 * Matched as a suffix that includes the dot, so only a package-qualified class name ending in
	 * this simple name qualifies.
	 */
	private static final String ECMFileClassName = ".ECMFileUploadRecord";
	private static final String ECMStatusAttribute = "ecmStatus"; 
	
	@Override
	public void afterRollack(List<ScopeActionTO> actionList)
	{
		//1. Search for ECMStatus Set actions, save BAUpload.idFileUpload and newValue			
		HashMap<Integer, ECMStatus> files = new HashMap<Integer, ECMStatus>();
    	for(ScopeActionTO action : actionList) {
    		if(action.getActionType().equals(ScopeActionType.SETXPATHACTION)) {
    			if(action.getEntityClassName() != null && action.getEntityClassName().endsWith(ECMFileClassName) &&
    				action.getAttributeName() != null && action.getAttributeName().equals(ECMStatusAttribute))
    			{		    						
		    		// Both values are cast, so qualifying actions must carry an Integer key and an
		    		// ECMStatus new value.
		    		Integer idFileUploadRecord = (Integer)action.getEntityPK();
		    		ECMStatus status = (ECMStatus)action.getNewValue();	
		    		//Only checkedout or persisted files
		    		if(status.equals(ECMStatus.CHECKEDOUT) || status.equals(ECMStatus.PERSISTED)){
		    			files.put(idFileUploadRecord, status);
		    		}
    			}
    		}
    	}
    	
    	//Process files
    	if(!files.isEmpty()){
    		try {
    			ContentManagerFacade facade = ContentManagerServiceLocator.getInstance().getContentManagerFacade();
    			FileUploadECMDA da = FileUploadServiceLocator.getInstance().getFileUploadECMDA();
    			Iterator<Map.Entry<Integer, ECMStatus>> iterator = files.entrySet().iterator();
    			while (iterator.hasNext()) { 
    				Map.Entry<Integer, ECMStatus> fileEntry = iterator.next();
    				Integer idBAUploadFile = fileEntry.getKey();
    				//2. Search ECMFileId by Id
    				BAFileUpload findBAFileUpload = da.findBAFileUpload(idBAUploadFile);
    				String newId = null;
    				
    				//3. Actions depending on state
    				switch (fileEntry.getValue()) {
			        // Checks the file out using the row's attribute id and ECM file id, then
			        // stores the returned id.
			        case PERSISTED:		        		        	
			        			//Checkout
			        		newId = facade.checkoutFile(findBAFileUpload.getIdAttrib(), findBAFileUpload.getEcmFileId());
				    		da.updateUploadRecord(idBAUploadFile, newId);		        	
				            break;
					// Builds the file context from the upload row, cancels the checkout, then
					// stores the returned id and passes null as the third update argument.
					case CHECKEDOUT:
							//Cancel Checkout
							//Get context
							ECMFileContext emContext = ECMFileContextAssembler.getECMFileContext(findBAFileUpload);
							newId = facade.cancelCheckOut(findBAFileUpload.getEcmFileId(), findBAFileUpload.getFileName(), emContext);
							da.updateUploadRecord(idBAUploadFile, newId, null);
							break;
			        }			    		    		    		
    			}
			} catch (ContentManagerException e) {
				throw new PriroVanRuntimeException(e);
			}
    	}
	}
	
}
