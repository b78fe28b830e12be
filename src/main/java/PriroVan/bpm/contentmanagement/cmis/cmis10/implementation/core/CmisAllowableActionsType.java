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
 * <p>Java class for cmisAllowableActionsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="cmisAllowableActionsType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="canDeleteObject" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canUpdateProperties" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canGetFolderTree" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canGetProperties" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canGetObjectRelationships" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canGetObjectParents" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canGetFolderParent" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canGetDescendants" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canMoveObject" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canDeleteContentStream" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canCheckOut" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canCancelCheckOut" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canCheckIn" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canSetContentStream" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canGetAllVersions" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canAddObjectToFolder" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canRemoveObjectFromFolder" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canGetContentStream" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canApplyPolicy" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canGetAppliedPolicies" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canRemovePolicy" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canGetChildren" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canCreateDocument" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canCreateFolder" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canCreateRelationship" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canDeleteTree" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canGetRenditions" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canGetACL" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
 *         &lt;element name="canApplyACL" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/&gt;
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
@XmlType(name = "cmisAllowableActionsType", propOrder = {
    "canDeleteObject",
    "canUpdateProperties",
    "canGetFolderTree",
    "canGetProperties",
    "canGetObjectRelationships",
    "canGetObjectParents",
    "canGetFolderParent",
    "canGetDescendants",
    "canMoveObject",
    "canDeleteContentStream",
    "canCheckOut",
    "canCancelCheckOut",
    "canCheckIn",
    "canSetContentStream",
    "canGetAllVersions",
    "canAddObjectToFolder",
    "canRemoveObjectFromFolder",
    "canGetContentStream",
    "canApplyPolicy",
    "canGetAppliedPolicies",
    "canRemovePolicy",
    "canGetChildren",
    "canCreateDocument",
    "canCreateFolder",
    "canCreateRelationship",
    "canDeleteTree",
    "canGetRenditions",
    "canGetACL",
    "canApplyACL",
    "any"
})
public class CmisAllowableActionsType {

