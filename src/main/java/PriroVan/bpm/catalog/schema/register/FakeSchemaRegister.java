/*
 * Supplies a test register with schema "/SchemaRepository/XSDTest.xsd", XML format and version 1,
 * so validateObjectVersion accepts only 1 for it.
 */
package PriroVan.bpm.catalog.schema.register;

import PriroVan.bpm.catalog.schema.SchemaFormat;
import PriroVan.bpm.catalog.schema.TagDefinition;

import java.util.List;

/**
 * Fake schema register object to be used in unitary tests
 */
public class FakeSchemaRegister extends AbstractSchemaRegister {

    @Override
    public String getSchemaPath() {
        return SCHEMA_PATH+"XSDTest.xsd";
    }

    @Override
    public SchemaFormat getSchemaFormat() {
        return SchemaFormat.XML;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    /**
     * Any SchemaService tag lookup against this register throws UnsupportedOperationException
     * instead of returning null or an empty list.
     */
    @Override
    public List<TagDefinition> getTagsDefinition() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
