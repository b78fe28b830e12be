/*
 * Decision gateway step: on entry it gathers the valid outgoing transitions from the base task
 * check and passes them directly to the owning process.
 */
package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;

import java.util.List;

public class CDecisionTask extends CTask
{
	public static final String AN_iNET = "prirovan.wfes";

	/**
	 * Advances on the process.
	 */
	@Override
	public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		List<CTransition> alValidTransitions;

		alValidTransitions = super.getValidTransitions(workItem, 1, true, true);

		workItem.get_Process().doTransitions(workItem, alValidTransitions, false);
	}
}
