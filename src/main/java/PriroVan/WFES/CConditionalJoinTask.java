/*
 * Conditional join step: on entry it asks the inherited transition check for valid outgoing
 * transitions, does nothing when none qualify, and otherwise hands them to the process.
 */
package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;

import java.util.List;

/**
 * Conditional Join Task.
 */
public class CConditionalJoinTask extends CAndJoinTask
{
	public static final String AN_iNET = "prirovan.wfes";

	/**
	 * Advances on the process.
	 */
	public	void	onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		List<CTransition> alValidTransitions;

		alValidTransitions = super.getValidTransitions(workItem, 1, false, false);

		// Validations.
		if (alValidTransitions.size() <= 0)
		{
			return;
		}

		workItem.get_Process().doTransitions(workItem, alValidTransitions, false);
	}
}
