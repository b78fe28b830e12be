/*
 * A Header that adds wizard step names, a current step index and a display name.
 */
package PriroVan.bpm.render.model.controls;

import java.util.ArrayList;
import java.util.List;

public class WizardHeader extends Header {

	private List<String> stepNames;
	private int currentStepIndex;
	private String displayName;
	
	public WizardHeader(){
		super();
		this.stepNames = new ArrayList<String>();
	}
	
	public List<String> getStepNames() {
		return stepNames;
	}
	
	public void setStepNames(List<String> stepNames) {
		// Copies the given list, so later changes to the caller's list do not show here; a null
		// argument throws NullPointerException.
		this.stepNames = new ArrayList<String>(stepNames);
	}
	public int getCurrentStepIndex() {
		return currentStepIndex;
	}
	/**
	 * Not checked against the number of step names.
	 */
	public void setCurrentStepIndex(int currentStepIndex) {
		this.currentStepIndex = currentStepIndex;
	}
	
	public String getDisplayName(){
		return displayName;
	}
	
	public void setDisplayName(String displayName){
		this.displayName = displayName;
	}
	

}
