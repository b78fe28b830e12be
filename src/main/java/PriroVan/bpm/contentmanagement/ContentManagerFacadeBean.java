/*
 * Resolves an attribute id to an ECM configuration and runs content operations against the
 * external repository or the WebDAV edit area. Every repository method first calls
 * getRepositoryFolderByIdAttrib, which goes through the global cache under CachePrefix.ECM, and
 * then wraps the result in a new ECMManager for that one call. WebDAV work goes through a new
 * ContentEditionManager for each call. saveFileForEdit places a working copy in WebDAV and returns
 * its URL. createFile, checkinFile and cancelCheckOut each delete that copy, so an edit session is
 * expected to end with one of them.
 */
package PriroVan.bpm.contentmanagement;

import PriroVan.Cache.PriroVanCache;
import PriroVan.Defs.CachePrefix;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.cmis.CMISStatusInfo;
import PriroVan.bpm.contentmanagement.cmis.ECMConfigurationFactory;
import PriroVan.bpm.contentmanagement.definitions.ECMFileContext;
import PriroVan.bpm.contentmanagement.definitions.ECMMetadataDefinition;
import PriroVan.bpm.contentmanagement.exeptions.ContentManagerException;
import PriroVan.bpm.contentmanagement.exeptions.InvalidConfigurationException;
import PriroVan.bpm.contentmanagement.exeptions.WebDavException;
import PriroVan.bpm.contentmanager.BAECMMetadata;
import PriroVan.bpm.contentmanager.ECMMetadataFacade;

import java.util.HashMap;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

/**
 * Stateless session bean implementing {@link ContentManagerFacade}, encapsulates
 * some ECM (Enterprise Content Manager)  External Content Managers operations
 * through CMIS (Content management interoperability services) protocol and operations through
 * WebDav protocol.
 * Exposes the following "offline" operations:
 * <ul>
 * <li>Retrieve an active ECM entity parameter values</li>
 * <li>Check if an attribute is an ECM attribute</li>
 * </ul>
 * Exposes the following operations to external ECMs:
 * <ul>
 * <li>Retrieve a file status</li>
 * <li>Save the file in a BPM Sever location</li>
 * <li>Get the file content to edit it in a web DAV repository</li>
 * <li>Get the content metadata definition </li>
 * <li>Create the file in the external CMS</li>
 * <li>Upload the file to the external CMS</li>
 * <li>checkout the file pointed by the given ECM id</li>
 * <li>checkin the file in the external CMS</li>
 * <li>Update the value of the metadata attributes</li>
 * <li>Retrieve the value of the metadata attributes</li>
 * <li>Delete a file in the external CMS</li>
 * </ul>
 *
 */
@Stateless(name = "ContentManagerFacadeBean")
@EJBs({
    // Declares the ejb/ECMMetadataFacade reference, so the java:comp/env/ejb/ECMMetadataFacade
    // lookup in ContentManagerServiceLocator can resolve when ECMConfigurationDA runs inside this
    // bean.
    @EJB(name = "ejb/ECMMetadataFacade", beanInterface = ECMMetadataFacade.class) })
public class ContentManagerFacadeBean implements ContentManagerFacade {

    /**
     * Logger.
     */
    private static final Logger log = LoggerFactory.getLogger(ContentManagerFacadeBean.class);

    /**
     * Base constructor
     */
    public ContentManagerFacadeBean() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isECMAttrib(int idAttrib) throws InvalidConfigurationException {
        log.logParameters("isECMAttrib", idAttrib);
        // An attribute counts as ECM-backed exactly when a configuration resolves for it;
        // InvalidConfigurationException from building that configuration propagates rather than
        // yielding false.
        ECMConfiguration configuration = this.getRepositoryFolderByIdAttrib(idAttrib);
        boolean isECMAttrib = false;
        if (configuration != null) {
            isECMAttrib = true;
        }
        log.logReturnValue("isECMAttrib", isECMAttrib);
        return isECMAttrib;
    }

