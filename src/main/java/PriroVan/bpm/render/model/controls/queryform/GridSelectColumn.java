/*
 * Grid select column that adds a display value string, null until set; unlike most classes in this
 * package it does not implement QFControl.
 */
package PriroVan.bpm.render.model.controls.queryform;

public class GridSelectColumn extends PriroVan.bpm.render.model.controls.GridSelectColumn  {
	
	//Attributes
	private String displayValue;
	
	//Getters/Setters
	public String getDisplayValue() {
		return displayValue;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}
	
	
	
}