    // Every flag is a boxed Boolean because each element is optional. Null means the element was
    // absent and it is left out on marshalling, which is not the same as false. With field access
    // JAXB reads and writes these fields directly, so each field name is its XML element name and
    // must match the propOrder list. A field missing from that list, or a listed name with no
    // field, makes JAXB reject the class when the context is built. propOrder, not field order,
    // fixes the output sequence, and that sequence has to match the schema.
    protected Boolean canDeleteObject;
    protected Boolean canUpdateProperties;
    protected Boolean canGetFolderTree;
    protected Boolean canGetProperties;
    protected Boolean canGetObjectRelationships;
    protected Boolean canGetObjectParents;
    protected Boolean canGetFolderParent;
    protected Boolean canGetDescendants;
    protected Boolean canMoveObject;
    protected Boolean canDeleteContentStream;
    protected Boolean canCheckOut;
    protected Boolean canCancelCheckOut;
    protected Boolean canCheckIn;
    protected Boolean canSetContentStream;
    protected Boolean canGetAllVersions;
    protected Boolean canAddObjectToFolder;
    protected Boolean canRemoveObjectFromFolder;
    protected Boolean canGetContentStream;
    protected Boolean canApplyPolicy;
    protected Boolean canGetAppliedPolicies;
    protected Boolean canRemovePolicy;
    protected Boolean canGetChildren;
    protected Boolean canCreateDocument;
    protected Boolean canCreateFolder;
    protected Boolean canCreateRelationship;
    protected Boolean canDeleteTree;
    protected Boolean canGetRenditions;
    protected Boolean canGetACL;
    protected Boolean canApplyACL;
    // With lax = true, a foreign element whose name matches a root element known to the
    // JAXBContext is unmarshalled into that class, and any other is kept as a DOM Element. Entries
    // are written back in list order after the last flag.
    @XmlAnyElement(lax = true)
    protected List<Object> any;
    // No attribute is bound to a field in this class, so this map receives every attribute on the
    // element. It is created with the object, so getOtherAttributes never returns null.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * Gets the value of the canDeleteObject property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanDeleteObject() {
        // Returns null when canDeleteObject was absent, so unboxing the result directly, as in an
        // if condition, throws NullPointerException. The same holds for every is-accessor below.
        return canDeleteObject;
    }

    /**
     * Sets the value of the canDeleteObject property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanDeleteObject(Boolean value) {
        // Passing null clears the flag, so the element is omitted on the next marshal rather than
        // written as false. The same holds for every setter below.
        this.canDeleteObject = value;
    }

    /**
     * Gets the value of the canUpdateProperties property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanUpdateProperties() {
        return canUpdateProperties;
    }

    /**
     * Sets the value of the canUpdateProperties property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanUpdateProperties(Boolean value) {
        this.canUpdateProperties = value;
    }

    /**
     * Gets the value of the canGetFolderTree property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanGetFolderTree() {
        return canGetFolderTree;
    }

    /**
     * Sets the value of the canGetFolderTree property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanGetFolderTree(Boolean value) {
        this.canGetFolderTree = value;
    }

    /**
     * Gets the value of the canGetProperties property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanGetProperties() {
        return canGetProperties;
    }

    /**
     * Sets the value of the canGetProperties property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanGetProperties(Boolean value) {
        this.canGetProperties = value;
    }

    /**
     * Gets the value of the canGetObjectRelationships property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanGetObjectRelationships() {
        return canGetObjectRelationships;
    }

    /**
     * Sets the value of the canGetObjectRelationships property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanGetObjectRelationships(Boolean value) {
        this.canGetObjectRelationships = value;
    }

    /**
     * Gets the value of the canGetObjectParents property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanGetObjectParents() {
        return canGetObjectParents;
    }

    /**
     * Sets the value of the canGetObjectParents property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanGetObjectParents(Boolean value) {
        this.canGetObjectParents = value;
    }

    /**
     * Gets the value of the canGetFolderParent property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanGetFolderParent() {
        return canGetFolderParent;
    }

    /**
     * Sets the value of the canGetFolderParent property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanGetFolderParent(Boolean value) {
        this.canGetFolderParent = value;
    }

    /**
     * Gets the value of the canGetDescendants property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanGetDescendants() {
        return canGetDescendants;
    }

    /**
     * Sets the value of the canGetDescendants property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanGetDescendants(Boolean value) {
        this.canGetDescendants = value;
    }

    /**
     * Gets the value of the canMoveObject property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanMoveObject() {
        return canMoveObject;
    }

    /**
     * Sets the value of the canMoveObject property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanMoveObject(Boolean value) {
        this.canMoveObject = value;
    }

    /**
     * Gets the value of the canDeleteContentStream property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanDeleteContentStream() {
        return canDeleteContentStream;
    }

    /**
     * Sets the value of the canDeleteContentStream property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanDeleteContentStream(Boolean value) {
        this.canDeleteContentStream = value;
    }

    /**
     * Gets the value of the canCheckOut property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanCheckOut() {
        return canCheckOut;
    }

    /**
     * Sets the value of the canCheckOut property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanCheckOut(Boolean value) {
        this.canCheckOut = value;
    }

    /**
     * Gets the value of the canCancelCheckOut property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanCancelCheckOut() {
        return canCancelCheckOut;
    }

    /**
     * Sets the value of the canCancelCheckOut property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanCancelCheckOut(Boolean value) {
        this.canCancelCheckOut = value;
    }

    /**
     * Gets the value of the canCheckIn property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanCheckIn() {
        return canCheckIn;
    }

    /**
     * Sets the value of the canCheckIn property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanCheckIn(Boolean value) {
        this.canCheckIn = value;
    }

    /**
     * Gets the value of the canSetContentStream property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanSetContentStream() {
        return canSetContentStream;
    }

    /**
     * Sets the value of the canSetContentStream property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanSetContentStream(Boolean value) {
        this.canSetContentStream = value;
    }

    /**
     * Gets the value of the canGetAllVersions property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanGetAllVersions() {
        return canGetAllVersions;
    }

    /**
     * Sets the value of the canGetAllVersions property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanGetAllVersions(Boolean value) {
        this.canGetAllVersions = value;
    }

    /**
     * Gets the value of the canAddObjectToFolder property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanAddObjectToFolder() {
        return canAddObjectToFolder;
    }

    /**
     * Sets the value of the canAddObjectToFolder property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanAddObjectToFolder(Boolean value) {
        this.canAddObjectToFolder = value;
    }

    /**
     * Gets the value of the canRemoveObjectFromFolder property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanRemoveObjectFromFolder() {
        return canRemoveObjectFromFolder;
    }

    /**
     * Sets the value of the canRemoveObjectFromFolder property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanRemoveObjectFromFolder(Boolean value) {
        this.canRemoveObjectFromFolder = value;
    }

    /**
     * Gets the value of the canGetContentStream property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanGetContentStream() {
        return canGetContentStream;
    }

    /**
     * Sets the value of the canGetContentStream property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanGetContentStream(Boolean value) {
        this.canGetContentStream = value;
    }

    /**
     * Gets the value of the canApplyPolicy property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanApplyPolicy() {
        return canApplyPolicy;
    }

    /**
     * Sets the value of the canApplyPolicy property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanApplyPolicy(Boolean value) {
        this.canApplyPolicy = value;
    }

    /**
     * Gets the value of the canGetAppliedPolicies property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanGetAppliedPolicies() {
        return canGetAppliedPolicies;
    }

    /**
     * Sets the value of the canGetAppliedPolicies property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanGetAppliedPolicies(Boolean value) {
        this.canGetAppliedPolicies = value;
    }

    /**
     * Gets the value of the canRemovePolicy property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanRemovePolicy() {
        return canRemovePolicy;
    }

    /**
     * Sets the value of the canRemovePolicy property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanRemovePolicy(Boolean value) {
        this.canRemovePolicy = value;
    }

    /**
     * Gets the value of the canGetChildren property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanGetChildren() {
        return canGetChildren;
    }

    /**
     * Sets the value of the canGetChildren property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanGetChildren(Boolean value) {
        this.canGetChildren = value;
    }

    /**
     * Gets the value of the canCreateDocument property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanCreateDocument() {
        return canCreateDocument;
    }

    /**
     * Sets the value of the canCreateDocument property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanCreateDocument(Boolean value) {
        this.canCreateDocument = value;
    }

    /**
     * Gets the value of the canCreateFolder property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanCreateFolder() {
        return canCreateFolder;
    }

    /**
     * Sets the value of the canCreateFolder property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanCreateFolder(Boolean value) {
        this.canCreateFolder = value;
    }

    /**
     * Gets the value of the canCreateRelationship property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanCreateRelationship() {
        return canCreateRelationship;
    }

    /**
     * Sets the value of the canCreateRelationship property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanCreateRelationship(Boolean value) {
        this.canCreateRelationship = value;
    }

    /**
     * Gets the value of the canDeleteTree property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanDeleteTree() {
        return canDeleteTree;
    }

    /**
     * Sets the value of the canDeleteTree property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanDeleteTree(Boolean value) {
        this.canDeleteTree = value;
    }

    /**
     * Gets the value of the canGetRenditions property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanGetRenditions() {
        return canGetRenditions;
    }

    /**
     * Sets the value of the canGetRenditions property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanGetRenditions(Boolean value) {
        this.canGetRenditions = value;
    }

    /**
     * Gets the value of the canGetACL property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanGetACL() {
        return canGetACL;
    }

    /**
     * Sets the value of the canGetACL property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanGetACL(Boolean value) {
        this.canGetACL = value;
    }

    /**
     * Gets the value of the canApplyACL property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCanApplyACL() {
        return canApplyACL;
    }

    /**
     * Sets the value of the canApplyACL property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCanApplyACL(Boolean value) {
        this.canApplyACL = value;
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
        // On a new object the field is null until this first call, so callers always get a list
        // from here. An empty list and a null field marshal the same way, writing no extra
        // elements.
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
        // Returns the held map itself, so entries put into it are written as attributes on the
        // next marshal. Keys are full QNames, so an attribute in a namespace needs a QName
        // carrying that namespace URI.
        return otherAttributes;
    }

}
