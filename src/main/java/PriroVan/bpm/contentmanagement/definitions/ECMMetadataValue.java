package PriroVan.bpm.contentmanagement.definitions;

import java.io.Serializable;

/**
 * The value of one metadata field of a document, with the definition of the field.
 */
public class ECMMetadataValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ECMMetadataDefinition definition;
    /**
     * Serializing this object needs the value to be serializable; otherwise
     * NotSerializableException is thrown.
     */
    private final Object value;

    public ECMMetadataValue(ECMMetadataDefinition definition, Object value) {
        this.definition = definition;
        this.value = value;
    }

    public ECMMetadataDefinition getDefinition() { return definition; }
    public Object getValue() { return value; }

    @Override
    public String toString() {
        // Example: definition "title" with value "Report" gives "title=Report"; a null value
        // prints "title=null".
        return definition + "=" + value;
    }
}
