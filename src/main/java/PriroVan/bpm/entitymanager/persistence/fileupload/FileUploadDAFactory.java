package PriroVan.bpm.entitymanager.persistence.fileupload;

import PriroVan.Configuration.ConfigurationManager;
import PriroVan.EntityManager.Entities.ECMFileUploadRecord;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.contentmanagement.ContentManagerServiceLocator;
import PriroVan.bpm.contentmanagement.exeptions.InvalidConfigurationException;

/**
 * Static-only helper that picks the file-upload store: ECM, database or file system.
 */
public class FileUploadDAFactory {

    private static final Logger log = LoggerFactory.getLogger(FileUploadDAFactory.class);

    private FileUploadDAFactory()
	{
	}
	 
    /**
     * 
     * Gets the fileUpload Contract from BD or if it is an Attachment from ECM.
     * 
     * @param idAttrib idAttrib
     * @return Returns the fileUpload Contract
     */
    public static IFileUploadDA getFileUploadDA(Integer idAttrib){
    	return getFileUploadDA(idAttrib, null);
    }

    /**
     * 
     * Gets the fileUpload Contract from BD or if it is an Attachment from ECM.
     * 
     * @param idAttrib idAttrib
     * @return Returns the fileUpload Contract
     */
    public static IFileUploadDA getFileUploadDA(Integer idAttrib, IFileUploadDA fileUploadDA)
    {
    	log.logParameters("getFileUploadDA", idAttrib);
        // A null idAttrib counts as not ECM and skips the content-manager lookup.
        Boolean isECM = false;
    	if (idAttrib != null){
	            ContentManagerFacade contentManagerFacade = ContentManagerServiceLocator.getInstance().getContentManagerFacade();
	        	try {
	        		isECM = contentManagerFacade.isECMAttrib(idAttrib);
	        	} catch (InvalidConfigurationException ex){
	        		throw new PriroVanRuntimeException(ex);
	        	}
    	}

        if (!isECM) 
        {
            // A store passed in is kept only for non-ECM attributes; ECM always takes the ECM
            // store.
            if (fileUploadDA == null)
        	fileUploadDA = FileUploadDAFactory.getFileUploadDA();
        }
        else 
        {
            fileUploadDA = FileUploadServiceLocator.getInstance().getFileUploadECMDA();
        }
        
        log.logReturnValue("getFileUploadDA", fileUploadDA);
               
        return fileUploadDA;
    }    
    
	/**
	 * 
	 * Get the fileUpload Contract
	 * 
	 * @return the fileUpload Contract
	 */
    public static IFileUploadDA getFileUploadDA()
    { 
    	log.logParameters("getFileUploadDA");
    	IFileUploadDA fileUploadDA = null;

    	//if fileuploadDA is not set with an instance, 
    	//instance of the contract
    	String da = ConfigurationManager.getConfigurationManager().GetParamValue("FileUploadFactory");

    	// Only the exact value DATABASE picks the database store; a missing or other value falls
    	// back to file storage.
    	if (da != null && da.equals("DATABASE"))
    		fileUploadDA = FileUploadServiceLocator.getInstance().getFileUploadDBDA();
    	else
    		fileUploadDA = FileUploadServiceLocator.getInstance().getFileUploadFileDA();
    	
    	 log.logReturnValue("getFileUploadDA", fileUploadDA);
    	
    	return fileUploadDA;
    }
    
	/**
	 * 
	 * Get the fileUpload Contract
	 * 
	 * @return the fileUpload Contract
	 */
    public static IFileUploadDA getFileUploadDA(FileUploadRecord instance){ 
        return getFileUploadDA(instance, null); 	
    }

	/**
	 * 
	 * Get the fileUpload Contract
	 * 
	 * @return the fileUpload Contract
	 */
    public static IFileUploadDA getFileUploadDA(FileUploadRecord instance, IFileUploadDA fileUploadDA)
    {
        log.logParameters("getFileUploadDA", instance);
        
    	// The store is resolved on every call from the record and the store passed in.
    	IFileUploadDA fileUploadFacade;
    	if (instance instanceof ECMFileUploadRecord)
    	{
    		// Unboxes idAttrib, so an ECM record without an attribute id throws here.
    		fileUploadFacade = getFileUploadDA(Integer.valueOf(instance.getIdAttrib()), fileUploadDA);
    	}
    	else if (fileUploadDA == null)
    	{
    		fileUploadFacade = getFileUploadDA();
    	}
    	else
    	{
    		fileUploadFacade = fileUploadDA;
    	}

    	log.logReturnValue("getFileUploadDA", fileUploadFacade);
    	
    	return fileUploadFacade;
    }

}
