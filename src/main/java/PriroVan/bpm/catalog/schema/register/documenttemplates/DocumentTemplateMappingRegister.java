/*
 * Registers the schema "/SchemaRepository/Mapping.xsd" with one XPath tag and one reference tag,
 * keeping the base XML format and version 0.
 */
package PriroVan.bpm.catalog.schema.register.documenttemplates;

import PriroVan.bpm.catalog.schema.TagReference;
import PriroVan.bpm.catalog.schema.TagXPath;
import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

import java.util.UUID;

/**
 * Maping register
 */
public class DocumentTemplateMappingRegister extends AbstractSchemaRegister {

    public DocumentTemplateMappingRegister() {
        super();
        // Both sources start at the Mapping root element, matching the schema file's name rather
        // than the class name.
        this.tags.add(new TagXPath(UUID.fromString("72DCC42A-C4FA-4FD4-8A64-6A18D6B56DDF"), "fromXpathDefinition", "Mapping/Links/MappingItem/FromField/Xpath"));
        this.tags.add(new TagReference(UUID.fromString("C57F2EEA-1D9F-4756-A763-DC841EC947E7"), "DocumentTemplateReference", "Mapping/DocumentTemplate/Id"));
    }

    @Override
    public String getSchemaPath() {
        return SCHEMA_PATH+"Mapping.xsd";
    }
}
