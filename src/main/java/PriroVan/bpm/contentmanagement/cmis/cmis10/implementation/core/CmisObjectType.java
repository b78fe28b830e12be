package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;
import org.w3c.dom.Element;


/**
 * <p>Java class for cmisObjectType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="cmisObjectType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="properties" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}cmisPropertiesType" minOccurs="0"/&gt;
 *         &lt;element name="allowableActions" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}cmisAllowableActionsType" minOccurs="0"/&gt;
 *         &lt;element name="relationship" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}cmisObjectType" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="changeEventInfo" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}cmisChangeEventType" minOccurs="0"/&gt;
 *         &lt;element name="acl" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}cmisAccessControlListType" minOccurs="0"/&gt;
 *         &lt;element name="exactACL" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="policyIds" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}cmisListOfIdsType" minOccurs="0"/&gt;
 *         &lt;element name="rendition" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}cmisRenditionType" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;any processContents='lax' namespace='##other' maxOccurs="unbounded" minOccurs="0"/&gt;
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
@XmlType(name = "cmisObjectType", propOrder = {
    "properties",
    "allowableActions",
    "relationship",
    "changeEventInfo",
    "acl",
    "exactACL",
    "policyIds",
    "rendition",
    "any"
})
public class CmisObjectType {

    // Single-valued children are plain references, and all are optional in the schema: null means
    // the element is left out on marshal. Setters store the argument without copying, so later
    // changes to that object show up here. Field names must match propOrder, which fixes output
    // order from properties through any; renaming a field breaks the binding.
    protected CmisPropertiesType properties;
    protected CmisAllowableActionsType allowableActions;
    // Related objects are this same type, so nesting can go to any depth; nothing here limits it.
    protected List<CmisObjectType> relationship;
    protected CmisChangeEventType changeEventInfo;
    protected CmisAccessControlListType acl;
    // The wrapper type gives three states. Null omits exactACL entirely, which is not the same as
    // an explicit false.
    protected Boolean exactACL;
    protected CmisListOfIdsType policyIds;
    protected List<CmisRenditionType> rendition;
    // Foreign-namespace elements land here, after rendition in output order. Those known to the
    // JAXBContext become bound objects; the rest stay DOM Elements.
    @XmlAnyElement(lax = true)
    protected List<Object> any;
    // Created eagerly and never reassigned, so the getter always returns this same non-null map.
    // Keys are QNames, so equal local names in different namespaces stay distinct.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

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
        // Passing null drops the properties element from the next marshal.
        this.properties = value;
    }

    /**
     * Gets the value of the allowableActions property.
     * 
     * @return
     *     possible object is
     *     {@link CmisAllowableActionsType }
     *     
     */
    public CmisAllowableActionsType getAllowableActions() {
        return allowableActions;
    }

    /**
     * Sets the value of the allowableActions property.
     * 
     * @param value
     *     allowed object is
     *     {@link CmisAllowableActionsType }
     *     
     */
    public void setAllowableActions(CmisAllowableActionsType value) {
        this.allowableActions = value;
    }

    /**
     * Gets the value of the relationship property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the relationship property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRelationship().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CmisObjectType }
     * 
     * 
     */
    public List<CmisObjectType> getRelationship() {
        // Created on first access, so the getter never returns null. An empty list writes no
        // relationship elements.
        if (relationship == null) {
            relationship = new ArrayList<CmisObjectType>();
        }
        return this.relationship;
    }

    /**
     * Gets the value of the changeEventInfo property.
     * 
     * @return
     *     possible object is
     *     {@link CmisChangeEventType }
     *     
     */
    public CmisChangeEventType getChangeEventInfo() {
        return changeEventInfo;
    }

    /**
     * Sets the value of the changeEventInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link CmisChangeEventType }
     *     
     */
    public void setChangeEventInfo(CmisChangeEventType value) {
        this.changeEventInfo = value;
    }

    /**
     * Gets the value of the acl property.
     * 
     * @return
     *     possible object is
     *     {@link CmisAccessControlListType }
     *     
     */
    public CmisAccessControlListType getAcl() {
        return acl;
    }

    /**
     * Sets the value of the acl property.
     * 
     * @param value
     *     allowed object is
     *     {@link CmisAccessControlListType }
     *     
     */
    public void setAcl(CmisAccessControlListType value) {
        this.acl = value;
    }

    /**
     * Gets the value of the exactACL property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isExactACL() {
        // Returns null when the element was absent. Unboxing that straight into a boolean throws
        // NullPointerException.
        return exactACL;
    }

    /**
     * Sets the value of the exactACL property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setExactACL(Boolean value) {
        // Null sets the flag back to absent, not to false.
        this.exactACL = value;
    }

    /**
     * Gets the value of the policyIds property.
     * 
     * @return
     *     possible object is
     *     {@link CmisListOfIdsType }
     *     
     */
    public CmisListOfIdsType getPolicyIds() {
        return policyIds;
    }

    /**
     * Sets the value of the policyIds property.
     * 
     * @param value
     *     allowed object is
     *     {@link CmisListOfIdsType }
     *     
     */
    public void setPolicyIds(CmisListOfIdsType value) {
        // The ids object is shared, not copied, so edits through either reference show in both.
        this.policyIds = value;
    }

    /**
     * Gets the value of the rendition property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the rendition property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRendition().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CmisRenditionType }
     * 
     * 
     */
    public List<CmisRenditionType> getRendition() {
        // Created on first access, so the getter never returns null. Renditions keep the order
        // they were added.
        if (rendition == null) {
            rendition = new ArrayList<CmisRenditionType>();
        }
        return this.rendition;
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
     * {@link Object }
     * {@link Element }
     * 
     * 
     */
    public List<Object> getAny() {
        // Created on first access. Entries may mix bound objects and DOM Elements, so readers must
        // check the type.
        if (any == null) {
            any = new ArrayList<Object>();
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
        return otherAttributes;
    }

}
