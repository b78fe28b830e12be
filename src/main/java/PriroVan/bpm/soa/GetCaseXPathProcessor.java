/*
 * Answers a case data request by xpath. process parses the request XML, resolves one case scope
 * with getScope, evaluates each requested xpath against it through getXPathNode, and serializes
 * the gathered nodes as XML. The resolved scope lives in a field that getXPathNode reads, so
 * getScope must run before any xpath is evaluated. A failing xpath is answered by an Error node
 * from getErrorNode in its place. A request that cannot be parsed, or a scope that cannot be
 * resolved, raises SOARuntimeException, and no response is produced.
 */
package PriroVan.bpm.soa;

import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.ScopeManager;
import PriroVan.Defs.ENumberError;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.EntityManager.Entities.FileUploadRecord;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.Workitem;
import PriroVan.WFES.DA.entities.WorkitemFacade;
import PriroVan.bpm.soa.request.GetCaseDataUsingXPathRequest;
import PriroVan.bpm.soa.request.SOAObjetAssembler;
import PriroVan.bpm.soa.request.XPath;
import PriroVan.bpm.soa.util.SOAFormatUtil;
import PriroVan.bpm.soa.util.SOAUtil;
import PriroVan.bpm.soa.xmlparser.XMLDocumentGenerator;
import PriroVan.bpm.soa.xmlparser.XMLNodeDefinition;
import PriroVan.bpm.soa.xmlparser.XMLTreeNode;
import PriroVan.bpm.xpath.AttributeException;

import java.util.Collection;

/**
 * Resolves a case scope from the request and answers each requested xpath as a child node of a
 * single PriroVanWSResponse document.
 */
public class GetCaseXPathProcessor {

    private static final Logger log = LoggerFactory.getLogger(GetCaseXPathProcessor.class);

    /**
     * Set by process before any xpath is evaluated and read by getXPathNode; it holds the scope of
     * the last request this instance processed.
     */
    private CaseScope scope = null;

    /**
     * Process the xpath request for a case.
     *
     * @param caseInfo the case info xml as string.
     * @return the processed response.
     */
    public String process(String caseInfo) {
        log.logParameters("process", caseInfo);
        GetCaseDataUsingXPathRequest request = null;
        try {
            // A request that cannot be parsed is wrapped in an unchecked SOARuntimeException, so
            // no partial response is built.
            request = SOAObjetAssembler.createGetCaseDataUsingXPathRequest(caseInfo);
        } catch (SOAException ex) {
            throw new SOARuntimeException(ex);
        }

        //Get the scope.
        scope = getScope(request);
        XMLTreeNode root = new XMLTreeNode(new XMLNodeDefinition("PriroVanWSResponse"));
        for (XPath xpathInfo : request.getXpaths()) {
            // Each xpath yields one child in request order, either its value node or an Error
            // node; one failing xpath does not stop the others.
            XMLTreeNode xpathNode = getXPathNode(xpathInfo.getXpath());
            root.addChild(xpathNode);
        }
        XMLDocumentGenerator xmlDocumentGenerator = new XMLDocumentGenerator(root);
        String xmlResponse = xmlDocumentGenerator.getXML();
        log.logReturnValue("process", request);
        return xmlResponse;
    }


    /**
     * Get the response node for xpath.
     * @param xpath the xpath.
     * @return the response node.
     */
    private XMLTreeNode getXPathNode(String xpath) {
        log.logParameters("getXPathNode", xpath);
        XMLTreeNode node = null;
        try {
            Object value = null;
            // Evaluates the xpath against the case scope; the result may be a collection, an
            // entity or a plain value.
            value = scope.getXPath(xpath);
            node = new XMLTreeNode(new XMLNodeDefinition("XPath"));
            node.getContent().addAttribute("XPath", xpath);
            // Collections become an Items child with one Item per element, so an empty collection
            // gives an empty Items element.
            if (value instanceof Collection) {
                XMLTreeNode itemsNode = new XMLTreeNode(new XMLNodeDefinition("Items"));
                node.addChild(itemsNode);
                for (Object item : (Collection) value) {
                    XMLTreeNode itemNode = new XMLTreeNode(new XMLNodeDefinition("Item"));
                    XMLNodeDefinition xmlNodeContent = itemNode.getContent();
                    itemsNode.addChild(itemNode);
                    // File records are tested before the general BaseEntity branch and carry name,
                    // id and Base64 content; other entities carry only their id, and any other
                    // value carries its toString text.
                    if (item instanceof FileUploadRecord) {
                        FileUploadRecord file = (FileUploadRecord) item;
                        xmlNodeContent.addAttribute("FileName", file.getFileName());
                        xmlNodeContent.addAttribute("Id", String.valueOf(file.getId()));
                        String fileContent = SOAFormatUtil.encodeBase64(file.getData());
                        xmlNodeContent.setValue(fileContent);
                    } else if (item instanceof BaseEntity) {
                        BaseEntity entity = (BaseEntity) item;
                        xmlNodeContent.addAttribute("Id", String.valueOf(entity.getId()));
                    } else {
                        xmlNodeContent.setValue(item.toString());
                    }
                }
            } else {
                // A single entity is reported by its id, which is then formatted like any other
                // scalar.
                if (value instanceof BaseEntity) {
                    value = ((BaseEntity) value).getId();
                }
                String xmlValue = SOAFormatUtil.formatToXML(value);
                node.getContent().setValue(xmlValue);
            }
        }
        catch (AttributeException ex){
            // Both failure kinds use code e1121: an attribute error gets the localized
            // invalid-xpath text, any other exception its own message, and the whole XPath node,
            // items included, is replaced by the Error node.
            node = this.getErrorNode(xpath, "e1121", CResourceManager.get_RM().GetString("SOA_WFE_InvalidXPath"));
        }
        catch (Exception ex) {
            node = this.getErrorNode(xpath, "e1121", ex.getMessage());
        }
        log.logReturnValue("getXPathNode", node);
        return node;
    }