    /**
     * {@link ECMConfigurationDA#getRepositoryFolderByIdAttrib(int) get ECM configuration stored in database}
     * 
     * @param idAttrib Attribute ID pointing to the file to be retrieved.
     * @return A container object with the queried configurations, otherwise {@code null}.
     * @throws InvalidConfigurationException If there were a problem creating a data source with the indicated 
     * configuration.
     */
    private ECMConfiguration getRepositoryFolderByIdAttrib(int idAttrib) throws InvalidConfigurationException {
        log.logParameters("getRepositoryFolderByIdAttrib", idAttrib);

        // Two cache entries per attribute: the "CONFIGURED" entry records that the database was
        // already consulted, and the "ECMATTRIB" entry holds the built configuration. For idAttrib
        // 42 the keys are "CONFIGURED42" and "ECMATTRIB42".
        String configuredKey = "CONFIGURED" + idAttrib;
        String cacheKey = "ECMATTRIB" + idAttrib;

        ECMConfiguration ecmConfiguration = null;
        // A null here means this attribute has not been looked up since the cache entry was last
        // absent, so the database is queried.
        Boolean configured = (Boolean) PriroVanCache.getInstance().getGlobalData(CachePrefix.ECM, configuredKey);

        if (configured == null) {
            ECMConfigurationDA ecmConfigurationDA = new ECMConfigurationDA();
            ECMConfigurationParameters parameters = ecmConfigurationDA.getRepositoryFolderByIdAttrib(idAttrib);

            if (parameters != null) {
                // If building the configuration throws, neither cache entry is written, so the
                // next call queries the database again.
                ecmConfiguration = ECMConfigurationFactory.getECMConfigurationBuilder(parameters);
                PriroVanCache.getInstance().setGlobalData(CachePrefix.ECM, cacheKey, ecmConfiguration);
            }
            // Update the global cache to mark that the configuration
            // has been looked up, whether or not a configuration exists
            PriroVanCache.getInstance().setGlobalData(CachePrefix.ECM, configuredKey, Boolean.TRUE);
        } else {
            // When the marker is set but no configuration was stored, this returns null.
            // Attributes without an ECM configuration therefore skip the database on later calls.
            ecmConfiguration = (ECMConfiguration) PriroVanCache.getInstance().getGlobalData(CachePrefix.ECM, cacheKey);
        }

        log.logReturnValue("getRepositoryFolderByIdAttrib", ecmConfiguration);
        return ecmConfiguration;
    }

    @Override
    public ECMStatus getFileStatus(int idAttrib, String ecmId) throws ContentManagerException {
        log.logParameters("getFileStatus", idAttrib, ecmId);

        // Only a starting value; each case below either replaces it or throws.
        ECMStatus status = ECMStatus.UNDEFINED;
        ECMConfiguration ecmFolderTO = this.getRepositoryFolderByIdAttrib(idAttrib);
        ECMManager ecmManager = new ECMManager(ecmFolderTO);
        CMISStatusInfo cmisStatus = ecmManager.getObjectECMStatus(ecmId);

        switch (cmisStatus.getStatus()) {
            case DELETED:
                status = ECMStatus.DELETED;
                break;

            case PERSISTED:
                status = ECMStatus.PERSISTED;
                break;
            case CHECKOUT:
                // A checked-out document is CHECKEDOUT only when the checkout owner equals the
                // user configured for this repository. A checkout held by any other user makes it
                // READONLY for this connection.
                if (ecmFolderTO.getParameters().getUser().equals(cmisStatus.getCheckedOutByUser())) {
                    status = ECMStatus.CHECKEDOUT;
                } else {
                    status = ECMStatus.READONLY;
                }
                break;
            default:
                // Any other CMIS status ends in an unchecked IllegalArgumentException, not the
                // declared ContentManagerException.
                throw new IllegalArgumentException("Invalid external ecm status");
        }

        log.logReturnValue("getFileStatus", status);
        return status;
    }

    @Override
    public HashMap<String, Object> getObjectMetadataAttributeValues(Integer idAttrib, String ecmFileId)
        throws ContentManagerException {
        log.logParameters("getObjectMetadataAttributeValues", idAttrib, ecmFileId);

        ECMConfiguration ecmFolderTO = this.getRepositoryFolderByIdAttrib(idAttrib);

        ECMManager ecmManager = new ECMManager(ecmFolderTO);
        HashMap<String, Object> repositoryValues = ecmManager.getObjectMetadataAttributeValues(ecmFileId);

        log.logReturnValue("getObjectMetadataAttributeValues", repositoryValues);
        return repositoryValues;
    }

