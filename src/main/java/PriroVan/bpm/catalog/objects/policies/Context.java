/*
 * Policy context metadata object, marshalled by JAXB as a Context root element with an XPath,
 * display name, description, entity and vocabulary id. The vocabulary is held two ways:
 * idVocabulary is serialized, while the Vocabulary object is XmlTransient and exists only in
 * memory. Both constructors set deployOnParent to true.
 */
package PriroVan.bpm.catalog.objects.policies;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.policies.vo.entities.Entity;
import PriroVan.bpm.policies.vo.entities.XpathElement;

import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Context")
public class Context extends MetadataObject {

    @XmlElement(name = "XPath")
    private XpathElement xPath;
    @XmlElement(name = "DisplayName")
    private String displayName;
    @XmlElement(name = "Description")
    private String description;
    @XmlElement(name = "Entity")
    private Entity entity;
    /**
     * Left out of the XML, so after unmarshalling it is null until setVocabulary is called.
     */
    @XmlTransient
    private Vocabulary vocabulary;
    /**
     * The serialized vocabulary reference. setVocabulary does not update it, so code that changes
     * the vocabulary has to set both fields.
     */
    @XmlElement(name = "IdVocabulary")
    private UUID idVocabulary;

    public Context() {
        deployOnParent = true;
    }

    public Context(final UUID id, final String name) {
        super(id, name);
        deployOnParent = true;
    }

    /**
     * The accessor names keep the field's lower-case x. With field access, JAXB still names the
     * element XPath.
     */
    public XpathElement getxPath() {
        return xPath;
    }

    public void setxPath(final XpathElement xPath) {
        this.xPath = xPath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(final Entity entity) {
        this.entity = entity;
    }

    public Vocabulary getVocabulary() {
        return vocabulary;
    }

    public void setVocabulary(final Vocabulary vocabulary) {
        this.vocabulary = vocabulary;
    }

    public UUID getIdVocabulary() {
        return idVocabulary;
    }

    public void setIdVocabulary(final UUID idVocabulary) {
        this.idVocabulary = idVocabulary;
    }

    @Override
    public ObjectType getType() {
        return ObjectType.Context;
    }
}
