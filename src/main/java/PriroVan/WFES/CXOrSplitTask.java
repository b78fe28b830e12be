/*
 * Split task that on entry asks the base split for valid transitions with arguments 1, true, true
 * and hands only those to the process's doTransitions.
 */
package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;

import java.util.List;

public class CXOrSplitTask extends CSplitTask  
{
    public static final String AN_iNET = "prirovan.wfes";

    public CXOrSplitTask() 
	{ super();}

	@Override
	public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem) 
	{
		List<CTransition> alValidTransitions = super.getValidTransitions(workItem, 1, true, true);
		workItem.get_Process().doTransitions(workItem, alValidTransitions, false);					
	}
	
	
}
