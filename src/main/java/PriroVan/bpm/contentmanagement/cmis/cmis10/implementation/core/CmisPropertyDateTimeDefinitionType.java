package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for cmisPropertyDateTimeDefinitionType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="cmisPropertyDateTimeDefinitionType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://docs.oasis-open.org/ns/cmis/core/200908/}cmisPropertyDefinitionType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="defaultValue" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}cmisPropertyDateTime" minOccurs="0"/&gt;
 *         &lt;element name="resolution" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}enumDateTimeResolution" minOccurs="0"/&gt;
 *         &lt;element name="choice" type="{http://docs.oasis-open.org/ns/cmis/core/200908/}cmisChoiceDateTime" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;anyAttribute processContents='lax' namespace='##other'/&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisPropertyDateTimeDefinitionType", propOrder = {
    "defaultValue",
    "resolution",
    "choice"
})
public class CmisPropertyDateTimeDefinitionType
    extends CmisPropertyDefinitionType
{

    // Maps the cmisPropertyDateTimeDefinitionType type. With field access, JAXB reads and writes
    // these fields directly, so each field name must match its entry in propOrder. That order
    // fixes the element order on output: defaultValue, then resolution, then choice. This class
    // adds the date-time parts to what the base definition holds. defaultValue stays null when the
    // element is absent.
    protected CmisPropertyDateTime defaultValue;
    // The enum is written as a plain xs:string, and its constant's XML name appears as the text.
    // Null means no resolution element is written.
    @XmlSchemaType(name = "string")
    protected EnumDateTimeResolution resolution;
    // Stays null until unmarshalling fills it or getChoice is first called. There is no setter, so
    // callers change the contents through the returned list.
    protected List<CmisChoiceDateTime> choice;

    /**
     * Gets the value of the defaultValue property.
     * 
     * @return
     *     possible object is
     *     {@link CmisPropertyDateTime }
     *     
     */
    public CmisPropertyDateTime getDefaultValue() {
        return defaultValue;
    }

    /**
     * Sets the value of the defaultValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link CmisPropertyDateTime }
     *     
     */
    public void setDefaultValue(CmisPropertyDateTime value) {
        this.defaultValue = value;
    }

    /**
     * Gets the value of the resolution property.
     * 
     * @return
     *     possible object is
     *     {@link EnumDateTimeResolution }
     *     
     */
    public EnumDateTimeResolution getResolution() {
        return resolution;
    }

    /**
     * Sets the value of the resolution property.
     * 
     * @param value
     *     allowed object is
     *     {@link EnumDateTimeResolution }
     *     
     */
    public void setResolution(EnumDateTimeResolution value) {
        this.resolution = value;
    }

    /**
     * Gets the value of the choice property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the choice property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getChoice().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CmisChoiceDateTime }
     * 
     * 
     */
    public List<CmisChoiceDateTime> getChoice() {
        // Created on first access, so callers never get null. A list that is null and one that is
        // empty marshal the same way, with no choice elements. Calling the getter only to read
        // leaves an empty list behind.
        if (choice == null) {
            choice = new ArrayList<CmisChoiceDateTime>();
        }
        return this.choice;
    }

}
