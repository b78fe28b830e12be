/*
 * Keeps upload files in an external content manager (ECM) while the shared base class stores the
 * upload row. For NEW records, persisting creates the file in the ECM and keeps the returned id.
 * For existing records it checks in a checked-out file and pushes modified metadata, and only then
 * runs the base persist. Removal deletes the ECM file before the base removal. getContents picks
 * webdav, the scope log or the ECM from the record's edition state and ECM status. The
 * REQUIRES_NEW updateUploadRecord methods are called through the injected fileUploadECMDAFacade
 * rather than this, so the container applies their transaction attribute.
 */
package PriroVan.bpm.entitymanager.persistence.fileupload;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.ECMFileContextAssembler;
import PriroVan.EntityManager.Entities.ECMFileUploadRecord;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.contentmanagement.ContentManagerFacade;
import PriroVan.bpm.contentmanagement.ContentManagerServiceLocator;
import PriroVan.bpm.contentmanagement.ECMStatus;
import PriroVan.bpm.contentmanagement.definitions.ECMEditionState;
import PriroVan.bpm.contentmanagement.definitions.ECMFileContext;
import PriroVan.bpm.contentmanagement.exeptions.ContentManagerException;
import PriroVan.bpm.contentmanagement.exeptions.ContentManagerRuntimeException;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.EntityFacade;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Stateless Beans 3.0
 * Used as facade for the file manager beans
 */
@Stateless(mappedName = "FileUploadECMDABean")
@EJBs(
        {
            // Besides the references shared with the other upload beans, this one declares
            // ContentManagerFacade. The methods below still get the facade from
            // ContentManagerServiceLocator.
            @EJB(name = "ejb/FileUploadFileDA", beanInterface = FileUploadFileDA.class),
            @EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class),
            @EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class),
            @EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class),
            @EJB(name = "ejb/BAScopeLogFacade", beanInterface = BAScopeLogFacade.class),
            @EJB(name = "ejb/ContentManagerFacade", beanInterface = ContentManagerFacade.class)
        })
public class FileUploadECMDABean extends FileUploadDACommon implements FileUploadECMDA {

    // Container proxy to a FileUploadECMDA bean. Calls through it get their own transaction
    // attribute, which a plain call on this would not.
    @EJB
    FileUploadECMDA fileUploadECMDAFacade;

    private Logger log = LoggerFactory.getLogger(FileUploadECMDABean.class);

    /**
     * Returns the contents for that file.
     *
     * @param fileRecord
     */
    @Override
    public byte[] getContents(FileUploadRecord fileRecord) {
        byte[] content = null;

        // The record must be an ECMFileUploadRecord, or the cast throws ClassCastException.
        // Checked ContentManagerException from any branch leaves as the unchecked
        // ContentManagerRuntimeException.
        try {
            //The file content is obtained from the webdav if it's in online mode
            ECMFileUploadRecord ecmFileRecord = (ECMFileUploadRecord) fileRecord;
            // ONLINE is tested first, so an online file is always read from webdav, even when its
            // status is LOCAL. Reordering the branches would change which source wins.
            if (ecmFileRecord.getEdited().equals(ECMEditionState.ONLINE)) {
                ContentManagerFacade contentManagerFacade = ContentManagerServiceLocator.getInstance().getContentManagerFacade();
                ECMFileContext ecmFileContext = ECMFileContextAssembler.getECMFileContext(ecmFileRecord);
                content = contentManagerFacade.getFileContentFromWebdav(fileRecord.getFileName(), ecmFileContext);
            } //If the file is local or edited offline the content for that file is obtained from the log
            else if (ecmFileRecord.getEcmStatus().equals(ECMStatus.LOCAL)
                    || ecmFileRecord.getEdited().equals(ECMEditionState.OFFLINE)) {

                // Local files and offline edits come from the scope log and are never fetched
                // remotely, so the result is null when the log has no entry.
                content = getContentsFromLog(fileRecord);

            } else {
                //For any other case the file content is obtained from the ECM
                ContentManagerFacade contentManagerFacade = ContentManagerServiceLocator.getInstance().getContentManagerFacade();
                // Any other case, for example a CHECKEDOUT file that is not being edited, fetches
                // the stored version by attribute id and ECM id.
                content = contentManagerFacade.getFileContent(fileRecord.getIdAttrib(), ecmFileRecord.getEcmId());
            }
        } catch (ContentManagerException ex) {
            throw new ContentManagerRuntimeException(ex);
        }

        return content;
    }

