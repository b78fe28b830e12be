package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request root for getTypeChildren. propOrder fixes the element sequence, so any new field must
 * also be added to that list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryId",
    "typeId",
    "includePropertyDefinitions",
    "maxItems",
    "skipCount",
    "extension"
})
@XmlRootElement(name = "getTypeChildren")
public class GetTypeChildren {

    // Every object-typed element is marked required. Null values are dropped when the request is
    // written.
    @XmlElement(required = true)
    protected String repositoryId;
    // The accessor says base types are returned when this is omitted. Leaving it null leaves the
    // element out, which is how "omitted" is expressed here.
    @XmlElement(required = true)
    protected String typeId;
    // As a primitive with no annotation it is always written and defaults to false, so it cannot
    // be omitted the way the object fields can.
    protected boolean includePropertyDefinitions;
    // Page size as an unbounded integer. Null leaves out the element.
    @XmlElement(required = true)
    protected BigInteger maxItems;
    // Zero-based: with 5 as the skipCount, the page begins at the sixth child type.
    @XmlElement(required = true)
    protected BigInteger skipCount;
    // Declared required even though the accessor describes it as optional.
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
     * The maxItems value indicates the maximum number of items to return in a single page.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getMaxItems() {
        return maxItems;
    }

    /**
     * Set the value of the maxItems property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setMaxItems(BigInteger value) {
        this.maxItems = value;
    }

    /**
     * The skipCount parameter indicates where in the result list to start in this page. The first element of the result list 
     * is indicated by a skipCount of 0.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getSkipCount() {
        return skipCount;
    }

    /**
     * Set the value of the skipCount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setSkipCount(BigInteger value) {
        this.skipCount = value;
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
