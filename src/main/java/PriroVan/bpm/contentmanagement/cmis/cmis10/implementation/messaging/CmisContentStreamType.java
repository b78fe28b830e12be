package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlMimeType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * A named type with no XmlRootElement, so it is only marshalled as a child element of a request
 * such as CheckIn or CreateDocument, never on its own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisContentStreamType", propOrder = {
    "length",
    "mimeType",
    "filename",
    "stream",
    "any"
})
public class CmisContentStreamType {

    // A BigInteger, so the length has no fixed upper bound. Converting it to long truncates
    // anything above Long.MAX_VALUE. A null length leaves the element out.
    protected BigInteger length;
    protected String mimeType;
    protected String filename;
    // XmlMimeType with application/octet-stream binds the content as binary through a DataHandler,
    // which can be sent as an attachment or inlined as base64. The data is read when the object is
    // marshalled, so its source must still be readable then.
    @XmlElement(required = true)
    @XmlMimeType("application/octet-stream")
    protected DataHandler stream;
    // With lax = true, elements known to the JAXBContext are unmarshalled into bound objects and
    // unknown ones are kept as DOM elements. Entries in this list can therefore be of mixed types.
    @XmlAnyElement(lax = true)
    protected List<Object> any;
    // Initialized here so getOtherAttributes never returns null. Attributes on the element that
    // match no field are stored in it, keyed by QName.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * Gets the value of the length property.
     *
     * @return
     *     possible object is
     *     {@link BigInteger }
     *
     */
    public BigInteger getLength() {
        return length;
    }

    /**
     * Sets the value of the length property.
     *
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *
     */
    public void setLength(BigInteger value) {
        this.length = value;
    }

    /**
     * Gets the value of the mimeType property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * Sets the value of the mimeType property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMimeType(String value) {
        this.mimeType = value;
    }

    /**
     * Gets the value of the filename property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getFilename() {
        return filename;
    }

    /**
     * Sets the value of the filename property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setFilename(String value) {
        this.filename = value;
    }

    /**
     * Gets the value of the stream property.
     *
     * @return
     *     possible object is
     *     {@link DataHandler }
     *
     */
    public DataHandler getStream() {
        return stream;
    }

    /**
     * Sets the value of the stream property.
     *
     * @param value
     *     allowed object is
     *     {@link DataHandler }
     *
     */
    public void setStream(DataHandler value) {
        this.stream = value;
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
     *
     *
     */
    public List<Object> getAny() {
        // Created on first access, so the returned list is never null and changes to it are
        // marshalled with the object.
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
