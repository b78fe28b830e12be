/*
 * Creates one workflow case per /PriroVanWSParam/Cases/Case node and returns the collected state
 * of all of them as XML. Each node is handled between its own login and logout. processCaseNode
 * looks up the process class by the node's Process value, passes the outer XML of its Entities
 * node to the workflow facade, and records the new case's state. atomicTransaction, set by the
 * constructor, picks the facade call and decides how errors are handled: when true, the first
 * SOAException is rethrown as SOARuntimeException and ends the whole run; when false, it is
 * recorded as an error entry and the next node proceeds.
 */
package PriroVan.bpm.soa.wfe;

import PriroVan.Defs.ENumberError;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.bpm.soa.SOAException;
import PriroVan.bpm.soa.SOARuntimeException;
import PriroVan.bpm.soa.SOAServiceLocator;
import PriroVan.bpm.soa.defs.ProcessStateVO;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CreateCasesProcessor extends WFECasesProcessor {
    private final static Logger log = LoggerFactory.getLogger(CreateCasesProcessor.class);
    private WorkflowDAFacade soaWorkItemFacade = null;

    private boolean atomicTransaction = true;

    public CreateCasesProcessor(boolean atomicTransaction) {
        super();
        this.atomicTransaction = atomicTransaction;
    }

    @Override
    protected String process() {
        log.logParameters("process");

        String xmlResponse = null;

        // Selecciona todos los nodos que potencialmente representan un caso
        NodeList caseNodes = super.getNodes("/PriroVanWSParam/Cases/Case");

        // Procesa todos los nodos para generar el xml de respuesta
        for (int i = 0; i < caseNodes.getLength(); i++) {
            // Realiza la autenticación
            login();

            Node node = caseNodes.item(i);
            processCaseNode(node);

            // Cierra sesión
            logout();
        }

        // Built from the collection that processCaseNode appends to, with entries in node order.
        xmlResponse = super.getProcessStateCollection().getCasesXML();

        log.logReturnValue("process", xmlResponse);
        return xmlResponse;
    }

    private WorkflowDAFacade getSoaWorkItemFacade() {
        log.logParameters("getSoaWorkItemFacade");

        // The facade is fetched on first use and then reused.
        if (soaWorkItemFacade == null)
            soaWorkItemFacade = SOAServiceLocator.getInstance().getSOAWorkItemFacade();

        log.logReturnValue("getSoaWorkItemFacade", soaWorkItemFacade);
        return soaWorkItemFacade;
    }

    private void processCaseNode(Node caseNode) {
        log.logParameters("processCaseNode", caseNode);

        String processName = null;
        ProcessStateVO processInfo = null;
        try{
            // Obtiene el nodo con el nombre del proceso
            processName = super.findValue(caseNode, "./Process");

            // Valida que venga el nombre del proceso
            if (processName == null)
                throw new SOAException(ENumberError.e1107, CResourceManager.get_RM().GetString("SOA_WFE_ProcessName_Required"), true);

            // Verifica si hay un proceso con ese nombre en la base de datos
            Wfclass wfClass = getSoaWorkItemFacade().getWfClass(processName);
            if (wfClass == null)
                throw new SOAException(ENumberError.e1108, CResourceManager.get_RM().GetString("SOA_WFE_ProcessDoesNotExist"), true);

            String entitiesXML = null;
            // Entities is optional; without it, the facade receives null instead of an XML string.
            Node entitiesNode = getNode(caseNode, "./Entities");
            if (entitiesNode != null)
                entitiesXML = super.getOuterXml(entitiesNode);

            CProcess process = null;

            if (atomicTransaction)
                process = getWfeFacade().newSOACaseAtomicTransaction(wfClass.getIdWfClass(), entitiesXML);
            else
                process = getWfeFacade().newSOACaseTransactional(wfClass.getIdWfClass(), entitiesXML);

            // Reads the state for the id of the case the facade has just created.
            processInfo = super.getProcessStateVO(process.get_Id(), false);
        }
        catch (SOAException ex) {
            // This override may throw instead of returning; in that case nothing is added to the
            // collection for this node.
            processInfo = getProcessStateError(ex);
        }

        // Agrega la información del caso
        super.getProcessStateCollection().addProcess(processInfo);
    }

    /**
     * Called from the catch in processCaseNode. In atomic mode it wraps ex and throws, so the
     * return-value log is never reached and no later node is processed; otherwise the superclass
     * builds the error entry.
     */
    @Override
    protected ProcessStateVO getProcessStateError(SOAException ex) {
        ProcessStateVO vo = null;

        log.logParameters("getProcessStateError", ex);

        // Determina si para todas las instancias toma una ruta atómica
        if (atomicTransaction) {
            throw new SOARuntimeException(ex);
        }
        else {
            vo = super.getProcessStateError(ex);
        }

        log.logReturnValue("getProcessStateError", vo);
        return vo;
    }
}
