package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Clase Java para anonymous complex type.
 * 
 * <p>
 * El siguiente fragmento de esquema especifica el contenido que se espera que
 * haya en esta clase.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 *       &lt;sequence&gt;
 *         &lt;element name=&quot;failedToDelete&quot;&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element name=&quot;objectIds&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; maxOccurs=&quot;unbounded&quot; minOccurs=&quot;0&quot;/&gt;
 *                   &lt;any/&gt;
 *                 &lt;/sequence&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "failedToDelete"
})
@XmlRootElement(name = "deleteTreeResponse")
public class DeleteTreeResponse {

    // Null unless it is set or was unmarshalled; callers reading the failed ids must check for
    // null first.
    @XmlElement(required = true)
    protected DeleteTreeResponse.FailedToDelete failedToDelete;

    /**
     * Obtiene el valor de la propiedad failedToDelete.
     * 
     * @return
     *     possible object is
     *     {@link DeleteTreeResponse.FailedToDelete }
     *     
     */
    public DeleteTreeResponse.FailedToDelete getFailedToDelete() {
        return failedToDelete;
    }

    /**
     * Define el valor de la propiedad failedToDelete.
     * 
     * @param value
     *     allowed object is
     *     {@link DeleteTreeResponse.FailedToDelete }
     *     
     */
    public void setFailedToDelete(DeleteTreeResponse.FailedToDelete value) {
        this.failedToDelete = value;
    }


    /**
     * <p>
     * Clase Java para anonymous complex type.
     * 
     * <p>
     * El siguiente fragmento de esquema especifica el contenido que se espera que
     * haya en esta clase.
     * 
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
     *       &lt;sequence&gt;
     *         &lt;element name=&quot;objectIds&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot; maxOccurs=&quot;unbounded&quot; minOccurs=&quot;0&quot;/&gt;
     *         &lt;any/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "objectIds",
        "any"
    })
    public static class FailedToDelete {

        // Nillable, with zero or more entries; an empty list means no object ids were reported.
        @XmlElement(nillable = true)
        protected List<String> objectIds;
        // With lax = true, elements JAXB knows become bound objects; unknown ones stay as DOM
        // Element.
        @XmlAnyElement(lax = true)
        protected List<Object> any;

        /**
         * Gets the value of the objectIds property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot.
         * Therefore any modification you make to the returned list will be present
         * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
         * for the objectIds property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getObjectIds().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link String }
         * 
         * 
         */
        public List<String> getObjectIds() {
            // Created lazily so callers never get null.
            if (objectIds == null) {
                objectIds = new ArrayList<String>();
            }
            // Returns the live list, with no setter; changes go straight into this object.
            return this.objectIds;
        }

        /**
         * Gets the value of the any property.
         * 
         * <p>
         * This accessor method returns a reference to the live list, not a snapshot.
         * Therefore any modification you make to the returned list will be present
         * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
         * for the any property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * 
         * <pre>
         * getAny().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list {@link Element }
         * {@link Object }
         * 
         * 
         */
        public List<Object> getAny() {
            // Created lazily so callers never get null; entries may be Element or bound objects.
            if (any == null) {
                any = new ArrayList<Object>();
            }
            // Returns the live list, not a copy.
            return this.any;
        }
    }
}
