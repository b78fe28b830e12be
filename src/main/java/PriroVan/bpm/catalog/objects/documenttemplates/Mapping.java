/*
 * Catalog object that pairs a DocumentTemplate with a list of MappingItem links, plus free-form
 * layout and functions strings. It is serialized as the XML element Mapping through JAXB field
 * access. Both constructors mark it deployOnParent, start functions as null and give it
 * ObjectType.DocumentTemplateMapping, a name that differs from the class name.
 */
package PriroVan.bpm.catalog.objects.documenttemplates;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Mapping")
public class Mapping extends MetadataObject {

    /**
     * Written as a Links element that wraps one MappingItem element for each entry.
     */
    @XmlElementWrapper(name = "Links")
    @XmlElement(name = "MappingItem")
    private List<MappingItem> links;

    @XmlElement(name = "Layout")
    private String layout;

    @XmlElement(name = "Functions")
    private String functions;

    /**
     * The whole template, including its document bytes, is nested in this Mapping's XML.
     */
    @XmlElement(name = "DocumentTemplate")
    private DocumentTemplate documentTemplate;

    public Mapping() {
        this.deployOnParent = true;
        functions = null;
        type = ObjectType.DocumentTemplateMapping;
    }

    public Mapping(UUID id, String name) {
        super(id, name);
        this.deployOnParent = true;
        functions = null;
        type = ObjectType.DocumentTemplateMapping;
    }

    /**
     * Creates the list on first access, so callers never get null and can append to it directly.
     */
    public List<MappingItem> getLinks() {
        if (links == null) {
            links = new ArrayList<MappingItem>();
        }

        return links;
    }

    public void setLinks(List<MappingItem> links) {
        this.links = links;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getFunctions() {
        return functions;
    }

    public void setFunctions(String functions) {
        this.functions = functions;
    }

    public DocumentTemplate getDocumentTemplate() {
        return documentTemplate;
    }

    public void setDocumentTemplate(DocumentTemplate documentTemplate) {
        this.documentTemplate = documentTemplate;
    }
}
