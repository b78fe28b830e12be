package PriroVan.bpm.catalog;

import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Base of every object kept in the metadata catalog: id, name, parent, type and the deploy and
 * override flags. In XML form these are the internal elements Id, ParentId, Name, HasOverride,
 * DeployOnParent and Type of the object's root element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MetadataObject {

    @XmlElement(name = "Id")
    @XmlJavaTypeAdapter(UUIDAdapter.class)
    protected UUID id;
    @XmlElement(name = "ParentId")
    @XmlJavaTypeAdapter(UUIDAdapter.class)
    protected UUID parentId;
    @XmlElement(name = "Name")
    protected String name;
    /**
     * Private, unlike the other fields, so subclasses change it only through setHasOverride.
     */
    @XmlElement(name = "HasOverride")
    private boolean hasOverride;
    @XmlElement(name = "DeployOnParent")
    protected boolean deployOnParent;
    /**
     * Marshalled from this field rather than from getType, because JAXB access here is by field.
     */
    @XmlElement(name = "Type")
    protected ObjectType type;

    /**
     * The no-argument constructor is what JAXB uses when unmarshalling.
     */
    public MetadataObject() {
    }

    public MetadataObject(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() { return id; }
    public void setId(UUID id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public UUID getParentId() { return parentId; }
    public void setParentId(UUID parentId) { this.parentId = parentId; }
    public boolean isHasOverride() { return hasOverride; }
    public void setHasOverride(boolean hasOverride) { this.hasOverride = hasOverride; }
    public boolean isDeployOnParent() { return deployOnParent; }
    public void setDeployOnParent(boolean deployOnParent) { this.deployOnParent = deployOnParent; }

    /** The catalog type; subclasses with a fixed type override this. */
    public ObjectType getType() { return type; }
    public void setType(ObjectType type) { this.type = type; }

    /** Maps UUIDs to and from their text form in XML. */
    @XmlTransient
    public static class UUIDAdapter extends XmlAdapter<String, UUID> {
        @Override
        public UUID unmarshal(String v) {
            // Surrounding spaces are trimmed, and blank text gives null. Any other malformed text
            // makes UUID.fromString throw IllegalArgumentException.
            return v == null || v.trim().isEmpty() ? null : UUID.fromString(v.trim());
        }

        @Override
        public String marshal(UUID v) {
            // A null id marshals to null, so no element is written for it.
            return v == null ? null : v.toString();
        }
    }
}
