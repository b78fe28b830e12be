package PriroVan.bpm.defs;

/**
 * Lifecycle states of a process, each with a fixed integer id from 1 to 8.
 */
public enum ProcessState {
	Initiated (1),
    Running(2),
    Suspended(3),
    Aborted(4),
    Completed(5),
    NotInitiated (6),
    CancelledByCompensation(7),
    CancelledByException(8);
	
	private int id;
	
	private ProcessState(int id){
		this.id = id;
	}
	
	
	public int getId() {
		
		return id;
		
	}
	
	/**
	 * Sets the id of the state.
	 * @param id int
	 */
	public void setId(int id){
		
		this.id = id;
		
	}
	
	/**
	 * Set the state for the parameterized id 
	 * 
	 * @param idProcessState int
	 * @return ProcessState
	 */
	public static ProcessState parseType(int idProcessState){
		// Maps ids 1 to 8 to states without reading the id field, so it still works after setId is
		// called.
		switch(idProcessState){
			case 1: return ProcessState.Initiated;
			case 2: return ProcessState.Running;
			case 3: return ProcessState.Suspended;
			case 4: return ProcessState.Aborted;
			case 5: return ProcessState.Completed;
			case 6: return ProcessState.NotInitiated;
			case 7: return ProcessState.CancelledByCompensation;
			case 8: return ProcessState.CancelledByException;
		}
		throw new RuntimeException("Invalid ProcessState Id:" + idProcessState);
	}
}
