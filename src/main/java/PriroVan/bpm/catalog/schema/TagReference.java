/*
 * Defines a reference tag that sets no data type of its own; resolve returns the text, turning
 * null into "null".
 */
package PriroVan.bpm.catalog.schema;

import java.util.UUID;

/**
 * Reference tag definition representation.
 */
public class TagReference extends TagDefinition {

    public TagReference(UUID id, String name, String source) {
        super(id, name, source, TagType.Reference);
    }

    /**
     * This id-less form is the one AbstractSchemaRegister.getInternalTags uses.
     */
    public TagReference(String name, String source) {
        super(name, source, TagType.Reference);
    }

    @Override
    public Object resolve(String value) {
        return String.valueOf(value);
    }    
}
