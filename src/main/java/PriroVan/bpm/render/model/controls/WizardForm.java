/*
 * A Form that runs as a wizard. It keeps an ordered list of steps, each wrapping a Form, and a
 * current index into that list. The form shown right now is held separately as the only child in
 * the inherited controls, and setCurrentForm replaces it. addControl is blocked, so only
 * setCurrentForm puts a child there.
 */
package PriroVan.bpm.render.model.controls;

import PriroVan.bpm.render.model.WizardFormStep;

import java.util.ArrayList;
import java.util.List;

public class WizardForm extends Form {
	
	private int index = 0;
	private List<WizardFormStep> innerFormSteps;
	
	public WizardForm(){
		super();
		innerFormSteps = new ArrayList<WizardFormStep>();
	}
	
	/**
	 * Wraps the form in a new step and appends it; the inherited child controls are left
	 * unchanged.
	 */
	public void addInnerForm(Form form){
		WizardFormStep wizardFormStep = new WizardFormStep(form);
		getInnerFormSteps().add(wizardFormStep);
	}

	public List<WizardFormStep> getInnerFormSteps() {
		return innerFormSteps;
	}

	public void setInnerFormSteps(List<WizardFormStep> innerForms) {
		this.innerFormSteps = innerForms;
	}

	/**
	 * Accepts only 0 to size minus 1, so with an empty step list every index is rejected.
	 */
	public void setIndex(int index) {
		if(index >= 0 && index < innerFormSteps.size())
			this.index = index;
		else
			throw new IllegalArgumentException("Invalid wizard form index");
	}
	
	public int getIndex(){
		return this.index;
	}

	/**
	 * With no steps, size minus 1 is -1, so the default index 0 already counts as the last step.
	 */
	public boolean isLastStep(){
		if(this.index >= innerFormSteps.size()-1)
			return true;
		return false;
	}
	
	public boolean isFirstStep(){
		if(this.index == 0)
			return true;
		return false;
	}
	
	/**
	 * Throws IndexOutOfBoundsException when the step list is empty.
	 */
	public WizardFormStep getCurrentStep(){
		return getInnerFormSteps().get(index);
	}

	public Form getCurrentForm() {
		// Assumes setCurrentForm has already run; with no child, get(0) throws.
		return (Form)getControls().get(0);
	}
	
	public void setCurrentForm(Form form) {
		// Clearing first keeps exactly one child, the given form.
		super.getControls().clear();
		super.getControls().add(form);
	}
	
	@Override
	public void addControl(GenericControl control){
		throw new UnsupportedOperationException("Use add form for wizard forms");
	}
}
