package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;

/**
 * this class is responsible for controlling start tasks.
 *
 */
public class CStartTask extends CTask
{
 public CStartTask()
{
}
 public static final String AN_iNET="prirovan.wfes";
 @Override
 public  void  onEnter(ETaskEventType tskEvtType,CWorkItem workItem)
{
	
      //register alarms on process
	workItem.get_Process().registerAlarms();	
	// Alarms are registered first, and then every outgoing transition of the start task is
	// followed, with no validity filtering as in the split task.
	workItem.get_Process().doTransitions(workItem,workItem.get_Task().get_Transitions(),false);
}
}
