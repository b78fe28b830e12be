/*
 * Stores upload content in database rows. Persisting a record that is not deleted builds the
 * upload entity, adds a new content row with a generated key, and persists the entity. Persisting
 * a deleted record removes the stored upload found by id. Reading returns the data of the last
 * content row and falls back to the scope log when there is nothing usable. The entity building
 * and lookup helpers, the scope-log read and the entity manager em all come from
 * FileUploadDACommon.
 */
package PriroVan.bpm.entitymanager.persistence.fileupload;

import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.PAL.historylog.entities.BAScopeLogFacade;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.entitymanager.persistence.BaseEntityManager;
import PriroVan.bpm.render.metadata.entities.EntityFacade;

import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

@Stateless(mappedName = "FileUploadDBDABean")
@EJBs(
        {
            @EJB(name = "ejb/FileUploadFileDA", beanInterface = FileUploadFileDA.class),
            @EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class),
            @EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class),
            @EJB(name = "ejb/BaseEntityManager", beanInterface = BaseEntityManager.class),
            @EJB(name = "ejb/BAScopeLogFacade", beanInterface = BAScopeLogFacade.class)
        })
public class FileUploadDBDABean extends FileUploadDACommon implements FileUploadDBDA, FileUploadDBDARemote {

    private Logger log = LoggerFactory.getLogger(FileUploadDBDABean.class);

    @Override
    public void persistUploadRecord(FileUploadRecord fileRecord) {
        log.logParameters("persistUploadRecord", new Object[]{fileRecord});

        BAFileUpload baFileUpload = super.getBAFileUpload(fileRecord);

        if (fileRecord.getBaseEntityState().equals(BaseEntity.STATE.DELETED)) {
            // em.remove needs a managed entity, so the stored upload is fetched by id instead of
            // using the one just built from the record. When no row exists, a delete does nothing.
            BAFileUpload fileUpload = findBAFileUpload(fileRecord.getId());
            // Remove file
            if (fileUpload != null) {
                em.remove(fileUpload);
            }

        } else {
            // Every save adds a new content row instead of overwriting, so the collection grows by
            // one per persist. getContents reads its last element.
            BAFileContent baFileContent = new BAFileContent();
            // Each content row gets its own key from the "BAFileContent" generator, separate from
            // the upload's id.
            baFileContent.setIdFileContent(BAKeyGenerator.getKey("BAFileContent"));
            baFileContent.setFileData(fileRecord.getData());
            baFileContent.setFileUpload(baFileUpload);

            baFileUpload.getBAFileContCollection().add(baFileContent);

            // Store in DB
            em.persist(baFileUpload);
        }
    }

    @Override
    public byte[] getContents(FileUploadRecord fileRecord) {
        log.logParameters("getContents", new Object[]{fileRecord});

        byte[] result = null;

        // The lookup is by record id, so a record that was never persisted finds nothing and goes
        // straight to the log fallback.
        BAFileUpload baFileUpload = super.findBAFileUpload(fileRecord.getId());
        // Read from DB
        if (baFileUpload != null && baFileUpload.getBAFileContCollection().size() > 0) {
            List<BAFileContent> contents = baFileUpload.getBAFileContCollection();
            // Read the most recently added one
            result = contents.get(contents.size() - 1).getFileData();
        }

        // Falls back to the scope log when no upload exists, it has no content rows, or the last
        // row holds null data.
        if (result == null) {
            result = getContentsFromLog(fileRecord);
        }

        log.logReturnValue("getContents", result);
        return result;
    }
}
