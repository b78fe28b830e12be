/*
 * Value held in a MappingItem's fromField: an XpathElement and a MappingTypes value, written with
 * JAXB field access.
 */
package PriroVan.bpm.catalog.objects.documenttemplates;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.policies.vo.entities.XpathElement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class MappingFieldFrom extends MetadataObject {
    @XmlElement(name = "Xpath")
    private XpathElement xpath;

    @XmlElement(name = "MappingType")
    private MappingTypes mappingType;

    /**
     * Unlike the other catalog objects here, it sets neither type nor deployOnParent, so both keep
     * their MetadataObject defaults.
     */
    public MappingFieldFrom() {

    }

    public MappingFieldFrom(XpathElement xpath, MappingTypes mappingType) {
        this.xpath = xpath;
        this.mappingType = mappingType;
    }

    public XpathElement getXpath() {
        return xpath;
    }

    public void setXpath(XpathElement xpath) {
        this.xpath = xpath;
    }

    public MappingTypes getMappingType() {
        return mappingType;
    }

    public void setMappingType(MappingTypes mappingType) {
        this.mappingType = mappingType;
    }
}
