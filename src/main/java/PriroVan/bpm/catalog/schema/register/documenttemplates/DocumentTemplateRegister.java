/*
 * Registers only the schema "/SchemaRepository/DocumentTemplate.xsd"; with no tags, lookups return
 * null and type selections return empty lists.
 */
package PriroVan.bpm.catalog.schema.register.documenttemplates;

import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

/**
 * Document template register
 */
public class DocumentTemplateRegister extends AbstractSchemaRegister{

    @Override
    public String getSchemaPath() {
        return SCHEMA_PATH+"DocumentTemplate.xsd";
    }
}
