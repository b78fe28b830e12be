package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request root for getTypeDefinition, with elements in the order repositoryId, typeId, extension.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryId",
    "typeId",
    "extension"
})
@XmlRootElement(name = "getTypeDefinition")
public class GetTypeDefinition {

    // Required in the schema. The class itself applies no validity check, so a null or invalid id
    // is passed through unchanged.
    @XmlElement(required = true)
    protected String repositoryId;
    // Unlike in the children and descendants requests, the accessor gives no meaning for omitting
    // this id.
    @XmlElement(required = true)
    protected String typeId;
    // Required in the schema. A null value leaves out the extension element.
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
     * The typeId identifies the Object-Type to use.
     * This typeId MUST be valid.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTypeId() {
        return typeId;
    }

    /**
     * Set the value of the typeId property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTypeId(String value) {
        this.typeId = value;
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
