package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request root for getTypeDescendants. The sequence places depth before
 * includePropertyDefinitions, and the field order must match that.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryId",
    "typeId",
    "depth",
    "includePropertyDefinitions",
    "extension"
})
@XmlRootElement(name = "getTypeDescendants")
public class GetTypeDescendants {

    // Required elements that are null are left out of the written request.
    @XmlElement(required = true)
    protected String repositoryId;
    // Per the accessor text, omitting this id means starting from all base types.
    @XmlElement(required = true)
    protected String typeId;
    // Unbounded integer for how deep the type tree goes. Null leaves out the element.
    @XmlElement(required = true)
    protected BigInteger depth;
    // A primitive boolean is always written and defaults to false.
    protected boolean includePropertyDefinitions;
    // Required in the schema. Null leaves it out of the request.
    @XmlElement(required = true)
    protected CmisExtensionType extension;

    /**
     * The repositoryId indicates which repository to use.
     * This repositoryId MUST be valid.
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
     * Set the value of the repositoryId property.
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
     * The typeId identifies the Object-Type to use.
     * This typeId MUST be valid.
     * <i>If omitted, returns all base types</i>.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTypeId() {
        return typeId;
    }

    /**
     * Set the value of the typeId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTypeId(String value) {
        this.typeId = value;
    }

    /**
     * The depth of the type tree to return.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getDepth() {
        return depth;
    }

    /**
     * Set the value of the depth property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setDepth(BigInteger value) {
        this.depth = value;
    }

    /**
     * If true, then include information about property definitions in the return object.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isIncludePropertyDefinitions() {
        return includePropertyDefinitions;
    }

    /**
     * Set the value of the includePropertyDefinitions property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setIncludePropertyDefinitions(boolean value) {
        this.includePropertyDefinitions = value;
    }

    /**
     * If supported then this optional extension can be added to each service.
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
     * Set the value of the extension property.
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
