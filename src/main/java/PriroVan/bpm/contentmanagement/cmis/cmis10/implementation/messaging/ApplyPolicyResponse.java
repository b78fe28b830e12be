package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response for applyPolicy, holding only the extension element. Any new field must also be listed
 * in propOrder or the class will not bind.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "extension"
})
@XmlRootElement(name = "applyPolicyResponse")
public class ApplyPolicyResponse {

    // Can be null after unmarshalling even though it is marked required, since the flag is not
    // enforced on read.
    @XmlElement(required = true)
    protected CmisExtensionType extension;

    /**
     * Gets the value of the extension property.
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
     * Sets the value of the extension property.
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
