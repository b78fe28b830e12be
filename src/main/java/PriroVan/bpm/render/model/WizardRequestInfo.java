/*
 * Request data for a wizard, naming the wizard form and the index of the step being shown; both
 * ints start at 0 when unset.
 */
package PriroVan.bpm.render.model;

public class WizardRequestInfo extends RequestInfo {
  
    private int currentStepIndex;
    private int idWizardForm;
    
    public int getCurrentStepIndex() {
        return currentStepIndex;
    }

    public void setCurrentStepIndex(int currentStepIndex) {
        this.currentStepIndex = currentStepIndex;
    }

    public int getIdWizardForm() {
        return idWizardForm;
    }

    public void setIdWizardForm(int idWizardForm) {
        this.idWizardForm = idWizardForm;
    }
    
}
