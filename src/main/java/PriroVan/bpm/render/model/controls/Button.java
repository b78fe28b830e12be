package PriroVan.bpm.render.model.controls;

/**
 * A button of a form that runs a rule or an interface.
 */
public class Button extends Control {

	private String title;
	/**
	 * idRule and idInterface are primitive ints, so an unset one reads as 0.
	 */
	private int idRule;
	private int idInterface;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public int getIdRule() { return idRule; }
	public void setIdRule(int idRule) { this.idRule = idRule; }
	public int getIdInterface() { return idInterface; }
	public void setIdInterface(int idInterface) { this.idInterface = idInterface; }
}
