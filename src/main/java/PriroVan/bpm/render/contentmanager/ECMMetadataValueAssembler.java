/*
 * Builds the ECM metadata maps and values for a file, keyed by metadata id.
 * getEmptyECMFileUploadMetadata loads the render's metadata entries from the content manager
 * facade. getECMFileUploadMetadata fills that map with supplied values. getMetadataValue chooses
 * one definition's value from a saved record, a scope xpath or a fallback. It also sets the
 * definition read-only when the render gives that metadata an xpath.
 */
package PriroVan.bpm.render.contentmanager;

import PriroVan.ContextManager.GenericScope;
import PriroVan.EntityManager.Entities.ECMFileUploadRecord;
import PriroVan.PAL.XPath.XPathUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.contentmanagement.ContentManagerServiceLocator;
import PriroVan.bpm.contentmanagement.ECMFileUploadMetadata;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataDefinition;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataValue;
import PriroVan.bpm.contentmanager.BAECMMetadata;

import java.util.HashMap;
import java.util.List;

public class ECMMetadataValueAssembler {

    private final static Logger log = LoggerFactory.getLogger(ECMMetadataValueAssembler.class);
    
	/**
	 * Each entry carries only an id and an xpath, with no value. If two render entries share an
	 * id, the later one replaces the earlier.
	 */
	static HashMap<String, ECMFileUploadMetadata> getEmptyECMFileUploadMetadata(int idRender)
	{
		log.logParameters("getEmptyECMFileUploadMetadata", idRender);
		
		HashMap<String, ECMFileUploadMetadata> metadataXPaths = new HashMap<String, ECMFileUploadMetadata>();
    	
    	ContentManagerFacade facade = ContentManagerServiceLocator.getInstance().getContentManagerFacade();
    	List<BAECMMetadata> ecmMetadataByIdRender = facade.getEcmMetadataByIdRender(idRender);    	
    	 
    	for (BAECMMetadata metadataRender : ecmMetadataByIdRender) {
    		ECMFileUploadMetadata metadata = new ECMFileUploadMetadata();
    		String id = metadataRender.getMetadataId();		        		
    		metadata.setMetadataId(id);
    		metadata.setXpath(metadataRender.getXpath());
    		metadataXPaths.put(id, metadata);			
		}
		
		log.logReturnValue("getEmptyECMFileUploadMetadata", metadataXPaths);
		return metadataXPaths;
	}
	
	static HashMap<String, ECMFileUploadMetadata> getECMFileUploadMetadata(List<ECMMetadataValue> metadataValues, int idRender)
	{	
		log.logParameters("getFileUploadMetadataObject", metadataValues, idRender);
		
		// Starting from the render's map means every configured id appears even without a value. A
		// null list returns that map unchanged.
		HashMap<String, ECMFileUploadMetadata> metadata = getEmptyECMFileUploadMetadata(idRender);
		if(metadataValues != null){		
			for (ECMMetadataValue metadataValue : metadataValues) {
				ECMFileUploadMetadata fileMetadataValue = metadata.get(metadataValue.getDefinition().getMetadataId());
				if(fileMetadataValue != null){
					fileMetadataValue.setValue(metadataValue.getValue());
				}else{
					fileMetadataValue = new ECMFileUploadMetadata();
					fileMetadataValue.setMetadataId(metadataValue.getDefinition().getMetadataId());
					fileMetadataValue.setValue(metadataValue.getValue());
					metadata.put(metadataValue.getDefinition().getMetadataId(), fileMetadataValue);
				}			
			}
		}
		
		log.logReturnValue("getFileUploadMetadataObject", metadata);
		return metadata;
	}

	static ECMMetadataValue getMetadataValue(ECMMetadataDefinition definition, ECMFileUploadRecord fileUploadRecord, HashMap<String, ECMFileUploadMetadata> ecmMetadataByIdRender, GenericScope scope, String metadataXPathContext, Object ecmValue)
	{		
		log.logParameters("getMetadataValue", definition, fileUploadRecord, ecmMetadataByIdRender, scope);
		
		Object value = null;
		
		//Get value from saved record
		if(fileUploadRecord != null && fileUploadRecord.getMetadata() != null){
			ECMFileUploadMetadata fileUploadMetadata = fileUploadRecord.getMetadata().get(definition.getMetadataId());
			if(fileUploadMetadata != null){
				value = fileUploadMetadata.getValue();
			}
		}
		
		//Get xpath from render
	    String xpath = null;
	    ECMFileUploadMetadata uploadMetadata = ecmMetadataByIdRender.get(definition.getMetadataId());
	    if(uploadMetadata != null){
	    	xpath = uploadMetadata.getXpath();
	    }
	    
	    //If uses an xpath, get value from scope
	    if(xpath != null){
	    	// The render's xpath is joined onto the caller's context path before it is read from
	    	// the scope.
	    	String fullXpath = XPathUtil.concatXPath(metadataXPathContext, xpath);
	    	
		    value = scope.getXPath(fullXpath);
	    }
	    
	    //Last option, use metadata value
	    if(value == null){
	    	value = ecmValue;
	    }
	    
	    // This changes the passed definition itself. It is read-only when its value comes from the
	    // scope and editable otherwise.
	    if(xpath != null){
	    	definition.getMetadataDescription().setReadonly(true);
	    }else{
	    	definition.getMetadataDescription().setReadonly(false);
	    }
		
	    ECMMetadataValue metadataValue = new ECMMetadataValue(definition, value);
	    
	    log.logReturnValue("getMetadataValue", metadataValue);
		return metadataValue;
	}
	
}
