/*
 * Request body for an update-properties message, which JAXB maps to and from XML through its
 * fields directly. A caller fills each field through the setters before marshalling. JAXB then
 * writes the fields as child elements in the fixed order listed below, inside the package's
 * qualified namespace.
 */
package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisPropertiesType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes the protected fields without going through the getters
 * and setters. The empty type name makes the type anonymous, nested inside the root element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryId",
    "objectId",
    "changeToken",
    "properties",
    "extension"
})
@XmlRootElement(name = "updateProperties")
public class UpdateProperties {

    // Each required element is marked mandatory for schema purposes only; the setters accept null
    // without checking.
    @XmlElement(required = true)
    protected String repositoryId;
    @XmlElement(required = true)
    protected String objectId;
    @XmlElement(required = true)
    protected String changeToken;
    @XmlElement(required = true)
    protected CmisPropertiesType properties;
    @XmlElement(required = true)
    protected CmisExtensionType extension;

    public String getRepositoryId() {
        return repositoryId;
    }

    public void setRepositoryId(String value) {
        this.repositoryId = value;
    }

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

    public CmisPropertiesType getProperties() {
        return properties;
    }

    public void setProperties(CmisPropertiesType value) {
        this.properties = value;
    }

    public CmisExtensionType getExtension() {
        return extension;
    }

    public void setExtension(CmisExtensionType value) {
        this.extension = value;
    }
}
