package PriroVan.bpm.catalog.objects.policies;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;

import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A version of a policy (its parent); the policy items hang under it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "PolicyVersion")
public class PolicyVersion extends MetadataObject {

    @XmlElement(name = "Version")
    private int version;

    /**
     * JAXB uses this constructor, which leaves deployOnParent at the MetadataObject default; only
     * the (id, name) constructor sets it.
     */
    public PolicyVersion() {
    }

    public PolicyVersion(final UUID id, final String name) {
        super(id, name);
        // XMLSerializer.deserialize copies the stored flag after binding, so this value mainly
        // matters for newly created versions.
        deployOnParent = true;
    }

    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }

    @Override
    public ObjectType getType() {
        return ObjectType.PolicyVersion;
    }
}
