package PriroVan.bpm.render.jquery.model.response;

import java.io.Serializable;

/**
 * A value returned to the client for a control property.
 */
public class ResponseValueInfo extends AbstractResponseInfo {

    private PriroVan.bpm.render.jquery.model.controls.ControlProperty controlProperty;
    private Object value;

    public PriroVan.bpm.render.jquery.model.controls.ControlProperty getControlProperty() { return controlProperty; }
    public void setControlProperty(PriroVan.bpm.render.jquery.model.controls.ControlProperty controlProperty) { this.controlProperty = controlProperty; }
    public Object getValue() { return value; }
    public void setValue(Object value) { this.value = value; }
}
