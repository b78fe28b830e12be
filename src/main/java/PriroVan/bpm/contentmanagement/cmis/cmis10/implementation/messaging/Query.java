package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.EnumIncludeRelationships;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="repositoryId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="statement" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="searchAllVersions" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="includeAllowableActions" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *         &lt;element name="includeRelationships" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}enumIncludeRelationships"/>
 *         &lt;element name="renditionFilter" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="maxItems" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="skipCount" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *         &lt;element name="extension" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}cmisExtensionType"/>
 *       &lt;/sequence>
 *       &lt;anyAttribute processContents='lax' namespace='##other'/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "repositoryId", "statement", "searchAllVersions", "includeAllowableActions",
        "includeRelationships", "renditionFilter", "maxItems", "skipCount", "extension" })
@XmlRootElement(name = "query")
public class Query {

    // Field order in propOrder fixes the sequence of child elements on the wire. Renaming or
    // reordering a field means changing propOrder to match, or JAXB context creation fails.
    @XmlElement(required = true)
    protected String repositoryId;
    @XmlElement(required = true)
    protected String statement;
    // The primitive boolean has no null state, so an absent searchAllVersions element reads as
    // false. A request cannot tell "not sent" apart from "false".
    protected boolean searchAllVersions;
    // Like searchAllVersions, an absent element unmarshals to false.
    protected boolean includeAllowableActions;
    // required = true affects only schema generation and marshalling output. Unmarshalling does
    // not reject a missing element, so this field can still be null after reading a request.
    @XmlElement(required = true)
    protected EnumIncludeRelationships includeRelationships;
    @XmlElement(required = true)
    protected String renditionFilter;
    // maxItems and skipCount are arbitrary-precision, following xsd:integer. Converting them to
    // int can overflow, and nothing here rejects negative values.
    @XmlElement(required = true)
    protected BigInteger maxItems;
    @XmlElement(required = true)
    protected BigInteger skipCount;
    // Because extension is marked required, a null value still gets written as an empty or nil
    // element on marshalling rather than being left out.
    @XmlElement(required = true)
    protected CmisExtensionType extension;
    // Holds attributes from other namespaces, matching the lax anyAttribute in the schema. It is
    // created eagerly, so it is empty rather than null when no such attributes arrive.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * Gets the value of the repositoryId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRepositoryId() {
        return repositoryId;
    }

    /**
     * Sets the value of the repositoryId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRepositoryId(String value) {
        this.repositoryId = value;
    }

    /**
     * Gets the value of the statement property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getStatement() {
        return statement;
    }

    /**
     * Sets the value of the statement property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setStatement(String value) {
        this.statement = value;
    }

    /**
     * Gets the value of the searchAllVersions property.
     * 
     */
    public boolean isSearchAllVersions() {
        return searchAllVersions;
    }

    /**
     * Sets the value of the searchAllVersions property.
     * 
     */
    public void setSearchAllVersions(boolean value) {
        this.searchAllVersions = value;
    }

    /**
     * Gets the value of the includeAllowableActions property.
     * 
     */
    public boolean isIncludeAllowableActions() {
        return includeAllowableActions;
    }

    /**
     * Sets the value of the includeAllowableActions property.
     * 
     */
    public void setIncludeAllowableActions(boolean value) {
        this.includeAllowableActions = value;
    }

    /**
     * Gets the value of the includeRelationships property.
     * 
     * @return possible object is {@link EnumIncludeRelationships }
     * 
     */
    public EnumIncludeRelationships getIncludeRelationships() {
        return includeRelationships;
    }

    /**
     * Sets the value of the includeRelationships property.
     * 
     * @param value
     *            allowed object is {@link EnumIncludeRelationships }
     * 
     */
    public void setIncludeRelationships(EnumIncludeRelationships value) {
        this.includeRelationships = value;
    }

    /**
     * Gets the value of the renditionFilter property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRenditionFilter() {
        return renditionFilter;
    }

    /**
     * Sets the value of the renditionFilter property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setRenditionFilter(String value) {
        this.renditionFilter = value;
    }

    /**
     * Gets the value of the maxItems property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getMaxItems() {
        return maxItems;
    }

    /**
     * Sets the value of the maxItems property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setMaxItems(BigInteger value) {
        this.maxItems = value;
    }

    /**
     * Gets the value of the skipCount property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getSkipCount() {
        return skipCount;
    }

    /**
     * Sets the value of the skipCount property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setSkipCount(BigInteger value) {
        this.skipCount = value;
    }

    /**
     * Gets the value of the extension property.
     * 
     * @return possible object is {@link CmisExtensionType }
     * 
     */
    public CmisExtensionType getExtension() {
        return extension;
    }

    /**
     * Sets the value of the extension property.
     * 
     * @param value
     *            allowed object is {@link CmisExtensionType }
     * 
     */
    public void setExtension(CmisExtensionType value) {
        this.extension = value;
    }

    /**
     * Gets a map that contains attributes that aren't bound to any typed
     * property on this class.
     * 
     * <p>
     * the map is keyed by the name of the attribute and the value is the string
     * value of the attribute.
     * 
     * the map returned by this method is live, and you can add new attribute by
     * updating the map directly. Because of this design, there's no setter.
     * 
     * 
     * @return always non-null
     */
    public Map<QName, String> getOtherAttributes() {
        // The live map is returned, not a copy. Changes made through it appear in later
        // marshalling of this request.
        return otherAttributes;
    }

}
