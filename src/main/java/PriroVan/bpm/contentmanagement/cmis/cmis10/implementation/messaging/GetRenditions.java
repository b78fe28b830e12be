package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound request root for getRenditions. Elements are written in the propOrder sequence, so
 * reordering either that list or the fields must keep them in step with the schema's sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryId",
    "objectId",
    "renditionFilter",
    "maxItems",
    "skipCount",
    "extension"
})
@XmlRootElement(name = "getRenditions")
public class GetRenditions {

    // Every element here is marked required. A null field is simply left out on marshal, without
    // any error from this class.
    @XmlElement(required = true)
    protected String repositoryId;
    @XmlElement(required = true)
    protected String objectId;
    @XmlElement(required = true)
    protected String renditionFilter;
    // BigInteger matches the schema's unbounded integer type. A null value leaves out the
    // page-size element.
    @XmlElement(required = true)
    protected BigInteger maxItems;
    // Zero-based offset into the result list, so a skipCount of 0 starts at the first rendition
    // and 10 skips the first ten.
    @XmlElement(required = true)
    protected BigInteger skipCount;
    // Described as optional in the accessor text, yet declared required. Nothing in this class
    // enforces either reading.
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
     * The objectId is the id of the object for which renditions are to be returned.
     * This objectId MUST be valid.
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
     * Set the value of the objectId property.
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
     * The renditionFilter parameter indicates which renditions to return.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRenditionFilter() {
        return renditionFilter;
    }

    /**
     * Set the value of the renditionFilter property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRenditionFilter(String value) {
        this.renditionFilter = value;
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
     * The skipCount parameter indicates where in the result list to start in this page. The first element of the result 
     * list is indicated by a skipCount of 0.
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
