/*
 * Gives each work item state a fixed id from 1 to 12; parseType maps those ids back to constants
 * and throws RuntimeException for any other value.
 */
package PriroVan.bpm.defs;

public enum WorkItemState {

    Inactive(1),
    Suspended(2),
    Active(3),
    Completed(4),
    NotAssigned(5),
    Assigned(6),
    Aborted(7),
    Rollbacked(8),
    Compensed(9),
    Exception(10),
    AbortedByCompensation(11),
    CancelledBySubprocessException(12);
	
	private int id;
	
	private WorkItemState(int id) {
		this.id = id;
	}
	
	public int getId() {
		return id;
	}
	
	/**
	 * Overwrites the id on the shared constant for all callers. parseType keeps mapping the
	 * original literal ids, so after a change getId and parseType disagree.
	 */
	public void setId(int id) {
		this.id = id;
	}
	
	public static WorkItemState parseType(int idworkItemState){
		switch(idworkItemState){
			case 1: return WorkItemState.Inactive;
			case 2: return WorkItemState.Suspended;
			case 3: return WorkItemState.Active;
			case 4: return WorkItemState.Completed;
			case 5: return WorkItemState.NotAssigned;
			case 6: return WorkItemState.Assigned;
			case 7: return WorkItemState.Aborted;
			case 8: return WorkItemState.Rollbacked;
			case 9: return WorkItemState.Compensed;
			case 10: return WorkItemState.Exception;
			case 11: return WorkItemState.AbortedByCompensation;
			case 12: return WorkItemState.CancelledBySubprocessException;
		}
		throw new RuntimeException("Invalid WorkItemState Id:" + idworkItemState);
	}
}
