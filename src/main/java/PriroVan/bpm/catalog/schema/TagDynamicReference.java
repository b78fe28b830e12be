/*
 * Defines a dynamic-reference tag whose data type is UUID, although resolve hands the text back as
 * a String instead of parsing it.
 */
package PriroVan.bpm.catalog.schema;

import java.util.UUID;

/**
 * Dynamic reference tag definition representation.
 */
public class TagDynamicReference extends TagDefinition {

    public TagDynamicReference(UUID id, String name, String source) {
        super(id, name, source, TagType.DynamicReference);
        this.setDataType(UUID.class);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public String resolve(String value) {
        // String.valueOf turns a null input into the text "null".
        return String.valueOf(value);
    }
}
