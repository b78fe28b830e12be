/*
 * Catalog object for one binding configuration, holding a template Rule, a Mapping, an export
 * format and a document name. It is written as the XML element
 * DocumentTemplateBindingConfiguration. Both constructors mark it deployOnParent and set
 * ObjectType.DocumentTemplateBindingConfiguration.
 */
package PriroVan.bpm.catalog.objects.documenttemplates;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.catalog.objects.rules.Rule;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DocumentTemplateBindingConfiguration")
public class DocumentTemplateBindingConfiguration extends MetadataObject {
    /**
     * The fields are public as well as reachable through getters, so a value can be changed
     * without going through a setter.
     */
    @XmlElement(name = "TemplateRule")
    public Rule templateRule;

    /**
     * Null until set, and JAXB leaves a null field out of the XML.
     */
    @XmlElement(name = "ExportFormat")
    public ExportFormats exportFormat;

    /**
     * The Mapping is held inside this object, so it is serialized nested within this element.
     */
    @XmlElement(name = "TemplateMapping")
    public Mapping templateMapping;

    @XmlElement(name = "DocumentName")
    public String documentName;

    public DocumentTemplateBindingConfiguration() {
        this.deployOnParent = true;
        type = ObjectType.DocumentTemplateBindingConfiguration;
    }

    public DocumentTemplateBindingConfiguration(UUID id, String name) {
        super(id, name);
        this.deployOnParent = true;
        type = ObjectType.DocumentTemplateBindingConfiguration;
    }

    public Rule getTemplateRule() {
        return templateRule;
    }

    public void setTemplateRule(Rule templateRule) {
        this.templateRule = templateRule;
    }

    public ExportFormats getExportFormat() {
        return exportFormat;
    }

    public void setExportFormat(ExportFormats exportFormat) {
        this.exportFormat = exportFormat;
    }

    public Mapping getTemplateMapping() {
        return templateMapping;
    }

    public void setTemplateMapping(Mapping templateMapping) {
        this.templateMapping = templateMapping;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }
}
