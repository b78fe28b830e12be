/*
 * Checked exception naming a case, and optionally a work item, whose state prevents an operation,
 * with CAUSES telling whether the case or the work item is closed.
 */
package PriroVan.bpm.render.model;

public class InvalidCaseStateException extends Exception {
	
	private Integer idCase;
	private Integer idWorkItem;
	private CAUSES stateCause;

	public enum CAUSES {
	 CASE_CLOSED,
	 WORKITEM_CLOSED
	}

	public CAUSES getStateCause() {
		return stateCause;
	}

	public void setStateCause(CAUSES stateCause) {
		this.stateCause = stateCause;
	}

	/**
	 * Leaves idWorkItem null, and since no message reaches Exception, getMessage returns null for
	 * either constructor.
	 */
	public InvalidCaseStateException(int idCase,CAUSES stateCause) {
		this.setIdCase(idCase);
		this.setStateCause(stateCause);
	}
	
	public InvalidCaseStateException(int idCase,int idWorkItem,CAUSES stateCause) {
		this.setIdCase(idCase);
		this.setIdWorkItem(idWorkItem);
		this.setStateCause(stateCause);
	}

	public Integer getIdCase() {
		return idCase;
	}

	public void setIdCase(Integer idCase) {
		this.idCase = idCase;
	}

	public Integer getIdWorkItem() {
		return idWorkItem;
	}

	public void setIdWorkItem(Integer idWorkItem) {
		this.idWorkItem = idWorkItem;
	}
	

}
