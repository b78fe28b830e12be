/*
 * Overrides SaveActivityProcessor.processWorkItem: the work item's case id and task id, together
 * with the entities XML, are sent to the workflow facade's processSOACase, and the resulting
 * process is returned.
 */
package PriroVan.bpm.soa.wfe;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.bpm.soa.SOAException;

public class PerformActivityProcessor extends SaveActivityProcessor {
    private final static Logger log = LoggerFactory.getLogger(PerformActivityProcessor.class);

    @Override
    protected CProcess processWorkItem(Workitem workitem, String entitiesXML) throws SOAException {
        log.logParameters("processWorkItem", workitem, entitiesXML);
        CProcess process = null;

        process = super.getWfeFacade().processSOACase(
            workitem.getIdCase().getIdCase(),
            workitem.getIdTask().getIdTask(),
            entitiesXML);

        log.logReturnValue("processWorkItem", process);
        return process;
    }
}