    @Override
    public List<ECMMetadataDefinition> getMetadataDefinition(Integer idAttrib) throws ContentManagerException {
        log.logParameters("getMetadataDefinition", idAttrib);

        ECMConfiguration ecmFolderTO = this.getRepositoryFolderByIdAttrib(idAttrib);
        ECMManager ecmManager = new ECMManager(ecmFolderTO);
        List<ECMMetadataDefinition> definition = ecmManager.getObjectMetadataAttributes();

        log.logReturnValue("getMetadataDefinition", definition);

        return definition;
    }

    @Override
    public void updateMetadata(String objectId, String fileName, Integer idAttrib,
        HashMap<String, ECMFileUploadMetadata> metadata) throws ContentManagerException {
        log.logParameters("updateMetadata", objectId, fileName, metadata);
        ECMConfiguration ecmFolderTO = this.getRepositoryFolderByIdAttrib(idAttrib);
        ECMManager ecmManager = new ECMManager(ecmFolderTO);

        // Has no return value, so unlike the other methods nothing is logged after the update.
        ecmManager.updateProperties(objectId, fileName, metadata);
    }

    @Override
    public String createFile(ECMFileContext ecmFileUploadContext, String priroVanFileName, byte[] data,
        HashMap<String, ECMFileUploadMetadata> metadata) throws ContentManagerException {
        log.logParameters("createFile", ecmFileUploadContext, priroVanFileName, data, metadata);
        String externalId = null;

        ECMConfiguration ecmFolderTO = this.getRepositoryFolderByIdAttrib(ecmFileUploadContext.getIdAttribute());
        ECMManager ecmManager = new ECMManager(ecmFolderTO);
        // The file name used in the repository comes from FileNameUtility, based on the PriroVan
        // name and the upload context, not directly from priroVanFileName.
        String ecmFileName = FileNameUtility.getEcmFileName(priroVanFileName, ecmFileUploadContext);

        // The repository create runs before the WebDAV cleanup, so if it throws, the edited WebDAV
        // copy is left in place.
        externalId = ecmManager.createFile(ecmFileName, data, metadata);

        // The file editing has finished, remove it from the webdav repository
        ContentEditionManager contentManager = new ContentEditionManager();
        try {
            // A failed WebDAV delete is printed to standard output and not rethrown, so the new
            // external id is still returned.
            contentManager.deleteFile(priroVanFileName, ecmFileUploadContext);
        } catch (WebDavException ex) {
            ex.printStackTrace(System.out);
        }

        log.logReturnValue("createFile", externalId);

        return externalId;
    }

    @Override
    public byte[] getFileContentFromWebdav(String fileName, ECMFileContext webDavDirectoryInfo) throws WebDavException {
        log.logParameters("getFileContentFromWebdav", fileName, webDavDirectoryInfo);
        ContentEditionManager contentManager = new ContentEditionManager();
        byte[] content = null;

        // Reads only the edited WebDAV copy; no attribute id or ECM configuration is needed here.
        content = contentManager.getEditedFileConetnt(fileName, webDavDirectoryInfo);
        log.logReturnValue("getFileContentFromWebdav", content);

        return content;
    }

    @Override
    public byte[] getFileContent(int idAttribute, String ecmId) throws ContentManagerException {
        log.logParameters("getFileContent", idAttribute, ecmId);

        byte[] content = null;
        ECMConfiguration ecmFolderTO = this.getRepositoryFolderByIdAttrib(idAttribute);
        ECMManager ecmManager = new ECMManager(ecmFolderTO);

        // Unlike getFileContentFromWebdav, this reads the stored document from the external
        // repository through the attribute's configuration.
        content = ecmManager.getFileContent(ecmId);

        log.logReturnValue("getFileContent", content);
        return content;
    }

    @Override
    public String checkoutFile(Integer idAttrib, String ecmId) throws ContentManagerException {
        log.logParameters("checkoutFile", idAttrib, ecmId);

        ECMConfiguration ecmFolderTO = this.getRepositoryFolderByIdAttrib(idAttrib);
        ECMManager ecmManager = new ECMManager(ecmFolderTO);
        // Returns the id produced by the manager's checkout, which may differ from ecmId.
        String newId = ecmManager.checkOutFile(ecmId);

        log.logReturnValue("checkoutFile", newId);
        return newId;
    }

