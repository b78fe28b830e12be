/*
 * JAXB-bound literal operand of a policy expression. It holds a value string with its data type, a
 * separate visible value, and an entity value string together with an Entity. All fields are
 * stored exactly as set.
 */
package PriroVan.bpm.catalog.objects.policies;

import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.policies.vo.entities.Entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class Element {

    /**
     * Kept as text whatever dataType says, because no conversion or check against dataType happens
     * in this class.
     */
    @XmlElement(name = "Value")
    private String value;
    @XmlElement(name = "DataType")
    private DataType dataType;
    @XmlElement(name = "VisibleValue")
    private String visibleValue;
    @XmlElement(name = "EntityValue")
    private String entityValue;
    @XmlElement(name = "Entity")
    private Entity entity;

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(final DataType dataType) {
        this.dataType = dataType;
    }

    public String getVisibleValue() {
        return visibleValue;
    }

    public void setVisibleValue(final String visibleValue) {
        this.visibleValue = visibleValue;
    }

    public String getEntityValue() {
        return entityValue;
    }

    public void setEntityValue(final String entityValue) {
        this.entityValue = entityValue;
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(final Entity entity) {
        this.entity = entity;
    }
}
