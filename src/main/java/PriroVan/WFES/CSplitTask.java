/*
 * When a work item enters a split task, the transitions that pass validation are counted, that
 * count is stored against the work item's id, and the process then runs all of those transitions.
 */
package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;
import PriroVan.WFES.DA.CTaskDA;

import java.util.List;

/**
 * this class is responsible for controlling a split task.
 *
 */
public class CSplitTask extends CTask
{
 public CSplitTask()
{
}

 public static final String AN_iNET="prirovan.wfes";

 @Override
 public  void  onEnter(ETaskEventType tskEvtType,CWorkItem workItem)
{
	List<CTransition> alValidTransitions=super.getValidTransitions(workItem,0,true,true);
    registerExitCount(workItem,alValidTransitions);
	workItem.get_Process().doTransitions(workItem,alValidTransitions,false);

}

  public void registerExitCount(CWorkItem workItem,List<CTransition> alValidTransitions)
{
	CTaskDA taskDA=new CTaskDA();
	// The stored count is the list size, so an empty list stores zero.
	taskDA.registerSplitExitCount(workItem.get_Id(),alValidTransitions.size());
    taskDA.Dispose();

   }

}
