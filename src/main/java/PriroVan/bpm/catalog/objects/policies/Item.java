package PriroVan.bpm.catalog.objects.policies;

import java.util.Date;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import PriroVan.bpm.catalog.MetadataObject;

/**
 * The common header of a policy item: display name, description, priority, enabled flag and
 * period, and the policy version it belongs to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Item {

    /**
     * The element names below are what existing XML binds to; renaming a field leaves the XML
     * unchanged, but changing a name breaks binding of that element.
     */
    @XmlElement(name = "DisplayName")
    private String displayName;
    @XmlElement(name = "Description")
    private String description;
    /**
     * An absent Priority or Enabled element leaves the default: 0 and false.
     */
    @XmlElement(name = "Priority")
    private int priority;
    @XmlElement(name = "Enabled")
    private boolean enabled;
    /**
     * The period bounds may each be null when the element is absent, and this class does not check
     * that the start precedes the end.
     */
    @XmlElement(name = "EnabledFromDate")
    private Date enabledFromDate;
    @XmlElement(name = "EnabledToDate")
    private Date enabledToDate;
    /**
     * JAXB has no built-in mapping for UUID, so the value goes through the MetadataObject adapter
     * in both directions.
     */
    @XmlElement(name = "PolicyVersion")
    @XmlJavaTypeAdapter(MetadataObject.UUIDAdapter.class)
    private UUID guidPolicyVersion;

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public boolean getEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public Date getEnabledFromDate() { return enabledFromDate; }
    public void setEnabledFromDate(Date enabledFromDate) { this.enabledFromDate = enabledFromDate; }
    public Date getEnabledToDate() { return enabledToDate; }
    public void setEnabledToDate(Date enabledToDate) { this.enabledToDate = enabledToDate; }
    public UUID getGuidPolicyVersion() { return guidPolicyVersion; }
    public void setGuidPolicyVersion(UUID guidPolicyVersion) { this.guidPolicyVersion = guidPolicyVersion; }
}
