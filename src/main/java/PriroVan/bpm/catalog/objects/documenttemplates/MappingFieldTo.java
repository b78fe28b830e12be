/*
 * Value held in a MappingItem's toField: a plain string path and a MappingTypes value, written
 * with JAXB field access.
 */
package PriroVan.bpm.catalog.objects.documenttemplates;

import PriroVan.bpm.catalog.MetadataObject;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class MappingFieldTo extends MetadataObject {
    /**
     * This is a plain String, whereas MappingFieldFrom holds an XpathElement.
     */
    @XmlElement(name = "Xpath")
    private String xpath;

    @XmlElement(name = "MappingType")
    private MappingTypes mappingType;

    /**
     * JAXB needs this no-argument constructor, and like MappingFieldFrom it sets neither type nor
     * deployOnParent.
     */
    public MappingFieldTo() {

    }

    public MappingFieldTo(String xpath, MappingTypes mappingType) {
        this.xpath = xpath;
        this.mappingType = mappingType;
    }

    public String getXpath() {
        return xpath;
    }

    public void setXpath(String xpath) {
        this.xpath = xpath;
    }

    public MappingTypes getMappingType() {
        return mappingType;
    }

    public void setMappingType(MappingTypes mappingType) {
        this.mappingType = mappingType;
    }
}
