package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;
import org.w3c.dom.Element;


/**
 * <p>Java class for cmisRepositoryCapabilitiesType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="cmisRepositoryCapabilitiesType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="capabilityACL" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}enumCapabilityACL"/&gt;
 *         &lt;element name="capabilityAllVersionsSearchable" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="capabilityChanges" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}enumCapabilityChanges"/&gt;
 *         &lt;element name="capabilityContentStreamUpdatability" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}enumCapabilityContentStreamUpdates"/&gt;
 *         &lt;element name="capabilityGetDescendants" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="capabilityGetFolderTree" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="capabilityMultifiling" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="capabilityPWCSearchable" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="capabilityPWCUpdatable" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="capabilityQuery" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}enumCapabilityQuery"/&gt;
 *         &lt;element name="capabilityRenditions" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}enumCapabilityRendition"/&gt;
 *         &lt;element name="capabilityUnfiling" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="capabilityVersionSpecificFiling" type="{http://www.w3.org/2001/XMLSchema}boolean"/&gt;
 *         &lt;element name="capabilityJoin" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}enumCapabilityJoin"/&gt;
 *         &lt;any processContents='skip' namespace='##other' maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attGroup ref="{http://docs.oasis-open.org/ns/cmis/core/200908/}cmisUndefinedAttribute"/&gt;
 *       &lt;anyAttribute processContents='lax' namespace='##other'/&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisRepositoryCapabilitiesType", propOrder = {
    "capabilityACL",
    "capabilityAllVersionsSearchable",
    "capabilityChanges",
    "capabilityContentStreamUpdatability",
    "capabilityGetDescendants",
    "capabilityGetFolderTree",
    "capabilityMultifiling",
    "capabilityPWCSearchable",
    "capabilityPWCUpdatable",
    "capabilityQuery",
    "capabilityRenditions",
    "capabilityUnfiling",
    "capabilityVersionSpecificFiling",
    "capabilityJoin",
    "any"
})
public class CmisRepositoryCapabilitiesType {

    // Field access means JAXB reads and writes these fields directly, bypassing the setters, so
    // checks added to a setter would not run on unmarshalling. required = true is not checked on
    // unmarshalling either: this stays null when the element is missing, and a null value is left
    // out of the output.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected EnumCapabilityACL capabilityACL;
    // A primitive field: a missing element unmarshals to false, so "not sent" and "false" cannot
    // be told apart. Because it can never be null, the element is always written on marshalling.
    protected boolean capabilityAllVersionsSearchable;
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected EnumCapabilityChanges capabilityChanges;
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected EnumCapabilityContentStreamUpdates capabilityContentStreamUpdatability;
    // Like every primitive boolean field here, a missing element reads as false and the element is
    // always written.
    protected boolean capabilityGetDescendants;
    protected boolean capabilityGetFolderTree;
    protected boolean capabilityMultifiling;
    protected boolean capabilityPWCSearchable;
    protected boolean capabilityPWCUpdatable;
    // The schema type only makes the enum appear as xs:string in a derived schema. The text on the
    // wire comes from the enum type's own mapping.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected EnumCapabilityQuery capabilityQuery;
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected EnumCapabilityRendition capabilityRenditions;
    protected boolean capabilityUnfiling;
    protected boolean capabilityVersionSpecificFiling;
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected EnumCapabilityJoin capabilityJoin;
    // Extra elements from other namespaces are kept as raw DOM nodes, matching
    // processContents='skip'. None are bound to Java types. This property must stay last in
    // propOrder so the schema sequence order is kept.
    @XmlAnyElement
    protected List<Element> any;
    // Collects attributes not matched by a field. It is created eagerly, so getOtherAttributes
    // never returns null.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * Gets the value of the capabilityACL property.
     * 
     * @return
     *     possible object is
     *     {@link EnumCapabilityACL }
     *     
     */
    public EnumCapabilityACL getCapabilityACL() {
        return capabilityACL;
    }

    /**
     * Sets the value of the capabilityACL property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnumCapabilityACL }
     *     
     */
    public void setCapabilityACL(EnumCapabilityACL value) {
        // Accepts null without a check, and a null value drops the element from marshalled output.
        this.capabilityACL = value;
    }

    /**
     * Gets the value of the capabilityAllVersionsSearchable property.
     * 
     */
    public boolean isCapabilityAllVersionsSearchable() {
        return capabilityAllVersionsSearchable;
    }

    /**
     * Sets the value of the capabilityAllVersionsSearchable property.
     * 
     */
    public void setCapabilityAllVersionsSearchable(boolean value) {
        this.capabilityAllVersionsSearchable = value;
    }

    /**
     * Gets the value of the capabilityChanges property.
     * 
     * @return
     *     possible object is
     *     {@link EnumCapabilityChanges }
     *     
     */
    public EnumCapabilityChanges getCapabilityChanges() {
        return capabilityChanges;
    }

    /**
     * Sets the value of the capabilityChanges property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnumCapabilityChanges }
     *     
     */
    public void setCapabilityChanges(EnumCapabilityChanges value) {
        this.capabilityChanges = value;
    }

    /**
     * Gets the value of the capabilityContentStreamUpdatability property.
     * 
     * @return
     *     possible object is
     *     {@link EnumCapabilityContentStreamUpdates }
     *     
     */
    public EnumCapabilityContentStreamUpdates getCapabilityContentStreamUpdatability() {
        return capabilityContentStreamUpdatability;
    }

    /**
     * Sets the value of the capabilityContentStreamUpdatability property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnumCapabilityContentStreamUpdates }
     *     
     */
    public void setCapabilityContentStreamUpdatability(EnumCapabilityContentStreamUpdates value) {
        this.capabilityContentStreamUpdatability = value;
    }

    /**
     * Gets the value of the capabilityGetDescendants property.
     * 
     */
    public boolean isCapabilityGetDescendants() {
        return capabilityGetDescendants;
    }

    /**
     * Sets the value of the capabilityGetDescendants property.
     * 
     */
    public void setCapabilityGetDescendants(boolean value) {
        this.capabilityGetDescendants = value;
    }

    /**
     * Gets the value of the capabilityGetFolderTree property.
     * 
     */
    public boolean isCapabilityGetFolderTree() {
        return capabilityGetFolderTree;
    }

    /**
     * Sets the value of the capabilityGetFolderTree property.
     * 
     */
    public void setCapabilityGetFolderTree(boolean value) {
        this.capabilityGetFolderTree = value;
    }

    /**
     * Gets the value of the capabilityMultifiling property.
     * 
     */
    public boolean isCapabilityMultifiling() {
        return capabilityMultifiling;
    }

    /**
     * Sets the value of the capabilityMultifiling property.
     * 
     */
    public void setCapabilityMultifiling(boolean value) {
        this.capabilityMultifiling = value;
    }

    /**
     * Gets the value of the capabilityPWCSearchable property.
     * 
     */
    public boolean isCapabilityPWCSearchable() {
        return capabilityPWCSearchable;
    }

    /**
     * Sets the value of the capabilityPWCSearchable property.
     * 
     */
    public void setCapabilityPWCSearchable(boolean value) {
        this.capabilityPWCSearchable = value;
    }

    /**
     * Gets the value of the capabilityPWCUpdatable property.
     * 
     */
    public boolean isCapabilityPWCUpdatable() {
        return capabilityPWCUpdatable;
    }

    /**
     * Sets the value of the capabilityPWCUpdatable property.
     * 
     */
    public void setCapabilityPWCUpdatable(boolean value) {
        this.capabilityPWCUpdatable = value;
    }

    /**
     * Gets the value of the capabilityQuery property.
     * 
     * @return
     *     possible object is
     *     {@link EnumCapabilityQuery }
     *     
     */
    public EnumCapabilityQuery getCapabilityQuery() {
        return capabilityQuery;
    }

    /**
     * Sets the value of the capabilityQuery property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnumCapabilityQuery }
     *     
     */
    public void setCapabilityQuery(EnumCapabilityQuery value) {
        this.capabilityQuery = value;
    }

    /**
     * Gets the value of the capabilityRenditions property.
     * 
     * @return
     *     possible object is
     *     {@link EnumCapabilityRendition }
     *     
     */
    public EnumCapabilityRendition getCapabilityRenditions() {
        return capabilityRenditions;
    }

    /**
     * Sets the value of the capabilityRenditions property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnumCapabilityRendition }
     *     
     */
    public void setCapabilityRenditions(EnumCapabilityRendition value) {
        this.capabilityRenditions = value;
    }

    /**
     * Gets the value of the capabilityUnfiling property.
     * 
     */
    public boolean isCapabilityUnfiling() {
        return capabilityUnfiling;
    }

    /**
     * Sets the value of the capabilityUnfiling property.
     * 
     */
    public void setCapabilityUnfiling(boolean value) {
        this.capabilityUnfiling = value;
    }

    /**
     * Gets the value of the capabilityVersionSpecificFiling property.
     * 
     */
    public boolean isCapabilityVersionSpecificFiling() {
        return capabilityVersionSpecificFiling;
    }

    /**
     * Sets the value of the capabilityVersionSpecificFiling property.
     * 
     */
    public void setCapabilityVersionSpecificFiling(boolean value) {
        this.capabilityVersionSpecificFiling = value;
    }

    /**
     * Gets the value of the capabilityJoin property.
     * 
     * @return
     *     possible object is
     *     {@link EnumCapabilityJoin }
     *     
     */
    public EnumCapabilityJoin getCapabilityJoin() {
        return capabilityJoin;
    }

    /**
     * Sets the value of the capabilityJoin property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnumCapabilityJoin }
     *     
     */
    public void setCapabilityJoin(EnumCapabilityJoin value) {
        this.capabilityJoin = value;
    }

    /**
     * Gets the value of the any property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the any property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAny().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Element }
     * 
     * 
     */
    public List<Element> getAny() {
        // Created on first access so an instance without extra elements may leave the field null.
        // Callers always get a non-null, live list and replace its contents with clear() and
        // addAll(), since there is no setter.
        if (any == null) {
            any = new ArrayList<Element>();
        }
        return this.any;
    }

    /**
     * Gets a map that contains attributes that aren't bound to any typed property on this class.
     * 
     * <p>
     * the map is keyed by the name of the attribute and 
     * the value is the string value of the attribute.
     * 
     * the map returned by this method is live, and you can add new attribute
     * by updating the map directly. Because of this design, there's no setter.
     * 
     * 
     * @return
     *     always non-null
     */
    public Map<QName, String> getOtherAttributes() {
        // Returns the field itself. Entries put here are written as attributes on marshalling.
        return otherAttributes;
    }

}
