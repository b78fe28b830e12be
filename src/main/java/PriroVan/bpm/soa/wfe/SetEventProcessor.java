package PriroVan.bpm.soa.wfe;

import PriroVan.Defs.ENumberError;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.SOARuntimeException;
import PriroVan.bpm.soa.defs.ProcessStateVO;

import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Fires events of cases. Each /PriroVanWSParam/Events/Event (or the request root when it names
 * one event) gives the case (idCase or radNumber), the event (eventName or idTask, directly or in
 * an eventData element) and the Entities to save with it. In an atomic request the first failure
 * fails the whole request; otherwise each event reports its own error.
 */
public class SetEventProcessor extends SaveActivityProcessor {

    private static final Logger log = LoggerFactory.getLogger(SetEventProcessor.class);

    private final boolean atomicTransaction;

    public SetEventProcessor(boolean atomicTransaction) {
        this.atomicTransaction = atomicTransaction;
    }

    @Override
    protected String process() {
        log.logParameters("process");

        NodeList eventNodes = super.getNodes("/PriroVanWSParam/Events/Event");
        if (eventNodes.getLength() == 0) {
            eventNodes = super.getNodes("/PriroVanWSParam");
        }
        for (int i = 0; i < eventNodes.getLength(); i++) {
            login();
            try {
                processEventNode(eventNodes.item(i));
            } finally {
                logout();
            }
        }

        String xmlResponse = super.getProcessStateCollection().getCasesXML();
        log.logReturnValue("process", xmlResponse);
        return xmlResponse;
    }

    private void processEventNode(Node eventNode) {
        ProcessStateVO processInfo;
        try {
            Wfcase wfCase = findCase(eventNode);
            String eventName = findValue(eventNode, "./eventData/eventName | ./eventName");
            String idTask = findValue(eventNode, "./eventData/idTask | ./idTask");
            if (eventName == null && idTask == null) {
                throw new SOAException(ENumberError.e1107, CResourceManager.get_RM().GetString("SOA_WFE_EventNameRequired"), true);
            }

            Integer eventTask = null;
            List<Workitem> workitems = WorkFlowServiceLocator.getInstance().getWorkitemFacade().findBy(wfCase.getIdCase());
            for (Workitem workitem : workitems) {
                boolean matches = idTask != null
                    ? String.valueOf(workitem.getIdTask().getIdTask()).equals(idTask)
                    : eventName.equalsIgnoreCase(workitem.getIdTask().getTskName());
                if (matches) {
                    eventTask = workitem.getIdTask().getIdTask();
                    break;
                }
            }
            if (eventTask == null) {
                throw new SOAException(ENumberError.e1108, CResourceManager.get_RM().GetString("SOA_WFE_EventDoesNotExist"), true);
            }

            String entitiesXML = null;
            Node entitiesNode = getNode(eventNode, "./Entities");
            if (entitiesNode != null) {
                entitiesXML = getOuterXml(entitiesNode);
            }

            CProcess process = atomicTransaction
                ? getWfeFacade().setSOAEventAtomicTransaction(wfCase.getIdCase(), eventTask, entitiesXML)
                : getWfeFacade().setSOAEventTransactional(wfCase.getIdCase(), eventTask, entitiesXML);
            processInfo = getProcessStateVO(process != null ? process.get_Id() : wfCase.getIdCase(), false);
        } catch (SOAException ex) {
            if (atomicTransaction) {
                throw new SOARuntimeException(ex);
            }
            processInfo = getProcessStateError(ex);
        }
        getProcessStateCollection().addProcess(processInfo);
    }
}
