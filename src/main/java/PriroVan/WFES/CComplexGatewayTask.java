package PriroVan.WFES;

import PriroVan.Defs.ETaskEventType;

public class CComplexGatewayTask extends CTask
{
    public static final String AN_iNET = "prirovan.wfes";

    /**
     * OnEnter event.
     */
    @Override
    public void onEnter(ETaskEventType tskEvtType, CWorkItem workItem)
    {
        // Validate assig rules  and save  assignees to follow  them in  OnExit Task Event
        workItem.setAssignees(false);
    }

    /**
     * OnExit event
     */
    @Override
    public void onExit(ETaskEventType tskEvtType, CWorkItem workItem)
    {
        //Inherited from CTask in order to  delete assginees downloaded in OnEnter Task Event
        workItem.removeAssigneesFromLog();
    }
}
