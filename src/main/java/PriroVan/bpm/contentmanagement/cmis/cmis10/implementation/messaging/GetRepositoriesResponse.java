package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound root for getRepositoriesResponse. Each repository entry appears as a repeated
 * repositories element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "repositories"
})
@XmlRootElement(name = "getRepositoriesResponse")
public class GetRepositoriesResponse {

    // Nillable entries may come back from unmarshal as null items inside the list.
    @XmlElement(nillable = true)
    protected List<CmisRepositoryEntryType> repositories;

    /**
     * Gets the value of the repositories property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the repositories property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRepositories().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CmisRepositoryEntryType }
     * 
     * 
     */
    public List<CmisRepositoryEntryType> getRepositories() {
        // Lazy creation means the getter never returns null, and the list it returns is the live
        // backing list.
        if (repositories == null) {
            repositories = new ArrayList<CmisRepositoryEntryType>();
        }
        return this.repositories;
    }

}
