package PriroVan.bpm.contentmanagement.definitions;

import java.io.Serializable;

/**
 * How a metadata field of a repository document type is shown: its label, its type, whether it
 * is required and whether it is read only in the form.
 */
public class ECMMetadataDescription implements Serializable {

    /**
     * Changing serialVersionUID makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String description;
    /**
     * ECMMetadataType must be serializable, or serializing this description fails with
     * NotSerializableException.
     */
    private ECMMetadataType metadataType;
    /**
     * Both flags default to false until set.
     */
    private boolean required;
    private boolean readonly;

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public ECMMetadataType getMetadataType() { return metadataType; }
    public void setMetadataType(ECMMetadataType metadataType) { this.metadataType = metadataType; }
    public boolean isRequired() { return required; }
    public void setRequired(boolean required) { this.required = required; }
    public boolean isReadonly() { return readonly; }
    public void setReadonly(boolean readonly) { this.readonly = readonly; }
}
