package PriroVan.WFES;

import PriroVan.PAL.Util.BAUtil;
import PriroVan.WFES.DA.entities.Asynchworkitem;
import PriroVan.bpm.wfe.AsynchFacade;
import PriroVan.bpm.wfe.AsynchronousProcessingException;

/**
 * Asynch execution of a subprocess. The subprocess context is restored from its serialized form in
 * the asynch workitem.
 */
public class CAsynchSubProcess extends CAsynchExecution
{
	public static final String AN_iNET = "prirovan.wfes";

	public CSubProcessContext context;

	/**
	 * CAsynchSubProcess constructor
	 */
	public CAsynchSubProcess()
	{
	}

	/**
	 * CAsynchSubProcess constructor
	 * @param asynchWorkItem An asynch object for the process.
	 * @param process The process in execution.
	 * @param bLoadWorkitem True indicates workitem must be load ( with deadlock, false indicatesworkitem does not need to be loaded).
	 */
	public CAsynchSubProcess(Asynchworkitem asynchWorkItem, CProcess process, boolean bLoadWorkitem)
	{
		super(asynchWorkItem, process, bLoadWorkitem);

		// The context is deserialized once, at construction, and the same object is sent every
		// time execute is called.
		context = (CSubProcessContext) BAUtil.deserializeObject(asynchWorkItem.getSubProcessContext());
	}

	/**
	 * Abstract method used to execute the corresponding asynch execution.
	 * @param asynchFacade facade to send the corresponding mesage to launch process excution.
	 */
	@Override
	public void execute(AsynchFacade asynchFacade)
	{
		try
		{
			asynchFacade.doAsynchSubProcess(workitem.get_Process().get_Id(), workitem.get_Id(), context);
		}
		catch (AsynchronousProcessingException ex)
		{
			// The checked facade error is wrapped so that execute keeps the signature it inherits.
			throw new RuntimeException(ex);
		}
	}
}
