package PriroVan.WFES;

import PriroVan.WFES.ExceptionManagement.WFE.AsynchWorkitemException;

import system.Threading.ManualResetEvent;

/**
 * Thread variant for plain asynch workitems. It takes a CAsynchWorkitem so the execution type
 * matches the thread type.
 */
public class CAsynchWorkitemThread extends CAsynchExecutionThread
{
    public static final String AN_iNET = "prirovan.wfes";

    /**
     * CAsynchWorkitemThread constructor
     */
    public CAsynchWorkitemThread()
    {
    }

    /**
     * CAsynchWorkitemThread constructor
     * @param manualResetEvent mananual reset event
     * @param wfManager
     * @param process
     * @param asynchWorkitem
     */
    public CAsynchWorkitemThread(ManualResetEvent manualResetEvent, CWorkflowManager wfManager, CProcess process, CAsynchWorkitem asynchWorkitem)
    {
        super(manualResetEvent, wfManager, process, asynchWorkitem);
    }

    /**
     * Execute asynch workitem user by WorkflowManager.
     * @throws An AsynchWorkitemException is raised in event of failing execition.
    */
    @Override
    public void executeLogic() throws AsynchWorkitemException
    {
        // This is the same call the subprocess thread makes. The execution object decides the
        // behaviour.
        wfManager.doAsynchExecution(process, asynchExecution, true);
    }
}
