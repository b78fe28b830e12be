package PriroVan.WFES;

import PriroVan.Cache.PriroVanCache;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.ETaskEventType;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.ExceptionManagement.Interfaces.ResponseErrorException;
import PriroVan.bpm.soa.SOARuntimeException;

import Vision.Util.String.CResources;

import system.Int32;
import system.exception;
import system.string;

/**
 * AutomaticTask class.
 */
public class CAutomaticTask extends CTask
{
	/**
	 * An automatic task runs its event handlers and then either commits, or logs the error, rolls
	 * back and rethrows it.
	 */
	private static final Logger log = LoggerFactory.getLogger(CAutomaticTask.class);

	/**
	 * Process a specific task event raised by Workflow Manager.
	 * @param tskEvtType Task event type.
	 * @param workItem Workitem to process.
	 */
	@Override
	public void doTask(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		ETaskEventType clonedEvtType = new ETaskEventType();

		// A null workitem is silently ignored for every event type.
		if (workItem == null)
		{
			return;
		}

		// The switch works on a clone of the event, while the handlers receive the original
		// tskEvtType.
		clonedEvtType = (ETaskEventType) tskEvtType.MemberwiseClone();

		switch ((int) clonedEvtType.value__)
		{
		// Only codes 1, 3, 9 and 10 trigger handlers. The other codes do nothing.
		case 1:
			onEnter(tskEvtType, workItem);
			break;
		case 2:
			break;
		case 3:
			onExit(tskEvtType, workItem);
			break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			break;
		case 9:
			onCommit(tskEvtType, workItem);
			break;
		case 10:
			onRollBack(tskEvtType, workItem);
			break;
		default:
			break;
		}
	}

	/**
	 * Process OnEnter() task event to start execution AutomaticTask.
	 * @param tskEvtType Task event type.
	 * @param workItem Current processed workItem
	 */
	@Override
	public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		exception ex = null;

		try
		{
			super.processEvent(tskEvtType, workItem);
		}
		catch (Exception thrown)
		{
			ex = exception.GetException(thrown);

			// The error is logged and the task rolled back before the failure is wrapped in an
			// exception that carries the task and case ids.
			registerErrorInEventLog(ex);

			// Rollback
			doTask(ETaskEventType.OnRollBack, workItem);

			throw new exception(string.Format(
					CResources.GetResourceString("CAutomaticTask_Failed", "Automatic task failed. idTask={0}, idCase={1}. {2}"),
					new Int32(workItem.get_Task().get_Id()), new Int32(workItem.get_Process().get_Id()), ex.get_Message()), ex);
		}

		// do transitions
		workItem.get_Process().doTransitions(workItem, workItem.get_Task().get_Transitions(), false);
	}

	/**
	 * Process OnExit() task event to finish execution AutomaticTask.
	 * @param tskEvtType Task event type.
	 * @param workItem Current processed workItem
	 */
	@Override
	public void onExit(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		log.logParameters("onExit", tskEvtType, workItem);

		exception ex = null;

		try
		{
			super.processEvent(tskEvtType, workItem);

			// Commit
			doTask(ETaskEventType.OnCommit, workItem);
		}
		catch (CSubProcessException ex1)
		{
			// These three exception types pass through unwrapped and without a rollback, so
			// callers can handle them directly.
			throw ex1;
		}
		catch (SOARuntimeException soaRuntimeException)
		{
			throw soaRuntimeException;
		}
		catch (ResponseErrorException responseErrorException)
		{
			throw responseErrorException;
		}
		catch (Exception thrown)
		{
			// Any other failure, including one thrown by the commit, is logged, rolled back and
			// wrapped.
			ex = exception.GetException(thrown);

			registerErrorInEventLog(ex);

			// Rollback
			doTask(ETaskEventType.OnRollBack, workItem);

			throw new exception(string.Format(
					CResources.GetResourceString("CAutomaticTask_Failed", "Automatic task failed. idTask={0}, idCase={1}. {2}"),
					new Int32(workItem.get_Task().get_Id()), new Int32(workItem.get_Process().get_Id()), ex.get_Message()), ex);
		}
	}

	/**
	 * Process OnCommit() task event to commit completed action
	 * @param tskEvtType Task event type.
	 * @param workItem Current processed workItem
	 */
	@Override
	public void onCommit(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		exception ex = null;

		try
		{
			super.processEvent(tskEvtType, workItem);
		}
		catch (Exception thrown)
		{
			ex = exception.GetException(thrown);

			registerErrorInEventLog(ex);

			// Commit errors are logged and swallowed, so onExit does not see a commit failure as a
			// thrown exception.
			return;
		}
	}

	/**
	 * Process OnRollBack() task event to rollback completed or errored action
	 * @param tskEvtType Task event type.
	 * @param workItem Current processed workItem
	 */
	@Override
	public void onRollBack(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		exception ex = null;

		try
		{
			super.processEvent(tskEvtType, workItem);
		}
		catch (Exception thrown)
		{
			ex = exception.GetException(thrown);

			registerErrorInEventLog(ex);

			// Rollback errors are logged and swallowed so the original failure is still the one
			// reported.
			return;
		}
	}

	/**
	 * Register an event in event log.
	 * @param ex
	 */
	public void registerErrorInEventLog(exception ex)
	{
		log.logParameters("registerErrorInEventLog", ex);

		String sLogError = "";

		sLogError = CUtil.extractException(ex);

		// Case, workitem, task, user and rule ids are appended from the operational cache.
		sLogError += getAditionalInformation();

		CUtil.writeErrorInEventLog("PriroVan WFE", sLogError);
	}

	/**
	 * Returns a string with aditional information for error logging
	 * @return exception string
	 */
	public String getAditionalInformation()
	{
		log.logParameters("getAditionalInformation", null);

		String sLogError = "";
		int idCase = 0;
		int idWorkitem = 0;
		int idTask = 0;
		int idUser = 0;
		int idRule = 0;

		// Get variables in cache table
		idCase = CUtil.nullToInt(PriroVanCache.getInstance().getOperationalCacheData("CCID", "0"), 0);
		// Each cache lookup falls back to 0 when the value is null or not numeric.
		idWorkitem = CUtil.nullToInt(PriroVanCache.getInstance().getOperationalCacheData("CWI", "CWI"), 0);
		idTask = CUtil.nullToInt(PriroVanCache.getInstance().getOperationalCacheData("CTI", "CTI"), 0);
		idUser = CUtil.nullToInt(PriroVanCache.getInstance().getOperationalCacheData("CUS", "CUS"), 0);
		idRule = CUtil.nullToInt(PriroVanCache.getInstance().getOperationalCacheData("CRI", "CRI"), 0);

		sLogError += "\r\n---------Aditional Information -----------\r\n" + String.format("idCase = %d", idCase) + "\r\n"
				+ String.format("idWorkitem = %d", idWorkitem) + "\r\n" + String.format("idTask = %d", idTask) + "\r\n"
				+ String.format("idUser = %d", idUser) + "\r\n" + String.format("idRule = %d", idRule);

		log.logReturnValue("getAditionalInformation", sLogError);

		return sLogError;
	}
}
