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
 * Request wrapper for createDocument. propOrder puts properties before folderId and contentStream
 * before versioningState. Reordering any entry changes the element order on the wire.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryId",
    "properties",
    "folderId",
    "contentStream",
    "versioningState",
    "policies",
    "addACEs",
    "removeACEs",
    "extension"
})
@XmlRootElement(name = "createDocument")
public class CreateDocument {

    // Every required flag in this class affects schema generation only. A document missing any of
    // these elements still unmarshals, leaving the field null.
    @XmlElement(required = true)
    protected String repositoryId;
    @XmlElement(required = true)
    protected CmisPropertiesType properties;
    @XmlElement(required = true)
    protected String folderId;
    // The content stream is carried inline in the request as a CmisContentStreamType, whose binary
    // stream is read when the request is marshalled.
    @XmlElement(required = true)
    protected CmisContentStreamType contentStream;
    // The versioning state is the enum from the core package. A null value leaves the element out
    // when marshalled.
    @XmlElement(required = true)
    protected EnumVersioningState versioningState;
    // nillable = true means a null list entry is written as an xsi:nil element, while an empty
    // list writes no policies elements.
    @XmlElement(nillable = true)
    protected List<String> policies;
    // Both ACE lists are marked required here, unlike in ApplyACL, but a missing list still reads
    // as null.
    @XmlElement(required = true)
    protected CmisAccessControlListType addACEs;
    @XmlElement(required = true)
    protected CmisAccessControlListType removeACEs;
    // The extension is omitted from the output when null.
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
        // Created on first access so callers always receive a live, non-null list. What they add
        // is marshalled with the request, and a document with no policies elements yields an empty
        // list.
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
