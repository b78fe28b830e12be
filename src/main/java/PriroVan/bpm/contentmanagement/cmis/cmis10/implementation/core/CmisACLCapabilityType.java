package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for cmisACLCapabilityType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="cmisACLCapabilityType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="supportedPermissions" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}enumSupportedPermissions"/&gt;
 *         &lt;element name="propagation" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}enumACLPropagation"/&gt;
 *         &lt;element name="permissions" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}cmisPermissionDefinition" maxOccurs="unbounded"/&gt;
 *         &lt;element name="mapping" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}cmisPermissionMapping" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisACLCapabilityType", propOrder = {
    "supportedPermissions",
    "propagation",
    "permissions",
    "mapping"
})
public class CmisACLCapabilityType {

    // With XmlAccessType.FIELD the field names are the element names, so renaming a field changes
    // the XML. The setting required = true shapes the schema but is not checked on unmarshalling,
    // and an absent element leaves the field null.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected EnumSupportedPermissions supportedPermissions;
    // This is also required only in the schema and is null if the element is missing.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected EnumACLPropagation propagation;
    // The schema asks for at least one permission, but an empty list is marshalled as no elements
    // at all.
    @XmlElement(required = true)
    protected List<CmisPermissionDefinition> permissions;
    // This is optional in the schema and may stay null until getMapping() is called.
    protected List<CmisPermissionMapping> mapping;

    /**
     * Gets the value of the supportedPermissions property.
     * 
     * @return
     *     possible object is
     *     {@link EnumSupportedPermissions }
     *     
     */
    public EnumSupportedPermissions getSupportedPermissions() {
        // The result is null when the element was absent, since nothing enforces required.
        return supportedPermissions;
    }

    /**
     * Sets the value of the supportedPermissions property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnumSupportedPermissions }
     *     
     */
    public void setSupportedPermissions(EnumSupportedPermissions value) {
        this.supportedPermissions = value;
    }

    /**
     * Gets the value of the propagation property.
     * 
     * @return
     *     possible object is
     *     {@link EnumACLPropagation }
     *     
     */
    public EnumACLPropagation getPropagation() {
        return propagation;
    }

    /**
     * Sets the value of the propagation property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnumACLPropagation }
     *     
     */
    public void setPropagation(EnumACLPropagation value) {
        this.propagation = value;
    }

    /**
     * Gets the value of the permissions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the permissions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPermissions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CmisPermissionDefinition }
     * 
     * 
     */
    public List<CmisPermissionDefinition> getPermissions() {
        // The list is created lazily. A list never requested stays null and, like an empty one,
        // produces no elements.
        if (permissions == null) {
            permissions = new ArrayList<CmisPermissionDefinition>();
        }
        return this.permissions;
    }

    /**
     * Gets the value of the mapping property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mapping property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMapping().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CmisPermissionMapping }
     * 
     * 
     */
    public List<CmisPermissionMapping> getMapping() {
        // This uses the same lazy creation as permissions; mapping may legally be empty.
        if (mapping == null) {
            mapping = new ArrayList<CmisPermissionMapping>();
        }
        return this.mapping;
    }

}
