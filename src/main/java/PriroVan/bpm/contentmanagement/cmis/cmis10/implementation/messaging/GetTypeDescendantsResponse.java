package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root for getTypeDescendantsResponse. It holds a repeated types element, with one container per
 * type tree.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "types"
})
@XmlRootElement(name = "getTypeDescendantsResponse")
public class GetTypeDescendantsResponse {

    // Nillable, so unmarshal may put null entries into the list.
    @XmlElement(nillable = true)
    protected List<CmisTypeContainer> types;

    /**
     * A list of Object-Type trees.
     * Gets the value of the types property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the types property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTypes().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CmisTypeContainer }
     * 
     * 
     */
    public List<CmisTypeContainer> getTypes() {
        // Lazy creation gives callers a live, non-null list. A missing element and an empty list
        // cannot be told apart.
        if (types == null) {
            types = new ArrayList<CmisTypeContainer>();
        }
        return this.types;
    }

}
