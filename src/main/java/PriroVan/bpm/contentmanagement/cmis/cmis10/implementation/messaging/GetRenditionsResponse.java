package PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.messaging;

import PriroVan.bpm.contentmanagement.cmis.cmis10.implementation.core.CmisRenditionType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-bound JAXB root for getRenditionsResponse. The element holds one repeated child named
 * renditions and has no wrapper element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "renditions"
})
@XmlRootElement(name = "getRenditionsResponse")
public class GetRenditionsResponse {

    // Nillable, so an entry in the list may be an explicit nil element that reads back as a null
    // item.
    @XmlElement(nillable = true)
    protected List<CmisRenditionType> renditions;

    /**
     * Gets the value of the renditions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the renditions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRenditions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CmisRenditionType }
     * 
     * 
     */
    public List<CmisRenditionType> getRenditions() {
        // Created lazily so that callers never see null. An absent list and an empty list
        // therefore look the same to readers.
        if (renditions == null) {
            renditions = new ArrayList<CmisRenditionType>();
        }
        return this.renditions;
    }

}