    @Override
    public String checkinFile(String ecmFileId, String priroVanFileName, ECMFileContext ecmFileContext, byte[] content)
        throws ContentManagerException {
        log.logParameters("checkinFile", ecmFileId, priroVanFileName, ecmFileContext);
        String newId = null;

        ECMConfiguration ecmFolderTO = this.getRepositoryFolderByIdAttrib(ecmFileContext.getIdAttribute());
        ECMManager ecmManager = new ECMManager(ecmFolderTO);
        String ecmFileName = FileNameUtility.getEcmFileName(priroVanFileName, ecmFileContext);

        // The check-in happens first; the WebDAV copy below is removed only once it returns
        // without an exception.
        newId = ecmManager.checkInFile(ecmFileId, ecmFileName, content);

        // The file editing has finished, remove it from the webdav repository
        ContentEditionManager contentManager = new ContentEditionManager();
        try {
            // As in createFile, a delete failure is printed and swallowed, so the check-in result
            // is still returned.
            contentManager.deleteFile(priroVanFileName, ecmFileContext);
        } catch (WebDavException ex) {
            ex.printStackTrace(System.out);
        }

        log.logReturnValue("checkinFile", newId);
        return newId;
    }

    @Override
    public void deleteFile(String ecmId, Integer idAttribute) throws ContentManagerException {
        log.logParameters("deleteFile", ecmId, idAttribute);

        ECMConfiguration ecmFolderTO = this.getRepositoryFolderByIdAttrib(idAttribute);
        ECMManager ecmManager = new ECMManager(ecmFolderTO);

        ecmManager.deleteFile(ecmId);
    }

    @Override
    public String saveFileForEdit(String priroVanFileName, byte[] content, ECMFileContext directoryInfo)
        throws WebDavException {
        log.logParameters("saveFileForEdit", priroVanFileName, content, directoryInfo);

        ContentEditionManager contentManager = new ContentEditionManager();
        // Opens the edit session: the returned URL points at the WebDAV copy that checkinFile,
        // createFile or cancelCheckOut later delete.
        String webdavUrl = contentManager.saveFileForEdit(priroVanFileName, content, directoryInfo);

        log.logReturnValue("saveFileForEdit", webdavUrl);
        return webdavUrl;
    }

    @Override
    public String cancelCheckOut(String ecmFileId, String priroVanFileName, ECMFileContext ecmFileContext)
        throws ContentManagerException {
        log.logParameters("cancelCheckOut", ecmFileId, priroVanFileName, ecmFileContext);

        // The file editing has finished, remove it from the webdav repository
        ContentEditionManager contentManager = new ContentEditionManager();
        // Here the WebDAV copy is deleted before contacting the repository, so it is gone even
        // when cancelCheckout below throws.
        try {
            contentManager.deleteFile(priroVanFileName, ecmFileContext);
        } catch (WebDavException ex) {
            ex.printStackTrace(System.out);
        }

        ECMConfiguration ecmFolderTO = this.getRepositoryFolderByIdAttrib(ecmFileContext.getIdAttribute());
        ECMManager ecmManager = new ECMManager(ecmFolderTO);
        String newId = ecmManager.cancelCheckout(ecmFileId);

        log.logReturnValue("cancelCheckOut", newId);
        return newId;
    }

    @Override
    public boolean existFileInECM(int idAttrib, String fileName) throws ContentManagerException {
        log.logParameters("existFileInECM", idAttrib, fileName);
        ECMConfiguration ecmFolderTO = this.getRepositoryFolderByIdAttrib(idAttrib);
        ECMManager ecmManager = new ECMManager(ecmFolderTO);
        // The existence check is by file name within the attribute's configured repository, not by
        // ECM id.
        boolean exist = ecmManager.existFileinECM(fileName);
        log.logReturnValue("existFileInECM", exist);

        return exist;
    }

    @Override
    public List<BAECMMetadata> getEcmMetadataByIdRender(int idRender) {
        log.logParameters("getEcmMetadataByIdRender", idRender);
        // Skips the configuration cache and the ECM repository entirely; the render's metadata
        // rows come straight from the data-access layer.
        ECMConfigurationDA configurationDA = new ECMConfigurationDA();
        List<BAECMMetadata> ecmMetadataByIdRender = configurationDA.getEcmMetadataByIdRender(idRender);
        log.logReturnValue("getEcmMetadataByIdRender", ecmMetadataByIdRender);

        return ecmMetadataByIdRender;
    }
}
