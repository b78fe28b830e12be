package PriroVan.bpm.soa.wfe;

import PriroVan.Defs.ENumberError;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.defs.ProcessStateVO;

import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Saves the entity data of one activity of a case without completing it. The request root holds
 * the activity: the case (idCase or radNumber), the activity (idWorkItem, or taskName or idTask
 * of an open work item), directly or inside an ActivityData element, and the Entities to save.
 * Subclasses change what is done with the work item (PerformActivityProcessor) or how many
 * activities a request holds (SaveActivitiesProcessor).
 */
public class SaveActivityProcessor extends WFECasesProcessor {

    private static final Logger log = LoggerFactory.getLogger(SaveActivityProcessor.class);

    @Override
    protected String process() {
        log.logParameters("process");

        NodeList roots = super.getNodes("/PriroVanWSParam");
        for (int i = 0; i < roots.getLength(); i++) {
            // Each root gets its own login. The finally block logs out even when processing throws
            // an unchecked exception.
            login();
            try {
                processCaseNode(roots.item(i));
            } finally {
                logout();
            }
        }

        // Built after all roots are done. It holds one entry per root, including error entries.
        String xmlResponse = super.getProcessStateCollection().getCasesXML();
        log.logReturnValue("process", xmlResponse);
        return xmlResponse;
    }

    /** Saves (or performs) the activity the node describes and records the resulting case state. */
    protected void processCaseNode(Node activityNode) {
        log.logParameters("processCaseNode", activityNode);

        ProcessStateVO processInfo;
        try {
            Workitem workitem = findWorkItem(activityNode);

            // Stays null when the request has no Entities element, and null is passed on as it is.
            String entitiesXML = null;
            Node entitiesNode = getNode(activityNode, "./Entities");
            if (entitiesNode != null) {
                entitiesXML = getOuterXml(entitiesNode);
            }

            CProcess process = processWorkItem(workitem, entitiesXML);
            // A subclass may return no process, so the case id is then taken from the work item.
            int idCase = process != null ? process.get_Id() : workitem.getIdCase().getIdCase();
            processInfo = getProcessStateVO(idCase, false);
        } catch (SOAException ex) {
            processInfo = getProcessStateError(ex);
        }

        getProcessStateCollection().addProcess(processInfo);
    }

    /** Saves the entities on the work item without completing it. */
    protected CProcess processWorkItem(Workitem workitem, String entitiesXML) throws SOAException {
        log.logParameters("processWorkItem", workitem, entitiesXML);

        CProcess process = getWfeFacade().saveSOACase(
            workitem.getIdCase().getIdCase(),
            workitem.getIdWorkItem(),
            entitiesXML);

        log.logReturnValue("processWorkItem", process);
        return process;
    }

    /** The open work item the activity node names. */
    protected Workitem findWorkItem(Node activityNode) throws SOAException {
        WorkitemFacade workitemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();

        // The union accepts the value either inside ActivityData or directly on the root. When
        // present, idWorkItem decides alone, and case and task are ignored.
        String idWorkItem = findValue(activityNode, "./ActivityData/idWorkItem | ./idWorkItem");
        if (idWorkItem != null) {
            Workitem workitem = workitemFacade.find(parseId(idWorkItem));
            // A null WiClosed counts as open, and any nonzero value as closed.
            if (workitem == null || workitem.getWiClosed() != null && workitem.getWiClosed().shortValue() != 0) {
                throw workItemNotFound();
            }
            return workitem;
        }

        Wfcase wfCase = findCase(activityNode);
        String taskName = findValue(activityNode, "./ActivityData/taskName | ./taskName");
        String idTask = findValue(activityNode, "./ActivityData/idTask | ./idTask");
        if (taskName == null && idTask == null) {
            throw new SOAException(ENumberError.e1107, CResourceManager.get_RM().GetString("SOA_WFE_TaskNameRequired"), true);
        }

        List<Workitem> workitems = workitemFacade.findBy(wfCase.getIdCase());
        for (Workitem workitem : workitems) {
            // idTask wins over taskName, and names compare ignoring case. The first match in list
            // order is returned. An unparsable idTask is only reported when the case has work
            // items.
            boolean matches = idTask != null
                ? workitem.getIdTask().getIdTask().intValue() == parseId(idTask)
                : taskName.equalsIgnoreCase(workitem.getIdTask().getTskName());
            if (matches) {
                return workitem;
            }
        }
        throw workItemNotFound();
    }

    /** The open case the node names by idCase or radNumber. */
    protected Wfcase findCase(Node node) throws SOAException {
        // idCase wins over radNumber. Unlike work item fields, these may also come from an
        // eventData element.
        String idCase = findValue(node, "./ActivityData/idCase | ./eventData/idCase | ./idCase");
        String radNumber = findValue(node, "./ActivityData/radNumber | ./eventData/radNumber | ./radNumber");

        Wfcase wfCase = null;
        if (idCase != null) {
            wfCase = WorkFlowServiceLocator.getInstance().getWfcaseFacade().find(parseId(idCase));
        } else if (radNumber != null) {
            wfCase = WorkFlowServiceLocator.getInstance().getWfcaseFacade().findByRadNumber(radNumber);
        } else {
            throw new SOAException(ENumberError.e1107, CResourceManager.get_RM().GetString("SOA_WFE_CaseInfoNodeRequired"), true);
        }

        // Only the value 1 counts as a closed case.
        if (wfCase == null || wfCase.getCaseClosed() == 1) {
            throw new SOAException(ENumberError.e1108, CResourceManager.get_RM().GetString("SOA_AdminCases_InvalidCase"), true);
        }
        return wfCase;
    }

    /**
     * Returned rather than thrown, so callers write throw and the compiler sees the branch end.
     */
    private SOAException workItemNotFound() {
        return new SOAException(ENumberError.e1108, CResourceManager.get_RM().GetString("SOA_WFE_WorkItemDoesNotExist"), true);
    }

    private static int parseId(String value) throws SOAException {
        try {
            // Spaces are not trimmed, so " 12" fails as well as "abc".
            return Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            throw new SOAException(ENumberError.e1000, "Invalid identifier: " + value, ex, true);
        }
    }
}
