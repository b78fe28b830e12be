package PriroVan.bpm.contentmanagement;

import java.io.Serializable;

/**
 * This class contains information related to the metadata that will be uploaded to the external ECM
 */
public class ECMFileUploadMetadata implements Serializable {
    /**
     * metadataId names the ECM metadata property; xpath and value carry the source path and the
     * value to upload.
     */
    private String metadataId;
    private String xpath;
    private Object value;

    /**
     * Returns the metadataId.
     * @return String the metadataId.
     */
    public String getMetadataId() {
        return metadataId;
    }

    /**
     * Set the metadataId.
     * @param metadataId The metadataId to set.
     */
    public void setMetadataId(String metadataId) {
        this.metadataId = metadataId;
    }

    /**
     * Returns the xpath.
     * @return String the xpath.
     */
    public String getXpath() {
        return xpath;
    }

    /**
     * Set the xpath.
     * @param xpath The xpath to set.
     */
    public void setXpath(String xpath) {
        this.xpath = xpath;
    }

    /**
     * Returns the value.
     * @return Object the value.
     */
    public Object getValue() {
        return value;
    }

    /**
     * Set the value.
     * @param value The value to set.
     */
    public void setValue(Object value) {
        this.value = value;
    }
}
