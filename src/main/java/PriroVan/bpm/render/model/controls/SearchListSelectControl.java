/*
 * A GridSelectColumn that adds a display attribute name and a display value, both plain strings
 * with no checks.
 */
package PriroVan.bpm.render.model.controls;

public class SearchListSelectControl extends GridSelectColumn {

	private String displayAttribute;
	private String displayValue;
	
	public String getDisplayAttribute(){
		return displayAttribute;
	}
	
	public void setDisplayAttribute(String attrib){
		displayAttribute = attrib;
	}
	
	public String getDisplayValue(){
		return displayValue;
	}
	
	public void setDisplayValue(String val){
		displayValue = val;
	}
	
}
