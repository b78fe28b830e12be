/*
 * Wraps one Form as a wizard step; each getter reads the form at call time, so later changes to
 * the form show through.
 */
package PriroVan.bpm.render.model;

import PriroVan.bpm.render.model.controls.Form;

import java.io.Serializable;

public class WizardFormStep implements Serializable {
    Form form;
    
    public WizardFormStep(Form form){
        this.form = form;
    }

    public String getDisplayName() {
        return form.getDisplayName();
    }
    
    
    public int getIdForm() {
        return form.getId();
    }


    public int getVisibilityRule() {
        return form.getVisibleRule();
    }
    
    
}
