/*
 * Extends the file upload record with the state of its counterpart in an external content store:
 * the store id, status, checkout work item, edition state, and a metadata map with its modified
 * flag and path context. The name methods return this class's own names, so the record identifies
 * as this type rather than its parent. getData is overridden, yet in every edition state it
 * returns the inherited, lazily loaded data.
 */
package PriroVan.EntityManager.Entities;

import PriroVan.bpm.contentmanagement.ECMFileUploadMetadata;
import PriroVan.bpm.contentmanagement.ECMStatus;
import PriroVan.bpm.contentmanagement.definitions.ECMEditionState;

import java.util.HashMap;

/**
 *
 * This entity contains references to files stored by File Upload attributes in
 * Entity Manager, but related to external resources in the ECM that handles the
 * content.
 *
 *
 */
public class ECMFileUploadRecord extends FileUploadRecord {

    private String ecmId;
    /**
     * Defaults are status UNDEFINED, edition state NONE and metadata not modified.
     */
    private ECMStatus ecmStatus = ECMStatus.UNDEFINED;
    private Boolean metadataModified = false;
    private Integer idCheckoutWorkitem;
    private String metadataXPathContext;
    /**
     * Stays null until setMetadata is called, so readers of getMetadata must handle null.
     */
    private HashMap<String, ECMFileUploadMetadata> metadata = null;
    private ECMEditionState edited = ECMEditionState.NONE;

    @Override
    public String getEntityName() {
        return "ECMFileUploadRecord";
    }

    @Override
    public String getClassName() {
        return "PriroVan.EntityManager.Entities.ECMFileUploadRecord";
    }

    public String getEcmId() {
        return ecmId;
    }

    public void setEcmId(String ecmId) {
        this.ecmId = ecmId;
    }

    public ECMStatus getEcmStatus() {
        return ecmStatus;
    }

    public void setEcmStatus(ECMStatus ecmStatus) {
        this.ecmStatus = ecmStatus;
    }

    public Boolean isMetadataModified() {
        return metadataModified;
    }

    public void setMetadataModified(Boolean metadataModified) {
        this.metadataModified = metadataModified;
    }

    public Integer getIdCheckoutWorkitem() {
        return idCheckoutWorkitem;
    }

    public void setIdCheckoutWorkitem(Integer idCheckoutWorkitem) {
        this.idCheckoutWorkitem = idCheckoutWorkitem;
    }

    public String getMetadataXPathContext() {
        return metadataXPathContext;
    }

    public void setMetadataXPathContext(String metadataXPathContext) {
        this.metadataXPathContext = metadataXPathContext;
    }

    public HashMap<String, ECMFileUploadMetadata> getMetadata() {
        return metadata;
    }

    public void setMetadata(HashMap<String, ECMFileUploadMetadata> metadata) {
        this.metadata = metadata;
    }

    public ECMEditionState getEdited() {
        return edited;
    }

    public void setEdited(ECMEditionState edited) {
        this.edited = edited;
    }

    @Override
    public byte[] getData() {

        byte[] data = null;
        if (this.edited.equals(ECMEditionState.ONLINE)) {
            data = null;
        }
        data = super.getData();
        return data;
    }
}
