package PriroVan.bpm.contentmanagement.definitions;

import java.io.Serializable;

/**
 * A metadata field of a repository document type: its id (the repository property id) and its
 * description.
 */
public class ECMMetadataDefinition implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Fixed at construction. toString returns it, so a null id gives a null toString.
     */
    private final String metadataId;
    /**
     * Stays null until set, and can change after the definition is shared.
     */
    private ECMMetadataDescription metadataDescription;

    public ECMMetadataDefinition(String metadataId) {
        this.metadataId = metadataId;
    }

    public String getMetadataId() { return metadataId; }
    public ECMMetadataDescription getMetadataDescription() { return metadataDescription; }
    public void setMetadataDescription(ECMMetadataDescription metadataDescription) { this.metadataDescription = metadataDescription; }

    @Override
    public String toString() {
        return metadataId;
    }
}
