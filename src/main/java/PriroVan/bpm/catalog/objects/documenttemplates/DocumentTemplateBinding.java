/*
 * Catalog object that ties a list of DocumentTemplateBindingConfiguration objects to an XPath
 * attribute and an optional context entity. It is serialized as the XML element
 * DocumentTemplateBinding through JAXB field access. Every constructor marks it deployOnParent and
 * sets its type to ObjectType.DocumentTemplateBinding, and the third constructor also fills the
 * context entity. Each configuration in turn points at a Mapping.
 */
package PriroVan.bpm.catalog.objects.documenttemplates;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.policies.vo.entities.Entity;
import PriroVan.bpm.policies.vo.entities.XpathElement;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "DocumentTemplateBinding")
public class DocumentTemplateBinding extends MetadataObject {
    @XmlElement(name = "XPathAttribute")
    private XpathElement xPathAttribute;

    @XmlElement(name = "BindingName")
    private String bindingName;

    /**
     * Written as one Configurations element that wraps a DocumentTemplateBindingConfiguration
     * element for each list entry.
     */
    @XmlElementWrapper(name = "Configurations")
    @XmlElement(name = "DocumentTemplateBindingConfiguration")
    private List<DocumentTemplateBindingConfiguration> configurations;

    @XmlElement(name = "ContextEntity")
    private Entity contextEntity;

    /**
     * This is a Boolean rather than a boolean, so it stays null until set, and JAXB leaves an
     * unset value out of the XML.
     */
    @XmlElement(name = "AppendDocument")
    private Boolean appendDocument;

    public DocumentTemplateBinding() {
        this.deployOnParent = true;
        type = ObjectType.DocumentTemplateBinding;
    }

    public DocumentTemplateBinding(UUID id, String name) {
        super(id, name);
        this.deployOnParent = true;
        type = ObjectType.DocumentTemplateBinding;
    }

    public DocumentTemplateBinding(UUID id, String name, Entity contextEntity) {
        super(id, name);
        this.deployOnParent = true;
        type = ObjectType.DocumentTemplateBinding;
        this.contextEntity = contextEntity;
    }

    public XpathElement getxPathAttribute() {
        return xPathAttribute;
    }

    public void setxPathAttribute(XpathElement xPathAttribute) {
        this.xPathAttribute = xPathAttribute;
    }

    public String getBindingName() {
        return bindingName;
    }

    public void setBindingName(String bindingName) {
        this.bindingName = bindingName;
    }

    /**
     * Creates the list on first access, so callers never get null and can add to the returned list
     * directly. After setConfigurations(null), the next call installs a fresh empty list.
     */
    public List<DocumentTemplateBindingConfiguration> getConfigurations() {
        if (this.configurations == null) {
            this.configurations = new ArrayList<DocumentTemplateBindingConfiguration>();
        }

        return configurations;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setConfigurations(List<DocumentTemplateBindingConfiguration> configurations) {
        this.configurations = configurations;
    }

    public Entity getContextEntity() {
        return contextEntity;
    }

    public void setContextEntity(Entity contextEntity) {
        this.contextEntity = contextEntity;
    }

    public Boolean getAppendDocument() {
        return appendDocument;
    }

    public void setAppendDocument(Boolean appendDocument) {
        this.appendDocument = appendDocument;
    }
}
