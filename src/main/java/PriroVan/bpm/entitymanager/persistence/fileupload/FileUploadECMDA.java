package PriroVan.bpm.entitymanager.persistence.fileupload;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * Local view of the ECM-backed upload access; the update methods run in their own transaction.
 */
@Local
public interface FileUploadECMDA extends IFileUploadDA {

    /**
     * Update file id.
     *
     * @param idFileUpload
     * @param ecmId
     * @param idWorkItem
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void updateUploadRecord(Integer idFileUpload, String ecmId, Integer idWorkItem);

    /**
     * Update file id.
     *
     * @param idFileUpload
     * @param ecmId
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void updateUploadRecord(Integer idFileUpload, String ecmId);
}
