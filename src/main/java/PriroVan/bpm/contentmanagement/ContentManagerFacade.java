package PriroVan.bpm.contentmanagement;

import PriroVan.bpm.contentmanagement.definitions.ECMFileContext;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataDefinition;
import PriroVan.bpm.contentmanagement.exeptions.ContentManagerException;
import PriroVan.bpm.contentmanagement.exeptions.InvalidConfigurationException;
import PriroVan.bpm.contentmanagement.exeptions.WebDavException;
import PriroVan.bpm.contentmanager.BAECMMetadata;

import java.util.HashMap;
import java.util.List;

import javax.ejb.Local;

/**
 * Local EJB view: callers in the same application reach the content-management operations through
 * this contract.
 */
@Local
public interface ContentManagerFacade 
{
	/**
	 * Returns true if the supplied attribute id is
	 * an ECM attribute.
	 * 
	 * @param idAttrib
	 * @throws InvalidConfigurationException 
	 */
	public boolean isECMAttrib(int idAttrib) throws InvalidConfigurationException;
	
	/**
	 * Check the file status in ECM
	 * 
	 * @param idEntity
	 * @param fileDocumentId
	 * @throws ContentManagerException
	 */
	public ECMStatus getFileStatus(int idEntity, String fileDocumentId) throws ContentManagerException;
	
	/**
	 * Gets the ECM metadata for the supplied object
	 * (or file).
	 * 
	 * @param fileDocumentId
	 * @param entityName
	 * @throws ContentManagerException
	 */
	public HashMap<String, Object> getObjectMetadataAttributeValues(Integer fileDocumentId, String entityName) throws ContentManagerException;
	
	/**
	 * Builds the metadata definition to use it
	 * when uploading a file
	 * 
	 * @param idAttribute
	 * @throws ContentManagerException 
	 */
	public List<ECMMetadataDefinition> getMetadataDefinition(Integer idAttribute) throws ContentManagerException;
	
	/**
	 * Updates the metadata of the supplied file.
	 * 
	 * @param fileDocumentId Id to the file which will be updated
	 * @param entityName Name of the entity where the file is being saved
	 * @param idAttrib Id of the attribute where the file is being saved
	 * @param metadataValues Values that will be used to update teh metadata
	 * @throws ContentManagerException 
	 */
	public void updateMetadata(String fileDocumentId, String entityName, Integer idAttrib, HashMap<String, ECMFileUploadMetadata> metadataValues)
												throws ContentManagerException;
	
	
	/**
	 * Creates a new file in the ECM system using the Content Manager Server interface.
	 * 
	 * @param webdavDirectoryInfo Object with information about the directory where the file will be saved.
	 * @param fileName File name that will be uploaded
	 * @param fileData Content of the file that will be saved
	 * @param metadataRepository IS a structure that holds the metadata that will be stored in the file's header
	 * 
	 * @return id (or location) of the file that was created.
	 * @throws ContentManagerException 
	 */
	public String createFile(ECMFileContext webdavDirectoryInfo, String fileName, 
			byte[] fileData, HashMap<String, ECMFileUploadMetadata> metadataRepository)
										throws ContentManagerException;
	
	
	/**
	 * Gets the contents of the file that
	 * was saved to WebDav file system for edit 
	 * purposes.
	 * 
	 * @param fileName Name of the file
	 * @param webdavDirectoryInfo Directory information for the edition
	 * @throws WebDavException 
	 */
	public byte[] getFileContentFromWebdav(String fileName, ECMFileContext webdavDirectoryInfo) throws WebDavException;
	
	/**
	 * Gets the contents of a file based on its objectId and entityName
	 * 
	 * @param fileDocumentId Id to be used
	 * @param entityName Name of the entity where the file is located
	 * @return Contents of the file
	 */
	public byte[] getFileContent(int fileDocumentId, String entityName) throws ContentManagerException;
	
	/**
	 * Checks out a file
	 * 
	 * @param fileDocumentId Id to be used for checking out
	 * @param fileName Name of the file to checkout
	 * @return Object id of the new version of the file (after the checkout)
	 * @throws ContentManagerException 
	 */
	public String checkoutFile(Integer fileDocumentId, String fileName) throws ContentManagerException;
	
	/**
	 * Checks in the supplied file
	 *
	 * @param fileDocumentName Name of the file that is being checked in
	 * @param fileDocumentId Id to be checked in
	 * @param webdavDirectoryInfo information about the folder where the attribute is being saved.
	 * @param fileContent Binary content to be checkin
	 * @return Id of the new version
	 * @throws ContentManagerException 
	 */
	public String checkinFile(String fileDocumentName, String fileDocumentId, ECMFileContext webdavDirectoryInfo, byte[] fileContent) throws ContentManagerException;
	
	/**
	 * Deletes the specified file
	 * 
	 * @param fileName
	 * @param fileId
	 * @throws ContentManagerException
	 */
	public void deleteFile(String fileName, Integer fileId) throws ContentManagerException;
	
	/**
	 * Saves the file content for edition
	 * 
	 * @param fileName Name of the file
	 * @param fileData File content
	 * @param webdavDirectoryInfo Object with information about the directory where the file will be saved.
	 * 
	 * @return The complete URI where a connection can be created in order to get the file's contents
	 * @throws WebDavException
	 */
	public String saveFileForEdit(String fileName, byte[] fileData, ECMFileContext webdavDirectoryInfo) throws WebDavException;
	
	/**
	 * Cancels the checkout and removes the edition file.
	 * 
	 * @param fileName
	 * @param documentId
	 * @param fileContext
	 * @throws ContentManagerException
	 */
	public String cancelCheckOut(String fileName, String documentId, ECMFileContext fileContext) throws ContentManagerException;
	
	/**
	 * Returns true if the file exists in the ECM.
	 *
	 * @param idEntity
	 * @param fileName
	 * @throws ContentManagerException
	 */
	public boolean existFileInECM(int idEntity, String fileName) throws ContentManagerException;
	
	/**
	 * Gets the metadata for an Id Render
	 * 
	 * @param idRender
	 */
	public List<BAECMMetadata> getEcmMetadataByIdRender(int idRender);
}