    // Overrides the base factory so records built from stored rows are ECM records. They carry the
    // row's ECM id and checkout work item, and their ECM status comes from the content manager.
    @Override
    protected FileUploadRecord createFileUploadRecord(Attrib attribute, BaseEntity parentEntity, BAFileUpload fileUpload) {
        ECMFileUploadRecord record = new ECMFileUploadRecord();

        //Sets the file name, id, the idAttrib, it's parent entity, the ECM id and the checkout workitem
        record.setFileName(fileUpload.getFileName());
        record.setId(fileUpload.getIdFileUpload());
        record.setIdAttrib(fileUpload.getIdAttrib());
        record.setParentEntity(parentEntity);
        record.setBaseEntityState(BaseEntity.STATE.PERSISTED);

        record.setEcmId(fileUpload.getEcmFileId());
        record.setIdCheckoutWorkitem(fileUpload.getIdCheckoutWorkitem());

        ContentManagerFacade contentManagerFacade = ContentManagerServiceLocator.getInstance().getContentManagerFacade();

        ECMStatus status = ECMStatus.UNDEFINED;

        //If the file doesn't exist in the ECM it status is local
        if (record.getEcmId() == null) {
            // A null ECM id means the file was never sent to the ECM. It is marked LOCAL without a
            // remote call.
            status = ECMStatus.LOCAL;

        } else { //Otherwise the status is obtained from the ECM
            try {
                // This is one remote status lookup per record built, so loading many records costs
                // as many ECM calls.
                status = contentManagerFacade.getFileStatus(record.getIdAttrib(), record.getEcmId());
            } catch (ContentManagerException ex) {
                throw new ContentManagerRuntimeException(ex);
            }
        }

        record.setBaseEntityState(BaseEntity.STATE.PERSISTED);
        record.setEcmStatus(status);
        // The metadata flag is cleared, so a later persist pushes metadata only if a caller sets
        // it again.
        record.setMetadataModified(false);
        record.setMetadata(null);

        return record;
    }

    // Extends the base-built entity with the record's ECM id and checkout work item, so an entity
    // built from an ECM record mirrors those fields. It casts, so it needs an ECMFileUploadRecord.
    @Override
    protected BAFileUpload getBAFileUpload(FileUploadRecord fileRecord) {
        log.logParameters("getBAFileUpload", new Object[]{fileRecord});
        BAFileUpload baFileUpload = super.getBAFileUpload(fileRecord);
        ECMFileUploadRecord ecmFileRecord = (ECMFileUploadRecord) fileRecord;
        baFileUpload.setEcmFileId(ecmFileRecord.getEcmId());
        baFileUpload.setIdCheckoutWorkitem(ecmFileRecord.getIdCheckoutWorkitem());

        return baFileUpload;
    }

