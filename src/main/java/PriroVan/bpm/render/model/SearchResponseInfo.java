package PriroVan.bpm.render.model;

import java.io.Serializable;

/**
 * The response of a search dialog: the control found.
 */
public class SearchResponseInfo implements Serializable {

    private PriroVan.bpm.render.model.controls.GenericControl control;

    public PriroVan.bpm.render.model.controls.GenericControl getControl() { return control; }
    public void setControl(PriroVan.bpm.render.model.controls.GenericControl control) { this.control = control; }
}
