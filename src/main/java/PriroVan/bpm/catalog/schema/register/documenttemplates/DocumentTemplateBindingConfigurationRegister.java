/*
 * Registers the schema "/SchemaRepository/DocumentTemplateBindingConfiguration.xsd" and two
 * reference tags for binding-configuration objects, keeping the base XML format and version 0.
 */
package PriroVan.bpm.catalog.schema.register.documenttemplates;

import PriroVan.bpm.catalog.schema.TagReference;
import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

import java.util.UUID;

/**
 * Document template binding configuration register
 */
public class DocumentTemplateBindingConfigurationRegister extends AbstractSchemaRegister{

    public DocumentTemplateBindingConfigurationRegister() {
        super();
        // Tag ids are fixed so lookups by UUID stay stable across instances; sources are slash
        // paths starting at the DocumentTemplateBindingConfiguration root element.
        this.tags.add(new TagReference(UUID.fromString("504B20C1-D3D4-4255-9CB0-F99F1D7C77B6"), "RuleReference", "DocumentTemplateBindingConfiguration/TemplateRule/Id"));
        this.tags.add(new TagReference(UUID.fromString("73C31576-83BE-4548-8359-02FAE0F2D964"), "MappingReference", "DocumentTemplateBindingConfiguration/TemplateMapping/Id"));
    }

    @Override
    public String getSchemaPath() {
        return SCHEMA_PATH+"DocumentTemplateBindingConfiguration.xsd";
    }

}