    /**
     * Persist a file record in the system.
     *
     * @param fileRecord
     */
    @Override
    public void persistUploadRecord(FileUploadRecord fileRecord) {
        log.logParameters("persistUploadRecord", new Object[]{fileRecord});

        String ecmId;
        // The facade comes from the service locator singleton on each call.
        ContentManagerFacade contentManagerFacade = ContentManagerServiceLocator.getInstance().getContentManagerFacade();

        ECMFileUploadRecord ecmFileRecord = (ECMFileUploadRecord) fileRecord;
        // Only NEW records create a file in the ECM. Every other state goes to the checkin and
        // metadata path.
        if (fileRecord.getBaseEntityState() == BaseEntity.STATE.NEW) {

            try {
                //The file is created in the ECM
                ECMFileContext ecmFileContext = ECMFileContextAssembler.getECMFileContext(ecmFileRecord);
                // createFile returns the ECM id. It is set on the record before the base persist
                // at the end of this method runs.
                ecmId = contentManagerFacade.createFile(ecmFileContext,
                        fileRecord.getFileName(), fileRecord.getData(), ecmFileRecord.getMetadata());
            } catch (ContentManagerException ex) {
                throw new ContentManagerRuntimeException(ex);
            }

            ecmFileRecord.setEcmId(ecmId);
        } else {

            //Performs the checkin for the file if it's checkout
            if (ecmFileRecord.getEcmStatus().equals(ECMStatus.CHECKEDOUT)) {

                // Content stays null unless the file was edited ONLINE or OFFLINE, so other
                // checkins send no new bytes.
                byte[] content = null;
                //The content is sent to the server only for online or offline edition
                if (ecmFileRecord.getEdited().equals(ECMEditionState.ONLINE)
                        || ecmFileRecord.getEdited().equals(ECMEditionState.OFFLINE)) {
                    content = ecmFileRecord.getData();
                }

                //The checkin is done
                String newId = null;
                try {
                    ECMFileContext ecmFileContext = ECMFileContextAssembler.getECMFileContext(ecmFileRecord);

                    // Checkin returns a possibly different ECM id, and the record and the row both
                    // take the returned value.
                    newId = contentManagerFacade.checkinFile(ecmFileRecord.getEcmId(),
                            ecmFileRecord.getFileName(), ecmFileContext, content);
                } catch (ContentManagerException ex) {
                    throw new ContentManagerRuntimeException(ex);
                }
                //Update id
                ecmFileRecord.setEcmId(newId);
                // After checkin the file is no longer held by a work item, so the checkout link is
                // cleared on the record and, through the next call, on the row.
                ecmFileRecord.setIdCheckoutWorkitem(null);
                // This goes through the facade with REQUIRES_NEW, so the new id and the null work
                // item commit in their own transaction even if the caller's transaction later
                // rolls back.
                fileUploadECMDAFacade.updateUploadRecord(ecmFileRecord.getId(), newId, null);
            }

            //Modifies the file metadata in the ECM, if it's needed
            if (ecmFileRecord.isMetadataModified()) {
                ContentManagerFacade facade = ContentManagerServiceLocator.getInstance().getContentManagerFacade();
                try {
                    // getEcmId() is read after any checkin above, so the metadata goes to the id
                    // returned by checkinFile.
                    facade.updateMetadata(ecmFileRecord.getEcmId(), ecmFileRecord.getFileName(),
                            ecmFileRecord.getIdAttrib(), ecmFileRecord.getMetadata());
                } catch (ContentManagerException ex) {
                    throw new ContentManagerRuntimeException(ex);
                }
            }
        }

        // The base persist runs last. Any ECM failure above throws before the database write
        // happens.
        super.persistUploadRecord(fileRecord);
    }

    /**
     * Removes a file record from the system.
     *
     * @param fileRecord
     */
    @Override
    public void removeUploadRecord(FileUploadRecord fileRecord) {
        log.logParameters("removeUploadRecord", new Object[]{fileRecord});
        BAFileUpload fileUpload = findBAFileUpload(fileRecord.getId());
        // Only a stored row with an ECM id triggers a remote delete. LOCAL files and unknown ids
        // skip straight to the base removal.
        if (fileUpload != null && fileUpload.getEcmFileId() != null) {
            ContentManagerFacade contentManagerFacade = ContentManagerServiceLocator.getInstance().getContentManagerFacade();
            try {
                // The stored row's ECM id is used, not the record's, together with the record's
                // attribute id.
                contentManagerFacade.deleteFile(fileUpload.getEcmFileId(), fileRecord.getIdAttrib());
            } catch (ContentManagerException ex) {
                throw new ContentManagerRuntimeException(ex);
            }
        }

        // If deleteFile throws, this line is never reached and the row stays.
        super.removeUploadRecord(fileRecord);
    }

    /**
     * Creates a "new" instance for this kind of entity.
     *
     * @return
     */
    @Override
    public FileUploadRecord createFileUploadInstance() {
        // Returns the ECM subtype, so the casts elsewhere in this bean succeed on instances made
        // here.
        return new ECMFileUploadRecord();
    }

    /**
     * Update file id.
     *
     *
     * @param idFileUpload
     * @param ecmId
     * @param idWorkItem
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void updateUploadRecord(Integer idFileUpload, String ecmId, Integer idWorkItem) {
        log.logParameters("updateUploadRecord", idFileUpload, ecmId, idWorkItem);
        // The row must exist: a null from findBAFileUpload makes the next line throw
        // NullPointerException.
        BAFileUpload record = findBAFileUpload(idFileUpload);
        record.setEcmFileId(ecmId);
        record.setIdCheckoutWorkitem(idWorkItem);
        // Runs in its own REQUIRES_NEW transaction, so the merge commits when this method returns,
        // independent of the caller.
        em.merge(record);
    }

    /**
     * Update file id.
     *
     * @param idFileUpload
     * @param ecmId
     */
    @Override
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void updateUploadRecord(Integer idFileUpload, String ecmId) {
        log.logParameters("updateUploadRecord", idFileUpload, ecmId);
        // Unlike the three-argument overload, this leaves the row's checkout work item unchanged.
        BAFileUpload record = findBAFileUpload(idFileUpload);
        record.setEcmFileId(ecmId);
        em.merge(record);
    }
}
