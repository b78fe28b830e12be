/*
 * Defines a property tag that sets no data type of its own; resolve returns the text, turning null
 * into "null".
 */
package PriroVan.bpm.catalog.schema;

import java.util.UUID;

/**
 * Property tag definition representation.
 */
public class TagProperty extends TagDefinition {

    public TagProperty(UUID id,String name, String source) {
        super(id,name, source, TagType.Property);
    }
    
    /**
     * Builds a definition without an explicit id.
     */
    public TagProperty(String name, String source) {
        super(name, source, TagType.Property);
    }

    @Override
    public Object resolve(String value) {
        return String.valueOf(value);
    }

}
