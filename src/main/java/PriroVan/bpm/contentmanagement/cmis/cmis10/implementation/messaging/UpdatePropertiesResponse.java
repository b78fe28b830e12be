/*
 * Reply body for an update-properties call, which JAXB unmarshals from XML into these fields and
 * which callers read back through the getters.
 */
package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "objectId",
    "changeToken",
    "extension"
})
@XmlRootElement(name = "updatePropertiesResponse")
public class UpdatePropertiesResponse {

    @XmlElement(required = true)
    protected String objectId;
    // With no XmlElement annotation, this field is still mapped by its name under field access.
    // Unlike the other two fields it is not marked required, so a reply may leave it out, and the
    // getter then returns null.
    protected String changeToken;
    @XmlElement(required = true)
    protected CmisExtensionType extension;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String value) {
        this.objectId = value;
    }

    public String getChangeToken() {
        return changeToken;
    }

    public void setChangeToken(String value) {
        this.changeToken = value;
    }

    public CmisExtensionType getExtension() {
        return extension;
    }

    public void setExtension(CmisExtensionType value) {
        this.extension = value;
    }
}
