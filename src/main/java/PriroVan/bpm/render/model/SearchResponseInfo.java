package PriroVan.bpm.render.model;

import java.io.Serializable;

/**
 * The response of a search dialog: the control that shows the records found.
 */
public class SearchResponseInfo implements Serializable {

    /**
     * Declared as the base Control type, so any control subtype can be returned.
     */
    private PriroVan.bpm.render.model.controls.Control control;

    public PriroVan.bpm.render.model.controls.Control getControl() { return control; }
    public void setControl(PriroVan.bpm.render.model.controls.Control control) { this.control = control; }
}