    /**
     * Create the error node for the xpath
     * @param xpath the xpath
     * @param errorCodeInfo the error code.
     * @param errorMessageInfo the error message.
     * @return the error node.
     */
    private XMLTreeNode getErrorNode(String xpath, String errorCodeInfo, String errorMessageInfo) {
        log.logParameters("getErrorNode", xpath, errorCodeInfo, errorMessageInfo);
        XMLTreeNode node = null;
        //Create error item.
        XMLNodeDefinition errorContent = new XMLNodeDefinition("Error");
        errorContent.addAttribute("XPath", xpath);
        // Builds an Error element carrying the xpath as an attribute, with ErrorCode and
        // ErrorMessage children in that order.
        node = new XMLTreeNode(errorContent);
        //Add error code.
        XMLNodeDefinition errorCodeContent = new XMLNodeDefinition("ErrorCode");
        errorCodeContent.setValue(errorCodeInfo);
        XMLTreeNode errorCode = new XMLTreeNode(errorCodeContent);
        node.addChild(errorCode);
        //Add error message
        XMLNodeDefinition errorMessageContent = new XMLNodeDefinition("ErrorMessage");
        errorMessageContent.setValue(errorMessageInfo);
        XMLTreeNode errorMessage = new XMLTreeNode(errorMessageContent);
        node.addChild(errorMessage);
        log.logReturnValue("getErrorNode", node);
        return node;
    }

    /**
     * Get the provided scope.
     *
     * @param request the request.
     * @return the scope.
     */
    private CaseScope getScope(GetCaseDataUsingXPathRequest request) {
        log.logParameters("getScope", request);
        CaseScope caseScope = null;
        try{
            Workitem workItem = null;
            // A work item id takes priority; its work item scope is used even if a task or case is
            // also given.
            if (request.getCaseInfo().getIdWorkItem() != null) {
                WorkitemFacade workitemFacade = WorkFlowServiceLocator.getInstance().getWorkitemFacade();
                workItem = workitemFacade.find(request.getCaseInfo().getIdWorkItem());
                caseScope = (CaseScope) ScopeManager.getScopeManager().getScope(workItem.getIdWorkItemScope());
            } else if (request.getCaseInfo().getTaskName() == null && request.getCaseInfo().getIdTask() == null) {
                Wfcase wfcase = SOAUtil.getWfCase(request.getCaseInfo().getIdCase(), request.getCaseInfo().getCaseNumber());
                caseScope = ScopeManager.getScopeManager().getCaseScope(wfcase.getIdCase());
            } else {
                //Get the work item from the current flow.
                workItem = SOAUtil.getCaseWorkItem(request.getCaseInfo().getIdCase(), request.getCaseInfo().getCaseNumber(), request.getCaseInfo().getIdTask(), request.getCaseInfo().getTaskName());
                // Otherwise the scope comes from the task's work item in the case's current flow.
                caseScope = (CaseScope) ScopeManager.getScopeManager().getScope(workItem.getIdWorkItemScope());
            }
        }
        catch (Exception ex){
            // Any lookup exception is swallowed and treated like a missing scope, so every failure
            // here surfaces as the same e1108 work-item-does-not-exist error.
            caseScope = null;
        }
        if (caseScope == null){
            throw new SOARuntimeException(ENumberError.e1108, CResourceManager.get_RM().GetString("SOA_WFE_WorkItemDoesNotExist"));
        }

        log.logParameters("getScope", caseScope);
        return caseScope;
    }

}
