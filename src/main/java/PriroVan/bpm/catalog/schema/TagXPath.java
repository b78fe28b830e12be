/*
 * Defines an XPath tag typed as String; resolve passes the text through unchanged, so null stays
 * null.
 */
package PriroVan.bpm.catalog.schema;

import java.util.UUID;

/**
 * Xpath tag definition representation.
 */
public class TagXPath extends TagDefinition {

    public TagXPath(UUID id, String name, String source) {
        super(id, name, source, TagType.XPath);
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
