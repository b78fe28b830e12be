/*
 * Base for processors that apply logic to a form control, holding the work item, credential and
 * scope they act on. Subclasses implement process and call processRule. processRule gets an API
 * work item through getAPIWorkItem, then evaluates a rule against the given context and container
 * paths, or evaluates it alone when none is found. Setters can replace the fields after
 * construction, and later rule calls use the current values.
 */
package PriroVan.bpm.render.jquery.model.procesor;

import PriroVan.Authentication.CCredential;
import PriroVan.ContextManager.CaseScope;
import PriroVan.PAL.wfes.WFEServiceLocator;
import PriroVan.WFES.CAPIWorkItem;
import PriroVan.WFES.CProcess;
import PriroVan.WFES.CWorkItem;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.rules.RuleFacade;
import PriroVan.bpm.rules.RuleServiceLocator;
import PriroVan.bpm.wfe.WFEFacade;
import PriroVan.bpm.xpath.XPathable;

import java.util.UUID;

public abstract class AbstractProcessor {
    private CWorkItem workItem;
    private CCredential cCredential;
    private XPathable scope;
    
    public AbstractProcessor(CWorkItem workItem, CCredential cCredential, XPathable scope){
        this.workItem = workItem;
        this.cCredential = cCredential;
        this.scope = scope;
    }

    /**
     * Applies this processor to the control for the given context and container paths; each
     * subclass defines what the returned flag means.
     */
    public abstract boolean process(BasicControl control, String xPathContext, String xPathContainer);
    
    /**
     * A stored work item wins, and its API work item gets a context created for xPathContext, or
     * null comes back if it has none. Without a work item, a CaseScope gives an API work item
     * built from the case's process, with no context created. Any other scope, including null,
     * gives null.
     */
    protected CAPIWorkItem getAPIWorkItem(String xPathContext){
        CAPIWorkItem apiWI = null;
        if(workItem != null){
            apiWI = workItem.get_APIWorkItem();
            if(apiWI != null){
                apiWI.createContext(xPathContext);
            }
        }else{
            if(scope instanceof CaseScope){
                
                CaseScope caseScope = (CaseScope)scope;
                int idCase = caseScope.getIdCase();
                
                WFEFacade wFEFacade = WFEServiceLocator.getInstance().getWFEFacade();
                CProcess process = wFEFacade.getCProcess(idCase);
                apiWI = new CAPIWorkItem(process);
                
            }else{
                return null;
            }
        }
        return apiWI;
    }

    
    /**
     * When getAPIWorkItem returns null, this falls back to evalRule with only the id, and both
     * paths are ignored.
     */
    protected Object processRule(int idRule, String xPathContext, String xPathContainer){
        RuleFacade ruleFacade = RuleServiceLocator.getInstance().getRuleFacade();
        CAPIWorkItem apiWorkitem = getAPIWorkItem(xPathContext);
        if(apiWorkitem != null){
            return ruleFacade.evalContainerRule(idRule, xPathContext, xPathContainer, apiWorkitem);
        }
        return ruleFacade.evalRule(idRule);
    }
    
    /**
     * Same resolution as the int overload, keyed by the rule's UUID.
     */
    protected Object processRule(UUID uuidRule, String xPathContext, String xPathContainer){
        RuleFacade ruleFacade = RuleServiceLocator.getInstance().getRuleFacade();
        CAPIWorkItem apiWorkitem = getAPIWorkItem(xPathContext);
        if(apiWorkitem != null){
            return ruleFacade.evalContainerRule(uuidRule, xPathContext, xPathContainer, apiWorkitem);
        }
        return ruleFacade.evalRule(uuidRule);
    }
    
    /**
     * @return the cCredential
     */
    public CCredential getcCredential() {
        return cCredential;
    }

    /**
     * @param cCredential the cCredential to set
     */
    public void setcCredential(CCredential cCredential) {
        this.cCredential = cCredential;
    }

    /**
     * @return the workItem
     */
    public CWorkItem getWorkItem() {
        return workItem;
    }

    /**
     * @param workItem the workItem to set
     */
    public void setWorkItem(CWorkItem workItem) {
        this.workItem = workItem;
    }
    
    public XPathable getScope(){
        return this.scope;
    }
    
    public void setScope(XPathable scope){
        this.scope = scope;
    }
}
