package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisAccessControlListType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertiesType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.EnumVersioningState;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for createDocumentFromSource. It has sourceId in place of the content stream
 * that CreateDocument carries. propOrder sets sourceId second, so reordering changes the
 * marshalled sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryId",
    "sourceId",
    "properties",
    "folderId",
    "versioningState",
    "policies",
    "addACEs",
    "removeACEs",
    "extension"
})
@XmlRootElement(name = "createDocumentFromSource")
public class CreateDocumentFromSource {

    // Each required flag here only shapes a generated schema. Missing elements still unmarshal,
    // leaving the fields null.
    @XmlElement(required = true)
    protected String repositoryId;
    // The id of the existing document to copy from. It is not checked on read, so a missing
    // element leaves this null.
    @XmlElement(required = true)
    protected String sourceId;
    @XmlElement(required = true)
    protected CmisPropertiesType properties;
    @XmlElement(required = true)
    protected String folderId;
    // The versioning state is the enum from the core package, and it is omitted from the output
    // when null.
    @XmlElement(required = true)
    protected EnumVersioningState versioningState;
    // nillable = true means a null list entry is written as an xsi:nil element. An empty list
    // produces no policies elements.
    @XmlElement(nillable = true)
    protected List<String> policies;
    // Both ACE lists are marked required, unlike in ApplyACL, but either can still be null after
    // unmarshalling.
    @XmlElement(required = true)
    protected CmisAccessControlListType addACEs;
    @XmlElement(required = true)
    protected CmisAccessControlListType removeACEs;
    @XmlElement(required = true)
    protected CmisExtensionType extension;

    /**
     * Gets the value of the repositoryId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getRepositoryId() {
        return repositoryId;
    }

    /**
     * Sets the value of the repositoryId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setRepositoryId(String value) {
        this.repositoryId = value;
    }

    /**
     * Gets the value of the sourceId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSourceId() {
        return sourceId;
    }

    /**
     * Sets the value of the sourceId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSourceId(String value) {
        this.sourceId = value;
    }

    /**
     * Gets the value of the properties property.
     *
     * @return
     *     possible object is
     *     {@link CmisPropertiesType }
     *
     */
    public CmisPropertiesType getProperties() {
        return properties;
    }

    /**
     * Sets the value of the properties property.
     *
     * @param value
     *     allowed object is
     *     {@link CmisPropertiesType }
     *
     */
    public void setProperties(CmisPropertiesType value) {
        this.properties = value;
    }

    /**
     * Gets the value of the folderId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFolderId() {
        return folderId;
    }

    /**
     * Sets the value of the folderId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFolderId(String value) {
        this.folderId = value;
    }

    /**
     * Gets the value of the versioningState property.
     *
     * @return
     *     possible object is
     *     {@link EnumVersioningState }
     *
     */
    public EnumVersioningState getVersioningState() {
        return versioningState;
    }

    /**
     * Sets the value of the versioningState property.
     *
     * @param value
     *     allowed object is
     *     {@link EnumVersioningState }
     *
     */
    public void setVersioningState(EnumVersioningState value) {
        this.versioningState = value;
    }

    /**
     * Gets the value of the policies property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the policies property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPolicies().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getPolicies() {
        // Created on first access, so the list is never null and entries added to it are
        // marshalled with the request. An input with no policies elements leaves it empty.
        if (policies == null) {
            policies = new ArrayList<String>();
        }
        return this.policies;
    }

    /**
     * Gets the value of the addACEs property.
     *
     * @return
     *     possible object is
     *     {@link CmisAccessControlListType }
     *
     */
    public CmisAccessControlListType getAddACEs() {
        return addACEs;
    }

    /**
     * Sets the value of the addACEs property.
     *
     * @param value
     *     allowed object is
     *     {@link CmisAccessControlListType }
     *
     */
    public void setAddACEs(CmisAccessControlListType value) {
        this.addACEs = value;
    }

    /**
     * Gets the value of the removeACEs property.
     *
     * @return
     *     possible object is
     *     {@link CmisAccessControlListType }
     *
     */
    public CmisAccessControlListType getRemoveACEs() {
        return removeACEs;
    }

    /**
     * Sets the value of the removeACEs property.
     *
     * @param value
     *     allowed object is
     *     {@link CmisAccessControlListType }
     *
     */
    public void setRemoveACEs(CmisAccessControlListType value) {
        this.removeACEs = value;
    }

    /**
     * Gets the value of the extension property.
     *
     * @return
     *     possible object is
     *     {@link CmisExtensionType }
     *
     */
    public CmisExtensionType getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     *
     * @param value
     *     allowed object is
     *     {@link CmisExtensionType }
     *
     */
    public void setExtension(CmisExtensionType value) {
        this.extension = value;
    }

}
