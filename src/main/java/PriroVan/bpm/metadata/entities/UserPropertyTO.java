package PriroVan.bpm.metadata.entities;

import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.Fact;

import java.io.Serializable;

/**
 * A user property as shown on a user panel: attribute name, label, order, data type, related
 * entity or fact and its visible/editable/required flags.
 */
public class UserPropertyTO implements Serializable {

    /**
     * Serializing an instance also serializes the DataType, Entity and Fact it holds; each must be
     * Serializable or writing fails.
     */
    private Integer idUserProperty;
    private Integer order;
    private String attributeName;
    private String label;
    private DataType dataType;
    private Entity idEntityRelated;
    private Fact idFact;
    private boolean editable;
    private boolean visible;
    private boolean required;

    public Integer getIdUserProperty() { return idUserProperty; }
    public void setIdUserProperty(Integer idUserProperty) { this.idUserProperty = idUserProperty; }
    public Integer getOrder() { return order; }
    public void setOrder(Integer order) { this.order = order; }
    public String getAttributeName() { return attributeName; }
    public void setAttributeName(String attributeName) { this.attributeName = attributeName; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public DataType getDataType() { return dataType; }
    public void setDataType(DataType dataType) { this.dataType = dataType; }
    public Entity getIdEntityRelated() { return idEntityRelated; }
    public void setIdEntityRelated(Entity idEntityRelated) { this.idEntityRelated = idEntityRelated; }
    public Fact getIdFact() { return idFact; }
    public void setIdFact(Fact idFact) { this.idFact = idFact; }
    /**
     * The boolean flags default to false. Their get-prefixed getters still expose them to bean
     * introspection as editable, visible and required.
     */
    public boolean getEditable() { return editable; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public boolean getVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean getRequired() { return required; }
    public void setRequired(boolean required) { this.required = required; }
}
