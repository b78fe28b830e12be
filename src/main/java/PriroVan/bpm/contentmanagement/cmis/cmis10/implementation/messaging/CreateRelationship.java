package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisAccessControlListType;
import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertiesType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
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
 *         &lt;element ref=&quot;{http://docs.oasis-open.org/ns/cmis/messaging/200908/}repositoryId&quot;/&gt;
 *         &lt;element ref=&quot;{http://docs.oasis-open.org/ns/cmis/core/200908/}properties&quot;/&gt;
 *         &lt;element name=&quot;policies&quot; type=&quot;{http://docs.oasis-open.org/ns/cmis/messaging/200908/}objectIdList&quot;/&gt;
 *         &lt;element ref=&quot;{http://docs.oasis-open.org/ns/cmis/core/200908/}addACEs&quot;/&gt;
 *         &lt;element ref=&quot;{http://docs.oasis-open.org/ns/cmis/core/200908/}removeACEs&quot;/&gt;
 *         &lt;element ref=&quot;{http://docs.oasis-open.org/ns/cmis/core/200908/}cmisExtension&quot;/&gt;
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
    "repositoryId",
    "properties",
    "policies",
    "addACEs",
    "removeACEs",
    "extension"
})
@XmlRootElement(name = "createRelationship")
public class CreateRelationship {

    // Has no folderId, unlike CreateFolder and CreatePolicy; propOrder lists exactly these six
    // fields.
    @XmlElement(required = true)
    protected String repositoryId;
    @XmlElement(required = true)
    protected CmisPropertiesType properties;
    // Nillable, not required: an empty list writes no policies elements, while a null entry writes
    // an element with xsi:nil.
    @XmlElement(nillable = true)
    protected List<String> policies;
    // Both ACL fields share one type; which one is used depends only on the element name, so
    // mixing up addACEs and removeACEs swaps the meaning silently.
    @XmlElement(required = true)
    protected CmisAccessControlListType addACEs;
    @XmlElement(required = true)
    protected CmisAccessControlListType removeACEs;
    // Required by the schema, but JAXB writes nothing for null, so callers must set it before
    // sending.
    @XmlElement(required = true)
    protected CmisExtensionType extension;

    /**
     * Obtiene el valor de la propiedad repositoryId.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRepositoryId() {
        return repositoryId;
    }

    /**
     * Define el valor de la propiedad repositoryId.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setRepositoryId(String value) {
        this.repositoryId = value;
    }

    /**
     * Obtiene el valor de la propiedad properties.
     * 
     * @return possible object is {@link CmisPropertiesType }
     * 
     */
    public CmisPropertiesType getProperties() {
        return properties;
    }

    /**
     * Define el valor de la propiedad properties.
     * 
     * @param value allowed object is {@link CmisPropertiesType }
     * 
     */
    public void setProperties(CmisPropertiesType value) {
        this.properties = value;
    }

    /**
     * Gets the value of the policies property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot.
     * Therefore any modification you make to the returned list will be present
     * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
     * for the policies property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPolicies().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * 
     */
    public List<String> getPolicies() {
        // Created lazily so callers never get null; unmarshalling also fills this same field
        // directly.
        if (policies == null) {
            policies = new ArrayList<String>();
        }
        // Returns the live list, not a copy, so callers change the request through it.
        return this.policies;
    }

    /**
     * Obtiene el valor de la propiedad addACEs.
     * 
     * @return possible object is {@link CmisAccessControlListType }
     * 
     */
    public CmisAccessControlListType getAddACEs() {
        return addACEs;
    }

    /**
     * Define el valor de la propiedad addACEs.
     * 
     * @param value allowed object is {@link CmisAccessControlListType }
     * 
     */
    public void setAddACEs(CmisAccessControlListType value) {
        this.addACEs = value;
    }

    /**
     * Obtiene el valor de la propiedad removeACEs.
     * 
     * @return possible object is {@link CmisAccessControlListType }
     * 
     */
    public CmisAccessControlListType getRemoveACEs() {
        return removeACEs;
    }

    /**
     * Define el valor de la propiedad removeACEs.
     * 
     * @param value allowed object is {@link CmisAccessControlListType }
     * 
     */
    public void setRemoveACEs(CmisAccessControlListType value) {
        this.removeACEs = value;
    }

    /**
     * Obtiene el valor de la propiedad extension.
     * 
     * @return possible object is {@link CmisExtensionType }
     * 
     */
    public CmisExtensionType getExtension() {
        return extension;
    }

    /**
     * Define el valor de la propiedad extension.
     * 
     * @param value allowed object is {@link CmisExtensionType }
     * 
     */
    public void setExtension(CmisExtensionType value) {
        this.extension = value;
    }
}
