/*
 * Defines a parent-child tag typed as String whose resolve returns the given text unchanged, so a
 * null input stays null.
 */
package PriroVan.bpm.catalog.schema;

import java.util.UUID;

/**
 * Parent-Child tag definition representation.
 */
public class TagParentChild extends TagDefinition {

    public TagParentChild(UUID id, String name, String source) {
        super(id, name, source, TagType.ParentChild);
        this.setDataType(String.class);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public String resolve(String value) {
        return value;
    }
}
