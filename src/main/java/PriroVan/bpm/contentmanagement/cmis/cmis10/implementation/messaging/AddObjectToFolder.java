package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for addObjectToFolder. Because access is by field, the XML element names come
 * from the field names, not the getters. Renaming a field changes the wire format and must be
 * matched in propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryId",
    "objectId",
    "folderId",
    "allVersions",
    "extension"
})
@XmlRootElement(name = "addObjectToFolder")
public class AddObjectToFolder {

    // required = true only marks the element as mandatory in a generated schema. Unmarshalling
    // without schema validation does not reject a missing element, so this and the other required
    // fields can still be null.
    @XmlElement(required = true)
    protected String repositoryId;
    @XmlElement(required = true)
    protected String objectId;
    @XmlElement(required = true)
    protected String folderId;
    // A Boolean rather than a boolean, so null can stand for an absent element. A null value is
    // left out when marshalled instead of being written as false.
    protected Boolean allVersions;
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
     * Gets the value of the objectId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getObjectId() {
        return objectId;
    }

    /**
     * Sets the value of the objectId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setObjectId(String value) {
        this.objectId = value;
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
     * Gets the value of the allVersions property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public Boolean isAllVersions() {
        return allVersions;
    }

    /**
     * Sets the value of the allVersions property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setAllVersions(Boolean value) {
        this.allVersions = value;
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
