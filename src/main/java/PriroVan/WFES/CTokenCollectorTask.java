/*
 * Closes a work item at a token-collecting activity and terminates its process once no tokens
 * remain. doTask sends event value 1 to onEnter and then always passes the event to the base
 * processEvent. onEnter closes the work item and reads a cached "AST" counter. Unless that counter
 * is above zero, it counts live tokens and terminates the process when the count is zero or less.
 */
package PriroVan.WFES;

import PriroVan.Cache.CCacheManager;
import PriroVan.Defs.ETaskEventType;
import PriroVan.WFES.DA.CTaskDA;

import system.Convert;

/**
 * Representa una actividad que su funcionalidad es recolectar tokens.
 */
public class CTokenCollectorTask extends CTerminateTask
{

	public static final String AN_iNET = "prirovan.wfes";

	/**
	 * doTask
	 * 
	 */
	@Override
	public void doTask(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		ETaskEventType eventType = new ETaskEventType();
		if (workItem == null)
		{
			return;
		}

		eventType = (ETaskEventType) (tskEvtType).MemberwiseClone();
		switch ((int) eventType.value__)
		{
			case 1 :
				onEnter(tskEvtType, workItem);
				break;


			default :
				break;
		}

		super.processEvent(tskEvtType, workItem);
	}

	@Override
	public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		Object oTransCount = null; // Para determinar si la instancia del proceso deberá terminarse o no

		CTerminateTask.closeWorkItem(workItem);

		// Calculate the number of current ASs in execution
		oTransCount = CCacheManager.get_OperationCache().GetData_COperationCacheManager("AST", "0");

		// A non-null cached value that converts above 0, such as "3", returns here and leaves the
		// process running, while null, "0" or a negative value goes on to the token count.
		if (oTransCount != null && (oTransCount == null || Convert.ToInt32(oTransCount) > 0))
				return; // There are more ASs

		terminateProcessIfNoMoreTokens(workItem);
	}

	static void terminateProcessIfNoMoreTokens(CWorkItem workItem)
	{
		int iCurrTokenNumber = 0;
		CTaskDA taskDA = null;

		taskDA = new CTaskDA();
		// A parent id of 0 or less counts tokens for the whole process; otherwise only tokens in
		// the parent work item's transaction are counted.
		if (workItem.get_ParentWorkItemId() <= 0)
		{
			iCurrTokenNumber = taskDA.getCurrentTokenNumberForWholeProcess(workItem.get_Process().get_Id());
		}
		else
		{
			iCurrTokenNumber = taskDA.getCurrentTokenNumberForSameTransaction(workItem.get_Process().get_Id(), workItem.get_ParentWorkItemId());
		}
		taskDA.Dispose();

		if (iCurrTokenNumber <= 0)
		{
			// Scoped processes commit and persist the work item's scope before termination.
			if (workItem.get_Process().get_ProcessDefinition().get_SupportsScopes())
			{
				workItem.get_Scope().commit();
				workItem.get_Scope().persist();
			}
		}

		if (iCurrTokenNumber > 0)
		{
			return;
		}

		terminateProcess(workItem);
	}

	/**
	 * Uses the same token count, but skips the scope commit and calls the five-argument
	 * terminateProcess overload.
	 */
	public static void terminateProcessIfNoMoreTokensST(CWorkItem workItem)
	{
		int iCurrTokenNumber = 0;
		CTaskDA taskDA = null;

		taskDA = new CTaskDA();
		if (workItem.get_ParentWorkItemId() <= 0)
		{
			iCurrTokenNumber = taskDA.getCurrentTokenNumberForWholeProcess(workItem.get_Process().get_Id());
		}
		else
		{
			iCurrTokenNumber = taskDA.getCurrentTokenNumberForSameTransaction(workItem.get_Process().get_Id(), workItem.get_ParentWorkItemId());
		}
		taskDA.Dispose();

		if (iCurrTokenNumber > 0)
		{
			return;
		}

		terminateProcess(workItem, workItem.get_Process(), false, (String) null, true);
	}
}
