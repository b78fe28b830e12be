package PriroVan.bpm.render.jquery.metadata.def;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A "param" element of a property definition: name and type as attributes, the meta value as a
 * child element, and whether the value is kept in the flow state.
 */
@XmlType(name = "param")
@XmlAccessorType(XmlAccessType.FIELD)
public class PropertyDefinitionParameter {

    @XmlAttribute
    private String name;
    @XmlAttribute
    private String type;
    @XmlAttribute
    private boolean saveState;
    private String metaValue;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public boolean isSaveState() { return saveState; }
    public void setSaveState(boolean saveState) { this.saveState = saveState; }
    public String getMetaValue() { return metaValue; }
    public void setMetaValue(String metaValue) { this.metaValue = metaValue; }
}
