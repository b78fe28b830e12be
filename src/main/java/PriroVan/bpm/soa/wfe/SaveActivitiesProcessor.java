package PriroVan.bpm.soa.wfe;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SaveActivitiesProcessor extends SaveActivityProcessor {
    private final static Logger log = LoggerFactory.getLogger(SaveActivitiesProcessor.class);

    /**
     * Handles every Activity node under /PriroVanWSParam/Activities, with a separate login and
     * logout per node. All results are collected into a single response XML.
     */
    @Override
    protected String process() {
        log.logParameters("process");

        String xmlResponse = null;

        // Selecciona todos los nodos que potencialmente representan una actividad
        NodeList caseNodes = super.getNodes("/PriroVanWSParam/Activities/Activity");

        // Procesa todos los nodos para generar el xml de respuesta
        for (int i = 0; i < caseNodes.getLength(); i++) {
            // Realiza la autenticación
            login();

            Node node = caseNodes.item(i);
            processCaseNode(node);

            // Cierra sesión
            logout();
        }

        xmlResponse = super.getProcessStateCollection().getCasesXML();

        log.logReturnValue("process", xmlResponse);
        return xmlResponse;
    }
}
