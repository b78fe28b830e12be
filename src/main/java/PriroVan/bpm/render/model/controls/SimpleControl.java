/*
 * A GenericControl that holds layout and identity data. It carries an id, a display name, a column
 * span and visibility settings. lineBreak starts true, visibleRule starts at 1 and visible starts
 * false.
 */
package PriroVan.bpm.render.model.controls;

public class SimpleControl extends GenericControl{
	
	private int colSpan;
	private String displayName;
	private int id;
	private boolean lineBreak = true;
	private boolean visible;
	private int visibleRule = 1;
	
	public int getId(){
		return id;
	}
	
	public void setId(int val){
		id = val;
	}	
	
	public int getVisibleRule() {
		return visibleRule;
	}

	public void setVisibleRule(int val) {
		this.visibleRule = val;
	}
	
	public boolean getVisible(){
		return visible;
	}
	
	public void setVisible(boolean val){
		visible = val;
	}
	
	public int getColSpan(){
		return colSpan;
	}
	
	public void setColSpan(int val){
		colSpan = val;
	}
	
	public String getDisplayName(){
		return displayName;
	}
	
	public void setDisplayName(String val){
		displayName = val;
	}

	public boolean getLineBreak() {
		return lineBreak;
	}

	public void setLineBreak(boolean lineBreak) {
		this.lineBreak = lineBreak;
	}


}
