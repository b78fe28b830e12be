/*
 * Registers the schema "/SchemaRepository/DocumentTemplateBinding.xsd" with one XPath tag and two
 * reference tags, keeping the base XML format and version 0.
 */
package PriroVan.bpm.catalog.schema.register.documenttemplates;

import PriroVan.bpm.catalog.schema.TagReference;
import PriroVan.bpm.catalog.schema.TagXPath;
import PriroVan.bpm.catalog.schema.register.AbstractSchemaRegister;

import java.util.UUID;

/**
 * Document template binding register
 */
public class DocumentTemplateBindingRegister extends AbstractSchemaRegister {

    public DocumentTemplateBindingRegister() {
        super();
        // Name lookups return the first match in this insertion order; all three names here
        // differ, so each name finds exactly one tag.
        this.tags.add(new TagXPath(UUID.fromString("CD3EAE54-11F1-497C-9E2B-6580169C90AB"), "XpathDefinition", "DocumentTemplateBinding/XPathAttribute"));
        this.tags.add(new TagReference(UUID.fromString("99D6A1FE-7BAB-4A90-8DEB-B5B58F8BFBE1"), "ConfigurationsReference", "DocumentTemplateBinding/Configurations/DocumentTemplateBindingConfiguration/Id"));
        // The fixed ids let SchemaService find these tags by UUID as well as by name.
        this.tags.add(new TagReference(UUID.fromString("27D08FD0-0642-4D06-AD29-59BECC20D925"), "ContextEntityReference", "DocumentTemplateBinding/ContextEntity/Id"));
    }

    @Override
    public String getSchemaPath() {
        return SCHEMA_PATH+"DocumentTemplateBinding.xsd";
    }
}
