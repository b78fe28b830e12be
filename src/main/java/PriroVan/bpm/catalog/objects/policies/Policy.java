/*
 * Policy metadata object, marshalled as a Policy root element with a display name and a
 * description. Its versions are XmlTransient and exist only in memory. Only the id-and-name
 * constructor sets deployOnParent to true; the no-argument constructor leaves the inherited value.
 */
package PriroVan.bpm.catalog.objects.policies;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "Policy")
public class Policy extends MetadataObject {

    @XmlTransient
    private List<PolicyVersion> versions;
    @XmlElement(name = "DisplayName")
    private String displayName;
    @XmlElement(name = "Description")
    private String description;

    public Policy() {
    }

    public Policy(final UUID id, final String name) {
        super(id, name);
        deployOnParent = true;
    }

    /**
     * Returns null until setVersions has been called, unlike the lazy list getters in Organization
     * and PolicyRule.
     */
    public List<PolicyVersion> getVersions() {
        return versions;
    }

    /**
     * Replaces null with a new empty list, so once setVersions has run, getVersions never returns
     * null. A non-null list is stored as given, not copied.
     */
    public void setVersions(final List<PolicyVersion> versions) {
        if (versions == null) {
            this.versions = new ArrayList<PolicyVersion>();
        } else {
            this.versions = versions;
        }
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

    @Override
    public ObjectType getType() {
        return ObjectType.Policy;
    }
}
