package PriroVan.bpm.render.model.controls;

/**
 * A control that relates records of two entities through a fact, shown from its left and right
 * side.
 */
public class Association extends Control {

	/**
	 * Each side is an AssociationFact; either stays null until set.
	 */
	private AssociationFact leftFactInfo;
	private AssociationFact rightFactInfo;
	/**
	 * bidirectional is false unless set.
	 */
	private boolean bidirectional;

	public AssociationFact getLeftFactInfo() { return leftFactInfo; }
	public void setLeftFactInfo(AssociationFact leftFactInfo) { this.leftFactInfo = leftFactInfo; }
	public AssociationFact getRightFactInfo() { return rightFactInfo; }
	public void setRightFactInfo(AssociationFact rightFactInfo) { this.rightFactInfo = rightFactInfo; }
	public boolean getBidirectional() { return bidirectional; }
	public void setBidirectional(boolean bidirectional) { this.bidirectional = bidirectional; }
}
