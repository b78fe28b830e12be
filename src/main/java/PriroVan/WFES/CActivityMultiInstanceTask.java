package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;

public class CActivityMultiInstanceTask extends CTask
{
	public static final String AN_iNET = "prirovan.wfes";

    /**
     * Does nothing for any event, so no task event type has an effect on a work item of this task
     * type.
     */
    @Override
    public void doTask(ETaskEventType tskEvt, CWorkItem workItem) 
    {
         	
    }//public void doTask(ETaskEventType tskEvt, CWorkItem workItem) 
	
	
}//public class CActivityMultiInstanceTask extends CTask
