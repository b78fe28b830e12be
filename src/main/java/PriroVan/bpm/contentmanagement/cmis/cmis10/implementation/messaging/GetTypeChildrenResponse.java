package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root for getTypeChildrenResponse. It holds one types element rather than a repeated list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "types"
})
@XmlRootElement(name = "getTypeChildrenResponse")
public class GetTypeChildrenResponse {

    // Required in the schema. The field is null until it is set or unmarshalled.
    @XmlElement(required = true)
    protected CmisTypeDefinitionListType types;

    /**
     * The list of type definitions.
     * 
     * @return
     *     possible object is
     *     {@link CmisTypeDefinitionListType }
     *     
     */
    public CmisTypeDefinitionListType getTypes() {
        return types;
    }

    /**
     * Set the value of the types property.
     * 
     * @param value
     *     allowed object is
     *     {@link CmisTypeDefinitionListType }
     *     
     */
    public void setTypes(CmisTypeDefinitionListType value) {
        this.types = value;
    }

}
