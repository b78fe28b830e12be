package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisRepositoryInfoType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound root for getRepositoryInfoResponse. It carries one repositoryInfo element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositoryInfo"
})
@XmlRootElement(name = "getRepositoryInfoResponse")
public class GetRepositoryInfoResponse {

    // Required in the schema but not checked here, so a caller must handle null when the element
    // is missing.
    @XmlElement(required = true)
    protected CmisRepositoryInfoType repositoryInfo;

    /**
     * The object with repository information.
     * 
     * @return
     *     possible object is
     *     {@link CmisRepositoryInfoType }
     *     
     */
    public CmisRepositoryInfoType getRepositoryInfo() {
        return repositoryInfo;
    }

    /**
     * Set the value of the repositoryInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link CmisRepositoryInfoType }
     *     
     */
    public void setRepositoryInfo(CmisRepositoryInfoType value) {
        this.repositoryInfo = value;
    }

}
