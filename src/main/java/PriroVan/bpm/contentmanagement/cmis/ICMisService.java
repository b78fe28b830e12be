/*
 * Operations on repository documents addressed by object id. It covers reading updatable property
 * definitions or current properties, creating and downloading documents, and updating properties.
 * It also covers checkout, checkin and cancelling a checkout, deletion, status lookup, and search
 * by file name and type id. Its property signatures line up with CMISUtil: definitions suit
 * createPropertiesForDocument, property lists suit modifyProperties, and CmisPropertiesType is
 * what buildFilePropertyType produces.
 */
package PriroVan.bpm.contentmanagement.cmis;

import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertiesType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisProperty;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertyDefinitionType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging.CmisObjectListType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.ws.CmisException;
import PriroVan.bpm.contentmanagement.exeptions.CMISServiceConfigurationException;
import PriroVan.bpm.contentmanagement.exeptions.CMISServiceException;

import java.util.List;

public interface ICMisService
{
    
    /**
     * Returns definitions, the input type of CMISUtil.createPropertiesForDocument.
     */
    List<CmisPropertyDefinitionType> getUpdatableProperties(String objectId) throws CmisException, CMISServiceException;
    
    /**
     * Returns property instances, the input type of CMISUtil.modifyProperties.
     */
    List<CmisProperty> getObjectUpdatableProperties(String objectId) throws CmisException, CMISServiceException;

    /**
     * Creates a new document in the given folder.
     */
    String createDocument(
            String folderId,
            byte[] content,
            CmisPropertiesType attProperties)
                    throws CmisException, CMISServiceException;

    /**
     * Download the content of a existing file
     * 
     * @param objectId : object ID of the file in CMIS.
     * @return file content in an array of bytes
     */
    byte[] downloadFile(String objectId) throws CmisException, CMISServiceException;
    
    void updateProperties(String objectId, CmisPropertiesType attProperties)
            throws CmisException, CMISServiceException;
    
    String checkOut(String objectId) throws CmisException, CMISServiceException;
    
    String checkIn(String objectId, String checkInComment, byte[] content)
            throws CmisException, CMISServiceException;
    
    void deleteFile(String objectId) throws CmisException, CMISServiceException;
    
    String cancelCheckOut(String objectId)
            throws CmisException, CMISServiceException;
    
    /**
     * The result pairs a CMISStatus with a checked-out-by user string.
     */
    CMISStatusInfo getCMISObjectStatus(String objectId) throws CMISServiceConfigurationException;
    
    CmisObjectListType searchFile(String fileName, String fileTypeId)
            throws CMISServiceConfigurationException, CmisException;

}
