/*
 * Carries one work item's data: id, state, entry, estimated and solution dates, duration,
 * subprocess data and the task and process value objects it refers to. The state and date fields
 * go through MemberwiseClone when stored, and all but the solution date also when read. The task,
 * process and subprocess objects are kept and returned as the very references given.
 * Dispose_IDisposable and Finalize both end in Dispose, which is guarded by the disposed flag.
 */
package PriroVan.Defs.WFES;

import PriroVan.Defs.EWorkItemState;

import system.DateTime;
import system.GC;
import system.IDisposable;
import system.Objectpeer;

/**
	Specifies a discrete unit of work. Can be associated to Cases.
	@see CWorkItem
	@see CProcessInstance
*/

public class CWorkItemVO extends Objectpeer implements IDisposable
{
	public static final String AN_iNET = "prirovan.defs";

	@Override
	public void Dispose_IDisposable()
	{
		Dispose();
	}

	public int iId;


	public int get_Id()
	{
		return iId;
	}
	public void set_Id(int value)
	{
		iId = value;
	}
	public EWorkItemState workItemState = new EWorkItemState();


	/**
	 * Reads and writes of the state both go through MemberwiseClone, so the setter needs a
	 * non-null value; calling a method on null throws NullPointerException.
	 */
	public EWorkItemState get_WorkItemState()
	{
		EWorkItemState result = new EWorkItemState();

		result = (EWorkItemState)workItemState.MemberwiseClone();

		return result;
	}
	public void set_WorkItemState(EWorkItemState value)
	{
		workItemState = (EWorkItemState)value.MemberwiseClone();
	}
	public DateTime dtEntryDate = new DateTime();


	public DateTime get_EntryDate()
	{
		DateTime result = new DateTime();

		result = (DateTime)dtEntryDate.MemberwiseClone();

		return result;
	}
	public void set_EntryDate(DateTime value)
	{
		dtEntryDate = (DateTime)value.MemberwiseClone();
	}
	public int iDuration;


	public int get_Duration()
	{
		return iDuration;
	}
	public void set_Duration(int value)
	{
		iDuration = value;
	}
	/**
	 * Folio and name of all subprocess
	*/
        protected CSubprocessVO	subProcesses	= new CSubprocessVO();
	/**
	 * Returns the stored reference itself, unlike the date getters, which go through
	 * MemberwiseClone.
	 */
	public CSubprocessVO getSubProcesses() {
		return subProcesses;
	}
	public void setSubProcesses(CSubprocessVO subProcesses) {
		this.subProcesses = subProcesses;
	}
	
	public DateTime dtEstimatedSolutionDate = new DateTime();


	public DateTime get_EstimatedSolutionDate()
	{
		DateTime result = new DateTime();

		result = (DateTime)dtEstimatedSolutionDate.MemberwiseClone();

		return result;
	}
	public void set_EstimatedSolutionDate(DateTime value)
	{
		dtEstimatedSolutionDate = (DateTime)value.MemberwiseClone();
	}
	/**
	 * Has no initializer, so it stays null until it is set or passed to the eight-argument
	 * constructor; until then the getter returns null.
	 */
	protected DateTime dtSolutionDate;


	public DateTime get_SolutionDate()
	{
		return dtSolutionDate;
	}
	/**
	 * The value must not be null because MemberwiseClone is called on it, yet the getter returns
	 * the stored object without cloning.
	 */
	public void set_SolutionDate(DateTime value)
	{
		dtSolutionDate = (DateTime) value.MemberwiseClone();
	}
	public CTaskVO taskVO;


	public CTaskVO get_TaskVO()
	{
		return taskVO;
	}
	public void set_TaskVO(CTaskVO value)
	{
		taskVO = value;
	}
	public CProcessVO processVO;


	public CProcessVO get_ProcessVO()
	{
		return processVO;
	}
	public void set_ProcessVO(CProcessVO value)
	{
		processVO = value;
	}
	/**
	 * Public, and set to false by every constructor; Dispose reads it to skip repeated work.
	 */
	public boolean disposed;



	public CWorkItemVO()
	{

		disposed = false;
	}


	/**
	 * Each longer overload adds the task, then the process, then the solution date. All state and
	 * date arguments must be non-null because each is passed through MemberwiseClone, while taskVO
	 * and processVO are stored as given and may be null.
	 */
	public CWorkItemVO(int iId,EWorkItemState workItemState,DateTime dtEntryDate,int iDuration,DateTime dtEstimatedSolutionDate)
	{

		disposed = false;

		this.iId = iId;
		this.workItemState = (EWorkItemState)workItemState.MemberwiseClone();
		this.dtEntryDate = (DateTime)dtEntryDate.MemberwiseClone();
		this.iDuration = iDuration;
		this.dtEstimatedSolutionDate = (DateTime)dtEstimatedSolutionDate.MemberwiseClone();
	}


	public CWorkItemVO(int iId,EWorkItemState workItemState,DateTime dtEntryDate,int iDuration,DateTime dtEstimatedSolutionDate,CTaskVO taskVO)
	{

		disposed = false;

		this.iId = iId;
		this.workItemState = (EWorkItemState)workItemState.MemberwiseClone();
		this.dtEntryDate = (DateTime)dtEntryDate.MemberwiseClone();
		this.iDuration = iDuration;
		this.dtEstimatedSolutionDate = (DateTime)dtEstimatedSolutionDate.MemberwiseClone();
		this.taskVO = taskVO;
	}


	public CWorkItemVO(int iId,EWorkItemState workItemState,DateTime dtEntryDate,int iDuration,DateTime dtEstimatedSolutionDate,CTaskVO taskVO,CProcessVO processVO)
	{

		disposed = false;

		this.iId = iId;
		this.workItemState = (EWorkItemState)workItemState.MemberwiseClone();
		this.dtEntryDate = (DateTime)dtEntryDate.MemberwiseClone();
		this.iDuration = iDuration;
		this.dtEstimatedSolutionDate = (DateTime)dtEstimatedSolutionDate.MemberwiseClone();
		this.taskVO = taskVO;
		this.processVO = processVO;
	}


	public CWorkItemVO(int iId,EWorkItemState workItemState,DateTime dtEntryDate,int iDuration,DateTime dtEstimatedSolutionDate,DateTime dtSolutionDate,CTaskVO taskVO,CProcessVO processVO)
	{

		disposed = false;

		this.iId = iId;
		this.workItemState = (EWorkItemState)workItemState.MemberwiseClone();
		this.dtEntryDate = (DateTime)dtEntryDate.MemberwiseClone();
		this.iDuration = iDuration;
		this.dtEstimatedSolutionDate = (DateTime)dtEstimatedSolutionDate.MemberwiseClone();
		this.dtSolutionDate = (DateTime)dtSolutionDate.MemberwiseClone();
		this.taskVO = taskVO;
		this.processVO = processVO;
	}

	/**
	 * Once disposed is true, later calls return at once; the call that sets it also calls
	 * GC.SuppressFinalize.
	 */
	public void Dispose()
	{

		if(disposed)
			return;

		disposed = true;
		GC.SuppressFinalize(this);
	}

	/**
	 * The finally block makes Objectpeer.Finalize run even if Dispose throws.
	 */
	public void Finalize()
	{
		try{
			Dispose();
		}
		finally{
			Objectpeer.Finalize(this);
		}
	}
}
