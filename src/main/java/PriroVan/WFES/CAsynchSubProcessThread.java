package PriroVan.WFES;

import PriroVan.WFES.ExceptionManagement.WFE.AsynchWorkitemException;

import system.Threading.ManualResetEvent;

/**
 * Thread variant for asynch subprocesses. It takes a CAsynchSubProcess so the execution type
 * matches the thread type.
 */
public class CAsynchSubProcessThread extends CAsynchExecutionThread
{
	public static final String AN_iNET = "prirovan.wfes";

	/**
	 * CAsynchSubProcessThread constructor
	 */
	public CAsynchSubProcessThread()
	{
	}

	/**
	 * CAsynchSubProcessThread constructor
	 * @param manualResetEvent mananual reset event
	 * @param wfManager
	 * @param process
	 * @param asynchSubProcess
	 */
	public CAsynchSubProcessThread(ManualResetEvent manualResetEvent, CWorkflowManager wfManager, CProcess process, CAsynchSubProcess asynchSubProcess)
	{
		super(manualResetEvent, wfManager, process, asynchSubProcess);
	}

	/**
	 * Execute asynch sub process by WorkflowManager.
	 * @throws An AsynchWorkitemException is raised in event of failing execition.
	 */
	@Override
	public void executeLogic() throws AsynchWorkitemException
	{
		// This is the same call the workitem thread makes. The execution object decides the
		// behaviour.
		wfManager.doAsynchExecution(process, asynchExecution, true);
	}
}
