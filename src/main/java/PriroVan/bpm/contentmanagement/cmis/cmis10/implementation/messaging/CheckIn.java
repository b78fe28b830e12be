package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisAccessControlListType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertiesType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request wrapper for checkIn. propOrder fixes the sequence, for example major right after
 * objectId and before properties. Moving an entry changes the marshalled order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryId",
    "objectId",
    "major",
    "properties",
    "contentStream",
    "checkinComment",
    "policies",
    "addACEs",
    "removeACEs",
    "extension"
})
@XmlRootElement(name = "checkIn")
public class CheckIn {

    @XmlElement(required = true)
    protected String repositoryId;
    @XmlElement(required = true)
    protected String objectId;
    // A primitive boolean, so it defaults to false and is always written. A document with no major
    // element reads as false, and that case cannot be told apart from an explicit false.
    protected boolean major;
    @XmlElement(required = true)
    protected CmisPropertiesType properties;
    // The content stream type lives in this package, while the property and ACL types come from
    // the core package.
    @XmlElement(required = true)
    protected CmisContentStreamType contentStream;
    // Marked required but not checked on read, so a missing comment unmarshals as null.
    @XmlElement(required = true)
    protected String checkinComment;
    // nillable = true means a null entry in the list is written as an element marked xsi:nil
    // instead of being dropped. An empty list writes no policies elements at all.
    @XmlElement(nillable = true)
    protected List<String> policies;
    // Both ACE lists are marked required here, unlike in ApplyACL. This only affects a generated
    // schema, and null is still possible after reading.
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
     * Gets the value of the major property.
     *
     */
    public boolean isMajor() {
        return major;
    }

    /**
     * Sets the value of the major property.
     *
     */
    public void setMajor(boolean value) {
        this.major = value;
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
     * Gets the value of the contentStream property.
     *
     * @return
     *     possible object is
     *     {@link CmisContentStreamType }
     *
     */
    public CmisContentStreamType getContentStream() {
        return contentStream;
    }

    /**
     * Sets the value of the contentStream property.
     *
     * @param value
     *     allowed object is
     *     {@link CmisContentStreamType }
     *
     */
    public void setContentStream(CmisContentStreamType value) {
        this.contentStream = value;
    }

    /**
     * Gets the value of the checkinComment property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCheckinComment() {
        return checkinComment;
    }

    /**
     * Sets the value of the checkinComment property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCheckinComment(String value) {
        this.checkinComment = value;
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
        // Created on first access so callers always get a non-null, live list. Items added to it
        // are marshalled with the object. A document with no policies elements yields an empty
        // list rather than null.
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
