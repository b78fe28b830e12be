package PriroVan.WFES;

import PriroVan.WFES.DA.entities.Asynchworkitem;

import system.Objectpeer;

/**
 * Picks the concrete asynch execution type from the stored asynch workitem. Callers get the base
 * type and need not know which subclass was built.
 */
public class CAsynchExecutionFactory extends Objectpeer
{
	public static final String AN_iNET = "prirovan.wfes";

	/**
	 * Create a CAsynchExecution object.
	 * @param asynchWorkItem An asynch object for the process.
	 * @param process The process in execution.
	 * @param bLoadWorkitem True indicates workitem must be load ( with deadlock, false indicatesworkitem does not need to be loaded).
	 * @return A CAsynchExecution object for processing an asynch execution in WF Engine.
	 */
	public static CAsynchExecution createAsynchExecution(Asynchworkitem asynchWorkItem, CProcess process, boolean bLoadWorkitem)
	{
		CAsynchExecution asynchExecution = null;

		// Subprocess entries become CAsynchSubProcess and every other entry becomes
		// CAsynchWorkitem, so there is no null result for an unknown kind.
		if (asynchWorkItem.isAsynchSubProcess())
		{
			asynchExecution = new CAsynchSubProcess(asynchWorkItem, process, bLoadWorkitem);
		}
		else
		{
			asynchExecution = new CAsynchWorkitem(asynchWorkItem, process, bLoadWorkitem);
		}
		return asynchExecution;
	}
}
