package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisAccessControlListType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.EnumACLPropagation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for applyACL. The propOrder sequence is the element order in the marshalled
 * document. Reordering it changes the output, so it must stay aligned with the field list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryId",
    "objectId",
    "addACEs",
    "removeACEs",
    "aclPropagation",
    "extension"
})
@XmlRootElement(name = "applyACL")
public class ApplyACL {

    // Marked required for schema purposes only. A missing element still unmarshals, leaving this
    // field null.
    @XmlElement(required = true)
    protected String repositoryId;
    @XmlElement(required = true)
    protected String objectId;
    // Unlike in CheckIn and CreateDocument, both ACE lists here are optional. A null list leaves
    // its element out, so a request may only add, only remove, or do both.
    protected CmisAccessControlListType addACEs;
    protected CmisAccessControlListType removeACEs;
    // The explicit name makes the element ACLPropagation rather than aclPropagation. The accessors
    // follow that casing as getACLPropagation and setACLPropagation, while propOrder still uses
    // the field name.
    @XmlElement(name = "ACLPropagation", required = true)
    protected EnumACLPropagation aclPropagation;
    // Required in the schema but not checked on read, so callers must allow for null.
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
     * Gets the value of the aclPropagation property.
     *
     * @return
     *     possible object is
     *     {@link EnumACLPropagation }
     *
     */
    public EnumACLPropagation getACLPropagation() {
        return aclPropagation;
    }

    /**
     * Sets the value of the aclPropagation property.
     *
     * @param value
     *     allowed object is
     *     {@link EnumACLPropagation }
     *
     */
    public void setACLPropagation(EnumACLPropagation value) {
        this.aclPropagation = value;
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
