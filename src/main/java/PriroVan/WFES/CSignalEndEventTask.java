/*
 * On entry the end event broadcasts its signal through the inherited SendSignal and closes the
 * work item. It then tries to terminate the process only when the "AST" operational cache count is
 * missing or not positive. It does not call processEvent or follow transitions.
 */
package PriroVan.WFES;

import PriroVan.Cache.PriroVanCache;
import PriroVan.Defs.ETaskEventType;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import system.Convert;

/**
 * Implementation of the Class CSignalEndEventTask
 */
public class CSignalEndEventTask extends CSignalEventTask
{
	
	private static final Logger log = LoggerFactory.getLogger(CSignalEndEventTask.class);

	public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
	{
		log.logParameters("onEnter", tskEvtType, workItem);

		SendSignal(workItem);

		CTerminateTask.closeWorkItem(workItem);
        
        Object oTransCount;
        // Read the pending count from the operational cache
        oTransCount = PriroVanCache.getInstance().getOperationalCacheData("AST", "0");      
        // A cached count of 2 skips termination, while a missing value or 0 leads to the token
        // check.
        if((oTransCount == null) || ((oTransCount != null) && (Convert.ToInt32(oTransCount) <=0)))
        {
        	CTokenCollectorTask.terminateProcessIfNoMoreTokens(workItem);
        }
	}
}
