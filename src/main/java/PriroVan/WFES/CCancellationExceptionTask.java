/*
 * A task whose entry event always ends by throwing. Outside a scope it raises
 * ScopeNotFoundException, and inside one it throws CCompensationException carrying the current
 * workitem.
 */
package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.ExceptionManagement.WFE.ScopeNotFoundException;

import Vision.Util.String.CResources;

public class CCancellationExceptionTask extends CTask
{
    private static final Logger log = LoggerFactory.getLogger(CCancellationExceptionTask.class);

    /**
     * Process OnEnter Event to throw a Cancel Exception
     * @param  tskEvtType
     * @param  workItem
     */
    @Override
    public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
    {
        log.logParameters("onEnter", tskEvtType, workItem);

        // Without a scope the cancel event is rejected, because it must be used inside a sub
        // process.
        if (workItem.get_Scope() == null)
        {
            throw new ScopeNotFoundException(CResources.GetResourceString("CException_CancellationException", "Cancel Event must be used inside a Sub Process"));
        }

        throw new CCompensationException(workItem);
    }
}
