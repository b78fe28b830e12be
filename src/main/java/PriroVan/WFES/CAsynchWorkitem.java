package PriroVan.WFES;

import PriroVan.WFES.DA.entities.Asynchworkitem;
import PriroVan.bpm.wfe.AsynchFacade;
import PriroVan.bpm.wfe.AsynchronousProcessingException;

/**
 * Asynch execution of a plain workitem. Only the process id and the workitem id are sent through
 * the facade.
 */
public class CAsynchWorkitem extends CAsynchExecution
{
	public static final String AN_iNET = "prirovan.wfes";

	/**
	 * CAsynchWorkitem constructor.
	 */
	public CAsynchWorkitem()
	{
		super();
	}

	/**
	 * CAsynchWorkitem constructor.
	 * @param asynchWorkItem An asynch object for the process.
	 * @param process The process in execution.
	 * @param bLoadWorkitem True indicates workitem must be load ( with deadlock, false indicatesworkitem does not need to be loaded).
	 */
	public CAsynchWorkitem(Asynchworkitem asynchWorkItem, CProcess process, boolean bLoadWorkitem)
	{
		super(asynchWorkItem, process, bLoadWorkitem);
	}

	/**
	 * Execute a CAsynchWorkItem using AsynchFacade.
	 * @param asynchFacade facade to send the corresponding mesage to launch process excution.
	 */
	@Override
	public void execute(AsynchFacade asynchFacade)
	{
		try
		{
			asynchFacade.doAsynchWorkItemById(workitem.get_Process().get_Id(), workitem.get_Id());
		}
		catch (AsynchronousProcessingException ex)
		{
			// The checked facade error is wrapped so that execute keeps the signature it inherits.
			throw new RuntimeException(ex);
		}
	}
}
