package PriroVan.bpm.soa.defs;

/**
 * Filter for assignation log queries; each id is a nullable Integer, so an unset criterion stays
 * null rather than zero.
 */
public class AssignationLogFilter {
	/**
	 * Null when the filter is not restricted by case.
	 */
	private Integer idCase;
	private Integer idWorkItem;
	private Integer idTask;
	
	/**
	 * @return the idCase
	 */
	public Integer getIdCase() {
		return this.idCase;
	}
	
	/**
	 * @param idCase
	 *            the idCase to set
	 */
	public void setIdCase(Integer idCase) {
		this.idCase = idCase;
	}
	
	/**
	 * @return the idWorkItem
	 */
	public Integer getIdWorkItem() {
		return this.idWorkItem;
	}
	
	/**
	 * @param idWorkItem
	 *            the idWorkItem to set
	 */
	public void setIdWorkItem(Integer idWorkItem) {
		this.idWorkItem = idWorkItem;
	}
	
	/**
	 * @return the idTask
	 */
	public Integer getIdTask() {
		return this.idTask;
	}
	
	/**
	 * @param idTask
	 *            the idTask to set
	 */
	public void setIdTask(Integer idTask) {
		this.idTask = idTask;
	}
}
